/*
 * Shows network details for each box the system reports, up to four, with panels laid out two per
 * row. The dialog implements the loadable-panel callbacks (load data, cancel loading, clear and
 * expose its panels) and hands itself to a PhoenixLoadablePanelController. Refresh and Close go
 * through that controller. The first load is done directly from the constructor. Before a reload
 * and on dispose, every box panel is told to stop identifying.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class ActionNetworkStatusPopUp
extends BaseDialog
implements PhoenixLoadableDataPanel
{
	/**
	 * The number of box panels per grid row. It drives both the column and row arithmetic in
	 * getData.
	 */
	private static final int MAX_ITEMS_PER_LINE = 2;
	
	private Integer resId;
	private JButton closeButton;
	private JPanel dataPanel;
	private JPanel mainPanel;
	private JButton refreshButton;
	/**
	 * Set by cancelLoading and checked once in getData, after the system properties are fetched.
	 * If it is set, no box panels are added. No code here clears it, so it stays set for the life
	 * of the dialog.
	 */
	private boolean stop;
	private PhoenixLoadablePanelController control;
	
    public ActionNetworkStatusPopUp(Integer resId){
    	super(EvnoVel_2.getFwImplObj().getApplicationFrame());
    	this.resId = resId;
        initComponents();
        mainPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_About_NetworkInformation"));
        control = new PhoenixLoadablePanelController(this);
        // The first load calls getData directly rather than going through the controller.
        getData();
        pack();
        closeButton.requestFocus();
        centreDialogPosition();
    }

    private void getData() {
		TSProperties props = EvnoVel_2.getFwImplObj().getSystemProperties(resId);
		if (stop) return;

		// Counts only the boxes that are present, so panels fill the grid without gaps. For
		// example, with boxes 1 and 3 present, box 1 goes at column 0, row 0, and box 3 at column
		// 1, row 0 (1 % 2, 1 / 2). A third present box would go at column 0, row 1.
		int counter = 0;

		for (int i = 0; i < 4; i++) {
			// Box numbers run from 1 to 4. A missing box returns null and is skipped without using
			// its grid slot.
			TSBox box = props.getBox(i + 1);
			String boxNumber = "" + (i + 1);
			GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(counter % MAX_ITEMS_PER_LINE, counter / MAX_ITEMS_PER_LINE);
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1;
			gbc.weighty = 1;
			if (box != null) {
				// The same two-name key, both names set to the box number, is used for the request
				// and for the lookups below, so the lookups match the requested entries.
				ArrayList key = new ArrayList();
				key.add(new NameVal("platformBoxId", boxNumber));
				key.add(new NameVal("SystemIpConfigBoxId", boxNumber));
				PlatformElementHelper helper = PlatformElementHelper.getInstance(resId);
				GuiDataBunch toGet = new GuiDataBunch();
				toGet.addGuiDataEntry(new GuiDataEntry(resId, "platformBoxUptime", null, key));
				toGet.addGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigBoxIpAddress", null, key));
				GuiDataBunch res = EvnoVel_2.getFwImplObj().retrieveData(toGet);
				String macAddress = box.getMAC();
				String fwVer = "";
				String ipAddr = "";
				String uptime = "";
				// The firmware version comes from the system properties, not from the box, so
				// every panel shows the same value.
				String fwVersion = props.getFirmwareVersion();
				String hwip = "";
				// Joins the first two underscore-separated parts of the hardware type with a
				// space; for example, "AB_CD_EF" becomes "AB CD". The hardware type must contain
				// at least one underscore.
				String hwPressure = box.getHardwareType().split("_")[0] + " " + box.getHardwareType().split("_")[1];
				// The IP address is shown only when the helper reports IP connectivity. Otherwise
				// the localized not-available text is shown.
				if (helper.isHasIPConnectivity()) {
					ipAddr = res.findMatchingGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigBoxIpAddress", null, key)).getAttributeValue();
				} else {
					ipAddr = properties.getValueFromKey("NOT_AVAILABLE");
				}
				// For a file-backed system, uptime, MAC and firmware version all show
				// not-available. The IP rule above still applies.
				if (EvnoVel_2.getFwImplObj().isFile(resId)) {
					uptime = properties.getValueFromKey("NOT_AVAILABLE");
					macAddress = properties.getValueFromKey("NOT_AVAILABLE");
					fwVersion = properties.getValueFromKey("NOT_AVAILABLE");
				} else {
					uptime = res.findMatchingGuiDataEntry(new GuiDataEntry(resId, "platformBoxUptime", null, key)).getAttributeValue();
				}
				WelvotorBoxInfoPanel p = new WelvotorBoxInfoPanel(boxNumber, macAddress, ipAddr, hwPressure, fwVersion, uptime);
				dataPanel.add(p, gbc);
				counter++;
			}
		}
		// Adding panels changes the content size, so the layout is revalidated and the dialog
		// recentred.
		validate();
		centreDialogPosition();
	}

    @Override
    public void dispose() {
        for (int i = 0; i < dataPanel.getComponentCount(); i++) {
            if (dataPanel.getComponent(i) instanceof WelvotorBoxInfoPanel) {
                WelvotorBoxInfoPanel box = (WelvotorBoxInfoPanel) dataPanel.getComponent(i);
                box.stopIdentify();
            }
        }
        super.dispose();
    }

    private void initComponents(){
    	mainPanel = new JPanel();
        dataPanel = new JPanel();
        closeButton = new JButton();
        refreshButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("TextResources.Internationalization.Phoenix").getString("WELVOTOR_NETWORK"));
        setResizable(false);
        // The title above reads from the dot-separated bundle name, while the remaining strings
        // use this slash-separated one.
        ResourceBundle properties = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        mainPanel.setBorder(BorderFactory.createTitledBorder(properties.getString("NetworkInformation_label")));
        mainPanel.setOpaque(false);
        GridBagConstraints gridBagConstraints;
        mainPanel.setLayout(new GridBagLayout());
        
        dataPanel.setOpaque(false);
        dataPanel.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mainPanel.add(dataPanel, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        // REMAINDER makes mainPanel end its row, so the buttons placed at gridy 1 sit below it.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mainPanel, gridBagConstraints);

        closeButton.setText(properties.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(closeButton, gridBagConstraints);

        refreshButton.setText(properties.getString("Button_Refresh"));
        refreshButton.setOpaque(false);
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(refreshButton, gridBagConstraints);

        pack();
    }

    /**
     * Cancels loading through the controller before disposing. The dispose override then stops
     * identify on each box panel.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {
    	control.cancel();
    	dispose();
    }

    /**
     * Stops identify on the current box panels before the controller reloads.
     */
    private void refreshButtonActionPerformed(ActionEvent evt) {
        for (int i = 0; i < dataPanel.getComponentCount(); i++) {
            if (dataPanel.getComponent(i) instanceof WelvotorBoxInfoPanel) {
                WelvotorBoxInfoPanel box = (WelvotorBoxInfoPanel) dataPanel.getComponent(i);
                box.stopIdentify();
            }
        }
        control.loadPanel();
    }

	@Override
	public void loadPanelData() {
		getData();
	}

	@Override
	public void cancelLoading() {
		stop = true;
	}

	@Override
	public void clearTable() {
		dataPanel.removeAll();
	}

	@Override
	public Container getMainPanel() {
		return mainPanel;
	}

	@Override
	public JPanel getDataPanel() {
		return dataPanel;
	}
}
