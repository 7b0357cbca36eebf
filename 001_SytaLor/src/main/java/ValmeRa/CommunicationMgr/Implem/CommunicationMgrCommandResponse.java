/*
 * Carries a command as event data with a system ID; getCommand casts it back.
 */
package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

public class CommunicationMgrCommandResponse extends CommunicationMgrEvent {
	public CommunicationMgrCommandResponse(Command command,Integer systemID) {
		super(command,systemID);
	}
	public Command getCommand() {
		return (Command)data;
	}
}
