/*
 * Registry of floating windows by tag, in a plain HashMap without synchronization. put replaces
 * any window with the same tag, and remove only drops the entry; neither of them shows or
 * dismisses a window.
 */
package app.floatbox.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Floating windows that are shown, by tag.
 */
public class PopupManager {

    public static final PopupManager instance = new PopupManager();

    private final Map<String, PopupWindowHelper> popups = new HashMap<>();

    public PopupWindowHelper getPopup(String tag) {
        // Returns null for a tag that was never registered or was removed.
        return popups.get(tag);
    }

    public void put(String tag, PopupWindowHelper popup) {
        popups.put(tag, popup);
    }

    public void remove(String tag) {
        popups.remove(tag);
    }
}
