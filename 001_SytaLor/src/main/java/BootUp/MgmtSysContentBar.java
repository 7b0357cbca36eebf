package BootUp;

import GenericElement.Interf.GenericElement_IF;

import ObteTo.BasicDataTypes.DataBunch;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * The framework's content area: it holds the UI of the current root element
 * (the front page, or the main element of an open system or file).
 */
public class MgmtSysContentBar extends JPanel {

    private GenericElement_IF contentGenericElement;

    public MgmtSysContentBar() {
        // Not opaque, so whatever is painted behind the bar shows through.
        this.setOpaque(false);
        this.setLayout(new GridBagLayout());
    }

    public void setContentGenericElement(GenericElement_IF genericElement) {
        contentGenericElement = genericElement;
    }

    // shuts the current element down before it is replaced
    public void shutdown() {
        if (contentGenericElement != null) {
            contentGenericElement.shutdown();
            // Cleared so a second shutdown does nothing and the bar then counts as empty.
            contentGenericElement = null;
        }
    }

    public boolean isShutdownAllowed() {
        // An empty bar never blocks a shutdown.
        return (contentGenericElement == null) || contentGenericElement.isShutdownAllowed();
    }

    public DataBunch defMgr_retrievePageDataDependencies() {
        // With no element an empty DataBunch is returned, never null.
        return (contentGenericElement == null) ? new DataBunch() : contentGenericElement.defMgr_retrievePageDataDependencies();
    }
}
