/*
 * Runs a task in three steps: setup in the scope's own context, the work on the IO dispatcher,
 * then a callback with the result back in the scope's context.
 */
package com.garritec.extensions

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
    exception.printStackTrace()
}

fun <R> CoroutineScope.executeAsyncTask(
    onPreExecute: (CoroutineScope).() -> Unit,
    doInBackground: suspend () -> R,
    onPostExecute: (R) -> Unit
): Job {
    return launch(exceptionHandler) {
        onPreExecute(this)
        // If doInBackground throws, onPostExecute is never called for this task.
        val result = withContext(Dispatchers.IO) { doInBackground() }
        onPostExecute(result)
    }
}
