/*
 * Builds a non-resizable dialog that shows a general message, one of six alternative detail
 * messages and a Close button, with every text read from a resource bundle. The constructor first
 * calls initComponents, which creates the widgets, nests them in GridBagLayout panels and packs
 * the dialog. It then switches the card panel to the card whose key the caller passed, positions
 * the dialog and puts focus on the Close button. Pressing Close, or closing the window, disposes
 * the dialog.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A single instance shows one detail message, picked once at construction; it offers no way to
 * switch cards later.
 */
public class CallHandlingNoResourceDialog extends BaseDialog {

    /**
     * Each message has a panel and a label; the panels exist only so each label can sit in its own
     * GridBagLayout cell inside the card panel.
     */
    private JLabel announcementMessageLabel;
    private JPanel announcementMessagePanel;
    private JLabel autoAttendantMessageLabel;
    private JPanel autoAttendantMessagePanel;
    private JPanel bottomPanel;
    private JButton closeButton;
    private JPanel contentPanel;
    /**
     * Card container whose CardLayout holds the six detail panels under the keys LEXT, REXT, RG,
     * VM, ANN and AA.
     */
    private JPanel instanceMessagePanel;
    private JLabel localExtMessageLabel;
    private JPanel localExtMessagePanel;
    private JLabel messageLabel;
    private JPanel messagePanel;
    private JLabel remoteExtMessageLabel;
    private JPanel remoteExtMessagePanel;
    private JLabel ringGroupMessageLabel;
    private JPanel ringGroupMessagePanel;
    private JLabel voicemailMessageLabel;
    private JPanel voicemailMessagePanel;

    /** Creates new form CallHandlingNoResourceDialog */
    public CallHandlingNoResourceDialog(String cardLayoutKey) {
        // Must run first, because the lines below read instanceMessagePanel, which is null until
        // initComponents assigns it.
        initComponents();
        
        // The cast holds because initComponents gave this panel a CardLayout.
        CardLayout cl = (CardLayout)(instanceMessagePanel.getLayout());
        // The key must equal one of the names used when the cards were added; for example "RG"
        // shows the ring group message. An unknown key leaves CardLayout on its first card, the
        // LEXT panel.
        cl.show(instanceMessagePanel, cardLayoutKey);
        
        // Runs after initComponents has packed the dialog, so its size is already known.
        centreDialogPosition();
        this.closeButton.requestFocus();             
    }    
    
