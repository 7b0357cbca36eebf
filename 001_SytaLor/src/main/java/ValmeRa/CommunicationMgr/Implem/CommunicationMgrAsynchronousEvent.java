/*
 * Carries a command as event data, tagged with the ID of the system it concerns.
 */
package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

public class CommunicationMgrAsynchronousEvent extends CommunicationMgrEvent {
	public CommunicationMgrAsynchronousEvent(Command command,Integer systemID) {
		super(command,systemID);
	}
	public Command getCommand() {
		return (Command)data;
	}
}
