package ObteTo.BasicDataTypes;

/**
 * This class represents contains information about an XML
 * attribute element
 *
 */
public class AttrInfo
{
    private String   attrName;
    private ValInfo  attrVal;
    
    /**
     * Creates a new AttrInfo object.
     *
     * @param name used to name this AttrInfo object
     * @param val  used to describe the value of this AttrInfo 
     */
    public AttrInfo(String name, ValInfo val)
    {
        this.attrName = name;
        this.attrVal  = val;
    }
    
    /**
     * The value starts as null until setAttrVal is called. The no-argument form below leaves the
     * name null as well.
     */
    public AttrInfo(String name)
    {
        this.attrName = name;
        this.attrVal = null;
    }
    
    public AttrInfo()
    {
        this.attrName = null;
        this.attrVal = null;
    }
    
    public ValInfo getAttrVal()
    {
        return attrVal;
    }
    
    public void setAttrVal(ValInfo val)
    {
        this.attrVal = val;
    }
    
    public String getAttrName()
    {
        return attrName;
    }
    
    public String toString()
    {
        return ("AttrInfo: " + attrName + " / " + attrVal.toString());
    }
}
