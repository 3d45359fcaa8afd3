/*
 * Tests the nursing lecture library's progress count and its next-lecture lookup. The library
 * helper loads a list view model for the current subscription. A separate lecture view model opens
 * lecture 403, sets its playback, and saves it. A second, fresh library then reports one more
 * viewed lecture and a new last-viewed subject. That shows the save reached the backend, not just
 * that view model.
 */
package com.garritec.content

import com.garritec.R
import com.garritec.SignedIn
import com.garritec.bean.ui.SortByOption
import com.garritec.ui.filter.ComparatorUtilKotlin
import com.garritec.viewmodel.NursingLectureListViewModel
import com.garritec.viewmodel.NursingLectureViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** The nursing (NCLEX) lecture library — subjects with progress, a lecture watched to 80% counts as viewed. */
@RunWith(BackendRunner::class)
class ProductLecturesTest {

    /**
     * Builds a list view model for the app's current subscription. qbankId is set before
     * fetchLectures. The loaded divisions are awaited, and a single name A–Z sort is set before
     * initializeDefaultFilters runs.
     */
    private fun library() = NursingLectureListViewModel().apply {
        val sub = SignedIn.app.subscription
        initializeRetrofitService(SignedIn.app.retrofitApiService)
        qbankId = sub.qBankId
        fetchLectures(sub.name)
        awaitUntil("the lecture library") { flatDivisions.isNotEmpty() }
        sortByOptions = listOf(SortByOption.LectureSortByOption(comparator = ComparatorUtilKotlin.NameAtoZComparator(),
            labelResId = R.string.lecture_name_a_z, iconResId = R.string.fa_arrow_down_a_z))
        initializeDefaultFilters()
    }

    @Test
    fun lectureWatchedPastEightyPercentCountsAsViewedAndItsSubjectOpens() {
        SignedIn.course(13)
        val before = library()
        // Before playback: three lectures in all, none viewed.
        assertEquals(3 to 0, before.courseProgressStat.run { totalProgress to viewedProgress })
        assertEquals("Adult Health", before.courseProgressStat.lastViewedSubjectPair!!.lastViewedDivision.superDivisionName)

        val player = NursingLectureViewModel().apply {
            initializeRetrofitService(SignedIn.app.retrofitApiService)
            initializeLecture(403)
            awaitUntil("the lecture") { currentLecture != null }
        }
        val lecture = player.currentLecture!!
        assertEquals("Pediatric asthma", lecture.topicName)
        // The video position and the time spent are both set to 400 before saving.
        lecture.validVideoFile!!.currentPosition = 400.0
        player.updateTotalTimeSpendInSeconds(400)
        // runBlocking waits for the suspending save, so the next library load sees it.
        runBlocking { player.saveLecture() }

        // A new list view model reloads, so its counts come from the saved state.
        val after = library()
        assertEquals(3 to 1, after.courseProgressStat.run { totalProgress to viewedProgress })
        assertEquals("Child Health", after.courseProgressStat.lastViewedSubjectPair!!.lastViewedDivision.superDivisionName)
    }

    /** A lecture played that no subject of the library holds has no next lecture under its subject. */
    @Test
    fun aLectureUnderNoSubjectHasNoNextLecture() {
        SignedIn.course(13)
        val list = library()
        // -1 is passed as the subject; the wait ends once the fetched value reports that same -1.
        list.getOrFetchCompleteLecturesUnderCurrentSubject(-1, SignedIn.app.subscription.name)
        awaitUntil("the subject's lectures") { list.onLecturesUnderCurrentSubjectFetched.value == -1 }
        // With no subject holding the lecture, both lookups report no next lecture: false and
        // null.
        assertFalse(list.hasNextLectureUnderCurrentSubject())
        assertNull(list.getNextLectureUnderCurrentSubject())
    }
}
