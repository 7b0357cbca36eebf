/*
 * Shows a dialog listing the enabled VMs on in-service boxes in a combo box and, on OK, sends a
 * delete-password command for the chosen VM. The constructor builds the layout, centres the dialog
 * and starts a helper thread whose run() calls getData and then validate. getData asks the
 * framework for each box's operating state and keeps only IN_SERVICE boxes. For each of three VM
 * prefixes it then queries display names, activation types and labels, and adds one
 * ErasePasswordItem per enabled VM. doAction turns the selected item into a single command entry
 * with value "1" and hands it to executeSystemCommand.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import Utils.VMActivationValue;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ActionVMManagerDeletePasswordPopUp extends BaseDialog implements Runnable
{
    /**
     * Filled by getData on the helper thread with ErasePasswordItem entries; its selected item is
     * the only input doAction reads.
     */
    private JComboBox MBSelection;
    private JPanel bottomPanel;
    private JButton cancelBut;
    private JPanel mainPanel;
    private JButton okBut;
    private JLabel text;

    private static final String localStr = "local";
    private static final String remoteStr = "remote";
    private static final String generalStr = "general";

//==================================================================
    public ActionVMManagerDeletePasswordPopUp()
    {
        // The dialog's owner is the framework's application frame.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());

        initComponents();

        centreDialogPosition();

        // Data is loaded on a separate thread, so the constructor returns once layout and
        // positioning are done; the combo box starts empty and gains items as the queries return.
        Thread helper = new Thread(this,"VMManagerDeletePassword");
        helper.start();

        // Initial focus goes to Cancel rather than OK.
        cancelBut.requestFocus();
    }

//==================================================================
    private void getData()
    {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = fw.getSystemID();

        GuiDataBunch boxesData = new GuiDataBunch();
        // The query carries an empty context list, so no box id is given; each reply entry's box
        // id is read back from its own context below.
        boxesData.addGuiDataEntry(new GuiDataEntry(systemId,"platformBoxOperState",null,new ArrayList()));

        GuiDataBunch nodesRetrieved = fw.retrieveData(boxesData);

        for (GuiDataEntry boxEntry : nodesRetrieved.getEntries())
        {
            // compareTo == 0 is an exact, case-sensitive string match, so only the state
            // "IN_SERVICE" lets a box through.
            if (boxEntry.getAttributeValue().compareTo("IN_SERVICE") == 0)
            {
                ArrayList<NameVal> boxIDList = new ArrayList<NameVal>(boxEntry.getContextCollection());
                // A NameVal built from the name alone serves as the search key; the value of the
                // matching context entry is the box id.
                int boxIndex = boxIDList.indexOf(new NameVal("platformBoxId"));
                String boxID = boxIDList.get(boxIndex).getValue();

                // The prefix builds every attribute and command name for one VM kind; for example
                // "remoteVM" gives remoteVMBoxId, remoteVMDisplayName, remoteVMActivationType,
                // remoteVMLabel and remoteVMDeletePasswordCommand.
                for(String s : new String[]{"localVM","remoteVM","generalVM"})
                {
                    ArrayList<NameVal> vmContext = new ArrayList<NameVal>();
                    vmContext.add(new NameVal(s+"BoxId",boxID));

                    GuiDataBunch vmData = new GuiDataBunch();
                    vmData.addGuiDataEntry(new GuiDataEntry(systemId,s+"DisplayName",null,vmContext));

                    // Each box and VM kind costs one query here, plus two more queries for each VM
                    // returned.
                    GuiDataBunch vmRetrieved = fw.retrieveData(vmData);

                    GuiDataEntry[] vmData2 = vmRetrieved.getEntries();

                    String command = s + "DeletePasswordCommand";
                    String vmLabelAttr = s + "Label";
                    String activationTypeName = s + "ActivationType";

                    for (GuiDataEntry vmID : vmData2)
                    {
                        GuiDataBunch activationData = new GuiDataBunch();
                        activationData.addGuiDataEntry(new GuiDataEntry(systemId,activationTypeName,null,vmID.getContextCollection()));

                        GuiDataBunch activationDataRetrieved = fw.retrieveData(activationData);
                        // The reply is searched for the entry that matches the request key rather
                        // than taking its first entry; a VM with no matching activation entry is
                        // skipped.
                        GuiDataEntry activationType = activationDataRetrieved.findMatchingGuiDataEntry(new GuiDataEntry(systemId,activationTypeName,null,vmID.getContextCollection()));
                        if(activationType == null) continue;

                        VMActivationValue activationVal = new VMActivationValue(activationType.getAttributeValue());
                        boolean enabled = activationVal.isVmEnabled();

                        // A VM that VMActivationValue does not report as enabled never reaches the
                        // list, so it cannot be picked.
                        if(!enabled) continue;

                        GuiDataBunch vmNameData = new GuiDataBunch();                   //Get the name from the VM
                        vmNameData.addGuiDataEntry(new GuiDataEntry(systemId,vmLabelAttr,null,vmID.getContextCollection()));

                        GuiDataBunch vmNameDataRetrieved = fw.retrieveData(vmNameData);
                        GuiDataEntry vmNameEntry = vmNameDataRetrieved.findMatchingGuiDataEntry(new GuiDataEntry(systemId,vmLabelAttr,null,vmID.getContextCollection()));

                        String vmName = vmNameEntry.getAttributeValue();

                        // The item keeps the VM's context and its full command name, so doAction
                        // can send the command without querying again.
                        MBSelection.addItem(new ErasePasswordItem(vmID.getContextCollection(),vmID.getAttributeValue(),vmName,command));
                    }
                }
            }
        }

        mainPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VMPrefer_Delete"));
    }

