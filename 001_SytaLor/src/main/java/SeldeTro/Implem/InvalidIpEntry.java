/*
 * Immutable pairing of an address and port with an int error value, as returned in arrays by
 * getInvalidSystems.
 */
package SeldeTro.Implem;

public class InvalidIpEntry {

	private String ip;
	private int port;
	private int error;
	
	public InvalidIpEntry(String ip, int port, int error) {
		this.ip = ip;
		this.port = port;
		this.error = error;
	}
	
	public String getIP() {
		return ip;
	}
	
	public int getPort() {
		return port;
	}
	
	public int getError() {
		return error;
	}
}
