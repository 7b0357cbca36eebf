/*
 * Shows a read-only table of port-forwarding services and the IP address each one uses. The
 * constructor builds the Swing layout, replaces the column header keys with localized text, and
 * hands the dialog to a PhoenixLoadablePanelController. Loading happens in two stages. getServices
 * queries the framework data store for service names, then asks for each name's port and
 * transport, then fetches the box IP addresses keyed by box id and the proxy setting. loadTable
 * then adds one row per service on the event thread. The serviceList, ipMap and proxyBox fields
 * that getServices fills are the only input loadTable reads.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement;

import ObvoLor.BaseDialog;
import ObvoLor.Controllers.HeaderRenderer;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Implementing PhoenixLoadableDataPanel lets the constructor pass this dialog to
 * PhoenixLoadablePanelController; loadPanelData, the two panel getters and the empty cancel and
 * clear hooks are the members of that interface.
 */
public class ManualPortForwardingDialog
	extends BaseDialog
	implements PhoenixLoadableDataPanel {

	/**
	 * Constructor for the dialog
	 */
	public ManualPortForwardingDialog() {
		// The dialog is owned by the application frame the framework supplies.
		super(EvnoVel_2.getFwImplObj().getApplicationFrame());
		initComponents();

		int columnCount = jTable1.getColumnCount();
		// A single HeaderRenderer instance is shared by every column header.
		HeaderRenderer headerRenderer = new HeaderRenderer();
		for ( int i = 0; i < columnCount; i++ ) {
			jTable1.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
		}
		// A non-opaque viewport does not paint its own background behind the table.
		jScrollPane1.getViewport().setOpaque(false);

		// These collections are created before the loader starts, because loadPanelData reaches
		// getServices, which writes into them.
		serviceList = new ArrayList<PortTestEntry>();
		ipMap = new HashMap<String, String>();
		map = new HashMap<String, PortTestEntry>();

		// This must run after initComponents, since it reads the header key strings from the table
		// model built there.
		makeInternational();
		new PhoenixLoadablePanelController(this).loadPanel();
		centreDialogPosition();
	}

	private void initComponents() {
		mainPanel = new JPanel();
		contentPanel = new JPanel();
		jLabel1 = new JLabel();
		jScrollPane1 = new JScrollPane();
		jTable1 = new JTable();
		closeButton = new JButton();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		java.util.ResourceBundle resourceBundle = ResourceBundle.getBundle(
			"TextResources.Internationalization.Phoenix");
		setTitle(resourceBundle.getString(
			"Manual_Port_Forward_Title"));
		setModal(true);
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());

		mainPanel.setOpaque(false);
		mainPanel.setPreferredSize(new java.awt.Dimension(500, 300));
		mainPanel.setLayout(new GridBagLayout());

		contentPanel.setBorder(BorderFactory.createTitledBorder(resourceBundle.getString(
			"Manual_Port_Forward_Border")));
		contentPanel.setOpaque(false);
		contentPanel.setLayout(new GridBagLayout());

		jLabel1.setText(resourceBundle.getString(
			"Manual_Port_Forward_Text"));

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(jLabel1, gridBagConstraints);

		jScrollPane1.setOpaque(false);

		// The column identifiers are resource keys, not display text, and makeInternational later
		// swaps them for localized headers; the model starts empty and gains rows only in
		// loadTable.
		jTable1.setModel(new DefaultTableModel(
			new Object[][]{

			},
			new String[]{
				"PACKET_TYPE_HEADING",
				"PORT_HEADING",
				"TS_IP_HEADING",
				"PROTOCOL_HEADING"
			}
		) {
			// Every column is non-editable, so the table is read-only; isCellEditable indexes this
			// array by column, so it must keep one entry per column (four).
			boolean[] canEdit = new boolean[]{
				false, false, false, false
			};

			@Override
			public boolean isCellEditable(
				int rowIndex,
				int columnIndex) {
				return canEdit[columnIndex];
			}
		});

		jScrollPane1.setViewportView(jTable1);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(jScrollPane1, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		mainPanel.add(contentPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		getContentPane().add(mainPanel, gridBagConstraints);

		closeButton.setText(resourceBundle.getString(
			"Button_Close"));
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		// The close button sits in grid row 1 of the content pane, below mainPanel, and NORTHEAST
		// keeps it right-aligned.
		getContentPane().add(closeButton, gridBagConstraints);

		pack();
	}

	private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
		dispose();
	}

	/**
	 * Makes one retrieveData call for the names, one more for each name, and two more for the IP
	 * addresses and the proxy; all of them run on whatever thread the loader calls loadPanelData
	 * from.
	 */
	private void getServices() {
		Integer resId = EvnoVel_2.getFwImplObj().getSystemID();
		GuiDataBunch query = new GuiDataBunch();
		// A null value and null context ask for every service-name entry of this system.
		query.addGuiDataEntry(new GuiDataEntry(resId, "portTestEntryServiceName", null, null));
		GuiDataBunch names = EvnoVel_2.getFwImplObj().retrieveData(query);
		for ( GuiDataEntry gde : names.getEntries() ) {
			GuiDataBunch param = new GuiDataBunch();
			// Port and transport are requested with the context of the name entry, so the values
			// returned belong to that same service.
			GuiDataEntry portGDE = new GuiDataEntry(resId,
				"portTestEntryServicePort",
				null,
				gde.getContextCollection());
			GuiDataEntry transportGDE = new GuiDataEntry(resId,
				"portTestEntryServiceTransport",
				null,
				gde.getContextCollection());
			param.addGuiDataEntry(portGDE);
			param.addGuiDataEntry(transportGDE);
			GuiDataBunch values = EvnoVel_2.getFwImplObj().retrieveData(param);
			String name = gde.getAttributeValue();
			String port = values.findMatchingGuiDataEntry(portGDE).getAttributeValue();
			String transport = values.findMatchingGuiDataEntry(transportGDE).getAttributeValue();
			// Names of length zero are skipped. For a duplicate name, map keeps only the last
			// entry while serviceList keeps every one.
			if ( name.length() > 0 ) {
				PortTestEntry pte = new PortTestEntry(name, port, transport);
				serviceList.add(pte);
				map.put(name, pte);
			}
		}
		query = new GuiDataBunch();
		query.addGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigBoxIpAddress", null, null));
		GuiDataBunch values = EvnoVel_2.getFwImplObj().retrieveData(query);
		for ( GuiDataEntry gde : values.getEntries() ) {
			ArrayList<NameVal> context = new ArrayList<NameVal>(gde.getContextCollection());
			// The box id is found with indexOf on a NameVal built from the key alone, so the
			// result depends on how NameVal defines equality; if nothing matches, indexOf gives -1
			// and get throws.
			String box = context.get(context.indexOf(new NameVal("SystemIpConfigBoxId"))).getValue();
			// Maps box id to IP address; a later entry with the same box id overwrites an earlier
			// one.
			ipMap.put(box, gde.getAttributeValue());

		}
		query = new GuiDataBunch();
		query.addGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigProxy", null, null));
		// The single proxy entry is found by matching the same resId and attribute name used in
		// the query; loadTable later reads the box number from this value.
		proxyBox = EvnoVel_2.getFwImplObj().retrieveData(query).findMatchingGuiDataEntry(new GuiDataEntry(
			resId,
			"SystemIpConfigProxy",
			null,
			null)).getAttributeValue();
	}

	private void makeInternational() {
		TableColumnModel cmTemp = jTable1.getColumnModel();

		for ( int i = 0; i < cmTemp.getColumnCount(); i++ ) {
			String key = (String) cmTemp.getColumn(i).getHeaderValue();
			// Each header value is treated as a key and replaced with its looked-up text.
			cmTemp.getColumn(i).setHeaderValue(properties.getValueFromKey(key));
		}
	}

	@Override
	public void loadPanelData() {
		// Order matters: loadTable only queues work that reads the fields getServices has just
		// filled.
		getServices();
		loadTable();
	}

	@Override
	public void cancelLoading() {
	}

	@Override
	public void clearTable() {
	}

	@Override
	public Container getMainPanel() {
		return mainPanel;
	}

	@Override
	public JPanel getDataPanel() {
		return contentPanel;
	}

	private void loadTable() {
		// Rows are added inside invokeLater so the table model changes on the Swing event thread,
		// even when loading runs elsewhere.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				for ( PortTestEntry pte : serviceList ) {

					// A name such as "X[2]" splits into "X" and "2]"; a name without "[" yields a
					// one-element array.
					String[] ipBoxArray = pte.getName().split("\\[");
					String name = properties.getValueFromKey(ipBoxArray[0]);
					// If the key has no localized text, the raw name part is shown instead.
					if ( name == null ) {
						name = ipBoxArray[0];
					}
					else {
						name = properties.getValueFromKey(ipBoxArray[0]);
					}
					String ip;
					// With no bracketed box, the proxy box is used; ProxyPanel stores values of
					// the form UNIT_n, so "UNIT_2".split("_")[1] gives "2", which is then looked
					// up in ipMap.
					if ( ipBoxArray.length == 1 ) {
						//no box in the name: use the ip of the proxy box
						String box = proxyBox.split("_")[1];
						ip = ipMap.get(box);
					}
					else {
						// For "X[2]", "2]".split("]")[0] gives "2"; a box id missing from ipMap
						// leaves the IP cell null.
						ip = ipMap.get(ipBoxArray[1].split("\\]")[0]);
					}
					((DefaultTableModel) jTable1.getModel()).addRow(new Object[]{
						name,
						pte.getPort(),
						ip,
						pte.getTransport()
					});
				}
			}
		});
	}

	// Variables declaration - do not modify
	private JButton closeButton;
	private JLabel jLabel1;
	private JScrollPane jScrollPane1;
	private JTable jTable1;
	private JPanel contentPanel;
	private JPanel mainPanel;
	// End of variables declaration
	private ArrayList<PortTestEntry> serviceList;
	/**
	 * Filled by getServices and keyed by the raw service name.
	 */
	private HashMap<String, PortTestEntry> map;
	/**
	 * Box id to IP address, filled from SystemIpConfigBoxIpAddress entries.
	 */
	private HashMap<String, String> ipMap;
	/**
	 * Raw SystemIpConfigProxy value, expected in the form UNIT_n.
	 */
	private String proxyBox;

	/**
	 * Holds one service's raw name key, port and transport as strings. Because it is an inner
	 * class, it uses the enclosing dialog's properties for lookups.
	 */
	public class PortTestEntry {

		public PortTestEntry(
			String name,
			String port,
			String transport) {
			this.name = name;
			this.port = port;
			this.transport = transport;
		}

		public String getName() {
			return name;
		}

		public String getPort() {
			return port;
		}

		public String getTransport() {
			return transport;
		}

		/**
		 * For a name whose text is "X", port "21" and transport "tcp", this gives "X [21:tcp]"; a
		 * missing lookup appears as "null" through string concatenation.
		 */
		@Override
		public String toString() {
			return (properties.getValueFromKey(name) + " [" + port + ":" + transport + "]");
		}

		/**
		 * Gives only the localized name, without port or transport.
		 */
		public String toString2() {
			return (properties.getValueFromKey(name));
		}

		// Variables declaration - do not modify
		private String name;
		private String port;
		private String transport;
	}
}
