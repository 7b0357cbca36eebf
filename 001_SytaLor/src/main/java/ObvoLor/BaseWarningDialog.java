/*
 * Dialog that fills in a localized default title when none is given; each constructor chains to
 * one of two three-argument forms.
 */
package ObvoLor;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.ImageIcon;

public class BaseWarningDialog extends BaseDialog
{
	public BaseWarningDialog()
	{
		// The cast picks the Frame overload, since a bare null would match both the Frame and the
		// Dialog constructors.
		this((Frame)null, null, false);
	}
	
	public BaseWarningDialog(Frame frame, String title, boolean isModal)
	{
		super(frame, title, isModal);
		
		// Use default title if title is not specified
		
		if (title == null)
		{
			// The Frame path uses the "WARNING" text key.
			setTitle(properties.getValueFromKey("WARNING"));
		}
	}
	
	public BaseWarningDialog(Frame frame)
	{
		this(frame, null, false);
	}
	
	public BaseWarningDialog(Frame frame, boolean isModal)
	{
		this(frame, null, isModal);
	}
	
	public BaseWarningDialog(Dialog dialog)
	{
		this(dialog, null, false);
	}
	
	public BaseWarningDialog(Dialog dialog, boolean isModal)
	{
		this(dialog, null, isModal);
	}
	
	public BaseWarningDialog(Dialog dialog, String title)
	{
		this(dialog, title, false);
	}
	
	public BaseWarningDialog(Dialog dialog, String title, boolean isModal)
	{
		super(dialog, title, isModal);
		
		// Use default title if title is not specified
		
		if (title == null)
		{
			// The Dialog path uses the "ERROR" text key.
			setTitle(properties.getValueFromKey("ERROR"));
		}
		
		// The Dialog path also sets a window icon loaded from the classpath.
		ImageIcon icon = new ImageIcon(getClass().getResource("/ImageResources/icons/error.png"));
		setIconImage(icon.getImage());
	}
		
	public static void main(String[] args) 
	{		
		// Shows an ownerless, non-modal instance.
		new BaseWarningDialog().setVisible(true);
	}
}
