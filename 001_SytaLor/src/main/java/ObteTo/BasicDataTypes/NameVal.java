package ObteTo.BasicDataTypes;

import java.util.Collection;

/**
 * Pair of name/value entry
 */
public class NameVal {

    /**
     * Unique name which identifies data entry
     */
    private String name;
    /**
     * Value which is associated with specified name
     */
    private String value;

    /**
     * Initializes NameVal entry with name and value parameters
     * @param name identifier of data entry
     * @param value value of specified name
     */
    public NameVal(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public NameVal(String name) {
        this(name, null);
    }

    /**
     * Copy contructor
     */
    public NameVal(NameVal val) {
        this(val.name, val.value);
    }

    public String getName(){
        return name;
    }

    public String getValue(){
        return value;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setValue(String value){
        this.value = value;
    }

    /**
     * Names are compared ignoring case, but values must match exactly, including case.
     */
    public boolean isIdentical(Object obj){
        boolean identicalFlag = false;
        if (obj instanceof NameVal) {
            NameVal nv = (NameVal)obj;
            if (this.name.equalsIgnoreCase(nv.name) && this.value.equals(nv.value))
                identicalFlag = true;
        }
        return identicalFlag;
    }

    @Override
    public boolean equals(Object obj){
        boolean equalFlag = false;
        // A String matches the name case-sensitively, while another NameVal matches it ignoring
        // case; the value never counts. Name-only probes can therefore find stored pairs through
        // indexOf.
        if (obj instanceof String) {
            equalFlag = (this.name.equals((String)obj));
        }
        else if (obj instanceof NameVal) {
            equalFlag = (this.name.equalsIgnoreCase(((NameVal) obj).name));
        }
        return equalFlag;
    }

    @Override
    public String toString(){
        return new String(name + "=" + value);
    }

    /**
     * Check whether NameVal object is part of specified collection.<br>
     * Both name and value should be identical to match particular collection.
     */
    public boolean containsWithinCollection(Collection<NameVal> collection) {
        boolean included = false;
        Object[] elementArray = collection.toArray();
        for(Object val : elementArray) {
            // Both name and value ignore case here, unlike isIdentical; an empty collection gives
            // false.
            if (
                    (((NameVal)val).name.compareToIgnoreCase(name) == 0) &&
                    (((NameVal)val).value.compareToIgnoreCase(value) == 0)
            ) {
                included = true;
                break;
            }
        }
        return included;
    }
}
