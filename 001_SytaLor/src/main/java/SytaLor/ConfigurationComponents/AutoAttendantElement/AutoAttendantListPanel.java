/*
 * Shows auto attendants in a two-column, read-only table inside nested transparent panels and
 * registers that table with the base panel. The constructor builds the Swing components first,
 * then clears the viewport's opacity, then calls fillRegistrationTable; registration must come
 * after initComponents because it wraps lineTable, which is null before that. The registration
 * binds the "autoAttendantId" and "autoAttendantName" fields to the table with headings taken from
 * properties.
 */
package SytaLor.ConfigurationComponents.AutoAttendantElement;

import ObvoLor.BaseUIPanel;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import Utils.Comparators.NumStringColumnComparator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class AutoAttendantListPanel extends BaseUIPanel 
{

    private JPanel contentPanel;
    private JScrollPane linesScrollPane;
    private JTable lineTable;
    private JPanel listPanel;

    public AutoAttendantListPanel() 
    {
        initComponents();
        // The scroll pane is made non-opaque in initComponents, but its viewport paints
        // separately, so it is cleared here too to let the parent background show through.
        linesScrollPane.getViewport().setOpaque(false);

        fillRegistrationTable();
    }	
    
    private void initComponents() 
    {
    	contentPanel = new JPanel();
        listPanel = new JPanel();
        linesScrollPane = new JScrollPane();
        lineTable = new JTable();
        GridBagConstraints listConstr;
        
        setOpaque(false);
        setLayout(new GridBagLayout());
        
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());
        
        listPanel.setOpaque(false);
        // The 170 by 95 preferred size fixes the list's width, because listPanel is added to
        // contentPanel with vertical fill only.
        listPanel.setPreferredSize(new Dimension(170,95));
        listPanel.setLayout(new GridBagLayout());
        
        linesScrollPane.setOpaque(false);
        
        // The model starts with no rows and two columns, one for each ControllerDefinition
        // registered in fillRegistrationTable.
        lineTable.setModel(new DefaultTableModel(
	            new Object [][] {},
	            new String [] {"Title 1", "Title 2"}
	        ) 
	        {
	            boolean[] canEdit = new boolean [] {
	                false, false
	            };
	
	            // Every cell is read-only; canEdit needs one entry per column, or a larger
	            // columnIndex throws ArrayIndexOutOfBoundsException.
	            public boolean isCellEditable(int rowIndex, int columnIndex) 
	            {
	                return canEdit [columnIndex];
	            }
	        });
        
        linesScrollPane.setViewportView(lineTable);
        
		listConstr = new GridBagConstraints();
		listConstr.gridx = 0;
		listConstr.gridy = 0;
		// The scroll pane fills listPanel in both directions, so the table takes the whole 170 by
		// 95 area.
		listConstr.fill = GridBagConstraints.BOTH;
		listConstr.anchor = GridBagConstraints.NORTHWEST;
		listConstr.weightx = 1;
		listConstr.weighty = 1;
		listPanel.add(linesScrollPane, listConstr);

		listConstr = new GridBagConstraints();
		listConstr.gridx = 0;
		listConstr.gridy = 0;
		listConstr.fill = GridBagConstraints.VERTICAL;
		listConstr.anchor = GridBagConstraints.NORTHWEST;
		listConstr.weightx = 1;
		listConstr.weighty = 1;
		contentPanel.add(listPanel, listConstr);
		
		listConstr = new GridBagConstraints();
		listConstr.gridx = 0;
		listConstr.gridy = 0;
		listConstr.fill = GridBagConstraints.VERTICAL;
		listConstr.anchor = GridBagConstraints.NORTHWEST;
		listConstr.weightx = 1;
		listConstr.weighty = 1;
		// Insets of 5 at the top and 2 at the left offset the list from this panel's edge.
		listConstr.insets = new Insets(5, 2, 0, 0);
		add(contentPanel, listConstr);	 
    }
    
    
    @Override
    protected void fillRegistrationTable() 
    {
    	// The id definition has all three flags true and a NumStringColumnComparator on column 0;
    	// the name definition has the flags false and no comparator.
    	addRegistrationEntry(new WidgetControllerInfo(5,
    			null,
                new ControllerDefinition[]{
                        new ControllerDefinition("autoAttendantId", 
                        						 true,
                        						 true,
                        						 true,
                        						 new NumStringColumnComparator(0),
                        						 properties.getValueFromKey("Acronym_ID")),
                        new ControllerDefinition("autoAttendantName", 
                                                 false,
                                                 false,
                                                 false,
                                                 null, 
                                                 properties.getValueFromKey("AutoAttendant_name_label"))
                        },
                new WidgetInfo(lineTable)));
    }

}
