/*
 * Filters a file chooser so it shows directories, which lets the user browse, and any file whose
 * name ends in .TEMPLATE in any letter case, since the name is upper-cased before the check.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/**
 * Filter used to accept only line appearance template files.
 */
public class LATemplateFilter extends FileFilter
{
	public boolean accept(File f)
	{
		return f.isDirectory() || f.getName().toUpperCase().endsWith(".TEMPLATE");
	}

	public String getDescription()
	{
		return ResourceBundle.getBundle("TextResources/Internationalization/Phoenix")
				.getString("LINE_APPEARANCE_TEMPLATE_FILE") + " (*.TEMPLATE)";
	}
}
