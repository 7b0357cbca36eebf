package ObteTo.BasicDataTypes;

/**
 * Common base of the nodes of a data path: elements (Elem) and attributes (Attr).
 */
public abstract class Node
{
    protected String name;

    public Node(String name)
    {
        this.name = name;
    }

    public String getNodeName()
    {
        return name;
    }

    /**
     * The name can change after construction, so the name of a node is not fixed.
     */
    public void setNodeName(String name)
    {
        this.name = name;
    }
}
