package ObteTo.UITypes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * JCalendarLabel defines a JLabel showing a date and time.
 * While started, the time shown runs on by one second every second.
 */
public class JCalendarLabel extends JLabel implements ActionListener {
    // The date and time shown
    private Calendar calendar = Calendar.getInstance();

    // Moves the time on every second while started
    private Timer timer = new Timer(1000, this);

    /**
     * Non-parameterized constructor; shows the current local time.
     */
    public JCalendarLabel() {
        showCalendar();
    }

    /**
     * Sets the date and time shown.
     *
     * @param calendar  The date and time to show from now on
     */
    public void update(Calendar calendar) {
        // The calendar is cloned so the timer's add does not change the caller's Calendar, and the
        // caller's later changes do not reach this label.
        this.calendar = (Calendar) calendar.clone();
        showCalendar();
    }

    /**
     * Starts the time running.
     */
    public void start() {
        // The Swing Timer fires on the event dispatch thread, so the setText calls in
        // actionPerformed run there.
        timer.start();
    }

    /**
     * Stops the time running.
     */
    public void stop() {
        timer.stop();
    }

    /**
     * Callback of the timer: one second on.
     *
     * @param e  The timer's ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // Calendar.add carries over, so 23:59:59 becomes 00:00:00 of the next day.
        calendar.add(Calendar.SECOND, 1);
        showCalendar();
    }

    private void showCalendar() {
        // Uses the default date-time style of the default locale.
        setText(DateFormat.getDateTimeInstance().format(calendar.getTime()));
    }
}
