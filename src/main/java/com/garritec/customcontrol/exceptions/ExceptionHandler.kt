package com.garritec.customcontrol.exceptions

import com.google.gson.Gson
import com.garritec.bean.Error
import com.garritec.util.CustomException

/**
 * Turns any failure into the CustomException the screens show, and reads the error the server
 * sends in the body of a failed call.
 */
object ExceptionHandler {

    /**
     * A CustomException is passed through. Anything else is a technical error: its message is kept
     * as statusCause and the screens show the generic error dialog for it.
     */
    @JvmStatic
    fun handleException(throwable: Throwable?): CustomException {
        if (throwable is CustomException) {
            return throwable
        }
        val customException = CustomException(
            throwable?.message
                ?: "Unexpected error! Please contact support@helpdesk.example, if the problem persists."
        )
        customException.isTechnicalError = true
        customException.statusCause = throwable?.message
        return customException
    }

    /**
     * Parses the error body of a failed call (errorCode and errorMessage). A missing or unreadable
     * body gives an Error with code 0 and the body text as message.
     */
    @JvmStatic
    fun getError(errorResponseData: String?): Error {
        val error = runCatching { Gson().fromJson(errorResponseData, Error::class.java) }.getOrNull()
        return error ?: Error().apply { errorMessage = errorResponseData }
    }
}
