/*
 * Empty event that CloningState and FileLoadingState match with instanceof to abort.
 */
package SytaLor.Actions;

class UpdateFirmwareCancelPressed extends UpdateFirmwareEvent{
}
