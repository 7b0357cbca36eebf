package ObteTo.BasicDataTypes;

import java.util.ArrayList;

/**
 * This class represents an XML document Element meta data information 
 * This information is hold in DESC files from which it is taken by the SYM server.
 * 
 */
public class ElemInfo {
    /**
     * <code>elName</code> is the logical name of the Element in the database class it is 
     * bound to. Typically an Elem shall have the same name as the 
     * <code>infoNode</code> from which it is created.
     */
    private String elName;
    
    /**
     * <code>dbName</code> is the name of the <code>dbClass</code> attribute of the element.
     */
    private String dbName;
    
    /**
     * The parent element information of this object.
     */
    private ElemInfo elParent;
    
    /**
     * The value information of this element.
     */
    private ValInfo elVal;
    
    /**
     * The list of attributes for this element. 
     */
    private ArrayList<AttrInfo> elAttrList;

    /**
     * The list of children for this element. 
     */
    private ArrayList<ElemInfo> elChildren;

    /**
     * Creates a new ElemInfo object.
     * 
     * @param name the logical name of the Element
     */
    public ElemInfo(String name)
    {
        this.elName = name;
        // No method of this class assigns dbName again, so getDbName() returns null for objects
        // built here.
        this.dbName = null;
        // The lists start empty and are never null, so getAttrInfo() and getElChildren() can be
        // iterated without a null check.
        elAttrList = new ArrayList<AttrInfo>();
        elChildren = new ArrayList<ElemInfo>();
        this.elParent = null;
        // elVal is non-null by default, and toString calls elVal.getValType() without checking.
        // After setElVal(null), toString and toStringExcel throw NullPointerException.
        this.elVal = new ValInfo();
    }
    
    /**
     * Retrieves the logical name of this ElemInfor object.
     * @return the logical name of this ElemInfo object
     */
    public String getElName() {
        return this.elName;        
    }

    /**
     * Set the logical name of this ElemInfor object.
     * @param elName the logical name of this ElemInfo object
     */
    public void setElName(String elName) {
        this.elName = elName;        
    }
    
    /**
     * Retrieves the parent node of this ElemInfo object.
     * @return the parent node of this ElemInfo object
     */
    public ElemInfo getElParent() {
        return this.elParent;        
    }
    
    /**
     * Sets the parent node of this ElemInfo object.
     * @param elParent the parent node of this ElemInfo object
     */
    public void setElParent(ElemInfo elParent) {
        this.elParent = elParent;        
    }   
    
    
    /**
     * Returns containing <code>ValInfo</code> object.
     *
     * @return Requested <code>ValInfo</code> object
     */
    public ValInfo getElVal()
    {
        return elVal;
    }
    
    /**
     * Sets the <code>ValInfo</code> object for this object.
     *
     * @param value <code>ValInfo</code> object
     */
    public void setElVal(ValInfo value)
    {
        this.elVal = value;
    }
    
    /**
     * Retrieves the attribute list of this ElemInfo object.
     * @return the attribute list of this ElemInfo object
     */
    public ArrayList<AttrInfo> getAttrInfo() {
        // Returns the live list. Changes by the caller alter this object.
        return elAttrList;        
    }
    
    /**
     * Appends the XMLAttribute infoAttr to the list of attributes for this ElemInfo object.
     * @param infoAttr the AttrInfo object to be added to list of attributes.
     * @return True if the added was performed successfully, otherwise it returns false
     */
    public boolean addAttrInfo(AttrInfo infoAttr) {
        return this.elAttrList.add(infoAttr);        
    }
     
    /**
     * Retrieves the children list of this ElemInfo object.
     * @return List of child elements
     */
    public ArrayList<ElemInfo> getElChildren() {
        // Returns the live list. Changes by the caller alter this object.
        return elChildren;        
    }
    
    /**
     * Appends the XMLElement infoNode to the children of this ElemInfo object.
     * @param infoNode the <code>ElemInfo</code> object to be added to child.
     * @return True if the added was performed successfully, otherwise it returns false
     */
    public boolean addChildElemInfo(ElemInfo infoNode) {
        // The child's parent is not set here. Call setElParent on the child separately.
        return elChildren.add(infoNode);        
    }
    
    /**
     * Prints the content of this object into string. This string can be used by 
     * the Console section in the GUI to show the status of the database.
     * @return A string that shows the whole content
     */
    @Override
    public String toString()
    {
        StringBuffer outBuff = new StringBuffer();
        
        // A null dbName prints as "null". For example, "null (Gui)  Attr#: 2".
        outBuff.append(this.dbName);
        outBuff.append(" (" + this.elName + ") ");
        
        if(this.elAttrList.size() != 0)
        {
            outBuff.append(" Attr#: " + this.elAttrList.size() + "");
        }
        
        // Type, default, min and max are printed only when a type is set.
        if(this.elVal.getValType() != null)
        {
            outBuff.append(" [Type: " + this.elVal.getValType() + ", ");
            outBuff.append(" Def: " + this.elVal.getValDefault() + ", ");
            outBuff.append(" Min: " + this.elVal.getValMin() + ", ");
            outBuff.append(" Max: " + this.elVal.getValMax() + "] ");
        }
              
        return outBuff.toString();
    }

    /**
     * Prints the subtree for this object.
     * @param indentLvl indentation level
     */
    public void printChildren(String indentLvl)
    {
        System.out.print(indentLvl + this.toString());
        System.out.println();
        
        for(ElemInfo element:this.elChildren)
        {
            // Each level adds five spaces of indent. The recursion has no cycle check, so a node
            // that is its own descendant never ends.
            element.printChildren(indentLvl + "     ");
        }
    }
    /**
     * Prints the content of this object into a comma separated string.
     * @param prefix the prefix placed before the database name
     * @return A string that shows the whole content
     */
    public String toStringExcel(String prefix)
    {
        StringBuffer outBuff = new StringBuffer();
        
        // The columns are attribute count, type, min, max, then the prefix and the name. Empty
        // columns are filled with commas to keep alignment, so an element with no attributes and
        // no type starts with ",,,,". The default value is not printed here.
        if(this.elAttrList.size() != 0)
        {
            outBuff.append(" Attr#: " + this.elAttrList.size() + ",");
        }
        else
        {
            outBuff.append(",");
        }
        
        if(this.elVal.getValType() != null)
        {
            outBuff.append(" Type: " + this.elVal.getValType() + ", ");
            outBuff.append(" Min: " + this.elVal.getValMin() + ", ");
            outBuff.append(" Max: " + this.elVal.getValMax() + ", ");
        }
        else
        {
            outBuff.append(",,,");
        }
        outBuff.append(prefix);
        outBuff.append(this.dbName);
        outBuff.append(" (" + this.elName + ") ");              
        return outBuff.toString();
    }    
   /**
     * Prints the subtree for this object.
     * @param prefix indentation prefix
     */
    public void printChildrenExcel(String prefix)
    {
        System.out.print(this.toStringExcel(prefix));
        System.out.println();
        
        for(ElemInfo element:this.elChildren)
        {
            // Each depth adds one comma, which moves the name one column to the right.
            element.printChildrenExcel(prefix+",");
        }
    }

    /**
     * Gets the database name attribute associated with this object.
     * @return name of the database name attribute associated with this object
     */
    public String getDbName() {
        return dbName;
    }
    

}
