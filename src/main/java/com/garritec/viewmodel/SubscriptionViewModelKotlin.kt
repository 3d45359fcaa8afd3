/*
 * Drives subscription-related network calls for the screens and reports each outcome through
 * one-shot events. Each public fetch launches a coroutine in viewModelScope and runs a repository
 * flow through withLoading (one fetch skips it) and foldResult. On success it stores the payload
 * in a public field, fires a success event, or both; failures mostly go through
 * dismissProgressDialog. Most fetches post showProgressDialogEvent before launching and
 * dismissProgressDialogEvent when they finish. initializeRetrofitService must run first because
 * the three repositories are lateinit, and some results are written back into the Subscription or
 * QbankApplication objects the caller passed in.
 */
package com.garritec.viewmodel

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.garritec.R
import com.garritec.bean.MediaKotlin
import com.garritec.bean.NewsAndPromotions
import com.garritec.bean.Subscription
import com.garritec.bean.SubjectReviewQuestionsAndExpKotlin
import com.garritec.bean.SurveyFormQuestion
import com.garritec.bean.TopicBeanKotlin
import com.garritec.bean.UserInfoKotlin
import com.garritec.bean.WhatsNewItem
import com.garritec.config.QbankApplication
import com.garritec.extensions.foldResult
import com.garritec.extensions.orZero
import com.garritec.repositories.MediaRepositoryKotlin
import com.garritec.repositories.QBankResourcesRepository
import com.garritec.repositories.SubscriptionRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.Step2CsAndBiostatisticsUtilKotlin
import java.util.regex.Pattern
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Screens observe the SingleLiveEvent fields and then read the var fields, which are assigned just
 * before the matching event fires.
 */
class SubscriptionViewModelKotlin : BaseViewModelKotlin() {
    /**
     * Assigned only in initializeRetrofitService; reading any of these three before that call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var subscriptionRepository: SubscriptionRepositoryKotlin
    private lateinit var mediaRepository: MediaRepositoryKotlin
    private lateinit var resourcesRepository: QBankResourcesRepository
    val activateSubscriptionSuccessfulEvent = SingleLiveEvent<Subscription>()
    val getAuthenticateUserSuccessfulEvent = SingleLiveEvent<Unit?>()
    val newsAndPromotionSingleLiveEvent = SingleLiveEvent<Unit?>()
    /**
     * Fired on every handled path of getCenterInfo, getArticlesLibraryInfo and
     * saveSubscriptionAdditionalInfo, success or failure alike, so this event alone does not tell
     * observers whether the request worked.
     */
    val generateIdFromMangoDBEvent = SingleLiveEvent<Unit?>()
    val getExpirationDateLiveEvent = SingleLiveEvent<Unit?>()
    val resendEventLiveEvent = SingleLiveEvent<Unit?>()
    val updateSubscriptionSingleEvent = SingleLiveEvent<Subscription>()
    val showProgressDialogEvent = SingleLiveEvent<Unit?>()
    val dismissProgressDialogEvent = SingleLiveEvent<Unit?>()
    val whatsNewSingleLiveEvent = SingleLiveEvent<Unit?>()
    /**
     * Carries the caller's isInitializeRecyclerForTopicList flag, not the case; the case itself is
     * read from topicBean.
     */
    val step2CSCaseSuccessfulEvent = SingleLiveEvent<Boolean>()
    val step2CSCasesSuccessfulEvent = SingleLiveEvent<List<TopicBeanKotlin?>>()
    val getSubjectReviewCourseInfoSuccessfulEvent = SingleLiveEvent<MutableList<TopicBeanKotlin?>?>()


