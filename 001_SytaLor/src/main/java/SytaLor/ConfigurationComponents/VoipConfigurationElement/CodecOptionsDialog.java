/*
 * A dialog over the application frame that shows one explanatory text from the Phoenix bundle and
 * a Close button, and reads or writes no configuration data.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Codec options of a VoIP profile. The configuration holds no codec settings, so the dialog only says how the codec is chosen.
 */
public class CodecOptionsDialog extends BaseDialog {

    public CodecOptionsDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("CodecOptions_title"));
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // The same constraints object is reused for the button, so the 10 pixel insets apply there
        // too. GridBagLayout keeps its own copy on each add, so the later gridy and anchor changes
        // do not move the label.
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(new JLabel(bundle.getString("CodecOptions_text")), gridBagConstraints);
        JButton closeButton = new JButton(bundle.getString("Button_Close"));
        closeButton.setOpaque(false);
        // Closing by the button and by the window frame both dispose the dialog.
        closeButton.addActionListener(evt -> dispose());
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        getContentPane().add(closeButton, gridBagConstraints);
        // pack runs first so the dialog has its final size when it is centred.
        pack();
        centreDialogPosition();
    }
}
