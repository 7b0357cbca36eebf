/*
 * Edits the fourteen programmable key assignments of one phone model. Each row pairs a function
 * choice with a resource choice that is only used by some functions. Loading goes through
 * loadPanelData, which fetches the valid extensions, PSTN lines and VoIP numbers and the stored
 * assignments, then selects the matching rows. itemStateChanged refills a row's resource box
 * whenever its function changes, so every method that fills rows sets the function first and the
 * resource second. On OK, getBunch turns the rows into entries numbered 1 to 14, checks them and
 * writes them through the service interface; templates save and load the same rows as a file, and
 * the default button applies a stock set. The function boxes show localized text, so reads go
 * through properties.getKeyFromValue and writes through getValueFromKey.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;

import ValmeRa.IPPhoneConfigController.Implem.IPPhoneConfigElement;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance.LATemplateFilter;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance.LineAppearanceLoadableIF;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;

import Utils.PropertiesUtils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

/**
 * Serves as the single ItemListener for all fourteen function boxes. It is also a
 * PhoenixLoadableDataPanel, so a controller can drive its loading, and a LineAppearanceLoadableIF,
 * whose entry point is loadLineAppearanceData.
 */
public class Welvotor480iLineAppearanceDialog extends BaseDialog
implements ItemListener, PhoenixLoadableDataPanel, LineAppearanceLoadableIF {
	/**
	 * Maps each function box to the resource box on the same row. itemStateChanged and getBunch
	 * use it to find the row partner of an event source or loop element. The constructor fills it
	 * for all 14 rows, so a lookup with any other box returns null.
	 */
	HashMap<JComboBox, JComboBox> function2ResourceMap;

	
	/**
	 * resId names the element whose keys are edited and is passed to every utility query and data
	 * entry. serviceIF receives the final write. context is the base name-value list that each
	 * entry extends with its own key id.
	 */
	public Welvotor480iLineAppearanceDialog( Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context ) {
		// Parents the dialog on the application frame when the framework object exists, and on no
		// frame otherwise, so the dialog can also be built without the framework running, as main
		// does.
		super( 
				( EvnoVel_2.getFwImplObj() == null )? null: EvnoVel_2.getFwImplObj().getApplicationFrame()
				);		
		this.resId = resId;
		this.serviceIF = serviceIF;
		this.context = context;
		this.function2ResourceMap = new HashMap<JComboBox, JComboBox>();
		// Translates in both directions between internal keys such as LA_NONE and their displayed
		// text. makeInternational and every later read or write of a function box depend on it.
		properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
		initComponents();
		// Runs before any listener is attached. makeInternational removes and re-adds every entry
		// of each function box, which moves the selection, and those moves must not send events to
		// itemStateChanged.
		makeInternational();

		// Rows 1 to 7 of the first panel; the same pairing for rows 8 to 14 follows below.
		function2ResourceMap.put( this.Key1Function, this.Key1Resource);
		function2ResourceMap.put( this.Key2Function, this.Key2Resource);
		function2ResourceMap.put( this.Key3Function, this.Key3Resource);
		function2ResourceMap.put( this.Key4Function, this.Key4Resource);
		function2ResourceMap.put( this.Key5Function, this.Key5Resource);
		function2ResourceMap.put( this.Key6Function, this.Key6Resource);
		function2ResourceMap.put( this.Key7Function, this.Key7Resource);
		
		// Listeners are attached after the mapping, so every event this object receives can find
		// its resource box through function2ResourceMap.
		Key1Function.addItemListener(this);		
		Key2Function.addItemListener(this);
		Key3Function.addItemListener(this);
		Key4Function.addItemListener(this);
		Key5Function.addItemListener(this);
		Key6Function.addItemListener(this);
		Key7Function.addItemListener(this);

		function2ResourceMap.put( this.Key1Function1, this.Key1Resource1);
		function2ResourceMap.put( this.Key2Function1, this.Key2Resource1);
		function2ResourceMap.put( this.Key3Function1, this.Key3Resource1);
		function2ResourceMap.put( this.Key4Function1, this.Key4Resource1);
		function2ResourceMap.put( this.Key5Function1, this.Key5Resource1);
		function2ResourceMap.put( this.Key6Function1, this.Key6Resource1);
		function2ResourceMap.put( this.Key7Function1, this.Key7Resource1);
		
		Key1Function1.addItemListener(this);		
		Key2Function1.addItemListener(this);
		Key3Function1.addItemListener(this);
		Key4Function1.addItemListener(this);
		Key5Function1.addItemListener(this);
		Key6Function1.addItemListener(this);
		Key7Function1.addItemListener(this);
		
		centreDialogPosition();
		// Attaches the help page name, looked up from the text resources, to the data panel under
		// the HELP_FILE client property.
		dataPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_LExtFax_SetupLineAppr_480i"));
		// Puts the initial focus on Cancel, the only button enabled before loadPanelData runs.
		cancelButton.requestFocus();
	}
	
	
	/**
	 * Identifier of the edited element. It is passed to every WelvotorLineAppearanceUtilities
	 * query, to each GuiDataEntry and to the default-bunch lookup.
	 */
	Integer resId;
	GenericElementServices_IF serviceIF;
	/**
	 * Base name-value context for this element. getBunch copies it once per key and appends
	 * localExtLineAppearanceKeyId, so the stored collection itself is left unchanged.
	 */
	Collection<NameVal> context;
	
	PropertiesUtils properties;
	
	/**
	 * Number of key rows, seven per panel. The functions and values arrays in every method hold
	 * exactly this many boxes, and row indices read from templates or stored data must fall in 0
	 * to 13.
	 */
	private static final int MAX_LINE_APPEARANCES = 14;
	
    /**
     * Shows the dialog on its own, with no element, service or context. The constructor's null
     * check on the framework object lets it build without a parent frame.
     */
    public static void main(String args[]) {
        new Welvotor480iLineAppearanceDialog(null, null, null).setVisible(true);
    }
    
    /**
     * Builds one GuiDataEntry per row, in row order, under the name
     * localExtLineAppearanceKeyValue; the entry for row n carries localExtLineAppearanceKeyId = n
     * in its context. The value is the resource key for functions that take a resource, the
     * function key itself for other functions, and an empty string for the none entries or for a
     * resource function with nothing chosen.
     */
    private GuiDataBunch getBunch() {
    	int index = 0;
    	// Counts how many earlier rows used each resource that allows several instances, so that
    	// repeated uses get distinct suffixes.
    	HashMap<String, Integer> instances = new HashMap<String, Integer>();
    	GuiDataBunch retVal = new GuiDataBunch();
    	for (JComboBox box : new JComboBox[] {this.Key1Function, this.Key2Function, this.Key3Function, this.Key4Function, this.Key5Function, this.Key6Function, this.Key7Function, this.Key1Function1, this.Key2Function1, this.Key3Function1, this.Key4Function1, this.Key5Function1, this.Key6Function1, this.Key7Function1 }) {

    		// Maps the displayed text back to its internal key; for example, the localized text of
    		// LA_NONE becomes LA_NONE again.
    		String function = properties.getKeyFromValue((String)box.getSelectedItem());
    		String resource = null;
    		// A function that takes a resource but has an empty resource box is stored as an empty
    		// value, just like a none entry.
    		if (WelvotorLineAppearanceUtilities.hasResource(function) && this.function2ResourceMap.get(box).getSelectedItem() == null) {
    			resource = "";
    		} else if (WelvotorLineAppearanceUtilities.hasResource(function)) {
    			// Resource boxes hold the WelvotorLineAppearanceResource objects added by
    			// itemStateChanged; getKeyName gives the key that is stored.
    			resource = ((WelvotorLineAppearanceResource)this.function2ResourceMap.get(box).getSelectedItem()).getKeyName();
    			if (function.compareTo("LINE_APPEARANCE_QUEUE_APPEARANCE") == 0) {
    				// rebuild the queue key from the box and position ids
    				String[] resparts = resource.split("_");
    				// Drops the first three characters of the second and third
    				// underscore-separated parts. A key whose parts are X, BOX2 and POS4 gives
    				// queueid 2, lineappearanceid 4 and the value QUEUE_LEXT_BOX2_POS4.
    				String queueid = resparts[1].substring(3, resparts[1].length());
    				String lineappearanceid = resparts[2].substring(3, resparts[2].length());
    				resource = "QUEUE_LEXT_BOX" + queueid + "_POS" + lineappearanceid;
    			}
    			// Instance numbering: the first row using resource R gets R_INSTANCE0 and stores
    			// count 1. The second row finds 1, stores 2 and gets R_INSTANCE1, and so on. The
    			// count is keyed on the name before the suffix is appended.
    			if (WelvotorLineAppearanceUtilities.hasInstances(resource)) {
    				Integer in =  instances.get(resource);
    				if (in != null) {
    	    			instances.put(resource, new Integer(in.intValue() + 1));
    	    			resource += "_INSTANCE" + in.intValue();
    				} else {
    					instances.put(resource, new Integer(1));
    	    			resource += "_INSTANCE" + 0;
    				}
    			}
    		} else  if ((function.compareTo("LA_NONE") != 0) && (function.compareTo("HW_NONE") != 0) && (function.compareTo("AUTH_None") != 0)) {
    			resource = function;
    		} else {
    			resource = "";
    		}
    		// Incremented before use, so numbering starts at 1 and matches the row labels 1: to
    		// 14:.
    		index++;
    		// A fresh copy per row, so each entry's key id stays its own and the shared context
    		// list is not extended.
    		ArrayList<NameVal> c = new ArrayList<NameVal>(this.context);
    		c.add(new NameVal("localExtLineAppearanceKeyId", new String("" + index)));
    		// Every row yields an entry, empty ones included, so the bunch always holds fourteen
    		// values in row order.
    		GuiDataEntry entry = new GuiDataEntry(this.resId, "localExtLineAppearanceKeyValue", resource, c);
    		
    		retVal.addGuiDataEntry(entry);	
    	}
    	return retVal;
    }
    
    /**
     * Delegates the check to WelvotorLineAppearanceUtilities.checkKeys. okButtonActionPerformed
     * treats false as the case reported under Duplicate_Key_Title.
     */
    private boolean checkkeys(GuiDataBunch bunch) {
    	return WelvotorLineAppearanceUtilities.checkKeys(bunch);
    }
    
   

    /**
     * Builds the whole window: a picture on the left, an explanatory text to its right, the two
     * seven-row key panels below them, and the button row at the bottom. Every function box starts
     * with the raw internal keys, which makeInternational replaces afterwards. Every resource box
     * starts empty and disabled.
     */
    private void initComponents() {
        phoneDetailsPanel = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        textPanel = new JPanel();
        jLabel3 = new JLabel();
        mainDataPanel = new JPanel();
        dataPanel = new JPanel();
        key1Panel = new JPanel();
        KeyTitleLabel = new JLabel();
        FunctionTitleLabel = new JLabel();
        ResourceTitleLabel = new JLabel();
        Key1Label = new JLabel();
        Key1Function = new JComboBox<>();
        Key1Resource = new JComboBox<>();
        Key2Label = new JLabel();
        Key2Function = new JComboBox<>();
        Key2Resource = new JComboBox<>();
        Key3Label = new JLabel();
        Key3Function = new JComboBox<>();
        Key3Resource = new JComboBox<>();
        Key4Label = new JLabel();
        Key4Function = new JComboBox<>();
        Key4Resource = new JComboBox<>();
        Key5Label = new JLabel();
        Key5Function = new JComboBox<>();
        Key5Resource = new JComboBox<>();
        Key6Label = new JLabel();
        Key6Function = new JComboBox<>();
        Key6Resource = new JComboBox<>();
        Key7Label = new JLabel();
        Key7Function = new JComboBox<>();
        Key7Resource = new JComboBox<>();
        key2Panel = new JPanel();
        KeyTitleLabel1 = new JLabel();
        FunctionTitleLabel1 = new JLabel();
        ResourceTitleLabel1 = new JLabel();
        Key1Label1 = new JLabel();
        Key1Function1 = new JComboBox<>();
        Key1Resource1 = new JComboBox<>();
        Key2Label1 = new JLabel();
        Key2Function1 = new JComboBox<>();
        Key2Resource1 = new JComboBox<>();
        Key3Label1 = new JLabel();
        Key3Function1 = new JComboBox<>();
        Key3Resource1 = new JComboBox<>();
        Key4Label1 = new JLabel();
        Key4Function1 = new JComboBox<>();
        Key4Resource1 = new JComboBox<>();
        Key5Label1 = new JLabel();
        Key5Function1 = new JComboBox<>();
        Key5Resource1 = new JComboBox<>();
        Key6Label1 = new JLabel();
        Key6Function1 = new JComboBox<>();
        Key6Resource1 = new JComboBox<>();
        Key7Label1 = new JLabel();
        Key7Function1 = new JComboBox<>();
        Key7Resource1 = new JComboBox<>();
        buttonsPanel = new JPanel();
        openTemplateButton = new JButton();
        saveTemplateButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();
        buttonDefault = new JButton();

        // Closing through the window frame disposes the dialog without saving, the same as Cancel.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("WelvoTor 480i");
        setResizable(false);
        phoneDetailsPanel.setOpaque(false);
        phoneDetailsPanel.setLayout(new GridBagLayout());

        jLabel1.setFont(new Font("Tahoma", 1, 11));
        jLabel1.setText("WelvoTor 480i");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        phoneDetailsPanel.add(jLabel1, gridBagConstraints);

        // Loads the phone picture from the classpath and places it below the title in column 0,
        // row 1 of the details panel.
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/480i_blk_270x270.png")));
        GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
        gridBagConstraints_1.gridx = 0;
        gridBagConstraints_1.gridy = 1;
        gridBagConstraints_1.weightx = 1.0;
        gridBagConstraints_1.weighty = 1.0;
        gridBagConstraints_1.insets = new Insets(0, 5, 0, 5);
        phoneDetailsPanel.add(jLabel2, gridBagConstraints_1);

        GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
        gridBagConstraints_2.gridx = 0;
        gridBagConstraints_2.gridy = 0;
        gridBagConstraints_2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_2.insets = new Insets(0, 5, 5, 5);
        // Content pane row 0, column 0. The text panel goes into column 1 of the same row, and the
        // key panels and buttons span the rows below.
        getContentPane().add(phoneDetailsPanel, gridBagConstraints_2);

        textPanel.setOpaque(false);
        textPanel.setPreferredSize(new Dimension(400, 100));
        textPanel.setLayout(new GridBagLayout());
        // Labels here are read straight from the bundle. The function box entries are translated
        // later through PropertiesUtils, which uses the same base name.
        ResourceBundle resources = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");

        jLabel3.setText(resources.getString("LINE_APPEARANCE_480i")); // NOI18N
        GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
        gridBagConstraints_3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_3.weightx = 1.0;
        gridBagConstraints_3.weighty = 1.0;
        gridBagConstraints_3.insets = new Insets(5, 10, 5, 10);
        textPanel.add(jLabel3, gridBagConstraints_3);

        GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
        gridBagConstraints_4.gridx = 1;
        gridBagConstraints_4.gridy = 0;
        gridBagConstraints_4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_4.weightx = 1.0;
        // The 100-pixel top inset pushes the explanatory text down beside the picture, so it does
        // not sit level with the title.
        gridBagConstraints_4.insets = new Insets(100, 5, 5, 5);
        getContentPane().add(textPanel, gridBagConstraints_4);

        mainDataPanel.setMinimumSize(new Dimension(600, 220));
        mainDataPanel.setOpaque(false);
        mainDataPanel.setPreferredSize(new Dimension(800, 260));
        mainDataPanel.setLayout(new GridBagLayout());

        dataPanel.setOpaque(false);
        dataPanel.setLayout(new GridBagLayout());

        // Each key panel is a grid with header row 0 (key, function, resource) and rows 1 to 7 for
        // keys. Column 0 holds the number label, column 1 the function box and column 2 the
        // resource box.
        key1Panel.setMinimumSize(new Dimension(380, 210));
        key1Panel.setOpaque(false);
        key1Panel.setLayout(new GridBagLayout());

        KeyTitleLabel.setText(resources.getString("LINE_APPEARANCE_KEY_INDEX")); // NOI18N
        GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
        gridBagConstraints_5.weighty = 1.0;
        gridBagConstraints_5.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(KeyTitleLabel, gridBagConstraints_5);

        FunctionTitleLabel.setText(resources.getString("LINE_APPEARENCE_FUNCTION")); // NOI18N
        GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
        gridBagConstraints_6.weightx = 1.0;
        gridBagConstraints_6.weighty = 1.0;
        gridBagConstraints_6.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(FunctionTitleLabel, gridBagConstraints_6);

        ResourceTitleLabel.setText(resources.getString("LINE_APPEARANCE_RESOURCE")); // NOI18N
        GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
        gridBagConstraints_7.weightx = 1.0;
        gridBagConstraints_7.weighty = 1.0;
        gridBagConstraints_7.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(ResourceTitleLabel, gridBagConstraints_7);

        Key1Label.setText("1:");
        GridBagConstraints gridBagConstraints_8 = new GridBagConstraints();
        gridBagConstraints_8.gridx = 0;
        gridBagConstraints_8.gridy = 1;
        gridBagConstraints_8.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key1Label, gridBagConstraints_8);

        // Item order is the order shown to the user, and every function box gets the same list.
        // After makeInternational, any key without a translation keeps its raw text.
        Key1Function.setModel(new DefaultComboBoxModel<>(new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL", "LA_KEY_DND", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY", "LA_KEY_PICKUPEXT", "LA_KEY_QUEUESHOWLIST", "LA_KEY_OVERHEADPAGE" }));
        Key1Function.setMinimumSize(new Dimension(150, 20));
        Key1Function.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_9 = new GridBagConstraints();
        gridBagConstraints_9.gridx = 1;
        gridBagConstraints_9.gridy = 1;
        gridBagConstraints_9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_9.weightx = 1.0;
        gridBagConstraints_9.weighty = 1.0;
        gridBagConstraints_9.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key1Function, gridBagConstraints_9);
        // Starts disabled; itemStateChanged enables it only while the row's function takes a
        // resource.
        Key1Resource.setEnabled(false);
        Key1Resource.setMinimumSize(new Dimension(130, 20));
        Key1Resource.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_10 = new GridBagConstraints();
        gridBagConstraints_10.gridx = 2;
        gridBagConstraints_10.gridy = 1;
        gridBagConstraints_10.weightx = 1.0;
        gridBagConstraints_10.weighty = 1.0;
        gridBagConstraints_10.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key1Resource, gridBagConstraints_10);

        Key2Label.setText("2:");
        GridBagConstraints gridBagConstraints_11 = new GridBagConstraints();
        gridBagConstraints_11.gridx = 0;
        gridBagConstraints_11.gridy = 2;
        gridBagConstraints_11.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key2Label, gridBagConstraints_11);

        Key2Function.setModel(new DefaultComboBoxModel<>(new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL", "LA_KEY_DND", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY", "LA_KEY_PICKUPEXT", "LA_KEY_QUEUESHOWLIST", "LA_KEY_OVERHEADPAGE" }));
        Key2Function.setMinimumSize(new Dimension(150, 20));
        Key2Function.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_12 = new GridBagConstraints();
        gridBagConstraints_12.gridx = 1;
        gridBagConstraints_12.gridy = 2;
        gridBagConstraints_12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_12.weightx = 1.0;
        gridBagConstraints_12.weighty = 1.0;
        gridBagConstraints_12.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key2Function, gridBagConstraints_12);

        Key2Resource.setEnabled(false);
        Key2Resource.setMinimumSize(new Dimension(130, 20));
        Key2Resource.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_13 = new GridBagConstraints();
        gridBagConstraints_13.gridx = 2;
        gridBagConstraints_13.gridy = 2;
        gridBagConstraints_13.weightx = 1.0;
        gridBagConstraints_13.weighty = 1.0;
        gridBagConstraints_13.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key2Resource, gridBagConstraints_13);

        Key3Label.setText("3:");
        GridBagConstraints gridBagConstraints_14 = new GridBagConstraints();
        gridBagConstraints_14.gridx = 0;
        gridBagConstraints_14.gridy = 3;
        gridBagConstraints_14.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key3Label, gridBagConstraints_14);

        Key3Function.setModel(new DefaultComboBoxModel<>(new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL", "LA_KEY_DND", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY", "LA_KEY_PICKUPEXT", "LA_KEY_QUEUESHOWLIST", "LA_KEY_OVERHEADPAGE" }));
        Key3Function.setMinimumSize(new Dimension(150, 20));
        Key3Function.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_15 = new GridBagConstraints();
        gridBagConstraints_15.gridx = 1;
        gridBagConstraints_15.gridy = 3;
        gridBagConstraints_15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_15.weightx = 1.0;
        gridBagConstraints_15.weighty = 1.0;
        gridBagConstraints_15.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key3Function, gridBagConstraints_15);

        Key3Resource.setEnabled(false);
        Key3Resource.setMinimumSize(new Dimension(130, 20));
        Key3Resource.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_16 = new GridBagConstraints();
        gridBagConstraints_16.gridx = 2;
        gridBagConstraints_16.gridy = 3;
        gridBagConstraints_16.weightx = 1.0;
        gridBagConstraints_16.weighty = 1.0;
        gridBagConstraints_16.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key3Resource, gridBagConstraints_16);

        Key4Label.setText("4:");
        GridBagConstraints gridBagConstraints_17 = new GridBagConstraints();
        gridBagConstraints_17.gridx = 0;
        gridBagConstraints_17.gridy = 4;
        gridBagConstraints_17.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key4Label, gridBagConstraints_17);

        Key4Function.setModel(new DefaultComboBoxModel<>(new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL", "LA_KEY_DND", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY", "LA_KEY_PICKUPEXT", "LA_KEY_QUEUESHOWLIST", "LA_KEY_OVERHEADPAGE" }));
        Key4Function.setMinimumSize(new Dimension(150, 20));
        Key4Function.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_18 = new GridBagConstraints();
        gridBagConstraints_18.gridx = 1;
        gridBagConstraints_18.gridy = 4;
        gridBagConstraints_18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_18.weightx = 1.0;
        gridBagConstraints_18.weighty = 1.0;
        gridBagConstraints_18.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key4Function, gridBagConstraints_18);

        Key4Resource.setEnabled(false);
        Key4Resource.setMinimumSize(new Dimension(130, 20));
        Key4Resource.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_19 = new GridBagConstraints();
        gridBagConstraints_19.gridx = 2;
        gridBagConstraints_19.gridy = 4;
        gridBagConstraints_19.weightx = 1.0;
        gridBagConstraints_19.weighty = 1.0;
        gridBagConstraints_19.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key4Resource, gridBagConstraints_19);

        Key5Label.setText("5:");
        GridBagConstraints gridBagConstraints_20 = new GridBagConstraints();
        gridBagConstraints_20.gridx = 0;
        gridBagConstraints_20.gridy = 5;
        gridBagConstraints_20.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key5Label, gridBagConstraints_20);

        Key5Function.setModel(new DefaultComboBoxModel<>(new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL", "LA_KEY_DND", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY", "LA_KEY_PICKUPEXT", "LA_KEY_QUEUESHOWLIST", "LA_KEY_OVERHEADPAGE" }));
        Key5Function.setMinimumSize(new Dimension(150, 20));
        Key5Function.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_21 = new GridBagConstraints();
        gridBagConstraints_21.gridx = 1;
        gridBagConstraints_21.gridy = 5;
        gridBagConstraints_21.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_21.weightx = 1.0;
        gridBagConstraints_21.weighty = 1.0;
        gridBagConstraints_21.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key5Function, gridBagConstraints_21);

        Key5Resource.setEnabled(false);
        Key5Resource.setMinimumSize(new Dimension(130, 20));
        Key5Resource.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_22 = new GridBagConstraints();
        gridBagConstraints_22.gridx = 2;
        gridBagConstraints_22.gridy = 5;
        gridBagConstraints_22.weightx = 1.0;
        gridBagConstraints_22.weighty = 1.0;
        gridBagConstraints_22.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key5Resource, gridBagConstraints_22);

        Key6Label.setText("6:");
        GridBagConstraints gridBagConstraints_23 = new GridBagConstraints();
        gridBagConstraints_23.gridx = 0;
        gridBagConstraints_23.gridy = 6;
        gridBagConstraints_23.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key6Label, gridBagConstraints_23);

        Key6Function.setModel(new DefaultComboBoxModel<>(new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL", "LA_KEY_DND", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY", "LA_KEY_PICKUPEXT", "LA_KEY_QUEUESHOWLIST", "LA_KEY_OVERHEADPAGE" }));
        Key6Function.setMinimumSize(new Dimension(150, 20));
        Key6Function.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_24 = new GridBagConstraints();
        gridBagConstraints_24.gridx = 1;
        gridBagConstraints_24.gridy = 6;
        gridBagConstraints_24.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_24.weightx = 1.0;
        gridBagConstraints_24.weighty = 1.0;
        gridBagConstraints_24.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key6Function, gridBagConstraints_24);

        Key6Resource.setEnabled(false);
        Key6Resource.setMinimumSize(new Dimension(130, 20));
        Key6Resource.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_25 = new GridBagConstraints();
        gridBagConstraints_25.gridx = 2;
        gridBagConstraints_25.gridy = 6;
        gridBagConstraints_25.weightx = 1.0;
        gridBagConstraints_25.weighty = 1.0;
        gridBagConstraints_25.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key6Resource, gridBagConstraints_25);

        Key7Label.setText("7:");
        GridBagConstraints gridBagConstraints_26 = new GridBagConstraints();
        gridBagConstraints_26.gridx = 0;
        gridBagConstraints_26.gridy = 7;
        gridBagConstraints_26.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key7Label, gridBagConstraints_26);

        Key7Function.setModel(new DefaultComboBoxModel<>(new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL", "LA_KEY_DND", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY", "LA_KEY_PICKUPEXT", "LA_KEY_QUEUESHOWLIST", "LA_KEY_OVERHEADPAGE" }));
        Key7Function.setMinimumSize(new Dimension(150, 20));
        Key7Function.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_27 = new GridBagConstraints();
        gridBagConstraints_27.gridx = 1;
        gridBagConstraints_27.gridy = 7;
        gridBagConstraints_27.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_27.weightx = 1.0;
        gridBagConstraints_27.weighty = 1.0;
        gridBagConstraints_27.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key7Function, gridBagConstraints_27);

        Key7Resource.setEnabled(false);
        Key7Resource.setMinimumSize(new Dimension(130, 20));
        Key7Resource.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_28 = new GridBagConstraints();
        gridBagConstraints_28.gridx = 2;
        gridBagConstraints_28.gridy = 7;
        gridBagConstraints_28.weightx = 1.0;
        gridBagConstraints_28.weighty = 1.0;
        gridBagConstraints_28.insets = new Insets(5, 5, 5, 5);
        key1Panel.add(Key7Resource, gridBagConstraints_28);

        GridBagConstraints gridBagConstraints_29 = new GridBagConstraints();
        gridBagConstraints_29.gridx = 0;
        gridBagConstraints_29.gridy = 1;
        gridBagConstraints_29.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_29.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_29.weightx = 1.0;
        // The first key panel goes in column 0 of dataPanel and the second in column 1, with a
        // 10-pixel gap, so rows 1 to 7 sit on the left and rows 8 to 14 on the right.
        dataPanel.add(key1Panel, gridBagConstraints_29);

        key2Panel.setMinimumSize(new Dimension(380, 210));
        key2Panel.setOpaque(false);
        key2Panel.setLayout(new GridBagLayout());

        KeyTitleLabel1.setText(resources.getString("LINE_APPEARANCE_KEY_INDEX")); // NOI18N
        GridBagConstraints gridBagConstraints_30 = new GridBagConstraints();
        gridBagConstraints_30.weighty = 1.0;
        gridBagConstraints_30.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(KeyTitleLabel1, gridBagConstraints_30);

        FunctionTitleLabel1.setText(resources.getString("LINE_APPEARENCE_FUNCTION")); // NOI18N
        GridBagConstraints gridBagConstraints_31 = new GridBagConstraints();
        gridBagConstraints_31.weightx = 1.0;
        gridBagConstraints_31.weighty = 1.0;
        gridBagConstraints_31.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(FunctionTitleLabel1, gridBagConstraints_31);

        ResourceTitleLabel1.setText(resources.getString("LINE_APPEARANCE_RESOURCE")); // NOI18N
        GridBagConstraints gridBagConstraints_32 = new GridBagConstraints();
        gridBagConstraints_32.weightx = 1.0;
        gridBagConstraints_32.weighty = 1.0;
        gridBagConstraints_32.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(ResourceTitleLabel1, gridBagConstraints_32);

        // The second panel reuses grid rows 1 to 7 but is labelled 8 to 14; the fields with the
        // suffix 1 belong to these rows.
        Key1Label1.setText("8:");
        GridBagConstraints gridBagConstraints_33 = new GridBagConstraints();
        gridBagConstraints_33.gridx = 0;
        gridBagConstraints_33.gridy = 1;
        gridBagConstraints_33.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key1Label1, gridBagConstraints_33);

        Key1Function1.setModel(new DefaultComboBoxModel<>(new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL", "LA_KEY_DND", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY", "LA_KEY_PICKUPEXT", "LA_KEY_QUEUESHOWLIST", "LA_KEY_OVERHEADPAGE" }));
        Key1Function1.setMinimumSize(new Dimension(150, 20));
        Key1Function1.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_34 = new GridBagConstraints();
        gridBagConstraints_34.gridx = 1;
        gridBagConstraints_34.gridy = 1;
        gridBagConstraints_34.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_34.weightx = 1.0;
        gridBagConstraints_34.weighty = 1.0;
        gridBagConstraints_34.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key1Function1, gridBagConstraints_34);

        Key1Resource1.setEnabled(false);
        Key1Resource1.setMinimumSize(new Dimension(130, 20));
        Key1Resource1.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_35 = new GridBagConstraints();
        gridBagConstraints_35.gridx = 2;
        gridBagConstraints_35.gridy = 1;
        gridBagConstraints_35.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_35.weightx = 1.0;
        gridBagConstraints_35.weighty = 1.0;
        gridBagConstraints_35.insets = new Insets(5, 5, 5, 5);
        // Unlike the first panel, resource boxes here also fill their cell horizontally.
        key2Panel.add(Key1Resource1, gridBagConstraints_35);

        Key2Label1.setText("9:");
        GridBagConstraints gridBagConstraints_36 = new GridBagConstraints();
        gridBagConstraints_36.gridx = 0;
        gridBagConstraints_36.gridy = 2;
        gridBagConstraints_36.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key2Label1, gridBagConstraints_36);

        Key2Function1.setModel(new DefaultComboBoxModel<>(new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL", "LA_KEY_DND", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY", "LA_KEY_PICKUPEXT", "LA_KEY_QUEUESHOWLIST", "LA_KEY_OVERHEADPAGE" }));
        Key2Function1.setMinimumSize(new Dimension(150, 20));
        Key2Function1.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_37 = new GridBagConstraints();
        gridBagConstraints_37.gridx = 1;
        gridBagConstraints_37.gridy = 2;
        gridBagConstraints_37.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_37.weightx = 1.0;
        gridBagConstraints_37.weighty = 1.0;
        gridBagConstraints_37.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key2Function1, gridBagConstraints_37);

        Key2Resource1.setEnabled(false);
        Key2Resource1.setMinimumSize(new Dimension(130, 20));
        Key2Resource1.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_38 = new GridBagConstraints();
        gridBagConstraints_38.gridx = 2;
        gridBagConstraints_38.gridy = 2;
        gridBagConstraints_38.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_38.weightx = 1.0;
        gridBagConstraints_38.weighty = 1.0;
        gridBagConstraints_38.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key2Resource1, gridBagConstraints_38);

        Key3Label1.setText("10:");
        GridBagConstraints gridBagConstraints_39 = new GridBagConstraints();
        gridBagConstraints_39.gridx = 0;
        gridBagConstraints_39.gridy = 3;
        gridBagConstraints_39.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key3Label1, gridBagConstraints_39);

        Key3Function1.setModel(new DefaultComboBoxModel<>(new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL", "LA_KEY_DND", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY", "LA_KEY_PICKUPEXT", "LA_KEY_QUEUESHOWLIST", "LA_KEY_OVERHEADPAGE" }));
        Key3Function1.setMinimumSize(new Dimension(150, 20));
        Key3Function1.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_40 = new GridBagConstraints();
        gridBagConstraints_40.gridx = 1;
        gridBagConstraints_40.gridy = 3;
        gridBagConstraints_40.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_40.weightx = 1.0;
        gridBagConstraints_40.weighty = 1.0;
        gridBagConstraints_40.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key3Function1, gridBagConstraints_40);

        Key3Resource1.setEnabled(false);
        Key3Resource1.setMinimumSize(new Dimension(130, 20));
        Key3Resource1.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_41 = new GridBagConstraints();
        gridBagConstraints_41.gridx = 2;
        gridBagConstraints_41.gridy = 3;
        gridBagConstraints_41.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_41.weightx = 1.0;
        gridBagConstraints_41.weighty = 1.0;
        gridBagConstraints_41.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key3Resource1, gridBagConstraints_41);

        Key4Label1.setText("11:");
        GridBagConstraints gridBagConstraints_42 = new GridBagConstraints();
        gridBagConstraints_42.gridx = 0;
        gridBagConstraints_42.gridy = 4;
        gridBagConstraints_42.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key4Label1, gridBagConstraints_42);

        Key4Function1.setModel(new DefaultComboBoxModel<>(new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL", "LA_KEY_DND", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY", "LA_KEY_PICKUPEXT", "LA_KEY_QUEUESHOWLIST", "LA_KEY_OVERHEADPAGE" }));
        Key4Function1.setMinimumSize(new Dimension(150, 20));
        Key4Function1.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_43 = new GridBagConstraints();
        gridBagConstraints_43.gridx = 1;
        gridBagConstraints_43.gridy = 4;
        gridBagConstraints_43.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_43.weightx = 1.0;
        gridBagConstraints_43.weighty = 1.0;
        gridBagConstraints_43.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key4Function1, gridBagConstraints_43);

        Key4Resource1.setEnabled(false);
        Key4Resource1.setMinimumSize(new Dimension(130, 20));
        Key4Resource1.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_44 = new GridBagConstraints();
        gridBagConstraints_44.gridx = 2;
        gridBagConstraints_44.gridy = 4;
        gridBagConstraints_44.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_44.weightx = 1.0;
        gridBagConstraints_44.weighty = 1.0;
        gridBagConstraints_44.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key4Resource1, gridBagConstraints_44);

        Key5Label1.setText("12:");
        GridBagConstraints gridBagConstraints_45 = new GridBagConstraints();
        gridBagConstraints_45.gridx = 0;
        gridBagConstraints_45.gridy = 5;
        gridBagConstraints_45.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key5Label1, gridBagConstraints_45);

        Key5Function1.setModel(new DefaultComboBoxModel<>(new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL", "LA_KEY_DND", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY", "LA_KEY_PICKUPEXT", "LA_KEY_QUEUESHOWLIST", "LA_KEY_OVERHEADPAGE" }));
        Key5Function1.setMinimumSize(new Dimension(150, 20));
        Key5Function1.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_46 = new GridBagConstraints();
        gridBagConstraints_46.gridx = 1;
        gridBagConstraints_46.gridy = 5;
        gridBagConstraints_46.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_46.weightx = 1.0;
        gridBagConstraints_46.weighty = 1.0;
        gridBagConstraints_46.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key5Function1, gridBagConstraints_46);

        Key5Resource1.setEnabled(false);
        Key5Resource1.setMinimumSize(new Dimension(130, 20));
        Key5Resource1.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_47 = new GridBagConstraints();
        gridBagConstraints_47.gridx = 2;
        gridBagConstraints_47.gridy = 5;
        gridBagConstraints_47.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_47.weightx = 1.0;
        gridBagConstraints_47.weighty = 1.0;
        gridBagConstraints_47.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key5Resource1, gridBagConstraints_47);

        Key6Label1.setText("13:");
        GridBagConstraints gridBagConstraints_48 = new GridBagConstraints();
        gridBagConstraints_48.gridx = 0;
        gridBagConstraints_48.gridy = 6;
        gridBagConstraints_48.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key6Label1, gridBagConstraints_48);

        Key6Function1.setModel(new DefaultComboBoxModel<>(new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL", "LA_KEY_DND", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY", "LA_KEY_PICKUPEXT", "LA_KEY_QUEUESHOWLIST", "LA_KEY_OVERHEADPAGE" }));
        Key6Function1.setMinimumSize(new Dimension(150, 20));
        Key6Function1.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_49 = new GridBagConstraints();
        gridBagConstraints_49.gridx = 1;
        gridBagConstraints_49.gridy = 6;
        gridBagConstraints_49.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_49.weightx = 1.0;
        gridBagConstraints_49.weighty = 1.0;
        gridBagConstraints_49.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key6Function1, gridBagConstraints_49);

        Key6Resource1.setEnabled(false);
        Key6Resource1.setMinimumSize(new Dimension(130, 20));
        Key6Resource1.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_50 = new GridBagConstraints();
        gridBagConstraints_50.gridx = 2;
        gridBagConstraints_50.gridy = 6;
        gridBagConstraints_50.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_50.weightx = 1.0;
        gridBagConstraints_50.weighty = 1.0;
        gridBagConstraints_50.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key6Resource1, gridBagConstraints_50);

        Key7Label1.setText("14:");
        GridBagConstraints gridBagConstraints_51 = new GridBagConstraints();
        gridBagConstraints_51.gridx = 0;
        gridBagConstraints_51.gridy = 7;
        gridBagConstraints_51.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key7Label1, gridBagConstraints_51);

        Key7Function1.setModel(new DefaultComboBoxModel<>(new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL", "LA_KEY_DND", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY", "LA_KEY_PICKUPEXT", "LA_KEY_QUEUESHOWLIST", "LA_KEY_OVERHEADPAGE" }));
        Key7Function1.setMinimumSize(new Dimension(150, 20));
        Key7Function1.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_52 = new GridBagConstraints();
        gridBagConstraints_52.gridx = 1;
        gridBagConstraints_52.gridy = 7;
        gridBagConstraints_52.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_52.weightx = 1.0;
        gridBagConstraints_52.weighty = 1.0;
        gridBagConstraints_52.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key7Function1, gridBagConstraints_52);

        Key7Resource1.setEnabled(false);
        Key7Resource1.setMinimumSize(new Dimension(130, 20));
        Key7Resource1.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints_53 = new GridBagConstraints();
        gridBagConstraints_53.gridx = 2;
        gridBagConstraints_53.gridy = 7;
        gridBagConstraints_53.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_53.weightx = 1.0;
        gridBagConstraints_53.weighty = 1.0;
        gridBagConstraints_53.insets = new Insets(5, 5, 5, 5);
        key2Panel.add(Key7Resource1, gridBagConstraints_53);

        GridBagConstraints gridBagConstraints_54 = new GridBagConstraints();
        gridBagConstraints_54.gridx = 1;
        gridBagConstraints_54.gridy = 1;
        gridBagConstraints_54.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_54.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_54.weightx = 1.0;
        gridBagConstraints_54.insets = new Insets(0, 10, 0, 0);
        dataPanel.add(key2Panel, gridBagConstraints_54);

        GridBagConstraints gridBagConstraints_55 = new GridBagConstraints();
        gridBagConstraints_55.gridx = 0;
        gridBagConstraints_55.gridy = 0;
        gridBagConstraints_55.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints_55.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_55.weightx = 1.0;
        gridBagConstraints_55.weighty = 1.0;
        gridBagConstraints_55.insets = new Insets(5, 5, 5, 5);
        mainDataPanel.add(dataPanel, gridBagConstraints_55);

        GridBagConstraints gridBagConstraints_56 = new GridBagConstraints();
        gridBagConstraints_56.gridx = 0;
        gridBagConstraints_56.gridy = 1;
        gridBagConstraints_56.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints_56.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_56.weighty = 1.0;
        gridBagConstraints_56.insets = new Insets(5, 0, 0, 0);
        // Places the key area in content pane row 1, across all columns, between the picture row
        // and the buttons.
        getContentPane().add(mainDataPanel, gridBagConstraints_56);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new GridBagLayout());

        // Open, Save, OK and Default start disabled. They are enabled together at the end of
        // loadPanelData, so nothing can be saved, opened or defaulted before the resource lists
        // exist.
        openTemplateButton.setText(resources.getString("LINE_APPEARANCE_OPEN_TEMPLATE")); // NOI18N
        openTemplateButton.setEnabled(false);
        openTemplateButton.setOpaque(false);
        openTemplateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openTemplateButtonActionPerformed(e);
            }
        });
        GridBagConstraints gridBagConstraints_57 = new GridBagConstraints();
        gridBagConstraints_57.gridx = 1;
        gridBagConstraints_57.gridy = 0;
        gridBagConstraints_57.anchor = GridBagConstraints.EAST;
        gridBagConstraints_57.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(openTemplateButton, gridBagConstraints_57);

        saveTemplateButton.setText(resources.getString("LINE_APPEARANCE_SAVE_AS_TEMPLATE")); // NOI18N
        saveTemplateButton.setEnabled(false);
        saveTemplateButton.setOpaque(false);
        saveTemplateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveTemplateButtonActionPerformed(e);
            }
        });
        GridBagConstraints gridBagConstraints_58 = new GridBagConstraints();
        gridBagConstraints_58.gridx = 2;
        gridBagConstraints_58.gridy = 0;
        gridBagConstraints_58.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(saveTemplateButton, gridBagConstraints_58);

        okButton.setText(resources.getString("Button_OK")); // NOI18N
        okButton.setEnabled(false);
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButtonActionPerformed(e);
            }
        });
        GridBagConstraints gridBagConstraints_59 = new GridBagConstraints();
        gridBagConstraints_59.gridx = 3;
        gridBagConstraints_59.gridy = 0;
        gridBagConstraints_59.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(okButton, gridBagConstraints_59);

        cancelButton.setText(resources.getString("Button_Cancel")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButtonActionPerformed(e);
            }
        });
        GridBagConstraints gridBagConstraints_60 = new GridBagConstraints();
        gridBagConstraints_60.gridx = 4;
        gridBagConstraints_60.gridy = 0;
        gridBagConstraints_60.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(cancelButton, gridBagConstraints_60);

        // Opens the same text bundle again, named with slashes instead of dots.
        ResourceBundle resources2 = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        buttonDefault.setText(resources2.getString("DEFAULT")); // NOI18N
        buttonDefault.setEnabled(false);
        buttonDefault.setOpaque(false);
        buttonDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	buttonDefaultActionPerformed(e);
            }
        });
        GridBagConstraints gridBagConstraints_61 = new GridBagConstraints();
        gridBagConstraints_61.gridx = 0;
        gridBagConstraints_61.gridy = 0;
        gridBagConstraints_61.anchor = GridBagConstraints.EAST;
        gridBagConstraints_61.weightx = 1.0;
        gridBagConstraints_61.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(buttonDefault, gridBagConstraints_61);
        
        GridBagConstraints gridBagConstraints_62 = new GridBagConstraints();
        gridBagConstraints_62.gridx = 0;
        gridBagConstraints_62.gridy = 2;
        gridBagConstraints_62.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints_62.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_62.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints_62);

        // Sizes the dialog to the preferred sizes set above; the constructor centres it only after
        // this.
        pack();
    }

    /**
     * Writes the current rows to a file the user chooses, starting in the folder remembered under
     * userSettings/lastTemplatePath. Each used row becomes a LineAppearanceItem child with a
     * 1-based index and the value getBunch would produce, minus the instance suffix. Rows set to
     * LA_NONE or HW_NONE, or lacking a resource, are left out entirely instead of being stored
     * empty.
     */
    private void saveTemplateButtonActionPerformed(ActionEvent e) {
    	JComboBox[] functions = new JComboBox[] {this.Key1Function, this.Key2Function, this.Key3Function, this.Key4Function, this.Key5Function, this.Key6Function, this.Key7Function, this.Key1Function1, this.Key2Function1, this.Key3Function1, this.Key4Function1, this.Key5Function1, this.Key6Function1, this.Key7Function1 };
    	JComboBox[] values = new JComboBox[] {this.Key1Resource, this.Key2Resource, this.Key3Resource, this.Key4Resource, this.Key5Resource, this.Key6Resource, this.Key7Resource, this.Key1Resource1, this.Key2Resource1, this.Key3Resource1, this.Key4Resource1, this.Key5Resource1, this.Key6Resource1, this.Key7Resource1 };

    	EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
    	DataEntry de = new DataEntry("userSettings/lastTemplatePath");
    	DataBunch db = fw.getFwProjectMgr_IF().getUserSettings(de);
    	String lastPath = null;
    	// When findMatchingDataEntry returns null, lastPath stays null and the chooser is given an
    	// empty path.
    	if (db.findMatchingDataEntry(de) != null) {
    		lastPath = db.findMatchingDataEntry(de).getValue();
    	}
    	JFileChooser jfc = new JFileChooser(lastPath == null? "": lastPath);
    	jfc.resetChoosableFileFilters();
    	ResourceBundle resBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
    	String str = resBundle.getString("LINE_APPEARANCE_SAVE_AS_TEMPLATE");
    	jfc.setApproveButtonText(str);
    	jfc.setApproveButtonToolTipText(str);
    	jfc.setDialogTitle(str);
    	jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    	jfc.setMultiSelectionEnabled(false);
    	FileFilter ff = new LATemplateFilter();
    	jfc.setFileFilter(ff);
    	// Shown with this dialog as parent. Any result other than approve, or no selected file,
    	// skips the save.
    	int retVal = jfc.showSaveDialog(this);
    	if((retVal == JFileChooser.APPROVE_OPTION) && (jfc != null) && (jfc.getSelectedFile() != null)) {
    		String selectedFile = null;
    		// Keeps the name if the template filter accepts it; otherwise .TEMPLATE is appended,
    		// so a rejected name such as keys is written as keys.TEMPLATE.
    		if (ff.accept(jfc.getSelectedFile())) {
    			selectedFile = jfc.getSelectedFile().getPath();
    		} else {
    			selectedFile = jfc.getSelectedFile().getPath() + ".TEMPLATE";
    		}
    		//save template
    		DataEntry de2 = new DataEntry("userSettings/lastTemplatePath", jfc.getSelectedFile().getPath());
        	// Remembers the chosen path, as picked and before any suffix, and saves the user
        	// settings at once so the next chooser opens there.
        	fw.getFwProjectMgr_IF().setUserSetting(de2);
        	fw.getFwProjectMgr_IF().saveUserSettings();
        	
        	IPPhoneConfigElement ppce = new IPPhoneConfigElement("LineAppearanceTemplate");
        	// The two arrays above list the boxes in row order 1 to 14, so index i means row i +
        	// 1.
        	for (int i = 0; i < MAX_LINE_APPEARANCES; i++) {
        		String function = properties.getKeyFromValue((String)functions[i].getSelectedItem());
        		String value = null;
        		
        		// A resource function with no resource chosen is skipped, not saved with an empty
        		// value.
        		if (WelvotorLineAppearanceUtilities.hasResource(function) && values[i].getSelectedItem() == null) {
        			continue;
        		} else if (WelvotorLineAppearanceUtilities.hasResource(function)) {
        			value = ((WelvotorLineAppearanceResource)values[i].getSelectedItem()).getKeyName();
        			// Same queue key rebuild as in getBunch: the second and third parts lose their
        			// first three characters.
        			if (function.compareTo("LINE_APPEARANCE_QUEUE_APPEARANCE") == 0) {
        				String[] resparts = value.split("_");
        				String queueid = resparts[1].substring(3, resparts[1].length());
        				String lineappearanceid = resparts[2].substring(3, resparts[2].length());
        				value = "QUEUE_LEXT_BOX" + queueid + "_POS" + lineappearanceid;
        			}
        		} else if ((function.compareTo("LA_NONE") == 0) || (function.compareTo("HW_NONE") == 0)) {
        			continue;
        		} else {
        			value = function;
        		}
        		IPPhoneConfigElement sub = new IPPhoneConfigElement("LineAppearanceItem");
        		ppce.addChild(sub);
        		// The index is stored 1-based, matching the row labels;
        		// openTemplateButtonActionPerformed subtracts 1 again.
        		sub.addChild(new IPPhoneConfigElement("index", "" + (i + 1)));
        		sub.addChild(new IPPhoneConfigElement("value", value));
        	}
        	try {
				// Writes the whole tree in one call. Failures are printed to the error stream and
				// the method then returns normally.
				ppce.writeTree(new BufferedOutputStream(new FileOutputStream(selectedFile)));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
    	}
    }
    
    /**
     * Replaces the rows with a template file the user chooses. Every function box is first reset
     * to the localized LA_NONE, and any box that changes to it has its resource box emptied and
     * disabled by itemStateChanged. Then each LineAppearanceItem child sets its row's function
     * and, for functions that take one, selects the resource whose equals accepts the stored
     * resource string. Rows not named in the file stay at none.
     */
    private void openTemplateButtonActionPerformed(ActionEvent e) {
    	EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
    	DataEntry de = new DataEntry("userSettings/lastTemplatePath");
    	DataBunch db = fw.getFwProjectMgr_IF().getUserSettings(de);
    	String lastPath = null;
    	if (db.findMatchingDataEntry(de) != null)
    		lastPath = db.findMatchingDataEntry(de).getValue();
    	
    	JComboBox[] functions = new JComboBox[] {this.Key1Function, this.Key2Function, this.Key3Function, this.Key4Function, this.Key5Function, this.Key6Function, this.Key7Function, this.Key1Function1, this.Key2Function1, this.Key3Function1, this.Key4Function1, this.Key5Function1, this.Key6Function1, this.Key7Function1 };
    	JComboBox[] values = new JComboBox[] {this.Key1Resource, this.Key2Resource, this.Key3Resource, this.Key4Resource, this.Key5Resource, this.Key6Resource, this.Key7Resource, this.Key1Resource1, this.Key2Resource1, this.Key3Resource1, this.Key4Resource1, this.Key5Resource1, this.Key6Resource1, this.Key7Resource1 };

    	JFileChooser jfc = new JFileChooser(lastPath == null? "": lastPath);
    	jfc.resetChoosableFileFilters();
    	ResourceBundle resBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
    	String str = resBundle.getString("LINE_APPEARANCE_OPEN_TEMPLATE");
    	jfc.setApproveButtonText(str);
    	jfc.setApproveButtonToolTipText(str);
    	jfc.setDialogTitle(str);
    	jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    	jfc.setMultiSelectionEnabled(false);
    	FileFilter ff = new LATemplateFilter();
    	jfc.setFileFilter(ff);
    	int retVal = jfc.showOpenDialog(this);
    	// The path is remembered before the file is read, so a read that fails still updates the
    	// remembered folder.
    	if((retVal == JFileChooser.APPROVE_OPTION) && (jfc != null) && (jfc.getSelectedFile() != null)) {
    		// reset template
        	for (JComboBox box : functions) {
        		// Resets using the displayed text of LA_NONE, because after makeInternational the
        		// boxes hold localized entries.
        		box.setSelectedItem(properties.getValueFromKey("LA_NONE"));
        	}
        	
    		//open template
    		DataEntry de2 = new DataEntry("userSettings/lastTemplatePath", jfc.getSelectedFile().getPath());
        	fw.getFwProjectMgr_IF().setUserSetting(de2);
        	fw.getFwProjectMgr_IF().saveUserSettings();
        	try {
				// The root's children are read as items; each is expected to hold index and value
				// children, as written by saveTemplateButtonActionPerformed.
				IPPhoneConfigElement ppce = IPPhoneConfigElement.readTree(new BufferedInputStream(new FileInputStream(jfc.getSelectedFile())));
				for (IPPhoneConfigElement child : ppce.getChildren()) {
					IPPhoneConfigElement ippceIndex = child.getChildByName("index");
					IPPhoneConfigElement ippceValue = child.getChildByName("value");
					// Per-item try block: a missing child, a non-numeric index or any other error
					// skips just that item, and the loop goes on with the next one.
					try {
						// File indices are 1-based, so index 14 maps to array slot 13; anything
						// outside 1 to 14 is ignored.
						int index = Integer.parseInt(ippceIndex.getValue()) - 1;
						if ((index < MAX_LINE_APPEARANCES) && (index >= 0)) {
							// The utility methods split the stored value back into a function key
							// and, where one applies, a resource string.
							String function = WelvotorLineAppearanceUtilities.getFunctionFromLA(ippceValue.getValue());
							String value = null;
			        		if (WelvotorLineAppearanceUtilities.hasResource(function)) {
			        			value = WelvotorLineAppearanceUtilities.getResourceFromLA(ippceValue.getValue());
			        		}
			        		// The function must be set first: the resulting SELECTED event makes
			        		// itemStateChanged fill the resource box that the search below scans.
			        		// If that function is already selected, no event fires and the
			        		// existing resource list is searched.
			        		functions[index].setSelectedItem(properties.getValueFromKey(function));
			        		// Linear search for the first element whose equals accepts the string.
			        		// With no match, the box keeps its current selection.
			        		for (int i = 0; i < values[index].getModel().getSize(); i++) {
			        			if (((WelvotorLineAppearanceResource)values[index].getModel().getElementAt(i)).equals(value)) {
			        				values[index].setSelectedIndex(i);
			        				break;
			        			}
			        		}
						}
		        	} catch (Exception e1) {
		        		//IGNORE
		        	}
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
    }
    
    /**
     * Closes without writing anything; edits made in the boxes are discarded.
     */
    private void cancelButtonActionPerformed(ActionEvent e) {
    	dispose();
    }

    /**
     * Checks the whole bunch before writing. On success, the rows go to the service interface in
     * one setData call and the dialog closes. Otherwise an error dialog titled by the
     * Duplicate_Key_Title key appears and all edits stay in place for correction.
     */
    private void okButtonActionPerformed(ActionEvent e) {
    	GuiDataBunch bunch = getBunch();	
    	if (checkkeys(bunch)) {
        	saveKeys(bunch);
        	dispose();
    	} else {
    		GenericErrorDialog ged = new GenericErrorDialog("Duplicate_Key_Title");
    		ged.setVisible(true);
    	}
    }
    
    /**
     * Reloads a stock set of assignments for this element from LocalExtensionHelper and applies it
     * row by row, the way a loaded template is applied. Unlike opening a template, it does not
     * reset rows first, so rows missing from the stock set keep their current values.
     */
    private void buttonDefaultActionPerformed(ActionEvent e) {
    	// The string argument selects which stock set the helper returns; resId and context are
    	// passed along unchanged.
    	GuiDataBunch guiDataBunch = LocalExtensionHelper.getDefaultLineAppearanceBunch(this.resId, "AASTRA-480I", this.context);
    	JComboBox[] functions = new JComboBox[] {this.Key1Function, this.Key2Function, this.Key3Function, this.Key4Function, this.Key5Function, this.Key6Function, this.Key7Function, this.Key1Function1, this.Key2Function1, this.Key3Function1, this.Key4Function1, this.Key5Function1, this.Key6Function1, this.Key7Function1 };
    	JComboBox[] values = new JComboBox[] {this.Key1Resource, this.Key2Resource, this.Key3Resource, this.Key4Resource, this.Key5Resource, this.Key6Resource, this.Key7Resource, this.Key1Resource1, this.Key2Resource1, this.Key3Resource1, this.Key4Resource1, this.Key5Resource1, this.Key6Resource1, this.Key7Resource1 };
    	// convertKeyAssignment turns the flat bunch into assignment objects, each carrying a value
    	// and a context.
    	for (WelvotorLineAppearanceKeyAssignment key : WelvotorLineAppearanceUtilities.convertKeyAssignment(guiDataBunch)) {
    		ArrayList<NameVal> context = new ArrayList<NameVal>(key.getContext());
    		// Finds the row number by searching the copied context for the entry that matches a
    		// NameVal built from the key name alone, then reads its value, for example 3 for the
    		// third key.
    		String indS = context.get(context.indexOf(new NameVal("localExtLineAppearanceKeyId"))).getValue();
    		String function = WelvotorLineAppearanceUtilities.getFunctionFromLA(key.getValue());
    		String value = null;
    		if (WelvotorLineAppearanceUtilities.hasResource(function)) {
    			value = WelvotorLineAppearanceUtilities.getResourceFromLA(key.getValue());
    		}
    		// Row numbers are 1-based, so row 1 maps to slot 0 of functions and values.
    		int index = Integer.parseInt(indS) - 1;
    		// Any failure on one row, such as an index past slot 13, is swallowed, and the loop
    		// moves on to the next assignment.
    		try {
    			functions[index].setSelectedItem(properties.getValueFromKey(function));
        		for (int i = 0; i < values[index].getModel().getSize(); i++) {
        			if (((WelvotorLineAppearanceResource)values[index].getModel().getElementAt(i)).equals(value)) {
        				values[index].setSelectedIndex(i);
        				break;
        			}
        		}
        	} catch (Exception e2) {
        		//IGNORE
        	}
    	}
    }

    /**
     * Rotates each function box through all of its entries: take entry 0, translate it, remove it,
     * append it. After itemCnt rounds every entry has moved once and the order is unchanged. With
     * 12 entries, LA_NONE goes to the end first and, after twelve rounds, is back at position 0 in
     * localized form.
     */
    private void makeInternational() {
    	// replace each function key in the combo boxes with its localized text
    	for (JComboBox box : new JComboBox[] { this.Key1Function, this.Key2Function, this.Key3Function, this.Key4Function, this.Key5Function, this.Key6Function, this.Key7Function, this.Key1Function1, this.Key2Function1, this.Key3Function1, this.Key4Function1, this.Key5Function1, this.Key6Function1, this.Key7Function1 }) {
    		// Taken once before the loop; removing one entry and appending one keeps the size
    		// constant.
    		int itemCnt = box.getItemCount();
    		for (int i = 0; i < itemCnt; i++) {
    			// Always reads position 0, because the previous round moved its entry to the end.
    			String item = (String)box.getItemAt(0);
    			String temp = properties.getValueFromKey(item);
    			if (temp != null)
    				item = temp;
    			// The translated copy is appended at the end, behind the entries not yet
    			// processed.
    			box.removeItemAt(0);
    			box.addItem(item);
    		}
    	}
    	// Lays the key area out again, since the entry texts and widths have changed.
    	mainDataPanel.revalidate();
	}

	/**
	 * Refills the resource box of the row whose function changed. A change also produces a
	 * DESELECTED event for the old entry, which is dropped here. The internal function key decides
	 * whether the box is enabled and which of the three loaded lists fill it.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() != ItemEvent.SELECTED)
			return;
		
		// Null for any source not registered in function2ResourceMap, in which case nothing
		// happens.
		JComboBox box = this.function2ResourceMap.get(e.getSource());
		if (box != null) {
			
			// Cleared first, so a function that takes no resource leaves an empty, disabled box.
			box.removeAllItems();		
			JComboBox functionBox = (JComboBox) e.getSource();
			// The box text is localized, so it is mapped back to the internal key before any
			// check.
			String function = (String)functionBox.getSelectedItem();
			function = properties.getKeyFromValue(function);
			
			boolean hasResource = WelvotorLineAppearanceUtilities.hasResource(function);
			box.setEnabled(hasResource);
			if (hasResource) {
				// convertKeyToInternal yields a colon-separated list of resource types. Each
				// recognised type appends its whole list in order, so PSTN Line:Extension fills
				// PSTN lines first and then extensions. Unrecognised types add nothing.
				String[] resourses = WelvotorLineAppearanceUtilities.convertKeyToInternal(function).split(":");
				for (String type : resourses) {
					if (type.compareTo("PSTN Line") == 0) {
						// These lists are filled by loadPanelData and shared by every row.
						for (WelvotorLineAppearanceResource res : pstnList) {
							box.addItem(res);
						}
					} else if (type.compareTo("VoIP Number") == 0) {
						for (WelvotorLineAppearanceResource res : voipList) {
							box.addItem(res);
						}
					} else if (type.compareTo("Extension") == 0) {
						for (WelvotorLineAppearanceResource res : extList) {
							box.addItem(res);
						}
					}
				}
			}				
		}
	}
	
	/**
	 * Stored assignments from the last loadPanelData; row i reads the entry at index i.
	 */
	ArrayList<WelvotorLineAppearanceKeyAssignment> keys;
	/**
	 * Candidate resources per type, fetched in loadPanelData and offered to all fourteen resource
	 * boxes through itemStateChanged.
	 */
	Collection<WelvotorLineAppearanceResource> extList;
	Collection<WelvotorLineAppearanceResource> pstnList;
	Collection<WelvotorLineAppearanceResource> voipList;

	
	/**
	 * Fetches the resource lists first, because setting a function below triggers
	 * itemStateChanged, which reads them. It then applies stored assignment i to row i for i from
	 * 0 to 13, so getKeyAssignments must supply at least fourteen entries. The four action buttons
	 * are enabled last, after every row is filled.
	 */
	@Override
	public void loadPanelData() {
		
		this.extList = WelvotorLineAppearanceUtilities.getValidExtensions(resId, this.serviceIF);
		this.pstnList= WelvotorLineAppearanceUtilities.getValidPstnLines(resId, this.serviceIF);
		this.voipList= WelvotorLineAppearanceUtilities.getValidVoIPNumbers(resId, this.serviceIF);
		
		this.keys = new ArrayList<WelvotorLineAppearanceKeyAssignment>(WelvotorLineAppearanceUtilities.getKeyAssignments(resId, this.serviceIF, this.context));
		JComboBox[] functions = new JComboBox[] {this.Key1Function, this.Key2Function, this.Key3Function, this.Key4Function, this.Key5Function, this.Key6Function, this.Key7Function, this.Key1Function1, this.Key2Function1, this.Key3Function1, this.Key4Function1, this.Key5Function1, this.Key6Function1, this.Key7Function1 };
    	JComboBox[] values = new JComboBox[] {this.Key1Resource, this.Key2Resource, this.Key3Resource, this.Key4Resource, this.Key5Resource, this.Key6Resource, this.Key7Resource, this.Key1Resource1, this.Key2Resource1, this.Key3Resource1, this.Key4Resource1, this.Key5Resource1, this.Key6Resource1, this.Key7Resource1 };
		for (int i = 0; i < MAX_LINE_APPEARANCES; i++) {
			// Positional match: the assignment list's order decides which row each stored value
			// lands in.
			WelvotorLineAppearanceKeyAssignment key = this.keys.get(i);
			// Extracts the function key; the resource part is extracted only for functions that
			// take one, so resource stays null otherwise.
			final String value = WelvotorLineAppearanceUtilities.getFunctionFromLA(key.getValue());
			String resource = null;
			if (WelvotorLineAppearanceUtilities.hasResource(value)) {
				resource = WelvotorLineAppearanceUtilities.getResourceFromLA(key.getValue());
			}
			// Function before resource, as in openTemplateButtonActionPerformed: the selection
			// event fills the resource box that the loop below searches.
			functions[i].setSelectedItem(properties.getValueFromKey(value));
    		for (int j = 0; j < values[i].getModel().getSize(); j++) {
    			if (((WelvotorLineAppearanceResource)values[i].getModel().getElementAt(j)).equals(resource)) {
    				values[i].setSelectedIndex(j);
    				break;
    			}
    		}
		}
		// Enabled only here, so until loading completes only Cancel works.
		this.okButton.setEnabled(true);
		this.openTemplateButton.setEnabled(true);
		this.saveTemplateButton.setEnabled(true);
		this.buttonDefault.setEnabled(true);
	}

	@Override
	public void cancelLoading() {
		
	}

	@Override
	public void clearTable() {
		
	}

	@Override
	public Container getMainPanel() {
		// Returns the panel holding both key grids, not the whole content pane.
		return mainDataPanel;
	}



	// Variables declaration - do not modify
    private JLabel FunctionTitleLabel;
    private JLabel FunctionTitleLabel1;
    /**
     * Fields ending in 1 belong to the second panel: Key1Function1 to Key7Function1 are rows 8 to
     * 14, and the unsuffixed ones are rows 1 to 7.
     */
    private JComboBox Key1Function;
    private JComboBox Key1Function1;
    private JLabel Key1Label;
    private JLabel Key1Label1;
    private JComboBox Key1Resource;
    private JComboBox Key1Resource1;
    private JComboBox Key2Function;
    private JComboBox Key2Function1;
    private JLabel Key2Label;
    private JLabel Key2Label1;
    private JComboBox Key2Resource;
    private JComboBox Key2Resource1;
    private JComboBox Key3Function;
    private JComboBox Key3Function1;
    private JLabel Key3Label;
    private JLabel Key3Label1;
    private JComboBox Key3Resource;
    private JComboBox Key3Resource1;
    private JComboBox Key4Function;
    private JComboBox Key4Function1;
    private JLabel Key4Label;
    private JLabel Key4Label1;
    private JComboBox Key4Resource;
    private JComboBox Key4Resource1;
    private JComboBox Key5Function;
    private JComboBox Key5Function1;
    private JLabel Key5Label;
    private JLabel Key5Label1;
    private JComboBox Key5Resource;
    private JComboBox Key5Resource1;
    private JComboBox Key6Function;
    private JComboBox Key6Function1;
    private JLabel Key6Label;
    private JLabel Key6Label1;
    private JComboBox Key6Resource;
    private JComboBox Key6Resource1;
    private JComboBox Key7Function;
    private JComboBox Key7Function1;
    private JLabel Key7Label;
    private JLabel Key7Label1;
    private JComboBox Key7Resource;
    private JComboBox Key7Resource1;
    private JLabel KeyTitleLabel;
    private JLabel KeyTitleLabel1;
    private JLabel ResourceTitleLabel;
    private JLabel ResourceTitleLabel1;
    private JButton buttonDefault;
    private JPanel buttonsPanel;
    private JButton cancelButton;
    private JPanel dataPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel key1Panel;
    private JPanel key2Panel;
    private JPanel mainDataPanel;
    private JButton okButton;
    private JButton openTemplateButton;
    private JPanel phoneDetailsPanel;
    private JButton saveTemplateButton;
    private JPanel textPanel;
    

	@Override
	public JPanel getDataPanel() {
		// This panel also carries the HELP_FILE client property set in the constructor.
		return dataPanel;
	}

	/**
	 * Hands this dialog to a PhoenixLoadablePanelController, asks it to load, then shows the
	 * dialog. The action buttons stay disabled until loadPanelData has run.
	 */
	@Override
	public void loadLineAppearanceData() {
		PhoenixLoadablePanelController controller = new PhoenixLoadablePanelController(this);
		controller.loadPanel();
		setVisible(true);
	}
    /**
     * Writes all fourteen entries in a single setData call; okButtonActionPerformed calls it only
     * after checkkeys has accepted the bunch.
     */
    private void saveKeys(GuiDataBunch bunch) {
    	this.serviceIF.setData(bunch);		
	}

}
