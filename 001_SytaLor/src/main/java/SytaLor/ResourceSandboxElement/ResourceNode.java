package SytaLor.ResourceSandboxElement;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The ResourceNode class is a custom extension of the
 * DefaultMutableTreeNode. It contains custom properties
 * that are used to define and display a specific custom
 * node within the tree.
 *
 */
public class ResourceNode extends DefaultMutableTreeNode
{
    /**
    * Constructor for use in creating node and associating
    * it with a specific resource.
    * @param resourceString Resource string associated with the node.
    * @param originalLabel This is the original label displayed in the node.
    * @param typeIcon This is the icon displayed in the node.
    */
    public ResourceNode(String resourceString, String originalLabel, Icon typeIcon)
    {
        // The user object inherited from DefaultMutableTreeNode stays null; the displayed text
        // comes from label through toString.
        this.resourceString = resourceString;
        this.label = originalLabel;
        this.icon = typeIcon;
    }

    /**
    * Constructor for use in creating node and associating
    * it with a specific resource that contains additional
    * child nodes.
    * @param resourceString Resource string associated with the node.
    * @param originalLabel This is the original label displayed in the node.
    * @param typeIcon This is the icon displayed in the node.
    * @param children The child nodes associated to this node that
    * will be added to this node in the tree view.
    */
    public ResourceNode(String resourceString, String originalLabel, Icon typeIcon, ResourceNode[] children )
    {
        // Children are appended in array order, and add() detaches each child from any previous
        // parent first. A null array throws a NullPointerException.
        this(resourceString, originalLabel, typeIcon);
        for(ResourceNode child: children)
        {
            this.add(child);
        }
    }

    /**
    * Gets the associated resource
    * @return The resource associated with this node.
    */
    public String getResourceString()
    {
        return this.resourceString;
    }

    /**
    * Gets the associated icon
    * @return The icon associated with this node.
    */
    public Icon getIcon()
    {
        return this.icon;
    }

    /**
    * Sets the label for this node.
    * @param label The display label associated with this node.
    */
    public void setLabel( String label )
    {
        // The tree shows the new text only once its model is told the node changed.
        this.label = label;
    }

    /**
    * Determines if this node is equal to the evaluated object.
    * @return True if the resourceString and the parent of this
    * node is the same as the object being evaluated.
    */
    @Override
    public boolean equals( Object nodeObject )
    {
        // Equal only with the same resource string and the very same parent object; label and icon
        // are ignored. Two parentless nodes with equal strings are equal, and moving a node
        // changes what it equals.
        boolean isEqual = false;

        if(nodeObject instanceof ResourceNode)
        {
            ResourceNode compareTo = (ResourceNode)nodeObject;
            if(resourceString.equals(compareTo.resourceString) &&
                (this.getParent() == compareTo.getParent()))
            {
                isEqual = true;
            }
        }

        return isEqual;
    }

    /**
    * Returns the label when displayed.
    * @return The label that can be associated to this node.
    */
    @Override
    public String toString()
    {
        // JTree renders a node by its toString, so this is the shown text.
        return label;
    }

    private String resourceString;
    private javax.swing.Icon icon;
    private String label;
}
