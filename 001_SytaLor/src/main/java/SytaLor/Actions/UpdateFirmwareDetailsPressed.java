/*
 * Empty event that FileLoadingState passes to the base handler while staying in place.
 */
package SytaLor.Actions;

class UpdateFirmwareDetailsPressed extends UpdateFirmwareEvent{
}
