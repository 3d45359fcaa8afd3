/*
 * Holds one named study settings preset, with every field defaulted so it can be built empty.
 */
package com.garritec.bean

data class DeckAllSettingsKotlin(
    var studySettingsId: Int = 0,
    var presetName: String? = null,
    var isDefault: Boolean = false,
    var settings: DeckSettingsKotlin? = null
)
