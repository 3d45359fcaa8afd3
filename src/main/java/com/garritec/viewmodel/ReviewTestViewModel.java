/*
 * Backs a screen that reviews a finished test or exam. It fetches record, exam, sim-score and
 * launch data through repositories on the io scheduler and observes the results on the main
 * thread, reporting through the loading and showViews observables, one-shot SingleLiveEvents and
 * the exception event. After a load it normalizes each question (index, null strings, boolean
 * answer flags) and works out which columns a record has; setTestResultHeaderMap turns those into
 * an ordered header map, and applySorting uses that map to sort the caller's filtered list in
 * place. initializeApiService and init must both run before any request, because the repositories
 * need the ApiService and two of them are only created in init. Every subscription writes the same
 * disposable field, so it holds the request that subscribed last.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.garritec.bean.ExamDetails;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.NarrowBy;
import com.garritec.bean.Question;
import com.garritec.bean.SimPerformance;
import com.garritec.bean.TestRecordDetails;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.FeedbackRepositoryKotlin;
import com.garritec.repositories.GetTestRepository;
import com.garritec.repositories.ReviewTestRepositoryKotlin;
import com.garritec.repositories.SimRepositoryKotlin;
import com.garritec.retrofit.ApiService;
import com.garritec.ui.filter.ReviewSortByComparators.CategoryComparator;
import com.garritec.ui.filter.ReviewSortByComparators.CategoryComparatorDescending;
import com.garritec.ui.filter.ReviewSortByComparators.ClientNeedsComparator;
import com.garritec.ui.filter.ReviewSortByComparators.ClientNeedsComparatorDescending;
import com.garritec.ui.filter.ReviewSortByComparators.CorrectaAvgComparator;
import com.garritec.ui.filter.ReviewSortByComparators.CorrectaAvgComparatorDescending;
import com.garritec.ui.filter.ReviewSortByComparators.MainDivisionComparator;
import com.garritec.ui.filter.ReviewSortByComparators.MainDivisionComparatorDescending;
import com.garritec.ui.filter.ReviewSortByComparators.OtherTimeSpentComparator;
import com.garritec.ui.filter.ReviewSortByComparators.OtherTimeSpentComparatorDescending;
import com.garritec.ui.filter.ReviewSortByComparators.QuestionSequenceComparator;
import com.garritec.ui.filter.ReviewSortByComparators.QuestionSequenceComparatorDescending;
import com.garritec.ui.filter.ReviewSortByComparators.ScenarioIdComparator;
import com.garritec.ui.filter.ReviewSortByComparators.ScenarioIdComparatorDescending;
import com.garritec.ui.filter.ReviewSortByComparators.ScoreMaxComparator;
import com.garritec.ui.filter.ReviewSortByComparators.ScoreMaxComparatorDesc;
import com.garritec.ui.filter.ReviewSortByComparators.SubDivisionComparator;
import com.garritec.ui.filter.ReviewSortByComparators.SubDivisionComparatorDescending;
import com.garritec.ui.filter.ReviewSortByComparators.TimeSpentComparator;
import com.garritec.ui.filter.ReviewSortByComparators.TimeSpentComparatorDescending;
import com.garritec.ui.filter.ReviewSortByComparators.TitleComparator;
import com.garritec.ui.filter.ReviewSortByComparators.TitleComparatorDescending;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankEnums.CpaTestType;
import com.garritec.util.QbankEnums.QBANK_ID;
import com.garritec.util.QbankEnums.QuestionMode;
import com.garritec.util.QbankEnums.QuestionTypeForCreateTest;
import com.garritec.util.QbankEnums.TestAllotedTimeType;
import com.garritec.util.QbankEnums.TestResultHeaderCategory;
import com.garritec.util.QbankEnums.TopLevelProduct;
import com.garritec.util.retrofit.GetTestUtil;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Most fields are public and written directly by the screen. qbankId, formId, nclexBlockId, isNgn,
 * isCpaExamSim and parentTestRecordId must be set before the methods that read them are called.
 */
public class ReviewTestViewModel extends BaseViewModelKotlin {

