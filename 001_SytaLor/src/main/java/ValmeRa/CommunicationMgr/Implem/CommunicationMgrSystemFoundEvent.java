package ValmeRa.CommunicationMgr.Implem;

/**
 * <tt>CommunicationMgrSystemFoundEvent</tt> is a particular implementation of an event for communication flow.
 * It is distributed to observers in communication manager
 */
public class CommunicationMgrSystemFoundEvent extends CommunicationMgrEvent {
	/**
	 * The arguments come ID first, the reverse of the base constructor. The name becomes the data.
	 */
	public CommunicationMgrSystemFoundEvent(Integer systemID,String systemName) {
		super(systemName,systemID);
	}
	public Integer getSystemID() {
		return super.getSystemID();
	}
	public String getSystemName() {
		return (String)super.getData();
	}
}
