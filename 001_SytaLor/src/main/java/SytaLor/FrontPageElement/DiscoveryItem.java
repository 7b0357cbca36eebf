/*
 * A panel with a discovered-system label and button. Pressing the button asks the services
 * interface for every implementor registered on FrontPageElementExtPt and creates a child
 * extension for each. The services object given to the constructor is kept for that button
 * handler.
 */
package SytaLor.FrontPageElement;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 * This component displays the discovery panel
 * 
*/
public class DiscoveryItem
	extends JPanel 
{
	private GenericElementServices_IF servicesIF; 
	
	private JPanel constraintPanel;
	private JButton dicoveryButton;
    private JLabel foundLabel;    
	
	public DiscoveryItem(GenericElementServices_IF servicesIF){		
		this.servicesIF = servicesIF;    
        initComponents();
	}
	
    private void initComponents(){
		constraintPanel = new JPanel();
		foundLabel = new JLabel();
		dicoveryButton = new JButton();

		setLayout(new GridBagLayout());

		// The inner panel has a 300 by 100 preferred size and sits at the top left of this panel,
		// taking all spare space.
		constraintPanel.setPreferredSize(new Dimension(300, 100));
		constraintPanel.setLayout(new GridBagLayout());

		foundLabel.setText("Discovered System:");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		// The label is in column 0, right-aligned against the button in column 1, which stretches
		// across the remaining width.
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		constraintPanel.add(foundLabel, gridBagConstraints1);

		// The icon is loaded from a classpath resource.
		dicoveryButton.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/TSDiscovered.png")));
		dicoveryButton.setText("jButton1");
		dicoveryButton.setOpaque(false);
		dicoveryButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				connectionActionButton(e);
			}
		});

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
		constraintPanel.add(dicoveryButton, gridBagConstraints3);

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
		add(constraintPanel, gridBagConstraints2);
	}	
    
    /**
     * Creates one child extension per name returned for the extension point, in the returned
     * order, passing null as the third argument. The loop is inside the try, so the first
     * exception stops the remaining creations and is discarded without any message.
     */
    private void connectionActionButton(ActionEvent e){
        String[] childExtensionNames = servicesIF.retrievePotentialImplementorsPerExtensionPoint("FrontPageElementExtPt");
        try {
	        for(String extension : childExtensionNames){
	            servicesIF.createChildExtension("FrontPageElementExtPt", extension, null);
	        }//for
        }catch (Exception ex){
        }        
    }//connectionActionButton
    
    
}//DiscoveryItem
