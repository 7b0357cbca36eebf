package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObteTo.BasicDataTypes.NameVal;

import java.util.Collection;

/**
 * Line calibration: the telephone lines offered for a line test.
 */
public class CalibrateLinesPopUp
{
    /**
     * A connected telephone line in a line selection combo box: shows the
     * line's name and carries the line's context.
     */
    public static class ComboBoxLineItem
    {
        private String name;
        private Collection<NameVal> context;

        /**
         * Only the name and the context are kept; the item shows the name and hands the context on
         * as given.
         */
        public ComboBoxLineItem(String name, Integer systemId, Collection<NameVal> context)
        {
            this.name = name;
            this.context = context;
        }

        public Collection<NameVal> getContext()
        {
            return context;
        }

        /**
         * Combo boxes render an item with toString(), so the line's name is what the user sees.
         */
        public String toString()
        {
            return name;
        }
    }
}
