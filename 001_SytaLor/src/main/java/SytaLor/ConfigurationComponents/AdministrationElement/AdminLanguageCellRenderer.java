/*
 * Renders each language tree row as a bold label with its node's icon. Selected rows get a
 * gradient highlight with white text, and other rows get black text. Each selected node is also
 * reported to an AdminLanguageSelectionListener during rendering.
 */
package SytaLor.ConfigurationComponents.AdministrationElement;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

@SuppressWarnings("serial")
class AdminLanguageCellRenderer extends JLabel implements TreeCellRenderer
{
  private AdminLanguageSelectionListener callback;
  AdminLanguageMutableTreeNode node;

  private boolean bSelected;

  public AdminLanguageCellRenderer(AdminLanguageSelectionListener callback)
  {
    this.callback = callback;
  }

  @Override
  public Component getTreeCellRendererComponent(JTree tree, Object item, boolean bSelected, boolean bExpanded, boolean bIsLeaf, int nRow, boolean bHasFocus)
  {
    // Every node in the tree must be an AdminLanguageMutableTreeNode, or this cast throws
    // ClassCastException.
    node = (AdminLanguageMutableTreeNode) item;

    String spacer = "";
    // The 100 trailing spaces widen the label's preferred size, so the selection gradient extends
    // well past the text.
    for (int k = 0; k < 100; k++)
      spacer += " ";
    setText((String) (node.getUserObject()) + spacer);
    setIcon(node.getIcon());
    this.bSelected = bSelected;

    if (bSelected)
    {
      // Runs on every render of a selected row, so the listener can be called repeatedly for the
      // same node, for example on each repaint.
      callback.nodeSelected(node);
    }

    setFont(new Font(getFont().getName(), Font.BOLD, 12));

    return this;
  }

  @Override
  public void paint(Graphics g)
  {
    getIcon();

    if (bSelected)
    {
      // The gradient is filled before super.paint so that the icon and text are drawn on top of
      // it.
      Graphics2D g2D = (Graphics2D) g;
      g2D.setPaint(EvnoVel_2.getFrameworkGradientHighLight(getHeight()));
      g2D.fill(new Rectangle(0, 0, getWidth(), getHeight()));
    }

    setForeground(bSelected ? new Color(255, 255, 255) : new Color(0, 0, 0));
    super.paint(g);
  }
}
