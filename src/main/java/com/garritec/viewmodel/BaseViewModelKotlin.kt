package com.garritec.viewmodel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import retrofit2.HttpException

open class BaseViewModelKotlin() : ViewModel() {

    // For the Java view models, which pass the application up as to an AndroidViewModel.
    constructor(@Suppress("UNUSED_PARAMETER") application: Application) : this()

    companion object {
        // The default factory hands the application only to AndroidViewModel subclasses, so the
        // Java view models, which take it in their constructor, are made through this one.
        @JvmStatic
        fun applicationFactory(application: Application): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    modelClass.getConstructor(Application::class.java).newInstance(application)
            }
    }

    var isLoading = ObservableBoolean(false)

    @JvmName("isLoadingFlag")
    fun isLoading(): ObservableBoolean = isLoading
    open var exception = SingleLiveEvent<CustomException>()

    /**
     * Always throws and never returns normally. Branches are tried in order and the first status
     * code found anywhere in the message wins, so a message holding both 409 and 500 takes the 409
     * branch.
     */
    @Throws(Exception::class)
    fun validateResponse(e: Throwable) {

        val errorMessage = e.message
        // Read once, before the branches, because an HTTP error body can be consumed only once.
        // The 409 and 412 branches and the generic-message branch use it.
        val errorResponseData = getErrorBody(e)

        when {
            errorMessage?.uppercase()
                ?.contains(QbankEnumsKotlin.HttpStatusCode.UNAUTHORIZED.httpStatusCode.toString())
                    == true -> {
                throw CustomException(
                    1, "Unauthorized access. Please contact support@helpdesk.example if the error persists."
                )
            }

            errorMessage?.uppercase()
                ?.contains(QbankEnumsKotlin.HttpStatusCode.CONFLICT.httpStatusCode.toString())
                    == true -> {
                val error = ExceptionHandler.getError(errorResponseData)
                throw CustomException(error.errorCode, error.errorMessage)
            }

            errorMessage?.uppercase()
                ?.contains(QbankEnumsKotlin.HttpStatusCode.NOT_ACCEPTABLE.httpStatusCode.toString())
                    == true -> {
                throw CustomException("The software specified invalid parameters while requesting data. Please try request again or contact support@helpdesk.example for assistance.")
            }

            errorMessage?.uppercase()
                ?.contains(QbankEnumsKotlin.HttpStatusCode.UPGRADE_REQUIRED.httpStatusCode.toString())
                    == true -> {
                throw CustomException(
                    10, "This version has been discontinued and is not supported any more. Please download the latest version from the Play Store."
                )
            }

            errorMessage?.uppercase()
                ?.contains(QbankEnumsKotlin.HttpStatusCode.BAD_REQUEST.httpStatusCode.toString())
                    == true -> {
                throw Exception(QbankEnumsKotlin.HttpStatusCode.BAD_REQUEST.httpStatusDesc)
            }

            errorMessage?.uppercase()
                ?.contains(QbankEnumsKotlin.HttpStatusCode.REQUEST_TIMEOUT.httpStatusCode.toString())
                    == true -> {
                throw Exception(QbankEnumsKotlin.HttpStatusCode.REQUEST_TIMEOUT.httpStatusDesc)
            }

            // Checked before the 500 branch, so timeout and socket failures map to the connection
            // message even when the text also contains 500.
            e.cause is TimeoutException
                    || e.cause?.cause is TimeoutCancellationException
                    || errorMessage?.contains(QbankEnumsKotlin.HttpStatusCode.NETWORK_UNAVAILABLE.httpStatusCode.toString()) == true
                    || e is SocketException
                    || e is SocketTimeoutException
                    || e is TimeoutCancellationException -> {
                throw CustomException(
                    "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                    "Unable to reach webserver"
                )
            }

            errorMessage?.uppercase()
                ?.contains(QbankEnumsKotlin.HttpStatusCode.INTERNAL_SERVER_ERROR.httpStatusCode.toString())
                    == true -> {
                throw Exception(QbankEnumsKotlin.HttpStatusCode.INTERNAL_SERVER_ERROR.httpStatusDesc)
            }

            errorMessage?.uppercase()
                ?.contains(QbankEnumsKotlin.HttpStatusCode.PRECONDITION_FAILED.httpStatusCode.toString())
                    == true -> {
                val error = ExceptionHandler.getError(errorResponseData)
                throw CustomException(error.errorCode, error.errorMessage)
            }

            // Reached by any non-empty message that matched no status code. The message is wrapped
            // with the raw error body.
            !CommonUtils.isNullOrEmpty(errorMessage) -> {
                throw CustomException(errorMessage, errorResponseData)
            }

            else -> {
                // Reached only when the message is null or empty, so statusCause carries that null
                // or empty value.
                val error = CustomException(
                    "Unexpected error! Please contact support@helpdesk.example, if the problem persists."
                )
                error.isTechnicalError = true
                error.statusCause = errorMessage
                throw error
            }
        }
    }

    /**
     * Returns "" when there is no body, the type is not handled, or reading fails. It returns null
     * only when an IOException with 409 has a cause without a message.
     */
    private fun getErrorBody(e: Throwable): String?
    {
        try {
            return when (e) {
                is HttpException -> {
                    if (e.response() != null && e.response()?.errorBody() != null) {
                        e.response()?.errorBody()?.string()
                    } else{
                        ""
                    }
                }

                is IOException -> {
                    when {
                        // For an IOException whose message has 409, the body is taken from the
                        // cause's message, because there is no HTTP response to read.
                        e.message != null && e.message?.contains("409") == true && e.cause != null -> {
                            e.cause?.message
                        }
                        else -> {
                            ""
                        }
                    }
                }
                else -> {
                    ""
                }
            }
        } catch (e: IOException)
        {
            e.printStackTrace()
        }

        return ""
    }

    fun networkUnavailable() {
        exception.value = ExceptionHandler.handleException(
            CustomException(
                "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                "Unable to reach webserver"
            )
        )
    }

    /**
     * validateResponse always throws, so the catch always runs and posts an exception. postValue
     * lets this be called off the main thread. isLoading is cleared afterwards in every case.
     */
    fun setException(it: Throwable, title: String = "", message: String = "") {
        try {
            validateResponse(it)
        } catch (e: Exception) {
            var exception = ExceptionHandler.handleException(e)
            when (exception.errorCode) {
                // Caller text applies only to error code 5. A non-blank message replaces the
                // exception but keeps the code, and title falls back to the handled one. A title
                // alone only renames it.
                5 -> {
                    if (message.isNotBlank()) {
                        exception = CustomException(
                            exception.errorCode,
                            title.ifBlank { exception.title },
                            message
                        )
                    } else if (title.isNotBlank()) {
                        exception.title = title
                    }
                }
            }

            this.exception.postValue(exception)
        }
        isLoading.set(false)
    }

    /**
     * Returns null for a null receiver. Otherwise it runs the same mapping as setException but
     * returns the result instead of posting it, and never touches isLoading.
     */
    fun Throwable?.asCustomException(
        title: String = "",
        message: String = ""
    ): CustomException? {
        if (this == null) return null
        val error = kotlin.runCatching { validateResponse(this) }.exceptionOrNull()
        error?.let { exc ->
            var customError = ExceptionHandler.handleException(exc)

            customError?.let { exception ->
                when (exception.errorCode) {
                    5 -> customError =
                        exception.parseCustomError(title, message)
                }
            }

            return customError
        }
        return null
    }

    private fun CustomException.parseCustomError(
        customTitle: String = "",
        customMessage: String = ""
    ): CustomException {
        return CustomException(
            errorCode,
            customTitle.ifBlank { title },
            customMessage.ifBlank { message.orEmpty() }
        )
    }

    fun <T> Flow<T>.withLoading(): Flow<T> {
        // onCompletion runs on normal end, failure or cancellation, so the flag is always cleared
        // once collection stops.
        return this.onStart {
            isLoading.set(true)
        }.onCompletion {
            isLoading.set(false)
        }
    }

    @JvmName("withLoadingOf")
    fun <T> withLoading(flow: Flow<T>): Flow<T> = flow.withLoading()

    fun <T> Flow<Result<T>?>.mapToBaseUiState(defaultValue: T): Flow<BaseResourcesUiState<T>> {
        // Null emissions are dropped, so no state is produced for them. Failures become Error with
        // the converted exception, which may be null.
        return this.filterNotNull().map { result ->
            if (result.isSuccess) {
                BaseResourcesUiState.Success(
                    (if (result.exceptionOrNull() != null) defaultValue
                    else result.getOrNull()) as T
                )
            } else {
                BaseResourcesUiState.Error(result.exceptionOrNull().asCustomException())
            }
        }
    }

    /**
     * Only the title is passed, so it shows only when the handled error code is 5.
     */
    fun setCreateTestErrorException(throwable: Throwable, topLevelProduct: QbankEnumsKotlin.TopLevelProduct) {
        when {
            CommonUtils.isAsCollegePrep(topLevelProduct) -> setException(throwable, "Error in creating practice")
            else -> setException(throwable, "Error in creating test")
        }
    }

    // Coroutine Job Management using ServiceJobManager
    private val serviceJobManager = ServiceJobManager()

    /**
     * A manager that holds a collection of dynamic jobs associated with service calls.
     * Allows adding, removing, and cancelling jobs, while providing thread-safe management.
     */
    class ServiceJobManager {

        // ConcurrentHashMap to handle thread-safe access to service jobs
        private val activeServiceJobs = ConcurrentHashMap<String, Job>()

        // Source of generated keys for untagged jobs
        private val generatedKeyCounter = AtomicLong()

        /**
         * Adds a new service job to the map.
         * If a job with the same tag exists, it will be cancelled before adding the new job.
         *
         * @param tag Optional tag to associate the job. If null or blank, a generated key will be used.
         * @param job The job to be added.
         */
        fun add(tag: String?, job: Job) {
            // Generate or use provided tag as key
            val jobKey = if (!tag.isNullOrBlank()) tag else generatedKeyCounter.incrementAndGet().toString()

            // If there's an existing job with the same key, cancel it
            activeServiceJobs[jobKey]?.cancel()

            // Store the new job in the map
            activeServiceJobs[jobKey] = job

            // Add completion handler to remove the job once it finishes
            job.invokeOnCompletion {
                // The completion handler removes its own entry only, whether the job finished,
                // failed or was cancelled.
                synchronized(this) {
                    activeServiceJobs.remove(jobKey, job)
                }
            }
        }

        /**
         * Removes a specific job from the map and cancels it if found.
         *
         * @param tag The tag used to identify the job.
         */
        fun remove(tag: String) {
            // An unknown tag is a no-op.
            activeServiceJobs.remove(tag)?.cancel()
        }

        /**
         * Cancels all active jobs in the map and clears the map.
         */
        fun cancelAll() {
            activeServiceJobs.values.forEach { it.cancel() }
            // Cancelling may already trigger each job's removal handler. clear() still guarantees
            // the map ends empty.
            activeServiceJobs.clear()
        }
    }

    /**
     * Extension function to launch a coroutine in the receiver scope and automatically add its job to the ServiceJobManager.
     * Allows specifying a tag, context, start option, and block of code.
     *
     * @param tag An optional tag to identify the job.
     * @param context The coroutine context (defaults to EmptyCoroutineContext).
     * @param start The coroutine start option (defaults to CoroutineStart.DEFAULT).
     * @param block The block of code to run in the coroutine.
     * @return The launched job.
     */
    fun CoroutineScope.launchWithJobScope(
        tag: String? = null,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The job is registered after launch. If it has already completed, invokeOnCompletion runs
        // the handler at once, so no stale entry remains.
        val job = launch(context, start, block)
        // Reusing a tag cancels the earlier job with that tag, so one tag keeps at most one
        // running call.
        serviceJobManager.add(tag, job) // Add the job to the ServiceJobManager
        return job
    }

    /**
     * Clears all active service jobs managed by the ServiceJobManager.
     */
    fun clearServiceJobs() {
        serviceJobManager.cancelAll() // Cancel all active jobs
    }
}
