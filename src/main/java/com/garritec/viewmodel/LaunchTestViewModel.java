/*
 * The view model backs a running test screen. It starts repository calls that save the whole test
 * or a single question, record review dates and times, load answer statistics, media exhibits,
 * flashcards and explanation-video lectures, and it reports each result on the main thread through
 * the SingleLiveEvent fields the screen observes. Most network calls post a progress event, check
 * connectivity in onSubscribe and route failures through validateResponse and ExceptionHandler
 * into the exception event. Flashcards received from the server are written to local deck,
 * flashcard and per-question count tables, and later calls read them back. A main-thread Handler
 * runs a periodic auto-save that sends the current answer only when it differs from the last one
 * saved. setApiService must run before any network call, and the remaining methods derive screen
 * state such as set-question partitions for section review.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garritec.bean.Annotation;
import com.garritec.bean.AnswerStatisticsKotlin;
import com.garritec.bean.Deck;
import com.garritec.bean.DeckDb;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.Email;
import com.garritec.bean.FileDetailsToPlay;
import com.garritec.bean.Flashcard;
import com.garritec.bean.FlashcardDb;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.GetTestFlashCards;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.bean.MediaKotlin;
import com.garritec.bean.Notebook;
import com.garritec.bean.Question;
import com.garritec.bean.QuestionFlashCardCount;
import com.garritec.bean.Reference;
import com.garritec.bean.TestQuestionsPartition;
import com.garritec.bean.UserInfoKotlin;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.DecksRepository;
import com.garritec.repositories.FlashCardsRepository;
import com.garritec.repositories.GetTestRepository;
import com.garritec.repositories.LaunchTestRepository;
import com.garritec.repositories.MediaRepository;
import com.garritec.repositories.QuestionFlashCardCountRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.FlashcardUtil;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.util.retrofit.GetTestUtil;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class LaunchTestViewModel extends BaseViewModelKotlin {

    /**
     * Receives the CustomException built by ExceptionHandler whenever a call fails or no network
     * is found; it is set with setValue from main-thread callbacks.
     */
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    /**
     * Fired only from onComplete of saveBeforeEndingOrSuspendingTestRx, carrying that call's
     * isEndingTest argument.
     */
    public SingleLiveEvent<Boolean> saveBeforeEndingOrSuspendingTestSuccessEvent = new SingleLiveEvent<>();// booleanValue indicates if test is being finished or suspended
    /**
     * Fired when the statistics stream completes; by then statsList holds the list received in
     * onNext.
     */
    public SingleLiveEvent<Integer> getStatisticsListSuccessEvent = new SingleLiveEvent<>(); // intValue indicates questionID
    /**
     * Carries the isCarsSection argument of getMediaListRx and fires after mediaList has been
     * rebuilt.
     */
    public SingleLiveEvent<Boolean> getMediaListSuccessEvent = new SingleLiveEvent<>();
    /**
     * Progress events are raised with postValue, so they may be sent from any thread; each call
     * that posts showProgressDialogEvent also posts the dismiss event on every path it handles.
     */
    public SingleLiveEvent<Void> showProgressDialogEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> dismissProgressDialogEvent = new SingleLiveEvent<>();
    /**
     * Fired once insertDecks has finished writing decks, flashcards and per-question counts to the
     * local tables.
     */
    public SingleLiveEvent<Void> getFlashCardsListSuccessEvent = new SingleLiveEvent<>();
    /**
     * Fired after clearFlashCardTables has deleted all three local flashcard tables.
     */
    public SingleLiveEvent<Void> clearFlashcardsTablesEvent = new SingleLiveEvent<>();
    /**
     * Fired after flashcardCount has been replaced with the value read from the local count table.
     */
    public SingleLiveEvent<Void> getFlashcardCountFromDBEvent = new SingleLiveEvent<>();
    /**
     * Fired after updateQuestionFlashcardCount has written a question's new count.
     */
    public SingleLiveEvent<Void> questionFlashcardCountUpdateDBEvent = new SingleLiveEvent<>();
    /**
     * Carries the timeInSeconds value that the server returns after a test-mode change.
     */
    public SingleLiveEvent<Integer> updateTestMode = new SingleLiveEvent<>();
    /**
     * Carries the timeRemaining value that the server returns for edit test mode.
     */
    public SingleLiveEvent<Integer> getRemainingTimeForEditTestMode = new SingleLiveEvent<>();
    /**
     * Fired only when a question save that came from edit test mode completes.
     */
    public SingleLiveEvent<Void> savedQuestionEvent = new SingleLiveEvent<>();
    /**
     * Carries the test after the fetched questions have been merged back into the full question
     * list.
     */
    public SingleLiveEvent<GeneratedTest> testDetailsFetchCompletedEvent = new SingleLiveEvent<>();
    /**
     * Carries the next test returned by a save-and-generate-next call; it has been processed and
     * its flashcards queued for storage unless isEndCATTest is true.
     */
    public SingleLiveEvent<GeneratedTest> onGenerateNewQuestion = new SingleLiveEvent<>();
    /**
     * Holds the lecture whose id matched the explanation-video reference; the video position
     * methods also read its current value.
     */
    public SingleLiveEvent<Lecture> onExplanationVideoLectureFetched = new SingleLiveEvent<>();
    /**
     * True when the annotation save completes; false when it fails or when no network is
     * available.
     */
    public SingleLiveEvent<Boolean> onSaveAnnotationEvent = new SingleLiveEvent<>();
    public Flashcard savedFlashcard;
    /**
     * Set from the local count table by getFlashcardCountByQuestionIndex.
     */
    public int flashcardCount = 0;
    /**
     * Increased on the main thread by each stored deck's flashcard count in insertDecksInDb; no
     * method in this class resets it.
     */
    public int totalFlashcardCount = 0;
    /**
     * The application context is kept for the connectivity checks, so the view model never holds
     * on to an activity.
     */
    private Context context;
    private DecksRepository decksRepository;
    private FlashCardsRepository flashCardsRepository;
    private QuestionFlashCardCountRepository questionFlashCardCountRepository;
    private LaunchTestRepository launchTestRepository;
    /**
     * Every subscription below stores its Disposable here, so the field always refers to the
     * stream subscribed most recently; the offline checks dispose it straight away.
     */
    private Disposable disposable;
    private MediaRepository mediaRepository;
    private final GetTestRepository getTestRepository;
    /**
     * Becomes true on the first flashcard response handled by getTestFlashCards.
     */
    public boolean isInitialFlashCardCallDone = false;
    public DivisionNamesList flashcardDivisionNames;
    /**
     * Filled deck by deck on the main thread by insertDecksInDb, and cleared and refilled by
     * getDecksFromDb.
     */
    public List<Deck> deckList = new ArrayList<>();
    public HashMap<String, Boolean> prometricSectionReviewFilter = new HashMap<>();
    /**
     * Unsaved settings changes; clearPrometricSettingsValues empties this map and resets the two
     * fields below.
     */
    public HashMap<String, Boolean> prometricDirtySettingsMap = new HashMap<>();
    /**
     * The highlight color that was in preferences before editing started; null means there is
     * nothing to restore.
     */
    public String prometricPrevHighlighterColor = null;
    public Integer prometricDirtyFontSize = null;
    public Annotation selectedQuestionAnnotation;
    public Notebook savedNotebook;
    /**
     * -1 means no question has been selected yet.
     */
    private int previousSelectedPrometricQuestionIndex = -1;
    public boolean checkForAllQuestions = true;
    /**
     * -1 means no target question number is set.
     */
    public int goToQuestionNumber = -1;
    public boolean checkForQuestionNumber;
    public String searchQuestionTag;
    /**
     * Passed to GetTestUtil.getQuestionsToBeFetched to choose which questions
     * getTestByQuestionIndexes loads.
     */
    public int searchQuestionIndex;
    public int selectedDeckPosition;
    public int suggestedHighlightsPreference;
    public boolean checkForMarkedQuestion;
    public boolean checkForIncompleteQuestion;
    /**
     * Null means not yet computed; hasSetQuestions(list) fills it lazily and getQuestionPartitions
     * always sets it when it rebuilds.
     */
    public Boolean hasSetQuestions;
    public boolean isFinalBlock;
    public boolean isNavigatedFromTestAnalysis;
    /**
     * Must be set before updateTestMode is called, because that method reads its mode id without a
     * null check.
     */
    public QbankEnumsKotlin.TestMode tempTestMode;
    /**
     * Cache built once by getQuestionPartitions; a non-empty list is returned unchanged, so set it
     * to null or empty to force a rebuild.
     */
    public List<TestQuestionsPartition> testQuestionsPartitions;
    public boolean isNoteListViewCollapsed;
    /**
     * Keyed by parent question id and kept across calls to getItemsForSectionReview, so a set
     * header keeps its expanded state between searches.
     */
    public HashMap<Integer, TestQuestionsPartition> sectionReviewSetQuestionMap;
    public boolean isStrikeThroughToggleOnSAT;
    public String selectedExplanationTabId = "";
    public ArrayList<AnswerStatisticsKotlin> statsList;
    public ArrayList<MediaKotlin> mediaList;
    public boolean isQuestionNavigatorPopupOpenedSAT;
    public boolean isNbomeReviewOpen;
    public boolean isTestContainMultipleDivisions;
    public boolean isQuestionsOverviewModeSAT;
    /**
     * Maps a question index to its 1-based position inside its passage; ngnPassageItem rebuilds it
     * on each call.
     */
    public Map<Integer, Integer> questIndexPassageItemMap;
    /**
     * Bound to the main looper, so the auto-save runnable and the event it fires run on the main
     * thread.
     */
    private final Handler autoSaveQuestionHandler = new Handler(Looper.getMainLooper());
    /**
     * Checked by the runnable on each tick, so a run that is already queued does nothing once the
     * timer is stopped.
     */
    private boolean isAutoSaveQuestionTimerRunning = false;
    /**
     * The last answer that was saved successfully; it is reset to empty when the timer stops, so
     * the first answer after a restart is always sent.
     */
    private String previousSavedUserAnswer = "";
    /**
     * Fired on each auto-save tick to ask the observer for the current answer; nothing is sent to
     * the server until callQuestionAutoSave is called.
     */
    public SingleLiveEvent<Void> getUserAnswerForAutoSave = new SingleLiveEvent<>();
    /**
     * Interval between auto-save ticks in milliseconds, which is 10 seconds.
     */
    private final int AUTO_SAVE_ANSWER_DELAY = 10000;

    /**
     * The runnable reposts itself after each tick, so once started it fires at 10 s, 20 s, 30 s
     * and so on until the flag is cleared or the callbacks are removed.
     */
    private final Runnable autoSaveQuestionTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops the chain without reposting when the timer was stopped after this run had
            // already been queued.
            if (!isAutoSaveQuestionTimerRunning) return;
            getUserAnswerForAutoSave.call();
            autoSaveQuestionHandler.postDelayed(this, AUTO_SAVE_ANSWER_DELAY);
        }
    };

    /**
     * Repositories that take the application are created here. The network repositories get their
     * ApiService later through setApiService.
     */
    public LaunchTestViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
        flashCardsRepository = new FlashCardsRepository(application);
        decksRepository = new DecksRepository(application);
        questionFlashCardCountRepository = new QuestionFlashCardCountRepository(application);
        launchTestRepository = new LaunchTestRepository();
        mediaRepository = new MediaRepository();
        getTestRepository = new GetTestRepository();
    }

    /**
     * Passed to the repository by saveBeforeEndingOrSuspendingTestRx.
     */
    public int subscriptionTaskUniqueId;
    /**
     * Passed to the repository by saveBeforeEndingOrSuspendingTestRx.
     */
    public boolean areRemainingAssessmentsAndVideosCompleted;

    /**
     * Set only by setApiService and sent with saveTest and saveQuestion, so it stays 0 until
     * setApiService runs.
     */
    private int subscriptionId;

    /**
     * Must run before any network call, because it hands the ApiService to the four network
     * repositories; the deck and count repositories are not given one.
     */
    public void setApiService(ApiService apiService, int subscriptionId) {
        this.subscriptionId = subscriptionId;
        flashCardsRepository.initializeApiService(apiService);
        launchTestRepository.initializeApiService(apiService);
        mediaRepository.initializeApiService(apiService);
        getTestRepository.initializeApiService(apiService);
    }

    public int remainingSecondsForUpdateTestMode;
    /**
     * Forwarded to both saveTest and saveQuestion.
     */
    public boolean isCPAMockExams;

    /**
     * Fire-and-forget call: no progress dialog is shown and no event is raised, and a failure is
     * only printed.
     */
    public void sendEmailRx(Email emailObject, UserInfoKotlin userInfo) {
        launchTestRepository.sendEmail(emailObject, userInfo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    //region requestObserver methods

    public boolean isAdaptiveTest;
    /**
     * isAdaptiveTest and isGroupTask are both forwarded to saveTest when the test is saved.
     */
    public boolean isGroupTask;

    /**
     * Saves the whole test before it is ended or suspended. The success event carries isEndingTest
     * so the observer can tell the two outcomes apart, and a failure while suspending gets a
     * suspend-specific error title.
     */
    public void saveBeforeEndingOrSuspendingTestRx(GeneratedTest generatedTestArg, GenerateExam
            generatedExamArg, QbankEnumsKotlin.TopLevelProduct topLevelProduct, boolean isEndingTest, boolean
                                                           isNgqTest, int qBankId) {
        // The post is wrapped so that a failure to raise the progress event cannot stop the save
        // request.
        try {
            showProgressDialogEvent.postValue(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        launchTestRepository.saveTest(generatedTestArg, generatedExamArg, topLevelProduct, subscriptionId, isNgqTest
                , qBankId, isAdaptiveTest, subscriptionTaskUniqueId, isEndingTest, areRemainingAssessmentsAndVideosCompleted, isGroupTask, isCPAMockExams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // When offline, the event is raised and the dialog dismissed here, before
                        // disposing, because a disposed stream delivers neither onError nor
                        // onComplete.
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler
                                    .handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                            "Unable to reach webserver")));
                            dismissProgressDialogEvent.postValue(null);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialogEvent.postValue(null);
                        try {
                            // The exception event is set only when validateResponse throws; if it
                            // returns normally, the error ends with only the dialog dismissed.
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException customException = ExceptionHandler.handleException(exception);
                            // An ending test keeps the title chosen by ExceptionHandler; only a
                            // suspend gets one of the two titles below, chosen by product.
                            if(!isEndingTest) {
                                if(CommonUtils.isAsCollegePrep(topLevelProduct)) {
                                    customException.setTitle("Error in suspending practice");
                                } else {
                                    customException.setTitle("Error in suspending test");
                                }
                            }
                            // The qualified name is needed because the catch variable named
                            // exception hides the event field.
                            LaunchTestViewModel.this.exception.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialogEvent.postValue(null);
                        saveBeforeEndingOrSuspendingTestSuccessEvent.setValue(isEndingTest);
                    }
                });
    }

    /**
     * Loads only the subset of questions that GetTestUtil picks around searchQuestionIndex, then
     * merges the fetched questions back into the original list using searchResultMap and sends the
     * full test to testDetailsFetchCompletedEvent.
     */
    public void getTestByQuestionIndexes(List<Question> originalQuestionList,
                                         HashMap<Integer, Integer> searchResultMap, int qbankId, QbankEnumsKotlin.TopLevelProduct topLevelProduct,
                                         boolean isTablet) {

        try {
            showProgressDialogEvent.postValue(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same reduced list is passed to the merge step later, so both steps agree on which
        // questions were requested.
        List<Question> questionList = GetTestUtil.getQuestionsToBeFetched(originalQuestionList, searchQuestionIndex);

        getTestRepository.getTestByQuestionIndexes(questionList, qbankId, 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneratedTest>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler
                                    .handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                            "Unable to reach webserver")));
                            dismissProgressDialogEvent.postValue(null);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(GeneratedTest generatedTest) {
                        try {
                            // The merge runs on the main thread, because observeOn has already
                            // moved the emission there.
                            GeneratedTest processedGeneratedTest = GetTestUtil.mergeFetchedQuestions
                                    (generatedTest, originalQuestionList, searchResultMap, questionList, qbankId,
                                            topLevelProduct, isTablet);
                            testDetailsFetchCompletedEvent.setValue(processedGeneratedTest);
                        } catch (Exception e) {
                            // A merge failure is reported through the normal error path, and the
                            // stream is then disposed so no further items or completion arrive.
                            onError(e);
                            if (disposable != null) {
                                disposable.dispose();
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialogEvent.postValue(null);
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException customException = ExceptionHandler.handleException(exception);
                            LaunchTestViewModel.this.exception.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialogEvent.postValue(null);
                    }
                });
    }

    public List<Annotation> questionAnnotationList;
    public String notebookHtmlToAdd;
    public String oldSelectedNotebookId;
    public Set<Integer> visitedQuestionsSet = new HashSet<>();
    public String highlightList;
    public String conflictedHighlights;
    public String splitHighlights;
    public int randomQuestionIndex = -1;

    /**
     * Loads answer statistics for one question; the success event carries the question id so the
     * observer can check which question the statsList belongs to.
     */
    public void getAnswerStatisticsRx(int questionIdArg) {

        try {
            showProgressDialogEvent.postValue(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        launchTestRepository.getStatistics(questionIdArg)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AnswerStatisticsKotlin>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler
                                    .handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                            "Unable to reach webserver")));
                            dismissProgressDialogEvent.postValue(null);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(List<AnswerStatisticsKotlin> answerStatistics) {

                        // The cast requires the repository to emit an ArrayList; any other List
                        // type throws a ClassCastException here.
                        statsList = (ArrayList<AnswerStatisticsKotlin>) answerStatistics;

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialogEvent.postValue(null);
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException customException = ExceptionHandler.handleException(exception);
                            // Unlike the other loaders, this one always replaces the title,
                            // because the statistics error needs its own heading.
                            customException.setTitle("Error in getting statistics");
                            LaunchTestViewModel.this.exception.setValue(customException);
                        }

                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialogEvent.postValue(null);
                        getStatisticsListSuccessEvent.setValue(questionIdArg);
                    }
                });
    }

    /**
     * Loads the media exhibits for a test exhibit id. mediaList is ready when
     * getMediaListSuccessEvent fires with the isCarsSection flag.
     */
    public void getMediaListRx(String exhibitIdArg, boolean isCarsSection) {

        try {
            showProgressDialogEvent.postValue(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mediaRepository.getExhibits(exhibitIdArg, QbankEnumsKotlin.MediaExhibitsResourceTypeId.TEST)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MediaKotlin>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler
                                    .handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                            "Unable to reach webserver")));
                            dismissProgressDialogEvent.postValue(null);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(List<MediaKotlin> mList) {

                        // Each emission replaces the list instead of appending to it, and every
                        // item's media type is resolved from its type id before it is stored.
                        mediaList = new ArrayList<>();

                        for (MediaKotlin media : mList) {
                            media.setMediaType(QbankEnumsKotlin.MediaType.Companion.getMediaTypeById(media.getTypeId()));
                            mediaList.add(media);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialogEvent.postValue(null);
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException customException = ExceptionHandler.handleException(exception);
                            LaunchTestViewModel.this.exception.setValue(customException);
                        }

                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialogEvent.postValue(null);
                        getMediaListSuccessEvent.setValue(isCarsSection);
                    }
                });
    }

    /**
     * Silent background save: no dialog is shown and no error is reported. Offline it simply
     * disposes, and because failures are ignored, previousSavedUserAnswer keeps its old value so
     * the next tick retries the same answer.
     */
    public void autoSaveQuestionRx(int generatedTestId, String currentUserAnswer, int qIndex) {

        launchTestRepository.autoSaveQuestion(generatedTestId, currentUserAnswer, qIndex)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(String response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // The answer is recorded only after the server confirms, so a failed save
                        // is never treated as saved.
                        previousSavedUserAnswer = currentUserAnswer;
                    }
                });
    }

    /**
     * Stopping first ensures that only one chain of ticks is ever queued; the first tick comes 10
     * seconds after this call.
     */
    public void startAutoSaveQuestionTimer() {
        stopAutoSaveQuestionTimerIfRunning();
        isAutoSaveQuestionTimerRunning = true;
        autoSaveQuestionHandler.postDelayed(autoSaveQuestionTimerRunnable, AUTO_SAVE_ANSWER_DELAY);
    }

    /**
     * Removes every callback and message on this handler, including a queued tick. Unlike
     * stopAutoSaveQuestionTimerIfRunning, it keeps previousSavedUserAnswer.
     */
    public void resetAutoSaveQuestionTimer() {
        isAutoSaveQuestionTimerRunning = false;
        autoSaveQuestionHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        resetAutoSaveQuestionTimer();
    }

    /**
     * Does nothing when the timer is not running. Otherwise it also clears the last saved answer,
     * so the first answer after the next start is always sent.
     */
    public void stopAutoSaveQuestionTimerIfRunning() {
        if (!isAutoSaveQuestionTimerRunning) {
            return;
        }
        previousSavedUserAnswer = "";
        isAutoSaveQuestionTimerRunning = false;
        autoSaveQuestionHandler.removeCallbacks(autoSaveQuestionTimerRunnable);

    }

    /**
     * Wraps the raw answer in brackets and parses it as a JSON array, so any single JSON value can
     * be read back as a string. For example, "\"B\"" gives B and 3 gives "3", while an empty
     * userAnswer gives [] and getString(0) throws, which is caught and printed.
     */
    public void callQuestionAutoSave(int generatedTestId, String userAnswer, int qIndex) {
        try {
            JSONArray answerJsonArray = new JSONArray("[" + userAnswer + "]");
            String answer = answerJsonArray.getString(0);
            // Skips the save when the answer matches the last one saved, and also when the value
            // is the JSON literal null, which getString returns as the text "null".
            if (answer == null || answer.equals(previousSavedUserAnswer) || answer.equals("null")) {
                return;
            }
            autoSaveQuestionRx(generatedTestId, answer, qIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves one question. Only a save-and-generate-next call shows a progress dialog and parses
     * the response, which holds the next generated test. A save that comes from edit test mode
     * fires savedQuestionEvent on completion.
     */
    public void saveQuestionRx(int generatedTestId, int testModeId, Question generatedQuetsion,
                               GenerateExam generatedExam, GeneratedTest generatedTestArg,
                               QbankEnumsKotlin.TopLevelProduct topLevelProduct,
                               boolean isNgqTest,
                               boolean isFromEditTestMode, int qbankId, boolean isTablet,
                               boolean isSaveAndGenerateNext) {

        if (isSaveAndGenerateNext) {
            try {
                showProgressDialogEvent.postValue(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        launchTestRepository.saveQuestion(subscriptionId, generatedTestId, testModeId,
                generatedQuetsion, generatedExam, generatedTestArg, topLevelProduct,
                isNgqTest, qbankId,isSaveAndGenerateNext, isCPAMockExams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler
                                    .handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                            "Unable to reach webserver")));
                            if (isSaveAndGenerateNext) {
                                dismissProgressDialogEvent.postValue(null);
                            }
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(String response) {
                        try {
                            // The response holds the next generated test; its flashcards are stored locally
                            if (isSaveAndGenerateNext) {
                                Gson gson = new Gson();
                                GeneratedTest generatedTest = gson.fromJson(response, GeneratedTest.class);
                                // When isEndCATTest is true the test is sent on unprocessed and no
                                // flashcards are stored.
                                if (!generatedTest.isEndCATTest()) {
                                    generatedTest = GetTestUtil.getTest(
                                            generatedTest, topLevelProduct,
                                            QbankEnumsKotlin.QbankId.Companion.getQbankById(qbankId), isTablet, false, false);
                                    GetTestFlashCards getTestFlashCards = new GetTestFlashCards();
                                    // The deck list is empty, so insertDecks writes only the
                                    // flashcards and the per-question counts for the new test's
                                    // question indices.
                                    getTestFlashCards.setDeckList(new ArrayList<>());
                                    // A null flashcard list is replaced by an empty one, because
                                    // insertDecksInDb iterates it without a null check.
                                    getTestFlashCards.setFlashCardsList(CommonUtils.isNull(generatedTest.getFlashCardList()) ? new ArrayList<>() : generatedTest.getFlashCardList());
                                    insertDecks(getTestFlashCards, getQuestionsIndex(generatedTest));
                                }
                                // This runs on both branches, so the observer gets the test even
                                // when it has ended.
                                onGenerateNewQuestion.setValue(generatedTest);
                            }
                        } catch (Exception exception) {
                            // A parse or processing failure raises an error event, dismisses the
                            // dialog and disposes the stream. onGenerateNewQuestion is not fired.
                            LaunchTestViewModel.this.exception.setValue(ExceptionHandler.handleException(exception));
                            if (isSaveAndGenerateNext) {
                                dismissProgressDialogEvent.postValue(null);
                            }
                            if (disposable != null) {
                                disposable.dispose();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed only if this call showed it, which mirrors the
                        // condition at the start of the method.
                        if (isSaveAndGenerateNext) {
                            dismissProgressDialogEvent.postValue(null);
                        }
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            LaunchTestViewModel.this.exception.setValue(ExceptionHandler.handleException(exception));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The completion events depend on the call's flags, so a plain save with
                        // both flags false ends without any event.
                        if (isFromEditTestMode) {
                            savedQuestionEvent.call();
                        }
                        if (isSaveAndGenerateNext) {
                            dismissProgressDialogEvent.postValue(null);
                        }
                    }
                });
    }

    /**
     * Fire-and-forget; failures are only printed.
     */
    public void saveReviewDateRx(int generatedTestId) {

        launchTestRepository.saveReviewDate(generatedTestId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Fire-and-forget; failures are only printed.
     */
    public void saveReviewTimeRx(Question question) {

        launchTestRepository.saveReviewTimes(question)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * questionIds is a comma-separated list of question indices. The same string is later split by
     * insertDecksInDb to write one count row per index.
     */
    public void getTestFlashCards(final String questionIds) {
        flashCardsRepository.getContentFlashCards(questionIds, QbankEnumsKotlin.CourseContentType.QUESTION.getCourseContentTypeId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetTestFlashCards>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler
                                    .handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                            "Unable to reach webserver")));
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(GetTestFlashCards genTest) {
                        // The flag is set before storage starts, so it means a response arrived,
                        // not that the flashcards are already stored.
                        isInitialFlashCardCallDone = true;
                        insertDecks(genTest, questionIds);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException customException = ExceptionHandler.handleException(exception);
                            LaunchTestViewModel.this.exception.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Fetches every lecture in the subdivision and posts the first one whose id equals
     * referenceId. When nothing matches no event fires, and errors are ignored.
     */
    public void fetchExplanationVideoReferenceLecture(int referenceId, int divisionId, int subdivisionId, int packageId) {
        mediaRepository.getLectureListBySubDivisionForExplanationVideos(divisionId, subdivisionId, packageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Lecture>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                        disposable = d;

                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler
                                    .handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                            "Unable to reach webserver")));
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(List<Lecture> fetchedLectureList) {
                        fetchedLectureList.stream()
                                .filter(lecture -> lecture.getLectureId() == referenceId)
                                .findFirst()
                                .ifPresent(lecture -> {
                                    LaunchTestViewModel.this.onExplanationVideoLectureFetched.postValue(lecture);
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //endregion

    private void insertDecks(final GetTestFlashCards genTest, String questionIds) {

        // The database writes run inside an Observable so they happen on the IO scheduler, while
        // completion and failure are handled on the main thread.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                try {
                    insertDecksInDb(genTest, questionIds);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Void v) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any storage failure, including a non-numeric question index, is reported
                        // with this same generic message.
                        exception.setValue(ExceptionHandler
                                .handleException(new CustomException("Unable to load Flashcards.", "Flashcards")));
                    }

                    @Override
                    public void onComplete() {
                        // Signals that the local tables now hold the flashcards; the in-memory
                        // deck updates queued on the main thread may still be pending.
                        getFlashCardsListSuccessEvent.call();
                    }
                });
    }

    /**
     * Runs on the IO thread. It stores each deck and flashcard, then writes one count row for
     * every index in questionIds. For example, "12,15" with flashcards for indices 12, 12 and 15
     * gives rows for 12 with count 2 and for 15 with count 1.
     */
    private void insertDecksInDb(GetTestFlashCards genTest, String questionIds) {

        if (genTest.getDeckList().size() > 0) {
            for (DeckDb deck : genTest.getDeckList()) {
                // The in-memory list and total are updated on the main thread, where deckList is
                // read and refreshed.
                new Handler(Looper.getMainLooper()).post(() -> {
                    totalFlashcardCount += deck.getNoOfFlashCards();
                    deckList.add(FlashcardUtil.convertDeckDbToDeckObject(deck));
                });
                // The database insert happens at once on this thread, while the in-memory update
                // above is only queued.
                decksRepository.insertDeck(deck);
            }
        }

        if (genTest.getFlashCardsList().size() > 0) {
            for (FlashcardDb flashCard : genTest.getFlashCardsList()) {
                // The media object is converted to a string before the insert, so it can be stored
                // in the flashcard row.
                FlashcardUtil.convertFlashcardMediaObjectToString(flashCard);
                flashCardsRepository.insertFlashcards(flashCard);
            }
        }
        // Indices are compared as exact strings, so a value with spaces such as " 15" matches no
        // flashcard and then fails in Integer.parseInt.
        String[] itemArray = questionIds.split(",");
        for (String index : itemArray) {
            int count = 0;
            for (FlashcardDb flashCard : genTest.getFlashCardsList()) {
                if (String.valueOf(flashCard.getQuestionIndex()).equals(index)) {
                    count++;
                }
            }

            // A row is written even when the count is 0, so every question in the list gets an
            // entry; count fills the second and third arguments.
            QuestionFlashCardCount questionFlashCardCount = new QuestionFlashCardCount(Integer.parseInt(index), count, count, 0, 0, 0, 0, false);
            questionFlashCardCountRepository.insertFlashcardCount(questionFlashCardCount);

        }
    }

    /**
     * Reads the stored count for one question on the computation scheduler, puts it in
     * flashcardCount on the main thread and then fires the event; errors are only printed.
     */
    public void getFlashcardCountByQuestionIndex(int questionIndex) {
        disposable = questionFlashCardCountRepository.getInAppFlashCardCountByQuestionIndex(questionIndex)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {

                    @Override
                    public void accept(Integer questionCount) throws Exception {
                        flashcardCount = questionCount;
                        getFlashcardCountFromDBEvent.call();
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Deletes flashcards, then decks, then count rows, in that order. If one deletion throws, the
     * deletions after it are skipped and the generic flashcard error is raised. deckList and
     * totalFlashcardCount in memory are left unchanged.
     */
    public void clearFlashCardTables() {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) {
                try {
                    flashCardsRepository.deleteAllFlashCards();
                    decksRepository.deleteAllDecks();
                    questionFlashCardCountRepository.deleteAllQuestionFlashCardCounts();
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Void v) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        exception.setValue(ExceptionHandler
                                .handleException(new CustomException("Unable to load Flashcards.", "Flashcards")));
                    }

                    @Override
                    public void onComplete() {
                        clearFlashcardsTablesEvent.call();
                    }
                });
    }

    /**
     * Joins the question indices with commas and removes the trailing comma, so 4, 7 and 9 give
     * "4,7,9". The list must hold at least one question, because with none the substring end
     * becomes -1 and the call throws.
     */
    public String getQuestionsIndex(GeneratedTest generatedTest) {
        List<Question> questionList = generatedTest.getQuestionList();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < questionList.size(); i++) {
            sb.append(questionList.get(i).getQuestionIndex()).append(",");
        }
        String items = sb.toString();
        items = items.substring(0, items.length() - ",".length());
        return items;
    }

    /**
     * Joins the indices of every test in order into one string; as with the other overload, the
     * exam must contain at least one question.
     */
    public String getQuestionsIndex(GenerateExam generatedExam) {
        StringBuilder sb = new StringBuilder();
        for (GeneratedTest generatedTest : generatedExam.getTests()) {
            List<Question> questionList = generatedTest.getQuestionList();
            for (int i = 0; i < questionList.size(); i++) {
                sb.append(questionList.get(i).getQuestionIndex()).append(",");
            }
        }
        String items = sb.toString();
        items = items.substring(0, items.length() - ",".length());
        return items;
    }

    /*
    * This function will get the list of flashCards from local Db and update the count of flashcards according to
    * the number of data in db.
    * */
    public void getFlashCardsFromDbAndUpdateCount(int questionIndex) {
        // The count is taken from the number of locally stored flashcards for the question, and
        // updateQuestionFlashcardCount then writes it to the count table.
        disposable = flashCardsRepository.getFlashcardsByContentId(questionIndex)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FlashcardDb>>() {
                    @Override
                    public void accept(List<FlashcardDb> flashcards) throws Exception {
                        updateQuestionFlashcardCount(questionIndex, flashcards.size());
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Writes the new count on the IO scheduler and fires questionFlashcardCountUpdateDBEvent only
     * on success; a failure is printed and then dropped by the empty onError.
     */
    private void updateQuestionFlashcardCount(int questionIndex, int count) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                try {
                    questionFlashCardCountRepository.updateQuestionFlashcardCount(questionIndex, count);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                    e.printStackTrace();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Void v) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        questionFlashcardCountUpdateDBEvent.call();
                    }
                });
    }

    /**
     * Replaces the contents of deckList in place instead of assigning a new list, so any object
     * already holding the list sees the change; errors are only printed.
     */
    public void getDecksFromDb() {
        disposable = decksRepository.getDecks()
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DeckDb>>() {

                    @Override
                    public void accept(List<DeckDb> deckListDb) throws Exception {
                        deckList.clear();
                        deckList.addAll(FlashcardUtil.convertDeckObject(deckListDb));
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * On cancel, meaning not on apply, this restores the highlight color saved before editing, but
     * writes it only when preferences hold a different value; a missing key counts as the yellow
     * default. On both paths the unsaved settings state is then cleared.
     */
    public void clearPrometricSettingsValues(SharedPreferences colorPref, boolean isApplyClick) {
        if (!isApplyClick && prometricPrevHighlighterColor != null)
        {       String highlighter = colorPref.getString(
                "defaultHighlightColor",
                QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc());
            if (!prometricPrevHighlighterColor.equals(highlighter)) {
                SharedPreferences.Editor prometricEditor = colorPref.edit();
                prometricEditor.putString("defaultHighlightColor",prometricPrevHighlighterColor);
                // apply writes the preference asynchronously, so the method does not block on
                // disk.
                prometricEditor.apply();
            }
        }

        prometricDirtySettingsMap.clear();
        prometricPrevHighlighterColor = null;
        prometricDirtyFontSize = null;
    }

    /**
     * Numbers the questions of each passage from 1, restarting whenever a question's parent
     * differs from the question just before it in the list. For example, passage questions with
     * parents A, A and B get 1, 2 and 1. Questions outside a passage get no entry.
     */
    public void ngnPassageItem(List<Question> displayQuestionList) {

        questIndexPassageItemMap = new HashMap<>();
        int pItem = 0;

        for (int k = 0; k<displayQuestionList.size(); k++) {
            //check if the question belongs to passage
            if (displayQuestionList.get(k).getQuestionSetCount() > 0) {
                //restart numbering when the previous question belongs to a different parent
                if (k>0) {
                    if (displayQuestionList.get(k).getParentQuestionId() != displayQuestionList.get(k-1).getParentQuestionId())
                        pItem = 0;
                }
                pItem +=1;
                questIndexPassageItemMap.put(displayQuestionList.get(k).getQuestionIndex(),pItem);

            }
        }
    }

    /**
     * Only the three grid, document-review-simulation and research formats count as
     * partial-scoring; every other format id returns false.
     */
    public boolean isPartialScoringQuestion(int questionFormatTypeId) {
        return questionFormatTypeId == QbankEnumsKotlin.QuestionFormatType.TBS_GRID.getQuestionFormatTypeId()
                || questionFormatTypeId == QbankEnumsKotlin.QuestionFormatType.TBS_DOCUMENT_REVIEW_SIMULATION.getQuestionFormatTypeId()
                || questionFormatTypeId == QbankEnumsKotlin.QuestionFormatType.TBS_RESEARCH.getQuestionFormatTypeId();
    }

    /**
     * Groups consecutive set questions that share a set number into one partition and gives every
     * standalone question its own. Each question stores its partition's position as
     * parentPartitionIndex. For example, set 3, set 3, standalone with sequence 5 and set 4 give
     * three partitions, with parent indices 0, 0, 1 and 2.
     */
    public List<TestQuestionsPartition> getQuestionPartitions(List<Question> questions) {

        // When the cache is used, hasSetQuestions is not recomputed either.
        if (!CommonUtils.isNullOrEmpty(testQuestionsPartitions)) {
            return testQuestionsPartitions;
        }
        hasSetQuestions = false;
        testQuestionsPartitions = new ArrayList<>();
        // sequence counts the partitions created so far, so it equals the index of the current
        // partition in testQuestionsPartitions.
        int sequence = -1;
        String oldSetNumber = "-1";
        TestQuestionsPartition testQuestionsPartition = null;
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            if (question.getQuestionSetCount() != 0) {
                hasSetQuestions = true;
                // "-1" marks that no set has been seen yet. The set number must be numeric,
                // because it is parsed into the partition's sequence.
                if (oldSetNumber.equals("-1") || !oldSetNumber.equals(question.getSetNumber())) {
                    testQuestionsPartition = new TestQuestionsPartition();
                    sequence = sequence + 1;
                    oldSetNumber = question.getSetNumber();
                    testQuestionsPartition.setSequence(Integer.parseInt(oldSetNumber));
                    testQuestionsPartitions.add(testQuestionsPartition);
                    // A new set starts as fully attempted and unflagged, so the AND and OR updates
                    // below can build up over its questions.
                    testQuestionsPartition.setAllQuestionsAttempted(true);
                    testQuestionsPartition.setQuestionsFlagged(false);
                }
                testQuestionsPartition.setSetQuestion(true);

                if (testQuestionsPartition.getQuestionList() == null) {
                    List<Question> questionList = new ArrayList<>(Collections.singletonList(question));
                    testQuestionsPartition.setQuestionList(questionList);
                } else {
                    testQuestionsPartition.getQuestionList().add(question);
                }

                boolean isQuestionAttempted = CommonUtils.isQuestionCompleted(question);
                // A single unattempted question makes the whole set count as not fully attempted.
                testQuestionsPartition.setAllQuestionsAttempted(testQuestionsPartition.isAllQuestionsAttempted() && isQuestionAttempted);
                //section review question flag icon
                testQuestionsPartition.setQuestionsFlagged(testQuestionsPartition.areQuestionsFlagged() || question.getMark() == 1);

            } else {
                testQuestionsPartition = new TestQuestionsPartition();
                sequence = sequence + 1;
                // A custom sequence id is parsed as a double and truncated, so "12.0" gives 12 and
                // "3.7" gives 3; without one the question's own sequence is used.
                testQuestionsPartition.setSequence(
                        CommonUtils.isNullOrEmpty(question.getCustomSequenceId()) ?
                                question.getQuestionSequence() :
                                (int) (Double.parseDouble(question.getCustomSequenceId())));

                testQuestionsPartition.setSetQuestion(false);

                List<Question> questionList = new ArrayList<>(Collections.singletonList(question));
                testQuestionsPartition.setQuestionList(questionList);

                testQuestionsPartition.setQuestionsFlagged();
                testQuestionsPartition.setAllQuestionsAttempted();

                testQuestionsPartitions.add(testQuestionsPartition);

            }
            // This runs for each question, so a set partition ends up with the parent id of its
            // last question.
            testQuestionsPartition.setExpanded(true);
            testQuestionsPartition.setParentQuestionId(question.getParentQuestionId());
            question.setParentPartitionIndex(sequence);
        }
        return testQuestionsPartitions;

    }

    /**
     * Flattens search results into set headers followed by their questions, with standalone
     * questions added directly. getQuestionPartitions must have run first, because headers copy
     * their flag and attempt state from testQuestionsPartitions at each question's
     * parentPartitionIndex.
     */
    public List<Object> getItemsForSectionReview(List<Question> searchList) {

        List<Object> sectionReviewList = new ArrayList<>();
        int lastQuestionParent = -1;
        TestQuestionsPartition testQuestionsPartition = null;
        for (Question question : searchList) {
            if (question.getQuestionSet() != 0) {
                if (sectionReviewSetQuestionMap == null)
                    sectionReviewSetQuestionMap = new HashMap<>();

                // A new header is added whenever the parent changes, so a parent that reappears
                // after another parent's questions is added again and its question list is reset.
                if(lastQuestionParent != question.getParentQuestionId()) {

                    if (sectionReviewSetQuestionMap.containsKey(question.getParentQuestionId())) {
                        testQuestionsPartition = sectionReviewSetQuestionMap.get(question.getParentQuestionId());
                    } else {
                        testQuestionsPartition = new TestQuestionsPartition();
                        testQuestionsPartition.setExpanded(true);
                        testQuestionsPartition.setSequence(Integer.parseInt(question.getSetNumber()));
                        sectionReviewSetQuestionMap.put(question.getParentQuestionId(), testQuestionsPartition);
                    }
                    lastQuestionParent = question.getParentQuestionId();
                    sectionReviewList.add(testQuestionsPartition);
                    // The question list is reset so the header holds only the questions from this
                    // search list.
                    testQuestionsPartition.setQuestionList(new ArrayList<>());
                    // Flag and attempt state come from the full partition, so the header reflects
                    // the whole set and not only the questions matched by the search.
                    testQuestionsPartition.setQuestionsFlagged(testQuestionsPartitions.get(question.getParentPartitionIndex()).areQuestionsFlagged());
                    testQuestionsPartition.setAllQuestionsAttempted(testQuestionsPartitions.get(question.getParentPartitionIndex()).isAllQuestionsAttempted());
                }
                testQuestionsPartition.getQuestionList().add(question);
                // A collapsed header still collects its questions but does not list them.
                if (testQuestionsPartition.isExpanded()) {
                    sectionReviewList.add(question);
                }

            } else {
                sectionReviewList.add(question);
            }

        }
        return sectionReviewList;
    }

    public void setPreviousSelectedPrometricQuestionIndex(int previousSelectedPrometricQuestionIndex) {
        this.previousSelectedPrometricQuestionIndex = previousSelectedPrometricQuestionIndex;
    }

    public int getPreviousSelectedPrometricQuestionIndex() {
        return previousSelectedPrometricQuestionIndex;
    }

    /**
     * Checks connectivity before subscribing and sends the mode id from tempTestMode.
     * String.valueOf on the JSON element keeps its JSON text, so timeInSeconds must be a bare
     * number such as 1800; a quoted or missing value fails in Integer.valueOf.
     */
    public void updateTestMode(GeneratedTest generatedTest) {
        showProgressDialogEvent.postValue(null);
        if (CommonUtils.isNetworkAvailable(context)) {
            getTestRepository.updateTestMode(tempTestMode.getTestModeId(), generatedTest.getTestId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<JsonObject>() {
                        @Override
                        public void onSuccess(@NonNull JsonObject jsonObject) {
                            String value = String.valueOf(jsonObject.get("timeInSeconds"));
                            updateTestMode.setValue(Integer.valueOf(value));
                            // The dialog is dismissed only after the event has been delivered.
                            dismissProgressDialogEvent.postValue(null);
                        }
                        @Override
                        public void onError(@NonNull Throwable throwable) {
                            dismissProgressDialogEvent.postValue(null);
                            try {
                                validateResponse(throwable);
                            } catch (Exception e) {
                                CustomException customException = ExceptionHandler.handleException(e);
                                exception.setValue(customException);
                            }
                        }
                    });
        } else {
            exception.setValue(ExceptionHandler
                    .handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                            "Unable to reach webserver")));
            dismissProgressDialogEvent.postValue(null);
        }
    }

    /**
     * Same flow as updateTestMode, but it reads timeRemaining, which must also be a bare JSON
     * number.
     */
    public void getRemainingTimeForEditTestMode(GeneratedTest generatedTest) {
        showProgressDialogEvent.postValue(null);
        if (CommonUtils.isNetworkAvailable(context)) {
            getTestRepository.getRemainingTimeForEditTestMode(generatedTest.getTestId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<JsonObject>() {
                        @Override
                        public void onSuccess(@NonNull JsonObject jsonObject) {
                            String value = String.valueOf(jsonObject.get("timeRemaining"));
                            getRemainingTimeForEditTestMode.setValue(Integer.valueOf(value));
                            dismissProgressDialogEvent.postValue(null);
                        }
                        @Override
                        public void onError(@NonNull Throwable throwable) {
                            dismissProgressDialogEvent.postValue(null);
                            try {
                                validateResponse(throwable);
                            } catch (Exception e) {
                                CustomException customException = ExceptionHandler.handleException(e);
                                exception.setValue(customException);
                            }
                        }
                    });
        } else {
            exception.setValue(ExceptionHandler
                    .handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                            "Unable to reach webserver")));
            dismissProgressDialogEvent.postValue(null);
        }
    }

    public boolean isAutoFeedbackSubmitted;

    /**
     * Returns false at the first question that is not submitted and whose answer is empty or "0";
     * an empty question list returns true.
     */
    public boolean isAllQuestionSubmitted(GeneratedTest test){
        for (Question question: test.getQuestionList()){
            if(question.getSubmitted() == 0 && (CommonUtils.isNullOrEmpty(question.getUserAnswer()) || question.getUserAnswer().equals("0"))){
                return false;
            }
        }
        return true;
    }

    /**
     * Highlight and selection state is always cleared, while the annotation list is dropped only
     * when the question changes.
     */
    public void resetQuestionAnnotateProperties(boolean isChangeQuestion) {
        if (isChangeQuestion)
            questionAnnotationList = null;

        highlightList = null;
        splitHighlights = null;
        conflictedHighlights = null;
        selectedQuestionAnnotation = null;

    }

    /**
     * Computed once: after the first call the cached value is returned and the argument is
     * ignored. getQuestionPartitions also sets this field, but it tests getQuestionSetCount
     * instead of getQuestionSet.
     */
    public boolean hasSetQuestions(List<Question> questionList) {
        if (hasSetQuestions == null) {
            for (Question question : questionList) {
                if (question.getQuestionSet() != 0) {
                    hasSetQuestions = true;
                    break;
                }
            }
            if (hasSetQuestions == null) {
                hasSetQuestions = false;
            }
        }
        return hasSetQuestions;
    }

    /**
     * Returns the first reference of the solution-video type, or null when there is no reference
     * list or no such reference.
     */
    public Reference getExplanationVideoReference(Question question) {
        if (question.getReferencesList() == null)
            return null;

        return question.getReferencesList().stream()
                .filter(reference -> reference.getReferenceTypeId() ==
                        QbankEnumsKotlin.ReferenceType.TBS_SOLUTION_VIDEO.getReferenceTypeId())
                .findFirst()
                .orElse(null);
    }

    /**
     * Picks the web video file and the subtitle file from the lecture; when several files share a
     * type the last one wins, and other types are ignored. With no lecture or no files, both parts
     * are null.
     */
    public FileDetailsToPlay getLectureFileDetailsToPlay(Lecture lecture) {

        LectureFileDetails videoFile = null;
        LectureFileDetails subtitleFile = null;

        if (lecture == null || CommonUtils.isNullOrEmpty(lecture.getLectureFileList())) {
            return new FileDetailsToPlay(null, null);
        }

        for (LectureFileDetails file : lecture.getLectureFileList()) {
            int fileStorageType = file.typeId;

            if (fileStorageType == QbankEnumsKotlin.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId()) {
                videoFile = file;
            } else if (fileStorageType == QbankEnumsKotlin.LectureFileStorageType.SUBTITLE.getFileStorageTypeId()) {
                subtitleFile = file;
            }
        }
        return new FileDetailsToPlay(videoFile, subtitleFile);
    }

    /**
     * Stores the position on the video file of the lecture currently held by
     * onExplanationVideoLectureFetched; nothing is stored when there is no lecture or no web video
     * file.
     */
    public void saveExplanationVideoCurrentPosition(double position) {
        FileDetailsToPlay fileDetailsToPlay = getLectureFileDetailsToPlay(onExplanationVideoLectureFetched.getValue());
        LectureFileDetails videoFile = fileDetailsToPlay.getVideoFile();

        if (videoFile != null) {
            videoFile.currentPosition = position;
        }
    }

    /**
     * Returns 0.0 when there is no current lecture or it has no web video file.
     */
    public double getExplanationVideoCurrentPosition() {
        FileDetailsToPlay fileDetailsToPlay = getLectureFileDetailsToPlay(onExplanationVideoLectureFetched.getValue());
        LectureFileDetails videoFile = fileDetailsToPlay.getVideoFile();

        if (videoFile != null) {
            return videoFile.currentPosition;
        }

        return 0.0;
    }

    /**
     * Sends questionAnnotationList for the given ids and reports only success or failure through
     * onSaveAnnotationEvent. Offline, no request is made and false is posted at once.
     */
    public void saveAnnotations(int abstractId, int questionIndex, int testRecordId) {
        if (CommonUtils.isNetworkAvailable(context)) {
            getTestRepository.saveAnnotation(questionAnnotationList, abstractId, questionIndex, testRecordId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onError(Throwable e) {
                            onSaveAnnotationEvent.postValue(false);
                        }

                        @Override
                        public void onComplete() {
                            onSaveAnnotationEvent.postValue(true);
                        }
                    });
        } else {
            onSaveAnnotationEvent.postValue(false);
        }
    }

}
