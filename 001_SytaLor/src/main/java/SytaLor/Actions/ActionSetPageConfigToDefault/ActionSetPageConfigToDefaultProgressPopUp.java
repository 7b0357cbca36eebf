/*
 * Shows the user that the page-default reset is running and then that it has finished, using a
 * CardLayout with two cards. The first card holds a wait text with an indeterminate progress bar,
 * and the second holds a done text with an OK button. The window ignores its close button and the
 * ESCAPE action is removed, so the user can only leave through OK on the done card, unless the
 * owner hides the dialog. The owning action switches cards through setActionProgress, and OK only
 * disposes the dialog.
 */
package SytaLor.Actions.ActionSetPageConfigToDefault;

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
import javax.swing.WindowConstants;

public class ActionSetPageConfigToDefaultProgressPopUp extends BaseDialog
{

    /**
     * Present only on the done card; it is the single control that lets the user dispose of the
     * dialog.
     */
    private JButton OKButton;
    private JPanel buttonsPanel2;
    private JPanel contentPanel;
    private JLabel doneLabel;
    private JPanel donePanel;
    private JPanel infoPanel;
    private JPanel infoPanel2;
    private JProgressBar jProgressBar1;
    private JLabel progressLabel;
    private JPanel progressPanel;

    /**
     * Creates new form ActionSetPageConfigToDefaultProgressPopUp
     */
    public ActionSetPageConfigToDefaultProgressPopUp(Frame parent)
    {
        super(parent);

        initComponents();

        // Removes whatever action the root pane holds under the ESCAPE key; together with
        // DO_NOTHING_ON_CLOSE, this keeps the user from dismissing the wait card.
        getRootPane().getActionMap().remove("ESCAPE");
        centreDialogPosition();

    }

    public void setActionProgress(int value, int maxValue)
    {
        // Only the finished case does anything: (100, 100) shows the done card, while (40, 100)
        // leaves the wait card as it is.
        if(value == maxValue)
        {
            CardLayout cl = (CardLayout) (contentPanel.getLayout());
            // This name must match the one given when the done panel was added in initComponents.
            cl.show(contentPanel, "cardDone");
        }
    }

    private void initComponents()
    {
        contentPanel = new JPanel();
        progressPanel = new JPanel();
        infoPanel = new JPanel();
        progressLabel = new JLabel();
        jProgressBar1 = new JProgressBar();
        donePanel = new JPanel();
        infoPanel2 = new JPanel();
        doneLabel = new JLabel();
        buttonsPanel2 = new JPanel();
        OKButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("MenuItem_PageDefaults"));
        setResizable(false);
        contentPanel.setOpaque(false);
        // With CardLayout the first card added, cardProgress, is the one shown when the dialog
        // opens.
        contentPanel.setLayout(new java.awt.CardLayout());

        progressPanel.setOpaque(false);
        progressPanel.setLayout(new GridBagLayout());

        infoPanel.setOpaque(false);
        infoPanel.setLayout(new GridBagLayout());

        progressLabel.setText(bundle.getString("SET_PAGE_DEF_Wait"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(progressLabel, gridBagConstraints);

        // No determinate range is ever set, so the bar only animates and shows no percentage,
        // whatever numbers reach setActionProgress.
        jProgressBar1.setIndeterminate(true);
        GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
        gridBagConstraints_1.gridx = 0;
        gridBagConstraints_1.gridy = 1;
        gridBagConstraints_1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints_1.weightx = 1.0;
        gridBagConstraints_1.weighty = 1.0;
        gridBagConstraints_1.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(jProgressBar1, gridBagConstraints_1);

        GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
        gridBagConstraints_3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_3.weightx = 1.0;
        gridBagConstraints_3.weighty = 1.0;
        progressPanel.add(infoPanel, gridBagConstraints_3);

        // Card names are the keys setActionProgress uses to switch, so a rename here needs the
        // same change there.
        contentPanel.add(progressPanel, "cardProgress");

        donePanel.setOpaque(false);
        donePanel.setLayout(new GridBagLayout());

        infoPanel2.setOpaque(false);
        infoPanel2.setLayout(new GridBagLayout());

        doneLabel.setText(bundle.getString("SET_PAGE_DEF_Done"));
        GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
        gridBagConstraints_2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_2.weightx = 1.0;
        gridBagConstraints_2.insets = new Insets(5, 5, 5, 5);
        infoPanel2.add(doneLabel, gridBagConstraints_2);

        GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
        gridBagConstraints_6.gridx = 0;
        gridBagConstraints_6.gridy = 0;
        gridBagConstraints_6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_6.weightx = 1.0;
        // The done text takes row 0 of the done panel, and the button panel goes into row 1 below
        // it.
        donePanel.add(infoPanel2, gridBagConstraints_6);

        buttonsPanel2.setOpaque(false);
        buttonsPanel2.setLayout(new GridBagLayout());

        OKButton.setText(bundle.getString("Button_OK"));
        OKButton.setOpaque(false);
        OKButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                OKButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
        gridBagConstraints_4.gridx = 0;
        gridBagConstraints_4.gridy = 0;
        // The single OK button takes all spare width but is anchored east, so it sits at the right
        // edge.
        gridBagConstraints_4.anchor = GridBagConstraints.EAST;
        gridBagConstraints_4.weightx = 1.0;
        gridBagConstraints_4.insets = new Insets(5, 5, 5, 5);
        buttonsPanel2.add(OKButton, gridBagConstraints_4);

        GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
        gridBagConstraints_5.gridx = 0;
        gridBagConstraints_5.gridy = 1;
        gridBagConstraints_5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_5.weightx = 1.0;
        gridBagConstraints_5.weighty = 1.0;
        donePanel.add(buttonsPanel2, gridBagConstraints_5);

        contentPanel.add(donePanel, "cardDone");

        GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
        gridBagConstraints_7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_7.weightx = 1.0;
        gridBagConstraints_7.weighty = 1.0;
        // The card panel is the only component placed directly on the content pane; both cards
        // live inside it.
        getContentPane().add(contentPanel, gridBagConstraints_7);

        pack();
    }

    private void OKButtonActionPerformed(ActionEvent evt)
    {
        // Only disposes the dialog and reports nothing back, because the owning action has already
        // called actionDone when the done card appears.
        this.dispose();
    }
}
