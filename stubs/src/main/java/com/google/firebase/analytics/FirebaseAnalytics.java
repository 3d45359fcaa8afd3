// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (com.google.firebase:firebase-analytics), which is not
// served on Maven Central and can't be had here. Events go to the device log instead of an analytics service.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Logs app events with their parameters. */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static volatile FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        Log.d(TAG, "Logging event: " + name + " " + params);
    }

    public void setUserProperty(@NonNull String name, @Nullable String value) {
        Log.d(TAG, "User property: " + name + "=" + value);
    }
}
