/*
 * Shows the status of a save-to-file operation in a small non-modal dialog whose content is a
 * CardLayout with four cards: a waiting message over an indeterminate progress bar, a done
 * message, an error message, and a warning with OK and Cancel. The progress card is added first,
 * so it is what the dialog shows when it opens. Callers switch cards later through setActionError
 * and setActionWarning. Every button disposes the dialog, and all but the warning's Cancel set
 * OKPressed first, so isOkPressed tells afterwards whether an OK was pressed on whichever card was
 * showing.
 */
package SytaLor.Actions.ActionSaveConfigToFile;

import ObvoLor.BaseDialog;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

public class ActionSaveConfigToFileProgressPopUp extends BaseDialog {

    /**
     * Set to true by each OK handler just before disposing. It stays false when Cancel closes the
     * dialog or nothing was pressed, so it is only meaningful once the dialog has gone.
     */
    private boolean OKPressed = false;
    private javax.swing.JButton CancelButtonWarning;
    private javax.swing.JButton OKButton;
    /**
     * OK button of the error card; OKButton belongs to the done card and OKButtonWarning to the
     * warning card, and all three handlers record an OK.
     */
    private javax.swing.JButton OKButton1;
    private javax.swing.JButton OKButtonWarning;
    private javax.swing.JPanel buttonsPanel2;
    private javax.swing.JPanel buttonsPanel3;
    private javax.swing.JPanel buttonsPanel4;
    /**
     * Holds the four cards under the names cardProgress, cardDone, cardError and cardWarning;
     * setActionError and setActionWarning cast its layout to CardLayout, so it must keep one.
     */
    private javax.swing.JPanel contentPanel;
    private javax.swing.JPanel donePanel;
    /**
     * Starts with the generic error text from the resource bundle and is overwritten by
     * setActionError with the caller's message.
     */
    private javax.swing.JLabel errorLabel;
    private javax.swing.JPanel errorPanel;
    private javax.swing.JPanel infoPanel;
    private javax.swing.JPanel infoPanel2;
    private javax.swing.JPanel infoPanel3;
    private javax.swing.JPanel infoPanel4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JProgressBar jProgressBar1;
    private javax.swing.JLabel progressLabel;
    private javax.swing.JPanel progressPanel;
    private javax.swing.JLabel warningLabel;
    private javax.swing.JPanel warningPanel;

    /** Creates the save-to-file progress pop up. */
    public ActionSaveConfigToFileProgressPopUp(java.awt.Frame parent) {
        // Passing false makes the dialog non-modal, so showing it does not block the caller while
        // the save runs; setActionWarning switches to modal when an answer is needed.
        super(parent, false);

        initComponents();
        // Removes whatever action is registered under the name ESCAPE in the root pane's action
        // map, so an Escape key binding to that name has nothing to run.
        this.getRootPane().getActionMap().remove("ESCAPE");
        
        // center the pop up
        centreDialogPosition();
    }

