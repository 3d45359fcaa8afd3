package com.garritec.content

import com.garritec.SignedIn
import com.garritec.bean.ArticleBookmarks
import com.garritec.bean.Subscription
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.viewmodel.ArticleDetailsViewModel
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 32: the medical library — article list, an article's details, its bookmark and highlights. */
@RunWith(BackendRunner::class)
class MedicalLibraryTest {

    private fun library(sub: Subscription) = MedicalLibraryDashboardViewModel().apply {
        initializeRetrofitService(SignedIn.app.retrofitApiService)
        getMedicalLibraryArticles(sub.articlesLibraryId!!, CourseFeatureUtilsKotlin.getLibraryId(sub),
            CourseFeatureUtilsKotlin.getQBankTypeIdForMedicalLibrary(sub), false)
        awaitUntil("the article list") { showRootLayout.get() }
    }

    private fun details(sub: Subscription, library: MedicalLibraryDashboardViewModel, articleId: Int) = ArticleDetailsViewModel().apply {
        val article = library.getArticleContentByArticleId(articleId)!!
        initializeRetrofitService(SignedIn.app.retrofitApiService)
        getArticleDetails(article.userArticleInfo?.id, article.parentCmsId, articleId, sub.articlesLibraryId!!,
            article.articleObjectId, CourseFeatureUtilsKotlin.getQBankTypeIdForMedicalLibrary(sub))
        awaitUntil("the article's details") { currentArticleDetails != null }
    }

    @Test
    fun articleOpenedFromTheLibraryKeepsItsBookmarkAndHighlights() {
        val sub = SignedIn.course(13)
        val library = library(sub)
        assertTrue(library.articlesFlatList.any { it.name == "Cardiovascular" })
        assertEquals("Heart Failure", library.getArticleContentByArticleId(601)!!.name)

        val article = details(sub, library, 601)
        assertTrue(article.currentArticleDetails!!.articleText.contains("pump enough blood"))
        article.saveHighlightsAndAnnotations(sub.articlesLibraryId!!, "Overview:0:8", saveAsAnnotations = false)
        awaitUntil("the highlights' save") { !article.isLoading().get() }
        library.saveBookmarkArticles(sub.articlesLibraryId!!, listOf(ArticleBookmarks(601, true, article.currentArticleDetails!!.userArticleInfo?.id)))
        awaitUntil("the bookmark's save") { library.bookmarksUpdateStateFlow.value.isNotEmpty() }

        val reopened = library(sub)
        reopened.populateBookmarkList()
        assertEquals(listOf("Heart Failure"), reopened.bookmarksList.map { it.name })
        assertEquals("Overview:0:8", details(sub, reopened, 601).currentArticleDetails!!.userArticleInfo!!.highlights)
    }

    @Test
    fun readArticlesAreLeftOutWhenSearchIsNarrowedToUnread() {
        val sub = SignedIn.course(13)
        val library = library(sub)
        val article = library.getArticleContentByArticleId(601)!!
        library.markAsReadOrUnread("", 601, article.articleObjectId, sub.articlesLibraryId!!, true)
        awaitUntil("the article marked read") { article.userArticleInfo?.isRead == true }

        val search = library(sub).apply {
            searchArticles(sub.articlesLibraryId, "blood", false, System.currentTimeMillis(),
                CourseFeatureUtilsKotlin.getQBankTypeIdForMedicalLibrary(sub), CourseFeatureUtilsKotlin.getLibraryId(sub))
            awaitUntil("the search") { searchArticles != null }
        }
        assertEquals(listOf(601, 602), search.getSearchList().map { it.articleId })
        search.tempFilterNarrowByMap[MedicalLibraryDashboardViewModel.FilterNarrowByOptions.READ_ARTICLES_ONLY.label] = false
        search.updateFilterSettings()
        assertEquals(listOf(602), search.getSearchList().map { it.articleId })
        assertEquals(listOf("blood"), library(sub).recentSearchKeywordDequeue.map { it.searchText })
    }
}
