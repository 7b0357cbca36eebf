package ValmeRa.CommunicationMgr.Implem;

/**
 * <tt>CommunicationMgrEvent</tt> is a particular implementation of an event for communication manager.
 */
public class CommunicationMgrEvent {
	protected Object data;
	protected Integer systemID;
	/**
	 * Both values are stored as given, and null is accepted for either. Subclasses decide what
	 * type the data holds.
	 */
	public CommunicationMgrEvent(Object theData,Integer theSystemID) {
		data = theData;
		systemID = theSystemID;
	}
	public Object getData() {
		return data;
	}
	public Integer getSystemID() {
		return systemID;
	}
	
}
