/*
 * Backs a review-questions screen. It holds one performance division and the correct, incorrect
 * and omitted modes the user has ticked for it. It fetches a test or an exam by id through the
 * repository, storing the parsed result and firing a one-shot success event; failures go to the
 * inherited exception value. Callers must call init with an ApiService before either fetch, and
 * set testId, qBankId, formId, topLevelProduct and isTablet first, since the fetch callbacks read
 * them. getFilterList then narrows a fetched test's questions to the division and the ticked
 * modes.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.PerformanceDiv;
import com.garritec.bean.Question;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReviewQuestionsViewModel extends BaseViewModelKotlin {

    /**
     * Built in the constructor, but it has no API service until init passes one in.
     */
    private GetTestRepository getTestRepository;
    public boolean isTablet;
    public boolean isFirstTimeLoad = true;
    public boolean isCPAExamSim;
    public String assessmentName;
    public boolean isSim;
    public PerformanceDiv performanceDiv;
    public int divisionTypeId;
    public boolean isFromAssessmentScreen;
    public int qBankId;
    /**
     * Insertion-ordered, so getFilterList always checks CORRECT, then INCORRECT, then OMITTED. The
     * keys exist only after initializeQuestionPoolSet has run with a non-null performanceDiv.
     */
    public LinkedHashMap<QbankEnums.QuestionMode, Boolean> questionPoolSet = new LinkedHashMap<>();
    public ObservableBoolean showErrorMessage = new ObservableBoolean(false);
    public int testId;
    public int formId;
    /**
     * Fired from onComplete of getTestRx, after onNext has assigned generatedTest.
     */
    public SingleLiveEvent<Void> getTestSuccessfulEvent = new SingleLiveEvent<>();
    /**
     * Fired from onComplete of getExamRx, after onNext has assigned generateExams.
     */
    public SingleLiveEvent<Void> getExamSuccessfulEvent = new SingleLiveEvent<>();
    public QbankEnums.TopLevelProduct topLevelProduct;
    private Context context;
    public String selectedTestType;
    public GeneratedTest generatedTest;
    public GenerateExam generateExams;

    public ReviewQuestionsViewModel(Application application) {
        super(application);
        // The application context is used only for the network check in the fetch callbacks.
        context = application.getApplicationContext();
        getTestRepository = new GetTestRepository();
    }

    /**
     * Passes the ApiService to the repository used to fetch tests and exams
     * @param apiService instance of apiService passed
     */
    public void init(ApiService apiService) {
        getTestRepository.initializeApiService(apiService);
    }

    /**
     * Initialize each question mode from the performance counts; a mode is
     * selected only when it has at least one question
     */
    public void initializeQuestionPoolSet() {
        // Clearing first means a null performanceDiv leaves the map empty. Then setQuestionPoolSet
        // changes nothing and enableNextButton returns true. With counts 3, 0 and 2 the map
        // becomes CORRECT=true, INCORRECT=false, OMITTED=true.
        questionPoolSet.clear();
        if (performanceDiv != null) {
            questionPoolSet.put(QbankEnums.QuestionMode.CORRECT, performanceDiv.getCorrectCount() > 0);
            questionPoolSet.put(QbankEnums.QuestionMode.INCORRECT, performanceDiv.getIncorrectCount() > 0);
            questionPoolSet.put(QbankEnums.QuestionMode.OMITTED, performanceDiv.getOmittedCount() > 0);
        }
    }

    /**
     * Set question pool set based on checkbox change
     * @param isChecked isChecked
     * @param tag tag of checkbox
     */
    public void setQuestionPoolSet(boolean isChecked, int tag) {
        // The tag is matched against each mode id, and an unmatched tag is ignored. The
        // containsKey guards mean a checkbox can only toggle a mode the pool already holds; it
        // never adds one.
        if (tag == QbankEnums.QuestionMode.CORRECT.getQuestionModeId()) {
            if (questionPoolSet.containsKey(QbankEnums.QuestionMode.CORRECT)) {
                questionPoolSet.put(QbankEnums.QuestionMode.CORRECT, isChecked);
            }
        } else if (tag == QbankEnums.QuestionMode.INCORRECT.getQuestionModeId()) {
            if (questionPoolSet.containsKey(QbankEnums.QuestionMode.INCORRECT)) {
                questionPoolSet.put(QbankEnums.QuestionMode.INCORRECT, isChecked);
            }
        } else if (tag == QbankEnums.QuestionMode.OMITTED.getQuestionModeId()) {
            if (questionPoolSet.containsKey(QbankEnums.QuestionMode.OMITTED)) {
                questionPoolSet.put(QbankEnums.QuestionMode.OMITTED, isChecked);
            }
        }
    }

    /**
     * Checks whether any question mode is selected
     * @return false if any question mode is selected, true otherwise
     */
    public boolean enableNextButton() {
        // Returns true only when no mode is ticked, an empty map included. For {CORRECT=false,
        // INCORRECT=true} the loop returns false at INCORRECT.
        for (Map.Entry<QbankEnums.QuestionMode, Boolean> entry : questionPoolSet.entrySet()) {
            boolean value = entry.getValue();
            if (value)
                return false;

        }
        return true;
    }

    /**
     * To get testInfo by passing testId
     *
     */
    public void getTestRx() {
        // Each path below clears the loading flag again: the offline check, onError and
        // onComplete.
        isLoading.set(true);
        try {
            // The request runs on the IO scheduler, while the callbacks run on the Android main
            // thread, where exception.setValue and the event call are made.
            getTestRepository.getTest(testId, QbankEnums.TestAllotedTimeType.STANDARD, qBankId, formId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GeneratedTest>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // The disposable is kept in the inherited field so it can be cancelled later.
                    // When there is no network it is disposed right away, after the connection
                    // error has been published.
                    disposable = d;
                    if (!CommonUtils.isNetworkAvailable(context)) {
                        exception.setValue(ExceptionHandler.handleException
                                (new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                        isLoading.set(false);
                        disposable.dispose();
                    }
                }

                @Override
                public void onNext(GeneratedTest gt) {
                    try {
                        // The raw response is converted by GetTestUtil with the current product,
                        // the qbank looked up from qBankId and the tablet flag. The converted test
                        // replaces any earlier generatedTest.
                        generatedTest = GetTestUtil.getTest(gt, topLevelProduct, QbankEnums.QBANK_ID.getQbankById(qBankId), isTablet, true, false);
                    } catch (Exception ex) {
                        // A conversion failure is reported through the same onError path as a
                        // network failure, and then the subscription is disposed.
                        onError(ex);
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    isLoading.set(false);
                    /*
                     * Parse the error body from the response
                     */
                    try {
                        // validateResponse parses the error body; whatever it throws is turned
                        // into the CustomException shown to the user.
                        validateResponse(e);
                    } catch (Exception ex) {
                        CustomException exceptionData = ExceptionHandler.handleException(ex);
                        exception.setValue(exceptionData);
                    }
                }

                @Override
                public void onComplete() {
                    isLoading.set(false);
                    // Consumers of this event read generatedTest, which onNext stored.
                    getTestSuccessfulEvent.call();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the chain are only printed to standard output.
            System.out.print(e.getMessage());
        }
    }

    /**
     * Same flow as getTestRx, but the exam is fetched by testId alone and parsed with
     * GetTestUtil.parseExam. On failure the error title is replaced so the message names exam
     * generation.
     */
    public void getExamRx() {
        isLoading.set(true);
        try {
            getTestRepository.getExam(testId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GenerateExam>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    if (!CommonUtils.isNetworkAvailable(context)) {
                        isLoading.set(false);
                        exception.setValue(ExceptionHandler.handleException
                                (new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                        disposable.dispose();
                    }
                }

                @Override
                public void onNext(GenerateExam ge) {
                    try {
                        // The parsed exam replaces any earlier generateExams.
                        generateExams = GetTestUtil.parseExam(ge, topLevelProduct, QbankEnums.QBANK_ID.getQbankById(qBankId), isTablet, true);
                    } catch (Exception e) {
                        onError(e);
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    isLoading.set(false);
                    /*Below calls parse the error body from the response
                     */
                    try {
                        validateResponse(e);
                    } catch (Exception ex) {
                        CustomException customException = ExceptionHandler.handleException(ex);
                        // Overrides whatever title ExceptionHandler produced, for exam failures
                        // only.
                        customException.setTitle("Error in generating exam");
                        exception.setValue(customException);
                    }
                }

                @Override
                public void onComplete() {
                    isLoading.set(false);
                    getExamSuccessfulEvent.call();
                }
            });
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
    }

    /**
     * Returns a new list, which is empty when generatedTest is null. performanceDiv must be
     * non-null once the test has questions, since each question's id is compared with its division
     * id.
     */
    public List<Question> getFilterList(GeneratedTest generatedTest, boolean isNGN) {
        List<Question> filteredList = new ArrayList<>();
        if(generatedTest != null) {
            for (Question questionListInfo : generatedTest.getQuestionList()) {
                int subjectId;
                // divisionTypeId picks which question id is compared with the division:
                // CLIENT_NEEDS uses the client-needs id, SYSTEMS uses the sub-division id, and any
                // other value uses the super-division id.
                if (divisionTypeId == QbankEnums.DivisionTypeEnums.CLIENT_NEEDS.getDivisionTypeId()) {
                    subjectId = questionListInfo.getClientNeedsId();
                } else if (divisionTypeId == QbankEnums.DivisionTypeEnums.SYSTEMS.getDivisionTypeId()) {
                    subjectId = questionListInfo.getSubDivisionId();
                } else {
                    subjectId = questionListInfo.getSuperDivisionId();
                }

                //Filter list based on subjectId and the selected question modes
                if (performanceDiv.getDivId() == subjectId) {

                    // In NGN mode selectedTestType must be non-null. An NGN selection keeps only
                    // ABSTRACT questions, and a TRADITIONAL selection keeps only non-ABSTRACT
                    // ones. Any other type keeps both.
                    if (isNGN) {
                        if ((selectedTestType.equals(QbankEnums.TestTypes.NGN.getTestTypeId())
                                && questionListInfo.getQuestionTypeId() != QbankEnums.QuestionType.ABSTRACT.getQuestionTypeId())
                                || (selectedTestType.equals(QbankEnums.TestTypes.TRADITIONAL.getTestTypeId())
                                && questionListInfo.getQuestionTypeId() == QbankEnums.QuestionType.ABSTRACT.getQuestionTypeId())) {
                            continue;
                        }
                    }

                    // Questions with no correct, incorrect or omitted status are skipped. The
                    // break after each add keeps a question from being added twice. For example,
                    // with pool {CORRECT=false, INCORRECT=true, OMITTED=true}, an incorrect
                    // question fails the CORRECT entry and is added at the INCORRECT entry.
                    if (questionListInfo.isCorrect() || questionListInfo.isIncorrect() || questionListInfo.isOmitted()) {
                        for (Map.Entry<QbankEnums.QuestionMode, Boolean> entry : questionPoolSet.entrySet()) {
                            if (entry.getKey().getQuestionModeId() == QbankEnums.QuestionMode.CORRECT.getQuestionModeId()) {
                                if (entry.getValue() && questionListInfo.isCorrect()) {
                                    filteredList.add(questionListInfo);
                                    break;
                                }
                            } else if (entry.getKey().getQuestionModeId() == QbankEnums.QuestionMode.INCORRECT.getQuestionModeId()) {
                                if (entry.getValue() && questionListInfo.isIncorrect()) {
                                    filteredList.add(questionListInfo);
                                    break;
                                }
                            } else if (entry.getKey().getQuestionModeId() == QbankEnums.QuestionMode.OMITTED.getQuestionModeId()) {
                                if (entry.getValue() && questionListInfo.isOmitted()) {
                                    filteredList.add(questionListInfo);
                                    break;
                                }
                            }

                        }
                    }
                }
            }
        }
        // The result keeps the order of generatedTest.getQuestionList().
        return filteredList;
    }
}
