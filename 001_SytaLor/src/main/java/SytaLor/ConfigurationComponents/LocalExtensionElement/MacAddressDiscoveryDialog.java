package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BaseDialog;
import ObvoLor.Controllers.HeaderRenderer;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the discovered MAC addresses of phones whose type matches extType. Each MAC shows which
 * other extensions use it, plus an "available" row while it is under the identity limit. Select
 * writes the chosen MAC to this extension; Remove clears the phone type of the discovered entries.
 */
public class MacAddressDiscoveryDialog 
						extends BaseDialog 
						implements PhoenixLoadableDataPanel, ListSelectionListener {
	
	// Element resource id which called this Dialog
	private Integer resId;
	
	// Service interface to the Phoenix configuration data back-end.
	private GenericElementServices_IF serviceIF;

	// UiType of dialog
	private String extType;
	
	/**
	 * This context is passed when reading the phone type and the display name of this extension,
	 * and when writing the chosen MAC.
	 */
	private Collection<NameVal> context;
	
	// The panel controller which handles loading of the data panel
	private PhoenixLoadablePanelController panelController;
	
	// Data of the dialog table
	private Object[][] dialogData;
	
	/** Creates new form MacAddressDiscoveryDialog */
	public MacAddressDiscoveryDialog(final Integer resId,
							  final GenericElementServices_IF serviceIF,
							  final String extType,
							  final Collection<NameVal> context) {
	
		super(EvnoVel_2.getFwImplObj().getApplicationFrame());
		
		this.resId = resId;
		this.serviceIF = serviceIF;
		this.extType = extType;
		this.context = context;
		
		panelController = new PhoenixLoadablePanelController(this);
		// Stays null until the first load fills it.
		dialogData      = null;
		
		// Init all the Swing components:
		initComponents();
		
		//if the resid is file, set the delete button to disable
		if(EvnoVel_2.getFwImplObj().isFile(resId)){
			deleteButton.setEnabled(false);
		}
		
		// Whitelabeling: Set dialog title
		setTitle(
			properties.getValueFromKey("MAC_Assignment_Dialog") +
			properties.getValueFromKey(extType)
		);		
		
		// Replace the table model to use whitelabeled column names:
		macTable.setModel(new DefaultTableModel(
				new Object [][] {}, 
				new String [] { 
					// Do Whitelabeling...
					properties.getValueFromKey("MAC_ADDRESS"), 
					properties.getValueFromKey("EXT_ASSIGNMENT")
				}
			){
			
			// Both columns hold strings and are read-only, so the user can only select rows, never
			// edit them.
			Class[] types   = new Class[] {
				java.lang.String.class, java.lang.String.class
			};
		
			boolean[] canEdit = new boolean[]{
				false, false
			};
		
			public Class getColumnClass(int columnIndex) {
				return types [columnIndex];
			}
		
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit [columnIndex];
			}
		});
		
		
		// Make the table background transparent:
		entrySctollPanel.getViewport().setOpaque(false);
		
		// Perform first data load:
		panelController.loadPanel();
		
		// Align dialog center relative to application frame:
		centreDialogPosition();
		
		// Set the JTable cell renderer tor change color and style of the column header:
		int columnCountOfMainTable = macTable.getColumnCount();
		// A single renderer instance is shared by all column headers.
		final HeaderRenderer headerRenderer = new HeaderRenderer();
		for ( int i = 0; i < columnCountOfMainTable; i++) {
			((macTable.getColumnModel())).getColumn(i).setHeaderRenderer(headerRenderer);
		}
		
		// Register a list selection listener on the table:
		macTable.getSelectionModel().addListSelectionListener(this);
		
		// Give the cancel button the focus so that no selection take place when
		// pressing the ENTER key accidentially while this dialog becomes visible:
		cancelButton.requestFocus();
	}

	/**
	 * Retrieve all data and arrange it for display
	 */
	private void getData() {

		// get the uitype
		GuiDataBunch getUiTypeb = new GuiDataBunch();
		GuiDataEntry use = new GuiDataEntry(
									this.resId,
									"localExtPhoneType",
									null,
									this.context);
		getUiTypeb.addGuiDataEntry(use);
		String uitype = this.serviceIF.retrieveData(getUiTypeb).getEntryAt(0).getAttributeValue();
		
		// The discovery command runs only for this exact type string, followed by a fixed 2000 ms
		// wait. If the command fails, the failure is only printed and loading continues with
		// whatever data the back-end already holds.
		if(uitype.equals("RTX-3080")){
			// execute trigger RTX Discovery to make sure we refresh all data
			GuiDataBunch trrd = new GuiDataBunch();
			GuiDataEntry trrde = new GuiDataEntry(
											this.resId, 
											"discoveredPhonesTriggerRTXDiscoveryCommand",
											null,
											null);
			trrd.addGuiDataEntry(trrde);
			try{
				this.serviceIF.executeSystemCommand(this.resId, trrd);
				// sleep for 2 seconds to give the RTX discovery a chance to complete
				Thread.sleep(2000);
			}catch(Exception e){ //NOPMD
				//if this fails then there's nothing we can do about this
				System.err.println("Command Faild: discoveredPhonesTriggerRTXDiscoveryCommand");
			}
		}
		
		// Get all data...
		GuiDataBunch gdb = new GuiDataBunch();
		GuiDataEntry gde = new GuiDataEntry(
										this.resId,
										"discoveredPhonesEntryPhoneType",
										null,
										null);
		gdb.addGuiDataEntry(gde);
		GuiDataEntry[] rtxPhones = this.serviceIF.retrieveData(gdb).getEntries();
		
		// Create a list containing all assignable MAC addresses 
		final Collection<String> idsList = new ArrayList<String>();
		for( GuiDataEntry e1 : rtxPhones ) {
			
			final String phoneType = e1.getAttributeValue();	
			
			// Entries with a null phone type are skipped. The type is matched against extType
			// ignoring case.
			if (phoneType != null && phoneType.equalsIgnoreCase(this.extType)) {				
				GuiDataBunch macBunch = new GuiDataBunch();
				// The phone entry's own context collection addresses the MAC of that same
				// discovered phone. getEntryAt(0) takes the first returned value.
				GuiDataEntry macEntry = new GuiDataEntry(
													this.resId,
													"discoveredPhonesEntryMacAddress",
													null,
													e1.getContextCollection());
				macBunch.addGuiDataEntry(macEntry);
				idsList.add(this.serviceIF.retrieveData(macBunch).getEntryAt(0).getAttributeValue().toUpperCase());

			}
		}
		
		// Fire the transfer the ids list to ui data.
		this.updateDialogData(idsList);
	}
	
	/**
	 * Builds the table rows from the discovered MAC addresses.
	 * 
	 * @param idsList The discovered MAC addresses of phones of this extension type
	 */
	private void updateDialogData(final Collection<String> idsList){
		// Rows come out in two blocks: first the MACs held by other extensions, then the available
		// ones. The row sorter can reorder them for display only.
		Collection<Object[]> uiData    = new ArrayList<Object[]>();
		GuiDataBunch findLocalExtension = new GuiDataBunch();
		GuiDataEntry findLocalExtensionEntry = new GuiDataEntry(
																this.resId,
																"localExtMacAddress",
																null,
																null);		
		findLocalExtension.addGuiDataEntry(findLocalExtensionEntry);
		GuiDataBunch localExtenstionBunch = this.serviceIF.retrieveData(findLocalExtension);
		GuiDataEntry[] localExtenstions = localExtenstionBunch.getEntries();
		// Variable used to keep track of the identities that are configured
		Collection<String> usedIds = new ArrayList<String>();
		
		// Determine the display name of this local extension
		String currentExtension = LocalExtensionHelper.getUIDisplayName(this.resId, this.serviceIF, this.context);
		
		// Go through the list of local extensions and add those that
		// are attached to one of the phone in the idsList collection.
		for(GuiDataEntry localExtension : localExtenstions){
			String macValue = localExtension.getAttributeValue();
			// Both sides are upper-cased before contains(), because idsList was upper-cased when
			// it was built. This makes the match case-insensitive.
			String mac = macValue == null ? null : macValue.toUpperCase();
			if(mac != null){
				if(idsList.contains(mac)){
					
					// Get displayname of this extension to determine whether it's not
					// the same displayname of this local extension
					String dispName = LocalExtensionHelper.getUIDisplayName(this.resId, this.serviceIF, localExtension.getContextCollection());
					// Rows for this extension itself are skipped and never counted in usedIds, so
					// a MAC held only by this extension still shows as available.
					if( !currentExtension.equals(dispName) ){
						Object[] rtxEntry = {
							mac,
							dispName
						};
					
						uiData.add(rtxEntry);
						// add this mac address to the list of used identities
						usedIds.add(mac);
					}
				}
			}
		}
		
		// go through all the id's provided and pick ones that are not been used
		for(String mac : idsList){
			// A MAC gets an "available" row while fewer other extensions use it than the identity
			// limit for this extension type. With a limit of 2 and one other extension on the MAC,
			// the count is 1 < 2 and the row appears; with two users, 2 < 2 fails and no row
			// appears. A MAC listed twice in idsList gives two available rows.
			if(getConfiguredCount(usedIds, mac) < LocalExtensionHelper.getNumberIdentitiesOfPhone(this.extType)){
				Object[] available = {
					mac,
					properties.getValueFromKey("AVAILABLE")
				};
				
				uiData.add(available);
			}
		}
		
		// Copy the collection to the array:
		this.dialogData = uiData.toArray( new Object[0][0] );		
	}
	
	/**
	 * This helper method counts the number of entries stored in the collection which equal
	 * the String.
	 * 
	 * @param aList The collection to check for duplicated strings
	 * @param aString The string to check the collection for
	 * 
	 * @return number of duplicates
	 */
	private int getConfiguredCount(Collection<String> aList, String aString) {
		// Counts exact, case-sensitive matches; both inputs are upper-cased upstream. For ["AA",
		// "BB", "AA"] and "AA" the result is 2, and an empty list gives 0.
		int toggle = 0;
		
		for(String id: aList) {
			if(id.equals(aString)) {
				toggle++;
			}
		}
		
		return toggle;
	
	}
	
	/**
	 * Fire data into the JTabal
	 */
	private void updateTable(){
		this.clearTable();
		for(Object[] o: this.dialogData){
			((DefaultTableModel)this.macTable.getModel()).addRow(o);
		}
		
		// Preselect first row:
		if (dialogData.length > 0) {
			// Selecting the first row fires valueChanged, which turns Select and Remove back on
			// after a reload. An empty table leaves both buttons disabled.
			macTable.setRowSelectionInterval(0,0);
		}	
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		contentPanel = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		entryPanel = new javax.swing.JPanel();
		dataPanel = new javax.swing.JPanel();
		entrySctollPanel = new javax.swing.JScrollPane();
		macTable = new javax.swing.JTable();
		buttonPanel = new javax.swing.JPanel();
		cancelButton = new javax.swing.JButton();
		selectButton = new javax.swing.JButton();
		deleteButton = new javax.swing.JButton();
		refreshButton = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("MAC_Assignment_Dialog"));
		setResizable(false);
		contentPanel.setOpaque(false);
		contentPanel.setPreferredSize(new java.awt.Dimension(400, 302));
		contentPanel.setLayout(new java.awt.GridBagLayout());

		jLabel1.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("MAC_Assignment_Dialog_Intro"));
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 5);
		contentPanel.add(jLabel1, gridBagConstraints1);

		entryPanel.setOpaque(false);
		entryPanel.setLayout(new java.awt.GridBagLayout());

		dataPanel.setOpaque(false);
		dataPanel.setLayout(new java.awt.GridBagLayout());

		entrySctollPanel.setOpaque(false);
		// Sorting can reorder the view, so the actions convert view rows to model rows. The sorter
		// is created again when the constructor replaces this model.
		macTable.setAutoCreateRowSorter(true);
		// Placeholder model. The constructor swaps it for one with whitelabeled column headers,
		// just as it replaces the title set above.
		macTable.setModel(new javax.swing.table.DefaultTableModel(
				new Object [][] {

				},
				new String [] {
					"MAC ADDRESS", "EXTENSION"
				}
				) {
			Class[] types = new Class [] {
				java.lang.String.class, java.lang.String.class
			};
			boolean[] canEdit = new boolean [] {
				false, false
			};

			public Class getColumnClass(int columnIndex) {
				return types [columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit [columnIndex];
			}
		});
		entrySctollPanel.setViewportView(macTable);

		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.insets = new java.awt.Insets(10, 10, 10, 10);
		dataPanel.add(entrySctollPanel, gridBagConstraints4);

		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;
		entryPanel.add(dataPanel, gridBagConstraints3);

		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.weighty = 1.0;
		gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(entryPanel, gridBagConstraints7);

		buttonPanel.setOpaque(false);
		buttonPanel.setLayout(new java.awt.GridBagLayout());

		cancelButton.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Button_Close"));
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 3;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(cancelButton, gridBagConstraints2);

		selectButton.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Button_Select"));
		selectButton.setEnabled(false);
		selectButton.setOpaque(false);
		selectButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				selectButtonActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints5.insets = new java.awt.Insets(5, 10, 5, 0);
		buttonPanel.add(selectButton, gridBagConstraints5);

		deleteButton.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Button_Remove"));
		deleteButton.setEnabled(false);
		deleteButton.setOpaque(false);
		deleteButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				deleteButtonActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(deleteButton, gridBagConstraints6);

		refreshButton.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Button_Refresh"));
		refreshButton.setOpaque(false);
		refreshButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				refreshButtonActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints8.weightx = 1.0;
		gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(refreshButton, gridBagConstraints8);

		java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 2;
		gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHEAST;
		gridBagConstraints9.weightx = 1.0;
		gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(buttonPanel, gridBagConstraints9);

		java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints10.weightx = 1.0;
		gridBagConstraints10.weighty = 1.0;
		getContentPane().add(contentPanel, gridBagConstraints10);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed
		// The buttons stay disabled until the reload preselects a row again.
		this.selectButton.setEnabled(false);
		this.deleteButton.setEnabled(false);
		
		this.panelController.loadPanel();
	}//GEN-LAST:event_refreshButtonActionPerformed

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
		// Cancels any pending load through the controller before the dialog is disposed.
		this.panelController.cancel();
		this.dispose();
	}//GEN-LAST:event_cancelButtonActionPerformed

	private void selectButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectButtonActionPerformed
		
		// Sanity check:
		if ( this.macTable.getSelectedRow() == -1 ) {
			// With no selection, the handler returns without touching the buttons.
			return;
		}
		
		this.selectButton.setEnabled(false);
		this.deleteButton.setEnabled(false);
		
		// Execute this in background thread, as it 
		// maybe a long running task:
		(new SwingWorker<Object, Object> (){
			
			protected Object doInBackground() throws Exception {

				// The table may be sorted, so map the view row to the model row
				String mac = (String)macTable.getModel().getValueAt(macTable.convertRowIndexToModel(macTable.getSelectedRow()), 0);

				GuiDataBunch b = new GuiDataBunch();
				GuiDataEntry e = new GuiDataEntry(
											MacAddressDiscoveryDialog.this.resId,
											"localExtMacAddress",
											mac,
											context);

				b.addGuiDataEntry(e);
				MacAddressDiscoveryDialog.this.serviceIF.setData(b);

				return null;
			}
			
			protected void done() {
				// done() runs on the event thread even when setData threw. get() is never called,
				// so the dialog closes either way.
				MacAddressDiscoveryDialog.this.dispose();
			}
			
		}).execute();
		
	}//GEN-LAST:event_selectButtonActionPerformed

	/**
	 * Maps the selected view row to its MAC, looks up every discovered entry with that MAC, and
	 * clears their phone types. It runs inside the SwingWorker started by the Remove button.
	 */
	private void doBackgroundDeleteAction() {
		// The table may be sorted, so map the view row to the model row
		String mac = (String)this.macTable.getModel().getValueAt(this.macTable.convertRowIndexToModel(this.macTable.getSelectedRow()), 0);


		//Finds the correct rtx to delete
		GuiDataBunch b = new GuiDataBunch();
		GuiDataEntry e = new GuiDataEntry(
									MacAddressDiscoveryDialog.this.resId,
									"discoveredPhonesEntryMacAddress",
									null,
									null);
		b.addGuiDataEntry(e);
		b = MacAddressDiscoveryDialog.this.serviceIF.retrieveData(b);
		
		//Deletes the rtx
		GuiDataBunch d = new GuiDataBunch();
		for (GuiDataEntry ed : b.getEntries()){
			if (mac.equalsIgnoreCase(ed.getAttributeValue())){
				// Removal sets the phone type of every discovered entry whose MAC matches
				// (ignoring case) to an empty string, all in one setData call. On the next load
				// the type filter in getData no longer matches those entries, so the MAC drops out
				// of the table.
				d.addGuiDataEntry(new GuiDataEntry(this.resId, "discoveredPhonesEntryPhoneType", "", ed.getContextCollection()));
			}
		}
		MacAddressDiscoveryDialog.this.serviceIF.setData(d);
	}

	private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
		// Sanity check:
		if ( this.macTable.getSelectedRow() == -1 ) {
			return;
		}
		
		this.selectButton.setEnabled(false);
		this.deleteButton.setEnabled(false);
		
		// Execute this in background thread, as it 
		// maybe a long running task:
		(new SwingWorker<Object, Object> (){
			
			protected Object doInBackground() throws Exception {

				MacAddressDiscoveryDialog.this.doBackgroundDeleteAction();

				return null;
			}
			
			protected void done() {
				// Reloads once the clearing has finished, so the table no longer lists the removed
				// phone. The buttons stay off until the reload preselects a row.
				MacAddressDiscoveryDialog.this.panelController.loadPanel();
			}
			
		}).execute();
		
	}//GEN-LAST:event_deleteButtonActionPerformed
	
	//  =====================================================
	//  ===== PhoenixLoadablePanel implementation ===========
	
	public void loadPanelData() {
		// getData must run first, because updateTable reads dialogData, which is null until the
		// first load.
		this.getData();
		this.updateTable();
	}
	
	public void clearTable() {
		final ListSelectionModel rowSM = this.macTable.getSelectionModel();
		// The listener is detached while rows are removed, so the selection events from clearing
		// cannot enable the buttons when no row is left.
		rowSM.removeListSelectionListener(this);
		DefaultTableModel dtm = (DefaultTableModel)this.macTable.getModel();
		while(dtm.getRowCount() > 0){
			dtm.removeRow(0);
		}
		rowSM.addListSelectionListener(this);
	}
	
	public JPanel getMainPanel() {
		return this.entryPanel;
	}
	
	public JPanel getDataPanel() {
		return this.dataPanel;
	}
	
	public void cancelLoading() {
		// No caching, nothing to stop..
	}
	
	// ===== PhoenixLoadablePanel implementation ===========
	//  =====================================================
	
	public void valueChanged(ListSelectionEvent e) {
		selectButton.setEnabled(true);
		// This fires on any selection change, including one that clears the selection. That is why
		// both action handlers check for -1 before using the row. Remove stays off for file
		// resources.
		deleteButton.setEnabled(!EvnoVel_2.getFwImplObj().isFile(resId));
	}
	
	
	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JButton cancelButton;
	private javax.swing.JPanel contentPanel;
	private javax.swing.JPanel dataPanel;
	private javax.swing.JButton deleteButton;
	private javax.swing.JPanel entryPanel;
	private javax.swing.JScrollPane entrySctollPanel;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JTable macTable;
	private javax.swing.JButton refreshButton;
	private javax.swing.JButton selectButton;
	// End of variables declaration//GEN-END:variables
	
}
