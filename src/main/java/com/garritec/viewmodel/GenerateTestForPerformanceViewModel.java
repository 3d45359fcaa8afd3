/*
 * Creates a test from a CreateTestCriteria and then loads it, chaining two RxJava requests.
 * generateNewTestRx asks CreateTestRepository for a new test and stores the result in
 * generatedTest; on completion it calls getTestRx with that test's id. getTestRx fetches the full
 * test, converts it through GetTestUtil into generatedTest and fires
 * generateNewTestSuccessfulEvent. Both requests run on the io scheduler, report on the main
 * thread, toggle isLoading, share the disposable field and post failures to exceptionEvent;
 * qbankId and formId are read from the public fields when each call runs.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.PerformanceDiv;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.CreateTestRepository;
import com.garritec.repositories.GetTestRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.retrofit.GetTestUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class GenerateTestForPerformanceViewModel extends BaseViewModelKotlin {

    public SingleLiveEvent<CustomException> exceptionEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> generateNewTestSuccessfulEvent = new SingleLiveEvent<>();
    private Context context;
    private CreateTestRepository createTestRepository;
    private GetTestRepository getTestRepository;
    /**
     * Holds only the most recent subscription; getTestRx overwrites the one from
     * generateNewTestRx.
     */
    private Disposable disposable;
    public int divCategory;
    /**
     * Input to computeQuestionCountAndCreateTest as the wanted count, then overwritten with the
     * count it chooses.
     */
    public int totalQuestions;
    public int formId;
    public int maxCounts = 0;
    public int availableCounts;
    public CreateTestCriteria createTestCriteria;
    public PerformanceDiv performanceDiv;
    /**
     * First holds the raw creation result, whose test id starts the second request, then the
     * converted full test.
     */
    public GeneratedTest generatedTest;
    /**
     * Passed to both repositories, and mapped through QBANK_ID.getQbankById for GetTestUtil.
     */
    public int qbankId;
    public QbankEnums.TopLevelProduct topLevelProduct;
    public QbankEnums.Section section;
    public boolean isTablet;
    /**
     * Any non-empty text makes computeQuestionCountAndCreateTest copy its result into
     * createTestCriteria; null or empty text leaves the criteria unchanged.
     */
    public String editTextCount = "";
    public boolean isFirstTimeLoad = true;

    public GenerateTestForPerformanceViewModel(Application application) {
        super(application);
        context = application.getApplicationContext();
        createTestRepository = new CreateTestRepository();
        getTestRepository = new GetTestRepository();
    }

    /**
     * Passes one ApiService to both repositories used by the two requests.
     */
    public void initializeApiService(ApiService apiService) {
        createTestRepository.initializeApiService(apiService);
        getTestRepository.initializeApiService(apiService);
    }

    /**
     * The criteria, topLevelProduct, the true flag, isNgn and qbankId go to the repository as
     * given; topLevelProduct and isTablet are also carried into getTestRx for the conversion.
     */
    public void generateNewTestRx(final CreateTestCriteria createTestCriteria, final QbankEnums.TopLevelProduct topLevelProduct,
                                  final boolean isTablet, boolean isNgn) {
        isLoading.set(true);
        createTestRepository.generateNewTest(createTestCriteria, topLevelProduct, true, isNgn, qbankId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneratedTest>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // Checks connectivity once the subscription exists. When offline it posts
                        // the connection error, clears isLoading and disposes, which cancels the
                        // request.
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exceptionEvent.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                            isLoading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(GeneratedTest generatedTestResult) {
                        // Only stores the result; the follow-up request waits for onComplete.
                        generatedTest = generatedTestResult;

                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            // validateResponse gets the error first. Any exception it throws is
                            // turned into a CustomException by ExceptionHandler, given a title and
                            // posted on exceptionEvent.
                            validateResponse(e);
                        } catch (Exception ex) {
                            CustomException customException = ExceptionHandler.handleException(ex);
                            customException.setTitle("Error in creating test");
                            exceptionEvent.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        // isLoading is cleared and at once set again by getTestRx, which uses the
                        // test id of the result stored in onNext.
                        getTestRx(generatedTest.getTestId(), topLevelProduct, isTablet);
                    }
                });
    }

    private void getTestRx(final int testId, final QbankEnums.TopLevelProduct topLevelProduct, final boolean isTablet) {
        isLoading.set(true);
        // Fetched with the standard allotted-time type and the current qbankId and formId.
        getTestRepository.getTest(testId, QbankEnums.TestAllotedTimeType.STANDARD, qbankId, formId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneratedTest>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exceptionEvent.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                            isLoading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(GeneratedTest generatedTestResult) {
                        try {
                            // Converts the raw response using the product, the qbank looked up
                            // from qbankId and the tablet flag.
                            generatedTest = GetTestUtil.getTest(generatedTestResult, topLevelProduct, QbankEnums.QBANK_ID.getQbankById(qbankId), isTablet, false, false);
                        } catch (Exception e) {
                            // A conversion failure takes the same path as a request error.
                            // Disposing then ends the stream, so onComplete and the success event
                            // do not follow.
                            onError(e);
                            if (disposable != null) {
                                disposable.dispose();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception ex) {
                            CustomException customException = ExceptionHandler.handleException(ex);
                            customException.setTitle("Error in creating test");
                            exceptionEvent.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        // The event carries no value; the loaded test is already in generatedTest.
                        generateNewTestSuccessfulEvent.call();
                    }
                });
    }

    public void computeQuestionCountAndCreateTest(ArrayList<Integer> questionCountList) {
        // picks the possible count nearest to totalQuestions
        int temp = totalQuestions;
        int computeCount = -1;//smallest difference found so far, -1 until the first item
        // Example: totalQuestions 25 with list [10, 20, 30, 40] gives differences 15, 5, 5 and 15.
        // The result is 20, because 30 only ties and the test is strict, so among equally close
        // counts the first one is kept.
        for (Integer item : questionCountList) {
            if (computeCount < 0) {
                computeCount = Math.abs(totalQuestions - item);
                temp = item;
            } else if (Math.abs(totalQuestions - item) < computeCount) {
                computeCount = Math.abs(totalQuestions - item);
                temp = item;
            }
        }
        // With an empty list the loop never runs, and totalQuestions keeps its value.
        totalQuestions = temp;
        // When a count was typed, the criteria take the totalQuestions computed above.
        // createTestCriteria must be set before this call.
        if (editTextCount != null && !editTextCount.isEmpty()) {
            createTestCriteria.setNoOfQuestions(totalQuestions);
        }
    }
}
