package SytaLor.Actions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A class that renders each node of a list. Is slightly different from
 * the tree cell renderer in that is uses the font and text colour
 * supplied by each node.
 */
class WelvoTorListCellRenderer extends JLabel implements ListCellRenderer
{
    // Used in the painting process to determine if we should paint solid
    // backgrounds as dictated by the state of selection
    private boolean bSelected;
    
    // For easy access to the node and information on it
    private TSMutableListNode node;
    
    
    /**
     * Constructor.
     */
    public WelvoTorListCellRenderer()
    {
    }
    
    
    // Paints the background according to the selection state, then the label
    public void paint(Graphics g)
    {
        getIcon();
        // Orange marks the selected row. The fill comes before super.paint so the label draws over
        // it.
        g.setColor(bSelected ? Color.ORANGE : Color.white);
        g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
        super.paint(g);
    }
    
    // Returns the component that renders the cell
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected, boolean cellHasFocus)
    {
        // Every list item must be a TSMutableListNode with a String user object. Anything else
        // throws ClassCastException.
        node = (TSMutableListNode)value;
        setText((String)node.getUserObject());
        setIcon(node.getIcon());
        // Font and text colour come from each node, so rows can differ in look.
        setFont(node.getFont());
        setForeground(node.getColor());
        
        bSelected = isSelected;
        
        updateUI();
        // The same label instance is returned for every row, so each call sets all of its state
        // afresh.
        return this;
    }
}
