package ValmeRa.CommunicationMgr.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.Commands.Command;

import ValmeRa.CommunicationMgr.Interf.CommunicationMgr_IF;
import ValmeRa.FrameworkHelperUtilities.Implem.JobQueue;
import ValmeRa.FrameworkHelperUtilities.Interf.JobQueueEntry;
import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import WelmeTec.Implem.DataHandlingTools;

import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSRequestCompletionObserver;
import com.welvotor.comm.api.TSRequestStep;
import com.welvotor.comm.api.TSResponse;
import com.welvotor.comm.api.TSResponseStep;
import com.welvotor.comm.api.TSSystem;
import com.welvotor.comm.api.TSSystemConnectionDiscoveryMethodEvent;
import com.welvotor.comm.api.TSSystemConnectionInfoEvent;
import com.welvotor.comm.api.TSSystemConnectionStateEvent;
import com.welvotor.comm.api.TSSystemConnectionTypeEvent;
import com.welvotor.comm.api.TSSystemObserver;
import com.welvotor.comm.api.TSSystemsManager;
import com.welvotor.comm.api.TSSystemsManagerObserver;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <tt>CommunicationMgr</tt> serves the WelvoTor units over the TS API. A command becomes one request
 * step per DataEntry, named by its path (/db/localExt[3]/box[1]/firstName); a value travels as the step
 * parameter "value" and comes back as the (first) parameter of the matching response step.
 * File transfers run one after the other on a job queue.
 */
public class CommunicationMgr extends Observable implements CommunicationMgr_IF, Runnable, TSSystemsManagerObserver, TSSystemObserver
{
	/** name of the request step parameter that carries a value */
	private static final String VALUE = "value";
	/** the request that makes a unit write its configuration to flash */
	private static final String COMMIT_PATH = "/db/System/commitAllConfig";
	/** the platform values of a box, in the order TSBox takes them */
	private static final String[] BOX_VALUES = { "platformBoxHardwareVer", "platformBoxExtensions",
			"platformBoxIpExtensions", "platformBoxAnalogTrunks", "platformBoxVoIPTrunks", "platformBoxNetworkEnabled" };

	/**
	 * Ids start at 1 and are never reused, not even after removeSystem.
	 */
	private Map<Integer, TSSystem> systems = new Hashtable<Integer, TSSystem>();
	private int nextID = 1;
	private JobQueue jobs = new JobQueue();
	/**
	 * Remembers whether detection was started, so shutdown only stops what was started.
	 */
	private boolean autodiscovery = false;

	private static Logger logger = Logger.getLogger(CommunicationMgr.class.getName());

	/**
	 * An upload (the input NameObjs hold InputStreams) or download (they hold local paths) of the
	 * files of a command, each named by its tag on the unit.
	 */
	private class FileJob implements JobQueueEntry
	{
		private Integer systemID;
		private Command command;
		private boolean upload;

		FileJob(Integer systemID, Command command, boolean upload)
		{
			this.systemID = systemID;
			this.command = command;
			this.upload = upload;
		}

		public void doJob()
		{
			try
			{
				for (NameObj file : command.getInput())
				{
					TSRequest request = TSRequest.createRequest();
					OutputStream out = null;
					if (upload)
					{
						request.setUploadInputStream((InputStream) file.getObject());
					}
					else
					{
						// Download: a local file is opened per tag and closed after the
						// synchronous request.
						out = new FileOutputStream((String) file.getObject());
						request.setDownloadOutputStream(out);
					}
					request.addRequestStep(upload ? TSRequest.RT_UPLOAD_FILE : TSRequest.RT_DOWNLOAD_FILE, file.getName());
					TSResponse response = system(systemID).sendRequestSynchronous(request);
					if (out != null)
					{
						out.close();
					}
					// The first failing file ends the job: later files are not sent, and an error
					// event comes instead of the complete one.
					if ((response == null) || (response.getStatus() != TSResponse.RS_OK))
					{
						throw new Exception(file.getName() + ": " + ((response == null) ? "no response" : response.getStatusMessage()));
					}
					// One partial event per file, then one complete event after the last.
					fire(new CommunicationMgrPartialFileComplete(command, systemID));
				}
				fire(new CommunicationMgrFileCompleteEvent(command, systemID));
			}
			catch (Exception e)
			{
				logger.log(Level.SEVERE, "file transfer " + command.getName(), e);
				// The flag is cleared before the error event, so observers see the failure.
				command.setCommSuccessFlag(false);
				fire(new CommunicationMgrFileError(command, systemID));
			}
		}

