/*
 * Swing panel for the global ARS settings: it shows the emergency numbers of the configured
 * country, an activation checkbox, an IDT combo box and a button that opens the hunt group access
 * dialog. The constructor builds the widgets, swaps the combo keys for localized labels, looks up
 * the country code through the services interface to fill the emergency label, and registers the
 * combo and checkbox with their controller keys. The checkbox listener enables or disables the
 * combo and the button together, and shutdown removes that listener again.
 */
package SytaLor.ConfigurationComponents.ARSElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.HuntGroupAccessDialog;
import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import com.welvotor.comm.api.TSCountryInformation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ARSGlobalPanel extends BaseUIPanel implements ItemListener{

	/**
	 * Resource ID used for the country code lookup, the hunt group keys and the dialog.
	 */
	private Integer resId;
	private GenericElementServices_IF serviceIF;
	private Collection<NameVal> context;
	/**
	 * Hunt group keys for this resource, loaded in the constructor and reloaded each time the hunt
	 * group button is pressed.
	 */
	private Collection<Object[]> huntGroupResource;

	/** Creates new form ARSGlobalPanel */
	public ARSGlobalPanel(Integer resId,
			GenericElementServices_IF serviceIF,
			Collection<NameVal> context) {
		this.resId = resId;
		this.serviceIF = serviceIF;
		this.context = context;
		this.huntGroupResource = HuntGroupHelper.getHuntGroupKeys(resId);

		// Every later step uses widgets created here, so this call has to come first.
		initComponents();

		makeInternational();

		setEmergencyNumbers();

		// Must follow initComponents because the entries wrap idtComboBox and activateARSCheckBox.
		fillRegistrationTable();

		// Adding help text to components in panel.
		emergencyServicePanel.putClientProperty("HELP_FILE",
				properties.getValueFromKey("Help_ARS_EmgSvcNo"));
		arsSettingPanel.putClientProperty("HELP_FILE",
				properties.getValueFromKey("Help_ARS_ARS"));

		// Disable IDT combo and HG button if ARS is disabled.
		activateARSCheckBox.addItemListener(this);
	}

	/**
	 * Replaces each combo item key with its label from properties, looked up by the key text,
	 * keeping the item order.
	 */
	private void makeInternational() {
		JComboBox[] combos = {
			idtComboBox
		};

		for (JComboBox combo : combos) {
			String key;
			String label;

			int size = combo.getItemCount();
			for (int i = 0; i < size; i++) {
				// Always reads the head item; if it has a label, the item is removed and the label
				// appended at the end, so after size passes the order is restored. Example with
				// SEC_3, SEC_4: pass one gives SEC_4, label3; pass two gives label3, label4. A key
				// without a label stays at the head and is read again on the next pass.
				key = (String) combo.getItemAt(0);
				label = properties.getValueFromKey(key);
				if (label != null) {
					combo.removeItemAt(0);
					combo.addItem(label);
				}
			}
		}
		// Re-lays out the panel after the item texts changed.
		this.revalidate();
	}


	/**
	 * Method used to cleanup ARSGlobalPanel.
	 */
	@Override
	public void shutdown(){
		// Undoes the listener registration made in the constructor before the base cleanup runs.
		activateARSCheckBox.removeItemListener(this);
		super.shutdown();
	}

	/**
	 * Shows the emergency numbers of the configured country in the JLabel.
	 */
	private void setEmergencyNumbers(){
		// Asks the services interface for one attribute, countryInfoCountryCode for this resource,
		// and shows that country's emergency numbers.
		GuiDataBunch dataBunch = new GuiDataBunch();
		GuiDataEntry lookupEntry;

		lookupEntry = new GuiDataEntry(resId, "countryInfoCountryCode", null, null);
		dataBunch.addGuiDataEntry(lookupEntry);

		// The returned bunch replaces the request; the entry is then found again by the same
		// resource ID and attribute name.
		dataBunch = serviceIF.retrieveData(dataBunch);

		GuiDataEntry entry = dataBunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, "countryInfoCountryCode", null, null));

		// Throws a NumberFormatException if the stored country code is not a whole number.
		int countryCode = Integer.parseInt(entry.getAttributeValue());
		TSCountryInformation countrySpecInfo = EvnoVel_2.getCountrySpecificInfo(countryCode);

		emergencyNumbersLabel.setText(countrySpecInfo.getCountryEmergenceNum());
	}

	/**
	 * This item state change method, is used to enable/disable the IDT combo
	 * and Hunt group button.
	 * @param event Item Listening Event
	 */
	@Override
	public void itemStateChanged(ItemEvent event){
		// Events from any other source are ignored; the combo and button always take the
		// checkbox's new selection state.
		Object source = event.getSource();

		if (source == activateARSCheckBox){
			boolean enable = activateARSCheckBox.isSelected();

			idtComboBox.setEnabled(enable);
			arsHuntGroupButton.setEnabled(enable);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		// All widget fields are created here first, then configured and placed into nested
		// GridBagLayout panels.
		activateARSCheckBox = new JCheckBox();
		contentPanel = new JPanel();
		emergencyServicePanel = new JPanel();
		emergencyLabel = new JLabel();
		emergencyNumbersLabel = new JLabel();
		jPanel1 = new JPanel();
		emergencyLabel2 = new JLabel();
		arsSettingPanel = new JPanel();
		idtPanel = new JPanel();
		idtLabel = new JLabel();
		idtComboBox = new JComboBox();
		arsHuntGroupButton = new JButton();
		jPanel2 = new JPanel();
		arsSettingMaxTimeLabel = new JLabel();

		activateARSCheckBox.setForeground(new Color(0, 70, 213));
		// Starts checked; the listener is attached only at the end of the constructor, so this
		// initial state does not go through itemStateChanged.
		activateARSCheckBox.setSelected(true);
		ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		activateARSCheckBox.setText(bundle.getString("ARS_Activate"));
		activateARSCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		activateARSCheckBox.setMargin(new Insets(0, 0, 0, 0));
		activateARSCheckBox.setOpaque(false);

		setOpaque(false);
		setLayout(new GridBagLayout());

		contentPanel.setOpaque(false);
		contentPanel.setLayout(new GridBagLayout());

		emergencyServicePanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("ARS_EmergencyService_title")));
		emergencyServicePanel.setOpaque(false);
		emergencyServicePanel.setPreferredSize(new Dimension(325, 163));
		emergencyServicePanel.setLayout(new GridBagLayout());

		emergencyLabel.setText(bundle.getString("ARS_EmergencyService_label"));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		emergencyServicePanel.add(emergencyLabel, gridBagConstraints1);

		// Style 1 is Font.BOLD; the xxx text is replaced by setEmergencyNumbers during
		// construction.
		emergencyNumbersLabel.setFont(new Font("Tahoma", 1, 11));
		emergencyNumbersLabel.setText("xxx");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		emergencyServicePanel.add(emergencyNumbersLabel, gridBagConstraints1);

		jPanel1.setOpaque(false);
		jPanel1.setPreferredSize(new Dimension(310, 85));
		jPanel1.setLayout(new GridBagLayout());

		ResourceBundle bundle1 = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
		emergencyLabel2.setText(bundle1.getString("ARS_Emergency_Service_Label2"));
		emergencyLabel2.setMaximumSize(new Dimension(90, 50));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
		jPanel1.add(emergencyLabel2, gridBagConstraints2);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		emergencyServicePanel.add(jPanel1, gridBagConstraints1);


		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(emergencyServicePanel, gridBagConstraints1);

		arsSettingPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("ARS_SettingPanel_title")));
		arsSettingPanel.setOpaque(false);
		arsSettingPanel.setPreferredSize(new Dimension(300, 183));
		arsSettingPanel.setLayout(new GridBagLayout());

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		arsSettingPanel.add(activateARSCheckBox, gridBagConstraints1);

		idtPanel.setOpaque(false);
		idtPanel.setLayout(new GridBagLayout());

		idtLabel.setText(bundle.getString("ARS_IDTLabel"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		idtPanel.add(idtLabel, gridBagConstraints1);

		// Sixteen keys, SEC_3 to SEC_18, which makeInternational then replaces with their
		// localized labels.
		idtComboBox.setModel(new DefaultComboBoxModel(new String[] { "SEC_3", "SEC_4", "SEC_5", "SEC_6", "SEC_7", "SEC_8", "SEC_9", "SEC_10", "SEC_11", "SEC_12", "SEC_13", "SEC_14", "SEC_15", "SEC_16", "SEC_17", "SEC_18" }));
		idtComboBox.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
		idtPanel.add(idtComboBox, gridBagConstraints2);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		arsSettingPanel.add(idtPanel, gridBagConstraints1);

		arsHuntGroupButton.setText(bundle.getString("Button_ARS_ARSHuntGroups"));
		arsHuntGroupButton.setOpaque(false);
		// Delegates clicks to arsHuntGroupButtonActionPerformed.
		arsHuntGroupButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				arsHuntGroupButtonActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		arsSettingPanel.add(arsHuntGroupButton, gridBagConstraints1);

		jPanel2.setOpaque(false);
		jPanel2.setPreferredSize(new Dimension(300, 80));
		jPanel2.setLayout(new GridBagLayout());

		arsSettingMaxTimeLabel.setText(bundle.getString("ARS_Setting_MaxTime_label"));
		gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
		jPanel2.add(arsSettingMaxTimeLabel, gridBagConstraints2);

		// No gridx or gridy is set, so the default RELATIVE placement puts this panel after the
		// previously added component in arsSettingPanel.
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		arsSettingPanel.add(jPanel2, gridBagConstraints1);


		// Column 1 of contentPanel, beside the emergency panel in column 0; this panel fills both
		// ways while the emergency panel fills only vertically.
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(arsSettingPanel, gridBagConstraints1);


		// contentPanel sits in the single cell of this panel and stretches horizontally.
		gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		add(contentPanel, gridBagConstraints2);

	}

	/**
	 * Opens the hunt group access dialog for ARS.
	 * @param evt ActionEvent of the access hunt group dialog.
	 */
	private void arsHuntGroupButtonActionPerformed(ActionEvent evt){
		this.huntGroupResource = HuntGroupHelper.getHuntGroupKeys(resId); // a hunt group may have been activated since
		// The dialog gets the freshly loaded keys together with the arsSystem key and the text
		// keys for its title, label and enforcement option.
		HuntGroupAccessDialog dialog = new HuntGroupAccessDialog(resId,
				serviceIF, context, "HuntGroupAccess_ARSDialog_title",
				"arsSystem", "HuntGroupAccess_arsLabel",
				"HuntGroupAccess_SameLineConnect_Enforce", huntGroupResource);
		dialog.setVisible(true);
	}

    // Variables declaration
  private JCheckBox activateARSCheckBox;
  private JPanel contentPanel;
  private JPanel emergencyServicePanel;
  private JLabel emergencyLabel;
  /**
   * Shows the country emergency numbers set by setEmergencyNumbers.
   */
  private JLabel emergencyNumbersLabel;
  private JPanel jPanel1;
  private JLabel emergencyLabel2;
  private JPanel arsSettingPanel;
  private JPanel idtPanel;
  private JLabel idtLabel;
  /**
   * Holds localized labels after makeInternational and is registered under arsSystemIDT.
   */
  private JComboBox idtComboBox;
  /**
   * Opens the hunt group dialog and follows the checkbox's enabled state.
   */
  private JButton arsHuntGroupButton;
  private JPanel jPanel2;
  private JLabel arsSettingMaxTimeLabel;
  // End of variables declaration


    @Override
    protected void fillRegistrationTable() {
        // Registers two entries, binding idtComboBox to the arsSystemIDT controller and
        // activateARSCheckBox to arsSystemEnabled.
        addRegistrationEntry(
            new WidgetControllerInfo(
                2,
                null,
                new ControllerDefinition[] {
                    new ControllerDefinition ("arsSystemIDT")
                },
                new WidgetInfo(idtComboBox)
            )
        );
        // The checkbox definition also carries the localized ARS_LeadingDigits text after two
        // false flags.
        addRegistrationEntry(
            new WidgetControllerInfo (
                1,
                null,
                new ControllerDefinition[] {
                    new ControllerDefinition (
                        "arsSystemEnabled",
                        false,
                        false,
                        properties.getValueFromKey("ARS_LeadingDigits")
                    )
                },
                new WidgetInfo(activateARSCheckBox)
            )
        );
    }
}
