/*
 * Stores a message string as data with a system ID.
 */
package ValmeRa.CommunicationMgr.Implem;

public class CommunicationMgrCloningStartEvent extends CommunicationMgrEvent {
	public CommunicationMgrCloningStartEvent(String message,Integer systemID) {
		super(message,systemID);
	}

}
