/*
 * Asks the user for a prompt file, checks it by parsing it, uploads it into a language slot of one
 * system, and shows upload progress through the FileLoaderProgressIndication callbacks. The
 * constructor builds the form and hides the progress bar, shrinking the window by the bar's
 * height. It then uses getData to move slot to the first empty slot and opens the file chooser
 * before the dialog itself appears. The chooser's handler calls updateSelectedFile, which stores
 * path and enables OK only for a file that parses. OK restores the height, locks the controls and
 * passes path, slot and this dialog to uploadPromptFile. ProgressUpdate then fills the bar,
 * notifyComplete sets the slot's language and disposes, and notifyFail shows the error and
 * re-enables only the Close button.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GalneTix.Implem.CustomFileLoaders.PromptLoader;
import GalneTix.Implem.CustomFileLoaders.Prompts;
import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import Utils.PropertiesUtils;

import java.awt.Color;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The Load Prompts PopUp which simply loads a Specified Prompt transparently to a Prompt Slot
 */

@SuppressWarnings( "serial" )

public class ActionLoadPromptFilePopUp extends BaseDialog implements FileLoaderProgressIndication
//--------------------------------------------------------------------------------------------------
{

    /**
     * Progress bar height plus a 5 px margin. The constructor subtracts it from the dialog height
     * and the OK handler adds it back, so both must use this same value.
     */
    private int progressSize;
    private Integer systemID;
    /**
     * Absolute path of the last chosen file that parsed. It is null before a choice and after a
     * choice that failed to parse. The OK handler and notifyComplete both read it.
     */
    private String path;
    /**
     * Zero-based slot index. getData advances it past occupied slots, and notifyComplete sends
     * slot + 1 as the slot id.
     */
    private int slot;

    /**
     * Creates the pop up for the given system and starting slot and asks for the prompt file.
     */
    public ActionLoadPromptFilePopUp( Frame parent, Integer systemIDIn, int slotIn )
    {
        super( parent );
        // Must run first: every line below uses progress, percentage or the buttons that
        // initComponents creates.
        initComponents();

        slot = slotIn;

        systemID = systemIDIn;

        progress.setVisible( false );
        // Read after pack() in initComponents, so this is the laid-out height. For example, a 14
        // px bar gives progressSize 19, and the dialog becomes 19 px shorter.
        progressSize = progress.getHeight() + 5;
        this.setSize( this.getWidth(), this.getHeight() - progressSize );
        percentage.setVisible( false );
        percentage.setText( null );
        path = null;

        // Runs before the chooser and before any upload can start, because the upload uses the
        // slot it settles on.
        getData(); // GET Slot Language Data

        // Opens the chooser right away with a null event, which the handler never reads. If the
        // user cancels, the dialog still appears with OK disabled and can be browsed again.
        browseButtonActionPerformed( null );

        this.setIconImage( new javax.swing.ImageIcon( getClass().getResource( "/ImageResources/icons/music.png" ) ).getImage() );

        getRootPane().getActionMap().remove( "ESCAPE" ); // NO Close on Escape!!!!

        centreDialogPosition(); // Centre Pop Up
        setVisible( true );

    }

    /**
     * Moves slot forward past every language slot that is not PROMPT_EMPTY.
     */
    private void getData()
    {
        // Assumes the retrieved entries arrive in slot order. Each entry's attribute value is
        // either PROMPT_EMPTY or marks an occupied slot.
        Integer resID = systemID;

        PropertiesUtils instance = new PropertiesUtils( "TextResources.Internationalization.Phoenix" ); 


        GuiDataBunch data = new GuiDataBunch();

        data.addGuiDataEntry( new GuiDataEntry( resID, "languagesLanguageSlotsLanguage", null, null ) );

        int index = 0;
        for ( GuiDataEntry entry : EvnoVel_2.getFwImplObj().retrieveData( data ).getEntries() )
        {
            // index and slot advance together, so this skip applies only to entries before the
            // starting slot. Example: start slot 1 with entries [A, B, PROMPT_EMPTY, C]. Index 0
            // is skipped, B moves slot to 2, and at index 2 the PROMPT_EMPTY entry stops the loop
            // with slot 2. If no slot is empty, slot ends equal to the entry count.
            if ( index++ < slot ) continue; // a slot before the starting slot

            // A null attribute value would throw a NullPointerException here.
            if ( entry.getAttributeValue().compareTo( "PROMPT_EMPTY" ) == 0 ) // SPECAL VALUE for EMPTY Slot
            {
                break;
            }
            else
            {
                slot++;
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings( "unchecked" )
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    //GEN-BEGIN:initComponents
    private void initComponents()
    {

        jPanel1 = new javax.swing.JPanel();
        filename = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        browseButton = new javax.swing.JButton();
        language = new javax.swing.JLabel();
        OKButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        progress = new javax.swing.JProgressBar();
        percentage = new javax.swing.JLabel();

        setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
        ResourceBundle bundle = ResourceBundle.getBundle( "TextResources/Internationalization/Phoenix" );
        this.setTitle( bundle.getString( "LOADPROMPTFILE" ) );
        setResizable( false );

        jPanel1.setOpaque( false );

        // Disabled so the path cannot be typed; the field only shows what updateSelectedFile
        // writes.
        filename.setEnabled( false );

        jLabel1.setText( bundle.getString( "FILENAME" ) );

        browseButton.setText( bundle.getString( "Button_Browse" ) );
        browseButton.setOpaque( false );
        browseButton.addActionListener( new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt )
            {
                browseButtonActionPerformed( evt );
            }
        } );

        language.setFont( new java.awt.Font( "Tahoma", 1, 11 ) );
        // Placeholder text, replaced by the language name of a valid file in updateSelectedFile.
        language.setText( "LANGUAGE" );

        GroupLayout jPanel1Layout = new GroupLayout( jPanel1 );
        jPanel1.setLayout( jPanel1Layout );
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup( GroupLayout.LEADING )
                .add( jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add( jPanel1Layout.createParallelGroup( GroupLayout.LEADING )
                .add( filename, GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE )
                .add( GroupLayout.TRAILING,
                jPanel1Layout.createSequentialGroup()
                .add( language, GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE )
                .addPreferredGap( LayoutStyle.RELATED )
                .add( browseButton ) )
                .add( jLabel1 ) )
                .addContainerGap() ) );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup( GroupLayout.LEADING )
                .add( GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap( GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                .add( jLabel1 )
                .addPreferredGap( LayoutStyle.RELATED )
                .add( filename, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
                .addPreferredGap( LayoutStyle.RELATED )
                .add( jPanel1Layout.createParallelGroup( GroupLayout.BASELINE )
                .add( browseButton )
                .add( language ) )
                .addContainerGap() ) );

        OKButton.setText( bundle.getString( "Button_OK" ) ); // NOI18N
        OKButton.setActionCommand( bundle.getString( "Button_OK" ) ); // NOI18N
        // OK stays disabled until updateSelectedFile accepts a file, so the upload never starts
        // with a null path.
        OKButton.setEnabled( false );
        OKButton.setOpaque( false );
        OKButton.addActionListener( new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt )
            {
                OKButtonActionPerformed( evt );
            }
        } );

        cancelButton.setText( bundle.getString( "Button_Cancel" ) ); // NOI18N
        cancelButton.setOpaque( false );
        cancelButton.addActionListener( new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt )
            {
                cancelButtonActionPerformed( evt );
            }
        } );

        percentage.setFont( new java.awt.Font( "Tahoma", 1, 11 ) );
        percentage.setHorizontalAlignment( javax.swing.SwingConstants.CENTER );
        // Placeholder only. The constructor clears it and ProgressUpdate writes the real
        // percentage.
        percentage.setText( "xx%" );
        percentage.setHorizontalTextPosition( javax.swing.SwingConstants.CENTER );

        GroupLayout layout = new GroupLayout( getContentPane() );
        getContentPane().setLayout( layout );
        layout.setHorizontalGroup(
                layout.createParallelGroup( GroupLayout.LEADING )
                .add( layout.createSequentialGroup()
                .addContainerGap()
                .add( layout.createParallelGroup( GroupLayout.LEADING )
                .add( layout.createSequentialGroup()
                .add( 151, 151, 151 )
                .add( percentage, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE )
                .add( 173, 173, 173 ) )
                .add( jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                .add( GroupLayout.TRAILING, layout.createSequentialGroup()
                .add( layout.createParallelGroup( GroupLayout.TRAILING )
                .add( progress, GroupLayout.PREFERRED_SIZE, 383, GroupLayout.PREFERRED_SIZE )
                .add( layout.createSequentialGroup()
                .add( OKButton )
                .addPreferredGap( LayoutStyle.UNRELATED )
                .add( cancelButton ) ) )
                .add( 8, 8, 8 ) ) )
                .addContainerGap() ) );
        layout.setVerticalGroup(
                layout.createParallelGroup( GroupLayout.LEADING )
                .add( GroupLayout.TRAILING, layout.createSequentialGroup()
                .add( jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
                .addPreferredGap( LayoutStyle.RELATED )
                .add( percentage )
                .addPreferredGap( LayoutStyle.RELATED )
                .add( progress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
                .addPreferredGap( LayoutStyle.RELATED, 48, Short.MAX_VALUE )
                .add( layout.createParallelGroup( GroupLayout.BASELINE )
                .add( OKButton )
                .add( cancelButton ) )
                .addContainerGap() ) );

        // pack() sets the component sizes that the constructor's height arithmetic and the path
        // shortening in updateSelectedFile read.
        pack();
    } // </editor-fold>//GEN-END:initComponents

    private void OKButtonActionPerformed( java.awt.event.ActionEvent evt )
    {//GEN-FIRST:event_OKButtonActionPerformed

        // Adds back the height removed in the constructor so the progress bar and percentage fit.
        setSize( getWidth(), getHeight() + progressSize );
        progress.setVisible( true );
        percentage.setVisible( true );
        OKButton.setEnabled( false );
        cancelButton.setEnabled( false );
        browseButton.setEnabled( false );
        // Stops the window from being closed while the upload runs. Only notifyFail re-enables a
        // way out, through the cancel button.
        setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE );
        this.setVisible( true );
        // Passes this dialog as the progress listener, together with the slot from getData and the
        // path from updateSelectedFile.
        EvnoVel_2.getFwImplObj().getGalneTix_IF().uploadPromptFile( systemID, path, slot, this );
    }//GEN-LAST:event_OKButtonActionPerformed

    private void cancelButtonActionPerformed( java.awt.event.ActionEvent evt )
    {//GEN-FIRST:event_cancelButtonActionPerformed
        // After a failed upload, notifyFail relabels this button to Close, and it still just
        // disposes.
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void browseButtonActionPerformed( java.awt.event.ActionEvent evt )
    {//GEN-FIRST:event_browseButtonActionPerformed

        // With no system id the chooser is never shown, and OK stays disabled.
        if ( systemID != null )
        {
            Object selectedPath = null;

            EvnoVel_2 fw = EvnoVel_2.getFwImplObj();

            // Get the last known prompts path (from Group 'userSettings').
            DataEntry configSet = new DataEntry( "userSettings/lastOpenPromptsPath" );
            // This local path shadows the field. The field changes only in updateSelectedFile.
            String path = fw.getFwProjectMgr_IF().getUserSettings( configSet ).findMatchingDataEntry( configSet ).getValue();

            // Launch a file chooser pop up an let the user select the file path to load.
            // Set the default path (or blank if it has not been set before).
            JFileChooser selectFile = new JFileChooser( path == null ? "" : path );
            selectFile.resetChoosableFileFilters(); // Get rid of default filter!!!!

            // Set the chooser texts for opening a prompt file.
            String doc = ResourceBundle.getBundle( "TextResources/Internationalization/Phoenix" ).getString( "OPENPROMPTFILE" );
            selectFile.setApproveButtonText( doc );
            selectFile.setApproveButtonToolTipText( doc );
            selectFile.setDialogTitle( doc );
            selectFile.setFileSelectionMode( JFileChooser.FILES_ONLY );
            selectFile.setMultiSelectionEnabled( false );
            // Replaces the removed default filter with TLPFilter as the only filter offered.
            TLPFilter filter = new TLPFilter();
            selectFile.setFileFilter( filter );

            // Present pop up, The user can cancel out but really so what, it can be reloaded.
            int returnVal = selectFile.showOpenDialog( this );
            if ( returnVal == JFileChooser.APPROVE_OPTION )
            {
                if ( selectFile != null )
                {
                    if ( selectFile.getSelectedFile() != null )
                    {
                        // Store the selected file path and show the selected file.
                        configSet = new DataEntry( "userSettings/lastOpenPromptsPath", new String( selectFile.getSelectedFile().getAbsolutePath() ) );
                        fw.getFwProjectMgr_IF().setUserSetting( configSet );
                        // Now save the configs.
                        fw.getFwProjectMgr_IF().saveUserSettings();

                        // Parsing decides whether OK is enabled and whether the field path is set.
                        updateSelectedFile( new String( selectFile.getSelectedFile().getAbsolutePath() ) );
                    }
                }
            }
        }
    }//GEN-LAST:event_browseButtonActionPerformed


    /**
     * A null result from parsePromptFile means the file is invalid.
     */
    void updateSelectedFile( String path )
    {

        Prompts file = PromptLoader.parsePromptFile( path );

        if ( file != null )
        {
            OKButton.setEnabled( true );

            // The file's language string is used as a key to look up the display name in the
            // dialog's properties.
            language.setText( this.properties.getValueFromKey( file.getLangaugeString() ) );
            // Estimates the visible characters as field width divided by font size, then doubles
            // that. Example: a 383 px field with size 12 font gives 31, doubled to 62. A
            // 100-character path is then shown as its first 28 characters, "...", and its last 31
            // characters, 62 in all. charCount must be at least 6 so that charCount / 2 - 3 is not
            // negative.
            int charCount = (int) ( filename.getSize().getWidth() / filename.getFont().getSize() );

            charCount *= 2;

            // Shorten long paths for display only; the full path is kept for loading.
            if ( path.length() > charCount )
            {

                filename.setText( path.substring( 0, ( charCount / 2 ) - 3 ) + "..." + path.substring( path.length() - ( charCount / 2 ), path.length() ) );
            }
            else
            {
                filename.setText( path );
            }
            this.path = path;
        }
        else
        {
            // Clearing path along with disabling OK keeps a previous valid choice from being
            // uploaded under an error message.
            OKButton.setEnabled( false );
            this.path = null;
            filename.setText( ResourceBundle.getBundle( "TextResources/Internationalization/Phoenix" ).getString( "UpdateFW_InvalidFileSelected" ) );

        }
    }

    public void ProgressUpdate( long current, long total, String message )
    {
        // current * 100 is computed in long before dividing, so large byte counts do not overflow
        // int. Example: 512 of 2048 gives 25, which fits the bar's default 0 to 100 range. A total
        // of 0 would throw ArithmeticException.
        progress.setValue( (int) ( ( current * 100 ) / total ) );

        percentage.setText( ( (int) ( ( current * 100 ) / total ) ) + ( "%" ) );
    }

    public void notifyComplete()
    {

        // Runs on its own thread, named "Set Language Slot", so the command is not executed on the
        // calling thread.
        new Thread( new Runnable()
        {
            public void run()
            {

                // Parses the file again to read its language for the slot command. If parsing now
                // fails, no command is sent but the dialog is still disposed.
                Prompts file = PromptLoader.parsePromptFile( path );
                if ( file != null )
                {
                    GuiDataBunch langData = new GuiDataBunch();

                    ArrayList<NameVal> id = new ArrayList<NameVal>();

                    // Slot ids are one-based, so zero-based slot 2 is sent as "3".
                    id.add( new NameVal( "languagesLanguageSlotsId", "" + ( slot + 1 ) ) );

                    langData.addGuiDataEntry( new GuiDataEntry( systemID, "languagesLanguageSlotsSetSlotValueCommand", "" + file.getLanguage(), id ) );

                    // Execute the command
                    EvnoVel_2.getFwImplObj().executeSystemCommand( systemID, langData );
                }
                dispose();
            }
        }, "Set Language Slot" ).start();
    }

    /**
     * This method and the empty postLogEvent, notifyWorkItem and notifyWorkQueue are no-ops. The
     * dialog reacts only to progress, completion and failure.
     */
    public void notifyFileComplete()
    {
    }

    public void notifyFail( String error )
    {
        System.out.println( "Failed " + error );
        // Shows a full red bar with the error text painted on it, and puts the raw error in its
        // tooltip.
        progress.setStringPainted( true );
        progress.setValue( progress.getMaximum() );
        ResourceBundle bundle = ResourceBundle.getBundle( "TextResources/Internationalization/Phoenix" );

        progress.setString( bundle.getString( "ERROR_LOADFILE" ) ); //Error Loading File
        // Only the renamed cancel button is re-enabled. OK and Browse stay disabled, and the
        // window close setting is still DO_NOTHING_ON_CLOSE.
        cancelButton.setText( bundle.getString( "Button_Close" ) );
        progress.setToolTipText( error );
        progress.setForeground( Color.RED );
        cancelButton.setEnabled( true );

    }

    public void postLogEvent( String message )
    {

    }

    public void notifyWorkItem( String work )
    {

    }

    public void notifyWorkQueue( ArrayList<String> list )
    {
    }

    public boolean checkRead()
    {
        return true;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton OKButton;
    private javax.swing.JButton browseButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JTextField filename;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel language;
    private javax.swing.JLabel percentage;
    private javax.swing.JProgressBar progress;
    // End of variables declaration//GEN-END:variables
}