		/** the job reports through the manager's observers */
		public void addOberver(Observer o)
		{
			addCommEventObserver(o);
		}

		public void removeObsever(Observer o)
		{
			removeCommEventObserver(o);
		}

		public String toString()
		{
			return command.getName();
		}
	}

	public String getSystemConnectionMethod(Integer systemID)
	{
		// These three look-ups use the map directly: an unknown id gives a NullPointerException,
		// while system() is the lookup that throws a message.
		return systems.get(systemID).getDiscoveryMethod();
	}

	public String getSystemConnectionType(Integer systemID)
	{
		return systems.get(systemID).getConnectionType();
	}

	public String getSystemFriendlyName(Integer systemID)
	{
		return info(systems.get(systemID), "system.system_name");
	}

	public void initialize()
	{
	}

	public void activate()
	{
		new Thread(this, "Communication Manager").start();
	}

	public void run()
	{
		JobQueueEntry job;
		// The worker ends once getJob returns null.
		while ((job = jobs.getJob()) != null)
		{
			try
			{
				job.doJob();
			}
			catch (Exception e)
			{
				// A failing job is logged and the worker goes on with the next one.
				logger.log(Level.SEVERE, "job " + job, e);
			}
		}
	}

	public void startAutodiscovery()
	{
		TSSystemsManager manager = TSSystemsManager.getSystemsManager();
		// The observer is set before detection starts, so no discovery goes unreported.
		manager.setObserver(this);
		manager.autoDetectStart();
		autodiscovery = true;
	}

	public void systemDiscovered(TSSystem sys)
	{
		addSystem(sys);
	}

	public Integer explicitDiscovery(URL url)
	{
		return explicitDiscovery(url.getHost(), url.getPort());
	}

	public Integer explicitDiscovery(URL url, int time)
	{
		return explicitDiscovery(url.getHost(), time);
	}

	public Integer explicitDiscovery(String name)
	{
		// 0 selects the TS API's default port.
		return explicitDiscovery(name, 0);
	}

	/**
	 * @param time the port of the unit; the TS API's default port if not positive
	 */
	public Integer explicitDiscovery(String name, int time)
	{
		TSSystemsManager manager = TSSystemsManager.getSystemsManager();
		TSSystem sys = (time > 0) ? manager.explicitDetect(name, time) : manager.explicitDetect(name);
		return (sys == null) ? null : addSystem(sys);
	}

	/**
	 * Registers a system; only a system not known yet is reported as found. A known system found again
	 * while its link is closed (after a Connection Lost) is reached through the new one.
	 */
	private Integer addSystem(TSSystem sys)
	{
		Integer id;
		synchronized (systems)
		{
			// Identity is TSSystem.equals, found by a scan of all known systems.
			id = idOf(sys);
			if (id != null)
			{
				// A known system still connected keeps its old object, and the new one is dropped;
				// either way no found event is fired.
				if (!systems.get(id).isConnected())
				{
					systems.put(id, sys);
					sys.setSystemObserver(this);
				}
				return id;
			}
			// Incremented only under the lock, so two discoveries never share an id.
			id = nextID++;
			systems.put(id, sys);
		}
		// The observer is set and the event fired outside the lock, so observers do not run while
		// holding the systems map.
		sys.setSystemObserver(this);
		fire(new CommunicationMgrSystemFoundEvent(id, info(sys, "system.system_name")));
		return id;
	}

	private Integer idOf(TSSystem sys)
	{
		synchronized (systems)
		{
			for (Map.Entry<Integer, TSSystem> known : systems.entrySet())
			{
				if (known.getValue().equals(sys))
				{
					return known.getKey();
				}
			}
		}
		return null;
	}

	private TSSystem system(Integer systemID) throws Exception
	{
		TSSystem sys = systems.get(systemID);
		if (sys == null)
		{
			throw new Exception("Unknown system " + systemID);
		}
		return sys;
	}

	public void getDiscoveredSystems(List<Integer> systemIDs)
	{
		// Adds the ids known at call time to the caller's list, in no set order.
		systemIDs.addAll(systems.keySet());
	}

