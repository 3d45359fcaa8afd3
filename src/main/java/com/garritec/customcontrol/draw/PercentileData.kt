/*
 * Plain mutable holder for two integer ranks and two strings.
 */
package com.garritec.customcontrol.draw

class PercentileData(
    var userRank: Int,
    var avgRank: Int,
    var rankTrailingLetters: String,
    var rankTrailingLettersOverAllLetters: String
)
