/*
 * Tree node for a box whose icon reflects its load and clone state. Each state method swaps in a
 * new icon, which getIcon then returns. stopLoad restores the default icon, and startLoad and
 * RxClone share the same icon.
 */
package SytaLor.Actions;

import ValmeRa.TSAccessController.Implem.TSBox;

import javax.swing.ImageIcon;

class BoxNode extends TSMutableTreeNode implements BoxLoadProgress {

    private TSBox box;
    private ImageIcon icon;

    public BoxNode(String boxName) {
        super(boxName);
        icon = new ImageIcon(getClass().getResource("/ImageResources/icons/firmware-upgrade.png"));
    }

    public BoxNode(TSBox box) {
        super(box.toString());
        this.box = box;
        icon = new ImageIcon(getClass().getResource("/ImageResources/icons/firmware-upgrade.png"));
    }

    public ImageIcon getIcon() {
        return icon;
    }

    /**
     * Needs a node built from a TSBox; the name-only constructor leaves box null.
     */
    public boolean isProxy(int boxId) {
        return box.getBoxID() == boxId;
    }

    public void startLoad() {
        icon = new ImageIcon(getClass().getResource("/ImageResources/icons/firmware-upgradeREC.png"));
    }

    public void stopLoad() {
        icon = new ImageIcon(getClass().getResource("/ImageResources/icons/firmware-upgrade.png"));
    }

    public void TxClone() {
        icon = new ImageIcon(getClass().getResource("/ImageResources/icons/firmware-upgradeTRANS.png"));
    }

    public void RxClone() {
        icon = new ImageIcon(getClass().getResource("/ImageResources/icons/firmware-upgradeREC.png"));
    }
}
