package ObteTo.BasicDataTypes;

/**
 * Pair of name/object entry, the Object-valued sibling of NameVal
 * (command arguments and results, property lists)
 */
public class NameObj {

    /**
     * Name which identifies the entry
     */
    private String name;
    /**
     * Object which is associated with specified name
     */
    private Object object;

    /**
     * Initializes NameObj entry with name and object parameters
     * @param name identifier of entry
     * @param object object of specified name
     */
    public NameObj(String name, Object object) {
        this.name = name;
        this.object = object;
    }

    public String getName(){
        return name;
    }

    public Object getObject(){
        return object;
    }

    @Override
    public String toString(){
        // String concatenation prints null as "null", so a null name or object gives text such as
        // "null=5" instead of an exception.
        return new String(name + "=" + object);
    }
}
