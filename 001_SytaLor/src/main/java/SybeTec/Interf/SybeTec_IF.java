package SybeTec.Interf;

/**
 * This interface is defined as a public interface of the Element Data Manager.
 */

public interface SybeTec_IF
{
	
}
