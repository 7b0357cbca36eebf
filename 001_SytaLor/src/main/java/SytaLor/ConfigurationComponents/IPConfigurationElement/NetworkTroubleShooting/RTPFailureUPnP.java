package SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting;

import ObteTo.UITypes.JHyperlink;

import SytaLor.ConfigurationComponents.IPConfigurationElement.UPnPStatusDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * Suggestions for a failed RTP (voice) port test when the router has UPnP: check its UPnP status, or forward the
 * port by hand.
 */
public class RTPFailureUPnP extends RTPFailureNoUPnP implements ActionListener {

    public RTPFailureUPnP(String port, String name) {
        // Larger than the no-UPnP panel because it carries four suggestion rows (5 to 8) instead
        // of one.
        super(new java.awt.Dimension(500, 350), port, name);
        addText(new JLabel(uiBundle.getString("RTP_Failure_UPnP_Suggestion1")), 5, false);
        JHyperlink jHyperlink1 = new JHyperlink();
        jHyperlink1.setText(uiBundle.getString("RTP_Failure_UPnP_Suggestion1_Link"));
        jHyperlink1.addActionListener(this);
        // link type 1: clicks are handled by this panel's action listener
        jHyperlink1.setType(1);
        addText(jHyperlink1, 6, false);
        addText(new JLabel(uiBundle.getString("RTP_Failure_UPnP_Suggestion2")), 7, false);
        // Only row 8 is last, so it alone takes the spare height.
        addText(new JLabel(fill(uiBundle.getString("RTP_Failure_UPnP_Suggestion3"), port, name)), 8, true);
    }

    public void actionPerformed(ActionEvent e) {
        // The dialog is modal, so this call blocks until it is closed.
        new UPnPStatusDialog().setVisible(true);
    }
}
