package com.garritec.bean

import java.io.Serializable

/**
 * The class is the super class of other bean classes.
 */
open class BaseBean(
        /**
         * errText: if any then user can display to user
         */
        val errText: String? = null,

        /**
         * errCode: Error code
         */
        val errCode: Int = 0,

        /**
         * versionInfo:will send the version
         */
        var versionInfo: String? = null,

        /**
         * versionDate:will send the version date
         */
        val versionDate: String? = null,

        /**
         *restFlagStatus:will send the service status
         */
        var restFlagStatus: String? = null): Serializable
