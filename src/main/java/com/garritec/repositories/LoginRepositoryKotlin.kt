/*
 * Wraps the network calls behind login (IP lookup, authentication and the course list) in cold
 * flows and downloads a URL to a file. Each flow builds its request and emits the service's
 * Result, running upstream on the injected dispatcher, IO by default. downloadFile instead
 * suspends on that dispatcher and returns a Result.
 */
package com.garritec.repositories

import android.util.Log
import com.google.gson.JsonObject
import com.garritec.bean.Subscription
import com.garritec.bean.UserInfoKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.QbankConstantsKotlin
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class LoginRepositoryKotlin(
    private val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Nothing runs until collection, and each collector triggers its own request.
     */
    fun getIPAddress(): Flow<Result<String>> = flow {
        emit(retrofitService.getIpAddress())
    }.flowOn(dispatcher)

    fun getAuthentication(
        userInfo: UserInfoKotlin,
        topLevelProductId: Int,
        captchaToken: String?
    ): Flow<Result<UserInfoKotlin>> = flow {
        val `object` = JsonObject()
        `object`.addProperty("action", "launch")
        `object`.addProperty("captchaToken", captchaToken)
        `object`.addProperty("username", userInfo.username)
        // A null password is hashed as an empty string, so the body always carries a password
        // field.
        `object`.addProperty("password", CommonUtils.generateMD5Hash(userInfo.password ?: ""))
        `object`.addProperty("topLevelProductId", topLevelProductId)
        `object`.addProperty("ipAddress", QbankConstantsKotlin.IP_ADDRESS)
        `object`.addProperty("versionInfo", userInfo.versionInfo)
        `object`.addProperty("requestSource", 7)
        // Exceptions thrown by the service propagate to the collector; only the returned Result is
        // emitted.
        emit(retrofitService.getToken(QbankConstantsKotlin.BASE_URL, `object`))
    }.flowOn(dispatcher)

    fun getCourses(topLevelProductId: Int): Flow<Result<List<Subscription>>> = flow {
        val `object` = JsonObject()
        `object`.addProperty("topLevelProductId", topLevelProductId)
        emit(retrofitService.getCourses(QbankConstantsKotlin.BASE_URL, `object`))
    }.flowOn(dispatcher)

    suspend fun downloadFile(outputFile: File, inputFilePath: String): Result<Unit> = withContext(dispatcher) {
        try {
            // Nested use closes the file stream, then the URL stream, whether copying succeeds or
            // throws.
            URL(inputFilePath).openStream().use { url ->
                FileOutputStream(outputFile).use { fileOutputStream ->
                    url.copyTo(fileOutputStream)
                }

            }
            return@withContext Result.success(Unit)

        } catch (e: Exception) {
            // Any exception from opening, writing or copying is logged and returned as a failure
            // rather than thrown.
            Log.e("Download", "File Download Failed", e)
            return@withContext Result.failure(e)

        }
    }
}
