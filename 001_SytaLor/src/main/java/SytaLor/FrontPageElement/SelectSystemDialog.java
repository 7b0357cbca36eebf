/*
 * Dialog that lists the systems that were discovered automatically and are connected, so the user
 * can choose one to connect to. The constructor builds the widgets, installs a tree model under a
 * root node and then passes the dialog to a PhoenixLoadablePanelController. Through loadPanelData
 * that controller reaches getSystemsForDialog, which fills the tree. Selection reaches the dialog
 * through the cell renderer, which calls nodeSelected when it draws a selected row. The Identify
 * button sends lights-on commands to the chosen system, and flashingSystem remembers that system
 * so that a later selection or shutdown can send lights-off. After the dialog is disposed, callers
 * read isValidSelect and getSelectedSystem.
 */
package SytaLor.FrontPageElement;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;

import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;

public class SelectSystemDialog extends BaseDialog implements PhoenixLoadableDataPanel
{
    private DefaultMutableTreeNode root;
    private DefaultTreeModel treeModel;
    /**
     * Node last reported by the renderer, or null; OK and Identify are enabled only while it is
     * non-null.
     */
    private ConnectMutableTreeNode selectedNode;
    /**
     * Set true by OK and false by Cancel; closing the window leaves it at its previous value,
     * false by default.
     */
    private boolean validSelect;
    /**
     * ID of the system whose lights are switched on, or null when none are flashing.
     */
    private Integer flashingSystem;
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JPanel dataPanel;
    private JButton identifyButton;
    private JLabel jLabel1;
    private JPanel mainPanel;
    private JButton okButton;
    private JTree systemListTree;
    private JScrollPane systemListTreeScroll;

    public SelectSystemDialog()
    {
	super(EvnoVel_2.getFwImplObj().getApplicationFrame());
	initComponents();

	// Make the tree scrollpane transparent
	systemListTreeScroll.getViewport().setOpaque(false);

	// Set the height of the tree cell
	systemListTree.setRowHeight(20);

	// Set a root node and tree model
	root = new ConnectMutableTreeNode("Root", null);
	// Root and model must exist before the panel is loaded, because getSystemsForDialog rebuilds
	// the tree under this root.
	treeModel = new DefaultTreeModel(root);
	systemListTree.setModel(treeModel);

	// Set the renderer class
	systemListTree.setCellRenderer(new ConnectCellRenderer());

	// Load the panel data, this must be done after the UI has been created
	PhoenixLoadablePanelController lPC = new PhoenixLoadablePanelController(this);
	lPC.loadPanel();

	// set app icon
	ImageIcon icon = new ImageIcon(getClass().getResource("/ImageResources/icons/connect.png"));
	setIconImage(icon.getImage());

	// Centre dialog
	centreDialogPosition();
    }

    public Integer getSelectedSystem()
    {
	// Gives the ID of the node last passed to nodeSelected; OK can only be pressed while that node
	// is set.
	return selectedNode.getSystemID();
    }

