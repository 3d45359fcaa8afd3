/*
 * Holds the state behind a test or exam result screen. It loads one test record, or for an exam
 * simulation an exam made of several block records, and prepares their questions. It then exposes
 * the column, sorting and narrow-by state that the result table reads. Each load runs in
 * viewModelScope through repositories built by initReviewTestViewModel, stores its result in
 * testRecordDetails or examDetails, and fires getTestRecordDetailSuccessEvent. checkIfShowSystem
 * sets the record's show flags, and setTestResultHeaderMap reads those flags to choose columns.
 * updateHeaderCategoryMapValue and applySorting sort a caller's list by the chosen column, while
 * setGoToLaunchTestEvent fetches a test or exam again and reports the row position through its own
 * event.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.garritec.bean.ExamDetailsKotlin
import com.garritec.bean.GenerateExam
import com.garritec.bean.GeneratedTest
import com.garritec.bean.NarrowByKotlin
import com.garritec.bean.Question
import com.garritec.bean.ReviewTestCriteriaKotlin
import com.garritec.bean.SimPerformanceKotlin
import com.garritec.bean.TestRecordDetailsKotlin
import com.garritec.extensions.foldResult
import com.garritec.extensions.getIntVal
import com.garritec.extensions.orZero
import com.garritec.repositories.FeedbackRepositoryKotlin
import com.garritec.repositories.GetTestRepositoryKotlin
import com.garritec.repositories.ReviewTestRepositoryKotlin
import com.garritec.repositories.SimRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.ui.filter.ComparatorUtilKotlin.AverageTimeSpentComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.AverageTimeSpentComparatorDescending
import com.garritec.ui.filter.ComparatorUtilKotlin.CategoryComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.CategoryComparatorDescending
import com.garritec.ui.filter.ComparatorUtilKotlin.ClientNeedsComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.ClientNeedsComparatorDescending
import com.garritec.ui.filter.ComparatorUtilKotlin.CorrectaAvgComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.CorrectaAvgComparatorDescending
import com.garritec.ui.filter.ComparatorUtilKotlin.MainDivisionComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.MainDivisionComparatorDescending
import com.garritec.ui.filter.ComparatorUtilKotlin.OtherTimeSpentComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.OtherTimeSpentComparatorDescending
import com.garritec.ui.filter.ComparatorUtilKotlin.PassageTypesComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.PassageTypesComparatorDescending
import com.garritec.ui.filter.ComparatorUtilKotlin.QuestionSequenceComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.QuestionSequenceComparatorDescending
import com.garritec.ui.filter.ComparatorUtilKotlin.ScenarioIdComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.ScenarioIdComparatorDescending
import com.garritec.ui.filter.ComparatorUtilKotlin.ScoreMaxComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.ScoreMaxComparatorDesc
import com.garritec.ui.filter.ComparatorUtilKotlin.SkillsComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.SkillsComparatorDescending
import com.garritec.ui.filter.ComparatorUtilKotlin.SubDivisionComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.SubDivisionComparatorDescending
import com.garritec.ui.filter.ComparatorUtilKotlin.TimeSpentComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.TimeSpentComparatorDescending
import com.garritec.ui.filter.ComparatorUtilKotlin.TitleComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.TitleComparatorDescending
import com.garritec.util.CommonUtils
import com.garritec.util.CommonUtils.isApQBank
import com.garritec.util.CommonUtils.isAsCollegePrep
import com.garritec.util.CommonUtils.isCAIAProduct
import com.garritec.util.CommonUtils.isCMTProduct
import com.garritec.util.CommonUtils.isDSATQBank
import com.garritec.util.QbankEnumsKotlin.CpaTestType
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.TestAllotedTimeType
import com.garritec.util.QbankEnumsKotlin.TestResultHeaderCategory
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.util.retrofit.GetTestUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Most fields are plain vars that the screen assigns before calling the loaders. isCpaExamSim,
 * isCPAMockExam, parentTestRecordId, qbankId, formId and topLevelProduct decide which server call
 * runs and which result columns appear.
 */
