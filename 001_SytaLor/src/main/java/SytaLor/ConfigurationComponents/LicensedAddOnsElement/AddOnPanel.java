/*
 * Base panel for one licensed add-on: it queries a resource's feature status through the service
 * interface, turns the reply into an HTML status line, and enables or disables the try, buy and
 * activate buttons a subclass passes in. The shown subclass implements refreshData as
 * updateStatus(getStatus(), ...). getStatus returns a comma-separated list of 'key status' items,
 * and updateStatus parses that same format. For a system application on a comm resource,
 * getProperKeyForSystem and getStatusWeight first reduce the list to its most significant item.
 * getPanelByName is the factory that picks a subclass from a feature name.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import Utils.PropertiesUtils;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class AddOnPanel extends JPanel{
    
    /**
     * Resource whose feature status is queried; when it is null, getStatus returns null without
     * calling the service.
     */
    protected Integer resId;
    protected GenericElementServices_IF serviceIF = null;
    /**
     * Private copy of the caller's context, so removing featuresBoxId in getStatus never changes
     * the caller's collection; it stays null when none is given, and the query is then built with
     * a null context.
     */
    protected Collection<NameVal> context = null;
    
    public AddOnPanel(Integer id, GenericElementServices_IF Service_IF, Collection<NameVal> c) {
        resId = id;
        serviceIF = Service_IF;
        if(c != null){
            context = new ArrayList<NameVal>(c);
        }else{
            context = null;
        }
        
        // Every add-on panel requests the same fixed 330x240 size from getPanelPreferredSize.
        setPreferredSize(getPanelPreferredSize());
    }
    
    public static Dimension getPanelPreferredSize(){
        return new Dimension(330,240);
    }
    
    public abstract void refreshData();
    
    public abstract boolean isSystemApplication();
    
    public abstract JPanel getTryItDisplayPanel();
    
    protected String getStatus(){
        //This function returns the staus returned by the feature query
        //Once the message is recieved the message parsed into a string value 
        //to display.
        if(resId == null){
            return null;
        }
        //check if the TS is in file mode
        if (EvnoVel_2.getFwImplObj().isFile(resId)) {
            // File mode skips the query; the fixed string has the same 'key status' shape
            // updateStatus parses, so it shows as not applicable with buy and try enabled.
            return("TS FEATURE_FILE_MODE");
        }
        if(!isSystemApplication() && context != null){
            // Removing the box id changes the shared context field, so once getStatus has run,
            // later queries and the activate dialog also get the reduced context.
            context.remove(new NameVal("featuresBoxId"));
        }
        
        //fire the feature query
        
        GuiDataBunch Options = new GuiDataBunch();
        GuiDataEntry Option = new GuiDataEntry(resId,"featuresBoxFeatureStatus",null,context);
        
        Options.addGuiDataEntry(Option);
        //process the returned info
        Options = serviceIF.retrieveData(Options);
        GuiDataEntry[] data = Options.getEntries();
        //init display string 
        String retVal="";
        
        if(data.length > 1){
            //System, for system application the different boxes need to be parsed. 
            //System number and the status comes in a single line, 
                for(GuiDataEntry entry : data){
                    ArrayList<NameVal> cList = new ArrayList<NameVal>(entry.getContextCollection());
                    // The box id comes from the entry's own context, found as the element equal to
                    // a NameVal built from featuresBoxId.
                    String val = cList.get(cList.indexOf(new NameVal("featuresBoxId"))).getValue();
                    // A comma goes only between items, so the result never starts or ends with
                    // one; e.g. two boxes give 'LINE_APPEARANCE_BOX1
                    // FEATURE_FULL_ACTIVE,LINE_APPEARANCE_BOX2 FEATURE_DEMO_NOT'.
                    if(retVal.length() == 0){
                        retVal += ("LINE_APPEARANCE_BOX" + val+" " +entry.getAttributeValue());
                    }else{
                        retVal += ("," + "LINE_APPEARANCE_BOX" + val+" " +entry.getAttributeValue());
                    }         
                }
                //return the parsed status string
                return retVal;
        }else{
            // Single entry: look up the status for this resource
            GuiDataEntry tmp=Options.findMatchingGuiDataEntry(new GuiDataEntry(resId,"featuresBoxFeatureStatus",null,context));
            if(tmp!=null)
                {
                    // 'System' becomes the key of the single item, e.g. 'System
                    // FEATURE_FULL_ACTIVE'; when no entries come back at all, this lookup also
                    // decides the result.
                    return "System " +tmp.getAttributeValue();
                }
            //no matching status entry was returned
            return null;
        }
    
    }
    
    /**
     * Renders a status string into statusLabel as HTML and sets each non-null button from a mask
     * that starts false, so any state whose branch does not set a mask leaves that button
     * disabled. Each comma item is 'key status', and the key is localized as a line prefix only
     * when there are several items.
     */
    protected void updateStatus(String status
            ,JLabel statusLabel
            ,JButton tryItButton
            ,JButton buyItButton
            ,JButton activateItButton){
        PropertiesUtils stringLoader =   new PropertiesUtils("TextResources/Internationalization/Phoenix");
        String[] mapItems = null;
        //split if the status string has multiple  status's
        if(EvnoVel_2.getFwImplObj().isComm(resId) && isSystemApplication() && status!=null){
            status = getProperKeyForSystem(status);
        }
            
        if(status!=null){
            mapItems = status.split(","); 
        }
        //button enable masks
        boolean activateItButtonMask = false;
        boolean buyItButtonMask = false;
        boolean tryItButtonMask = false;
        // status display strings initialisation
        String statusDisplayString = "<html>";
        String systemString = "";
        

        
        // parse the statuses
        if(mapItems == null || mapItems.length == 0){
            if(mapItems!=null){
                status = mapItems[0].split(" ")[1];
            }
            //the status is not in the response return the error status
            if(status == null){
                                                
                if(mapItems != null){
                    String val = mapItems[0].split(" ")[0];
                    statusDisplayString+= stringLoader.getValueFromKey(val);
                }
                statusDisplayString+= " - <font color = \"red\"><B>" + stringLoader.getValueFromKey("Status_Error") + "</B></font><BR>";
                
            }

        }else{
            for(int j = 0 ; j < mapItems.length ; j++){
                
                String mapItem = mapItems[j].split(" ")[1];
                if(mapItems.length>1){
                    systemString = mapItems[j].split(" ")[0];
                    systemString = stringLoader.getValueFromKey(systemString);
                    systemString+= " - ";
                }                
                String[] statWeightList = mapItem.split("_");
                // A status with fewer than three underscore parts stops rendering at once, leaving
                // the label and buttons as they were.
                if(statWeightList.length < 3){
                    return;
                }
                // Only the first three parts choose the case; any further part, such as the count
                // for a running demo, is read only by that branch.
                String weightKey = statWeightList[0] + "_" + statWeightList[1] + "_" + statWeightList[2];
                if(weightKey.compareTo("FEATURE_FILE_MODE")==0){
                    
                    statusDisplayString+= systemString + "<font color = \"blue\">"+stringLoader.getValueFromKey("NOT_APPLICABLE")+"</font><BR>";
                    
                    
                    buyItButtonMask = true;
                    tryItButtonMask = true;
                }else if(weightKey.compareTo("FEATURE_FULL_ACTIVE")==0){
                    
                    statusDisplayString+= systemString + "<font color = \"green\">" + stringLoader.getValueFromKey("Status_Activated") + "</font><BR>";
                    
                }else if(weightKey.compareTo("FEATURE_FULL_DISABLED")==0){
                    
                    statusDisplayString+= systemString + "<font color = \"blue\">" + stringLoader.getValueFromKey("Status_InActive")+"</font><BR>";
                    
                    activateItButtonMask = true;
                    buyItButtonMask = true;
                    
                }else if(weightKey.compareTo("FEATURE_DEMO_NOT")==0){
                    
                    statusDisplayString+= systemString + "<font color = \"red\"><B>" + stringLoader.getValueFromKey("Demo_Expired")+"</B></font><BR>";
                    
                    activateItButtonMask = true;
                    buyItButtonMask = true;
                    
                }else if(weightKey.compareTo("FEATURE_DEMO_ACTIVE")==0){
                    
                    String[] strDisp = stringLoader.getValueFromKey("Demo_Remaining").split("%");
                    // The fourth part is a count that is turned into whole days by (n+24)/24; e.g.
                    // 48 gives 3 and shows red, while 130 gives 6 and shows green, since only more
                    // than 5 days shows green.
                    int remRate = Integer.parseInt(statWeightList[3]);
                    String color = ((remRate+24)/24)>5?"green":"red";
                    //this will show total daay rate thareferore have to devide by 24
                    String statString = strDisp[0] + (remRate+24)/24 + strDisp[2];
                    statusDisplayString+= systemString + "<font color = \""+color+"\">"+ statString+"</font><BR>";
                    
                    activateItButtonMask = true;
                    buyItButtonMask = true;
                    
                }else if(weightKey.compareTo("FEATURE_DEMO_AVAILABLE")==0){
                    
                    statusDisplayString+= systemString + "<font color = \"808000\">" + stringLoader.getValueFromKey("Demo_Available") +"</font><BR>";
                    
                    
                    activateItButtonMask = true;
                    buyItButtonMask = true;
                    tryItButtonMask = true;
                   
                } 

            }

        }
        
        
        // Buttons passed as null are skipped, so a panel that lacks one of them can still use this
        // method.
        statusLabel.setText(statusDisplayString+"</html>");
        if(tryItButton!= null) {
            tryItButton.setEnabled(tryItButtonMask);
        }

        if(buyItButton!=null){
            buyItButton.setEnabled(buyItButtonMask);
        }

        if(activateItButton!=null){
            activateItButton.setEnabled(activateItButtonMask);
        }
        
    }

    /**
     * Maps a feature name to its panel; the helper is consulted only for the attendant console
     * name, and any other name, or null, gives null.
     */
    public static AddOnPanel getPanelByName(String name
            ,Integer ressId
            ,GenericElementServices_IF Service_IF
            ,Collection<NameVal> c
            ,PlatformElementHelper peh ){
        if(name == null){
            return null;
        }
        if(name.compareTo("FEATURE_ATTENDANT_CONSOLE") == 0 && peh.isHasAttendantConsoleSupport()){
            return new AttendantConsoleAddOnPanel(ressId,Service_IF,c);
        }else if(name.compareTo("FEATURE_EXTENDED_WARRANTY") == 0){
            return new ExtendedWarrantyAddOnPanel(ressId,Service_IF,c);
        }
        
        return null;
    }
    
    /**
     * Shows the panel from getTryItDisplayPanel in a TryItSystemPanel, then refreshData re-queries
     * so the label and buttons follow any change.
     */
    public void actionTryIt(){
        new TryItSystemPanel(getTryItDisplayPanel()).setVisible(true);
        refreshData();
    }
    
    /**
     * Buying only opens a dialog and does not refresh the status.
     */
    public void actionBuyIt(){
        new BuyItDialog().setVisible(true);
    }
    
    /**
     * The activate dialog gets the same resource, service, system flag and context as the status
     * query; refreshData then redraws the result.
     */
    public void actionActivateIt(){
        new ActivateItDialog(resId,serviceIF,isSystemApplication(),context).setVisible(true);
        refreshData();
    }

    /**
     * Ranks a status by its first three underscore parts: FULL_ACTIVE and DEMO_ACTIVE 4, DEMO_NOT
     * 3, FULL_DISABLED and DEMO_AVAILABLE 1, and anything else or fewer than three parts 0.
     */
    private int getStatusWeight(String stat) {
        String[] statWeightList = stat.split("_");
        if(statWeightList.length < 3){
            return 0;
        }
        String weightKey = statWeightList[0] + "_"+statWeightList[1] +"_"+statWeightList[2] ;
            if(weightKey.compareTo("FEATURE_FULL_ACTIVE")==0){
                return 4;
            }else if(weightKey.compareTo("FEATURE_FULL_DISABLED")==0){
                return 1;
            }else if(weightKey.compareTo("FEATURE_DEMO_NOT")==0){
                return 3;
            }else if(weightKey.compareTo("FEATURE_DEMO_ACTIVE")==0){
                return 4;
            }else if(weightKey.compareTo("FEATURE_DEMO_AVAILABLE")==0){
                return 1;
            }

        return 0;
        
    } 

    /**
     * Keeps the whole 'key status' item with the strictly highest weight, so ties go to the
     * earliest; the weight starts at -1 so even a weight-0 item is kept. Items without a space
     * throw and are skipped, and when every item does, the result is null.
     */
    protected String getProperKeyForSystem(String statusString) {
        int weight = -1;
        String retString = null;
        String[] mapItems = statusString.split(","); 
            for(int j = 0 ; j < mapItems.length ; j++){
                try{
                    int tmpWeight = getStatusWeight(mapItems[j].split(" ")[1]);
                    if(tmpWeight > weight){
                        weight = tmpWeight;
                        retString = mapItems[j];
                    }
                }catch(Exception e){
                }
            }
        
        return retString;
        
    }



}