    /**
     * Carries the caller's initializeRecyclerForTopicList flag; the data is in
     * subjectReviewQuestionsAndExp.
     */
    val getSubjectReviewQuestionSuccessfulEvent = SingleLiveEvent<Boolean>()
    val getSurveyQuestionsSuccessfulEvent = SingleLiveEvent<List<SurveyFormQuestion>?>()
    /**
     * False both when the study resources hold no items and when the request fails through
     * onFailure.
     */
    val hasCPATBSVideosEvent = SingleLiveEvent<Boolean>()
    var isEnded: Boolean = false
    /**
     * Set from the expirationDt of getExpirationDate's response, before getExpirationDateLiveEvent
     * fires.
     */
    var expirationDate: String? = null
    var subscriptionId = 0
    /**
     * Filled by getNewsAndPromotions before newsAndPromotionSingleLiveEvent fires; it stays null
     * until then.
     */
    var newsAndPromotion: NewsAndPromotions? = null
    var title: String? = null
    var questionId = 0
    var isSim = false
    var syllabusTypeId = 0
    var adapterSelectedPosition = 0
    var hasColorMode = false
    var flashcardTag: String? = null
    /**
     * Replaced by each successful getSubjectReviewQuestion, after the response has been passed
     * through parseSubjectReviewQuestionsAndExp.
     */
    var subjectReviewQuestionsAndExp: SubjectReviewQuestionsAndExpKotlin? = null
    /**
     * Same list object that parseApiResponse then edits in place, so readers see the extracted
     * imageUrl and the rewritten description.
     */
    var whatsNewItemsList: List<WhatsNewItem>? = null
    /**
     * Set by getStep2CSCase with mediaType already derived from contentTypeId.
     */
    var topicBean: TopicBeanKotlin? = null
    var mediaList: MutableList<MediaKotlin?>? = null
    var isCategoryListScreen: Boolean = false
    var itemSelectedPosition = 0
    var topicName: String? = null
    var killActivity = false




    /**
     * Must be called before any fetch. Calling it again replaces all three repositories with new
     * ones built on the given service.
     */
    fun initializeRetrofitService(retrofitService: RetrofitService) {
        subscriptionRepository = SubscriptionRepositoryKotlin(retrofitService)
        mediaRepository = MediaRepositoryKotlin(retrofitService)
        resourcesRepository = QBankResourcesRepository(retrofitService)
    }

    /**
     * Posts showProgressDialogEvent first. On success only activateSubscriptionSuccessfulEvent is
     * set and no dismiss event is posted; failure and catch both go through dismissProgressDialog.
     */
    fun activateSubscription(subscriptionId: Int) {
        showProgressDialogEvent.value = null
        viewModelScope.launch {
            subscriptionRepository.activateSubscription(subscriptionId)
                .withLoading()
                .foldResult(
                    onSuccess = { subscription ->
                        activateSubscriptionSuccessfulEvent.value = subscription
                    },
                    onFailure = ::dismissProgressDialog,
                    onCatch = ::dismissProgressDialog
                )
                .collect()
        }
    }

    /**
     * Acts as the onFailure and onCatch handler for most flows here. It posts the dismiss event
     * and hands the throwable to setException, turning a null message into an empty string for
     * both text arguments.
     */
    fun dismissProgressDialog(throwable: Throwable) {
        dismissProgressDialogEvent.value = null
        setException(
            throwable,
            throwable.message ?: "",
            throwable.message ?: ""
        )
    }

    /**
     * A null userInfo or a null versionInfo sends an empty string. On success the Subscription is
     * posted on updateSubscriptionSingleEvent before getAuthenticateUserSuccessfulEvent fires, and
     * no dismiss event is posted.
     */
    fun getValidSubscription(userInfo: UserInfoKotlin?, subscriptionId: Int) {
        showProgressDialogEvent.value = null
        viewModelScope.launch {
            subscriptionRepository.getValidSubscription(userInfo?.versionInfo.orEmpty(), subscriptionId)
                .withLoading()
                .foldResult(
                    onSuccess = { subscription ->
                        updateSubscriptionSingleEvent.value = subscription
                        getAuthenticateUserSuccessfulEvent.call()
                    },
                    onFailure = ::dismissProgressDialog,
                    onCatch = ::dismissProgressDialog
                )
                .collect()
        }
    }

