/*
 * Builds and shows the main application window and runs its close sequence. Before any component
 * is made, `main` sends standard output and standard error through logging streams, and the
 * constructor installs look-and-feel defaults. The constructor then creates the framework object,
 * the menu, content and status bars and the actions manager, activating them in a fixed order
 * before it packs, centres and shows the frame. Closing the window calls the overridden `dispose`,
 * which may ask the user to save, then unlocks and shuts the parts down in order and exits the
 * JVM. A static field set during construction exposes the frame to other code.
 */
package BootUp;

import ObteTo.UIPanels.GradientRectPanel;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditor;
import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditorPopUp;
import SytaLor.Actions.ActionOpenConfigFile.ActionOpenConfigFile;
import SytaLor.Actions.ActionSaveConfig.ActionSaveConfig;
import SytaLor.ActionsMgrElement.ActionsMgrElement;

import Utils.PropertiesUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;

public class MgmtSysMain extends JFrame {

    private String                  title;
    /**
     * Framework object, initialized before the bars exist, activated together with them, and shut
     * down last in processRemainingCloseAction.
     */
    private final EvnoVel_IF         evnoVelIf;

    private MgmtSysMenuBar          menuBar;
    private MgmtSysContentBar       contentBar;
    private MgmtSysStatusBar        statusBar;
    /**
     * Element view of an ActionsMgrElement built from an empty list; it must be initialized before
     * the framework is activated and activated only after it.
     */
    private final GenericElement_IF actionsMgrElement;
    private final Dimension         prefDimension;   // preferred frame size
    /**
     * Assigned early in the constructor, so getMainFrame returns null until a frame has started
     * construction.
     */
    private static MgmtSysMain      implMgmtSysMain; // singleton

    public MgmtSysMain(String[] args) {
        Runtime.getRuntime().addShutdownHook(new Thread("Shutdown Thread") {
            public void run() {}
        });

        // Swing components read UIManager defaults when their UI delegate is installed at
        // construction, so any component created earlier would keep the old look.
        setApplicationLook(); // do this first, before any instance of UI classes have been created

        implMgmtSysMain = this;

        // Resolved from the internationalization bundle; the same text also names the status bar.
        title = (new PropertiesUtils("TextResources/Internationalization/Phoenix")).getValueFromKey("ApplicationTitle");

        // create objects required by generic framework
        evnoVelIf  = new EvnoVel_2();

        // initialize must come before activate at the call below.
        evnoVelIf.initialize();

        menuBar      = new MgmtSysMenuBar();
        contentBar   = new MgmtSysContentBar();
        statusBar    = new MgmtSysStatusBar("StatusBar - " + title);
        actionsMgrElement   = (new ActionsMgrElement(new ArrayList<>())).getGenericElementIf();

        prefDimension = new Dimension(1000, 700);

        actionsMgrElement.initialize();
        // The actions manager is activated only after the framework has received the frame and its
        // bars.
        evnoVelIf.activate(this, menuBar, null, contentBar, statusBar);
        actionsMgrElement.activate();

        this.setJMenuBar(menuBar);
        // No north toolbar is passed, so only the centre and south regions of the content pane are
        // filled.
        this.setContentPane(buildContentPane(null, contentBar, statusBar));

        // check for config file
        if(args.length == 1) { // implies that user was trying to open a file
            (new ActionOpenConfigFile((JButton)null, args[0])).actionPerformed(args[0]);
        }

        // Goes through the overridden setTitle, which keeps the title field in step with the
        // frame.
        setTitle(title);

        this.setPreferredSize(prefDimension);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE); // closing goes through the overridden dispose()
        this.setIconImages(this.getApplicationIconImages());

        // Set the Phoenix main frame as the root frame for all JOptionDialogs
        JOptionPane.setRootFrame(this);

        // pack must run before getApplicationLocation, because centring reads getWidth and
        // getHeight, which stay zero until the frame is laid out.
        this.pack();
        