    private void getSystemsForDialog()
    {
	// Check for systems
	EvnoVel_2.getFwImplObj();
	// Rebuilds the tree from scratch: it empties the root and clears the selection, which also
	// disables OK and Identify until a row is chosen again.
	systemListTree.setRootVisible(true);
	root.removeAllChildren();
	treeModel.setRoot(root);
	nodeSelected(null);

	// Get a list of discovered systems
	ArrayList discoveredSystemsList = new ArrayList();
	// The call fills the supplied list with Integer system IDs, which the loop below casts back.
	EvnoVel_2.getFwImplObj().getDiscoveredSystems(discoveredSystemsList);

	Iterator systemIdsIterator = discoveredSystemsList.iterator();
	while (systemIdsIterator.hasNext())
	{
	    Integer nextId = (Integer) systemIdsIterator.next();
	    TSProperties props = EvnoVel_2.getFwImplObj().getSystemProperties(nextId);
	    // Only systems whose DISCOVERY_METHOD is DISCMETH_AUTO and whose CONNECTION_STATE is 1 are
	    // listed; others are skipped silently.
	    if (props != null && props.getProperty("DISCOVERY_METHOD").equals("DISCMETH_AUTO") && props.getProperty("CONNECTION_STATE").equals("1"))
	    {
		String connectionType = EvnoVel_2.getFwImplObj().getSystemConnectionType(nextId);
		String friendlyNameType = EvnoVel_2.getFwImplObj().getSystemFriendlyName(nextId);

		//The following does initial check to see if friendly name is "CAPI_USB_SYSTEM"
		//If it is, it loads the localized text for that key
		if(friendlyNameType.equals("CAPI_USB_SYSTEM")){
			friendlyNameType = properties.getValueFromKey("CAPI_USB_SYSTEM");
		}

		// The label is a space, the localized text for the connection type, " : " and the friendly
		// name. With a type that maps to T and a name N it reads " T : N".
		ConnectMutableTreeNode node = new ConnectMutableTreeNode(" " +
									properties.getValueFromKey(connectionType) +
									" : " + friendlyNameType, nextId);
		root.add(node);
	    }
	}

	// Row 0 is the root only while the root is visible, so it is expanded before being hidden;
	// otherwise the children would stay collapsed out of view.
	systemListTree.expandRow(0);
	systemListTree.setRootVisible(false);
    }

    public boolean isValidSelect()
    {
	return validSelect;
    }

    /**
     * Called with null by getSystemsForDialog and with a node by the renderer. A real selection
     * also switches off lights left on by an earlier Identify.
     */
    public void nodeSelected(ConnectMutableTreeNode newNode)
    {
	selectedNode = newNode;

	okButton.setEnabled(selectedNode != null);
	identifyButton.setEnabled(selectedNode != null);
	if (selectedNode != null)
	{
	    disableFlashingSystem();
	}
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
	java.awt.GridBagConstraints gridBagConstraints;

	mainPanel = new javax.swing.JPanel();
	dataPanel = new javax.swing.JPanel();
	jLabel1 = new javax.swing.JLabel();
	systemListTreeScroll = new javax.swing.JScrollPane();
	systemListTree = new javax.swing.JTree();
	buttonPanel = new javax.swing.JPanel();
	identifyButton = new javax.swing.JButton();
	okButton = new javax.swing.JButton();
	cancelButton = new javax.swing.JButton();

	// Closing by the window frame disposes the dialog without touching validSelect.
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

	ResourceBundle resourceBundle = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
	setTitle(resourceBundle.getString("CONNECT_TO_WELVOTOR"));
	setResizable(false);
	mainPanel.setOpaque(false);
	mainPanel.setLayout(new java.awt.GridBagLayout());

	dataPanel.setOpaque(false);
	dataPanel.setLayout(new java.awt.GridBagLayout());

	jLabel1.setText(resourceBundle.getString("SELECT_SYSTEM"));
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	dataPanel.add(jLabel1, gridBagConstraints);

	systemListTreeScroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	systemListTreeScroll.setOpaque(false);
	// Fixed 300x250 area for the list; horizontal scrolling is turned off.
	systemListTreeScroll.setPreferredSize(new java.awt.Dimension(300, 250));
	systemListTree.setOpaque(false);
	systemListTree.setRootVisible(false);
	systemListTreeScroll.setViewportView(systemListTree);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	dataPanel.add(systemListTreeScroll, gridBagConstraints);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	mainPanel.add(dataPanel, gridBagConstraints);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	getContentPane().add(mainPanel, gridBagConstraints);

	buttonPanel.setOpaque(false);
	buttonPanel.setLayout(new java.awt.GridBagLayout());

	identifyButton.setText(resourceBundle.getString("Button_Identify"));
	// Disabled until nodeSelected receives a node.
	identifyButton.setEnabled(false);
	identifyButton.setOpaque(false);
	identifyButton.addActionListener(new java.awt.event.ActionListener()
	{
	    public void actionPerformed(java.awt.event.ActionEvent evt)
	    {
		identifyButtonActionPerformed(evt);
	    }
	});

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	buttonPanel.add(identifyButton, gridBagConstraints);

	okButton.setText(resourceBundle.getString("Button_OK"));
	okButton.setEnabled(false);
	okButton.setOpaque(false);
	okButton.addActionListener(new java.awt.event.ActionListener()
	{
	    public void actionPerformed(java.awt.event.ActionEvent evt)
	    {
		okButtonActionPerformed(evt);
	    }
	});

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
	// OK takes the spare row width and sits at its east edge, so Identify stays at the left and OK
	// sits against Cancel.
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	buttonPanel.add(okButton, gridBagConstraints);

	cancelButton.setText(resourceBundle.getString("Button_Cancel"));
	cancelButton.setOpaque(false);
	cancelButton.addActionListener(new java.awt.event.ActionListener()
	{
	    public void actionPerformed(java.awt.event.ActionEvent evt)
	    {
		cancelButtonActionPerformed(evt);
	    }
	});

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	buttonPanel.add(cancelButton, gridBagConstraints);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	// Buttons go in row 2, below the main panel in row 1.
	gridBagConstraints.gridy = 2;
	gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
	getContentPane().add(buttonPanel, gridBagConstraints);

	// Sizes the non-resizable dialog to its preferred layout.
	pack();
    }//GEN-END:initComponents

