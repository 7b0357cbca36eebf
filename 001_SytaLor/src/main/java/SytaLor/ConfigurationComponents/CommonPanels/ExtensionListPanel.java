/*
 * Shows a read-only table of extensions with display name, first name and last name columns.
 * initComponents builds the table with an empty model, and fillRegistrationTable hands it to the
 * base panel, binding it to attributes named from prefixString and supplying column headers from
 * properties. The constructor runs these two steps in that order, since the registration refers to
 * extensionTable.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import Utils.Comparators.NumStringColumnComparator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ExtensionListPanel extends BaseUIPanel {
    private Collection<NameVal>        globalContext;
    private JTable                     extensionTable;
    private JPanel                     jPanel1;
    private JScrollPane                tableScrollPane;

    /**
     * panelName goes to BaseUIPanel; the context is kept in globalContext.
     */
    public ExtensionListPanel( String       panelName, 
                               Collection<NameVal>   context)
    {
        super(panelName);
        globalContext = context;
    
        initComponents();
        // The viewport exists only once initComponents has created the scroll pane; making it
        // non-opaque lets the parent background show in the table area that has no rows.
        tableScrollPane.getViewport().setOpaque (false);

        fillRegistrationTable();
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        tableScrollPane = new JScrollPane();
        extensionTable = new JTable();

        setOpaque(false);
        setLayout(new GridBagLayout());

        jPanel1.setOpaque(false);
        // The preferred width of 170, with the vertical-only fill given to jPanel1 below, keeps
        // the table column narrow while letting it grow in height.
        jPanel1.setPreferredSize(new Dimension(170, 200));
        jPanel1.setLayout(new GridBagLayout());

        tableScrollPane.setOpaque(false);

        // The model starts with no rows and placeholder headers; the headers meant for display are
        // given with the controller definitions in fillRegistrationTable.
        extensionTable.setModel(new DefaultTableModel(
                                                        new Object [][] {},
                                                        new String [] {
                                                            "Title 1", "Title 2", "Title 3"
                                                        }
                                            ) {
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            // Every cell in columns 0 to 2 answers false, so the table opens no editor for them;
            // canEdit is indexed directly by column and has exactly three entries.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tableScrollPane.setViewportView(extensionTable);

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanel1.add(tableScrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Vertical fill only: jPanel1 stretches in height but keeps its preferred width.
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanel1, gridBagConstraints);

    }

    @Override            
    protected void fillRegistrationTable() {

        // Passes null where EmailNotificationPanel passes its Id and BoxId key definitions; here
        // Id and BoxId are instead the first two column definitions, both flagged true, true. Only
        // DisplayName gets a comparator, NumStringColumnComparator(0), and its third flag true,
        // while first and last name leave both unset. Each of the three visible columns takes its
        // header from properties.
        addRegistrationEntry(new WidgetControllerInfo( 6,
                                                       null,
                                                       new ControllerDefinition[] { 
                                                                                    // The extension and unit ids: left unset, every row is read
                                                                                    new ControllerDefinition( prefixString + "Id", true, true, null),
                                                                                    new ControllerDefinition( prefixString + "BoxId", true, true, null),
                                                                                    new ControllerDefinition( prefixString + "DisplayName", 
                                                                                                              false, 
                                                                                                              false, 
                                                                                                              true, 
                                                                                                              new NumStringColumnComparator(0),
                                                                                                              properties.getValueFromKey("Acronym_Extension")
                                                                                                              ),
                                                                                    new ControllerDefinition( prefixString + "FirstName", 
                                                                                                              false, 
                                                                                                              false,  
                                                                                                              false, 
                                                                                                              null,
                                                                                                              properties.getValueFromKey("ExtensionGeneralDetails_firstNameLabel")
                                                                                                              ),
                                                                                    new ControllerDefinition( prefixString + "LastName", 
                                                                                                              false, 
                                                                                                              false, 
                                                                                                              false, 
                                                                                                              null,
                                                                                                              properties.getValueFromKey("ExtensionGeneralDetails_lastNameLabel")
                                                                                                              ),
                                                       },
                                                       new Object[] { new Boolean(true)},
                                                       new WidgetInfo( extensionTable)
                                                       )
                              );
    }
}
