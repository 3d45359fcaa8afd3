/*
 * Sends notebook analytics events to two places, Firebase Analytics and a Firestore collection.
 * logNotebookEvent builds a Bundle from the given notebooks, error and shared screen values, adds
 * user and subscription IDs through addCommonLogParams, logs it to Analytics, then hands the same
 * Bundle to logEventToFireStoreDb. That method continues on a new single-thread executor: it drops
 * the user and subscription ID fields, adds version, device and UTC time fields, turns the Bundle
 * into a map and adds it as a new document under a path built from those IDs. The application is
 * held weakly, so each step that needs it is skipped once it is gone.
 */
package com.garritec.util

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.garritec.R
import com.garritec.bean.Notebook
import com.garritec.config.QbankApplication
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.TimeZone
import java.util.concurrent.Executors

/**
 * The constructor is private, so instances come only from the companion object.
 */
class CommonLogEventsHandler private constructor(qBankApplication: QbankApplication) {
    /**
     * Resolved on first use, that is, on the first logged event.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(qBankApplication) }
    private val appContext: WeakReference<QbankApplication> by lazy { WeakReference(qBankApplication) }

    /**
     * Both notebooks, params and error are optional; only the event name and action are required.
     */
    fun logNotebookEvent(
        eventName: String,
        action: String,
        selectedNotebook: Notebook? = null,
        editedNotebook: Notebook? = null,
        params: Bundle? = null,
        error: Throwable? = null
    ) {
        // Any exception while building or logging is caught and dropped, so a logging problem
        // never reaches the caller.
        try {
            // When the caller passes params, that same Bundle is filled in place, so the caller's
            // object gains every key added below, including the later Firestore-only ones.
            var _bundle = params ?: Bundle()
            selectedNotebook?.let { notebook ->

                _bundle.putString(
                    AnalyticsConstantsKotlin.EventParams.P_SELECTED_NOTE_TITLE,
                    notebook.title
                )
                _bundle.putString(
                    AnalyticsConstantsKotlin.EventParams.P_SELECTED_NOTE_ID,
                    notebook.id
                )
                _bundle.putString(
                    AnalyticsConstantsKotlin.EventParams.P_SELECTED_PARENT_NOTE_ID,
                    notebook.parentNoteId
                )
                _bundle.putInt(
                    AnalyticsConstantsKotlin.EventParams.P_SELECTED_NOTE_LENGTH,
                    notebook.noteText?.length ?: 0
                )
            }
            // Example: action "nb_move_api" writes moveToNoteTitle, moveToNoteId and
            // moveToNoteIdParent; action "nb_update_api" writes the changedNote keys plus
            // changedNoteLength.
            editedNotebook?.let { notebook ->
                if (action == AnalyticsConstantsKotlin.EventParams.ACTION_MOVE) {
                    _bundle.putString(
                        AnalyticsConstantsKotlin.EventParams.P_MOVE_TO_NOTE_TITLE,
                        notebook.title
                    )
                    _bundle.putString(
                        AnalyticsConstantsKotlin.EventParams.P_MOVE_TO_NOTE_ID,
                        notebook.id
                    )
                    _bundle.putString(
                        AnalyticsConstantsKotlin.EventParams.P_MOVE_TO_PARENT_NOTE_ID,
                        notebook.parentNoteId
                    )
                } else {
                    _bundle.putString(
                        AnalyticsConstantsKotlin.EventParams.P_CHANGED_NOTE_TITLE,
                        notebook.title
                    )
                    _bundle.putString(
                        AnalyticsConstantsKotlin.EventParams.P_CHANGED_NOTE_ID,
                        notebook.id
                    )
                    _bundle.putString(
                        AnalyticsConstantsKotlin.EventParams.P_CHANGED_PARENT_NOTE_ID,
                        notebook.parentNoteId
                    )
                    _bundle.putInt(
                        AnalyticsConstantsKotlin.EventParams.P_CHANGED_NOTE_LENGTH,
                        notebook.noteText?.length ?: 0
                    )
                }
            }
            // Added only when the message is non-blank; a message "timeout" is stored as "ERROR:
            // timeout", while a null or all-space message adds no error key.
            if (!error?.message.isNullOrBlank()) {
                _bundle.putString(
                    AnalyticsConstantsKotlin.EventParams.P_ERROR,
                    "ERROR: " + (error?.message ?: null)
                )
            }
            // Reads the shared field at call time, so the value reflects whatever the last caller
            // set, or null.
            _bundle.putString(AnalyticsConstantsKotlin.PARENT_SCREEN, AnalyticsConstantsKotlin.NOTEBOOK_LAUNCHED_FROM)
            _bundle.putString(
                AnalyticsConstantsKotlin.SCREEN_TYPE,
                AnalyticsConstantsKotlin.MY_NOTEBOOK
            )
            _bundle.putString(AnalyticsConstantsKotlin.EventParams.P_ACTION, action)
            // Runs before logEvent, so the user, subscription and question-bank IDs are sent to
            // Analytics.
            addCommonLogParams(_bundle)

            firebaseAnalytics.logEvent(eventName, _bundle)
            // Added after logEvent, so the event name is recorded only in the Firestore copy.
            _bundle.putString(AnalyticsConstantsKotlin.EventParams.P_EVENT_NAME, eventName)
            logEventToFireStoreDb(_bundle, "My_Notebook_Logs", "Actions")
        } catch (ex: Exception) {
        }
    }

