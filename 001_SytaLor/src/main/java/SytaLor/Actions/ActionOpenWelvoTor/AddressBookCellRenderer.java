/*
 * Draws each address-book tree row as a bold label with the node's icon and display text, and
 * paints a framework gradient behind selected rows. Rendering a selected row also reports that
 * node to the selection listener, so the listener is called on every repaint of the selection, not
 * only when the selection changes.
 */
package SytaLor.Actions.ActionOpenWelvoTor;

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

class AddressBookCellRenderer extends JLabel implements TreeCellRenderer
{
	private AddressBookSelectionListener callback;
	AddressBookMutableTreeNode node;
	private boolean bSelected;
	public AddressBookCellRenderer(AddressBookSelectionListener passit)
	{
		callback = passit;
	}
	
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
	boolean hasFocus)
	{
		node = (AddressBookMutableTreeNode) value;
		
		String padding = "";
		// The 200 trailing spaces widen the label, so the selection gradient filled across
		// getWidth reaches past the visible text.
		for (int i=0; i<200; i++)
		{
			padding += " ";
		}
		setText(node.getDisplayString()+padding);
		setIcon(node.getIcon());
		bSelected = selected;
		if (selected)
		{
			callback.nodeSelected(node);
		}
		Font baseFont = getFont();
		baseFont = new Font(baseFont.getName(),Font.BOLD,12);
		setFont(baseFont);
		return this;
	}
	
	public void paint(Graphics g)
	{
		getIcon();
		// The gradient is filled before super.paint, so the icon and text draw on top of it.
		if (bSelected)
		{
			Graphics2D g2 = (Graphics2D) g;
			g2.setPaint(EvnoVel_2.getFrameworkGradientHighLight(getHeight()));
			g2.fill(new Rectangle(0, 0, getWidth(), getHeight()));
		}
		setForeground(bSelected ? new Color(255,255,255) : new Color(0,0,0));

		super.paint(g);
		
	}
}
