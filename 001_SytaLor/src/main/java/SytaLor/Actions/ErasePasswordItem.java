/*
 * Bundles a context collection and a command with a display text; vmId and vmName are kept only to
 * build that text in toString.
 */
package SytaLor.Actions;

import ObteTo.BasicDataTypes.NameVal;

import java.util.Collection;

/**
 * A mailbox whose password can be deleted, as listed in the mailbox choice.
 */
class ErasePasswordItem {

    private Collection<NameVal> context;
    private String vmId;
    private String vmName;
    private String command;

    public ErasePasswordItem(Collection<NameVal> context, String vmId, String vmName, String command) {
        this.context = context;
        this.vmId = vmId;
        this.vmName = vmName;
        this.command = command;
    }

    public Collection<NameVal> getContext() {
        return context;
    }

    public String getCommand() {
        return command;
    }

    /**
     * Example: vmId "12" and vmName "Reception" give "12 - Reception".
     */
    public String toString() {
        return vmId + " - " + vmName;
    }
}
