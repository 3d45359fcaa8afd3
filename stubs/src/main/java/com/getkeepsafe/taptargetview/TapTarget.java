// Stand-in for TapTarget of the TapTargetView library in the variant the app's tutorial uses
// (util/TutorialHelper.kt): numbered steps with Skip/Back/Next/Finish. That variant can't be had
// here; the served release has neither the numbered forView nor those callbacks.
package com.getkeepsafe.taptargetview;

import android.view.View;

/** One step of a tutorial: the view it points at, its texts and its colours. */
public class TapTarget {
    final View view;
    final CharSequence title;
    final CharSequence description;
    final int number;
    final int total;
    int titleTextColorRes;
    int descriptionTextColorRes;
    float descriptionTextAlpha = 1f;
    int outerCircleColorRes;
    float outerCircleAlpha = 0.96f;
    boolean transparentTarget;
    boolean cancelable = true;

    private TapTarget(View view, CharSequence title, CharSequence description, int number, int total) {
        this.view = view;
        this.title = title;
        this.description = description;
        this.number = number;
        this.total = total;
    }

    /** Step {@code number} of {@code total}, pointing at {@code view}. */
    public static TapTarget forView(View view, CharSequence title, CharSequence description, int number, int total) {
        return new TapTarget(view, title, description, number, total);
    }

    public TapTarget titleTextColor(int colorRes) {
        titleTextColorRes = colorRes;
        return this;
    }

    public TapTarget descriptionTextColor(int colorRes) {
        descriptionTextColorRes = colorRes;
        return this;
    }

    public TapTarget descriptionTextAlpha(float alpha) {
        descriptionTextAlpha = alpha;
        return this;
    }

    public TapTarget outerCircleColor(int colorRes) {
        outerCircleColorRes = colorRes;
        return this;
    }

    public TapTarget outerCircleAlpha(float alpha) {
        outerCircleAlpha = alpha;
        return this;
    }

    public TapTarget transparentTarget(boolean transparent) {
        transparentTarget = transparent;
        return this;
    }

    public TapTarget cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }
}