class ReviewTestViewModelKotlin : BaseViewModelKotlin() {
    var testRecordDetails: TestRecordDetailsKotlin? = null
    var examDetails: ExamDetailsKotlin? = null
    /**
     * Filled only by getNclexSimScores, just before nclexSimScoreSuccessEvent fires, so observers
     * of that event can read it at once.
     */
    var nclexSimPerformance = ObservableField<SimPerformanceKotlin>()
    var isTablet = false
    var isSystemAllowed = false
    var isSim = false
    /**
     * Read only by setTestResultHeaderMap. initializeViewModelData takes its own isNgn parameter
     * and passes that parameter on, not this field, so the two can differ.
     */
    var isNgn = false
    var isCpaExamSim = false
    /**
     * The id that initializeViewModelData loads. It is also the test id in the non-exam branch of
     * setGoToLaunchTestEvent and the exam id for the exam-sim relaunch.
     */
    var parentTestRecordId = 0
    var nclexBlockId = 0
    var qbankId = 0
    var formId = 0
    var isCPAMockExam = false
    var topLevelProduct: TopLevelProduct? = null
    var isExpandFirstRow = false
    var generatedTest: GeneratedTest? = null
    var generateExams: GenerateExam? = null
    var reviewTestCriteria: ReviewTestCriteriaKotlin? = null
    /**
     * Keys are the visible result columns, in the order setTestResultHeaderMap inserts them. Each
     * value is that column's sort direction: true picks the ascending comparator in applySorting,
     * false the descending one.
     */
    var testResultHeaderMap = LinkedHashMap<TestResultHeaderCategory, Boolean?>()
    var narrowByLabelArr: List<QuestionMode>? = null
    /**
     * The narrow-by choices in effect. tempSelectedNarrowByMap holds a separate copy that the
     * filter view edits, built by updateTempNarrowByMap.
     */
    var userSelectedNarrowByMap: MutableMap<QuestionMode, NarrowByKotlin>? = null
    var tempSelectedNarrowByMap: MutableMap<QuestionMode, NarrowByKotlin>? = null
    var isServiceCalledAndFilteringNeeded = false
    var isFilterViewOpened = false
    var narrowByNgnSimQuestionTypeLabelArr: List<QuestionTypeForCreateTest>? = null
    var userSelectedNgnSimQuestionTypeNarrowByMap: MutableMap<QuestionTypeForCreateTest, NarrowByKotlin>? = null
    var tempSelectedNgnSimQuestionTypeNarrowByMap: MutableMap<QuestionTypeForCreateTest, NarrowByKotlin>? = null
    var isQuestionTypeListVisible = false
    var isAnswerStatusListVisible = false
    var isSelectedHeaderInAscendingOrder = false
    var selectedSortByHeader: TestResultHeaderCategory? = null
    var isFromThemisDashboardScreen = false
        get() = field
    var isFromAssessmentScreen = false
    var assessmentName: String? = null

    var filteredQuestionList: MutableList<Question>? = null
    var groupFilteredQuestionList: MutableList<Question>? = null

    var isNclexSimTestEnded: Boolean = false
    var examSimSelectedTabPosition: Int = 0

    /**
     * Created only in initReviewTestViewModel. Any loader called before it throws
     * UninitializedPropertyAccessException when it touches these lateinit properties.
     */
    private lateinit var reviewTestRepository: ReviewTestRepositoryKotlin
    private lateinit var getTestRepository: GetTestRepositoryKotlin
    private lateinit var simRepository: SimRepositoryKotlin
    private lateinit var feedbackRepository: FeedbackRepositoryKotlin
    // Single Live Events
    var markUserRatingSuccessEvent: SingleLiveEvent<Void?> = SingleLiveEvent()

    var nclexSimScoreSuccessEvent: SingleLiveEvent<Void?> = SingleLiveEvent()

    var getTestRecordDetailSuccessEvent: SingleLiveEvent<Void?> = SingleLiveEvent()

    /**
     * Carries two values: the row position first, then the block's testRecordId, or 0 when that id
     * is null.
     */
    var getExamSuccessfulEvent: SingleLiveEvent<IntArray?> = SingleLiveEvent()

    /**
     * Carries only the row position passed to getTest; the fetched test itself is left in
     * generatedTest.
     */
    var getTestSuccessfulEvent: SingleLiveEvent<Int?> = SingleLiveEvent()

    /**
     * Set to true only after a test record or exam loads successfully; nothing in this class sets
     * it back to false.
     */
    var showViews: ObservableBoolean = ObservableBoolean(false)
    /**
     * A second gate on the LECTURE column. Even when questions carry lectures,
     * setTestResultHeaderMap adds the column only while this is true.
     */
    var isShowLectures: Boolean = true

    /**
     * Must run once before any loader, because every repository below shares the one
     * RetrofitService passed in.
     */
    fun initReviewTestViewModel( retrofitService: RetrofitService) {
        reviewTestRepository = ReviewTestRepositoryKotlin(retrofitService)
        getTestRepository = GetTestRepositoryKotlin(retrofitService)
        simRepository = SimRepositoryKotlin(retrofitService)
        feedbackRepository = FeedbackRepositoryKotlin(retrofitService)
    }

    /**
     * Clears both results first, so a stale record or exam is not shown while the new request is
     * in flight. isCpaExamSim must already be set, since it picks the exam or the test-record
     * call.
     */
    fun initializeViewModelData(isNgn: Boolean) {
        isExpandFirstRow = true
        testRecordDetails = null
        examDetails = null
        // An exam sim loads the whole exam by parentTestRecordId; any other test loads a single
        // record with the same id.
        if (isCpaExamSim) getExamDetails(parentTestRecordId)
        else getTestRecordDetails(parentTestRecordId, isNgn)
    }

