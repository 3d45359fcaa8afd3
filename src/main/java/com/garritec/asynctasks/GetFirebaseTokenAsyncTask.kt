/*
 * Subscribes the device to a fixed messaging topic, then fetches its Firebase messaging token and
 * stores it in the user's Firestore document. registerToken drives the flow: the topic
 * subscription goes in the pre-execute lambda, and the token callback is bridged into a coroutine
 * whose result is passed to sendRegistrationToServer. That method reads the document and either
 * creates it with a one-token list or merges the stored tokens in a transaction. refreshTokenList
 * is shared state that is rebuilt on each read, with the new token at index 0. Either successful
 * path sets a flag in shared preferences.
 */
package com.garritec.asynctasks

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.messaging.FirebaseMessaging
import com.garritec.extensions.executeAsyncTask
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import android.content.SharedPreferences
import kotlin.coroutines.resumeWithException

/**
 * When userId is null, the token is still fetched but nothing is written.
 */
class GetFirebaseTokenAsyncTask(private val activity: ComponentActivity, private val sharedPreferences: SharedPreferences, private val userDb: String, private val userId: String?)  {
    private val db by lazy { FirebaseFirestore.getInstance() }
    /**
     * Holds the new token first, followed by any stored tokens merged in by runTransaction.
     */
    var refreshTokenList: MutableList<String> = mutableListOf()

    fun registerToken() {
        activity.lifecycleScope.executeAsyncTask(
            onPreExecute = {
                registerToTopic()
            },
            doInBackground = {
                sendRegistrationToServer(suspendCancellableCoroutine { cont ->
                    FirebaseMessaging.getInstance().token.addOnSuccessListener(
                        activity
                    ) { instanceIdResult -> cont.resume(instanceIdResult) { _, _, _ -> } }.addOnFailureListener(
                        activity
                    ) { e ->
                            Log.w("FIREBASE_DEVICE_TOKEN", "Get Firebase device token failed.", e)
                            // Resuming with an exception makes the background lambda throw, so
                            // sendRegistrationToServer is never reached when the token cannot be
                            // fetched.
                            cont.resumeWithException(CancellationException())
                    }
                })
            },
            onPostExecute = {
            }
        )
    }

    private fun registerToTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic("UWorldMaintenance").addOnCompleteListener {
            val msg =
                if(!it.isSuccessful) "NOT SUBSCRIBED........."
                else "SUBSCRIBED........."
            println(msg)
        }
    }

    private suspend fun sendRegistrationToServer(deviceToken: String?) {
        // A null or empty token returns at once, without touching Firestore or suspending.
        if (deviceToken != null && deviceToken.isNotEmpty()) {
            val settings = FirebaseFirestoreSettings.Builder().build()
            db.firestoreSettings = settings
            // A null userId returns here, after the settings have already been applied.
            userId?: return
            val docRef = db.collection(userDb).document(userId)
            suspendCancellableCoroutine<Unit> {cont ->
                docRef.get()
                    .addOnSuccessListener { document ->
                        refreshTokenList.clear()
                        // Clearing before the add leaves only this token, so a new token "B" gives
                        // ["B"] on either branch.
                        refreshTokenList.add(deviceToken)
                        when {
                            document.exists() -> {
                                // The continuation is handed over and resumed by the transaction's
                                // listeners.
                                runTransaction(docRef, cont)
                            }
                            else -> {
                                val token = mutableMapOf(TOKENS_DB to refreshTokenList)
                                // The continuation is resumed without waiting for this write to
                                // finish.
                                docRef.set(token)
                                sharedPreferences.edit {
                                    putBoolean("firebaseTokenRegistered", true)
                                }
                                cont.resume(Unit) { _, _, _ -> }
                            }
                        }
                    }
                    .addOnFailureListener { exception ->
                        cont.resumeWithException(Exception("get failed with $exception"))
                    }
            }
        }
    }

    private fun runTransaction(docRef: DocumentReference, cont: CancellableContinuation<in Unit>) {
        db.runTransaction {transaction ->
            val snapshot = transaction.get(docRef)
            // A missing field or a non-list value gives null, so nothing is updated, yet the
            // transaction still reports success and sets the flag.
            val tokensList = snapshot.get(TOKENS_DB) as? List<String>
            when {
                tokensList != null -> {
                    // Stored tokens are appended after the new one, skipping any already listed;
                    // the list is trimmed back to the new token first so a retried run starts clean.
                    refreshTokenList.subList(1, refreshTokenList.size).clear()
                    // With ["B"] and stored ["A","B","A","C"], the filter gives ["A","A","C"],
                    // distinct gives ["A","C"], and the list becomes ["B","A","C"].
                    refreshTokenList.addAll(tokensList.filterNot { it in refreshTokenList }.distinct())
                    transaction.update(docRef, TOKENS_DB, refreshTokenList)
                }
            }
            // The transaction produces no value; only its success or failure matters.
            null
        }.addOnSuccessListener {
            Log.d(TAG, "Transaction success!")
            sharedPreferences.edit {
                putBoolean("firebaseTokenRegistered", true)
            }
            cont.resume(Unit){ _, _, _ -> }
        }.addOnFailureListener {e ->
            cont.resumeWithException(e)
            Log.w(TAG, "Transaction failure.", e)
        }
    }

    companion object {
        /**
         * Used only for the transaction log lines.
         */
        private const val TAG = "MyFirebaseIIDService"
        private const val TOKENS_DB = "tokens"

    }
}
