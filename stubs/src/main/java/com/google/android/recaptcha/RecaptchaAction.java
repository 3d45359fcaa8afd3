// Stand-in for com.google.android.recaptcha.RecaptchaAction (com.google.android.recaptcha:recaptcha), which is not
// served on Maven Central and can't be had here.
package com.google.android.recaptcha;

import androidx.annotation.NonNull;

/** The user action a token is requested for. */
public final class RecaptchaAction {

    public static final RecaptchaAction LOGIN = new RecaptchaAction("login");

    private final String action;

    private RecaptchaAction(String action) {
        this.action = action;
    }

    @NonNull
    public String getAction() {
        return action;
    }
}