    fun getNclexSimScores() {
        viewModelScope.launch {
            // Uses nclexBlockId, qbankId and formId, which the screen must set before calling. A
            // failure goes to setException and no event fires.
            simRepository.getSimExamScore(nclexBlockId, qbankId, formId).foldResult(onSuccess = {
                nclexSimPerformance.set(it)
                nclexSimScoreSuccessEvent.call()
            }, onFailure = {
                setException(it)
            }).collect()
        }
    }

    fun markUserRatingStatus() {
        viewModelScope.launch {
            // Only reports the outcome: the success handler just fires markUserRatingSuccessEvent,
            // and a failure goes to setException.
            reviewTestRepository.markUserRatingAsShown().foldResult(onSuccess = {
                 markUserRatingSuccessEvent.call()
            }, onFailure = { exception ->
                setException(exception)
            }).collect()
        }
    }

    fun createTicket(
        userId: Int,
        userName: String,
        email: String,
        contactNumber: String,
        subject: String,
        message: String,
        topLevelProductId: Int
    ) {
        viewModelScope.launch {
            // The success handler is empty, so only a failure has an effect here, through
            // setException. withLoading wraps the call before the result is folded.
            feedbackRepository.createTicket(userId,userName,email,contactNumber,subject,message,topLevelProductId).withLoading()
                .foldResult(onSuccess = {

                }, onFailure = { exception ->
                    setException(exception)
                }).collect()
        }
    }

    /**
     * Puts the loading flag up before launching. On success it stores the record, numbers its
     * questions, shows the views, lowers the flag and fires the shared success event. A failure
     * only reaches setException.
     */
    private fun getTestRecordDetails(testRecordId: Int, isNGN: Boolean) {
        isLoading().set(true)
        viewModelScope.launch {
            reviewTestRepository.getTestRecordDetails(testRecordId).foldResult(onSuccess = {
                testRecordDetails = it
                if (isNGN) setQuestionIndexForNGNQuestions()
                else if (!testRecordDetails?.abstractQuestionInfoList.isNullOrEmpty()) setQuestionIndexForSetTypeQuestions(testRecordDetails)
                showViews.set(true)
                isLoading().set(false)
                callGetTestOrExamRecordDetailSuccessEvent()
            }, onFailure = {
                setException(it)
            }).collect()
        }
    }

    /**
     * Sets testType from testTypeId even when topLevelProduct is null. The show flags are
     * recomputed only when topLevelProduct is set, and setTestResultHeaderMap reads them, so this
     * must run first for those columns to appear.
     */
    fun checkIfShowSystem() {
        testRecordDetails?.let { testRecord ->
            testRecord.testType = CpaTestType.getTestType(testRecord.testTypeId)
            topLevelProduct?.let { topLevelProduct ->
                // The questions below decide showTopics, not the value the server sent.
                testRecord.showTopics = false
                testRecord.questionList?.let {
                    updateQuestionAndTestRecord(it, topLevelProduct)
                }

                testRecord.ngnCaseStudyInfoList?.let {
                    updateQuestionAndTestRecord(it, topLevelProduct)
                }

                testRecord.abstractQuestionInfoList?.let {
                    updateQuestionAndTestRecord(it, topLevelProduct)
                }
            }
        }
    }

    /**
     * Each flag is only ever switched on, so after every list has passed through it, a flag is
     * true if any question in any list has that field. Example: ten questions where only the
     * fourth has a skillName still turns showSkills on.
     */
    private fun updateQuestionAndTestRecord(questions: List<Question>, topLevelProduct: TopLevelProduct) {
        questions.forEach { question ->
            testRecordDetails?.let { testRecord ->
                if (!testRecord.showSubjects && !question.superDivisionName.isNullOrEmpty())
                    testRecord.showSubjects = true
                if (!testRecord.showSystems && !question.subDivisionName.isNullOrEmpty())
                    testRecord.showSystems = true
                if (!testRecord.showCategory && !question.topicAttribute.isNullOrEmpty())
                    testRecord.showCategory = true
                // Like the flags around it, showTopics stays true once any question has a title
                // and the product allows topics.
                if (!question.title.isNullOrEmpty()
                    && topLevelProduct !== TopLevelProduct.CPA
                    && topLevelProduct !== TopLevelProduct.PHARMACY
                    && !isApQBank(testRecord.qbankId)
                    && testRecord.qbankId != QbankId.LIT.qbankId && testRecord.qbankId != QbankId.LANG.qbankId
                    && !isDSATQBank(testRecord.qbankId)
                    && !isCMTProduct(testRecord.qbankId) && !isCAIAProduct(testRecord.qbankId)) testRecord.showTopics = true
                if (!testRecord.showClientNeeds && !question.clientNeedsName.isNullOrEmpty()) {
                    testRecord.showClientNeeds = true
                }
                if (!testRecord.showSkills && !question.skillName.isNullOrEmpty()) {
                    testRecord.showSkills = true
                }
                if (!testRecord.showPassageTypes && !question.passageTypeName.isNullOrEmpty()) {
                    testRecord.showPassageTypes = true
                }
            }
            // Converts the server's correct, incorrect, omitted and marked values with getIntVal
            // and stores them back through the setters. Every question in each list passed in is
            // converted, even when testRecordDetails is null.
            question.setCorrect(question.getIsCorrect().getIntVal())
            question.setIncorrect(question.getIsIncorrect().getIntVal())
            question.setOmitted(question.getIsOmitted().getIntVal())
            question.setMark(question.getIsMarked().getIntVal())
        }
    }