    private void initComponents() {
        contentPanel = new JPanel();
        messagePanel = new JPanel();
        messageLabel = new JLabel();
        instanceMessagePanel = new JPanel();
        localExtMessagePanel = new JPanel();
        localExtMessageLabel = new JLabel();
        remoteExtMessagePanel = new JPanel();
        remoteExtMessageLabel = new JLabel();
        ringGroupMessagePanel = new JPanel();
        ringGroupMessageLabel = new JLabel();
        voicemailMessagePanel = new JPanel();
        voicemailMessageLabel = new JLabel();
        announcementMessagePanel = new JPanel();
        announcementMessageLabel = new JLabel();
        autoAttendantMessagePanel = new JPanel();
        autoAttendantMessageLabel = new JLabel();
        bottomPanel = new JPanel();
        closeButton = new JButton();

        // Matches closeButtonActionPerformed, so the window's own close control and the Close
        // button both dispose the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        // Loaded once and reused for every text below; getString throws MissingResourceException
        // for any absent key, which aborts construction.
        final ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        
        setTitle(bundle.getString("CallHandling_NoResource_DialogTitle"));
        // With resizing off, the packed size below is the final size.
        setResizable(false);
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        messagePanel.setOpaque(false);
        messagePanel.setLayout(new GridBagLayout());

        // Row 0 of messagePanel holds the shared message; row 1 (gridBagConstraints8) holds the
        // card panel.
        messageLabel.setText(bundle.getString("CallHandling_NoResource_label"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        messagePanel.add(messageLabel, gridBagConstraints1);

        instanceMessagePanel.setOpaque(false);
        // Must be a CardLayout, because the constructor casts this layout to CardLayout.
        instanceMessagePanel.setLayout(new CardLayout());

        localExtMessagePanel.setOpaque(false);
        localExtMessagePanel.setLayout(new GridBagLayout());

        localExtMessageLabel.setText(bundle.getString("CallHandling_NoResource_LocalExt_label"));
        // Every card label gets the same fixed 300 by 50 preferred size, so the packed width does
        // not depend on which message text is longest.
        localExtMessageLabel.setPreferredSize(new Dimension(300, 50));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        localExtMessagePanel.add(localExtMessageLabel, gridBagConstraints2);

        // The string passed to add becomes the card's name, which the constructor's cardLayoutKey
        // must match.
        instanceMessagePanel.add(localExtMessagePanel, "LEXT");

        remoteExtMessagePanel.setOpaque(false);
        remoteExtMessagePanel.setLayout(new GridBagLayout());

        remoteExtMessageLabel.setText(bundle.getString("CallHandling_NoResource_RemoteExt_label"));
        remoteExtMessageLabel.setPreferredSize(new Dimension(300, 50));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        remoteExtMessagePanel.add(remoteExtMessageLabel, gridBagConstraints3);

        instanceMessagePanel.add(remoteExtMessagePanel, "REXT");

        ringGroupMessagePanel.setOpaque(false);
        ringGroupMessagePanel.setLayout(new GridBagLayout());

        ringGroupMessageLabel.setText(bundle.getString("CallHandling_NoResource_RingGroup_label"));
        ringGroupMessageLabel.setPreferredSize(new Dimension(300, 50));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        ringGroupMessagePanel.add(ringGroupMessageLabel, gridBagConstraints4);

        instanceMessagePanel.add(ringGroupMessagePanel, "RG");

        voicemailMessagePanel.setOpaque(false);
        voicemailMessagePanel.setLayout(new GridBagLayout());

        voicemailMessageLabel.setText(bundle.getString("CallHandling_NoResource_Voicemail_label"));
        voicemailMessageLabel.setPreferredSize(new Dimension(300, 50));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        voicemailMessagePanel.add(voicemailMessageLabel, gridBagConstraints5);

        instanceMessagePanel.add(voicemailMessagePanel, "VM");

        announcementMessagePanel.setOpaque(false);
        announcementMessagePanel.setLayout(new GridBagLayout());

        announcementMessageLabel.setText(bundle.getString("CallHandling_NoResource_Announcement_label"));
        announcementMessageLabel.setPreferredSize(new Dimension(300, 50));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        announcementMessagePanel.add(announcementMessageLabel, gridBagConstraints6);

        instanceMessagePanel.add(announcementMessagePanel, "ANN");

        autoAttendantMessagePanel.setOpaque(false);
        autoAttendantMessagePanel.setLayout(new GridBagLayout());

        autoAttendantMessageLabel.setText(bundle.getString("CallHandling_NoResource_AutoAttendant_label"));
        autoAttendantMessageLabel.setPreferredSize(new Dimension(300, 50));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        autoAttendantMessagePanel.add(autoAttendantMessageLabel, gridBagConstraints7);

        instanceMessagePanel.add(autoAttendantMessagePanel, "AA");

        // No weightx here; fill HORIZONTAL lets the card panel widen to the column that
        // messageLabel's weighted cell sets.
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        messagePanel.add(instanceMessagePanel, gridBagConstraints8);

        // messagePanel takes all extra space in contentPanel through weightx and weighty of 1.0,
        // while bottomPanel in row 1 has no weight and stays at its preferred size.
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        // A 10-pixel margin, double the 5 used inside the panels, separates the message block from
        // the dialog edge.
        gridBagConstraints9.insets = new Insets(10, 10, 10, 10);
        contentPanel.add(messagePanel, gridBagConstraints9);

        bottomPanel.setOpaque(false);
        bottomPanel.setLayout(new GridBagLayout());

        closeButton.setText(bundle.getString("Button_Close"));
        closeButton.setOpaque(false);
        // The anonymous listener only forwards to closeButtonActionPerformed, which keeps the
        // close logic in one named method.
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        // weightx 1.0 gives the single cell all horizontal slack, and EAST pins the button to the
        // right of whatever width bottomPanel receives.
        gridBagConstraints10.anchor = GridBagConstraints.EAST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        bottomPanel.add(closeButton, gridBagConstraints10);

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;
        // SOUTH keeps the button row at the bottom of its cell when contentPanel grows.
        gridBagConstraints11.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(bottomPanel, gridBagConstraints11);

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 0;
        // contentPanel fills the whole content pane in both directions, so the weights inside it
        // decide where spare space goes.
        gridBagConstraints12.fill = GridBagConstraints.BOTH;
        gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.weighty = 1.0;
        getContentPane().add(contentPanel, gridBagConstraints12);

        // Must follow every add, because pack sizes the dialog from the preferred sizes of all
        // nested components, including the largest card.
        pack();
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        // Releases the dialog's window resources; the instance cannot be shown again with the same
        // card switch, since the card is only chosen in the constructor.
        this.dispose();
    }
}
