/*
 * Shows a modal, non-resizable warning with a localized message and Save and Cancel buttons, built
 * and packed in initComponents and then centred. Each button disposes the dialog, but only Save
 * sets the flag returned by isOKPressed. Cancel or the window close control leave it false.
 * Because the dialog is modal, a caller's setVisible(true) returns only after it closes, and the
 * flag can be read then.
 */
package SytaLor.Actions.ActionTestFirewall;

import ObvoLor.BaseWarningDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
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
import javax.swing.SwingConstants;

public class ActionTestFirewallWarningSaveForTest extends BaseWarningDialog
{
   /**
    * Starts false and is set only by the Save button, so any other way of closing reads as
    * declined.
    */
   private boolean okPressed;
   
   private JButton cancelButton;
   private JLabel jLabel1;
   private JPanel jPanel1;
   private JPanel jPanel2;
   private JButton okButton;
   public ActionTestFirewallWarningSaveForTest()
  {
    super(EvnoVel_2.getFwImplObj().getApplicationFrame());
    initComponents();
    
    // Runs after initComponents, whose pack call gives the dialog its final size before it is
    // positioned.
    centreDialogPosition();
    
  }
  
   private void initComponents()
   {
      jPanel1 = new JPanel();
      jLabel1 = new JLabel();
      jPanel2 = new JPanel();
      okButton = new JButton();
      cancelButton = new JButton();

      // Closing through the window frame disposes without touching okPressed, which the caller
      // treats the same as Cancel.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      // Modality is what lets ActionTestFirewall read isOKPressed right after setVisible(true)
      // returns.
      setModal(true);
      setResizable(false);
      
      jPanel1.setOpaque(false);
      jPanel1.setPreferredSize(new Dimension(400, 100));
      jPanel1.setLayout(new GridBagLayout());

      // The icon is loaded from the classpath. If the resource is absent, getResource yields null
      // and building the icon fails.
      jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/info.png"))); 
      ResourceBundle resBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");  
      // getString throws MissingResourceException if the key is not in the bundle, which would
      // stop construction.
      jLabel1.setText(resBundle.getString("PORT_TEST_WARNING_TEXT"));
      jLabel1.setVerticalAlignment(SwingConstants.TOP);
      jLabel1.setIconTextGap(10);
      // Icon and text are both top-aligned, so a multi-line message starts level with the icon.
      jLabel1.setVerticalTextPosition(SwingConstants.TOP);
      //Add to the layout
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL; 
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0; 
      gridBagConstraints.insets = new Insets(4,4,4,4);
      jPanel1.add(jLabel1, gridBagConstraints);
      
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL; 
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.weighty = 1.0; 
      gridBagConstraints1.insets = new Insets(10,5,5,5);
      getContentPane().add(jPanel1, gridBagConstraints1);
      
      jPanel2.setOpaque(false);
      jPanel2.setLayout(new GridBagLayout());

      resBundle = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");        
      okButton.setText(resBundle.getString("Button_Save"));
      okButton.setOpaque(false);
      // Save acts as the OK button. Its handler records the choice before disposing.
      okButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            ActionTestFirewallWarningSaveForTest.this.okButtonActionPerformed(e);
         }
      });
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.weighty = 1.0;
      gridBagConstraints2.insets = new Insets(5,5,5,5);        
      jPanel2.add(okButton, gridBagConstraints2);

      cancelButton.setText(resBundle.getString("Button_Cancel"));
      cancelButton.setOpaque(false);
      cancelButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            ActionTestFirewallWarningSaveForTest.this.cancelButtonActionPerformed(e);
         }
      });
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.weightx = 1.0;
      gridBagConstraints3.weighty = 1.0;
      gridBagConstraints3.insets = new Insets(5,5,5,5);              
      jPanel2.add(cancelButton, gridBagConstraints3);

      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      // Row 1 places the button panel beneath the message panel, which sits in the default first
      // cell.
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 1;
      gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTH;
      gridBagConstraints4.insets = new Insets(5,5,5,5);
      getContentPane().add(jPanel2, gridBagConstraints4);
      
      // Sizes the dialog from the preferred sizes above, including the 400 by 100 message panel.
      pack();
   }

   private void okButtonActionPerformed(ActionEvent e)
   {
      // Set before dispose, so the flag is already true when the modal setVisible call returns to
      // the caller.
      okPressed = true;
      dispose();
   }

   private void cancelButtonActionPerformed(ActionEvent e)
   {
      // Leaves okPressed at its default false.
      dispose();
   }

   public boolean isOKPressed()
   {
      // Meaningful only once the dialog has closed. Before that it is false.
      return okPressed;
   }
}
