/*
 * Declares the single callback a listener receives when the locale changes.
 */
package BootUp;

import java.util.Locale;

public interface LocaleChangeListener {

    void localeChanged(Locale oldLocale, Locale newLocale);
}
