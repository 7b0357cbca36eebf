/*
 * Keeps two list models of ListEntry objects, one for systems and one for configuration files,
 * each entry pairing a resource id with its display text. Systems known at construction are loaded
 * directly, and later discovery, removal and property events add, replace or delete entries by
 * resource id through tasks queued on the Swing thread, so list changes keep their arrival order.
 * When the framework reports initialization, a SearchTimeout is created with this panel as its
 * callback: searchStart shows the searching label and starts autodiscovery, and searchTimeout
 * reports whether any system is listed. The buttons and double clicks act on the current
 * selection, or fall back to dialogs when nothing is selected.
 */
package SytaLor.FrontPageElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseUIPanel;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionFileUpgrade.ActionFileUpgrade;
import SytaLor.Actions.ActionOpenConfigFile.ActionOpenConfigFile;
import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTor;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The front page: lists the discovered systems and configuration files as the
 * FrontPageElement events report them, and lets the user connect to a system,
 * open a file or start a template.
 * The event handlers are called on the element's thread, the lists are
 * changed on the Swing thread.
 */
public class FrontPageElementUIPanel extends BaseUIPanel implements SearchTimeoutCallback
{
	// seconds before the search starts and until it times out
	private static final int SEARCH_START_WAIT = 0;
	private static final int SEARCH_TIMEOUT = 10;

	/**
	 * Both models hold only ListEntry objects; indexOf casts every element, so anything else added
	 * here would break the lookups.
	 */
	private DefaultListModel systemsModel;
	private DefaultListModel filesModel;
	private JList systemsList;
	private JList filesList;
	private JLabel searchLabel;
	private JButton connectButton;
	private JButton identifyButton;
	private JButton workOfflineButton;

	/**
	 * Null until FrameworkInitialized_EventHandling runs; shutdown checks for that.
	 */
	private SearchTimeout searchTimeout;

	public FrontPageElementUIPanel(BaseElement_2 parent)
	{
		// The components must exist first, because listDiscoveredSystems fills systemsModel
		// directly on the constructing thread, not through invokeLater.
		initComponents();
		fillRegistrationTable();
		listDiscoveredSystems();
	}

	@Override
	protected void fillRegistrationTable()
	{
		// no widget of this panel is bound to data
	}

