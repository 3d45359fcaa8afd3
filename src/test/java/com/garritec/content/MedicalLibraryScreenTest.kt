package com.garritec.content

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.login.Screens
import com.garritec.more.find
import com.garritec.more.shown
import com.garritec.study.storeList
import com.garritec.ui.activity.MedicalLibraryPopupActivity
import com.garritec.ui.fragment.ArticleDetailsFragment
import com.garritec.ui.fragment.MedicalLibraryBookmarkFragment
import com.garritec.ui.fragment.MedicalLibraryDashboardFragment
import com.garritec.ui.fragment.SearchMedicalLibraryFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubstart.BackendRunner

/**
 * On screen: the drawer's Medical Library lists the articles by system; an article opens from its row and
 * takes a bookmark, highlights and a mark as read; search finds it; the Bookmarks tab lists it.
 */
@RunWith(BackendRunner::class)
class MedicalLibraryScreenTest {

    /** The list's row that reads [label], scrolled into view. */
    private fun row(list: RecyclerView, label: String): View {
        var row: View? = null
        Screens.waitFor {
            (0 until (list.adapter?.itemCount ?: 0)).any { i ->
                list.scrollToPosition(i)
                Screens.idle()
                row = list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { label in Screens.texts(it, true) }
                row != null
            }
        }
        return checkNotNull(row) {
            var p: View? = list; val chain = mutableListOf<String>()
            while (p != null) { chain += "${p.javaClass.simpleName}#${p.id} v=${p.visibility} ${p.width}x${p.height}"; p = p.parent as? View }
            "no row reads $label: " + Screens.rows(list) + " shown=${list.isShown} laid=${list.isLaidOut} children=${list.childCount} " + chain
        }
    }

    private fun userArticle() = storeList("userArticles").single { it["articleId"].asInt == 601 }

    @Test
    fun articleOpensFromTheLibraryAndKeepsBookmarkHighlightsAndReadState() {
        val activity = Screens.open(com.garritec.testjobs.Tests.course(13), "Medical Library")
        val list = activity.shown<MedicalLibraryDashboardFragment>().requireView().findViewById<RecyclerView>(R.id.articlesRecyclerView)
        assertTrue(Screens.waitFor { Screens.rows(list).flatten().containsAll(listOf("Cardiovascular", "Heart Failure")) })

        Screens.tap(row(list, "Heart Failure"))
        var article = activity.shown<ArticleDetailsFragment>()
        val page = shadowOf(article.binding.articleView)
        assertTrue(Screens.waitFor { page.lastLoadDataWithBaseURL?.data?.contains("pump enough blood") == true })
        val toolbar = activity.findViewById<View>(R.id.toolbar)
        // The bottom bar's last button, Feedback, scrolls into reach and opens the feedback window on the article.
        Screens.tap(article.binding.articleFeedbackButton)
        assertEquals(601, shadowOf(activity).nextStartedActivity.getIntExtra("articleId", 0))
        // Contents lists the article's headers; the one picked is scrolled to.
        Screens.tap(article.binding.tableOfContentsButton!!)
        Screens.tap(word(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "Nursing care"))
        assertEquals("scrollIntoHeader(\"h2\");", page.lastEvaluatedJavascript)

        Screens.tap(article.binding.articleBookmarkButton)
        assertTrue(Screens.waitFor { userArticle()["isBookmarked"]?.asBoolean == true })
        assertTrue(article.binding.articleBookmarkButton.isSelected)
        // The page hands its highlights to the app, which saves them.
        (page.getJavascriptInterface("articleDetailsInterface") as ArticleDetailsFragment.ArticleDetailsJSInterface)
            .getHighlightsString("\"Overview:0:8\"")
        assertTrue(Screens.waitFor { userArticle()["highlights"]?.asString == "Overview:0:8" })
        Screens.tap(toolbar.findViewById(R.id.article_mark_as_read_button))
        assertTrue(Screens.waitFor { userArticle()["isRead"]?.asBoolean == true })
        // The toolbar's highlighter hides the page's highlights; its settings open the settings sheet.
        Screens.tap(toolbar.findViewById(R.id.article_highlights_button))
        assertEquals("document.querySelector('.fa-slash-icon').style.display = 'none';", page.lastEvaluatedJavascript)
        Screens.tap(toolbar.findViewById(R.id.article_settings_button))
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()

        // Search from the article: the library's results list the article, which opens again.
        Screens.tap(article.binding.articleSearchButton)
        val search = activity.shown<SearchMedicalLibraryFragment>().requireView()
        search.findViewById<SearchView>(R.id.searchView).setQuery("pump", true)
        Screens.idle()
        Screens.tap(search.findViewById(R.id.searchInLibraryText))
        val results = search.findViewById<View>(R.id.searchResultsView).findViewById<RecyclerView>(R.id.searchRecyclerView)
        assertTrue(Screens.waitFor { Screens.rows(results).flatten().any { "Heart Failure" in it } })
        // The title and snippet show the found words highlighted, not the markup that highlights them.
        assertTrue(Screens.rows(results).toString(), Screens.rows(results).flatten().let { r -> r.any { "pump" in it } && r.none { "<" in it } })
        // A word typed over the shown one offers "Search the library" again, and a third word too (under two recent words).
        for ((word, found) in listOf("pressure" to "Hypertension", "weights" to "Heart Failure")) {
            search.findViewById<SearchView>(R.id.searchView).setQuery(word, true)
            Screens.idle()
            Screens.tap(search.findViewById(R.id.searchInLibraryText))
            assertTrue(word, Screens.waitFor { Screens.rows(results).flatten().any { found in it } })
        }
        Screens.tap(row(results, "Heart Failure"))
        article = activity.shown<ArticleDetailsFragment>()

        // Home goes back to the library, whose Bookmarks tab lists the bookmarked article.
        Screens.tap(toolbar.findViewById(R.id.article_home_button))
        val tabs = activity.findViewById<TabLayout>(R.id.medicalLibraryTab)
        Screens.waitFor { tabs != null && tabs.tabCount == 2 }
        Screens.tap(tabs.getTabAt(1)!!.view)
        val bookmarks = activity.shown<MedicalLibraryBookmarkFragment>().requireView().findViewById<RecyclerView>(R.id.bookmarkListRecyclerview)
        assertTrue(Screens.rows(bookmarks).toString(), Screens.waitFor { Screens.rows(bookmarks).flatten().contains("Heart Failure") })
        assertEquals(listOf(601), storeList("userArticles").filter { it["isBookmarked"]?.asBoolean == true }.map { it["articleId"].asInt })
    }

