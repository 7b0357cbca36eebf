/*
 * Gives access to a system through the communication manager: most operations forward to commIF
 * and pass this object's internal ID so the manager knows which system is meant.
 */
package ValmeRa.TSAccessController.Implem;

import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;

import ValmeRa.CommunicationMgr.Interf.CommunicationMgr_IF;

import java.util.Observer;

class CommAccessInterface extends AccessInterface
{
	/**
	 * The only state besides the IDs; every forwarding call below depends on it.
	 */
	private CommunicationMgr_IF commIF;

	public CommAccessInterface(Integer internalID, Integer externalID, CommunicationMgr_IF commIF)
	{
		super(internalID, externalID);
		this.commIF= commIF;
	}

	@Override
	public TSProperties getSystemProperties() throws Exception
	{
		return commIF.getSystemProperties(getInternalID());
	}

	@Override
	public boolean convertFile()
	{
		return commIF.convertFile(getInternalID());
	}

	@Override
	public boolean connectSystem()
	{
		return commIF.connectSystem(getInternalID());
	}

	/**
	 * Does nothing, so a reload request is dropped here.
	 */
	@Override
	public void systemReload(NameObjList list)
	{
	}

	@Override
	public void disconnectSystem()
	{
		commIF.disconnectSystem(getInternalID());
	}

	@Override
	public void executeCommand(Command command) throws Exception
	{
		commIF.executeCommand(getInternalID(), command);
	}

	@Override
	public void commitAllConfig() throws Exception
	{
		commIF.commitAllConfig(getInternalID());
	}

	/**
	 * Observers are passed without the internal ID, unlike the other calls.
	 */
	@Override
	public void addCommEventObserver(Observer o)
	{
		commIF.addCommEventObserver(o);
	}

	@Override
	public void removeCommEventObserver(Observer o)
	{
		commIF.removeCommEventObserver(o);
	}

	@Override
	public void uploadFile(Command com)
	{
		commIF.uploadFile(getInternalID(), com);
	}

	@Override
	public void downloadFile(Command com)
	{
		commIF.downloadFile(getInternalID(), com);
	}

	@Override
	public void removeSystem()
	{
		commIF.removeSystem(getInternalID());
	}

	@Override
	public String getSystemConnectionMethod()
	{
		return commIF.getSystemConnectionMethod(getInternalID());
	}

	@Override
	public String getSystemFriendlyName()
	{
		return commIF.getSystemFriendlyName(getInternalID());
	}

	/**
	 * Returns what the manager reports for this system, and any exception it throws passes
	 * through.
	 */
	@Override
	public boolean registerAsyncCommand(Command asyncCommand) throws Exception
	{
		return commIF.registerAsyncCommand(getInternalID(), asyncCommand);
	}

	@Override
	public boolean deregisterAsyncCommand(Command asyncCommand) throws Exception
	{
		return commIF.deregisterAsyncCommand(getInternalID(), asyncCommand);
	}

	@Override
	public String getSystemConnectionType()
	{
		return commIF.getSystemConnectionType(getInternalID());
	}
}
