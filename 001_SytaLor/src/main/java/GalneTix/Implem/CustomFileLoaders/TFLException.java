/*
 * A checked exception that carries only a message and is visible only inside this package.
 */
package GalneTix.Implem.CustomFileLoaders;

class TFLException extends Exception 
{
    public TFLException(String msg) 
    {
        super (msg);
    }
}
