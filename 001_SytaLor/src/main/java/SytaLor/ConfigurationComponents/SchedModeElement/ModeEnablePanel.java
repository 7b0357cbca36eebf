/*
 * A reusable row with a checkbox and its caption, an optional Settings button, and below them a
 * label with a digit-only text field. The checkbox drives two separate reactions. itemStateChanged
 * copies the selection into checked and enables or disables the field and label. The action
 * listener enables the Settings button only while buttonEnabled is true and the box is selected.
 * Setters update both a cached value and the component, but most getters return the cache, so
 * getFieldName does not see text the user typed. shutdown detaches the item listener.
 */
package SytaLor.ConfigurationComponents.SchedModeElement;

import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ModeEnablePanel extends JPanel implements ItemListener
{
    private String checkBoxName;
    private String labelName;
    private String fieldName;
    private boolean checkBoxEnabled;
    private boolean checked;
    private boolean buttonEnabled;
    
    public ModeEnablePanel()
    {
        // initComponents must run first, because every component field is created there and the
        // lines below use them.
        initComponents();
        buttonEnabled = false;
        
        // Hides the Settings button. While hidden, its enabled state is not recalculated.
        setButtonEnabled(false);
        
        // Taken after initComponents, so it holds the box's default enabled state, because
        // initComponents never changes it.
        checkBoxEnabled = box.isEnabled();
        // The listener is attached after initComponents selects the box, so that initial selection
        // fires no item event. checked stays false, and the field and label stay enabled, until
        // setChecked or a user toggle changes the selection.
        box.addItemListener(this);
        
        // restricts the text field to at most 24 digits
        new LimitedDigitTextComponentFilter(field, 24);
    }
    
    /**
     * Decription of the Property
     *
     * @return The SettingButton value
     */
    public JButton getSettingButton()
    {
        return settingButton;
    }

    
    /**
     * Ggetter for attribute buttonEnabled
     * @return buttonEnabled
     */
    public boolean getButtonEnabled()
    {
        return buttonEnabled;
    }
    
    /**
     * Setter for attribute buttonEnabled
     * @param _buttonEnabled
     */
    public void setButtonEnabled(boolean _buttonEnabled)
    {
        // Visibility always follows the flag. The enabled state is recalculated from the checkbox
        // only when the button is shown; when it is hidden, the previous enabled state is left as
        // it was.
        buttonEnabled = _buttonEnabled;
        
        settingButton.setVisible(buttonEnabled);
        if(buttonEnabled == true)
        {
            if(box.isSelected() == true)
            {
                settingButton.setEnabled(true);
            }
            else
            {
                settingButton.setEnabled(false);
            }
        }
    }
    
    
    
    
    /**
     * Shutdown for unused Objects
     */
    public void shutdown()
    {
        // Removes only the item listener. The anonymous action listener added in initComponents
        // stays attached.
        box.removeItemListener(this);
    }
    
    /**
     * Setter for attribute checkBoxName
     * @param _checkBoxName
     */
    public void setCheckBoxName(String _checkBoxName)
    {
        checkBoxName = _checkBoxName;
        cbName.setText(checkBoxName);
    }
    
    /**
     * Setter for attribute checked
     * @param _checked
     */
    public void setChecked(boolean _checked)
    {
        // setSelected fires an item event only if the selection actually changes, and then
        // itemStateChanged refreshes the field and label. It fires no action event, so the
        // Settings button's enabled state is not updated here.
        checked = _checked;
        box.setSelected(checked);
    }
    
    /**
     * Getter for attribute checked
     * @return checked
     */
    public boolean getChecked()
    {
        // Returns the cache, which itemStateChanged keeps in step with user clicks.
        return checked;
    }
    
    /**
     * Getter for attribute checkBoxName
     * @return checkBoxName
     */
    public String getCheckBoxName()
    {
        return checkBoxName;
    }
    
    /**
     * Get the CheckBox
     * @return box
     */
    public JCheckBox getCheckBox()
    {
        return box;
    }
    
    
    
    /**
     * Setter for attribute labelName
     * @param _labelName
     */
    public void setLabelName(String _labelName)
    {
        labelName = _labelName;
        label.setText(labelName);
    }
    
    /**
     * Getter for attribute labelName
     * @return labelName
     */
    public String getLabelName()
    {
        return labelName;
    }
    
    /**
     * Setter for attribute fieldName
     * @param _fieldName
     */
    public void setFieldName(String _fieldName)
    {
        // Sets the initial text. Text the user types later is not copied back into fieldName, so
        // read getField().getText() for the current value.
        fieldName = _fieldName;
        field.setText(fieldName);
    }
    
    /**
     * Getter for attribute fieldname
     * @return fieldName
     */
    public String getFieldName()
    {
        return fieldName;
    }
    
    /**
     * Get the JTextField
     * @return field
     */
    public JTextField getField()
    {
        return field;
    }
    
    /**
     * Getter for the enabled state of the check box
     * @return whether the check box is enabled
     */
    public boolean getCheckBoxEnabled()
    {
        // Reads the live state of the box instead of the cached checkBoxEnabled, so it also
        // reflects changes made through getCheckBox().
        return box.isEnabled();
    }
    
    /**
     * Setter for attribute checkBoxEnabled
     * @param _checkBoxEnabled
     */
    public void setCheckBoxEnabled(boolean _checkBoxEnabled)
    {
        checkBoxEnabled = _checkBoxEnabled;
        box.setEnabled(checkBoxEnabled);
    }
    
    
    /**
     * Initialize Components
     */
    private void initComponents()
    {
        // Nesting: jPanel3 is the root content. jPanel1 holds checkboxPanel (box with its caption)
        // and the Settings button. jPanel2, placed at row 1, holds the label and the field.
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        field = new JTextField();
        label = new JLabel();
        jPanel1 = new JPanel();
        checkboxPanel = new JPanel();
        cbName = new JLabel();
        box = new JCheckBox();
        settingButton = new JButton();
        
        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());
        
        jPanel3.setOpaque(false);
        jPanel3.setLayout(new java.awt.GridBagLayout());
        
        jPanel2.setOpaque(false);
        jPanel2.setLayout(new java.awt.GridBagLayout());
        
        // 13 columns sets only the preferred width. The filter in the constructor separately caps
        // the input at 24 digits.
        field.setColumns(13);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(0, 2, 5, 5);
        jPanel2.add(field, gridBagConstraints1);
        
        
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(2, 10, 5, 0);
        jPanel2.add(label, gridBagConstraints2);
        
        
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        // The 17-pixel left inset indents the label and field row under the checkbox.
        gridBagConstraints3.insets = new Insets(0, 17, 0, 0);
        jPanel3.add(jPanel2, gridBagConstraints3);
        
        
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());
        
        checkboxPanel.setOpaque(false);
        checkboxPanel.setLayout(new java.awt.GridBagLayout());
        
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        checkboxPanel.add(cbName, gridBagConstraints5);
        
        
        // The box starts selected, before any listener from the constructor is attached.
        box.setSelected(true);
        box.setOpaque(false);
        // Clicking the box does not request keyboard focus.
        box.setRequestFocusEnabled(false);
        box.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                box_ActionPerformed(evt);
            }
        });
        
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        checkboxPanel.add(box, gridBagConstraints4);
        
        
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 2, 5);
        jPanel1.add(checkboxPanel, gridBagConstraints7);
        
        
        // The button text comes from the Phoenix resource bundle key "Button_Settings". getString
        // throws if the bundle or key is missing.
        ResourceBundle rb = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        settingButton.setText(rb.getString("Button_Settings"));
        settingButton.setOpaque(false);
        
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints6.anchor = GridBagConstraints.EAST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(0, 5, 0, 5);
        jPanel1.add(settingButton, gridBagConstraints6);
        
        
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints8.weightx = 1.0;
        jPanel3.add(jPanel1, gridBagConstraints8);
        
        
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        add(jPanel3, gridBagConstraints9);

    }
    
    /**
     * Action, fired when clicking on Checkbox
     * @param evt
     */
    private void box_ActionPerformed(ActionEvent evt)
    {
        
        // Same rule as setButtonEnabled: the button follows the box only while buttonEnabled is
        // true. Otherwise a click leaves it untouched.
        if(buttonEnabled == true)
        {
            if(box.isSelected() == true)
            {
                settingButton.setEnabled(true);
            }
            else
            {
                settingButton.setEnabled(false);
            }
        }
        
    }
    
    /**
     * Enables the field and label according to the check box state
     * @param e
     */
    public void itemStateChanged(ItemEvent e)
    {
        // Runs on user clicks and on setSelected calls that change the state. For example,
        // unchecking disables both the field and the label, and rechecking enables them again.
        checked = box.isSelected();
        field.setEnabled(checked);
        label.setEnabled(checked);
    }
    
    /**
     * These component fields are declared here but created in initComponents.
     */
    private javax.swing.JCheckBox box;
    private javax.swing.JLabel cbName;
    private javax.swing.JPanel checkboxPanel;
    private javax.swing.JTextField field;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JLabel label;
    private javax.swing.JButton settingButton;

}
