/*
 * Turns name/value pairs into a HashMap. When a name appears more than once, the later pair's
 * value wins.
 */
package Utils;

import ObteTo.BasicDataTypes.NameVal;

import java.util.Collection;
import java.util.HashMap;

public class ContextUtils {
    static public HashMap<String, String> getContextHash(Collection<NameVal> contextCollection) {
    	HashMap<String, String> hMap = new HashMap<String, String>();
    	for(NameVal context : contextCollection) {
    		String k = context.getName(), v = context.getValue();
    		hMap.put(k, v);
    	}
    	return hMap;
    }
}