    @Test
    fun referenceArticleOpensInThePopupOverTheTestScreen() {
        com.garritec.testjobs.Tests.course(13)
        // As the test screen's article link starts it (LaunchTestActivity.showMedicalLibraryPopup).
        val intent = android.content.Intent(com.garritec.SignedIn.app, MedicalLibraryPopupActivity::class.java)
            .putExtra("ARTICLE_ID", 601).putExtra("IS_FROM_TEST_WINDOW", true).putExtra("QUESTION", "{}").putExtra("deckList", "[]")
        val popup = Robolectric.buildActivity(MedicalLibraryPopupActivity::class.java, intent).setup().get()
        val article = popup.shown<ArticleDetailsFragment>()
        assertTrue(Screens.waitFor { shadowOf(article.binding.articleView).lastLoadDataWithBaseURL?.data?.contains("pump enough blood") == true })
        Screens.tap(popup.findViewById(R.id.article_mark_as_read_button))
        assertTrue(Screens.waitFor { userArticle()["isRead"]?.asBoolean == true })
        Screens.tap(popup.findViewById(R.id.back))
        assertTrue(popup.isFinishing)
    }

    /** At the default 12 pt the page writes no 2 pt rule for subscripts and superscripts. */
    @Test
    fun articleAtTheDefaultSizeKeepsReadableSubscripts() {
        val activity = Screens.open(com.garritec.testjobs.Tests.course(13), "Medical Library")
        val list = activity.shown<MedicalLibraryDashboardFragment>().requireView().findViewById<RecyclerView>(R.id.articlesRecyclerView)
        Screens.tap(row(list, "Heart Failure"))
        val page = shadowOf(activity.shown<ArticleDetailsFragment>().binding.articleView)
        assertTrue(Screens.waitFor { page.lastLoadDataWithBaseURL?.data?.contains("pump enough blood") == true })
        val html = page.lastLoadDataWithBaseURL!!.data
        assertTrue(html.contains("body {font-size: 12pt;"))
        assertTrue(!html.contains("sub {font-size: 2pt;}"))
    }

    @Test
    fun backLeavesTheArticleAfterTheAppComesBackFromTheBackground() {
        val activity = Screens.open(com.garritec.testjobs.Tests.course(13), "Medical Library")
        val list = activity.shown<MedicalLibraryDashboardFragment>().requireView().findViewById<RecyclerView>(R.id.articlesRecyclerView)
        Screens.tap(row(list, "Heart Failure"))
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.container_body) }
        assertTrue(Screens.waitFor { shown() is ArticleDetailsFragment })
        // Home, then back to the app: the screen pauses and stops, then starts and resumes again.
        org.robolectric.android.controller.ActivityController::class.java.getDeclaredConstructor(android.app.Activity::class.java, android.content.Intent::class.java)
            .apply { isAccessible = true }.newInstance(activity, activity.intent).pause().stop().restart().resume()
        Screens.idle()
        activity.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        assertTrue("${shown()}", Screens.waitFor { shown() is com.garritec.ui.fragment.MedicalLibraryBaseFragmentForMobile })
    }
}
