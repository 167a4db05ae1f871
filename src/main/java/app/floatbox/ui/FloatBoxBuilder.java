/*
 * Collects a context, tag and content view, then on show wraps the view in a draggable
 * PopupWindowHelper and registers it with PopupManager.
 */
package app.floatbox.ui;

import android.content.Context;
import android.view.View;

/**
 * Builds a draggable floating window around a view and registers it under its tag.
 */
public class FloatBoxBuilder {

    private final Context context;
    private String tag;
    private View content;

    public FloatBoxBuilder(Context context) {
        this.context = context;
    }

    public FloatBoxBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public FloatBoxBuilder setContent(View content) {
        this.content = content;
        return this;
    }

    public void show() {
        // Placed at the top-left corner with a fresh DragState, and registered before it is shown.
        // A tag already in use has its earlier window replaced in the registry but not removed
        // from the screen.
        PopupWindowHelper popup = new PopupWindowHelper(context, content, new DragState(), 0, 0);
        PopupManager.instance.put(tag, popup);
        popup.show();
    }
}
