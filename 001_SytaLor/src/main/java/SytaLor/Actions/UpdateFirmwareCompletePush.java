/*
 * Empty event that moves FileLoadingState on to CloningState.
 */
package SytaLor.Actions;

class UpdateFirmwareCompletePush extends UpdateFirmwareEvent{
}
