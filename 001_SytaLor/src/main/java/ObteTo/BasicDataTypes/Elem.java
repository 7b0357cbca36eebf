package ObteTo.BasicDataTypes;

import java.util.ArrayList;

/**
 * This class represents an XML element which is now detached
 * from the Xml document. It is used by the DataEntry class.
 * 
 */
public class Elem extends Node
{
    /**
     * One field serves as both the value and the main value. Both setters below overwrite it.
     */
    private String val;

    private ArrayList<Attr> attributes;

    /**
     * Creates a new Elem object.
     * 
     * @param name Element name
     * @param aval Value for the element
     */
    public Elem(String name, String aval)
    {
        super(name);
        val = aval;

        // Attributes keep insertion order and may repeat a name. getElemAttribute returns the
        // first one.
        attributes = new ArrayList<Attr>();
    }

    /**
     * Creates a new Elem object.
     * 
     * @param name Element name
     */
    public Elem(String name)
    {
        this(name, null);
    }

    /**
     * Creates and returns a copy of this element.
     */
    @Override
    public Elem clone()
    {
        // Attributes are cloned, so the copy can be changed without affecting this element. The
        // value string is shared, and strings are immutable.
        Elem retVal = new Elem(this.name, this.val);
        Attr[] attrs = getAllElemAttributes();

        for(Attr attribute: attrs)
        {
            retVal.addElemAttribute(attribute.clone());
        }

        return retVal;
    }

    /**
     * Returns the value of the element.
     * 
     * @return <code>val</code> value
     */
    public String getElemVal()
    {
        return (val);
    }

    /**
     * Sets the value of this DbTableElement
     * 
     * @param value Value for this element
     */
    public void setElemVal(String value)
    {
        val = value;
    }

    /**
     * Returns special 'main' value of this element
     * 
     * @return <code>val</code> value
     */
    public String getElemMainVal()
    {
        // Returns the same field as getElemVal().
        return (val);
    }

    /**
     * Sets the special 'main' value of this DbTableElement
     * 
     * @param value Main value of this element
     */
    public void setElemMainVal(String value)
    {
        // Overwrites any value set by setElemVal, and setElemVal overwrites this.
        val = value;
    }

    /**
     * Returns the attributes of this element. If there is no attribute,
     * an empty array will be returned.
     * 
     * @return List of attributes
     */
    public Attr[] getAllElemAttributes()
    {
        // The array is new, but the Attr objects are shared. setAttrVal on a returned attribute
        // changes this element, which DataEntry.setContextValue relies on.
        return (attributes.toArray(new Attr[] {}));
    }

    /**
     * Returns the attribute named attrName if there is a match.
     * 
     * @param attrName Search string
     * 
     * @return If successful, il the requested attribute, null otherwise
     */
    public Attr getElemAttribute(String attrName)
    {
        Attr[] attrs = this.getAllElemAttributes();
        for(Attr attr: attrs)
        {
            // Case-insensitive, first match wins. A null attrName throws NullPointerException.
            if(attrName.equalsIgnoreCase(attr.name))
            {
                return (attr);
            }
        }

        return null;
    }

    /**
     * Print content of this element into a string. This string will be used by
     * the Console section in the GUI to show the status of the database.
     * 
     * @return A string presentation reflecting the content of this object.
     */
    @Override
    public String toString()
    {
        // For example, "/Gui[3456]", or "/Gui[NOATTR]" for a null value. The element's own value
        // is not included.
        String retVal = new String("/" + name);
        Attr[] attrs = this.getAllElemAttributes();

        for(Attr attribute: attrs)
        {
            retVal += "[";
            retVal += attribute.toString();
            retVal += "]";
        }

        return retVal;
    }

    /**
     * Adds an attribute to this attributes list.
     * 
     * @param attr Attribute to be added to the list.
     * 
     * @return <code>true</code>, cannot fail for now
     */
    public boolean addElemAttribute(Attr attr)
    {
        return (attributes.add(attr));
    }

