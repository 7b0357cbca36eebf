/*
 * Declares one notification that passes on the chosen address-book tree node.
 */
package SytaLor.Actions.ActionOpenWelvoTor;

interface AddressBookCallback
{

	public void addressSelected(AddressBookMutableTreeNode node);

}
