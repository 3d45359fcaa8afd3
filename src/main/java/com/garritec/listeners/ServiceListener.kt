package com.garritec.listeners

/**
 * Implemented by a lecture screen whose player service the activity stops when the user leaves.
 */
interface ServiceListener {
    fun stopService()
}
