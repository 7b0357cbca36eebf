/*
 * Lets the user pick one discovered system as the target for saving a configuration. The
 * constructor asks the framework for the ids of discovered systems and reads each system's
 * properties. It skips file-type connections and puts one SystemListEntryPanel per remaining
 * system into the list. addLateSystem appends systems that turn up after the dialog exists.
 * Selecting a row stores its id in selectedTSId, and OK or Cancel set OKPressed and dispose the
 * dialog, after which a caller reads okPressed() and getSystemId(). The other-system button opens
 * a separate open-system dialog and leaves this one open.
 */
package SytaLor.Actions.ActionSaveConfigToWelvoTor;

import ObvoLor.BaseDialog;

import BootUp.MgmtSysContentBar;

import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTorPopUp;
import SytaLor.FrontPageElement.SystemListEntryPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;

/**
 * Dialog which asks the user for the system to save the configuration to.
 */
public class ActionSaveConfigToWelvoTorPopUp extends BaseDialog {
	/**
	 * Id of the most recently selected row. It stays null until a row is selected and keeps its
	 * last value when the selection is emptied, so getSystemId() can return null or the previously
	 * chosen id.
	 */
	private Integer selectedTSId = null;
        private JButton OKButton;
        private JList TSSystemsList;
        private JScrollPane TSSystemsScrollPane;
        private JPanel buttonsPanel;
        private JButton cancelButton;
        private JLabel jLabel1;
        private JButton otherSystemButton;
        private JPanel systemsPanel;
        
	/**
	 * Set true only by the OK button and false by Cancel. Closing the window disposes the dialog
	 * without touching this flag, leaving the default false, so anything but OK reads as a cancel.
	 */
	private boolean OKPressed;
	/** Creates new form ActionSaveConfigToWelvoTorPopUp */
	public ActionSaveConfigToWelvoTorPopUp(java.awt.Frame parent) {
		super(parent);
		initComponents();
		// Overrides the DO_NOTHING_ON_CLOSE set inside initComponents, so the window's close
		// control disposes the dialog. This must come after initComponents, or that call would
		// overwrite it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		// Get discovered TS Systems
		ArrayList<Integer>systemsList = new ArrayList<Integer>();
		// The framework fills the passed list with the ids of the discovered systems.
		EvnoVel_2.getFwImplObj().getDiscoveredSystems(systemsList);
		Iterator<Integer>itt = systemsList.iterator();
		
		TSSystemsList.getModel();
		// A JList built with no arguments starts with a model that is not a DefaultListModel, so
		// it is swapped for one here. The later casts in this method, in
		// TSSystemsList_ValueChanged and in addLateSystem depend on this swap.
		if ( !(TSSystemsList.getModel() instanceof DefaultListModel) )
		{
			TSSystemsList.setModel(new DefaultListModel());
		}
		DefaultListModel tsListModel = (DefaultListModel)TSSystemsList.getModel();
		
		while ( itt.hasNext() ) {
			// Each system is handled in its own try, so an exception for one id is logged and the
			// loop goes on with the next id.
			try {
				TSProperties systemProperties;
				Integer systemId = itt.next();
				systemProperties = EvnoVel_2.getFwImplObj().getTSAccessController_IF().getSystemProperties(systemId);
				String connectionType = (String)systemProperties.getProperty("CONNECTION_TYPE");

				// Filter out system type CONNTYPE_FILE.
				if(connectionType != null && connectionType.equals("CONNTYPE_FILE") )
				{
					continue;
				}

				// The connection info is shown by the entry panel next to the id.
				// TSSystemsList_ValueChanged later reads the id back from the selected panel.
				String connectionInfo = (String)systemProperties.getProperty("CONNECTION_INFO");
				tsListModel.addElement(new SystemListEntryPanel(systemId, connectionInfo));
			} catch (Exception ex) {
				Logger.getLogger(ActionSaveConfigToWelvoTorPopUp.class.getName()).log(Level.SEVERE, null, ex);
			}
		}

		centreDialogPosition();
	}
	/**
	 * Reports whether the dialog ended through OK; callers read it after the dialog has been
	 * disposed.
	 */
	public boolean okPressed() {
		return OKPressed;
	}

