package com.garritec.bean

import java.io.Serializable

/**
 * A news or promotion text, as HTML for the web and for this device type. deviceSpecific is shown
 * when present, web otherwise.
 */
data class News(
    val web: String? = null,
    val deviceSpecific: String? = null
) : Serializable
