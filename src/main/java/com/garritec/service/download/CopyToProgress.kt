package com.garritec.service.download

import java.io.InputStream
import java.io.OutputStream
import java.util.Timer
import kotlin.concurrent.timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

/**
 * Extension function to provide progress feedback for stream copy operations.
 *
 * ## Purpose
 * Copies bytes from an InputStream to an OutputStream while emitting progress updates
 * via a Flow, enabling real-time progress tracking for download operations.
 *
 * ## OutputStream Management
 * The OutputStream is not closed by this function; the caller is responsible for closing it.
 *
 * @param out The destination OutputStream to write to
 * @param streamSize The total size of the stream in bytes
 * @return Flow emitting DownloadProgressInfo with progress percentage, bytes copied, and download speed
 */
fun InputStream.copyToProgressTask(
    out: OutputStream,
    streamSize: Long
): Flow<DownloadProgressInfo> {
    // Held outside the flow block so the catch operator can cancel the same timer when copying
    // fails.
    var progressTimer: Timer? = null
    return flow {
        var bytesCopied: Long = 0
        var downloadSpeed = 0L
        var lastBytesCopied = 0L
        val buffer = ByteArray(8192) // Default Buffer size
        // The first chunk is read before the timer starts, so the first speed sample only covers
        // bytes counted after that point.
        var bytes = read(buffer)
        // Timer task that runs every second to update the download speed.
        progressTimer = timer("timer", daemon = true, initialDelay = 0, period = 1000) {
            // Speed is bytes copied during the last one-second tick. For example, 3,000,000 then
            // 4,200,000 copied gives 1,200,000. It reads 0 until the first tick after copying
            // begins.
            downloadSpeed = bytesCopied - lastBytesCopied
            lastBytesCopied = bytesCopied
        }
        // read returns -1 only at end of stream; a zero-byte read writes nothing and loops again.
        while (bytes >= 0) {
            out.write(buffer, 0, bytes)
            bytesCopied += bytes
            // Progress is a whole-number percent, for example 4,096 of 8,192 bytes gives 50. A
            // streamSize of zero makes this division throw, which the catch below prints and
            // passes on to the collector.
            emit(
                DownloadProgressInfo(
                    progress = ((bytesCopied * 100 / streamSize)).toInt(),
                    bytesCopied = bytesCopied,
                    downloadSpeed = downloadSpeed
                )
            )
            bytes =  read(buffer)
        }
        // Stop the timer after download completes.
        progressTimer?.cancel()
    }.catch { it.printStackTrace() // If an exception occurs, print it.
        // The error is printed and passed on, so collectors see the failure instead of normal
        // completion.
        progressTimer?.cancel() // Ensure the timer stops even if an error occurs.
        throw it }
        .onCompletion { progressTimer?.cancel() } // Stop the timer on any end, including cancellation.
        .flowOn(Dispatchers.IO) // Execute the Flow in the IO (background) thread.
        .distinctUntilChangedBy {
            it.progress
        } // Ensure Flow does not emit consecutive duplicate progress values.
}
