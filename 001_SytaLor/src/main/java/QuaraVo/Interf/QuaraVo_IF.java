package QuaraVo.Interf;

/**
 * Manages the threads of the common framework infrastructure. This is to avoid that threads are executed without any central knowledge of the Fw and thus no support of interruption mechanisms
 */
public interface QuaraVo_IF {

  /**
   * Initialize module's internal structures.
   */
  public void initialize();

  /**
   * Activate module's internal structures.
   */
  public void activate();


  /**
   * Return a pointer to the thread created on the Framework thread group
   */
  public Thread createDedicatedThread (Runnable functionContainer,String threadName);


  /**
   * Shutdown module's internal structures.
   */
  public void shutdown();
}
