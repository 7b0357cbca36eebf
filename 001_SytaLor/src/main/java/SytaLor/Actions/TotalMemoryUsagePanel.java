/*
 * Builds a Swing panel that shows memory usage for each in-service box. loadPanelData first asks
 * the backend framework for every box's operational state. For each box reported IN_SERVICE it
 * runs six more queries: total, used and four per-feature usages. It stores the results as
 * BoxMemoryInfo objects in info. populateSummaryDetailsTable then rebuilds dataPanel with one
 * MemoryUsageDisplayPanel row per stored box. cancelLoading sets a flag that every query method
 * checks before it builds a request, so later fetches return early without contacting the backend.
 */
package SytaLor.Actions;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.LayoutUtils;
import Utils.PropertiesUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Class to display memory usage reporting
 */
public class TotalMemoryUsagePanel extends JPanel implements PhoenixLoadableDataPanel {
	/**
	 * Per-box results of the last getData run, in the order the backend listed the boxes; each
	 * load replaces this list rather than adding to it.
	 */
	Vector<BoxMemoryInfo> info;
	/**
	 * Set by cancelLoading and never cleared in this class, so once it is set every later load is
	 * cut short.
	 */
	private boolean stopUpdate;
	protected PropertiesUtils properties;
	/**
	 * Holds one row per box; it sits inside summaryPanel and is emptied before each repopulation.
	 */
	private JPanel dataPanel;
	private JPanel summaryPanel;
	
	public TotalMemoryUsagePanel() {
		
		initComponents();
								
		properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
	}
	
	
	/**
	 * Nests dataPanel inside the titled summaryPanel, which asks for 800x165 pixels. It then
	 * places summaryPanel at the top-left of this panel, stretched horizontally.
	 */
	private void initComponents() {
		
		summaryPanel= new JPanel();
		dataPanel=new JPanel();
		
	    setOpaque(false);
	    setLayout(new GridBagLayout());
		
		// ResourceBundle.getBundle and getString throw MissingResourceException if the bundle or
		// the TIME_USAGE_SUMMARY key is absent.
		ResourceBundle text = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
    	summaryPanel.setBorder(BorderFactory.createTitledBorder(text.getString("TIME_USAGE_SUMMARY")));
		summaryPanel.setOpaque(false);
		summaryPanel.setPreferredSize(new Dimension(800,165));
		summaryPanel.setLayout(new GridBagLayout());
		
		dataPanel.setOpaque(false);
		dataPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints panelDGbC = new GridBagConstraints();
		panelDGbC.fill = GridBagConstraints.BOTH;
		panelDGbC.weightx=1;
		panelDGbC.weighty=1;
		
		// BOTH with both weights at 1 lets dataPanel take all of the summary panel's space.
		summaryPanel.add(dataPanel, panelDGbC);
		
		
		

	    GridBagConstraints panelGbC = new GridBagConstraints();
	    panelGbC.gridx = 0;
	    panelGbC.gridy = 0;
	    panelGbC.fill = GridBagConstraints.HORIZONTAL;
	    panelGbC.anchor = GridBagConstraints.NORTHWEST;
		panelGbC.weightx=1;
		panelGbC.weighty=1;
	    panelGbC.insets = new java.awt.Insets(5, 5, 5, 5);
		
		
		add(summaryPanel, panelGbC);
		
	}
	
	/**
	 * Requests memoryStatsBoxUnitTimeTotal for one box, keyed by the system id and a
	 * memoryStatsBoxId context holding boxName. It returns the second field of the reply split on
	 * underscores, so a reply value of "x_240" gives "240". Once loading is cancelled it returns
	 * "" without a request.
	 */
	private String getTotalMemory(String boxName){		    	
	    EvnoVel_2 fw=EvnoVel_2.getFwImplObj();
	    Integer id=EvnoVel_2.getFwImplObj().getSystemID();
	    String retVal="";
	    
	    ArrayList<NameVal> a = new ArrayList<NameVal>();
	    if(stopUpdate)
			return ""; 	    
	    a.add(new NameVal("memoryStatsBoxId", boxName));

	    GuiDataBunch dataCont = new GuiDataBunch();
	    dataCont.addGuiDataEntry(
	    			new GuiDataEntry(id,"memoryStatsBoxUnitTimeTotal",null,a));

	    dataCont = fw.retrieveData(dataCont);

		// Now formulate the equivalent entry to get the response
        GuiDataEntry dataEntry = dataCont.findMatchingGuiDataEntry(
						new GuiDataEntry(id,"memoryStatsBoxUnitTimeTotal",null,a));
        // A reply value with no underscore splits into one field, so index 1 throws
        // ArrayIndexOutOfBoundsException.
        retVal=dataEntry.getAttributeValue().split("_")[1];
	 
        return retVal;
		
	}
	
