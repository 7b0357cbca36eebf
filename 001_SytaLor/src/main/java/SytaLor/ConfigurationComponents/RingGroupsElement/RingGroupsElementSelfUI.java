/*
 * Builds the ring-group configuration screen from nine panels handed to BaseSelfUI: a ring-group
 * list, a main header, six call-cascade panels (busy, no-answer and answered for each of two
 * modes) and a footer. The constructor then lays them out with GridBagLayout: the list on the
 * left, the header top right, a two-level tab set under the header, and the footer across the
 * bottom. getModeName asks the framework data manager for each mode's display name, which becomes
 * the outer tab title. getCallHandlingActions gives each cascade panel its table of allowed action
 * codes and adds a VoIP-location code when the platform reports a VoIP module. Every step needs
 * the parent's "resId" global context entry to parse as an integer.
 */
package SytaLor.ConfigurationComponents.RingGroupsElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.CallCascadePanel;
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

public class RingGroupsElementSelfUI extends BaseSelfUI
{
    /**
     * Selectors for getCallHandlingActions: 1, 2 and 3 pick the busy, no-answer and answered
     * tables, and any other value makes it return null.
     */
    private static final int BUSY = 1;
    private static final int NOANSWER = 2;
    private static final int ANSWERED = 3;
    
    public RingGroupsElementSelfUI(BaseElement_2 parentIf)
    {
        // The order of this array fixes the indices used below: 0 is the list, 1 the header, 2 to
        // 4 are mode 1's busy, no-answer and answered panels, 5 to 7 are the same for mode 2, and
        // 8 is the footer. Each cascade panel receives the resource id, the services, the context,
        // the "ringGroup" tag, its state name, the mode id "1" or "2", a localized first-action
        // label and its action table. getCallHandlingActions is static, so it can run inside the
        // super call. Integer.valueOf throws NumberFormatException if "resId" is not numeric.
        super(parentIf, 
            new BaseUIPanel[] { new RingGroupListPanel(parentIf.getGlobalContextCollection()), /* header lhs 0	*/ 
                new RingGroupMainPanel(Integer.valueOf(parentIf.getGlobalContextCollectionEntry("resId").getValue()), parentIf.getGenericElementServicesIf(), parentIf.getGlobalContextCollection()), /* header rhs 1 */
                new CallCascadePanel(Integer.valueOf(parentIf.getGlobalContextCollectionEntry("resId").getValue()), 
                    parentIf.getGenericElementServicesIf(), 
                    parentIf.getGlobalContextCollection(), 
                    "ringGroup", "Busy", "1", 
                    ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_Busy_firstAction"), 
                    getCallHandlingActions(Integer.valueOf(parentIf.getGlobalContextCollectionEntry("resId").getValue()),BUSY)), /*  2 */
                new CallCascadePanel(Integer.valueOf(parentIf.getGlobalContextCollectionEntry("resId").getValue()), 
                    parentIf.getGenericElementServicesIf(), 
                    parentIf.getGlobalContextCollection(), 
                    "ringGroup", "NoAnswer", "1", 
                    ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_NoAnswer_firstAction"),
                        getCallHandlingActions(Integer.valueOf(parentIf.getGlobalContextCollectionEntry("resId").getValue()),NOANSWER)), /* 3 */
                new CallCascadePanel(Integer.valueOf(parentIf.getGlobalContextCollectionEntry("resId").getValue()), 
                    parentIf.getGenericElementServicesIf(), 
                    parentIf.getGlobalContextCollection(), 
                    "ringGroup", "Answered", "1", 
                    ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_Answered_firstAction"),
                    getCallHandlingActions(Integer.valueOf(parentIf.getGlobalContextCollectionEntry("resId").getValue()),ANSWERED)), /* 4 */
                new CallCascadePanel(Integer.valueOf(parentIf.getGlobalContextCollectionEntry("resId").getValue()), 
                    parentIf.getGenericElementServicesIf(), 
                    parentIf.getGlobalContextCollection(), 
                    "ringGroup", "Busy", "2", 
                    ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_Busy_firstAction"),
                    getCallHandlingActions(Integer.valueOf(parentIf.getGlobalContextCollectionEntry("resId").getValue()),BUSY)), /* 5 */
                new CallCascadePanel(Integer.valueOf(parentIf.getGlobalContextCollectionEntry("resId").getValue()), 
                    parentIf.getGenericElementServicesIf(), 
                    parentIf.getGlobalContextCollection(), 
                    "ringGroup", "NoAnswer", "2", 
                    ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_NoAnswer_firstAction"), 
                    getCallHandlingActions(Integer.valueOf(parentIf.getGlobalContextCollectionEntry("resId").getValue()),NOANSWER)), /* 6*/
                new CallCascadePanel(Integer.valueOf(parentIf.getGlobalContextCollectionEntry("resId").getValue()), 
                    parentIf.getGenericElementServicesIf(), 
                    parentIf.getGlobalContextCollection(), 
                    "ringGroup", "Answered", "2", 
                    ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_Answered_firstAction"), 
                    getCallHandlingActions(Integer.valueOf(parentIf.getGlobalContextCollectionEntry("resId").getValue()),ANSWERED)), /* 7 */
                new RingGroupGlobalPanel() /* footer 8 */ });
       
        // add list panel
        GridBagConstraints constr = LayoutUtils.getDefaultConstraints(0,0);
        // The list fills vertically and spans rows 0 and 1, so it runs beside both the header and
        // the tab area.
        constr.fill = GridBagConstraints.VERTICAL;
        constr.weighty = 1.0;
        constr.gridheight = 2;
        constr.insets = new Insets(5,5,5,0);
        add(panels[0],constr);
        
        // add header
        constr = LayoutUtils.getDefaultConstraints(1,0);
        // With weightx 1.0 the header column takes the spare width.
        constr.fill = GridBagConstraints.HORIZONTAL;
        constr.anchor = GridBagConstraints.NORTHWEST;
        constr.weightx = 1.0;
        constr.insets = new Insets(0,0,5, 2);
        add(panels[1],constr);
        
        // add 2nd level tabs
        String mode1Name = getModeName("1");
        String mode2Name = getModeName("2");
        
        // Two tab levels: the outer pane has one tab per mode, and each inner pane has one tab per
        // call state in that mode.
        JTabbedPane firstTabPanel = new JTabbedPane(JTabbedPane.TOP);
        JTabbedPane   mode1TabPanel  = new JTabbedPane(JTabbedPane.TOP);
        JPanel      mode1Panel     = new JPanel(new GridBagLayout());
        
        // The tab order busy, no-answer, answered must match panels 2, 3 and 4, which were built
        // with the same state names.
        mode1TabPanel.addTab(properties.getValueFromKey("CallCascadePanel_title_Busy"), panels[2]);
        mode1TabPanel.addTab(properties.getValueFromKey("CallCascadePanel_title_NoAnswer"), panels[3]);
        mode1TabPanel.addTab(properties.getValueFromKey("CallCascadePanel_title_Answered"), panels[4]);

        constr = LayoutUtils.getDefaultConstraints(0,0);
        constr.fill = GridBagConstraints.HORIZONTAL;
        constr.weightx = 1.0;
        constr.weighty = 1.0;
        
        // Making the wrapper non-opaque lets the parent's background show through around the inner
        // tabs.
        mode1Panel.setOpaque(false);
        mode1Panel.add(mode1TabPanel,constr);
        
        JTabbedPane   mode2TabPanel  = new JTabbedPane(JTabbedPane.TOP);
        JPanel      mode2Panel     = new JPanel( new GridBagLayout());
        
        // Same three titles as mode 1, here mapped to panels 5, 6 and 7.
        mode2TabPanel.addTab(properties.getValueFromKey("CallCascadePanel_title_Busy"), panels[5]);
        mode2TabPanel.addTab(properties.getValueFromKey("CallCascadePanel_title_NoAnswer"), panels[6]);
        mode2TabPanel.addTab(properties.getValueFromKey("CallCascadePanel_title_Answered"), panels[7]);
        
        constr = LayoutUtils.getDefaultConstraints(0,0);
        constr.fill = GridBagConstraints.HORIZONTAL;
        constr.weightx = 1.0;
        constr.weighty = 1.0;
        mode2Panel.setOpaque(false);
        mode2Panel.add(mode2TabPanel,constr);

        // The outer tab order puts mode 1 first and mode 2 second, matching the mode ids "1" and
        // "2" given to the cascade panels.
        firstTabPanel.addTab(mode1Name, mode1Panel);
        firstTabPanel.addTab(mode2Name, mode2Panel);
        
        JPanel innerPanel = new JPanel(new GridBagLayout());
        constr = LayoutUtils.getDefaultConstraints(0,0);
        constr.fill = GridBagConstraints.HORIZONTAL;
        constr.weightx = 1.0;
        constr.weighty = 1.0;
        
        innerPanel.setOpaque(false);
        innerPanel.add(firstTabPanel,constr);

        // add tabs panel
        innerPanel.setBorder(new TitledBorder(properties.getValueFromKey("CALL_HANDLING_BORDER")));
        // The tab area sits in cell (1,1) under the header and fills both directions, so it takes
        // the space left after the header.
        constr = LayoutUtils.getDefaultConstraints(1,1);
        constr.anchor = GridBagConstraints.NORTHWEST;
        constr.fill = GridBagConstraints.BOTH;
        constr.insets = new Insets(5,5,2,5);
        add(innerPanel,constr);
        // This runs once innerPanel already contains the whole nested tab tree.
        HelpBorder.infectChildPanels(innerPanel);
        
        // add global panel
        constr = LayoutUtils.getDefaultConstraints(0,2);
        // The footer spans both columns of row 2, under both the list and the tab area.
        constr.fill = GridBagConstraints.HORIZONTAL;
        constr.gridwidth = 2;
        add(panels[8],constr);

        
        // The help-file key is stored as the "HELP_FILE" client property of the tab area.
        innerPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_RGroup_SetupCallCascade"));
    }
    
