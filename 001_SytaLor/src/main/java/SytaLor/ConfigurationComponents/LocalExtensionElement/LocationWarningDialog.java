/*
 * A warning dialog that only passes the fixed key "LOC_ADVISORY_WARNING" to
 * `GenericWarningDialog`.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import SytaLor.ConfigurationComponents.CommonPanels.GenericWarningDialog;

public class LocationWarningDialog extends GenericWarningDialog {

  public LocationWarningDialog()
  {
    super("LOC_ADVISORY_WARNING");
  }
}
