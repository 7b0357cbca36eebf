/*
 * Builds a small fixed-size dialog for the telephone lines audio check: its title comes from the
 * Phoenix resource bundle and its only control is a Close button that disposes it. The static
 * setColumnSizes works on any JTable and does not depend on the dialog. It measures each column's
 * header and every rendered cell, sets the column's preferred width to the widest plus padding,
 * and caps each column at that width unless its model index is listed as one that may stretch.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumn;

/**
 * Troubleshooting, telephone lines audio. Also lends its column sizing to other tables.
 */
public class ActionTroubleshootingTelephoneLinesAudioPopUp extends BaseDialog {

    public ActionTroubleshootingTelephoneLinesAudioPopUp() {
        // The dialog's owner is the application frame held by the EvnoVel_2 framework object.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        // With DISPOSE_ON_CLOSE, closing the window from the title bar has the same effect as the
        // Close button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("TRBL_TLAUDIO_DialogTitle"));
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());
        JButton closeButton = new JButton(bundle.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(e -> dispose());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        // The large top and left insets are what give the otherwise empty dialog its size. After
        // pack the dialog is about 60 plus the button height tall and 200 plus the button width
        // wide, with the button at the bottom right.
        gridBagConstraints.insets = new Insets(60, 200, 5, 5);
        getContentPane().add(closeButton, gridBagConstraints);
        // pack must run before centring, because centreDialogPosition places the dialog by its
        // size.
        pack();
        centreDialogPosition();
        closeButton.requestFocus();
    }

    /**
     * Sizes the columns to their widest cell or header; the columns given take the remaining width.
     *
     * @param table the table
     * @param columns the (model) columns that take the rest of the width
     * @param mode unused, 0
     */
    public static void setColumnSizes(JTable table, int[] columns, int mode) {
        // col is a view index, so columns are visited in their current on-screen order.
        for (int col = 0; col < table.getColumnCount(); col++) {
            TableColumn column = table.getColumnModel().getColumn(col);
            // Row -1 asks the header renderer for the header cell, so the header's preferred width
            // is the starting minimum for the column.
            Component header = table.getTableHeader().getDefaultRenderer()
                    .getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col);
            int width = header.getPreferredSize().width;
            for (int row = 0; row < table.getRowCount(); row++) {
                // prepareRenderer fills the renderer with the real cell value, so the width
                // measured is that of the content. Every row is visited, so the cost grows with
                // rows times columns.
                Component cell = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
                width = Math.max(width, cell.getPreferredSize().width);
            }
            // The cap from an earlier call is lifted first, because TableColumn clamps a preferred
            // width to its current maximum.
            column.setMaxWidth(Integer.MAX_VALUE);
            // Ten pixels of padding are added; for example, a widest cell of 85 gives a preferred
            // width of 95.
            column.setPreferredWidth(width + 10);
            boolean stretch = false;
            // columns holds model indices and must not be null; each view column is converted to
            // its model index, so moving columns does not change which one stretches. With an
            // empty array every column is capped.
            for (int c : columns) {
                stretch |= table.convertColumnIndexToModel(col) == c;
            }
            // A capped column cannot grow past its content, so any spare table width goes to the
            // stretch columns.
            if (!stretch) {
                column.setMaxWidth(width + 10);
            }
        }
    }
}
