/*
 * Toolbar action that passes its component to BaseAction and ignores both action events and
 * framework events.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class ToolbarAction extends BaseAction
{
    public ToolbarAction(JComponent comp)
    {
        super(comp);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
    }

    @Override
    public void handleEvent(Event event) {
    }
}
