package com.garritec.more

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.login.Screens.texts
import com.garritec.login.Screens.waitFor
import com.garritec.repositories.SubscriptionRepositoryKotlin
import com.garritec.study.storeList
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.fragment.ContactUSFragment
import com.garritec.ui.fragment.SettingFragmentKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.getkeepsafe.taptargetview.TapTargetView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.BackendServer
import stubstart.BackendRunner

/** The drawer's Help & Support items: Settings, Help (the help-desk ticket) and Launch Tutorial. */
@RunWith(BackendRunner::class)

class HelpMenuJobsTest {

    /** The RN course's screen opened from its drawer rows [path] (the menu itself when none). */
    private fun courseMenu(vararg path: String): SubscriptionActivity {
        SignedIn.online()
        return Screens.open(SignedIn.course(13), *path)
    }

    @Test
    fun settingsTurnOffTheFingerprintLoginAndLinkToTheStore() {
        // A fingerprint login set up earlier for the signed-in user.
        PreferenceManager.getDefaultSharedPreferences(SignedIn.app).edit().putBoolean("fingerprintSetUp1", true)
            .putString("fingerPrintUserName1", BackendServer.SEED_USER).putString("fingerPrintPassword1", "kept").apply()
        val activity = courseMenu("Help & Support", "Settings")
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("Settings")?.view != null })
        val settings = activity.supportFragmentManager.findFragmentByTag("Settings") as SettingFragmentKotlin
        val view = settings.requireView()
        assertEquals("Jordan Lee", view.findViewById<TextView>(R.id.loginNameTv).text.toString())
        assertEquals(BackendServer.SEED_USER, view.findViewById<TextView>(R.id.usrNameTv).text.toString())
        val switch = view.findViewById<SwitchCompat>(R.id.touchIdSwitch)
        assertTrue(switch.isChecked)
        assertEquals(activity.getString(R.string.fpAuthenticateHeading), switch.text.toString())

        // Turning the switch off asks first; "Yes" drops the saved fingerprint login.
        Screens.tap(switch)
        val popup = { shadowOf(activity.application).latestPopupWindow?.takeIf { it.isShowing } }
        assertTrue(waitFor { popup() != null })
        assertTrue(texts(popup()!!.contentView).contains(activity.getString(R.string.fpDisableHeading)))
        Screens.tap(popup()!!.contentView.findViewById(R.id.okbtn))
        waitFor { popup() == null }
        assertFalse(switch.isChecked)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(SignedIn.app).contains("fingerprintSetUp1"))

        // The course names a later version than the installed one: its line leads to the store page.
        val available = view.findViewById<TextView>(R.id.availableTv)
        assertEquals(activity.getString(R.string.available_version, SignedIn.app.subscription.latestVersion), available.text.toString())
        Screens.tap(available)
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}",
            shadowOf(activity).nextStartedActivity.dataString)
        // The Terms and Conditions line opens the terms page.
        Screens.tap(view.findViewById<ViewGroup>(R.id.termsLayout).getChildAt(0))
        assertEquals("https://www.vendor.example/terms_conditions.aspx", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun helpFormSendsTheTicketToTheHelpDesk() {
        val activity = courseMenu("Help & Support", "Help")
        assertTrue(waitFor { (activity.supportFragmentManager.findFragmentByTag(ContactUSFragment.TAG) as ContactUSFragment?)?.view != null })
        val form = activity.supportFragmentManager.findFragmentByTag(ContactUSFragment.TAG)!!.requireView()
        // The form comes filled with the user's name and e-mail.
        assertEquals("Jordan Lee", form.findViewById<EditText>(R.id.nameET).text.toString())
        assertEquals(BackendServer.SEED_USER, form.findViewById<EditText>(R.id.emialIDET).text.toString())
        // Clear, with no subject or message written, empties the number at once.
        form.findViewById<EditText>(R.id.contactNumberET).setText("555")
        Screens.tap(form.button("Clear")!!)
        assertEquals("", form.findViewById<EditText>(R.id.contactNumberET).text.toString())
        form.findViewById<EditText>(R.id.contactNumberET).setText("+1 (555) 010-2030")
        form.findViewById<EditText>(R.id.subjectET).setText("Timer")
        form.findViewById<EditText>(R.id.messageBoxET).setText("The timer froze on question 3")
        Screens.tap(form.button("Submit")!!)

        assertTrue(waitFor { storeList("tickets").isNotEmpty() })
        val ticket = storeList("tickets").single()
        assertEquals("Timer", ticket["Subject"].asString)
        assertEquals("The timer froze on question 3", ticket["Description"].asString)
        assertEquals("+1 (555) 010-2030", ticket["Telephone"].asString)
        assertEquals("Jordan Lee(UserID: ${SignedIn.app.userInfo!!.userId})", ticket["Name"].asString)
        // The screen thanks the user and empties the subject and message.
        val thanks = { activity.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().firstOrNull() }
        assertTrue(waitFor { thanks() != null })
        assertTrue(thanks()!!.message.toString(), thanks()!!.message.toString().startsWith("Thank you for contacting us."))
        assertEquals("", form.findViewById<EditText>(R.id.subjectET).text.toString())
        assertEquals("", form.findViewById<EditText>(R.id.messageBoxET).text.toString())
    }

    @Test
    fun tutorialWalksTheMenuStepByStep() {
        val activity = courseMenu()
        activity.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout).openDrawer(android.view.Gravity.START, false)
        Screens.tap(Screens.drawerRow(activity, activity.getString(R.string.launch_tutorial)))
        val decor = activity.window.decorView as ViewGroup
        val step = { (0 until decor.childCount).map(decor::getChildAt).filterIsInstance<TapTargetView>().firstOrNull() }
        assertTrue(waitFor { step() != null })
        // A step names its drawer row, counts itself among the course's steps and says what the row holds. (The walk
        // scrolls the drawer up from Launch Tutorial; a row not yet in view after the wait the code allows is skipped.)
        val counter = { texts(step())[1].split(" of ").map(String::toInt) }
        val first = texts(step())
        val (number, total) = counter()
        assertTrue(first.toString(), total > 2 && number < total && first[2].isNotBlank())

        Screens.tap(step()!!.button("Next")!!)
        assertTrue(waitFor { step() != null && counter()[0] > number })
        Screens.tap(step()!!.button("Skip")!!)
        assertTrue(waitFor { step() == null })
        assertFalse(activity.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout).isDrawerOpen(android.view.Gravity.START))
    }

    private fun View.button(text: String): View? = when {
        this is android.widget.Button && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).button(text) }
        else -> null
    }
}