    /**
     * Picks a three-row table of action codes for the given state. It reads hasVoipModule from the
     * PlatformElementHelper for resId, copies each row into a list, appends "VOIPLOC" to every row
     * except the last when VoIP is present, and converts the result back to String[][]. For
     * example, BUSY with VoIP yields row lengths 10, 8 and 4 (9+1, 7+1, 4). Without VoIP it yields
     * 9, 7 and 4.
     */
    private static String[][] getCallHandlingActions(int resId, int actionId)
    {
        // Returned as-is for an unknown actionId. The caller then gets a null table and no VoIP
        // handling happens.
        final String[][] noData = null;
        final String callForward           = "VM";
        final String callForwardLocal      = "LEXT";
        final String callForwardLongDist   = "REXT";
        final String callForwardCascade    = "RG";
        final String callForwardAnnouncement = "ANN";
        final String callForwardAutoAttendant = "AA";
        final String callForwardHangup     = "HUP";
        final String callForwardQueue      = "QUEUE-RG";
        final String callForwardBusy       = "BUSY";
        final String callForwardNothing    = "NOTHING";
        final String callForwardVoipLoc    = "VOIPLOC";
        
        String[][] result;
        switch(actionId)
        {
            case BUSY:
            {
                // Only row 0 differs between states: BUSY adds QUEUE-RG and BUSY, NOANSWER adds
                // NOTHING, and ANSWERED's row 0 equals its row 1. Row 2 is the same four codes in
                // every state.
                result =    new String[][] {{callForward, callForwardLocal, callForwardLongDist, 
                                             callForwardCascade, 
                                             callForwardAnnouncement, 
                                             callForwardAutoAttendant, callForwardQueue, 
                                             callForwardBusy, callForwardHangup},
                                            {callForward, callForwardLocal, callForwardLongDist, 
                                             callForwardCascade, callForwardAnnouncement, 
                                             callForwardAutoAttendant, callForwardHangup},
                                            {callForwardAutoAttendant, callForward, callForwardHangup,
                                             callForwardAnnouncement}};
            }break;
            case NOANSWER:
            {
                result = new String[][] {{callForward, callForwardLocal, callForwardLongDist, 
                                            callForwardCascade, callForwardAnnouncement, 
                                            callForwardAutoAttendant, callForwardNothing, 
                                            callForwardHangup},
                                        {callForward, callForwardLocal, callForwardLongDist, 
                                            callForwardCascade, callForwardAnnouncement, 
                                            callForwardAutoAttendant, callForwardHangup},
                                        {callForwardAutoAttendant, callForward, callForwardHangup,
                                            callForwardAnnouncement}};
            }break;
            case ANSWERED:
            {
                result = new String[][] {{callForward, callForwardLocal, callForwardLongDist, 
                                            callForwardCascade, callForwardAnnouncement, 
                                            callForwardAutoAttendant, callForwardHangup}, 
                                        {callForward, callForwardLocal, callForwardLongDist, 
                                            callForwardCascade, callForwardAnnouncement, 
                                            callForwardAutoAttendant, callForwardHangup},
                                        {callForwardAutoAttendant, callForward, callForwardHangup,
                                            callForwardAnnouncement}};
            }break;
            // Returns straight away, so the VoIP step and the array copy are skipped.
            default:
            {
                return noData;
            }
        }
        
        // Defaults to true, so when getInstance returns null for this resId, VOIPLOC is still
        // appended.
        boolean hasVoIPModule = true;
        
        PlatformElementHelper pHelper = PlatformElementHelper.getInstance(resId);
        
        if ( pHelper != null )
            hasVoIPModule = pHelper.isHasVoipModule();

        // we take local data and add VOIPLOC if necessary
        
        ArrayList<ArrayList<String>> aList = new ArrayList<ArrayList<String>>();
        
        int idx=0;
        for ( String[]  sArr : result )
        {
            // idx is incremented before the test, so idx equals result.length only on the final
            // row. That row never gets VOIPLOC.
            idx++;
            ArrayList<String> vL = new ArrayList<String>();
            aList.add(vL);
            for (String s : sArr )
            {
                vL.add(s);
            }
            if ( hasVoIPModule && idx != result.length)
            {
                vL.add(callForwardVoipLoc);
            }
        }
        
        // Turns the list of lists back into an array so that each row can be copied into a
        // String[] sized to its own length.
        ArrayList<String>[] mArrayList = aList.toArray(new ArrayList[] {});
        // The rows are jagged: each inner array is sized from its own list, so for example BUSY
        // with VoIP gives lengths 10, 8 and 4.
        String[][] retArr = new String[mArrayList.length][];
        int tIdx = 0;
        for ( ArrayList<String> vStrL : mArrayList )
        {
            int d = 0;
            retArr[tIdx] = new String[vStrL.size()];
            for ( String s : vStrL )
            {
                retArr[tIdx][d] = s;
                d++;
            }
            
            tIdx++;
        }
        
        return retArr;
    }
    
    /**
     * Builds a one-entry request keyed by resId for attribute "modeInfoName", filtered by
     * modeInfoId = id. It sends the request through the framework control manager's retrieveData
     * and returns the attribute value of entry 0 of the reply, so the reply must hold at least one
     * entry.
     */
    private String getModeName(String id)
    {
        String retStr = null;
        
        // Uses the same "resId" parse as the constructor, taken from the inherited baseElement.
        Integer key = Integer.valueOf(baseElement.getGlobalContextCollectionEntry("resId").getValue());
        GuiDataBunch TXretrieveBunch = new GuiDataBunch();
        Collection<NameVal> c = new ArrayList<NameVal>();
        c.add(new NameVal("modeInfoId", id));
        GuiDataEntry TXretrieveEntry = new GuiDataEntry(key, "modeInfoName", null, c);
        TXretrieveBunch.addGuiDataEntry(TXretrieveEntry);
        GuiDataBunch RXretrieveBunch = EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().retrieveData(TXretrieveBunch);
        GuiDataEntry RXretrieveEntry = RXretrieveBunch.getEntryAt(0);
        retStr = RXretrieveEntry.getAttributeValue();
      
        return retStr;
    }

}
