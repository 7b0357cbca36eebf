package BootUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import EvnoVel.Implem.EvnoVel_2;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.MenuRes.MenuStates;
import SytaLor.ActionsMgrElement.ActionsMgrElement;

import com.welvotor.stub.UnitStandIn;

import java.awt.Component;
import java.awt.Container;
import java.net.ServerSocket;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListModel;

import org.java.plugin.registry.PluginRegistry;
import org.junit.Test;

/** The program started as its main method does, with a unit stand-in listed in the discovery setting. */
public class ProgramStartTest {

    /**
     * Depth-first search of the component tree that returns true at the first JList, at any depth,
     * holding an element whose string form contains "WelvoTor". A component that is neither a
     * JList nor a Container matches nothing.
     */
    private static boolean listsUnit(Component c) {
        if (c instanceof JList) {
            ListModel<?> model = ((JList<?>) c).getModel();
            for (int i = 0; i < model.getSize(); i++) {
                if (String.valueOf(model.getElementAt(i)).contains("WelvoTor")) {
                    return true;
                }
            }
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                if (listsUnit(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The timeout is what ends the polling loop at the end of the test if the unit never appears
     * in a list.
     */
    @Test(timeout = 60000)
    public void startOpensWindowWithMenuAndFrontPageListingTheUnit() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("welvotor.unit.port", String.valueOf(port));
        System.setProperty("welvotor.units", "127.0.0.1:" + port);
        Thread unit = new Thread(() -> {
            try {
                UnitStandIn.main(new String[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // A daemon thread does not keep the JVM alive once the tests end.
        unit.setDaemon(true);
        unit.start();

        MgmtSysMain.main(new String[0]);

        JFrame frame = MgmtSysMain.getMainFrame();
        assertTrue(frame.isVisible());
        assertEquals(5, ((MgmtSysMenuBar) frame.getJMenuBar()).getMenuCount());
        assertEquals(MenuStates.MENU_STATE_INITIAL, MenuItemMgr.getState());
        assertNotNull(ActionsMgrElement.actionsMgrElementbj);
        PluginRegistry registry = EvnoVel_2.getFwImplObj().getElementMgr_PluginManager().getRegistry();
        assertTrue(registry.isPluginDescriptorAvailable("SytaLor.FrontPageElement.FrontPageElement"));
        assertTrue(registry.isPluginDescriptorAvailable("SytaLor.ResourceSandboxElement.ResourceSandboxElement"));

        // Polls every 200 ms because the unit can be listed only after main has returned.
        while (!listsUnit(EvnoVel_2.getFwImplObj().getFrameworkContentPane())) {
            Thread.sleep(200);
        }
    }
}
