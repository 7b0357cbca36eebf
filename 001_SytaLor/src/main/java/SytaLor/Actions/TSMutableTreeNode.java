package SytaLor.Actions;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * TSMutableTreeNode is derived from DefaultMutableTreeNode and is
 * used on nodes that drive a tree structure.
 */
abstract class TSMutableTreeNode extends DefaultMutableTreeNode
{
    public TSMutableTreeNode(String s)
    {
        super(s);
    }

    /**
     * WelvoTorCellRenderer shows this icon beside the node's text.
     */
    public abstract ImageIcon getIcon();
}
