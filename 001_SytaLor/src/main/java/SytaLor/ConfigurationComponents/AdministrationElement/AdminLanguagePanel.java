/*
 * Shows the prompt language of each slot as a tree with one node per slot, read from the connected
 * unit itself, and loads a prompt file into the selected slot. The panel passes itself, as the
 * selection listener, to the cell renderer. nodeSelected records the node and enables the Load
 * button only for a changeable slot while the unit is connected. After each load, getData rebuilds
 * the tree and clears the selection, so the button is disabled again until a slot is chosen.
 */
package SytaLor.ConfigurationComponents.AdministrationElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionLoadPromptFile;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * The prompt languages of the system, one per language slot: the first slot holds the
 * system's own prompts, the others take prompt files loaded into the connected unit.
 */
public class AdminLanguagePanel extends BaseUIPanel implements AdminLanguageSelectionListener
{
  /**
   * Supplies the resId through its global context each time data is read or the button state is
   * checked.
   */
  private BaseElement_2 element;
  private JTree languageTree;
  private JButton loadButton;
  /**
   * The slot passed to the last nodeSelected call, or null after getData. The Load action uses its
   * position among its siblings.
   */
  private AdminLanguageMutableTreeNode selectedNode;

  public AdminLanguagePanel(BaseElement_2 element)
  {
    this.element = element;
    initComponents();
    // Runs after initComponents because it replaces the tree's model and sets the Load button
    // state.
    getData();
    putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Admin_Language"));
  }

  private void initComponents()
  {
    ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
    setBorder(BorderFactory.createTitledBorder(bundle.getString("ADMIN_Language_title")));
    setOpaque(false);
    setLayout(new GridBagLayout());

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(new JLabel(bundle.getString("ADMIN_Language_label")), gridBagConstraints);

    // An empty placeholder root, used until getData installs the real model.
    languageTree = new JTree(new DefaultTreeModel(new AdminLanguageMutableTreeNode("Root", "Root", false, null)));
    languageTree.setOpaque(false);
    languageTree.setRootVisible(false);
    languageTree.setRowHeight(20);
    languageTree.setCellRenderer(new AdminLanguageCellRenderer(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(languageTree, gridBagConstraints);

    loadButton = new JButton(bundle.getString("ADMIN_Language_Load"));
    loadButton.setOpaque(false);
    // Starts disabled; only nodeSelected enables it.
    loadButton.setEnabled(false);
    loadButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        // the prompt file goes into the selected slot (counted from 0); the dialog closes once the load is done
        new ActionLoadPromptFile((JMenuItem) null, selectedNode.getParent().getIndex(selectedNode)).actionPerformed(evt);
        // The tree is read again after the load so the slot shows its new language; this also
        // resets the selection.
        getData();
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(loadButton, gridBagConstraints);
  }

  /**
   * Reads the language of each slot into the tree.
   */
  private void getData()
  {
    // The resId is looked up on every call, so a change in the element's context is followed.
    Integer resId = Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue());
    ArrayList<NameVal> findContext = new ArrayList<NameVal>();
    // A null slot id in the context asks for the language of every slot in a single query.
    findContext.add(new NameVal("languagesLanguageSlotsId", null));
    GuiDataBunch query = new GuiDataBunch();
    query.addGuiDataEntry(new GuiDataEntry(resId, "languagesLanguageSlotsLanguage", null, findContext));

    AdminLanguageMutableTreeNode root = new AdminLanguageMutableTreeNode("Root", "Root", false, null);
    for (GuiDataEntry entry : EvnoVel_2.getFwImplObj().retrieveData_TargetOnly(query).getEntries()) // the unit's own, not those read before a load
    {
      String language = entry.getAttributeValue();
      String text = properties.getValueFromKey(language);
      // Slot id "1" holds the system's own prompts and is marked unchangeable; every other slot
      // can take a loaded file.
      boolean changable = !"1".equals(entry.getContextValue("languagesLanguageSlotsId"));
      // A language key that has no text in properties is shown as it is. The node keeps both the
      // key and the entry's context.
      root.add(new AdminLanguageMutableTreeNode(text == null ? language : text, language, changable, entry.getContextCollection()));
    }
    // A new model replaces the whole tree, which drops any earlier selection.
    languageTree.setModel(new DefaultTreeModel(root));
    // its rows are padded wider than the page: where the page lays out its minimum sizes, the tree keeps its rows
    languageTree.setMinimumSize(new Dimension(0, languageTree.getPreferredSize().height));
    // Clearing the selection here disables the Load button until a node is chosen again.
    nodeSelected(null);
  }

  @Override
  public void nodeSelected(AdminLanguageMutableTreeNode node)
  {
    selectedNode = node;
    Integer resId = Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue());
    // Load is enabled only for a selected, changeable slot while isComm reports the unit for the
    // current resId as connected.
    loadButton.setEnabled(selectedNode != null && selectedNode.isChangable() && EvnoVel_2.getFwImplObj().isComm(resId));
  }

  @Override
  protected void fillRegistrationTable()
  {
  }
}
