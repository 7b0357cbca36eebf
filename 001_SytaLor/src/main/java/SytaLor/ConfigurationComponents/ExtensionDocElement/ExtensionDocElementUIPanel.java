/*
 * Panel that shows a read-only HTML page loaded from a path relative to the working directory,
 * inside a content pane placed at grid cell 0,1.
 */
package SytaLor.ConfigurationComponents.ExtensionDocElement;

import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JPanel;

public class ExtensionDocElementUIPanel extends BaseUIPanel {
    protected void fillRegistrationTable() {
    }

    public ExtensionDocElementUIPanel() {
        setPreferredSize(new Dimension(500, 600));
        JPanel contentPane = new JPanel(new GridBagLayout());
        try {
            File htmlFile = new File("TextResources/DocPages/ExtensionsDoc.html");
            // If the file cannot be read, the IOException is swallowed and the content pane is
            // added empty, so the panel still builds.
            JEditorPane editorPane = new JEditorPane(htmlFile.toURL());
            editorPane.setEditable(false);
            editorPane.setPreferredSize(new Dimension(450, 550));
            contentPane.add(editorPane, LayoutUtils.getDefaultConstraints(0, 0));
        } catch (IOException e) {
        }
        contentPane.setPreferredSize(new Dimension(300, 300));
        add(contentPane, LayoutUtils.getDefaultConstraints(0, 1));
    }
}
