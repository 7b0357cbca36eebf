package ValmeRa.ConfigurationFileMgr.Implem;

import ObteTo.BasicDataTypes.Attr;
import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.Elem;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.Commands.Command;

import ValmeRa.CommunicationMgr.Implem.CommunicationMgrFileCompleteEvent;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrFileError;
import ValmeRa.ConfigurationFileMgr.Interf.ConfigurationFileMgr_IF;
import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import ObnoNix.Interf.ObnoNix_IF;

import WelmeTec.Implem.DataHandlingTools;

import com.welvotor.comm.api.TSSystemsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Configuration files (.tsd): an XML document rooted at &lt;db&gt; whose nested elements are named by
 * the segments of the data paths; indexed elements carry their index in the attribute Id, e.g.
 * /db/localExt[3]/box[1]/firstName is &lt;db&gt;&lt;localExt Id="3"&gt;&lt;box Id="1"&gt;&lt;firstName&gt;.
 * A file is loaded on connect and written back on commitAllConfig.
 */
public class ConfigurationFileMgr extends Observable implements ConfigurationFileMgr_IF
{
	/** the platform values of a box, in the order TSBox takes them */
	private static final String[] BOX_VALUES = { "platformBoxHardwareVer", "platformBoxExtensions",
			"platformBoxIpExtensions", "platformBoxAnalogTrunks", "platformBoxVoIPTrunks", "platformBoxNetworkEnabled" };

	/** A discovered file: its path, its document once connected and the state of a scan */
	private static class ConfigFile
	{
		String path;
		Document doc;
		Iterator<Element> scan;

		ConfigFile(String path)
		{
			this.path = path;
		}
	}

	private Map<Integer, ConfigFile> files = new HashMap<Integer, ConfigFile>();
	private int nextID = 1;

	private static Logger logger = Logger.getLogger(ConfigurationFileMgr.class.getName());

	public void initialize()
	{
	}

	public void activate()
	{
	}

	public void startAutodiscovery(String systemPath)
	{
		File[] found = new File(systemPath).listFiles();
		for (int i = 0; (found != null) && (i < found.length); i++)
		{
			if (found[i].getName().endsWith(".tsd"))
			{
				explicitDiscovery(found[i].getPath());
			}
		}
	}

	public synchronized Integer explicitDiscovery(String systemPath)
	{
		Integer id = nextID++;
		files.put(id, new ConfigFile(systemPath));
		fire(new ConfigurationFileMgrSystemFoundEvent(id, systemPath));
		return id;
	}

	public synchronized void getDiscoveredSystems(List<Integer> systemID)
	{
		systemID.addAll(files.keySet());
	}

	public synchronized TSProperties getSystemProperties(Integer systemID)
	{
		ConfigFile file = files.get(systemID);
		if (file == null)
		{
			return null;
		}
		TSProperties props = new TSProperties();
		props.setProperty(TSProperties.SYSTEM_NAME, file.path);
		props.setProperty(TSProperties.DISCOVERY_METHOD, "");
		props.setProperty(TSProperties.CONNECTION_STATE, (file.doc != null) ? "1" : "0");
		props.setProperty(TSProperties.CONNECTION_TYPE, "CONNTYPE_FILE");
		props.setProperty(TSProperties.CONNECTION_INFO, file.path);
		for (int box = 1; (file.doc != null) && (box <= 4); box++)
		{
			ArrayList<NameVal> key = new ArrayList<NameVal>();
			key.add(new NameVal("platformBoxId", "" + box));
			String[] v = new String[BOX_VALUES.length];
			for (int i = 0; i < v.length; i++)
			{
				DataBunch path = DataHandlingTools.translateFromGuiToDb(systemID, new GuiDataEntry(systemID, BOX_VALUES[i], null, key));
				v[i] = (path.size() == 1) ? getValue(file.doc, path.getDataEntry(0)) : null;
			}
			if ((v[0] != null) && (v[0].length() > 0) && !v[0].equals("HW_NONE"))
			{
				props.addBox(new TSBox(box, v[0], "", toInt(v[1]), toInt(v[1]) + toInt(v[2]), toInt(v[3]), toInt(v[4]), toInt(v[5]) > 0));
			}
		}
		return props;
	}

