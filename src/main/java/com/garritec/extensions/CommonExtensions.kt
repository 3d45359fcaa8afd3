package com.garritec.extensions

import androidx.databinding.ObservableBoolean
import java.util.Collections

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Float?.orZero(): Float = this ?: 0f

fun Double?.orZero(): Double = this ?: 0.0

/**
 * 1 for true, 0 for false or null.
 */
fun Boolean?.getIntVal(): Int = if (this == true) 1 else 0

/**
 * Flips the flag, e.g. to expand or collapse a row.
 */
fun ObservableBoolean.invert() = set(!get())

/**
 * The collection itself, or null when it is null or empty.
 */
fun <T : Collection<*>> T?.takeIfNotEmpty(): T? = this?.takeIf { it.isNotEmpty() }

fun <T> MutableCollection<T>?.clearIfNotEmpty() {
    if (!isNullOrEmpty()) clear()
}

/**
 * Inserts element at index, or appends it when index is outside the list.
 */
fun <T> safeAddWithIndex(list: MutableList<T>?, index: Int, element: T) {
    list ?: return
    if (index in 0..list.size) list.add(index, element) else list.add(element)
}

fun <T> MutableList<T>.swap(fromPosition: Int, toPosition: Int) {
    Collections.swap(this, fromPosition, toPosition)
}
