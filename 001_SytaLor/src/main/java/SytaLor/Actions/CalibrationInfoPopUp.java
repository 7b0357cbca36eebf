/*
 * Non-modal notice dialog over the application frame that shows the calibration information text,
 * an OK button and a check box. Pressing OK stores the inverse of the check box as the user
 * setting userSettings/calibrationNotification and disposes the dialog. The static
 * getCalibrationNotification reads that setting back with fallbacks, and
 * setCalibrationNotification writes it.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Dialog to manage Calibration.
 */
public class CalibrationInfoPopUp extends BaseDialog {
    
    /**
     * Creates new CalibrationInfoPopUp
     *
     */
    public CalibrationInfoPopUp() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        
        initComponents(); 
        
        // Runs after initComponents, whose last step is pack, so the dialog already has its packed
        // size when it is positioned.
        centreDialogPosition();
    }   
    
    /**
     * Initialise all GUI components
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        textPanel = new JPanel();
        text = new JLabel();
        buttonPanel2 = new JPanel();
        okBtn = new JButton();
        hideNotificationChkBox = new JCheckBox();
        
        // Closing from the title bar disposes the window, which then fires windowClosed. OK's own
        // dispose fires it too, and formWindowClosed calls dispose once more.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("TextResources.Internationalization.Phoenix").getString("CALIBRATION_INFO_TITLE"));
        // Non-modal, so while the dialog is shown the rest of the application keeps receiving
        // input and setVisible(true) returns at once.
        setModal(false);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });
        
        // Pale yellow background; the label is made opaque below so the same color fills behind
        // its text too.
        textPanel.setBackground(new Color(255, 255, 204));
        textPanel.setBorder(BorderFactory.createEtchedBorder());
        textPanel.setPreferredSize(new java.awt.Dimension(500, 240));
        textPanel.setLayout(new GridBagLayout());
        
        text.setBackground(new Color(255, 255, 204));
        text.setHorizontalAlignment(SwingConstants.LEFT);
        text.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/info.png")));
        // Passed through MessageFormat with no arguments, so the resource text follows its quoting
        // rules. A doubled apostrophe shows as one, and any {n} placeholder stays as literal text.
        text.setText(MessageFormat.format(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CALIBRATION_INFO_TEXT"), new Object[] {}));
        text.setVerticalAlignment(SwingConstants.TOP);
        text.setIconTextGap(10);
        text.setInheritsPopupMenu(false);
        text.setOpaque(true);
        text.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 5;
        gridBagConstraints1.ipady = 5;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(25, 10, 10, 15);
        textPanel.add(text, gridBagConstraints1);
        
        GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
        gridBagConstraints41.gridx = 1;
        gridBagConstraints41.gridy = 0;
        gridBagConstraints41.anchor = GridBagConstraints.WEST;
        gridBagConstraints41.weightx = 1.0;
        gridBagConstraints41.insets = new Insets(10, 10, 0, 10);
        // Text panel in row 0 and button panel in row 1, both in column 1, so they stack in a
        // single column.
        getContentPane().add(textPanel, gridBagConstraints41);
        
        buttonPanel2.setOpaque(false);
        buttonPanel2.setLayout(new GridBagLayout());
        
        okBtn.setText(MessageFormat.format(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Button_OK"), new Object[] {}));
        okBtn.setOpaque(false);
        okBtn.setPreferredSize(new java.awt.Dimension(75, 23));
        okBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okBtnActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.anchor = GridBagConstraints.EAST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(15, 0, 0, 0);
        buttonPanel2.add(okBtn, gridBagConstraints6);
        
        hideNotificationChkBox.setText(MessageFormat.format(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CALIBRATION_INFO_ENABLE_TEXT"), new Object[] {}));
        hideNotificationChkBox.setFocusable(false);
        hideNotificationChkBox.setOpaque(false);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints2.weighty = 1.0;
        // The check box sits in column 0, to the left of the OK button in column 1 of the button
        // panel.
        buttonPanel2.add(hideNotificationChkBox, gridBagConstraints2);
        
        
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints5.insets = new Insets(5, 7, 10, 11);
        getContentPane().add(buttonPanel2, gridBagConstraints5);
        
        pack();
    }//GEN-END:initComponents
    
    /**
     * Invoked when user clicks on ok button
     *
     * @param evt ActionEvent
     */
    private void okBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okBtnActionPerformed
        boolean hideNotification = hideNotificationChkBox.isSelected();
        // Checked stores "false" and unchecked stores "true". The setting is written before
        // dispose, so it is saved even though the window then closes.
        setCalibrationNotification(!hideNotification);
        this.dispose();
    }
    
    /**
     * Disposes the dialog when the window is closed.
     *
     * @param evt
     */
    private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        this.dispose();
    }
    
    
    public static boolean getCalibrationNotification() {
        EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();
        
        // setCalibrationNotification uses the same key, so a value saved from the dialog is found
        // here first.
        DataEntry userKey = new DataEntry("userSettings/calibrationNotification");
        DataBunch userValueBunch = fwImplObj.getFwProjectMgr_IF().getUserSettings(userKey);
        String userValue = null;
        
        // Reads the value only when the bunch holds a matching entry; otherwise userValue stays
        // null and the fallback below applies.
        if (userValueBunch.findMatchingDataEntry(userKey) != null) {
            userValue = userValueBunch.findMatchingDataEntry(userKey).getValue();            
        }
        
        // if not found in the userSettings, then get the system property default (which may be null)
        if (userValue == null || userValue.length()==0) {
            userValue = System.getProperty("calibration.notification");
        }

        
        // With neither source set, the notice defaults to on. Otherwise Boolean.parseBoolean
        // applies: "TRUE" or "true" gives true, while "yes", "1" or any other text gives false.
        if (userValue == null || userValue.length()==0) {
            return true;
        } else {
            //convert text to boolean
            return Boolean.parseBoolean(userValue);
        }
        
    }
    
    public static void setCalibrationNotification(boolean calNotification) {
        EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();
        
        // Stored as the string "true" or "false", which the getter parses back with
        // Boolean.parseBoolean.
        DataEntry userDataEntry = new DataEntry("userSettings/calibrationNotification", ""+calNotification);
        fwImplObj.getFwProjectMgr_IF().setUserSetting(userDataEntry);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel buttonPanel2;
    private JCheckBox hideNotificationChkBox;
    private JButton okBtn;
    private JLabel text;
    private JPanel textPanel;
    // End of variables declaration//GEN-END:variables
    
    
}
