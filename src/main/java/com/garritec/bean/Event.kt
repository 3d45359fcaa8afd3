package com.garritec.bean

import androidx.databinding.ObservableBoolean

/**
 * [Event] is [data class], contains id,name,registrationURL, speaker, start date,end date,
 * list of available sessions and locked flag.
 */
data class Event(
    val endDate: String? = null,
    val id: Int = 0,
    val isLocked: Boolean = false,
    val name: String? = null,
    val registrationUrl: String? = null,
    var sessionList: List<Session> = listOf(),
    var showRSVP: Boolean = false,
    val speaker: String? = null,
    val startDate: String? = null,
    val webinarKey: String? = null,
    var isExpanded: ObservableBoolean = ObservableBoolean(false),
    var filteredSessionList: List<Session> = listOf()
)
