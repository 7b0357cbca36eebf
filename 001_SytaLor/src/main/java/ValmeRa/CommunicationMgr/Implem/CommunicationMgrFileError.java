/*
 * Stores a command as untyped event data together with a system ID.
 */
package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

public class CommunicationMgrFileError extends CommunicationMgrEvent {

	public CommunicationMgrFileError(Command command, Integer systemID) {
		super(command, systemID);
	}
}
