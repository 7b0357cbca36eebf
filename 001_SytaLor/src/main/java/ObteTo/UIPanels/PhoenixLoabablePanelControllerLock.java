package ObteTo.UIPanels;

/**
 * Guards the running flag of PhoenixLoadablePanelController.
 */
class PhoenixLoabablePanelControllerLock {

    private boolean locked;

    public synchronized boolean isLocked(){
        return locked;
    }

    /**
     * Waits until the lock is free, then takes it.
     */
    public synchronized void getLock(){
        // This is a loop and not an if, because after notifyAll another waiter may take the lock
        // first.
        while (locked){
            try {
                // An interruption is swallowed and the wait repeats, so getLock returns only once
                // it holds the lock.
                wait();
            } catch (InterruptedException e) {
                // keep waiting
            }
        }
        locked = true;
    }

    public synchronized void releaseLock(){
        locked = false;
        notifyAll();
    }
}
