package SytaLor.ConfigurationComponents;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseSelfUI;

import SytaLor.ResourceSandboxElement.ResourceNode;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Page tests: the program started as its main method does, a .tsd opened and saved through
 * its File menu, a page shown by selecting its node in the navigation tree.
 */
public final class PageTestSupport {

    private PageTestSupport() {
    }

    /** A copy of the default configuration, to be changed through the program before a page is shown. */
    public static File defaultConfigCopy() throws Exception {
        // The program is started only when no main frame exists yet, so later tests in the same
        // JVM reuse the running program.
        if (MgmtSysMain.getMainFrame() == null) {
            MgmtSysMain.main(new String[0]);
        }
        // The tests save into a temporary copy, so the shipped default file is never changed by
        // them, and deleteOnExit removes the copy when the JVM ends.
        File file = File.createTempFile("page", ".tsd");
        file.deleteOnExit();
        // REPLACE_EXISTING is needed because createTempFile has already created the empty file,
        // and without it Files.copy would fail.
        Files.copy(Paths.get("ApplicationFiles/Data/newDefConfigFile.tsd"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /**
     * Starts the unit stand-in on a free loopback port with the default configuration, starts the program with the
     * unit in its discovery setting and connects to it from the front page, as a user does; returns the unit's port.
     */
    public static int connectUnit() throws Exception {
        return connectUnit(new File("ApplicationFiles/Data/newDefConfigFile.tsd"));
    }

    /** As connectUnit(), with the unit holding the configuration of the file. */
    public static int connectUnit(final File config) throws Exception {
        int port;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("welvotor.unit.port", String.valueOf(port));
        System.setProperty("welvotor.unit.schema", "src/main/resources/TsFiles/Schema/dbxstream.xml");
        System.setProperty("welvotor.units", "127.0.0.1:" + port);
        Thread unit = new Thread(() -> {
            try {
                com.welvotor.stub.UnitStandIn.main(new String[] {config.getPath()});
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        unit.setDaemon(true);
        unit.start();
        MgmtSysMain.main(new String[0]);
        connectFromFrontPage();
        return port;
    }

    /** Selects the unit listed on the front page and presses its connect button; returns once its pages are open. */
    public static void connectFromFrontPage() throws Exception {
        // The lambda assigns to a one-element array because a captured local variable must stay
        // effectively final.
        final javax.swing.JList<?>[] list = new javax.swing.JList<?>[1];
        // The wait ends only when the list exists and holds at least one unit.
        waitFor(() -> (list[0] = find(root(), javax.swing.JList.class)) != null && list[0].getModel().getSize() > 0);
        // invokeLater is used because the connect click can bring up modal notices, and
        // invokeAndWait would wait on them; waitForPages answers them from here.
        SwingUtilities.invokeLater(() -> {
            list[0].setSelectedIndex(0);
            find(root(), javax.swing.JButton.class, new Utils.PropertiesUtils("TextResources/Internationalization/Phoenix")
                    .getValueFromKey("CONNECT_TO_WELVOTOR")).doClick();
        });
        waitForPages();
    }

    /** Waits for the pages of the unit being connected, answering the notices shown on connecting as a user does. */
    public static void waitForPages() throws Exception {
        // Each poll answers any notice that is showing, and the wait ends when the menu state is
        // the configuration one.
        waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof SytaLor.Actions.TimeNotSyncDialog) {
                    answer((javax.swing.JDialog) w, "Button_Cancel"); // the unit's time is left as it is
                } else if (w instanceof SytaLor.Actions.CalibrationInfoPopUp) {
                    answer((javax.swing.JDialog) w, "Button_OK");
                }
            }
            return ObteTo.MenuRes.MenuItemMgr.getState() == ObteTo.MenuRes.MenuStates.MENU_STATE_CONFIG_SYSTEM;
        });
    }

    /**
     * Clicks the dialog's button of the text key once the dialog can be answered: it is shown, and no thread is on its
     * way into a modal dialog's loop (closed before its loop is entered, the thread that showed it waits for good); on the Swing thread.
     */
    public static void answer(javax.swing.JDialog dialog, String buttonKey) {
        if (!dialog.isShowing()) {
            return;
        }
        // A thread inside Dialog.show but not yet in WaitDispatchSupport.enter is still on its way
        // into the modal loop. In that case no click is made, and the next poll of the caller's
        // wait tries again.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            String frames = Arrays.toString(stack);
            if (frames.contains("java.awt.Dialog.show(") && !frames.contains("java.awt.WaitDispatchSupport.enter(")) {
                return;
            }
        }
        find(dialog.getContentPane(), javax.swing.JButton.class, new Utils.PropertiesUtils("TextResources/Internationalization/Phoenix")
                .getValueFromKey(buttonKey)).doClick();
    }

    /** The showing dialog of the type, once it is shown. */
    public static <T extends java.awt.Window> T dialog(final Class<T> type) throws Exception {
        final AtomicReference<T> found = new AtomicReference<T>();
        waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                // If several showing windows match, the last one listed is kept.
                if (type.isInstance(w) && w.isShowing()) {
                    found.set(type.cast(w));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** Opens the file as File > Open Configuration File does, and waits for the navigation tree. */
    public static Integer open(File file) throws Exception {
        final String path = file.getPath();
        // This runs on the Swing thread with no menu item and no event, as the action is built
        // here.
        SwingUtilities.invokeAndWait(() ->
                new SytaLor.Actions.ActionOpenConfigFile.ActionOpenConfigFile((JMenuItem) null, path).actionPerformed((java.awt.event.ActionEvent) null));
        // The navigation tree appears once the file is loaded.
        waitFor(() -> find(root(), JTree.class) != null);
        return EvnoVel_2.getFwImplObj().getSystemID();
    }

    /** Selects the page's node in the navigation tree and returns the page once it is built. */
    public static BaseSelfUI showPage(final String extensionPoint) throws Exception {
        final JTree tree = find(root(), JTree.class);
        SwingUtilities.invokeAndWait(() -> select(extensionPoint));
        SwingUtilities.invokeAndWait(() -> { }); // the tree has asked for the page: a page shown before is built again once removed
        // This waits for the page-building thread of this page if one is alive. If none is alive
        // at this moment, nothing is waited for.
        join("ResourceSandboxElementUIPanel - " + extensionPoint);
        final AtomicReference<BaseSelfUI> page = new AtomicReference<BaseSelfUI>();
        waitFor(() -> {
            // This relies on the tree sitting in a scroll pane that forms a side of the split
            // pane; the cards on the right side carry an "extensionPoint" client property.
            for (Component card : ((Container) ((javax.swing.JSplitPane) tree.getParent().getParent().getParent()).getRightComponent()).getComponents()) {
                if (card instanceof Container && extensionPoint.equals(((javax.swing.JComponent) card).getClientProperty("extensionPoint"))) {
                    page.set(find((Container) card, BaseSelfUI.class));
                }
            }
            return page.get() != null;
        });
        join("initControllersThread"); // the page's controllers painted and listening
        // Two empty runs flush the events the controllers queued and then the events those queue
        // in turn.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
        return page.get();
    }

    /**
     * Every live thread with one of the names is joined. A thread not yet started or already ended
     * is not waited for.
     */
    private static void join(String... names) throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (Arrays.asList(names).contains(t.getName())) {
                t.join();
            }
        }
    }

    /** Selects the page's node in the navigation tree, as a click does (on the Swing thread). */
    public static void select(String extensionPoint) {
        // If no node matches, the path is null.
        find(root(), JTree.class).setSelectionPath(path(extensionPoint));
    }

    /** Presses and releases the mouse on the page's node, as a user's click does (the tree takes the focus); on the Swing thread. */
    public static void clickNode(String extensionPoint) {
        JTree tree = find(root(), JTree.class);
        // The row's bounds exist only while its node is visible in the tree; the offset of 2 lands
        // inside the row rather than on its edge.
        java.awt.Rectangle row = tree.getPathBounds(path(extensionPoint));
        // Only a press and a release are sent, with a click count of 1, and no MOUSE_CLICKED.
        for (int id : new int[] {java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED}) {
            tree.dispatchEvent(new java.awt.event.MouseEvent(tree, id, System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON1_DOWN_MASK,
                    row.x + 2, row.y + 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
        }
    }

    private static TreePath path(String extensionPoint) {
        // The search is breadth first, the first node with the resource string wins, and null is
        // returned if there is none.
        Enumeration<?> nodes = ((DefaultMutableTreeNode) find(root(), JTree.class).getModel().getRoot()).breadthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            Object node = nodes.nextElement();
            if (node instanceof ResourceNode && extensionPoint.equals(((ResourceNode) node).getResourceString())) {
                return new TreePath(((DefaultMutableTreeNode) node).getPath());
            }
        }
        return null;
    }

    /** Clicks the menu item whose action command is given (File > Save is "MenuItem_Save"); returns once it is handled. */
    public static void clickMenu(final String command) throws Exception {
        // invokeAndWait returns only after the item's action has run; for a modal dialog that
        // means only after the dialog closes.
        SwingUtilities.invokeAndWait(() -> click(command));
    }

    /** Clicks the menu item, for items that open a modal dialog: returns at once. */
    public static void clickMenuLater(final String command) {
        SwingUtilities.invokeLater(() -> click(command));
    }

    private static void click(final String command) {
        // Every menu is searched, nested menus included, and every item with the command is
        // clicked, not only the first.
        for (int i = 0; i < MgmtSysMain.getMainFrame().getJMenuBar().getMenuCount(); i++) {
            click(MgmtSysMain.getMainFrame().getJMenuBar().getMenu(i), command);
        }
    }

    private static void click(JMenu menu, String command) {
        for (Component item : menu.getMenuComponents()) {
            if (item instanceof JMenu) {
                click((JMenu) item, command);
            } else if (item instanceof JMenuItem && command.equals(((JMenuItem) item).getActionCommand())) {
                ((JMenuItem) item).doClick();
            }
        }
    }

    /** Saves as File > Save does, closes the file and opens it again. */
    public static Integer saveAndReopen(File file) throws Exception {
        // The order is Save, Close, then open again, so the values read afterwards come from the
        // file on disk.
        clickMenu("MenuItem_Save");
        clickMenu("MenuItem_Close");
        return open(file);
    }

    /** The value stored in the open configuration, read through the framework. */
    public static String read(String name, NameVal... context) {
        Integer id = EvnoVel_2.getFwImplObj().getSystemID();
        // An entry with a null value serves as the query; the context is copied into a new list.
        GuiDataEntry entry = new GuiDataEntry(id, name, null, new ArrayList<NameVal>(Arrays.asList(context)));
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(entry);
        GuiDataEntry found = EvnoVel_2.getFwImplObj().retrieveData(bunch).findMatchingGuiDataEntry(entry);
        // The result is null when the configuration holds no matching entry.
        return found == null ? null : found.getAttributeValue();
    }

    /** Sets a value in the open configuration through the framework, as a page's controller does. */
    public static void write(String name, String value, NameVal... context) {
        Integer id = EvnoVel_2.getFwImplObj().getSystemID();
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(id, name, value, new ArrayList<NameVal>(Arrays.asList(context))));
        // The value goes into the open configuration only; it reaches the file when File > Save
        // runs.
        EvnoVel_2.getFwImplObj().setData(bunch);
    }

    /** The first component of the type under the container. */
    public static <T> T find(Container parent, Class<T> type) {
        return find(parent, type, null);
    }

    /** The first component of the type under the container whose name or text is the one given (any, if null). */
    public static <T> T find(Container parent, Class<T> type, String nameOrText) {
        // The search is depth first in component order. A matching container is returned before
        // its children, and only buttons are matched by text.
        for (Component child : parent.getComponents()) {
            if (type.isInstance(child) && (nameOrText == null || nameOrText.equals(child.getName())
                    || (child instanceof AbstractButton && nameOrText.equals(((AbstractButton) child).getText())))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, nameOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the step on the Swing thread and returns its result. */
    public static <T> T onSwing(final Callable<T> step) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        // Exceptions are caught inside and thrown again on the calling thread, so callers see them
        // unwrapped. Errors still arrive wrapped by invokeAndWait.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(step.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    private static Container root() {
        return EvnoVel_2.getFwImplObj().getFrameworkContentPane();
    }

    /**
     * The condition is run on the Swing thread at least once, then every 100 ms; after 30 s it
     * fails with an AssertionError.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!onSwing(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(100);
        }
    }

    /**
     * Runs the step (on the Swing thread, again until done) and waits until the component was painted again and then shows
     * what the condition asks: a title its border paints shows only then.
     */
    public static void waitForRepaint(final javax.swing.JComponent component, final Runnable step, final Callable<Boolean> shown) throws Exception {
        final java.util.concurrent.atomic.AtomicBoolean repainted = new java.util.concurrent.atomic.AtomicBoolean();
        // The flag turns true the first time the component itself is marked dirty and stays true,
        // because a compareAndSet from false never resets it.
        javax.swing.RepaintManager.setCurrentManager(new javax.swing.RepaintManager() {
            @Override
            public void addDirtyRegion(javax.swing.JComponent c, int x, int y, int w, int h) {
                repainted.compareAndSet(false, c == component);
                super.addDirtyRegion(c, x, y, w, h);
            }
        });
        try {
            waitFor(() -> {
                // The step runs again on every poll until the component was repainted and the
                // condition holds.
                step.run();
                return repainted.get() && shown.call();
            });
        } finally {
            // null puts a default repaint manager back in place of the watching one, even when the
            // wait fails.
            javax.swing.RepaintManager.setCurrentManager(null);
        }
    }

    /** A context of one name and value, as the pages' controllers build them. */
    public static NameVal ctx(String name, String value) {
        return new NameVal(name, value);
    }
}
