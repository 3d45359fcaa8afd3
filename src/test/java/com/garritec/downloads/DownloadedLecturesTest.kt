package com.garritec.downloads

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.content.awaitUntil
import com.garritec.repositories.DownloadRepository
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.ui.fragment.DownloadLectureFragment
import com.garritec.viewmodel.LecturesListViewModelKotlin
import com.garritec.viewmodel.LoginViewModelKotlin
import com.garritec.viewmodel.RoomDatabaseViewModelKotlin
import stubserver.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import stubstart.BackendRunner
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Job 2, the downloads screen (DownloadLectureFragment): a lecture of the course recorded in the app's Room
 * database as downloaded (its files under filesDir/<subscription>/<lecture>/) is listed; removing it deletes
 * the row and the files.
 */
@RunWith(BackendRunner::class)
class DownloadedLecturesTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun downloadedLectureIsListedAndRemovingItDeletesRowAndFiles() {
        val sub = SignedIn.course(13)
        val dao = UworldRoomDatabase.getDatabase(SignedIn.app).downloadDaoKotlin()
        val list = LecturesListViewModelKotlin().apply {
            qbankId = sub.qBankId
            initializeApiService(SignedIn.app.retrofitApiService, dao)
            initialize(1, sub.name.orEmpty(), sub.subscriptionId)
            awaitUntil("the lecture list") { !fetchData.get() }
        }
        val lecture = list.lectureSuperDivisionsList.flatMap { it.lectureList.orEmpty() }.single { it.lectureId == 401 }
        // As LectureDownloadManager records a finished download: the files in the lecture's folder, then the row.
        val folder = File(SignedIn.app.filesDir, "${sub.subscriptionId}/401").apply { mkdirs() }
        File(folder, "video_4011.mp4").writeText("video")
        lecture.subscriptionId = sub.subscriptionId
        lecture.isDownLoaded = true
        runBlocking(Dispatchers.IO) { DownloadRepository(dao).insertLecture(lecture) }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = DownloadLectureFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val lectures = fragment.requireView().findViewById<ViewGroup>(R.id.lectureCourseLayout)
        awaitUntil("the downloaded lecture") { texts(lectures).contains("Heart failure basics") }
        assertEquals(1, lectures.childCount)

        lectures.getChildAt(0).findViewById<View>(R.id.downloadTv).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val noDownloads = SignedIn.app.getString(R.string.no_downloads_found)
        awaitUntil("the lecture removed") { texts(lectures) == listOf(noDownloads) }
        assertTrue(runBlocking(Dispatchers.IO) { dao.getAllDownloadedLectures(sub.subscriptionId) }.isEmpty())
        assertFalse(folder.exists())
    }
}
