package ObteTo.BasicDataTypes;

import java.util.ArrayList;

/**
 * This class represents a data type to hold connections
 * between the database objects.
 *
 */
public class DbNode
{
    Elem elem;
    /**
     * The list is returned live by getNextDbNodes, so callers can change the successors directly.
     */
    ArrayList<DbNode> nextNodes;

    /**
     * Creates a new DbNode object.
     *
     * @param elem <code>Elem</code> object 
     */
    public DbNode(Elem elem)
    {
        this.elem      = elem;
        nextNodes = new ArrayList<DbNode>();
    }
    
    /**
     * Returns connected <code>DbNode</code>s
     * to this node.
     *
     * @return A collection of <code>DbNode</code>s
     */
    public ArrayList<DbNode> getNextDbNodes()
    {
        return nextNodes;
    }
    
    /**
     * Returns the <code>Elem</code> for
     * this DbNode.
     *
     * @return <code>Elem</code>
     */
    public Elem getElem()
    {
        return elem;
    }
    
    /**
     * Adds a <code>DbNode</code> to the list.
     *
     * @param nextNode Another <code>DbNode</code> object
     */
    public void addNextNode(DbNode nextNode)
    {
        // Adding at index size() appends. Duplicates and cycles are not checked.
        nextNodes.add(nextNodes.size(), nextNode);
    }
}
