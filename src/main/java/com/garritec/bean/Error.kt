package com.garritec.bean

/**
 * The error the server sends in the body of a refused call: a code and the message to show.
 */
data class Error(
    var errorCode: Int = 0,
    var errorMessage: String? = null
)
