/*
 * Shows general voicemail entries in a read-only two-column table, Number and Label. It writes the
 * user's selection back into the shared context collection. The constructor builds the Swing
 * components and registers the table with controller definitions for the "generalVMDisplayName"
 * and "generalVMLabel" attributes. Only then does it start listening for selection changes.
 * shutdown detaches that listener before the base class shuts down.
 */
package SytaLor.ConfigurationComponents.VoicemailElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import Utils.Comparators.NumStringColumnComparator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class VoicemailListPanel extends BaseUIPanel implements ListSelectionListener {

  /**
   * The collection is shared with the owning element; valueChanged mutates a NameVal held in it,
   * so the change is visible through this same collection.
   */
  private Collection<NameVal> context;

  private JPanel jPanel1;
  private JScrollPane voicemailScrollPane;
  private JTable voicemailTable;

  public VoicemailListPanel(Collection<NameVal> context) {
    this.context = context;
    initComponents();
    voicemailScrollPane.getViewport().setOpaque(false);
    fillRegistrationTable();
    // The listener is attached only after the table is built and registered.
    voicemailTable.getSelectionModel().addListSelectionListener(this);
  }


  private void initComponents()
  {
    jPanel1 = new JPanel();
    voicemailScrollPane = new JScrollPane();
    voicemailTable = new JTable();

    setOpaque(false);
    setLayout(new GridBagLayout());

    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new Dimension(175, 200));
    jPanel1.setLayout(new GridBagLayout());

    voicemailScrollPane.setOpaque(false);

    // The model starts with no rows, only the two column headers.
    voicemailTable.setModel(new DefaultTableModel(
      new Object [][] {

      },
      new String [] {
        "Number", "Label"
      }
    ) {

      boolean[] canEdit = new boolean [] {
        false, false
      };

      @Override
      public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Both flags are false, so every cell is read-only; columnIndex is expected to be 0 or 1.
        return canEdit [columnIndex];
      }
    });
    voicemailScrollPane.setViewportView(voicemailTable);


    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel1.add(voicemailScrollPane, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // The outer panel fills only vertically, so the inner panel keeps its preferred width of 175
    // while its height follows the available space.
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(jPanel1, gridBagConstraints);
  }

  @Override
  protected void fillRegistrationTable() {
    // Controller id 7 covers two columns. The first is sorted with NumStringColumnComparator on
    // column 0, and both take their headers from property keys.
    addRegistrationEntry(new WidgetControllerInfo(
                           7,
                           null, new ControllerDefinition[]{
                                    new ControllerDefinition(
                                        "generalVMDisplayName", false, false,
                                        true,
                                        new NumStringColumnComparator(0),
                                        properties.getValueFromKey(
                                            "Acronym_Extension")),
                                    new ControllerDefinition(
                                        "generalVMLabel", false, false, false,
                                        null,
                                        properties.getValueFromKey(
                                            "Acronym_Label"))}, new WidgetInfo(
                                                voicemailTable)));
  }

  @Override
  public void valueChanged(ListSelectionEvent event) {
    // Intermediate events fired while a selection is still changing are ignored; only the final
    // one is handled.
    if (event.getValueIsAdjusting()) {
      return;
    }

    int selectedRow = voicemailTable.getSelectedRow();
    // getSelectedRow returns -1 when nothing is selected, so there is nothing to store.
    if (selectedRow < 0) {
      return;
    }

    // Store the selected display name in the context
    List<NameVal> al = new ArrayList<NameVal>(context);
    // Column 0 holds the display name.
    String displayName =
        (String)voicemailTable.getValueAt(selectedRow, 0);
    // The entry is found through NameVal.equals against a "displayName" pair with the selected
    // value; if none matches, indexOf gives -1 and get throws IndexOutOfBoundsException.
    NameVal nv =
        al.get(al.indexOf(new NameVal("displayName", displayName)));
    nv.setValue(displayName);
  }

  @Override
  public void shutdown() {
    // Removes the listener added in the constructor.
    voicemailTable.getSelectionModel().removeListSelectionListener(this);
    super.shutdown();
  }
}