    /**
     * Used as the test id in getTestRx and as the parent record id in getExamRx when
     * setGoToLaunchTestEvent starts a launch.
     */
    public int parentTestRecordId;
    /**
     * When true, setGoToLaunchTestEvent fetches a whole exam; when false, it fetches a single
     * test.
     */
    public boolean isCpaExamSim;
    private Context context;
    /**
     * Overwritten in every onSubscribe. The offline branch and the onNext parse-failure branch
     * dispose whatever subscription it holds at that moment.
     */
    private Disposable disposable;
    private ReviewTestRepositoryKotlin reviewTestRepository;
    private GetTestRepository getTestRepository;
    /**
     * Receives every failure: either the fixed offline message, or the CustomException that
     * ExceptionHandler builds from what validateResponse rethrows.
     */
    public SingleLiveEvent<CustomException> exception;
    /**
     * Set true at the start of each request and cleared by its offline check, onError or
     * onComplete.
     */
    public ObservableBoolean loading;
    /**
     * Read by the topic rules, the header rules and both launch requests, so it must match the
     * current qbank before they run.
     */
    public int qbankId;
    /**
     * When true and a record is loaded, the header map starts with only MQ and SCORED_MAX and
     * skips the CORRECT column rules.
     */
    public boolean isNgn;
    /**
     * Sent with both the sim score request and the test launch request.
     */
    public int formId;
    public SingleLiveEvent<Void> markUserRatingRxSuccessEvent;
    private SimRepositoryKotlin simRepository;
    public SingleLiveEvent<Void> nclexSimScoreRxSuccessEvent;
    /**
     * Set in onNext, so bound views already show the score when nclexSimScoreRxSuccessEvent fires
     * in onComplete.
     */
    public ObservableField<SimPerformance> nclexSimPerformance;
    /**
     * Filled by getTestRecordDetailsRx. checkIfShowSystem, setTestResultHeaderMap and the
     * no-argument getQuestionList all read it.
     */
    public TestRecordDetails testRecordDetails;
    /**
     * Block id sent by getNclexSimScoresRx.
     */
    public int nclexBlockId;
    /**
     * Result of GetTestUtil.getTest for the last test launch; it is already set when
     * getTestSuccessfulEvent fires.
     */
    public GeneratedTest generatedTest;
    public int examSimSelectedTabPosition;
    public boolean isSim;
    /**
     * Result of GetTestUtil.parseExam; it is already set when getExamSuccessfulEvent fires.
     */
    public GenerateExam generateExams;
    private FeedbackRepositoryKotlin feedbackRepository;
    /**
     * Fired when either the single test record or the exam details finish loading.
     */
    public SingleLiveEvent<Void> getTestRecordDetailSuccessEvent;
    /**
     * Carries {position, testRecordId} back from getExamRx.
     */
    public SingleLiveEvent<int[]> getExamSuccessfulEvent;
    /**
     * Carries the list position that was passed to setGoToLaunchTestEvent.
     */
    public SingleLiveEvent<Integer> getTestSuccessfulEvent;
    /**
     * False after any load failure or offline start; true only after a record or exam load
     * completes.
     */
    public ObservableBoolean showViews;
    /**
     * Filled by getExamDetailsRx and then enriched in place by updateExamDetailsMap.
     */
    public ExamDetails examDetails;
    /**
     * Insertion order is the column order. Each value is false except the selected header, which
     * holds its sort direction, so false means both "unselected" and "descending".
     */
    public LinkedHashMap<QbankEnums.TestResultHeaderCategory, Boolean> testResultHeaderMap;
    public QbankEnums.TestResultHeaderCategory selectedSortByHeader;
    public boolean isSelectedHeaderInAscendingOrder;
    /**
     * Null is treated the same as true when deciding whether to add the LECTURE column.
     */
    public Boolean isShowLectures = true;
    /**
     * Working copy checked by isAllNarrowByOptionsSelected; the entry whose id matches ALL is
     * ignored there.
     */
    public Map<QbankEnums.QuestionMode, NarrowBy> tempSelectedNarrowByMap;
    public Map<QbankEnums.QuestionTypeForCreateTest, NarrowBy> userSelectedNgnSimQuestionTypeNarrowByMap;
    public Map<QbankEnums.QuestionMode, NarrowBy> userSelectedNarrowByMap;
    public List<Question> filteredQuestionList;
    /**
     * Working copy checked by isAllNarrowByQuestionTypeSelected; the entry whose id matches TYPE_0
     * is ignored there.
     */
    public Map<QbankEnums.QuestionTypeForCreateTest, NarrowBy> tempSelectedNgnSimQuestionTypeNarrowByMap;
    public boolean isQuestionTypeListVisible;
    public boolean isExpandFirstRow;

    /**
     * Creates the events, the observables and two repositories, which get their ApiService later
     * from initializeApiService. The sim and feedback repositories stay null until init runs.
     */
    public ReviewTestViewModel(@NonNull Application application) {
        super(application);
        exception = new SingleLiveEvent<>();
        this.loading = new ObservableBoolean(false);
        markUserRatingRxSuccessEvent = new SingleLiveEvent<>();
        nclexSimPerformance = new ObservableField<>();
        nclexSimScoreRxSuccessEvent = new SingleLiveEvent<>();
        getTestRecordDetailSuccessEvent = new SingleLiveEvent<>();
        getExamSuccessfulEvent = new SingleLiveEvent<>();
        getTestSuccessfulEvent = new SingleLiveEvent<>();
        showViews = new ObservableBoolean(false);
        testResultHeaderMap = new LinkedHashMap<>();
        // The application context is not tied to any screen, so keeping it here for network checks
        // and product lookups does not hold on to a destroyed Activity.
        context = application.getApplicationContext();
        reviewTestRepository = new ReviewTestRepositoryKotlin();
        getTestRepository = new GetTestRepository();
    }

