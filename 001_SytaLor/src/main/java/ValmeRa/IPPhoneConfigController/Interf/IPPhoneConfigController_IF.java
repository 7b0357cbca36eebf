/*
 * Steps for building IP phone configuration for a server: prepare its XML, create the
 * configuration, package it and send it, plus reboot control. Most steps report progress through a
 * FileLoaderProgressIndication and may throw.
 */
package ValmeRa.IPPhoneConfigController.Interf;

import GalneTix.Interf.FileLoaderProgressIndication;

public interface IPPhoneConfigController_IF
{
	void prepareXMLConfig(Integer srvrID, String targetDir, FileLoaderProgressIndication fProgress) throws Exception;

	void createIPPhoneConfig(String configXMLDir, String outputTgzDir, FileLoaderProgressIndication fProgress) throws Exception;

	void packageIPPhoneConfig(String sourceDir, String targetDir, String targetFileName, FileLoaderProgressIndication fProgress) throws Exception;

	void sendIPPhoneConfig(Integer srvrID, String targetDir, FileLoaderProgressIndication fProgress) throws Exception;
	
	void setForceReboot(boolean forceReboot);

	void rebootIpPhones(Integer srvrID, String srvrIP, String username, String password, String version);
}
