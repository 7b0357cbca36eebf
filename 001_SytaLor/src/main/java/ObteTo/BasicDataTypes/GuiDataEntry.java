package ObteTo.BasicDataTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Single record with DataEntry information to be conisdered in GUI
 */
public class GuiDataEntry {

    /**
     * Holds reference to System ID which data belongs to.
     */
    private Integer resId;

    /**
     * Single 'data element' has attribute name and its value<br>
     * Mandatory DataEntry information to be matched during access.
     */
    private NameVal elemNode;
    
    /**
     * Information in common with other data entries from context.<br>
     * Static information which is not part of match decision.
     */
    private Collection<NameVal> attrSet;

    /**
     * Flag declares whether parameter is enable or disabled in UI
     */
    private boolean enabled;

    /**
     * Initializes Element with name, value and given context (empty if none given)
     */
    public GuiDataEntry(Integer resId, String name, String value, Collection<NameVal> attributes) {
        this.resId = resId;
        elemNode = new NameVal(name, value);
        // A null context becomes an empty list, so later iteration and add calls never see null; a
        // non-null collection is kept by reference, so the caller's later changes show here.
        attrSet = (attributes != null) ? attributes : new ArrayList<NameVal>();
        enabled = true;
    }

    /**
     * Initializes 'data element' with info from infoNode and prepared parameter collection.<br>
     * Set 'data element' context information
     */
    public GuiDataEntry(Integer resId, String name, String value, ElemInfo[] infoNode, Collection<NameVal> dataVals) {
        // Starts with an empty writable context that setGuiDataEntryContext then fills.
        this(resId, name, value, new ArrayList<NameVal>());
        setGuiDataEntryContext(infoNode, dataVals);
    }

    /**
     * Copy constructor
     */
    public GuiDataEntry(GuiDataEntry val) {
        // The element pair and every context pair are rebuilt, so changing values in the copy
        // never alters the source entry.
        this(val.resId, val.getAttributeName(), val.getAttributeValue(), new ArrayList<NameVal>());
        enabled = val.enabled;
        Iterator<NameVal> itr = val.getContextCollection().iterator();
        while (itr.hasNext()) {
            NameVal contElem = itr.next();
            attrSet.add(new NameVal(contElem));
        }
    }

    public Integer getResourceId(){
        return resId;
    }

    public String getAttributeName(){
        return elemNode.getName();
    }

    public String getAttributeValue(){
        return elemNode.getValue();
    }

    public void setAttributeValue(String value){
        elemNode.setValue(value);
    }

    public Collection<NameVal> getAllCollection(){
        Collection<NameVal> all = new ArrayList<NameVal>();
        // The list holds the live element and context pairs, so setValue on a member changes this
        // entry.
        all.add(elemNode);
        if (attrSet != null) all.addAll(attrSet);
        return all;
    }
    
    public Collection<NameVal> getContextCollection(){
        return attrSet;
    }

    /**
     * Set GUI data entry context with specified set of possible attributes and existing values
     */
    public void setGuiDataEntryContext(ElemInfo[] infoNode, Collection<NameVal> collData) {
        ArrayList<NameVal> attrValList = new ArrayList<NameVal>(collData);
        for (ElemInfo info : infoNode) {
            String elemName = info.getElName();
            String defName = info.getDbName();
            if (info.getAttrInfo() != null) {
                for (AttrInfo attr : info.getAttrInfo()) {
                    String attrName = attr.getAttrName();
                    // Example: dbName "DB_" with attribute "Gain" looks up "DB_Gain" (case
                    // ignored) and stores its value as elName + "Gain". Attributes absent from
                    // collData are skipped, and pairs are appended, so a second call adds
                    // duplicates.
                    int index = attrValList.indexOf(new NameVal(defName + attrName));
                    if (index >= 0) {
                        NameVal value = attrValList.get(index);
                        attrSet.add(new NameVal(elemName + attrName, value.getValue()));
                    }
                }
            }
        }
    }
    
    
    @Override
    public boolean equals(Object obj) {
        boolean retVal = false;
        // A String argument matches the element name exactly and ignores value and context.
        if (obj instanceof String) {
            retVal = elemNode.getName().equals((String)obj);
        }
        else if (obj instanceof GuiDataEntry) {
            GuiDataEntry objDE = (GuiDataEntry)obj;
            // do not take into account value of query object itself
            retVal = (elemNode.getValue() == null ? true :
                elemNode.isIdentical(objDE.elemNode));
            Iterator<NameVal> itr = attrSet.iterator();
            while (itr.hasNext() && retVal) {
                retVal = containsContext(objDE, itr.next());
            }
        }
        return retVal;
    }

    private boolean containsContext(GuiDataEntry objDE, NameVal nameVal) {
        boolean retVal = false;
        // to manage Object.equals(Object) properly, equal implementation should be override also getHash method
        ArrayList<NameVal> origAttrList = new ArrayList<NameVal>(objDE.attrSet);
        // Only the first pair whose name matches, ignoring case, has its value compared.
        int index = origAttrList.indexOf(nameVal);
        if (index >= 0) {
            retVal = (origAttrList.get(index)).isIdentical(nameVal);
        }
        return retVal;
    }

    public String getValueForAttribute(String attribute) {
        String retVal = null;
        ArrayList<NameVal> attrList = new ArrayList<NameVal>(attrSet);
        // Null is returned both for a missing name and for a stored null value.
        int index = attrList.indexOf(new NameVal(attribute));
        if (index >= 0) {
            retVal = (attrList.get(index)).getValue();
        }
        return retVal;
    }

    @Override
    public String toString() {
        String retVal = new String("GuiDataEntry: ");
        retVal += elemNode.toString() + " [Context: ";
        Iterator<NameVal> itr = attrSet.iterator();
        while (itr.hasNext()) {
            retVal += itr.next().toString() + ", ";
        }
        retVal += "]";
        return retVal;
    }

    public boolean isMatching(GuiDataEntry dataEntry) {
        // Names are compared case-sensitively here, unlike the case-insensitive name match of
        // NameVal.
        return this.getAttributeName().compareTo(dataEntry.getAttributeName()) == 0;
    }

    public String getContextValue(String attribute) {
        ArrayList<NameVal> nv = new ArrayList<NameVal>(attrSet);
        int index = nv.indexOf(new NameVal(attribute));
        return (index < 0 ? null : nv.get(index).getValue());
    }

    public void setContextValue(String attribute, String value) {
        ArrayList<NameVal> nv = new ArrayList<NameVal>(attrSet);
        int index = nv.indexOf(new NameVal(attribute));
        // The attribute must already be in the context, or an index of -1 makes get throw. The
        // copied list shares its pairs with attrSet, so the stored pair changes.
        nv.get(index).setValue(value);
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
