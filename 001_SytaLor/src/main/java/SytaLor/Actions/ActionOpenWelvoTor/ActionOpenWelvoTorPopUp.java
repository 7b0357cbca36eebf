/*
 * Asks the user for a host address and port, remembers the last choice in the framework's user
 * settings, and starts a background connection attempt. The constructor restores the saved value,
 * which is stored as "address:port" or "address,display text:port". The address book can fill both
 * fields and sets selectedAddress, which then takes priority over the typed text. Pressing OK, or
 * Enter in either field through the filters' special action, saves the settings, locks the inputs
 * and hands this dialog, the address and the port to a ConnectThread. connectDone and connectError
 * close the dialog; when connectAfter was requested, connectDone first opens the connected view
 * with the handle.
 */
package SytaLor.Actions.ActionOpenWelvoTor;

import ObvoLor.BaseDialog;
import ObvoLor.TextComponentFilters.BaseTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;
import ObvoLor.TextComponentFilters.URITextComponentFilter;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class ActionOpenWelvoTorPopUp extends BaseDialog
                                       implements connectFinished, Action
{
	/**
	 * Filter on the address field; its override mode is switched on around every programmatic
	 * change of the address text.
	 */
	private BaseTextComponentFilter filter;
	/**
	 * Address chosen from the address book or restored from settings. While it is non-null,
	 * getAddress returns it instead of the field text, and any key typed in the address field
	 * clears it.
	 */
	private String selectedAddress;
	private final static String filePath = "TSOpen.ts";
	/**
	 * OKPressed records whether OK was the last button pressed; connectAfter decides whether
	 * connectDone opens a connection view.
	 */
	private boolean OKPressed, connectAfter;
	private JButton AddressBook, OKButton, cancelButton;
	private JLabel AddressLabel, PortLabel, jLabel1;
	private JPanel buttonPanel, contentPanel;
	private JTextField AddressText, PortText;
	
	public ActionOpenWelvoTorPopUp(Frame parent, boolean connectAfter)
	{
		super(parent);
		this.connectAfter = connectAfter;
		initComponents();
		// Runs after initComponents and replaces its DO_NOTHING_ON_CLOSE, so closing the window
		// disposes the dialog.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		PortText.setText("9393");
		AddressText.setText(null);
		OKPressed = false;
		EvnoVel_2 fwkObj = EvnoVel_2.getFwImplObj();
		DataEntry lastAddress = new DataEntry("userSettings/lastOpenWelvoTorAddress");
		DataBunch projectUserSettings = fwkObj.getFwProjectMgr_IF().getUserSettings(lastAddress);
		filter = new URITextComponentFilter(AddressText);
		filter.registerSpecialAction(KeyStroke.getKeyStroke('\n'), this);
		// The port filter is built with the bounds 1 and 65535. Enter in either field is routed to
		// actionPerformed through the registered special action.
		LimitedValueNumberTextComponentFilter tempFilter = new LimitedValueNumberTextComponentFilter(PortText, 1, 65535);
		tempFilter.registerSpecialAction(KeyStroke.getKeyStroke('\n'), this);
		String ret = null;
		filter.setOverRide(true);
		// ret stays null when no saved entry exists; the split below then throws, and the catch
		// falls back to an empty address and port 9393.
		if (projectUserSettings.findMatchingDataEntry(lastAddress) != null)
		{
			ret = projectUserSettings.findMatchingDataEntry(lastAddress).getValue();
		}
		try
		{
			// Example: a saved "hostA,Lab (hostA):9393" splits at ':' into "hostA,Lab (hostA)" and
			// "9393". That first part then splits at ',' into selectedAddress "hostA" and the
			// shown text "Lab (hostA)". A saved "hostA:9393" has no comma and fills the address
			// field directly.
			String[] values = ret.split(":");
			String[] nameAddr = values[0].split(",");
			if (nameAddr.length > 1)
			{
				selectedAddress = nameAddr[0];
				AddressText.setText(nameAddr[1]);
			}
			else
			{
				AddressText.setText(values[0]);
			}
			PortText.setText(values[1]);
		}
		catch (Exception e)
		{
			AddressText.setText("");
			PortText.setText("9393"); //default
		}
		filter.setOverRide(false);
		centreDialogPosition();
		setIconImage(new ImageIcon(getClass().getResource("/ImageResources/icons/connect.png")).getImage());
		setVisible(true);
	}
	/**
	 * Tells the caller whether the dialog was confirmed with OK; cancel sets it false.
	 */
	public boolean okPressed()
	{
		return OKPressed;
	}
	
	/**
	 * Builds the layout: an intro label and the address row spanning the content panel, the port
	 * field and address book button on the next row, and OK and Cancel below.
	 */
	private void initComponents()//GEN-BEGIN:initComponents
	{
		buttonPanel = new JPanel();
		OKButton = new JButton();
		cancelButton = new JButton();
		contentPanel = new JPanel();
		AddressText = new JTextField();
		PortText = new JTextField();
		AddressLabel = new JLabel();
		PortLabel = new JLabel();
		AddressBook = new JButton();
		jLabel1 = new JLabel();
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		ResourceBundle phoenixBundles = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		setTitle(phoenixBundles.getString("Title_CONNECT_TO_WELVOTOR"));
		setMinimumSize(new Dimension(350, 220));
		setResizable(false);
		buttonPanel.setOpaque(false);
		buttonPanel.setLayout(new GridBagLayout());
		
		OKButton.setText(phoenixBundles.getString("Button_OK"));
		OKButton.setOpaque(false);
		OKButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				OKButtonActionPerformed(evt);
			}
		});
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(OKButton, gridBagConstraints);
		
		cancelButton.setText(phoenixBundles.getString("Button_Cancel"));
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				cancelButtonActionPerformed(evt);
			}
		});
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(cancelButton, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(20, 10, 5, 10);
		getContentPane().add(buttonPanel, gridBagConstraints);
		
		contentPanel.setOpaque(false);
		contentPanel.setPreferredSize(new Dimension(300, 140));
		contentPanel.setLayout(new GridBagLayout());
		
		AddressText.setColumns(22);
		AddressText.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				AddressTextActionPerformed(evt);
			}
		});
		AddressText.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent evt)
			{
				AddressTextKeyTyped(evt);
			}
		});
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(10, 0, 5, 5);
		contentPanel.add(AddressText, gridBagConstraints);
		
		PortText.setColumns(5);
		PortText.setMinimumSize(new Dimension(50, 20));
		PortText.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				PortTextActionPerformed(evt);
			}
		});
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.insets = new Insets(5, 0, 10, 5);
		contentPanel.add(PortText, gridBagConstraints);
		
		AddressLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		AddressLabel.setText(phoenixBundles.getString("ActionOpenWelvoTor_Address"));
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(10, 10, 5, 5);
		contentPanel.add(AddressLabel, gridBagConstraints);
		
		PortLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		PortLabel.setText(phoenixBundles.getString("ActionOpenWelvoTor_Port"));
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 10, 10, 5);
		contentPanel.add(PortLabel, gridBagConstraints);
		
		AddressBook.setText(phoenixBundles.getString("ADDRESS_BOOK"));
		AddressBook.setOpaque(false);
		AddressBook.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				AddressBookActionPerformed(evt);
			}
		});
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.insets = new Insets(5, 0, 10, 5);
		contentPanel.add(AddressBook, gridBagConstraints);
		
		jLabel1.setText(phoenixBundles.getString("OpenTSIntro_text"));
		jLabel1.setPreferredSize(new Dimension(300, 80));
		jLabel1.setVerticalTextPosition(SwingConstants.TOP);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		contentPanel.add(jLabel1, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(10, 10, 0, 10);
		getContentPane().add(contentPanel, gridBagConstraints);
		
		pack();
	}//GEN-END:initComponents
	
	/**
	 * Opens the address book on the application frame, and only a valid selection changes
	 * anything. The address goes into selectedAddress, the field shows "name (address)", and the
	 * port is copied as given.
	 */
	private void AddressBookActionPerformed(ActionEvent evt)
	{
		MgmtSysContentBar parent =  EvnoVel_2.getFwImplObj().getFrameworkContentPane();
		ActionOpenWelvoTorAddressBook addressBook = new ActionOpenWelvoTorAddressBook(JOptionPane.getFrameForComponent(parent));
		if (addressBook.isValidSelection())
		{
			selectedAddress = addressBook.getSelectedAddress();
			filter.setOverRide(true);
			AddressText.setText(addressBook.getSelectedName() + " (" + addressBook.getSelectedAddress() + ")");
			filter.setOverRide(false);
			PortText.setText(addressBook.getSelectedPort());
		}
	}
	
	/**
	 * Clears both fields and marks the dialog as not confirmed before disposing it.
	 */
	private void cancelButtonActionPerformed(ActionEvent evt)
	{
		AddressText.setText(null);
		PortText.setText(null);
		OKPressed = false;
		dispose();
	}
	
	/**
	 * Saves the settings before connecting, so the entry is kept even if the attempt fails. Every
	 * input and button is then disabled, so a second attempt cannot start while the thread runs.
	 */
	private void OKButtonActionPerformed(ActionEvent evt)
	{
		OKPressed = true;
		AddressBook.setEnabled(false);
		AddressText.setEnabled(false);
		PortText.setEnabled(false);
		cancelButton.setEnabled(false);
		OKButton.setEnabled(false);
		updateMemory();
		// The address and port are read here, so later edits to the fields do not change the
		// values passed to the connection.
		ConnectThread ct = new ConnectThread(this, getAddress(), getPort());
		Thread myThread = new Thread(ct, "Connect To System");
		myThread.start();
		setVisible(true);
	}
	
	/**
	 * Typing replaces an address-book or restored choice, so the field text becomes the address
	 * again.
	 */
	private void AddressTextKeyTyped(KeyEvent evt)
	{
		selectedAddress = null;
	}
	
	private void AddressTextActionPerformed(ActionEvent evt)
	{
		actionPerformed(evt);
	}
	
	private void PortTextActionPerformed(ActionEvent evt)
	{
		actionPerformed(evt);
	}
	
	/**
	 * The Action methods store nothing: getValue always returns null and putValue ignores its
	 * arguments.
	 */
	public Object getValue(String key)
	{
		return null;
	}
	
	/**
	 * Receives the connection handle; it opens the connected view only if the dialog was created
	 * with connectAfter.
	 */
	public void connectDone(Integer handle)
	{
		if (connectAfter)
		{
			new ActionOpenWelvoTor(handle);
		}
		dispose();
	}
	
	/**
	 * The reason is not shown here; the dialog only closes.
	 */
	public void connectError(String reason)
	{
		dispose();
	}
	
	public void putValue(String key, Object value)
	{
	}
	
	/**
	 * Shared entry point for Enter in either field and for the special action. A newline command
	 * cuts the address text to its first line, and the method then behaves exactly like OK.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().compareTo("\n") == 0)
		{
			String address = AddressText.getText();
			String[] addressLines = address.split("\n");
			AddressText.setText(addressLines[0]);
		}
		OKButtonActionPerformed(e);
	}
	
	/**
	 * Writes "selected,firstLine:port" when a selection exists and "firstLine:port" otherwise,
	 * under the same key the constructor reads. The user settings are saved at once.
	 */
	private void updateMemory()
	{
		String address = AddressText.getText();
		String[] addressLines = address.split("\n");
		String returnstring;
		String nameStr = selectedAddress;
		EvnoVel_2 fwkObj = EvnoVel_2.getFwImplObj();
		DataEntry prop;
		if (nameStr != null)
		{
			returnstring = nameStr + "," + addressLines[0] + ":" + PortText.getText();
			prop = new DataEntry("userSettings/lastOpenWelvoTorAddress", returnstring);
		}
		else
		{
			returnstring = addressLines[0] + ":" + PortText.getText();
			prop = new DataEntry("userSettings/lastOpenWelvoTorAddress", returnstring);
		}
		fwkObj.getFwProjectMgr_IF().setUserSetting(prop);
		fwkObj.getFwProjectMgr_IF().saveUserSettings();
	}
	
	/**
	 * Returns the selected address when one is set, otherwise the raw field text.
	 */
	public String getAddress()
	{
		String addr = null;
		
		if (selectedAddress != null)
		{
			addr = selectedAddress;
		}
		else
		{
			addr = AddressText.getText();
		}
		
		return addr;
	}
	
	/**
	 * Parses the port field; empty or non-numeric text, including the empty field left after
	 * cancel, gives 0.
	 */
	public int getPort()
	{
		int port = 0;
		try
		{
			port = Integer.parseInt(PortText.getText());
		}
		catch (Exception e)
		{
			port = 0;
		}
		return port;
	}
	
}
