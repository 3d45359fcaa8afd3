package com.garritec.generated.callback;

/**
 * Forwards a rating change to the binding that made it, tagged with the source id the binding gave
 * this listener.
 */
public final class OnRatingBarChangeListener implements android.widget.RatingBar.OnRatingBarChangeListener {
    final Listener mListener;
    final int mSourceId;

    public OnRatingBarChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRatingChanged(android.widget.RatingBar callbackArg_0, float callbackArg_1, boolean callbackArg_2) {
        mListener._internalCallbackOnRatingChanged(mSourceId , callbackArg_0, callbackArg_1, callbackArg_2);
    }

    public interface Listener {
        void _internalCallbackOnRatingChanged(int sourceId , android.widget.RatingBar callbackArg_0, float callbackArg_1, boolean callbackArg_2);
    }
}
