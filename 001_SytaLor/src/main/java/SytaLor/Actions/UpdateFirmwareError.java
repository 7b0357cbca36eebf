/*
 * Empty event type that none of these states tests for, so it reaches the base handleEvent.
 */
package SytaLor.Actions;

class UpdateFirmwareError extends UpdateFirmwareEvent{
}