//==================================================================
    private void initComponents()
    {
        bottomPanel = new JPanel();
        okBut = new JButton();
        cancelBut = new JButton();
        mainPanel = new JPanel();
        text = new JLabel();
        MBSelection = new JComboBox();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Every visible text comes from this bundle; a missing key makes getString throw
        // MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("Delete_Password"));
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        bottomPanel.setName(""); // NOI18N
        bottomPanel.setOpaque(false);
        bottomPanel.setLayout(new GridBagLayout());

        okBut.setText(bundle.getString("Button_OK"));
        okBut.setOpaque(false);
        okBut.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        bottomPanel.add(okBut, gridBagConstraints);

        cancelBut.setText(bundle.getString("Button_Cancel"));
        cancelBut.setOpaque(false);
        cancelBut.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelButActionPerformed(evt);
            }
        });
        // Default constraints use a relative gridx, so Cancel lands in the next column to the
        // right of OK.
        bottomPanel.add(cancelBut, new GridBagConstraints());

        // The button row sits at grid row 2, below mainPanel in row 1 of the same column.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(20, 5, 5, 5);
        getContentPane().add(bottomPanel, gridBagConstraints1);

        mainPanel.setOpaque(false);
        mainPanel.setPreferredSize(new Dimension(370, 58));
        mainPanel.setLayout(new GridBagLayout());

        text.setHorizontalAlignment(SwingConstants.TRAILING);
        text.setText(bundle.getString("Delete_Password_Text"));    // NOI18N
        text.setHorizontalTextPosition(SwingConstants.LEADING);
        text.setPreferredSize(new Dimension(135, 30));
        text.setRequestFocusEnabled(false);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(0, 10, 3, 5);
        mainPanel.add(text, gridBagConstraints2);

        MBSelection.setPreferredSize(new Dimension(180, 20));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(0, 2, 3, 10);
        mainPanel.add(MBSelection, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weighty = 1.0;
        getContentPane().add(mainPanel, gridBagConstraints4);

        // pack sizes the window from the preferred sizes set above; the constructor centres the
        // dialog only after this.
        pack();
    }

//==================================================================
    private void cancelButActionPerformed(ActionEvent evt)
    {
        // Cancel closes the dialog without sending anything.
        dispose();
    }

//==================================================================
    private void okButActionPerformed(ActionEvent evt)
    {
        // The dialog closes after doAction whether or not a command was sent.
        doAction();
        dispose();
    }

//==================================================================
    private void doAction()
    {
        // send the delete password command for the selected VM
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();
        // The selection is null while the combo box is empty, for example before loading has added
        // anything or when no VM is enabled; nothing is sent then.
        ErasePasswordItem passwordToDelete = (ErasePasswordItem)MBSelection.getSelectedItem();
        if (passwordToDelete == null) return;
        GuiDataBunch deletePasswordDataBunch = new GuiDataBunch();
        // The command name is the attribute, "1" its value, and the stored VM context says which
        // VM it applies to.
        deletePasswordDataBunch.addGuiDataEntry(new GuiDataEntry(systemId,passwordToDelete.getCommand(),"1",passwordToDelete.getContext()));
        fw.executeSystemCommand(systemId,deletePasswordDataBunch);
    }

//==================================================================
    public void run()
    {
        // Runs on the helper thread started in the constructor; validate follows getData so the
        // layout takes in the added items.
        getData();
        validate();
    }
}
