package ObteTo.BasicDataTypes;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class represents the data entry element. Set of database
 * objects that are logically connected, that is, separated with "/",
 * constitute a data entry element. A DataEntry consists of one or
 * more DbTableElements.
 *
 */
public class DataEntry
{
    /**
     * Elements are in path order, root first. The last element carries the value and main value of
     * the whole entry.
     */
    private ArrayList<Elem> elems;
    
    /**
     * Creates a new DataEntry object.
     *
     */
    public DataEntry()
    {
        elems   = new ArrayList<Elem>();
    }

    /**
     * Creates a new DataEntry object.
     *
     * @param path DataEntry path
     */
    public DataEntry(String path)
    {
        // Uses an empty string as the main value, so the last element's value is "" rather than
        // null.
        this(path, new String());
    }

    /**
     * Creates a new DataEntry object.
     *
     * @param path DataEntry path
     * @param elemMainVal Main element value
     */
    public DataEntry(String path, String elemMainVal)
    {
        this();
        // A leading "/" or a doubled "//" yields empty tokens, which are skipped below.
        String[] elementNames = path.split("/");
        Elem elem = null;

        for (String elementName: elementNames)
        {
            if (elementName.length() == 0)
            {
                continue;
            }

            // Only the first "[" and first "]" are used. "Gui[3456]" becomes Elem "Gui" with Attr
            // Id="3456". "Max.value[]" becomes Attr Id=null. A token with only one bracket is kept
            // whole as the name. If "]" comes before "[", substring throws
            // StringIndexOutOfBoundsException.
            int indx1 = elementName.indexOf("[");
            int indx2 = elementName.indexOf("]");

            if ((indx1 >= 0) && (indx2 >= 0))
            {
                elem = new Elem(elementName.substring(0, indx1));

                String attrVal = elementName.substring(indx1 + 1, indx2);

                if (attrVal.length() == 0)
                {
                    elem.addElemAttribute(new Attr("Id", null));
                }
                else
                {
                    elem.addElemAttribute(new Attr("Id", attrVal));
                }

                addElem(elem);
            }
            else
            {
                elem = new Elem(elementName);

                addElem(elem); 
            }
        }

        // elem is null only when the path has no non-empty token, for example "" or "/". The main
        // value is then dropped.
        if (elem != null)
        {
            // setElemMainVal writes the same field as setElemVal, so this is also the value
            // returned by getValue().
            elem.setElemMainVal(elemMainVal);
        }
    }
    
    /**
     * Creates a new DataEntry object.
     *
     * This creation does not provide any clue about the 
     * contents of the attributes.
     * 
     * @param elemInfo An array of <code>ElemInfo</code> objects
     * 
     */
    public DataEntry(ElemInfo[] elemInfo)
    {
        this();

        for (ElemInfo elemInfoEntry: elemInfo)
        {
            // The element is named by getDbName(), not getElName(). Its attributes are created
            // with null values for setDataEntryContext to fill in.
            Elem elem = new Elem(elemInfoEntry.getDbName());
            addElem(elem);

            ArrayList<AttrInfo> arrAttributes = elemInfoEntry.getAttrInfo();

            if (arrAttributes != null)
            {
                for (AttrInfo attr: arrAttributes)
                {
                    elem.addElemAttribute(new Attr(attr.getAttrName()));
                }
            }
        }
    }

