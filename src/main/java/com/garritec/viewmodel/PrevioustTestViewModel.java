/*
 * Backs a screen of previously taken tests and exams. It fetches the record lists, renames a test,
 * loads a single test or exam for opening, and loads division names. Every request has the same
 * shape: a repository call runs on an io thread and its callbacks arrive on the Android main
 * thread; loading is set, the network is checked on subscribe, the payload is stored or regrouped
 * in onNext, and completion clears loading and fires a one-shot event for the UI. Test and exam
 * record lists are regrouped by section id and merged into the shared allTestRecordMap. Failures
 * pass through validateResponse, and anything it throws is converted by ExceptionHandler and
 * posted to the exception event.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PrevioustTestViewModel extends BaseViewModelKotlin {

    /**
     * Set true when a request starts, and false in onError, in onComplete, or in the offline
     * branch of onSubscribe.
     */
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * One-shot event carrying the user-facing error for a failed request, including the offline
     * case detected in onSubscribe.
     */
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    /**
     * Fired with the name that was sent, once the rename request completes.
     */
    public SingleLiveEvent<String> editTestNameSuccessfulEvent = new SingleLiveEvent<>();
    /**
     * Fired on completion of both the test-record fetch and the exam-record fetch, so observers
     * get it once per fetch that completes; allTestRecordMap already holds the merged records at
     * that point.
     */
    public SingleLiveEvent<Void> getRecordSuccessfulEvent = new SingleLiveEvent<>();
    /**
     * Carries the isFromContinueTest flag passed to getTestRx back to the observer; generatedTest
     * holds the parsed test by the time it fires.
     */
    public SingleLiveEvent<Boolean> getTestSuccessfulEvent = new SingleLiveEvent<>();
    public ObservableField<TestRecord> testRecord = new ObservableField<>();
    public ObservableList<TestRecord> filteredTestRecordList;
    /**
     * Parsed result of the last getTestRx call, written in onNext before getTestSuccessfulEvent
     * fires.
     */
    public GeneratedTest generatedTest;
    public SingleLiveEvent<Void> getExamSuccessfulEvent= new SingleLiveEvent<>();
    /**
     * Parsed result of the last getExamRx call, written before getExamSuccessfulEvent fires.
     */
    public GenerateExam generateExams;
    public SingleLiveEvent<Void> getDivisionNamesSuccessfulevent = new SingleLiveEvent<>();
    /**
     * Last division list received; it is also pushed into RetrofitUtil's division name maps.
     */
    public DivisionNamesList divisionNamesList;

    public ObservableList<TestRecord> allTestRecordList = new ObservableArrayList<>();
    /**
     * Records grouped by section id, in the order sections first appear, shared by test and exam
     * results. Exams are stored under the Exam_Sim test type id, so a test section with that same
     * id would have its list replaced by whichever result is merged later.
     */
    public Map<Integer,List<TestRecord>> allTestRecordMap;
    public int selectedPosition = -1;
    public int[] sortBySelectedPositions;
    public boolean showSystems = false;
    /**
     * Application context, used only for the network availability checks.
     */
    private Context context;
    private PreviousTestRepository previousTestRepository;
    private GetTestRepository getTestRepository;
    private DivisionRepositoryKotlin divisionRepository;
    /**
     * Set false only after a test-record fetch completes, so a failed fetch is tried again on the
     * next call; being private, nothing outside this class can set it back to true, and nothing
     * inside does.
     */
    private boolean fetchTestRecords = true;
    /**
     * Same once-only guard as fetchTestRecords, for the exam fetch.
     */
    private boolean fetchExams = true;
    /**
     * Handle of the most recently subscribed request; each request overwrites it in onSubscribe,
     * and the offline branch disposes through it right after assigning it.
     */
    private Disposable disposable;
    /**
     * Collects every subscription so onCleared can cancel whatever is still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Keeps the application context for the connectivity checks and creates the three
     * repositories; they receive their API service separately through initializeApiService.
     */
    public PrevioustTestViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
        previousTestRepository = new PreviousTestRepository();
        getTestRepository = new GetTestRepository();
        divisionRepository=new DivisionRepositoryKotlin();
    }

    /**
     * Hands the same service to all three repositories that the request methods below go through,
     * so it belongs before the first request.
     */
    public void initializeApiService(ApiService service) {
        previousTestRepository.initializeApiService(service);
        getTestRepository.initializeApiService(service);
        divisionRepository.initializeApiService(service);
    }

    /**
     * Renames a test on the server. The call completes without a payload, so success is reported
     * by echoing newTestName through editTestNameSuccessfulEvent.
     */
    public void updateTestNameRx(int testId, String newTestName) {
        loading.set(true);

        previousTestRepository.updateTestName(testId, newTestName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   // Added to the composite as well as the shared field, so both
                                   // the offline branch and onCleared can dispose it.
                                   disposable = d;
                                   disposables.add(d);
                                   // The connectivity check runs at subscribe time. When offline,
                                   // the error is posted, loading is cleared, and the subscription
                                   // is disposed so no further callbacks arrive for this rename.
                                   boolean connected = CommonUtils.isNetworkAvailable(context);
                                   if(!connected){
                                       CustomException customException = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                                       exception.setValue(ExceptionHandler.handleException(customException));
                                       loading.set(false);
                                       disposable.dispose();
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   loading.set(false);
                                   try {
                                       // validateResponse from the base class inspects the
                                       // failure; only when it throws is the thrown exception
                                       // converted by ExceptionHandler and posted, so a failure it
                                       // handles without throwing posts nothing here.
                                       validateResponse(e);
                                   } catch (Exception e1) {
                                       CustomException customException = ExceptionHandler.handleException(e1);
                                       exception.setValue(customException);
                                   }
                               }

                               @Override
                               public void onComplete() {
                                   loading.set(false);
                                   editTestNameSuccessfulEvent.setValue(newTestName);
                               }
                           }
                );
    }


    /**
     * Loads the test records for one qbank and section type at most once per view model; while
     * fetchTestRecords is false the call returns without touching loading or the map.
     */
    public void getTestRecordsResultRx(int qbankId, int sectionType) {
        if (fetchTestRecords) {
            loading.set(true);
            try {
                previousTestRepository.getTestRecordsResult(qbankId, sectionType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<TestRecord>>() {
                            // Kept per observer so onNext disposes its own subscription even after
                            // a later request has overwritten the shared disposable field.
                            private Disposable subscription;

                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                                subscription = d;
                                disposables.add(d);
                                boolean connected = CommonUtils.isNetworkAvailable(context);
                                if(!connected){
                                    CustomException customException = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                                    exception.setValue(ExceptionHandler.handleException(customException));
                                    loading.set(false);
                                    disposable.dispose();
                                }
                            }

                            @Override
                            public void onNext(List<TestRecord> testRecords) {
                                // Created lazily; whichever of this fetch or the exam fetch
                                // delivers first creates the map, and the other merges into it.
                                if(allTestRecordMap==null){
                                    allTestRecordMap = new LinkedHashMap<>();
                                }
                                TestRecordsResult testRecordsResult = null;
                                try {
                                    // An empty list throws a CustomException with the create-test
                                    // hint; it lands in the catch below and is reported through
                                    // onError like a network failure.
                                    testRecordsResult = getTestRecordResultFromList(testRecords);
                                    if (testRecordsResult != null) {
                                        // putAll replaces, per section id, any list already
                                        // stored, so a second emission for the same section
                                        // overwrites that section's list rather than appending to
                                        // it.
                                        allTestRecordMap.putAll(testRecordsResult.getTestRecordMap());
                                    }
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                    // onError is called directly and then the subscription is
                                    // disposed, so the completion signal is dropped and
                                    // fetchTestRecords stays true.
                                    onError(ex);
                                    if (subscription != null) {
                                        subscription.dispose();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                loading.set(false);
                                try {
                                    validateResponse(e);
                                } catch (Exception e1) {
                                    CustomException customException = ExceptionHandler.handleException(e1);
                                    exception.setValue(customException);
                                }
                            }

                            @Override
                            public void onComplete() {
                                loading.set(false);
                                // Only a completed fetch sets this, so later calls skip the
                                // request.
                                fetchTestRecords = false;
                                getRecordSuccessfulEvent.call();
                            }
                        });
            } catch (Exception e) {
                // Catches failures thrown while building the chain itself; these are only printed.
                System.out.print(e.getMessage());
            }
        }
    }


    /**
     * Regroups the raw list into a section-keyed map and fills derived fields on each record in
     * place: test mode, question mode when present, section id with null mapped to 0, and a serial
     * number counting down from the list size. Numbering runs over the whole list, not per
     * section. For sections [5, null, 5] the records get 3, 2, 1 and the map becomes {5: [first,
     * third], 0: [second]}, with section 5 first because LinkedHashMap keeps insertion order.
     */
    private TestRecordsResult getTestRecordResultFromList(List<TestRecord> testRecordList) throws Exception{
        // An empty list is treated as an error rather than an empty result, so the create-test
        // hint reaches the screen through the exception event.
        if (testRecordList.size() <= 0) {
            throw new CustomException("Press 'CREATE TEST' to generate a new test.", "No Test Records Found");
        } else {
            TestRecordsResult testRecordsResult = new TestRecordsResult();
            Map<Integer,List<TestRecord>> testRecordsMap = new LinkedHashMap<>();
            for (int i = 0; i < testRecordList.size(); i++) {
                TestRecord testRecord = testRecordList.get(i);
                testRecord.setTestModeEnum(CommonUtils.getTestMode(testRecord.getTestModeId()));
                // Question mode is optional on the record; when it is absent, the enum field is
                // left untouched.
                if(testRecord.getQuestionModeId() != null) {
                    testRecord.setQuestionModeEnums(CommonUtils.getQuestionMode(testRecord.getQuestionModeId()));
                }
                if(testRecord.getSectionIdFromService() != null) {
                    testRecord.setSectionIdVal(testRecord.getSectionIdFromService());
                }else{
                    testRecord.setSectionIdVal(0);
                }
                // The first record in the list gets the highest number: with 4 records, index 0
                // gets 4 and index 3 gets 1.
                testRecord.setTestSLNo(testRecordList.size() - i);
                if (testRecordsMap.get(testRecord.getSectionIdVal()) == null) {
                    testRecordsMap.put(testRecord.getSectionIdVal(),new ArrayList<TestRecord>());
                }
                testRecordsMap.get(testRecord.getSectionIdVal()).add(testRecord);
            }
            testRecordsResult.setTestRecordMap(testRecordsMap);
            return testRecordsResult;
        }
    }

    /**
     * Loads exam records once per view model, mirroring getTestRecordsResultRx, but guarded by
     * fetchExams and merging into the same allTestRecordMap.
     */
    public void getExamsRx() {
        if (fetchExams) {
            loading.set(true);
            try {
                previousTestRepository.getExams()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<TestRecord>>() {
                            private Disposable subscription;

                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                                subscription = d;
                                disposables.add(d);
                                boolean connected = CommonUtils.isNetworkAvailable(context);
                                if(!connected){
                                    CustomException customException = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                                    exception.setValue(ExceptionHandler.handleException(customException));
                                    loading.set(false);
                                    disposable.dispose();
                                }
                            }

                            @Override
                            public void onNext(List<TestRecord> examRecords) {
                                // Same lazy creation as in the test fetch, using
                                // CommonUtils.isNull for the check.
                                if(CommonUtils.isNull(allTestRecordMap)){
                                    allTestRecordMap = new LinkedHashMap();
                                }
                                TestRecordsResult examRecordsResult = null;
                                try {
                                    // An empty exam list throws the start-exam hint, which is
                                    // reported through onError just as in the test case.
                                    examRecordsResult = getExamRecordResultFromList(examRecords);
                                    if (examRecordsResult != null) {
                                        allTestRecordMap.putAll(examRecordsResult.getTestRecordMap());
                                    }
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                    onError(ex);
                                    if (subscription != null) {
                                        subscription.dispose();
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                loading.set(false);
                                try {
                                    validateResponse(e);
                                } catch (Exception e1) {
                                    CustomException customException = ExceptionHandler.handleException(e1);
                                    exception.setValue(customException);
                                }
                            }

                            @Override
                            public void onComplete() {
                                loading.set(false);
                                // Marks exams as loaded; the success event is the same one the
                                // test fetch fires.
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
     * Puts every exam under a single key, the Exam_Sim test type id, overwriting each record's
     * section id value, and numbers the exams down from the list size; three exams become one
     * entry holding serial numbers 3, 2, 1. An empty list throws the start-exam hint instead.
     */
    private TestRecordsResult getExamRecordResultFromList(List<TestRecord> examRecordList) throws Exception{
        if (examRecordList.size() <= 0) {
            throw new CustomException("Press 'START EXAM' to generate a new exam.", "No Exam Records Found");
        } else {
            TestRecordsResult examRecordsResult = new TestRecordsResult();
            int SectionIdExam=QbankEnums.TestTypes.Exam_Sim.getTestTypeId();
            Map<Integer,List<TestRecord>> examRecordMap = new LinkedHashMap<>();
            for (int i = 0; i < examRecordList.size(); i++) {
                TestRecord examRecord = examRecordList.get(i);
                examRecord.setSectionIdVal(SectionIdExam);
                examRecord.setTestSLNo(examRecordList.size() - i);
                if (examRecordMap.get(examRecord.getSectionIdVal()) == null) {
                    examRecordMap.put(examRecord.getSectionIdVal(),new ArrayList<>());
                }
                examRecordMap.get(examRecord.getSectionIdVal()).add(examRecord);
            }
            examRecordsResult.setTestRecordMap(examRecordMap);
            return examRecordsResult;
        }
    }

    /**
     * Fetches a single test by id and parses it with GetTestUtil using the product, device form
     * and continue flag; the result is kept in generatedTest for the observer of
     * getTestSuccessfulEvent. There is no once-only guard, so each call issues a new request.
     */
    public void getTestRx(int testId, QbankEnums.TopLevelProduct topLevelProductEnum
            , boolean isTablet,boolean isFromContinueTest, QbankEnums.TestAllotedTimeType testAllotedTimeType) {
        loading.set(true);
        getTestRepository.getTest(testId,testAllotedTimeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneratedTest>() {
                    private Disposable subscription;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        subscription = d;
                        disposables.add(d);
                        boolean connected = CommonUtils.isNetworkAvailable(context);
                        if(!connected){
                            CustomException customException = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            exception.setValue(ExceptionHandler.handleException(customException));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(GeneratedTest testRoot) {
                        try {
                            // A parse failure is routed into onError and the subscription
                            // disposed, so getTestSuccessfulEvent does not fire and generatedTest
                            // keeps its previous value.
                            generatedTest = GetTestUtil.getTest(testRoot, topLevelProductEnum, isTablet, isFromContinueTest);
                        }catch (Exception ex){
                            onError(ex);
                            if (subscription != null) {
                                subscription.dispose();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception e1) {
                            CustomException customException = ExceptionHandler.handleException(e1);
                            exception.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        getTestSuccessfulEvent.setValue(isFromContinueTest);
                    }
                });
    }

    /**
     * Joins each question's index with commas and no trailing separator; indexes 4, 7 and 9 give
     * "4,7,9".
     */
    private String getQuestionsIndex(GeneratedTest generatedTest){
        List<Question> questionList = generatedTest.getQuestionList();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i< questionList.size(); i++) {
            builder.append(questionList.get(i).getQuestionIndex());
            if (i != questionList.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Fetches a single exam by id in the same pattern as getTestRx; GetTestUtil.parseExam fills
     * generateExams, and getExamSuccessfulEvent carries no value.
     */
    public void getExamRx(int testId, QbankEnums.TopLevelProduct topLevelProductEnum, boolean isTablet, boolean isFromContinueTest) {
        loading.set(true);
        getTestRepository.getExam(testId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GenerateExam>() {
                    private Disposable subscription;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        subscription = d;
                        disposables.add(d);
                        boolean connected = CommonUtils.isNetworkAvailable(context);
                        if(!connected){
                            CustomException customException = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            exception.setValue(ExceptionHandler.handleException(customException));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(GenerateExam generateExam) {
                        try {
                            // If parsing throws, the assignment never happens, generateExams keeps
                            // its previous value, and the completion event is suppressed by the
                            // dispose below.
                            generateExams = GetTestUtil.parseExam(generateExam,topLevelProductEnum, isTablet, isFromContinueTest);
                        }catch (Exception ex){
                            onError(ex);
                            if (subscription != null) {
                                subscription.dispose();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception e1) {
                            CustomException customException = ExceptionHandler.handleException(e1);
                            exception.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        getExamSuccessfulEvent.call();
                    }
                });
    }

    /**
     * Loads division names and stores them for the observer of getDivisionNamesSuccessfulevent;
     * there is no once-only guard, so each call issues a request.
     */
    public void getDivisionNamesFromServerRx(QbankEnums.TopLevelProduct topLevelProductEnum,int productId,int platformId, Boolean isOffline) {
        loading.set(true);
        try {
            // USMLE uses the call that takes product, platform and the offline flag; every other
            // product uses the general division list.
            Observable<DivisionNamesList> observable = (topLevelProductEnum == QbankEnums.TopLevelProduct.USMLE)
                    ?divisionRepository.getUSMLEDivisionNamesList(productId,platformId,isOffline): divisionRepository.getDivisionNames();

            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DivisionNamesList>() {
                        private Disposable subscription;

                        // No connectivity check is made on subscribe here. The qualified
                        // assignment is needed because the parameter shares the field's name.
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {
                            PrevioustTestViewModel.this.disposable=disposable;
                            subscription = disposable;
                            disposables.add(disposable);
                        }

                        @Override
                        public void onNext(@NonNull DivisionNamesList divisions) {
                            // Stored before the map update, so the list stays set even when
                            // RetrofitUtil.updateDivisionNameMaps throws.
                            divisionNamesList = divisions;
                            try {
                                RetrofitUtil.updateDivisionNameMaps(divisionNamesList);
                            }catch (Exception ex){
                                onError(ex);
                                if (subscription != null) {
                                    subscription.dispose();
                                }
                            }

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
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
        }catch (Exception e){
            // Catches failures thrown while choosing or building the observable; loading is
            // cleared here because no callback will run.
            e.printStackTrace();
            loading.set(false);
        }
    }

    /**
     * Disposes every subscription still active, so no request callback reaches this view model
     * after it is cleared.
     */
    @Override
    protected void onCleared() {
        disposables.dispose();
        super.onCleared();
    }

}
