package SytaLor.ConfigurationComponents.AdministrationElement;

/**
 * Listener of the selection of a prompt language slot in the language tree.
 */
interface AdminLanguageSelectionListener {

	/**
	 * Called when a node is selected in the language tree.
	 *
	 * @param node The selected node
	 */
	public void nodeSelected(AdminLanguageMutableTreeNode node);

} // end of interface
