/*
 * Seeds a copy of the default configuration with voIPTrunks 4 and VoIP number 1, box 1, whose
 * digits are 5551234. It checks that the number appears in some column of the first table row, and
 * that after saveAndReopen the digits are still stored.
 */
package SytaLor.ConfigurationComponents.VoipNumbersElement;

import static SytaLor.ConfigurationComponents.PageTestSupport.*;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;

import org.junit.Test;

public class VoipNumbersPageTest {

    @Test
    public void storedNumberIsListedAndKept() throws Exception {
        File file = defaultConfigCopy();
        String tsd = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        Files.write(file.toPath(), tsd.replace("<voIPTrunks>0</voIPTrunks>", "<voIPTrunks>4</voIPTrunks>").replace("</db>",
                "<VoIP><number Id=\"1\"><box Id=\"1\"><digits>5551234</digits><enabled>1</enabled></box></number></VoIP></db>").getBytes("UTF-8"));
        open(file);
        final VoipNumbersElementSelfUI page = (VoipNumbersElementSelfUI) showPage("ResourceSandboxElementExtPt_VoipNumbers");
        // Fixed pause to let the table load before it is searched.
        Thread.sleep(1000);
        // The search returns "5551234" if any column of row 0 holds it, else null; an empty table
        // or a missing number makes the assert fail with null.
        assertEquals("5551234", onSwing(() -> {
            JTable shown = find(page, JTable.class);
            for (int col = 0; col < shown.getColumnCount(); col++) {
                if (shown.getRowCount() > 0 && "5551234".equals(shown.getValueAt(0, col))) {
                    return "5551234";
                }
            }
            return null;
        }));
        saveAndReopen(file);
        assertEquals("5551234", read("VoIPNumberBoxDigits", ctx("VoIPNumberId", "1"), ctx("VoIPNumberBoxId", "1")));
    }
}
