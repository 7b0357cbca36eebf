/*
 * Runnable base that stores a target as either a string path or a URL, plus a port, and calls the
 * subclass's doConnect when run.
 */
package ValmeRa.TSAccessController.Implem;

import java.net.URL;

abstract class ConnectionThread implements Runnable
{
	protected String sPath;
	protected URL uPath;
	/**
	 * Each constructor sets exactly one of sPath and uPath and leaves the other null; port
	 * defaults to 0.
	 */
	protected int port;

	public ConnectionThread(String path, int port)
	{
		sPath = path;
		uPath = null;
		this.port = port;
	}

	public ConnectionThread(String path)
	{
		this(path, 0);
	}

	public ConnectionThread(URL uPath)
	{
		this(uPath, 0);
	}

	public ConnectionThread(URL uPath, int port)
	{
		sPath = null;
		this.uPath = uPath;
		this.port = port;
	}

	abstract Integer doConnect();

	@Override
	public void run()
	{
		doConnect();
	}

	/**
	 * Uses sPath when set, otherwise the path part of the URL; for example "/cfg" with port 0
	 * gives "/cfg:0".
	 */
	public String toString()
	{
		if (sPath != null)
		{
			return new String(sPath + ":" + port);
		}
		else
		{
			return new String(uPath.getPath() + ":" + port);
		}
	}
}
