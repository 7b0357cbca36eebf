/*
 * Shows a dialog that reports a failure message, with an error icon beside a read-only,
 * word-wrapped text area and one close button. The constructor builds the components and then
 * treats the message as a key into the Phoenix text resources. It shows the translated text, or
 * the message itself when no translation is found. The dialog positions and shows itself from
 * within the constructor, so a caller only creates it. Both the close button and closing the
 * window dispose it.
 */
package SytaLor.Actions.ActionOpenWelvoTor;

import ObvoLor.BaseDialog;

import Utils.PropertiesUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ActionOpenWelvoTorError extends BaseDialog
{
	/**
	 * Looks up translations of the incoming message; it is created in the constructor after the
	 * components are built.
	 */
	protected PropertiesUtils properties;
	private JButton Ok;
	private JTextArea cause;
	private JLabel jLabel1;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	
	public ActionOpenWelvoTorError(Frame parent, String errorMessage)
	{
		super(parent, true);
		initComponents();
		// Must be assigned before attemptTranslation runs, because that method reads this field.
		properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
		errorMessage = attemptTranslation(errorMessage);
		cause.setText(errorMessage);
		centreDialogPosition();
		setIconImage(new ImageIcon(getClass().getResource("/ImageResources/icons/error.png")).getImage());
		setVisible(true);
	}
	
	/**
	 * Returns the resource value found by using the message as a key. The message comes back
	 * unchanged when it is null or empty, or when it maps to a null or empty value, so a message
	 * with no matching key is shown as it is.
	 */
	private String attemptTranslation(String errorMessage)
	{
		String translatedText = errorMessage;
		if (errorMessage != null && !errorMessage.isEmpty())
		{
			translatedText =  properties.getValueFromKey(errorMessage);
			if (translatedText == null || translatedText.isEmpty())
			{
				translatedText = errorMessage;
			}
		}
		return translatedText;
	}

	private void initComponents()
	{
		jPanel1 = new JPanel();
		jScrollPane1 = new JScrollPane();
		cause = new JTextArea();
		jLabel1 = new JLabel();
		Ok = new JButton();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		ResourceBundle phoenixBundles = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		setTitle(phoenixBundles.getString("Connect_Error"));
		setMinimumSize(new Dimension(300, 200));
		setResizable(false);
		jPanel1.setOpaque(false);
		jPanel1.setLayout(new GridBagLayout());
		jScrollPane1.setPreferredSize(new Dimension(400, 150));
		cause.setEditable(false);
		cause.setForeground(new Color(0, 0, 153));
		cause.setLineWrap(true);
		cause.setWrapStyleWord(true);
		jScrollPane1.setViewportView(cause);
		
		// The scroll pane sits in column 1 with both weights set, so it takes the spare space to
		// the right of the icon in column 0.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		jPanel1.add(jScrollPane1, gridBagConstraints);
		jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/error.png")));
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// NORTHWEST keeps the icon at the top edge when wrapped text makes the row taller.
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		jPanel1.add(jLabel1, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		getContentPane().add(jPanel1, gridBagConstraints);
		jPanel1.getAccessibleContext().setAccessibleName(phoenixBundles.getString("Connect_Error"));
		Ok.setText(phoenixBundles.getString("Button_Close"));
		Ok.setOpaque(false);
		Ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				OkActionPerformed(evt);
			}
		});
		
		// The close button goes in row 1 of the content pane, below the panel holding the icon and
		// text.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		getContentPane().add(Ok, gridBagConstraints);
		getAccessibleContext().setAccessibleParent(Ok);
		pack();
	}
	
	private void OkActionPerformed(ActionEvent evt)
	{
		dispose();
	}
	
}
