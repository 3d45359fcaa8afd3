package com.garritec.ui.fragment

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executor

/**
 * Registers success and failure callbacks on this future, run on the given executor.
 */
private fun <T> ListenableFuture<T>.addCallback(
    onSuccess: (T) -> Unit,
    onFailure: (Throwable) -> Unit,
    executor: Executor = MoreExecutors.directExecutor()
) {
    // Each lambda is forwarded unchanged. With the default direct executor, callbacks run on the
    // thread that completes the future, or at once if it is already done.
    Futures.addCallback(this, object : FutureCallback<T> {
        override fun onSuccess(result: T) {
            onSuccess(result)
        }

        override fun onFailure(exception: Throwable) {
            onFailure(exception)
        }
    }, executor)
}
