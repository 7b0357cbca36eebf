/*
 * Holds one box's hardware model name, its VoIP trunk count and whether it has a network
 * interface. The attendant-console, call-reporting and e-mail getters all answer from the same
 * hasNic flag, and the VoIP check is true for any trunk count above zero.
 */
package SytaLor.ConfigurationComponents.PlatformElement;

/**
 * the HwModelInfo class contains the modelName of an equipment and the presence of its modules.
 */
public class HwModelInfo
{
	private String modelName;
	private int voipTrunks;
	private boolean hasNic;
	
    public HwModelInfo(String mName,boolean hN, int vT)
    {
    	this.modelName=mName;
    	this.hasNic=hN;
    	this.voipTrunks=vT;
	}
    
    public void setModelName(String mN)
    {
    	this.modelName=mN;
    }
	public String getModelName()
    {
	  return this.modelName;	
    }
    
	public boolean isHasAttendantConsoleSupport()
	{
		return hasNic;
	}
	
	public boolean isHasCallReportingSupport()
	{
		return hasNic;
	}
	
	public boolean isHasEmailNotifications()
	{
		return hasNic;
	}	

	public boolean isHasVoipModule() 
	{
		return voipTrunks >0;
	}
	
	public boolean isHasNic() 
	{
		return hasNic;
	}
	public int  getVoipTrunks() 
	{
		return voipTrunks;
	}
	
	public void setHasNic(boolean hasNic) 
  {
  this.hasNic=hasNic;		
  }
	public void setVoipTrunks(int voipTrunks) {
		this.voipTrunks = voipTrunks;
	}
}
