/*
 * Lazily creates one shared LocaleManager through the synchronized getInstance and keeps the
 * LocaleChangeListener objects added to it, in the order they were added.
 */
package BootUp;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners that follow the user interface locale.
 */
public class LocaleManager {

    private static LocaleManager singleton = null;

    private List<LocaleChangeListener> listeners = new ArrayList<LocaleChangeListener>();

    private LocaleManager() {
    }

    public static synchronized LocaleManager getInstance() {
        if (singleton == null) {
            singleton = new LocaleManager();
        }
        return singleton;
    }

    public void addLocaleChangeListener(LocaleChangeListener listener) {
        // ArrayList accepts duplicates, so a listener added twice is held twice.
        listeners.add(listener);
    }
}
