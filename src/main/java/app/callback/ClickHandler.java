/*
 * Adapts View.OnClickListener to two binding callback interfaces. Each instance gets exactly one
 * target and a fixed source id at construction, and onClick passes that id and the clicked view to
 * whichever target it holds. This lets one binding share a single onClick method across several
 * views and tell them apart by id.
 */
package app.callback;

import android.view.View;

/**
 * Click listener that the binding classes make for a bound view: a click reaches the binding
 * with the source id the listener was made with.
 */
public final class ClickHandler implements View.OnClickListener {

    /** Receives the clicks of the tab bindings. */
    public interface Listener {
        void onClick(int sourceId, View view);
    }

    /** Receives the clicks of the filter selection binding. */
    public interface ClickCallback {
        void onCallbackClick(int sourceId, View view);
    }

    private final Listener listener;
    private final ClickCallback callback;
    private final int sourceId;

    /**
     * The other target stays null, and onClick chooses its path by which target is set.
     */
    public ClickHandler(Listener listener, int sourceId) {
        this.listener = listener;
        this.callback = null;
        this.sourceId = sourceId;
    }

    public ClickHandler(ClickCallback callback, int sourceId) {
        this.listener = null;
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(sourceId, view);
        } else {
            // The callback is used whenever no listener was given.
            callback.onCallbackClick(sourceId, view);
        }
    }
}