	private void initComponents()
	{
		setOpaque(false);

		systemsModel = new DefaultListModel();
		filesModel = new DefaultListModel();
		systemsList = new JList(systemsModel);
		filesList = new JList(filesModel);
		searchLabel = new JLabel(" ");
		connectButton = new JButton(properties.getValueFromKey("CONNECT_TO_WELVOTOR"));
		identifyButton = new JButton(properties.getValueFromKey("Button_Identify"));
		workOfflineButton = new JButton(properties.getValueFromKey("OFFLINE_DialogTitle"));

		systemsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		filesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		connectButton.setOpaque(false);
		identifyButton.setOpaque(false);
		workOfflineButton.setOpaque(false);

		connectButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				connectButton_ActionPerformed(e);
			}
		});
		identifyButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				identifyButton_ActionPerformed(e);
			}
		});
		workOfflineButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				workOfflineButton_ActionPerformed(e);
			}
		});
		// a double click on an entry opens it
		systemsList.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Because a selection is required, a double click never reaches the no-selection
				// branch of the handler, so it cannot open the explicit detection dialog.
				if (e.getClickCount() == 2 && systemsList.getSelectedValue() != null)
				{
					connectButton_ActionPerformed(new ActionEvent(connectButton, ActionEvent.ACTION_PERFORMED, null));
				}
			}
		});
		filesList.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2 && filesList.getSelectedValue() != null)
				{
					// The handler passes this event on to ActionFileUpgrade and
					// ActionOpenConfigFile, so its source is set to workOfflineButton, as a real
					// click would set it.
					workOfflineButton_ActionPerformed(new ActionEvent(workOfflineButton, ActionEvent.ACTION_PERFORMED, null));
				}
			}
		});

		JPanel systemsPanel = new JPanel(new GridBagLayout());
		systemsPanel.setOpaque(false);
		systemsPanel.setBorder(BorderFactory.createTitledBorder(properties.getValueFromKey("FrontPage_SystemsTitle")));

		GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		systemsPanel.add(new JScrollPane(systemsList), gbc);

		gbc = LayoutUtils.getDefaultConstraints(0, 1);
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		systemsPanel.add(searchLabel, gbc);

		gbc = LayoutUtils.getDefaultConstraints(0, 2);
		gbc.anchor = GridBagConstraints.EAST;
		// Only the identify button's cell gets horizontal weight, so it takes the spare width, and
		// the east anchor places the button at the right of that cell, next to the connect button.
		gbc.weightx = 1;
		systemsPanel.add(identifyButton, gbc);

		gbc = LayoutUtils.getDefaultConstraints(1, 2);
		systemsPanel.add(connectButton, gbc);

		JPanel filesPanel = new JPanel(new GridBagLayout());
		filesPanel.setOpaque(false);
		filesPanel.setBorder(BorderFactory.createTitledBorder(properties.getValueFromKey("FrontPage_FilesTitle")));

		gbc = LayoutUtils.getDefaultConstraints(0, 0);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		filesPanel.add(new JScrollPane(filesList), gbc);

		gbc = LayoutUtils.getDefaultConstraints(0, 1);
		gbc.anchor = GridBagConstraints.EAST;
		filesPanel.add(workOfflineButton, gbc);

		// The two titled panels share one row with equal weights, so each gets half of any extra
		// width and all of the extra height.
		gbc = LayoutUtils.getDefaultConstraints(0, 0);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		add(systemsPanel, gbc);

		gbc = LayoutUtils.getDefaultConstraints(1, 0);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		add(filesPanel, gbc);
	}

	// the systems discovered before this page was built (e.g. when an editor
	// was closed) do not report themselves again
	private void listDiscoveredSystems()
	{
		ArrayList<Integer> discoveredSystems = new ArrayList<Integer>();
		EvnoVel_2.getFwImplObj().getDiscoveredSystems(discoveredSystems);

		// Only ids for which isComm is true are listed here; later discovery events add systems
		// without that check.
		for (Integer resId : discoveredSystems)
		{
			if (EvnoVel_2.getFwImplObj().isComm(resId))
			{
				systemsModel.addElement(new ListEntry(resId, getSystemText(resId)));
			}
		}
	}

	private String getSystemText(Integer resId)
	{
		String connectionType = EvnoVel_2.getFwImplObj().getSystemConnectionType(resId);
		String friendlyName = EvnoVel_2.getFwImplObj().getSystemFriendlyName(resId);

		// This one friendly name is treated as a key and replaced by its localized text; any other
		// name is shown as reported.
		if ("CAPI_USB_SYSTEM".equals(friendlyName))
		{
			friendlyName = properties.getValueFromKey("CAPI_USB_SYSTEM");
		}

		// The connection type is itself looked up as a property key: for a type T and a name N,
		// the text is a space, the text for key T, " : " and N.
		return " " + properties.getValueFromKey(connectionType) + " : " + friendlyName;
	}

	// adds the entry, or replaces the text of the entry with the same resId
	private void putEntry(final DefaultListModel model, final Integer resId, final String text)
	{
		// Event handlers run off the Swing thread, so the change is queued, and the lookup and the
		// change happen together inside run; a remove for the same id queued after it therefore
		// sees this entry.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				int index = indexOf(model, resId);
				if (index == -1)
				{
					model.addElement(new ListEntry(resId, text));
				}
				else
				{
					// A known id keeps its position and only gets new text, so a repeated
					// discovery never duplicates an entry.
					model.set(index, new ListEntry(resId, text));
				}
			}
		});
	}

	private void removeEntry(final DefaultListModel model, final Integer resId)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				int index = indexOf(model, resId);
				// An id not in the list, such as one removed twice, is ignored.
				if (index != -1)
				{
					model.remove(index);
				}
			}
		});
	}

	private int indexOf(DefaultListModel model, Integer resId)
	{
		// A linear scan that compares ids with equals, so two Integer objects of the same value
		// match; it returns -1 when the id is absent.
		for (int i = 0; i < model.size(); i++)
		{
			if (((ListEntry) model.get(i)).resId.equals(resId))
			{
				return i;
			}
		}
		return -1;
	}

	// connects to the selected system; without a selection, asks for the
	// address of the system
	private void connectButton_ActionPerformed(ActionEvent e)
	{
		ListEntry selected = (ListEntry) systemsList.getSelectedValue();
		if (selected == null)
		{
			// Without a selection, no system is opened here; the explicit detection dialog takes
			// over and the method returns.
			ActionOpenWelvoTor.displayExplicitDetectionDialog();
			return;
		}

		new ActionOpenWelvoTor(selected.resId);
	}

	// lets the user identify (flash the lights of) and pick an auto-discovered system
	private void identifyButton_ActionPerformed(ActionEvent e)
	{
		SelectSystemDialog selectSystemDialog = new SelectSystemDialog();
		selectSystemDialog.setVisible(true);

		// The choice is read once setVisible returns; without a valid selection, nothing is
		// opened.
		if (selectSystemDialog.isValidSelect())
		{
			new ActionOpenWelvoTor(selectSystemDialog.getSelectedSystem());
		}
	}

	// opens the selected file; without a selection, lets the user open a file
	// or start a template
	private void workOfflineButton_ActionPerformed(ActionEvent e)
	{
		ListEntry selected = (ListEntry) filesList.getSelectedValue();
		if (selected == null)
		{
			ChooseFileOrTemplateDialog chooseDialog = new ChooseFileOrTemplateDialog(JOptionPane.getFrameForComponent(this), true);
			chooseDialog.setVisible(true);
			return;
		}

		// upgrade the selected file
		ActionFileUpgrade fileUpgrade = new ActionFileUpgrade(workOfflineButton, selected.text);
		// The upgrade runs before the open, and a failed upgrade returns early, so only a file
		// that passed it is opened; both actions get the path held as the entry text.
		fileUpgrade.actionPerformed(e);

		// did the file successfully upgrade?
		if (!fileUpgrade.fileUpgradeSuccessful())
		{
			return;
		}

		ActionOpenConfigFile aocf = new ActionOpenConfigFile(workOfflineButton, selected.text);
		aocf.actionPerformed(e);
	}

	public void FrameworkInitialized_EventHandling()
	{
		// The search is started only here, so no autodiscovery runs before the framework is
		// initialized; the two constants give its start wait and timeout in seconds.
		searchTimeout = new SearchTimeout(this, SEARCH_START_WAIT, SEARCH_TIMEOUT);
		searchTimeout.start();
	}

	public void FileDiscovered_EventHandling(Integer resId, String filePath)
	{
		putEntry(filesModel, resId, filePath);
	}

	public void FileRemoved_EventHandling(Integer resId)
	{
		removeEntry(filesModel, resId);
	}

	public void FilePropertyChange_EventHandling(Integer resId, ArrayList props)
	{
		// the list shows only the path of the file, which does not change
	}

	public void SystemDiscovered_EventHandling(Integer resId, URI uri)
	{
		// getSystemText queries the framework on the calling thread; only the list change is
		// deferred to the Swing thread.
		putEntry(systemsModel, resId, getSystemText(resId));
	}

	public void SystemRemoved_EventHandling(Integer resId)
	{
		removeEntry(systemsModel, resId);
	}

	public void SystemPropertyChange_EventHandling(Integer resId, ArrayList props)
	{
		// The changed properties are not read; the whole text is rebuilt from the current values,
		// which covers a new friendly name or a new connection type.
		putEntry(systemsModel, resId, getSystemText(resId));
	}

	// SearchTimeoutCallback implementation
	public void searchStart()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				searchLabel.setText(properties.getValueFromKey("FrontPage_Searching"));
			}
		});
		// Autodiscovery starts on the calling thread right after the label update is queued, so
		// the label may change only after discovery has begun.
		EvnoVel_2.getFwImplObj().startAutodiscovery();
	}

	public void searchTimeout()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// The check runs on the Swing thread after any list changes queued before it, so
				// systems found before the timeout prevent the not-found message.
				searchLabel.setText(systemsModel.isEmpty() ? properties.getValueFromKey("FrontPage_NoSystemFound") : " ");
			}
		});
	}

	@Override
	public void shutdown()
	{
		// Null if the framework never reported initialization.
		if (searchTimeout != null)
		{
			searchTimeout.stopASAP();
		}
		super.shutdown();
	}

	// one line of a list: the resource and the text shown for it
	private static class ListEntry
	{
		/**
		 * The entry's identity for indexOf; text is what the list shows through toString and, for
		 * files, the path handed to the open actions.
		 */
		private Integer resId;
		private String text;

		public ListEntry(Integer resId, String text)
		{
			this.resId = resId;
			this.text = text;
		}

		public String toString()
		{
			return text;
		}
	}
}
