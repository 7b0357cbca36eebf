/*
 * Shows the course of a save-to-system operation in one non-resizable dialog. Its content panel
 * uses a CardLayout that holds three cards: a waiting card with an indeterminate progress bar, a
 * done card and an error card. The done card and the error card each have an OK button that only
 * disposes the dialog. The waiting card is visible first, and setActionError writes a message into
 * the error label and flips to the error card. Because the window's close control does nothing and
 * the Escape binding is removed, the OK buttons are the way out that this class provides.
 */
package SytaLor.Actions.ActionSaveConfigToWelvoTor;

import ObvoLor.BaseDialog;

import java.awt.CardLayout;
import java.awt.Dimension;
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

/**
 * Dialog which shows progress of saving configuration to TS.
 * 
 * User can dismiss dialog when operation is ready (or if action fails)
 */
public class ActionSaveConfigToWelvoTorProgressPopUp extends BaseDialog {
        private JButton OKButton;
        private JButton OKButton1;
        private JPanel buttonsPanel2;
        private JPanel buttonsPanel3;
        private JPanel contentPanel;
        private JPanel donePanel;
        private JLabel errorLabel;
        private JPanel errorPanel;
        private JPanel infoPanel;
        private JPanel infoPanel2;
        private JPanel infoPanel3;
        private JLabel jLabel1;
        private JProgressBar jProgressBar1;
        private JLabel progressLabel;
        private JPanel progressPanel;
        
     
	/** Creates new form ActionSaveConfigToWelvoTorProgressPopUp */
	public ActionSaveConfigToWelvoTorProgressPopUp(Frame parent) {
		super(parent);
		initComponents();
		// Removes the root pane's action registered under "ESCAPE", so that key binding has
		// nothing to run while the dialog is open. With DO_NOTHING_ON_CLOSE set in initComponents,
		// the dialog is left through the OK buttons on the done and error cards.
		this.getRootPane().getActionMap().remove("ESCAPE");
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

    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
    setTitle(bundle.getString("MenuItem_SaveToWelvoTor"));
    setResizable(false);
    contentPanel.setOpaque(false);
    // Three cards are added under the names "cardProgress", "cardDone" and "cardError". CardLayout
    // shows the first card added, so the dialog opens on the waiting card, and its size is that of
    // the largest card.
    contentPanel.setLayout(new CardLayout());

    progressPanel.setOpaque(false);
    progressPanel.setLayout(new GridBagLayout());

    infoPanel.setOpaque(false);
    infoPanel.setLayout(new GridBagLayout());

    progressLabel.setText(bundle.getString("SAVE_TO_TS_Wait"));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 10, 5, 5);
    infoPanel.add(progressLabel, gridBagConstraints);

    // The bar animates without a value; nothing here sets a percentage.
    jProgressBar1.setIndeterminate(true);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(10, 10, 10, 10);
    infoPanel.add(jProgressBar1, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    progressPanel.add(infoPanel, gridBagConstraints);

    // These card name strings must match the ones passed to CardLayout.show, as in setActionError.
    contentPanel.add(progressPanel, "cardProgress");

    donePanel.setOpaque(false);
    donePanel.setLayout(new GridBagLayout());

    infoPanel2.setOpaque(false);
    infoPanel2.setLayout(new GridBagLayout());

    jLabel1.setText(bundle.getString("SAVE_TO_TS_Done"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    infoPanel2.add(jLabel1, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    donePanel.add(infoPanel2, gridBagConstraints);

    buttonsPanel2.setOpaque(false);
    buttonsPanel2.setLayout(new GridBagLayout());

    OKButton.setText(bundle.getString("Button_OK"));
    OKButton.setOpaque(false);
    OKButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        OKButtonActionPerformed(evt);
      }
    });
    // The done and error cards share one layout: the message panel in row 0 and the button panel
    // in row 1 taking the spare height, with OK anchored east.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonsPanel2.add(OKButton, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    donePanel.add(buttonsPanel2, gridBagConstraints);

    contentPanel.add(donePanel, "cardDone");

    errorPanel.setOpaque(false);
    errorPanel.setLayout(new GridBagLayout());

    infoPanel3.setOpaque(false);
    infoPanel3.setLayout(new GridBagLayout());

    errorLabel.setText(bundle.getString("SAVE_TO_TS_Error"));
    // A fixed preferred size keeps room for the message that setActionError puts here later. The
    // dialog is packed once in initComponents and is not resizable, so text longer than this area
    // is truncated rather than growing the window.
    errorLabel.setPreferredSize(new Dimension(300, 50));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    infoPanel3.add(errorLabel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    errorPanel.add(infoPanel3, gridBagConstraints);

    buttonsPanel3.setOpaque(false);
    buttonsPanel3.setLayout(new GridBagLayout());

    OKButton1.setText(bundle.getString("Button_OK"));
    OKButton1.setOpaque(false);
    OKButton1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        OKButton1ActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonsPanel3.add(OKButton1, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    errorPanel.add(buttonsPanel3, gridBagConstraints);

    contentPanel.add(errorPanel, "cardError");

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(10, 10, 10, 10);
    getContentPane().add(contentPanel, gridBagConstraints);

    pack();
  }

  /**
   * Both OK buttons only dispose the dialog; it hands no result back to its caller.
   */
  private void OKButtonActionPerformed(ActionEvent evt) {
    dispose();
  }

  private void OKButton1ActionPerformed(ActionEvent evt) {
    dispose();
  }

	/**
	 * Replaces the prepared error text with the given message and switches to the error card,
	 * hiding whichever card was showing. A null message leaves the label empty. Like any Swing
	 * change, this call belongs on the event dispatch thread.
	 */
	@Override
	public void setActionError(String message) {
		CardLayout	cardLayout = (CardLayout)contentPanel.getLayout();
		errorLabel.setText(message);
		cardLayout.show(contentPanel, "cardError");
		
	}
}
