/*
 * Creates a new configuration from a template. A popup collects four unit types and a target file
 * name, a default template file is copied to that name, and the framework is asked to discover it.
 * The rest runs later through handleEvent: message 30001 connects to the discovered resource, and
 * message 30004 applies the unit data and country defaults, commits them, and rebuilds the main
 * content pane around a new main element. The unitType, fileName and progressDialog fields carry
 * state from actionPerformed to those event handlers, which read the unit types stored there.
 */
package SytaLor.Actions.ActionOpenNewTemplate;

import BaseElement.BaseElement_2;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.UITypes.UIContainer;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.ConfigurationComponents.PlatformElement.CountryInfoHelper;
import SytaLor.MainElement.MainElement;

import Utils.GUIUtils.LayoutUtils;

import com.welvotor.comm.api.TSCountryInformation;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class ActionOpenNewTemplate extends BaseAction
{
	/**
	 * Filled by actionPerformed from the popup's four unit getters; entry i is applied as unit
	 * number i+1 in handleConfigFileOpened.
	 */
	private ActionOpenNewTemplatePopUp.TemplateBoxInfo unitType[] = {null,null,null,null};
	private boolean successFlag = false;
	private String fileName = null;
	private Integer fileId = null;
	/**
	 * Read once when the action is constructed and used only to find the parent frame of the
	 * progress dialog.
	 */
	private Component mainComponent = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
	private ActionCreateTemplatePopUp progressDialog = null;

   public ActionOpenNewTemplate(JButton b)
	{
      super(b);
   }

   public ActionOpenNewTemplate(JMenuItem mi)
	{
      super(mi);
   }
	/**
	 * Copies the whole source into dest with a single transferTo over file channels, rethrowing
	 * open or transfer errors as RuntimeException, then closes each channel and wraps any close
	 * error the same way.
	 */
	private void fastFileCopy (File src, File dest)
	{

		FileChannel in = null, out = null;
		try
		{
			in = new FileInputStream(src).getChannel();
			out = new FileOutputStream(dest).getChannel();
			long size = in.size();
			in.transferTo(0, size, out);
		}
		catch (Exception ex) { throw new RuntimeException("Could not copy sip.cfg file for Polycom", ex); }

		if (in != null) {
			try
			{
				in.close();
			}
			catch (IOException e)
			{
				throw new RuntimeException("Could not close file" + src, e);
			}
		}
		if (out != null)
		{
			try
			{
				out.close();
			}
			catch (IOException e)
			{
				throw new RuntimeException("Could not close file" + dest.getName(), e);
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		EvnoVel_2.getFwImplObj().getSystemID();
		ActionOpenNewTemplatePopUp popup = new ActionOpenNewTemplatePopUp();
		popup.setVisible(true);
		unitType[0] = popup.getUnit1Type();
		unitType[1] = popup.getUnit2Type();
		unitType[2] = popup.getUnit3Type();
		unitType[3] = popup.getUnit4Type();
		fileName = popup.getTemplateFileName();

		// A null file name ends the action at once, with no copy and no discovery.
		if (fileName != null)
		{
			try
			{
				String defaultTemplatePath = "ApplicationFiles/Data/newDefConfigFile.tsd";
				progressDialog = new ActionCreateTemplatePopUp(JOptionPane.getFrameForComponent(mainComponent));
				progressDialog.setVisible(true);
				// The copy has to finish before explicitDiscovery, so that the file exists when
				// the framework looks for it; handleEvent continues the flow.
				fastFileCopy(new File(defaultTemplatePath), new File(fileName));
				EvnoVel_2.getFwImplObj().explicitDiscovery(fileName);
				successFlag = true;
			}
			catch (Exception err)
			{
				// On failure the dialog shows the error text and the action ends here, so no later
				// event is expected to continue it.
				fileId = null;
				successFlag = false;
				progressDialog.setActionError(err.getLocalizedMessage());
				actionDone();
			}
		}
		else
		{
			actionDone();
		}
	}

	private void handleConfigFileDiscovered (Integer resId)
	{
		// Connect to the discovered configuration file
		EvnoVel_2.getFwImplObj().connectSystem(resId);
	}

	/**
	 * Merges the four unit bunches for resId, numbered 1 to 4, and hands them to the framework. It
	 * then resets the country data to the default country of the stored install region and commits
	 * both the database updates and the configuration. A failure in that block is logged and
	 * closes the progress dialog, but the method still switches the UI to the new system.
	 */
	private void handleConfigFileOpened (Integer resId)
	{
		GuiDataBunch data2Save = new GuiDataBunch();
		data2Save.addGuiDataBunch(this.unitType[0].getBunch(resId, 1));
		data2Save.addGuiDataBunch(this.unitType[1].getBunch(resId, 2));
		data2Save.addGuiDataBunch(this.unitType[2].getBunch(resId, 3));
		data2Save.addGuiDataBunch(this.unitType[3].getBunch(resId, 4));

		// Ensure that the data is loaded into the framework
		try
		{
			EvnoVel_2.getFwImplObj().setData(data2Save);
			String defCountryCoode = null;
			// Get the default bunches for the system region and update the db settings for the country code
			DataEntry regionDE = new DataEntry("installSettings/region");
			DataBunch installSettingsBunch = EvnoVel_2.getFwImplObj().getInstallSettings(regionDE);
			DataEntry dbFoundDE = installSettingsBunch.findMatchingDataEntry(regionDE);

			// Get the default country code for this region
			defCountryCoode = TSCountryInformation.getDefaultCountryCodeForRegion(dbFoundDE.getValue());

			// Get the data bunch to re-install the default config for the country
			DataBunch countryData = CountryInfoHelper.getAllCountryDefaultBunch(resId, defCountryCoode);
			// The code entry is added so that the defaults update also stores which country was
			// applied.
			DataEntry countryCodeDE = new DataEntry("/db/countryInfo/countryCode", defCountryCoode);
			countryData.addDataEntry(countryCodeDE);

			// Update the defaults
			EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbUpdateDataToDefault(resId, countryData);

			// Commit db updates with defaults
			EvnoVel_2.getFwImplObj().dbCommitDataUpdates(resId);

			// Commit the data to the system
			EvnoVel_2.getFwImplObj().commitAllConfig(resId);
		}
		catch (Exception err)
		{
			err.printStackTrace();
			Logger.getLogger(ActionOpenNewTemplate.class.getName()).log(Level.SEVERE,"handleConfigFileOpened: commitAllConfig failed ");
			if ( progressDialog != null)
			{
				progressDialog.dispose();
			}
		}

		// Now select this unit as the selected system
		EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().clearLogicMgrCache();
		EvnoVel_2.getFwImplObj().setSystemID(resId);

		ArrayList<NameVal> mainElementNV = new ArrayList<NameVal>();
		// Add the system resource id
		NameVal mainDeviceName = new NameVal("resId", String.valueOf(resId.intValue()));
		mainElementNV.add(mainDeviceName);

		BaseElement_2 mainElement = new MainElement(mainElementNV);
		GenericElement_IF mainGenericElementIf = mainElement.getGenericElementIf();

		mainGenericElementIf.initialize();
		mainGenericElementIf.activate();

		// Changing the system the user works at
		MgmtSysContentBar fwPane = mainElement.getGenericElementServicesIf().getEvnoVelIf().getFrameworkContentPane();
		// The old content is shut down and removed before the new element's component is added;
		// the constraints make it fill the pane both ways with weight 1.
		fwPane.shutdown();
		fwPane.removeAll();
		fwPane.setContentGenericElement(mainGenericElementIf);

		UIContainer containerInfo = new UIContainer();
		mainGenericElementIf.placeUIInContainer(containerInfo);
		Component _UIC = containerInfo.getUICInstance();

		GridBagConstraints c = LayoutUtils.getDefaultConstraints(0,0);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		fwPane.add(_UIC,c);


		// Children are created after the element's component is in the pane, and revalidate then
		// lays out the new tree.
		mainGenericElementIf.createChildrenElements();
		fwPane.revalidate();
		MenuItemMgr.setState(102);
	}


   @Override
   public void handleEvent(Event event)
	{
		Integer resourceId = null;
      // Message 30001 runs the connect step; 30004 applies and commits the data, closes the dialog
      // and ends the action. Any other message is ignored.
      switch (event.getMessageName())
		{
			case 30001:
				handleConfigFileDiscovered(event.getEventData().getResourceID());
				break;
			case 30004:
				resourceId = event.getEventData().getResourceID();
				handleConfigFileOpened (resourceId);
				if ( progressDialog != null)
				{
					progressDialog.dispose();
				}
				actionDone();
				break;
			default :
				break;
		}
   }
}