    /**
     * Posts no show event, yet dismisses on success. The field is assigned before the event so
     * observers can read it.
     */
    fun getNewsAndPromotions(productId: Int) {
        viewModelScope.launch {
            subscriptionRepository.getNewsAndPromotions(productId)
                .withLoading()
                .foldResult(
                    onSuccess = { newsAndPromotions ->
                        newsAndPromotion = newsAndPromotions
                        dismissProgressDialogEvent.value = null
                        newsAndPromotionSingleLiveEvent.call()
                    },
                    onFailure = ::dismissProgressDialog,
                    onCatch = ::dismissProgressDialog
                )
                .collect()
        }
    }

    /**
     * The events fired here carry no data, so observers must read expirationDate, which is
     * assigned first.
     */
    fun getExpirationDate(subscriptionId: Int) {
        showProgressDialogEvent.value = null
        viewModelScope.launch {
            subscriptionRepository.getExpirationDate(subscriptionId)
                .withLoading()
                .foldResult(
                    onSuccess = { subscription ->
                        expirationDate = subscription.expirationDt
                        dismissProgressDialogEvent.value = null
                        getExpirationDateLiveEvent.call()
                    },
                    onFailure = ::dismissProgressDialog,
                    onCatch = ::dismissProgressDialog
                )
                .collect()
        }
    }

    fun resendEmailVerification() {
        showProgressDialogEvent.value = null
        viewModelScope.launch {
            subscriptionRepository.sendVerificationEmail()
                .withLoading()
                .foldResult(
                    onSuccess = {
                        dismissProgressDialogEvent.value = null
                        resendEventLiveEvent.call()
                    },
                    onFailure = ::dismissProgressDialog,
                    onCatch = ::dismissProgressDialog
                )
                .collect()
        }
    }

    /**
     * The lambda parameter topicBean shadows the field, which is why the labelled this is used to
     * store it.
     */
    fun getStep2CSCase(topicId: Int, isInitializeRecyclerForTopicList: Boolean) {
        showProgressDialogEvent.value = null
        viewModelScope.launch {
            subscriptionRepository.getStep2CSCase(topicId)
                .withLoading()
                .foldResult(
                    onSuccess = { topicBean ->
                        topicBean.apply {
                            // Derived before the bean is stored and the event fires, so observers
                            // on this path never see a bean without its mediaType.
                            this.mediaType = CommonUtils.getStep2CSMediaType(this.contentTypeId)
                        }
                        this@SubscriptionViewModelKotlin.topicBean = topicBean
                        dismissProgressDialogEvent.value = null
                        step2CSCaseSuccessfulEvent.setValue(isInitializeRecyclerForTopicList)
                    },
                    onFailure = ::dismissProgressDialog,
                    onCatch = ::dismissProgressDialog
                )
                .collect()
        }
    }

    /**
     * parseStep2CasesList turns the raw response into the TopicBeanKotlin list sent as the event
     * value; nothing is cached in a field.
     */
    fun getStep2CSCases() {
        showProgressDialogEvent.value = null
        viewModelScope.launch {
            subscriptionRepository.getStep2CSCases()
                .withLoading()
                .foldResult(
                    onSuccess = { step2CSCases ->
                        dismissProgressDialogEvent.value = null
                        step2CSCasesSuccessfulEvent.setValue(
                            Step2CsAndBiostatisticsUtilKotlin.parseStep2CasesList(
                                step2CSCases
                            )
                        )
                    },
                    onFailure = ::dismissProgressDialog,
                    onCatch = ::dismissProgressDialog
                )
                .collect()
        }
    }

    /**
     * toMutableList copies the parsed result into the mutable list type the event declares.
     */
    fun getSubjectReviewCourseInfo(qbankId: Int) {
        showProgressDialogEvent.value = null
        viewModelScope.launch {
            subscriptionRepository.getSubjectReviewCourseInfo(qbankId)
                .withLoading()
                .foldResult(
                    onSuccess = { subjectReviewCourseInfo ->
                        dismissProgressDialogEvent.value = null
                        getSubjectReviewCourseInfoSuccessfulEvent.setValue(
                            Step2CsAndBiostatisticsUtilKotlin.parseSubjectReviewCourseInfo(
                                subjectReviewCourseInfo
                            ).toMutableList()
                        )
                    },
                    onFailure = ::dismissProgressDialog,
                    onCatch = ::dismissProgressDialog
                )
                .collect()
        }
    }