    /**
     * Numbers only the NGN case-study list, by its position in that list.
     */
    private fun setQuestionIndexForNGNQuestions() {
        testRecordDetails?.ngnCaseStudyInfoList?.forEachIndexed { index, question -> updateQuestionIndexForQuestions(question, index) }
    }

    /**
     * Takes the record as a parameter so updateExamDetailsMap can number each block record, not
     * just testRecordDetails.
     */
    private fun setQuestionIndexForSetTypeQuestions(testRecordDetails: TestRecordDetailsKotlin?) {
        testRecordDetails?.abstractQuestionInfoList?.forEachIndexed { index, question -> updateQuestionIndexForQuestions(question, index) }
    }

    /**
     * Fills gaps only: a question that already has a non-zero index keeps it. Example: the third
     * question, at position 2 with questionIndex 0, becomes 3. Null weightScored, scenario and
     * title become "0", "" and "", so later display and sorting do not meet nulls.
     */
    private fun updateQuestionIndexForQuestions(question: Question, index: Int) {
        if (question.questionIndex == 0) {
            question.questionIndex = (index + 1)
        }
        if (question.weightScored == null) {
            question.weightScored = "0"
        }
        if (question.scenario == null) {
            question.scenario = ""
        }
        if (question.title == null) {
            question.title = ""
        }
    }

    // Exam
    private fun getExamDetails(testRecordId: Int) {
        isLoading().set(true)
        viewModelScope.launch {
            reviewTestRepository.getExamDetails(testRecordId).foldResult(onSuccess = {
                examDetails = it
                updateExamDetailsMap()
                showViews.set(true)
                isLoading().set(false)
                callGetTestOrExamRecordDetailSuccessEvent()
            }, onFailure = {
                setException(it)
            }).collect()
        }
    }

    /**
     * For each block record it numbers set-type questions, sets testType, turns on showSystems and
     * showSubjects when any question has those names, and converts the question flags with
     * CommonUtils.isBooleanNum. The records are then gathered by blockId into
     * testRecordDetailsListMap, kept in list order.
     */
    private fun updateExamDetailsMap() {
        val tempRecordDetails: MutableMap<Int, TestRecordDetailsKotlin> = LinkedHashMap<Int, TestRecordDetailsKotlin>()
        examDetails?.testRecordDetailsList?.let {
            for (testRecord in it) {
                if (!testRecord.abstractQuestionInfoList.isNullOrEmpty()) setQuestionIndexForSetTypeQuestions(testRecord)
                testRecord.testType = CpaTestType.getTestType(testRecord.testTypeId)
                testRecord.questionList?.forEach {  question ->
                    if (!testRecord.showSystems && !question.subDivisionName.isNullOrEmpty()) testRecord.showSystems = true
                    if (!testRecord.showSubjects && !question.superDivisionName.isNullOrEmpty()) testRecord.showSubjects = true
                    question.setCorrect(CommonUtils.isBooleanNum(question.getIsCorrect()))
                    question.setIncorrect(CommonUtils.isBooleanNum(question.getIsIncorrect()))
                    question.setOmitted(CommonUtils.isBooleanNum(question.getIsOmitted()))
                    question.setMark(CommonUtils.isBooleanNum(question.getIsMarked()))
                }
                // Records with blockId 0 or less are left out of the map. A repeated blockId
                // replaces the earlier record but keeps the first one's place in the
                // LinkedHashMap.
                if (testRecord.blockId > 0) tempRecordDetails[testRecord.blockId] = testRecord
                // Adds to whatever count the exam already holds, treating null as zero. Example:
                // starting at 0, blocks of 10 and 15 questions leave 25; a block with a null
                // questionList adds 0.
                examDetails?.let { exam -> exam.totalQuestionsCount = exam.totalQuestionsCount.orZero() + testRecord.questionList?.size.orZero() }
            }
        }
        examDetails?.testRecordDetailsListMap = tempRecordDetails
    }

    fun callGetTestOrExamRecordDetailSuccessEvent() {
        getTestRecordDetailSuccessEvent.call()
    }

