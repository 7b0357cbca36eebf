/*
 * Shows a fixed-size log-capture dialog built on a CardLayout with three cards: an indeterminate
 * progress bar under a waiting label, a done message, and an error message. The done and error
 * cards each have an OK button that disposes the dialog. The progress card is visible first
 * because it is added first. Callers change its text with setLabel, switch to the error card with
 * setActionError, or close the dialog with closeDialog. The Escape action is removed and the
 * window close button does nothing, so in this class only the OK buttons or closeDialog end the
 * dialog.
 */
package SytaLor.Actions.ActionCaptureLogs;

import ObvoLor.BaseDialog;

import java.awt.CardLayout;
import java.awt.Container;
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

public class ActionCaptureLogsProgressPopUp extends BaseDialog
{
    private JButton OKButton;
    private JButton OKButton1;
    private JPanel buttonsPanel2;
    private JPanel buttonsPanel3;
    /**
     * Its CardLayout holds the cards named cardProgress, cardDone and cardError. setActionError
     * casts its layout back to CardLayout, so the layout set in initComponents must stay a
     * CardLayout.
     */
    private JPanel contentPanel;
    private JPanel donePanel;
    /**
     * Starts with the bundle's error text; setActionError replaces it with the caller's message.
     */
    private JLabel errorLabel;
    private JPanel errorPanel;
    private JPanel infoPanel;
    private JPanel infoPanel2;
    private JPanel infoPanel3;
    private JLabel jLabel1;
    private JProgressBar jProgressBar1;
    /**
     * Shows the bundle's waiting text until setLabel replaces it.
     */
    private JLabel progressLabel;
    private JPanel progressPanel;

    public ActionCaptureLogsProgressPopUp(Frame parent)
    {
        super(parent);
        // initComponents ends with pack, so the dialog has its final size before it is positioned.
        initComponents();
        // Removes the action stored under the name ESCAPE, so a key binding that names it finds no
        // action and cannot dismiss the dialog while the capture is still running.
        getRootPane().getActionMap().remove("ESCAPE");
        centreDialogPosition();
    }

