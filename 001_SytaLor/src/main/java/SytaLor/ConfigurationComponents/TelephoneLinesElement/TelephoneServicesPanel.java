/*
 * Shows a checkbox for each of the option codes 3WAY and TRANSF of the line named in the shared
 * context, and writes changes straight back through the service interface instead of through
 * registered controllers. On each context load or change, loadOptions reads the line's
 * PSTNBoxOptions value and updates the checkboxes on the event thread. Each click then rebuilds
 * the whole list and calls setData. The checkboxes stay disabled until a load has found a line, so
 * no write can come before that.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The telephone company services of the selected line (PSTNBoxOptions, a comma separated list of
 * option codes such as "3WAY" and "TRANSF").
 */
public class TelephoneServicesPanel extends BaseUIPanel implements ActionListener {

    private static final String[] OPTIONS = { "3WAY", "TRANSF" };

    private Integer resId;
    private GenericElementServices_IF serviceIF;
    /**
     * Stored without copying and read afresh on every lookup, so a line chosen elsewhere is seen
     * at the next load or click.
     */
    private Collection<NameVal> context;

    private JPanel contentPanel;
    private JCheckBox[] optionCheckBoxes = new JCheckBox[OPTIONS.length];
    /**
     * The list last read for the line. actionPerformed keeps those of its codes that are not in
     * OPTIONS, so writing the ticked options does not drop them. It is empty until a load has
     * finished.
     */
    private String loadedOptions = "";

    public TelephoneServicesPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;

        initComponents();
        fillRegistrationTable();
    }

    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        contentPanel = new JPanel();
        setOpaque(false);
        setLayout(new GridBagLayout());

        contentPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("PSTN_ServicesPanel_title")));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        for (int i = 0; i < OPTIONS.length; i++) {
            optionCheckBoxes[i] = new JCheckBox(bundle.getString("PSTN_Option_" + OPTIONS[i]));
            optionCheckBoxes[i].setOpaque(false);
            // Only loadOptions enables the boxes, once a line's options are known.
            optionCheckBoxes[i].setEnabled(false);
            optionCheckBoxes[i].addActionListener(this);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(2, 5, 2, 5);
            contentPanel.add(optionCheckBoxes[i], gridBagConstraints);
        }

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        add(contentPanel, gridBagConstraints);
    }

    /** The line's context (PSTNId, PSTNBoxId) as the line list has set it, or null before a line is chosen. */
    private Collection<NameVal> getLineContext() {
        // The collection is copied into a list because indexOf is needed. The lookup with a
        // name-only NameVal depends on how NameVal defines equality.
        ArrayList<NameVal> global = new ArrayList<NameVal>(context);
        Collection<NameVal> lineContext = new ArrayList<NameVal>();
        for (String name : new String[] { "PSTNId", "PSTNBoxId" }) {
            int index = global.indexOf(new NameVal(name));
            // If either name is missing or has no value, no line is chosen yet, and both callers
            // then return without doing anything.
            if (index < 0 || global.get(index).getValue() == null) {
                return null;
            }
            lineContext.add(new NameVal(name, global.get(index).getValue()));
        }
        return lineContext;
    }

    private void loadOptions() {
        Collection<NameVal> lineContext = getLineContext();
        if (lineContext == null) {
            return;
        }
        GuiDataBunch query = new GuiDataBunch();
        query.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxOptions", null, lineContext));
        GuiDataEntry entry = serviceIF.retrieveData(query).findMatchingGuiDataEntry(
                new GuiDataEntry(resId, "PSTNBoxOptions", null, lineContext));
        // A missing entry or a null value counts as an empty list, so both boxes end up cleared.
        final String options = (entry == null || entry.getAttributeValue() == null) ? "" : entry.getAttributeValue();

        // The new loadedOptions and the widget updates are applied on the event thread.
        // setSelected there fires no ActionEvent, so loading does not trigger a write back.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                loadedOptions = options;
                for (int i = 0; i < OPTIONS.length; i++) {
                    optionCheckBoxes[i].setEnabled(true);
                    // Matching is by substring: with options "CALLID,TRANSF", only the TRANSF box
                    // is ticked.
                    optionCheckBoxes[i].setSelected(options.contains(OPTIONS[i]));
                }
            }
        });
    }

    /** Writes the ticked options back as one list. */
    @Override
    public void actionPerformed(ActionEvent e) {
        Collection<NameVal> lineContext = getLineContext();
        if (lineContext == null) {
            return;
        }
        StringBuilder options = new StringBuilder();
        // Codes not handled here are kept, trimmed and in their old order. Splitting an empty
        // string gives one empty piece, which the length test skips.
        for (String code : loadedOptions.split(",")) {
            if (code.trim().length() > 0 && !Arrays.asList(OPTIONS).contains(code.trim())) {
                options.append(options.length() == 0 ? "" : ",").append(code.trim());
            }
        }
        // The ticked options follow in OPTIONS order. For example, loaded "CALLID, 3WAY" with 3WAY
        // cleared and TRANSF ticked gives "CALLID,TRANSF".
        for (int i = 0; i < OPTIONS.length; i++) {
            if (optionCheckBoxes[i].isSelected()) {
                options.append(options.length() == 0 ? "" : ",").append(OPTIONS[i]);
            }
        }
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxOptions", options.toString(), lineContext));
        serviceIF.setData(bunch);
    }

    @Override
    public void contextLoadedNotification() {
        loadOptions();
        super.contextLoadedNotification();
    }

    @Override
    public void contextChangeNotification() {
        loadOptions();
        super.contextChangeNotification();
    }

    @Override
    public void shutdown() {
        // Detaches this panel from the checkboxes, so no click after shutdown reaches setData.
        for (JCheckBox box : optionCheckBoxes) {
            box.removeActionListener(this);
        }
        super.shutdown();
    }

    @Override
    protected void fillRegistrationTable() {
        // the options list is read and written by this panel itself
    }
}
