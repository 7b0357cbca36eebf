/*
 * Shows the progress and outcome of template creation in one non-modal dialog. Its content is a
 * CardLayout with four cards: a progress card with an indeterminate bar, a done card, an error
 * card, and a warning card offering OK and Cancel. The dialog starts on the progress card. Callers
 * switch cards with setActionError, which also replaces the error text, or with setActionWarning,
 * which also makes the dialog modal. Every button disposes the dialog, and each OK button records
 * the press so that isOkPressed can tell OK from Cancel afterwards. All texts come from the
 * Phoenix resource bundle.
 */
package SytaLor.Actions.ActionOpenNewTemplate;

import ObvoLor.BaseDialog;

import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ActionCreateTemplatePopUp extends BaseDialog {

    /**
     * Becomes true once any of the three OK buttons is pressed. Cancel leaves it unchanged, so
     * after the dialog closes it tells the caller which choice was made.
     */
    private boolean OKPressed = false;
    private JButton CancelButtonWarning;
    private JButton OKButton;
    private JButton OKButton1;
    private JButton OKButtonWarning;
    private JPanel buttonsPanel2;
    private JPanel buttonsPanel3;
    private JPanel buttonsPanel4;
    private JPanel contentPanel;
    private JPanel donePanel;
    private JLabel errorLabel;
    private JPanel errorPanel;
    private JPanel infoPanel;
    private JPanel infoPanel2;
    private JPanel infoPanel3;
    private JPanel infoPanel4;
    private JLabel jLabel1;
    private JProgressBar jProgressBar1;
    private JLabel progressLabel;
    private JPanel progressPanel;
    private JLabel warningLabel;
    private JPanel warningPanel;

    /**
     * Passing false to the base dialog makes it non-modal, so the caller is not blocked while the
     * progress card is shown.
     */
    public ActionCreateTemplatePopUp(Frame parent) {
        super(parent, false);
        initComponents();
        centreDialogPosition();
    }

    private void initComponents() {
        contentPanel = new JPanel();
        progressPanel = new JPanel();
        infoPanel = new JPanel();
        progressLabel = new JLabel();
        jProgressBar1 = new JProgressBar();
        donePanel = new JPanel();
        infoPanel2 = new JPanel();
        jLabel1 = new JLabel();
        buttonsPanel2 = new JPanel();
        OKButton = new JButton();
        errorPanel = new JPanel();
        infoPanel3 = new JPanel();
        errorLabel = new JLabel();
        buttonsPanel3 = new JPanel();
        OKButton1 = new JButton();
        warningPanel = new JPanel();
        infoPanel4 = new JPanel();
        warningLabel = new JLabel();
        buttonsPanel4 = new JPanel();
        OKButtonWarning = new JButton();
        CancelButtonWarning = new JButton();

        // The window's close control does nothing, so the dialog closes only through its buttons
        // or through code that calls dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // getString throws MissingResourceException when a key is absent, so every key used below
        // must exist in this bundle.
        ResourceBundle res = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(res.getString("NEW_TMPLT"));
        setResizable(false);
        contentPanel.setOpaque(false);
        // Each panel added to contentPanel becomes a card under its name. The first one added, the
        // progress card, stays visible until another card is chosen.
        contentPanel.setLayout(new CardLayout());

        progressPanel.setOpaque(false);
        progressPanel.setLayout(new GridBagLayout());

        infoPanel.setOpaque(false);
        infoPanel.setLayout(new GridBagLayout());

        progressLabel.setText(res.getString("CREATE_TMPLT_WAIT"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        // The label sits in column 1, whose cell takes the spare width while the label stays at
        // its west side with 5-pixel margins. Column 0 of infoPanel holds nothing.
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(progressLabel, gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        // infoPanel goes in the first cell, and its row receives all the spare height. The label
        // therefore stays at the top left, and the bar keeps its preferred height below it.
        progressPanel.add(infoPanel, gridBagConstraints2);

        // Indeterminate mode animates without a progress value, so no caller has to report
        // percentages.
        jProgressBar1.setIndeterminate(true);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        // The bar fills row 1 horizontally, with 10-pixel margins on each side.
        gridBagConstraints3.insets = new Insets(10, 10, 10, 10);
        progressPanel.add(jProgressBar1, gridBagConstraints3);

        contentPanel.add(progressPanel, "cardProgress");

        // The done card shows a fixed message above a single right-aligned OK button.
        donePanel.setOpaque(false);
        donePanel.setLayout(new GridBagLayout());

        infoPanel2.setOpaque(false);
        infoPanel2.setLayout(new GridBagLayout());

        jLabel1.setText(res.getString("SAVE_TO_FILE_Done"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        infoPanel2.add(jLabel1, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        donePanel.add(infoPanel2, gridBagConstraints5);

        buttonsPanel2.setOpaque(false);
        buttonsPanel2.setLayout(new GridBagLayout());

        OKButton.setText(res.getString("Button_OK"));
        OKButton.setOpaque(false);
        OKButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                OKButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        // An EAST anchor with weightx 1.0 puts the OK button against the right edge of its row.
        gridBagConstraints6.anchor = GridBagConstraints.EAST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        buttonsPanel2.add(OKButton, gridBagConstraints6);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weightx = 1.0;
        // The button row receives the spare height but is anchored north-west, so it stays
        // directly below the message.
        gridBagConstraints7.weighty = 1.0;
        donePanel.add(buttonsPanel2, gridBagConstraints7);

        contentPanel.add(donePanel, "cardDone");

        // The error card uses the same layout as the done card. setActionError later replaces the
        // bundle text of its label.
        errorPanel.setOpaque(false);
        errorPanel.setLayout(new GridBagLayout());

        infoPanel3.setOpaque(false);
        infoPanel3.setLayout(new GridBagLayout());

        errorLabel.setText(res.getString("SAVE_TO_TS_Error"));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        infoPanel3.add(errorLabel, gridBagConstraints8);

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints9.weightx = 1.0;
        errorPanel.add(infoPanel3, gridBagConstraints9);

        buttonsPanel3.setOpaque(false);
        buttonsPanel3.setLayout(new GridBagLayout());

        OKButton1.setText(res.getString("Button_OK"));
        OKButton1.setOpaque(false);
        OKButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                OKButton1_ActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.anchor = GridBagConstraints.EAST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        buttonsPanel3.add(OKButton1, gridBagConstraints10);

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 1.0;
        errorPanel.add(buttonsPanel3, gridBagConstraints11);

        contentPanel.add(errorPanel, "cardError");

        // The warning card has the same layout, with OK and Cancel side by side in its button row.
        warningPanel.setOpaque(false);
        warningPanel.setLayout(new GridBagLayout());

        infoPanel4.setOpaque(false);
        infoPanel4.setLayout(new GridBagLayout());

        warningLabel.setText(res.getString("SAVE_TO_FILE_Warning"));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
        infoPanel4.add(warningLabel, gridBagConstraints12);

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints13.weightx = 1.0;
        warningPanel.add(infoPanel4, gridBagConstraints13);

        buttonsPanel4.setOpaque(false);
        buttonsPanel4.setLayout(new GridBagLayout());

        OKButtonWarning.setText(res.getString("Button_OK"));
        OKButtonWarning.setOpaque(false);
        OKButtonWarning.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                OKButtonWarning_ActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 0;
        // OK in column 0 takes all the spare width and sits at its east side, while Cancel in
        // column 1 keeps its preferred width. The pair therefore sits together at the right edge,
        // with OK on the left.
        gridBagConstraints14.anchor = GridBagConstraints.EAST;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
        buttonsPanel4.add(OKButtonWarning, gridBagConstraints14);

        CancelButtonWarning.setText(res.getString("Button_Cancel"));
        CancelButtonWarning.setOpaque(false);
        CancelButtonWarning.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CancelButtonWarning_ActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 1;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.anchor = GridBagConstraints.WEST;
        gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
        buttonsPanel4.add(CancelButtonWarning, gridBagConstraints15);

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.weighty = 1.0;
        warningPanel.add(buttonsPanel4, gridBagConstraints16);

        contentPanel.add(warningPanel, "cardWarning");

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.weighty = 1.0;
        getContentPane().add(contentPanel, gridBagConstraints17);

        // pack sizes the dialog from preferred sizes. CardLayout's preferred size is the largest
        // of its four cards, so every card fits without a resize, and the dialog cannot be resized
        // by the user.
        pack();
    }

    /**
     * OK on the done card records the press and closes the dialog.
     */
    private void OKButtonActionPerformed(ActionEvent evt) {
        OKPressed = true;
        dispose();
    }

    /**
     * OK on the error card is handled the same way as OK on the done card.
     */
    private void OKButton1_ActionPerformed(ActionEvent evt) {
        OKPressed = true;
        dispose();
    }

    /**
     * OK on the warning card records acceptance and closes the dialog.
     */
    private void OKButtonWarning_ActionPerformed(ActionEvent evt) {
        OKPressed = true;
        dispose();
    }

    /**
     * Closes without touching OKPressed, so isOkPressed stays false unless an OK button was
     * pressed earlier.
     */
    private void CancelButtonWarning_ActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Returns false until an OK button has been pressed; the value is read after the dialog closes
     * to learn the user's choice.
     */
    public boolean isOkPressed() {
        return OKPressed;
    }

    @Override
    public void setActionError(String message) {
        CardLayout cl = (CardLayout) (contentPanel.getLayout());
        errorLabel.setText(message);
        cl.show(contentPanel, "cardError");
    }

    public void setActionWarning() {
        CardLayout cl = (CardLayout) (contentPanel.getLayout());
        // Unlike setActionError, this switches the dialog to modal; the warning card's OK or
        // Cancel then decides what isOkPressed returns.
        this.setModal(true);
        cl.show(contentPanel, "cardWarning");
    }
}