    /**
     * The parser's return value is not used; the field receives the same response object that was
     * handed to the parser. The boolean argument is only passed through to the event.
     */
    fun getSubjectReviewQuestion(questionId: Int, initializeRecyclerForTopicList: Boolean) {
        showProgressDialogEvent.value = null
        viewModelScope.launch {
            subscriptionRepository.getSubjectReviewQuestion(questionId)
                .withLoading()
                .foldResult(
                    onSuccess = { subjectReviewQuestionsAndExp ->
                        Step2CsAndBiostatisticsUtilKotlin.parseSubjectReviewQuestionsAndExp(
                            subjectReviewQuestionsAndExp
                        )
                        this@SubscriptionViewModelKotlin.subjectReviewQuestionsAndExp =
                            subjectReviewQuestionsAndExp
                        dismissProgressDialogEvent.value = null
                        getSubjectReviewQuestionSuccessfulEvent.setValue(
                            initializeRecyclerForTopicList
                        )
                    },
                    onFailure = ::dismissProgressDialog,
                    onCatch = ::dismissProgressDialog
                )
                .collect()
        }
    }

    /**
     * Acts as a cache check. When the application already holds a non-empty resourceFilesList,
     * onSuccess runs at once on the caller's thread, with no dialog and no request. Otherwise the
     * method fetches by the subscription's qBankId (a null id goes through orZero), stores the
     * results on the application and then calls onSuccess. On failure onSuccess is not called.
     */
    fun getQBankResources(qbankApplication: QbankApplication?, onSuccess: () -> Unit) {
        val listOfFileNames = qbankApplication?.resourceFilesList
        if (!listOfFileNames.isNullOrEmpty()) {
            onSuccess.invoke()
            return
        }
        showProgressDialogEvent.value = null
        viewModelScope.launch {
            resourcesRepository.getQBankResources(qbankApplication?.subscription?.qBankId.orZero())
                .withLoading()
                .foldResult(
                    onSuccess = { qbankResources ->
                        dismissProgressDialogEvent.value = null
                        qbankApplication?.apply {
                            // Both values are written back onto the application object, so a later
                            // call takes the early return above whenever the returned list is
                            // non-empty. With a null qbankApplication the response is dropped, but
                            // onSuccess still runs.
                            this.resourceFileBasePath = qbankResources.basePath
                            this.resourceFilesList = qbankResources.resourcesList
                        }
                        onSuccess.invoke()
                    },
                    onFailure = ::dismissProgressDialog,
                    onCatch = ::dismissProgressDialog
                )
                .collect()
        }
    }

    /**
     * Posts no show event. messageCenterId is read once before launching, so the branch taken on
     * success depends on the id the subscription had at call time. The unread count from the json
     * is written onto the subscription in both branches.
     */
    fun getCenterInfo(userId: Int?, subscription: Subscription?) {
        val messageCenterId = subscription?.messageCenterId
        viewModelScope.launch {
            subscriptionRepository.getMessageCenterInfo(
                messageCenterId,
                userId,
                subscription?.qBankId
            )
                .withLoading()
                .foldResult(
                    onSuccess = { json ->
                        val unreadMessagesCount = json.get("unreadMessagesCount").asInt
                        subscription?.unreadMessageCount = unreadMessagesCount
                        if (!messageCenterId.isNullOrEmpty()) {
                            // With an id already present, only the unread count changes and the
                            // flow ends here.
                            generateIdFromMangoDBEvent.call()
                            dismissProgressDialogEvent.value = null
                        } else {
                            // No id yet: the id returned in the json is stored on the subscription
                            // and then persisted. saveSubscriptionAdditionalInfo fires the event
                            // and the dismiss itself.
                            val messageCenterIdNew = json.get("messageCenterId").asString
                            subscription?.messageCenterId = messageCenterIdNew
                            saveSubscriptionAdditionalInfo(
                                messageCenterIdNew,
                                QbankEnumsKotlin.FeatureIdType.MESSAGE_CENTER.featureId
                            )
                        }
                    },
                    onFailure = { errorInfo ->
                        generateIdFromMangoDBEvent.call()
                        dismissProgressDialog(errorInfo)
                    },
                    onCatch = { errorInfo ->
                        generateIdFromMangoDBEvent.call()
                        dismissProgressDialog(errorInfo)
                    }
                )
                .collect()
        }
    }