    /**
     * Fetches with the view model's qbankId and formId, not the caller's topLevelProduct. The
     * parsed result goes into generatedTest before getTestSuccessfulEvent fires, so observers can
     * read it when the event arrives.
     */
    fun getTest(position: Int, testId: Int, topLevelProduct: TopLevelProduct?, isTablet: Boolean, isReviewMode: Boolean, testAllotedTimeType: TestAllotedTimeType) {
        viewModelScope.launch {
            getTestRepository.getTest(testId,testAllotedTimeType,qbankId,formId).withLoading().foldResult(
                onSuccess = {
                    generatedTest = GetTestUtil.getTest(it,topLevelProduct,QbankId.getQbankById(qbankId),isTablet,isReviewMode,false)
                    getTestSuccessfulEvent.setValue(position)
                }, onFailure = { exception ->
                    setException(exception)
                }
            ).collect()
        }
    }

    /**
     * The parsed exam is stored in generateExams before getExamSuccessfulEvent fires. Example:
     * position 2 with a null testRecordId sends [2, 0].
     */
    @Suppress("NullableBooleanCheck")
    private fun getExam(
        position: Int,
        testRecordId: Int?,
        parentTestRecordId: Int,
        topLevelProduct: TopLevelProduct?,
        qbankId: QbankId?,
        isTablet: Boolean
    ) {
        viewModelScope.launch {
            getTestRepository.getExam(parentTestRecordId).withLoading().foldResult(
                onSuccess = {
                    generateExams = GetTestUtil.parseExam(it,topLevelProduct,qbankId,isTablet,true)
                    getExamSuccessfulEvent.value = intArrayOf(position, testRecordId.orZero())
                }, onFailure = { exception ->
                    setException(exception)
                }
            ).collect()
        }
    }

    /**
     * isCPAMockExam is checked first, so it wins when both exam flags are true. A mock exam uses
     * the row record's own parentTestRecordId, or 0 when it is null; an exam sim uses this view
     * model's parentTestRecordId.
     */
    fun setGoToLaunchTestEvent(position: Int, testRecord: TestRecordDetailsKotlin?, topLevelProduct: TopLevelProduct?, isTablet: Boolean) {
        if (isCPAMockExam) getExam(
            position,
            testRecord?.testRecordId,
            testRecord?.parentTestRecordId.orZero(),
            topLevelProduct,
            QbankId.getQbankById(qbankId),
            isTablet
        )
        else if (isCpaExamSim) getExam(position, testRecord?.testRecordId, parentTestRecordId, topLevelProduct, QbankId.getQbankById(qbankId), isTablet)
        else getTest(position, parentTestRecordId, topLevelProduct, isTablet, true, TestAllotedTimeType.STANDARD)
    }

    /**
     * Sorts filteredQuesList by the header matching the given tag.
     * When an update is needed and the header is shown, the header map is rebuilt with isAscending as that header's sort order.
     */
    fun updateHeaderCategoryMapValue(tag: Int, isUpdateToMapNeeded: Boolean, isAscending: Boolean, filteredQuesList: MutableList<Question>?) {
        // The tag is both the key into the header map, through getHeaderCategory, and the id that
        // applySorting matches.
        var sortOrder: Boolean?
        if(isUpdateToMapNeeded) {
            // The map is rebuilt only when the tapped header is already a column. The rebuild
            // resets every other column to false, so only the tapped one keeps the new direction.
            if (testResultHeaderMap.containsKey(TestResultHeaderCategory.getHeaderCategory(tag))) {
                testResultHeaderMap.clear()
                setTestResultHeaderMap(TestResultHeaderCategory.getHeaderCategory(tag), isAscending)
            }
        }
        // A tag whose column is absent reads null here, and applySorting then leaves the list
        // untouched.
        sortOrder = testResultHeaderMap[TestResultHeaderCategory.getHeaderCategory(tag)]
        applySorting(tag, sortOrder, filteredQuesList)
    }

