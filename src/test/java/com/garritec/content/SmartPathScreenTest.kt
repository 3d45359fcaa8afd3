package com.garritec.content

import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.more.shown
import com.garritec.ui.fragment.ShareMyProgressFragmentKotlin
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 38 on screen: the drawer's Share My Progress row opens its screen. */
@RunWith(BackendRunner::class)
class SmartPathScreenTest {

    @Test
    fun shareMyProgressRowOpensItsScreen() {
        val activity = Screens.open(SignedIn.course(13), "Share My Progress")
        activity.shown<ShareMyProgressFragmentKotlin>()
    }
}
