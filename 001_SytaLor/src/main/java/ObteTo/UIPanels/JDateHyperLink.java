package ObteTo.UIPanels;

import ObteTo.UITypes.JHyperlink;

import java.awt.event.ActionListener;

/**
 * An un-underlined link carrying a PhoenixDate; the date stays null until setDate is called.
 */
class JDateHyperLink extends JHyperlink
{
	private PhoenixDate date;
	
	public JDateHyperLink(String text, ActionListener listener)
	{
		super(text, listener);
		super.setDrawUnderline(false);
	}

	/**
	 * @return the date
	 */
	public PhoenixDate getDate()
	{
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(PhoenixDate date)
	{
		this.date = date;
	}
}
