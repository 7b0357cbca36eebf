/*
 * Empty event type; states tell it apart only by its class, using instanceof.
 */
package SytaLor.Actions;

class UpdateFirmwareBrowseButtonPressed extends UpdateFirmwareEvent{
}