    private fun logEventToFireStoreDb(
        bundle: Bundle,
        collectionName1: String,
        collectionName2: String
    ) {
        // Each call creates its own executor; the task runs on that thread while the caller
        // returns at once.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            try {
                // The IDs are removed as fields because they already form the document path, which
                // is read from the application below.
                bundle.remove(AnalyticsConstantsKotlin.USER_ID)
                bundle.remove(AnalyticsConstantsKotlin.SUBSCRIPTION_ID)

                bundle.putString(AnalyticsConstantsKotlin.EventParams.P_APP_VERSION, getAppVersionName())
                bundle.putString(
                    AnalyticsConstantsKotlin.EventParams.P_DEVICE_INFO,
                    Build.BRAND + " " + Build.MODEL + " / " + "OS_v" + Build.VERSION.RELEASE + " / " +
                            "SDK_v" + Build.VERSION.SDK_INT
                )
                // The millisecond value is epoch time regardless of zone; the zone only affects
                // the formatted string, which DateTimeUtils builds for the "UTC" zone id.
                val calender = Calendar.getInstance()
                calender.timeZone = TimeZone.getTimeZone("UTC")
                bundle.putString(
                    AnalyticsConstantsKotlin.EventParams.P_DATE_TIME,
                    DateTimeUtils.getCurrentDateFormat(
                        "MM/dd/yyyy hh:mm:ss a",
                        calender.timeZone.id
                    )
                )
                bundle.putLong(
                    AnalyticsConstantsKotlin.EventParams.P_DATE_TIME_IN_MILLIS,
                    calender.timeInMillis
                )
                // Default Firestore settings are built and applied again on every call.
                val db = FirebaseFirestore.getInstance()
                val settings = FirebaseFirestoreSettings.Builder().build()
                db.firestoreSettings = settings
                // Path:
                // <firebase_database_name>/<userId>/My_Notebook_Logs/<subscriptionId>/Actions/<generated
                // id>. Success and failure are only logged; any exception thrown while building
                // the path is swallowed by the surrounding catch.
                appContext.get()?.let { context ->
                    db.collection(context.getString(R.string.firebase_database_name))
                        .document(context.userInfo.userId.toString())
                        .collection(collectionName1)
                        .document(context.subscription.subscriptionId.toString())
                        .collection(collectionName2)
                        .add(
                            bundleToMap(bundle)
                        )
                        .addOnSuccessListener { documentReference ->
                            Log.d(
                                "FireStore Event: ",
                                "DocumentSnapshot added with ID: ${documentReference.id}"
                            );

                        }
                        .addOnFailureListener { e ->
                            Log.e("FireStore Event: ", "Error adding document", e)
                        }
                }

            } catch (_: Exception) {
            }
        }
        // Shutdown lets the already submitted task finish and then ends the thread.
        executor.shutdown()
    }

    /**
     * User info and subscription are each optional; when either is missing its keys are simply not
     * written.
     */
    private fun addCommonLogParams(bundle: Bundle) {
        val context = appContext.get()
        context?.let {
            it.userInfo?.let { userInfo ->
                bundle.putInt(AnalyticsConstantsKotlin.USER_ID, userInfo.userId)
            }
            it.subscription?.let { sub ->
                bundle.putInt(AnalyticsConstantsKotlin.SUBSCRIPTION_ID, sub.subscriptionId)
                bundle.putInt(AnalyticsConstantsKotlin.QBANK_ID, sub.qBankId)
            }
        }
    }

    /**
     * Keeps the Bundle's key order through LinkedHashMap. Each value is read as Serializable,
     * which covers the String, Int and Long values added here; a value that cannot be read that
     * way is stored as null. A null bundle gives an empty map.
     */
    private fun bundleToMap(bundle: Bundle?): Map<String, Serializable?> {
        val map: MutableMap<String, Serializable?> = LinkedHashMap()
        if (bundle != null) {
            val keys = bundle.keySet()
            if (keys != null) {
                for (key in keys) {

                    val serializable =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getSerializable(key, Serializable::class.java)
                        } else {
                            bundle.getSerializable(key) as? Serializable
                        }

                    map[key] = serializable
                }
            }
        }
        return map
    }

    /**
     * Returns "" when the application is gone, the package is not found or it has no version name.
     */
    private fun getAppVersionName(): String {
        var appVersionName = ""
        try {
            var packageManager: PackageManager? = null
            appContext.get()?.let { context ->
                packageManager = context.packageManager
            }
            packageManager?.let { pm ->
                val packageInfo = pm.getPackageInfo(appContext.get()?.packageName ?: "", 0)
                packageInfo?.let { info ->
                    info.versionName?.let { name ->
                        appVersionName = name
                    }
                }
            }
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {

        }
        return appVersionName
    }

    /**
     * Supplies the shared instance through SingletonHolder, with a factory that calls the private
     * constructor with the application.
     */
    companion object : SingletonHolder<CommonLogEventsHandler, QbankApplication>({
        CommonLogEventsHandler(it)
    })

}
