/*
 * Progress dialog whose content is a CardLayout with three cards: a waiting card with an animated
 * icon, an error card whose text callers replace, and a done card. The waiting card shows first
 * because it is added first. setActionProgress switches to the done card only when both counts are
 * equal. setActionError fills the error label and then switches to the error card. The OK buttons
 * on the error and done cards each dispose the dialog. Both setters override BaseDialog methods,
 * so callers can drive progress through the base type.
 */
package SytaLor.Actions.ActionImportSettingsFromFile;

import ObvoLor.BaseDialog;

import java.awt.CardLayout;
import java.awt.Frame;
import java.util.ResourceBundle;

/**
 *  Progress dialog shown while settings are imported from a file.
 */
public class ActionImportSettingsFromFileProgressPopUp extends BaseDialog {

    /**
     * Creates new progress dialog
     */
    public ActionImportSettingsFromFileProgressPopUp(Frame frame) {
        super(frame);
        // initComponents must run before pack so that pack can measure the card panel. Centring
        // comes last, once the size is known.
        initComponents();
        pack();
        this.centreDialogPosition();
    }

    /**
     * Intermediate progress is ignored, and nothing changes until i equals j. For example, (100,
     * 100) switches to cardDone, while (40, 100) leaves the waiting card showing. Equal zeros (0,
     * 0) also count as done.
     */
    @Override
    public void setActionProgress(int i, int j) {
        if (i == j) {
            //done
            CardLayout cl = (CardLayout) (contentPanel.getLayout());
            cl.show(contentPanel, "cardDone");
        }
    }

