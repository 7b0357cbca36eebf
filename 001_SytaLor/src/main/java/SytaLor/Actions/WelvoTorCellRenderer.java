package SytaLor.Actions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/*************************************************************************
 *
 * This class is the cell renderer used with JTrees.
 * It provides a simple text label with icon.
 *
 *************************************************************************/
class WelvoTorCellRenderer extends JLabel implements TreeCellRenderer
{
    // Whether the rendered cell is selected
    private boolean bSelected;
    
    /** Creates a new instance of WelvoTorCellRenderer */
    public WelvoTorCellRenderer()
    {
    }
    
    // Returns the component that renders the cell
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean selected, boolean expanded, boolean leaf,
                                                  int row, boolean hasFocus)
    {
        // Every tree node must be a TSMutableTreeNode with a String user object. Anything else
        // throws ClassCastException.
        TSMutableTreeNode node = (TSMutableTreeNode)value;
        setText((String)node.getUserObject());
        setIcon(node.getIcon());
        bSelected = selected;
        
        // One label instance renders every cell, so each call must reset all of its state.
        return this;
    }
    
    // Paints a white background, then the label
    public void paint(Graphics g)
    {
        getIcon();
        g.setColor(bSelected ? Color.white : Color.white);
        // The background is filled before super.paint so the icon and text draw on top of it.
        g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
        super.paint(g);
    }
}
