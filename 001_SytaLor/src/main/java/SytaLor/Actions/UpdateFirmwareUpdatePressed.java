package SytaLor.Actions;

/**
 * @file UpdateFirmwareUpdatePressed.java
 * <pre>
 * Description:
 * - UpdateFirmwareUpdatePressed is an event indication that the user has pressed the update button.
 * </pre>
 */
class UpdateFirmwareUpdatePressed extends UpdateFirmwareEvent {

}