    /**
     * Every outcome, failure and catch included, posts the dismiss and generateIdFromMangoDBEvent.
     * Errors are not passed to setException, so a failed save looks the same to observers as a
     * successful one.
     */
    private fun saveSubscriptionAdditionalInfo(messageCenterId: String, featureIdType: Int) {
        viewModelScope.launch {
            subscriptionRepository.saveSubscriptionAdditionalInfo(messageCenterId, featureIdType)
                .withLoading()
                .foldResult(
                    onSuccess = {
                        dismissProgressDialogEvent.value = null
                        generateIdFromMangoDBEvent.call()
                    },
                    onFailure = {
                        dismissProgressDialogEvent.value = null
                        generateIdFromMangoDBEvent.call()
                    },
                    onCatch = {
                        dismissProgressDialogEvent.value = null
                        generateIdFromMangoDBEvent.call()
                    }
                )
                .collect()
        }
    }

    /**
     * Requests a new id only when the subscription has none. With an id present, the event and the
     * dismiss fire synchronously and no request is made. As in getCenterInfo, a new id is stored
     * on the subscription and saved under the MEDICAL_LIBRARY feature id.
     */
    fun getArticlesLibraryInfo(subscription: Subscription?) {
        val articlesLibraryId = subscription?.articlesLibraryId
        if (articlesLibraryId.isNullOrEmpty()) {
            viewModelScope.launch {
                subscriptionRepository.getArticlesLibraryInfo()
                    .withLoading()
                    .foldResult(
                        onSuccess = { json ->
                            val articlesLibraryIdNew = json.get("articlesLibraryId").asString
                            subscription?.articlesLibraryId = articlesLibraryIdNew
                            saveSubscriptionAdditionalInfo(
                                articlesLibraryIdNew,
                                QbankEnumsKotlin.FeatureIdType.MEDICAL_LIBRARY.featureId
                            )
                        },
                        onFailure = { errorInfo ->
                            generateIdFromMangoDBEvent.call()
                            dismissProgressDialog(errorInfo)
                        },
                        onCatch = { errorInfo ->
                            generateIdFromMangoDBEvent.call()
                            dismissProgressDialog(errorInfo)
                        }
                    )
                    .collect()
            }
        } else {
            generateIdFromMangoDBEvent.call()
            dismissProgressDialogEvent.value = null
        }
    }