	public synchronized void removeSystem(Integer systemID)
	{
		files.remove(systemID);
	}

	/**
	 * Converts a file the program cannot read (connectSystem refused it) with the TS API's converter
	 * and loads the result; commitAllConfig then writes it back in the current format.
	 */
	public synchronized boolean convertFile(Integer systemID)
	{
		ConfigFile file = files.get(systemID);
		try
		{
			File converted = File.createTempFile("converted", ".tsd");
			InputStream in = new FileInputStream(file.path);
			TSSystemsManager.getSystemsManager().convertFile(in, converted.getPath());
			in.close();
			file.doc = load(converted);
			converted.delete();
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE, "convertFile " + file.path, e);
			file.doc = null;
		}
		return file.doc != null;
	}

	/**
	 * Loads the file; false if it cannot be read or is not a configuration (root not &lt;db&gt;).
	 */
	public synchronized boolean connectSystem(Integer systemID)
	{
		ConfigFile file = files.get(systemID);
		try
		{
			file.doc = load(new File(file.path));
		}
		catch (Exception e)
		{
			logger.warning("connectSystem " + file.path + ": " + e);
			file.doc = null;
		}
		return file.doc != null;
	}

	public synchronized void disconnectSystem(Integer systemID)
	{
		ConfigFile file = files.get(systemID);
		if (file != null)
		{
			file.doc = null;
			file.scan = null;
		}
	}

	public void addConfigurationFileEventObserver(Observer obs)
	{
		addObserver(obs);
	}

	public void removeConfigurationFileEventObserver(Observer obs)
	{
		deleteObserver(obs);
	}

	/**
	 * GET_DATA, SET_DATA and CMD_DATA answer each input DataBunch with an output of the same name;
	 * SCAN_DATA_INIT / SCAN_DATA_NEXT walk the values of the file, one DATA_ENTRY per call.
	 */
	public synchronized void executeCommand(Integer id, Command cmd)
	{
		ConfigFile file = files.get(id);
		if ((file == null) || (file.doc == null))
		{
			cmd.setCommSuccessFlag(false);
			return;
		}
		String name = cmd.getName();
		if (name.equals("SCAN_DATA_INIT"))
		{
			List<Element> leaves = new ArrayList<Element>();
			Iterator<?> all = file.doc.getRootElement().getDescendants(new ElementFilter());
			while (all.hasNext())
			{
				Element element = (Element) all.next();
				if (element.getChildren().isEmpty())
				{
					leaves.add(element);
				}
			}
			file.scan = leaves.iterator();
			return;
		}
		if (name.equals("SCAN_DATA_NEXT"))
		{
			if ((file.scan != null) && file.scan.hasNext())
			{
				Element leaf = file.scan.next();
				DataEntry entry = entryOf(leaf);
				entry.setValue(leaf.getText());
				cmd.addOutput(new NameObj("DATA_ENTRY", entry));
			}
			return;
		}
		for (NameObj input : cmd.getInput())
		{
			if (!(input.getObject() instanceof DataBunch))
			{
				continue;
			}
			DataBunch out = new DataBunch();
			for (DataEntry entry : ((DataBunch) input.getObject()).getAllDataEntries())
			{
				DataEntry answer = entry.clone();
				if (name.equals("GET_DATA"))
				{
					answer.setValue(getValue(file.doc, entry));
				}
				else if (name.equals("SET_DATA"))
				{
					Element element = find(file.doc, entry, true);
					if (element == null)
					{
						cmd.setCommSuccessFlag(false);
						continue;
					}
					element.setText(entry.getValue());
				}
				// CMD_DATA: a file runs no commands, the entries come back as given
				out.addDataEntry(answer);
			}
			cmd.addOutput(new NameObj(input.getName(), out));
		}
	}

	public void systemReload(Integer id, NameObjList param)
	{
		// nothing held beyond the file itself: QuameLor_2 reloads its own data
	}

	/**
	 * Writes the file back.
	 */
	public synchronized void commitAllConfig(Integer id) throws Exception
	{
		ConfigFile file = files.get(id);
		try
		{
			if (file.doc != null)
			{
				write(file.doc, file.path);
			}
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE, "commitAllConfig " + file.path, e);
			throw e;
		}
	}

	/**
	 * Files cannot be uploaded to a configuration file.
	 */
	public void uploadFile(Integer id, Command cmd)
	{
		cmd.setCommSuccessFlag(false);
		fire(new CommunicationMgrFileError(cmd, id));
	}

	/**
	 * Saves the configuration (input "CONFIG" = the path to write) as a file.
	 */
	public synchronized void downloadFile(Integer id, Command cmd)
	{
		ConfigFile file = files.get(id);
		NameObj target = cmd.getInputByName("CONFIG");
		try
		{
			write(file.doc, (String) target.getObject());
			fire(new CommunicationMgrFileCompleteEvent(cmd, id));
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE, "downloadFile " + file.path, e);
			cmd.setCommSuccessFlag(false);
			fire(new CommunicationMgrFileError(cmd, id));
		}
	}

	public void shutdown()
	{
	}

	private synchronized void fire(Object event)
	{
		setChanged();
		notifyObservers(event);
	}

	private static Document load(File file) throws Exception
	{
		Document doc = new SAXBuilder().build(file);
		return doc.getRootElement().getName().equals("db") ? doc : null;
	}

	private static void write(Document doc, String path) throws Exception
	{
		OutputStream out = new FileOutputStream(path);
		try
		{
			new XMLOutputter(Format.getPrettyFormat().setTextMode(Format.TextMode.TRIM_FULL_WHITE)).output(doc, out);
		}
		finally
		{
			out.close();
		}
	}

	/**
	 * The element of the entry's path (its first segment is the root), created if asked for; null if not there.
	 */
	private static Element find(Document doc, DataEntry entry, boolean create)
	{
		Elem[] elems = entry.getAllElems();
		Element element = doc.getRootElement();
		if ((elems.length == 0) || !elems[0].getNodeName().equals(element.getName()))
		{
			return null;
		}
		for (int i = 1; (i < elems.length) && (element != null); i++)
		{
			Element child = null;
			for (Object candidate : element.getChildren(elems[i].getNodeName()))
			{
				if (matches((Element) candidate, elems[i]))
				{
					child = (Element) candidate;
					break;
				}
			}
			if ((child == null) && create)
			{
				child = new Element(elems[i].getNodeName());
				for (Attr attr : elems[i].getAllElemAttributes())
				{
					if (attr.getAttrVal() != null)
					{
						child.setAttribute(attr.getNodeName(), attr.getAttrVal());
					}
				}
				element.addContent(child);
			}
			element = child;
		}
		return element;
	}

	private static boolean matches(Element element, Elem elem)
	{
		for (Attr attr : elem.getAllElemAttributes())
		{
			if ((attr.getAttrVal() != null) && !attr.getAttrVal().equals(element.getAttributeValue(attr.getNodeName())))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The value the file holds for the entry; a value it does not hold is the schema's default
	 * (NULL_STRING being the empty string), or null if the schema has none.
	 */
	private static String getValue(Document doc, DataEntry entry)
	{
		Element element = find(doc, entry, false);
		if (element != null)
		{
			return element.getText();
		}
		ObnoNix_IF metadata = EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF();
		String value = metadata.retrieveElemValDefault(metadata.retrieveElemName(entry));
		return "NULL_STRING".equals(value) ? "" : value;
	}

	private static DataEntry entryOf(Element element)
	{
		DataEntry entry = (element.getParentElement() == null) ? new DataEntry() : entryOf(element.getParentElement());
		Elem elem = new Elem(element.getName());
		for (Object attribute : element.getAttributes())
		{
			elem.addElemAttribute(new Attr(((Attribute) attribute).getName(), ((Attribute) attribute).getValue()));
		}
		entry.addElem(elem);
		return entry;
	}

	private static int toInt(String value)
	{
		try
		{
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
