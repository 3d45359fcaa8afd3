/*
 * Gives a highlight Boolean its own type, inlined to a plain Boolean where possible.
 */
package com.garritec.recycleradapters

@JvmInline
value class IsHighlighted(val value: Boolean)
