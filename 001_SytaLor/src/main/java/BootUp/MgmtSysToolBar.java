/*
 * Named toolbar that is made non-opaque, so whatever lies behind it shows through.
 */
package BootUp;

import javax.swing.JToolBar;

public class MgmtSysToolBar extends JToolBar {
    public MgmtSysToolBar(String name) {
        super(name);
        this.setOpaque(false);
    }
}
