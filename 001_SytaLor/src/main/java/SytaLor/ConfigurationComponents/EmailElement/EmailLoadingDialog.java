/*
 * Shows a modal dialog while email addresses are imported from a file on a background thread. The
 * dialog closes itself on success, or switches to an error card with a Close button on failure.
 * The constructor builds a CardLayout holding a loading card and an error card, then centres the
 * dialog. setVisible(true) registers a window listener that starts the loader thread. The loader
 * passes the system ID from EvnoVel_2 and the stored filename to
 * EmailImportPanel.importEmailAddressesFromFile, then reports through notifyComplete or
 * notifyError.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EmailLoadingDialog extends BaseDialog {

	public EmailLoadingDialog(String filename) {

        super();

		this.filename = filename;

		initComponents();

		// Removing the root pane's "ESCAPE" action keeps that key from closing the dialog while
		// the import runs, so it must happen after the components exist.
		this.getRootPane().getActionMap().remove("ESCAPE");

		centreDialogPosition();
	}

    private void initComponents() {

        contentPanel = new JPanel();
        loadingCard = new JPanel();
        loadingLabel = new JLabel();
        errorCard = new JPanel();
        closeButton = new JButton();
        errorLabel = new JLabel();
        GridBagConstraints gridBagConstraints;

        // The window's close box does nothing, so the dialog goes away through dispose in
        // notifyComplete or the Close button.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        final ResourceBundle rb = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        setTitle(rb.getString("Email_csv_load_title"));
        // Being modal, super.setVisible(true) blocks the caller until dispose. The caller
        // therefore resumes only after the import succeeds or the user presses Close.
        setModal(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setPreferredSize(new Dimension(300, 100));
        // Cards are keyed "loadingCard" and "errorCard". The first card added is shown at start,
        // and notifyError selects the other by name, so the keys must match.
        contentPanel.setLayout(new CardLayout());

        loadingCard.setOpaque(false);
        loadingCard.setLayout(new GridBagLayout());

        loadingLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/loading.gif")));
        loadingLabel.setText(rb.getString("LOADING"));
        loadingCard.add(loadingLabel, new GridBagConstraints());

        contentPanel.add(loadingCard, "loadingCard");

        errorCard.setOpaque(false);
        errorCard.setLayout(new GridBagLayout());

        closeButton.setText(rb.getString("Button_Close"));
        closeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {

                closeButtonActionPerformed(event);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        errorCard.add(closeButton, gridBagConstraints);

        errorLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/error.png")));
        errorLabel.setText(rb.getString("Email_csv_load_failed"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        errorCard.add(errorLabel, gridBagConstraints);

        contentPanel.add(errorCard, "errorCard");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        getContentPane().add(contentPanel, gridBagConstraints);

        pack();
    }

	private void closeButtonActionPerformed(ActionEvent event) {

		EmailLoadingDialog.this.dispose();
	}

	@Override
	public void setVisible(boolean visible) {

		// With false, no listener is added and the dialog is just hidden; the import is started
		// only on a request to show.
		if (visible) {

			Runnable loader = new Runnable() {

				@Override
				public void run() {

					try {

						Thread.yield();

						// A true result disposes the dialog; a false result or any exception
						// thrown by the import shows the error card instead.
						if (EmailImportPanel.importEmailAddressesFromFile(EvnoVel_2.getFwImplObj().getSystemID(), filename))
							EmailLoadingDialog.this.notifyComplete();
						else
							EmailLoadingDialog.this.notifyError();
					}
					catch (Exception e) {

						EmailLoadingDialog.this.notifyError();
					}
				}
			};

			// started once the dialog shows, so that the dispose when done closes it
			addWindowListener(new WindowAdapter() {

				@Override
				public void windowOpened(WindowEvent event) {

					// A new named thread runs the import, keeping the import work off the thread
					// that delivers window events.
					new Thread(loader, "Load Email csv").start();
				}
			});
		}

		super.setVisible(visible);
	}

	/**
	 * Switches the visible card to the error message; the dialog stays open until Close is
	 * pressed.
	 */
	public void notifyError() {

		CardLayout layout = (CardLayout) contentPanel.getLayout();
		layout.show(contentPanel, "errorCard");
	}

	/**
	 * Disposing ends the modal wait in setVisible and closes the dialog without user action.
	 */
	public void notifyComplete() {

		EmailLoadingDialog.this.dispose();
	}

	/**
	 * Set once in the constructor and handed unchanged to the importer.
	 */
	private String filename;
	private JButton closeButton;
	private JPanel contentPanel;
	private JPanel errorCard;
	private JLabel errorLabel;
	private JLabel loadingLabel;
	private JPanel loadingCard;
}