    /**
     * Builds every card with the same pattern: an info panel holding a label on row 0 and, beneath
     * it on row 1, either the progress bar or a buttons panel; each card is then added to
     * contentPanel under its name. All texts come from one resource bundle, so a missing bundle or
     * key makes ResourceBundle throw MissingResourceException here and the constructor fails.
     */
    private void initComponents() {
        contentPanel = new javax.swing.JPanel();
        progressPanel = new javax.swing.JPanel();
        infoPanel = new javax.swing.JPanel();
        progressLabel = new javax.swing.JLabel();
        jProgressBar1 = new javax.swing.JProgressBar();
        donePanel = new javax.swing.JPanel();
        infoPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        buttonsPanel2 = new javax.swing.JPanel();
        OKButton = new javax.swing.JButton();
        errorPanel = new javax.swing.JPanel();
        infoPanel3 = new javax.swing.JPanel();
        errorLabel = new javax.swing.JLabel();
        buttonsPanel3 = new javax.swing.JPanel();
        OKButton1 = new javax.swing.JButton();
        warningPanel = new javax.swing.JPanel();
        infoPanel4 = new javax.swing.JPanel();
        warningLabel = new javax.swing.JLabel();
        buttonsPanel4 = new javax.swing.JPanel();
        OKButtonWarning = new javax.swing.JButton();
        CancelButtonWarning = new javax.swing.JButton();

        // The window's close control does nothing, so the dialog stays open until one of its
        // buttons or a call from code disposes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        ResourceBundle r = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(r.getString("MenuItem_SaveToFile"));
        setResizable(false);

        contentPanel.setOpaque(false);
        // CardLayout shows the first card added, which is progressPanel below, until show() picks
        // another card.
        contentPanel.setLayout(new java.awt.CardLayout());

        progressPanel.setOpaque(false);
        progressPanel.setLayout(new java.awt.GridBagLayout());

        infoPanel.setOpaque(false);
        infoPanel.setLayout(new java.awt.GridBagLayout());

        progressLabel.setText(r.getString("SAVE_TO_FILE_Wait"));
        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        infoPanel.add(progressLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Default gridx and gridy are RELATIVE, so infoPanel lands on row 0 and the progress bar,
        // given gridy 1, sits beneath it.
        progressPanel.add(infoPanel, gridBagConstraints);

        // Indeterminate mode animates continuously without any setValue calls.
        jProgressBar1.setIndeterminate(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        progressPanel.add(jProgressBar1, gridBagConstraints);

        // No show() call in this class names cardProgress; it is visible only because it is the
        // first card added.
        contentPanel.add(progressPanel, "cardProgress");

        donePanel.setOpaque(false);
        donePanel.setLayout(new java.awt.GridBagLayout());

        infoPanel2.setOpaque(false);
        infoPanel2.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(r.getString("SAVE_TO_FILE_Done"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        infoPanel2.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        donePanel.add(infoPanel2, gridBagConstraints);

        buttonsPanel2.setOpaque(false);
        buttonsPanel2.setLayout(new java.awt.GridBagLayout());

        OKButton.setText(r.getString("Button_OK"));
        OKButton.setOpaque(false);
        OKButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OKButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonsPanel2.add(OKButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        donePanel.add(buttonsPanel2, gridBagConstraints);

        contentPanel.add(donePanel, "cardDone");

        errorPanel.setOpaque(false);
        errorPanel.setLayout(new java.awt.GridBagLayout());

        infoPanel3.setOpaque(false);
        infoPanel3.setLayout(new java.awt.GridBagLayout());

        // Default error text, replaced by setActionError before the error card is shown.
        errorLabel.setText(r.getString("SAVE_TO_TS_Error"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        infoPanel3.add(errorLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        errorPanel.add(infoPanel3, gridBagConstraints);

        buttonsPanel3.setOpaque(false);
        buttonsPanel3.setLayout(new java.awt.GridBagLayout());

        OKButton1.setText(r.getString("Button_OK"));
        OKButton1.setOpaque(false);
        OKButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OKButton1_ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonsPanel3.add(OKButton1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        errorPanel.add(buttonsPanel3, gridBagConstraints);

        contentPanel.add(errorPanel, "cardError");

        warningPanel.setOpaque(false);
        warningPanel.setLayout(new java.awt.GridBagLayout());

        infoPanel4.setOpaque(false);
        infoPanel4.setLayout(new java.awt.GridBagLayout());

        warningLabel.setText(r.getString("SAVE_TO_FILE_Warning"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        infoPanel4.add(warningLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        warningPanel.add(infoPanel4, gridBagConstraints);

        buttonsPanel4.setOpaque(false);
        buttonsPanel4.setLayout(new java.awt.GridBagLayout());

        OKButtonWarning.setText(r.getString("Button_OK"));
        OKButtonWarning.setOpaque(false);
        OKButtonWarning.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OKButtonWarning_ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        // OK takes the extra width through weightx 1.0 and is anchored EAST, so it sits at the
        // right edge of its cell, directly beside Cancel in column 1.
        buttonsPanel4.add(OKButtonWarning, gridBagConstraints);

        CancelButtonWarning.setText(r.getString("Button_Cancel"));
        CancelButtonWarning.setOpaque(false);
        CancelButtonWarning.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CancelButtonWarning_ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonsPanel4.add(CancelButtonWarning, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        warningPanel.add(buttonsPanel4, gridBagConstraints);

        contentPanel.add(warningPanel, "cardWarning");

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(contentPanel, gridBagConstraints);

        // pack() sizes the dialog to its largest card, because CardLayout's preferred size is the
        // maximum over all its cards; setResizable(false) keeps that size while a smaller card is
        // showing.
        pack();
    }

    /**
     * OK on the done card records the answer, then disposes the dialog, which releases its native
     * window resources.
     */
    private void OKButtonActionPerformed(java.awt.event.ActionEvent evt) {
        OKPressed = true;
        this.dispose();
    }

	/**
	 * OK on the error card; it is handled the same way as the other OK buttons, so isOkPressed
	 * cannot tell which card was answered.
	 */
	private void OKButton1_ActionPerformed(ActionEvent e) {
		OKPressed = true;
        this.dispose();
		
	}

	private void OKButtonWarning_ActionPerformed(ActionEvent e) {
		OKPressed = true;
        this.dispose();
	}

	/**
	 * Cancel disposes without touching OKPressed, so isOkPressed stays false.
	 */
	private void CancelButtonWarning_ActionPerformed(ActionEvent e) {
		this.dispose();		
	}
    
    /**
     * Meant to be read after the dialog has closed; before that it is false unless an OK handler
     * has already run.
     */
    public boolean isOkPressed() {
    	return OKPressed;
    }
    
    @Override
    public void setActionError(String errMessage) {
    	CardLayout cl = (CardLayout)(contentPanel.getLayout());
    	// The message is set before switching cards, so the error card appears already showing the
    	// caller's text; a null message leaves the label blank.
    	errorLabel.setText(errMessage);
        cl.show(contentPanel, "cardError");
    }

    public void setActionWarning() {
    	CardLayout cl = (CardLayout)(contentPanel.getLayout());
    	// Once modal, a subsequent setVisible(true) blocks the caller until a warning button
    	// disposes the dialog, after which isOkPressed tells OK from Cancel.
    	this.setModal(true);
        cl.show(contentPanel, "cardWarning");
    }
}
