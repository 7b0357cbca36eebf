/*
 * Lets the user pick the region, stored as a country code, for the resource whose id is the
 * "resId" entry of the parent element's global context. getData reads the current code through the
 * element's data services, loads that country's comma-separated allowed-country list, and fills
 * the combo with localized names. It preselects the current country, or hides the panel when the
 * list has fewer than two codes. itemStateChanged writes each newly selected code back under the
 * same "countryInfoCountryCode" attribute. The listener is attached only after getData, so filling
 * the combo never triggers a write.
 */
package SytaLor.ConfigurationComponents.AdministrationElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import com.welvotor.comm.api.TSCountryInformation;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * A way for the user to select the region they are in.
 *
 */
public class AdminRegionSelectionPanel extends BaseUIPanel implements ItemListener {

	// Instance Data Members
	private JLabel regionSelectionLabel;
	/**
	 * Holds CountryItem objects, so the selected item is cast back to CountryItem in
	 * itemStateChanged.
	 */
	private JComboBox regionSelectionCombo;
	private BaseElement_2 baseElement;

	/**
	 * Constructs an AdminRegionSelectionPanel.
	 */
	public AdminRegionSelectionPanel(BaseElement_2 parentElement) {
		// Must be set before getData, which reads the global context and data services through it.
		baseElement = parentElement;
		initComponents();
		putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Admin_Region"));
		getData();
		// Attached after getData so that the addItem and setSelectedItem calls made while filling
		// the combo do not write the value back.
		regionSelectionCombo.addItemListener(this);
	}

	/**
	 * Left empty, so the combo is never registered: getData and itemStateChanged read and write
	 * the value directly.
	 */
	protected void fillRegistrationTable() {
	}

	/**
	 * Retrieves the allowed countries and populates the combo box;
	 * hides the panel if there is no more than one.
	 */
	private void getData() {
		// If no entry matches NameVal("resId"), indexOf returns -1 and get throws
		// IndexOutOfBoundsException.
		ArrayList aCopy = new ArrayList(baseElement.getGlobalContextCollection());
		Integer adminRes = new Integer(((NameVal)aCopy.get(aCopy.indexOf(new NameVal("resId")))).getValue());
		GuiDataBunch qBunch = new GuiDataBunch();
		qBunch.addGuiDataEntry(new GuiDataEntry(adminRes, "countryInfoCountryCode", null, null));
		GuiDataBunch myCodeAndAllowedCountries = baseElement.getGenericElementServicesIf().retrieveData(qBunch);
		// A second entry with the same key is built to find the answer inside the returned bunch.
		GuiDataEntry myCodeAndAllowedCountriesEntry = new GuiDataEntry(adminRes, "countryInfoCountryCode", null, null);
		GuiDataEntry dEntry = myCodeAndAllowedCountries.findMatchingGuiDataEntry(myCodeAndAllowedCountriesEntry);
		String myCode = dEntry.getAttributeValue();
		TSCountryInformation info = null;
		// If myCode cannot be parsed, or the lookup throws, the info for code 1 is used instead.
		try {
			info = EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(myCode));
		} catch (Exception ex) {
			info = EvnoVel_2.getCountrySpecificInfo(1);
		}

		//Get List of allowed countries from above
		String[] codes = info.getAllowedCountries().split(",");
		// For example, "1,44" yields two codes and shows the combo, while a single code yields one
		// element and hides the panel. An empty string also splits into one element.
		if(codes.length > 1) {
			CountryItem cItem = null;
			for (String code : codes) {
				// A code that is not a plain integer throws NumberFormatException here, which is
				// not caught and escapes the constructor.
				TSCountryInformation cInfo = EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(code));
				String localName = properties.getValueFromKey("COUNTRY_" + cInfo.getCountryName());

				// Falls back to the raw country name when no "COUNTRY_" property is found or it is
				// empty.
				if (localName == null || localName.length() == 0) localName = cInfo.getCountryName();

				CountryItem item = new CountryItem(cInfo, localName);
				// The match is a plain string comparison with myCode. If nothing matches, cItem
				// stays null.
				if(code.equals(myCode))
					cItem = item;

				// A country that is not allowed can still become cItem, but it is never added to
				// the combo.
				if(cInfo.getCountryCountryAllowed())
					regionSelectionCombo.addItem(item);
			}

			regionSelectionCombo.setSelectedItem(cItem);
		} else
			setVisible(false);
	}

	public void itemStateChanged(ItemEvent e) {
		// JComboBox fires for both the deselected and the selected item, so only SELECTED is
		// handled, giving one write per change.
		if(e.getStateChange() != ItemEvent.SELECTED)
			return;

		CountryItem item = (CountryItem)regionSelectionCombo.getSelectedItem();

		ArrayList aCopy = new ArrayList(baseElement.getGlobalContextCollection());
		Integer adminRes = new Integer(((NameVal)aCopy.get(aCopy.indexOf(new NameVal("resId")))).getValue());
		GuiDataBunch qBunch = new GuiDataBunch();
		// The code is stored as a string under the same attribute that getData reads.
		qBunch.addGuiDataEntry(new GuiDataEntry(adminRes, "countryInfoCountryCode", "" + item.getInfo().getCountryCode(),null));
		baseElement.getGenericElementServicesIf().setData(qBunch);
	}

	/**
	 * toString returns the label, so the default combo renderer shows the localized name rather
	 * than the country info.
	 */
	public class CountryItem {
		TSCountryInformation info;
		String label;

		public CountryItem(TSCountryInformation info, String label) {
			this.info = info;
			this.label = label;
		}

		public TSCountryInformation getInfo() {
			return info;
		}

		public String getLabel() {
			return label;
		}

		public String toString() {
			return getLabel();
		}
	}

	/**
	 * Init comp.
	 */
	private void initComponents() {
		regionSelectionLabel = new JLabel();
		regionSelectionCombo = new JComboBox();
		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
		setBorder(BorderFactory.createTitledBorder(bundle.getString("REGION_SELECTION")));
		setOpaque(false);
		setLayout(new GridBagLayout());

		regionSelectionLabel.setText(bundle.getString("REGION_SELECTION_LABEL"));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

		// Both cells use the default RELATIVE placement, so the label and the combo sit side by
		// side on one row.
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(8, 5, 5, 5);
		add(regionSelectionLabel, gridBagConstraints1);

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		// Only the combo has weightx, so extra width goes to the combo's cell.
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
		add(regionSelectionCombo, gridBagConstraints2);

	}
}
