/*
 * A check box labelled with the mailbox id and name that also carries a context collection and two
 * command strings for the caller to read.
 */
package SytaLor.Actions;

import ObteTo.BasicDataTypes.NameVal;

import java.util.Collection;

import javax.swing.JCheckBox;

/**
 * A mailbox to reset: its check box, context and the reset and delete-name commands.
 */
class ResetMBItem extends JCheckBox {

    private Collection<NameVal> context;
    private String command;
    private String command2;

    public ResetMBItem(Collection<NameVal> context, String vmId, String vmName, String command, String command2) {
        // Example: vmId "7" and vmName "Sales" give the label "7 Sales".
        super(vmId + " " + vmName);
        this.context = context;
        this.command = command;
        this.command2 = command2;
    }

    public Collection<NameVal> getContext() {
        return context;
    }

    public String getCommand() {
        return command;
    }

    public String getCommand2() {
        return command2;
    }
}
