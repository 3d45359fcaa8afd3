package com.garritec.testjobs

import android.content.Intent
import android.webkit.WebView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.login.Screens.waitFor
import com.garritec.ui.activity.LabsWindowActivityKotlin
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.fragment.LabValuesFragmentKotlin
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubstart.BackendRunner

/** Lab values: the course launch downloads labs.json, and the test screen's info menu opens the labs window, which shows its tables. */
@RunWith(BackendRunner::class)
class LabValuesJobTest {

    @Test
    fun labValuesDownloadedAtLaunchShowInTheLabsWindow() {
        System.setProperty("robolectric.createActivityContexts", "true")
        // No USMLE-type course is seeded: the PN course is taken for one.
        val course = Tests.course(14).apply { topLevelProductId = TopLevelProduct.USMLE.topLevelProductId }
        val courses = Robolectric.buildActivity(SubscriptionActivity::class.java,
            Intent(SignedIn.app, SubscriptionActivity::class.java).putExtra("isCategoryListScreen", false)).setup().get()
        // The launch goes on as after a passed subscription check (it never passes here): news, what's new, the menu and its files.
        courses.subscriptionViewModel.getNewsAndPromotions(TopLevelProduct.USMLE.topLevelProductId)
        val labs = SignedIn.app.getFileStreamPath("labs.json")
        assertTrue(waitFor { labs.length() > 0 && labs.readText().endsWith("}") })

        // The test screen's info menu (phone) opens the labs window.
        val screen = TestScreen.open(Tests.create(course.qBankId, course.formId, 1) { superDivSelectedIds = "1" })
        Screens.tap(screen.findViewById(R.id.infoImg))
        Screens.tap(ShadowDialog.getLatestDialog().window!!.decorView.findViewById(R.id.labValues))
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(LabsWindowActivityKotlin::class.java.name, intent.component?.className)
        val window = Robolectric.buildActivity(LabsWindowActivityKotlin::class.java, intent).setup().get()
        val page = { window.supportFragmentManager.findFragmentByTag(LabValuesFragmentKotlin.TAG)?.view
            ?.findViewById<WebView>(R.id.labsWebView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data } }
        assertTrue(waitFor { page() != null })
        val html = page()!!
        assertTrue(html, html.contains("<td>Sodium (Na+)</td><td>136-146 mEq/L</td>"))
        assertTrue(html, html.contains("<td>Glucose</td><td>40-70 mg/dL</td>"))
    }
}
