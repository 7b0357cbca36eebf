/*
 * Transparent panel showing an icon and a localized loading text side by side, both built once by
 * the constructor.
 */
package ObteTo.UIPanels;

import Utils.PropertiesUtils;

import javax.swing.JPanel;

public class PhoenixLoadingPanel extends JPanel {

    /**
     * Creates new form PhoenixLoadingPanel
     */
    public PhoenixLoadingPanel() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();

        setLayout(new java.awt.GridBagLayout());
        // Non-opaque, so the parent's background shows around the icon and text.
        setOpaque(false);
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/loading.gif"))); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // Both cells get equal weights and default grid positions, so they share one row, split
        // the spare space evenly and each sits centred in its half.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jLabel1, gridBagConstraints);

        // The label text is the value of the LOADING key in the Phoenix text resources, looked up
        // through PropertiesUtils.
        PropertiesUtils resourceBundle = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        jLabel2.setText(resourceBundle.getValueFromKey("LOADING"));
        java.awt.GridBagConstraints gridBagConstraints_1 = new java.awt.GridBagConstraints();
        gridBagConstraints_1.weightx = 1.0;
        gridBagConstraints_1.weighty = 1.0;
        gridBagConstraints_1.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jLabel2, gridBagConstraints_1);
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
}