    /**
     * The map is cleared first, so it always holds exactly the columns chosen below, in this
     * insertion order, which is the order they appear in. The show flags read here come from
     * checkIfShowSystem.
     */
    fun setTestResultHeaderMap(selectedSortByHeader: TestResultHeaderCategory?, isAscending: Boolean) {
        testResultHeaderMap.clear()
        // An NGN record gets only the question and scored-max columns here. Other tests get
        // scored-max only for CPA or CFA, and the correct column unless the qbank is FNP or the
        // test is a DSAT sim.
        if (testRecordDetails != null && isNgn) {
            testResultHeaderMap[TestResultHeaderCategory.MQ] = false
            testResultHeaderMap[TestResultHeaderCategory.SCORED_MAX] = false
        } else {
            testResultHeaderMap[TestResultHeaderCategory.MQ] = false
            if (topLevelProduct === TopLevelProduct.CPA || topLevelProduct === TopLevelProduct.CFA) testResultHeaderMap[TestResultHeaderCategory.SCORED_MAX] =
                false
            if (qbankId != QbankId.FNP.qbankId && !(qbankId == QbankId.DSAT.qbankId && isSim)) testResultHeaderMap[TestResultHeaderCategory.CORRECT] = false
        }
        testResultHeaderMap[TestResultHeaderCategory.TIME] = false
        if (isAsCollegePrep(topLevelProduct)) testResultHeaderMap[TestResultHeaderCategory.OTHERS_TIME] = false
        if (testRecordDetails != null && testRecordDetails!!.showSubjects) testResultHeaderMap[TestResultHeaderCategory.SUBJECT] = false
        if (testRecordDetails != null && testRecordDetails!!.showSystems) testResultHeaderMap[TestResultHeaderCategory.SYSTEM] = false
        if (testRecordDetails != null && testRecordDetails!!.showCategory) testResultHeaderMap[TestResultHeaderCategory.CATEGORY] = false
        if (testRecordDetails != null && testRecordDetails!!.showTopics) testResultHeaderMap[TestResultHeaderCategory.TOPIC] = false
        // The ACTION column appears only for set-type records, those with a non-empty
        // abstractQuestionInfoList.
        if (!testRecordDetails?.abstractQuestionInfoList.isNullOrEmpty()) testResultHeaderMap[TestResultHeaderCategory.ACTION] = false
        // showLectureColumn looks only at questionList, so lectures attached to set-type or NGN
        // lists do not add this column.
        showLectureColumn().run {
            if (this && isShowLectures)
                testResultHeaderMap[TestResultHeaderCategory.LECTURE] = false
        }
        if (testRecordDetails != null && testRecordDetails!!.showClientNeeds) testResultHeaderMap[TestResultHeaderCategory.CLIENT_NEEDS] = false
        if (testRecordDetails != null && testRecordDetails!!.showSkills) testResultHeaderMap[TestResultHeaderCategory.SKILLS] = false
        if (testRecordDetails != null && testRecordDetails!!.showPassageTypes) testResultHeaderMap[TestResultHeaderCategory.PASSAGE_TYPES] =
            false
        // Inserted last on every call, so average time spent is always the final column.
        testResultHeaderMap.put(TestResultHeaderCategory.AVERAGE_TIME_SPENT, false)

        // The chosen direction is applied only if that header is already a column. Putting an
        // existing key again keeps its place in the LinkedHashMap.
        if (selectedSortByHeader != null) {
            if (testResultHeaderMap.containsKey(selectedSortByHeader)) testResultHeaderMap[selectedSortByHeader] = isAscending
        }
    }

    /**
     * Sorts the given list in place, because sortWith is stable, so rows that compare equal keep
     * their current order. Example: sortBy equal to TIME's id with isAsc false uses
     * TimeSpentComparatorDescending.
     */
    fun applySorting(sortBy: Int?, isAsc: Boolean?, filteredQuesList: MutableList<Question>?) {
        var comparator: Comparator<in Question> ? = null
        // A null direction or a null list skips sorting entirely.
        if(isAsc!=null && filteredQuesList != null) {
            when (sortBy) {
                TestResultHeaderCategory.MQ.headerCategoryId -> {
                    comparator = if (isAsc) {
                        QuestionSequenceComparator()
                    } else {
                        QuestionSequenceComparatorDescending()
                    }
                }

                TestResultHeaderCategory.CORRECT.headerCategoryId -> {
                    comparator = if (isAsc) {
                        CorrectaAvgComparator()
                    } else {
                        CorrectaAvgComparatorDescending()
                    }
                }

                TestResultHeaderCategory.SUBJECT.headerCategoryId -> {
                    comparator = if (isAsc) {
                        MainDivisionComparator()
                    } else {
                        MainDivisionComparatorDescending()
                    }
                }

                TestResultHeaderCategory.SYSTEM.headerCategoryId -> {
                    comparator = if (isAsc) {
                        SubDivisionComparator()
                    } else {
                        SubDivisionComparatorDescending()
                    }
                }

                TestResultHeaderCategory.CATEGORY.headerCategoryId -> {
                    comparator = if (isAsc) {
                        CategoryComparator()
                    } else {
                        CategoryComparatorDescending()
                    }
                }

                TestResultHeaderCategory.TOPIC.headerCategoryId -> {
                    comparator = if (isAsc) {
                        TitleComparator()
                    } else {
                        TitleComparatorDescending()
                    }
                }

                TestResultHeaderCategory.TIME.headerCategoryId -> {
                    comparator = if (isAsc) {
                        TimeSpentComparator()
                    } else {
                        TimeSpentComparatorDescending()
                    }
                }

                TestResultHeaderCategory.OTHERS_TIME.headerCategoryId -> {
                    comparator = if (isAsc) {
                        OtherTimeSpentComparator()
                    } else {
                        OtherTimeSpentComparatorDescending()
                    }
                }

                TestResultHeaderCategory.SCENARIO_ID.headerCategoryId -> {
                    comparator = if (isAsc) {
                        ScenarioIdComparator()
                    } else {
                        ScenarioIdComparatorDescending()
                    }
                }

                TestResultHeaderCategory.SCORED_MAX.headerCategoryId -> {
                    comparator = if (isAsc) {
                        ScoreMaxComparator()
                    } else {
                        ScoreMaxComparatorDesc()
                    }
                }

                TestResultHeaderCategory.CLIENT_NEEDS.headerCategoryId -> {
                    comparator = if (isAsc) {
                        ClientNeedsComparator()
                    } else {
                        ClientNeedsComparatorDescending()
                    }
                }

                TestResultHeaderCategory.SKILLS.headerCategoryId -> {
                    comparator = if (isAsc) {
                        SkillsComparator()
                    } else {
                        SkillsComparatorDescending()
                    }
                }

                TestResultHeaderCategory.PASSAGE_TYPES.headerCategoryId -> {
                    comparator = if (isAsc) {
                        PassageTypesComparator()
                    } else {
                        PassageTypesComparatorDescending()
                    }
                }
                TestResultHeaderCategory.AVERAGE_TIME_SPENT.headerCategoryId -> {
                    comparator = if (isAsc) {
                        AverageTimeSpentComparator()
                    } else {
                        AverageTimeSpentComparatorDescending()
                    }
                }

            }
            // Ids with no branch, such as the LECTURE or ACTION columns, leave comparator null, so
            // the list stays as it was.
            if (comparator != null) {
                filteredQuesList.sortWith(comparator)
            }
        }
    }


