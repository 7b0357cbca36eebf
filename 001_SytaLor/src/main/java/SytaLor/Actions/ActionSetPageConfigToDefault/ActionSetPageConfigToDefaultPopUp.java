/*
 * Asks the user to confirm the reset of page defaults, showing a warning icon beside a localized
 * warning text, with OK and Cancel buttons below. Each button records the choice in a flag and
 * disposes the dialog, and the caller reads that flag through okPressed after setVisible returns.
 * All visible texts come from one resource bundle.
 */
package SytaLor.Actions.ActionSetPageConfigToDefault;

import ObvoLor.BaseDialog;

import java.awt.Frame;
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
import javax.swing.WindowConstants;

public class ActionSetPageConfigToDefaultPopUp extends BaseDialog
{

    /**
     * Stays false unless OK is clicked, so pressing Cancel and closing the window both read as a
     * refusal.
     */
    private boolean OKPressed;
    private JButton OKButton;
    private JPanel buttonsPanel;
    private JButton cancelButton;
    private JPanel infoPanel;
    private JLabel jLabel1;
    private JLabel warningLabel;

    /**
     * Creates new form ActionSetPageConfigToDefaultPopUp
     */
    public ActionSetPageConfigToDefaultPopUp(Frame parent)
    {
        super(parent);

        initComponents();

        // Runs after initComponents has packed the dialog, so its final size is known when it is
        // positioned.
        centreDialogPosition();

        // Puts keyboard focus on Cancel, not on the button that starts the reset.
        cancelButton.requestFocus();
    }

    private void initComponents()
    {
        infoPanel = new JPanel();
        warningLabel = new JLabel();
        jLabel1 = new JLabel();
        buttonsPanel = new JPanel();
        OKButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Every key read below must exist in this bundle; ResourceBundle.getString throws
        // MissingResourceException otherwise.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("MenuItem_PageDefaults"));
        setResizable(false);
        infoPanel.setOpaque(false);
        infoPanel.setLayout(new GridBagLayout());

        warningLabel.setText(bundle.getString("SET_PAGE_DEF_Warning"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // The warning text sits in column 1, right of the icon in column 0, and takes all spare
        // width and height while anchored to the top left.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 10);
        infoPanel.add(warningLabel, gridBagConstraints);

        // The icon is loaded from the classpath, so the image has to be packaged under exactly
        // this path.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/error.png")));
        GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
        gridBagConstraints_1.gridx = 0;
        gridBagConstraints_1.gridy = 0;
        gridBagConstraints_1.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(jLabel1, gridBagConstraints_1);

        GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
        gridBagConstraints_2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_2.weightx = 1.0;
        gridBagConstraints_2.insets = new Insets(10, 5, 5, 5);
        getContentPane().add(infoPanel, gridBagConstraints_2);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new GridBagLayout());

        OKButton.setText(bundle.getString("Button_OK"));
        OKButton.setOpaque(false);
        OKButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                OKButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        // OK takes all spare row width but hugs its cell's east edge, while Cancel in column 1
        // gets no extra width, so both buttons sit together at the right.
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(OKButton, gridBagConstraints2);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
        gridBagConstraints_5.gridx = 1;
        gridBagConstraints_5.gridy = 0;
        gridBagConstraints_5.anchor = GridBagConstraints.WEST;
        gridBagConstraints_5.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(cancelButton, gridBagConstraints_5);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        // The 15-pixel top inset separates the button row, row 1, from the warning panel above it.
        gridBagConstraints3.insets = new Insets(15, 0, 0, 0);
        getContentPane().add(buttonsPanel, gridBagConstraints3);
        // Sizes the dialog to its components' preferred sizes; since it is not resizable, this
        // size stays fixed.
        pack();
    }

    private void OKButtonActionPerformed(ActionEvent evt)
    {
        OKPressed = true;
        // The flag is set before disposing, so the caller reads the final choice once the dialog
        // has closed.
        this.dispose();
    }

    private void cancelButtonActionPerformed(ActionEvent evt)
    {
        OKPressed = false;
        this.dispose();
    }

    /**
     * checks if the OK button is pressed
     */
    public boolean okPressed()
    {
        return OKPressed;
    }
}
