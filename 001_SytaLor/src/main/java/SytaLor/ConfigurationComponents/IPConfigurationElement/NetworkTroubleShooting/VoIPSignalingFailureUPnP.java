/*
 * Shows the VoIP signalling failure advice for the case where UPnP is available, in one
 * GridBagLayout column. The column holds Problem and Information sections and three suggestions,
 * with a hyperlink between the first two suggestions. The constructor builds the labels from the
 * Phoenix resource bundle, then fills %port%, %unit% and %address% markers in the problem label
 * and the last suggestion from values read through EvnoVel_2.getFwImplObj(). Last, it wires the
 * hyperlink so that a click opens a UPnPStatusDialog.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.JHyperlink;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.IPConfigurationElement.UPnPStatusDialog;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

public class VoIPSignalingFailureUPnP
    extends javax.swing.JPanel
    implements java.awt.event.ActionListener {

  private JHyperlink jHyperlink1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JLabel jLabel7;
  private javax.swing.JLabel jLabel8;

  /**
   * Order matters: getDynamicData rewrites label text that initComponents created, and the
   * hyperlink must exist before the listener is attached. A failure while fetching data escapes
   * the constructor before the link is wired.
   */
  public VoIPSignalingFailureUPnP() {
    initComponents();
    this.getDynamicData();
    jHyperlink1.addActionListener(this);
    jHyperlink1.setType(1);
  }

  private void getDynamicData() {

    // The SIP port and the proxy setting share one bunch and so one retrieveData round trip; each
    // result is found again by matching against the entry object that was sent.
    GuiDataBunch bunch = new GuiDataBunch();

    GuiDataEntry entry = new GuiDataEntry(EvnoVel_2.getFwImplObj().
                                          getSystemID(),
                                          "VoIPSysTrunkSipPort", null, null);

    GuiDataEntry proxyEntry = new GuiDataEntry(EvnoVel_2.
        getFwImplObj().getSystemID(),
                                               "SystemIpConfigProxy",
        null, null);

    bunch.addGuiDataEntry(entry);
    bunch.addGuiDataEntry(proxyEntry);

    bunch = EvnoVel_2.getFwImplObj().retrieveData(bunch);

    String portValue = bunch.findMatchingGuiDataEntry(entry).
        getAttributeValue();
    // Keeps the piece between the first and second underscore, so "box_2" yields "2". It assumes
    // at least one underscore, since split returns a one-element array otherwise and [1] throws.
    String ourUnit = bunch.findMatchingGuiDataEntry(proxyEntry).
        getAttributeValue().split("_")[1];

    //first label: fill in the SIP port and the proxy unit
    String text = jLabel1.getText();
    String attrModifiedText = "";

    // Segments between % signs are compared whole: given port 5060 and unit 2, "Use %port% on
    // %unit%" becomes "Use ", "port", " on ", "unit" and is rebuilt as "Use 5060 on 2". A piece is
    // replaced only when it equals a marker name exactly, and all % characters vanish.
    for (String wt : text.split("%")) {
      if (wt.equals("port")) {
        wt = portValue;
      }
      else if (wt.equals("unit")) {
        wt = ourUnit;
      }
      attrModifiedText += wt;
    }

    jLabel1.setText(attrModifiedText);

    //last suggestion label: fill in the SIP port and the IP address of the proxy unit
    text = jLabel8.getText();
    attrModifiedText = "";

    // This loop knows port and address only, so a %unit% here would print as "unit".
    for (String wt : text.split("%")) {
      if (wt.equals("port")) {
        wt = portValue;
      }
      else if (wt.equals("address")) {
        // The address is fetched by a second query keyed on SystemIpConfigBoxId equal to the unit
        // parsed earlier. Each %address% marker in the text repeats the query.
        GuiDataBunch bunch2 = new GuiDataBunch();
        ArrayList t = new ArrayList();
        t.add(new NameVal("SystemIpConfigBoxId", ourUnit));
        GuiDataEntry entry2 = new GuiDataEntry(EvnoVel_2.getFwImplObj().
                                               getSystemID(),
                                               "SystemIpConfigBoxIpAddress",
                                               null, t);
        bunch2.addGuiDataEntry(entry2);
        bunch2 = EvnoVel_2.getFwImplObj().retrieveData(bunch2);
        entry2 = bunch2.findMatchingGuiDataEntry(entry2);
        wt = entry2.getAttributeValue();
      }
      attrModifiedText += wt;
    }

    jLabel8.setText(attrModifiedText);
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    jLabel1 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();
    jLabel3 = new javax.swing.JLabel();
    jLabel4 = new javax.swing.JLabel();
    jLabel5 = new javax.swing.JLabel();
    jLabel6 = new javax.swing.JLabel();
    jHyperlink1 = new JHyperlink();
    jLabel7 = new javax.swing.JLabel();
    jLabel8 = new javax.swing.JLabel();

    setOpaque(false);
    setPreferredSize(new java.awt.Dimension(500, 350));
    setLayout(new java.awt.GridBagLayout());

    ResourceBundle uiBundle = ResourceBundle.getBundle(
        "TextResources.Internationalization.Phoenix");
    jLabel1.setText(uiBundle.getString("VoIP_Signalling_Failure_Problem"));
    java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.
        GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets(1, 20, 5, 5);
    add(jLabel1, gridBagConstraints1);

    jLabel2.setText(uiBundle.getString(
        "VoIP_Signalling_Failure_Information"));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets(1, 20, 5, 5);
    add(jLabel2, gridBagConstraints1);

    jLabel3.setText(uiBundle.getString(
        "VoIP_Signalling_Failure_UPnP_Suggestion1"));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 5;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets(1, 20, 0, 5);
    // Unlike the no-UPnP panel, this suggestion has no weighty, because later rows follow it and
    // the spare height belongs to the final label.
    add(jLabel3, gridBagConstraints1);

    jLabel4.setFont(new java.awt.Font("Tahoma", 1, 14));
    jLabel4.setText(uiBundle.getString("Suggestion_Label"));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 4;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets(5, 5, 1, 5);
    add(jLabel4, gridBagConstraints1);

    jLabel5.setFont(new java.awt.Font("Tahoma", 1, 14));
    jLabel5.setText(uiBundle.getString("Information_Label"));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets(5, 5, 1, 5);
    add(jLabel5, gridBagConstraints1);

    jLabel6.setFont(new java.awt.Font("Tahoma", 1, 14));
    jLabel6.setText(uiBundle.getString("Problem_Label"));
    // With neither gridx nor gridy set, the Problem heading is placed by GridBagLayout's RELATIVE
    // defaults, not by an explicit row.
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets(5, 5, 1, 5);
    add(jLabel6, gridBagConstraints1);

    jHyperlink1.setText(uiBundle.getString(
        "VoIP_Signalling_Failure_UPnP_Suggestion1_Link"));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 6;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    // The small top and bottom insets keep the link visually attached to the suggestions above and
    // below it.
    gridBagConstraints1.insets = new java.awt.Insets(0, 20, 3, 5);
    add(jHyperlink1, gridBagConstraints1);

    jLabel7.setText(uiBundle.getString(
        "VoIP_Signalling_Failure_UPnP_Suggestion2"));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 7;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets(3, 20, 3, 5);
    add(jLabel7, gridBagConstraints1);

    jLabel8.setText(uiBundle.getString(
        "VoIP_Signalling_Failure_UPnP_Suggestion3"));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 8;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.weightx = 1.0;
    // weighty 1.0 here alone gives this bottom label all extra height, and NORTHWEST pins its text
    // to the top of that area.
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets(3, 20, 3, 5);
    add(jLabel8, gridBagConstraints1);

  }

  /**
   * Registered only on jHyperlink1, so each click constructs and shows a new UPnPStatusDialog.
   */
  public void actionPerformed(ActionEvent e) {
    new UPnPStatusDialog().setVisible(true);
  }

}
