package TalveVio.Interf;

/**
 *  helper class to upgrade target systems
 */
public interface TalveVio_IF {

  /**
   * Initialize module's internal structures.
   */
  public void initialize();

  /**
   * Activate module's internal structures.
   */
  public void activate();

  /**
   * Both arguments are Integer identifiers rather than paths; the result is reported as a boolean.
   */
  public boolean upgradeMgr_upgradeConfigFile(Integer sourceFile, Integer targetFile);

  /**
   * Shutdown module's internal structures.
   */
  public void shutdown();


}