    /**
     * Returns the attribute count of this object.
     * 
     * @return the number of attributes for this object
     */
    public int getAttributeCount()
    {
        return attributes.size();
    }

    /**
     * Marks this element to be dirty if there is any update on it's value This
     * flag is required to reduce the number of database transactions Without
     * this only modified values are written into the associated database
     * element
     * 
     * @return Flag if it's dirty, currently returns only false
     */
    public boolean isDirty()
    {
        // Always returns false, so DataEntry.isDirty() is also always false.
        return false;
    }

    /**
     * Commits changes in this element. If this element has any save intention,
     * this must be where it should be taken care of.
     */
    public void commit()
    {

    }

    /**
     * This method will be required while field level commit failure and
     * reprocessing is done.
     */
    public void undoAllUpdates()
    {

    }

    /**
     * This method will be required while field level commit failure and
     * reprocessing is done.
     */
    public void undoLastUpdate()
    {

    }

    /**
     * Compares with a given <code>Elem</code>.
     * 
     * @param otherValue <code>Elem</code> object to be compared
     * 
     * @return <code>true</code>: Only input parameter is an <code>Elem</code>
     *         object and <code>otherValue</code> contains some attributes. (If
     *         there are no attributes, just the main names are compared)
     *         <code>false</code>: Input parameter is not a <code>Elem</code>
     *         object
     */
    @Override
    public boolean equals(Object otherValue)
    {
        if(otherValue instanceof Elem)
        {
            Elem otherElem = (Elem)otherValue;
            // Attribute counts must match first.
            if(this.getAttributeCount() != otherElem.getAttributeCount())
            {
                return false;
            }

            Attr[] attrs = getAllElemAttributes();
            boolean returningSubStrStatus = true;
            for(Attr attr: attrs)
            {
                Attr otherAttr = otherElem.getElemAttribute(attr.getNodeName());
                // An attribute with a null value on this side acts as a wildcard. Because of that,
                // a.equals(b) and b.equals(a) can differ. A missing counterpart makes
                // Attr.equals(null) return false.
                if(attr.getAttrVal() != null)
                {
                    returningSubStrStatus = attr.equals(otherAttr);
                    if(returningSubStrStatus == false)
                    {
                        break;
                    }
                }
            }
            return (returningSubStrStatus);
        }
        else
        {
            return false;
        }
    }

    /**
     * This method is the Element counterpart of the
     * <code>DataEntry.equals()</code> method. An Elem is defined to be
     * matching selection criteria only if the element constituing the selection
     * exist within the attributes in this element in this element. No extra
     * elements are required in this element, and therefore
     * <code>this.equals(argument)</code> will not return true but
     * <code>this.isMatchingSelectionCriteria(argument)</code> will in this
     * case.
     * 
     * @param selectionCriteria is the <code>Elem</code> containing information
     *            to be used as selection criteria.
     * @return <code>true</code> iff the receiving Elem matches selection
     *         criteria, otherwise <code>false</code>
     */
    public boolean isMatchingSelectionCriteria(Elem selectionCriteria)
    {
        // The element name is compared case-sensitively here, unlike getSelectedElem, which
        // ignores case.
        if(!this.name.equals(selectionCriteria.getNodeName()))
        {
            return false;
        }
        Attr[] selAttrs = selectionCriteria.getAllElemAttributes();
        for(Attr selAttr: selAttrs)
        {
            Attr receivingAttr = this.getElemAttribute(selAttr.getNodeName());
            if(receivingAttr == null)
                return false;
            // Every selection attribute must exist on this element, and a null selection value
            // checks presence only. Extra attributes on this element are allowed. So
            // "Gui[Id=null]" matches "Gui[Id=5][X=1]".
            if(selAttr.getAttrVal() != null)
                if(!(selAttr.getAttrVal().equals(receivingAttr.getAttrVal())))
                    return false;
        }
        return true;
    }
}
