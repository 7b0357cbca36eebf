/*
 * Holds one key of a line appearance as a row plus an encoded string value. The value's prefix
 * marks it as a line, VoIP number, extension, queue or reserved slot, and an empty value means no
 * appearance. One constructor builds the value from a type constant and names obtained from a
 * LineAppearanceDataSupply; the other accepts a stored value and rejects unknown prefixes.
 * getAppearanceType turns the prefix into a localized category label. getAppearanceResource splits
 * the value on underscores, parses numeric ids and asks the supply for a readable name.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

import ObteTo.BasicDataTypes.NameVal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

/**
 * This class is used to hold a single field from the
 * line appearance config file.
 *
 */
class LineAppearanceItem {
    /**
     * Row index of the key; together with val it decides equality.
     */
    private int                       row;
    /**
     * Encoded key value; empty means no appearance, otherwise the prefix constants below classify
     * it.
     */
    private String                    val;
    private LineAppearanceDataSupply  supply;

    // Item types
    public static final String line = "CO_";
    public static final String voip = "VOIPNUM_";
    public static final String ext  = "LEXT_";
    public static final String queue= "QUEUE_";
    /**
     * This prefix itself contains two underscores, so splitting a reserved value puts the ids in
     * tokens 2 and 3.
     */
    public static final String reserved= "KEY_RESERVED_";
    /**
     * Type name used only by the first constructor to ask for an empty value; it is never a value
     * prefix.
     */
    public static final String path_none = "NONE";

    public String toString() {
        return "Row " + row + " Value: " + val;
    }

    /**
     * Unlike the second constructor, this stores the value without running validateValue.
     */
    public void setValue(String val) {
        this.val = val;
    }

    /**
     * Chooses the value by comparing type exactly with the prefix constants. instance is appended
     * only for queue and VoIP values, and any other type throws IllegalArgumentException.
     */
    public LineAppearanceItem(
            int                       row
        ,   String                    type
        ,   Collection<NameVal>       context
        ,   int                       instance
        ,   LineAppearanceDataSupply  supply
                                           ) {
        this.row        = row;
        this.supply     = supply;
        if ( type.compareTo(path_none) == 0 ) {
            val = "";
        } else
        if ( type.compareTo(ext) == 0 ) {
            val = ext+supply.getExtensionSchemaName(context);
        } else
        if ( type.compareTo(queue) == 0 ) {
            // Builds values of the form QUEUE_LEXT_<schema name>_INSTANCE<n>, so
            // getAppearanceResource finds the ids in tokens 2 and 3 after splitting.
            val = queue+ext+supply.getExtensionSchemaName(context)+"_INSTANCE"+instance;
        } else
        if ( type.compareTo(line) == 0 ) {
            // Line and VoIP values take the supply's name as given, with no prefix constant added
            // here.
            val = supply.getPSTNName(context);
        } else
        if ( type.compareTo(reserved) == 0 ) {
            val = reserved+supply.getExtensionSchemaName(context) ;
        } else
        if ( type.compareTo(voip) == 0 ) {
            val = supply.getVoipName(context)+"_INSTANCE"+instance;
        } else {
            throw new IllegalArgumentException("invalid type - " +type);
        }
    }

    /**
     * validateValue allows empty values and the line, VoIP, extension and queue prefixes, so a
     * value starting with the reserved prefix makes this constructor throw. val must not be null,
     * since validateValue calls length on it.
     */
    public LineAppearanceItem(
            int                       row
        ,   String                    val
        ,   LineAppearanceDataSupply  supply
                                           ) {
        this.row        = row;
        this.val        = val;
        this.supply     = supply;
        boolean  result = validateValue(val);

        if ( !result ) {
            throw new IllegalArgumentException("invalid type - row  " +row + " - val - " +val);
        }
    }

