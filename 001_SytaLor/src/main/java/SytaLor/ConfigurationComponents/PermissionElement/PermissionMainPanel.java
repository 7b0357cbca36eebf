/*
 * Swing configuration panel for access codes. A check box sits in the titled border of the main
 * panel and enables a name/code table, two input fields, a Clear button and a Browse button. Each
 * of these widgets is registered under a data key with the inherited registration mechanism, and
 * the Clear button writes empty name and code values through the service interface. Before the
 * panel may close, isShutdownAllowed reads the current code and name back and checks them against
 * length, the country's emergency numbers and uniqueness. It also refuses to close when activation
 * is on but no code exists.
 */
package SytaLor.ConfigurationComponents.PermissionElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

import Utils.Comparators.NumStringColumnComparator;
import Utils.CountryUtils;
import Utils.GUIUtils.ComponentTitledBorder;

import com.welvotor.comm.api.TSCountryInformation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Listens to its own activation check box as an ItemListener, so it must be detached through
 * shutdown when the panel is discarded.
 */
public class PermissionMainPanel extends BaseUIPanel implements ItemListener{

	/**
	 * Resource id passed into every GuiDataEntry this panel builds, and used to look up the
	 * country code.
	 */
	private Integer resId;

	/**
	 * Context attached to the clear writes and to the first lookup in isShutdownAllowed; the
	 * duplicate scans there pass null instead.
	 */
	private Collection<NameVal> context;

	/**
	 * Service used to write cleared values, to scan every stored code and name, and to open the
	 * browse dialog.
	 */
	private GenericElementServices_IF serviceIF;
	
	/**
	 * Country-specific information resolved once in the constructor; isShutdownAllowed reads its
	 * comma-separated emergency numbers.
	 */
	private TSCountryInformation info;

	  private JTextField accessCodeField;
	  private JLabel accessCodeGlobalLabel;
	  private JLabel accessCodeLabel;
	  private JCheckBox activateCheckBox;
	  private JButton browseButton;
	  private JButton clearCodeButton;
	  private JTextField codeNameField;
	  private JLabel codeNameLabel;
	  private JPanel contentPanel;
	  private JPanel contentPanel1;
	  private JPanel contentPanel2;
	  private JPanel detailPanel;
	  private JPanel detailPanelConstrained;
	  private JPanel listPanel;
	  private JScrollPane nameCodePane;
	  private JTable nameCodeTable;

