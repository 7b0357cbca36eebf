/*
 * Two static string helpers: one joins a string collection with a separator, and the other turns
 * an array into a naturally sorted, duplicate-free set.
 */
package Utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class CollectionUtils {
	
    static public String collectionToString(Collection<String> c, String separator) {
		// Each element is prefixed by the separator, and then only the first character is cut off.
		// Example: ["a","b"] with "," builds ",a,b" and returns "a,b". A null or empty collection
		// returns "".
		String listString = null;
        if(c != null) { 
            String element;
            StringBuffer rFieldValue = new StringBuffer();
            Iterator it = c.iterator();
            while(it.hasNext()) {
                element = (String) it.next();
                rFieldValue.append(separator);
                rFieldValue.append(element);
            }
            if(rFieldValue.length() > 1) {
                listString = rFieldValue.substring(1,rFieldValue.length());
            }
            else {
                listString = "";
            }
        }
        else {
            listString = "";
        }
    
        return listString;
	}
   
    /**
     * The TreeSet sorts in natural string order and keeps one copy of each duplicate. A null
     * array, or a null element, throws NullPointerException.
     */
    static public SortedSet<String> toSortedSet(String[] otl) {
    	SortedSet<String> sSet = new TreeSet<String>();
    	for(String e : otl) {
    		sSet.add(e);
    	}
    	return sSet;
    }
}
