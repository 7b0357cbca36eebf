/*
 * Shows a small notice with a lock icon, a message beside it and one OK button that disposes it.
 * The constructor parents the dialog on the framework's application frame and builds the
 * components. It then replaces the label's default localized warning with the given message, packs
 * the dialog and centres it. The dialog does not make itself visible, so the caller has to show it
 * after construction.
 */
package SytaLor.Actions.ActionOpenWelvoTor;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ActionOpenWelvotorSystemLockedPopUp extends BaseDialog
{
    private JButton OKButton;
    private JPanel buttonPanel;
    private JLabel errorLabel;
    private JLabel jLabel4;
    private JPanel textPanel;
    
    public ActionOpenWelvotorSystemLockedPopUp(String message)
    {
        // Parented on the application frame taken from the framework object rather than on a frame
        // passed in by the caller.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        // Overwrites the default warning text set in initComponents.
        errorLabel.setText(message);
        // Packing comes after the text is set, so the size fits the final message, and before
        // centring, so the position uses that size.
        pack();
        centreDialogPosition();
    }
    
    /**
     * Builds a text panel with the icon in the first cell and the message label beside it, and
     * puts a button panel in row 1 of the content pane below it.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        buttonPanel = new JPanel();
        OKButton = new JButton();
        textPanel = new JPanel();
        jLabel4 = new JLabel();
        errorLabel = new JLabel();
        
        setResizable(false);
        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());
        
        ResourceBundle phoenixBundles = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        OKButton.setText(phoenixBundles.getString("Button_OK"));
        OKButton.setOpaque(false);
        OKButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                OKButtonActionPerformed(evt);
            }
        });
        
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(OKButton, gridBagConstraints);
        
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);
        
        textPanel.setOpaque(false);
        textPanel.setLayout(new GridBagLayout());
        
        jLabel4.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/lock.png")));
        
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // NORTHWEST with a top inset keeps the icon at a fixed offset from the top even when the
        // message makes the row taller.
        gridBagConstraints.insets = new Insets(17, 10, 0, 0);
        textPanel.add(jLabel4, gridBagConstraints);
        
        
        errorLabel.setText(phoenixBundles.getString("WELVOTOR_LOCKED_WARNING"));
        // Default constraints use relative placement, so the label goes to the right of the icon
        // added just before it.
        textPanel.add(errorLabel, new GridBagConstraints());
        
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(textPanel, gridBagConstraints);
        
    }//GEN-END:initComponents
    
    /**
     * OK only disposes the dialog; no result is recorded.
     */
    private void OKButtonActionPerformed(ActionEvent evt)
    {
        dispose();
    }
    
}
