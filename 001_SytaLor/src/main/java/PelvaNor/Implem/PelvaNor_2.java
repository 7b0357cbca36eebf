/*
 * Sets up a JPF plugin manager at start-up. initialize reads boot.properties from the classpath
 * and records the working directory's canonical path as applicationRoot. It then splits the
 * elementsDirectories property on commas and, for each entry that is an existing directory, walks
 * the tree and collects every folder holding a plugin.xml as a plugin location. Each entry's
 * locations are published to the manager in a separate call. The manager is created in the
 * constructor and handed out by getElementMgr_PluginManager.
 */
package PelvaNor.Implem;

import PelvaNor.Interf.PelvaNor_IF;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.java.plugin.JpfException;
import org.java.plugin.ObjectFactory;
import org.java.plugin.PluginManager;

public class PelvaNor_2 implements PelvaNor_IF 
{
    
    private final PluginManager pluginManager;
    private final Properties props;
    
    /**
     * Property key whose value lists the plugin root directories, separated by commas.
     */
    private final String PARAM_PLUGIN_DIRECTORIES = "elementsDirectories";
    
    public PelvaNor_2() 
    {
        
        pluginManager = ObjectFactory.newInstance().createManager();
        props = new Properties();
        
    }

    @Override
    public void initialize() 
    {
        loadProperties();
        loadPluginDirectories();       
    }
    
    @Override
    public void activate() 
    {
        
    }

    private void loadProperties() 
    {
        
        InputStream is = null;
        try
        {
            // A missing resource or a load error is swallowed and leaves props without the
            // directories key, so loadPluginDirectories returns early.
            is=this.getClass().getResourceAsStream("/BootUp/boot.properties");
            props.load(is);
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (is!=null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        try
        {
            // Set after loading, so it replaces any applicationRoot from the file.
            props.put("applicationRoot", new File(".").getCanonicalPath());
        }
        catch (IOException e)
        {
        }

    }
    
    /**
     * Depth-first: a directory's own location comes before those of its subdirectories; e.g.
     * root/a/plugin.xml and root/a/b/plugin.xml give two locations, a then b. Directories without
     * plugin.xml add nothing but are still searched.
     */
    private List getAllDefinitionFiles(File _dir)
    {
    
        List result = new LinkedList();
        
        File[] files = _dir.listFiles(new FileFilter()
        {
            public boolean accept(File pathname)
            {
                return pathname.isDirectory();
            }
        });
        File manifestLocation = getManifestFile(_dir);
        if (manifestLocation!=null)
        {
            try 
            {
                // The manifest URL points at the plugin.xml file and the context URL at the folder
                // holding it.
                URL manifestLocationURL = manifestLocation.toURL();
                URL contextLocationURL = _dir.toURL();

                result.add(new PluginManager.PluginLocation()
                {

                    public URL getManifestLocation()
                    {
                        return manifestLocationURL;
                    }
                    
                    public URL getContextLocation()
                    {
                        return contextLocationURL;
                    }
                    
                });
            }
            catch (MalformedURLException e)
            {
                    
            }
            
        }
        for (File subDir:files)
        {

            List subPlugs = getAllDefinitionFiles(subDir);
            if (subPlugs!=null)
            {
                result.addAll(subPlugs);
            }
        }
        
        return(result);

    }

    private void loadPluginDirectories()
    {

        String directories = props.getProperty(this.PARAM_PLUGIN_DIRECTORIES);
        if (directories == null)
        {
            
            return;
            
        }

        // Entries are not trimmed, so "a, b" yields "a" and " b".
        String[] directoryArray = directories.split(",");
        for (String directoryName:directoryArray)
        {

            File directory;
            try
            {
                directory = new File(directoryName);
                directory = directory.getCanonicalFile();
                // Entries that do not exist or are not directories are skipped silently; an IO or
                // JPF error prints one line and moves on to the next entry.
                if ((directory.exists())&&(directory.isDirectory()))
                {
                    List PlugList = getAllDefinitionFiles(directory);
                    PluginManager.PluginLocation[] plugIn = (PluginManager.PluginLocation[]) PlugList.toArray(new PluginManager.PluginLocation[]{});
                    pluginManager.publishPlugins(plugIn);
                }
            }
            catch (IOException e)
            {
                    System.out.println("IO Error");
            }
            catch (JpfException e)
            {
                    System.out.println("JPF Error");
            }

        }
        
    }
    
    /**
     * Returns the plugin.xml inside the given folder only if it is a regular file, otherwise null.
     */
    private static File getManifestFile(File _pluginsDirectory)
    {

        File result;
        
        result = new File(_pluginsDirectory, "plugin.xml");
        if (result.isFile())
        {
            
            return(result);
            
        }
        
        return(null);
        
    }

    @Override
    public PluginManager getElementMgr_PluginManager() 
    {
        
        return(pluginManager);
        
    }
    
    @Override
    public void shutdown() 
    {

    }    
}