	/**
	 * What the unit reports: its connection info, firmware version ("major minor build"), password
	 * and boxes (from the /db/platform values of each box).
	 */
	public TSProperties getSystemProperties(Integer systemID) throws Exception
	{
		TSSystem sys = system(systemID);
		TSProperties props = new TSProperties();
		props.setProperty(TSProperties.SYSTEM_NAME, info(sys, "system.system_name"));
		// For example, major 3, minor 5, build 42 gives "3 05 042".
		props.setProperty(TSProperties.FIRMWARE_VERSION, String.format("%d %02d %03d", sys.getFWMajorVersion(), sys.getFWMinorVersion(), sys.getFWBuild()));
		props.setProperty(TSProperties.DISCOVERY_METHOD, sys.getDiscoveryMethod());
		props.setProperty(TSProperties.CONNECTION_STATE, sys.isConnected() ? "1" : "0");
		props.setProperty(TSProperties.CONNECTION_TYPE, sys.getConnectionType());
		props.setProperty(TSProperties.CONNECTION_INFO, sys.getConnectionInfo());
		// A disconnected unit is not asked anything: no password and no boxes.
		if (!sys.isConnected())
		{
			return props;
		}
		DataBunch password = new DataBunch();
		password.addDataEntry(new DataEntry("/db/System/password"));
		props.setProperty(TSProperties.SYSTEM_PASSWORD, getValues(systemID, password)[0]);
		// The unit's MAC list is comma separated; box n takes the nth entry, or "" when there are
		// fewer.
		String[] macs = sys.getMacAddresses().split(",");
		for (int box = 1; box <= 4; box++)
		{
			ArrayList<NameVal> key = new ArrayList<NameVal>();
			key.add(new NameVal("platformBoxId", "" + box));
			DataBunch paths = new DataBunch();
			for (String name : BOX_VALUES)
			{
				// A name may translate to several entries; then the count check below fails and
				// the box is skipped.
				paths.addDataBunch(DataHandlingTools.translateFromGuiToDb(systemID, new GuiDataEntry(systemID, name, null, key)));
			}
			String[] v = getValues(systemID, paths);
			// A box is kept only if all six values came back and its hardware version is set and
			// not "HW_NONE".
			if ((v.length == BOX_VALUES.length) && (v[0] != null) && (v[0].length() > 0) && !v[0].equals("HW_NONE"))
			{
				String mac = (box <= macs.length) ? macs[box - 1].trim() : "";
				// The total extension count is plain plus IP (8 + 4 gives 12); text that is not a
				// number counts as 0, and the network is enabled when its value is above 0.
				props.addBox(new TSBox(box, v[0], mac, toInt(v[1]), toInt(v[1]) + toInt(v[2]), toInt(v[3]), toInt(v[4]), toInt(v[5]) > 0));
			}
		}
		return props;
	}

	private String[] getValues(Integer systemID, DataBunch paths) throws Exception
	{
		List<NameObj> input = new ArrayList<NameObj>();
		input.add(new NameObj("DATA_BUNCH", paths));
		Command get = new Command(systemID, "GET_DATA", input);
		executeCommand(systemID, get);
		// The answer comes back as an output with the input's name, DATA_BUNCH; a failed entry
		// gives null.
		DataEntry[] entries = ((DataBunch) get.getOutputByName("DATA_BUNCH").getObject()).getAllDataEntries();
		String[] values = new String[entries.length];
		for (int i = 0; i < entries.length; i++)
		{
			values[i] = entries[i].getValue();
		}
		return values;
	}

	public void removeSystem(Integer systemID)
	{
		// Forgets the id without disconnecting; the id is not handed out again.
		systems.remove(systemID);
	}

	public boolean convertFile(Integer systemID)
	{
		return false;
	}

	/**
	 * A unit is connected once it is discovered.
	 */
	public boolean connectSystem(Integer systemID)
	{
		TSSystem sys = systems.get(systemID);
		// No connection is attempted: true only for a known unit that is connected already.
		return (sys != null) && sys.isConnected();
	}

	public void disconnectSystem(Integer systemID)
	{
		TSSystem sys = systems.get(systemID);
		if (sys != null)
		{
			sys.disconnectSystem();
		}
	}

