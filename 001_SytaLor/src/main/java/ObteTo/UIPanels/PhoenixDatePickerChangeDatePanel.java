/*
 * Month navigation bar: a "<<" button, a centred label and a ">>" button in one row. It keeps no
 * date state of its own; the owner takes the controls through the getters, attaches listeners and
 * writes the label text, as PhoenixDatePicker does.
 */
package ObteTo.UIPanels;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * A gui component that allows the user to move from month to month
 *
 */
public class PhoenixDatePickerChangeDatePanel extends javax.swing.JPanel {

    /**
     * Creates new form PhoenixDatePickerChangeDatePanel
     */
    public PhoenixDatePickerChangeDatePanel() {
        initComponents();
    }

    
    /**
     * Shows the placeholder "jLabel1" until the owner sets its text.
     */
    public JLabel getLabel(){
        return lbl;
    }
    
    public JButton getPrev(){
        return buttonPrev;
    }
    
    public JButton getNext(){
        return buttonNext;
    }
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        buttonPrev = new javax.swing.JButton();
        buttonNext = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        lbl = new javax.swing.JLabel();

        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        buttonPrev.setText("<<");
        buttonPrev.setOpaque(false);
        // No gridx is set, so the relative default puts this first-added button in column 0.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(buttonPrev, gridBagConstraints);

        buttonNext.setText(">>");
        buttonNext.setOpaque(false);
        java.awt.GridBagConstraints gridBagConstraints_1 = new java.awt.GridBagConstraints();
        gridBagConstraints_1.gridx = 2;
        gridBagConstraints_1.gridy = 0;
        gridBagConstraints_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_1.insets = new java.awt.Insets(5, 5, 5, 5);
        add(buttonNext, gridBagConstraints_1);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        // Fixed font for the month label; the owner only changes its text.
        lbl.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lbl.setText("jLabel1");
        java.awt.GridBagConstraints gridBagConstraints_11 = new java.awt.GridBagConstraints();
        gridBagConstraints_11.fill = java.awt.GridBagConstraints.VERTICAL;
        // fill VERTICAL with horizontal weight keeps the label centred across the width of its
        // inner panel.
        gridBagConstraints_11.weightx = 1.0;
        gridBagConstraints_11.weighty = 1.0;
        gridBagConstraints_11.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(lbl, gridBagConstraints_11);

        java.awt.GridBagConstraints gridBagConstraints_12 = new java.awt.GridBagConstraints();
        gridBagConstraints_12.gridx = 1;
        gridBagConstraints_12.gridy = 0;
        gridBagConstraints_12.fill = java.awt.GridBagConstraints.VERTICAL;
        // Giving the middle column all the horizontal weight pushes the two buttons to the ends of
        // the bar.
        gridBagConstraints_12.weightx = 1.0;
        gridBagConstraints_12.weighty = 1.0;
        add(jPanel1, gridBagConstraints_12);
    }

    private javax.swing.JButton buttonNext;
    private javax.swing.JButton buttonPrev;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lbl;

}