    // A LinkedHashMap keeps the filtered order: the question indexes are added as keys first,
    // then mapped to the matching questions of the generated test.
    fun cloneFilteredList(testRecordDetails: TestRecordDetailsKotlin?, filteredQuestionList: List<Question>?, generatedTest: GeneratedTest?): List<Question?> {
        // Keys come from the filtered questions' questionIndex. For set-type records they come
        // from each question's inner testQuestionInfoList instead. A repeated index keeps its
        // first position.
        val map: MutableMap<Int, Question?> = LinkedHashMap<Int, Question?>()
        val isSetType = !testRecordDetails?.abstractQuestionInfoList.isNullOrEmpty()
        if (isSetType) {
            if (filteredQuestionList != null) {
                for (question in filteredQuestionList) {
                    for (question in question.testQuestionInfoList) map[question!!.questionIndex] = null
                }
            }
        } else if (filteredQuestionList != null) {
            for (question in filteredQuestionList) {
                map[question.questionIndex] = null
            }
        }

        // Empties the generated test's own filtered list. The filtered result is returned as a new
        // list rather than written back there.
        generatedTest?.filteredQuestionList?.clear()
        var questionListLength = 0
        // When generatedTest is null, nothing is matched below and every value stays null.
        questionListLength = if (generatedTest != null) generatedTest.questionList?.size ?: 0 else filteredQuestionList?.size.orZero()

        if (generatedTest != null) {
            var i = 0
            while (i < questionListLength) {
                val question: Question = generatedTest.questionList!![i]
                // Only indexes already present in the filter are filled. A generated question
                // outside the filter never adds a key, so the key order stays that of the filter.
                if (map.containsKey(question.questionIndex)) map.put(question.questionIndex, question)
                i++
            }
        }

        // Example: filtered indexes 5, 2 and 9 against a generated test holding indexes 1 to 8
        // return [question 5, question 2, null]. Unmatched indexes stay null in their place.
        return map.values.toList()
    }

    /**
     * Maps a questionIndex to its row in the list produced by cloneFilteredList. Example: for [q5,
     * q2, null], position 2 returns 1, while position 7 is not found and returns 7 unchanged.
     */
    fun findQuestionPosition(filteredQuestionList: List<Question?>, position: Int): Int {
        var questionPosition = position // Default position is the same question index position.
        var exactQuestionPosition = -1
        var eachQuestion: Question?
        for (index in filteredQuestionList.indices) {
            eachQuestion = filteredQuestionList[index]
            // The first match wins, and null rows are skipped because the safe call yields null
            // and never equals position.
            if (eachQuestion?.questionIndex == position) {
                exactQuestionPosition = index
                break
            }
        }
        if (exactQuestionPosition != -1) {
            questionPosition = exactQuestionPosition
        }
        return questionPosition
    }

    // Narrow By

    val isAllNarrowByOptionsSelected: Boolean
        get() {
            // With no temp map yet, nothing has been unchecked, so every option counts as
            // selected. An empty map also returns true.
            if (tempSelectedNarrowByMap == null) return true
            for (narrowBy: NarrowByKotlin? in tempSelectedNarrowByMap!!.values) {
                // The ALL option's own checked state is ignored; only the other options must all
                // be checked.
                if (narrowBy!!.narrowById != QuestionMode.ALL.questionModeId && !narrowBy.isChecked) return false
            }
            return true
        }

