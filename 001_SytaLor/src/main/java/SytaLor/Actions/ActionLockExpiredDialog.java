/*
 * Shows a dialog that tells the user their lock on the system has expired and offers two choices:
 * Reconnect or Exit. When it is built with a system id, the constructor also sends an event with
 * code 40007 that carries that id. Exit closes the dialog and runs a forced close of the config
 * editor for the current system. Reconnect tries to take the lock again. If that fails, it shows a
 * message chosen from the result code and opens a fresh copy of this dialog. If it succeeds, it
 * compares the loaded and stored configuration timestamps and then sends event 40008.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemConnected;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditorForced;
import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTor;
import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvotorSystemLockedPopUp;

import java.awt.Dimension;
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
import javax.swing.WindowConstants;

/**
 * The dialog cannot be dismissed from its window frame, so each instance ends only through one of
 * its two buttons.
 */
public class ActionLockExpiredDialog 
extends BaseDialog
{
	private JButton exitButton;
	private JLabel jLabel1;
	private JPanel jPanel1;
	private JButton reconnectButton;

	/**
	 * A null resId builds the dialog without sending the 40007 event. The reconnect failure path
	 * uses this when it reopens the dialog.
	 */
	public ActionLockExpiredDialog(Integer resId)
	{
		super();
		initComponents();
			
		// Gives Reconnect the keyboard focus, so it is the default choice rather than Exit.
		reconnectButton.requestFocus();
        centreDialogPosition();

        if(resId != null)
        {
            Event connectedEvent = new Event(40007, new EventDataSystemConnected(resId), true);
            EvnoVel_2.getFwImplObj().sendEvent(connectedEvent);        
        }
	}

	private void initComponents()
	{
		GridBagConstraints gridBagConstraints;

		this.jPanel1 = new JPanel();
		this.jLabel1 = new JLabel();
		this.exitButton = new JButton();
		this.reconnectButton = new JButton();

		// The window's close control is ignored, which forces the user to pick Reconnect or Exit.
		this.setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
        
        // getString throws MissingResourceException if a key is absent from this bundle, and that
        // would abort construction.
        ResourceBundle properties = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        this.setTitle(properties.getString("InactiveTimeout_Title"));
        this.setResizable(false);
        
        this.jPanel1.setOpaque(false);
		this.jPanel1.setPreferredSize(new Dimension(300, 200));
		this.jPanel1.setLayout(new GridBagLayout());

		this.jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/info.png")));
		this.jLabel1.setText(properties.getString("Expired_Lock_Text"));
        gridBagConstraints = new GridBagConstraints();
        // The message label spans both button columns in the row above them.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.jPanel1.add(this.jLabel1, gridBagConstraints);

        this.exitButton.setText(properties.getString("MenuItem_ExitApplication"));
        this.exitButton.addActionListener(new ActionListener(){
        	@Override
            public void actionPerformed(ActionEvent evt)
            {
            	exitButtonActionPerformed(evt);
            }
		});
        gridBagConstraints = new GridBagConstraints();
        // Exit sits in column 1, to the right of Reconnect in column 0. Reconnect's weightx of 1
        // takes up the spare width, and its SOUTHEAST anchor keeps the two buttons together at the
        // bottom right.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.jPanel1.add(this.exitButton, gridBagConstraints);

        this.reconnectButton.setText(properties.getString("Button_Reconnect"));
        this.reconnectButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt)
            {
            	reconnectButtonActionPerformed(evt);
            }
		});
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.jPanel1.add(this.reconnectButton, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        this.getContentPane().add(this.jPanel1, gridBagConstraints);
        
        this.pack();
	}
    
	private void exitButtonActionPerformed(ActionEvent evt)
    {
        // The dialog is disposed first, then the forced close runs for the current system id with
        // no source button and a null event.
        dispose();
        new ActionCloseConfigEditorForced((JButton) null, EvnoVel_2.getFwImplObj().getSystemID()).actionPerformed(null);
    }
    
	private void reconnectButtonActionPerformed(ActionEvent evt)
    {
        // Returns a status string. Only "LOCK_OPERATION_SUCCEEDED" leads on to the configuration
        // check below; every other value goes to the failure branch.
        String result = ActionOpenWelvoTor.attemptLockingWelvotor(EvnoVel_2.getFwImplObj().getSystemID());
        // The dialog is disposed whatever the outcome. On failure a new instance takes its place,
        // so the user keeps getting the choice until the lock succeeds or they exit.
        this.dispose();
        if (!result.equals("LOCK_OPERATION_SUCCEEDED"))
        {
        	// Used as the message for any result code not matched below.
        	String errMsg = "Welvotor in use";
        	if (result.equals("ERROR"))
            {
                errMsg = properties.getValueFromKey("WELVOTOR_LOCKED_WARNING");
            }
            else if (result.equals("ALREADY_LOCKED_BY_IP"))
            {
                errMsg = properties.getValueFromKey("WELVOTOR_LOCKED_WARNING_IP");
            }
            else if (result.equals("ALREADY_LOCKED_BY_USB"))
            {
                errMsg = properties.getValueFromKey("WELVOTOR_LOCKED_WARNING_USB");
            }
            else if (result.equals("ALREADY_LOCKED_BY_HANDSET"))
            {
                errMsg = properties.getValueFromKey("WELVOTOR_LOCKED_WARNING_HANDSET");
            }
            new ActionOpenWelvotorSystemLockedPopUp(errMsg).setVisible(true);
            // Passing null here means the reopened dialog does not resend the 40007 event.
            new ActionLockExpiredDialog(null).setVisible(true);
            return;
        }

        // Requests four attributes for the current system: the date and time of the configuration
        // currently loaded, and the date and time of the last stored configuration.
        GuiDataBunch toGet = new GuiDataBunch();
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();
        toGet.addGuiDataEntry( new GuiDataEntry( systemID , "SystemCurrentLastConfigChangeDate", null, null ));
        toGet.addGuiDataEntry( new GuiDataEntry( systemID , "SystemCurrentLastConfigChangeTime", null, null ));
        toGet.addGuiDataEntry( new GuiDataEntry( systemID , "SystemLastConfigChangeDate", null, null ));
        toGet.addGuiDataEntry( new GuiDataEntry( systemID , "SystemLastConfigChangeTime", null, null ));
        GuiDataBunch bringBack = EvnoVel_2.getFwImplObj().retrieveData(toGet);
        
        // Any exception while reading these values leads to the config-changed dialog, the same as
        // a detected mismatch. For example, equal dates but loaded time "10:00" against stored
        // time "10:05" throws and shows that dialog.
        try {
            String currentConfigLoadedDate = bringBack.findMatchingGuiDataEntry( new GuiDataEntry( systemID , "SystemCurrentLastConfigChangeDate", null, null )).getAttributeValue();
            String currentConfigLoadedTime = bringBack.findMatchingGuiDataEntry( new GuiDataEntry( systemID , "SystemCurrentLastConfigChangeTime", null, null )).getAttributeValue();
            String lastStoredConfigDate = bringBack.findMatchingGuiDataEntry( new GuiDataEntry( systemID , "SystemLastConfigChangeDate", null, null )).getAttributeValue();
            String lastStoredConfigTime = bringBack.findMatchingGuiDataEntry( new GuiDataEntry( systemID , "SystemLastConfigChangeTime", null, null )).getAttributeValue();
            
            // A configuration changed since it was loaded is reported to the user
            if(!currentConfigLoadedDate.equals(lastStoredConfigDate) || !currentConfigLoadedTime.equals(lastStoredConfigTime)){
                throw new Exception("Handle Different Time");
            }
            
        } catch ( Exception e) {
           new ActionLockExpiredConfigChanged().setVisible(true);
        }

        // Runs whether or not the config-changed dialog was shown, so a successful reconnect
        // always ends with the 40008 event.
        Event connectedEvent = new Event(40008, new EventDataSystemConnected(systemID), true);
        EvnoVel_2.getFwImplObj().sendEvent(connectedEvent);

    }
    
}
