/*
 * Runs the login screen's work: it sets up a reCAPTCHA client and token, authenticates the stored
 * credentials, loads subscriptions, saves them as a local course row, and reports an IP address.
 * initializeApiService must run first, because both repositories are lateinit. setUserInfo must
 * run before getAuthenticationToken, and a successful initializeRecaptchaClient before
 * fetchRecaptchaToken, because each step reads state the earlier one stores. Results leave through
 * single-shot events. Failures pass through validateResponse, and whatever it throws is turned by
 * ExceptionHandler into the shared exception value. setTokenAndUserInfo merges the returned
 * session into userInfo, which setAuthUserSubscription then bundles with the course JSON for
 * storage.
 */
package com.garritec.viewmodel

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.viewModelScope
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.gson.Gson
import com.garritec.bean.AuthUserSubscription
import com.garritec.bean.Course
import com.garritec.bean.Subscription
import com.garritec.bean.UserInfoKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.foldResult
import com.garritec.extensions.orZero
import com.garritec.repositories.CourseRepositoryKotlin
import com.garritec.repositories.LoginRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.RecaptchaManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class LoginViewModelKotlin : BaseViewModelKotlin() {

    /**
     * Assigned by setAuthUserSubscription right after the insert is launched, so it can be
     * non-null before the course row is stored.
     */
    var authUserSubscription: AuthUserSubscription? = null
    /**
     * Created by setUserInfo and updated in place by setTokenAndUserInfo; while null,
     * getAuthenticationToken sends no request.
     */
    var userInfo: UserInfoKotlin? = null
    private lateinit var courseRepository: CourseRepositoryKotlin
    /**
     * Stays null until fetchRecaptchaToken succeeds and is passed unchanged to authentication, so
     * an earlier login sends null.
     */
    private var recaptchaToken: String? = null
    /**
     * Reading either repository before initializeApiService throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginRepository: LoginRepositoryKotlin

    var dialogErrorMessage: String? = null
    var openedDialogId: Int = 0
    var isRegistrationWindowShown: Boolean = false
    var rememberLoginCredentials: Boolean = false
    var isPasswordVisible: Boolean = false

    val recaptchaTokenSuccess = SingleLiveEvent<Void>()
    val authUserSubsSuccessEvent = SingleLiveEvent<Void>()
    val ipAddressSingleEventData = SingleLiveEvent<String>()
    val userInfoSingleEventData = SingleLiveEvent<UserInfoKotlin>()
    val subscriptionListSingleEventData = SingleLiveEvent<List<Subscription>>()
    val recaptchaInitializationSuccessEvent = SingleLiveEvent<Boolean>()

    /**
     * Set only by a successful initializeRecaptchaClient; fetchRecaptchaToken hands it to
     * RecaptchaManager even while it is still null.
     */
    var recaptchaTasksClient : RecaptchaTasksClient? = null

    /**
     * Used for the course insert and the file download, which keeps database and file I/O off the
     * main thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /************************** Initialization ****************************/
    fun initializeApiService(retrofitService: RetrofitService, application: Application) {
        loginRepository = LoginRepositoryKotlin(retrofitService)
        courseRepository = CourseRepositoryKotlin(application)
    }

    /****************************IP Address********************************************/
    fun getIpAddress(connectivityManager: ConnectivityManager) {
        viewModelScope.launch {
            // The bare collect() is what runs the flow; the first lambda handles the fetched
            // address and the second handles failure.
            loginRepository.getIPAddress().withLoading().foldResult(
                {
                    ipAddressSingleEventData.value = it
                },
                {
                    // Fall back to the address of the device on the active network
                    ipAddressSingleEventData.value = getDeviceIpAddress (connectivityManager)
                },
            ).collect()
        }
    }

    /****************************Authentication********************************************/
    fun getAuthenticationToken(topLevelProductId: Int) {
        viewModelScope.launch {
            // With no userInfo the coroutine ends quietly, with no loading change, event or error.
            userInfo?.let { currentUserInfo ->
                loginRepository.getAuthentication(
                    currentUserInfo,
                    topLevelProductId,
                    recaptchaToken,
                )
                    .withLoading().foldResult(
                        {
                            userInfoSingleEventData.value = it
                        },
                        { error ->
                            runCatching {
                                // Any throwable from validateResponse is converted and posted, so
                                // the UI sees one exception value per failed call.
                                validateResponse(error)
                            }.onFailure {
                                exception.value = ExceptionHandler.handleException(it)
                            }
                        },
                    ).collect()
            }
        }
    }

    /**
     * Follows the same success and failure pattern as authentication, without the reCAPTCHA token
     * or user data.
     */
    fun getSubscriptionList(topLevelProductId: Int) {
        viewModelScope.launch {
            loginRepository.getCourses(topLevelProductId)
                .withLoading().foldResult(
                    {
                        subscriptionListSingleEventData.value = it
                    },
                    { error ->
                        runCatching {
                            validateResponse(error)
                        }.onFailure {
                            exception.value = ExceptionHandler.handleException(it)
                        }
                    },
                ).collect()
        }
    }

    /****************************Session********************************************/
    fun setTokenAndUserInfo(userinfo: UserInfoKotlin) {
        // Assign user session data to the instance variable
        val updatedUserInfo = userInfo?.apply {
            // Only these seven fields are copied, so username, password and versionInfo from
            // setUserInfo survive; if userInfo is null, apply is skipped and null is stored back.
            accessToken = userinfo.accessToken
            refreshToken = userinfo.refreshToken
            tokenType = userinfo.tokenType
            firstName = userinfo.firstName
            lastName = userinfo.lastName
            userId = userinfo.userId
            email = userinfo.email
        }
        // Set the authentication data
        setAuthenticationData(updatedUserInfo)
    }

    private fun setAuthenticationData(userInfo: UserInfoKotlin?) {
        this.userInfo = userInfo
    }

    //Set authenticated user courses details with logged in user user info details
    //for inserting into Database
    fun setAuthUserSubscription(subscriptionList: List<Subscription>?) {
        // Gson serialises a null list as the text "null", so that string becomes the stored course
        // details.
        val selectedCourseDetailsJSON = Gson().toJson(subscriptionList)
        val authUserSubscription = AuthUserSubscription(
            this.userInfo, subscriptionList,
            getCoursesResponse = selectedCourseDetailsJSON
        )
        // The insert runs on the IO dispatcher; the success event fires only once the course row
        // is stored.
        insertCourses(authUserSubscription)
        this.authUserSubscription = authUserSubscription
    }

    private fun insertCourses(authUserSubscription: AuthUserSubscription) {
        viewModelScope.launch(dispatcher) {
            val course = Course()
            val userInfo = authUserSubscription.userInfo
            // orZero stores 0 when the user or their id is missing.
            course.userId = userInfo?.userId.orZero()
            course.userName = userInfo?.username
            course.courseDetails = authUserSubscription.getCoursesResponse

            // Insert failures are posted to exception instead of the success event.
            val result = kotlin.runCatching { courseRepository.insertCourse(course) }.onFailure { it.printStackTrace() }
            // LiveData values are set on the main thread, so the result is reported there.
            withContext(Dispatchers.Main) {
                result.onSuccess { authUserSubsSuccessEvent.call() }
                    .onFailure { exception.value = ExceptionHandler.handleException(it) }
                // Loading is cleared whether the insert succeeded or failed.
                isLoading().set(false)
            }
        }
    }

    fun setUserInfo(userNameToLogin: String?, passwordToLogin: String?) {
        //to store into session UserInfo object
        userInfo = UserInfoKotlin().apply {
            username = userNameToLogin
            password = passwordToLogin
            // The version is captured at credential entry and stays on the object through
            // setTokenAndUserInfo.
            versionInfo = CommonUtils.getVersionInfo()
        }
    }

    /****************************Recaptcha Key********************************************/
    fun initializeRecaptchaClient(application: QbankApplication?) {
        // Loading stays on after a successful init. This class turns it off only on a reCAPTCHA
        // failure or after the course insert started by setAuthUserSubscription.
        isLoading().set(true)

        // Both listeners attach to the returned task; success stores the client and signals true,
        // while failure reports through exception.
        RecaptchaManager.initializeRecaptchaClient(application).apply {
            //success listener
            addOnSuccessListener { client ->
                recaptchaTasksClient = client
                recaptchaInitializationSuccessEvent.value = true
            }

            //error listener
            addOnFailureListener { error ->
                runCatching {
                    // Loading is switched off before validation, so it ends even when
                    // validateResponse throws.
                    isLoading().set(false)
                    validateResponse(error)
                }.onFailure {
                    val userValidationException = ExceptionHandler.handleException(it)
                    this@LoginViewModelKotlin.exception.value = userValidationException
                }
            }
        }
    }

    fun fetchRecaptchaToken() {
        // On success the token is kept for the next getAuthenticationToken call and a data-less
        // event is fired.
        RecaptchaManager.getRecaptchaToken(recaptchaTasksClient).apply {
            //success listener
            addOnSuccessListener { token ->
                recaptchaToken = token
                recaptchaTokenSuccess.call()
            }

            //error listener
            addOnFailureListener { error ->
                isLoading().set(false)
                // Loading was already cleared above, so the outcome of validation does not affect
                // it.
                runCatching {
                    validateResponse(error)
                }.onFailure {
                    val userValidationException = ExceptionHandler.handleException(it)
                    this@LoginViewModelKotlin.exception.value = userValidationException
                }
            }
        }
    }

    private fun getDeviceIpAddress(connectivityManager: ConnectivityManager): String {
        var ip: String = ""
        try {
            // Get the active network information.
            val network = connectivityManager.activeNetwork ?: return ""
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return ""

            // Get the transport info for the active network.
            return when {
                // If the connection is over Wifi, take the first IPv4 address from the LinkProperties.
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    val linkProperties = connectivityManager.getLinkProperties(network) ?: return ""
                    ip = linkProperties.linkAddresses
                        .asSequence()
                        .mapNotNull { it.address }
                        .find { it.address.size == 4 }
                        ?.hostAddress.orEmpty()
                    return ip
                }

                else -> return ""
            }
        } catch (throwable: Throwable) {
            // The throwable is only printed; the method then returns ip, which is still empty
            // unless it was set before the throw.
            throwable.printStackTrace()
        }
        return ip
    }

    fun downloadFile(outputFile: File, inputFilePath: String) {
        viewModelScope.launch(dispatcher) {
            // A failed download is only printed; the caller gets neither a success nor an error
            // event.
            loginRepository.downloadFile(outputFile, inputFilePath).onFailure { it.printStackTrace() }
        }
    }
}
