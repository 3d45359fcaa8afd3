package com.garritec.study

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.garritec.util.CustomException
import com.garritec.viewmodel.BaseViewModelKotlin
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (where the view models' coroutines resume) until [done], or fails after [timeoutMs]. */
fun pumpUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        shadowOf(Looper.getMainLooper()).idle()
        if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
        Thread.sleep(5)
    }
}

/** Does [action] and waits for [event] of this view model; an exception the view model reports fails the test. */
fun <T> BaseViewModelKotlin.await(event: LiveData<T>, action: () -> Unit): T? {
    var fired = false
    var value: T? = null
    var error: CustomException? = null
    // A value set before (an earlier event) reaches a new observer at once: only later ones count.
    var armed = false
    val onEvent = Observer<T> { if (armed) { fired = true; value = it } }
    val onError = Observer<CustomException> { if (armed) error = it }
    event.observeForever(onEvent)
    exception.observeForever(onError)
    armed = true
    try {
        action()
        pumpUntil(event.javaClass.simpleName) { fired || error != null }
        error?.let { throw AssertionError("The view model reported: ${it.title} ${it.message}", it) }
        return value
    } finally {
        event.removeObserver(onEvent)
        exception.removeObserver(onError)
    }
}

/**
 * What the backend replacement holds in one of its store's lists, for what the app sends but never
 * reads back (feedback, help tickets). The server runs outside Robolectric's sandbox, so it is
 * reached through the class loader that started it.
 */
fun storeList(name: String): List<JsonObject> {
    val runner = ClassLoader.getSystemClassLoader().loadClass("stubstart.BackendRunner")
    val server = runner.getMethod("server").invoke(null)
    val store = server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(server)
    val lists = store.javaClass.getDeclaredField("lists").apply { isAccessible = true }.get(store) as Map<*, *>
    synchronized(store) {
        return (lists[name] as List<*>?).orEmpty().map { JsonParser.parseString(it.toString()).asJsonObject }
    }
}
