/*
 * Shows a dialog with one checkable ResetMBItem row per enabled VM on each in-service box.
 * Pressing reset sends each ticked VM's reset-mailbox command, plus its delete-directory-name
 * command when the deleteName box is ticked, which it is by default. Loading is handed to a
 * PhoenixLoadablePanelController that is given this dialog. Through the PhoenixLoadableDataPanel
 * methods, loadPanelData runs getData and validate, and clearTable empties the rows. The rows in
 * mbPanel2 are the only record of the list: getData adds them and doAction reads the ticked ones
 * back to build a single command bunch.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.LayoutUtils;
import Utils.VMActivationValue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Implementing the loadable-panel interface lets the controller drive loading through
 * loadPanelData, clearTable and cancelLoading and reach the panels through the two getters.
 */
public class ActionVMManagerResetMailBoxesPopUp extends BaseDialog implements PhoenixLoadableDataPanel
{
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JPanel dataPanel;
    /**
     * Starts ticked; while ticked, every chosen mailbox gets a second, delete-directory-name
     * command.
     */
    private JCheckBox deleteName;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JPanel mainPanel;
    /**
     * Holds the ResetMBItem rows inside the scroll pane; doAction finds the user's choices by
     * walking this panel's children.
     */
    private JPanel mbPanel2;
    private JButton resetMBButton;
    private JPanel textPanel;

