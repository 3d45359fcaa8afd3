package com.garritec.util

import com.garritec.R
import com.garritec.config.QbankApplication
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient

/**
 * Creates the reCAPTCHA client for the app's site key and fetches the login token that the
 * getToken and refreshToken calls send as captchaToken. Both return tasks, so callers attach
 * listeners or wait with Tasks.await off the main thread.
 */
object RecaptchaManager {

    /**
     * Fails the task when there is no application to create the client for.
     */
    @JvmStatic
    fun initializeRecaptchaClient(application: QbankApplication?): Task<RecaptchaTasksClient> {
        application ?: return Tasks.forException(IllegalStateException("reCAPTCHA client needs the application"))
        return Recaptcha.getTasksClient(application, application.getString(R.string.recaptcha_site_key))
    }

    /**
     * Fails the task when the client was never created.
     */
    @JvmStatic
    fun getRecaptchaToken(recaptchaTasksClient: RecaptchaTasksClient?): Task<String> {
        recaptchaTasksClient ?: return Tasks.forException(IllegalStateException("reCAPTCHA client is not initialized"))
        return recaptchaTasksClient.executeTask(RecaptchaAction.LOGIN)
    }
}
