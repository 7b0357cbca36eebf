/*
 * Concrete, instantiable TSException that passes its message straight to the base class.
 */
package ObteTo.TSExceptions;

public class TSExceptionCommError extends TSException
{
	public TSExceptionCommError(String msg)
	{
		super(msg);
	}
}