	/**
	 * Same request-and-split pattern as getTotalMemory, but for the memoryStatsBoxUnitTimeUsed
	 * attribute.
	 */
	private String getTotalUsage(String boxName){
	    EvnoVel_2 fw=EvnoVel_2.getFwImplObj();
	    Integer id=EvnoVel_2.getFwImplObj().getSystemID();
	    String retVal="";
		
	    ArrayList<NameVal> a = new ArrayList<NameVal>();
	    if(stopUpdate)
			return ""; 		    
	    a.add(new NameVal("memoryStatsBoxId", boxName));
	    
	    GuiDataBunch dataCont = new GuiDataBunch();
	    dataCont.addGuiDataEntry(
	    			new GuiDataEntry(id,"memoryStatsBoxUnitTimeUsed",null,a));

	    dataCont = fw.retrieveData(dataCont);

		// Now formulate the equivalent entry to get the response
        GuiDataEntry dataEntry = dataCont.findMatchingGuiDataEntry(
						new GuiDataEntry(id,"memoryStatsBoxUnitTimeUsed",null,a));
        retVal=dataEntry.getAttributeValue().split("_")[1];
	 
        return retVal;
			
	}
	
	/**
	 * Sums the integer in the second underscore field of every entry returned for
	 * memoryStatsBoxVoicemailStatsGreetingTime on this box. Replies "a_30" and "b_45" give "75",
	 * and no entries gives "0". A malformed value throws NumberFormatException to the caller.
	 */
	private String getVoicemailUsage(String boxName){	   
		int voiceMailUsage=0;
	    EvnoVel_2 fw=EvnoVel_2.getFwImplObj();
	    Integer id=EvnoVel_2.getFwImplObj().getSystemID();
	    GuiDataEntry[] dataCont = null;
	    if(stopUpdate)
			return ""; 	    
		
	    // Create the collection to add information in
	    ArrayList<NameVal> a = new ArrayList<NameVal>();
	    a.add(new NameVal("memoryStatsBoxId", boxName));
		
	    GuiDataBunch usageCont = new GuiDataBunch();
	    usageCont.addGuiDataEntry(
	    			new GuiDataEntry(id,"memoryStatsBoxVoicemailStatsGreetingTime",null,a));
	    dataCont=fw.retrieveData(usageCont).getEntries();

		int size=dataCont.length;
		for (int i=0;i<size;i++){
			voiceMailUsage = voiceMailUsage + Integer.parseInt(dataCont[i].getAttributeValue().split("_")[1]);			
		}

        return ""+voiceMailUsage;
		
	}
	
	/**
	 * Same summation for memoryStatsBoxAutoAttendantStatsGreetingTime; parse errors are not caught
	 * here either.
	 */
	private String getAutoAttendantUsage(String boxName){
		int autoAttendantUsage=0;
	    EvnoVel_2 fw=EvnoVel_2.getFwImplObj();
	    Integer id=EvnoVel_2.getFwImplObj().getSystemID();
	    GuiDataEntry[] dataCont = null;
	    if(stopUpdate)
			return ""; 		    
		
	    // Create the collection to add information in
	    ArrayList<NameVal> a = new ArrayList<NameVal>();
	    a.add(new NameVal("memoryStatsBoxId", boxName));
		
	    GuiDataBunch usageCont = new GuiDataBunch();
	    usageCont.addGuiDataEntry(
	    			new GuiDataEntry(id,"memoryStatsBoxAutoAttendantStatsGreetingTime",null,a));
	    dataCont=fw.retrieveData(usageCont).getEntries();
	    

		int size=dataCont.length;
		for (int i=0;i<size;i++){
			autoAttendantUsage = autoAttendantUsage + Integer.parseInt(dataCont[i].getAttributeValue().split("_")[1]);			
		}		
	    
        return ""+autoAttendantUsage;		
	}
	
	/**
	 * Sums memoryStatsBoxMusicStatsMusicTime entries the same way as the voicemail method, but
	 * inside a try block.
	 */
	private String getMusicUsage(String boxName){
		int musicidUsage=0;
	    EvnoVel_2 fw=EvnoVel_2.getFwImplObj();
	    Integer id=EvnoVel_2.getFwImplObj().getSystemID();
	    GuiDataEntry[] dataCont = null;
	    if(stopUpdate)
			return ""; 		    
		
	    // Create the collection to add information in
	    ArrayList<NameVal> a = new ArrayList<NameVal>();
	    a.add(new NameVal("memoryStatsBoxId", boxName));
		
	    GuiDataBunch usageCont = new GuiDataBunch();
	    usageCont.addGuiDataEntry(
	    			new GuiDataEntry(id,"memoryStatsBoxMusicStatsMusicTime",null,a));
	    dataCont=fw.retrieveData(usageCont).getEntries();

	    // A split or parse failure ends the loop and the catch discards it, so the result is the
	    // sum of the entries read before the bad one.
	    try{
			for(GuiDataEntry curEntry : dataCont)
			{                	
				musicidUsage = musicidUsage + Integer.parseInt(curEntry.getAttributeValue().split("_")[1]);			
			}
	    }
		catch (Exception e){
					
		}
		
        return ""+musicidUsage;		
	}
	
