package SytaLor.Actions.ActionOpenWelvoTor;

/**
 * Interface describing the template, which can be implemented to listen to address book selection
 * events.
 * 
 */
interface AddressBookSelectionListener {

	/**
	 * Called when a node is selected in the address book.
	 *
	 * @param node The selected node
	 */
	public void nodeSelected(AddressBookMutableTreeNode node);

} // end of interface
