package ObteTo.BasicDataTypes;

/**
 * This class represents the data structure to hold AsyncTriggerEntry
 * properties.
 */
public class ATProperties
{
}
