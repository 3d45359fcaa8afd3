/*
 * Wraps intents in immutable pending intents with request code 0, updating any existing matching
 * one.
 */
package com.garritec.service.musicservice

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * Updating current lets new extras replace those of an equal pending intent.
 */
private const val IMMUTABLE_UPDATE_CURRENT_INTENT_FLAG = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

internal fun Intent.toActivityPendingIntent(context: Context): PendingIntent {
    return PendingIntent.getActivity(context, 0, this, IMMUTABLE_UPDATE_CURRENT_INTENT_FLAG)
}

internal fun Intent.toServicePendingIntent(context: Context): PendingIntent {
    return PendingIntent.getService(context, 0, this, IMMUTABLE_UPDATE_CURRENT_INTENT_FLAG)
}
