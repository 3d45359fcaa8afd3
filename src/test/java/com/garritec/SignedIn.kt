package com.garritec

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.garritec.bean.Subscription
import com.garritec.bean.UserInfoKotlin
import com.garritec.config.QbankApplication
import com.garritec.repositories.LoginRepositoryKotlin
import com.garritec.util.CommonUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows
import stubserver.BackendServer

/**
 * Where the tests of the jobs begin: as the program stands after its sign-in, the seeded user signed
 * in to the backend replacement (run by stubstart.BackendRunner) through the app's own
 * LoginRepositoryKotlin, and a course chosen as the server's list gave it. The subscription check
 * (GetValidSubscription) is not passed: it stays refusing.
 */
object SignedIn {
    val app: QbankApplication get() = ApplicationProvider.getApplicationContext()

    /** Signs in and chooses the course of [qbankId], or the first one the server lists. */
    fun course(qbankId: Int? = null): Subscription = runBlocking {
        val login = LoginRepositoryKotlin(app.retrofitApiService)
        val productId = CommonUtils.getTopLevelProductIdForAPICall(app)!!
        val user = UserInfoKotlin(username = BackendServer.SEED_USER, password = BackendServer.SEED_PASSWORD)
        val token = login.getAuthentication(user, productId, null).first().getOrThrow()
        app.userInfo = token.apply { username = user.username; password = user.password }
        val courses = login.getCourses(productId).first().getOrThrow()
        app.subscriptionList = courses
        courses.first { qbankId == null || it.qBankId == qbankId }.also { app.subscription = it }
    }

    /** The device is online on Wi-Fi, with the internet capability the app checks (Robolectric's network lacks it). */
    fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            NetworkCapabilities.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build())
    }
}