    /**
     * Prefix tests run in order, and each needs at least one character after the prefix, so a bare
     * "CO_" falls through to the AUTH_NONE label. Line and VoIP values share one label, and null,
     * empty or unrecognised values all get index 0.
     */
    public String getAppearanceType() {
        ResourceBundle textProperties = ResourceBundle.getBundle ("TextResources/Internationalization/Phoenix");
        String tempStr = val;
        String []         reservedKeysTypes = {
            (String)textProperties.getObject("AUTH_NONE")
          , (String)textProperties.getObject("LINE_APPEARANCE")
          , (String)textProperties.getObject("LINE_APPEARANCE_EXTENSION_APPEARANCE")
          , (String)textProperties.getObject("LINE_APPEARANCE_QUEUE_APPEARANCE")
          , (String)textProperties.getObject("LINE_APPEARANCE_RESERVED")
        };
        if ( (tempStr == null) || (tempStr.length() == 0 )){
            return reservedKeysTypes[0];
        }
        if (    (tempStr.length() > line.length())
            && (line.compareTo(tempStr.substring(0,line.length())) == 0 )
        ) {
          return reservedKeysTypes[1];
        }
        if (    (tempStr.length() > voip.length())
            && (voip.compareTo(tempStr.substring(0,voip.length())) == 0 )
        ) {
            return reservedKeysTypes[1];
        }
        if (    (tempStr.length() > ext.length())
            && (ext.compareTo(tempStr.substring(0,ext.length())) == 0 )
        ) {
          return reservedKeysTypes[2];
        }
        if (    (tempStr.length() > queue.length())
            && (queue.compareTo(tempStr.substring(0,queue.length())) == 0 )
        ) {
          return reservedKeysTypes[3];
        }
        if (    (tempStr.length() > reserved.length())
            && (reserved.compareTo(tempStr.substring(0,reserved.length())) == 0 )
        ) {
          return reservedKeysTypes[4];
        }
        return reservedKeysTypes[0];
    }

