/*
 * Shows a small dialog that offers to open an existing configuration file or start from a new
 * template, with a cancel button. initComponents builds the nested GridBag panels and wires each
 * button to its handler. The open handler runs three steps in order: file selection,
 * ActionFileUpgrade, then ActionOpenConfigFile. It leaves the dialog open if selection is
 * cancelled or the upgrade does not succeed. The template and cancel handlers dispose the dialog
 * after running.
 */
package SytaLor.FrontPageElement;

import ObvoLor.BaseDialog;

import SytaLor.Actions.ActionFileUpgrade.ActionFileUpgrade;
import SytaLor.Actions.ActionOpenConfigFile.ActionOpenConfigFile;
import SytaLor.Actions.ActionOpenNewTemplate.ActionOpenNewTemplate;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 * This is the Dialog that allows the user to choose between OPEN/NEW File
 * 
 */
public class ChooseFileOrTemplateDialog extends BaseDialog
{
    private JButton cancelButton;    
    private JButton createNewTemplateButton;
    private JLabel jLabel1;    
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;    
    private JButton openFileButton;
    
    /**
     * The layout is built and packed before centreDialogPosition is called.
     */
    public ChooseFileOrTemplateDialog(Frame parent, boolean modal){
        super(parent, modal);
        initComponents();
        centreDialogPosition();        
    }//Constructor
    
    private void initComponents(){        
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        createNewTemplateButton = new JButton();
        openFileButton = new JButton();
        jLabel1 = new JLabel();
        cancelButton = new JButton();
        
        // Closing the window disposes the dialog, the same as the cancel button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // All visible text comes from the Phoenix resource bundle, looked up for the default
        // locale.
        ResourceBundle myResources = ResourceBundle.getBundle(
                      "TextResources/Internationalization/Phoenix");
        setTitle(myResources.getString("OFFLINE_DialogTitle"));
	    setResizable(false);
        
        // Panel nesting: jPanel1 holds jPanel2 above the cancel button. jPanel2 holds the label in
        // row 1 and the button panel jPanel3 in row 2, leaving row 0 empty. jPanel3 stacks the
        // open button above the create button.
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new GridBagLayout());
        jPanel2.setOpaque(false);
        // Because the dialog cannot be resized, this preferred size fixes the centre area at 300
        // by 150 pixels when packed.
        jPanel2.setPreferredSize(new Dimension(300, 150));
        jPanel2.setLayout(new GridBagLayout());
	    jPanel3.setOpaque(false);
        jPanel3.setLayout(new GridBagLayout());

        createNewTemplateButton.setText(myResources.getString("OFFLINE_Button3"));
        createNewTemplateButton.setOpaque(false);
        createNewTemplateButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
               createNewTemplateButton_ActionPerformed(e);
            }
        });        
        // Row 1 of jPanel3 places the template button under the open button, stretched to the same
        // width.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        jPanel3.add(createNewTemplateButton, gridBagConstraints1);
        
        openFileButton.setText(myResources.getString("OFFLINE_Button1"));
        openFileButton.setOpaque(false);
        openFileButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
               openFileButton_ActionPerformed(e);
            }
        });        
        // Row 0 of jPanel3. weightx lets this column take the spare width, and HORIZONTAL fill on
        // both buttons makes them equally wide.
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        jPanel3.add(openFileButton, gridBagConstraints7);
        
        // jPanel3 goes in row 2 of jPanel2, below the label.
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.weighty = 1.0;
        jPanel2.add(jPanel3, gridBagConstraints4);
        
        jLabel1.setText(myResources.getString("OpenFileOrTemplate"));
        jLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(5, 0, 0, 0);
        jPanel2.add(jLabel1, gridBagConstraints5);        
        
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = GridBagConstraints.BOTH;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.weighty = 1.0;
        // Wider side insets keep the content 15 pixels in from the dialog's left and right edges.
        gridBagConstraints8.insets = new Insets(5, 15, 5, 15);
        jPanel1.add(jPanel2, gridBagConstraints8);

        cancelButton.setText(myResources.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
		cancelButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
               cancelButton_ActionPerformed(e);
            }
        });
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 1;
        // The cancel button sits in its own row under the content, pushed to the right edge.
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(cancelButton, gridBagConstraints9);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints3);       
        pack();
    }
    
    private void createNewTemplateButton_ActionPerformed(ActionEvent e){
        // openFileButton is passed as the action's component; the dialog is disposed only after
        // the action returns.
        ActionOpenNewTemplate aont = new ActionOpenNewTemplate(openFileButton);
        aont.actionPerformed(e);
        this.dispose();
    } 
    
    private void cancelButton_ActionPerformed(ActionEvent evt){
        dispose();
    }
    
    private void openFileButton_ActionPerformed(java.awt.event.ActionEvent evt) {
        // A null path means no file was chosen, so the dialog stays open for another choice.
        String sourceFile = ActionOpenConfigFile.selectFileToOpen();
        if ( sourceFile == null ) {
            return;
        }

        //STEP 2:  upgrade the selected file
        ActionFileUpgrade fileUpgrade =
                new ActionFileUpgrade(openFileButton, sourceFile);
        // The file is upgraded before it is opened; here ActionOpenConfigFile runs only after
        // fileUpgradeSuccessful reports true.
        fileUpgrade.actionPerformed(evt);

        //STEP3:  did the source succesfully upgrade?
        if ( !fileUpgrade.fileUpgradeSuccessful( )) {
            // After a failed upgrade, the dialog stays open and nothing is loaded.
            return;
        }
        
        ActionOpenConfigFile aocf = new ActionOpenConfigFile(openFileButton, sourceFile);
        aocf.actionPerformed(evt);        
        this.dispose();        
    }//openFileButton_ActionPerformed
    
}//ChooseFileOrTemplateDialog
