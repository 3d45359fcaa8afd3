package com.garritec.content

import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.databinding.AdapterTopicListBinding
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.ui.activity.TableOfContentsActivityKotlin
import com.garritec.ui.fragment.ETextBookFragmentKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubstart.BackendRunner

/**
 * On screen: the drawer's eTextbook opens the course's volume on its pages with its table of contents (the
 * book's chapters and topics); Show Contents lists them and the topic picked there is the one shown.
 */
@RunWith(BackendRunner::class)
class ETextbookScreenTest {

    /** The page loaded, as the WebView reports it. */
    private fun loaded(pages: WebView) = shadowOf(pages).run {
        webViewClient.onPageStarted(pages, lastLoadDataWithBaseURL.baseUrl, null)
        webViewClient.onPageFinished(pages, lastLoadDataWithBaseURL.baseUrl)
        Screens.idle()
    }

    /** The drawer's eTextbook row, tapped: the course screen, drawer shut, and the book it shows. */
    private fun openBook() = Screens.open(Tests.course(14), "eTextbook").let { screen ->
        Screens.drawerShut(screen)
        Screens.waitFor { screen.supportFragmentManager.findFragmentById(R.id.container_body) is ETextBookFragmentKotlin }
        screen to screen.supportFragmentManager.findFragmentById(R.id.container_body) as ETextBookFragmentKotlin
    }

    @Test
    fun eTextbookOpensOnItsPagesAndGoesToTheTopicPickedInItsContents() {
        val (screen, book) = openBook()
        val pages = book.requireView().findViewById<WebView>(R.id.webview)
        Screens.waitFor { shadowOf(pages).lastLoadDataWithBaseURL?.data?.contains("Weigh the client daily") == true }
        assertTrue(shadowOf(pages).lastLoadDataWithBaseURL.data.contains("Weigh the client daily"))
        val topics = book.requireView().findViewById<RecyclerView>(R.id.topicListRecyclerview)
        // The book's chapters, the first one open on its topic.
        assertEquals(listOf("Cardiovascular", "Heart failure", "Respiratory"), Screens.rows(topics).map { it.first() })

        // The page loaded (as the WebView reports it).
        loaded(pages)
        // Search the pages (the page counts 3 hits), step "1 of 3" with the result arrows, turn the page, open the settings.
        val bar = book.binding.cpaEbookToolBar
        Screens.tap(bar.toolbarSearch.findViewById(androidx.appcompat.R.id.search_button))
        bar.toolbarSearch.findViewById<android.widget.EditText>(androidx.appcompat.R.id.search_src_text).apply { setText("heart") }.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        shadowOf(pages).lastEvaluatedJavascriptCallback.onReceiveValue("3")
        Screens.idle()
        Screens.tap(bar.toolbarGoToNextSearch)
        assertEquals("2 of 3", bar.currentSearchResult.text.toString())
        Screens.tap(bar.toolbarGoToPreviousSearch)
        assertEquals("1 of 3", bar.currentSearchResult.text.toString())
        Screens.tap(bar.toolbarGoToNextPage)
        assertEquals("2", bar.toolbarPageInput.text.toString())
        Screens.tap(bar.toolbarGoToPreviousPage)
        assertEquals("1", bar.toolbarPageInput.text.toString())
        Screens.tap(bar.toolbarSetting)
        shadowOf(screen.application).latestPopupWindow.apply { assertTrue(isShowing) }.dismiss()
        // Show Contents from the menu button opens the contents.
        Screens.tap(book.requireView().findViewById(R.id.navigation_button))
        Screens.tap(shadowOf(screen.application).latestPopupWindow.contentView.findViewById<View>(R.id.table_of_contents))
        val request = shadowOf(screen).peekNextStartedActivityForResult()
        assertEquals(TableOfContentsActivityKotlin::class.java.name, request.intent.component?.className)

        val contents = Robolectric.buildActivity(TableOfContentsActivityKotlin::class.java, request.intent).setup().get()
        val list = contents.findViewById<RecyclerView>(R.id.topicListRecyclerview)
        if (Screens.rows(list).none { "Asthma" in it }) Screens.tap(DataBindingUtil.getBinding<AdapterTopicListBinding>(Screens.row(list, "Respiratory"))!!.chapterInfo)
        Screens.tap(DataBindingUtil.getBinding<AdapterTopicListBinding>(Screens.row(list, "Asthma"))!!.topicInfo)
        assertTrue(contents.isFinishing)
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(contents).resultIntent)
        Screens.idle()
        assertEquals(shadowOf(contents).resultIntent.getIntExtra("topicId", 0), book.viewModel.currentTopicId)
        assertEquals(2, book.viewModel.currentChapterId)

        // On a tablet in landscape the toolbar's Contents opens them, though the + menu was never opened.
        RuntimeEnvironment.setQualifiers("+sw720dp-land")
        val tablet = Screens.open(Tests.course(14), "eTextbook").also { Screens.drawerShut(it) }
        val tabletPages = { tablet.findViewById<WebView>(R.id.webview) }
        Screens.waitFor { tabletPages()?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
        loaded(tabletPages())
        Screens.tap(tablet.findViewById(R.id.table_of_contents))
        assertEquals(TableOfContentsActivityKotlin::class.java.name, shadowOf(tablet).peekNextStartedActivityForResult().intent.component?.className)
    }

    @Test
    fun contentsSearchTakesAParenthesisAsPlainText() {
        val (screen, book) = openBook()
        val pages = book.requireView().findViewById<WebView>(R.id.webview)
        Screens.waitFor { shadowOf(pages).lastLoadDataWithBaseURL != null }
        loaded(pages)
        Screens.tap(book.requireView().findViewById(R.id.navigation_button))
        Screens.tap(shadowOf(screen.application).latestPopupWindow.contentView.findViewById<View>(R.id.table_of_contents))
        val contents = Robolectric.buildActivity(TableOfContentsActivityKotlin::class.java, shadowOf(screen).peekNextStartedActivityForResult().intent).setup().get()
        // The user searches the contents for "failure (" and presses Enter: no topic matches, and the list stays.
        val search = contents.findViewById<View>(R.id.indexSearchView)
        Screens.tap(search.findViewById(androidx.appcompat.R.id.search_button))
        val query = search.findViewById<android.widget.EditText>(androidx.appcompat.R.id.search_src_text)
        query.setText("failure (")
        query.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER))
        Screens.idle()
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
        assertTrue(Screens.rows(contents.findViewById<RecyclerView>(R.id.topicListRecyclerview)).flatten().contains("Cardiovascular"))
    }
}
