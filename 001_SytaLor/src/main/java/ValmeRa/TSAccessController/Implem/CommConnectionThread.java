/*
 * Connects by running explicit discovery through the framework communication manager against the
 * stored target and port.
 */
package ValmeRa.TSAccessController.Implem;

import EvnoVel.Implem.EvnoVel_2;

import java.net.URL;

class CommConnectionThread extends ConnectionThread
{

	public CommConnectionThread(String path)
	{
		super(path);
	}

	public CommConnectionThread(String path, int port)
	{
		super(path, port);
	}

	public CommConnectionThread(URL url)
	{
		super(url);
	}

	public CommConnectionThread(URL uPath, int port)
	{
		super(uPath, port);
	}

	@Override
	Integer doConnect()
	{
		// Uses sPath when set, else the URL host, so uPath must then be non-null.
		return EvnoVel_2.getFwImplObj().getCommunicationMgr_IF().explicitDiscovery((sPath != null) ? sPath : uPath.getHost(), port);
	}
}
