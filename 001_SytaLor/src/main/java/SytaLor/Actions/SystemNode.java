package SytaLor.Actions;

import ValmeRa.TSAccessController.Implem.TSProperties;

import javax.swing.ImageIcon;

/**
 * SystemNode is derived from TSMutableTreeNode and is used to represent
 * a system as a node of a tree.
 */
class SystemNode extends TSMutableTreeNode
{
    /**
     * A node built from a name alone leaves system null. Only the TSProperties constructor fills
     * it.
     */
    public SystemNode(String s)
    {
        super(s);
    }

    public SystemNode(TSProperties prop)
    {
        super(prop.getSystemName());
        system = prop;
    }

    public ImageIcon getIcon()
    {
        // A new icon is loaded on every call.
        return (new ImageIcon(this.getClass().getResource("/ImageResources/icons/ts32.png")));
    }

    private TSProperties system;
}
