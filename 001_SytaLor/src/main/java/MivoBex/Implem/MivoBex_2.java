package MivoBex.Implem;

import MivoBex.Interf.MivoBex_IF;

import GenericElement.Implem.GenericElement_2;

/**
 * <P>
 * MivoBex_2 implements MivoBex_IF.<br>
 * <br>
 * - MivoBex_2 comprises an association link to GenericElement part type 2.<br>
 */

public class MivoBex_2 implements MivoBex_IF
{
	// Associated element instance
	private GenericElement_2 genericElem;
	
	/**
	 * 
	 * @param genericElem The associated element instance.
	 */
	public MivoBex_2(GenericElement_2 genericElem)
	{
		// keep reference of GenericElement_2
		this.genericElem = genericElem;
	}

}
