package ObvoLor;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.ImageIcon;

/**
 * Superclass implementing basic behaviour for error dialogs.
 */
public class BaseErrorDialog extends BaseDialog {

	/**
	 * Non-modal by default, unlike BaseDialog.
	 */
	public BaseErrorDialog() {
		this((Frame) null, null, false);
	}

	/**
	 * Dialogs owned by a Frame get the exclamation icon. Dialogs owned by a Dialog get the error
	 * icon.
	 */
	public BaseErrorDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);

		// If title is null, then use a default title.
		if (title == null) {
			// A null title falls back to the localized "ERROR" text.
			this.setTitle(properties.getValueFromKey("ERROR"));

		}

		// Set the dialog icon image.
		ImageIcon imageIcon = new ImageIcon(getClass().getResource(
				"/ImageResources/icons/exclamation.png"));
		this.setIconImage(imageIcon.getImage());
	}

	public BaseErrorDialog(Frame owner) {
		this(owner, null, false);
	}

	public BaseErrorDialog(Frame owner, boolean modal) {
		this(owner, null, modal);
	}

	public BaseErrorDialog(Dialog owner) {
		this(owner, null, false);
	}

	public BaseErrorDialog(Dialog owner, boolean modal) {
		this(owner, null, modal);
	}

	public BaseErrorDialog(Dialog owner, String title) {
		this(owner, title, false);
	}

	public BaseErrorDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		// If title is null, then use a default title.
		if (title == null) {
			this.setTitle(properties.getValueFromKey("ERROR"));

		}
		// Set the dialog icon image.
		ImageIcon imageIcon = new ImageIcon(getClass().getResource(
				"/ImageResources/icons/error.png"));
		this.setIconImage(imageIcon.getImage());
	}
}
