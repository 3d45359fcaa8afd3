package com.garritec.bean

/**
 * One session of a webinar event: a live session (typeId 2, which needs an RSVP) or a recorded
 * one (typeId 1, with its recordings).
 */
data class Session(
    val id: Int = 0,
    val eventId: Int = 0,
    val name: String? = null,
    val speaker: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val expiryDate: String? = null,
    val typeId: Int = 0,
    var rsvp: Boolean = false,
    var joinUrl: String? = null,
    val recordingList: List<Recording>? = null
)
