/*
 * Shows a check box above a one-column table of the seven weekdays, and keeps a "modeDayOfWeekId"
 * entry in the base element's shared context in step with the selected row. The constructor builds
 * the widgets, fills and preselects the table, registers the check box as a widget controller, and
 * only then attaches the item listener. Choosing a row writes its 1-based number into the shared
 * context entry and calls processContextChange on the base element. Ticking or clearing the check
 * box shows or hides the table area, and shutdown detaches the item listener before the base panel
 * shuts down.
 */
package SytaLor.ConfigurationComponents.SchedModeElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

    public class SchedModeListPanel extends BaseUIPanel implements ListSelectionListener, ItemListener 
    {
        private BaseElement_2 baseElement;
        /**
         * Shared context collection held by the base element; initTable adds the day entry to it
         * and valueChanged later changes that same entry in place.
         */
        private Collection<NameVal> baseElemContext;
        private JCheckBox useModeSwitchingCheckB;
        private javax.swing.JPanel contentPanel;
        private javax.swing.JScrollPane modeScrollPane;
        private javax.swing.JTable modeTable;
        
        public SchedModeListPanel(BaseElement_2 baseElement)
        {
            super();
            this.baseElement = baseElement;
            // The context must be fetched before initTable runs, because initTable adds its entry
            // to it.
            this.baseElemContext = baseElement.getGlobalContextCollection();
            initComponents();
            initTable();
            // A transparent viewport lets the non-opaque panels show through behind the table
            // rows.
            modeScrollPane.getViewport().setOpaque(false);
            fillRegistrationTable();
            useModeSwitchingCheckB.addItemListener(this);
        }

        private void initComponents() 
        {
            useModeSwitchingCheckB = new JCheckBox();
            contentPanel = new javax.swing.JPanel();
            modeScrollPane = new javax.swing.JScrollPane();
            modeTable = new javax.swing.JTable();

            // The box starts ticked, so the table area starts visible, which matches the rule that
            // itemStateChanged enforces.
            useModeSwitchingCheckB.setSelected(true);
            useModeSwitchingCheckB.setText("Use Automatic Mode Switching ");
            useModeSwitchingCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            useModeSwitchingCheckB.setMargin(new Insets(0, 0, 0, 0));

            setOpaque(false);
            setLayout(new java.awt.GridBagLayout());

            contentPanel.setOpaque(false);
            contentPanel.setLayout(new java.awt.GridBagLayout());

            modeScrollPane.setOpaque(false);
            modeScrollPane.setPreferredSize(new java.awt.Dimension(200, 100));

            // The column header set here is a placeholder; initTable replaces it with the
            // localized header and fills the rows.
            modeTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][] { },
                new String[] { "Title 1" }
            ));
            modeTable.setOpaque(false);
            modeScrollPane.setViewportView(modeTable);

            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
            contentPanel.add(modeScrollPane, gridBagConstraints);

            // The check box takes row 0 with no stretch weight, and the table area in row 1 takes
            // the spare space.
            add(useModeSwitchingCheckB, new java.awt.GridBagConstraints(0, 0, 1, 1, 0, 0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            add(contentPanel, gridBagConstraints);
        }

        private void initTable()
        {
            DefaultTableModel typeTableModel = (DefaultTableModel)modeTable.getModel();
            typeTableModel.setColumnIdentifiers(new Object[]{properties.getValueFromKey("Acronym_DaysOfWeek")});

            int index = 0;
            // Rows run Monday to Sunday, so row index plus one gives the stored day number: Monday
            // is row 0 and stored as "1", Sunday is row 6 and stored as "7".
            for (Object[] row : new Object[][] {
                                new String[]{properties.getValueFromKey("DayOfWeek_MONDAY")},
                                new String[]{properties.getValueFromKey("DayOfWeek_TUESDAY")},
                                new String[]{properties.getValueFromKey("DayOfWeek_WEDNESDAY")},
                                new String[]{properties.getValueFromKey("DayOfWeek_THURSDAY")},
                                new String[]{properties.getValueFromKey("DayOfWeek_FRIDAY")},
                                new String[]{properties.getValueFromKey("DayOfWeek_SATURDAY")},
                                new String[]{properties.getValueFromKey("DayOfWeek_SUNDAY")}
                            })
            {
                typeTableModel.insertRow(index++, row);
            }
            // With single selection, getSelectedRow names the one chosen day.
            modeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            modeTable.setModel(typeTableModel);
            ListSelectionModel selectionModel = modeTable.getSelectionModel();
            // Preselecting Monday and adding the matching "1" entry keeps the table and the
            // context in agreement before any user action; the listener is attached afterwards, so
            // this first selection does not call processContextChange.
            selectionModel.setSelectionInterval(0,0);
            
            baseElemContext.add(new NameVal("modeDayOfWeekId", "1"));
            selectionModel.addListSelectionListener(this);
        }

        @Override
        public void valueChanged(ListSelectionEvent e)
        {
            // Intermediate events fired during a drag are skipped; only the settled selection is
            // stored.
            if (e.getValueIsAdjusting()) return;

            // Store the selected day (1-based) in the context and notify the base element.
            ArrayList<NameVal> al = new ArrayList(baseElemContext);
            NameVal templNameVal = new NameVal("modeDayOfWeekId");
            // The copied list holds the same NameVal objects as the context, so setValue changes
            // the shared entry. If indexOf finds no match it returns -1 and get throws.
            NameVal retrievedNameVal = al.get(al.indexOf(templNameVal));
            // If the selection is cleared, getSelectedRow returns -1 and the stored value becomes
            // "0".
            retrievedNameVal.setValue(String.valueOf(modeTable.getSelectedRow()+1));
            baseElement.processContextChange(modeTable);
        }

        @Override
        protected void fillRegistrationTable()
        {
            // Registers the check box under the controller key "modeUseAutoModeSwitching".
            addRegistrationEntry( // WidgetControllerInfo
                                new WidgetControllerInfo(1,
                                                         null,
                                                         new ControllerDefinition[]{ new ControllerDefinition("modeUseAutoModeSwitching",
                                                                                                               false,
                                                                                                               false,
                                                                                                               null)},
                                                         new WidgetInfo(useModeSwitchingCheckB)));
        }

        @Override
        public void itemStateChanged(ItemEvent ie)
        {
            if (ie.getSource() == useModeSwitchingCheckB)
            {
                // The table area is visible only while the box is ticked.
                contentPanel.setVisible(useModeSwitchingCheckB.isSelected());
            }
        }

        @Override
        public void shutdown()
        {
            useModeSwitchingCheckB.removeItemListener(this);
            super.shutdown();
        }
    }
