/*
 * Gives access to a system backed by a configuration file: most operations forward to the
 * configuration file manager with this object's internal ID, while observer, async, reload and
 * naming calls are answered here.
 */
package ValmeRa.TSAccessController.Implem;

import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;

import ValmeRa.ConfigurationFileMgr.Interf.ConfigurationFileMgr_IF;

import java.util.Observer;

class FileAccessInterface extends AccessInterface
{
	private ConfigurationFileMgr_IF fileIF;

	public FileAccessInterface(Integer internalID, Integer externalID, ConfigurationFileMgr_IF fileIF)
	{
		super(internalID, externalID);
		this.fileIF= fileIF;
	}

	@Override
	public TSProperties getSystemProperties()
	{
		return fileIF.getSystemProperties(getInternalID());
	}

	@Override
	public boolean convertFile()
	{
		return fileIF.convertFile(getInternalID());
	}

	@Override
	public boolean connectSystem()
	{
		return fileIF.connectSystem(getInternalID());
	}

	/**
	 * Does nothing for file-backed systems.
	 */
	@Override
	public void systemReload(NameObjList list)
	{
	}

	@Override
	public void disconnectSystem()
	{
		fileIF.disconnectSystem(getInternalID());
	}

	@Override
	public void executeCommand(Command command)
	{
		fileIF.executeCommand(getInternalID(), command);
	}

	@Override
	public void commitAllConfig() throws Exception
	{
		fileIF.commitAllConfig(getInternalID());
	}

	/**
	 * No-op: observers are neither stored nor forwarded.
	 */
	@Override
	public void addCommEventObserver(Observer o)
	{}

	@Override
	public void removeCommEventObserver(Observer o)
	{}

	@Override
	public void uploadFile(Command com)
	{
		fileIF.uploadFile(getInternalID(), com);
	}

	@Override
	public void downloadFile(Command com)
	{
		fileIF.downloadFile(getInternalID(), com);
	}

	@Override
	public void removeSystem()
	{
		fileIF.removeSystem(getInternalID());
	}

	/**
	 * Fixed "File", the same value getSystemConnectionType returns.
	 */
	@Override
	public String getSystemConnectionMethod()
	{
		return "File";
	}

	/**
	 * Always throws UnsupportedOperationException for file-backed systems.
	 */
	@Override
	public String getSystemFriendlyName()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Async commands are not supported here, so registering and deregistering always return false.
	 */
	@Override
	public boolean registerAsyncCommand(Command asyncCommand) throws Exception
	{
		return false;
	}

	@Override
	public boolean deregisterAsyncCommand(Command asyncCommand) throws Exception
	{
		return false;
	}

	@Override
	public String getSystemConnectionType()
	{
		return "File";
	}
}
