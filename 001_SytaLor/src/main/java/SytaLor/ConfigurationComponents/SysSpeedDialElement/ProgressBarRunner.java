/*
 * Drives a progress bar for up to 300 one-second ticks and reports a timeout to the TaskListener
 * unless done() is called first. The done methods can run while run() waits because wait releases
 * the monitor. done(int) below 100 moves the bar instead: 75 sets currentTime to 225.
 */
package SytaLor.ConfigurationComponents.SysSpeedDialElement;

import javax.swing.JProgressBar;

public class ProgressBarRunner implements Runnable {
	private JProgressBar progress;
	private TaskListener listener;
	private static final int MAX_TIME = 300;
	private int currentTime = 0;
	private boolean done = false;
	public ProgressBarRunner(JProgressBar progress, TaskListener listener) {
		this.progress = progress;
		this.listener = listener;
	}
	
	public synchronized void run() {
		progress.setMaximum(MAX_TIME);
		progress.setMinimum(0);
		progress.setStringPainted(true);
		try {
			while (currentTime <= MAX_TIME && !done) {
				progress.setValue(currentTime);
				progress.setString("");
				this.wait(1000);
				currentTime++;
			}
			progress.setValue(MAX_TIME);
			if (!done) {
				listener.taskTimedOut();
			}
		} catch (InterruptedException e) {
		}
	}
	public synchronized void done() {
		done = true;
	}

	public synchronized void done(int completion) {
		if (completion == 100) {
			done = true;
		} else  {
			currentTime = (int)Math.floor(MAX_TIME*completion/100);
		}
	}
}