    //==================================================================
    public ActionVMManagerResetMailBoxesPopUp()
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());

        initComponents();

        // The viewport is made non-opaque to match the non-opaque mbPanel2 inside it.
        jScrollPane1.getViewport().setOpaque(false);

        // Loading starts only after initComponents, because getData adds rows to mbPanel2, which
        // must already exist.
        PhoenixLoadablePanelController panelController = new PhoenixLoadablePanelController(this);
        panelController.loadPanel();

        centreDialogPosition();

        mainPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VMPrefer_Reset"));

        cancelButton.requestFocus();
    }

    //==============================================================================
    private void getData()
    {
        // Row counter shared across all boxes and VM kinds, so every row stacks in grid column 0
        // in the order it is found.
        int i = 0;
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = fw.getSystemID();

        GuiDataBunch boxesData = new GuiDataBunch();
        boxesData.addGuiDataEntry(new GuiDataEntry(systemId,"platformBoxOperState",null,new ArrayList()));

        GuiDataBunch nodesRetrieved = fw.retrieveData(boxesData);

        for (GuiDataEntry boxEntry : nodesRetrieved.getEntries())
        {
            if (boxEntry.getAttributeValue().compareTo("IN_SERVICE") == 0)
            {
                ArrayList<NameVal> boxIDList = new ArrayList<NameVal>(boxEntry.getContextCollection());
                // A NameVal built from the name alone serves as the search key; the value of the
                // matching context entry is the box id.
                int boxIndex = boxIDList.indexOf(new NameVal("platformBoxId"));
                String boxID = boxIDList.get(boxIndex).getValue();

                for(String s : new String[]{"localVM","remoteVM","generalVM"})
                {
                    ArrayList<NameVal> vmContext = new ArrayList<NameVal>();
                    vmContext.add(new NameVal(s+"BoxId",boxID));

                    GuiDataBunch vmData = new GuiDataBunch();
                    vmData.addGuiDataEntry(new GuiDataEntry(systemId,s+"DisplayName",null,vmContext));

                    GuiDataBunch vmRetrieved = fw.retrieveData(vmData);

                     GuiDataEntry[] vmData2 = vmRetrieved.getEntries();

                    // Each VM kind has two command names; for example "localVM" gives
                    // localVMResetMailboxCommand and localVMDeleteDirNameCommand.
                    String command1 = s + "ResetMailboxCommand";
                    String command2 = s + "DeleteDirNameCommand";
                    String vmLabelAttr = s + "Label";
                    String activationTypeName = s + "ActivationType";

                    for (GuiDataEntry vmID : vmData2)
                    {
                        GuiDataBunch activationData = new GuiDataBunch();
                        activationData.addGuiDataEntry(new GuiDataEntry(systemId,activationTypeName,null,vmID.getContextCollection()));

                        GuiDataBunch activationDataRetrieved = fw.retrieveData(activationData);
                        // The reply is searched for the entry matching the request key; a VM with
                        // no such entry, or one not reported as enabled, gets no row.
                        GuiDataEntry activationType = activationDataRetrieved.findMatchingGuiDataEntry(new GuiDataEntry(systemId,activationTypeName,null,vmID.getContextCollection()));
                        if(activationType == null) continue;

                        VMActivationValue activationVal = new VMActivationValue(activationType.getAttributeValue());
                        boolean enabled = activationVal.isVmEnabled();

                        if(!enabled) continue;

                        GuiDataBunch vmNameData = new GuiDataBunch();                   //Get the name from the VM
                        vmNameData.addGuiDataEntry(new GuiDataEntry(systemId,vmLabelAttr,null,vmID.getContextCollection()));

                        GuiDataBunch vmNameDataRetrieved = fw.retrieveData(vmNameData);
                        GuiDataEntry vmNameEntry = vmNameDataRetrieved.findMatchingGuiDataEntry(new GuiDataEntry(systemId,vmLabelAttr,null,vmID.getContextCollection()));

                        String vmName = vmNameEntry.getAttributeValue();
                        // The row keeps the VM context and both command names, so doAction needs
                        // no further queries.
                        ResetMBItem mbItem = new ResetMBItem(vmID.getContextCollection(),vmID.getAttributeValue(),vmName,command1,command2);

                        // The post-increment places this row at the old value of i; after it, i
                        // equals the number of rows placed so far.
                        GridBagConstraints gridBagConstraints = LayoutUtils.getDefaultConstraints(0, i++);
                        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

                        mbItem.setOpaque(false);
                        // Each row keeps its preferred width but is fixed at 15 pixels high.
                        mbItem.setPreferredSize(new Dimension((int)mbItem.getPreferredSize().getWidth(), 15));

                        // Only the first row gets weightx 1; since all rows share column 0, that
                        // column takes the spare width.
                        if(i == 1)
                            gridBagConstraints.weightx = 1;
                        // weighty is set when the running row count equals the number of VMs
                        // returned by the current query; for example, if the first query returns 2
                        // VMs and both are enabled, the second row gets weighty 1 and takes the
                        // spare height.
                        if (i == vmData2.length)
                            gridBagConstraints.weighty = 1;

                        mbPanel2.add(mbItem, gridBagConstraints);

                    }
                }
            }
        }
    }

    //==================================================================
    private void initComponents()
    {

        buttonPanel = new JPanel();
        resetMBButton = new JButton();
        cancelButton = new JButton();
        mainPanel = new JPanel();
        dataPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        mbPanel2 = new JPanel();
        deleteName = new JCheckBox();
        textPanel = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("RESET_MAILBOXES"));
        // The dialog is never smaller than 300 by 300 pixels and cannot be resized.
        setMinimumSize(new Dimension(300, 300));
        setResizable(false);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        resetMBButton.setText(bundle.getString("Button_Reset_Checked"));
        resetMBButton.setOpaque(false);

        resetMBButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                resetMBButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(resetMBButton, gridBagConstraints);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(15, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints2);

        mainPanel.setOpaque(false);
        mainPanel.setPreferredSize(new Dimension(275, 190));
        mainPanel.setLayout(new GridBagLayout());

        dataPanel.setOpaque(false);
        dataPanel.setLayout(new GridBagLayout());

        jScrollPane1.setMinimumSize(new Dimension(250, 180));
        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new Dimension(250, 180));

        mbPanel2.setBackground(new Color(255, 255, 255));
        mbPanel2.setOpaque(false);
        mbPanel2.setLayout(new GridBagLayout());
        // Rows added to mbPanel2 scroll once they no longer fit in the 250 by 180 pixel view.
        jScrollPane1.setViewportView(mbPanel2);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(0, 5, 5, 5);
        dataPanel.add(jScrollPane1, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        mainPanel.add(dataPanel, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mainPanel, gridBagConstraints5);

        // Ticked by default, so deleting the directory name is opt-out.
        deleteName.setSelected(true);
        deleteName.setText(bundle.getString("DELETE_DIRECTORY_NAME"));
        deleteName.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        deleteName.setFocusPainted(false);
        deleteName.setMargin(new Insets(0, 0, 0, 0));
        deleteName.setOpaque(false);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.insets = new Insets(1, 10, 5, 5);
        getContentPane().add(deleteName, gridBagConstraints6);

        textPanel.setMinimumSize(new Dimension(300, 60));
        textPanel.setOpaque(false);
        textPanel.setPreferredSize(new Dimension(300, 50));
        textPanel.setLayout(new GridBagLayout());

        jLabel1.setText(bundle.getString("DELETE_PASSWORD_Text"));
        jLabel1.setVerticalAlignment(SwingConstants.TOP);
        jLabel1.setVerticalTextPosition(SwingConstants.TOP);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 2;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        textPanel.add(jLabel1, gridBagConstraints7);

        jLabel2.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/error.png")));

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints8.insets = new Insets(2, 2, 0, 5);
        textPanel.add(jLabel2, gridBagConstraints8);

        // Content pane rows from top to bottom: the warning text in row 0, the mailbox list in row
        // 1, the checkbox in row 2 and the buttons in row 3.
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.gridwidth = 2;
        gridBagConstraints9.fill = GridBagConstraints.BOTH;
        gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints9.insets = new Insets(5, 9, 5, 5);
        getContentPane().add(textPanel, gridBagConstraints9);

        pack();
    }

    //==================================================================
    private void resetMBButtonActionPerformed(ActionEvent evt)
    {
        doAction();
        dispose();
    }

    //==================================================================
    private void cancelButtonActionPerformed(ActionEvent evt)
    {
        dispose();
    }

    //==================================================================
    private void doAction()
    {
        // Children that are not ResetMBItem rows are skipped, so only mailbox rows can add
        // commands.
        int count = mbPanel2.getComponentCount();
        Component component = null;
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = fw.getSystemID();
        ResetMBItem mailbox = null;
        GuiDataBunch resetAction = new GuiDataBunch();

        for(int i = 0; i < count; i++)
        {
            component = mbPanel2.getComponent(i);
            if( !(component instanceof ResetMBItem)  ) continue;

            mailbox = (ResetMBItem)component;

            if(mailbox.isSelected())
            {
                // Each ticked row adds its reset command with value "1" and its own context; the
                // delete-directory-name command follows it when deleteName is ticked.
                resetAction.addGuiDataEntry(new GuiDataEntry(systemId,mailbox.getCommand(),"1",mailbox.getContext()));
                if(deleteName.isSelected())
                    resetAction.addGuiDataEntry(new GuiDataEntry(systemId,mailbox.getCommand2(),"1",mailbox.getContext()));

            }
        }

        // With nothing ticked no call is made; otherwise every command goes to the system in one
        // executeSystemCommand call.
        if (!(resetAction.size() > 0)) return;
        fw.executeSystemCommand(systemId,resetAction);
    }

    //==================================================================
    public void loadPanelData()
    {
        // Called through the loadable-panel interface; validate follows getData so the newly added
        // rows are laid out.
        getData();
        validate();
    }

    /**
     * Loading cannot be interrupted; getData always runs to the end.
     */
    public void cancelLoading()
    {

    }

    public void clearTable()
    {
        // Removing the rows also removes them from what doAction can send.
        mbPanel2.removeAll();
    }

    public Container getMainPanel()
    {
        // The controller and other callers get mainPanel, which also carries the help-file client
        // property.
        return mainPanel;
    }

    public JPanel getDataPanel()
    {
        // dataPanel is the panel that holds the scroll pane with the mailbox rows.
        return dataPanel;
    }


}
