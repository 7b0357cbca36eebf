/*
 * Keeps three JDOM documents in memory, parsed from XML settings files: the user settings, the
 * default user settings behind them, and the installation settings. Callers describe a setting as
 * a DataEntry whose chain of Elems and attribute values formatRequest turns into an XPath path.
 * getData evaluates that path and rebuilds each matching element, with its ancestors, as a new
 * DataEntry, while setData overwrites the text of every match. initialize must run first, since it
 * creates the shared parser and opens both files; only the user settings are written back to disk,
 * by saveUserSettings or shutdown.
 */
package NorveRel.Implem;

import ObteTo.BasicDataTypes.Attr;
import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.Elem;

import NorveRel.Interf.NorveRel_IF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

/**
 * This class is a concrete strategy implementing interface "NorveRel_IF"
 * References: Abstract Factory pattern / Strategy pattern
 */
public class NorveRel_2 implements NorveRel_IF {

	/**
	 * Shared parser for every file. It stays null until initialize, so an open call made earlier
	 * fails inside its catch and returns false.
	 */
	private SAXBuilder docBuilder = null;

	/**
	 * Each document is null until its open method succeeds and again after its close method.
	 */
	private Document installSettings = null;
	private Document userSettings = null;
	private Document defaultUserSettings = null;

	public void initialize() {
		docBuilder = new SAXBuilder();
		// Do not resolve external entities in the settings files
		docBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// Both opens need the builder created above, so they come after it; their boolean results
		// are ignored here.
		openUserSettings();
		openInstallSettings();
	}

	public void activate() {
	}