	  /** Creates new form PermissionMainPanel */
	  public PermissionMainPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context){
		  // Fields are assigned before initComponents and fillRegistrationTable, which read them
		  // indirectly through later events and registrations.
		  this.resId = resId;
		  this.serviceIF = serviceIF;
		  this.context = context;

		  initComponents();
		  // The viewport is painted separately from the scroll pane, so it must also be made
		  // non-opaque for the transparent panel look to show through.
		  nameCodePane.getViewport().setOpaque(false);
		  
		  // Limits the code field to numbers from 0 to 99999999 and adds an AND-combined 8-digit
		  // limit, so input must satisfy both filters.
		  LimitedValueNumberTextComponentFilter max8DigitsFilter = new LimitedValueNumberTextComponentFilter(accessCodeField, 0, 99999999); 
		  max8DigitsFilter.addANDMap(new LimitedDigitTextComponentFilter(8));
		  
		  // Limits the name field with a digit-limit filter of 24.
		  new LimitedDigitTextComponentFilter(codeNameField, 24);
		  
		  int countryCode;
		  try{
			  // Any failure in the lookup or the integer parse, including a non-numeric code,
			  // falls to the catch below.
			  countryCode = Integer.parseInt(CountryUtils.getCountryCode(resId));
		  }
		  catch(Exception exc){
			  countryCode = 1; // Country code 1 by default.
		  }
		  // Resolved after the country-code fallback so info always gets a code, even when the
		  // lookup failed.
		  info = EvnoVel_2.getCountrySpecificInfo(countryCode);
		  
		  // Must run after initComponents, because each registration wraps a widget that already
		  // has to exist.
		  fillRegistrationTable();
		  
		  // The following adds the global check box that turns on the access code capability (also causing the
		  // rest of this content to be enabled) and embeds this control into the title
		  // of the content panel.
		    activateCheckBox.addItemListener(this);
		    // Wraps the titled border that initComponents already set, so this line has to come
		    // after initComponents.
		    contentPanel.setBorder(new ComponentTitledBorder(activateCheckBox, contentPanel, contentPanel.getBorder()));
		    
		    // Help keys are read from the inherited properties and attached per sub-panel, one for
		    // enabling and one for configuring.
		    contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Perm_EnableAC"));

		    contentPanel2.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Perm_ConfigureAC"));

	  }

	  /** This method is called from within the constructor to
	   * initialize the form.
	   */
		private void initComponents(){//GEN-BEGIN:initComponents
	    	// The four input widgets below (the table, both fields and both buttons) start
	    	// disabled; itemStateChanged turns them on only while the check box is selected.
	    	activateCheckBox = new JCheckBox();
	        contentPanel = new JPanel();
	        contentPanel1 = new JPanel();
	        accessCodeGlobalLabel = new JLabel();
	        contentPanel2 = new JPanel();
	        listPanel = new JPanel();
	        nameCodePane = new JScrollPane();
	        nameCodeTable = new JTable();
	        detailPanel = new JPanel();
	        detailPanelConstrained = new JPanel();
	        codeNameLabel = new JLabel();
	        codeNameField = new JTextField();
	        accessCodeLabel = new JLabel();
	        accessCodeField = new JTextField();
	        clearCodeButton = new JButton();
	        browseButton = new JButton();

	        activateCheckBox.setForeground(new Color(0, 70, 213));
	        // Bundle for every label text in this method except the Browse button, which loads its
	        // text from a separately named bundle below.
	        ResourceBundle b = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
	        activateCheckBox.setText(b.getString("Permissions_Global_Activate_label"));
	        activateCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	        activateCheckBox.setMargin(new Insets(0, 0, 0, 0));
	        activateCheckBox.setOpaque(false);
	        setOpaque(false);
	        setLayout(new GridBagLayout());

	        contentPanel.setBorder(BorderFactory.createTitledBorder(""));
	        contentPanel.setOpaque(false);
	        contentPanel.setLayout(new GridBagLayout());

	        contentPanel1.setOpaque(false);
	        contentPanel1.setLayout(new GridBagLayout());

	        accessCodeGlobalLabel.setText(b.getString("Permissions_Global_Enable_note"));
	        accessCodeGlobalLabel.setVerticalAlignment(SwingConstants.TOP);
	        accessCodeGlobalLabel.setVerticalTextPosition(SwingConstants.TOP);
	        GridBagConstraints gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.gridx = 0;
	        gridBagConstraints.gridy = 0;
	        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	        gridBagConstraints.weightx = 1.0;
	        gridBagConstraints.weighty = 1.0;
	        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
	        contentPanel1.add(accessCodeGlobalLabel, gridBagConstraints);

	        gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.gridx = 0;
	        gridBagConstraints.gridy = 0;
	        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	        gridBagConstraints.weightx = 1.0;
	        gridBagConstraints.weighty = 1.0;
	        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
	        contentPanel.add(contentPanel1, gridBagConstraints);

	        contentPanel2.setBorder(BorderFactory.createTitledBorder(b.getString("Permissions_AccessCodeNameList_label")));
	        contentPanel2.setOpaque(false);
	        contentPanel2.setLayout(new GridBagLayout());

	        listPanel.setOpaque(false);
	        listPanel.setLayout(new GridBagLayout());

	        nameCodePane.setOpaque(false);
	        // Fixed preferred size of 225 by 150 gives the list a stable area inside its GridBag
	        // cell.
	        nameCodePane.setPreferredSize(new Dimension(225, 150));
	        // Starts with no rows and two columns; the column content comes from the registration
	        // of the table in fillRegistrationTable.
	        nameCodeTable.setModel(new DefaultTableModel(new Object [][] {

	            },
	            new String [] {
	                "Title 1", "Title 2"
	            }
	        ) {
	            // Both entries are false, so no cell can be edited in the table; it only shows and
	            // selects entries.
	            boolean[] canEdit = new boolean [] {
	                false, false
	            };

	            public boolean isCellEditable(int rowIndex, int columnIndex) {
	                return canEdit [columnIndex];
	            }
	        });
	        nameCodeTable.setEnabled(false);
	        nameCodePane.setViewportView(nameCodeTable);

	        gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.gridx = 0;
	        gridBagConstraints.gridy = 0;
	        gridBagConstraints.fill = GridBagConstraints.BOTH;
	        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	        gridBagConstraints.weighty = 1.0;
	        listPanel.add(nameCodePane, gridBagConstraints);

	        gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.gridx = 0;
	        gridBagConstraints.gridy = 1;
	        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
	        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	        gridBagConstraints.weighty = 1.0;
	        gridBagConstraints.insets = new Insets(3, 5, 3, 5);
	        // listPanel takes column 0 of row 1 in contentPanel2, and detailPanel takes column 1
	        // of the same row further down.
	        contentPanel2.add(listPanel, gridBagConstraints);

	        detailPanel.setOpaque(false);
	        detailPanel.setLayout(new GridBagLayout());

	        detailPanelConstrained.setOpaque(false);
	        detailPanelConstrained.setLayout(new GridBagLayout());

	        codeNameLabel.setText(b.getString("Acronym_AccessCode_Name_Colon"));
	        gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.gridx = 0;
	        gridBagConstraints.gridy = 0;
	        gridBagConstraints.anchor = GridBagConstraints.EAST;
	        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
	        detailPanelConstrained.add(codeNameLabel, gridBagConstraints);

	        codeNameField.setColumns(13);
	        codeNameField.setEnabled(false);
	        gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.gridx = 1;
	        gridBagConstraints.gridy = 0;
	        gridBagConstraints.anchor = GridBagConstraints.WEST;
	        gridBagConstraints.weightx = 1.0;
	        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	        detailPanelConstrained.add(codeNameField, gridBagConstraints);

	        accessCodeLabel.setText(b.getString("Permissions_AccessCode_label_Colon"));
	        gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.gridx = 0;
	        gridBagConstraints.gridy = 1;
	        gridBagConstraints.anchor = GridBagConstraints.EAST;
	        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
	        detailPanelConstrained.add(accessCodeLabel, gridBagConstraints);

	        accessCodeField.setColumns(13);
	        accessCodeField.setEnabled(false);
	        gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.gridx = 1;
	        gridBagConstraints.gridy = 1;
	        gridBagConstraints.anchor = GridBagConstraints.WEST;
	        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	        detailPanelConstrained.add(accessCodeField, gridBagConstraints);

	        clearCodeButton.setText(b.getString("Button_ClearCode"));
	        clearCodeButton.setEnabled(false);
	        clearCodeButton.setOpaque(false);
	        clearCodeButton.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent evt) {
	                clearCodeButton_actionPerformed(evt);
	            }
	        });

	        gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.gridx = 1;
	        gridBagConstraints.gridy = 2;
	        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	        gridBagConstraints.weighty = 1.0;
	        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	        detailPanelConstrained.add(clearCodeButton, gridBagConstraints);

            // Loads its text from a bundle whose name uses dots where the other bundle above uses
            // slashes.
            ResourceBundle bundle = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
	        browseButton.setText(bundle.getString("Button_Browse"));
	        browseButton.setEnabled(false);
	        browseButton.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent evt) {
	                browseButtonActionPerformed(evt);
	            }
	        });
	        // Default constraints place the Browse button in the next free cell of
	        // detailPanelConstrained.
	        gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	        detailPanelConstrained.add(browseButton, gridBagConstraints);

	        gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.gridx = 0;
	        gridBagConstraints.gridy = 0;
	        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	        gridBagConstraints.weightx = 1.0;
	        gridBagConstraints.weighty = 1.0;
	        // Non-zero weights with NORTHWEST anchor keep the detail fields packed in the top-left
	        // corner of detailPanel instead of spreading out.
	        detailPanel.add(detailPanelConstrained, gridBagConstraints);

	        gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.gridx = 1;
	        gridBagConstraints.gridy = 1;
	        gridBagConstraints.fill = GridBagConstraints.BOTH;
	        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	        gridBagConstraints.weightx = 1.0;
	        gridBagConstraints.insets = new Insets(3, 5, 3, 5);
	        contentPanel2.add(detailPanel, gridBagConstraints);

	        gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.gridx = 0;
	        gridBagConstraints.gridy = 1;
	        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	        gridBagConstraints.anchor = GridBagConstraints.WEST;
	        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
	        contentPanel.add(contentPanel2, gridBagConstraints);

	        gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.gridx = 0;
	        gridBagConstraints.gridy = 0;
	        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	        gridBagConstraints.weightx = 1.0;
	        gridBagConstraints.weighty = 1.0;
	        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	        add(contentPanel, gridBagConstraints);

		}//GEN-END:initComponents

		/**
		 * Runs on the button press and defers the write, so the handler returns before the service
		 * call is made.
		 */
		private void clearCodeButton_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_clearCodeButton_actionPerformed
			// Both empty entries go out in one bunch, so the name and the code are sent to the
			// service in a single setData call.
			SwingUtilities.invokeLater(new Runnable(){
			// Clears both fields, the Name and the Code.
				public void run(){
					GuiDataBunch theBunch = new GuiDataBunch();
					theBunch.addGuiDataEntry(new GuiDataEntry(resId, "SystemPermissionsAccessCodeName", "", context));
					theBunch.addGuiDataEntry(new GuiDataEntry(resId, "SystemPermissionsAccessCodeCode", "", context));
					serviceIF.setData(theBunch);
				}
			});
		}//GEN-LAST:event_clearCodeButton_actionPerformed

	    private void browseButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browseButtonActionPerformed
	    	// Each press creates and shows a new browse window; nothing here keeps a reference to
	    	// it.
	    	new PermissionCodeNameBrowse(serviceIF, context).setVisible(true);
	    }//GEN-LAST:event_browseButtonActionPerformed

	    /**
	     * This method should be filled with all Registration Entry's which make up the widgets within
	     * this panel. 
	     */
		protected void fillRegistrationTable(){
			// Four registrations follow: the activation check box, the name/code table, and the
			// two text fields.
			addRegistrationEntry( new WidgetControllerInfo(1, 
								        null, 
								        new ControllerDefinition[]{ 
								            new ControllerDefinition("SystemPermissionsActivate", false, false, null),
								        },
								        new WidgetInfo(activateCheckBox)));

			// The table entry binds the Id column, sorted with NumStringColumnComparator on column
			// 0 and titled from properties, and the Name column.
			addRegistrationEntry( new WidgetControllerInfo(5, 
			        null, 
			        new ControllerDefinition[]{ 
			            new ControllerDefinition("SystemPermissionsAccessCodeId", true, true, true, new NumStringColumnComparator(0), properties.getValueFromKey("Acronym_AccessCode_ID")),
			            new ControllerDefinition("SystemPermissionsAccessCodeName", false, false, false, null, properties.getValueFromKey("Acronym_AccessCode_Name")),
			        },
			        new WidgetInfo(nameCodeTable)));

			// Both field registrations pass SystemPermissionsAccessCodeId in their second
			// argument, where the first two pass null, and each binds one value: the name here,
			// the code below.
			addRegistrationEntry( new WidgetControllerInfo(8,
                    new ControllerDefinition[]{
                            new ControllerDefinition("SystemPermissionsAccessCodeId")
                        },
			        new ControllerDefinition[]{ 
			            new ControllerDefinition("SystemPermissionsAccessCodeName", false, false, null),
			        },
			        new WidgetInfo(codeNameField)));

			
			addRegistrationEntry( new WidgetControllerInfo(8,
                    new ControllerDefinition[]{
                            new ControllerDefinition("SystemPermissionsAccessCodeId")
                        },
			        new ControllerDefinition[]{ 
			            new ControllerDefinition("SystemPermissionsAccessCodeCode", false, false, null),
			        },
			        new WidgetInfo(accessCodeField)));

		}

		public void shutdown(){
			// Removes the listener that the constructor added, so the check box no longer refers
			// to this panel.
			activateCheckBox.removeItemListener(this);
		}

		// Placing rules here regarding the shutdown of this panel.
		// ----------
		// If an Access Code is entered, it must have at least 4 digits, must not start with
		// any of the country's emergency numbers, must be unique, and must have a unique name.
		
		public boolean isShutdownAllowed(){
		    // Code and name are read in one request, with the panel's context, to validate the
		    // values currently entered.
		    GuiDataBunch query = new GuiDataBunch();
		    GuiDataEntry codeEntry = new GuiDataEntry(resId, "SystemPermissionsAccessCodeCode", null, context);
		    GuiDataEntry nameEntry = new GuiDataEntry(resId, "SystemPermissionsAccessCodeName", null, context);
			query.addGuiDataEntry(codeEntry);
			query.addGuiDataEntry(nameEntry);
			GuiDataBunch resp = EvnoVel_2.getFwImplObj().retrieveData(query);
			try{
				GuiDataEntry nameResp = resp.findMatchingGuiDataEntry(nameEntry);
				// Both lookups come before any check, so a missing entry throws here and skips
				// every check inside the try.
				String value = resp.findMatchingGuiDataEntry(codeEntry).getAttributeValue();
				String name = nameResp.getAttributeValue();
				// An empty code skips every check in this block, including the name checks; only
				// the activation check at the end still applies.
				if(value.length() > 0){
					// Example: code "123" has length 3 and is rejected, while "1234" passes on to
					// the emergency-number check.
					if(value.length() < 4){
						new GenericErrorDialog("Access_Code_Short_Error").setVisible(true);
						accessCodeField.requestFocus();
						return false;
					}
					
					String esn = info.getCountryEmergenceNum();
					// The emergency numbers are split on commas and tested as prefixes; with a
					// list "112,999", the code "1125" starts with "112" and is rejected.
					String[] tokens = esn.split(",");
					for(String aToken: tokens){
						if(value.startsWith(aToken)){
							new GenericErrorDialog("Access_Code_ESN_Error").setVisible(true);
							accessCodeField.requestFocus();
							return false;
						}
					}
					GuiDataBunch emporor = new GuiDataBunch();
					// Built without the context collection, so the returned entries are every
					// stored code the service returns for this resource, not just the current one.
					emporor.addGuiDataEntry(new GuiDataEntry(resId, "SystemPermissionsAccessCodeCode", null, null));
					GuiDataBunch unexpected = serviceIF.retrieveData(emporor);
					GuiDataEntry[] dataEntries = unexpected.getEntries();
					int count = 0;
					for(GuiDataEntry aData: dataEntries){
						String dupCode = aData.getAttributeValue();
						// The entered code is itself among the stored codes and counts once, so
						// only a second match means a duplicate.
						if(value.equals(dupCode)){
							count++;
						}
						
						// Checked inside the loop so the dialog appears at the first second match.
						// Example: entries "1234", "5678", "1234" with value "1234" reach count 2
						// at the third entry.
						if(count > 1){
							new GenericErrorDialog("Access_Code_Duplicate_Error").setVisible(true);
							accessCodeField.requestFocus();
							return false;
						}
					}
					// A non-empty code requires a name; this check comes after the code checks, so
					// code errors are reported first.
					if(name.length() == 0){
						new GenericErrorDialog("Access_Code_Name_Error").setVisible(true);
						codeNameField.requestFocus();
						return false;
					}

					GuiDataBunch ensign = new GuiDataBunch();
					ensign.addGuiDataEntry(new GuiDataEntry(resId, "SystemPermissionsAccessCodeName", null, null));
					// Same scheme as the code scan: stored names without context, where one match
					// is the entered name itself and a second is a duplicate.
					GuiDataBunch partOfTheRoad = serviceIF.retrieveData(ensign);
					int nameCount = 0;
					GuiDataEntry[] nameDataEntries = partOfTheRoad.getEntries();
					for(GuiDataEntry aData: nameDataEntries){
						String dupCode = aData.getAttributeValue();
						if(name.equals(dupCode)){
							nameCount++;
						}
						
						if(nameCount > 1){
							new GenericErrorDialog("Access_Code_Duplicate_Name_Error").setVisible(true);
							codeNameField.requestFocus();
							return false;
						}
					}

				}
			}
			catch (Exception exc){
				// Ignored; the remaining check still runs.
			}
			
			// In addition, the case is tested where the Activate option is selected, but there is no
			// access code defined. This is not allowed.
			
			if(activateCheckBox.isSelected() && !hasAtLeastOneCode()){
				// Shows the dialog without moving focus, since no single field is at fault.
				new GenericErrorDialog("ErrorDialog_Permissions_NoAccessCode").setVisible(true);
				return false;
			}
			return true;
		}
		
		/**
		 * Returns true at the first stored code with a non-empty value. When the service returns
		 * no entries, or only empty codes, the result stays false.
		 */
		private boolean hasAtLeastOneCode(){
			boolean ret = false;

			Collection<NameVal> annotations = new ArrayList();
			// Annotation naming SystemPermissionsAccessCodeId with a null value, passed as the
			// entry's context instead of the panel's context.
			annotations.add(new NameVal("SystemPermissionsAccessCodeId", null));
			GuiDataBunch bunch = new GuiDataBunch();
			bunch.addGuiDataEntry(new GuiDataEntry(resId, "SystemPermissionsAccessCodeCode", null, annotations));
			GuiDataBunch accessCodes = serviceIF.retrieveData(bunch);

			GuiDataEntry[] entries = accessCodes.getEntries();
			for (GuiDataEntry aData: entries){
				// Empty strings count as no code, so a code cleared through the Clear button does
				// not satisfy this check.
				if (aData.getAttributeValue().length() > 0){
					ret = true;
					break;
				}
			}
			
			return ret;
		}

	/**
	 * Fires on both selection and deselection; the enabled state of every dependent widget simply
	 * follows the check box.
	 */
	public void itemStateChanged(ItemEvent e) {
		// The panel listens only to the check box, but the source test keeps events from any other
		// source from changing the enabled state.
		if(e.getSource() == activateCheckBox){
			boolean state = activateCheckBox.isSelected();
			
			nameCodeTable.setEnabled(state);
			nameCodePane.setEnabled(state);
			// This turns on/off the SystemPermissionsAccessCodeName and Code. Otherwise, the control remains
			// disabled.
			codeNameLabel.setEnabled(state);
			codeNameField.setEnabled(state);
			accessCodeLabel.setEnabled(state);
			accessCodeField.setEnabled(state);
			clearCodeButton.setEnabled(state);
			browseButton.setEnabled(state);
		}
	}

}
