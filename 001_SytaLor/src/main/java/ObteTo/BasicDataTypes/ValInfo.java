package ObteTo.BasicDataTypes;

/**
 * ValInfo: Value Info: Information about particular data value
 */
public class ValInfo {

    /** Data type of value */
    private String valType;
    /** Default data value */
    private String valDefault;
    /** Minimal data value */
    private String valMin;
    /** Maximal data value */
    private String valMax;

    /**
     * All four are kept as unparsed strings, so nothing checks that min is at most max, and any of
     * them may be null.
     */
    public ValInfo(String valType, String valDefault, String valMin, String valMax) {
        this.valType = valType;
        this.valDefault = valDefault;
        this.valMin = valMin;
        this.valMax = valMax;
    }

    /**
     * No setters exist, so an instance built here returns null from every getter and prints "null"
     * in toString.
     */
    public ValInfo() {}

    /**
     * Get data value type
     * @return data value type
     */
    public String getValType() {
        return valType;
    }

    /**
     * Get default value
     * @return default value
     */
    public String getValDefault() {
        return valDefault;
    }

    /**
     * Get maximal value
     * @return maximal value
     */
    public String getValMax() {
        return valMax;
    }

    /**
     * Get minimal value
     * @return minimal value
     */
    public String getValMin() {
        return valMin;
    }

    @Override
    public String toString() {
        return new String("ValInfo - type <" + valType
                + ">; def <" + valDefault
                + ">; min <" + valMin
                + ">; max <" + valMax + ">");
    }
}
