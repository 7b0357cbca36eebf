/*
 * Holds a command and a system ID, exposing the command only as untyped data.
 */
package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

public class CommunicationMgrPartialFileComplete extends CommunicationMgrEvent{

	public CommunicationMgrPartialFileComplete(Command command, Integer systemID) {
		super(command, systemID);
	}
}
