/*
 * Connection task that asks the configuration file manager to discover a system from a file path.
 */
package ValmeRa.TSAccessController.Implem;

import EvnoVel.Implem.EvnoVel_2;

class FileConnectionThread extends ConnectionThread
{
	/**
	 * The port argument is not passed on, so the base keeps port 0.
	 */
	public FileConnectionThread(String path, int port)
	{
		super(path);
	}

	public FileConnectionThread(String path)
	{
		this(path, 0);
	}

	@Override
	Integer doConnect()
	{
		return EvnoVel_2.getFwImplObj().getConfigurationFileMgr_IF().explicitDiscovery(sPath);
	}
}
