/*
 * Backs the create-test screen: it loads division lists, exam structures, states and previous test
 * records, creates tests and exams, and saves state and accommodation choices through repositories
 * whose Rx streams run on the io scheduler and report on the Android main thread. Each request
 * sets a loading flag, most store their result in a public field, and the screen is signalled
 * through a SingleLiveEvent on completion or through an exception event on failure. Several calls
 * chain: generating a test fetches the full test, generating an exam fetches its details, saving
 * states refreshes the valid subscription, and a saved accommodation time type is applied to later
 * tests. initializeApiService has to run before any request, and every subscriber writes the
 * shared inherited disposable field, so that field tracks only the newest subscription.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.garritec.R;
import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.Division;
import com.garritec.bean.DivisionsList;
import com.garritec.bean.ExamStructure;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Lecture;
import com.garritec.bean.State;
import com.garritec.bean.Subscription;
import com.garritec.bean.TestRecord;
import com.garritec.bean.UserInfo;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.CreateTestRepository;
import com.garritec.repositories.DivisionRepositoryKotlin;
import com.garritec.repositories.GetTestRepository;
import com.garritec.repositories.PreviousTestRepository;
import com.garritec.repositories.SubscriptionRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.retrofit.GetTestUtil;
import com.garritec.util.retrofit.RetrofitUtil;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ViewModel class for Create Test Screen
 */
public class CreateTestViewModel extends BaseViewModelKotlin {

    /** Exception if any */
    public SingleLiveEvent<CustomException> exceptionEvent = new SingleLiveEvent<>();

    /** Is network call in progress */
    public ObservableBoolean loading = new ObservableBoolean(false);

    /** Is Free Trial */
    public boolean isFreeTrial;

    /** Event triggered on completion of getDivisionList call */
    public SingleLiveEvent<Boolean> getDivisionListSuccessfulEvent = new SingleLiveEvent<>();

    /** Event triggered on completion of generateNewTest call */
    public SingleLiveEvent<Void> generateNewTestSuccessfulEvent = new SingleLiveEvent<>();

    /** Event triggered on completion of fetch call */
    public SingleLiveEvent<Void> fetchCompleted = new SingleLiveEvent<>();

    /** Event triggered on completion of generate exam call */
    public SingleLiveEvent<Void> generateExamCompleted = new SingleLiveEvent<>();

    /** An instance of CreateTestRepository class */
    private CreateTestRepository createTestRepository;

    /** An instance of GetTestRepository class */
    private GetTestRepository getTestRepository;

    /** An instance of DivisionRepositoryKotlin class */
    private DivisionRepositoryKotlin divisionRepository;

    /** An instance of Subscription Repository class */
    private SubscriptionRepository subscriptionRepository;

    /**
     * Used only by getTestRecordsRx; unlike the other repositories it is final and assigned once
     * in the constructor.
     */
    private final PreviousTestRepository previousTestRepository;

    /** Division List */
    public DivisionsList divisionsList;

    /** Free Trial Division List */
    public DivisionsList freeTrialDivisionsList;

    /** Exam Structure list */
    public List<ExamStructure> examStructureList;

    /** Generated Test object */
    public GeneratedTest generatedTest;

    /** Map containing the QuestionSource as key & Boolean as value which specifies whether to show that view or not*/
    public Map<Integer, Boolean> questionSourceViewMap;

    /** whether to create test for Division of State or for Course feature */
    public ObservableBoolean isCreateTestForDivision = new ObservableBoolean(false);

    /** question source enum value to create test */
    public QbankEnums.QuestionSource questionSourceForCreateTest;

    /** User State */
    public List<State> stateList = new ArrayList<>();

    /** event called on completion of api calls to save states in course feature */
    public SingleLiveEvent<CustomPopupWindowFragment> saveStatesInCourseFeatureCompletedEvent = new SingleLiveEvent<>();

    /** event called to close the state selection popup */
    public SingleLiveEvent<Void> closeStateSelectionPopup = new SingleLiveEvent<>();

    /** question category enum (Performance, Create) */
    public QbankEnums.QuestionCategory questionCategory;

