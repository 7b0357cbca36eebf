package SytaLor.Actions;

/**
 * @file UpdateFirmwareRebootComplete.java
 * <pre>
 * Description:
 * - UpdateFirmwareRebootComplete is an event that triggers when the reboot process has completed.
 * </pre>
 */
class UpdateFirmwareRebootComplete extends UpdateFirmwareEvent {

}