    private void identifyButtonActionPerformed(java.awt.event.ActionEvent evt){//GEN-FIRST:event_identifyButtonActionPerformed
	// First, get the system ID to switch on the flash lights for
	Integer systemID = selectedNode.getSystemID();

	GuiDataBunch guiDBFlashLightsOn = new GuiDataBunch();
	// Builds one entry for each platform box ID from 1 to 4, which is four entries, all sent to
	// the system in a single command bunch.
	for (int i=1; i<5; i++)
	{
	    ArrayList<NameVal> nvpFlashLightsOn = new ArrayList<NameVal>();
	    nvpFlashLightsOn.add(new NameVal("platformBoxId", ""+i));
	    GuiDataEntry flashLightsOnEntry = new GuiDataEntry(systemID, "platformBoxFlashLineLightsOnCmd", "", nvpFlashLightsOn);
	    guiDBFlashLightsOn.addGuiDataEntry(flashLightsOnEntry);
	}
	EvnoVel_2.getFwImplObj().executeSystemCommand(systemID, guiDBFlashLightsOn);

	// Store ID of system we're flashing to that we need to send flashing off when we're done.
	flashingSystem = systemID;

	// Stays disabled while the lights flash; disableFlashingSystem turns it back on, so only one
	// system flashes at a time.
	identifyButton.setEnabled(false);
}

       private void okButtonActionPerformed(java.awt.event.ActionEvent evt){//GEN-FIRST:event_okButtonActionPerformed
	   validSelect = true;
	   // validSelect is set before dispose so it is already valid once the dialog closes.
	   this.dispose();
}

