/*
 * Assembles the configuration screen for a local extension. Twelve panels go to the base class,
 * and the constructor then places them by their index in `panels`. The extension list sits on the
 * left. On the right is a tabbed pane with an extension tab (general details, IP details and a
 * call-handling box) and a voicemail tab. The call-handling box nests two mode tabs, each holding
 * busy, no-answer, answered and DND cascade panels. Mode titles come from the framework controller
 * through `getModeName`. Each cascade panel's action lists come from `getCallHandlingActions`.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.CallCascadePanel;
import SytaLor.ConfigurationComponents.CommonPanels.ExtensionListPanel;
import SytaLor.ConfigurationComponents.CommonPanels.VoicemailPanel;
import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import Utils.GUIUtils.HelpBorder;
import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

public class LocalExtensionElementSelfUI extends BaseSelfUI {

    /**
     * Condition codes that `getCallHandlingActions` switches on to pick the action lists for a
     * cascade panel. Any other value makes it return null.
     */
    private static final int BUSY = 1;
    private static final int NOANSWER = 2;
    private static final int ANSWERED = 3;
    private static final int DND = 4;

    public LocalExtensionElementSelfUI(BaseElement_2 element) {
        // The array order fixes the indices used below. 0 is the list, 1 general, 2 IP, 3
        // voicemail, then 4/5 busy, 6/7 no answer, 8/9 answered and 10/11 DND, with mode "1" at
        // even and mode "2" at odd cascade indices. Every panel parses the "resId" context entry
        // with `Integer.valueOf`, so a non-numeric value aborts construction. Both modes of a
        // condition share the same firstAction label key.
        super(element,
                new BaseUIPanel[]{
                            new ExtensionListPanel("localExt", element.getGlobalContextCollection()),
                            new LocalExtensionGeneralDetails(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), element.getGlobalContextCollection(), element.getGenericElementServicesIf()),
                            new LocalExtensionIPDetailsPanel(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), element.getGenericElementServicesIf(), element.getGlobalContextCollection()),
                            new VoicemailPanel(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), element.getGenericElementServicesIf(), element.getGlobalContextCollection(), "localVM"),
                            new CallCascadePanel(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), element.getGenericElementServicesIf(), element.getGlobalContextCollection(),
                            "localExt", "Busy", "1", ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_Busy_firstAction"), getCallHandlingActions(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), BUSY)),
                            new CallCascadePanel(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), element.getGenericElementServicesIf(), element.getGlobalContextCollection(),
                            "localExt", "Busy", "2", ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_Busy_firstAction"), getCallHandlingActions(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), BUSY)),
                            new CallCascadePanel(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), element.getGenericElementServicesIf(), element.getGlobalContextCollection(),
                            "localExt", "NoAnswer", "1", ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_NoAnswer_firstAction"), getCallHandlingActions(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), NOANSWER)),
                            new CallCascadePanel(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), element.getGenericElementServicesIf(), element.getGlobalContextCollection(),
                            "localExt", "NoAnswer", "2", ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_NoAnswer_firstAction"), getCallHandlingActions(Integer.valueOf(element.getGlobalContextCollectionEntry ("resId").getValue()), NOANSWER)),
                            new CallCascadePanel(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), element.getGenericElementServicesIf(), element.getGlobalContextCollection(),
                            "localExt", "Answered", "1", ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_Answered_firstAction"), getCallHandlingActions(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), ANSWERED)),
                            new CallCascadePanel(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), element.getGenericElementServicesIf(), element.getGlobalContextCollection(),
                            "localExt", "Answered", "2", ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_Answered_firstAction"), getCallHandlingActions(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), ANSWERED)),
                            new CallCascadePanel(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), element.getGenericElementServicesIf(), element.getGlobalContextCollection(),
                            "localExt", "Dnd", "1", ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_Dnd_firstAction"), getCallHandlingActions(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), DND)),
                            new CallCascadePanel(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), element.getGenericElementServicesIf(), element.getGlobalContextCollection(),
                            "localExt", "Dnd", "2", ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_Dnd_firstAction"), getCallHandlingActions(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), DND))
                        });


        // The list panel stretches only vertically in column 0 and gets no horizontal weight.
        // Spare width therefore goes to the tab pane added in column 1.
        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weighty = 1;
        gbc.insets = new Insets(0,0,0,0);
        add(panels[0], gbc);


        // This must run after `super(...)`, because `getModeName` reads `baseElement`. Each call
        // makes its own `retrieveData` request.
        String modeOneDescription= getModeName("1");
        String modeTwoDescription = getModeName("2");

        JPanel callHandling = new JPanel(new GridBagLayout());
        JTabbedPane modeOneTab = new JTabbedPane(JTabbedPane.TOP);
        // Mode one receives the even-indexed cascade panels, which were created with mode id "1".
        modeOneTab.addTab(properties.getValueFromKey("CallCascadePanel_title_Busy"), panels[4]);
        modeOneTab.addTab(properties.getValueFromKey("CallCascadePanel_title_NoAnswer"), panels[6]);
        modeOneTab.addTab(properties.getValueFromKey("CallCascadePanel_title_Answered"), panels[8]);
        modeOneTab.addTab(properties.getValueFromKey("CallCascadePanel_title_Dnd"), panels[10]);

        JPanel modeOnePanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbcc = LayoutUtils.getDefaultConstraints(0, 0);
        gbcc.weightx = 1;
        gbcc.weighty = 1;
        gbcc.insets = new Insets(1, 1, 1, 1);
        gbcc.fill = GridBagConstraints.HORIZONTAL;
        modeOnePanel.setOpaque(false);
        modeOnePanel.add(modeOneTab, gbcc);

		// Mode two receives the odd-indexed panels, created with mode id "2", in the same
		// condition order as mode one so the tabs line up.
		JTabbedPane modeTwoTab = new JTabbedPane( JTabbedPane.TOP );
		modeTwoTab.addTab( properties.getValueFromKey( "CallCascadePanel_title_Busy" ), panels[5] );
		modeTwoTab.addTab( properties.getValueFromKey( "CallCascadePanel_title_NoAnswer" ), panels[7] );
		modeTwoTab.addTab( properties.getValueFromKey( "CallCascadePanel_title_Answered" ), panels[9] );
		modeTwoTab.addTab( properties.getValueFromKey( "CallCascadePanel_title_Dnd" ), panels[11] );

        JPanel modeTwoPanel = new JPanel(new GridBagLayout());
        gbcc = LayoutUtils.getDefaultConstraints(0, 0);
        gbcc.weightx = 1;
        gbcc.weighty = 1;
        gbcc.insets = new Insets(1, 1, 1, 1);
        gbcc.fill = GridBagConstraints.HORIZONTAL;
        modeTwoPanel.setOpaque(false);
        modeTwoPanel.add(modeTwoTab, gbcc);

        //parenttab
        JTabbedPane parentTab = new JTabbedPane(JTabbedPane.TOP);        
        // The tab order matches the ids passed to `getModeName`: "1" first, then "2".
        parentTab.addTab(modeOneDescription, modeOnePanel);
        parentTab.addTab(modeTwoDescription, modeTwoPanel);

        gbc = LayoutUtils.getDefaultConstraints(1, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.weighty = 1;
        callHandling.setOpaque(false);
        callHandling.add(parentTab, gbc);
        callHandling.setBorder(new TitledBorder(properties.getValueFromKey("CALL_HANDLING_BORDER")));

		JTabbedPane tab = new JTabbedPane( JTabbedPane.TOP );
        JPanel extensionPanel = new JPanel(new GridBagLayout());
        extensionPanel.setOpaque(false);

        HelpBorder.infectChildPanels(callHandling);


        // The extension tab stacks general details, IP details and call handling in rows 0 to 2.
        // Only the call-handling row has weighty, so it absorbs any extra vertical space.
        gbc = LayoutUtils.getDefaultConstraints(0, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        extensionPanel.add(panels[1], gbc);

        gbc = LayoutUtils.getDefaultConstraints(0, 1);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        extensionPanel.add(panels[2], gbc);

		gbc = LayoutUtils.getDefaultConstraints( 0, 2 );
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1d;
        extensionPanel.add(callHandling, gbc);

        tab.addTab(properties.getValueFromKey("Extension_Title"), extensionPanel);
		tab.addTab( properties.getValueFromKey( "Voicemail_Title" ), panels[3] );

        // The outer tab pane goes in column 1 beside the list and fills both directions. It
        // carries the only horizontal weight at this level.
        gbc = LayoutUtils.getDefaultConstraints(1, 0);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.insets = new Insets(1, 1, 1, 1);
        tab.setOpaque(false);
        add(tab, gbc);

		// The call-handling box gets its help key as a client property. The voicemail panel
		// receives its four keys through setters.
		callHandling.putClientProperty( "HELP_FILE", properties.getValueFromKey( "Help_LExtFax_SetupCallCascade" ) );

		// The cast relies on index 3 of the constructor's panel array being the `VoicemailPanel`.
		// Reordering that array breaks this line.
		VoicemailPanel voicemailPanel = (VoicemailPanel) panels[3];
		voicemailPanel.setVMPanelHelpFile( properties.getValueFromKey( "Help_LExtFax_VM" ) );
		voicemailPanel.setVMGreetingsPanelHelpFile( properties.getValueFromKey( "Help_LExtFax_VMGreeting" ) );
		voicemailPanel.setNotificationsHelpFile( properties.getValueFromKey( "Help_LExtFax_Notification" ) );
		voicemailPanel.setCallerOptionsHelpFile( properties.getValueFromKey( "Help_LExtFax_CallerOpt" ) );

    }

    /**
     * This method is static because it is called inside the `super(...)` argument list, where
     * instance methods are not yet allowed. It returns three action rows for the given condition,
     * and only the first row differs between conditions. BUSY adds CW, QUEUE-EXT and BUSY, and
     * NOANSWER adds NOTHING. If no helper exists for the resource id, VoIP is treated as
     * available.
     */
    private static String[][] getCallHandlingActions(int resourceId, int panelNo) {
        PlatformElementHelper helper = PlatformElementHelper.getInstance(resourceId);
        boolean voipAvailable = true;
        if (helper != null) {
            voipAvailable = helper.isHasVoipModule();
        }

        String[][] res = null;
        switch (panelNo) {
            case BUSY: {
                res = new String[][]{{"VM", "LEXT", "REXT", "RG", "ANN", "CW", "AA", "QUEUE-EXT", "BUSY", "HUP"},
                            {"VM", "LEXT", "REXT", "RG", "ANN", "AA", "HUP"},
                            {"AA", "VM", "HUP", "ANN"}};
                break;
            }


            case NOANSWER: {
                res = new String[][]{{"VM", "LEXT", "REXT", "RG", "ANN", "AA", "NOTHING", "HUP"},
                            {"VM", "LEXT", "REXT", "RG", "ANN", "AA", "HUP"},
                            {"AA", "VM", "HUP", "ANN"}};
                break;
            }


            case ANSWERED: {
                res = new String[][]{{"VM", "LEXT", "REXT", "RG", "ANN", "AA", "HUP"},
                            {"VM", "LEXT", "REXT", "RG", "ANN", "AA", "HUP"},
                            {"AA", "VM", "HUP", "ANN"}};
                break;
            }


            case DND: {
                res = new String[][]{{"VM", "LEXT", "REXT", "RG", "ANN", "AA", "HUP"},
                            {"VM", "LEXT", "REXT", "RG", "ANN", "AA", "HUP"},
                            {"AA", "VM", "HUP", "ANN"}};
                break;
            }

            default:
                return null;
        }


        // With a VoIP module, every action list except the last also offers "VOIPLOC"
        ArrayList allCallHandlingActions = new ArrayList();
        // `count` is the 1-based number of the current row, so `count != res.length` skips only
        // the last row. For example, BUSY with VoIP yields rows of 11, 8 and 4 entries (10+1, 7+1,
        // 4), and without VoIP it yields 10, 7 and 4.
        int count = 0;
        for (String[] resA : res) {
            count++;
            ArrayList al = new ArrayList();
            allCallHandlingActions.add(al);
            for (String callHandlingAction : resA) {
                al.add(callHandlingAction);
            }

            if (voipAvailable && count != res.length) {
                al.add("VOIPLOC");
            }
        }

        // The row lists are copied back into a `String[][]`. Each row is sized exactly to its
        // list, and there are as many rows as `res`, which is three for every condition.
        ArrayList[] callHandling = (ArrayList[]) allCallHandlingActions.toArray(new ArrayList[0]);

        // The zero-length inner arrays are placeholders. Each is replaced below by an array sized
        // to its row.
        String[][] twoDArray = new String[callHandling.length][0];

        int countA = 0;
        for (ArrayList<String> a1 : callHandling) {
            int countI = 0;
            twoDArray[countA] = new String[a1.size()];
            for (String s : a1) {
                twoDArray[countA][countI] = s;
                countI++;
            }
            countA++;
        }

        return twoDArray;
    }

    /**
     * This sends a one-entry query for "modeInfoName" on this resource, with `modeInfoId` as its
     * only attribute, to the framework control manager. It returns the first reply entry's
     * attribute value cast to `String`, so it expects the reply to hold at least one entry.
     */
    private String getModeName(String infoId) {
        Object object = null;
        Integer resourceId = Integer.valueOf(baseElement.getGlobalContextCollectionEntry("resId").getValue());
        Collection attributes = new ArrayList();
        attributes.add(new NameVal("modeInfoId",infoId));

        GuiDataBunch gdb1 = new GuiDataBunch();
        gdb1.addGuiDataEntry(new GuiDataEntry(resourceId, "modeInfoName", null, attributes));
        object = EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().retrieveData(gdb1).getEntryAt(0).getAttributeValue();
        return (String) object;
    }
}
