/*
 * Abstract checked exception base carrying only a message for subclasses.
 */
package ObteTo.TSExceptions;

abstract public class TSException extends Exception
{
	public TSException(String msg)
	{
		super(msg);
	}
}
