/*
 * Limits a Swing file chooser to directories and files with a TFL-style extension, labelled with
 * localized text.
 */
package SytaLor.Actions;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/**
 * Holds the objects required to present a filtered list of selectable TFL
 * files.
 */
class TFLFilter extends FileFilter
{
    public TFLFilter()
    {
    }

    public boolean accept(File f)
    {
        String s = f.getAbsolutePath();
        s = s.toLowerCase();
        int i = 0;

        // Directories always pass so the user can browse into folders.
        if (f.isDirectory())
            return true;
        // Compares three characters starting four from the path's end; for paths under four
        // characters the offset is negative and regionMatches returns false.
        if (s.regionMatches(f.getAbsolutePath().length() - 4, ".TFL", 0, 3))
            return true;
        if (s.regionMatches(f.getAbsolutePath().length() - 4, ".tfl", 0, 3))
            return true;
        return false;
    }

    public String getDescription()
    {
        String text = new String(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").
                                    getString("UpdateFW_WelvoTorFirmwareLoadFile") + " (*.TFL)");
        return text;
    }

}