    /** Exam Object which stores the exam details */
    public GenerateExam generateExams;

    /** lecture details */
    public Lecture lecture = new Lecture();

    /**
     * Posted from two places, after saving states through getValidSubscriptionRx and after saving
     * an accommodation, each time with the subscription item received from the repository.
     */
    public SingleLiveEvent<Subscription> updateValidSubscriptionEvent = new SingleLiveEvent<>();

    /** event called on completion of accommodation API call*/
    public SingleLiveEvent<Void> saveAccommodationInCourseFeatureCompletedEvent = new SingleLiveEvent<>();

    public String superDivisionName = "";

    /**
     * Only accommodationTimeTypeId gets the initializer 1; superDivisionId and subDivisionId start
     * at 0. accommodationTimeTypeId is overwritten by a successful
     * saveAccommodationInCourseFeature and read by getTestRx for non-adaptive tests.
     */
    public int superDivisionId, subDivisionId, accommodationTimeTypeId = 1;

    /**
     * Fired by getTestRecordsRx once testRecords has been stored.
     */
    public SingleLiveEvent<Void> getTestRecordsSuccessfulEvent=new SingleLiveEvent<>();

    /**
     * Null until getTestRecordsRx receives a list; each load replaces it rather than merging.
     */
    public List<TestRecord> testRecords;

    /** display CAT vs Subject description */
    public boolean showCatVsSADescription;

    /** dispaly Adaptive tab in Create Test Screen */
    public boolean showAdaptiveTestTab;

    /** Application context */
    private Context context;

    /**
     * Constructor of CreateTestViewModel class
     *
     * @param application
     */
    public CreateTestViewModel(Application application) {
        super(application);
        // The application context, not an activity, is kept so network checks in the observers do
        // not hold on to a screen that may be destroyed.
        context = application.getApplicationContext();
        // Repositories are created without an ApiService; they receive one only through
        // initializeApiService, so that call has to come before any request method here.
        createTestRepository = new CreateTestRepository();
        getTestRepository = new GetTestRepository();
        divisionRepository = new DivisionRepositoryKotlin();
        subscriptionRepository = new SubscriptionRepository();
        previousTestRepository = new PreviousTestRepository();
    }

    /**
     * method to initialize ApiService interface object in Repository classes
     *
     * @param apiService
     */
    public void initializeApiService(ApiService apiService) {
        // Hands the same ApiService to each of the five repositories created in the constructor.
        createTestRepository.initializeApiService(apiService);
        getTestRepository.initializeApiService(apiService);
        divisionRepository.initializeApiService(apiService);
        subscriptionRepository.initializeApiService(apiService);
        previousTestRepository.initializeApiService(apiService);
    }

