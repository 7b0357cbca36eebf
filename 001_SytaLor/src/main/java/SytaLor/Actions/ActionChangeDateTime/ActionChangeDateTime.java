/*
 * Opens the date/time pop-up for the stored resource id and passes it each help link that was
 * supplied, then calls actionDone once setVisible returns.
 */
package SytaLor.Actions.ActionChangeDateTime;

import ObteTo.EventTypes.Event;

import SytaLor.Actions.BaseAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class ActionChangeDateTime extends BaseAction {

    private String dtHelp;
    private String ntpHelp;
    private Integer resId;

    public ActionChangeDateTime(JMenuItem menuItem, Integer resId) {
        super(menuItem);
        this.resId = resId;
        // A null link means none is passed; actionPerformed skips the matching setter.
        dtHelp = null;
        ntpHelp = null;
    }

    public ActionChangeDateTime(JMenuItem menuItem, Integer resId, String dtHlp, String ntpHlp) {
        this(menuItem, resId);
        dtHelp = dtHlp;
        ntpHelp = ntpHlp;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActionChangeDateTimePopUp window = new ActionChangeDateTimePopUp( resId);
        if (dtHelp != null) {
            window.setDateTimeHelpLink(dtHelp);
        }
        if (ntpHelp != null) {
            window.setNTPHelpLink(ntpHelp);
        }
        window.setVisible(true);
        // Runs after setVisible returns, whether or not the pop-up is still open.
        actionDone();
    }

    @Override
    public void handleEvent(Event event) {
    }

}