    @Override
    public void setActionError(String message) {
        CardLayout cl = (CardLayout) (contentPanel.getLayout());
        // Replaces the default error text set in initComponents before the error card becomes
        // visible.
        errorLabel.setText(message);
        cl.show(contentPanel, "cardError");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        contentPanel = new javax.swing.JPanel();
        progressPanel = new javax.swing.JPanel();
        infoPanel = new javax.swing.JPanel();
        progressLabel = new javax.swing.JLabel();
        loadingIcon = new javax.swing.JLabel();
        errorPanel = new javax.swing.JPanel();
        infoPanel3 = new javax.swing.JPanel();
        errorLabel = new javax.swing.JLabel();
        buttonsPanel3 = new javax.swing.JPanel();
        OKButton1 = new javax.swing.JButton();
        donePanel = new javax.swing.JPanel();
        infoPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        buttonsPanel2 = new javax.swing.JPanel();
        OKButton = new javax.swing.JButton();

        // One bundle lookup serves every text in this form. A missing key throws
        // MissingResourceException while the dialog is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("IMPORT_FROM_FILE_Dialog_title"));
        setResizable(false);
        contentPanel.setOpaque(false);
        // CardLayout shows one child at a time. cardProgress is added first, so it is visible
        // until a setter switches cards.
        contentPanel.setLayout(new java.awt.CardLayout());

        progressPanel.setOpaque(false);
        progressPanel.setLayout(new java.awt.GridBagLayout());

        infoPanel.setOpaque(false);
        infoPanel.setLayout(new java.awt.GridBagLayout());

        progressLabel.setText(bundle.getString("IMPORT_FROM_FILE_Wait"));
        java.awt.GridBagConstraints gridBagConstraints_1 = new java.awt.GridBagConstraints();
        gridBagConstraints_1.gridx = 1;
        gridBagConstraints_1.gridy = 0;
        gridBagConstraints_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints_1.weightx = 1.0;
        gridBagConstraints_1.insets = new java.awt.Insets(5, 5, 5, 5);
        infoPanel.add(progressLabel, gridBagConstraints_1);

        // The gif must be on the classpath at this absolute path. If getResource returns null, the
        // ImageIcon constructor throws.
        loadingIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/loading.gif"))); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints_2 = new java.awt.GridBagConstraints();
        // The icon sits in column 0, to the left of the waiting text in column 1.
        gridBagConstraints_2.gridx = 0;
        gridBagConstraints_2.gridy = 0;
        gridBagConstraints_2.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints_2.insets = new java.awt.Insets(5, 5, 5, 5);
        infoPanel.add(loadingIcon, gridBagConstraints_2);

        // No grid position is set, so infoPanel takes the RELATIVE defaults as the only child of
        // progressPanel. Its weights let it take all the spare space.
        java.awt.GridBagConstraints gridBagConstraints_3 = new java.awt.GridBagConstraints();
        gridBagConstraints_3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints_3.weightx = 1.0;
        gridBagConstraints_3.weighty = 1.0;
        progressPanel.add(infoPanel, gridBagConstraints_3);

        contentPanel.add(progressPanel, "cardProgress");

        errorPanel.setOpaque(false);
        errorPanel.setLayout(new java.awt.GridBagLayout());

        infoPanel3.setOpaque(false);
        infoPanel3.setLayout(new java.awt.GridBagLayout());

        // Default text from the SAVE_TO_TS_Error key. setActionError always overwrites it before
        // showing this card.
        errorLabel.setText(bundle.getString("SAVE_TO_TS_Error"));
        // CardLayout sizes itself to its largest card, so this 200 by 50 preferred size also
        // shapes the progress and done cards after pack.
        errorLabel.setPreferredSize(new java.awt.Dimension(200, 50));
        java.awt.GridBagConstraints gridBagConstraints_4 = new java.awt.GridBagConstraints();
        gridBagConstraints_4.gridx = 0;
        gridBagConstraints_4.gridy = 0;
        gridBagConstraints_4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_4.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints_4.weightx = 1.0;
        gridBagConstraints_4.insets = new java.awt.Insets(5, 5, 5, 5);
        infoPanel3.add(errorLabel, gridBagConstraints_4);

        java.awt.GridBagConstraints gridBagConstraints_5 = new java.awt.GridBagConstraints();
        gridBagConstraints_5.gridx = 0;
        gridBagConstraints_5.gridy = 0;
        gridBagConstraints_5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_5.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints_5.weightx = 1.0;
        errorPanel.add(infoPanel3, gridBagConstraints_5);

        buttonsPanel3.setOpaque(false);
        buttonsPanel3.setLayout(new java.awt.GridBagLayout());

        OKButton1.setText(bundle.getString("Button_OK"));
        OKButton1.setOpaque(false);
        // The error-card OK button disposes the dialog, the same as the done-card OK button.
        OKButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OKButton1_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints_6 = new java.awt.GridBagConstraints();
        gridBagConstraints_6.gridx = 0;
        gridBagConstraints_6.gridy = 0;
        gridBagConstraints_6.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints_6.weightx = 1.0;
        gridBagConstraints_6.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonsPanel3.add(OKButton1, gridBagConstraints_6);

        java.awt.GridBagConstraints gridBagConstraints_7 = new java.awt.GridBagConstraints();
        gridBagConstraints_7.gridx = 0;
        gridBagConstraints_7.gridy = 1;
        gridBagConstraints_7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_7.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints_7.weightx = 1.0;
        // weighty 1.0 gives the button row the spare vertical space, which keeps the message at
        // the top of the card.
        gridBagConstraints_7.weighty = 1.0;
        errorPanel.add(buttonsPanel3, gridBagConstraints_7);

        contentPanel.add(errorPanel, "cardError");

        donePanel.setOpaque(false);
        donePanel.setLayout(new java.awt.GridBagLayout());

        infoPanel2.setOpaque(false);
        infoPanel2.setLayout(new java.awt.GridBagLayout());

        // Fixed completion text. No setter changes this label, unlike errorLabel.
        jLabel1.setText(bundle.getString("IMPORT_FROM_FILE_Done"));
        java.awt.GridBagConstraints gridBagConstraints_8 = new java.awt.GridBagConstraints();
        gridBagConstraints_8.gridx = 0;
        gridBagConstraints_8.gridy = 0;
        gridBagConstraints_8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_8.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints_8.weightx = 1.0;
        gridBagConstraints_8.insets = new java.awt.Insets(5, 5, 5, 5);
        infoPanel2.add(jLabel1, gridBagConstraints_8);

        java.awt.GridBagConstraints gridBagConstraints_9 = new java.awt.GridBagConstraints();
        gridBagConstraints_9.gridx = 0;
        gridBagConstraints_9.gridy = 0;
        gridBagConstraints_9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_9.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints_9.weightx = 1.0;
        donePanel.add(infoPanel2, gridBagConstraints_9);

        buttonsPanel2.setOpaque(false);
        buttonsPanel2.setLayout(new java.awt.GridBagLayout());

        OKButton.setText(bundle.getString("Button_OK"));
        OKButton.setOpaque(false);
        OKButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OKButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints_10 = new java.awt.GridBagConstraints();
        gridBagConstraints_10.gridx = 0;
        gridBagConstraints_10.gridy = 0;
        gridBagConstraints_10.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints_10.weightx = 1.0;
        gridBagConstraints_10.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonsPanel2.add(OKButton, gridBagConstraints_10);

        java.awt.GridBagConstraints gridBagConstraints_11 = new java.awt.GridBagConstraints();
        gridBagConstraints_11.gridx = 0;
        gridBagConstraints_11.gridy = 1;
        gridBagConstraints_11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints_11.weightx = 1.0;
        gridBagConstraints_11.weighty = 1.0;
        donePanel.add(buttonsPanel2, gridBagConstraints_11);

        // The names cardProgress, cardError and cardDone are the keys the setters pass to
        // CardLayout.show. Renaming one here requires the same change in the setter that uses it.
        contentPanel.add(donePanel, "cardDone");

        java.awt.GridBagConstraints gridBagConstraints_12 = new java.awt.GridBagConstraints();
        gridBagConstraints_12.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints_12.weightx = 1.0;
        gridBagConstraints_12.weighty = 1.0;
        // contentPanel is the only component placed in the content pane, anchored north-west with
        // full weights.
        getContentPane().add(contentPanel, gridBagConstraints_12);

    }

    //===============================================================EVENTS
    private void OKButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Disposes the dialog whichever card was showing.
        dispose();
    }

    private void OKButton1_ActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Form components created once in initComponents. The setters read contentPanel and
     * errorLabel, so they work only after the constructor has finished.
     */
    private javax.swing.JButton OKButton;
    private javax.swing.JButton OKButton1;
    private javax.swing.JPanel buttonsPanel2;
    private javax.swing.JPanel buttonsPanel3;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JPanel donePanel;
    private javax.swing.JLabel errorLabel;
    private javax.swing.JPanel errorPanel;
    private javax.swing.JPanel infoPanel;
    private javax.swing.JPanel infoPanel2;
    private javax.swing.JPanel infoPanel3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel loadingIcon;
    private javax.swing.JLabel progressLabel;
    private javax.swing.JPanel progressPanel;

}