    /**
     * Returns "" for an empty value. It returns the raw value when no prefix matches or when the
     * supply yields a null name.
     */
    public String  getAppearanceResource() {
        String tempStr = null;
        String returnString = val ;
        if ( (returnString == null) || (returnString.length() == 0 )){
            return "";
        }
        String argString;
        ResourceBundle.getBundle ("TextResources/Internationalization/Phoenix");
        if (    (returnString.length() > line.length())
            && (line.compareTo(returnString.substring(0,line.length())) == 0 )
        ) {
          // deal with line appearance
          String[] stringArray = (returnString.split ("_"));
          // Get the PSTN box id
          argString = stringArray[1];
          // substring(3) drops the first three characters of a token before parsing, so a token
          // such as abc12 gives 12. parseInt throws NumberFormatException when the rest is not an
          // integer; the same rule applies in every branch below.
          int pstnBox = Integer.parseInt (argString.substring(3, argString.length ()));
          // Get the PSTN id
          argString = stringArray[2];
          int pstn = Integer.parseInt (argString.substring(3, argString.length ()));

          Collection<NameVal>  context = new ArrayList<NameVal>();
          context.add(new NameVal ("PSTNId", "" + pstn));
          context.add(new NameVal ("PSTNBoxId", "" + pstnBox));
         // Uses the display name when it is not empty, otherwise the plain PSTN name; the VoIP
         // branch follows the same rule.
         if (supply.getPSTNNameDisplay(context).length() > 0) {
                tempStr = supply.getPSTNNameDisplay(context);
          } else {
              tempStr = supply.getPSTNName(context);
          }
        } else
        if (    (returnString.length() > voip.length())
            && (voip.compareTo(returnString.substring(0,voip.length())) == 0 )
        ) {
          // deal with voip appearance
          String[] stringArray = (returnString.split ("_"));
          // Get the VoIP number box id
          argString = stringArray[1];
          int voipBox = Integer.parseInt (argString.substring(3, argString.length ()));
          // Get the VoIP number id
          argString = stringArray[2];
          int voipId = Integer.parseInt (argString.substring(3, argString.length ()));

          Collection<NameVal>  context = new ArrayList<NameVal>();
          context.add(new NameVal ("VoIPNumberId", "" + voipId));
          context.add(new NameVal ("VoIPNumberBoxId", "" + voipBox));
          if (supply.getVoipNameDisplay(context).length() > 0) {
                tempStr = supply.getVoipNameDisplay(context);
          } else {
              tempStr = supply.getVoipName(context);
          }
        } else
        if (    (returnString.length() > reserved.length())
            && (reserved.compareTo(returnString.substring(0,reserved.length())) == 0 )
        ) {
          // deal with reserved appearance
          String[] stringArray = (returnString.split ("_"));
          // Get the extension box id
          argString = stringArray[2];
          // Tokens 0 and 1 are KEY and RESERVED, so the box id is token 2 and the extension id is
          // token 3.
          int extBox = Integer.parseInt (argString.substring(3, argString.length ()));
          // Get the extension id
          argString = stringArray[3];
          int ext = Integer.parseInt (argString.substring(3, argString.length ()));

          Collection<NameVal>  context = new ArrayList<NameVal>();
          context.add(new NameVal ("localExtId", "" + ext));
          context.add(new NameVal ("localExtBoxId", "" + extBox));

          // Extension-based results combine both names as display (name), so display Front and
          // name 201 give "Front (201)". With an empty display name, only the name is returned.
          if (supply.getExtensionNameDisplay(context).length() > 0) {
                tempStr = supply.getExtensionNameDisplay(context)
                                + " ("+supply.getExtensionName(context)+")";
          } else {
              tempStr = supply.getExtensionName(context);
          }
        } else
        if (    (returnString.length() > ext.length())
            && (ext.compareTo(returnString.substring(0,ext.length())) == 0 )
        ) {
          // deal with ext appearance
          String[] stringArray = (returnString.split ("_"));
          // Get the extension box id
          argString = stringArray[1];
          int extBox = Integer.parseInt (argString.substring(3, argString.length ()));
          // Get the extension id
          argString = stringArray[2];
          int ext = Integer.parseInt (argString.substring(3, argString.length ()));

          Collection<NameVal>  context = new ArrayList<NameVal>();
          context.add(new NameVal ("localExtId", "" + ext));
          context.add(new NameVal ("localExtBoxId", "" + extBox));

          // Only this branch checks the display name for null before reading its length.
          if (   supply.getExtensionNameDisplay(context) != null
              && supply.getExtensionNameDisplay(context).length() > 0) {
                tempStr = supply.getExtensionNameDisplay(context)
                                + " ("+supply.getExtensionName(context)+")";
          } else {
              tempStr = supply.getExtensionName(context);
          }
        } else
        if (    (returnString.length() > queue.length())
            && (queue.compareTo(returnString.substring(0,queue.length())) == 0 )
        ) {
          // deal with queue appearance
          String[] stringArray = (returnString.split ("_"));
          // Get the extension box id
          argString = stringArray[2];
          // Tokens 0 and 1 are QUEUE and LEXT, which matches the form the first constructor
          // builds.
          int extBox = Integer.parseInt (argString.substring(3, argString.length ()));
          // Get the extension id
          argString = stringArray[3];
          int ext = Integer.parseInt (argString.substring(3, argString.length ()));

          Collection<NameVal>  context = new ArrayList<NameVal>();
          context.add(new NameVal ("localExtId", "" + ext));
          context.add(new NameVal ("localExtBoxId", "" + extBox));

          if (supply.getExtensionNameDisplay(context).length() > 0) {
                tempStr = supply.getExtensionNameDisplay(context)
                                + " ("+supply.getExtensionName(context)+")";
          } else {
              tempStr = supply.getExtensionName(context);
          }
        }

        if ( tempStr == null ) {
            tempStr = returnString;
        }
        return tempStr;
    }

    public int getRow() {
        return row;
    }

    public String getValue() {
        return val;
    }

    /**
     * Equal only to another item with the same row and the same value text; compareTo needs this
     * item's val to be non-null.
     */
    public boolean equals(Object rhs) {
        if ( rhs instanceof LineAppearanceItem ) {
            LineAppearanceItem item = (LineAppearanceItem)rhs;
            return (   (row == item.getRow())
                    && val.compareTo(item.getValue()) == 0
            );

        }
        return false;
    }


    private boolean validateValue(String v) {
        // Empty values are valid and mean no appearance on that key.
        if ( v.length() == 0 ) return true;
        if (    (v.length() > line.length())
            && (line.compareTo(v.substring(0,line.length())) == 0 )
        ) {
            return true;
        }
        if (    (v.length() > voip.length())
            && (voip.compareTo(v.substring(0,voip.length())) == 0 )
        ) {
            return true;
        }
        if (    (v.length() > ext.length())
            && (ext.compareTo(v.substring(0,ext.length())) == 0 )
        ) {
            return true;
        }
        if (    (v.length() > queue.length())
            && (queue.compareTo(v.substring(0,queue.length())) == 0 )
        ) {
            return true;
        }
        return false;
    }


}
