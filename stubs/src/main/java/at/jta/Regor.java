/*
 * Stand-in for the JTA "Regor" Windows-registry library (at.jta.Regor, 2.x int-handle API),
 * which no package registry serves. Only the members the program calls are here.
 * This machine is not Windows: as the real library does there, the constructor throws
 * NotSupportedOSException, so no registry key is ever read.
 */
package at.jta;

public class Regor
{
	public static final int HKEY_CLASSES_ROOT = 0x80000000;

	public Regor() throws RegistryErrorException
	{
		if (!System.getProperty("os.name", "").toLowerCase().startsWith("windows"))
			throw new NotSupportedOSException("Regor only works on Windows");
		throw new RegistryErrorException("The Windows registry is not reachable from this stand-in");
	}

	public int openKey(int key, String subkey) throws RegistryErrorException
	{
		throw new RegistryErrorException("Key not found: " + subkey);
	}

	public byte[] readValue(int key, String valueName) throws RegistryErrorException
	{
		throw new RegistryErrorException("Value not found: " + valueName);
	}

	public int closeKey(int key) throws RegistryErrorException
	{
		return 0;
	}

	/** The registry's raw string value without its trailing NUL characters. */
	public static String parseValue(byte[] buf)
	{
		if (buf == null)
			return null;
		int len = buf.length;
		while (len > 0 && buf[len - 1] == 0)
			len--;
		return new String(buf, 0, len);
	}
}
