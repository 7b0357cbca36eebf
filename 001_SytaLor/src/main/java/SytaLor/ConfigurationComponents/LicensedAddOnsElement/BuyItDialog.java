/*
 * Builds a fixed-size dialog over the application frame with three rows in one GridBag column: a
 * localized explanation, a hyperlink to the activation page for the current language, and a Close
 * button. Nothing is stored or sent. Closing only disposes the window.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import ObvoLor.BaseDialog;

import ObteTo.UITypes.JHyperlink;

import EvnoVel.Implem.EvnoVel_2;

import Utils.CountryUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Tells how to buy an add-on: a licence key from a reseller or the activation page,
 * entered afterwards with Activate It. Nothing is bought here.
 */
public class BuyItDialog extends BaseDialog {

    public BuyItDialog() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        // Packing comes before centring because centreDialogPosition needs the packed size to
        // place the dialog.
        pack();
        centreDialogPosition();
    }

    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("BUY_IT"));
        setResizable(false);

        GridBagConstraints con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = 0;
        con.anchor = GridBagConstraints.NORTHWEST;
        con.insets = new Insets(20, 20, 5, 20);
        getContentPane().add(new JLabel(bundle.getString("BuyIt_Text")), con);

        JHyperlink link = new JHyperlink();
        // The bundle text is a MessageFormat pattern, and the current language is filled into its
        // first argument, so the link points at that language's page.
        String url = MessageFormat.format(bundle.getString("URL_Activation_Page"), CountryUtils.getCurrentLanguage());
        // The same URL is both the visible text and the link target.
        link.setText(url);
        link.setUrl(url);
        con.gridy = 1;
        con.insets = new Insets(5, 20, 5, 20);
        getContentPane().add(link, con);

        JButton closeButton = new JButton(bundle.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        con.gridy = 2;
        // Only the button row switches to NORTHEAST, so Close sits at the right of its cell while
        // gridx stays 0.
        con.anchor = GridBagConstraints.NORTHEAST;
        con.insets = new Insets(15, 20, 15, 20);
        getContentPane().add(closeButton, con);
    }
}
