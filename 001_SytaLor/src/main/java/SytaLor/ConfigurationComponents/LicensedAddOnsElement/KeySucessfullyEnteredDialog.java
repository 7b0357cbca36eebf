/*
 * A dialog confirms that a license key was accepted, showing a bundle-supplied title, a message
 * and a close button. The widgets are built and packed first; then the window icon is set and the
 * dialog is centred. Close or the window's close control disposes it. Unlike KeyFailedDialog, it
 * does not call setModal itself.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import ObvoLor.BaseDialog;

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

/**
 * A dialog to display the successfull entry of a key using the license validator
 *
 */
public class KeySucessfullyEnteredDialog extends BaseDialog
{
    private JButton closeButton;
    private JLabel jLabel1;
    private JPanel jPanel1;

    /** Creates new form KeySucessfullyEnteredDialog */
    public KeySucessfullyEnteredDialog()
    {
        initComponents();
        // accept.png must be on the classpath, since getResource would otherwise yield null for
        // the ImageIcon.
        setIconImage(new ImageIcon(getClass().getResource("/ImageResources/icons/accept.png")).getImage());

        // Centring comes after the pack() in initComponents, so the dialog's size is already
        // known.
        centreDialogPosition();
    }

    private void initComponents()
    {
        jPanel1 = new JPanel();
        closeButton = new JButton();
        jLabel1 = new JLabel();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle messages = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix"); //NOI18N
        setTitle(messages.getString("Feature_Activated_Title"));
        jPanel1.setOpaque(false);
        // pack() sizes the dialog to this fixed 300 by 150 preferred size, whatever the length of
        // the message.
        jPanel1.setPreferredSize(new Dimension(300, 150));
        jPanel1.setLayout(new GridBagLayout());
        closeButton.setText(messages.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The close button is anchored at the bottom right and the message label at the top left.
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(closeButton, gridBagConstraints);
        jLabel1.setText(messages.getString("Valid_License_Entered_Label")); //NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(jLabel1, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints);
        pack();
    }

    private void closeButtonActionPerformed(ActionEvent evt)
    {
        // dispose releases the window and its native resources.
        dispose();
    }
}