    // NGN
    val isAllNarrowByQuestionTypeSelected: Boolean
        get() {
            // Same rule as isAllNarrowByOptionsSelected, with TYPE_0 as the option that is
            // ignored.
            if (tempSelectedNgnSimQuestionTypeNarrowByMap == null) return true
            for (narrowBy: NarrowByKotlin? in tempSelectedNgnSimQuestionTypeNarrowByMap!!.values) {
                if (narrowBy!!.narrowById != QuestionTypeForCreateTest.TYPE_0.questionTypeId && !narrowBy.isChecked) return false
            }
            return true
        }


    /**
     * Set-type records with a non-empty abstractQuestionInfoList win; otherwise questionList is
     * returned, which may be null. The result is null when no record is loaded.
     */
    val questionList: List<Question>?
        // Use this function for getting question list, since in some cases the question list will be under test record details obj and in some cases under abstract question info list obj.
        get() = if (!testRecordDetails?.abstractQuestionInfoList.isNullOrEmpty()) {
            testRecordDetails?.abstractQuestionInfoList // For Set type
        } else {
            testRecordDetails?.questionList
        }

    /**
     * Builds the result rows into the fragment's column maps from the current test record's
     * questions. Rows are built once per data set: nothing is built while both maps are filled or
     * when no test record is loaded.
     */
    fun createFixedAndScrollableColumnsForTestletBlockWise(context: com.garritec.ui.fragment.TestResultFragmentKotlin) {
        // Rows are built when either map is empty and a record is loaded, from the same list the
        // questionList property returns.
        if ((context.fixedColumnViewMap.isEmpty() || context.scrollableColumnViewMap.isEmpty()) && testRecordDetails != null) {
            context.setHorizontalScrollview(questionList)
        }
    }

    /**
     * Same selection rule as the questionList property, but for any record, for example one block
     * of an exam.
     */
    fun getQuestionList(testRecordDetails: TestRecordDetailsKotlin): List<Question>? {
        return if (!testRecordDetails.abstractQuestionInfoList.isNullOrEmpty()) {
            testRecordDetails.abstractQuestionInfoList // For Set type
        } else {
            testRecordDetails.questionList
        }
    }

    /**
     * True when some question is marked omitted, yet has a user answer and a format type that
     * needs grading. False for an empty or null question list.
     */
    fun hasAtLeastOneNeedsGradingQuestionType(): Boolean {
        return if (questionList.orEmpty().any { it.isOmitted() && CommonUtils.isUserAnswered(it) && CommonUtils.isNeedsGradingQuestionType(it.formatTypeId) }) {
            true
        } else {
            false
        }
    }

    /**
     * A lectureId of 0 means no lecture, so the column shows if at least one question has a
     * non-zero id.
     */
    private fun showLectureColumn(): Boolean = testRecordDetails?.questionList.orEmpty().any { it.lectureId != 0 }


    /**
     * Creates the temp map once. While the filter view is closed, it refreshes each entry from the
     * user's choices.
     */
    fun updateTempNarrowByMap() {
        if (tempSelectedNarrowByMap == null) tempSelectedNarrowByMap = LinkedHashMap<QuestionMode, NarrowByKotlin>()
        // While the filter view is open, the temp map is left alone, so choices the user is still
        // editing are not overwritten.
        if (!isFilterViewOpened) {
            for (entry: Map.Entry<QuestionMode, NarrowByKotlin> in userSelectedNarrowByMap?.entries.orEmpty()) {
                // Copies into a new NarrowByKotlin so that checking boxes in the temp map does not
                // change the user's applied choices. Keys missing from the user map stay in the
                // temp map as they were.
                val value = NarrowByKotlin(entry.value!!.narrowById, entry.value!!.narrowByDesc, entry.value!!.isChecked)
                tempSelectedNarrowByMap?.put(entry.key, value)
            }
        }
    }

    /**
     * Same copy rule as updateTempNarrowByMap, for the question-type choices, and skipped while
     * the filter view is open.
     */
    fun updateTempNarrowByQuestionTypeMap() {
        if (tempSelectedNgnSimQuestionTypeNarrowByMap == null) tempSelectedNgnSimQuestionTypeNarrowByMap = LinkedHashMap<QuestionTypeForCreateTest, NarrowByKotlin>()
        if (!isFilterViewOpened) {
            for (entry in userSelectedNgnSimQuestionTypeNarrowByMap?.entries.orEmpty()) {
                val value = NarrowByKotlin(entry.value.narrowById, entry.value.narrowByDesc, entry.value.isChecked)
                tempSelectedNgnSimQuestionTypeNarrowByMap?.put(entry.key, value)
            }
        }
    }

}
