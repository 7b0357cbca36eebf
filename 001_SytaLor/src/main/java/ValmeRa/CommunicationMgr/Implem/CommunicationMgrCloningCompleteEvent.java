/*
 * Holds a message string as event data alongside a system ID.
 */
package ValmeRa.CommunicationMgr.Implem;

public class CommunicationMgrCloningCompleteEvent extends CommunicationMgrEvent {
	public CommunicationMgrCloningCompleteEvent(String message,Integer systemID) {
		super(message,systemID);
	}
}
