/*
 * One progress update: whole-number percent, total bytes copied so far, and recent copy speed.
 */
package com.garritec.service.download

data class DownloadProgressInfo(
    val progress: Int = 0,
    val bytesCopied: Long = 0,
    val downloadSpeed: Long = 0L
    )
