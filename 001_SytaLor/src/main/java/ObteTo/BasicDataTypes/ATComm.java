package ObteTo.BasicDataTypes;

/**
 * This class represents a data type to characterize a
 * SCL command. 
 */
public class ATComm
{
    private String   commName;
    private int      offset;
    private int      box;
    private int      line;
    private int      mode;
    private int      ring;

    /**
     * Creates a new ATComm object.
     *
     */
    public ATComm(String commName, int offset, int mode, int box, 
                  int line, int ring)
    {
        // The parameter order is offset, mode, box, line, ring, but the fields are listed with
        // mode after line. Match arguments by name, not by position in the field list.
        this.commName = commName;
        this.offset   = offset;
        this.box      = box;
        this.line     = line;
        this.mode     = mode;
        this.ring     = ring;
    }
    
    /**
     * Creates a new ATComm object.
     *
     */
    public ATComm(String commName, String offset, String mode, String box, 
                  String line, String ring) throws NumberFormatException
    {
        this.commName = commName;
        // Each field is parsed with Integer.parseInt in turn. A null or non-numeric string throws
        // NumberFormatException, and no object is returned.
        this.offset   = Integer.parseInt(offset);
        this.box      = Integer.parseInt(box);
        this.line     = Integer.parseInt(line);
        this.mode     = Integer.parseInt(mode);
        this.ring     = Integer.parseInt(ring);
    }    
    
    /**
     * Implements <code>Object.toString()</code>. Returns a standardized 
     * string representation that can be used to compare <code>ATComm</code> 
     * values.
     * 
     * @return Standardized string representation of the <code>ATComm</code> value.
     */
    @Override
    public String toString()
    {
        // Fields appear in the order offset, box, line, mode, ring. For example, ATComm("X", 1, 2,
        // 3, 4, 5) gives "X-1-3-4-2-5".
        return (commName + "-" + offset + "-" + box + "-" + line + "-" + mode + "-" + ring);
    }
    
    /**
     * Returns the SCL command property
     * 
     * @return The SCL command name
     */
    public String getComm()
    {
        return commName;
    }
}
