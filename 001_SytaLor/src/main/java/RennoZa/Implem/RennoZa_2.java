/*
 * Implements RennoZa_IF, which declares no methods, by keeping the GenericElement_2 given at
 * construction.
 */
package RennoZa.Implem;

import RennoZa.Interf.RennoZa_IF;

import GenericElement.Implem.GenericElement_2;

public class RennoZa_2 implements RennoZa_IF{

    private GenericElement_2 genericElem;

    public RennoZa_2(GenericElement_2 genericElem){
        this.genericElem = genericElem;
    }
}
