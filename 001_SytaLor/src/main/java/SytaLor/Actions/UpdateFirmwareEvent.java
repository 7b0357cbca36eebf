/*
 * Abstract, empty base type for every firmware-update event; states tell events apart only by
 * subclass, using instanceof.
 */
package SytaLor.Actions;

abstract class UpdateFirmwareEvent{
}
