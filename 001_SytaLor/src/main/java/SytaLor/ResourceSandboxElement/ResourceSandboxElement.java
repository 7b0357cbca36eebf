/*
 * Declares a fixed set of 24 extension point names, places each child UI container into the panel
 * for its named point, and passes event 70001 to its own UI. Requests to create child extensions
 * are refused, whatever their arguments. Child placement is handed to the Swing event thread, so
 * it happens after processChildUIContainer returns. Events go to the base class first; only 70001
 * then reaches the local UI.
 */
package SytaLor.ResourceSandboxElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.UITypes.UIContainer;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The ResourceSandboxElement is an instance of the BaseElement
 * that places child UI containers into its extension point panels
 * and forwards event 70001 to its UI.
 */
public class ResourceSandboxElement extends BaseElement_2
{
    /**
     * Each name here is a key that processChildUIContainer passes to getExtPointPanel to find the
     * panel a child goes into.
     */
    private final String[] extensionPoints = new String[] {
        "ResourceSandboxElementExtPt_Local",
        "ResourceSandboxElementExtPt_Remote",
        "ResourceSandboxElementExtPt_PhoneLines",
        "ResourceSandboxElementExtPt_SchedMode",
        "ResourceSandboxElementExtPt_RingGroups",
        "ResourceSandboxElementExtPt_AutoAttendant",
        "ResourceSandboxElementExtPt_CallerIDMain",
        "ResourceSandboxElementExtPt_HuntGroups",
        "ResourceSandboxElementExtPt_VoipNumbers",
        "ResourceSandboxElementExtPt_VoipConfiguration",
        "ResourceSandboxElementExtPt_About",
        "ResourceSandboxElementExtPt_Administration",
        "ResourceSandboxElementExtPt_Voicemail",
        "ResourceSandboxElementExtPt_CallBack",
        "ResourceSandboxElementExtPt_CallBackPrompted",
        "ResourceSandboxElementExtPt_CallBridge",
        "ResourceSandboxElementExtPt_ARS",
        "ResourceSandboxElementExtPt_HoldTransfer",
        "ResourceSandboxElementExtPt_Email",
        "ResourceSandboxElementExtPt_VoicemailPrefs",
        "ResourceSandboxElementExtPt_IPConfiguration",
        "ResourceSandboxElementExtPt_Permission",
        "ResourceSandboxElementExtPt_LicensedAddOns",
        "ResourceSandboxElementExtPt_SysSpeedDial"
    };

    /**
     * The only event id this element lists; processEvent acts on this same id.
     */
    private final int[] eventsList = new int[] { 70001 };

    /**
     * Default constructor
     * <br>
     * @param configData A collection of NameVal configuration data
     */
    public ResourceSandboxElement(Collection<NameVal> configData)
    {
        super(configData, null);
    }

    @Override
    public int[] getSpecificEventsList()
    {
        // Returns the field array itself, not a copy.
        return eventsList;
    }

    @Override
    public String[] getSupportedExtensionPoints()
    {
        return extensionPoints;
    }

    @Override
    public boolean validateChildExtensionCreation(String extensionPoint,
            String extensionName, String extClsName)
    {
        // Always false, unlike MainElement, which accepts any extension point in its list.
        return false;
    }

    @Override
    public void processChildUIContainer (final String extensionPoint,
            final String extensionName, final UIContainer uiContainer)
    {
        // A null extension point or container is ignored without any error.
        if(extensionPoint == null || uiContainer == null)
            return;

        // The Swing changes are queued on the event dispatch thread, so the calling thread never
        // touches the components.
        SwingUtilities.invokeLater (new Runnable()
        {
            public void run()
            {
                GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
                // Using GridBagLayout for parent helps here as the following settings will
                // be used to place the child component. Spanning the component over the container.
                gbc.fill = GridBagConstraints.BOTH;
                // With fill BOTH, weights of 1 on both axes give the child all spare space in cell
                // (0,0).
                gbc.weightx = 1;
                gbc.weighty = 1;

                Component c = uiContainer.getUICInstance();

                JComponent pane = localUIInstance.getExtPointPanel(extensionPoint);

                pane.add(c,gbc);
                // The panel may already be on screen, so revalidate makes it lay out again and
                // show the new child.
                pane.revalidate();
            }
        });
    }

    @Override
    public void processEvent(Event e)
    {
        super.processEvent(e);

        // Every other event id stops after the base class handling above.
        if((e.getMessageName() == 70001))
        {
            this.localUIInstance.processEvent(e);
        }
    }
}
