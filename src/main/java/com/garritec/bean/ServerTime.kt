package com.garritec.bean

import com.google.gson.annotations.SerializedName

/**
 * Bean Class for storing data of server time
 */
data class ServerTime(@SerializedName("server_time") val time: String)
