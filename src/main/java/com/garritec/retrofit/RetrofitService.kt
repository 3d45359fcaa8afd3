/*
 * Describes, for Retrofit, the HTTP calls the app makes to its course server: each suspend method
 * is one request whose URL, path values and body Retrofit builds from the annotations. The server
 * root is not fixed when Retrofit is built but passed as baseUrl on every call, apart from
 * getIpAddress and getEbook, and it is prefixed to a relative path such as api/Qbank/getDecks.
 * Bodies go out as Gson JsonObject or JsonArray, typed beans, or a raw okhttp RequestBody. Replies
 * come back wrapped in Kotlin Result, except getSubscriptionLinks, which yields a Retrofit
 * Response. The interface keeps no state and imposes no order on its calls.
 */
package com.garritec.retrofit

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.bean.ArticleDetails
import com.garritec.bean.CatPerformanceKotlinParent
import com.garritec.bean.ComposeMessageRequest
import com.garritec.bean.CompositeMessageAttributes
import com.garritec.bean.CourseSlugsPostRequest
import com.garritec.bean.CumPerformanceResultKotlin
import com.garritec.bean.DashboardSummary
import com.garritec.bean.DeckAllSettingsKotlin
import com.garritec.bean.DeckDb
import com.garritec.bean.DeckSettingsKotlin
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.Department
import com.garritec.bean.DivisionNamesList
import com.garritec.bean.DivisionsList
import com.garritec.bean.Event
import com.garritec.bean.ExamDetailsKotlin
import com.garritec.bean.ExamStructure
import com.garritec.bean.FlashCardsByCategory
import com.garritec.bean.FlashcardDb
import com.garritec.bean.FlashcardQuiz
import com.garritec.bean.FlashcardsInCategory
import com.garritec.bean.GenerateExam
import com.garritec.bean.GeneratedTest
import com.garritec.bean.GetArticleDetailsRequest
import com.garritec.bean.GetTestFlashCards
import com.garritec.bean.Lecture
import com.garritec.bean.LectureNotesKotlin
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.bean.MediaKotlin
import com.garritec.bean.MedicalLibrary
import com.garritec.bean.MessageThread
import com.garritec.bean.Messages
import com.garritec.bean.NewsAndPromotions
import com.garritec.bean.Notebook
import com.garritec.bean.NotebookList
import com.garritec.bean.NotesKotlin
import com.garritec.bean.QbankResourcesKotlin
import com.garritec.bean.RegistrantInfo
import com.garritec.bean.ReplyMessageRequest
import com.garritec.bean.SearchArticles
import com.garritec.bean.SearchDataKotlin
import com.garritec.bean.SearchResultKotlin
import com.garritec.bean.ServerTime
import com.garritec.bean.SimEpcDivisionPerformance
import com.garritec.bean.SimPerformanceKotlin
import com.garritec.bean.SmartPathStatsKotlin
import com.garritec.bean.State
import com.garritec.bean.StudyPlanAndTasks
import com.garritec.bean.StudyPlanTypeOption
import com.garritec.bean.StudyResources
import com.garritec.bean.StudyResourcesCategory
import com.garritec.bean.StudyResourcesVideoProgressRequest
import com.garritec.bean.StudyStatKotlin
import com.garritec.bean.SubjectReviewQuestionsAndExpKotlin
import com.garritec.bean.Subscription
import com.garritec.bean.SubscriptionLinkKotlin
import com.garritec.bean.SubscriptionWithDeck
import com.garritec.bean.SurveyFormQuestion
import com.garritec.bean.Syllabus
import com.garritec.bean.TestDate
import com.garritec.bean.TestRecordDetailsKotlin
import com.garritec.bean.TestRecordKotlin
import com.garritec.bean.TimeInSeconds
import com.garritec.bean.TimeRemaining
import com.garritec.bean.TopicBeanKotlin
import com.garritec.bean.UserArticleInfo
import com.garritec.bean.UserInfoKotlin
import com.garritec.bean.UserTask
import com.garritec.bean.WhatsNewItem
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Retrofit creates the implementation of this interface at runtime. Each baseUrl argument is
 * spliced in front of the rest of the path, so it must end in '/'. A root without the slash would
 * fuse into the first segment, for example ending in "...comapi/Qbank". Result<T> is not a return
 * type Retrofit handles by itself, so the Retrofit instance needs a call adapter that produces it,
 * and that adapter decides how HTTP and network failures map into the Result.
 */
interface RetrofitService {

