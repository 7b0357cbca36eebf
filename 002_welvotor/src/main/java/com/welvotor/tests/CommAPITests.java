/*
 * Manual check of the communication API: shows country data and the library version in dialogs,
 * then detects one system and downloads its configuration into a local file with a blocking
 * request. The address, port and output path come from system properties, with inline defaults. A
 * helper sends a 64-step read request without blocking and reports through an observer.
 */
package com.welvotor.tests;

import com.welvotor.comm.api.TSCountryInformation;
import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSSystem;
import com.welvotor.comm.api.TSSystemsManager;

import java.io.FileOutputStream;

import javax.swing.JOptionPane;

public class CommAPITests {

	public static void main(String[] args) throws Exception {

		TSCountryInformation tsc = new TSCountryInformation(61);
		String countryName = tsc.getCountryName();
		String coeffTable = tsc.getCountryCoeffTable();
		int disconnectTotal = tsc.getCountryDisconnect_Clear_total();
		
		String message = "First "+countryName+" Second "+coeffTable+" Third "+disconnectTotal;
		JOptionPane.showMessageDialog(null, message);
		
		TSSystemsManager manager = TSSystemsManager.getSystemsManager();
		
		message = manager.getVersionString();
		JOptionPane.showMessageDialog(null, message);
		
		TSSystem aSystem = manager.explicitDetect(
				System.getProperty("welvotor.test.address", "192.168.1.107"), Integer.getInteger("welvotor.test.port", 9393));
		
      // Download the configuration into a local file.
      TSRequest getreq = TSRequest.createRequest();
      FileOutputStream fos = new FileOutputStream(System.getProperty("welvotor.test.output", "C:\\tsconfig_java.xml"));
      getreq.setDownloadOutputStream(fos);
      
      getreq.addRequestStep(0,"/db/System/configxml");
      
		// Called synchronously, so the "wait" dialog below appears only after this call returns.
		aSystem.sendRequestSynchronous(getreq);

		JOptionPane.showMessageDialog(null, "wait");
		
	  aSystem = null;
		
	}

	static void sendThatShit(TSSystem aSystem,
			MyRequestCompletionObserver myRCO, String prop) {
		
		TSRequest req = TSRequest.createRequest();
		// Builds 16 × 4 = 64 steps: localExt[1]/box[1] to box[4] first, then localExt[2], and so
		// on, each path ending in prop.
		for (int l = 1 ; l <=16; l++) {
			for (int b = 1 ; b <=4; b++) {
				String sURL = "/db/localExt["+l+"]/box["+b+"]/"+prop;
				req.addRequestStep(0, sURL);				
			}
		}
		aSystem.sendRequest(req, myRCO);
		req = null;
	}
}
