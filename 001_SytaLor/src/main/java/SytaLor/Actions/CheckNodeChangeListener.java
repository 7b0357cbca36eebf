/*
 * Callback that CheckNode invokes after each change to its icon, font and color.
 */
package SytaLor.Actions;

interface CheckNodeChangeListener {
    void checkNodeChanged(CheckNode node);

}
