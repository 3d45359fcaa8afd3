package com.garritec.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

/**
 * A generic function to handle the result of a Flow and perform actions based on the result.
 * @param onSuccess The callback function to be invoked when the result is successful.
 * @param onFailure The callback function to be invoked when the result is an exception.
 * @param onCatch The callback function to be invoked when the upstream flow throws an exception.
 */
fun <T> Flow<Result<T>>.foldResult(
    onSuccess: (T) -> Unit,
    onFailure: (Throwable) -> Unit = {},
    onCatch: (Throwable) -> Unit = { throw it }
): Flow<Result<T>> {
    // onEach sits before catch, so an exception thrown by onSuccess or onFailure also reaches
    // onCatch. The default onCatch rethrows, so the collector sees the error.
    return this
        .onEach { result -> result.fold(onSuccess, onFailure) }
        .catch { onCatch(it) }
}

/**
 * A generic function to handle each emitted item and any occurring exceptions of a Flow.
 * @param onSuccess The callback function to be invoked for each emitted item.
 * @param onFailure The callback function to be invoked when the upstream flow throws an exception.
 */
fun <T> Flow<T>.collectList(
    onSuccess: (T) -> Unit,
    onFailure: (Throwable) -> Unit
): Flow<T> {
    // Because catch follows onEach, an exception thrown by onSuccess also goes to onFailure, and
    // the flow then completes without emitting more items.
    return this
        .onEach { onSuccess(it) }
        .catch { onFailure(it) }
}

/**
 * A generic function to filter the result of a Flow and only emit successful values.
 *
 * @return A Flow that emits only the successful values from the original Flow.
 */
fun <T> Flow<Result<T>?>.filterSuccess(): Flow<T> =
    filterNotNull().mapNotNull { it.getOrNull() }

/**
 * A generic function to map the result of a Flow to another Flow.
 *
 * @param transform The transformation function to be applied to the result.
 * @return A Flow that emits the mapped values from the original Flow.
 */
fun <T, R> Flow<Result<T>?>.mapResult(transform: (T) -> R): Flow<Result<R>> =
    filterNotNull().map { it.map(transform) }