  private void initComponents() {
    buttonsPanel = new JPanel();
    OKButton = new JButton();
    cancelButton = new JButton();
    otherSystemButton = new JButton();
    systemsPanel = new JPanel();
    jLabel1 = new JLabel();
    TSSystemsScrollPane = new JScrollPane();
    TSSystemsList = new JList();

    // Replaced by DISPOSE_ON_CLOSE in the constructor once this method returns.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
    setTitle(bundle.getString("MenuItem_SaveToWelvoTor"));
    setResizable(false);
    buttonsPanel.setOpaque(false);
    buttonsPanel.setLayout(new GridBagLayout());

    OKButton.setText(bundle.getString("Button_OK"));
    OKButton.setOpaque(false);
    OKButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        OKButtonActionPerformed(evt);
      }
    });
    // The buttons sit in one row: other-system at column 0, OK at column 1 anchored east, and
    // Cancel at column 2. The weight on the first two columns takes the spare width, so
    // other-system stays at the left while OK and Cancel sit together at the right.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonsPanel.add(OKButton, gridBagConstraints);

    cancelButton.setText(bundle.getString("Button_Cancel"));
    cancelButton.setOpaque(false);
    cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonsPanel.add(cancelButton, gridBagConstraints);

    otherSystemButton.setText(bundle.getString("ActionSaveConfigToWelvoTor_OtherSystem"));
    otherSystemButton.setOpaque(false);
    otherSystemButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        otherSystemButton_ActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    buttonsPanel.add(otherSystemButton, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    // The button panel goes in row 1, beneath the systems panel that is added in row 0 further
    // down.
    getContentPane().add(buttonsPanel, gridBagConstraints);

    systemsPanel.setOpaque(false);

    jLabel1.setText(bundle.getString("ActionSaveConfigToWelvoTor_Discovered WelvoTor systems"));

    TSSystemsList.setMinimumSize(new Dimension(100, 100));
    TSSystemsList.addListSelectionListener(new ListSelectionListener() {

      public void valueChanged(ListSelectionEvent evt) {
        TSSystemsList_ValueChanged(evt);
      }
    });
    TSSystemsScrollPane.setViewportView(TSSystemsList);

    GroupLayout systemsPanelLayout = new GroupLayout(systemsPanel);
    systemsPanel.setLayout(systemsPanelLayout);
    // The label and the list share a 5-pixel left gap and a fixed width of 453 pixels. Vertically,
    // a 5-pixel top gap comes first, then the label, a 10-pixel gap and the scroll pane at its
    // preferred height.
    systemsPanelLayout.setHorizontalGroup(
      systemsPanelLayout.createParallelGroup(GroupLayout.LEADING)
      .add(systemsPanelLayout.createSequentialGroup()
        .add(5, 5, 5)
        .add(systemsPanelLayout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel1, GroupLayout.PREFERRED_SIZE, 453, GroupLayout.PREFERRED_SIZE)
          .add(TSSystemsScrollPane, GroupLayout.PREFERRED_SIZE, 453, GroupLayout.PREFERRED_SIZE)))
    );
    systemsPanelLayout.setVerticalGroup(
      systemsPanelLayout.createParallelGroup(GroupLayout.LEADING)
      .add(systemsPanelLayout.createSequentialGroup()
        .add(5, 5, 5)
        .add(jLabel1)
        .add(10, 10, 10)
        .add(TSSystemsScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    getContentPane().add(systemsPanel, gridBagConstraints);

    pack();
  }

  private void TSSystemsList_ValueChanged(ListSelectionEvent evt) {
    int index = TSSystemsList.getSelectedIndex();
    // A change that leaves nothing selected gives index -1, and the previous selectedTSId is kept
    // in that case.
    if (index == -1) return;
    SystemListEntryPanel selected = (SystemListEntryPanel)((DefaultListModel)TSSystemsList.getModel()).get(index);
    selectedTSId = selected.getSystemID();
  }

  private void cancelButtonActionPerformed(ActionEvent evt) {
    OKPressed = false;
    dispose();
  }

  /**
   * OK does not check that a row is selected, so getSystemId() may still return null after OK.
   */
  private void OKButtonActionPerformed(ActionEvent evt) {
    OKPressed = true;
    dispose();
  }

  /**
   * Opens the open-system dialog on the frame that holds the framework content pane, while this
   * dialog stays open.
   */
  private void otherSystemButton_ActionPerformed(ActionEvent evt) {
    MgmtSysContentBar parent = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
    Frame parentFrame = JOptionPane.getFrameForComponent(parent);
    new ActionOpenWelvoTorPopUp(parentFrame, false);
  }

	/** Return selected TS */
	Integer getSystemId() {
		return selectedTSId;
	}

	/**
	 * Adds one system after construction, using the same filtering as the constructor. A null
	 * property set or a CONNTYPE_FILE connection adds nothing, and any exception is logged instead
	 * of thrown. It does not look for an existing entry with the same id, so calling it twice for
	 * one id lists that system twice.
	 */
	public void addLateSystem(Integer systemId) {
		try {
			TSProperties systemProperties = EvnoVel_2.getFwImplObj().getTSAccessController_IF().getSystemProperties(systemId);
			if (systemProperties == null) return;
			String connectionType = (String)systemProperties.getProperty("CONNECTION_TYPE");
			
			// Filter out system type CONNTYPE_FILE.
			if(connectionType != null && connectionType.equals("CONNTYPE_FILE") )
			{
				return;
			}
			String connectionInfo = (String)systemProperties.getProperty("CONNECTION_INFO");
			TSSystemsList.getModel();
			// The same model check as in the constructor, so this method works whichever model the
			// list holds when it is called.
			if ( !(TSSystemsList.getModel() instanceof DefaultListModel) )
			{
				TSSystemsList.setModel(new DefaultListModel());
			}
			DefaultListModel tsListModel = (DefaultListModel)TSSystemsList.getModel();
			tsListModel.addElement(new SystemListEntryPanel(systemId, connectionInfo));
		} catch (Exception ex) {
			Logger.getLogger(ActionSaveConfigToWelvoTorPopUp.class.getName()).log(Level.SEVERE, null, ex);
		}

	}
}
