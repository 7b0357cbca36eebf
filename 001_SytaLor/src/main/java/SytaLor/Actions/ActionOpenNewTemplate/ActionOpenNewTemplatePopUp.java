/*
 * Builds a modal-style dialog where the user picks a hardware type for each of four units and a
 * target file path for a new template. The constructor fills four combo boxes from one shared list
 * of TemplateBoxInfo entries and pre-fills a free file name in the working directory. Combo and
 * text-field listeners keep the other units consistent and enable OK only when a path and a
 * non-empty unit are both present. OK stores the chosen file name and closes the dialog, after
 * which the caller reads the unit types and file name through the public getters. Each
 * TemplateBoxInfo turns its counts into GuiDataBunch entries for a given entity and box id.
 */
package SytaLor.Actions.ActionOpenNewTemplate;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

import Utils.PropertiesUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.filechooser.FileFilter;

/**
 * Implements ItemListener itself so that one handler, itemStateChanged, serves all four unit combo
 * boxes.
 */
public class ActionOpenNewTemplatePopUp extends BaseDialog implements ItemListener {

    /**
     * All four combo boxes share these same instances. The empty entry must stay at index 0,
     * because the caret check treats index 0 as "no unit" and itemStateChanged resets disabled
     * boxes to index 0. Constructor arguments are label key, hardware string, VoIP trunks, analog
     * trunks, analog extensions, max extensions and NIC flag.
     */
    private final TemplateBoxInfo[] boxTypes = new TemplateBoxInfo[]{
            new EmptyTemplateBoxInfo(),
            new TemplateBoxInfo("HW_24CA", "24_CA", 0, 2, 4, 4, false),
            new TemplateBoxInfo("HW_48CA", "48_CA", 0, 4, 8, 16, true),
            new TemplateBoxInfo("HW_48CVA", "48_CVA", 4, 4, 8, 16, true),
            new TemplateBoxInfo("HW_240vs", "240_VS", 0, 2, 4, 16, true),
            new TemplateBoxInfo("HW_244vs", "244_VS", 4, 2, 4, 16, true),
            new TemplateBoxInfo("HW_248vs", "248_VS", 8, 2, 4, 16, true),
            new TemplateBoxInfo("HW_280vs", "280_VS", 0, 2, 8, 16, true),
            new TemplateBoxInfo("HW_284vs", "284_VS", 4, 2, 8, 16, true),
            new TemplateBoxInfo("HW_288vs", "288_VS", 8, 2, 8, 16, true),
            new TemplateBoxInfo("HW_480vs", "480_VS", 0, 4, 8, 16, true),
            new TemplateBoxInfo("HW_484vs", "484_VS", 4, 4, 8, 16, true),
            new TemplateBoxInfo("HW_488vs", "488_VS", 8, 4, 8, 16, true),
            new TemplateBoxInfo("HW_840vs", "840_VS", 0, 8, 4, 16, true),
            new TemplateBoxInfo("HW_844vs", "844_VS", 4, 8, 4, 16, true),
            new TemplateBoxInfo("HW_848vs", "848_VS", 8, 8, 4, 16, true),

    };

    /**
     * Set only when OK passes validation. It stays null if the dialog is cancelled or closed from
     * the window, so a null result tells the caller nothing was chosen.
     */
    private String selectedFileName = null;

    /**
     * The parent is the framework's application frame. Components must exist before they are
     * filled, so initComponents runs first.
     */
    public ActionOpenNewTemplatePopUp() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();

        // Items are added before the listener is attached, so filling the boxes does not trigger
        // itemStateChanged. Each box starts with its first item, the empty entry, selected.
        for (JComboBox unitBox : new JComboBox[]{Unit1ComboBox, Unit2ComboBox, Unit3ComboBox, Unit4ComboBox}) {
            for (TemplateBoxInfo boxInfo : boxTypes) {
                unitBox.addItem(boxInfo);
            }
            unitBox.addItemListener(this);
        }

