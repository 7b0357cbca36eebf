/*
 * Checks event mediation on one EvnoVel_2 initialized before all tests: a registered listener
 * receives a sent event, a removed one does not, and a synchronous send returns with the event
 * already recorded. Listener handles each event on a new thread after 200 ms, records its message
 * name under a lock, then acknowledges it to the framework by message id.
 */
package EvnoVel.Implem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import GenericElement.Interf.GenericElement_IF;
import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventID;
import ObteTo.UITypes.UIContainer;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Event mediation as the facade joins it (GardaBex_2 behind EvnoVel_2). */
public class EventMediationTest {

    /**
     * Shared by both tests and by the Listener threads, which acknowledge through it; set once in
     * startFramework.
     */
    private static EvnoVel_2 fw;

    /** Processes its events on its own thread, as GenericElement_2 does, and acknowledges them. */
    static class Listener implements GenericElement_IF {
        /**
         * Guarded by its own monitor, since handler threads add to it while the test thread reads
         * it.
         */
        final List<Integer> received = new ArrayList<Integer>();

        public void handleEvent(final Event e) {
            new Thread() {
                public void run() {
                    try { Thread.sleep(200); } catch (InterruptedException ie) { }
                    synchronized (received) { received.add(e.getMessageName()); }
                    // The acknowledgement comes after recording, so a send waiting on it already
                    // finds the name in the list.
                    fw.hasBeenProcessed(Listener.this, e.getMessageId());
                }
            }.start();
        }

        /**
         * Sleeps 400 ms, twice the handler's 200 ms delay, so an event sent just before is
         * recorded; returns a copy taken under the lock.
         */
        List<Integer> received() throws InterruptedException {
            Thread.sleep(400);
            synchronized (received) { return new ArrayList<Integer>(received); }
        }

        public void initialize() { }
        public void activate() { }
        public void shutdown() { }
        public boolean placeUIInContainer(UIContainer c) { return true; }
        public void createChildrenElements() { }
        public boolean isShutdownAllowed() { return true; }
        public DataBunch defMgr_retrievePageDataDependencies() { return null; }
    }

    @BeforeClass
    public static void startFramework() {
        fw = new EvnoVel_2();
        fw.initialize();
    }

    @Test
    public void registeredListenerReceivesAndRemovedOneDoesNot() throws Exception {
        Listener stays = new Listener();
        Listener leaves = new Listener();
        fw.addMediationMgrListener(stays, EventID.EVENT_SYSTEM_PROPERTY_CHANGE);
        fw.addMediationMgrListener(leaves, EventID.EVENT_SYSTEM_PROPERTY_CHANGE);
        // Adding both listeners and then removing one checks that removal drops only that listener
        // for the ID.
        fw.removeMediationMgrListener(leaves, EventID.EVENT_SYSTEM_PROPERTY_CHANGE);

        fw.sendEvent(new Event(EventID.EVENT_SYSTEM_PROPERTY_CHANGE));

        assertEquals(List.of(EventID.EVENT_SYSTEM_PROPERTY_CHANGE), stays.received());
        assertTrue(leaves.received().isEmpty());
    }

    @Test(timeout = 5000)
    public void synchronousSendReturnsOnceProcessed() {
        Listener listener = new Listener();
        fw.addMediationMgrListener(listener, EventID.EVENT_SYSTEM_SESSION_TIMEOUT);

        // With the true flag the test expects sendEvent to return only after the acknowledgement,
        // so the list is read at once without received()'s wait; the 5 s timeout ends a send that
        // never returns.
        fw.sendEvent(new Event(EventID.EVENT_SYSTEM_SESSION_TIMEOUT, true));

        assertEquals(List.of(EventID.EVENT_SYSTEM_SESSION_TIMEOUT), listener.received);
    }
}
