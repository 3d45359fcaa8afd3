package com.garritec.ui.feature.studyresources

/**
 * File-private Long constant; 5000 equals five seconds when read as milliseconds.
 */
private const val DEFAULT_STOP_TIMEOUT = 5000L
