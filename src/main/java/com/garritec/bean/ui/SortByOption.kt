/*
 * Pairs a comparator with a string and drawable resource id, one variant ordering Lecture values
 * and one ordering LectureTopic values, so callers use the comparator of the variant matching
 * their list.
 */
package com.garritec.bean.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garritec.bean.Lecture
import com.garritec.bean.LectureTopic
import java.util.Comparator

/**
 * A sort option with its comparator, label and icon.
 */
sealed interface SortByOption {

    /**
     * The annotation targets the getter, so resource-type checks also cover reads through this
     * interface.
     */
    @get:StringRes
    val labelResId: Int

    @get:DrawableRes
    val iconResId: Int

    data class LectureSortByOption(
        val comparator: Comparator<Lecture>,
        @StringRes
        override val labelResId: Int,
        @DrawableRes
        override val iconResId: Int,
    ) : SortByOption

    data class LectureTitleSortByOption(
        val comparator: Comparator<LectureTopic>,
        @StringRes
        override val labelResId: Int,
        @DrawableRes
        override val iconResId: Int,
    ) : SortByOption
}
