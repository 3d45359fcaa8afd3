package com.garritec.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Holds the review card settings configuration.
 */
@Parcelize
data class ReviewCardKotlin(
    var maxCardsPerDay: Int = 0,
    var easyBonus: Int = 0,
    var intervalModifier: Int = 0
) : Parcelable
