/*
 * Panel pairing a PhoenixClockPanel with hour, minute and second spinners, all started at the
 * current time. The spinners hold the time and the clock is only redrawn from them. A one-second
 * Swing timer, controlled by start and stop, moves the spinners on through setTime, which raises
 * the updating flag so the change events it causes are not taken for user edits. A spinner change
 * made by the user stops the timer and redraws the clock from the spinners.
 */
package ObteTo.UIPanels;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PhoenixTimePicker extends javax.swing.JPanel implements ActionListener,ChangeListener{

    PhoenixClockPanel clockPanel;

    JSpinner hourSpinner;
    JSpinner minuteSpinner;
    JSpinner secondSpinner;

    Timer timer; //Moves the time on every second while started

    private boolean updating; //The picker itself is setting the spinners

    public PhoenixTimePicker() {
        PhoenixTime now = PhoenixTime.convertCalendar(Calendar.getInstance());
        clockPanel = new PhoenixClockPanel(now, 50);
        hourSpinner = createSpinner(23);
        minuteSpinner = createSpinner(59);
        secondSpinner = createSpinner(59);

        setLayout(new GridBagLayout());
        GridBagConstraints constraints = LayoutUtils.getDefaultConstraints(0, 0);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0f;
        constraints.weighty = 1.0f;
        add(clockPanel, constraints);

        JPanel spinnerPanel = new JPanel();
        spinnerPanel.setOpaque(false);
        spinnerPanel.add(hourSpinner);
        spinnerPanel.add(new JLabel(":"));
        spinnerPanel.add(minuteSpinner);
        spinnerPanel.add(new JLabel(":"));
        spinnerPanel.add(secondSpinner);
        GridBagConstraints constraints2 = LayoutUtils.getDefaultConstraints(0, 1);
        constraints2.anchor = GridBagConstraints.CENTER;
        add(spinnerPanel, constraints2);

        // Created but not started, so the picker shows a still time until start is called; each
        // tick calls actionPerformed.
        timer = new Timer(1000, this);
        setTime(now);
    }

    private JSpinner createSpinner(int max){
        // Range 0 to max in steps of 1; the 00 pattern shows two digits, so 7 appears as 07.
        JSpinner spinner = new JSpinner(new SpinnerNumberModel(0, 0, max, 1));
        spinner.setEditor(new JSpinner.NumberEditor(spinner, "00"));
        // Every value change, including those made by setTime, reaches stateChanged.
        spinner.addChangeListener(this);
        return spinner;
    }

    public PhoenixTime getTime(){
        // The casts hold because the number models were built from int values, so getValue returns
        // Integer.
        return new PhoenixTime((Integer) hourSpinner.getValue(), (Integer) minuteSpinner.getValue(),
                (Integer) secondSpinner.getValue());
    }

    public synchronized void setTime(PhoenixTime time){
        // Each setValue fires stateChanged; the raised flag makes it skip them, and the clock is
        // redrawn once, after all three spinners are set.
        updating = true;
        hourSpinner.setValue(time.getHour());
        minuteSpinner.setValue(time.getMinute());
        secondSpinner.setValue(time.getSecond());
        updating = false;
        clockPanel.updateTime(time);
    }

    /**
     * Starts the clock running from the time shown.
     */
    public void start(){
        timer.start();
    }

    public void stop(){
        timer.stop();
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // one second on, wrapping at midnight
        PhoenixTime time = getTime();
        // Seconds since midnight plus one, modulo 86400: 23:59:59 gives 86400, which wraps to 0,
        // that is 00:00:00.
        int seconds = (time.getHour() * 3600 + time.getMinute() * 60 + time.getSecond() + 1) % (24 * 3600);
        // Splits the count back: 3725 gives hour 1, minute 62 % 60 = 2 and second 5.
        setTime(new PhoenixTime(seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    public void stateChanged(ChangeEvent ce) {
        // The flag is false only outside setTime, so this branch runs only for changes the user
        // makes.
        if (!updating){
            // the user is setting the time: stop the clock so it keeps the time set
            stop();
            clockPanel.updateTime(getTime());
        }
    }
}
