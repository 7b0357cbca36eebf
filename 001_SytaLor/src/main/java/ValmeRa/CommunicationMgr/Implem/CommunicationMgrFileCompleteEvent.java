/*
 * Holds a command as event data plus a system ID, read through getData.
 */
package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

public class CommunicationMgrFileCompleteEvent extends CommunicationMgrEvent {
		
	public CommunicationMgrFileCompleteEvent(Command command, Integer systemID) {
		super(command, systemID);
	}

	
}
