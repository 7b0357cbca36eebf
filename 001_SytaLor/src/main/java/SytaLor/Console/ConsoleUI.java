package SytaLor.Console;

import ObvoLor.BaseDialog;

import Utils.GUIUtils.HelpBorder;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * This class represents the main application window The user can type different
 * commands and the system will return the result to the screen
 */
public class ConsoleUI extends BaseDialog
		implements ConsoleModuleIF, ConsoleDocumentListener, CaretListener
{
	private HashMap<String, RegisteredConsoleCommand> regCommands;
	private Integer systemID;
	private ConsoleDocument doc;
	private int caretPos;
	private JButton buttonClose;
	private JTextArea consoleText;
	private JScrollPane jScrollPane1;


	/**
	 * The constructor to the ConsoleUI. A system ID must be passed in to allow
	 * the console to perform different tasks on a specific system. If the ID is
	 * null the commands that are not system specific will be the only ones to
	 * work
	 *
	 * @param parent
	 *            Frame that called this component
	 * @param systemID
	 *            Integer the ID of the desired system
	 */
	public ConsoleUI(Frame parent, Integer systemID)
	{
		super(parent, true);
		// Components must exist before registerCommands runs, because the clear command is handed
		// the consoleText field; reversing these calls would pass it null.
		initComponents();

		// The help command receives this same map, so it lists every command registered here,
		// including ones registered after it.
		this.regCommands = new HashMap<String, RegisteredConsoleCommand>();
		this.systemID = systemID;

		// Runs after systemID is stored, since most commands capture the ID in their constructors.
		registerCommands();

		// GUI stuff!
		try
		{
			// Any failure while positioning or loading the icon is ignored, so a missing image
			// never stops the console from opening.
			centreDialogPosition();
			setIconImage(new ImageIcon(getClass().getResource(
					"/ImageResources/icons/connect.png")).getImage());
		}
		catch (Exception e)
		{
		}

		doc = new ConsoleDocument(this);
		consoleText.setDocument(doc);
		consoleText.setCaretPosition(consoleText.getText().length());
		// The caret listener is attached only after the document and initial caret are set, so
		// this setup does not send a "CLICK" to the document.
		consoleText.addCaretListener(this);

		// Add the help listener
		HelpBorder.infectChildPanels(jScrollPane1);
		jScrollPane1.putClientProperty("HELP_FILE", properties
				.getValueFromKey("Help_Tools_CLI"));

		// Shown last so the document, listeners and commands are all in place before the user can
		// type.
		this.setVisible(true);
	}// end ConsoleUI()


	/**
	 * This method registers the commands and associates them with their
	 * implementing classes
	 *
	 */
	private void registerCommands()
	{
		// Keys are lowercased by registerCommand; the help command gets the registry itself rather
		// than a snapshot.
		registerCommand("?", new HelpConsoleCommand(this, regCommands));
		registerCommand("info", new InfoConsoleCommand(this));
		registerCommand("properties", new PropertiesConsoleCommand(this, systemID));
		registerCommand("get", new GetConsoleCommand(this, systemID));
		registerCommand("set", new SetConsoleCommand(this, systemID));
		registerCommand("cmd", new CmdConsoleCommand(this, systemID));
		registerCommand("clear", new ClearConsoleCommand(this, consoleText));
		registerCommand("push", new PushConsoleCommand(this, systemID));
		registerCommand("at", new ATConsoleCommand(this, systemID));
		registerCommand("hardware", new HardwareConsoleCommand(this, systemID));
	}// end registerCommands()


	private void initComponents()
	{
		jScrollPane1 = new JScrollPane();
		consoleText = new JTextArea();
		buttonClose = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		ResourceBundle resources = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		setTitle(resources.getString("TSCOMMANDCONSOLE")); // NOI18N
		setResizable(false);
		jScrollPane1.setBorder(BorderFactory.createTitledBorder(resources.getString("CONSOLE")));
		jScrollPane1.setOpaque(false);
		jScrollPane1.setPreferredSize(new Dimension(600, 300));

		consoleText.setColumns(20);
		consoleText.setLineWrap(true);
		consoleText.setRows(5);
		consoleText.setWrapStyleWord(true);
		consoleText.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent evt)
			{
				consoleTextKeyPressed(evt);
			}// end keyPressed()


			@Override
			public void keyReleased(KeyEvent evt)
			{
				consoleTextKeyReleased(evt);
			}// end keyReleased()


		});
		jScrollPane1.setViewportView(consoleText);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(jScrollPane1, gridBagConstraints);

		buttonClose.setText(resources.getString("Button_Close")); // NOI18N
		buttonClose.setOpaque(false);
		buttonClose.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				buttonCloseActionPerformed(evt);
			}// end actionPerformed()


		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(buttonClose, gridBagConstraints);

		pack();
	}// end initComponents()


	private void buttonCloseActionPerformed(ActionEvent evt)
	{
		this.dispose();
	}// end buttonCloseActionPerformed()


	private void consoleTextKeyPressed(KeyEvent evt)
	{
		// Saved before the arrow handling so getSavedCaretPosition reports where the caret was
		// when the key went down.
		caretPos = consoleText.getCaretPosition();
		if (evt.getKeyCode() == KeyEvent.VK_DOWN)
		{
			doc.handleArrow("DOWN");
		}
		else if (evt.getKeyCode() == KeyEvent.VK_UP)
		{
			doc.handleArrow("UP");
		}
	}// end consoleTextKeyPressed()


	/**
	 * After up or down is released, the caret is moved back to the end of the text, overriding the
	 * text area's own arrow movement.
	 */
	private void consoleTextKeyReleased(KeyEvent evt)
	{
		if (evt.getKeyCode() == KeyEvent.VK_DOWN)
			updateCaret();
		else if (evt.getKeyCode() == KeyEvent.VK_UP)
			updateCaret();
	}// end consoleTextKeyReleased()


	/**
	 * Standalone entry with no parent and a null system ID, which every system command receives as
	 * is.
	 */
	public static void main(String args[])
	{
		new ConsoleUI(null, null);
	}// end main()


	/**
	 * This method registers the current command into the HashMap of command
	 * objects
	 *
	 * @param command
	 *            String the command that is being registered
	 * @param cmdClass
	 *            RegisteredConsoleCommand is the implementing class
	 */
	public void registerCommand(String command, RegisteredConsoleCommand cmdClass)
	{
		// Keys are lowercased, so notifyEnter, which lowercases the typed name, matches commands
		// regardless of case.
		regCommands.put(command.toLowerCase(), cmdClass);
	}// end registerCommand(String, RegisteredConsoleCommand)


	/**
	 * This method locks the console so the user cannot enter a command
	 *
	 * @see ConsoleModuleIF#lockConsole()
	 */
	public void lockConsole()
	{
		consoleText.setEditable(false);
	}// end lockConsole()


	/**
	 * This method displays the string passed to it on screen
	 *
	 * @see ConsoleModuleIF#postResult(String)
	 */
	public void postResult(String str)
	{
		doc.post(str);
	}// end postResult(String)


	/**
	 * This method is responsible for re enabling the console on the UI so the
	 * user can type
	 *
	 * @see ConsoleModuleIF#releaseConsole()
	 */
	public void releaseConsole()
	{
		consoleText.setEditable(true);
	}// end releaseConsole()


	/**
	 * This method replaces the text in the console document with the text passed to it
	 *
	 * @see ConsoleModuleIF#modifyParameter(String)
	 */
	public void modifyParameter(String str)
	{
		doc.replaceText(str);
	}// end modifyParameter(String)


	/**
	 * This method is notified when the enter key is pressed and the an entire
	 * line is entered
	 *
	 * @see ConsoleModuleIF#notifyEnter(String)
	 */
	public void notifyEnter(String cmd)
	{
		String[] params;
		String curCmd;
		RegisteredConsoleCommand regCmd;

		// Split on single spaces: "" yields [""] and a leading space yields an empty first token,
		// so both reach "Invalid Module".
		params = cmd.split(" ");
		curCmd = params[0].toLowerCase();
		regCmd = regCommands.get(curCmd);

		if (regCmd != null)
		{
			// The console is read-only while the command runs; an Exception is posted as text and
			// the console is then re-enabled.
			lockConsole();
			try
			{
				regCmd.notifyCommandEntered(params);
			}
			catch (Exception e)
			{
				doc.post("Exception - " + e);
			}
			releaseConsole();
		}
		else
		{
			doc.post("Invalid Module " + params[0] + "\n");
		}
	}// end notifyEnter(String)


	/**
	 * This method is responsible for allowing tab completion of the command by
	 * looking for matched command names in the commands HashMap
	 *
	 * @see ConsoleModuleIF#getTab(String)
	 * @param str The current string that should be processed for tab completion
	 */
	public ArrayList<String> getTab(String str)
	{
		// Matches on each command's getName(), case-sensitively; an empty string matches every
		// command, and the order follows HashMap iteration.
		ArrayList<String> matchedCommands = new ArrayList<String>();
		Iterator<RegisteredConsoleCommand> itr = regCommands.values().iterator();

		while (itr.hasNext())
		{
			RegisteredConsoleCommand cmd = itr.next();
			if (cmd.getName().startsWith(str))
			{
				matchedCommands.add(cmd.getName());
			}// end if (cmd.getName().startsWith(str))
		}// end while (itr.hasNext())

		return matchedCommands;
	}// end getTab(String)


	/**
	 * This method is responsible for posting text to the console
	 *
	 * @see ConsoleModuleIF#appendText(String)
	 */
	public void appendText(String str)
	{
		consoleText.append(str);
	}// end appendText(String)


	/**
	 * This method sets the current caret of the console to the end of the
	 * current line in the text pane
	 *
	 * @see ConsoleModuleIF#updateCaret()
	 */
	public void updateCaret()
	{
		consoleText.setCaretPosition(consoleText.getText().length());
	}// end updateCaret()


	/**
	 * This method returns the caret position saved on the last key press.
	 * 
	 * @see SytaLor.Console.ConsoleModuleIF#getSavedCaretPosition()
	 */
	public int getSavedCaretPosition()
	{
		return caretPos;
	}// end getSavedCaretPosition()


	/**
	 * This method sets the location of the console's caret
	 *
	 * @see ConsoleModuleIF#setCaretPosition(int)
	 * @param pos The position of the caret in the text pane
	 */
	public void setCaretPosition(int pos)
	{
		consoleText.setCaretPosition(pos);
	}// end setCaretPosition(int)


	/**
	 * Returns the caret position in the textpane.
	 * 
	 * @see ConsoleDocumentListener#getCaretPosition()
	 **/
	public int getCaretPosition()
	{
		return consoleText.getCaretPosition();
	}// end getCaretPosition()


	/**
	 * This method notifies the console document when the caret moves, e.g.
	 * when the user clicks in the text area
	 *
	 * @param e The event object supplied by Swing
	 */
	public void caretUpdate(CaretEvent e)
	{
		// Fires for every caret move, including those made by updateCaret and setCaretPosition,
		// and always reports "CLICK".
		doc.handleArrow("CLICK");
	}// end caretUpdate(CaretEvent)


	/**
	 * This method is called when the console's tab key is pressed so the
	 * specific command can perform a tab completion
	 *
	 * @see ConsoleModuleIF#notifyTab(String, int)
	 * @param text The current text of the document
	 * @param index The current caret location in the text
	 *
	 */
	public void notifyTab(String text, int index)
	{
		// The first word is not lowercased here, so only a lowercase command name finds its tab
		// handler; empty text yields [""] and does nothing.
		String[] cmd = text.split(" ");
		RegisteredConsoleCommand regCmd;
		regCmd = regCommands.get(cmd[0]);
		if (regCmd != null)
		{
			regCmd.tabPressed(text, index);
		}// end if (regCmd != null)
	}// end notifyTab(String, int)

}// end class ConsoleUI
