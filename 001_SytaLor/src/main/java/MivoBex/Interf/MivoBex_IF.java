package MivoBex.Interf;

/**
 * This interface is defined as a public interface of the Element Control Manager.
 */

public interface MivoBex_IF
{
	/**
	 * The interface declares no members; the lone semicolon is only an empty declaration.
	 */
	;
}
