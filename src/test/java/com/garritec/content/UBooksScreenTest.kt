package com.garritec.content

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.bean.Subscription
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.fragment.InteractiveUBookUnitListFragment
import com.garritec.ui.fragment.StudyGuideUnitsListFragment
import com.garritec.ui.fragment.StudyGuidesListWithProgressFragment
import com.garritec.ui.fragment.WileySectionListFragment
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/**
 * The seeded course [seeded] (the AP course by default) taken as a course of [qbankId] (its features and, for
 * [product], its product too), as the menu reads them: the server answers its requests from the seeded course's data.
 */
internal fun courseAs(qbankId: Int, product: TopLevelProduct? = null, seeded: Int = 59): Subscription {
    val course = Tests.course(seeded)
    return course.copy(qBankId = qbankId, topLevelProductId = product?.topLevelProductId ?: course.topLevelProductId,
        courseFeatures = course.courseFeatures!!.replace("\"qbankId\":$seeded", "\"qbankId\":$qbankId"))
        .also { SignedIn.app.subscription = it }
}

internal fun SubscriptionActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.container_body)

/** Job 26 on screen: the DSAT and MCAT uBooks, from the course menu's lectures row. */
@RunWith(BackendRunner::class)
class UBooksScreenTest {

    @Test
    fun dsatBooksShowTheirProgressAndOpenTheTappedBook() {
        val screen = Screens.open(courseAs(QbankId.DSAT.qbankId), "Full Course")
        Screens.waitFor { screen.shown() is StudyGuidesListWithProgressFragment }
        val books = screen.shown()!!.requireView().findViewById<ViewGroup>(R.id.uBooksLayout)
        Screens.waitFor { books.childCount == 2 }
        Screens.idle()
        assertEquals(Screens.texts(books).toString(), listOf("0/2", "Exploring One-Variable Data", "0/1", "Probability"), Screens.texts(books))
        Screens.tap(word(books, "Probability"))
        Screens.waitFor { screen.shown() is StudyGuideUnitsListFragment }
        val units = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.unitsRecyclerView)
        Screens.waitFor { Screens.rows(units).flatten().contains("Random variables") }
        assertTrue(Screens.rows(units).toString(), Screens.rows(units).flatten().contains("Random variables"))
    }

    @Test
    fun mcatBooksListTheirSectionsAndOpenTheTappedOnesUnits() {
        val screen = Screens.open(courseAs(QbankId.MCAT.qbankId, TopLevelProduct.MCAT), "uBooks + Videos")
        Screens.waitFor { screen.shown() is WileySectionListFragment }
        val sections = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.sectionRecyclerview)
        Screens.waitFor { Screens.rows(sections).size == 2 }
        assertEquals(Screens.rows(sections).toString(), listOf("Exploring One-Variable Data", "Probability"), Screens.rows(sections).map { r -> r.first { it.isNotBlank() } })
        Screens.tap(Screens.row(sections, "Exploring One-Variable Data"))
        Screens.waitFor { screen.shown() is InteractiveUBookUnitListFragment }
        val units = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.unit_recyclerview)
        Screens.waitFor { Screens.rows(units).flatten().contains("Variables and distributions") }
        val shown = Screens.rows(units).flatten()
        assertTrue(shown.toString(), shown.containsAll(listOf("Variables and distributions", "Categorical variables", "Quantitative variables")))
    }
}
