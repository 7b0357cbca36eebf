package SybeTec.Implem;

import SybeTec.Interf.SybeTec_IF;

import GenericElement.Implem.GenericElement_2;

/**
 * <P>
 * SybeTec_2 implements SybeTec_IF.<br>
 * <br>
 * - SybeTec_2 comprises an association link to GenericElement part type 2.<br>
 */

public class SybeTec_2 implements SybeTec_IF
{
	// Associated element instance
	private GenericElement_2 genericElem;
	
	/**
	 * 
	 * @param genericElem The associated element instance.
	 */
	
	public SybeTec_2(GenericElement_2 genericElem)
	{
		// keep reference of GenericElement_2
		this.genericElem = genericElem;
	}

}
