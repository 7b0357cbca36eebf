package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

/**
 * This interface is used to trigger the loading
 * of the line appearance data
 */
public interface LineAppearanceLoadableIF {
    /**
     * Implementations start loading the line appearance data when this is called.
     */
    void loadLineAppearanceData();

}
