/*
 * Empty event that CloningState matches to finish cloning.
 */
package SytaLor.Actions;

class UpdateFirmwareCompleteClone extends UpdateFirmwareEvent{
}
