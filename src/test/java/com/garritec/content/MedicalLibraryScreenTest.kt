package com.garritec.content

import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.login.Screens
import com.garritec.more.shown
import com.garritec.ui.fragment.MedicalLibraryDashboardFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 32 on screen: the drawer's Medical Library lists the articles by system. */
@RunWith(BackendRunner::class)
class MedicalLibraryScreenTest {

    @Test
    fun libraryRowListsTheArticlesBySystem() {
        val activity = Screens.open(com.garritec.testjobs.Tests.course(13), "Medical Library")
        val dashboard = activity.shown<MedicalLibraryDashboardFragment>()
        val list = dashboard.requireView().findViewById<RecyclerView>(R.id.articlesRecyclerView)
        assertTrue(Screens.waitFor { Screens.rows(list).flatten().containsAll(listOf("Cardiovascular", "Heart Failure")) })

    }
}
