/*
 * Builds a labelled two-column form of five combo boxes: hunt group, rings, attempts, interval and
 * mode. Each combo is first filled with raw keys in a fixed order and then relabelled with
 * translated text. The key arrays keep the raw keys, so combo index i maps back to the key at
 * array index i, and hunt group index i maps to the i-th hunt group record. placeInitialValues
 * reads each stored attribute through the service interface and selects the matching index.
 * applyUserChanges turns the selected indices back into keys and writes them in one setData call.
 * The mode entries also get configured mode names fetched from the service.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import Utils.PropertiesUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class VMNotificationOptionsPanel extends BasePanelForDialog
{
	public VMNotificationOptionsPanel(Integer resId, GenericElementServices_IF serviceIF
			,Collection <NameVal> context
			,Collection <Object []> huntGroupResources , String staticPathPrefix)
	{			
		this.resId = resId;
		this.serviceIF = serviceIF;
		this.context = context;
		this.huntGroupResources = huntGroupResources;
		this.staticPathPrefix = staticPathPrefix;
		// Key arrays, each index-aligned with its combo: 10 ring keys, 11 attempt keys with the
		// never option at index 0, 9 interval keys and 4 mode keys.
		keyRing=new String []{"rings_1","rings_2","rings_3","rings_4","rings_5"
				,"rings_6","rings_7","rings_8","rings_9","rings_10"};
		keyAttempts=new String []{"ConfigNotifOptions_attempts_never"
				,"ConfigNotifOptions_attempts_1","ConfigNotifOptions_attempts_2"
				,"ConfigNotifOptions_attempts_3","ConfigNotifOptions_attempts_4"
				,"ConfigNotifOptions_attempts_5","ConfigNotifOptions_attempts_6"
				,"ConfigNotifOptions_attempts_7","ConfigNotifOptions_attempts_8"
				,"ConfigNotifOptions_attempts_9","ConfigNotifOptions_attempts_10"};
		keyInterval=new String []{"MIN_1","MIN_5","MIN_10","MIN_15","MIN_20","MIN_30"
									,"MIN_40","MIN_50","MIN_60"};
		keyModes=new String []{"ALLMODES","MODENAME3","MODENAME1","MODENAME2"};
		// Order matters here. The combos must exist before putKeysInModel fills them, and they
		// must hold raw keys before makeInternational replaces each key with its translation.
		initComponents();
		putKeysInModel();
		makeInternational();				           
	}
	
	
	private void initComponents() 
	{		
        contentPanel = new javax.swing.JPanel();
        hgLabel = new javax.swing.JLabel();
        hgCombo = new javax.swing.JComboBox();
        ringsLabel = new javax.swing.JLabel();
        ringsCombo = new javax.swing.JComboBox();
        attemptsLabel = new javax.swing.JLabel();
        attemptsCombo = new javax.swing.JComboBox();
        minutesLabel = new javax.swing.JLabel();
        minutesCombo = new javax.swing.JComboBox();
        performModeLabel = new javax.swing.JLabel();
        performModeCombo = new javax.swing.JComboBox();

		this.setOpaque(false);
		this.setLayout(new java.awt.GridBagLayout());
		contentPanel.setOpaque(false);
		contentPanel.setLayout(new java.awt.GridBagLayout());

		hgLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		ResourceBundle textsBundle = 
							ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		hgLabel.setText(textsBundle.getString("DialedNotificaiton_ConfigNotifOptions_HuntGroupLabel")); 

		java.awt.GridBagConstraints hgLabelGridBagConstraints = 
											new java.awt.GridBagConstraints();
		hgLabelGridBagConstraints.gridx = 0;
		hgLabelGridBagConstraints.gridy = 0;
		hgLabelGridBagConstraints.anchor =  GridBagConstraints.EAST;
		// A weight on row 0 is enough, because GridBagLayout gives each column the largest weight
		// among its components, so both columns share spare width on every row.
		hgLabelGridBagConstraints.weightx = 1.0;
		contentPanel.add(hgLabel, hgLabelGridBagConstraints);

		java.awt.GridBagConstraints hgComboGridBagConstraints = 
											new java.awt.GridBagConstraints();
		hgComboGridBagConstraints.gridx = 1;
		hgComboGridBagConstraints.gridy = 0;
		hgComboGridBagConstraints.anchor =  GridBagConstraints.WEST;
		hgComboGridBagConstraints.weightx = 1.0;
		hgComboGridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(hgCombo, hgComboGridBagConstraints);

		ringsLabel.setHorizontalAlignment(SwingConstants.RIGHT);		
		ringsLabel.setText(textsBundle.getString("DialedNotificaiton_ConfigNotifOptions_RingsLabel"));

		java.awt.GridBagConstraints ringsLabelGridBagConstraints = 
											new java.awt.GridBagConstraints();
		ringsLabelGridBagConstraints.gridx = 0;
		ringsLabelGridBagConstraints.gridy = 1;
		ringsLabelGridBagConstraints.anchor = GridBagConstraints.EAST;
		contentPanel.add(ringsLabel, ringsLabelGridBagConstraints);

		java.awt.GridBagConstraints ringsComboGridBagConstraints = 
											new java.awt.GridBagConstraints();
		ringsComboGridBagConstraints.gridx = 1;
		ringsComboGridBagConstraints.gridy = 1;
		ringsComboGridBagConstraints.anchor = GridBagConstraints.WEST;
		ringsComboGridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(ringsCombo, ringsComboGridBagConstraints);

		attemptsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		attemptsLabel.setText(textsBundle.getString("DialedNotificaiton_ConfigNotifOptions_AttemptsLabel"));

		java.awt.GridBagConstraints attemptsLabelConstraints = 
											new java.awt.GridBagConstraints();
		attemptsLabelConstraints.gridx = 0;
		attemptsLabelConstraints.gridy = 2;
		attemptsLabelConstraints.anchor = GridBagConstraints.EAST;
		contentPanel.add(attemptsLabel, attemptsLabelConstraints);

		java.awt.GridBagConstraints attemptsComboConstraints = 
											new java.awt.GridBagConstraints();
		attemptsComboConstraints.gridx = 1;
		attemptsComboConstraints.gridy = 2;
		attemptsComboConstraints.anchor = GridBagConstraints.WEST;
		attemptsComboConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(attemptsCombo, attemptsComboConstraints);

		minutesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		minutesLabel.setText(textsBundle.getString("DialedNotificaiton_ConfigNotifOptions_IntervalLabel"));
		
		java.awt.GridBagConstraints minutesLabelGridBagConstraints = 
			                                    new java.awt.GridBagConstraints();
		minutesLabelGridBagConstraints.gridx = 0;
		minutesLabelGridBagConstraints.gridy = 3;
		minutesLabelGridBagConstraints.anchor = GridBagConstraints.EAST;
		contentPanel.add(minutesLabel, minutesLabelGridBagConstraints);

		java.awt.GridBagConstraints minutesComboGridBagConstraints = 
	                                               new java.awt.GridBagConstraints();
		minutesComboGridBagConstraints.gridx = 1;
		minutesComboGridBagConstraints.gridy = 3;
		minutesComboGridBagConstraints.anchor = GridBagConstraints.WEST;		
		minutesComboGridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(minutesCombo, minutesComboGridBagConstraints);

		performModeLabel.setText(textsBundle.getString("DialedNotificaiton_ConfigNotifOptions_ModesLabel"));
		java.awt.GridBagConstraints modeLabelGridBagConstraints = 
												new java.awt.GridBagConstraints();
		modeLabelGridBagConstraints.gridx = 0;
		modeLabelGridBagConstraints.gridy = 4;
		modeLabelGridBagConstraints.anchor = GridBagConstraints.EAST;
		contentPanel.add(performModeLabel, modeLabelGridBagConstraints);

		java.awt.GridBagConstraints modeComboGridBagConstraints = 
												new java.awt.GridBagConstraints();
		modeComboGridBagConstraints.gridx = 1;
		modeComboGridBagConstraints.gridy = 4;
		modeComboGridBagConstraints.anchor = GridBagConstraints.WEST;
		modeComboGridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(performModeCombo, modeComboGridBagConstraints);		

		java.awt.GridBagConstraints panelConstraints = new java.awt.GridBagConstraints();
		panelConstraints.gridx = 0;
		panelConstraints.gridy = 0;		
		panelConstraints.fill = GridBagConstraints.BOTH;
		panelConstraints.anchor = GridBagConstraints.NORTHWEST;
		panelConstraints.weightx = 1.0;
		panelConstraints.weighty = 1.0;	
		panelConstraints.insets = new Insets(10, 10, 10, 50);
		this.add(contentPanel,panelConstraints);
	}
	
	private void putKeysInModel()
	{
		// Element 1 of each hunt group record is the value listed here and later matched and
		// stored. A combo position equals the record's position in iteration order.
		for(Object [] hgRecord : huntGroupResources)
		{
			hgCombo.addItem(hgRecord[1]);
		}
		
		//rings,attempts,interval and modes 
		List<Object []> finalModel = new ArrayList<Object[]>();
		finalModel.add(new Object [] {ringsCombo,keyRing});
		finalModel.add(new Object [] {attemptsCombo,keyAttempts});
		finalModel.add(new Object [] {minutesCombo,keyInterval});
		finalModel.add(new Object [] {performModeCombo,keyModes});		
		
		for(Object [] entryOfComboBox : finalModel)
		{			
			JComboBox tempCB = (JComboBox)entryOfComboBox[0];
			String [] comboModelData = (String[])entryOfComboBox[1];
			// A fresh model discards any earlier items, so combo index i corresponds exactly to
			// comboModelData[i].
			tempCB.setModel(new DefaultComboBoxModel());
			for(String entry : comboModelData)
			{
				tempCB.addItem(entry);
			}
		}
	}	
	
	
	private void makeInternational()
	{					
		// The mode combo is left out of this loop because makeModesInternational labels it
		// separately, with configured mode names added.
		List<JComboBox> comboList= new ArrayList<JComboBox>();
		comboList.add(hgCombo);
		comboList.add(ringsCombo);
		comboList.add(attemptsCombo);
		comboList.add(minutesCombo);
		for(JComboBox item : comboList)
		{
			int itemCount = item.getItemCount();
			// Each pass takes the item at index 0, removes it and appends its translation, so
			// after itemCount passes the original order is restored. Example: with [rings_1,
			// rings_2], pass 1 gives [rings_2, text1] and pass 2 gives [text1, text2].
			for(int i = 0 ; i < itemCount ; i++ )
			{
				String key = (String)item.getItemAt(0);
				String value = "";
				if(item == hgCombo )
				{
					// For a hunt group, the display name from HuntGroupHelper is preferred; an
					// empty result falls back to the resource bundle lookup.
					value = HuntGroupHelper.getUIDisplayName(this.resId
										, this.serviceIF, key);
					if(value.isEmpty())
					{
						value = properties.getValueFromKey(key);
					}
				}
				else
				{							
					value = properties.getValueFromKey(key);
				}
				if(value != null)
				{
					item.removeItemAt(0);
					item.addItem(value);
				}
			}
		}
		makeModesInternational();
		contentPanel.revalidate();
	}
	

	/**
	 * Reads five stored attributes, one service call each, under staticPathPrefix with the panel's
	 * context, and selects the combo index whose key matches. When nothing matches, that combo
	 * keeps its current selection. It selects by index, so it relies on the constructor having
	 * filled the combos in key-array order.
	 */
	public void placeInitialValues()
	{
		GuiDataEntry guiEntry = new GuiDataEntry (resId,staticPathPrefix + "NotifOptHuntGroup"
									, null , context);
		GuiDataBunch callGuiDataBunch = new GuiDataBunch();
		callGuiDataBunch.addGuiDataEntry (guiEntry);
		String fetchedData = this.serviceIF.retrieveData (callGuiDataBunch).getEntryAt (0).getAttributeValue ();
		// Copying to a list gives index access in the same iteration order that was used to fill
		// hgCombo.
		List<Object []> finalData=new ArrayList<Object []>(huntGroupResources);
		// The search runs from the last record down, so if two records share the fetched value,
		// the later one is selected.
		for(int i = huntGroupResources.size() - 1 ; i >=0 ; i--)
		{
			if(fetchedData.equals(finalData.get(i)[1]))
			{
				this.hgCombo.setSelectedIndex(i);
				break;
			}				
		}

		guiEntry = new GuiDataEntry (resId,staticPathPrefix + "NotifOptNumRings"
		, null , context);
		callGuiDataBunch = new GuiDataBunch();
		callGuiDataBunch.addGuiDataEntry (guiEntry);
		fetchedData = this.serviceIF.retrieveData (callGuiDataBunch).getEntryAt (0).getAttributeValue ();

		// Ring, attempt and interval values must equal a key exactly, and the first equal key
		// wins.
		for(int i = 0 ; i < keyRing.length ; i++ )
		{
			String ringString = keyRing[i];
			if(ringString.equals(fetchedData))
			{
				this.ringsCombo.setSelectedIndex(i);
				break;
			}				
		}
		
		guiEntry = new GuiDataEntry (resId,staticPathPrefix + "NotifOptNumTries"
		, null , context);
		callGuiDataBunch = new GuiDataBunch();
		callGuiDataBunch.addGuiDataEntry (guiEntry);
		fetchedData = this.serviceIF.retrieveData (callGuiDataBunch).getEntryAt (0).getAttributeValue ();
	
		for(int i = 0 ; i < keyAttempts.length ; i++ )
		{
			String ringString = keyAttempts[i];
			if(ringString.equals(fetchedData))
			{
				this.attemptsCombo.setSelectedIndex(i);
				break;
			}				
		}

		guiEntry = new GuiDataEntry (resId,staticPathPrefix + "NotifOptInterval"
		, null , context);
		callGuiDataBunch = new GuiDataBunch();
		callGuiDataBunch.addGuiDataEntry (guiEntry);
		fetchedData = this.serviceIF.retrieveData (callGuiDataBunch).getEntryAt (0).getAttributeValue ();
	
		for(int i = 0 ; i < keyInterval.length ; i++ )
		{
			String ringString = keyInterval[i];
			if(ringString.equals(fetchedData))
			{
				this.minutesCombo.setSelectedIndex(i);
				break;
			}				
		}
		
		guiEntry = new GuiDataEntry (resId,staticPathPrefix + "NotifOptMsgNotifMode"
		, null , context);
		callGuiDataBunch = new GuiDataBunch();
		callGuiDataBunch.addGuiDataEntry (guiEntry);
		fetchedData = this.serviceIF.retrieveData (callGuiDataBunch).getEntryAt (0).getAttributeValue ();
	
		for(int i = 0 ; i < keyModes.length ; i++ )
		{
			String ringString = keyModes[i];
			// Unlike the other fields, mode uses a prefix test: a key is chosen if it starts with
			// the stored value, checked in array order. For a stored value ALL, index 0 (ALLMODES)
			// is selected, while a stored MODENAME2 matches only index 3.
			if(ringString.startsWith(fetchedData)) 
			{
				this.performModeCombo.setSelectedIndex(i);
				break;
			}				
		}
		
		
	}
	
	
	/**
	 * Collects every attribute into one bunch and writes it with a single setData call. Each value
	 * is the raw key or record element at the selected index, not the translated label shown. The
	 * hunt group entry is skipped when nothing is selected, but the other four combos must each
	 * have a selection, since their index goes straight into the key arrays.
	 */
	public void applyUserChanges()
	{
		GuiDataBunch dataBunch = new GuiDataBunch();
		int index = hgCombo.getSelectedIndex();
		List <Object []> finalData = new ArrayList<Object []>(huntGroupResources);		
		if(index >= 0)
		{
			// Element 1 of the selected record is written, the same element that
			// placeInitialValues compares against.
			String chosenOption =(String) finalData.get(index)[1];
			dataBunch.addGuiDataEntry(new GuiDataEntry(resId,staticPathPrefix + "NotifOptHuntGroup"
									, chosenOption , context));
		}
		index = this.ringsCombo.getSelectedIndex();
		dataBunch.addGuiDataEntry(new GuiDataEntry(resId,staticPathPrefix + "NotifOptNumRings"
								, keyRing[index] , context));
		
		index = this.attemptsCombo.getSelectedIndex();
		dataBunch.addGuiDataEntry(new GuiDataEntry(resId,staticPathPrefix + "NotifOptNumTries"
								, keyAttempts[index] , context));
		
		index = this.minutesCombo.getSelectedIndex();
		dataBunch.addGuiDataEntry(new GuiDataEntry(resId,staticPathPrefix + "NotifOptInterval"
								, keyInterval[index] , context));
	
		index = this.performModeCombo.getSelectedIndex();
		dataBunch.addGuiDataEntry(new GuiDataEntry(resId,staticPathPrefix + "NotifOptMsgNotifMode"
								, keyModes[index] , context));
		
		serviceIF.setData(dataBunch);
	}


	// Translates the mode keys and appends the configured mode name where it differs
	private void makeModesInternational()
	{
		// A separate PropertiesUtils on the same bundle path translates the mode keys.
		PropertiesUtils props = new PropertiesUtils("TextResources/Internationalization/Phoenix");
		
		for(int i = 0 ; i < performModeCombo.getItemCount() ; i++)
		{
			String modeName = (String) performModeCombo.getItemAt(i);				
				// An entry containing a parenthesis has already been labelled, so it is skipped;
				// none of the raw mode keys contain one.
				if(modeName.contains("(") || modeName.contains(")"))
				{
					continue;					
				}
				else{
						String realModeNames = "";
						// Each key is matched by array position to a mode number: index 1 asks for
						// mode 3, index 2 for mode 1 and index 3 for mode 2, while ALLMODES gets
						// no configured name.
						if(modeName.equals(keyModes[1]))
						{
							realModeNames = getModeName("3");							
						}
						else if (modeName.equals(keyModes[2]))
						{
							realModeNames = getModeName("1");
						}
						else if (modeName.equals(keyModes[3]))
						{
							realModeNames = getModeName("2");
						}
						
						
						String internationalMode = props.getValueFromKey(modeName);
						if(!realModeNames.isEmpty())
						{	
							// The configured name is appended only when it differs from the
							// translation. For example, translation "Label" with configured name
							// "Other" gives "Label (Other)", while equal text stays as it is.
							if(!internationalMode.equals(realModeNames))
							{								
								internationalMode = internationalMode + " (" + realModeNames + ")";
							}
						}
														
						// Removing and inserting at the same index replaces the entry in place,
						// keeping performModeCombo index i aligned with keyModes[i].
						performModeCombo.removeItemAt(i);
						performModeCombo.insertItemAt(internationalMode, i);
				}									
		}		
	}


	/**
	 * Looks up a configured mode name through the service using the path modeInfoName and a
	 * context holding only modeInfoId. Unlike the other reads, it uses neither staticPathPrefix
	 * nor the panel's context. The result comes from the response entry that matches the request,
	 * not from a position.
	 */
	private String getModeName(String modeNumber) 
	{
		String modeName = "";
		GuiDataBunch dataBunch = new GuiDataBunch();
		GuiDataEntry guiEntry = null; 
		List<NameVal>listContext = new ArrayList<NameVal>();
		listContext.add(new NameVal("modeInfoId",modeNumber));
		guiEntry = new GuiDataEntry(resId, "modeInfoName"
				, null, listContext);
		dataBunch.addGuiDataEntry(guiEntry);
		return serviceIF.retrieveData(dataBunch).findMatchingGuiDataEntry(guiEntry).getAttributeValue();
	}
	
	private JLabel performModeLabel;
	private JComboBox ringsCombo;
	private JComboBox attemptsCombo;
	private JLabel ringsLabel;
	private JLabel minutesLabel;
	private JComboBox hgCombo;
	private JLabel attemptsLabel;
	private JComboBox performModeCombo;
	private JLabel hgLabel;
	private JPanel contentPanel;
	private JComboBox minutesCombo;
	
	private Integer resId;
	private GenericElementServices_IF serviceIF;
	private Collection <NameVal> context;	
	/**
	 * Prepended to each notification attribute name; for example, prefix P gives the path
	 * PNotifOptNumRings.
	 */
	private String staticPathPrefix;
	/**
	 * Raw keys in combo order; combo index i corresponds to array index i for both reading and
	 * writing.
	 */
	private final String [] keyRing;
	private final String [] keyAttempts;	
	private final String [] keyInterval;		
	private final String [] keyModes;
	/**
	 * Records whose element 1 is the hunt group value; a record's position matches its hgCombo
	 * index.
	 */
	private Collection <Object []> huntGroupResources;

}