    /**
     * Both path values are marked encoded, so they are inserted exactly as given. A '/' inside
     * version would therefore create an extra path segment rather than being escaped.
     */
    @GET("{baseUrl}api/Qbank/getQbankResources/{version}")
    suspend fun getQBankResources(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "version", encoded = true) version: String,
    ): Result<QbankResourcesKotlin>

    /**
     * The reply is decoded only as far as a Gson JsonObject. Callers must read its fields by name
     * themselves, and a change in the server's shape is not caught by any bean type.
     */
    @POST("{baseUrl}api/MessageCenter/GetMessageCenterInfo")
    suspend fun getMessageCenterInfo(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Body request: JsonObject
    ): Result<JsonObject>

    /**
     * This path uses the lower-case studyresources controller, unlike the Qbank routes. The two
     * ids are not marked encoded, but as Ints their text is plain digits either way.
     */
    @GET("{baseUrl}api/studyresources/getResources/{topLevelProductId}/{qbankId}")
    suspend fun getIntroStudyResources(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path("topLevelProductId") topLevelProductId: Int,
        @Path("qbankId") qbankId: Int
    ): Result<List<StudyResourcesCategory>>

    /**
     * The segment order is deviceTypeId, then productId; swapping the arguments at a call site
     * would silently query the other combination.
     */
    @GET("{baseUrl}api/Qbank/getNewsAndPromotions/{deviceTypeId}/{productId}")
    suspend fun getNewsAndPromotions(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "deviceTypeId", encoded = true) deviceTypeId: Int,
        @Path(value = "productId", encoded = true) productId: Int
    ): Result<NewsAndPromotions>

    /**
     * Same URL and return type as the getDecks overload that takes noOfTopFlashcards. Editing the
     * path of one leaves the other unchanged. With noOfTopFlashcards = 5 the request goes to
     * baseUrl + "api/Qbank/getDecks/5".
     */
    @GET("{baseUrl}api/Qbank/getDecks/{noOfTopFlashcards}")
    suspend fun getDecksWithFlashCards(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "noOfTopFlashcards", encoded = true) noOfTopFlashcards: Int
    ): Result<List<DecksBySubscription>>

    /**
     * The count is sent as a path segment, not a query parameter. The list is decoded into the
     * same DecksBySubscription type used by getDecksWithFlashCards.
     */
    @GET("{baseUrl}api/Qbank/getCannedDecks/{noOfTopFlashcards}")
    suspend fun getCannedDecks(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "noOfTopFlashcards", encoded = true) noOfTopFlashcards: Int
    ): Result<List<DecksBySubscription>>

    /**
     * Returns the cards of a single deck, identified by deckId, as FlashcardDb beans.
     */
    @GET("{baseUrl}api/Qbank/getCannedFlashCards/{deckId}")
    suspend fun getCannedFlashCards(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "deckId", encoded = true) deckId: Int
    ): Result<List<FlashcardDb>>

    /**
     * This overload and the next share a name; Kotlin picks one by argument count. This one omits
     * the trailing questionTargetTypeId segment, so the URL ends after formId.
     */
    @GET("{baseUrl}api/Qbank/GetOverallPerformance/{qbankId}/{formId}")
    suspend fun getOverallPerformance(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path("qbankId") qbankId: Int,
        @Path("formId") formId: Int
    ): Result<List<CumPerformanceResultKotlin>>

    /**
     * Adds questionTargetTypeId as a fourth segment. For qbankId 2, formId 7 and type 1 the path
     * is api/Qbank/GetOverallPerformance/2/7/1.
     */
    @GET("{baseUrl}api/Qbank/GetOverallPerformance/{qbankId}/{formId}/{questionTargetTypeId}")
    suspend fun getOverallPerformance(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path("qbankId") qbankId: Int,
        @Path("formId") formId: Int,
        @Path("questionTargetTypeId") questionTargetTypeId: Int
    ): Result<List<CumPerformanceResultKotlin>>

    /**
     * Two-segment form of the USMLE overall request. The overload below appends the shelf-mode
     * flag to the same route.
     */
    @GET("{baseUrl}api/Qbank/GetUSMLEOverallPerformance/{qbankId}/{formId}")
    suspend fun getUSMLEOverallPerformance(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path("qbankId") qbankId: Int,
        @Path("formId") formId: Int
    ): Result<List<CumPerformanceResultKotlin>>

    /**
     * Retrofit turns the Boolean into text with toString. For example, formId 3 and isShelfMode
     * false yield .../GetUSMLEOverallPerformance/{qbankId}/3/false.
     */
    @GET("{baseUrl}api/Qbank/GetUSMLEOverallPerformance/{qbankId}/{formId}/{isShelfMode}")
    suspend fun getUSMLEOverallPerformance(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path("qbankId") qbankId: Int,
        @Path("formId") formId: Int,
        @Path("isShelfMode") isShelfMode: Boolean
    ): Result<List<CumPerformanceResultKotlin>>

    /**
     * Shelf-mode variant of the two-id getUSMLECumulativePerformance declared further down.
     * Overload resolution again depends only on whether the Boolean is passed.
     */
    @GET("{baseUrl}api/Qbank/GetUSMLECumulativePerformance/{qbankId}/{formId}/{isShelfMode}")
    suspend fun getUSMLECumulativePerformance(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path("qbankId") qbankId: Int,
        @Path("formId") formId: Int,
        @Path("isShelfMode") isShelfMode: Boolean
    ): Result<List<CumPerformanceResultKotlin>>

    /**
     * The content is identified by two path values, contentId and contentTypeId. The reply is a
     * single FlashCardsByCategory, not a list.
     */
    @GET("{baseUrl}api/Qbank/getRelatedOtherFlashCards/{contentId}/{contentTypeId}")
    suspend fun getRelatedOtherFlashCards(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "contentId", encoded = true) contentId: Int,
        @Path(value = "contentTypeId", encoded = true) contentTypeId: Int
    ): Result<FlashCardsByCategory>

    /**
     * The Int is put into the path as its decimal text. The result is grouped as
     * LectureSuperDivisionKotlin items.
     */
    @GET("{baseUrl}api/Qbank/getLectureListUnsigned/{lectureOrCramCourse}")
    suspend fun getLectureListUnsigned(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "lectureOrCramCourse", encoded = true) lectureOrCramCourse: Int
    ): Result<List<LectureSuperDivisionKotlin>>

    /**
     * The literal 1 between lectureId and qbankId is fixed in the path, and callers cannot vary
     * it. The arguments bind by name, so only lectureId and qbankId are filled in.
     */
    @GET("{baseUrl}api/Qbank/getLectureListByIdUnsigned/{lectureId}/1/{qbankId}")
    suspend fun getLectureListByIdUnsigned(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "lectureId", encoded = true) lectureId: Int,
        @Path(value = "qbankId", encoded = true) qbankId: Int
    ): Result<List<LectureSuperDivisionKotlin>>

    /**
     * Each resource type is fetched by its id. The reply is a flat list of StudyResources beans.
     */
    @GET("{baseUrl}api/Qbank/getStudyResources/{resourceTypeId}")
    suspend fun getStudyResources(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "resourceTypeId", encoded = true) resourceTypeId: Int
    ): Result<List<StudyResources>>

    /**
     * Returns one Lecture bean for the given id. The list-returning lecture routes use other
     * paths.
     */
    @GET("{baseUrl}api/Qbank/getLecture/{lectureId}")
    suspend fun getLecture(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "lectureId", encoded = true) lectureId: Int
    ): Result<Lecture>

    /**
     * Posts whatever JsonObject the caller builds and decodes the reply into UserInfoKotlin. This
     * method declares no headers of its own.
     */
    @POST("{baseUrl}api/authentication/getToken")
    suspend fun getToken(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<UserInfoKotlin>

    /**
     * Sends a caller-built JsonObject. The reply is a single Subscription rather than the list
     * that getCourses returns.
     */
    @POST("{baseUrl}api/subscription/GetValidSubscription")
    suspend fun getValidSubscription(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Body request: JsonObject
    ): Result<Subscription>

    /**
     * The method name differs from the route; the request goes to subscriptionList, and the reply
     * is decoded as a List of Subscription.
     */
    @POST("{baseUrl}api/subscription/subscriptionList")
    suspend fun getCourses(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<List<Subscription>>

    /**
     * This overload yields grouped DecksBySubscription entries for a given count. The next
     * overload hits the bare route and decodes a flat DeckDb list instead.
     */
    @GET("{baseUrl}api/Qbank/getDecks/{noOfTopFlashcards}")
    suspend fun getDecks(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path(value = "noOfTopFlashcards", encoded = true) noOfTopFlashcards: Int): Result<List<DecksBySubscription>>

    /**
     * Without the count segment the same controller action is addressed at api/Qbank/getDecks.
     * Gson maps the reply onto DeckDb, so the two overloads rely on different reply shapes.
     */
    @GET("{baseUrl}api/Qbank/getDecks")
    suspend fun getDecks(@Path(value = "baseUrl", encoded = true) baseUrl: String): Result<List<DeckDb>>

    /**
     * An okhttp RequestBody is sent by Retrofit without any converter. The caller therefore sets
     * the media type and bytes itself, unlike updateMarkFlashCard, which goes through Gson.
     */
    @POST("{baseUrl}api/Qbank/updateMarkCannedFlashCard")
    suspend fun updateMarkCannedFlashCard(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body requestBody: RequestBody): Result<Unit>

    /**
     * The body is a Gson JsonObject serialized by the converter. Success carries no payload
     * (Unit).
     */
    @POST("{baseUrl}api/Qbank/updateMarkFlashCard")
    suspend fun updateMarkFlashCard(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<Unit>

    /**
     * Uses PUT rather than POST. The caller-built JsonObject carries the selection of threads.
     */
    @PUT("{baseUrl}api/MessageCenter/ArchiveMessages")
    suspend fun archiveMessageThreads(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * A single PUT route both marks and unmarks, with the choice carried in the JsonObject body.
     */
    @PUT("{baseUrl}api/MessageCenter/MarkUnmarkMessagesAsRead")
    suspend fun markUnMarkMessagesAsRead(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    @POST("{baseUrl}api/Qbank/markUserRatingAsShown")
    suspend fun markUserRatingAsShown(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * Deletion is sent as a POST with a JSON body, not as an HTTP DELETE.
     */
    @POST("{baseUrl}api/qbank/DeleteStudyTasks")
    suspend fun deleteTasks(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * A GET with no parameters other than the root; the reply is decoded into ServerTime.
     */
    @GET("{baseUrl}api/misc/getServerTime")
    suspend fun getServerTime(@Path(value = "baseUrl", encoded = true) baseUrl: String): Result<ServerTime>

    /**
     * Common API to get the IP address of the current network.
     */
    @GET("https://api.ipify.org/")
    @Headers("Accept: application/json")
    suspend fun getIpAddress(): Result<String>

    /**
     * An e-book page (HTML) at its full address, as text.
     */
    @GET
    suspend fun getEbook(@Url eBookUrl: String): Result<String>

    /**
     * The route has no parameters beyond the root, and the reply is a list of
     * SmartPathStatsKotlin.
     */
    @GET("{baseUrl}api/Qbank/getSmartpathStats")
    suspend fun getSmartPathStats(@Path(value = "baseUrl", encoded = true) baseUrl: String): Result<List<SmartPathStatsKotlin>>

    /**
     * Fetches from the lower-case qbank/getAttributes route, keyed by departmentId. The reply is a
     * single CompositeMessageAttributes object.
     */
    @GET("{baseUrl}api/qbank/getAttributes/{departmentId}")
    suspend fun getCompositeMessageAttributes(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path("departmentId") departmentId: Int
    ): Result<CompositeMessageAttributes>

    /**
     * The Kotlin parameter is spelled qBankId, but it fills the {qbankId} placeholder, because
     * binding follows the annotation value.
     */
    @GET("{baseUrl}api/MessageCenter/getDepartments/{qbankId}")
    suspend fun getDepartments(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path("qbankId") qBankId: Int
    ): Result<List<Department>>

    /**
     * composeMessage and replyMessage post to the same ComposeMessage route. They differ only in
     * the bean Gson serializes as the body.
     */
    @POST("{baseUrl}api/MessageCenter/ComposeMessage")
    suspend fun composeMessage(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Body composeMessageRequest: ComposeMessageRequest
    ): Result<Messages>

    /**
     * ReplyMessageRequest is serialized by Gson field by field. The server receives whatever
     * fields that bean declares, at the same URL as a new message.
     */
    @POST("{baseUrl}api/MessageCenter/ComposeMessage")
    suspend fun replyMessage(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Body replyMessageRequest: ReplyMessageRequest
    ): Result<Messages>

    /**
     * The String parameter is named qbankId, but it fills {messageCollectionId}. It is marked
     * encoded, so it is inserted without escaping.
     */
    @GET("{baseUrl}api/MessageCenter/GetUserMessages/{messageCollectionId}")
    suspend fun getMessages(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "messageCollectionId", encoded = true) qbankId: String
    ): Result<List<MessageThread>>

    /**
     * Returns every note the route sends back, decoded as NotesKotlin beans.
     */
    @GET("{baseUrl}api/Qbank/getNotes")
    suspend fun getNotes(@Path(value = "baseUrl", encoded = true) baseUrl: String): Result<List<NotesKotlin>>

    /**
     * The reply is decoded as a DeckDb, so the caller receives the deck record built from the
     * posted settings.
     */
    @POST("{baseUrl}api/Qbank/createCustomStudySession")
    suspend fun createCustomStudySession(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<DeckDb>

    /**
     * The reply body is read as a bare JSON boolean.
     */
    @GET("{baseUrl}api/Qbank/checkIfResetDone")
    suspend fun checkIfResetDone(@Path(value = "baseUrl", encoded = true) baseUrl: String): Result<Boolean>

    /**
     * A POST is used for a read here, because the filter is carried in the JSON body.
     */
    @POST("{baseUrl}api/Qbank/getFlashCardStudyStats")
    suspend fun getFlashCardStudyStat(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<List<StudyStatKotlin>>

    /**
     * Carries the session selection in the body and returns no payload.
     */
    @POST("{baseUrl}api/Qbank/emptyCustomStudySession")
    suspend fun emptyCustomStudySession(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<Unit>

    /**
     * Part of the notebook routes (add, update, move, delete, getNote). Each is addressed by a
     * String note id and differs from the Qbank UpdateNotes and DeleteNotes routes.
     */
    @POST("{baseUrl}api/notebook/add")
    suspend fun createNote(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Notebook>

    /**
     * Posts the deck changes as a JsonObject and returns no payload.
     */
    @POST("{baseUrl}api/Qbank/updateDeck")
    suspend fun updateDeck(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<Unit>

    /**
     * The subscription id comes before the deck id in the path. Both are inserted as decimal text.
     */
    @GET("{baseUrl}api/Qbank/getFlashCards/{subscriptionId}/{deckId}")
    suspend fun getFlashCards(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "subscriptionId", encoded = true) subscriptionId: Int,
        @Path(value = "deckId", encoded = true) deckId: Int
    ): Result<List<FlashcardDb>>

    /**
     * Returns the created deck as a DeckDb, so the caller can read any server-assigned fields from
     * it.
     */
    @POST("{baseUrl}api/Qbank/insertDeck")
    suspend fun insertDeck(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<DeckDb>

    /**
     * Unlike insertFlashCard, an update returns nothing; the caller keeps its own copy of the
     * card.
     */
    @POST("{baseUrl}api/Qbank/updateFlashCard")
    suspend fun updateFlashCard(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<Unit>

    /**
     * Review time is sent separately from updateFlashCard, through its own route and JSON body.
     */
    @POST("{baseUrl}api/Qbank/updateFlashcardTotalReviewTime")
    suspend fun updateFlashcardTotalReviewTime(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<Unit>

    /**
     * The reply is decoded into FlashcardDb, so the created card comes back to the caller.
     */
    @POST("{baseUrl}api/Qbank/insertFlashCard")
    suspend fun insertFlashCard(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<FlashcardDb>

    /**
     * The reply is wrapped in GetTestFlashCards rather than being a bare list.
     */
    @POST("{baseUrl}api/Qbank/getContentFlashCards")
    suspend fun getContentFlashCards(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<GetTestFlashCards>

    /**
     * mediaIds is a single String inserted unescaped. Any separators or reserved characters it
     * contains reach the server exactly as built by the caller.
     */
    @GET("{baseUrl}api/Qbank/getConceptCheckMedia/{mediaIds}/{mediaSourceTypeId}")
    suspend fun getConceptCheckMedia(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path(value = "mediaIds", encoded = true) mediaId: String, @Path(value = "mediaSourceTypeId", encoded = true) mediaSourceTypeId: Int): Result<List<MediaKotlin>>

    /**
     * Same path shape as getConceptCheckMedia, but mediaSourceTypeId is a String here. A
     * non-numeric value would still be sent as-is, because it is marked encoded.
     */
    @GET("{baseUrl}api/Qbank/getExhibits/{mediaIds}/{mediaSourceTypeId}")
    suspend fun getExhibits(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path(value = "mediaIds", encoded = true) mediaIds: String, @Path(value = "mediaSourceTypeId", encoded = true) mediaSourceTypeId: String): Result<List<MediaKotlin>>

    /**
     * The route takes no parameters beyond the root. The reply is a single DivisionsList object.
     */
    @GET("{baseUrl}api/Qbank/Divisions")
    suspend fun getDivisions(@Path(value = "baseUrl", encoded = true) baseUrl: String): Result<DivisionsList>

    /**
     * Like getDivisions, but decoded into DivisionNamesList.
     */
    @GET("{baseUrl}api/Qbank/DivisionNames")
    suspend fun getDivisionNames(@Path(value = "baseUrl", encoded = true) baseUrl: String): Result<DivisionNamesList>

    /**
     * The method name says lesson, but it posts to getLecturesByDivisions (plural). The selection
     * goes in the JSON body instead of the path.
     */
    @POST("{baseUrl}api/Qbank/getLecturesByDivisions")
    suspend fun getLectureListByLesson(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<List<Lecture>>

    /**
     * The parameter order differs from the path order, and values bind by name. With
     * superDivisionId 4, subDivisionId 9 and qbankId 2, the path is
     * .../getLecturesByDivision/1/4/2/9, so positional callers must follow the parameter list, not
     * the URL.
     */
    @GET("{baseUrl}api/Qbank/getLecturesByDivision/1/{superDivisionId}/{qbankId}/{subDivisionId}")
    suspend fun getLectureListBySubDivision(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "superDivisionId", encoded = true) superDivisionId: Int,
        @Path(value = "subDivisionId", encoded = true) subDivisionId: Int,
        @Path(value = "qbankId", encoded = true) qbankId: Int
    ): Result<List<Lecture>>

    /**
     * Shares the fixed 1 segment and the super-then-qbank order with the sub-division form, but
     * stops after qbankId.
     */
    @GET("{baseUrl}api/Qbank/getLecturesByDivision/1/{superDivisionId}/{qbankId}")
    suspend fun getLectureListBySuperDivision(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "superDivisionId", encoded = true) superDivisionId: Int,
        @Path(value = "qbankId", encoded = true) qbankId: Int
    ): Result<List<Lecture>>

    /**
     * The route takes no parameters beyond the root, and the reply is a list of ExamStructure.
     */
    @GET("{baseUrl}api/Qbank/getExamStructure")
    suspend fun getExamStructure(@Path(value = "baseUrl", encoded = true) baseUrl: String): Result<List<ExamStructure>>

    /**
     * The trailing literal 2 is fixed in the path, and only qbankId varies.
     */
    @GET("{baseUrl}api/Qbank/Divisions/{qbankId}/2")
    suspend fun getFreeTrialDivisionList(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "qbankId", encoded = true) qbankId: Int
    ): Result<DivisionsList>

    /**
     * The path runs super, qbank, sub, lecture, while the parameters run super, sub, lecture,
     * qbank. For example, (4, 9, 11, 2) produces .../1/4/2/9/11.
     */
    @GET("{baseUrl}api/Qbank/getLecturesByDivision/1/{superDivisionId}/{qbankId}/{subDivisionId}/{lectureId}")
    suspend fun getLectureListByLecture(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "superDivisionId", encoded = true) superDivisionId: Int,
        @Path(value = "subDivisionId", encoded = true) subDivisionId: Int,
        @Path(value = "lectureId", encoded = true) lectureId: Int,
        @Path(value = "qbankId", encoded = true) qbankId: Int
    ): Result<List<Lecture>>

    /**
     * The expiration is read from a full Subscription bean, not a bare date value.
     */
    @GET("{baseUrl}api/Qbank/getExpirationDate/{subscriptionId}")
    suspend fun getExpirationDate(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "subscriptionId", encoded = true) subscriptionId: Int
    ): Result<Subscription>

    /**
     * The reply is a DeckAllSettingsKotlin, which is the same type getStudyDeckSettings returns in
     * a list.
     */
    @POST("{baseUrl}api/Qbank/addStudyDeckSettings")
    suspend fun addStudyDeckSettings(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<DeckAllSettingsKotlin>

    /**
     * Neither id is marked encoded; as Ints they render identically either way. Subscription comes
     * before deck type in the path.
     */
    @GET("{baseUrl}api/Qbank/getStudyDeckSettings/{subscriptionId}/{deckTypeId}")
    suspend fun getStudyDeckSettings(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path(value = "subscriptionId") subscriptionId: Int, @Path(value = "deckTypeId") deckTypeId: Int): Result<List<DeckAllSettingsKotlin>>

    /**
     * The reply is the narrower DeckSettingsKotlin, not DeckAllSettingsKotlin.
     */
    @POST("{baseUrl}api/Qbank/restoreDefaultStudySettings")
    suspend fun restoreDefaultStudySettings(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Body request: JsonObject
    ): Result<DeckSettingsKotlin>

    /**
     * The update returns nothing, so callers that need fresh values must read them again with
     * getStudyDeckSettings.
     */
    @POST("{baseUrl}api/Qbank/updateStudyDeckSettings")
    suspend fun updateStudyDeckSettings(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * The deck type comes first in the path, and the list is grouped by subscription.
     */
    @GET("{baseUrl}api/Qbank/getStudyDecks/{deckTypeId}/{qbankId}")
    suspend fun getStudyDecks(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "deckTypeId", encoded = true) deckTypeId: Int,
        @Path(value = "qbankId", encoded = true) qbankId: Int
    ): Result<List<DecksBySubscription>>

    /**
     * Adds deckId as a third segment on the same route as getStudyDecks. The reply type stays a
     * list even for a single deck.
     */
    @GET("{baseUrl}api/Qbank/getStudyDecks/{deckTypeId}/{qbankId}/{deckId}")
    suspend fun getStudyDecksWithDeckId(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "deckTypeId", encoded = true) deckTypeId: Int,
        @Path(value = "qbankId", encoded = true) qbankId: Int,
        @Path(value = "deckId", encoded = true) deckId: Int
    ): Result<List<DecksBySubscription>>

    /**
     * The card selection is posted in the JSON body, and the cards come back as FlashcardDb beans.
     */
    @POST("{baseUrl}api/Qbank/getStudyDeckFlashCards")
    suspend fun getStudyDeckFlashCards(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<List<FlashcardDb>>

    /**
     * The body is a top-level JSON array, not an object, so the caller builds a JsonArray of
     * entries.
     */
    @POST("{baseUrl}api/Qbank/deleteFlashCards")
    suspend fun deleteFlashCards(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonArray: JsonArray): Result<Unit>

    @HTTP(method = "DELETE", path = "{baseUrl}api/notebook/delete", hasBody = true)
    suspend fun deleteNote(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * This overload has only qbankId in the path; the shelf-mode form below appends a Boolean.
     */
    @GET("{baseUrl}api/Qbank/USMLEDivisions/{qbankId}")
    suspend fun getUSMLEDivisions(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path(value = "qbankId", encoded = true) qbankId: Int): Result<DivisionsList>

    /**
     * isShelfMode is rendered as true or false in the last segment.
     */
    @GET("{baseUrl}api/Qbank/USMLEDivisions/{qbankId}/{isShelfMode}")
    suspend fun getUSMLEDivisionsForShelfMode(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "qbankId", encoded = true) qbankId: Int,
        @Path(value = "isShelfMode", encoded = true) isShelfMode: Boolean
    ): Result<DivisionsList>

    /**
     * qbankId comes before formId in the path, and both are decimal text.
     */
    @GET("{baseUrl}api/Qbank/USMLEDivisionNames/{qbankId}/{formId}")
    suspend fun getUSMLEDivisionNames(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "qbankId", encoded = true) qbankId: Int,
        @Path(value = "formId", encoded = true) formId: Int
    ): Result<DivisionNamesList>

    /**
     * Appends the Boolean to the USMLEDivisionNames route. For example, (2, 7, true) gives
     * .../USMLEDivisionNames/2/7/true.
     */
    @GET("{baseUrl}api/Qbank/USMLEDivisionNames/{qbankId}/{formId}/{isShelfMode}")
    suspend fun getUSMLEDivisionNamesForShelfMode(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "qbankId", encoded = true) qbankId: Int,
        @Path(value = "formId", encoded = true) formId: Int,
        @Path(value = "isShelfMode", encoded = true) isShelfMode: Boolean
    ): Result<DivisionNamesList>

    /**
     * The reply lists SubscriptionWithDeck entries, the same type mergeDecks returns.
     */
    @POST("{baseUrl}api/Qbank/moveDecks")
    suspend fun moveDecks(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Body request: JsonObject
    ): Result<List<SubscriptionWithDeck>>

    /**
     * Like deleteFlashCards, this takes a top-level JsonArray. undoDeleteDecks also takes a
     * JsonArray body.
     */
    @POST("{baseUrl}api/Qbank/deleteDecks")
    suspend fun deleteDecks(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Body request: JsonArray
    ): Result<Unit>

    /**
     * qbankId comes before formId in the path. The reply is a single SimEpcDivisionPerformance.
     */
    @GET("{baseUrl}api/Qbank/getSimEPCPerformance/{qbankId}/{formId}")
    suspend fun getSimEPCPerformance(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path("qbankId") qbankId: Int, @Path("formId") formId: Int): Result<SimEpcDivisionPerformance>

    /**
     * Same path parameters as getSimEPCPerformance, but decoded into SimPerformanceKotlin.
     */
    @GET("{baseUrl}api/Qbank/getSimPerformance/{qbankId}/{formId}")
    suspend fun getSimPerformance(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path("qbankId") qbankId: Int, @Path("formId") formId: Int): Result<SimPerformanceKotlin>


    /**
     * blockId is the first segment, ahead of qbankId and formId. The reply type matches
     * getSimPerformance.
     */
    @GET("{baseUrl}api/Qbank/getSimExamScore/{blockId}/{qbankId}/{formId}")
    suspend fun getSimExamScore(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path("blockId") blockId: Int, @Path("qbankId") qbankId: Int, @Path("formId") formId: Int): Result<SimPerformanceKotlin>

    /**
     * Two-id overload. The next declaration adds a fourth segment and is chosen when
     * questionTargetType is passed.
     */
    @GET("{baseUrl}api/Qbank/GetCumulativePerformance/{qbankId}/{formId}")
    suspend fun getCumulativePerformance(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path("qbankId") qbankId: Int, @Path("formId") formId: Int): Result<List<CumPerformanceResultKotlin>>

    /**
     * The placeholder here is questionTargetType, without the Id suffix used in the
     * getOverallPerformance route.
     */
    @GET("{baseUrl}api/Qbank/GetCumulativePerformance/{qbankId}/{formId}/{questionTargetType}")
    suspend fun getCumulativePerformance(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path("qbankId") qbankId: Int, @Path("formId") formId: Int, @Path("questionTargetType") questionTargetType: Int): Result<List<CumPerformanceResultKotlin>>

    /**
     * Two-id form of the USMLE cumulative route; the shelf-mode overload is declared earlier in
     * the interface.
     */
    @GET("{baseUrl}api/Qbank/GetUSMLECumulativePerformance/{qbankId}/{formId}")
    suspend fun getUSMLECumulativePerformance(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path("qbankId") qbankId: Int, @Path("formId") formId: Int): Result<List<CumPerformanceResultKotlin>>

    /**
     * Takes a test id and returns a list of results. getPerformanceByTest returns a single result
     * instead.
     */
    @GET("{baseUrl}api/Qbank/GetExamPerformance/{testId}")
    suspend fun getExamPerformance(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path("testId") testId: Int): Result<List<CumPerformanceResultKotlin>>

    /**
     * Returns a single CumPerformanceResultKotlin for the test, not a list.
     */
    @GET("{baseUrl}api/Qbank/GetPerformance/{testId}")
    suspend fun getPerformanceByTest(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path("testId") testId: Int): Result<CumPerformanceResultKotlin>

    /**
     * formIds is not marked encoded, so Retrofit escapes a '/' inside it and keeps it one segment.
     * qbankId is marked encoded, but as an Int that makes no difference.
     */
    @GET("{baseUrl}api/Qbank/resetSubscription/{qbankId}/{formIds}")
    suspend fun resetSubscription(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "qbankId", encoded = true) qbankId: Int,
        @Path("formIds") formIds: String,
    ): Result<Unit>

    /**
     * The literal true segment is fixed in the path, and only formIds varies. Unlike
     * resetSubscription, no qbankId is sent.
     */
    @GET("{baseUrl}api/Qbank/undoTestDataSubscription/true/{formIds}")
    suspend fun undoResetSubscription(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path("formIds") formIds: String
    ): Result<Unit>

    /**
     * This reset is a GET with no body. undoResetLectures addresses the matching
     * UndoLectureSubscription route with the same id.
     */
    @GET("{baseUrl}api/qbank/ResetLectureSubscription/{qBankId}")
    suspend fun resetLectures(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path(value = "qBankId", encoded = true) qBankId: Int): Result<Unit>

    @GET("{baseUrl}api/qbank/UndoLectureSubscription/{qBankId}")
    suspend fun undoResetLectures(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path(value = "qBankId", encoded = true) qBankId: Int): Result<Unit>

    /**
     * Neither the notebook reset nor its undo takes any parameter besides the root.
     */
    @GET("{baseUrl}api/qbank/ResetNotebook")
    suspend fun resetMyNoteBook(@Path(value = "baseUrl", encoded = true) baseUrl: String): Result<Unit>

    @GET("{baseUrl}api/qbank/UndoNotebook")
    suspend fun undoResetMyNoteBook(@Path(value = "baseUrl", encoded = true) baseUrl: String): Result<Unit>

    /**
     * Both ids are segments of the path. The undo route below uses the same two values in the same
     * order.
     */
    @GET("{baseUrl}api/Qbank/resetFlashCardSubscription/{qbankId}/{flashCardTypeId}")
    suspend fun resetFlashcards(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "qbankId", encoded = true) qbankId: Int,
        @Path(value = "flashCardTypeId", encoded = true) flashCardTypeId: Int
    ): Result<Unit>

    /**
     * The Kotlin name is qBankId, and it binds to the {qBankId} placeholder of this route.
     */
    @GET("{baseUrl}api/Qbank/undoFlashCardSubscription/{qBankId}/{flashCardTypeId}")
    suspend fun undoResetFlashcards(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "qBankId", encoded = true) qBankId: Int,
        @Path(value = "flashCardTypeId", encoded = true) flashCardTypeId: Int
    ): Result<Unit>

    /**
     * Although it is an update, the reply is decoded as TimeInSeconds.
     */
    @POST("{baseUrl}api/Qbank/updateTestMode")
    suspend fun updateTestMode(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<TimeInSeconds>

    /**
     * A recalculation sent as a GET. The reply is a CatPerformanceKotlinParent.
     */
    @GET("{baseUrl}api/Qbank/RecalculateCATPerformance/{testId}")
    suspend fun recalculateCatPerformance(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path("testId") testId: Int): Result<CatPerformanceKotlinParent>

    /**
     * This is the Qbank route for notes; the notebook routes above use different paths and bodies.
     */
    @POST("{baseUrl}api/Qbank/UpdateNotes")
    suspend fun updateNotes(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * Deletion is sent as a POST with a JSON body, unlike deleteNote's DELETE.
     */
    @POST("{baseUrl}api/Qbank/DeleteNotes")
    suspend fun deleteNotes(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * Uses the Step2CS controller rather than Qbank. The reply is a list of TopicBeanKotlin.
     */
    @GET("{baseUrl}api/Step2CS/Cases")
    suspend fun getStep2CSCases(@Path(value = "baseUrl", encoded = true) baseUrl: String): Result<List<TopicBeanKotlin>>

    /**
     * Returns a single TopicBeanKotlin for the given topic id.
     */
    @GET("{baseUrl}api/Step2CS/Case/{topicId}")
    suspend fun getStep2CSCase(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path("topicId") topicId: Int): Result<TopicBeanKotlin>

    /**
     * Uses the SubjectReviewClient controller, and the reply is again a list of TopicBeanKotlin.
     */
    @GET("{baseUrl}api/SubjectReviewClient/CourseInfo/{qbankId}")
    suspend fun getSubjectReviewCourseInfo(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path("qbankId") qbankId: Int): Result<List<TopicBeanKotlin>>

    /**
     * The reply is a list of DivisionNamesList objects, not a single one.
     */
    @GET("{baseUrl}api/Qbank/GetLinkedFlashcardDivisions")
    suspend fun getLinkedFlashcardDivisions(@Path(value = "baseUrl", encoded = true) baseUrl: String): Result<List<DivisionNamesList>>

    /**
     * Deletes one card through a JsonObject body, whereas deleteFlashCards takes an array.
     */
    @POST("{baseUrl}api/Qbank/deleteFlashCard")
    suspend fun deleteFlashCard(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * The body is a JsonArray, matching the array shape sent to deleteFlashCards.
     */
    @POST("{baseUrl}api/Qbank/undoDeleteOrRestoreFlashCards")
    suspend fun undoDeleteOrRestoreFlashCards(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonArray: JsonArray): Result<Unit>

    /**
     * The move returns no payload. undoMoveFlashCards takes a JsonObject body as well.
     */
    @POST("{baseUrl}api/Qbank/moveFlashCards")
    suspend fun moveFlashCards(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<Unit>

    @POST("{baseUrl}api/Qbank/undoMoveFlashCards")
    suspend fun undoMoveFlashCards(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<Unit>

    /**
     * Same reply type as moveDecks. undoMergeDecks posts a JsonObject back to its own route.
     */
    @POST("{baseUrl}api/Qbank/mergeDecks")
    suspend fun mergeDecks(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Body request: JsonObject
    ): Result<List<SubscriptionWithDeck>>

    /**
     * The undo takes a JsonObject body, even though it reverses the JsonObject-based moveDecks.
     */
    @POST("{baseUrl}api/Qbank/undoMoveDecks")
    suspend fun undoMoveDecks(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Body request: JsonObject
    ): Result<Unit>

    @POST("{baseUrl}api/Qbank/undoMergeDecks")
    suspend fun undoMergeDecks(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Body request: JsonObject
    ): Result<Unit>

    /**
     * Takes a JsonArray, the same top-level shape deleteDecks sends.
     */
    @POST("{baseUrl}api/Qbank/undoDeleteDecks")
    suspend fun undoDeleteDecks(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Body request: JsonArray
    ): Result<Unit>

    /**
     * The completion flag is posted in the body, and the call returns nothing.
     */
    @POST("{baseUrl}api/Qbank/syllabusMarkAsComplete")
    suspend fun syllabusMarkAsComplete(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * noteId is placed in the path unescaped, and the changes travel in the JSON body. A '/' in
     * the id would add a path segment.
     */
    @PUT("{baseUrl}api/notebook/update/{noteId}")
    suspend fun updateNote(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path(value = "noteId", encoded = true) noteId: String, @Body request: JsonObject): Result<Unit>

    /**
     * Returns sessions as TestRecordKotlin, the type getExams and getTestRecords also return.
     */
    @GET("{baseUrl}api/Qbank/GetPracticeSessions/{qbankId}")
    suspend fun getPracticeSessions(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "qbankId", encoded = true) qbankId: Int
    ): Result<List<TestRecordKotlin>>

    /**
     * The reply is a single NotebookList wrapper rather than a bare list.
     */
    @GET("{baseUrl}api/notebook/getAllNotes/{qbankId}")
    suspend fun getAllNotes(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "qbankId", encoded = true) qbankId: Int
    ): Result<NotebookList>

    /**
     * testRecordId is inserted as decimal text.
     */
    @GET("{baseUrl}api/Qbank/GetTestRecordDetails/{testRecordId}")
    suspend fun getTestRecordDetails(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "testRecordId", encoded = true) testRecordId: Int
    ): Result<TestRecordDetailsKotlin>

    @POST("{baseUrl}api/Qbank/sendFeedback")
    suspend fun sendFeedback(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * The new name is carried in the JSON body and nothing is returned.
     */
    @POST("{baseUrl}api/Qbank/UpdateTestName")
    suspend fun updateTestName(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * Uses the lower-case qbank route. The reply is one FlashcardQuiz object.
     */
    @GET("{baseUrl}api/qbank/getFlashcardQuizzes/{qBankId}")
    suspend fun getFlashcardQuizzes(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path(value = "qBankId", encoded = true) qBankId: Int): Result<FlashcardQuiz>

    /**
     * Single-segment form of GetTest; getTestCustomTime appends three more segments to the same
     * route.
     */
    @GET("{baseUrl}api/Qbank/GetTest/{testId}")
    suspend fun getTest(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path(value = "testId", encoded = true) testId: Int): Result<GeneratedTest>

    /**
     * The route keeps its trailing slash exactly as written, and the selection goes in the JSON
     * body.
     */
    @POST("{baseUrl}api/Qbank/GetTestByQuestionIndexes/")
    suspend fun getTestByQuestionIndexes(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<GeneratedTest>

    /**
     * The path runs testId, allotedTimeTypeId, qbankId, formId, in the same order as the
     * parameters. The placeholder spelling must match the annotation value exactly, or Retrofit
     * rejects the method.
     */
    @GET("{baseUrl}api/Qbank/GetTest/{testId}/{allotedTimeTypeId}/{qbankId}/{formId}")
    suspend fun getTestCustomTime(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "testId", encoded = true) testId: Int,
        @Path(value = "allotedTimeTypeId", encoded = true) allotedTimeTypeId: Int,
        @Path(value = "qbankId", encoded = true) qbankId: Int,
        @Path(value = "formId", encoded = true) formId: Int
    ): Result<GeneratedTest>

    /**
     * testRecordId is not marked encoded, but as an Int its text is digits only.
     */
    @GET("{baseUrl}api/Qbank/GetTimeRemainingInSeconds/{testRecordId}")
    suspend fun getRemainingTimeForEditTestMode(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path(value = "testRecordId") testRecordId: Int): Result<TimeRemaining>

    /**
     * A reset posted with a JSON body, unlike the GET-based resetStudyPlanner.
     */
    @POST("{baseUrl}api/qbank/resetStudy")
    suspend fun resetStudy(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * Returns the created tasks as a list of UserTask.
     */
    @POST("{baseUrl}api/qbank/CreateEnhancedStudyPlan")
    suspend fun createEnhancedStudyPlan(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<List<UserTask>>

    /**
     * Reset and undo are both GETs keyed only by qBankId.
     */
    @GET("{baseUrl}api/qbank/resetStudyPlanner/{qBankId}")
    suspend fun resetStudyPlanner(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path(value = "qBankId", encoded = true) qBankId: Int): Result<Unit>

    @GET("{baseUrl}api/qbank/undoStudyPlanner/{qBankId}")
    suspend fun undoResetStudyPlanner(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path(value = "qBankId", encoded = true) qBankId: Int): Result<Unit>

    /**
     * The name mentions an outline, but the request goes to lectureFileMarkAsComplete.
     */
    @POST("{baseUrl}api/Qbank/lectureFileMarkAsComplete")
    suspend fun outlineMarkAsCompleted(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * Takes the same three ids, in the same order, as getSimExamScore, and decodes the same reply
     * type.
     */
    @GET("{baseUrl}api/Qbank/RecalculateSimScore/{blockId}/{qbankId}/{formId}")
    suspend fun recalculateSimScore(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path("blockId") blockId: Int, @Path("qbankId") qbankId: Int, @Path("formId") formId: Int): Result<SimPerformanceKotlin>

    /**
     * The notebook search posts its criteria and returns a SearchDataKotlin.
     */
    @POST("{baseUrl}api/notebook/search")
    suspend fun searchNotes(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<SearchDataKotlin>

    /**
     * The parameters are listed qbankId first, but the path starts with syllabusTypeId. For
     * example, (qbankId 2, syllabusTypeId 5) requests .../getSyllabusList/5/2.
     */
    @GET("{baseUrl}api/Qbank/getSyllabusList/{syllabusTypeId}/{qbankId}")
    suspend fun getSyllabusList(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path(value = "qbankId", encoded = true) qbankId: Int, @Path(value = "syllabusTypeId", encoded = true) syllabusTypeId: Int): Result<List<Syllabus>>

    /**
     * Adds taskId as a third segment. It is a Long, so values beyond the Int range are written in
     * full.
     */
    @GET("{baseUrl}api/Qbank/getSyllabusList/{syllabusTypeId}/{qbankId}/{taskId}")
    suspend fun getSyllabusListWithTaskId(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path(value = "qbankId", encoded = true) qbankId: Int, @Path(value = "syllabusTypeId", encoded = true) syllabusTypeId: Int,  @Path(value = "taskId", encoded = true) taskId:Long): Result<List<Syllabus>>

    /**
     * The article list comes back wrapped in a MedicalLibrary object.
     */
    @POST("{baseUrl}api/Articles/GetArticles")
    suspend fun getArticles(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<MedicalLibrary>

    /**
     * Annotations and highlights each return the updated UserArticleInfo.
     */
    @POST("{baseUrl}api/Articles/SaveAnnotations")
    suspend fun saveAnnotations(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<UserArticleInfo>

    @POST("{baseUrl}api/Articles/SaveHighlights")
    suspend fun saveHighlights(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<UserArticleInfo>

    /**
     * This route takes a typed UserArticleInfo as the body, the same type other article calls
     * return. Gson serializes all its fields.
     */
    @POST("{baseUrl}api/articles/UpdateTimeSpent")
    suspend fun updateArticleTimeSpent(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: UserArticleInfo): Result<Unit>

    /**
     * Returns the refreshed UserArticleInfo after the read flag is updated.
     */
    @POST("{baseUrl}api/articles/UpdateIsRead")
    suspend fun updateIsRead(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<UserArticleInfo>

    /**
     * The request is a typed GetArticleDetailsRequest bean rather than a JsonObject.
     */
    @POST("{baseUrl}api/Articles/GetArticleDetails")
    suspend fun getArticleDetails(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: GetArticleDetailsRequest): Result<ArticleDetails>

    /**
     * Search results are decoded into SearchArticles.
     */
    @POST("{baseUrl}api/Articles/search")
    suspend fun searchArticles(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Body request: JsonObject
    ): Result<SearchArticles>

    /**
     * The reply stays as a raw JsonObject, so callers read fields by name.
     */
    @POST("{baseUrl}api/Articles/GetArticlesLibraryInfo")
    suspend fun getArticlesLibraryInfo(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<JsonObject>

    @POST("{baseUrl}api/qbank/UpdateEnhancedStudyTaskStartDate")
    suspend fun updateEnhancedStudyTaskStartDate(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * Unlike the other article saves, this returns a list of UserArticleInfo.
     */
    @POST("{baseUrl}api/Articles/SaveBookmark")
    suspend fun saveBookmark(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<List<UserArticleInfo>>

    @POST("{baseUrl}api/Qbank/saveSubscriptionAdditionalInfo")
    suspend fun saveSubscriptionAdditionalInfo(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * A GET with no body and no parameters beyond the root.
     */
    @GET("{baseUrl}api/Qbank/sendVerificationEmail")
    suspend fun sendVerificationEmail(@Path(value = "baseUrl", encoded = true) baseUrl: String): Result<Unit>

    /**
     * Options come back as a list of StudyPlanTypeOption.
     */
    @POST("{baseUrl}api/Qbank/GetPlanTypeOptions")
    suspend fun getPlanTypeOptions(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<List<StudyPlanTypeOption>>

    /**
     * One call returns both the plan and its tasks, wrapped in StudyPlanAndTasks.
     */
    @POST("{baseUrl}api/qbank/GetDefaultPlanAndTasks")
    suspend fun getDefaultPlanAndTasks(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<StudyPlanAndTasks>

    /**
     * These plan edits (task settings, add, edit, delete) decode a bare JSON boolean as the reply.
     */
    @POST("{baseUrl}api/qbank/UpdateTaskTypeSettings")
    suspend fun updateTaskTypeSettings(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Boolean>

    @POST("{baseUrl}api/Qbank/AddTask")
    suspend fun addTask(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Boolean>

    @POST("{baseUrl}api/Qbank/EditTask")
    suspend fun editTask(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Boolean>

    @POST("{baseUrl}api/qbank/DeletePlan")
    suspend fun deletePlan(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Boolean>

    /**
     * Moving tasks returns no payload, unlike addTask and editTask.
     */
    @POST("{baseUrl}api/qbank/MoveEnhancedStudyTasks")
    suspend fun moveTasks(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * A single route both marks and unmarks tasks as complete, chosen by the JSON body.
     */
    @POST("{baseUrl}api/qbank/MarkUnmarkEnhancedStudyTasksAsComplete")
    suspend fun toggleMarkAsCompleteTask(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * The path is outside api/ and starts at sso/idp/aamc. The reply is read as a String, so a
     * converter that accepts plain text must be registered.
     */
    @POST("{baseUrl}sso/idp/aamc")
    suspend fun getAAMCCourse(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: CourseSlugsPostRequest): Result<String>

    /**
     * The progress is sent as a typed StudyResourcesVideoProgressRequest bean.
     */
    @POST("{baseUrl}api/studyresources/saveVideoProgress")
    suspend fun saveStudyResourcesUserVideoProgress(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Body request: StudyResourcesVideoProgressRequest
    ): Result<Unit>

    /**
     * The reply is a Subscription, letting the caller read the saved setting back.
     */
    @POST("{baseUrl}api/subscription/SaveAllottedTimeTypeInCourseFeature")
    suspend fun saveAccommodationInCourseFeature(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Body request: JsonObject
    ): Result<Subscription>

    /**
     * The method name differs from the route; the request goes to GetEnhancedDashboardContent.
     */
    @POST("{baseUrl}api/Qbank/GetEnhancedDashboardContent")
    suspend fun getDashboardSummary(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<DashboardSummary>

    /**
     * The trailing slash after createHelpDeskTicket is part of the route as written.
     */
    @POST("{baseUrl}api/misc/createHelpDeskTicket/")
    suspend fun createTicket(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * Survey answers go out as a top-level JsonArray.
     */
    @POST("{baseUrl}api/qbank/SaveSurvey")
    suspend fun saveSurvey(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonArray): Result<Unit>

    /**
     * A raw RequestBody is passed through without a converter, and the reply is read as a String.
     */
    @POST("{baseUrl}api/Qbank/saveSSOCourseSlugs")
    suspend fun saveSSOCourseSlugs(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: RequestBody): Result<String>

    @POST("{baseUrl}api/Qbank/submitTestDate")
    suspend fun submitTestDate(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * Returns a list of TestDate for the given qbankId.
     */
    @GET("{baseUrl}api/Qbank/GetTestDates/{qbankId}")
    suspend fun getTestDates(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path("qbankId") qbankId: Int): Result<List<TestDate>>

    /**
     * The reply is one FlashcardsInCategory object.
     */
    @POST("{baseUrl}api/Qbank/searchContentFlashCards")
    suspend fun searchContentFlashCards(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<FlashcardsInCategory>

    /**
     * The RSVP returns a list of RegistrantInfo.
     */
    @POST("{baseUrl}api/Qbank/SubmitRSVP")
    suspend fun submitRSVP(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Body request: JsonObject
    ): Result<List<RegistrantInfo>>

    /**
     * courseId is marked encoded, but as an Int that changes nothing.
     */
    @GET("{baseUrl}api/Qbank/GetSurveyQuestions/{courseId}")
    suspend fun getSurveyQuestions(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "courseId", encoded = true) courseId: Int
    ): Result<List<SurveyFormQuestion>>
    /**
     * Takes only the root, and the reply is a list of Event.
     */
    @GET("{baseUrl}api/qbank/GetUserWebinarInfo")
    suspend fun getUserWebinarInfo(@Path(value = "baseUrl", encoded = true) baseUrl: String): Result<List<Event>>

    /**
     * Both ids are path segments, and the reply is a bare boolean.
     */
    @GET("{baseUrl}api/qbank/isAutoFeedbackEnabled/{contentId}/{contentTypeId}")
    suspend fun isAutoFeedbackEnabled(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path("contentId") contentId: Int, @Path("contentTypeId") contentTypeId: Int): Result<Boolean>

    @POST("{baseUrl}api/Qbank/updateAutoFeedbackDate")
    suspend fun updateAutoFeedbackDate(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * An activation sent as a GET, returning the Subscription.
     */
    @GET("{baseUrl}api/Qbank/ActivateSubscription/{subscriptionId}")
    suspend fun activateSubscription(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "subscriptionId", encoded = true) subscriptionId: Int
    ): Result<Subscription>

    /**
     * Burying a card returns nothing; rescheduleStudyFlashCard returns a FlashcardDb instead.
     */
    @POST("{baseUrl}api/Qbank/buryStudyFlashCard")
    suspend fun buryStudyFlashCard(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<Unit>

    @POST("{baseUrl}api/Qbank/deleteStudyDeckSettings")
    suspend fun deleteStudyDeckSettings(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * A GET with no parameters beyond the root, decoded into GenerateExam.
     */
    @GET("{baseUrl}api/Qbank/GenerateExam")
    suspend fun generateExam(@Path(value = "baseUrl", encoded = true) baseUrl: String): Result<GenerateExam>

    /**
     * Returns the new test as a GeneratedTest, the same type getTest returns.
     */
    @POST("{baseUrl}api/Qbank/GenerateNewTest")
    suspend fun generateNewTest(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<GeneratedTest>

    /**
     * Shares the GetExam route with getExam and appends the allotted-time segment, so the two
     * differ only by path length.
     */
    @GET("{baseUrl}api/Qbank/GetExam/{parentTestRecordId}/{allottedTimeTypeId}")
    suspend fun getCPAMockExam(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "parentTestRecordId", encoded = true) parentTestRecordId: Int,
        @Path(value = "allottedTimeTypeId", encoded = true) allottedTimeTypeId: Int
    ): Result<GenerateExam>

    @GET("{baseUrl}api/Qbank/GetExam/{parentTestRecordId}")
    suspend fun getExam(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "parentTestRecordId", encoded = true) parentTestRecordId: Int
    ): Result<GenerateExam>

    /**
     * testRecordId is the only path value, and the reply is an ExamDetailsKotlin.
     */
    @GET("{baseUrl}api/Qbank/GetExamDetails/{testRecordId}")
    suspend fun getExamDetails(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "testRecordId", encoded = true) testRecordId: Int
    ): Result<ExamDetailsKotlin>

    @GET("{baseUrl}api/Qbank/GetExams")
    suspend fun getExams(@Path(value = "baseUrl", encoded = true) baseUrl: String): Result<List<TestRecordKotlin>>

    /**
     * The Boolean is written as true or false in the last segment.
     */
    @GET("{baseUrl}api/Qbank/getLectureNotes/{qbankId}/{isCramCourseEnabled}")
    suspend fun getLectureNotes(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "qbankId", encoded = true) qbankId: Int,
        @Path(value = "isCramCourseEnabled", encoded = true) isCramCourseEnabled: Boolean
    ): Result<List<LectureNotesKotlin>>

    /**
     * A POST is used for a read because the filter travels in the JSON body. The reply is a
     * DivisionsList.
     */
    @POST("{baseUrl}api/Qbank/MedicalLibraryDivisions")
    suspend fun getMedicalLibraryDivisions(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<DivisionsList>

    /**
     * The id is a String inserted unescaped; the notebook routes use String note ids.
     */
    @GET("{baseUrl}api/notebook/getNote/{id}")
    suspend fun getNoteById(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "id", encoded = true) id: String
    ): Result<Notebook>

    /**
     * The parameter is named id, but it fills {countryId}.
     */
    @GET("{baseUrl}api/Qbank/getStates/{countryId}")
    suspend fun getStates(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path("countryId") id: Int): Result<List<State>>

    /**
     * Uses the SubjectReviewClient controller, and the reply is a
     * SubjectReviewQuestionsAndExpKotlin.
     */
    @GET("{baseUrl}api/SubjectReviewClient/Questions/{questionId}")
    suspend fun getSubjectReviewQuestion(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Path("questionId") questionId: Int): Result<SubjectReviewQuestionsAndExpKotlin>

    /**
     * This is the only method returning a Retrofit Response. The caller checks isSuccessful and
     * the status code itself, and body() is null on a non-2xx reply.
     */
    @GET("{baseUrl}api/subscription/GetSubscriptionLinks/{subscriptionId}/{topLevelProductId}")
    suspend fun getSubscriptionLinks(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path("subscriptionId") subscriptionId: Int,
        @Path("topLevelProductId") topLevelProductId: Int
    ): Response<List<SubscriptionLinkKotlin>>

    /**
     * syllabusTypeId comes before mediaFileTypeId in both the path and the parameter list.
     */
    @GET("{baseUrl}api/qbank/getSyllabusMediaFiles/{syllabusTypeId}/{mediaFileTypeId}")
    suspend fun getSyllabusMediaFiles(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "syllabusTypeId", encoded = true) syllabusTypeId: Int,
        @Path(value = "mediaFileTypeId", encoded = true) mediaFileTypeId: Int
    ): Result<List<Syllabus>>

    /**
     * The same TestRecordKotlin list type as getExams, filtered by qbankId and formId.
     */
    @GET("{baseUrl}api/Qbank/GetTestRecords/{qbankId}/{formId}")
    suspend fun getTestRecords(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "qbankId", encoded = true) qbankId: Int,
        @Path(value = "formId", encoded = true) formId: Int
    ): Result<List<TestRecordKotlin>>

    /**
     * The request goes to productupdates/search, and the criteria are posted in the body.
     */
    @POST("{baseUrl}api/productupdates/search")
    suspend fun getWhatsNew(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<List<WhatsNewItem>>

    /**
     * A PUT whose body is a top-level JsonArray, with the note id unescaped in the path.
     */
    @PUT("{baseUrl}api/notebook/move/{noteId}")
    suspend fun moveNote(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path(value = "noteId", encoded = true) noteId: String,
        @Body request: JsonArray
    ): Result<Unit>

    /**
     * Rescheduling returns the updated card as a FlashcardDb.
     */
    @POST("{baseUrl}api/Qbank/rescheduleStudyFlashCard")
    suspend fun rescheduleStudyFlashCard(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<FlashcardDb>

    /**
     * saveLecture posts one JsonObject, while saveLectures posts a JsonArray to its own route.
     */
    @POST("{baseUrl}api/Qbank/saveLecture")
    suspend fun saveLecture(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    @POST("{baseUrl}api/Qbank/saveLectureNotes")
    suspend fun saveLectureNotes(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    @POST("{baseUrl}api/Qbank/saveLectures")
    suspend fun saveLectures(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonArray: JsonArray): Result<Unit>

    /**
     * Part of the subscription controller, not Qbank.
     */
    @POST("{baseUrl}api/subscription/saveStatesInCourseFeature")
    suspend fun saveStatesInCourseFeature(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    @POST("{baseUrl}api/Qbank/saveStudyFlashCard")
    suspend fun saveStudyFlashCard(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>

    /**
     * Links are saved as a JsonArray, and getSubscriptionLinks reads them back as a Response.
     */
    @POST("{baseUrl}api/subscription/SaveSubscriptionLinks")
    suspend fun saveSubscriptionLinks(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonArray): Result<Unit>

    /**
     * The method name differs from the route; the request goes to
     * GetQuestionAttributesByIndexOrText.
     */
    @POST("{baseUrl}api/Qbank/GetQuestionAttributesByIndexOrText")
    suspend fun searchQuestions(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<SearchResultKotlin>

    /**
     * Suspending a card returns nothing.
     */
    @POST("{baseUrl}api/Qbank/suspendStudyFlashCard")
    suspend fun suspendStudyFlashCard(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body jsonObject: JsonObject): Result<Unit>

    /**
     * Only the preset name is sent here, apart from updateStudyDeckSettings.
     */
    @POST("{baseUrl}api/Qbank/updateStudyDeckSettingsPresetName")
    suspend fun updateStudyDeckSettingsPresetName(@Path(value = "baseUrl", encoded = true) baseUrl: String, @Body request: JsonObject): Result<Unit>
}
