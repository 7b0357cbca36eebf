/* Stand-in for the JTA "Regor" library's exception (see Regor.java): a registry call failed. */
package at.jta;

public class RegistryErrorException extends Exception
{
	public RegistryErrorException(String message)
	{
		super(message);
	}
}
