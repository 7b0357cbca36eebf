/*
 * Shows a dialog with a date picker and a time picker, preloaded with the target system's current
 * date and time. The constructor builds the widgets, which preselect today's local date, then
 * getData asks EvnoVel_2 for the system's date-and-time value. getData parses that value and
 * overwrites the pickers; any failure is logged and the local defaults stay. The OK button only
 * disposes the dialog, and getSetTime then returns the picked date and time as a two-element
 * array.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UIPanels.PhoenixDate;
import ObteTo.UIPanels.PhoenixDatePicker;
import ObteTo.UIPanels.PhoenixTime;
import ObteTo.UIPanels.PhoenixTimePicker;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RebootOptionsTimeDateSelectionDialog extends BaseDialog
{

    /**
     * Creates new form RebootOptionsTimeDateSelectionDialog
     */
    public RebootOptionsTimeDateSelectionDialog()
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        // Must follow initComponents, since getData writes into the picker fields that
        // initComponents creates.
        getData();
        centreDialogPosition();
    }

    private void getData()
    {
        try
        {
            EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
            Integer id = EvnoVel_2.getFwImplObj().getSystemID();
            GuiDataBunch data = new GuiDataBunch();
            // Queries with a null value for the SystemTimeDateAndTime entry, then takes the
            // matching entry from the reply to read its attribute value.
            GuiDataEntry entry = new GuiDataEntry(id, "SystemTimeDateAndTime", null, new ArrayList());
            data.addGuiDataEntry(entry);
            GuiDataBunch info = fw.retrieveData(data);
            entry = info.findMatchingGuiDataEntry(entry);
            String time = entry.getAttributeValue();
            // Expects at least four "_"-separated parts and reads fixed character positions from
            // each; any mismatch throws and lands in the catch below.
            String[] element = time.split("_");
            int day = Integer.parseInt(element[0].substring(3, 5));
            int month = Integer.parseInt(element[1].substring(5, 7));
            // Only two year digits are read, so the year always falls between 2000 and 2099.
            int year = 2000 + Integer.parseInt(element[2].substring(4, 6));
            element = element[3].split(":");
            int hour = 0;
            // Converts a 12-hour clock to 24-hour form: PM adds 12 and the hour is taken modulo
            // 12, so 12 AM gives 0, 12 PM gives 12 and 3 PM gives 15.
            if (element[2].substring(2, 4).compareTo("PM") == 0)
            {
                hour += 12;
            }
            hour += Integer.parseInt(element[0].substring(4, element[0].length())) % 12;
            int mins = Integer.parseInt(element[1]);
            int secs = Integer.parseInt(element[2].substring(0, 2));
            PhoenixTime t = new PhoenixTime(hour, mins, secs);
            PhoenixDate d = new PhoenixDate(year, month, day);
            this.time.setTime(t);
            date.setDateSelected(d);
        }
        catch (Exception ex)
        {
            // Retrieval or parsing errors are only logged; the pickers keep the defaults set in
            // initComponents.
            Logger.getLogger(RebootOptionsTimeDateSelectionDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        buttonOK = new javax.swing.JButton();
        dateTimePanel = new javax.swing.JPanel();
        date = new PhoenixDatePicker();
        time = new PhoenixTimePicker();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        buttonOK.setText(bundle.getString("Button_OK"));
        buttonOK.setOpaque(false);
        buttonOK.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                buttonOKActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(buttonOK, gridBagConstraints1);

        java.util.ResourceBundle bundle1 = java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        dateTimePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle1.getString("TIME_AND_DATE")));
        dateTimePanel.setOpaque(false);
        dateTimePanel.setRequestFocusEnabled(false);
        dateTimePanel.setLayout(new java.awt.GridBagLayout());

        date.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        date.setOpaque(false);
        date.setPreferredSize(new java.awt.Dimension(250, 200));
        date.setSingleSelectionOnly(true);

        Calendar instance = Calendar.getInstance();
        // Calendar months start at 0, hence the +1; this local date is replaced if getData
        // succeeds.
        date.addDateSelected(new PhoenixDate(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH)));

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 1);
        dateTimePanel.add(date, gridBagConstraints2);

        time.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        time.setOpaque(false);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 1, 5, 5);
        dateTimePanel.add(time, gridBagConstraints2);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(dateTimePanel, gridBagConstraints1);

        pack();
    }//</editor-fold>//GEN-END:initComponents

    private void buttonOKActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_buttonOKActionPerformed
        // Disposing is all OK does; the caller reads the selection afterwards through getSetTime.
        dispose();
    }//GEN-LAST:event_buttonOKActionPerformed

    @Override
    public void shutdown()
    {
    }

    public Object[] getSetTime()
    {
        // Takes the first selected date; the picker is set to single selection, so only one date
        // can be selected.
        PhoenixDate timeandate1 = date.getSelectedDates().firstElement();
        PhoenixTime time2 = time.getTime();
        return new Object[]
        { timeandate1, time2 };
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonOK;
    private PhoenixDatePicker date;
    private javax.swing.JPanel dateTimePanel;
    private PhoenixTimePicker time;
    // End of variables declaration//GEN-END:variables
}
