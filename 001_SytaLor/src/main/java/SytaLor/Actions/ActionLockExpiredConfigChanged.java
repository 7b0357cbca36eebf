/*
 * Shows a dialog with two ways to reload the current system. Both buttons dispose the dialog and
 * call systemReload with SYSTEM_RELOAD_FORCED for the framework's current system id; Reload also
 * adds SYSTEM_RELOAD_FLUSH_CHANGES. The window close button does nothing, so the dialog ends only
 * through one of the buttons. The constructor builds and centres the dialog but does not show it.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameObjList;

import EvnoVel.Implem.EvnoVel_2;

import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressWarnings( "serial" )

public class ActionLockExpiredConfigChanged extends BaseDialog
{

    public ActionLockExpiredConfigChanged()
    {
        // Builds the form before centring, so centring uses the packed size.
        initComponents();
        buttonCombine.requestFocus();
        centreDialogPosition();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings( "unchecked" )
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        buttonCombine = new javax.swing.JButton();
        buttonReload = new javax.swing.JButton();

        // Ignoring the close button forces a choice between Combine and Reload.
        setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE );
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle( "TextResources.Internationalization.Phoenix" );
        setTitle( bundle.getString( "Lock_Expired_Config_Change_Title" ) );
        setResizable( false );

        jPanel1.setOpaque( false );
        // The fixed 400 x 200 preferred size sets the packed dialog size.
        jPanel1.setPreferredSize( new java.awt.Dimension( 400, 200 ) );
        jPanel1.setLayout( new java.awt.GridBagLayout() );

        jLabel1.setHorizontalAlignment( javax.swing.SwingConstants.TRAILING );
        jLabel1.setIcon( new javax.swing.ImageIcon( getClass().getResource( "/ImageResources/icons/error.png" ) ) ); // NOI18N
        jLabel1.setText( bundle.getString( "Lock_Expired_Config_Change_Text" ) ); // NOI18N
        jLabel1.setAlignmentY( 0.0F );
        jLabel1.setVerticalTextPosition( javax.swing.SwingConstants.TOP );
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // The message label spans both button columns above them.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets( 5, 5, 5, 5 );
        jPanel1.add( jLabel1, gridBagConstraints );

        buttonCombine.setText( bundle.getString( "Button_Combine" ) ); // NOI18N
        buttonCombine.addActionListener( new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt )
            {
                buttonCombineActionPerformed( evt );
            }
        } );
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        // With SOUTHEAST anchors, the extra width of Combine's weighted column pushes both buttons
        // to the bottom right, side by side. The Reload column has no horizontal weight.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets( 5, 5, 5, 5 );
        jPanel1.add( buttonCombine, gridBagConstraints );

        buttonReload.setText( bundle.getString( "Button_Reload" ) ); // NOI18N
        buttonReload.addActionListener( new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt )
            {
                buttonReloadActionPerformed( evt );
            }
        } );
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets( 5, 5, 5, 5 );
        jPanel1.add( buttonReload, gridBagConstraints );

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        getContentPane().add( jPanel1, gridBagConstraints1 );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonReloadActionPerformed( java.awt.event.ActionEvent evt )//GEN-FIRST:event_buttonReloadActionPerformed
    {//GEN-HEADEREND:event_buttonReloadActionPerformed

        // Disposes first, so the dialog is gone even if the reload throws.
        this.dispose();
        Integer systId = EvnoVel_2.getFwImplObj().getSystemID();

        try
        {
            NameObjList nvl = new NameObjList(); // Instantiate
            // Reload sends both flags, while Combine sends only SYSTEM_RELOAD_FORCED. That
            // difference is the only thing separating the two buttons.
            nvl.addNameObj(new NameObj( "SYSTEM_RELOAD_FLUSH_CHANGES", "TRUE" ) );
            nvl.addNameObj(new NameObj( "SYSTEM_RELOAD_FORCED", "TRUE" ) );
            EvnoVel_2.getFwImplObj().systemReload( systId, nvl );
        }
        catch ( Exception ex )
        {
            // A failed reload is only logged; the user is shown nothing because the dialog is
            // already disposed.
            Logger.getLogger( ActionLockExpiredConfigChanged.class.getName() ).log( Level.SEVERE, null, ex );
        }
    }//GEN-LAST:event_buttonReloadActionPerformed

    private void buttonCombineActionPerformed( java.awt.event.ActionEvent evt )//GEN-FIRST:event_buttonCombineActionPerformed
    {//GEN-HEADEREND:event_buttonCombineActionPerformed

        this.dispose();
        Integer systId = EvnoVel_2.getFwImplObj().getSystemID();


        try
        {
            NameObjList nvl = new NameObjList(); // Instantiate
            // Same steps as Reload but without SYSTEM_RELOAD_FLUSH_CHANGES.
            nvl.addNameObj(new NameObj( "SYSTEM_RELOAD_FORCED", "TRUE" ) );

            EvnoVel_2.getFwImplObj().systemReload( systId, nvl );
        }
        catch ( Exception ex )
        {
            Logger.getLogger( ActionLockExpiredConfigChanged.class.getName() ).log( Level.SEVERE, null, ex );
        }
    }//GEN-LAST:event_buttonCombineActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCombine;
    private javax.swing.JButton buttonReload;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    // End of variables declaration//GEN-END:variables
}
