package SytaLor.Actions;

import GalneTix.Implem.InputFilters.VoiceFileHeader;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/**
 * Filter used to accept only WAV file types for voice files.
 */
class WAVFilter extends FileFilter
{
    /**
     * Constructor
     */
    public WAVFilter()
    {
        super();
    }

    /**
     * Determines wether the passed File can be displayed by a browser.  
     * This filter can determine whether the selected file is a WAV or 
     * not.
     *
     * @param f The File to evaluate
     * @return true The file can be viewed and false if it's not to be viewed
     */
    public boolean accept(java.io.File f)
    {
        // Convert abstract path to string
        String extension = f.getAbsolutePath().toLowerCase();

        // If it's a directory, return true to show it
        if(f.isDirectory())
        {
            // Directories are always accepted so the chooser can navigate into them.
            return true;
        }

        // A path shorter than four characters gives a negative offset, and regionMatches then
        // returns false.
        if(extension.regionMatches
                    (f.getAbsolutePath().length() - 4, ".WAV", 0, 3))
        {
            // A matching name is not enough; the file header must also pass
            // VoiceFileHeader.checkFile.
            return VoiceFileHeader.checkFile(f.getAbsolutePath());
        }
        else if(extension.regionMatches
                    (f.getAbsolutePath().length() - 4, ".wav", 0, 3))
        {
            return VoiceFileHeader.checkFile(f.getAbsolutePath());
        }
        else
        {
            return false;
        }
    }

    /**
     * Get the type of description for our filter
     * @return TS audio File description
     */
    public String getDescription()
    {
        // The label is read from the bundle on every call.
        return new String(
                            java.util.ResourceBundle.getBundle(
                                "TextResources/Internationalization/Phoenix")
                            .getString("TS_AUDIO_FILE") + " (*.WAV)");
    }
}