    /**
     * Determines if two <code>DataEntry</code> objects have same
     * XML path with not considering the <code>idx</code>
     * members. Needs to be improved in order to handle optional
     * elements..
     *
     * @param de Target DataEntry.
     *
     * @return True if the entries have same <code>bname/elname/attr</code>
     *         combination.
     */
    public boolean isMatching(DataEntry de)
    {
        // Both entries must have the same element count. Names are compared case-insensitively.
        // Attributes are compared by position, so the same attributes in a different order do not
        // match.
        if(elems.size() != de.getAllElems().length)
        {
            return false;
        }
        
        for(int i = 0; i<elems.size(); i++)
        {
            Elem elem = elems.get(i);
            Elem elem1 = de.getElemByIndex(i);
            if(!elem.getNodeName().equalsIgnoreCase(elem1.getNodeName()))
            {
                return false;
            }
            Attr[] attrs = elem.getAllElemAttributes();
            Attr[] attrs1 = elem1.getAllElemAttributes();
            if(attrs.length != attrs1.length)
            {
                return false;
            }
            for (int j=0; j<attrs.length; j++) 
            {
                Attr attr = attrs[j];
                Attr attr1 = attrs1[j];
                if(!attr.getNodeName().equalsIgnoreCase(attr1.getNodeName()))
                {
                    return false;
                }
                // Attribute values are compared as well, ignoring case.
                if(!attr.getAttrVal().equalsIgnoreCase(attr1.getAttrVal()))
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Creates a new DataEntry object.
     *
     * This creation does not provide any clue about the 
     * contents of the attributes.
     * 
     * <code>NameVal</code> member is added to supply the
     * name/value pair per attribute. If there is not
     * a match for an attribute value, name/value will be
     * used for the search.
     * 
     * @param elemInfo An array of <code>ElemInfo</code> objects
     * @param namValList An array of <code>NameVal</code> objects
     * 
     */
    public DataEntry(ElemInfo[] elemInfo, Collection<NameVal> namValList)
    {
        // The element and attribute structure must exist before values can be assigned to it.
        this(elemInfo);

        setDataEntryContext(elemInfo, namValList);
    }
    
    /**
     * Returns all elements that belongs to this <code>DataEntry</code>. 
     * Example:
     *     for attributeList = {("Target Value", "10"), ("Op.Value", "30")}
     *
     *     would return the list in following format
     *     /Gui/TargetVal[Prim=1234]
     *     /Gui/OperVal[Prim=1234]
     * 
     * @return all <code>Elem</code>s for this <code>DataEntry</code>.
     */
    public Elem[] getAllElems()
    {
        // Returns a new array. Changes to the array leave this entry alone, but the Elem objects
        // are shared.
        return (elems.toArray(new Elem[]{}));
    }
    
    /**
     * Returns specific <code>Elem</code> which is designated
     * with the name attribute. Elem is selected with 
     * name without considering the value. For example
     * <code>getSelectedElem("Gui/Target Value");</code>
     * <code>nodeName</code> attribute of <code>Elem</code> 
     * is compared for success.
     *
     * @param nodeName Name of the elem for selection
     * @return Requested Elem or null
     */
    public Elem getSelectedElem(String nodeName)
    {
        for (Elem elem: elems)
        {
            // Case-insensitive, and the first matching element in path order wins.
            if (elem.getNodeName().equalsIgnoreCase(nodeName))
            {
                return elem;
            }
        }
        return null;
    }
    
    /**
     * This method is similar to <code>getSelectedElem()</code>
     * except that selected element value will be returned
     *
     * @param nodeName Name of the elem for selection
     * @return Value of the <code>SelectedElem</code>
     */
    public String getSelectedElemVal(String nodeName)
    {
        Elem selected = getSelectedElem(nodeName);
        return (selected == null)? null: selected.getElemVal();
    }
    
    /**
     * This method searches the requested <code>nodeName</code>.
     * <code>AttrName</code> is used to select the <code>Attr</code>
     * and value of that attribute is returned.
     * 
     * For example, to get 'Operational Value' for /GUI/Target value/Operational value
     * getSelectedAttrVal("Gui/Target value", "Operational value") returns 10
     * 
     * @param elemName Element Name
     * @param attrName Attribute Name
     * @return Requested XML attribute value
     */
    public String getSelectedAttrVal(String elemName, String attrName)
    {
        Elem selectedElem = getSelectedElem(elemName);
        if (selectedElem == null)
        {
            return null;
        }
        
        // Attribute lookup is also case-insensitive and takes the first match.
        Attr attr = selectedElem.getElemAttribute(attrName);
        
        return (attr == null? null: attr.getAttrVal());
    }
    
    /**
     * Adds an <code>Elem</code> to the end of the list.
     *
     * @param elem The <code>Elem</code> to be added
     * @return <code>true</code>
     */
    public boolean addElem(Elem elem)
    {
        return (elems.add(elem));
    }
    
    /**
     * Adds a <code>Elem</code> with that name to local table
     * to keep compatibility with the interface.
     * Implementation needs to be updated.
     *
     * @param elemName Element name.
     * @param elemVal Value assigned to the <code>Elem</code>
     * @return <code>true</code>, cannot fail for now
     */
    public boolean addElem(String elemName, String elemVal)
    {
        // The new element has a value but no attributes.
        return (elems.add(new Elem(elemName, elemVal)));
    }
    
    /**
     * Deletes the named <code>Elem</code>. Not implemented yet.
     *
     * @param elemName <code>Elem</code> to be deleted.
     * @return <code>false</code> always
     *
     */
    public boolean deleteElem(String elemName)
    {
        System.err.println("WARNING: DateEntry.deleteElem() has been called - it's not implemented yet!");
        return false;
    }
    
    /**
     * Returns the <code>Elem</code> on top of the table.
     *
     * @return Top <code>Elem</code> on the list 
     */
    public Elem getLastElem()
    {
        // On an empty entry this throws IndexOutOfBoundsException rather than returning null. The
        // null checks in the callers below therefore do not cover the empty case.
        return (elems.get(elems.size()-1));
    }   
    
    /**
     * Returns the <code>Elem</code> from the beginning of the list 
     * with Zero reference.
     *
     * @param index Index of the list. 0 index is the beginning of the list.
     * @return The requested <code>Elem</code>
     */
    public Elem getElemByIndex(int index)
    {
        return (elems.get(index));
    }   
    
    /**
     * For representation of the data in the Tree panel,
     * parameters need to be passed into the application.
     * <p>
     * This is method will collect all such elements with 
     * taking the unique <code>Id</code>s into considerations.
     * <p>
     * In this case this would be Attr values. Name-value 
     * pairs are passed to the panel as a whole.
     * <p>
     * <b>Example</b>
     * 
     * <p>
     * Gui[Prim=3456]/Max. value[0]/Max. resolution[0]/Max.No.of lines[0]/Max.time status[0] : 25500
     * <p><p>
     * Samples on the left will map the following elements;
     * <p>
     * Medi[3456]/Max.value[0]/Max.resolution[0]/Max.no.of lines[0] : 2
     * Medi[3456]/Track. value[0]/Max. resolution[0]/Max.no.of lines[0] : 1
     * Medi[3456]/Track.value[0]/Max. resolution[1]/Max.no.of lines[0] : 150
     * <p>
     * Rest of the elements will have value of 0.
     * 
     * @return An array of <code>NameVal</code> objects
     */
    public Collection<NameVal> getDataEntryContext()
    {
        Collection<NameVal> retList = new ArrayList<NameVal>();
        
        Elem[] elems = getAllElems();
        
        for(Elem elem: elems)
        {
            Attr[] attrs = elem.getAllElemAttributes();
                        
            for (Attr attr: attrs)
            {
                // The key is the element name and attribute name joined with no separator. For
                // example, "Gui" + "Id" gives "GuiId". setContextValue splits keys the same way.
                String nameStr = elem.getNodeName() + attr.getNodeName();
                retList.add(new NameVal(nameStr, attr.getAttrVal()));
            }
        }
        return retList;
    }
    
    /**
     * Attribute values can be updated from GUI interface.
     * After a change in the interface, attribute values
     * of the related element must be updated.
     * 
     * This method serves for that purpose
     *
     * @param name <code>Elem</code> name followed by the
     *             <code>Attr</code> name.
     * @param value Value of the attribute assigned
     */
    public void setContextValue(String name, String value)
    {
        Elem[] elems = getAllElems();
        String attrName;
        
        for(Elem elem: elems)
        {
            String elemName = elem.getNodeName();
            
            // The element name is matched as a case-sensitive prefix, and the remaining text as a
            // case-insensitive attribute name. "GuiId" with elements "Gui" and "GuiX" updates the
            // first element that matches and has such an attribute. Only one attribute is ever
            // set.
            if (name.startsWith(elemName) && elem.getAttributeCount() > 0)
            {
                attrName = name.substring(elemName.length());
                Attr[] attrs = elem.getAllElemAttributes();

                for (Attr attr: attrs)
                {
                    if (attr.getNodeName().equalsIgnoreCase(attrName))
                    {
                        attr.setAttrVal(value);
                        return;
                    }
                }
            }
        }
    }
   
    /**
     * For representation of the data in the Tree panel,
     * parameters need to be passed into the application.
     * <p>
     * This is method will collect all such elements with 
     * taking the unique <code>Id</code>s into considerations.
     * <p>
     * In this case this would be Attr values. Name-value 
     * pairs are passed to the panel as a whole.
     * <p>
     * <b>Example</b>
     * 
     * <p>
     * Gui[Prim=3456]/Max. value[0]/Max. resolution[0]/Max.No.of lines[0]/Max.time status[0] : 25500
     * <p><p>
     * Samples on the left will map the following elements;
     * <p>
     * Medi[3456]/Max.value[0]/Max.resolution[0]/Max.no.of lines[0] : 2
     * Medi[3456]/Track. value[0]/Max. resolution[0]/Max.no.of lines[0] : 1
     * Medi[3456]/Track.value[0]/Max. resolution[1]/Max.no.of lines[0] : 150
     * <p>
     * Rest of the elements will have value of 0.
     * 
     * @param elemInfo An array of <code>ElemInfo</code> objects
     * @param namValList An array of <code>NameVal</code> objects
     *        which contains the values for each <code>ElemInfo</code>
     *        and/or attributes
     */
    public void setDataEntryContext(ElemInfo[] elemInfo, Collection<NameVal> namValList)
    {
        ArrayList<NameVal> nameValList;

        // A null list is treated as empty, so no value is assigned.
        if(namValList == null)
        {
            nameValList = new ArrayList<NameVal>();
        }
        else
        {
            // An ArrayList argument is used as is. Other collections are copied because indexOf
            // and get are needed.
            if(namValList instanceof ArrayList)
            {
                nameValList = (ArrayList<NameVal>)namValList;
            }
            else
            {
                nameValList = new ArrayList<NameVal>(namValList);
            }
        }
        
        Elem[] elems = getAllElems();
               
        // First step is to assign the value of the last member of the
        // DataEntry 
        String elName = elemInfo[elemInfo.length - 1].getElName();
        
        // elemInfo must be non-empty, or indexing its last slot throws. The lookup uses a NameVal
        // built from the name only, and the first equal item in list order is used.
        int nameValIndex = nameValList.indexOf(new NameVal(elName));
        if(nameValIndex >= 0)
        {
          NameVal nameVal = nameValList.get(nameValIndex);    
          // The value goes to the last element, which is built from the last ElemInfo.
          elems[elems.length - 1].setElemVal(nameVal.getValue());
        }
                
        // Symbolic DataBase guarantees that information list
        // will start with a root, however it doesn't guarantee
        // same or similar labels will be unique on each layer
        for(int i=0; i<elems.length; i++)
        {
            // elems and elemInfo are indexed in parallel. elemInfo must have at least as many
            // items as this entry has elements. Keys here use getElName(), while
            // getDataEntryContext uses the element node name, which the ElemInfo constructor took
            // from getDbName().
            Elem elem = elems[i];
            ElemInfo elInfo = elemInfo[i];

            Attr[] attrs = elem.getAllElemAttributes();

            for(Attr attr: attrs)
            {
                String attrName =  attr.getNodeName();
                String apathName = elInfo.getElName() + attrName;

                nameValIndex = nameValList.indexOf(new NameVal(apathName));

                if(nameValIndex >= 0)
                {
                    NameVal nameVal = nameValList.get(nameValIndex);    
                    attr.setAttrVal(nameVal.getValue());
                }
            }
        }
    }
    
    /**
     * This method will be required while field level commit failure
     * and reprocessing is done.
     *
     * @return <code>DataEntry</code> which is not linked to <code>this</code>
     */
    @Override
    public DataEntry clone()
    {
        DataEntry retVal = new DataEntry();
        Elem[] elems = this.getAllElems();
        for(Elem elem: elems)
        {
            // Elem.clone copies the attributes too, so edits to the clone do not reach this entry.
            retVal.addElem(elem.clone());
        }
        
        return retVal;
    }
    
    /**
     * This method is required for cases where internal representation of the
     * <code>DataEntry</code> object has to be changed. Internally tokens are
     * shared with some other members of the data bunch.
     *
     * @return <code>DataEntry</code> which shares its <code>Elem</code>s with <code>this</code>
     */
    public DataEntry shallowClone ()
    {
        DataEntry retVal = new DataEntry();
        Elem[] elems = this.getAllElems();
        for(Elem elem: elems)
        {
            // The list is new, but the Elem objects are the same. A value set through either entry
            // shows in both.
            retVal.addElem(elem);
        }
        
        return retVal;
    }
    
    /**
     * Sets top value of the date entry
     *
     * @param elemVal Value of the <code>Elem</code>.
     */
    public void setValue(String elemVal)
    {
        // Throws IndexOutOfBoundsException when the entry has no elements.
        elems.get(elems.size()-1).setElemVal(elemVal);
    }
    
    /**
     * Returns <code>Elem</code> value of the top member
     * of the <code>Elem</code> list.
     *
     * @return value of the <code>Elem</code>
     */
    public String getValue()
    {
        Elem elem = getLastElem();
        return (elem == null? null: elem.getElemVal());
    }

    /**
     * Sets special 'main' value of the date entry
     *
     * @param elemMainVal Value of the <code>Elem</code>.
     */
    public void setMainValue(String elemMainVal)
    {
        elems.get(elems.size()-1).setElemMainVal(elemMainVal);
    }
    
    /**
     * Returns 'main' value of this data entry
     *
     * @return value of the <code>Elem</code>
     */
    public String getMainValue()
    {
        Elem elem = getLastElem();
        
        return (elem == null? null: elem.getElemMainVal());
    }
    
    /**
     * Marks <code>Elem</code> member to be dirty if there
     * is any update on it's value.
     * 
     * This flag is required to reduce the number of database
     * transactions.
     * 
     * Without this only modified values are written into the
     * associated database element.
     *
     * @return Dirty flag   
     */
    public boolean isDirty()
    {
        Elem elem = getLastElem();
        // Elem.isDirty() always returns false, so this is always false too.
        return (elem == null? false: elem.isDirty());
    }
    
    /**
     * Commits changes in this <code>DataEntry</code>.
     */
    public void commit()
    {
        Elem elem = getLastElem();
        if(elem != null)
        {
            // Only the last element is committed. The other elements are not touched.
            elem.commit();
        }
    }

    /**
     * This method will be required for field by field commit
     * of the DataBunch. Then one degree up in the tree, 
     * violations on the 'transaction atomicity'.
     * 
     * If we set only validated values from DataBunch
     * in one <code>setDataBunch()</code> call, all transaction
     * tracing must be worked on and we might still not be
     * able to do commit everything.
     * 
     * In order not to mess with Transant, we decided that
     * having only one request per field, we'll create a method
     * to Undo all the commits issued.
     */
    public void undoAllUpdates()
    {
        Elem elem = getLastElem();
        if(elem != null)
        {
            elem.undoAllUpdates();
        }
    }
    
    /**
     * This method will be required for field by field commit
     * of the DataBunch. Then one degree up in the tree, 
     * violations on the 'transaction atomicity'.
     * 
     * If we set only single values
     * from DataBunch in one <code>setDataBunch()</code> call, 
     * all transaction tracing must be worked on and we might 
     * still not be able to do commit everything.
     * 
     * To undo last failure requests.
     */
    public void undoLastUpdate()
    {
        Elem elem = getLastElem();
        if(elem != null)
        {
            elem.undoLastUpdate();
        }
    }
    
    /**
     * Indicates if the <code>DataEntry</code> contains any data entries.
     *
     * @return <code>true</code>: <code>DataEntry</code> is empty.
     *         <code>false</code>: <code>DataEntry</code> contains data entries.
     */
    public boolean isEmpty()
    {
        return elems.isEmpty();
    }
    
    /**
     * Compares with a given <code>DataEntry</code>.
     *
     * @param otherValue <code>DataEntry</code> object that must be compared
     *                   with this object.
     *
     * @return <code>true</code>: Only input parameter is a <code>DataEntry</code> object,
     *         <code>false</code>: Input parameter is not a <code>DataEntry</code> object
     */
    @Override
    public boolean equals(Object otherValue)
    {
        if (!(otherValue instanceof DataEntry))
        {
            return (false);
        }
        
        return (true);
    }
    
    /**
     * Determines if this <code>DataEntry</code>: 
     * is a parent <code>Elem</code>
     * of the passed <code>DataEntry</code>.
     *
     * @param masterEntry A <code>DataEntry</code> object which
     *                    <code>Elem</code> structure will be 
     *                    compared with this <code>DataEntry</code>'s.
     * @return 
     */
    public boolean isParentElemToEntry(DataEntry masterEntry)
    {
        boolean result = true;

        // An empty entry is a parent of any entry. Each element must exist in the master by name,
        // with the first case-insensitive match used. An element without attributes passes on the
        // name alone.
        for(Elem elem:this.getAllElems())
        {
            Elem masterElem = masterEntry.getSelectedElem(elem.getNodeName());
            if(masterElem == null)
            {
                return false;
            }

            // Check if this elem has any attributes
            if(elem.getAttributeCount() == 0)
            {
                // If there are no attributes to check, continue search for
                // next element

                continue;
            }

            // Really complicated check
            result = elem.equals(masterElem);

            // For an element with attributes, Elem.equals requires the same attribute count.
            // Attributes with a null value on this side match any value.
            if(!result)
            {
                return result;
            }
        }

        return result;
    }    
    
    /**
     * DataEntries can be compared for identical paths
     * Only element names and attribute values are used.
     * Example for full string;
     * TDB3[25]/Observation data[2]/Track data[3]/Low Pt.[4]/Truth function[2]/1
     * 
     * There is a special case for 
     * TDB6[2]/
     * These db names represent singleton objects
     * Example for TDB5 singleton
     * TDB5[]/Max.value	They have empty Id at the moment ???
     * @return
     */
    public String getPath()
    {
        // Attribute names are left out and only values appear, with null written as "null". For
        // example, "/Gui[3456]/Max.value[]" gives "Gui/3456/Max.value/null/". DataBunch uses this
        // string as its key.
        String elemsStr = new String();
        
        for(Elem elem: elems)
        {
            elemsStr += elem.getNodeName();
            elemsStr += "/";
            
            Attr[] attrs = elem.getAllElemAttributes();
            
            for(Attr attr: attrs)
            {
                elemsStr += attr.getAttrVal();
                elemsStr += "/";
            }
        }
                
        return (elemsStr);
    }
    
    /**
     * Prints the content of this object into string. 
     * This string can be shown in the Console section in 
     * the GUI to show the status of the database.
     *
     * @param value the value should be appended to this string
     * @return A string that shows the whole content
     */
    public String toString(boolean value)
    {
        String result = "";
        
        for(Elem elem: elems)
        {
            result += elem.toString();
        }
                        
        // getValue() throws on an empty entry. An example result is
        // "/Gui[3456]/Max.value[NOATTR]|25  ".
        if(value)
        {
            result += "|";
            result += this.getValue();
            result += "  ";
        }        
        
        return result;
    }    

    /**
     * Returns this elements representation with value 
     *
     * @return A string containing nodeName and all its attributes.
     */
    @Override
    public String toString()
    {
        return this.toString(true);
    }    
}
