/*
 * Resolves string resources through a held Context, so callers never handle the Context
 * themselves.
 */
package com.garritec.viewmodel

import android.content.Context

class ResourceProviderForViewModel(private val context: Context) {

    fun getString(resId: Int): String = context.getString(resId)

    /**
     * Spreads extra as the format arguments, so only String values can be substituted.
     */
    fun getString(resId: Int, vararg extra: String): String = context.getString(resId, *extra)

    /** Returns the string-array resource with the given ID. */
    fun getStringArray(resId: Int): Array<String> = context.resources.getStringArray(resId)
}
