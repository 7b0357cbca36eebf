/*
 * Load and clone state hooks for a box, plus box-id matching.
 */
package SytaLor.Actions;

interface BoxLoadProgress {

    void startLoad();

    void stopLoad();

    void TxClone();

    void RxClone();

    public boolean isProxy(int boxId);
}
