/* Stand-in for the JTA "Regor" library's exception (see Regor.java): the system is not Windows. */
package at.jta;

public class NotSupportedOSException extends RuntimeException
{
	public NotSupportedOSException(String message)
	{
		super(message);
	}
}
