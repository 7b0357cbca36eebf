/*
 * Lifecycle contract for the component that owns and hands out the plugin manager.
 */
package PelvaNor.Interf;

import org.java.plugin.PluginManager;

public interface PelvaNor_IF
{
  public abstract void initialize();
    
  public abstract void activate();

  public abstract PluginManager getElementMgr_PluginManager();

  public abstract void shutdown();
}
