// Stand-in for com.google.android.recaptcha.RecaptchaTasksClient (com.google.android.recaptcha:recaptcha), which is
// not served on Maven Central and can't be had here.
package com.google.android.recaptcha;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

/** Client bound to one site key; each task yields a token for an action. */
public interface RecaptchaTasksClient {

    @NonNull
    Task<String> executeTask(@NonNull RecaptchaAction action);
}