        // Centring runs after pack() inside initComponents, so the dialog size is already known.
        this.centreDialogPosition();
        // Runs last so the text field exists. It may leave the field blank if no free default name
        // is found.
        autoFillTemplateFilePath();
    }

    /**
     * Lays out three stacked rows in the content pane: unit selectors at gridy 0, file location at
     * gridy 1 and buttons at gridy 2. All visible text is taken from the resource bundle.
     */
    private void initComponents() {
        sysInfoPanel = new JPanel();
        Unit1Label = new JLabel();
        Unit1ComboBox = new JComboBox();
        Unit2Label = new JLabel();
        Unit2ComboBox = new JComboBox();
        Unit3Label = new JLabel();
        Unit3ComboBox = new JComboBox();
        Unit4Label = new JLabel();
        Unit4ComboBox = new JComboBox();
        fileInfoPanel = new JPanel();
        FileLocationLabel = new JLabel();
        FileLocationTextField = new JTextField();
        FileLocationBrowseButton = new JButton();
        buttonsPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing from the window only disposes the dialog and leaves selectedFileName null, the
        // same result as Cancel.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // getString throws MissingResourceException if any of the keys used below is absent from
        // this bundle.
        ResourceBundle palmResource = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(palmResource.getString("NEWTEMPLATE_DialogTitle"));
        setResizable(false);

        sysInfoPanel.setOpaque(false);
        sysInfoPanel.setLayout(new GridBagLayout());

        Unit1Label.setText(palmResource.getString("NEWTEMPLATE_Label1"));
        GridBagConstraints sysInfoPanel_Unit1_GridBagConstraints = new GridBagConstraints();
        sysInfoPanel_Unit1_GridBagConstraints.gridx = 0;
        sysInfoPanel_Unit1_GridBagConstraints.gridy = 0;
        sysInfoPanel_Unit1_GridBagConstraints.anchor =
                GridBagConstraints.EAST;
        sysInfoPanel_Unit1_GridBagConstraints.insets = new Insets(5, 5, 5, 5);
        sysInfoPanel.add(Unit1Label, sysInfoPanel_Unit1_GridBagConstraints);

        Unit1ComboBox.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints sysInfoPanel_Unit1ComboBox_GridBagConstraints = new GridBagConstraints();
        sysInfoPanel_Unit1ComboBox_GridBagConstraints.gridx = 1;
        sysInfoPanel_Unit1ComboBox_GridBagConstraints.gridy = 0;
        sysInfoPanel_Unit1ComboBox_GridBagConstraints.anchor =
                GridBagConstraints.WEST;
        sysInfoPanel_Unit1ComboBox_GridBagConstraints.weightx = 1.0;
        sysInfoPanel_Unit1ComboBox_GridBagConstraints.insets = new Insets(5, 5, 5, 5);
        sysInfoPanel.add(Unit1ComboBox, sysInfoPanel_Unit1ComboBox_GridBagConstraints);

        Unit2Label.setText(palmResource.getString("NEWTEMPLATE_Label2"));
        GridBagConstraints sysInfoPanel_Unit2Label_GridBagConstraints = new GridBagConstraints();
        sysInfoPanel_Unit2Label_GridBagConstraints.gridx = 0;
        sysInfoPanel_Unit2Label_GridBagConstraints.gridy = 1;
        sysInfoPanel_Unit2Label_GridBagConstraints.anchor =
                GridBagConstraints.EAST;
        sysInfoPanel_Unit2Label_GridBagConstraints.insets = new Insets(5, 5, 5, 5);
        sysInfoPanel.add(Unit2Label, sysInfoPanel_Unit2Label_GridBagConstraints);

        Unit2ComboBox.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints sysInfoPanel_Unit2ComboBox_GridBagConstraints =new GridBagConstraints();
        sysInfoPanel_Unit2ComboBox_GridBagConstraints.gridx = 1;
        sysInfoPanel_Unit2ComboBox_GridBagConstraints.gridy = 1;
        sysInfoPanel_Unit2ComboBox_GridBagConstraints.anchor =GridBagConstraints.WEST;
        sysInfoPanel_Unit2ComboBox_GridBagConstraints.weightx = 1.0;
        sysInfoPanel_Unit2ComboBox_GridBagConstraints.insets = new Insets(5, 5, 5, 5);
        sysInfoPanel.add(Unit2ComboBox,sysInfoPanel_Unit2ComboBox_GridBagConstraints);

        Unit3Label.setText(palmResource.getString("NEWTEMPLATE_Label3"));
        GridBagConstraints sysInfoPanel_Unit3Label_GridBagConstraints = new GridBagConstraints();
        sysInfoPanel_Unit3Label_GridBagConstraints.gridx = 0;
        sysInfoPanel_Unit3Label_GridBagConstraints.gridy = 2;
        sysInfoPanel_Unit3Label_GridBagConstraints.anchor =
                GridBagConstraints.EAST;
        sysInfoPanel_Unit3Label_GridBagConstraints.insets = new Insets(5, 5, 5, 5);
        sysInfoPanel.add(Unit3Label, sysInfoPanel_Unit3Label_GridBagConstraints);

        Unit3ComboBox.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints sysInfoPanel_Unit3ComboBox_GridBagConstraints = new GridBagConstraints();
        sysInfoPanel_Unit3ComboBox_GridBagConstraints.gridx = 1;
        sysInfoPanel_Unit3ComboBox_GridBagConstraints.gridy = 2;
        sysInfoPanel_Unit3ComboBox_GridBagConstraints.anchor =
                GridBagConstraints.WEST;
        sysInfoPanel_Unit3ComboBox_GridBagConstraints.weightx = 1.0;
        sysInfoPanel_Unit3ComboBox_GridBagConstraints.insets =
                new Insets(5, 5, 5, 5);
        sysInfoPanel.add(Unit3ComboBox,
                sysInfoPanel_Unit3ComboBox_GridBagConstraints);

        Unit4Label.setText(palmResource.getString("NEWTEMPLATE_Label4"));
        GridBagConstraints sysInfoPanel_Unit4Label_GridBagConstraints = new GridBagConstraints();
        sysInfoPanel_Unit4Label_GridBagConstraints.gridx = 0;
        sysInfoPanel_Unit4Label_GridBagConstraints.gridy = 3;
        sysInfoPanel_Unit4Label_GridBagConstraints.anchor =
                GridBagConstraints.EAST;
        sysInfoPanel_Unit4Label_GridBagConstraints.insets =
                new Insets(5, 5, 5, 5);
        sysInfoPanel.add(Unit4Label, sysInfoPanel_Unit4Label_GridBagConstraints);

        Unit4ComboBox.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints sysInfoPanel_Unit4ComboBox_GridBagConstraints =
                new GridBagConstraints();
        sysInfoPanel_Unit4ComboBox_GridBagConstraints.gridx = 1;
        sysInfoPanel_Unit4ComboBox_GridBagConstraints.gridy = 3;
        sysInfoPanel_Unit4ComboBox_GridBagConstraints.anchor =
                GridBagConstraints.WEST;
        sysInfoPanel_Unit4ComboBox_GridBagConstraints.weightx = 1.0;
        sysInfoPanel_Unit4ComboBox_GridBagConstraints.insets =
                new Insets(5, 5, 5, 5);
        sysInfoPanel.add(Unit4ComboBox,
                sysInfoPanel_Unit4ComboBox_GridBagConstraints);

        // The unit panel fills the first row horizontally and is anchored top-left.
        GridBagConstraints sysInfoPanel_GridBagConstraints =
                new GridBagConstraints();
        sysInfoPanel_GridBagConstraints.gridx = 0;
        sysInfoPanel_GridBagConstraints.gridy = 0;
        sysInfoPanel_GridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        sysInfoPanel_GridBagConstraints.anchor =
                GridBagConstraints.NORTHWEST;
        sysInfoPanel_GridBagConstraints.weightx = 1.0;
        sysInfoPanel_GridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(sysInfoPanel,
                sysInfoPanel_GridBagConstraints);

        fileInfoPanel.setOpaque(false);
        fileInfoPanel.setLayout(new GridBagLayout());

        FileLocationLabel.setText(palmResource.getString("NEWTEMPLATE_Label5"));
        GridBagConstraints fileInfoPanel_FileLocationLabel_GridBagConstraints =
                new GridBagConstraints();
        fileInfoPanel_FileLocationLabel_GridBagConstraints.gridx = 0;
        fileInfoPanel_FileLocationLabel_GridBagConstraints.gridy = 0;
        fileInfoPanel_FileLocationLabel_GridBagConstraints.anchor =
                GridBagConstraints.WEST;
        fileInfoPanel_FileLocationLabel_GridBagConstraints.insets =
                new Insets(5, 5, 5, 5);
        fileInfoPanel.add(FileLocationLabel,
                fileInfoPanel_FileLocationLabel_GridBagConstraints);

        FileLocationTextField.setColumns(30);
        // Each caret move, including those caused by typing or setText, re-evaluates whether OK
        // may be enabled.
        FileLocationTextField.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                FileLocationTextFieldCaretUpdate(evt);
            }
        });

        GridBagConstraints fileInfoPanel_FileLocationTextField_GridBagConstraints =
                new GridBagConstraints();
        fileInfoPanel_FileLocationTextField_GridBagConstraints.gridx = 1;
        fileInfoPanel_FileLocationTextField_GridBagConstraints.gridy = 0;
        fileInfoPanel_FileLocationTextField_GridBagConstraints.fill =
                GridBagConstraints.HORIZONTAL;
        fileInfoPanel_FileLocationTextField_GridBagConstraints.anchor =
                GridBagConstraints.WEST;
        fileInfoPanel_FileLocationTextField_GridBagConstraints.weightx =
                1.0;
        fileInfoPanel_FileLocationTextField_GridBagConstraints.insets =
                new Insets(5, 5, 5, 5);
        fileInfoPanel.add(FileLocationTextField,
                fileInfoPanel_FileLocationTextField_GridBagConstraints);

        FileLocationBrowseButton.setText(palmResource.getString("NEWTEMPLATE_Browse"));
        FileLocationBrowseButton.setOpaque(false);
        FileLocationBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FileLocationBrowseButton_ActionPerformed(evt);
                jButton1ActionPerformed(evt);
            }
        });

        // The Browse button sits under the text field in column 1, row 1, pushed to the right edge
        // by the EAST anchor.
        GridBagConstraints fileInfoPanel_FileLocationBrowseButton_GridBagConstraints =
                new GridBagConstraints();
        fileInfoPanel_FileLocationBrowseButton_GridBagConstraints.gridx = 1;
        fileInfoPanel_FileLocationBrowseButton_GridBagConstraints.gridy = 1;
        fileInfoPanel_FileLocationBrowseButton_GridBagConstraints.anchor =
                GridBagConstraints.EAST;
        fileInfoPanel_FileLocationBrowseButton_GridBagConstraints.weightx = 1.0;
        fileInfoPanel_FileLocationBrowseButton_GridBagConstraints.insets =
                new Insets(5, 5, 5, 5);
        fileInfoPanel.add(FileLocationBrowseButton,
                fileInfoPanel_FileLocationBrowseButton_GridBagConstraints);

        GridBagConstraints fileInfoPanel_GridBagConstraints =
                new GridBagConstraints();
        fileInfoPanel_GridBagConstraints.gridx = 0;
        fileInfoPanel_GridBagConstraints.gridy = 1;
        fileInfoPanel_GridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        fileInfoPanel_GridBagConstraints.anchor =
                GridBagConstraints.NORTHWEST;
        fileInfoPanel_GridBagConstraints.weightx = 1.0;
        fileInfoPanel_GridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(fileInfoPanel,
                fileInfoPanel_GridBagConstraints);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new GridBagLayout());

        okButton.setText(palmResource.getString("Button_OK"));
        // OK starts disabled and is enabled only by the caret listener or itemStateChanged once a
        // path and a non-empty unit exist.
        okButton.setEnabled(false);
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButton_ActionPerformed(evt);
            }
        });

        GridBagConstraints buttonsPanel_okButton_GridBagConstraints =
                new GridBagConstraints();
        buttonsPanel_okButton_GridBagConstraints.gridx = 0;
        buttonsPanel_okButton_GridBagConstraints.gridy = 0;
        buttonsPanel_okButton_GridBagConstraints.anchor =
                GridBagConstraints.EAST;
        buttonsPanel_okButton_GridBagConstraints.weightx = 1.0;
        buttonsPanel_okButton_GridBagConstraints.insets =
                new Insets(5, 5, 5, 5);
        buttonsPanel.add(okButton,
                buttonsPanel_okButton_GridBagConstraints);

        cancelButton.setText(palmResource.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButton_ActionPerformed(evt);
            }
        });

        GridBagConstraints buttonsPanel_cancelButton_GridBagConstraints =
                new GridBagConstraints();
        buttonsPanel_cancelButton_GridBagConstraints.gridx = 1;
        buttonsPanel_cancelButton_GridBagConstraints.gridy = 0;
        buttonsPanel_cancelButton_GridBagConstraints.anchor =
                GridBagConstraints.WEST;
        buttonsPanel_cancelButton_GridBagConstraints.insets =
                new Insets(5, 5, 5, 5);
        buttonsPanel.add(cancelButton,
                buttonsPanel_cancelButton_GridBagConstraints);

        GridBagConstraints buttonsPanel_GridBagConstraints =
                new GridBagConstraints();
        buttonsPanel_GridBagConstraints.gridx = 0;
        buttonsPanel_GridBagConstraints.gridy = 2;
        buttonsPanel_GridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        buttonsPanel_GridBagConstraints.anchor =
                GridBagConstraints.NORTHWEST;
        buttonsPanel_GridBagConstraints.weightx = 1.0;
        // Only the buttons row has weighty, so any extra vertical space goes to it rather than to
        // the upper rows.
        buttonsPanel_GridBagConstraints.weighty = 1.0;
        buttonsPanel_GridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonsPanel,
                buttonsPanel_GridBagConstraints);

        // pack() sizes the dialog from the preferred sizes set above, for example 150x20 for each
        // combo and 30 columns for the path field.
        pack();
    }

    /**
     * Returns the TemplateBoxInfo shown in the box. The empty entry means the unit was left
     * unused.
     */
    public TemplateBoxInfo getUnit1Type() {
        return (TemplateBoxInfo) Unit1ComboBox.getSelectedItem();
    }

    public TemplateBoxInfo getUnit2Type() {
        return (TemplateBoxInfo) Unit2ComboBox.getSelectedItem();
    }

    public TemplateBoxInfo getUnit3Type() {
        return (TemplateBoxInfo) Unit3ComboBox.getSelectedItem();
    }

    public TemplateBoxInfo getUnit4Type() {
        return (TemplateBoxInfo) Unit4ComboBox.getSelectedItem();
    }


    // Variables declaration - do not modify
    private JButton FileLocationBrowseButton;
    private JLabel FileLocationLabel;
    private JTextField FileLocationTextField;
    private JComboBox Unit1ComboBox;
    private JLabel Unit1Label;
    private JComboBox Unit2ComboBox;
    private JLabel Unit2Label;
    private JComboBox Unit3ComboBox;
    private JLabel Unit3Label;
    private JComboBox Unit4ComboBox;
    private JLabel Unit4Label;
    private JPanel buttonsPanel;
    private JButton cancelButton;
    private JPanel fileInfoPanel;
    private JButton okButton;
    private JPanel sysInfoPanel;

    // End of variables declaration
    public String getTemplateFileName() {
        // Null unless the user confirmed with OK. When set, it always contains "tsd" somewhere in
        // the name.
        return selectedFileName;
    }

    /**
     * Disposes without touching selectedFileName, so a cancelled dialog reports null.
     */
    private void cancelButton_ActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    /**
     * Validates the path, normalises the extension and closes. The unit selections are read later
     * from the combo boxes through the getters.
     */
    private void okButton_ActionPerformed(ActionEvent evt) {

        // With an empty path, an error dialog is shown and the method returns, so the dialog stays
        // open for correction.
        if (FileLocationTextField.getText().length() == 0) {
            GenericErrorDialog gd = new GenericErrorDialog("ErrorDialog_NewTemplatePopup_InvalidPath");
            gd.setVisible(true);
            return;
        }
        selectedFileName = FileLocationTextField.getText();
        // The check looks for "tsd" anywhere in the text, not only at the end. "C:/t/new" becomes
        // "C:/t/new.tsd", while "C:/t/new.tsd" is kept as is.
        if (selectedFileName.indexOf("tsd") == -1) {
            selectedFileName += ".tsd";
        }
        this.dispose();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
    }


    /**
     * Lets the user pick a path with a file chooser and copies the chosen path into the text
     * field. Cancelling the chooser leaves the field unchanged.
     */
    private void FileLocationBrowseButton_ActionPerformed(ActionEvent evt) {

        // The chooser opens in the JVM working directory, the same directory used for the
        // auto-filled default name.
        JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
        // Directories are accepted so the user can navigate. Otherwise only names ending in ".tsd"
        // are listed.
        fc.setFileFilter(new FileFilter() {
            public boolean accept(File f) {
                return f.isDirectory() ||
                        f.getName().endsWith(".tsd");
            }

            public String getDescription() {
                return "All WelvoTor Config Files (*.tsd)";
            }
        });

        // showOpenDialog blocks until the chooser closes. It is parented to the framework content
        // pane, not to this dialog.
        int result = fc.showOpenDialog(EvnoVel_2.getFwImplObj().getFrameworkContentPane());
        if (result == JFileChooser.APPROVE_OPTION) {
            String filePath = fc.getSelectedFile().getPath();
            FileLocationTextField.setText(filePath);
        }

    }


    /**
     * Enables OK only when the path is non-empty and at least one enabled unit box holds a real
     * unit type.
     */
    private void FileLocationTextFieldCaretUpdate(CaretEvent evt) {
        if (FileLocationTextField.getText().isEmpty()) {
            okButton.setEnabled(false);
            return;
        }

        //make sure at least one combobox is set properly.
        int numOfSelectedItems = 0;
        // Disabled boxes are skipped because itemStateChanged has already reset them to the empty
        // entry.
        for (JComboBox unitBox : new JComboBox[]{Unit1ComboBox, Unit2ComboBox, Unit3ComboBox, Unit4ComboBox}) {
            if (unitBox.isEnabled()) {
                int index = unitBox.getSelectedIndex();
                // Index 0 is the empty entry and -1 means no selection. The loop breaks on the
                // first real unit, so the count is only ever 0 or 1.
                if (index != 0 && index != -1) { //not empty box and not nothing
                    numOfSelectedItems++;
                    break;
                }
            }
        }
        // For example, if Unit2 holds HW_48CA and the path is non-empty, the count is 1 and OK is
        // enabled.
        okButton.setEnabled(numOfSelectedItems > 0);

    }

    /**
     * Keeps the four unit boxes consistent after a selection and updates OK. Choosing a non-empty
     * type whose NIC flag is false disables the other three boxes and resets them to empty.
     * Choosing the empty entry or a NIC-enabled type re-enables them.
     */
    public void itemStateChanged(ItemEvent evt) {
        int itemState = evt.getStateChange();
        // A selection change fires DESELECTED for the old item and SELECTED for the new one. Only
        // the latter is handled, so the work is not done twice.
        if (itemState != ItemEvent.SELECTED)
            return;

        int box1 = 0;
        // The selected item is read from the box that fired the event, not from the event's item.
        // Every item in these boxes is a TemplateBoxInfo.
        TemplateBoxInfo boxInfo = (TemplateBoxInfo) (((JComboBox)evt.getSource()).getSelectedItem());

        for (JComboBox unitBox : new JComboBox[]{Unit1ComboBox, Unit2ComboBox, Unit3ComboBox, Unit4ComboBox}) {
            if (evt.getSource() != unitBox) {
                // For example, HW_24CA has nicEnabled false, so enableBox is false. HW_48CA and
                // the empty entry both give true.
                boolean enableBox = boxInfo.isNICEnabled() || boxInfo instanceof EmptyTemplateBoxInfo;
                unitBox.setEnabled(enableBox);
                if (!enableBox) {
                    // The listener is detached while resetting so that setSelectedIndex(0) does
                    // not re-enter this handler. Re-entry would treat the empty entry as the new
                    // choice and re-enable every box.
                    unitBox.removeItemListener(this);
                    unitBox.setSelectedIndex(0);
                    unitBox.addItemListener(this);
                }
            }

            // The source box is counted as well, so box1 is the number of boxes, out of four, not
            // showing the empty entry after the update.
            if (!(unitBox.getSelectedItem() instanceof EmptyTemplateBoxInfo)){
                box1++;
            }
        }


        // With an empty path, OK is left as it is. The caret listener has already disabled it in
        // that case.
        if (!FileLocationTextField.getText().isEmpty()) {
            okButton.setEnabled(box1 > 0);
        }
    }

    /**
     * Describes one hardware unit type. It is displayed through toString in the combo boxes and
     * turned into configuration entries through getBunch.
     */
    public static class TemplateBoxInfo {
        protected String label;
        protected int numVoipTrunks, numAnalogTrunks, numAnalogExtensions, maxExtensions;
        protected PropertiesUtils properties;
        protected boolean nicEnabled;
        protected String hardware;

        /**
         * Arguments are stored as given with no range checks. getBunch assumes numAnalogExtensions
         * is at most maxExtensions and at most 16, and numAnalogTrunks is at most 8.
         */
        public TemplateBoxInfo(String label, String hardware, int numVoipTrunks, int numAnalogTrunks, int numAnalogExtensions, int maxExtensions, boolean nicEnabled) {
            this.label = label;
            this.hardware = hardware;
            this.numVoipTrunks = numVoipTrunks;
            this.numAnalogTrunks = numAnalogTrunks;
            this.maxExtensions = maxExtensions;
            this.numAnalogExtensions = numAnalogExtensions;
            this.nicEnabled = nicEnabled;
            // Each instance builds its own PropertiesUtils on the same bundle, used only to
            // localise the label in toString.
            this.properties = new PropertiesUtils("TextResources.Internationalization.Phoenix");
        }

        public String getLabel() {
            return label;
        }

        public String getHardware() {
            return hardware;
        }

        public int getNumVoipTrunks() {
            return numVoipTrunks;
        }

        public int getNumAnalogTrunk() {
            return numAnalogTrunks;
        }

        public int getNumAnalogExtension() {
            return numAnalogExtensions;
        }

        /**
         * The maximum number of extensions, analog and IP together. getBunch reports the IP share
         * as this value minus the analog extensions.
         */
        public int maxExtension() {
            return maxExtensions;
        }

        public boolean isNICEnabled() {
            return nicEnabled;
        }

        /**
         * Builds the configuration entries for one box. Each entry carries entityId and a NameVal
         * list keying it to boxId, and per-port entries also carry the port index.
         */
        public GuiDataBunch getBunch(Integer entityId, Integer boxId) {
            GuiDataBunch bunch = new GuiDataBunch();

            // This list is shared by all eight platformBox entries added next. The loops below
            // assign a fresh list per port so each port keeps its own keys.
            ArrayList nvl = new ArrayList();
            nvl.add(new NameVal("platformBoxId", "" + boxId.intValue()));
            bunch.addGuiDataEntry(new GuiDataEntry(entityId, "platformBoxHardwareVer", hardware, nvl));
            bunch.addGuiDataEntry(new GuiDataEntry(entityId, "platformBoxNetworkEnabled", nicEnabled ? "1" : "0", nvl));
            bunch.addGuiDataEntry(new GuiDataEntry(entityId, "platformBoxVoIPTrunks", "" + numVoipTrunks, nvl));
            bunch.addGuiDataEntry(new GuiDataEntry(entityId, "platformBoxAnalogTrunks", "" + numAnalogTrunks, nvl));
            bunch.addGuiDataEntry(new GuiDataEntry(entityId, "platformBoxExtensions", "" + numAnalogExtensions, nvl));
            // IP extensions are derived as maxExtensions minus numAnalogExtensions. For HW_48CA,
            // 16 - 8 gives "8".
            bunch.addGuiDataEntry(new GuiDataEntry(entityId, "platformBoxIpExtensions", "" + (maxExtensions-numAnalogExtensions), nvl));
            bunch.addGuiDataEntry(new GuiDataEntry(entityId, "platformBoxOperState", "IN_SERVICE", nvl));
            bunch.addGuiDataEntry(new GuiDataEntry(entityId, "platformBoxConfigState", "CONFIGURED", nvl));

            // Marks every local extension slot past the analog ones as IPEXT, counting up to 16
            // whatever maxExtensions is. For HW_48CA, i runs from 8 to 15, giving localExtId 9 to
            // 16.
            for(int i = numAnalogExtensions; i < 16; i++) {
                nvl = new ArrayList();
                nvl.add(new NameVal("localExtBoxId", "" + boxId.intValue()));
                nvl.add(new NameVal("localExtId", "" + (i+1)));
                bunch.addGuiDataEntry(new GuiDataEntry(entityId, "localExtExtType", "IPEXT", nvl));
            }

            for(int i = 0; i < numAnalogTrunks; i++) {
                nvl = new ArrayList();
                nvl.add(new NameVal("PSTNBoxDistId", "1"));
                nvl.add(new NameVal("PSTNBoxId", "" + boxId.intValue()));
                nvl.add(new NameVal("PSTNId", "" + (i+1)));
                bunch.addGuiDataEntry(new GuiDataEntry(entityId, "PSTNBoxDistActive", "1", nvl));
            }

            for(int i = numAnalogTrunks; i < 8; i++) {
                nvl = new ArrayList();
                nvl.add(new NameVal("PSTNBoxDistId", "1"));
                nvl.add(new NameVal("PSTNBoxId", "" + boxId.intValue()));
                nvl.add(new NameVal("PSTNId", "" + (i+1)));
                bunch.addGuiDataEntry(new GuiDataEntry(entityId, "PSTNBoxDistActive", "0", nvl));
            }

            return bunch;
        }

        /**
         * Overrides Object.toString() function to return a suitable piece of text representing the object
         * @return    A suitable piece of text representing the object
         */
        @Override
        public String toString() {
            // The combo boxes display this text, so the label must be a key present in the Phoenix
            // resource bundle.
            return properties.getValueFromKey(label);
        }


    }

    /**
     * The "no unit" entry. All counts are zero and the NIC flag is false, and the handlers detect
     * it by type with instanceof.
     */
    public static class EmptyTemplateBoxInfo extends TemplateBoxInfo {
        public EmptyTemplateBoxInfo() { //Empty box identifier
            super("HW_NONE","HW_NONE", 0, 0,0,0,false);
        }

        /**
         * Overrides getBunch to describe an unused box. It writes no network-enabled entry and no
         * local extension entries, and marks the box out of service and not configured.
         */
        public GuiDataBunch getBunch(Integer entityId, Integer boxId) {
            GuiDataBunch bunch = new GuiDataBunch();

            ArrayList nvl = new ArrayList();
            nvl.add(new NameVal("platformBoxId", "" + boxId.intValue()));
            // Uses label as the hardware version, which is the same "HW_NONE" value passed for
            // both constructor fields.
            bunch.addGuiDataEntry(new GuiDataEntry(entityId, "platformBoxHardwareVer", label, nvl));
            bunch.addGuiDataEntry(new GuiDataEntry(entityId, "platformBoxVoIPTrunks", "0", nvl));
            bunch.addGuiDataEntry(new GuiDataEntry(entityId, "platformBoxAnalogTrunks", "0", nvl));
            bunch.addGuiDataEntry(new GuiDataEntry(entityId, "platformBoxExtensions", "0", nvl));
            bunch.addGuiDataEntry(new GuiDataEntry(entityId, "platformBoxIpExtensions", "0", nvl));
            bunch.addGuiDataEntry(new GuiDataEntry(entityId, "platformBoxOperState", "OUT_OF_SERVICE", nvl));
            bunch.addGuiDataEntry(new GuiDataEntry(entityId, "platformBoxConfigState", "NOT_CONFIGURED", nvl));

            // All 8 PSTN lines are written as inactive, matching the line range the parent class
            // always covers.
            for(int i = 0; i < 8; i++) {
                nvl = new ArrayList();
                nvl.add(new NameVal("PSTNBoxDistId", "1"));
                nvl.add(new NameVal("PSTNBoxId", "" + boxId.intValue()));
                nvl.add(new NameVal("PSTNId", "" + (i+1)));
                bunch.addGuiDataEntry(new GuiDataEntry(entityId, "PSTNBoxDistActive", "0", nvl));
            }



            return bunch;
        }

    }

    /**
     * Pre-fills the path field with a name in the working directory that does not yet exist. If
     * none is found, the field is left untouched.
     */
    private void autoFillTemplateFilePath() {
        String currPath = System.getProperty("user.dir");
        // Skips auto-filling when the property is missing or empty.
        if (currPath != null && !currPath.isEmpty()) {
            String autoFileName = getUniqueFileName(currPath);
            // An empty result means all candidate names were taken.
            if (!autoFileName.isEmpty()) {
                FileLocationTextField.setText(autoFileName);
            }
        }

    }

    /**
     * Returns the first free name in the order "defaultTemplate.tsd", then
     * "defaultTemplate(1).tsd" up to "defaultTemplate(999).tsd", or "" if all exist.
     */
    private String getUniqueFileName(String rootPath) {

        // Joined with "/" rather than File.separator, and rootPath is used as given.
        String defaultTemplateName = rootPath + "/defaultTemplate" + ".tsd";
        File defaultTemplateFile = new File(defaultTemplateName);
        if (defaultTemplateFile.exists()) {
            // For example, if defaultTemplate.tsd and defaultTemplate(1).tsd both exist, the loop
            // returns rootPath + "/defaultTemplate(2).tsd".
            for (int i = 1; i < 1000; i++) {
                String newFileName = rootPath + "/defaultTemplate(" + i + ").tsd";
                File newFile = new File(newFileName);
                if (!newFile.exists()) {
                    return newFileName;
                }
            }
            // Reached only when all 999 numbered names exist as well as the plain default name.
            return "";
        } else
            return defaultTemplateName;
    }
}
