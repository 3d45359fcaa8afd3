/*
 * Wraps each call to the article library's Retrofit service in a cold Flow that builds a request
 * body, calls one service method against the base URL constant, and emits that call's Result once.
 * Each flow applies the injected dispatcher with flowOn, so the body building and the network call
 * run there whatever context collects. Nothing is cached between calls, so every collection makes
 * the call again.
 */
package com.garritec.repositories

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.bean.ArticleAnnotation
import com.garritec.bean.ArticleBookmarks
import com.garritec.bean.ArticleDetails
import com.garritec.bean.GetArticleDetailsRequest
import com.garritec.bean.MedicalLibrary
import com.garritec.bean.SearchArticles
import com.garritec.bean.UserArticleInfo
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The dispatcher defaults to IO but can be replaced at construction; every public method uses it
 * the same way.
 */
class MedicalLibraryRepository(
    private val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    fun getArticles(articlesLibraryId: String, libraryId: Int, qbankTypeId: Int): Flow<Result<MedicalLibrary>> = flow {
        val body = JsonObject().apply {
            addProperty("articlesLibraryId", articlesLibraryId)
            addProperty("libraryId", libraryId)
            addProperty("qbankTypeId", qbankTypeId)
        }
        // Emits exactly one value, then the flow completes.
        emit(retrofitService.getArticles(QbankConstantsKotlin.BASE_URL, body))
    }.flowOn(dispatcher)

    fun searchArticles(
        articlesLibraryId: String?,
        searchTerm: String,
        searchInBookMarks: Boolean,
        qbankTypeId: Int?,
        libraryId: Int?
    ): Flow<Result<SearchArticles>> = flow {
        val body = JsonObject().apply {
            // articlesLibraryId, libraryId and qbankTypeId may be null here; addProperty keeps
            // such keys with a JSON null value instead of dropping them.
            addProperty("articlesLibraryId", articlesLibraryId)
            addProperty("searchTerm", searchTerm)
            addProperty("searchInBookmarks", searchInBookMarks)
            addProperty("libraryId", libraryId)
            addProperty("qbankTypeId", qbankTypeId)
        }
        emit(retrofitService.searchArticles(QbankConstantsKotlin.BASE_URL, body))
    }.flowOn(dispatcher)

    fun getArticleDetails(
        id: String? = null,
        cmsId: Int,
        articleId: Int,
        articlesLibraryId: String,
        articleObjectId: String,
        qbankTypeId: Int
    ): Flow<Result<ArticleDetails>> = flow {
        // Unlike the other methods, this passes a typed request object rather than a hand-built
        // JsonObject, and id defaults to null.
        val body = GetArticleDetailsRequest(
            id = id,
            cmsId = cmsId,
            articleId = articleId,
            articlesLibraryId = articlesLibraryId,
            articleObjectId = articleObjectId,
            qbankTypeId = qbankTypeId
        )
        emit(retrofitService.getArticleDetails(QbankConstantsKotlin.BASE_URL, body))
    }.flowOn(dispatcher)

    fun saveHighlightsAndAnnotations(
        id: String? = null,
        articleId: Int,
        articleObjectId: String?,
        articlesLibraryId: String,
        isBookmarked: Boolean,
        highLights: String? = null,
        annotationList: List<ArticleAnnotation>? = null,
        saveAsAnnotations: Boolean
    ): Flow<Result<UserArticleInfo>> = flow {
        // The array is created even when annotationList is null, so the body always carries an
        // "annotations" key, empty for a null or empty list. For example, two annotations yield
        // two objects, each with start, end, text and type.
        val jsonArray = JsonArray()
        annotationList?.forEach { annotation ->
            val jsonObject = JsonObject().apply {
                addProperty("start", annotation.start)
                addProperty("end", annotation.end)
                addProperty("text", annotation.text)
                addProperty("type", annotation.type)
            }
            jsonArray.add(jsonObject)
        }
        val requestBody = JsonObject().apply {
            addProperty("articlesLibraryId", articlesLibraryId)
            addProperty("id", id)
            addProperty("articleId", articleId)
            addProperty("articleObjectId", articleObjectId)
            addProperty("isBookmarked", isBookmarked)
            addProperty("highlights", highLights)
            add("annotations", jsonArray)
        }
        // The same body goes to either endpoint. With saveAsAnnotations false the call is
        // saveHighlights; with true it is saveAnnotations.
        if (saveAsAnnotations.not()) {
            emit(retrofitService.saveHighlights(QbankConstantsKotlin.BASE_URL, requestBody))
        } else {
            emit(retrofitService.saveAnnotations(QbankConstantsKotlin.BASE_URL, requestBody))
        }
    }.flowOn(dispatcher)

    fun saveBookmark(
        articlesLibraryId: String,
        articleBookmarks: List<ArticleBookmarks>
    ): Flow<Result<List<UserArticleInfo>>> = flow {

        val requestBody = JsonObject().apply {
            addProperty("articlesLibraryId", articlesLibraryId)
            // Gson turns the list into a JSON tree by reflection. A List becomes an array, so
            // asJsonArray holds, and an empty list becomes [].
            add("articleBookmarks", Gson().toJsonTree(articleBookmarks).asJsonArray)
        }
        emit(retrofitService.saveBookmark(QbankConstantsKotlin.BASE_URL, requestBody))
    }.flowOn(dispatcher)

    fun updateIsRead(
        id: String? = null,
        articleId: Int,
        articleObjectId: String?,
        articlesLibraryId: String,
        isRead: Boolean
    ): Flow<Result<UserArticleInfo>> = flow {
        // The id defaults to null and articleObjectId may be null; both keys are still sent, with
        // JSON null values.
        val jsonObject = JsonObject().apply {
            addProperty("articleId", articleId)
            addProperty("articleObjectId", articleObjectId)
            addProperty("articlesLibraryId", articlesLibraryId)
            addProperty("id", id)
            addProperty("isRead", isRead)
        }
        emit(retrofitService.updateIsRead(QbankConstantsKotlin.BASE_URL, jsonObject))
    }.flowOn(dispatcher)

    fun updateArticleTimeSpent(
        userArticleInfo: UserArticleInfo
    ): Flow<Result<Unit>> = flow {
        // The whole UserArticleInfo object is passed unchanged, and Result<Unit> reports only
        // success or failure, with no data returned.
        emit(retrofitService.updateArticleTimeSpent(QbankConstantsKotlin.BASE_URL, userArticleInfo))
    }.flowOn(dispatcher)
}
