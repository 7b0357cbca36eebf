/*
 * Keeps a command and a system ID; getData returns the command uncast.
 */
package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

public class CommunicationMgrFileStartEvent extends CommunicationMgrEvent {

	public CommunicationMgrFileStartEvent(Command command, Integer systemID) {
		super(command, systemID);
	}

}