        this.setLocation(this.getApplicationLocation());
        this.setVisible(true);
    }

    public static JFrame getMainFrame() {
        return implMgmtSysMain;
    }

    /**
     * Stores the title as well as setting it on the frame, so later reads of the field match what
     * is shown.
     */
    public void setTitle(String title) {
        this.title = title;
        super.setTitle(title);
    }

    private void init() {
    }

    private void start() {
    }

    /**
     * Supplies the same icon at four sizes so the platform can choose the closest fit for each
     * place it draws the icon.
     */
    private java.util.List<Image> getApplicationIconImages() {
        java.util.List<Image> appIcons = new Vector<Image>();

        appIcons.add((new ImageIcon(this.getClass().getResource("/ImageResources/icons/ts16.png"))).getImage());
        appIcons.add((new ImageIcon(this.getClass().getResource("/ImageResources/icons/ts24.png"))).getImage());
        appIcons.add((new ImageIcon(this.getClass().getResource("/ImageResources/icons/ts32.png"))).getImage());
        appIcons.add((new ImageIcon(this.getClass().getResource("/ImageResources/icons/ts48.png"))).getImage());

        return appIcons;
    }

    // installs the system look and feel and overrides selected UI defaults
    private void setApplicationLook() {
        // Any failure is swallowed, so the current look and feel stays and the overrides below are
        // still applied.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) { }

        // Each row pairs an array of keys with one value that is put under every key in the array.
        // The values are UIResource types, so Swing treats them as look-and-feel defaults rather
        // than settings made by the application.
        Object[][] lafProperties = new Object[][] { {new String[] { "MenuBar.background" }, new ColorUIResource(0xB3, 0xDA, 0xF9) },
                                                    {new String[] { "Label.font" },         new FontUIResource("Arial", Font.PLAIN, 11) },
                                                    {new String[] { "TitledBorder.titleColor" }, new ColorUIResource(new Color(0x00, 0x46, 0xD5)) },
                                                    {new String[] { "TitledBorder.border" }, new TSBorderUIResource(new Color(0x31, 0x5F, 0xB7)) },
                                                    {new String[] { "TabbedPane.darkShadow" }, new ColorUIResource (127, 127, 127) },
                                                    {new String[] { "TabbedPane.shadow" }, new ColorUIResource (127, 127, 127) },
                                                    {new String[] { "TabbedPane.lightHighlight" }, new ColorUIResource (127, 127, 127) },
                                                    {new String[] { "TableHeader.background" }, new ColorUIResource (153, 190, 228) },
                                                  };

        UIDefaults uiDefs = UIManager.getDefaults();

        for(Object[] propertyValues : lafProperties) { // set the specified property 
            // The second element of each row must implement UIResource, or this cast throws
            // ClassCastException.
            UIResource uiResource = (UIResource) propertyValues[1];

            for(String key : (String[]) propertyValues[0]) {
                uiDefs.put(key, uiResource);
            }
        }

        // Swing-default L&F specifics
        uiDefs.put("TabbedPaneUI", "javax.swing.plaf.basic.BasicTabbedPaneUI");

        // These keys are read by BasicTabbedPaneUI, the delegate forced just above; the insets
        // leave 25 pixels to the right of each tab's content.
        uiDefs.put("TabbedPane.tabsOverlapBorder", new Boolean(true));
        uiDefs.put("TabbedPane.tabsOpaque",        new Boolean(false));
        uiDefs.put("TabbedPane.contentOpaque",     new Boolean(false));
        uiDefs.put("TabbedPane.tabInsets",         new Insets(0, 0, 0, 25));
        uiDefs.put("TabbedPane.selectedForeground",new Color(0x00, 0x46, 0xD5));
    }

    /**
     * Centres the frame on the screen and clamps to the top-left corner when the frame is larger
     * than the screen. For example, a 1920x1080 screen and a 1000x700 frame give (460, 190).
     */
    private Point getApplicationLocation() {
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

        // The cast applies to the difference before the integer division, so an odd remainder is
        // dropped.
        int x = (int) (dim.getWidth() - this.getWidth()) / 2;
        int y = (int) (dim.getHeight() - this.getHeight()) / 2;

        return new Point(x > 0 ? x : 0, y > 0 ? y : 0);
    }

    /**
     * Intercepts the close event: if the current configuration holds data items the user is
     * asked whether to save it, then the WelvoTor is unlocked before the application shuts down.
     */
    @Override
    public void dispose() {

        Logger.getLogger(EvnoVel_2.class.getName()).info("Begin shutdown procedure");

        // When getSystemID returns null, nothing is checked or unlocked and the close goes
        // straight to processRemainingCloseAction.
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();

        if(systemID != null) {
            // if the selected config holds data items, prompt save on shutdown
            if(EvnoVel_2.getFwImplObj().dbRetrieveDatabaseStats(systemID).getDataItemsCount() != 0) {
                MgmtSysContentBar frameworkContentPane = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
                ActionCloseConfigEditorPopUp saveAction = new ActionCloseConfigEditorPopUp(JOptionPane.getFrameForComponent(frameworkContentPane));
                ActionCloseConfigEditorPopUp.ActionState action = saveAction.getAction();

                // Saving starts here, and a worker thread waits for it before unlocking and
                // finishing. ACTION_UNKNOWN returns without calling super.dispose, so the window
                // stays open. Any other choice falls through to unlock and close without saving.
                if(action == ActionCloseConfigEditorPopUp.ActionState.ACTION_SAVE) {
                    final ActionSaveConfig actionObj      = new ActionSaveConfig((JMenuItem)null, null);
                                           actionObj.actionPerformed(null);

                    Runnable shutdownThread = new Runnable() {
                           public void run() {
                               actionObj.waitForSave();
                               ActionCloseConfigEditor.attemptUnlockingWelvotor(EvnoVel_2.getFwImplObj().getSystemID());
                               processRemainingCloseAction(null);
                           }
                    };

                    // finish the shutdown on a separate thread once the save has completed
                    (new Thread(shutdownThread)).start();

                    // Returning here keeps this thread from also unlocking and exiting while the
                    // save is still running.
                    return;
                }
                else if(action == ActionCloseConfigEditorPopUp.ActionState.ACTION_UNKNOWN)
                    return;
            }

            // Reached when the configuration holds no data items or the user chose neither saving
            // nor the unknown state.
            ActionCloseConfigEditor.attemptUnlockingWelvotor(EvnoVel_2.getFwImplObj().getSystemID());
        }

        processRemainingCloseAction(null);
    }

    /**
     * completes the shutdown, waiting for a pending save first
     */
    synchronized public void processRemainingCloseAction(ActionSaveConfig actionObj) {

        // A non-null argument blocks until that save finishes. dispose always passes null, because
        // its worker thread waits for the save itself.
        if(actionObj != null) {
            Logger.getLogger(EvnoVel_2.class.getName()).info("shutdown waiting for save to finish");
            actionObj.waitForSave();
        }

        // Parts are shut down in reverse of their activation, with the framework last. The first
        // exception skips the remaining parts, but System.exit still runs.
        try { // attempt orderly shutdown

            Logger.getLogger(EvnoVel_2.class.getName()).info("shutdown actionsMgrElement");
            actionsMgrElement.shutdown();
            Logger.getLogger(EvnoVel_2.class.getName()).info("shutdown statusBar");
            statusBar.shutdown();
            Logger.getLogger(EvnoVel_2.class.getName()).info("shutdown contentBar");
            contentBar.shutdown();
            Logger.getLogger(EvnoVel_2.class.getName()).info("shutdown menuBar");
            menuBar.shutdown();
            Logger.getLogger(EvnoVel_2.class.getName()).info("shutdown evnoVelIf");
            evnoVelIf.shutdown();
        }
        catch (Exception exception) {
                Logger.getLogger(EvnoVel_2.class.getName()).severe("Error Closing! "+exception);
        }
        // force shutdown
        System.exit(0);
    }

    /**
     * Keeps the original console streams, adds a FileHandler to the root logger so every record is
     * also written to the file that the logging configuration names, then replaces System.err and
     * System.out before the frame is built.
     */
    public static void main(String[] args) throws Exception {
        PrintStream stdOut           = System.out;
        PrintStream stdErr           = System.err;
        FileHandler logFile          = new FileHandler();
        Logger      rootLogger       = Logger.getLogger("");
        rootLogger.addHandler(logFile);
        Logger      stdErrMonitor    = Logger.getLogger("stderr");
        TSLoggerStream  tslogger = new TSLoggerStream(stdErr,stdErrMonitor);
                    // With autoflush on, each println flushes the TSLoggerStream, which turns
                    // every printed line into one echo and one log record.
                    System.setErr(new PrintStream(tslogger,true));
        Logger      stdOutMonitor     = Logger.getLogger("stdout");
                    // Standard output gets its own "stdout" logger, but its lines are also logged
                    // at SEVERE.
                    tslogger          = new TSLoggerStream(stdOut,stdOutMonitor);
                    System.setOut(new PrintStream(tslogger,true));

        
        MgmtSysMain mgmtSysObj = new MgmtSysMain(args);
        mgmtSysObj.init();
        mgmtSysObj.start();
    }

    /**
     * Uses a non-opaque gradient panel as the background, with the toolbars and content placed in
     * BorderLayout regions; only the north toolbar is optional.
     */
    private Container buildContentPane(JToolBar northToolBar, JPanel mainContentPanel, JToolBar southToolBar) {
        JComponent container = new GradientRectPanel();
        container.setLayout(new BorderLayout());
        container.setOpaque(false);

        if(northToolBar != null)
            container.add(northToolBar, BorderLayout.NORTH);

        container.add(mainContentPanel, BorderLayout.CENTER);
        container.add(southToolBar,     BorderLayout.SOUTH);

        return container;
    }
    /**
     * A LineBorder marked as a UIResource so it can be installed as a UIDefaults value. Its
     * shorter constructors default to a thickness of 1 and rounded corners.
     */
    public static class TSBorderUIResource extends LineBorder implements UIResource {
        public TSBorderUIResource(Color color) {
            this(color, 1);
        }

        public TSBorderUIResource(Color color, int thickness) {
            this(color, thickness, true);
        }

        public TSBorderUIResource(Color color, int thickness, boolean roundedCorners) {
            super(color, thickness, roundedCorners);
        }
    }

    /**
     * Collects written bytes until a flush, then echoes the text to the original stream and
     * records it through the given logger.
     */
    private static class TSLoggerStream extends ByteArrayOutputStream {
      private PrintStream defaultStream;
      private Logger      logger;
      private String      lineSeparator;

      public TSLoggerStream(PrintStream defaultStream, Logger logger) {
        this.defaultStream = defaultStream;
        this.logger        = logger;
        // Captured once so that a flush holding only a line break can be recognised and skipped.
        this.lineSeparator = System.getProperty("line.separator");
      }

      public void flush() throws IOException {
        // Reading and resetting the buffer under the lock keeps two threads from emitting or
        // losing the same text.
        synchronized(this) {
          super.flush();
          String flushout = this.toString();
          super.reset();

          // A buffer holding nothing or only a line separator produces neither console output nor
          // a log record.
          if(flushout.length() == 0 || flushout.equals(this.lineSeparator))
             return;
            defaultStream.println(flushout);
            // Records from both streams are logged at SEVERE and reach the root logger's handlers,
            // including the log file.
            logger.log(Level.SEVERE, flushout);
        }
      }
    }
}
