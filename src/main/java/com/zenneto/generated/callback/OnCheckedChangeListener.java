/*
 * Adapts the Android checked-change callback into a call on one shared Listener: each instance
 * keeps the source id it was built with, and onCheckedChanged forwards the button and its new
 * checked state together with that id, so one Listener can tell which bound view fired.
 */
package com.zenneto.generated.callback;

/**
 * Listener stub implementation
 */
public final class OnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    // callback impl
    public final Listener mListener;
    // source id passed back to the listener
    public final int mSourceId;
    public OnCheckedChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onCheckedChanged(android.widget.CompoundButton callbackArg0, boolean callbackArg1) {
        mListener._internalCallbackOnCheckedChanged(mSourceId , callbackArg0, callbackArg1);
    }
    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg0, boolean callbackArg1);
    }
}