	/**
	 * GET_DATA, SET_DATA and CMD_DATA: each input DataBunch is one request (RT_GET, RT_SET, RT_CMD) and
	 * its answer an output of the same name holding the entries with the values the unit returned (a refused command: none).
	 */
	public void executeCommand(Integer systemID, Command theCommand) throws Exception
	{
		int type;
		if (theCommand.getName().equals("GET_DATA"))
		{
			type = TSRequest.RT_GET;
		}
		else if (theCommand.getName().equals("SET_DATA"))
		{
			type = TSRequest.RT_SET;
		}
		else if (theCommand.getName().equals("CMD_DATA"))
		{
			type = TSRequest.RT_CMD;
		}
		else
		{
			// An unknown command name clears the flag and gives no outputs.
			theCommand.setCommSuccessFlag(false);
			return;
		}
		for (NameObj input : theCommand.getInput())
		{
			// Inputs that are not a DataBunch get no output.
			if (!(input.getObject() instanceof DataBunch))
			{
				continue;
			}
			DataEntry[] entries = ((DataBunch) input.getObject()).getAllDataEntries();
			// An empty bunch sends no request and gives an empty output, leaving the flag
			// unchanged.
			TSResponse response = (entries.length > 0) ? send(systemID, type, entries, theCommand) : null;
			DataBunch out = new DataBunch();
			for (int i = 0; i < entries.length; i++)
			{
				// GET starts from null; SET and CMD keep the sent value when the unit returns no
				// parameter.
				String value = (type == TSRequest.RT_GET) ? null : entries[i].getValue();
				// Step i answers entry i; a missing step counts as a failure.
				if ((response != null) && (i < response.getStepCount()) && (response.getStep(i).getStatus() == TSResponse.RS_OK))
				{
					value = value(response.getStep(i), value);
				}
				else
				{
					theCommand.setCommSuccessFlag(false);
					if (type == TSRequest.RT_CMD)
					{
						continue; // a command the unit refused has no answer
					}
				}
				// The clone leaves the input entries untouched.
				DataEntry answer = entries[i].clone();
				answer.setValue(value);
				out.addDataEntry(answer);
			}
			theCommand.addOutput(new NameObj(input.getName(), out));
		}
	}

	/**
	 * Sends one step per entry; a request that fails as a whole is reported as a communication error.
	 */
	private TSResponse send(Integer systemID, int type, DataEntry[] entries, Command command) throws Exception
	{
		TSRequest request = TSRequest.createRequest();
		for (DataEntry entry : entries)
		{
			TSRequestStep step = request.addRequestStep(type, entry.toString(false));
			// GET sends no value, and an entry with a null value sends no parameter.
			if ((type != TSRequest.RT_GET) && (entry.getValue() != null))
			{
				step.addParameter(VALUE, entry.getValue());
			}
		}
		TSResponse response = system(systemID).sendRequestSynchronous(request);
		if ((response == null) || (response.getStatus() != TSResponse.RS_OK))
		{
			command.setCommSuccessFlag(false);
			// A request that fails as a whole returns null, so every entry of it then counts as
			// failed.
			fire(new CommunicationMgrCommErrorEvent((response == null) ? "No response" : response.getStatusMessage(), systemID, command));
			return null;
		}
		return response;
	}

	private static String value(TSResponseStep step, String otherwise)
	{
		// Only the first parameter is read, whatever its name.
		return (step.getParameterCount() > 0) ? step.getParameterValue(step.getParameterName(0)) : otherwise;
	}

	public void systemReload(Integer systemID, NameObjList changedNodeNames)
	{
		// not forwarded by the access controller: QuameLor_2 reloads its own data
	}

	public void commitAllConfig(Integer systemID) throws Exception
	{
		TSRequest request = TSRequest.createRequest();
		request.addRequestStep(TSRequest.RT_CMD, COMMIT_PATH);
		TSResponse response = system(systemID).sendRequestSynchronous(request);
		if ((response == null) || (response.getStatus() != TSResponse.RS_OK))
		{
			throw new Exception("commitAllConfig: " + ((response == null) ? "no response" : response.getStatusMessage()));
		}
	}

	public void addCommEventObserver(Observer observer)
	{
		addObserver(observer);
	}

	public void removeCommEventObserver(Observer observer)
	{
		deleteObserver(observer);
	}

	public void uploadFile(Integer systemID, Command command)
	{
		// no start event: a FileLoader stops observing its upload at any event other than partial, complete or error
		jobs.addJob(new FileJob(systemID, command, true));
	}

	public void downloadFile(Integer systemID, Command command)
	{
		// Download fires its start event before queueing; upload fires none.
		fire(new CommunicationMgrFileStartEvent(command, systemID));
		jobs.addJob(new FileJob(systemID, command, false));
	}

