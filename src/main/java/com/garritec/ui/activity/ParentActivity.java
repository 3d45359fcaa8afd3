package com.garritec.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garritec.listeners.GoBackInterface;
import com.garritec.listeners.ServiceListener;
import com.garritec.util.AnalyticsConstantsKotlin;
import com.garritec.util.FontManagerKotlin;

/**
 * Base of every activity of the app. It holds the tag of the fragment on screen, the fragment that
 * handles back presses (goBackInterface), and the lecture fragment whose player service must be
 * stopped when the user leaves (listener).
 */
public class ParentActivity extends AppCompatActivity {

    private GoBackInterface goBackInterface;

    private String currentFragment;

    protected ServiceListener listener;

    /** Receives the test timer's ticks (ui/filter/TimerThread) on the main thread. */
    public Handler updateTimeHandler;

    public GoBackInterface getGoBackInterface() {
        return goBackInterface;
    }

    public void setGoBackInterface(GoBackInterface goBackInterface) {
        this.goBackInterface = goBackInterface;
    }

    public String getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(String currentFragment) {
        this.currentFragment = currentFragment;
    }

    public void setServiceListener(ServiceListener listener) {
        this.listener = listener;
    }

    /**
     * Null once the activity is finishing or destroyed, so callers skip fragment transactions on a
     * dying activity.
     */
    public FragmentManager getValidFragmentManager() {
        if (isFinishing() || isDestroyed()) {
            return null;
        }
        return getSupportFragmentManager();
    }

    /**
     * Goes back to the previous fragment, or closes the activity when there is none.
     */
    public void backOrClose() {
        FragmentManager fragmentManager = getValidFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Shows the header of the screen; the default puts the title on the action bar.
     */
    public void setActivityHeader(String headerTitle, String smallHeaderTitle) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(headerTitle);
        }
    }

    /**
     * Logs a user action to Firebase Analytics under the event name category.
     */
    public void logEvent(String screenName, String category, String action, Bundle params) {
        try {
            Bundle bundle = params != null ? params : new Bundle();
            bundle.putString(AnalyticsConstantsKotlin.PARENT_SCREEN, screenName);
            bundle.putString(AnalyticsConstantsKotlin.EventParams.P_ACTION, action);
            FirebaseAnalytics.getInstance(this).logEvent(category, bundle);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets a user property on Firebase Analytics, e.g. the QBank in use.
     */
    public void setUserPropertyForFirebase(String name, String value) {
        FirebaseAnalytics.getInstance(this).setUserProperty(name, value);
    }

    /**
     * Sets the app's regular font on the toolbar's title view. A toolbar without a title is left as
     * it is.
     */
    public void applyFontForToolbarTitle(Activity activity, Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().equals(toolbar.getTitle())) {
                ((TextView) child).setTypeface(FontManagerKotlin.INSTANCE.getTypeface(activity,
                        FontManagerKotlin.FontTypeface.ROBOTO_REGULAR));
            }
        }
    }
}
