package SytaLor.Actions;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * TSMutableListNode is derived from DefaultMutableTreeNode and is
 * used on nodes that are part of a JList.
 */
abstract class TSMutableListNode extends DefaultMutableTreeNode
{
    public TSMutableListNode(String s)
    {
        super(s);
    }

    /**
     * WelvoTorListCellRenderer uses the icon, font and colour supplied here to draw each list row.
     */
    public abstract ImageIcon getIcon();
    public abstract Font getFont();
    public abstract Color getColor();
}
