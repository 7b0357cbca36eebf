/*
 * Base for access to one system: it holds an internal and an external ID and declares the
 * operations, from connecting and running commands to file transfer and observers, that the
 * subclasses in this package route to their own back ends.
 */
package ValmeRa.TSAccessController.Implem;

import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;

import java.util.Observer;

abstract class AccessInterface
{
	/**
	 * The internal ID is fixed at construction and is the key the subclasses pass to their back
	 * end; only the external ID can be changed later.
	 */
	private Integer internalID, externalID;

	public AccessInterface(Integer internalID, Integer externalID)
	{
		this.internalID = internalID;
		this.externalID = externalID;
	}

	public Integer getInternalID()
	{
		return this.internalID;
	}

	public void setExternalID(Integer externalID)
	{
		this.externalID = externalID;
	}

	public Integer getExternalID()
	{
		return this.externalID;
	}

	public abstract TSProperties getSystemProperties() throws Exception;

	public abstract boolean convertFile();

	public abstract boolean connectSystem();

	public abstract void systemReload(NameObjList numList);

	public abstract void disconnectSystem();

	public abstract void removeSystem();

	public abstract void executeCommand(Command command) throws Exception;

	public abstract void commitAllConfig() throws Exception;

	public abstract void addCommEventObserver(Observer o);

	public abstract void removeCommEventObserver(Observer o);

	public abstract void uploadFile(Command command);

	public abstract void downloadFile(Command command);

	public abstract String getSystemConnectionMethod();

	public abstract String getSystemFriendlyName();

	public abstract String getSystemConnectionType();

	public abstract boolean registerAsyncCommand(Command asyncCommand) throws Exception;

	public abstract boolean deregisterAsyncCommand(Command asyncCommand) throws Exception;
}
