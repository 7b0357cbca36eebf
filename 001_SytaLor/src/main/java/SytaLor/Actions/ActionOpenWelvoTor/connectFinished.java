package SytaLor.Actions.ActionOpenWelvoTor;

/** 
 * 
 * Interface to tell the calling object that the connecting is complete. 
 * 
 */
interface connectFinished {

	/**
	 * Indication that the connect process has been successfully terminated.
	 *
	 * @param resID The connected Resource's ID
	 */
	public void connectDone(Integer resID);

	/**
	 * Indication that the connect process caused an error during execution.
	 * 
	 * @param errorMessage The error message
	 */
	public void connectError(String errorMessage);

} // end of interface