	public boolean openUserSettings() {
		File f = null;
		File p = null;
		f = new File("ApplicationFiles/Settings/userSettings.xml");
		p = new File("ApplicationFiles/Settings/defaultUserSettings.xml");
		try {
			// Start from the defaults when no user settings exist yet
			if (!(f.length() > 0)) {
				FileUtils.copyFile(p, f);
			}
			userSettings = docBuilder.build(f);
			// The defaults are parsed separately so getUserSettings can fill in values the user
			// file lacks.
			defaultUserSettings = docBuilder.build(p);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public DataBunch getUserSettings(DataEntry param) {
		DataBunch usrSettingsVal = getData(userSettings, param);
		DataBunch defSettingsVal = getData(defaultUserSettings, param);
		// Defaults are the base and user values overlay them: with width 800 in the defaults and
		// 1024 in the user file, the result carries 1024.
		return mergeUpdates(defSettingsVal, usrSettingsVal);
	}

	/**
	 * Works only on entries that getElementEntry built fresh, so changing them never touches the
	 * documents. target.findMatchingDataEntry decides what counts as a match; a matched entry
	 * takes the update's value, an unmatched update is appended, and target itself is returned.
	 */
	private DataBunch mergeUpdates(DataBunch target, DataBunch updates) {
		List<DataEntry> updatedValues = java.util.Arrays.asList(updates.getAllDataEntries());
		for (Iterator<DataEntry> it = updatedValues.iterator(); it.hasNext();) {
			DataEntry _data = it.next();
			DataEntry matchingEntry = target.findMatchingDataEntry(_data);
			if (matchingEntry == null) {
				target.addDataEntry(_data);
			} else {
				matchingEntry.setValue(_data.getValue());
			}
		}
		return target;
	}

	public boolean setUserSetting(DataEntry param) {
		// Changes only the in-memory document; the file changes when saveUserSettings runs.
		return setData(userSettings, param);
	}

	public boolean saveUserSettings() {
		String fname = "ApplicationFiles/Settings/userSettings.xml";
		try {
			XMLOutputter xmlOut = new XMLOutputter();
			// Replaces the whole user file with the current document, so all pending changes from
			// setUserSetting reach disk together.
			FileOutputStream fos = new FileOutputStream(new File(fname));
			xmlOut.output(userSettings, fos);

			fos.close();
			return true;
		} catch (IOException e) {
			System.err.println(e);
			return false;
		}
	}

	public boolean closeUserSettings() {
		// After closing, user reads and writes need openUserSettings to run again.
		userSettings = null;
		defaultUserSettings = null;

		return true;
	}

	public boolean openInstallSettings() {
		File f = null;
		f = new File("ApplicationFiles/Settings/installSettings.xml");
		try {
			// Unlike the user file, a missing install file is not created from anything; the parse
			// fails and false is returned.
			installSettings = docBuilder.build(f);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public DataBunch getInstallSettings(DataEntry param) {
		return getData(installSettings, param);
	}

	public boolean setInstallSetting(DataEntry param) {
		// No method here writes installSettings to disk, so this change lasts only as long as the
		// loaded document.
		return setData(installSettings, param);
	}

	public boolean closeInstallSettings() {
		installSettings = null;
		return true;
	}

	private DataBunch getData(Document doc, DataEntry param) {
		DataBunch dataBunch = new DataBunch();
		// Called outside the try, so an exception from formatRequest reaches the caller instead of
		// being printed.
		String request = formatRequest(param);
		XPath path = null;
		List results = null;
		try {
			path = XPath.newInstance(request);
			// Evaluated against the Document node, so the path's first step matches the root
			// element.
			results = path.selectNodes(doc);
			for (Iterator<Element> it = results.iterator(); it.hasNext();) {
				Element element = it.next();
				// Each match becomes a full root-to-match entry, so matches under different
				// parents stay distinct.
				DataEntry _data = getElementEntry(element);
				dataBunch.addDataEntry(_data);
			}
		} catch (Exception e) {
			// A failure is printed and the bunch gathered so far, possibly empty, is returned
			// instead of an exception.
			e.printStackTrace();
		}
		return dataBunch;
	}

	private String formatRequest(DataEntry param) {
		Elem[] elements = param.getAllElems();
		StringBuffer buffer = new StringBuffer();
		for (Elem element : elements) {
			buffer.append(element.getNodeName());
			StringBuffer attributesConstraints = new StringBuffer();
			for (Attr attribute : element.getAllElemAttributes()) {
				String value = attribute.getAttrVal();
				if (value != null && !value.equals("")) {
					if (attributesConstraints.length() > 0) {
						attributesConstraints.append(" and ");
					}
					attributesConstraints.append("@" + attribute.getNodeName().toLowerCase() + "='" + value + "'");
				}
			}
			if (attributesConstraints.length() > 0) {
				buffer.append("[" + attributesConstraints.toString() + "]");
			}
			buffer.append('/');
		}
		// Drops the trailing '/'. The entry must hold at least one Elem, because an empty buffer
		// makes substring(0, -1) throw.
		return buffer.substring(0, buffer.length() - 1);
	}

	private DataEntry getElementEntry(Element element) {
		DataEntry dataEntry = new DataEntry();
		// Walks root first, copying each element's name and all its attributes into a new Elem.
		ArrayList<Element> path = new ArrayList(getPathToElement(element));
		for (int i = 0; i < path.size(); i++) {
			Element currentElement = path.get(i);
			Elem elem = new Elem(currentElement.getName());
			ArrayList<Attribute> attributes = new ArrayList(currentElement.getAttributes());
			for (int j = 0; j < attributes.size(); j++) {
				Attribute attribute = attributes.get(j);
				elem.addElemAttribute(new Attr(attribute.getName(), attribute.getValue()));
			}
			dataEntry.addElem(elem);
		}
		Element lastElement = path.get(path.size() - 1);
		// JDOM's getValue concatenates the text of all descendants, so a matched element that has
		// children yields their joined text.
		String value = lastElement.getValue();
		if (value != null) {
			dataEntry.setValue(value);
		}
		return dataEntry;
	}

	/**
	 * Recurses up to the root and returns the chain root first with the given element last; a root
	 * element yields a one-item list.
	 */
	private Collection<Element> getPathToElement(Element element) {
		Collection<Element> path = new ArrayList();
		Element parent = element.getParentElement();
		if (parent != null) {
			Collection<Element> parentPath = getPathToElement(parent);
			if (parentPath.size() > 0) {
				path.addAll(parentPath);
			}
		}
		path.add(element);
		return path;
	}

	private boolean setData(Document doc, DataEntry param) {
		String request = formatRequest(param);
		org.jdom.xpath.XPath path = null;
		List results = null;
		try {
			path = org.jdom.xpath.XPath.newInstance(request);
			results = path.selectNodes(doc);
			for (Iterator<Element> it = results.iterator(); it.hasNext();) {
				Element node = it.next();
				// setText replaces all existing content of the matched element, child elements
				// included. A path with no match changes nothing and still returns true.
				node.setText(param.getValue());
			}
			return true;
		} catch (JDOMException jdf) {
			jdf.printStackTrace();
			return false;
		}
	}

	public void shutdown() {
		// Persists user settings on shutdown; the save result is ignored.
		saveUserSettings();
	}

}
// end of class NorveRel_2