    /**
     * Must run before getTestRecordDetailsRx, getExamDetailsRx, markUserRatingStatusRx or a
     * launch, since each of those calls reviewTestRepository or getTestRepository.
     */
    public void initializeApiService(ApiService apiService) {
        reviewTestRepository.initializeApiService(apiService);
        getTestRepository.initializeApiService(apiService);
    }

    /**
     * Builds the repositories used by getNclexSimScoresRx and createTicketRx. Calling either
     * method before this throws NullPointerException on the null field.
     */
    public void init(ApiService apiService) {
        simRepository = new SimRepositoryKotlin(apiService);
        feedbackRepository = new FeedbackRepositoryKotlin(apiService);
    }

    /**
     * Fetches the sim score for nclexBlockId, qbankId and formId. The value lands in
     * nclexSimPerformance, and the success event fires only after the stream completes.
     */
    public void getNclexSimScoresRx() {
        loading.set(true);
        simRepository.getSimExamScore(nclexBlockId, qbankId, formId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimPerformance>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                        // Being offline is detected at subscribe time. Disposing here cancels the
                        // request, so loading is cleared in this branch rather than by onError or
                        // onComplete.
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(@NonNull SimPerformance simScore) {
                        nclexSimPerformance.set(simScore);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        loading.set(false);
                        try {
                            // validateResponse belongs to the base class. Anything it throws is
                            // mapped by ExceptionHandler into a CustomException for the exception
                            // event.
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException handledException = ExceptionHandler.handleException(exception);
                            // postValue queues delivery to the main thread instead of dispatching
                            // at once as setValue does; observers of the same event still receive
                            // the error.
                            ReviewTestViewModel.this.exception.postValue(handledException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        // call() emits a value-less event. Observers then read
                        // nclexSimPerformance, which onNext has already set.
                        nclexSimScoreRxSuccessEvent.call();
                    }
                });
    }

    /**
     * Calls markUserRatingAsShown. The Completable carries no data, so success is signalled only
     * through markUserRatingRxSuccessEvent.
     */
    public void markUserRatingStatusRx() {
        loading.set(true);
        reviewTestRepository.markUserRatingAsShown()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            loading.set(false);
                            // Cancels the request right after the offline error is emitted.
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        // Fired only after loading is cleared, so observers see the idle state.
                        markUserRatingRxSuccessEvent.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException handledException = ExceptionHandler.handleException(exception);
                            ReviewTestViewModel.this.exception.setValue(handledException);
                        }
                    }
                });
    }

    /**
     * Passes the ticket fields unchanged to feedbackRepository. Success only clears loading and
     * emits no event; failures go to the exception event like the other requests.
     */
    public void createTicketRx(int userId, String userName, String email, String contactNumber, String subject, String message, int topLevelProductId) {
        loading.set(true);
        feedbackRepository.createTicket(userId, userName, email, contactNumber, subject, message, topLevelProductId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException handledException = ExceptionHandler.handleException(exception);
                            ReviewTestViewModel.this.exception.postValue(handledException);
                        }
                    }
                });
    }

    /**
     * Loads one record, stores it in testRecordDetails and normalizes its questions before
     * onComplete shows the views and fires getTestRecordDetailSuccessEvent.
     */
    public void getTestRecordDetailsRx(final int testRecordId, final TopLevelProduct topLevelProduct, final boolean isNGN) {
        loading.set(true);
        reviewTestRepository.getTestRecordDetails(testRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TestRecordDetails>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            loading.set(false);
                            // Views stay hidden when the load cannot start, the same as on the
                            // onError path.
                            showViews.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(@NonNull TestRecordDetails trd) {
                        testRecordDetails = trd;
                        // NGN records normalize the case-study list; other records normalize only
                        // the abstract list, and only when it has entries. The plain question list
                        // gets its flags later, in checkIfShowSystem.
                        if (isNGN) {
                            setQuestionIndexForNGNQuestions();
                        } else if (!CommonUtils.isNullOrEmpty(trd.getAbstractQuestionInfoList())) {
                            setQuestionIndexForSetTypeQuestions(testRecordDetails);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        loading.set(false);
                        showViews.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException handledException = ExceptionHandler.handleException(exception);
                            ReviewTestViewModel.this.exception.setValue(handledException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        // showViews becomes true before the event fires, so observers see the
                        // content already visible.
                        showViews.set(true);
                        callGetTestOrExamRecordDetailSuccessEvent();
                    }
                });
    }

    /**
     * Does nothing until testRecordDetails is loaded. Lists are processed in this order: question
     * list, NGN case-study list, abstract list.
     */
    public void checkIfShowSystem(TopLevelProduct topLevelProduct) {
        // A null record makes the whole call a no-op, so it has to follow a completed
        // getTestRecordDetailsRx. setTestResultHeaderMap reads the flags set here, so call this
        // before building the header map.
        if (testRecordDetails != null) {
            // The test type enum is derived again from the numeric testTypeId on every call.
            testRecordDetails.setTestType(CpaTestType.getTestType(testRecordDetails.getTestTypeId()));
            // The questions below decide showTopics, not the value the server sent.
            testRecordDetails.setShowTopics(false);

            // Each list is processed only when present; an empty list passes the check but its
            // loop does nothing.
            if(testRecordDetails.getQuestionList() != null) {
                updateQuestionAndTestRecord(testRecordDetails.getQuestionList(), topLevelProduct);
            }
            if(testRecordDetails.getNgnCaseStudyInfoList() != null) {
                updateQuestionAndTestRecord(testRecordDetails.getNgnCaseStudyInfoList(), topLevelProduct);
            }
            if(testRecordDetails.getAbstractQuestionInfoList() != null) {
                updateQuestionAndTestRecord(testRecordDetails.getAbstractQuestionInfoList(), topLevelProduct);
            }
        }
    }

    /**
     * showSystems, showCategory, showTopics and showClientNeeds only ever turn on here, so one
     * question with a value in any list is enough.
     */
    private void updateQuestionAndTestRecord(List<Question> questionList, TopLevelProduct topLevelProduct) {
        // Also converts each question's raw correct, incorrect, omitted and marked values into
        // boolean flags. Null entries are skipped.
        for (int i = 0; i < questionList.size(); i++) {
            Question question = questionList.get(i);
            if (question != null) {
                // We need to show systems if any of the question in the list in review test has a systems name
                if (!testRecordDetails.isShowSystems() &&
                        !CommonUtils.isNullOrEmpty(question.getSubDivisionName())) {
                    testRecordDetails.setShowSystems(true);
                }

                // We need to show category if any of the question in the list in review test has a category name
                if (!testRecordDetails.isShowCategory() &&
                        !CommonUtils.isNullOrEmpty(question.getTopicAttribute())) {
                    testRecordDetails.setShowCategory(true);
                }

                // Topics are shown when the question has a title and the product supports topics
                if (!CommonUtils.isNullOrEmpty(question.getTitle())
                        && topLevelProduct != TopLevelProduct.CPA
                        && topLevelProduct != TopLevelProduct.PHARMACY
                        && !CommonUtils.isAPGeneralRelated(qbankId)
                        && qbankId != QBANK_ID.LIT.getQbankId()
                        && qbankId != QBANK_ID.LANG.getQbankId()
                        && !CommonUtils.isDSATQBank(qbankId)
                        && !CommonUtils.isCMTProduct(qbankId)
                        && !CommonUtils.isCAIAProduct(qbankId)) {
                    // Unlike the other flags, this one is set without first checking its current
                    // value. Because checkIfShowSystem resets showTopics to false, one titled
                    // question in a supported product turns it on. For CPA it stays false even
                    // when every question has a title.
                    testRecordDetails.setShowTopics(true);
                }

                // We need to show client needs if any of the question in the list in review test has a client needs name
                if (!testRecordDetails.isShowClientNeeds() && !CommonUtils.isNullOrEmpty(question.getClientNeedsName())) {
                    testRecordDetails.setShowClientNeeds(true);
                }

                // CommonUtils.isBooleanNum turns the raw values into the booleans used by the
                // list. This runs for every non-null question, whatever the show flags are.
                question.setCorrect(CommonUtils.isBooleanNum(question.getIsCorrect()));
                question.setIncorrect(CommonUtils.isBooleanNum(question.getIsIncorrect()));
                question.setOmitted(CommonUtils.isBooleanNum(question.getIsOmitted()));
                question.setMark(CommonUtils.isBooleanNum(question.getIsMarked()));
            }
        }
    }

    /**
     * Touches only the case-study list and returns at once when it is null or empty. A stored
     * index of 0 counts as unset and is replaced by the 1-based position, so the third entry with
     * index 0 becomes 3. Nonzero indexes are kept, so gaps or duplicates from the server remain.
     */
    private void setQuestionIndexForNGNQuestions() {
        if (CommonUtils.isNullOrEmpty(testRecordDetails.getNgnCaseStudyInfoList())) {
            return;
        }
        for (int i = 0; i < testRecordDetails.getNgnCaseStudyInfoList().size(); i++) {
            Question question = testRecordDetails.getNgnCaseStudyInfoList().get(i);
            if (question != null) {
                if (question.getQuestionIndex() == 0) {
                    question.setQuestionIndex(i + 1);
                }
                // A missing score defaults to the string "0", and a missing scenario or title to
                // an empty string, so code reading these fields gets non-null values.
                if (question.getWeightScored() == null) {
                    question.setWeightScored("0");
                }
                if (question.getScenario() == null) {
                    question.setScenario("");
                }
                if (question.getTitle() == null) {
                    question.setTitle("");
                }
            }
        }
    }

    /**
     * Applies the same normalization as setQuestionIndexForNGNQuestions to the abstract list of
     * the record passed in. The parameter shadows the field, which lets updateExamDetailsMap reuse
     * this for each exam block.
     */
    private void setQuestionIndexForSetTypeQuestions(TestRecordDetails testRecordDetails) {
        if (CommonUtils.isNullOrEmpty(testRecordDetails.getAbstractQuestionInfoList())) {
            return;
        }

        for (int i = 0; i < testRecordDetails.getAbstractQuestionInfoList().size(); i++) {
            Question question = testRecordDetails.getAbstractQuestionInfoList().get(i);
            if (question != null) {
                if (question.getQuestionIndex() == 0){
                    question.setQuestionIndex(i + 1);
                }

                if (question.getWeightScored() == null){
                    question.setWeightScored("0");
                }
                if (question.getScenario() == null){
                    question.setScenario("");
                }
                if (question.getTitle() == null){
                    question.setTitle("");
                }
            }
        }
    }

    /**
     * Loads every block of an exam. The result is stored and processed by updateExamDetailsMap
     * before onComplete shows the views and fires getTestRecordDetailSuccessEvent, the same event
     * the single-record load uses.
     */
    public void getExamDetailsRx(final int testRecordId) {
        loading.set(true);
        reviewTestRepository.getExamDetails(testRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExamDetails>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            loading.set(false);
                            showViews.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(@NonNull ExamDetails examDetails) {
                        // The parameter shadows the field, so the outer instance is named
                        // explicitly.
                        ReviewTestViewModel.this.examDetails = examDetails;
                        updateExamDetailsMap();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        loading.set(false);
                        showViews.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException handledException = ExceptionHandler.handleException(exception);
                            ReviewTestViewModel.this.exception.setValue(handledException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        showViews.set(true);
                        callGetTestOrExamRecordDetailSuccessEvent();
                    }
                });
    }

    /**
     * For each non-null block record, it normalizes the abstract list, sets the test type, may
     * turn on showSystems, converts the answer flags, indexes the record by block id and adds its
     * question count to the exam total. Unlike checkIfShowSystem, it sets no category, topic or
     * client-needs flag.
     */
    private void updateExamDetailsMap() {
        Map<Integer, TestRecordDetails> map = new LinkedHashMap<>();
        // With no details or no record list, the map on examDetails is left as it was.
        if (examDetails != null && examDetails.getTestRecordDetailsList() != null) {
            for (int i = 0; i < examDetails.getTestRecordDetailsList().size(); i++) {
                TestRecordDetails testRecordDetails = examDetails.getTestRecordDetailsList().get(i);
                if (testRecordDetails != null) {

                    if (!CommonUtils.isNullOrEmpty(testRecordDetails.getAbstractQuestionInfoList())) {
                        setQuestionIndexForSetTypeQuestions(testRecordDetails);
                    }

                    testRecordDetails.setTestType(CpaTestType.getTestType(testRecordDetails.getTestTypeId()));

                    // Each non-null record must carry a non-null question list, because its size
                    // is read here and again for the total.
                    for (int iInner = 0; iInner < testRecordDetails.getQuestionList().size(); iInner++) {
                        Question question = testRecordDetails.getQuestionList().get(iInner);

                        if (question != null) {
                            if (!testRecordDetails.isShowSystems() && !CommonUtils.isNullOrEmpty(question.getSubDivisionName())) {
                                // We need to show systems if any of the question in the list in review test has a systems name
                                testRecordDetails.setShowSystems(true);
                            }

                            question.setCorrect(CommonUtils.isBooleanNum(question.getIsCorrect()));
                            question.setIncorrect(CommonUtils.isBooleanNum(question.getIsIncorrect()));
                            question.setOmitted(CommonUtils.isBooleanNum(question.getIsOmitted()));
                            question.setMark(CommonUtils.isBooleanNum(question.getIsMarked()));
                        }
                    }

                    // Records with blockId 0 or below stay out of the map but still count toward
                    // the total. A repeated blockId replaces the earlier record while the key
                    // keeps its first insertion position.
                    if (testRecordDetails.getBlockId() > 0) {
                        map.put(testRecordDetails.getBlockId(), testRecordDetails);
                    }

                    // The count is added to whatever total examDetails already holds. A starting
                    // total of 0 with blocks of 10 and 15 questions ends at 25, and the total
                    // grows by each block's size every time this runs on the same object.
                    examDetails.setTotalQuestionsCount(examDetails.getTotalQuestionsCount() + testRecordDetails.getQuestionList().size());
                }
            }
            // A newly built map replaces any previous one.
            examDetails.setTestRecordDetailsListMap(map);
        }
    }

    /**
     * Shared by getTestRecordDetailsRx and getExamDetailsRx, so the screen handles both loads
     * through one event.
     */
    public void callGetTestOrExamRecordDetailSuccessEvent() {
        getTestRecordDetailSuccessEvent.call();
    }

    /**
     * Fetches a test for launch. The position argument is not part of the request; it is returned
     * through getTestSuccessfulEvent so the caller can match the result to its source.
     */
    private void getTestRx(final int position, final int testId, final TopLevelProduct topLevelProduct, final boolean isTablet, final boolean isReviewMode, final TestAllotedTimeType testAllotedTimeType) {
        loading.set(true);

        try {
            getTestRepository.getTest(testId, testAllotedTimeType, qbankId, formId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneratedTest>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposable = d;
                            if (!CommonUtils.isNetworkAvailable(context)) {
                                exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                        "Unable to reach webserver")));
                                loading.set(false);
                                disposable.dispose();
                            }
                        }

                        @Override
                        public void onNext(@NonNull GeneratedTest gt) {
                            try {
                                // This parse runs on the main thread, because observeOn has
                                // already switched threads before onNext.
                                generatedTest = GetTestUtil.getTest(gt, topLevelProduct, QBANK_ID.getQbankById(qbankId), isTablet, isReviewMode, false);
                            } catch (Exception e) {
                                // A parse failure goes through the same onError path, which clears
                                // loading and emits the exception; the stored subscription is then
                                // disposed.
                                onError(e);
                                if (disposable != null) {
                                    disposable.dispose();
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            loading.set(false);
                            try {
                                validateResponse(e);
                            } catch (Exception exception) {
                                CustomException handledException = ExceptionHandler.handleException(exception);
                                ReviewTestViewModel.this.exception.setValue(handledException);
                            }
                        }

                        @Override
                        public void onComplete() {
                            loading.set(false);
                            // generatedTest has already been set by onNext when this fires.
                            getTestSuccessfulEvent.setValue(position);
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown synchronously while the stream is built or subscribed to are only
            // printed to standard output.
            System.out.print(e.getMessage());
        }
    }

    /**
     * Requests the exam by parentRecordId. testRecordId is not sent; it is only echoed back with
     * position in getExamSuccessfulEvent. The qbankId parameter shadows the int field and reaches
     * parseExam as an enum.
     */
    private void getExamRx(final int position, final int testRecordId, int parentRecordId, final TopLevelProduct topLevelProduct, QBANK_ID qbankId, final boolean isTablet, boolean isReviewMode) {
        loading.set(true);
        getTestRepository.getExam(parentRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GenerateExam>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(@NonNull GenerateExam ge) {
                        try {
                            generateExams = GetTestUtil.parseExam(ge, topLevelProduct, qbankId, isTablet, isReviewMode);
                        } catch (Exception e) {
                            onError(e);
                            if (disposable != null) {
                                disposable.dispose();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        loading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException handledException = ExceptionHandler.handleException(exception);
                            ReviewTestViewModel.this.exception.setValue(handledException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        // Index 0 holds the position and index 1 the testRecordId.
                        getExamSuccessfulEvent.setValue(new int[]{position, testRecordId});
                    }
                });
    }

    /**
     * CPA exam sims fetch the whole exam by the parent record. All other cases fetch a single
     * test, using parentTestRecordId as the test id, in review mode with the standard time type.
     * testRecordId reaches only the exam branch.
     */
    public void setGoToLaunchTestEvent(int position, int testRecordId, TopLevelProduct topLevelProduct, boolean isTablet) {
        if (isCpaExamSim) {
            getExamRx(position, testRecordId, this.parentTestRecordId, topLevelProduct, QBANK_ID.getQbankById(qbankId), isTablet, true);
        } else {
            getTestRx(position, this.parentTestRecordId, topLevelProduct, isTablet, true, TestAllotedTimeType.STANDARD);
        }
    }

    //region sort view
    public void updateHeaderCategoryMapValue(final int tag, final boolean isUpdateToMapNeeded, boolean isAscending, List<Question> filteredQuesList) {

        // With isUpdateToMapNeeded false, the map is left alone and the sort uses the direction
        // already stored for this tag's header.
        if (isUpdateToMapNeeded) {
            TestResultHeaderCategory headerCategory = TestResultHeaderCategory.getHeaderCategory(tag);
            // The map is rebuilt only when the header is one of the current columns. Otherwise the
            // map.get below returns null and applySorting does nothing.
            if (testResultHeaderMap.containsKey(headerCategory)) {
                testResultHeaderMap.clear();
                setTestResultHeaderMap(headerCategory, isAscending);
            }
        }
        // For example, a TIME tag with isAscending true rebuilds the map with TIME set to true and
        // sorts with TimeSpentComparator. A later call for another column with isUpdateToMapNeeded
        // false reads false and sorts that column descending.
        applySorting(tag, testResultHeaderMap.get(TestResultHeaderCategory.getHeaderCategory(tag)), filteredQuesList);
    }

    /**
     * Rebuilds the columns from scratch in display order, then stores isAscending on the selected
     * header only if that header is among them.
     */
    public void setTestResultHeaderMap(TestResultHeaderCategory selectedSortByHeader, boolean isAscending) {
        if (testResultHeaderMap != null) {
            testResultHeaderMap.clear();
        } else {
            testResultHeaderMap = new LinkedHashMap<>();
        }

        // NGN records get only the MQ and score columns here and skip CORRECT. NGN with no loaded
        // record falls to the else branch.
        if (testRecordDetails != null && isNgn) {
            testResultHeaderMap.put(TestResultHeaderCategory.MQ, false);
            testResultHeaderMap.put(TestResultHeaderCategory.SCORED_MAX, false);
        } else {
            testResultHeaderMap.put(TestResultHeaderCategory.MQ, false);

            // show points for TYPE2 & TYPE4 Questions
            if ((CommonUtils.getTopLevelProduct(context) == TopLevelProduct.CPA && testRecordDetails != null
                    && (testRecordDetails.getTestTypeId() == QuestionTypeForCreateTest.TYPE_2.getQuestionTypeId() ||
                    testRecordDetails.getTestTypeId() == QuestionTypeForCreateTest.TYPE_4.getQuestionTypeId()))
                    || (CommonUtils.isWileyProduct(qbankId) || CommonUtils.getTopLevelProduct(context) == TopLevelProduct.CFA)) {
                // Besides CPA records of TYPE_2 or TYPE_4, every Wiley qbank and the CFA product
                // get the score column, whatever the test type.
                testResultHeaderMap.put(TestResultHeaderCategory.SCORED_MAX, false);
            }

            // The FNP qbank gets no CORRECT column.
            if (qbankId != QBANK_ID.FNP.getQbankId()) {
                testResultHeaderMap.put(TestResultHeaderCategory.CORRECT, false);
            }
        }

        // TIME, and SUBJECT below, are added in every case.
        testResultHeaderMap.put(TestResultHeaderCategory.TIME, false);

        // Only college-prep products get the other-users time column.
        if (CommonUtils.isAsCollegePrep(CommonUtils.getTopLevelProduct(context))) {
            testResultHeaderMap.put(TestResultHeaderCategory.OTHERS_TIME, false);
        }

        testResultHeaderMap.put(TestResultHeaderCategory.SUBJECT, false);

        // These three columns depend on flags set by checkIfShowSystem, so that method has to run
        // first for them to appear.
        if (testRecordDetails != null && testRecordDetails.isShowSystems()) {
            testResultHeaderMap.put(TestResultHeaderCategory.SYSTEM, false);
        }

        if (testRecordDetails != null && testRecordDetails.isShowCategory()) {
            testResultHeaderMap.put(TestResultHeaderCategory.CATEGORY, false);
        }

        if (testRecordDetails != null && testRecordDetails.isShowTopics()) {
            testResultHeaderMap.put(TestResultHeaderCategory.TOPIC, false);
        }

        //If Abstract Question List is Null Or Empty then we should not show action
        if (testRecordDetails != null && !CommonUtils.isNullOrEmpty(testRecordDetails.getAbstractQuestionInfoList())) {
            testResultHeaderMap.put(TestResultHeaderCategory.ACTION, false);
        }

        // Pharmacy shows LECTURE unless isShowLectures is explicitly false.
        if (CommonUtils.getTopLevelProduct(context) == TopLevelProduct.PHARMACY && (isShowLectures == null || isShowLectures)) {
            testResultHeaderMap.put(TestResultHeaderCategory.LECTURE, false);
        }

        if (testRecordDetails != null && testRecordDetails.isShowClientNeeds()) {
            testResultHeaderMap.put(TestResultHeaderCategory.CLIENT_NEEDS, false);
        }

        // If the selected header is not a current column, every value stays false.
        if (testResultHeaderMap.containsKey(selectedSortByHeader)) {
            testResultHeaderMap.put(selectedSortByHeader, isAscending);
        }
    }

    /**
     * Picks an ascending or descending comparator for the tag and sorts filterQuesList in place,
     * so the caller's own list changes order. A null direction or a null list returns without
     * sorting.
     */
    public void applySorting(final int tag, final Boolean isAscending, List<Question> filterQuesList) {

        if (isAscending == null || filterQuesList == null) {
            return;
        }

        Comparator<Question> comparator = null;
        // Tags are compared with each category's id. Tags with no branch here, such as ACTION and
        // LECTURE, leave comparator null and the list unchanged.
        if (tag == TestResultHeaderCategory.MQ.getHeaderCategoryId()) {
            if (isAscending) {
                comparator = new QuestionSequenceComparator();
            } else {
                comparator = new QuestionSequenceComparatorDescending();
            }
        } else if (tag == TestResultHeaderCategory.CORRECT.getHeaderCategoryId()) {
            if (isAscending) {
                comparator = new CorrectaAvgComparator();
            } else {
                comparator = new CorrectaAvgComparatorDescending();
            }
        } else if (tag == TestResultHeaderCategory.SUBJECT.getHeaderCategoryId()) {
            if (isAscending) {
                comparator = new MainDivisionComparator();
            } else {
                comparator = new MainDivisionComparatorDescending();
            }
        } else if (tag == TestResultHeaderCategory.SYSTEM.getHeaderCategoryId()) {
            if (isAscending) {
                comparator = new SubDivisionComparator();
            } else {
                comparator = new SubDivisionComparatorDescending();
            }
        } else if (tag == TestResultHeaderCategory.CATEGORY.getHeaderCategoryId()) {
            if (isAscending) {
                comparator = new CategoryComparator();
            } else {
                comparator = new CategoryComparatorDescending();
            }
        } else if (tag == TestResultHeaderCategory.TOPIC.getHeaderCategoryId()) {
            if (isAscending) {
                comparator = new TitleComparator();
            } else {
                comparator = new TitleComparatorDescending();
            }
        } else if (tag == TestResultHeaderCategory.TIME.getHeaderCategoryId()) {
            if (isAscending) {
                comparator = new TimeSpentComparator();
            } else {
                comparator = new TimeSpentComparatorDescending();
            }

        } else if (tag == TestResultHeaderCategory.OTHERS_TIME.getHeaderCategoryId()) {
            if (isAscending) {
                comparator = new OtherTimeSpentComparator();
            } else {
                comparator = new OtherTimeSpentComparatorDescending();
            }
        } else if (tag == TestResultHeaderCategory.SCENARIO_ID.getHeaderCategoryId()) {
            if (isAscending) {
                comparator = new ScenarioIdComparator();
            } else {
                comparator = new ScenarioIdComparatorDescending();
            }
        } else if (tag == TestResultHeaderCategory.SCORED_MAX.getHeaderCategoryId()) {
            if (isAscending) {
                comparator = new ScoreMaxComparator();
            } else {
                comparator = new ScoreMaxComparatorDesc();
            }
        } else if (tag == TestResultHeaderCategory.CLIENT_NEEDS.getHeaderCategoryId()) {
            if (isAscending) {
                comparator = new ClientNeedsComparator();
            } else {
                comparator = new ClientNeedsComparatorDescending();
            }
        }

        if (comparator != null) {
            // List.sort reorders the given list itself; no copy is returned.
            filterQuesList.sort(comparator);
        }
    }
    //endregion

    // Returns true when every Narrow By option other than All is checked
    public boolean isAllNarrowByOptionsSelected() {
        // A null or empty map counts as all selected. For example, ALL unchecked with two other
        // entries checked gives true; unchecking one of the others gives false.
        if (tempSelectedNarrowByMap != null) {
            for (NarrowBy narrowBy : tempSelectedNarrowByMap.values()) {
                // Any unchecked option other than All means not everything is selected
                if (narrowBy.getNarrowById() != QuestionMode.ALL.getQuestionModeId() && !narrowBy.isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }

    // Returns true when every question type option other than TYPE_0 is checked
    public boolean isAllNarrowByQuestionTypeSelected() {
        // A null or empty map counts as all selected, and the TYPE_0 entry's own checked state
        // never matters.
        if (tempSelectedNgnSimQuestionTypeNarrowByMap != null) {
            for (NarrowBy narrowBy : tempSelectedNgnSimQuestionTypeNarrowByMap.values()) {
                // Any unchecked option other than TYPE_0 means not everything is selected
                if (narrowBy.getNarrowById() != QuestionTypeForCreateTest.TYPE_0.getQuestionTypeId() && !narrowBy.isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Prefers the abstract list when it has entries, otherwise returns the plain question list.
     * testRecordDetails must already be loaded, or this throws NullPointerException.
     */
    public List<Question> getQuestionList()  {
        if (!CommonUtils.isNullOrEmpty(testRecordDetails.getAbstractQuestionInfoList())){
            return testRecordDetails.getAbstractQuestionInfoList();
        }else{
            return testRecordDetails.getQuestionList();
        }
    }

    /**
     * Makes the same choice for any given record, such as one exam block from examDetails. The
     * argument must not be null.
     */
    public List<Question> getQuestionList(TestRecordDetails testRecordDetails)  {
        if (!CommonUtils.isNullOrEmpty(testRecordDetails.getAbstractQuestionInfoList())){
            return testRecordDetails.getAbstractQuestionInfoList();
        }else{
            return testRecordDetails.getQuestionList();
        }
    }
}
