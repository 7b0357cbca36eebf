/*
 * Static panel that PhoenixLoadablePanelController shows when a load fails: an icon beside a
 * localized error message, placed side by side in one row.
 */
package ObteTo.UIPanels;

import java.util.ResourceBundle;

import javax.swing.JPanel;

public class PhoenixLoadingErrorPanel extends JPanel {

    /**
     * Creates new form PhoenixLoadingErrorPanel
     */
    public PhoenixLoadingErrorPanel() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();

        setLayout(new java.awt.GridBagLayout());
        setOpaque(false);
        // The icon is loaded from the classpath at construction.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/exclamation.png"))); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // Both cells get equal weight, so the icon and the message share extra space evenly and
        // stay centred.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jLabel1, gridBagConstraints);

        // getBundle and getString throw MissingResourceException if the bundle or the "ERROR" key
        // is absent, which makes this constructor, and the controller that creates it, fail.
        ResourceBundle rb = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        jLabel2.setText(rb.getString("ERROR"));
        java.awt.GridBagConstraints gridBagConstraints_1 = new java.awt.GridBagConstraints();
        gridBagConstraints_1.weightx = 1.0;
        gridBagConstraints_1.weighty = 1.0;
        gridBagConstraints_1.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jLabel2, gridBagConstraints_1);
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
}
