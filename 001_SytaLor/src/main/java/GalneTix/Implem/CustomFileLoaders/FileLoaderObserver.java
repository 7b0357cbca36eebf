package GalneTix.Implem.CustomFileLoaders;

import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileLoadComplete;
import ObteTo.EventTypes.EventDataFileLoadError;
import ObteTo.EventTypes.EventDataFileLoadStarted;
import ObteTo.EventTypes.EventDataTypeCommandResponse;

import EvnoVel.Implem.EvnoVel_2;

import java.io.InputStream;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Bridges comm events to the loaders. It observes the access controller, relays every event to its
 * own observers, and as a Runnable blocks until one command's response arrives, then cleans up.
 */
public class FileLoaderObserver extends Observable implements Observer, Runnable
{
	Integer sysID;
	private Command command = null;  //Command returned by the response to this command
	private Command waitCommand;  //Command for which we are supposed to wait for a response

	public FileLoaderObserver(Integer systemID, Command waitCommand) throws Exception
	{
		this.waitCommand = waitCommand;
		this.sysID = systemID;

		EvnoVel_2 fw = EvnoVel_2.getFwImplObj();

		// Registered in the constructor, so a response arriving before run() starts is still
		// stored in the field, and the wait below sees it.
		fw.getTSAccessController_IF().addCommEventObserver(this);

	}

	/**
	 * Matches by identity: only the very Command instance passed in ends the wait, not an equal
	 * one. Interrupts are printed and the wait continues.
	 */
	public synchronized Command waitForCommandResponse(Command c)
	{
		// wait for the matching command to be returned
		while (command == null || command != c)
		{
			try
			{
				wait();
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		return command;
	}

	public void run()
	{
		try
		{
			EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
			waitForCommandResponse(waitCommand);
			// Streams given to the command are closed here, once the response is back, not by the
			// loader that opened them.
			for (NameObj upload : waitCommand.getInput())
				if (upload.getObject() instanceof InputStream) ((InputStream) upload.getObject()).close();
			// Deregisters so no further events reach this observer or its own observers.
			fw.getTSAccessController_IF().removeCommEventObserver(this);
		} catch (Exception ex)
		{
			Logger.getLogger(FileLoaderObserver.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	// records the returned command, forwards the event and wakes any waiter
	public synchronized void update(Observable o, Object arg)
	{
		if (arg instanceof Event)
		{
			Event ev = (Event) arg;

			if (ev.getEventData() instanceof EventDataFileLoadComplete || ev.getEventData() instanceof EventDataFileLoadError)
			{
				command = (Command) ev.getEventData().getData();
			} else if (ev.getEventData() instanceof EventDataFileLoadStarted)
			{
				// a started load does not carry the response command
			} else if (ev.getEventData() instanceof EventDataTypeCommandResponse)
			{
				command = (Command) ev.getEventData().getData();
			}
		}
		// Every event is forwarded, matching or not; notifyAll makes the waiter recheck the stored
		// command.
		setChanged();
		notifyObservers(arg);
		notifyAll();
	}
}
