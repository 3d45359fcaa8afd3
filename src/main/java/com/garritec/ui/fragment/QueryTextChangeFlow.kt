package com.garritec.ui.fragment

import androidx.appcompat.widget.SearchView
import com.garritec.extensions.registerQueryTextListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

// Emits the query text on both submit and change, and clears the listener when the flow closes.
internal fun SearchView.queryOnTextChangeCallbackFlow(): Flow<String> = callbackFlow {
    // trySend drops a value instead of suspending when the buffer is full or the channel is
    // closed.
    registerQueryTextListener(
        false,
        0,
        { trySend(it) },
        { trySend(it) }
    )
    // awaitClose keeps the producer open until collection ends; callbackFlow throws without it.
    awaitClose { this@queryOnTextChangeCallbackFlow.setOnQueryTextListener(null) }
}