    private void initComponents()
    {
        GridBagConstraints gridBagConstraints;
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

        //======== this ========
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Every visible string comes from this bundle; a missing bundle or key makes getString
        // throw, which aborts construction.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("CAPTURE_LOG_Title"));
        // Keeps the size computed by pack, since every card has to fit in the same space.
        setResizable(false);
        Container contentPane = getContentPane();

        //======== contentPanel ========
        {
            contentPanel.setOpaque(false);
            // CardLayout shows one child at a time and starts with the first one added, here the
            // progress card.
            contentPanel.setLayout(new CardLayout());

            //======== progressPanel ========
            {
                progressPanel.setOpaque(false);
                progressPanel.setLayout(new GridBagLayout());

                //======== infoPanel ========
                {
                    infoPanel.setOpaque(false);
                    infoPanel.setLayout(new GridBagLayout());

                    //---- progressLabel ----
                    progressLabel.setText(bundle.getString("CAPTURE_LOG_Wait"));
                    gridBagConstraints = new GridBagConstraints();
                    gridBagConstraints.gridx = 0;
                    gridBagConstraints.gridy = 0;
                    gridBagConstraints.anchor = GridBagConstraints.WEST;
                    gridBagConstraints.weightx = 1.0;
                    gridBagConstraints.insets = new Insets(5, 10, 5, 5);
                    infoPanel.add(progressLabel, gridBagConstraints);

                    // No value is ever set on the bar, so indeterminate mode only animates and
                    // shows no percentage.
                    jProgressBar1.setIndeterminate(true);
                    gridBagConstraints = new GridBagConstraints();
                    gridBagConstraints.gridx = 0;
                    gridBagConstraints.gridy = 1;
                    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                    gridBagConstraints.insets = new Insets(10, 10, 10, 10);
                    infoPanel.add(jProgressBar1, gridBagConstraints);
                }
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.weighty = 1.0;
                progressPanel.add(infoPanel, gridBagConstraints);
            }
            // This name must match the string passed to CardLayout.show for the card to be
            // reachable.
            contentPanel.add(progressPanel, "cardProgress");

            //======== donePanel ========
            {
                donePanel.setOpaque(false);
                donePanel.setLayout(new GridBagLayout());

                //======== infoPanel2 ========
                {
                    infoPanel2.setOpaque(false);
                    infoPanel2.setLayout(new GridBagLayout());

                    //---- jLabel1 ----
                    jLabel1.setText(bundle.getString("SAVE_TO_TS_Done"));
                    gridBagConstraints = new GridBagConstraints();
                    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                    gridBagConstraints.weightx = 1.0;
                    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                    infoPanel2.add(jLabel1, gridBagConstraints);
                }
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.weightx = 1.0;
                donePanel.add(infoPanel2, gridBagConstraints);

                //======== buttonsPanel2 ========
                {
                    buttonsPanel2.setOpaque(false);
                    buttonsPanel2.setLayout(new GridBagLayout());

                    //---- OKButton ----
                    OKButton.setText(bundle.getString("Button_OK"));
                    OKButton.setOpaque(false);
                    // The anonymous listener only forwards the event to a named method, so the
                    // button's behaviour lives in OKButtonActionPerformed.
                    OKButton.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            OKButtonActionPerformed(e);
                        }
                    });
                    gridBagConstraints = new GridBagConstraints();
                    gridBagConstraints.gridx = 0;
                    gridBagConstraints.gridy = 0;
                    gridBagConstraints.anchor = GridBagConstraints.EAST;
                    gridBagConstraints.weightx = 1.0;
                    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                    buttonsPanel2.add(OKButton, gridBagConstraints);
                }
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.weighty = 1.0;
                donePanel.add(buttonsPanel2, gridBagConstraints);
            }
            // No method in this class shows this card, so it is reached only if a caller has
            // access to the layout.
            contentPanel.add(donePanel, "cardDone");

            //======== errorPanel ========
            {
                errorPanel.setOpaque(false);
                errorPanel.setLayout(new GridBagLayout());

                //======== infoPanel3 ========
                {
                    infoPanel3.setOpaque(false);
                    infoPanel3.setLayout(new GridBagLayout());

                    //---- errorLabel ----
                    errorLabel.setText(bundle.getString("SAVE_TO_TS_Error"));
                    gridBagConstraints = new GridBagConstraints();
                    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                    gridBagConstraints.weightx = 1.0;
                    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                    infoPanel3.add(errorLabel, gridBagConstraints);
                }
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.weightx = 1.0;
                errorPanel.add(infoPanel3, gridBagConstraints);

                //======== buttonsPanel3 ========
                {
                    buttonsPanel3.setOpaque(false);
                    buttonsPanel3.setLayout(new GridBagLayout());

                    //---- OKButton1 ----
                    OKButton1.setText(bundle.getString("Button_OK"));
                    OKButton1.setOpaque(false);
                    // Works the same way as the done card's button, but forwards to its own
                    // handler.
                    OKButton1.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            OKButton1ActionPerformed(e);
                        }
                    });
                    gridBagConstraints = new GridBagConstraints();
                    gridBagConstraints.gridx = 0;
                    gridBagConstraints.gridy = 0;
                    gridBagConstraints.anchor = GridBagConstraints.EAST;
                    gridBagConstraints.weightx = 1.0;
                    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                    buttonsPanel3.add(OKButton1, gridBagConstraints);
                }
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.weighty = 1.0;
                errorPanel.add(buttonsPanel3, gridBagConstraints);
            }
            // Matches the name setActionError passes to show.
            contentPanel.add(errorPanel, "cardError");
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        contentPane.add(contentPanel, gridBagConstraints);
        // CardLayout reports the largest preferred size among its cards, so pack sizes the dialog
        // to fit whichever card is widest and tallest, and switching cards later does not need
        // another pack.
        pack();
    }

    private void OKButtonActionPerformed(ActionEvent e)
    {
        // Releases the dialog window; the OK button on the error card does the same.
        dispose();
    }

    private void OKButton1ActionPerformed(ActionEvent e)
    {
        dispose();
    }

    /**
     * Gives the caller a way to close the dialog from the progress card, which has no button of
     * its own.
     */
    public void closeDialog() {
        dispose();
    }

    public void setLabel(String message) {
        // Changes only the progress card's label, so the text is seen only while that card is
        // showing; as with any Swing component, it should be called on the event dispatch thread.
        progressLabel.setText(message);
    }
    @Override
    public void setActionError(String errMessage) {
        // The cast depends on the layout set in initComponents; any other layout would make it
        // throw ClassCastException.
        CardLayout cl = (CardLayout) contentPanel.getLayout();
        // The text is set before the card switch so the error card never appears with stale text.
        errorLabel.setText(errMessage);
        cl.show(contentPanel,"cardError");
    }
}
