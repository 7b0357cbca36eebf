/*
 * Pairs a system ID with a list of changed properties.
 */
package ValmeRa.CommunicationMgr.Implem;

import ObteTo.BasicDataTypes.NameObj;

import java.util.ArrayList;

public class CommunicationMgrSystemPropertyChangeEvent extends CommunicationMgrEvent {

	public CommunicationMgrSystemPropertyChangeEvent(Integer systemId, ArrayList<NameObj> changedProperties) {
		super(changedProperties, systemId);
	}
	
	public ArrayList<NameObj> getChangedProperties() {
		// Returns the constructor's list through an unchecked cast of data.
		return (ArrayList<NameObj>)data;
	}
}