    /**
     * Builds the request from two derived values: a vertical id from the product and the list of
     * feature ids enabled for this subscription. On success the items are stored, rewritten in
     * place by parseApiResponse and announced. No show event is posted before the request and no
     * dismiss event on success.
     */
    fun getWhatsNew(
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct, subscription: Subscription?,
        resources: Resources, qBankId: Int, deviceSubTypeId: Int
    ) {
        // Only the seven products listed get their own vertical; every other TopLevelProduct falls
        // to MEDICAL.
        val verticalId: Int = when (topLevelProduct) {
            QbankEnumsKotlin.TopLevelProduct.PHARMACY -> {
                QbankEnumsKotlin.VerticalId.PHARMACY.id
            }

            QbankEnumsKotlin.TopLevelProduct.NCLEX -> {
                QbankEnumsKotlin.VerticalId.NURSING.id
            }

            QbankEnumsKotlin.TopLevelProduct.MCAT -> {
                QbankEnumsKotlin.VerticalId.MCAT.id
            }

            QbankEnumsKotlin.TopLevelProduct.COLLEGEPREP -> {
                QbankEnumsKotlin.VerticalId.COLLEGE_PREP.id
            }

            QbankEnumsKotlin.TopLevelProduct.CPA -> {
                QbankEnumsKotlin.VerticalId.ACCOUNTING.id
            }

            QbankEnumsKotlin.TopLevelProduct.LEGAL -> {
                QbankEnumsKotlin.VerticalId.LEGAL.id
            }

            QbankEnumsKotlin.TopLevelProduct.CFA -> {
                QbankEnumsKotlin.VerticalId.FINANCE.id
            }

            else -> {
                QbankEnumsKotlin.VerticalId.MEDICAL.id
            }
        }

        // Walks FeatureId.entries in declaration order, so featureIds keeps that order. For
        // example, if only TEST_BANK and NOTEBOOK pass, the list holds just those two featureId
        // values.
        val featureIds = QbankEnumsKotlin.FeatureId.entries.filter {
            it.isEnabled(topLevelProduct, subscription, resources, qBankId)
        }.map { it.featureId }

        viewModelScope.launch {
            subscriptionRepository.getWhatsNew(
                verticalId,
                qBankId,
                deviceSubTypeId,
                featureIds
            )
                .withLoading()
                .foldResult(
                    onSuccess = { whatsNewItems ->
                        whatsNewItemsList = whatsNewItems
                        parseApiResponse(whatsNewItems)
                        whatsNewSingleLiveEvent.call()
                    },
                    onFailure = ::dismissProgressDialog,
                    onCatch = ::dismissProgressDialog
                )
                .collect()
        }
    }

    /**
     * A member extension, so it is callable only within this class's scope. The when has no else
     * branch, so as an expression it compiles only while every FeatureId constant has a branch;
     * adding a constant requires a new case here.
     */
    fun QbankEnumsKotlin.FeatureId.isEnabled(
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct,
        subscription: Subscription?,
        resources: Resources,
        qBankId: Int
    ): Boolean {
        return when (this) {
            QbankEnumsKotlin.FeatureId.TEST_BANK -> {
                CourseFeatureUtilsKotlin.isShowTestPrep(subscription)
            }

            QbankEnumsKotlin.FeatureId.SYLLABUS -> {
                CourseFeatureUtilsKotlin.isShowLectures(subscription)
            }

            QbankEnumsKotlin.FeatureId.STUDY_PLAN -> {
                // The resource flag is checked first and short-circuits, so when
                // enable_study_planner is false the subscription is never consulted.
                resources.getBoolean(R.bool.enable_study_planner) && CourseFeatureUtilsKotlin.isStudyPlannerEnabled(
                    subscription
                )
            }

            QbankEnumsKotlin.FeatureId.ASSESSMENTS -> {
                CourseFeatureUtilsKotlin.isAssessmentListNotEmpty(subscription)
            }

            QbankEnumsKotlin.FeatureId.READY_DECKS -> {
                CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(subscription)
            }

            QbankEnumsKotlin.FeatureId.NOTEBOOK -> {
                // True when the subscription is non-null and isNewCourseFeature is false. A null
                // subscription makes the comparison false and falls through to the eligibility
                // check. USER_DECKS below follows the same rule.
                subscription?.isNewCourseFeature == false || CourseFeatureUtilsKotlin.isProductEligibleForNotebook(
                    subscription
                )
            }

            QbankEnumsKotlin.FeatureId.USER_DECKS -> {
                subscription?.isNewCourseFeature == false || CourseFeatureUtilsKotlin.isUserDecksEnabled(
                    subscription
                )
            }

            QbankEnumsKotlin.FeatureId.E_TEXTBOOK -> {
                // Only this branch uses topLevelProduct and qBankId; the other branches use the
                // subscription alone, apart from STUDY_PLAN, which also reads resources.
                CourseFeatureUtilsKotlin.isProductEligibleForETextBook(
                    topLevelProduct,
                    qBankId,
                    subscription
                )
            }

            QbankEnumsKotlin.FeatureId.FORMULA_SHEET -> {
                CourseFeatureUtilsKotlin.isFormulaSheets(subscription)
            }

            QbankEnumsKotlin.FeatureId.OFFICIAL_SAMPLE -> {
                CourseFeatureUtilsKotlin.isOfficialSample(subscription)
            }

            QbankEnumsKotlin.FeatureId.WEBINARS -> {
                CourseFeatureUtilsKotlin.isWebinars(subscription)
            }

            QbankEnumsKotlin.FeatureId.HANDOUT -> {
                CourseFeatureUtilsKotlin.isHandOut(subscription)
            }

            QbankEnumsKotlin.FeatureId.MEDICAL_LIBRARY -> {
                CourseFeatureUtilsKotlin.isMedicalLibrary(subscription)
            }
        }
    }


