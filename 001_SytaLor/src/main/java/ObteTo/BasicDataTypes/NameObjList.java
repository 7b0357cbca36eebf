/*
 * Keeps name/object pairs in insertion order and finds an object by name with a linear scan, so
 * duplicate names are allowed and the earliest pair wins.
 */
package ObteTo.BasicDataTypes;

import java.util.ArrayList;

/**
 * Collection of several NameObj (name and object) pair
 */
public class NameObjList {

    /**
     * NameObjList: Set of name/object pair members
     */
    private ArrayList<NameObj> objList;

    public NameObjList() {
        objList = new ArrayList<NameObj>();
    }

    public NameObjList(NameObj[] arrNO) {
        objList = new ArrayList<NameObj>();
        for (NameObj nameObj : arrNO) {
            objList.add(nameObj);
        }
    }

    /**
     * Name comparison is exact and case-sensitive; null means no pair matched.
     */
    public Object getObjectByName(String objName){
        for (NameObj nameObj : objList){
            if (nameObj.getName().equals(objName))
                return nameObj.getObject();
        }
        return null;
    }

    public void addNameObj(NameObj nameObj){
        objList.add(nameObj);
    }

}
