/*
 * Empty event that sends the Init and FileSelected states to NotFileSelectedState.
 */
package SytaLor.Actions;

class UpdateFirmwareInvalidFileSelected extends UpdateFirmwareEvent{
}
