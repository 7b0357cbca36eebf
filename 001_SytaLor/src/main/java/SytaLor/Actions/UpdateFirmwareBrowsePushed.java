/*
 * Empty event type, distinguished from other events only by its class.
 */
package SytaLor.Actions;

class UpdateFirmwareBrowsePushed extends UpdateFirmwareEvent{
}
