/*
 * Converts a configuration file to the current format while a modal-style wait dialog shows an
 * indeterminate progress bar. When the window first opens, a worker thread calls convertFile on
 * the SeldeTro interface and stores the outcome in a volatile field. Back on the event thread,
 * success disposes the dialog at once; failure stops the bar, shows the error text and enables
 * closing. Callers read getResult after the dialog has gone.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/*
 * ConvertFileDialog.java
 *
 * Shown when a discovered configuration file cannot be opened because it is
 * in an old format: converts it while the progress bar runs and closes when
 * the converted file is open. On failure it says so and offers Close.
 */
public class ConvertFileDialog extends BaseDialog
{
    private Integer fileId;
    /**
     * Volatile, because it is written by the worker thread and read on the event thread and by
     * getResult.
     */
    private volatile boolean result;

    private JLabel warningLabel;
    private JProgressBar convertProgressBar;
    private JPanel buttonsPanel;
    private JButton closeButton;

    public ConvertFileDialog(Integer fileId)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.fileId = fileId;
        initComponents();
        getRootPane().getActionMap().remove("ESCAPE"); // no close while converting
        centreDialogPosition();

        // convert once the dialog is up
        addWindowListener(new WindowAdapter()
        {
            // windowOpened fires only the first time the window is shown, so each dialog converts
            // once, and only after it is visible.
            @Override
            public void windowOpened(WindowEvent e)
            {
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        convert();
                    }
                }, "Convert File").start();
            }
        });
    }

    private void initComponents()
    {
        warningLabel = new JLabel();
        convertProgressBar = new JProgressBar();
        buttonsPanel = new JPanel();
        closeButton = new JButton();

        // Title-bar closing is ignored during the conversion; convert switches this to
        // DISPOSE_ON_CLOSE only on failure.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(properties.getValueFromKey("ConvertFileDialog_title"));
        setResizable(false);

        warningLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/info.png")));
        warningLabel.setText(properties.getValueFromKey("ConvertFileDialog_warning"));
        warningLabel.setIconTextGap(10);
        warningLabel.setPreferredSize(new java.awt.Dimension(400, 80));
        warningLabel.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(warningLabel, gridBagConstraints);

        // Indeterminate, because convertFile reports no progress.
        convertProgressBar.setIndeterminate(true);
        convertProgressBar.setMinimumSize(new java.awt.Dimension(200, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 46, 10, 22);
        getContentPane().add(convertProgressBar, gridBagConstraints);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new GridBagLayout());

        closeButton.setText(properties.getValueFromKey("Button_Close"));
        closeButton.setOpaque(false);
        // Disabled until a failure, so during a conversion the dialog can be closed only by the
        // code.
        closeButton.setEnabled(false);
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                dispose();
            }
        });
        buttonsPanel.add(closeButton, new GridBagConstraints());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints);

        pack();
    }

    /**
     * Converts and opens the file (worker thread), then closes the dialog or
     * shows the failure.
     */
    private void convert()
    {
        try
        {
            result = EvnoVel_2.getFwImplObj().getSeldeTro_IF().convertFile(fileId);
        }
        catch (Exception e)
        {
            // An exception is treated the same as a false return.
            result = false; // SeldeTro has logged it
        }
        // The UI is changed only on the event thread; the worker thread just hands over the
        // result.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (result)
                {
                    // On success the dialog closes without showing any message.
                    dispose();
                    return;
                }
                convertProgressBar.setIndeterminate(false);
                warningLabel.setText(properties.getValueFromKey("ConvertFileDialog_error"));
                closeButton.setEnabled(true);
                // After a failure, the title-bar close works like the Close button.
                setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            }
        });
    }

    /**
     * @return true if the file was converted and opened
     */
    public boolean getResult()
    {
        // Returns false until a conversion has returned true, including when read while the
        // conversion is still running.
        return result;
    }
}
