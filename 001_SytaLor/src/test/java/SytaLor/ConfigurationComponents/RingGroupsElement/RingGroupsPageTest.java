/*
 * Drives the ring group page of a copied default configuration through the PageTestSupport
 * helpers. Values are written into the open file, the page is shown, and its Swing controls are
 * found by walking the component tree. Results are read back from the file, sometimes after a save
 * and reopen. Each read or change of a control runs on the event thread through onSwing, and
 * waitUntil polls until the state the page loads becomes visible. After each test the file is
 * saved and closed, so the next test opens its own copy.
 */
package SytaLor.ConfigurationComponents.RingGroupsElement;

import static SytaLor.ConfigurationComponents.PageTestSupport.ctx;
import static SytaLor.ConfigurationComponents.PageTestSupport.find;
import static SytaLor.ConfigurationComponents.PageTestSupport.onSwing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ObvoLor.BaseSelfUI;

import ObteTo.BasicDataTypes.NameVal;

import SytaLor.ConfigurationComponents.CommonPanels.CallHandlingNoResourceDialog;
import SytaLor.ConfigurationComponents.PageTestSupport;

import java.awt.Window;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class RingGroupsPageTest {

    private static final String PAGE = "ResourceSandboxElementExtPt_RingGroups";
    private static final ResourceBundle TEXT = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

    /**
     * Builds the context for one cascade step of ring group 1 by splicing condition into both key
     * names. For example, step("Busy", "1", 1) gives ringGroupId=1, ringGroupBusyModeId=1 and
     * ringGroupBusyModeCallHandlingId=1, and mode picks which mode's copy of the step is
     * addressed.
     */
    private static NameVal[] step(String condition, String mode, int step) {
        return new NameVal[] {ctx("ringGroupId", "1"), ctx("ringGroup" + condition + "ModeId", mode),
                              ctx("ringGroup" + condition + "ModeCallHandlingId", String.valueOf(step))};
    }

    /** The page shows the stored name and busy cascade of ring group 1; changes made on it are saved. */
    @Test
    public void pageShowsAndSavesRingGroup() throws Exception {
        File file = PageTestSupport.defaultConfigCopy();
        PageTestSupport.open(file);
        PageTestSupport.write("ringGroupActive", "1", ctx("ringGroupId", "1"));
        PageTestSupport.write("ringGroupLabel", "Sales", ctx("ringGroupId", "1"));
        // Written before the page is shown so the page loads it. The wait below expects this
        // stored value to show as the VM text in the action combo and 112 in the resource combo.
        PageTestSupport.write("ringGroupBusyAction", "LVM_BOX1_POS2", step("Busy", "1", 1));

        BaseSelfUI page = PageTestSupport.showPage(PAGE);
        final JTextField name = find(page.getUIPanels()[1], JTextField.class);
        // Panel 2 holds the busy cascade, and its combos come back in tree order as action then
        // resource for each step, so busy[0] and busy[1] are step 1.
        final JComboBox[] busy = combos(page, 2);
        // The page fills its controls after it appears, so the test polls instead of asserting at
        // once.
        waitUntil(() -> "Sales".equals(name.getText()) && TEXT.getString("VM").equals(busy[0].getSelectedItem())
                        && "112".equals(busy[1].getSelectedItem()));

        onSwing(() -> {
            name.setText("Support");
            // postActionEvent fires the field's action listeners as Enter would, which is what
            // stores the new label checked after the reopen.
            name.postActionEvent();
            busy[0].setSelectedItem(TEXT.getString("LEXT"));
            busy[1].setSelectedIndex(2);
            return null;
        });
        // Read before any save: the combo change is already in the open file, and resource index 2
        // shows up as position 3 in the stored value.
        assertEquals("LEXT_BOX1_POS3", PageTestSupport.read("ringGroupBusyAction", step("Busy", "1", 1)));

        PageTestSupport.saveAndReopen(file);
        assertEquals("Support", PageTestSupport.read("ringGroupLabel", ctx("ringGroupId", "1")));
        assertEquals("LEXT_BOX1_POS3", PageTestSupport.read("ringGroupBusyAction", step("Busy", "1", 1)));
        // Only the mode 1 step was changed, so mode 2's busy step still reads NOTHING.
        assertEquals("NOTHING", PageTestSupport.read("ringGroupBusyAction", step("Busy", "2", 1)));
    }

    /**
     * Call cascade rules: a step is open only while the step before forwards the call; an action whose
     * resources are all inactive is refused with CallHandlingNoResourceDialog and the stored value stays.
     */
    @Test
    public void callCascadeRules() throws Exception {
        File file = PageTestSupport.defaultConfigCopy();
        PageTestSupport.open(file);
        PageTestSupport.write("ringGroupNoAnswerAction", "HUP", step("NoAnswer", "1", 1));
        BaseSelfUI page = PageTestSupport.showPage(PAGE);
        final JComboBox[] noAnswer = combos(page, 3);
        waitUntil(() -> TEXT.getString("HUP").equals(noAnswer[0].getSelectedItem()));
        // With hang-up in step 1 nothing is forwarded, so the action combos of step 2 (index 2)
        // and step 3 (index 4) stay disabled.
        assertFalse(onSwing(() -> noAnswer[2].isEnabled() || noAnswer[4].isEnabled()));

        onSwing(() -> { noAnswer[0].setSelectedItem(TEXT.getString("LEXT")); return null; });
        // A forwarding action in step 1 enables its resource combo and step 2's action, while step
        // 3 stays closed because step 2 forwards nothing yet.
        assertTrue(onSwing(() -> noAnswer[1].isEnabled() && noAnswer[2].isEnabled() && !noAnswer[4].isEnabled()));
        assertEquals("LEXT_BOX1_POS1", PageTestSupport.read("ringGroupNoAnswerAction", step("NoAnswer", "1", 1)));

        // no auto attendant is active in the default configuration
        SwingUtilities.invokeLater(() -> noAnswer[0].setSelectedItem(TEXT.getString("AA")));
        // The selection above was made with invokeLater because the refusal dialog is modal and
        // would hold up onSwing; here the test waits for that dialog to appear.
        waitUntil(() -> noResourceDialog() != null);
        onSwing(() -> { find(noResourceDialog(), JButton.class).doClick(); return null; });
        waitUntil(() -> noResourceDialog() == null);
        // Once the dialog is dismissed, both the stored action and the shown selection keep the
        // earlier choice.
        assertEquals("LEXT_BOX1_POS1", PageTestSupport.read("ringGroupNoAnswerAction", step("NoAnswer", "1", 1)));
        assertEquals(TEXT.getString("LEXT"), onSwing(() -> noAnswer[0].getSelectedItem()));
    }

    @After
    public void closeFile() throws Exception {
        // Saving before closing means Close finds no unsaved changes to ask about.
        PageTestSupport.clickMenu("MenuItem_Save");
        PageTestSupport.clickMenu("MenuItem_Close");
    }

    /** action and resource combos of the steps of the cascade panel, in order */
    private static JComboBox[] combos(BaseSelfUI page, int panel) throws Exception {
        // The tree is read on the event thread, where Swing components are meant to be accessed.
        return onSwing(() -> {
            java.util.List<JComboBox> all = new java.util.ArrayList<JComboBox>();
            collect(page.getUIPanels()[panel], all);
            return all.toArray(new JComboBox[0]);
        });
    }

    private static void collect(java.awt.Container parent, java.util.List<JComboBox> all) {
        for (java.awt.Component child : parent.getComponents()) {
            // Depth first; a combo is collected without descending into its own children, so only
            // whole combos are returned.
            if (child instanceof JComboBox) {
                all.add((JComboBox) child);
            } else if (child instanceof java.awt.Container) {
                collect((java.awt.Container) child, all);
            }
        }
    }

    /**
     * Returns the first showing refusal dialog, or null; the test waits for null to know the
     * dialog is gone.
     */
    private static CallHandlingNoResourceDialog noResourceDialog() {
        for (Window window : Window.getWindows()) {
            if (window instanceof CallHandlingNoResourceDialog && window.isShowing()) {
                return (CallHandlingNoResourceDialog) window;
            }
        }
        return null;
    }

    private static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // Each check runs on the event thread. The loop fails with "timed out" once 30 seconds
        // have passed and the condition still does not hold.
        while (!onSwing(condition)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }
}
