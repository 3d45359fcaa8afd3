package com.garritec.content

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.more.shown
import com.garritec.testjobs.Tests
import com.garritec.ui.fragment.MessageCenterDashboardFragment
import com.garritec.viewmodel.MessageCenterDashboardViewModel
import com.garritec.viewmodel.SubscriptionViewModelKotlin
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 36 on screen: the toolbar's message icon shows on the bar-prep course screens and opens the message center. */
@RunWith(BackendRunner::class)
class MessageCenterScreenTest {

    @Test
    fun toolbarIconOpensTheMessageCenter() {
        val course = Tests.course(183)
        // As after a passed check: the course's message center is known (the check chain fetches it).
        SubscriptionViewModelKotlin().apply {
            initializeRetrofitService(SignedIn.app.retrofitApiService)
            getCenterInfo(SignedIn.app.userInfo.userId, course)
        }
        awaitUntil("the message center") { !course.messageCenterId.isNullOrEmpty() }

        val activity = Screens.open(course, "Course Materials")
        val icon = activity.findViewById<View>(R.id.toolbar).findViewById<View>(R.id.messageButton)
        Screens.waitFor { icon.isShown }
        Screens.tap(icon)
        activity.shown<MessageCenterDashboardFragment>()
        val vm = ViewModelProvider(activity)[MessageCenterDashboardViewModel::class.java]
        // The dashboard asked the server for the user's messages and departments of the course.
        assertTrue(Screens.waitFor { vm.getMessagesAPICompleted && vm.departmentList.isNotEmpty() })
    }
}
