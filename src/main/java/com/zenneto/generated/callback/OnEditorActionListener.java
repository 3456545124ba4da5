/*
 * Forwards editor actions from a TextView to a shared Listener along with the source id fixed at
 * construction; the Listener's boolean result goes back to Android unchanged, where true marks the
 * action as consumed.
 */
package com.zenneto.generated.callback;

/**
 * Listener stub implementation
 */
public final class OnEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    // callback impl
    public final Listener mListener;
    // source id passed back to the listener
    public final int mSourceId;
    public OnEditorActionListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public boolean onEditorAction(android.widget.TextView callbackArg0, int callbackArg1, android.view.KeyEvent callbackArg2) {
        return mListener._internalCallbackOnEditorAction(mSourceId , callbackArg0, callbackArg1, callbackArg2);
    }
    public interface Listener {
        boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg0, int callbackArg1, android.view.KeyEvent callbackArg2);
    }
}
