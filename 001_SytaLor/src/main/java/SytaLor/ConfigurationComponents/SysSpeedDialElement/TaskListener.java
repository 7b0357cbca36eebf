package SytaLor.ConfigurationComponents.SysSpeedDialElement;

/**
 * Listener of the steps of an import or export task run in its own thread.
 */
interface TaskListener {
    public void taskStarted(String stateKey);
    public void taskSucceeded(int progressValue);
    public void taskFailed();
    /**
     * A timeout is reported separately from a failure.
     */
    public void taskTimedOut();
}
