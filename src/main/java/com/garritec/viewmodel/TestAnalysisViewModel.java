/*
 * Loads and holds a test's performance report for the screen's data binding: per-division results,
 * the score-bar filter selection, and the header sort state. fetchPerformance runs one of two
 * network requests on the io scheduler and delivers results on the main thread. Each request fills
 * cumPerformanceMap, keyed by exam block id or by 0 for a plain test, and sets cumPerformance. The
 * lookup and sort helpers all read that map at examSimTestletSelectedTab. init must be called
 * before any request, because the repositories are created there, and every subscription joins
 * requestDisposables, which is cleared when the view model is cleared.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.garritec.bean.CatPerformance;
import com.garritec.bean.CumPerformanceResult;
import com.garritec.bean.NarrowBy;
import com.garritec.bean.PerformanceDiv;
import com.garritec.bean.SimPerformance;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.PerformanceRepositoryKotlin;
import com.garritec.repositories.SimRepositoryKotlin;
import com.garritec.retrofit.ApiService;
import com.garritec.ui.filter.ReviewSortByComparators;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankEnums.DivisionTypeEnums;
import com.garritec.util.QbankEnums.PerformanceReportHeaderCategory;
import com.garritec.util.QbankEnums.QuestionCategory;
import com.garritec.util.QbankEnums.QuestionTypeForCreateTest;
import com.garritec.util.QbankEnums.ReportsScoreBarDisplaySelectionEnums;
import com.garritec.util.retrofit.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TestAnalysisViewModel extends BaseViewModelKotlin {
    /**
     * Result shown for the current test or testlet; getFilteredNgnSimDivisionList reads its NGN
     * and traditional lists directly, while other helpers go through cumPerformanceMap.
     */
    public ObservableField<CumPerformanceResult> cumPerformance = new ObservableField<>();
    public ObservableField<CatPerformance> catPerformance = new ObservableField<>();
    public QbankEnums.CommonTestTypes selectedTestType = null;
    /**
     * Sort state of the subject table: one entry per column header, in display order; true means
     * that column is sorted ascending. setSubjectSystemHeaderMap rebuilds it.
     */
    public LinkedHashMap<QbankEnums.PerformanceReportHeaderCategory, Boolean> subjectHeaderMap = new LinkedHashMap<>();
    public LinkedHashMap<QbankEnums.PerformanceReportHeaderCategory, Boolean> systemHeaderMap = new LinkedHashMap<>();
    public LinkedHashMap<QbankEnums.PerformanceReportHeaderCategory, Boolean> clientNeedsHeaderMap = new LinkedHashMap<>();
    /**
     * Score-bar options the user last applied; scoreBarMapUnsaved holds edits made in the filter
     * view until applyFilterOptions copies them here.
     */
    public Map<QbankEnums.ReportsScoreBarDisplaySelectionEnums, Boolean> scoreBarDisplaySelectionMapSaved = new LinkedHashMap<>();
    public LinkedHashMap<QbankEnums.ReportsScoreBarDisplaySelectionEnums, Boolean> scoreBarMapUnsaved = new LinkedHashMap<>();
    public ObservableBoolean isSubjectHeaderVisible = new ObservableBoolean(false);
    public ObservableBoolean isSystemHeaderVisible = new ObservableBoolean(false);
    public ObservableBoolean isClientNeedsHeaderVisible = new ObservableBoolean(false);
    public ObservableBoolean isSubjectsVisible = new ObservableBoolean(false);
    public ObservableBoolean isSystemsVisible = new ObservableBoolean(false);
    public ObservableBoolean isClientNeedsVisible = new ObservableBoolean(false);
    public ObservableBoolean isLevelOfPreparednessVisible = new ObservableBoolean(false);
    public ObservableBoolean isDifficultyLevelVisible = new ObservableBoolean(false);
    public ObservableBoolean displayView = new ObservableBoolean(false);
    /**
     * One-shot events fired from the request callbacks; fetchPerformanceByTestCompleted fires
     * after the result has been stored, so observers can read cumPerformanceMap at once.
     */
    public SingleLiveEvent<Void> fetchPerformanceByTestCompleted = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> displaySystemsGridEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> nclexSimPerformanceFetched = new SingleLiveEvent<>();
    /**
     * Used as the key into cumPerformanceMap, so for exam results it must equal a block id, and
     * for a plain test it must be 0, the only key stored.
     */
    public int examSimTestletSelectedTab = 0;
    public boolean isTablet, isDoneButtonClicked, isFilterViewOpened, isSortingApplied, isFromAssessmentScreen, isAnswerStatusListVisible, isQuestionTypeListVisible, isCreateTestDialogOpened;
    public String assessmentName;
    public List<String> questionCategoryCapsuleList;
    public PerformanceDiv lastClickedRowPerformDivData = null;
    /**
     * Starts at SUBJECTS.
     */
    public QbankEnums.DivisionTypeEnums selectedDivisionType = QbankEnums.DivisionTypeEnums.SUBJECTS;
    public ObservableInt selectedReportsTypeId = new ObservableInt();
    public boolean isNgn, isSimAndNclex;
    public int qbankId, testId, formId;
    public QbankEnums.TopLevelProduct topLevelProduct;
    public Map<QbankEnums.QuestionTypeForCreateTest, NarrowBy> tempSelectedNgnSimQuestionTypeNarrowByMap, userSelectedNgnSimQuestionTypeNarrowByMap;
    public List<QbankEnums.QuestionTypeForCreateTest> narrowByNgnSimQuestionTypeLabelArr;
    /**
     * Holds block id to result for exam results, or the single entry at key 0 for a plain test; it
     * is replaced, not merged, on each successful response.
     */
    public SparseArray<CumPerformanceResult> cumPerformanceMap;
    public SimPerformance nclexSimPerformance;
    private Context context;
    private PerformanceRepositoryKotlin performanceRepository;
    private SimRepositoryKotlin simRepository;
    /**
     * Collects every request subscription so onCleared can dispose of any still running.
     */
    private final CompositeDisposable requestDisposables = new CompositeDisposable();

    public TestAnalysisViewModel(Application application) {
        super(application);
        // Only the application context is kept, for the network checks, so no activity is
        // referenced from this long-lived object.
        this.context = application.getApplicationContext();
    }

    public void init(ApiService apiService) {
        // Both repositories share the given ApiService; calling any fetch method before this
        // throws, because the repository fields are still null.
        performanceRepository = new PerformanceRepositoryKotlin(apiService);
        simRepository = new SimRepositoryKotlin(apiService);
    }

    public void fetchPerformance(boolean isExamSimTest, int testID) {
        // isLoading is set before the request starts; each branch below sets it back to false on
        // completion, on error, or when the device is offline.
        isLoading.set(true);
        if (isExamSimTest) {
            getExamPerformance(testID);
        } else {
            getPerformanceByTest(testID);
        }
    }

    private void getPerformanceByTest(int testId) {
        performanceRepository.getPerformanceByTest(testId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CumPerformanceResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Offline check happens at subscription time: disposing here cancels the
                        // request so no later callback runs, which is why isLoading must be reset
                        // in this branch.
                        disposable = d;
                        requestDisposables.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                            isLoading.set(false);
                            disposable.dispose();
                        }

                    }

                    @Override
                    public void onNext(CumPerformanceResult cumPerformanceResult) {
                        // A fresh map with the single result at key 0 means
                        // getDivisionSubDivisionList and the visibility helpers only find it when
                        // examSimTestletSelectedTab is 0.
                        cumPerformanceMap = new SparseArray<>();
                        // The result passes through RetrofitUtil.parsePerformResult before it is
                        // stored or shown.
                        RetrofitUtil.parsePerformResult(cumPerformanceResult);
                        cumPerformanceMap.append(0, cumPerformanceResult);
                        cumPerformance.set(cumPerformanceResult);
                        catPerformance.set(cumPerformanceResult.getCatPerformance());
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            // validateResponse may itself throw; whatever it throws is converted
                            // by ExceptionHandler and published on exception for the view.
                            validateResponse(e);
                        } catch (Exception error) {
                            CustomException customException = ExceptionHandler.handleException(error);
                            exception.setValue(ExceptionHandler.handleException(customException));
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        // onComplete runs after onNext, so the view is revealed and the event
                        // fired only once cumPerformance and catPerformance are set.
                        displayView.set(true);
                        fetchPerformanceByTestCompleted.call();
                    }
                });
    }
    private void getExamPerformance(int testId) {
        performanceRepository.getExamPerformance(testId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CumPerformanceResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        requestDisposables.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                            isLoading.set(false);
                            disposable.dispose();
                        }

                    }

                    @Override
                    public void onNext(List<CumPerformanceResult> result) {
                        // Each item is keyed by its block id; SparseArray.append with a key
                        // already present replaces the earlier item, so a repeated block id keeps
                        // the later one.
                        cumPerformanceMap = new SparseArray<>();
                        for (CumPerformanceResult item : result) {
                            RetrofitUtil.parsePerformResult(item);
                            cumPerformanceMap.append(item.getBlockId(), item);
                        }
                        /* show the performance of the currently selected exam sim testlet */
                        cumPerformance.set(cumPerformanceMap.get(examSimTestletSelectedTab));
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception error) {
                            CustomException customException = ExceptionHandler.handleException(error);
                            exception.setValue(ExceptionHandler.handleException(customException));
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        displayView.set(true);
                        fetchPerformanceByTestCompleted.call();
                    }
                });
    }

    public void getNclexSimScores(int blockId, int qbankId) {
        isLoading.set(true);
        // formId comes from the field, not a parameter, so it must be set first; the qbankId
        // parameter hides the field of the same name inside this method.
        simRepository.getSimExamScore(blockId, qbankId, formId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimPerformance>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        requestDisposables.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                            disposable.dispose();
                            isLoading.set(false);
                        }
                    }

                    @Override
                    public void onNext(SimPerformance simPerformanceResult) {
                        // Stored without notifying; observers learn of it only through
                        // nclexSimPerformanceFetched in onComplete.
                        nclexSimPerformance = simPerformanceResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception error) {
                            CustomException customException = ExceptionHandler.handleException(error);
                            // Unlike the other two requests, the converted error is sent with
                            // postValue rather than setValue.
                            exception.postValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        nclexSimPerformanceFetched.call();
                    }
                });

    }

    //notify observers to display the systems grid
    public void displaySystemsGrid() {
        displaySystemsGridEvent.call();
    }

    /**
     * Method to get the divisions of the selected testlet for the given division type.
     *
     * @param divisionTypeEnums - @Division Type Enums
     * @return - @List<PerformanceDiv>
     */
    public List<PerformanceDiv> getDivisionSubDivisionList(DivisionTypeEnums divisionTypeEnums) {
        List<PerformanceDiv> divisionSubDivisionList = new ArrayList<>();
        // Returns an empty new list, never null, when no result is stored for the selected testlet
        // or the division type is none of the three matched below.
        if (!CommonUtils.isNull(cumPerformanceMap) && cumPerformanceMap.get(examSimTestletSelectedTab) != null) {
            // Subjects map to the result's super-division list and systems to its division list;
            // getSubListForSelectedCategory uses the reverse pairing for the rows beneath.
            if (divisionTypeEnums.getDivisionTypeId() == DivisionTypeEnums.SUBJECTS.getDivisionTypeId()) {
                divisionSubDivisionList = cumPerformanceMap.get(examSimTestletSelectedTab).getSuperDivList();
            } else if (divisionTypeEnums.getDivisionTypeId() == DivisionTypeEnums.SYSTEMS.getDivisionTypeId()) {
                divisionSubDivisionList = cumPerformanceMap.get(examSimTestletSelectedTab).getDivList();
            } else if (divisionTypeEnums.getDivisionTypeId() == DivisionTypeEnums.CLIENT_NEEDS.getDivisionTypeId()) {
                divisionSubDivisionList = cumPerformanceMap.get(examSimTestletSelectedTab).getClientNeedsList();
            }
        }
        return divisionSubDivisionList;
    }
    /**
     * Get filtered lists of subject/system/client needs for NGN SIM
     *
     * @param divisionTypeEnums selectedDivisionType
     * @return List<PerformanceDiv>
     */
    public List<PerformanceDiv> getFilteredNgnSimDivisionList(DivisionTypeEnums divisionTypeEnums) {
        List<PerformanceDiv> divisionSubDivisionList = new ArrayList<>();
        if (!CommonUtils.isNull(cumPerformance)) {
            // Precondition: userSelectedNgnSimQuestionTypeNarrowByMap holds TYPE_0, and also
            // TYPE_6 and TYPE_5 when the earlier ones are unchecked. The first checked type wins
            // in the order TYPE_0, TYPE_6, TYPE_5; if none is checked the empty list is returned.
            if (userSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_0).isChecked()) {
                // With TYPE_0 checked, the combined lists are read through cumPerformanceMap at
                // the selected testlet; the other two branches read cumPerformance directly.
                divisionSubDivisionList = getDivisionSubDivisionList(divisionTypeEnums);
            } else if (userSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_6).isChecked()) {
                if (divisionTypeEnums.getDivisionTypeId() == DivisionTypeEnums.CLIENT_NEEDS.getDivisionTypeId()) {
                    divisionSubDivisionList = cumPerformance.get().getNgnClientNeeds();
                } else if (divisionTypeEnums.getDivisionTypeId() == DivisionTypeEnums.SUBJECTS.getDivisionTypeId()) {
                    divisionSubDivisionList = cumPerformance.get().getNgnSubjects();
                } else {
                    // Any type other than CLIENT_NEEDS or SUBJECTS, including SYSTEMS, falls
                    // through to the systems list.
                    divisionSubDivisionList = cumPerformance.get().getNgnSystems();
                }
            } else if (userSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_5).isChecked()) {
                if (divisionTypeEnums.getDivisionTypeId() == DivisionTypeEnums.CLIENT_NEEDS.getDivisionTypeId()) {
                    divisionSubDivisionList = cumPerformance.get().getTraditionalClientNeeds();
                } else if (divisionTypeEnums.getDivisionTypeId() == DivisionTypeEnums.SUBJECTS.getDivisionTypeId()) {
                    divisionSubDivisionList = cumPerformance.get().getTraditionalSubjects();
                } else {
                    divisionSubDivisionList = cumPerformance.get().getTraditionalSystems();
                }
            }
        }

        return divisionSubDivisionList;
    }

    /**
     * Method to get the sub-divisions of the given division based on the division enums.
     *
     * @param divisionTypeEnums - @Division Type Enums
     * @return - @List<PerformanceDiv>
     */
    public List<PerformanceDiv> getSubListForSelectedCategory(DivisionTypeEnums divisionTypeEnums, PerformanceDiv divisionSubDivision) {
        List<PerformanceDiv> performanceSubDivList = new ArrayList<>();

        // For a subject row its division list is returned, for a system row its super-division
        // list; CLIENT_NEEDS, a null row or an empty child list gives an empty new list, so
        // client-needs rows get no nested sort.
        if (!CommonUtils.isNull(divisionSubDivision)) {
            if (divisionTypeEnums.getDivisionTypeId() == DivisionTypeEnums.SUBJECTS.getDivisionTypeId() && !CommonUtils.isNullOrEmpty(divisionSubDivision.getDivList())) {
                performanceSubDivList = divisionSubDivision.getDivList();
            } else if (divisionTypeEnums.getDivisionTypeId() == DivisionTypeEnums.SYSTEMS.getDivisionTypeId() && !CommonUtils.isNullOrEmpty(divisionSubDivision.getSuperDivList())) {
                performanceSubDivList = divisionSubDivision.getSuperDivList();
            }
        }
        return performanceSubDivList;
    }


    /**
     * This method is used to set all the header keys for subject/system/client needs set to sort in descending order by default.
     *
     * @param isSubjectEnabled, boolean flag, set to true if we have to update the subject map list
     * @param isSystemEnabled,  boolean flag, set to true if we have to update the sub-system map list
     * @param isClientNeedsEnabled, boolean flag, set to true if we have to update the client needs map list
     */
    public void setSubjectSystemHeaderMap(boolean isSubjectEnabled, boolean isSystemEnabled, boolean isClientNeedsEnabled) {
        // Insertion order of this LinkedHashMap is the column order; every column starts at false,
        // which sorts descending on the first reading.
        LinkedHashMap<PerformanceReportHeaderCategory, Boolean> headerMap = new LinkedHashMap<>();
        headerMap.put(PerformanceReportHeaderCategory.NAME, false);
        headerMap.put(PerformanceReportHeaderCategory.TOTAL_QUESTION, false);
        // The points column is added only when CommonUtils.showPointsScored allows it for this
        // product; a click on it is otherwise ignored by the update methods, because the key is
        // absent.
        if (CommonUtils.showPointsScored(isNgn, qbankId, topLevelProduct)) {
            headerMap.put(PerformanceReportHeaderCategory.SCORED_MAX, false);
        }
        headerMap.put(PerformanceReportHeaderCategory.CORRECT, false);
        headerMap.put(PerformanceReportHeaderCategory.INCORRECT, false);
        headerMap.put(PerformanceReportHeaderCategory.OMITTED, false);
        headerMap.put(PerformanceReportHeaderCategory.ACTION, false);
        if (isSubjectEnabled) {
            subjectHeaderMap.clear();
            subjectHeaderMap.putAll(headerMap);
        }
        if (isSystemEnabled) {
            systemHeaderMap.clear();
            systemHeaderMap.putAll(headerMap);
        }
        if (isClientNeedsEnabled) {
            clientNeedsHeaderMap.clear();
            clientNeedsHeaderMap.putAll(headerMap);
        }
    }

    /**
     * This method is used to update the Boolean value of headerMap against the header category selected for sub-division, true = ascending order and false = descending order
     *
     * @param headerCategoryId, id of category of the header clicked
     */
    public void updateSubjectHeaderCategoryMapValue(int headerCategoryId, DivisionTypeEnums divisionTypeEnums) {
        // Toggle example: NAME is false, a click resets every column to false and sets NAME true,
        // so sorting is ascending; a second click sets NAME false, so it is descending. A click on
        // another column then starts that column at true.
        PerformanceReportHeaderCategory headerCategory = PerformanceReportHeaderCategory.getHeaderCategory(headerCategoryId);
        if (subjectHeaderMap.containsKey(headerCategory)) {
            boolean sortFlag = subjectHeaderMap.get(headerCategory);
            //clearing all the map keys and resetting it to false so that click on new header category takes place
            subjectHeaderMap.clear();
            setSubjectSystemHeaderMap(true, false, false);
            // put on a key already present keeps its place in the LinkedHashMap, so the column
            // order built by setSubjectSystemHeaderMap is preserved.
            subjectHeaderMap.put(headerCategory, !sortFlag);
        }

        // If the category was never a key, get returns null and applySorting returns without
        // sorting.
        applySorting(headerCategoryId, subjectHeaderMap.get(PerformanceReportHeaderCategory.getHeaderCategory(headerCategoryId)), divisionTypeEnums);
    }

    /**
     * Sets visibility of subject , system and client needs headers
     * If any of the parent or child contains item then header is visible
     */
    public void setSubjectAndSystemGridVisibility() {
        // Each flag is only ever set to true here, so a later call for a testlet with empty lists
        // leaves the earlier visibility in place. A null map or a missing entry for the selected
        // testlet sets nothing.
        if (!CommonUtils.isNull(cumPerformanceMap) && cumPerformanceMap.get(examSimTestletSelectedTab) != null) {
            // A section shows when either its NGN list or its traditional list has entries.
            if (!CommonUtils.isNullOrEmpty(cumPerformanceMap.get(examSimTestletSelectedTab).getNgnSubjects()) || !CommonUtils.isNullOrEmpty(cumPerformanceMap.get(examSimTestletSelectedTab).getSuperDivList())) {
                isSubjectHeaderVisible.set(true);
                isSubjectsVisible.set(true);
            }
        }
        if (!CommonUtils.isNull(cumPerformanceMap) && cumPerformanceMap.get(examSimTestletSelectedTab) != null) {
            if (!CommonUtils.isNullOrEmpty(cumPerformanceMap.get(examSimTestletSelectedTab).getNgnSystems()) || !CommonUtils.isNullOrEmpty(cumPerformanceMap.get(examSimTestletSelectedTab).getDivList())) {
                isSystemHeaderVisible.set(true);
                isSystemsVisible.set(true);

            }
        }
        if (!CommonUtils.isNull(cumPerformanceMap) && cumPerformanceMap.get(examSimTestletSelectedTab) != null) {
            if (!CommonUtils.isNullOrEmpty(cumPerformanceMap.get(examSimTestletSelectedTab).getNgnClientNeeds()) || !CommonUtils.isNullOrEmpty(cumPerformanceMap.get(examSimTestletSelectedTab).getClientNeedsList())) {
                isClientNeedsHeaderVisible.set(true);
                isClientNeedsVisible.set(true);
            }
        }
    }

    /**
     * This method is used to update the Boolean value of headerMap against the header category selected for sub-system, true = ascending order and false = descending order
     *
     * @param headerCategoryId, id of category of the header clicked
     */
    public void updateSystemHeaderCategoryMapValue(int headerCategoryId, DivisionTypeEnums divisionTypeEnums) {
        PerformanceReportHeaderCategory headerCategory = PerformanceReportHeaderCategory.getHeaderCategory(headerCategoryId);
        if (systemHeaderMap.containsKey(headerCategory)) {
            // Same toggle as the subject table, applied to the systems map only; the other two
            // maps are left unchanged.
            boolean sortFlag = systemHeaderMap.get(headerCategory);
            //clearing all the map keys and resetting it to false so that click on new header category takes place
            systemHeaderMap.clear();
            setSubjectSystemHeaderMap(false, true, false);
            systemHeaderMap.put(headerCategory, !sortFlag);
        }
        applySorting(headerCategoryId, systemHeaderMap.get(PerformanceReportHeaderCategory.getHeaderCategory(headerCategoryId)), divisionTypeEnums);
    }

    /**
     * This method sorts the division list and its sub-division lists by the header category selected.
     *
     * @param headerCategoryId,   id of category of the header clicked
     * @param destEnabled,        true to sort in ascending order, false to sort in descending order; null skips sorting
     * @param divisionTypeEnums   division type enums (Subject/System/Client needs)
     */
    @SuppressWarnings("unchecked")
    private void applySorting(int headerCategoryId, Boolean destEnabled, DivisionTypeEnums divisionTypeEnums) {

        // null arrives when the clicked category is not a key of the table's header map.
        if (destEnabled == null) {
            return;
        }

        List<PerformanceDiv> divisionSubDivisionList;
        // NGN tests honour the question-type filter via getFilteredNgnSimDivisionList; other tests
        // use the unfiltered lists of the selected testlet.
        if (isNgn) {
            divisionSubDivisionList = getFilteredNgnSimDivisionList(divisionTypeEnums);
        } else {
            divisionSubDivisionList = getDivisionSubDivisionList(divisionTypeEnums);
        }
        // Set even when no comparator matches below, for example for the ACTION column, which has
        // no branch and so sorts nothing.
        isSortingApplied = true;
        Comparator comparator = null;

        if (headerCategoryId == PerformanceReportHeaderCategory.NAME.getHeaderCategoryId()) {
            comparator = destEnabled ? new ReviewSortByComparators.DivisionNameComparator() : new ReviewSortByComparators.DivisionNameComparatorDesc();
        } else if (headerCategoryId == PerformanceReportHeaderCategory.TOTAL_QUESTION.getHeaderCategoryId()) {
            comparator = destEnabled ? new ReviewSortByComparators.TotalQuestionComparator() : new ReviewSortByComparators.TotalQuestionComparatorDesc();
        } else if (headerCategoryId == PerformanceReportHeaderCategory.CORRECT.getHeaderCategoryId()) {
            comparator = destEnabled ? new ReviewSortByComparators.CorrectCountComparator() : new ReviewSortByComparators.CorrectCountComparatorDesc();
        } else if (headerCategoryId == PerformanceReportHeaderCategory.INCORRECT.getHeaderCategoryId()) {
            comparator = destEnabled ? new ReviewSortByComparators.InCorrectCountComparator() : new ReviewSortByComparators.InCorrectCountComparatorDesc();
        } else if (headerCategoryId == PerformanceReportHeaderCategory.OMITTED.getHeaderCategoryId()) {
            comparator = destEnabled ? new ReviewSortByComparators.OmittedCountComparator() : new ReviewSortByComparators.OmittedCountComparatorDesc();
        } else if (headerCategoryId == PerformanceReportHeaderCategory.SCORED_MAX.getHeaderCategoryId()) {
            comparator = destEnabled ? new ReviewSortByComparators.ScoreMaxComparator() : new ReviewSortByComparators.ScoreMaxComparatorDesc();
        }

        if (comparator != null) {
            // Lists are sorted in place with List.sort; the parent rows are ordered first, then
            // each row's child list from getSubListForSelectedCategory is sorted with the same
            // comparator, so nested rows follow the same column and direction.
            divisionSubDivisionList.sort(comparator);
            for (int i = 0; i < divisionSubDivisionList.size(); i++) {
                getSubListForSelectedCategory(divisionTypeEnums, divisionSubDivisionList.get(i)).sort(comparator);
            }
        }

    }


    /**
     * This method is used to update the Boolean value of client needs headerMap against the header category selected for sub-division, true = ascending order and false = descending order
     *
     * @param headerCategoryId, id of category of the header clicked
     */
    public void updateClientNeedsHeaderCategoryMapValue(final int headerCategoryId, DivisionTypeEnums divisionTypeEnums) {
        PerformanceReportHeaderCategory headerCategory = PerformanceReportHeaderCategory.getHeaderCategory(headerCategoryId);
        if (clientNeedsHeaderMap.containsKey(headerCategory)) {
            // Same toggle as the subject table, applied to the client-needs map; its rows have no
            // child lists, so only the top level is reordered.
            boolean sortFlag = clientNeedsHeaderMap.get(headerCategory);
            //clearing all the map keys and resetting it to false so that click on new header category takes place
            clientNeedsHeaderMap.clear();
            setSubjectSystemHeaderMap(false, false, true);
            clientNeedsHeaderMap.put(headerCategory, !sortFlag);
        }
        applySorting(headerCategoryId, clientNeedsHeaderMap.get(PerformanceReportHeaderCategory.getHeaderCategory(headerCategoryId)), divisionTypeEnums);
    }

    /**
     * Function to pre specify score bar display selection for Correct answers only
     */
    public void initializeScoreBarMap() {
        // Defaults: only Correct is shown. The unsaved map is reset to the same values so the
        // filter view opens in step with the applied selection.
        scoreBarDisplaySelectionMapSaved.clear();
        scoreBarDisplaySelectionMapSaved.put(ReportsScoreBarDisplaySelectionEnums.Correct, true);
        scoreBarDisplaySelectionMapSaved.put(ReportsScoreBarDisplaySelectionEnums.Incorrect, false);
        scoreBarDisplaySelectionMapSaved.put(ReportsScoreBarDisplaySelectionEnums.Omitted, false);
        initializeScoreBarSet();
    }

    private void initializeScoreBarSet() {
        scoreBarMapUnsaved.clear();
        scoreBarMapUnsaved.put(ReportsScoreBarDisplaySelectionEnums.Correct, true);
        scoreBarMapUnsaved.put(ReportsScoreBarDisplaySelectionEnums.Incorrect, false);
        scoreBarMapUnsaved.put(ReportsScoreBarDisplaySelectionEnums.Omitted, false);
    }

    /**
     * Update score bar display selection in the unsaved score bar map
     */
    public void setScoreBarSet(boolean isChecked, int displaySelectionId) {
        // Only keys already in scoreBarMapUnsaved are updated, so initializeScoreBarMap must have
        // run; an id that matches no option is ignored.
        if (displaySelectionId == ReportsScoreBarDisplaySelectionEnums.Correct.getScoreBarTypeId()) {
            if (scoreBarMapUnsaved.containsKey(ReportsScoreBarDisplaySelectionEnums.Correct)) {
                scoreBarMapUnsaved.put(ReportsScoreBarDisplaySelectionEnums.Correct, isChecked);
            }
        } else if (displaySelectionId == ReportsScoreBarDisplaySelectionEnums.Incorrect.getScoreBarTypeId()) {
            if (scoreBarMapUnsaved.containsKey(ReportsScoreBarDisplaySelectionEnums.Incorrect)) {
                scoreBarMapUnsaved.put(ReportsScoreBarDisplaySelectionEnums.Incorrect, isChecked);
            }
        } else if (displaySelectionId == ReportsScoreBarDisplaySelectionEnums.Omitted.getScoreBarTypeId()) {
            if (scoreBarMapUnsaved.containsKey(ReportsScoreBarDisplaySelectionEnums.Omitted)) {
                scoreBarMapUnsaved.put(ReportsScoreBarDisplaySelectionEnums.Omitted, isChecked);
            }
        }
    }

    /**
     * Function to get the display text for the selected score bar options
     *
     * @return @String selected score bar options text
     */
    public String getScoreSelectionText() {
        // Examples: no option checked gives "No Selection"; only Incorrect checked gives its
        // description followed by " Only"; two checked give "Multiple"; all three give "All".
        String scoreSelectionText = "No Selection";
        int checkBoxCounter = 0;
        // Tracks how many score bar selections are made
        for (Map.Entry<ReportsScoreBarDisplaySelectionEnums, Boolean> entry : scoreBarMapUnsaved.entrySet()) {
            // Reads the unsaved map, so the text follows the checkboxes before the user applies
            // them.
            if (entry.getValue()) {
                scoreSelectionText = entry.getKey().getScoreBarDescription() + " Only";
                checkBoxCounter++;
            }
        }

        if (checkBoxCounter == 2) {
            // Two selections show 'Multiple'
            scoreSelectionText = "Multiple";
        } else if (checkBoxCounter == 3) {
            // Three selections show 'All'
            scoreSelectionText = "All";
        }
        return scoreSelectionText;
    }
    public void applyFilterOptions() {

        // Copies each unsaved option into the saved map, which becomes the selection used after
        // the filter view closes.
        scoreBarDisplaySelectionMapSaved.clear();
        for (Map.Entry<ReportsScoreBarDisplaySelectionEnums, Boolean> entry : scoreBarMapUnsaved.entrySet()) {
            scoreBarDisplaySelectionMapSaved.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Restores the unsaved score bar selections from the saved selections.
     */
    public void setScoreBarMapToPreviousSelection() {
        // Rebuilds the unsaved map from the saved one, entry by entry, so cancelled edits in the
        // filter view are discarded.
        scoreBarMapUnsaved.clear();
        for (Map.Entry<ReportsScoreBarDisplaySelectionEnums, Boolean> entry : scoreBarDisplaySelectionMapSaved.entrySet()) {

            if (entry.getKey().getScoreBarTypeId() == ReportsScoreBarDisplaySelectionEnums.Correct.getScoreBarTypeId()) {
                scoreBarMapUnsaved.put(ReportsScoreBarDisplaySelectionEnums.Correct, entry.getValue());
            } else if (entry.getKey().getScoreBarTypeId() == ReportsScoreBarDisplaySelectionEnums.Incorrect.getScoreBarTypeId()) {
                scoreBarMapUnsaved.put(ReportsScoreBarDisplaySelectionEnums.Incorrect, entry.getValue());
            } else if (entry.getKey().getScoreBarTypeId() == ReportsScoreBarDisplaySelectionEnums.Omitted.getScoreBarTypeId()) {
                scoreBarMapUnsaved.put(ReportsScoreBarDisplaySelectionEnums.Omitted, entry.getValue());
            }
        }
    }
    /**
     * Function to search for the last clicked row from the lists of divisions.
     *
     * @param selectedDivisionType division type whose list is searched.
     * @param selectedDivisionId   division id to match.
     * @return PerformanceDiv returns the division with the matching id, or an empty division if none matches
     */
    public PerformanceDiv searchMainDivision(DivisionTypeEnums selectedDivisionType, int selectedDivisionId) {

        // Searches only the top-level list of the selected testlet, matching on division id; when
        // nothing matches, an empty new PerformanceDiv is returned rather than null.
        List<PerformanceDiv> performanceDivList = getDivisionSubDivisionList(selectedDivisionType);
        for (PerformanceDiv performanceDiv : performanceDivList) {
            if (performanceDiv.getDivId() == selectedDivisionId) {
                return performanceDiv;
            }
        }
        return new PerformanceDiv();
    }

    public boolean isAllNarrowByQuestionTypeSelected() {
        if(tempSelectedNgnSimQuestionTypeNarrowByMap!=null) {
            for (NarrowBy narrowBy : tempSelectedNgnSimQuestionTypeNarrowByMap.values()) {
                // The TYPE_0 entry is skipped; the result is false as soon as any other type is
                // unchecked, and true for a null or empty map.
                if (narrowBy.getNarrowById() != QuestionTypeForCreateTest.TYPE_0.getQuestionTypeId() && !narrowBy.isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }

    public String getFilterQuestionTypeSelection(){
        // Uses the same precedence as getFilteredNgnSimDivisionList: TYPE_0, then TYPE_6; TYPE_5
        // checked, or nothing checked, gives the traditional id.
        if(userSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_0).isChecked()){
            return QbankEnums.TestTypes.TRADITIONAL_NGN.getTestTypeId();
        }else if(userSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_6).isChecked()){
            return QbankEnums.TestTypes.NGN.getTestTypeId();
        }
        return QbankEnums.TestTypes.TRADITIONAL.getTestTypeId();
    }

    public void recalculateCatPerformance() {
        // Skipped while any request is loading; the request uses the testId field, so it must
        // already be set.
        if (isLoading.get()) return;
        performanceRepository.recalculateCatPerformance(testId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<CatPerformance>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestDisposables.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                            // isLoading is raised only when the device is online, so being offline
                            // leaves no spinner behind.
                            d.dispose();
                        } else {
                            isLoading.set(true);
                        }
                    }
                    @Override
                    public void onSuccess(CatPerformance data) {
                        // A Single delivers one value and no onComplete, so loading is cleared
                        // here on success.
                        catPerformance.set(data);
                        isLoading.set(false);
                    }
                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception error) {
                            CustomException customException = ExceptionHandler.handleException(error);
                            exception.postValue(customException);
                        }
                    }
                });
    }

    /**
     * set Question Category Capsules list
     */
    public void setQuestionCategoryCapsulesList() {
        // The existing list is cleared rather than replaced, so any holder of the same instance
        // sees the new contents; entries follow the declaration order of QuestionCategory.
        if (questionCategoryCapsuleList == null) {
            questionCategoryCapsuleList = new ArrayList<>();
        } else {
            questionCategoryCapsuleList.clear();
        }
        for (QuestionCategory questionCategory : QuestionCategory.values()) {
            questionCategoryCapsuleList.add(questionCategory.getName());
        }
    }

    @Override
    protected void onCleared() {
        // clear disposes every pending request subscription before the base class releases its own
        // state.
        requestDisposables.clear();
        super.onCleared();
    }
}
