/*
 * Checks the search's "read articles" narrowing. One dashboard view model marks article 601 read.
 * A fresh view model then searches "blood", and turning the read option off drops 601 from its
 * results. A third fresh view model still lists "blood" as a recent search, so that keyword
 * outlives the instance that searched.
 */
package com.garritec.content

import com.garritec.SignedIn
import com.garritec.bean.Subscription
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** The search's narrowing rule (the library, its articles and bookmarks are tried on screen in MedicalLibraryScreenTest). */
@RunWith(BackendRunner::class)
class MedicalLibraryTest {

    /**
     * Each call builds a new view model from the given subscription. It returns only once the
     * article list has loaded, so callers can look up articles right away.
     */
    private fun library(sub: Subscription) = MedicalLibraryDashboardViewModel().apply {
        initializeRetrofitService(SignedIn.app.retrofitApiService)
        // The `!!` makes a subscription without an articles library fail here, before any loading
        // starts.
        getMedicalLibraryArticles(sub.articlesLibraryId!!, CourseFeatureUtilsKotlin.getLibraryId(sub),
            CourseFeatureUtilsKotlin.getQBankTypeIdForMedicalLibrary(sub), false)
        awaitUntil("the article list") { showRootLayout.get() }
    }

    @Test
    fun readArticlesAreLeftOutWhenSearchIsNarrowedToUnread() {
        val sub = SignedIn.course(13)
        val library = library(sub)
        val article = library.getArticleContentByArticleId(601)!!
        library.markAsReadOrUnread("", 601, article.articleObjectId, sub.articlesLibraryId!!, true)
        awaitUntil("the article marked read") { article.userArticleInfo?.isRead == true }

        // A new view model, so the search runs on what the backend holds after the mark, not on
        // the first instance's state.
        val search = library(sub).apply {
            searchArticles(sub.articlesLibraryId, "blood", false, System.currentTimeMillis(),
                CourseFeatureUtilsKotlin.getQBankTypeIdForMedicalLibrary(sub), CourseFeatureUtilsKotlin.getLibraryId(sub))
            awaitUntil("the search") { searchArticles != null }
        }
        // Before narrowing, both matching articles appear, 601 first.
        assertEquals(listOf(601, 602), search.getSearchList().map { it.articleId })
        // The option is set in the temporary map and only counts once updateFilterSettings runs.
        search.tempFilterNarrowByMap[MedicalLibraryDashboardViewModel.FilterNarrowByOptions.READ_ARTICLES_ONLY.label] = false
        search.updateFilterSettings()
        assertEquals(listOf(602), search.getSearchList().map { it.articleId })
        assertEquals(listOf("blood"), library(sub).recentSearchKeywordDequeue.map { it.searchText })
    }
}