    /**
     * Mutates each WhatsNewItem in place rather than building new ones, which is why the stored
     * whatsNewItemsList reflects the changes.
     */
    private fun parseApiResponse(whatsNewItems: List<WhatsNewItem>) {
        whatsNewItems.forEach { item ->
            val (imageUrl, updatedDescription) = processDescription(item.description)
            item.imageUrl = imageUrl
            item.description = updatedDescription
        }
    }

    /**
     * Posts neither a show nor a dismiss event on success; the list, possibly null, goes straight
     * to the event.
     */
    fun getSurveyQuestions(courseId: Int) {
        viewModelScope.launch {
            subscriptionRepository.getSurveyQuestions(courseId)
                .withLoading()
                .foldResult(
                    onSuccess = { eventSurveyList ->
                        getSurveyQuestionsSuccessfulEvent.setValue(eventSurveyList)
                    },
                    onFailure = ::dismissProgressDialog,
                    onCatch = ::dismissProgressDialog
                )
                .collect()
        }
    }

    // Pulls the src of the first <img> tag out as the image URL and returns the remaining text
    private fun processDescription(description: String?): Pair<String?, String?> {
        // Null and empty input both give (null, null), so an empty description comes back as null.
        if (!description.isNullOrEmpty()) {
            // Matches only src values wrapped in single or double quotes, so an unquoted src is
            // not picked up and the description is returned untouched. Matching ignores case, so
            // an upper-case IMG SRC tag also matches.
            val imgTagPattern =
                Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", Pattern.CASE_INSENSITIVE)
            val matcher = imgTagPattern.matcher(description)
            
            // Only the first tag is used; any second img tag stays in the text.
            if (matcher.find()) {
                val imageUrl = matcher.group(1)
                
                // replaceFirst resets the matcher and removes that same first tag, then trim
                // strips whitespace around the rest. Example: <img src="a.png"> Hello gives the
                // pair ("a.png", "Hello").
                val updatedDescription = matcher.replaceFirst("").trim()
                
                // A description that held nothing but the tag becomes null rather than an empty
                // string.
                return Pair(imageUrl, updatedDescription.ifEmpty { null })
            }
            
            // With no tag, the text is returned unchanged and untrimmed.
            return Pair(null, description)
        }
        return Pair(null, null)
    }

    /**
     * Unlike the other fetches, this one skips withLoading and passes no onCatch handler. Any
     * resource in any returned group sets the flag to true; an empty response, or groups whose
     * resourcesList are all empty, give false. On failure dismissProgressDialog runs even though
     * no show event was posted.
     */
    fun getTBSStudyResourcesForCPA() {
        viewModelScope.launch {
            subscriptionRepository.getStudyResources(7)
                .foldResult(
                    onSuccess = { studyResourcesList ->
                        val allResources = studyResourcesList.flatMap { it.resourcesList }
                        val hasCPATBSVideos = allResources.isNotEmpty()
                        hasCPATBSVideosEvent.setValue(hasCPATBSVideos)
                    },
                    onFailure = { errorInfo ->
                        hasCPATBSVideosEvent.setValue(false)
                        dismissProgressDialog(errorInfo)
                    }
                )
                .collect()
        }
    }
}
