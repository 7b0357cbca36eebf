/*
 * Event with a message and a system ID, optionally also holding the command involved.
 */
package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

public class CommunicationMgrCommErrorEvent extends CommunicationMgrEvent {
	Command command;
	
	public CommunicationMgrCommErrorEvent(String message,Integer systemID) {
		// The two-argument form leaves the command null, so getCommand may return null.
		this(message,systemID,null);
	}
	
	public CommunicationMgrCommErrorEvent(String message,Integer systemID, Command theCommand) {
		super(message,systemID);
		command = theCommand;
	}

	public Command getCommand() {
		return command;
	}
	
}
