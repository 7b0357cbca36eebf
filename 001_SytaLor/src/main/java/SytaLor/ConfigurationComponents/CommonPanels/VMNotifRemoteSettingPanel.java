package SytaLor.ConfigurationComponents.CommonPanels;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import java.util.Collection;

/**
 * Settings of the call placed to the remote phone when a message arrives. The schema holds one set
 * of dialing options per voicemail box (&lt;prefix&gt;NotifOpt*), the ones VMNotificationOptionsPanel edits.
 */
public class VMNotifRemoteSettingPanel extends VMNotificationOptionsPanel
{
	public VMNotifRemoteSettingPanel(Integer resId, GenericElementServices_IF serviceIF
			,Collection <NameVal> context, String staticPathPrefix)
	{
		// Every hunt group key of the resource is offered, where VMNotifOptionsDialog takes the
		// keys from its caller.
		super(resId, serviceIF, context, HuntGroupHelper.getHuntGroupKeys(resId), staticPathPrefix);
	}
}
