/*
 * Callbacks for a task's start, failure and completion.
 */
package SytaLor.Actions;

interface ProgressTaskCheckBox {

    void notifyStart();

    void notifyError();

    void notifyComplete();
}
