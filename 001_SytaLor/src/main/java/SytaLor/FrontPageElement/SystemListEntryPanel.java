/*
 * Panel that shows a "System name:" label beside a scrollable 20-column, 5-row text area holding
 * the given name. It keeps the system ID and name it was created with and returns them unchanged
 * through its getters, and toString gives the name. The layout uses fixed pixel gaps from
 * GroupLayout.
 */
package SytaLor.FrontPageElement;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jdesktop.layout.GroupLayout;

public class SystemListEntryPanel extends JPanel
{
	private Integer systemID;
	private String systemName;

    /** Creates new form SystemListEntryPanel */
    public SystemListEntryPanel(Integer systemID, String systemName)
    {
        // Must run first, because it creates the SystemName text area that the constructor writes
        // into.
        initComponents();
        this.systemID = systemID;
        this.systemName = systemName;

        // The text area is editable by default, so edits change only what is shown; getSystemName
        // and toString still return the constructor value.
        SystemName.setText(systemName);

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        SystemName = new JTextArea();
        jLabel1 = new JLabel();

        SystemName.setColumns(20);
        SystemName.setRows(5);
        jScrollPane1.setViewportView(SystemName);

        jLabel1.setText("System name:");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally: a 66 px gap, the label, a 35 px gap, then the scroll pane at a fixed 197
        // px width, with a trailing gap of 34 px that can grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(66, 66, 66)
                .add(jLabel1)
                .add(35, 35, 35)
                .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(34, Short.MAX_VALUE))
        );
        // Vertically the two are placed in parallel: the label 103 px from the top and the scroll
        // pane 64 px from the top, followed by a growable 142 px gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(103, 103, 103)
                        .add(jLabel1))
                    .add(layout.createSequentialGroup()
                        .add(64, 64, 64)
                        .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(142, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents


	public Integer getSystemID()
	{
		return systemID;
	}

	public String getSystemName()
	{
		return systemName;
	}

	public String toString()
	{
		// Any Swing view that draws this object through toString shows the system name.
		return systemName;
	}
    // Variables declaration - do not modify//GEN-BEGIN:variables
	private JTextArea SystemName;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables

}
