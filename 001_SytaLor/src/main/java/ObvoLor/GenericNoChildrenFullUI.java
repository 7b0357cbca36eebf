/*
 * Full UI for an element without children: it builds the element's self UI by reflection and adds
 * it as the only, stretching cell.
 */
package ObvoLor;

import BaseElement.BaseElement_2;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GenericNoChildrenFullUI extends BaseFullUI
{
	public GenericNoChildrenFullUI(BaseElement_2 element)
	{
		super(element);
	}
	
	public void createSelfUI()
	{
		String selfUIClassName = "";
		
		try
		{
			// The self UI class is looked up by the element name
			selfUIClassName = baseElement.getElementName() + "SelfUI";
			// For example, the element name "Phone" gives "PhoneSelfUI"; Class.forName takes this
			// string as-is, and the class needs a constructor taking BaseElement_2.
			selfUIPanel = (BaseSelfUI)Class.forName(selfUIClassName).getConstructor(BaseElement_2.class).newInstance(baseElement);
			// Starts the background thread that initializes the controllers.
			selfUIPanel.initControllers();
		}
		catch (Exception exception)
		{
			// A failure is printed and not rethrown.
			System.err.println("Unable to create SelfUI for <" + selfUIClassName + ">");
			exception.printStackTrace();
		}
	}
		
	protected void addSelfUI()
	{
		GridBagConstraints gridbag = new GridBagConstraints();
		
        gridbag.gridx = 0;
        gridbag.gridy = 0;
        gridbag.anchor = GridBagConstraints.NORTHWEST;
        gridbag.fill = GridBagConstraints.BOTH;
        // Both weights set to 1.0 let the self UI take all extra space.
        gridbag.weightx = 1.0;
        gridbag.weighty = 1.0;
        gridbag.insets = new Insets(1, 1, 1, 1);
        
		add(selfUIPanel, gridbag);
	}
	
	/**
	 * Left empty because this UI has no child elements.
	 */
	protected void setChildrenElementUI()
	{
		
	}
}
