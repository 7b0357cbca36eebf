package SytaLor.Actions;

/**
 * @file UpdateFirmwareValidFileSelected.java
 * <pre>
 * Description:
 * - UpdateFirmwareValidFileSelected is an event that specifies that a valid file has been selected.
 * </pre>
 */
class UpdateFirmwareValidFileSelected extends UpdateFirmwareEvent {
}
