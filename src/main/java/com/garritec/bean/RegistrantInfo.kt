/*
 * Holds an optional join URL, an RSVP flag (default false) and a session id.
 */
package com.garritec.bean

data class RegistrantInfo(val joinUrl:String? = null,
                          val rsvp: Boolean = false,
                          val sessionId:Int = 0)
