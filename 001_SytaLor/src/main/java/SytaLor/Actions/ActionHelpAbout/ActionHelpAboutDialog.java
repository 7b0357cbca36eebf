/*
 * About box that reads the specification version and the implementation version of its own class's
 * package. It formats them into a localized text and shows that text with an icon and an OK
 * button. The constructor reads both versions before building the form, because initComponents
 * puts them into the label text. It centres the dialog only after the form has been packed. The
 * icon goes in row 0, the text panel in row 1 and the button panel in row 2 of the content pane's
 * GridBag constraints.
 */
package SytaLor.Actions.ActionHelpAbout;

import ObvoLor.BaseDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ActionHelpAboutDialog extends BaseDialog {
    private String  sVersion;
    private String  buildNum;
    private JButton jButton1;
    private JLabel  jLabel1;
    private JLabel  jLabel2;
    private JPanel  jPanel1;
    private JPanel  jPanel2;

    /**
     * Creates the about dialog showing the version and build number of the package.
     */
    public ActionHelpAboutDialog(Frame frame) {
        super(frame);

        // Package versions come from the jar manifest and are null when the entries are missing.
        // MessageFormat then prints such a null argument as the word null in the about text.
        Package midletPkg = this.getClass().getPackage();
        sVersion = midletPkg.getSpecificationVersion();
        buildNum = midletPkg.getImplementationVersion();
        initComponents();

        // Runs after initComponents, so the dialog already has its packed size when it is
        // positioned.
        this.centreDialogPosition();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */

    private void initComponents() {
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jButton1 = new JButton();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();

        // Closing through the window's title bar disposes the dialog. The OK button handler below
        // only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title resource goes through MessageFormat with no arguments. Any placeholder stays
        // as literal text, and a single apostrophe acts as a quote character, so it must be
        // doubled to appear.
        setTitle(MessageFormat.format(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("ABOUT_TEXT_TITLE"), new Object[0]));
        // The dialog is held at least 226 wide and 600 high and cannot be resized, so the 550-high
        // text panel fits below the icon.
        setMinimumSize(new java.awt.Dimension(226, 600));
        setResizable(false);
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/CtrPointA.png"))); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints_1 = new java.awt.GridBagConstraints();
        gridBagConstraints_1.gridx = 0;
        gridBagConstraints_1.gridy = 0;
        gridBagConstraints_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints_1.weightx = 1.0;
        gridBagConstraints_1.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jLabel1, gridBagConstraints_1);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        jButton1.setText(bundle.getString("Button_OK"));
        jButton1.setOpaque(false);

        // Add a listener for the OK Button.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Forwards the click to the private handler jButton1ActionPerformed.
                jButton1ActionPerformed(e);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints_2 = new java.awt.GridBagConstraints();
        gridBagConstraints_2.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints_2.weightx = 1.0;
        gridBagConstraints_2.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(jButton1, gridBagConstraints_2);

        java.awt.GridBagConstraints gridBagConstraints_3 = new java.awt.GridBagConstraints();
        gridBagConstraints_3.gridx = 0;
        gridBagConstraints_3.gridy = 2;
        gridBagConstraints_3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_3.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints_3.weightx = 1.0;
        gridBagConstraints_3.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints_3);

        jPanel2.setMinimumSize(new java.awt.Dimension(189, 550));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(500, 550));
        jPanel2.setLayout(new java.awt.GridBagLayout());

        // The ABOUT_TEXT pattern receives the specification version as {0} and the implementation
        // version as {1}.
        jLabel2.setText(MessageFormat.format(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("ABOUT_TEXT"), sVersion, buildNum));
        jLabel2.setInheritsPopupMenu(false);
        jLabel2.setMaximumSize(new java.awt.Dimension(2147483647, 800));
        jLabel2.setMinimumSize(new java.awt.Dimension(179, 550));
        jLabel2.setPreferredSize(new java.awt.Dimension(1052, 550));
        java.awt.GridBagConstraints gridBagConstraints_4 = new java.awt.GridBagConstraints();
        gridBagConstraints_4.gridx = 0;
        gridBagConstraints_4.gridy = 1;
        gridBagConstraints_4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_4.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints_4.weightx = 1.0;
        gridBagConstraints_4.weighty = 1.0;
        gridBagConstraints_4.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(jLabel2, gridBagConstraints_4);

        java.awt.GridBagConstraints gridBagConstraints_5 = new java.awt.GridBagConstraints();
        gridBagConstraints_5.gridx = 0;
        gridBagConstraints_5.gridy = 1;
        gridBagConstraints_5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_5.weightx = 1.0;
        getContentPane().add(jPanel2, gridBagConstraints_5);

        // pack sizes the window from the preferred sizes set above, and the 226 by 600 minimum set
        // earlier still applies.
        pack();
    }

    //===============================================================EVENTS
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Only hides the dialog. DISPOSE_ON_CLOSE applies when the window is closed from its title
        // bar, not to this button.
        this.setVisible(false);
    }
}
