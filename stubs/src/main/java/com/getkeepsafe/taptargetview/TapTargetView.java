// Stand-in for TapTargetView of the TapTargetView library in the variant the app's tutorial uses
// (util/TutorialHelper.kt), which can't be had here. It is a plain overlay, not the library's
// animated spotlight: the step's title, "n of total", its description and Skip/Back/Next/Finish
// buttons over a dimmed window; a tap on the dimmed area outside them counts as a tap on the target.
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TapTargetView extends FrameLayout {

    /** Callbacks of one step; each default dismisses the overlay. */
    public static class Listener {
        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }

        public void onTargetCancel(TapTargetView view) {
            view.dismiss(false);
        }

        public void onSkip(TapTargetView view) {
            view.dismiss(false);
        }

        public void onBack(TapTargetView view) {
            view.dismiss(false);
        }

        public void onNext(TapTargetView view) {
            view.dismiss(true);
        }

        public void onFinish(TapTargetView view) {
            view.dismiss(true);
        }
    }

    private final ViewGroup parent;
    private boolean dismissed;

    private TapTargetView(Context context, ViewGroup parent, TapTarget target, Listener listener) {
        super(context);
        this.parent = parent;
        int dim = target.outerCircleColorRes != 0 ? context.getColor(target.outerCircleColorRes) : Color.BLACK;
        setBackgroundColor(Color.argb(Math.round(target.outerCircleAlpha * 255), Color.red(dim), Color.green(dim), Color.blue(dim)));
        setClickable(true);
        setOnClickListener(v -> listener.onTargetClick(this));

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 48);
        TextView title = new TextView(context);
        title.setText(target.title);
        title.setTextSize(20);
        if (target.titleTextColorRes != 0) {
            title.setTextColor(context.getColor(target.titleTextColorRes));
        }
        box.addView(title);
        TextView step = new TextView(context);
        step.setText(target.number + " of " + target.total);
        step.setTextColor(Color.WHITE);
        box.addView(step);
        TextView description = new TextView(context);
        description.setText(target.description);
        if (target.descriptionTextColorRes != 0) {
            description.setTextColor(context.getColor(target.descriptionTextColorRes));
        }
        description.setAlpha(target.descriptionTextAlpha);
        box.addView(description);

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, "Skip", v -> listener.onSkip(this)));
        if (target.number > 1) {
            buttons.addView(button(context, "Back", v -> listener.onBack(this)));
        }
        if (target.number < target.total) {
            buttons.addView(button(context, "Next", v -> listener.onNext(this)));
        } else {
            buttons.addView(button(context, "Finish", v -> listener.onFinish(this)));
        }
        box.addView(buttons);
        addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static Button button(Context context, String text, OnClickListener onClick) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(onClick);
        return button;
    }

    /** Shows the step over the activity's window; null when the activity has no window to show it in. */
    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        if (activity == null || activity.getWindow() == null || target.view == null) {
            return null;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTargetView view = new TapTargetView(activity, decor, target, listener);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void dismiss(boolean tappedTarget) {
        if (!dismissed) {
            dismissed = true;
            parent.removeView(this);
        }
    }
}
