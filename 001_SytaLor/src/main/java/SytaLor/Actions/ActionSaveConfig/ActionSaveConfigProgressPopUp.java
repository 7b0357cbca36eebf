/*
 * Shows save progress in a dialog whose content panel uses a CardLayout with three cards: a
 * progress card with a label and an indeterminate bar, and a done card and an error card that each
 * have an OK button that disposes the dialog. initComponents builds all three cards once in the
 * constructor, taking their texts from a resource bundle, and the progress card is visible first.
 * setActionError replaces the error text and switches to the error card. The window close button
 * and the escape action are disabled, and the progress card has no button, so while it shows the
 * dialog closes only when the caller calls dispose().
 */
package SytaLor.Actions.ActionSaveConfig;

import ObvoLor.BaseDialog;

import java.awt.CardLayout;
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
import javax.swing.JProgressBar;

/**
 * A Progress Dialog for the save configuration action. It holds<BR>
 * a progress card, a done card and an error card.<BR>
 * The error card is shown with the given message when the save fails.<BR>
 * 
 */
public class ActionSaveConfigProgressPopUp extends BaseDialog
{    
    /**
     * Components are built and packed before centring, so positioning works on the final dialog
     * size.
     */
    public ActionSaveConfigProgressPopUp(Frame mgmtFrame )
    {
        super( mgmtFrame );
        initComponents();
        
        // disable escape key action for the dialog
        getRootPane().getActionMap().remove( "ESCAPE" );
        
        centreDialogPosition();
    }