       private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt){//GEN-FIRST:event_cancelButtonActionPerformed
	   validSelect = false;
	   this.dispose();
}

       @Override
       public void shutdown()
       {
	   // Loader hook used to switch off any lights still flashing.
	   disableFlashingSystem();
       }

       private void disableFlashingSystem()
       {
	   // Does nothing when no lights are on. flashingSystem is cleared afterwards, so a second
	   // call sends no further commands.
	   if (flashingSystem != null)
	   {
	       Integer systemID = flashingSystem;

	       GuiDataBunch guiDBFlashLightsOff = new GuiDataBunch();
	       for (int i=1; i<5; i++)
	       {
		   ArrayList<NameVal> nvpFlashLightsOff = new ArrayList<NameVal>();
		   nvpFlashLightsOff.add(new NameVal("platformBoxId", ""+i));
		   GuiDataEntry flashLightsOnEntry = new GuiDataEntry(systemID, "platformBoxFlashLineLightsOffCmd", "", nvpFlashLightsOff);
		   guiDBFlashLightsOff.addGuiDataEntry(flashLightsOnEntry);
	       }
	       // Mirrors the Identify command with the lights-off command for the same four box IDs.
	       EvnoVel_2.getFwImplObj().executeSystemCommand(systemID, guiDBFlashLightsOff);

	       flashingSystem = null;

	       // Re-enables Identify for the current selection once the lights are off.
	       identifyButton.setEnabled(true);
	   }
       }

       @Override
       public void loadPanelData()
       {
	   getSystemsForDialog();
       }

       @Override
       public void clearTable()
       {
       }

       @Override
       public void cancelLoading()
       {
       }

       @Override
       public Container getMainPanel()
       {
	   // Handed to the loader as the dialog's main and data panels.
	   return mainPanel;
       }

       @Override
       public JPanel getDataPanel()
       {
	   return dataPanel;
       }

       /**
        * Tree node holding a display label and a system ID; the root is built with a null ID.
        */
       class ConnectMutableTreeNode extends DefaultMutableTreeNode
       {
	   private String name;
	   private Integer systemID;

	   public ConnectMutableTreeNode(String name, Integer systemID)
	   {
	       super(name);
	       this.name = name;
	       this.systemID = systemID;
	   }

	   public Integer getSystemID()
	   {
	       return(systemID);
	   }

	   public String getName()
	   {
	       return name;
	   }

	   public String getDisplayString()
	   {
	       // The constructor always stores a String as the user object, so this cast holds for
	       // every node.
	       return (String)super.getUserObject();
	   }

	   public ImageIcon getIcon()
	   {
	       // Returning null means setIcon removes any icon, so rows show text only.
	       return null;
	   }
       }

       /**
        * One label is reused for every row; bSelected is set per row in
        * getTreeCellRendererComponent and read back in paint.
        */
       class ConnectCellRenderer extends JLabel implements TreeCellRenderer
       {
	   private boolean bSelected;
	   ConnectMutableTreeNode node;

	   public ConnectCellRenderer()
	   {
	       super();
	   }

	   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean bSelected, boolean bExpanded, boolean bLeaf, int row, boolean bHasFocus)
	   {
	       // Every node in this tree, the root included, is a ConnectMutableTreeNode.
	       node = (ConnectMutableTreeNode)value;

	       // This is an ugly hack, I'm padding the cell out so it covers the whole width of the tree
	       String padding = "";

	       for (int i=0; i < 200; i++)
	       {
		   padding += " ";
	       }

	       this.setText(node.getDisplayString() + padding);
	       this.setIcon(node.getIcon());
	       this.bSelected = bSelected;

	       // The identity check keeps repaints of an already selected row from calling
	       // nodeSelected again, which would switch off Identify's flashing on every repaint.
	       if (bSelected && node != SelectSystemDialog.this.selectedNode)
	       {
		   SelectSystemDialog.this.nodeSelected(node);
	       }

	       // Bold 12 point in the label's current font family.
	       this.setFont(new Font(this.getFont().getName(), Font.BOLD, 12));

	       return this;
	   }

	   public void paint(Graphics g)
	   {
	       getIcon();

	       if (bSelected)
	       {
		   Graphics2D g2d = (Graphics2D)g;
		   // Fills the whole cell with the framework highlight gradient before the text is drawn
		   // over it.
		   g2d.setPaint(EvnoVel_2.getFrameworkGradientHighLight(this.getHeight()));
		   g2d.fill(new Rectangle(0, 0, this.getWidth(), this.getHeight()));
	       }


	       // White text on a selected row and black otherwise, set before super.paint draws it.
	       this.setForeground(bSelected ? new Color(255,255,255) : new Color(0,0,0));

	       super.paint(g);
	   }
       }
}
