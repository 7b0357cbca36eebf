package GenericElement.Interf;

import ObteTo.BasicDataTypes.GuiDataBunch;

import EvnoVel.Interf.EvnoVel_IF;

/**
 * The services a GenericElement offers to the Element's own classes: access to
 * the Framework, data retrieval and setting, and Extension management.
 */
public interface GenericElementServices_IF {

    /**
     * The main entry point for the whole Core.
     */
    public EvnoVel_IF getEvnoVelIf();

    /**
     * The GenericElement as the Core sees it.
     */
    public GenericElement_IF getGenericElementIf();

    /**
     * Delegates the data retrieval request to the Generic Framework.
     */
    public GuiDataBunch retrieveData(GuiDataBunch input);

    /**
     * Delegates the data set request to the Generic Framework.
     */
    public GuiDataBunch setData(GuiDataBunch input);

    /**
     * Delegates the request to execute a Target System command to the Generic Framework.
     */
    public GuiDataBunch executeSystemCommand(Integer systemId, GuiDataBunch input);

    /**
     * The potential Implementors of the given Extension Point.
     */
    public String[] retrievePotentialImplementorsPerExtensionPoint(String extensionPoint);

    /**
     * Create a child Extension implementing the given Extension Point.
     * @throws Exception when an non-implemented Extension Point and/or Implementor
     * are supplied.
     */
    public boolean createChildExtension(String extensionPoint, String Implementor, String utilityName) throws Exception;
}
