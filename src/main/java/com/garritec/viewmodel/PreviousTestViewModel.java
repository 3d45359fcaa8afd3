/*
 * Loads a user's earlier tests and exams through three repositories and hands the results to the
 * screen through observable fields and single-shot events. Each request sets loading, runs on the
 * io scheduler, and delivers on the Android main thread. Failures are converted by
 * validateResponse and ExceptionHandler into the exception event. Test records and exams are
 * grouped by section id and merged into one shared map, allTestRecordMap. Every subscription is
 * collected in one CompositeDisposable, which onCleared disposes. The search-keyword and
 * question-source helpers support filtering the loaded list.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.google.gson.JsonObject;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Product;
import com.garritec.bean.Subscription;
import com.garritec.bean.TestRecord;
import com.garritec.bean.TestRecordsResult;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.DivisionRepositoryKotlin;
import com.garritec.repositories.GetTestRepository;
import com.garritec.repositories.PreviousTestRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.retrofit.GetTestUtil;
import com.garritec.util.retrofit.RetrofitUtil;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PreviousTestViewModel extends BaseViewModelKotlin {

    /**
     * Sentinel meaning "no question source filter": generateQuestionSourceTypeIdList puts it first
     * in the option list, and shouldFilterCurrQuestionSourceType treats it as matching every
     * record.
     */
    public static final int ALL_TESTS_TYPE_ID = 0;
    public static final String ALL_TESTS_LABEL = "All Tests";

    /**
     * Only onComplete of the matching fetch clears these flags. A fetch that ends in an error
     * leaves its flag true, so calling it again retries; after one successful completion, later
     * calls do nothing for the life of this view model.
     */
    private boolean fetchTestRecords = true;
    private boolean fetchExams = true;

    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Every failure path in this class posts its converted CustomException here, including the
     * offline check and parsing errors raised inside onNext.
     */
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();// API exception

    public int[] sortBySelectedPositions;

    public SingleLiveEvent<String> editTestNameSuccessfulEvent = new SingleLiveEvent<>(); // API call success - on edit test name
    public SingleLiveEvent<Void> getRecordSuccessfulEvent = new SingleLiveEvent<>(); // API call success - get test records or exams
    public SingleLiveEvent<Boolean> getTestSuccessfulEvent = new SingleLiveEvent<>(); // API call success - get test
    /**
     * Assigned in getTestRx's onNext before onComplete fires getTestSuccessfulEvent, so an
     * observer of that event can read it.
     */
    public GeneratedTest generatedTest;
    /**
     * updateTestMode and getRemainingTimeForEditTestMode both call
     * testRecord.get().getTestIndex(), so this must hold a record before either is called.
     */
    public ObservableField<TestRecord> testRecord = new ObservableField<>();
    public Boolean isLockDownBrowser;
    public boolean isSim;
    public boolean showClientNeeds;
    public SingleLiveEvent<Boolean> getExamSuccessfulEvent = new SingleLiveEvent<>(); // API call success - get Exam
    /**
     * Assigned in getExamRx's onNext before getExamSuccessfulEvent fires.
     */
    public GenerateExam generateExams;
    public SingleLiveEvent<Void> getDivisionNamesSuccessfulevent = new SingleLiveEvent<>();// API call success - get division names
    /**
     * Holds the last list received by getDivisionNamesFromServerRx, even if the follow-up map
     * update in onNext fails.
     */
    public DivisionNamesList divisionNamesList;
    /**
     * Carries the integer parsed from the "timeRemaining" field of the server reply.
     */
    public SingleLiveEvent<Integer> getRemainingTimeForEditTestMode = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> updateTestMode = new SingleLiveEvent<>();
    public Map<String, Boolean> questionModeMap = new LinkedHashMap<>();
    /**
     * updateTestMode sends this mode's id, so it must be set before that call.
     */
    public QbankEnums.TestMode tempTestMode;
    public ObservableList<TestRecord> allTestRecordList = new ObservableArrayList<>();
    /**
     * Null until the first records arrive. It is keyed by section id and filled by both fetches
     * with putAll, so a list arriving under an existing key replaces the earlier list rather than
     * extending it.
     */
    public Map<Integer, List<TestRecord>> allTestRecordMap;
    public ObservableList<TestRecord> filteredTestRecordList;
    public ObservableBoolean isSearchApplied = new ObservableBoolean();
    public ObservableInt numOfTest = new ObservableInt();
    public int remainingSecondsForUpdateTestMode;
    public boolean isNgn;
    public ObservableBoolean isFilterApplied = new ObservableBoolean(false);

    public String searchQuery = "";
    public int selectedPosition = -1;
    public boolean showSystems = false;
    /**
     * Defaults to ALL_TESTS_TYPE_ID, so no record is filtered by question source until another id
     * is chosen.
     */
    public int questionSourceSelectedTypeId = ALL_TESTS_TYPE_ID;
    public Map<Integer, Integer> questionSourceIdMap = new LinkedHashMap<>();

    public boolean isFinalAssessmentBlock;
    public boolean isNgnInfoPopupOpen;
    public boolean showAdaptiveTestTab;

    private Context context;

    // START - Repositories
    private PreviousTestRepository previousTestRepository;
    private GetTestRepository getTestRepository;
    private DivisionRepositoryKotlin divisionRepository;
    /**
     * Handle of the most recently subscribed request. Each onSubscribe overwrites it, and the
     * offline branch disposes through it immediately afterwards.
     */
    private Disposable disposable;
    /**
     * Collects each subscription and each DisposableSingleObserver, so onCleared can cancel every
     * request still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    // END - Repositories

    public PreviousTestViewModel(Application application) {
        super(application);

        // Keeps the application context rather than an activity, because it is only needed for
        // network-availability checks and outlives any screen.
        this.context = application.getApplicationContext();

        previousTestRepository = new PreviousTestRepository();
        getTestRepository = new GetTestRepository();
        divisionRepository = new DivisionRepositoryKotlin();
    }

    /**
     * Passes the same ApiService to all three repositories; the request methods below do not
     * supply a service of their own.
     */
    public void initializeApiService(ApiService apiService) {
        previousTestRepository.initializeApiService(apiService);
        getTestRepository.initializeApiService(apiService);
        divisionRepository.initializeApiService(apiService);
    }


    /**
     * Renames one test on the server. On completion it emits the new name through
     * editTestNameSuccessfulEvent, so the screen can update its label without reloading the
     * records.
     */
    public void updateTestNameRx(final int testIndex, final String testName) {
        loading.set(true);
        previousTestRepository
                .updateTestName(testIndex, testName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The network check runs inside onSubscribe, after the request has been
                        // subscribed. When offline, it posts the connection error, clears loading
                        // and disposes the subscription, so onComplete does not report success.
                        disposable = d;
                        disposables.add(d);

                        // check for the network availability
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software " +
                                    "is unable to establish the connection. Either the connection" +
                                    " is lost or is too slow to respond. Please verify you have " +
                                    "an internet connection and try again or please try another " +
                                    "network.", "Unable to reach webserver")));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);

                        // If validateResponse throws, the exception is converted and posted. If it
                        // returns normally, nothing is posted, and loading has already been
                        // cleared.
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
                        // Emits the name passed in, not a value read back from the server.
                        editTestNameSuccessfulEvent.setValue(testName);
                    }
                });
    }

    /**
     * Fetches practice and adaptive test records once. onNext groups them by section into
     * allTestRecordMap, and onComplete marks them fetched and fires getRecordSuccessfulEvent.
     */
    public void getTestRecordsResultRx(final int qbankId, final int formId) {
        if (fetchTestRecords) {
            loading.set(true);
            try {
                previousTestRepository
                        .getTestRecordsResult(qbankId, formId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<TestRecord>>() {
                            // Kept per observer, unlike the shared disposable field that any later
                            // request overwrites, so the failure path in onNext disposes exactly
                            // this subscription.
                            private Disposable recordsDisposable;

                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                                disposables.add(d);
                                recordsDisposable = d;

                                // check for the network availability
                                if (!CommonUtils.isNetworkAvailable(context)) {
                                    exception.setValue(ExceptionHandler.handleException(new CustomException("Software " +
                                            "is unable to establish the connection. Either the connection" +
                                            " is lost or is too slow to respond. Please verify you have " +
                                            "an internet connection and try again or please try another " +
                                            "network.", "Unable to reach webserver")));
                                    loading.set(false);
                                    disposable.dispose();
                                }
                            }

                            @Override
                            public void onNext(List<TestRecord> testRecordsList) {
                                // Created lazily because either fetch may deliver first, and both
                                // merge into the same map.
                                if (allTestRecordMap == null) {
                                    allTestRecordMap = new LinkedHashMap<>();
                                }
                                try {
                                    // An empty list makes the helper throw a "No Test Records
                                    // Found" CustomException, which is reported through onError
                                    // below, so fetchTestRecords stays true.
                                    TestRecordsResult testRecordsResult = getTestRecordResultFromList(testRecordsList);
                                    if (testRecordsResult != null) {
                                        allTestRecordMap.putAll(testRecordsResult.getTestRecordMap());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Calls this observer's own onError to report the failure,
                                    // then disposes it so onComplete cannot follow. As a result,
                                    // no success event fires and the fetch flag is not cleared.
                                    onError(e);
                                    if (recordsDisposable != null) {
                                        recordsDisposable.dispose();
                                    }
                                }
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
                                // Cleared only here, so a repeat call after a successful load
                                // makes no new request.
                                fetchTestRecords = false;
                                // Both getTestRecordsResultRx and getExamsRx fire this same event,
                                // so the observer cannot tell which fetch finished and should read
                                // the shared map.
                                getRecordSuccessfulEvent.call();
                            }
                        });
            } catch (Exception e) {
                // Catches only exceptions thrown synchronously while building or subscribing the
                // chain; errors emitted later go to onError.
                System.out.print(e.getMessage());
            }
        }
    }

    /**
     * Prepares each record for display and groups them by section id, keeping first-seen order.
     * For three records, the first gets serial number 3 and the last gets 1. Throws when the list
     * is empty.
     */
    private TestRecordsResult getTestRecordResultFromList(List<TestRecord> testRecordsList) throws Exception {

        if (testRecordsList.size() <= 0) {
            throw new CustomException("Press 'CREATE TEST' to generate a new test.", "No Test Records Found");
        }

        TestRecordsResult testRecordsResult = new TestRecordsResult();
        // map key: SectionTypeId, value: TestRecord List
        Map<Integer, List<TestRecord>> testRecordMap = new LinkedHashMap<>();
        for (int i = 0; i < testRecordsList.size(); i++) {
            TestRecord testRecord = testRecordsList.get(i);

            // A latch: it is switched on by the first record that has a client-needs name, and it
            // is never switched off here.
            if (!showClientNeeds && !CommonUtils.isNullOrEmpty(testRecord.getClientNeedsName()))
                showClientNeeds = true;

            testRecord.setTestModeEnum(CommonUtils.getTestMode(testRecord.getTestModeId()));

            // A one-character value such as "3" is parsed as a single question-mode id and shown
            // by its description. Any longer value, for example "1,3", is shown as "Multiple". A
            // null or empty value leaves the string unset.
            if (!CommonUtils.isNullOrEmpty(testRecord.getQuestionModes())) {
                if (testRecord.getQuestionModes().length() == 1) {
                    QbankEnums.QuestionMode questionMode =
                            QbankEnums.QuestionMode.getByQuestionModeId(
                                    Integer.parseInt(testRecord.getQuestionModes()));

                    testRecord.setQuestionModeString(questionMode.getQuestionModeDesc());
                } else {
                    testRecord.setQuestionModeString("Multiple");
                }
            }

            // A section id sent by the service takes precedence. Without one, the id is derived
            // from the test source: Practice and Adaptive map to their common test-type ids, and
            // any other source leaves sectionIdVal as it was.
            if (testRecord.getSectionIdFromService() != null) {
                testRecord.setSectionIdVal(testRecord.getSectionIdFromService());
            } else  {
                QbankEnums.TestSource testSource = QbankEnums.TestSource.getTestSourceById(testRecord.getTestSource());
                switch (testSource) {
                    case Practice:
                        testRecord.setSectionIdVal(QbankEnums.CommonTestTypes.Practice.getTestTypeId());
                        break;

                    case Adaptive:
                        testRecord.setSectionIdVal(QbankEnums.CommonTestTypes.Adaptive.getTestTypeId());
                        break;
                }
            }

            // Counts down from the list size, so the record at index 0 gets the highest number.
            // For example, with 5 records, index 0 gets 5 and index 4 gets 1.
            testRecord.setTestSLNo(testRecordsList.size() - i);

            // Starts a new list the first time a section id appears; later records with the same
            // id are appended to it.
            if (testRecordMap.get(testRecord.getSectionIdVal()) == null) {
                testRecordMap.put(testRecord.getSectionIdVal(), new ArrayList<>());
            }

            testRecordMap.get(testRecord.getSectionIdVal()).add(testRecord);
        }

        testRecordsResult.setTestRecordMap(testRecordMap);

        return testRecordsResult;
    }

    /**
     * Same flow as getTestRecordsResultRx, but for exams and guarded by fetchExams. All exams land
     * under the single Exam_Sim key of allTestRecordMap.
     */
    public void getExamsRx() {
        if (fetchExams) {
            loading.set(true);
            try {
                previousTestRepository
                        .getExams()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<TestRecord>>() {
                            private Disposable examsDisposable;

                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                                disposables.add(d);
                                examsDisposable = d;

                                // check for the network availability
                                if (!CommonUtils.isNetworkAvailable(context)) {
                                    exception.setValue(ExceptionHandler.handleException(new CustomException("Software " +
                                            "is unable to establish the connection. Either the connection" +
                                            " is lost or is too slow to respond. Please verify you have " +
                                            "an internet connection and try again or please try another " +
                                            "network.", "Unable to reach webserver")));
                                    loading.set(false);
                                    disposable.dispose();
                                }
                            }

                            @Override
                            public void onNext(List<TestRecord> testRecordsList) {
                                if (CommonUtils.isNull(allTestRecordMap)) {
                                    allTestRecordMap = new LinkedHashMap<>();
                                }
                                try {
                                    TestRecordsResult examsRecordResult = getExamRecordResultFromList(testRecordsList);
                                    if (examsRecordResult != null) {
                                        allTestRecordMap.putAll(examsRecordResult.getTestRecordMap());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onError(e);
                                    if (examsDisposable != null) {
                                        examsDisposable.dispose();
                                    }
                                }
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
                                fetchExams = false;
                                getRecordSuccessfulEvent.call();
                            }
                        });
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * Puts every exam under the Exam_Sim test-type id, numbers the exams from the list size down
     * to 1, and copies each score into the percentile field. Throws "No Exam Records Found" on an
     * empty list.
     */
    private TestRecordsResult getExamRecordResultFromList(List<TestRecord> testRecordsList) throws Exception {

        if (testRecordsList.size() <= 0) {
            throw new CustomException("Press 'START EXAM' to generate a new exam.", "No Exam Records Found");
        }

        TestRecordsResult testRecordsResult = new TestRecordsResult();
        int testTypeId = QbankEnums.CommonTestTypes.Exam_Sim.getTestTypeId();
        // map key: SectionTypeId, value: TestRecord List
        Map<Integer, List<TestRecord>> substituteTestRecordMap = new LinkedHashMap<>();
        for (int i = 0; i < testRecordsList.size(); i++) {
            TestRecord testRecord = testRecordsList.get(i);
            testRecord.setSectionIdVal(testTypeId);
            testRecord.setTestSLNo(testRecordsList.size() - i);
            // generateSearchKeywords reads getPercentile, so this copy makes an exam's score
            // searchable as, for example, "72%".
            testRecord.setPercentile(testRecord.getScore());

            if (!showClientNeeds && !CommonUtils.isNullOrEmpty(testRecord.getClientNeedsName()))
                showClientNeeds = true;

            if (substituteTestRecordMap.get(testRecord.getSectionIdVal()) == null) {
                substituteTestRecordMap.put(testRecord.getSectionIdVal(), new ArrayList<>());
            }

            substituteTestRecordMap.get(testRecord.getSectionIdVal()).add(testRecord);
        }

        // set Exams map to TestRecordsResult object
        testRecordsResult.setTestRecordMap(substituteTestRecordMap);

        return testRecordsResult;
    }

    /*API service call to Get Test/Review*/
    public void getTestRx(final int testId, final QbankEnums.TopLevelProduct topLevelProduct,
                          final boolean isTablet, final boolean isReviewMode,
                          final QbankEnums.TestAllotedTimeType testAllotedTimeType, final int qbankId, final int formId) {
        // Loads one test for taking or for review. onNext converts the response with
        // GetTestUtil.getTest into generatedTest, and onComplete fires getTestSuccessfulEvent
        // carrying isReviewMode, so the observer knows which screen to open.
        loading.set(true);

        getTestRepository
                .getTest(testId, testAllotedTimeType, qbankId, formId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneratedTest>() {
                    private Disposable testDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        disposables.add(d);
                        testDisposable = d;

                        // check for the network availability
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software " +
                                    "is unable to establish the connection. Either the connection" +
                                    " is lost or is too slow to respond. Please verify you have " +
                                    "an internet connection and try again or please try another " +
                                    "network.", "Unable to reach webserver")));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(GeneratedTest gt) {
                        try {
                            // qbankId is turned into its QBANK_ID enum here. Any exception from
                            // the conversion is handled by the catch below instead of reaching
                            // RxJava.
                            generatedTest = GetTestUtil.getTest(gt, topLevelProduct, QbankEnums.QBANK_ID.getQbankById(qbankId), isTablet, isReviewMode, false);
                        } catch (Exception e) {
                            onError(e); // report parsing failures through the error handler
                            if (testDisposable != null) {
                                testDisposable.dispose();
                            }
                        }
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
                        getTestSuccessfulEvent.setValue(isReviewMode);
                    }
                });
    }


    /**
     * Loads an exam by its parent test record id. The exam is parsed into generateExams in onNext,
     * and getExamSuccessfulEvent fires with isReviewMode on completion.
     */
    public void getExamRx(int parentTestRecordId, final QbankEnums.TopLevelProduct topLevelProduct, int qbankId,
                          final boolean isTablet, final boolean isReviewMode) {
        loading.set(true);

        getTestRepository
                .getExam(parentTestRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GenerateExam>() {
                    private Disposable examDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        disposables.add(d);
                        examDisposable = d;

                        // check for the network availability
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software " +
                                    "is unable to establish the connection. Either the connection" +
                                    " is lost or is too slow to respond. Please verify you have " +
                                    "an internet connection and try again or please try another " +
                                    "network.", "Unable to reach webserver")));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(GenerateExam examResult) {
                        try {
                            // A parsing failure is reported through onError, and the subscription
                            // is disposed so getExamSuccessfulEvent does not fire.
                            generateExams = GetTestUtil.parseExam(examResult, topLevelProduct, QbankEnums.QBANK_ID.getQbankById(qbankId), isTablet, isReviewMode);
                        } catch (Exception e) {
                            onError(e);
                            if (examDisposable != null) {
                                examDisposable.dispose();
                            }
                        }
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
                        getExamSuccessfulEvent.setValue(isReviewMode);
                    }
                });
    }

    /* API service call to Get Division Names*/
    public void getDivisionNamesFromServerRx(QbankEnums.TopLevelProduct topLevelProduct, int qbankId, int formId, Boolean isShelfMode) {
        // Chooses the request by product. USMLE passes qbankId, formId and isShelfMode to its own
        // endpoint; every other product calls getDivisionNames without those arguments. Unlike the
        // other requests, onSubscribe here does no network check.
        loading.set(true);
        try {
            Observable<DivisionNamesList> divisionNamesObservable;
            if(topLevelProduct == QbankEnums.TopLevelProduct.USMLE){
                divisionNamesObservable = divisionRepository.getUSMLEDivisionNamesList(qbankId, formId, isShelfMode);
            }else {
                divisionNamesObservable = divisionRepository.getDivisionNames();
            }
            divisionNamesObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DivisionNamesList>() {
                        private Disposable divisionNamesDisposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            disposables.add(d);
                            divisionNamesDisposable = d;
                        }

                        @Override
                        public void onNext(DivisionNamesList divNamesList) {
                            // Stored before the map update, so the field keeps the received list
                            // even if updateDivisionNameMaps throws.
                            divisionNamesList = divNamesList;
                            try {
                                // A failure here is reported through onError and the subscription
                                // is disposed, so getDivisionNamesSuccessfulevent is not fired.
                                RetrofitUtil.updateDivisionNameMaps(divisionNamesList);
                            } catch (Exception e) {
                                onError(e);
                                if (divisionNamesDisposable != null) {
                                    divisionNamesDisposable.dispose();
                                }
                            }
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
                            getDivisionNamesSuccessfulevent.call();
                        }
                    });
        } catch (Exception e) {
            // Reached only if building the observable or subscribing throws synchronously. Loading
            // is cleared here because no observer callback will run to clear it.
            e.printStackTrace();
            loading.set(false);
        }
    }

    /**
     * Sends the chosen tempTestMode for the current testRecord's test index. Unlike the
     * Observer-based calls, it checks the network before subscribing, so nothing is sent while
     * offline. The reply body is ignored; success only fires updateTestMode.
     */
    public void updateTestMode() {
        loading.set(true);

        if (CommonUtils.isNetworkAvailable(context)) {
            getTestRepository
                    .updateTestMode(tempTestMode.getTestModeId(), testRecord.get().getTestIndex())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<JsonObject>() {
                        @Override
                        protected void onStart() {
                            // A DisposableSingleObserver registers itself when it starts, so
                            // onCleared can cancel it like the other requests.
                            disposables.add(this);
                        }

                        @Override
                        public void onSuccess(JsonObject s) {
                            updateTestMode.call();
                            loading.set(false);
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
                    });
        } else {
            exception.setValue(ExceptionHandler.handleException(
                    new CustomException("Software is unable to establish the connection. " +
                            "Either the connection is lost or is too slow to respond. Please " +
                            "verify you have an internet connection and try again or please try " +
                            "another network.", "Unable to reach webserver")));
            loading.set(false);
        }
    }

    /**
     * Asks the server how long the current test's mode may still be edited, using testRecord's
     * test index. The answer is emitted through getRemainingTimeForEditTestMode.
     */
    public void getRemainingTimeForEditTestMode() {
        loading.set(true);

        if (CommonUtils.isNetworkAvailable(context)) {
            getTestRepository
                    .getRemainingTimeForEditTestMode(testRecord.get().getTestIndex())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<JsonObject>() {
                        @Override
                        protected void onStart() {
                            disposables.add(this);
                        }

                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            // String.valueOf gives the JSON text of the element. For example, a
                            // reply with "timeRemaining" set to 90 yields "90", which
                            // Integer.valueOf turns into 90.
                            String time = String.valueOf(jsonObject.get("timeRemaining"));
                            getRemainingTimeForEditTestMode.setValue(Integer.valueOf(time));
                            loading.set(false);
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
                    });
        } else {
            exception.setValue(ExceptionHandler.handleException(
                    new CustomException("Software is unable to establish the connection. " +
                            "Either the connection is lost or is too slow to respond. Please " +
                            "verify you have an internet connection and try again or please try " +
                            "another network.", "Unable to reach webserver")));
            loading.set(false);
        }
    }

    /**
     * Builds the strings a search is matched against for one record. For example, serial 3, index
     * 1045 and 40 questions give "3", "#1045" and "40Qs", followed by the mode, score, name and
     * division fields.
     */
    public List<String> generateSearchKeywords(TestRecord testRecord) {
        List<String> searchKeywords = new ArrayList<String>() {{
            add(testRecord.getTestSLNo() + "");
            add("#" + testRecord.getTestIndex());
            add(testRecord.getTestDate());
            add(testRecord.getTotalQuestions() + "Qs");
            add(testRecord.getTestModeString());
            add(testRecord.getQuestionModeString());
            add(testRecord.getPercentile() + "%");
            add(testRecord.getTestName());
            add(testRecord.getTestTypeName());
            add(testRecord.getSubDivName());
            add(testRecord.getSuperDivName());
        }};
        // Counts of zero are left out, so records with no NGN questions or weights add no keyword
        // for those fields.
        if (testRecord.getNgnTotalQuestions() != 0) {
            searchKeywords.add(testRecord.getNgnTotalQuestions() + "NGN");
        }
        if (testRecord.getWeightScored() != 0) {
            searchKeywords.add("" + testRecord.getWeightScored());
        }
        if (testRecord.getTotalWeight() != 0) {
            searchKeywords.add("" + testRecord.getTotalWeight());
        }

        return searchKeywords;
    }

    /**
     * Turns the CommonUtils target-type filter options into their int ids and puts
     * ALL_TESTS_TYPE_ID in front. For example, options with ids 2 and 5 give [0, 2, 5]. The flag
     * passed to CommonUtils is true only when the product qualifies for lectures, the subscription
     * has a qbank map, and that map's Product for qbankId has isShowTestPrep false. The null check
     * runs before the map is read.
     */
    public List<Integer> generateQuestionSourceTypeIdList(int qbankId, Subscription subscription, QbankEnums.TopLevelProduct parentProductId) {
        List<Integer> questionSourceTypeIdList =
                CommonUtils
                        .getWileyTargetTypeFilterOptionList(
                                qbankId,
                                subscription,
                                CommonUtils.isProductEligibleForLectures(parentProductId, qbankId, subscription)
                                        && subscription.getQbankMap() != null
                                        && !((Product) subscription.getQbankMap().get(qbankId)).isShowTestPrep())
                        .stream()
                        .map(QbankEnums.QuestionTargetTypeId::getTargetTypeId)
                        .collect(Collectors.toList());

        // Inserted at index 0 so "All Tests" is the first option.
        questionSourceTypeIdList.add(0, ALL_TESTS_TYPE_ID);

        return questionSourceTypeIdList;
    }

    /**
     * Returns true when a record should be hidden. With selected id 2, a record whose id is "3" is
     * hidden and one whose id is "2" is kept. A null or empty id, or the All Tests selection,
     * keeps the record.
     */
    public boolean shouldFilterCurrQuestionSourceType(String currQuestionSourceTypeId) {
        if (CommonUtils.isNullOrEmpty(currQuestionSourceTypeId)) return false;

        if (questionSourceSelectedTypeId == ALL_TESTS_TYPE_ID) return false;

        return questionSourceSelectedTypeId != Integer.parseInt(currQuestionSourceTypeId);
    }

    /**
     * Disposing the composite cancels any request still running, so no callback updates this view
     * model's fields after it is cleared.
     */
    @Override
    protected void onCleared() {
        disposables.dispose();
        super.onCleared();
    }
}
