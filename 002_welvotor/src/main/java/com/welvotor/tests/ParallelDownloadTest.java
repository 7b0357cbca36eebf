/*
 * Starts the same configuration download from three systems and blocks until all three finish.
 * Each system is detected from its own address and port properties. Each request gets its own
 * output file and completion observer, so each system's data goes to its own file. sendRequest is
 * called for all three before any wait begins, and main then waits on the observers in turn.
 */
package com.welvotor.tests;

import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSSystem;
import com.welvotor.comm.api.TSSystemsManager;

import java.io.FileOutputStream;

/**
 * A test to illustrate capabilities of "assynchronous" requests. These requests will continue the processing without waiting
 * for previous to complete. In this test, we launch paralell downloads to 3 endpoints.
 */
public class ParallelDownloadTest {



	public static void main(String[] args) throws Exception {
		
		// Output paths come from system properties, with inline defaults, and all three streams
		// are opened before any system is contacted.
		FileOutputStream f1 = new FileOutputStream(System.getProperty("welvotor.test.output1", "C:/f1.bin"));
		FileOutputStream f2 = new FileOutputStream(System.getProperty("welvotor.test.output2", "C:/f2.bin"));
		FileOutputStream f3 = new FileOutputStream(System.getProperty("welvotor.test.output3", "C:/f3.bin"));
		
		TSSystem system1 = TSSystemsManager.getSystemsManager().explicitDetect(
				System.getProperty("welvotor.test.address1", "10.0.0.102"), Integer.getInteger("welvotor.test.port1", 9393));
		
		TSSystem system2 = TSSystemsManager.getSystemsManager().explicitDetect(
				System.getProperty("welvotor.test.address2", "10.0.0.103"), Integer.getInteger("welvotor.test.port2", 9393));
		
		TSSystem system3 = TSSystemsManager.getSystemsManager().explicitDetect(
				System.getProperty("welvotor.test.address3", "10.0.0.104"), Integer.getInteger("welvotor.test.port3", 9393));
		
		TSRequest req1 = TSRequest.createRequest();
		TSRequest req2 = TSRequest.createRequest();
		TSRequest req3 = TSRequest.createRequest();
		req1.addRequestStep(0, "/db/system/config");
		req2.addRequestStep(0, "/db/system/config");
		req3.addRequestStep(0, "/db/system/config");
		MyRequestCompletionObserver rco1 = new MyRequestCompletionObserver();
		MyRequestCompletionObserver rco2 = new MyRequestCompletionObserver();
		MyRequestCompletionObserver rco3 = new MyRequestCompletionObserver();
		
		req1.setDownloadOutputStream(f1);
		system1.sendRequest(req1, rco1);
		req2.setDownloadOutputStream(f2);
		system2.sendRequest(req2, rco2);
		req3.setDownloadOutputStream(f3);
		system3.sendRequest(req3, rco3);
		
		// Waiting in fixed order works: an observer whose response arrived early already holds it,
		// so its waitForDone returns at once.
		rco1.waitForDone();
		rco2.waitForDone();
		rco3.waitForDone();
	}
}
