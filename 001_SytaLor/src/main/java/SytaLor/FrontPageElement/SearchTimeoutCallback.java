package SytaLor.FrontPageElement;

/**
 * The callback interface used by the SearchTimeout class.
 *
 */
interface SearchTimeoutCallback
{
	/**
	 * Both callbacks run on the SearchTimeout thread, with searchStart always first.
	 */
	public void searchTimeout();
	public void searchStart();
}
