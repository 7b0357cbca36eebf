/*
 * Callback receiving each date whose selection a PhoenixDatePicker has just changed.
 */
package ObteTo.UIPanels;

public interface PhoenixDatePickerListener {
    public void dateClicked(PhoenixDate pd);
}