	/**
	 * Starts the asynchronous sequence of the command's DATA_ENTRY on the unit; every answer the unit
	 * sends (not its bare acknowledgement) is handed on as a command with that input and the answered entry as output DATA_BUNCH.
	 */
	public boolean registerAsyncCommand(final Integer systemID, final Command command) throws Exception
	{
		final DataEntry entry = (DataEntry) command.getInputByName("DATA_ENTRY").getObject();
		TSRequest request = TSRequest.createRequest();
		TSRequestStep step = request.addRequestStep(TSRequest.RT_START_ASYNC_SEQUENCE, entry.toString(false));
		if (entry.getValue() != null)
		{
			step.addParameter(VALUE, entry.getValue());
		}
		// Returns once the request is sent, not once the unit acknowledges it.
		system(systemID).sendRequest(request, new TSRequestCompletionObserver()
		{
			public void requestIsPending()
			{
			}

			public void requestWasCompleted(TSResponse resp)
			{
				// A null response, no step or no parameter is taken as the acknowledgement and
				// dropped.
				String value = ((resp != null) && (resp.getStepCount() > 0)) ? value(resp.getStep(0), null) : null;
				if (value == null)
				{
					return; // the unit's acknowledgement of the start: no answer yet
				}
				DataEntry answer = entry.clone();
				answer.setValue(value);
				DataBunch bunch = new DataBunch();
				bunch.addDataEntry(answer);
				// A new command per answer, sharing the original input list.
				Command response = new Command(systemID, command.getName(), command.getInput());
				response.addOutput(new NameObj("DATA_BUNCH", bunch));
				fire(new CommunicationMgrAsynchronousEvent(response, systemID));
			}
		});
		return true;
	}

	public boolean deregisterAsyncCommand(Integer systemID, Command command) throws Exception
	{
		DataEntry entry = (DataEntry) command.getInputByName("DATA_ENTRY").getObject();
		TSRequest request = TSRequest.createRequest();
		request.addRequestStep(TSRequest.RT_STOP_ASYNC_SEQUENCE, entry.toString(false));
		TSResponse response = system(systemID).sendRequestSynchronous(request);
		// True only if the stop request succeeded as a whole.
		return (response != null) && (response.getStatus() == TSResponse.RS_OK);
	}

	public void shutdown()
	{
		if (autodiscovery)
		{
			TSSystemsManager.getSystemsManager().autoDetectStop();
		}
	}

	public void systemChanged(TSSystem sys, TSSystemConnectionTypeEvent evt)
	{
		propertyChanged(sys, TSProperties.CONNECTION_TYPE, evt.getConnectionType());
	}

	public void systemChanged(TSSystem sys, TSSystemConnectionInfoEvent evt)
	{
		propertyChanged(sys, TSProperties.CONNECTION_INFO, evt.getConnectionInfo());
	}

	public void systemChanged(TSSystem sys, TSSystemConnectionStateEvent evt)
	{
		propertyChanged(sys, TSProperties.CONNECTION_STATE, evt.getConnectionState() ? "1" : "0");
	}

	public void systemChanged(TSSystem sys, TSSystemConnectionDiscoveryMethodEvent evt)
	{
		propertyChanged(sys, TSProperties.DISCOVERY_METHOD, evt.getDiscoveryMethod());
	}

	private void propertyChanged(TSSystem sys, String property, String value)
	{
		// Changes of systems not registered, or already removed, are dropped.
		Integer id = idOf(sys);
		if (id != null)
		{
			ArrayList<NameObj> changed = new ArrayList<NameObj>();
			changed.add(new NameObj(property, value));
			fire(new CommunicationMgrSystemPropertyChangeEvent(id, changed));
		}
	}

	/**
	 * Synchronized so each setChanged pairs with its own notifyObservers: notifyObservers clears
	 * the changed flag, so interleaved calls could drop an event. Observers run on the caller's
	 * thread while holding this lock.
	 */
	private synchronized void fire(Object event)
	{
		setChanged();
		notifyObservers(event);
	}

	/**
	 * A field of the unit's connection info ("system.model:MP_8,system.system_name:...,firmware.build:...").
	 */
	private static String info(TSSystem sys, String key)
	{
		// A value containing a comma is cut at that comma.
		for (String field : sys.getConnectionInfo().split(","))
		{
			// The colon keeps one key from matching a longer key: "system.model" on
			// "system.model:MP_8" gives "MP_8"; a missing key gives "".
			if (field.startsWith(key + ":"))
			{
				return field.substring(key.length() + 1);
			}
		}
		return "";
	}

	private static int toInt(String value)
	{
		try
		{
			// Null or text that is not a number gives 0.
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