    /**
     * UI Component initialization
     */
    private void initComponents()
    {
        // Every component is created up front; the cards are then filled in the order progress,
        // done, error.
        contentPanel = new JPanel();
        progressPanel = new JPanel();
        infoPanel = new JPanel();
        progressLabel = new JLabel();
        jProgressBar1 = new JProgressBar();
        donePanel = new JPanel();
        infoPanel2 = new JPanel();
        jLabel1 = new JLabel();
        buttonsPanel2 = new JPanel();
        OKButton = new JButton();
        errorPanel = new JPanel();
        infoPanel3 = new JPanel();
        errorLabel = new JLabel();
        buttonsPanel3 = new JPanel();
        OKButton1 = new JButton();

        // Ignoring the window close button stops the user from dismissing the dialog while a save
        // runs; only the OK buttons or the caller close it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // getString throws MissingResourceException if a key such as SAVE_Wait is absent from the
        // bundle, which aborts construction of the dialog.
        ResourceBundle textBundle=ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(textBundle.getString("MenuItem_Save"));
        setResizable(false);
        
        contentPanel.setOpaque(false);
        // The first card added is the one shown, so "cardProgress" stays visible until
        // setActionError switches cards.
        contentPanel.setLayout(new java.awt.CardLayout());

        progressPanel.setOpaque(false);
        progressPanel.setLayout(new java.awt.GridBagLayout());
                
        infoPanel.setOpaque(false);
        infoPanel.setLayout(new java.awt.GridBagLayout());

        progressLabel.setText(textBundle.getString("SAVE_Wait"));
        
        // The label is in row 0, anchored west with weightx 1 so extra width goes to its cell and
        // the text stays left. Insets are top, left, bottom, right, so its left inset of 10
        // matches the bar's 10 and the two line up.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets =  new java.awt.Insets(5, 10, 5, 5); 
        infoPanel.add(progressLabel, gridBagConstraints);

        // Indeterminate because no step counts are reported; the bar animates until the card
        // changes or the dialog closes.
        jProgressBar1.setIndeterminate(true);
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        // HORIZONTAL fill stretches the bar across the width of its row 1 cell.
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;        
        gridBagConstraints2.insets =  new java.awt.Insets(10, 10, 10, 10); 
        infoPanel.add(jProgressBar1, gridBagConstraints2);
        
        // No gridx or gridy is set, so the info panel takes the default relative position as the
        // only child; both weights of 1 give it all spare space, anchored top left.
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        progressPanel.add(infoPanel, gridBagConstraints3);

        // Card names are the keys later passed to CardLayout.show; setActionError works only while
        // "cardError" matches the name used here.
        contentPanel.add(progressPanel, "cardProgress");

        donePanel.setOpaque(false);
        donePanel.setLayout(new java.awt.GridBagLayout());

        infoPanel2.setOpaque(false);
        infoPanel2.setLayout(new java.awt.GridBagLayout());

        // Text for the done card; its OK button sits in a second row below.
        jLabel1.setText(textBundle.getString("SAVE_Done"));
        
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets =  new java.awt.Insets(5, 5, 5, 5); 
        infoPanel2.add(jLabel1, gridBagConstraints6);

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        donePanel.add(infoPanel2, gridBagConstraints4);

        buttonsPanel2.setOpaque(false);
        buttonsPanel2.setLayout(new java.awt.GridBagLayout());

        OKButton.setText(textBundle.getString("Button_OK"));
        OKButton.setOpaque(false);
        // The OK buttons only dispose the dialog; nothing is passed back to the caller.
        OKButton.addActionListener(new java.awt.event.ActionListener()
        {   public void actionPerformed(java.awt.event.ActionEvent evt)
            {   OKButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets =  new java.awt.Insets(5, 5, 5, 5); 
        buttonsPanel2.add(OKButton, gridBagConstraints5);
        
        // Row 1 with weighty 1 takes the remaining height, keeping the button row under the
        // message.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        donePanel.add(buttonsPanel2, gridBagConstraints1);

        contentPanel.add(donePanel, "cardDone");

        errorPanel.setOpaque(false);
        errorPanel.setLayout(new java.awt.GridBagLayout());

        infoPanel3.setOpaque(false);
        infoPanel3.setLayout(new java.awt.GridBagLayout());

        // Default error text, replaced by whatever setActionError receives.
        errorLabel.setText(textBundle.getString("SAVE_TO_TS_Error"));
        
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx =0;
        gridBagConstraints7.gridy =0;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets =  new java.awt.Insets(5, 5, 5, 5); 
        infoPanel3.add(errorLabel, gridBagConstraints7);

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints8.weightx = 1.0;
        errorPanel.add(infoPanel3, gridBagConstraints8);

        buttonsPanel3.setOpaque(false);
        buttonsPanel3.setLayout(new java.awt.GridBagLayout());

        OKButton1.setText(textBundle.getString("Button_OK"));
        OKButton1.setOpaque(false);
        OKButton1.addActionListener(new java.awt.event.ActionListener()
        {   public void actionPerformed(java.awt.event.ActionEvent evt)
            {   OKButton1ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets =  new java.awt.Insets(5, 5, 5, 5); 
        buttonsPanel3.add(OKButton1, gridBagConstraints9);
        
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 1.0;
        errorPanel.add(buttonsPanel3, gridBagConstraints10);

        contentPanel.add(errorPanel, "cardError");
  
        // Places the card panel in the dialog's content pane with a 10 pixel margin on every side.
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets =  new java.awt.Insets(10, 10, 10, 10); 
        getContentPane().add(contentPanel, gridBagConstraints11);
        // pack sizes the dialog to its preferred size, and CardLayout's preferred size is the
        // largest of its cards, so switching cards later needs no resize.
        pack();
    }

    private void OKButtonActionPerformed(java.awt.event.ActionEvent evt)                                           
    {
        dispose();
    }                                          

    private void OKButton1ActionPerformed(java.awt.event.ActionEvent evt)                                            
    {
        dispose();
    }                                           

    /**
     * Sets the label text before showing the card so the message is already in place when it
     * appears; the dialog then stays open until the error card's OK is pressed.
     */
    @Override
    public void setActionError(String errorStr)
    {
        CardLayout cardLayout = (CardLayout)contentPanel.getLayout();
        errorLabel.setText(errorStr);
         cardLayout.show(contentPanel, "cardError");
    }
    
    /**
     * Created in initComponents and never replaced; OKButton belongs to the done card and
     * OKButton1 to the error card.
     */
    private JButton OKButton;
    private JButton OKButton1;
    private JPanel buttonsPanel2;
    private JPanel buttonsPanel3;
    private JPanel contentPanel;
    private JPanel donePanel;
    private JLabel errorLabel;
    private JPanel errorPanel;
    private JPanel infoPanel;
    private JPanel infoPanel2;
    private JPanel infoPanel3;
    private JLabel jLabel1;
    private JProgressBar jProgressBar1;
    private JLabel progressLabel;
    private JPanel progressPanel;
}
