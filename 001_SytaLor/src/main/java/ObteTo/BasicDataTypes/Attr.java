package ObteTo.BasicDataTypes;

/**
 * This class represents a XML attribute
 *
 */
public class Attr extends Node
{
    private String val;
    
    /**
     * Creates a new Attr object.
     *
     * @param name XML attribute name
     */
    public Attr(String name, String aval)
    {
        super(name);
        // The value may be null. toString then prints "NOATTR".
        val = aval;
    }    
    
    /**
     * Creates a new Attr object.
     *
     * @param name XML attribute name
     */
    public Attr(String name)
    {
        this(name, null);
    }    
    
    /**
     * The copy constructor.
     *
     */
    public Attr(Attr attribute)
    {
        this(attribute.getNodeName(), attribute.getAttrVal()); 
    }
    
    public Attr clone()
    {
        // Builds a new Attr from the name and value rather than copying through Object.clone().
        // The value string is shared, and strings are immutable.
        return new Attr(name, val);
    }
    
    /**
     * Returns XML attribute value
     *
     * @return attribute value
     */
    public String getAttrVal()
    {
        return val;        
    }
    
    /**
     * Sets XML attribute value
     *
     * @param value
     */
    public void setAttrVal(String value)
    {
        val = value;        
    }

    /**
     * Implements <code>Object.toString()</code>.
     *
     * @return <code>val</code> value
     */
    @Override
    public String toString()
    {
        if (val == null)
        {
            // A null value prints as "NOATTR", so it looks the same as a real value of "NOATTR".
            return new String("NOATTR");
        }
        else
        {
            return new String(val);
        }
    }
    
    /**
     * Implements <code>Object.equals()</code>
     * 'this' is the template which can be
     * sub string
     * 
     * If the input 'o' is of type String,
     * this method returns true if and only if the String
     * argument is not null and the name is identical with this
     *
     * @param o
     * @return 'true' if there is a match
     */
    @Override
    public boolean equals(Object o)
    {
        if(o instanceof String)
        {
            // A String argument is matched against the name alone, case-sensitively. The value is
            // ignored.
            return (this.name.equals((String)o));
        }
        else if(o instanceof Attr)
        {
            Attr otherAttribute = (Attr)o;
            // Two Attrs are equal only when both name and value match exactly, case-sensitively.
            return (this.name.equals(otherAttribute.name) && 
                   (this.val.equals(otherAttribute.val)));
        }
        else
        {
            return (false);
        }
    }
}
