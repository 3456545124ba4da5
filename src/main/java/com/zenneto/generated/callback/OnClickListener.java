/*
 * Forwards each view click to a shared Listener together with the source id fixed at construction,
 * so one Listener implementation can serve many views and tell them apart.
 */
package com.zenneto.generated.callback;

/**
 * Listener stub implementation
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    // callback impl
    public final Listener mListener;
    // source id passed back to the listener
    public final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callbackArg0) {
        mListener._internalCallbackOnClick(mSourceId , callbackArg0);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg0);
    }
}