    /**
     * method to get DivisionList from API using Rxjava and Retrofit
     * @param qbankId -
     * @param freeTrial -
     */
    public void getDivisionsListRx(final int qbankId, final QbankEnums.TopLevelProduct topLevelProduct,
                                   final Boolean isShelfMode, final boolean freeTrial) {
        // Set before the source is chosen; it is cleared in onError, in onComplete, or in
        // onSubscribe when the network check fails.
        loading.set(true);
        try {

            Observable<DivisionsList> observable;

            // The free-trial flag wins over the product: a free-trial request uses the free-trial
            // list whatever topLevelProduct is. For example freeTrial false with USMLE goes to
            // getUSMLEDivisionList(qbankId, isShelfMode), while freeTrial false with any other
            // product goes to getDivisionList, which takes neither qbankId nor isShelfMode.
            if (freeTrial) {
                observable = divisionRepository.getFreeTrialDivisionList(qbankId);
            } else {
                if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
                    observable = divisionRepository.getUSMLEDivisionList(qbankId,
                            isShelfMode);
                } else {
                    observable = divisionRepository.getDivisionList();
                }
            }

            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DivisionsList>() {
                        // Keeps this subscription's own Disposable, because the shared disposable
                        // field is overwritten by whichever request subscribes next; onNext
                        // disposes through this copy so it stops this stream rather than another
                        // one.
                        private Disposable divisionDisposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            divisionDisposable = d;
                            // When no network is available the request is cancelled right in
                            // onSubscribe: the error is posted, loading is cleared and the
                            // subscription is disposed, so the request is abandoned before any
                            // response is handled.
                            if (!CommonUtils.isNetworkAvailable(context)) {
                                exceptionEvent.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                        "Unable to reach webserver")));
                                loading.set(false);
                                disposable.dispose();
                            }
                        }

                        @Override
                        public void onNext(DivisionsList dl) {
                            try {
                                // The result goes to freeTrialDivisionsList or divisionsList by
                                // the same flag that chose the source, so a free-trial load leaves
                                // the full list untouched and the reverse.
                                if (freeTrial) {
                                    freeTrialDivisionsList = dl;
                                } else {
                                    divisionsList = dl;
                                }


                                // The parsers receive the very instance just stored in the field,
                                // not a copy. Subject and client-needs parsing call the same
                                // RetrofitUtil method and differ only in the boolean passed;
                                // sections, systems and, when present, topics follow in that
                                // order.
                                parseSubjectMapAndUpdateDivisionList(dl, qbankId);

                                parseClientNeedsMapAndUpdateDivisionList(dl, qbankId);

                                parseSectionMapAndUpdateDivisionList(dl);

                                parseSystemMapAndUpdateDivisionList(dl, qbankId);

                                //parse topic map only if topic list is present
                                if (!CommonUtils.isNullOrEmpty(dl.getTopicList())) {
                                    parseTopicMapAndUpdateDivisionList(dl, qbankId);
                                }
                            } catch (Exception e) {
                                // A parse failure is routed through this observer's own onError,
                                // which clears loading and posts the error; disposing afterwards
                                // stops the stream so onComplete does not announce success for a
                                // half-parsed list.
                                onError(e);
                                if (divisionDisposable != null)
                                    divisionDisposable.dispose();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            loading.set(false);
                            try {
                                // Errors reach the screen only if validateResponse throws:
                                // whatever it throws is converted by ExceptionHandler and posted
                                // to exceptionEvent. The other requests below handle their errors
                                // the same way.
                                validateResponse(e);
                            } catch (Exception e1) {
                                CustomException customException = ExceptionHandler.handleException(e1);
                                exceptionEvent.setValue(customException);
                            }
                        }

                        @Override
                        public void onComplete() {
                            loading.set(false);
                            // Posts the freeTrial flag rather than nothing, so the observer can
                            // tell which of the two fields, freeTrialDivisionsList or
                            // divisionsList, was just filled.
                            getDivisionListSuccessfulEvent.setValue(freeTrial);
                        }
                    });
        } catch (Exception e) {
            // Catches only failures thrown while choosing the source or subscribing; they are
            // printed to standard output and not posted to exceptionEvent.
            System.out.println(e.getMessage());
        }
    }

    private void parseSystemMapAndUpdateDivisionList(DivisionsList divisionsList, int qbankId) {
        RetrofitUtil.parseSystemMap(divisionsList, qbankId);
    }

    /**
     * Passes true to parseMainDivisionMap; parseClientNeedsMapAndUpdateDivisionList makes the same
     * call with false. Both may throw, and onNext turns that into an error event.
     */
    private void parseSubjectMapAndUpdateDivisionList(DivisionsList divisionsList, int qbankId) throws Exception {
        // add all divisions to divisionsMap
        RetrofitUtil.parseMainDivisionMap(divisionsList, qbankId, true);
    }

    private void parseClientNeedsMapAndUpdateDivisionList(DivisionsList divisionsList, int qbankId) throws Exception {
        // add all divisions to divisionsMap
        RetrofitUtil.parseMainDivisionMap(divisionsList, qbankId, false);
    }

    /**
     * This method creates sectionMap for all divisions
     *
     * @param divisionsList - list of divisions
     */
    private void parseSectionMapAndUpdateDivisionList(DivisionsList divisionsList) {
        RetrofitUtil.parseSectionMap(divisionsList);
    }

    private void parseTopicMapAndUpdateDivisionList(DivisionsList divisionsList, int qbankId) {
        RetrofitUtil.parseTopicMap(divisionsList, qbankId);
    }

    /**
     * This method gets the exam structure information
     */
    public void getExamStructureRx() {
        // Same pattern as the division load, but the result is stored in examStructureList and
        // completion is reported through fetchCompleted, which carries no value.
        loading.set(true);
        createTestRepository.getExamStructure()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ExamStructure>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exceptionEvent.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(List<ExamStructure> examStructure) {
                        // Replaces the previous list outright; nothing is merged.
                        examStructureList = examStructure;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception e1) {
                            CustomException customException = ExceptionHandler.handleException(e1);
                            exceptionEvent.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        fetchCompleted.call();
                    }
                });
    }

    /**
     * Method to get generate new test result from API using Rxjava and Retrofit
     *
     * @param createTestCriteria -
     */
    public void generateNewTestRx(final CreateTestCriteria createTestCriteria, final QbankEnums.TopLevelProduct topLevelProduct,
                                  final boolean isTablet, final int qbankId, final int formId, boolean isNgn) {
        loading.set(true);
        // The third argument to generateNewTest is the literal false; isTablet is used only later,
        // when getTestRx fetches the full test.
        createTestRepository.generateNewTest(createTestCriteria, topLevelProduct, false, isNgn, qbankId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneratedTest>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exceptionEvent.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(GeneratedTest gt) {
                        // Only the summary returned by generation is stored here; onComplete reads
                        // its test id to decide whether the full test is fetched.
                        generatedTest = gt;
                    }

                    @Override
                    public void onError(Throwable t) {
                        loading.set(false);
                        try {
                            validateResponse(t);
                        } catch (Exception e) {
                            CustomException customException = ExceptionHandler.handleException(e);
                            // Both failures of test creation, here and in getTestRx, override the
                            // title of the converted exception with the same fixed text before
                            // posting it.
                            customException.setTitle("Error in creating test");
                            exceptionEvent.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Loading is cleared here and set again by getTestRx when a test is
                        // chained, so it briefly reads false between the two requests. A positive
                        // id, for example 512, leads to getTestRx(512, ...) with the criteria's
                        // adaptive flag; an id of zero or below fires
                        // generateNewTestSuccessfulEvent at once, with generatedTest holding only
                        // the generation result.
                        loading.set(false);
                        //validate the generated test

                        if (generatedTest.getTestId() > 0) {
                            //get full test
                            getTestRx(generatedTest.getTestId(), topLevelProduct, isTablet, qbankId, formId, createTestCriteria.isAdaptive());
                        } else {
                            generateNewTestSuccessfulEvent.call();
                        }

                    }
                });

    }

    /**
     *
     * @param testId - testId
     * @param topLevelProduct - current top level product
     * @param isTablet - app running on tablet
     * @param qbankId - current selected qbank id
     * @param formId - current selected test type id
     * @param isAdaptive - an adaptive test, whose time was sent when it was generated
     */
    private void getTestRx(final int testId, final QbankEnums.TopLevelProduct topLevelProduct,
                           final boolean isTablet, final int qbankId, final int formId, final boolean isAdaptive) {
        // Adaptive tests are always fetched with the STANDARD allotted time; other tests use the
        // time type for accommodationTimeTypeId, which starts at 1 and changes after a successful
        // saveAccommodationInCourseFeature. For example, after saving time type 2, a later
        // non-adaptive test is requested with getAllotedTimeTypeById(2).
        loading.set(true);
        getTestRepository.getTest(testId,
                isAdaptive ? QbankEnums.TestAllotedTimeType.STANDARD : QbankEnums.TestAllotedTimeType.getAllotedTimeTypeById(accommodationTimeTypeId),
                qbankId, formId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneratedTest>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exceptionEvent.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(GeneratedTest gt) {
                        try {
                            // GetTestUtil.getTest converts the raw response and the result
                            // replaces the summary stored by generateNewTestRx, so after
                            // generateNewTestSuccessfulEvent the field holds the full test. The
                            // two trailing false arguments are fixed for every call made here.
                            generatedTest = GetTestUtil.getTest(gt, topLevelProduct, QbankEnums.QBANK_ID.getQbankById(qbankId), isTablet, false, false);
                        } catch (Exception e) {
                            // As in the division load, a conversion failure goes through onError
                            // and the subscription is disposed so onComplete does not announce
                            // success.
                            onError(e);
                            if (disposable != null)
                                disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        loading.set(false);
                        try {
                            validateResponse(t);
                        } catch (Exception e) {
                            CustomException customException = ExceptionHandler.handleException(e);
                            customException.setTitle("Error in creating test");
                            exceptionEvent.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        // Fires the same event as the zero-id branch in generateNewTestRx, so the
                        // screen receives one success signal on either path.
                        generateNewTestSuccessfulEvent.call();
                    }
                });

    }

    /**
     * Method to get generate exam result from API using Rxjava and Retrofit
     *
     * @param isTablet      - running on tablet
     */
    public void generateExamRx(final QbankEnums.TopLevelProduct topLevelProduct, final QbankEnums.QBANK_ID qbankId, final boolean isTablet, final boolean isReviewMode) {
        // Only a positive parent test record id from generateExam triggers the detail fetch in
        // getExamRx, and generateExamCompleted is fired only from there.
        loading.set(true);
        createTestRepository.generateExam()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GenerateExam>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exceptionEvent.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(GenerateExam generateExam) {
                        // The exam details are fetched only for a positive parent record id. When
                        // the id is zero or negative, loading is cleared, no further request is
                        // made and generateExamCompleted is not fired.
                        if (generateExam.getParentTestRecordId() > 0) {
                            getExamRx(generateExam.getParentTestRecordId(), topLevelProduct, qbankId, isTablet, isReviewMode);
                        } else {
                            loading.set(false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        loading.set(false);
                        try {
                            validateResponse(t);
                        } catch (Exception e) {
                            CustomException customException = ExceptionHandler.handleException(e);
                            customException.setTitle("Error in generating exam");
                            exceptionEvent.setValue(customException);
                        }
                    }

                    // Nothing happens on completion: when details are chained, getExamRx clears
                    // loading and fires generateExamCompleted; otherwise onNext has already
                    // cleared loading.
                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Method to get the Exam details from the API using Rxjava and Retrofit
     *
     * @param parentTestRecordId - parent test record id
     * @param topLevelProduct    - current selected product
     * @param qbankId            - current qbank id
     * @param isTablet           - running on tablet
     * @param isReviewMode       - running on review mode or not
     */
    private void getExamRx(int parentTestRecordId, final QbankEnums.TopLevelProduct topLevelProduct, final QbankEnums.QBANK_ID qbankId, final boolean isTablet, final boolean isReviewMode) {
        // Parameters are forwarded unchanged from generateExamRx; qbankId is already the enum
        // here, whereas getTestRx takes an int and looks it up.
        loading.set(true);
        getTestRepository.getExam(parentTestRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GenerateExam>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            loading.set(false);
                            exceptionEvent.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(GenerateExam generateExam) {
                        try {
                            // GetTestUtil.parseExam turns the response into the exam stored in
                            // generateExams; a parse failure is posted through onError and the
                            // stream is disposed.
                            generateExams = GetTestUtil.parseExam(generateExam, topLevelProduct, qbankId, isTablet, isReviewMode);
                        } catch (Exception e) {
                            onError(e);
                            if (disposable != null)
                                disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        loading.set(false);
                        try {
                            validateResponse(t);
                        } catch (Exception e) {
                            CustomException customException = ExceptionHandler.handleException(e);
                            customException.setTitle("Error in generating exam");
                            exceptionEvent.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        // Observers of generateExamCompleted read generateExams, which onNext set
                        // before this point when the response carried an item.
                        generateExamCompleted.call();
                    }
                });

    }

    /**
     * method to get all states of a user
     */
    public void getStates() {
        // Uses the inherited isLoading flag instead of the loading field used by the test and
        // division requests, so a view bound only to loading does not see this request.
        isLoading.set(true);
        createTestRepository.getStates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<State>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            isLoading.set(false);
                            exceptionEvent.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(List<State> states) {
                        // The received list replaces the field's initial empty ArrayList; if the
                        // stream ends without an item the field keeps its previous list.
                        stateList = states;
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception e1) {
                            CustomException customException = ExceptionHandler.handleException(e1);
                            exceptionEvent.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        // Completion is signalled through getDivisionListSuccessfulEvent with
                        // call(), not setValue(freeTrial) as in the division load, so no
                        // free-trial flag is supplied for this case.
                        getDivisionListSuccessfulEvent.call();
                    }
                });
    }

    /**
     * api call to save state (s) in course feature
     *
     * @param subscriptionId - subscription id
     * @param stateList      - state list
     */
    public void saveStatesInCourseFeature(int subscriptionId, Map<Integer, State> stateList, UserInfo userInfo, CustomPopupWindowFragment customPopupWindowFragment) {
        // The stateList parameter is a map keyed by Integer and shadows the stateList field; the
        // map passed in, not the field, is what goes to the repository.
        isLoading.set(true);
        // There is no network check in onSubscribe for this request; failures arrive only through
        // onError.
        createTestRepository.saveStatesInCourseFeature(subscriptionId, stateList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        // isLoading stays set across the chain: saving states completes into
                        // getValidSubscriptionRx, which clears it and hands the popup back through
                        // saveStatesInCourseFeatureCompletedEvent.
                        getValidSubscriptionRx(userInfo, subscriptionId, customPopupWindowFragment);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        e.printStackTrace();
                        try {
                            CreateTestViewModel.this.validateResponse(e);
                        } catch (Exception e1) {
                            exceptionEvent.setValue(ExceptionHandler.handleException(e1));
                        }
                    }
                });
    }

    /**
     * method to get question by count for respective section
     *
     * @param questionTypeForCreateTest
     * @param selectedSectionId
     * @param selectedSuperDivisionId
     * @param divisionsList
     * @return
     */
    public int getQuestionCountsForQuestionTypeBySuperDivision(QbankEnums.QuestionTypeForCreateTest questionTypeForCreateTest, int selectedSectionId, int selectedSuperDivisionId, DivisionsList divisionsList, QbankEnums.QuestionSource questionSource) {
        // Looks in the subject divisions map of the list passed in, not the divisionsList field,
        // under selectedSectionId, and counts questions of the first division whose id matches,
        // with QuestionMode.ALL and the given source. It returns 0 for a null list, an empty map,
        // a missing or empty section, or no matching id. For example, if section 3 holds divisions
        // 10 and 12, asking for 12 returns the counts of division 12, while asking for 11 returns
        // 0.
        if (divisionsList != null && !CommonUtils.isNullOrEmpty(divisionsList.getSubjectDivisionsMap()) && !CommonUtils.isNullOrEmpty(divisionsList.getSubjectDivisionsMap().get(selectedSectionId))) {
            for (Division division : divisionsList.getSubjectDivisionsMap().get(selectedSectionId)) {
                if (division.getId() == selectedSuperDivisionId) {
                    return CommonUtils.getQuestionCountsForAllDifficultLevels(division, QbankEnums.QuestionMode.ALL, questionTypeForCreateTest, questionSource);
                }
            }
        }
        return 0;
    }

    /**
     * method to get question by count for create test
     *
     * @param questionTypeForCreateTest
     * @return
     */
    public int getAbstractCountsForQuestionTypeBySuperDivision(QbankEnums.QuestionTypeForCreateTest questionTypeForCreateTest, int selectedSectionId, int selectedSuperDivisionId, DivisionsList divisionsList) {
        // Same lookup as getQuestionCountsForQuestionTypeBySuperDivision, but the matching
        // division's abstract counts are taken with QuestionMode.ALL and no question source; the
        // same cases yield 0.
        if (divisionsList != null && !CommonUtils.isNullOrEmpty(divisionsList.getSubjectDivisionsMap()) && !CommonUtils.isNullOrEmpty(divisionsList.getSubjectDivisionsMap().get(selectedSectionId))) {
            for (Division division : divisionsList.getSubjectDivisionsMap().get(selectedSectionId)) {
                if (division.getId() == selectedSuperDivisionId) {
                    return CommonUtils.getAbstractCountsForAllDifficultLevels(division, QbankEnums.QuestionMode.ALL, questionTypeForCreateTest);
                }
            }
        }
        return 0;
    }

    /**
     * Get valid subscriptions after saving states in course feature
     * @param userInfo
     * @param SubscriptionId
     * @param customPopupWindowFragment
     */
    private void getValidSubscriptionRx(UserInfo userInfo, int SubscriptionId, CustomPopupWindowFragment customPopupWindowFragment) {
        // Called only from saveStatesInCourseFeature once the states are saved; isLoading was
        // already set there and is set again here.
        isLoading.set(true);
        subscriptionRepository.getValidSubscription(userInfo, SubscriptionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Subscription>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Subscription subs) {
                        // Each received subscription is posted at once through
                        // updateValidSubscriptionEvent, before the popup is handed back in
                        // onComplete.
                        updateValidSubscriptionEvent.setValue(subs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception e1) {
                            CustomException customException = ExceptionHandler.handleException(e1);
                            exceptionEvent.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        // The popup fragment given to saveStatesInCourseFeature comes back through
                        // this event, so the screen can act on that same popup once the
                        // subscription is refreshed.
                        saveStatesInCourseFeatureCompletedEvent.setValue(customPopupWindowFragment);
                    }
                });
    }

    /**
     * api call for saving accommodation
     * @param subscriptionId
     * @param allottedTimeTypeId
     * @param userInfo
     */
    public void saveAccommodationInCourseFeature(int subscriptionId, int allottedTimeTypeId, UserInfo userInfo) {
        loading.set(true);
        // The repository takes userInfo first, then subscriptionId and allottedTimeTypeId, an
        // order different from this method's own signature.
        createTestRepository.saveAccommodationCourseFeatures(userInfo,subscriptionId,allottedTimeTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Subscription>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exceptionEvent.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(Subscription subs) {
                        // A refreshed subscription from the save is posted through the same
                        // updateValidSubscriptionEvent used after saving states.
                        updateValidSubscriptionEvent.setValue(subs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception e1) {
                            CustomException customException = ExceptionHandler.handleException(e1);
                            exceptionEvent.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The new time type is stored only on completion and before the event
                        // fires, so observers of saveAccommodationInCourseFeatureCompletedEvent
                        // and any later getTestRx see the saved value; after an error the previous
                        // value, initially 1, stays in place.
                        accommodationTimeTypeId = allottedTimeTypeId;
                        saveAccommodationInCourseFeatureCompletedEvent.call();
                        loading.set(false);
                    }
                });
    }

    /**
     * method to get question type for create test
     * @param context
     * @param type
     * @return
     */
    public String getCreateTestQuestionType(Context context, int type) {
        // Maps 1 to the calculator string and 2 to the no-calculator string; every other value,
        // such as 0 or 3, falls to the all string. It reads resources from the context passed in,
        // not the stored application context.
        switch (type){
            case 1:
                return context.getResources().getString(R.string.calculator);
            case 2:
                return context.getResources().getString(R.string.no_calculator);
            default:
                return context.getResources().getString(R.string.all);
        }
    }

    /**
     *
     * @param qbankId
     * @param formId
     */
    public void getTestRecordsRx(int qbankId, int formId) {
        loading.set(true);
        previousTestRepository.getTestRecordsResult(qbankId, formId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TestRecord>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            // Unlike the other requests, offline and error cases here are posted
                            // to the inherited exception event, not exceptionEvent, so the screen
                            // has to observe that event for this call.
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(List<TestRecord> testRecordsList) {
                        // Stored before getTestRecordsSuccessfulEvent fires in onComplete, so
                        // observers can read testRecords when the event arrives.
                        testRecords = testRecordsList;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception ex) {
                            CustomException customException = ExceptionHandler.handleException(ex);
                            exception.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        getTestRecordsSuccessfulEvent.call();
                    }
                });
    }
}