	/**
	 * Callback counterpart using memoryStatsBoxCallBackStatsMessageTime, with the same catch
	 * behaviour as getMusicUsage.
	 */
	private String getCallbackUsage(String boxName){
		int callbackUsage=0;
	    EvnoVel_2 fw=EvnoVel_2.getFwImplObj();
	    Integer id=EvnoVel_2.getFwImplObj().getSystemID();
	    GuiDataEntry[] dataCont = null;
	    if(stopUpdate)
			return ""; 		    
		
	    // Create the collection to add information in
	    ArrayList<NameVal> a = new ArrayList<NameVal>();
	    a.add(new NameVal("memoryStatsBoxId", boxName));
		
	    GuiDataBunch usageCont = new GuiDataBunch();
	    usageCont.addGuiDataEntry(
	    			new GuiDataEntry(id,"memoryStatsBoxCallBackStatsMessageTime",null,a));
	    dataCont=fw.retrieveData(usageCont).getEntries();
	    try{		
			for(GuiDataEntry curEntry : dataCont)
			{                	
				callbackUsage = callbackUsage + Integer.parseInt(curEntry.getAttributeValue().split("_")[1]);			
			}
	    }
		catch (Exception e){
					
		}		
        return ""+callbackUsage;		
	}

	
	/**
	 * Rebuilds info. A single platformBoxOperState query with an empty context returns one entry
	 * per box, and each entry carries its box id in its context.
	 */
	private void getData()
	{
	    EvnoVel_2 fw=EvnoVel_2.getFwImplObj();
	    
	    // info is replaced only after this check, so a cancelled load leaves the previous list in
	    // place.
	    if(stopUpdate)
			return; 	    	
	    
	    info = new Vector<BoxMemoryInfo>();
	    
	    // Get the unique Id for this system
	    Integer id = EvnoVel_2.getFwImplObj().getSystemID();

	    // Now get the operational state of each box
	    GuiDataBunch dataCont = new GuiDataBunch();
	    dataCont.addGuiDataEntry
	    			(new GuiDataEntry(id,"platformBoxOperState",null,new ArrayList<NameVal>()));
	    dataCont = fw.retrieveData(dataCont);
	    
	    // This second check skips all per-box queries if cancel arrived while the state query was
	    // running.
	    if(stopUpdate)
    		return;	    
	    
	    for (GuiDataEntry curEntry:dataCont.getEntries())
		{                	
	    	// Get the box id
	        ArrayList<NameVal> ctx = new ArrayList<NameVal>(curEntry.getContextCollection());
	        // Every entry's context must hold a platformBoxId pair; otherwise indexOf yields -1
	        // and get throws IndexOutOfBoundsException.
	        NameVal curNV = ctx.get(ctx.indexOf(new NameVal("platformBoxId")));
	        String cur = curNV.getValue();
            
            // Boxes in any other state are left out of info and get no row.
            if(curEntry.getAttributeValue().compareTo("IN_SERVICE")==0){
            	BoxMemoryInfo memoryInfoObj=createBoxInfo(cur);
            	if(memoryInfoObj!=null)
            		info.add(memoryInfoObj);
            }
		}
	}
	
	
	/**
	 * Clears dataPanel, then adds one row per entry of info at grid row index, showing that box's
	 * used and total figures. It also keeps a running total across all boxes in total.
	 */
	private void populateSummaryDetailsTable()
	{
		clearTable();
		
		BoxMemoryInfo total=null;
		int sumTotal=0;
		int sumUsed=0;
		int sumAutoAttendant=0;
		int sumVoicemail=0;
		int sumCallback=0;
		int sumMusic=0;
		
		Iterator<BoxMemoryInfo> iter=info.iterator();
		int index=0;
		while(iter.hasNext()){			
			
			BoxMemoryInfo temp=iter.next();
			PropertiesUtils properties= new PropertiesUtils("TextResources/Internationalization/Phoenix");
			String boxName=properties.getValueFromKey("MemoryUsage_Total");
			
			// total starts as a copy of the first box under the localized MemoryUsage_Total label,
			// and each later box adds its six fields; totals of 100 and then 50 give "150".
			if(total==null){
				total=new BoxMemoryInfo(boxName, temp.getTotalMemory(), temp.getUsedMemory(),temp.getAutoAttendantMemory(),
										temp.getVoicemailMemory(),temp.getCallbackMemory(),temp.getMusicOnHoldMemory());
			}
			else{
				sumTotal=Integer.parseInt(temp.getTotalMemory())+Integer.parseInt(total.getTotalMemory());
				sumUsed=Integer.parseInt(temp.getUsedMemory())+Integer.parseInt(total.getUsedMemory());
				sumAutoAttendant=Integer.parseInt(temp.getAutoAttendantMemory())+Integer.parseInt(total.getAutoAttendantMemory());
				sumVoicemail=Integer.parseInt(temp.getVoicemailMemory())+Integer.parseInt(total.getVoicemailMemory());
				sumCallback=Integer.parseInt(temp.getCallbackMemory())+Integer.parseInt(total.getCallbackMemory());
				sumMusic=Integer.parseInt(temp.getMusicOnHoldMemory())+Integer.parseInt(total.getMusicOnHoldMemory());
				total=new BoxMemoryInfo(boxName, ""+sumTotal, ""+sumUsed,""+sumAutoAttendant,
										""+sumVoicemail,""+sumCallback,""+sumMusic);

			}
			// The sum variables are reused here for the current box alone, so each row shows that
			// box's own values, not the running total.
			sumTotal=Integer.parseInt(temp.getTotalMemory());
			sumUsed=Integer.parseInt(temp.getUsedMemory());
			sumAutoAttendant=Integer.parseInt(temp.getAutoAttendantMemory());
			sumVoicemail=Integer.parseInt(temp.getVoicemailMemory());
			sumCallback=Integer.parseInt(temp.getCallbackMemory());
			sumMusic=Integer.parseInt(temp.getMusicOnHoldMemory());
			
			GridBagConstraints panelupdateGbC = LayoutUtils.getDefaultConstraints(0, index);
		    panelupdateGbC.anchor = GridBagConstraints.NORTHWEST;
		    panelupdateGbC.fill = GridBagConstraints.HORIZONTAL;
		    panelupdateGbC.weightx=1;
		    panelupdateGbC.insets = new java.awt.Insets(5, 0, 5, 0);
		    
			// Only the last row takes vertical weight 1, so it absorbs spare height and keeps the
			// rows packed at the top.
			if(iter.hasNext())
				panelupdateGbC.weighty=0;
			else
				panelupdateGbC.weighty=1;			

			properties= new PropertiesUtils("TextResources/Internationalization/Phoenix");
			// The label key is built from the box id, so box id "3" gives LINE_APPEARANCE_BOX3.
			String lineAppearance=properties.getValueFromKey("LINE_APPEARANCE_BOX"+temp.getBoxId());
			
			dataPanel.add(new MemoryUsageDisplayPanel(lineAppearance,sumUsed,sumTotal), panelupdateGbC);
			index++;
		}
		
		// After the loop the sum variables hold the totals across all boxes.
		sumTotal=Integer.parseInt(total.getTotalMemory());
		sumUsed=Integer.parseInt(total.getUsedMemory());
		sumAutoAttendant=Integer.parseInt(total.getAutoAttendantMemory());
		sumVoicemail=Integer.parseInt(total.getVoicemailMemory());
		sumCallback=Integer.parseInt(total.getCallbackMemory());
		sumMusic=Integer.parseInt(total.getMusicOnHoldMemory());
	}
	
