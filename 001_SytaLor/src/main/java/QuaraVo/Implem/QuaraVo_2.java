package QuaraVo.Implem;

import QuaraVo.Interf.QuaraVo_IF;

/**
 * Manages the threads of the common framework infrastructure. This is to avoid
 * that threads are executed without any central knowledge of the Fw and thus no
 * support of interruption mechanisms
 */
public class QuaraVo_2 implements QuaraVo_IF{
    /**
    * The thread group.
    */
    private ThreadGroup group;

    /**
     * group stays null until initialize(). A thread created before then gets the group chosen by
     * Thread's own rules, usually the creator's.
     */
    public QuaraVo_2 (){
        group=null;
    }

  /**
  * Initialize module's internal structures.
  */
  public void initialize() {
      // Calling this again replaces the group for threads created afterwards.
      group= new ThreadGroup("Framework Thread Group");
  }

  /**
  * Activate module's internal structures
  */
  public void activate() {
  }


  /**
  * Return a pointer to the thread created on the Framework thread group
  */
  public Thread createDedicatedThread (Runnable functionContainer,String threadName){
      // The thread is returned unstarted; the caller must start it.
      return new Thread(group,functionContainer,threadName);
  }


  /**
  * Shutdown module's internal structures.
  */
  public void shutdown() {
  }
}
