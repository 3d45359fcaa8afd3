// Stand-in for com.google.android.recaptcha.Recaptcha (com.google.android.recaptcha:recaptcha), which is not
// served on Maven Central and can't be had here. It hands out a client that signs in against no outside service.
package com.google.android.recaptcha;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Entry point that creates the client for a site key. */
public final class Recaptcha {

    private Recaptcha() {
    }

    @NonNull
    public static Task<RecaptchaTasksClient> getTasksClient(@NonNull Application application, @NonNull String siteKey) {
        return Tasks.forResult(new StandInTasksClient(siteKey));
    }

    /** Answers every action with a fresh token string, as a sign-in service would. */
    private static final class StandInTasksClient implements RecaptchaTasksClient {
        private final String siteKey;

        StandInTasksClient(String siteKey) {
            this.siteKey = siteKey;
        }

        @NonNull
        @Override
        public Task<String> executeTask(@NonNull RecaptchaAction action) {
            return Tasks.forResult(siteKey + "." + action.getAction() + "." + java.util.UUID.randomUUID());
        }
    }
}