	/**
	 * Removes every row from dataPanel; summaryPanel and its border stay.
	 */
	public void clearTable()
	{
		dataPanel.removeAll();
	}
	
	
	/**
	 * Runs six backend queries for one box, in left-to-right argument order, and packs the
	 * results. It never returns null, since it always returns a new object.
	 */
	private BoxMemoryInfo createBoxInfo(String boxName){
		BoxMemoryInfo temp=new BoxMemoryInfo(boxName, getTotalMemory(boxName),getTotalUsage(boxName),
											getAutoAttendantUsage(boxName),getVoicemailUsage(boxName),
											getCallbackUsage(boxName),getMusicUsage(boxName));
		
		return temp;
	}

	/**
	 * getData must run first because populateSummaryDetailsTable reads the info list that getData
	 * builds.
	 */
	public void loadPanelData() {
		getData();
		populateSummaryDetailsTable();
	}

	/**
	 * Only sets the flag, so a retrieveData call already in progress runs to completion; the flag
	 * is checked before each request.
	 */
	public void cancelLoading() {
		stopUpdate=true;
	}

	/**
	 * Returns the titled container, which already holds dataPanel.
	 */
	public JPanel getMainPanel() {
		return summaryPanel;
	}
	
	public JPanel getDataPanel() {
		return dataPanel;
	}
}
