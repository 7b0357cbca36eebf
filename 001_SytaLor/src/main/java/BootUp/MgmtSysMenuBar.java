package BootUp;

import javax.swing.JMenuBar;

/**
 * The application's menu bar.
 */
public class MgmtSysMenuBar extends JMenuBar {

    public MgmtSysMenuBar() {
    }

    public void shutdown() {
    }
}
