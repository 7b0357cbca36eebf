/*
 * Dialog for viewing and editing one resource's syslog server location and output level. The
 * constructor builds the form, swaps the level combo's resource keys for translated text, then
 * asks the framework for the current server and level of resId and shows them. On OK, setData maps
 * the chosen text back to its key and sends both values to the framework before the dialog is
 * disposed. Cancel or the close box only dispose. The combo therefore shows translated text while
 * the values exchanged with the framework are keys, so getData depends on makeInternational having
 * run first.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.JHyperlink;

import EvnoVel.Implem.EvnoVel_2;

import Utils.PropertiesUtils;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ActionSyslogOutputPopUp extends BaseDialog
{
	/**
	 * Resource whose syslog settings are read and written; passed unchanged into every
	 * GuiDataEntry built in getData and setData.
	 */
	Integer resId;
	/**
	 * Lookup over the same bundle path that initComponents loads through ResourceBundle; maps
	 * level keys to display text and back.
	 */
	PropertiesUtils properties;
	private JPanel bottomPanel;
	private JButton cancelBut;
	private JLabel info;
	private JHyperlink jHyperlink1;
	private JPanel jPanel1;
	private JComboBox levelSelect;
	private JButton okBut;
	private JLabel outputLabel;
	private JPanel selectionPanel;
	private JTextField serverField;
	private JLabel serverLabel;


	/** new instance for the given resource */
	public ActionSyslogOutputPopUp(Integer resId)
	{
		// The owner is the framework's application frame.
		super(EvnoVel_2.getFwImplObj().getApplicationFrame());
		this.resId=resId;
		properties=new PropertiesUtils("TextResources/Internationalization/Phoenix");
		initComponents();
		// Translation must come after initComponents, which fills the combo with keys, and before
		// getData, which selects by translated text; in any other order getData would find no
		// matching item to select.
		makeInternational();
		getData();
		centreDialogPosition();
		// The help key's value is stored on the titled outer panel under the client property
		// HELP_FILE.
		jPanel1.putClientProperty("HELP_FILE",properties.getValueFromKey("Help_Tools_SysLogOut"));
	}

	private void makeInternational()
	{
	     // Only the level combo is translated here; further combos added to this array would go
	     // through the same loop.
	     JComboBox comboBoxes[] ={ levelSelect};

	     // Take a copy of the combo boxes in the dialog
              // Loop through the combo boxes in the dialog
              for (JComboBox cBox : comboBoxes)
              {
                       // Get the number of elements in the current combo box
                       int n = cBox.getItemCount();

                       // Loop through the elements in the current combo box
                       for (int i = 0; i < n; i++)
                       {
                             // Get the text as a fixed key
                             String key = (String) cBox.getItemAt(0);

                             // Lookup the internationalised value
                             String value = properties.getValueFromKey(key);

                             // Each pass reads item 0, removes it and appends its text at the end,
                             // so after n passes every item has been handled once and the original
                             // order is restored. With the four level keys, pass one puts
                             // SYSLOG_OFF's translation at index 3, and after pass four that item
                             // is first again. A key with no translation is appended unchanged, so
                             // it keeps its place in the rotation.
                             if (value != null)
                             {
                                   // Remove the current element from the combo box
                                   cBox.removeItemAt(0);

                                   // Add the new element to the combo box
                                   cBox.addItem(value);
                             }
                             else
                             {
                                   // Remove the current element from the combo box
                                   cBox.removeItemAt(0);

                                   // Add the old element to the combo box
                                   cBox.addItem(key);
                             }
                 }
            }


           // Re-draw the selectionPanel
           selectionPanel.revalidate();

	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()//GEN-BEGIN:initComponents
	{
		jPanel1 = new javax.swing.JPanel();
		info = new javax.swing.JLabel();
		jHyperlink1 = new ObteTo.UITypes.JHyperlink();
		selectionPanel = new javax.swing.JPanel();
		levelSelect = new javax.swing.JComboBox<>();
		outputLabel = new javax.swing.JLabel();
		serverLabel = new javax.swing.JLabel();
		serverField = new javax.swing.JTextField();
		bottomPanel = new javax.swing.JPanel();
		okBut = new javax.swing.JButton();
		cancelBut = new javax.swing.JButton();

		// Closing the window disposes it without calling setData, just like Cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Fixed labels come straight from the ResourceBundle, which throws
		// MissingResourceException for an absent key, while combo items go through PropertiesUtils
		// in makeInternational.
		java.util.ResourceBundle bundle =java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
			setTitle(bundle.getString("ActionSyslogOutput"));
		setResizable(false);
		// The outer titled panel holds the info text in row 0, the link in row 1 and
		// selectionPanel in row 2.
		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("SYSLOG_OUTPUT")));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(new java.awt.GridBagLayout());

		info.setText(bundle.getString("SYSLOG_TEXT"));
		java.awt.GridBagConstraints gridBagConstraints1;
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 10);
		jPanel1.add(info, gridBagConstraints1);

		jHyperlink1.setText(bundle.getString("URL_SysLog"));
		// One bundle entry is used both as the visible text and as the link target.
		jHyperlink1.setUrl(bundle.getString("URL_SysLog"));
		java.awt.GridBagConstraints gridBagConstraints2;
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(0, 10, 10, 10);
		jPanel1.add(jHyperlink1, gridBagConstraints2);

		selectionPanel.setOpaque(false);
		// In selectionPanel the server label and field sit in row 0 and the level label and combo
		// in row 1, with the labels in column 0 anchored east against the inputs in column 1.
		selectionPanel.setLayout(new java.awt.GridBagLayout());

		// Items start as resource keys, not display text; makeInternational replaces them, and
		// setData maps the selection back through getKeyFromValue.
		levelSelect.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "SYSLOG_OFF", "SYSLOG_CRITICAL", "SYSLOG_ERROR", "SYSLOG_INFO" }));
		java.awt.GridBagConstraints gridBagConstraints3;
		gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints3.weightx = 3.0;
		gridBagConstraints3.weighty = 3.0;
		gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
		selectionPanel.add(levelSelect, gridBagConstraints3);

		outputLabel.setText(bundle.getString("SYSLOG_OUTPUT_LEVEL"));
		java.awt.GridBagConstraints gridBagConstraints4;
		gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
		selectionPanel.add(outputLabel, gridBagConstraints4);

		serverLabel.setText(bundle.getString("SYSLOG_SERVER_LOCATION"));
		java.awt.GridBagConstraints gridBagConstraints5;
		gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints5.weighty = 1.0;
		gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
		selectionPanel.add(serverLabel, gridBagConstraints5);

		serverField.setColumns(20);
		java.awt.GridBagConstraints gridBagConstraints6;
		gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.weighty = 1.0;
		gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
		selectionPanel.add(serverField, gridBagConstraints6);

		java.awt.GridBagConstraints gridBagConstraints8;
		gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 2;
		gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints8.weightx = 1.0;
		gridBagConstraints8.weighty = 1.0;
		gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
		jPanel1.add(selectionPanel, gridBagConstraints8);

		java.awt.GridBagConstraints gridBagConstraints9;
		gridBagConstraints9 = new java.awt.GridBagConstraints();
		gridBagConstraints9.insets = new java.awt.Insets(10, 10, 10, 10);
		// No gridx or gridy is set, so GridBag places jPanel1 relatively as the first cell, and
		// bottomPanel goes below it at gridy 3.
		getContentPane().add(jPanel1, gridBagConstraints9);

		bottomPanel.setName("");
		bottomPanel.setOpaque(false);
		bottomPanel.setLayout(new java.awt.GridBagLayout());

		okBut.setText(bundle.getString("Button_OK"));
		okBut.setOpaque(false);
		okBut.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				okButActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints10;
		gridBagConstraints10 = new java.awt.GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHEAST;
		gridBagConstraints10.weightx = 1.0;
		gridBagConstraints10.weighty = 1.0;
		gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
		// OK gets weightx 1 and Cancel none, so spare width goes to OK's cell and both buttons,
		// anchored northeast, stay together at the right.
		bottomPanel.add(okBut, gridBagConstraints10);

		cancelBut.setText(bundle.getString("Button_Cancel"));
		cancelBut.setOpaque(false);
		cancelBut.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				cancelButActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints11;
		gridBagConstraints11 = new java.awt.GridBagConstraints();
		gridBagConstraints11.gridx = 1;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHEAST;
		gridBagConstraints11.insets = new java.awt.Insets(5, 5, 5, 5);
		bottomPanel.add(cancelBut, gridBagConstraints11);

		java.awt.GridBagConstraints gridBagConstraints12;
		gridBagConstraints12 = new java.awt.GridBagConstraints();
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 3;
		gridBagConstraints12.anchor = java.awt.GridBagConstraints.NORTHEAST;
		gridBagConstraints12.weightx = 1.0;
		gridBagConstraints12.insets = new java.awt.Insets(15, 5, 5, 5);
		getContentPane().add(bottomPanel, gridBagConstraints12);

		// Sizes the dialog from its components' preferred sizes; the constructor centres it only
		// after this call.
		pack();
	}//GEN-END:initComponents


	private void cancelButActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cancelButActionPerformed
	{
		dispose();
	}//GEN-LAST:event_cancelButActionPerformed

	private void okButActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_okButActionPerformed
	{
		//retrieve the values and set them and then dispose
		setData();
		// setData runs before dispose, while the fields still hold what the user entered.
		dispose();

	}//GEN-LAST:event_okButActionPerformed

	private void getData()
	{
		//request the server and level values and show them in the dialog
		ArrayList<NameVal> rejectList=new ArrayList<NameVal>();

		// Both attributes are requested in a single retrieveData call, each entry carrying a null
		// value, and the two entries share one rejectList.
		GuiDataBunch accessReq=new GuiDataBunch();

		accessReq.addGuiDataEntry(new GuiDataEntry(resId,"SystemSyslogMainSyslogServer",null,rejectList));
		accessReq.addGuiDataEntry(new GuiDataEntry(resId,"SystemSyslogOutputLevel",null,rejectList));

		GuiDataBunch result=EvnoVel_2.getFwImplObj().retrieveData(accessReq);
		// A fresh entry with the same resource and attribute name is built to find the matching
		// answer in the returned bunch.
		String server=result.findMatchingGuiDataEntry(new GuiDataEntry(resId,"SystemSyslogMainSyslogServer",null,rejectList)).getAttributeValue();
		String level=result.findMatchingGuiDataEntry(new GuiDataEntry(resId,"SystemSyslogOutputLevel",null,rejectList)).getAttributeValue();

		//set to the state returned
		if(server!=null)
		{
			// A null server leaves the field as built, empty.
			serverField.setText(server);
		}
		if(level!=null)
		{
			// The stored level is a key such as SYSLOG_ERROR and is translated before selecting,
			// because the combo holds translated text. On this non-editable combo, a value that
			// matches no item leaves the selection unchanged.
			levelSelect.setSelectedItem(properties.getValueFromKey(level));
		}
	}

	private void setData()
	{
		//send the entered server and the key of the selected level
		ArrayList<NameVal> rejectList=new ArrayList<NameVal>();

		GuiDataBunch rawData=new GuiDataBunch();
		String serverLocation=serverField.getText();
		// Reverse lookup from the shown text to its key; an item with no translation was kept as
		// the raw key in makeInternational.
		String level=properties.getKeyFromValue((String)levelSelect.getSelectedItem());

		// The server text is sent exactly as typed, even when empty.
		rawData.addGuiDataEntry(new GuiDataEntry(resId, "SystemSyslogMainSyslogServer", serverLocation, rejectList));
		rawData.addGuiDataEntry(new GuiDataEntry(resId, "SystemSyslogOutputLevel", level, rejectList));


		// Both entries go to the framework in one setData call.
		EvnoVel_2.getFwImplObj().setData(rawData);
	}
}
