/*
 * Loads a user's cumulative performance report and the names of its divisions, and shapes them
 * into the lists, column headers and label capsules a reports screen shows. Both fetches run
 * through repositories on an RxJava io thread and report back on the main thread through
 * observable fields and one-shot events. Fetched results are stored per section id in
 * cumPerformanceResultMap and also cached per question target type in questionSourceMap. The
 * screen then reads rows through getPerformanceDiv and getSubListForSelectedCategory, reorders
 * divisionList through the header map and comparators, and narrows it with the search methods.
 * initializeFieldsAndStart must run before getPerformanceRx, because the performance repository is
 * only built there.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.garritec.R;
import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.CumPerformanceResult;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.PerformanceDiv;
import com.garritec.bean.Section;
import com.garritec.repositories.DivisionRepositoryKotlin;
import com.garritec.repositories.PerformanceRepositoryKotlin;
import com.garritec.retrofit.ApiService;
import com.garritec.ui.filter.ReviewSortByComparators;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankEnums.DivisionTypeEnums;
import com.garritec.util.QbankEnums.PerformanceReportHeaderCategory;
import com.garritec.util.QbankEnums.QuestionTargetTypeId;
import com.garritec.util.QbankEnums.QuestionTypeForCreateTest;
import com.garritec.util.QbankEnums.ReportsScoreBarDisplaySelectionEnums;
import com.garritec.util.QbankEnums.TopLevelProduct;
import com.garritec.util.retrofit.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.garritec.customcontrol.exceptions.ExceptionHandler.handleException;
import static com.garritec.util.CommonUtils.isCIAProduct;
import static com.garritec.util.CommonUtils.isNetworkAvailable;
import static com.garritec.util.CommonUtils.isNullOrEmpty;
import static com.garritec.util.retrofit.RetrofitUtil.parseCumPerformanceResult;

/**
 * Most state is public and is read and written directly by the screen. Each field ending in
 * Unsaved holds a pending filter edit, which isFilterUpdateRequired compares with its applied
 * twin.
 */
@SuppressWarnings({"ConstantConditions", "WeakerAccess"})
public class ReportsViewModel extends BaseViewModelKotlin {
    public int selectedReportsTypeId;
    // The Unsaved flags here mirror isScoreSelected, and isFilterUpdateRequired treats any
    // difference between the two as a needed update.
    public boolean isWileyProduct, isScoreSelected, isFilterViewOpened, isScoreSelectedUnsaved, isUpdateClickedOnTablet;
    // isFirstTimeLoad starts true and is cleared once a performance fetch completes or returns an
    // empty list. showPrank caches the last result of showPrank().
    public boolean isTablet, isNgn, isSim, isFirstTimeLoad = true, showPrank, isLectureOnlySubscription;
    // Maps each score-bar category to whether it is shown. isDefaultFilterSelection expects
    // exactly three entries here. The Unsaved copy is compared with equals() only while
    // isScoreSelected is true.
    public Map<ReportsScoreBarDisplaySelectionEnums, Boolean> scoreBarDisplaySelectionMap = new HashMap<>();
    public Map<ReportsScoreBarDisplaySelectionEnums, Boolean> scoreBarDisplaySelectionMapUnsaved = new HashMap<>();
    public TopLevelProduct topLevelProduct;
    public int qbankId;
    // Holds the trimmed query last searched. resetSearch sets it to null, so the next non-blank
    // query always counts as new.
    public ObservableField<String> searchQuery = new ObservableField<>();
    public ObservableBoolean showSearch = new ObservableBoolean(false);
    public ObservableField<Boolean> isDisplayView = new ObservableField<>(false);
    public CreateTestCriteria createTestCriteria;
    // The section id of this value is the key used to read cumPerformanceResultMap in the capsule,
    // list and search methods.
    public ObservableField<QbankEnums.Section> selectedSection = new ObservableField<>(QbankEnums.Section.ALL);
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onFetchPerformanceComplete = new SingleLiveEvent<>();
    public SingleLiveEvent<DivisionNamesList> onFetchDivisionNameListComplete = new SingleLiveEvent<>();
    // Maps a section id to its result for the current target type. Each fetch replaces the whole
    // map rather than editing it.
    public Map<Integer, CumPerformanceResult> cumPerformanceResultMap = new ArrayMap<>();
    public ObservableBoolean isLoadingVisible = new ObservableBoolean(false);
    // Holds a DivisionTypeEnums id. It chooses which list getPerformanceDiv returns, which header
    // columns exist, and whether create-test is hidden.
    public int selectedDivisionCategoryTab = DivisionTypeEnums.SUBJECTS.getDivisionTypeId();
    // The rows currently shown. applySorting sorts this list in place, and a search replaces its
    // contents without replacing the list itself.
    public List<PerformanceDiv> divisionList = new ArrayList<>();
    // Insertion order is column order. A true value marks the column sorted ascending. false means
    // descending or unsorted, and that value is passed as isAscendingOrder to applySorting.
    public LinkedHashMap<PerformanceReportHeaderCategory, Boolean> performanceReportHeaderMap = new LinkedHashMap<>();
    public Map<Integer, Section> sectionMap = new LinkedHashMap<>();
    // The header last clicked. It is re-applied by applySortingForSubjectSystemsCapsuleSelection
    // after a tab change.
    public PerformanceReportHeaderCategory sortedBy = PerformanceReportHeaderCategory.DEFAULT;
    public boolean isDefaultFilterSelection = true, isResetClicked = false, isSubjectViewOn = false, isSubjectViewOnUnsaved = false;
    // Set by applySearchOnDivisionList and cleared by resetSearch, so it records whether
    // divisionList currently holds search results.
    public boolean isSearchAppliedAndChangedTheDivisionList;
    private Context context;
    private PerformanceRepositoryKotlin performanceRepository;
    private DivisionRepositoryKotlin divisionRepository;
    // Overwritten by whichever fetch subscribed last. The composite below keeps every subscription
    // so that all of them can be disposed together.
    private Disposable disposable;
    private final CompositeDisposable disposables = new CompositeDisposable();
    // Tab labels built by setCapsulesList. getCapsuleTag turns a label back into a division type
    // id.
    public List<String> capsulesList = new ArrayList<>();
    public PerformanceDiv lastClickedRowPerformDivData = null;
    public boolean isCreateTestDialogOpened = false;
    public ObservableBoolean isWebViewVisible = new ObservableBoolean(false);
    public ObservableBoolean isShowNoData = new ObservableBoolean(false);
    public QbankEnums.QuestionTypeForCreateTest selectedQuestionType = QbankEnums.QuestionTypeForCreateTest.TYPE_0;
    public QbankEnums.QuestionTypeForCreateTest selectedQuestionTypeUnsaved = QbankEnums.QuestionTypeForCreateTest.TYPE_0;
    public ObservableBoolean isTraditionalOrNgnListEmpty = new ObservableBoolean(false);
    public List<QbankEnums.QuestionTargetTypeId> questionTargetTypeList = new ArrayList<>();
    // Sent to the performance repository as the target type, and used as the key into
    // questionSourceMap.
    public int selectedQuestionTargetType = QbankEnums.QuestionTargetTypeId.TEST_BANK.getTargetTypeId();
    public int selectedQuestionTargetTypeUnsaved = QbankEnums.QuestionTargetTypeId.TEST_BANK.getTargetTypeId();
    // Maps a target type id to that type's section-to-result map, filled by each performance
    // fetch.
    public Map<Integer, Map<Integer, CumPerformanceResult>> questionSourceMap = new HashMap<>();

    // Keeps the application context, not an activity, so the resource lookups here outlive any one
    // screen. Only the division repository exists at this point.
    public ReportsViewModel(@NonNull Application application) {
        super(application);
        this.context = application.getApplicationContext();
        this.divisionRepository = new DivisionRepositoryKotlin();
    }

    // Stores the product context and builds both repositories around the given ApiService. It
    // issues no request itself, so the fetch methods must still be called afterwards.
    public void initializeFieldsAndStart(final TopLevelProduct topLevelProduct,
                                         final boolean isTablet, final boolean isSim, final int qbankId, final ApiService apiService) {
        this.topLevelProduct = topLevelProduct;
        this.isTablet = isTablet;
        this.isSim = isSim;
        this.qbankId = qbankId;
        initializeApiService(apiService);
    }

    // Each call creates a new performance repository. The existing division repository is reused
    // and pointed at the new service.
    private void initializeApiService(final ApiService apiService) {
        this.performanceRepository = new PerformanceRepositoryKotlin(apiService);
        divisionRepository.initializeApiService(apiService);
    }

    @Override
    protected void onCleared() {
        // Disposes every subscription added in the onSubscribe callbacks, so results that arrive
        // after the ViewModel is cleared are not delivered to it.
        disposables.dispose();
        super.onCleared();
    }

    // Rebuilds the tab labels for the selected section. For a non-sim section that has topics, a
    // systems list and client needs, the result is [divisionText[0], divisionText[1], topic title,
    // client-needs description]. For sim, or when topics are empty, the code adds every label from
    // getDivisionText. If the division list and the NGN systems are both empty, it adds a single
    // sections or subjects label chosen by a qbank check instead.
    public void setCapsulesList() {
        // Clears the list in place, so any holder of this list instance sees the new labels.
        if (!isNullOrEmpty(capsulesList)) {
            capsulesList.clear();
        }
        // If no result exists for the selected section, the list is left empty.
        if (!cumPerformanceResultMap.isEmpty() && cumPerformanceResultMap.containsKey(selectedSection.get().getSectionId())) {
            if (isSim || isNullOrEmpty(cumPerformanceResultMap.get(selectedSection.get().getSectionId()).getTopicsList())) {
                if (isNullOrEmpty(cumPerformanceResultMap.get(selectedSection.get().getSectionId()).getDivList()) &&
                        isNullOrEmpty(cumPerformanceResultMap.get(selectedSection.get().getSectionId()).getNgnSystems())) {
                    capsulesList.add(context.getResources().getString(isCIAProduct(qbankId) ? R.string.sections : R.string.subjects));
                } else {
                    String[] divisionText = CommonUtils.getDivisionText(context, qbankId, true);
                    capsulesList.addAll(Arrays.asList(divisionText));
                }
            } else {
                String[] divisionText = CommonUtils.getDivisionText(context, qbankId, true);
                // Index 0 is the subjects-style label and index 1 is the systems-style label.
                // getCapsuleTag matches index 1 back to SYSTEMS.
                capsulesList.add(divisionText[0]);
                if (!isNullOrEmpty(cumPerformanceResultMap.get(selectedSection.get().getSectionId()).getDivList())) {
                    capsulesList.add(divisionText[1]);
                }
                capsulesList.add(getTopicTitle());
            }
            // The client-needs capsule is appended last, on both branches, whenever the section
            // has client-needs rows.
            if (!isNullOrEmpty(cumPerformanceResultMap.get(selectedSection.get().getSectionId()).getClientNeedsList())) {
                capsulesList.add(DivisionTypeEnums.CLIENT_NEEDS.getDivisionDescription());
            }
        }
    }

    /**
     * This fun is used to get the cumulative Performance using rx Java.
     *
     * @param formId id for which the performance is required.
     */
    public void getPerformanceRx(final int formId, final Boolean isShelfMode) {
        // The loading flag stays on until onComplete, onError, an empty onNext, or the offline
        // branch in onSubscribe turns it off.
        isLoadingVisible.set(true);
        // Runs the request on the io scheduler and delivers callbacks on the main thread, so
        // setValue and the field sets below run on the UI thread. onNext reads
        // selectedQuestionTargetType again when it stores the result, so the key is that field's
        // value at delivery time.
        performanceRepository.getCumulativePerformance(qbankId, formId, isShelfMode, topLevelProduct, selectedQuestionTargetType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CumPerformanceResult>>() {
                    private Disposable subscription;
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The shared disposable field is overwritten here, while subscription
                        // stays local to this observer for its own disposal in onNext.
                        disposable = d;
                        subscription = d;
                        disposables.add(d);
                        // Connectivity is checked only once, at subscribe time. When offline, an
                        // error event is raised, loading is hidden, and the request is disposed
                        // before any result arrives.
                        if (!isNetworkAvailable(context)) {
                            exception.setValue(handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            isLoadingVisible.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(final List<CumPerformanceResult> cumPerformanceResultList) {
                        // For an empty response, an empty map is cached for the target type and
                        // the no-data view is shown. Disposing here means onComplete does not run,
                        // so onFetchPerformanceComplete is not fired on this path.
                        if (cumPerformanceResultList.isEmpty()) {
                            cumPerformanceResultMap = new ArrayMap<>();
                            questionSourceMap.put(selectedQuestionTargetType, cumPerformanceResultMap);
                            isShowNoData.set(true);
                            isLoadingVisible.set(false);
                            isDisplayView.set(true);
                            isFirstTimeLoad = false;
                            if (subscription != null) {
                                subscription.dispose();
                            }
                        } else {
                            // This local map shadows the field. The field is assigned only after
                            // the loop, so readers switch to a fully built map in one step.
                            Map<Integer, CumPerformanceResult> cumPerformanceResultMap = new ArrayMap<>();
                            for (CumPerformanceResult cumPerformanceResult : cumPerformanceResultList) {
                                // Each result is passed through parseCumPerformanceResult before
                                // storing. If two results share a section id, the later one
                                // replaces the earlier.
                                parseCumPerformanceResult(cumPerformanceResult, topLevelProduct);
                                cumPerformanceResultMap.put(cumPerformanceResult.getSectionId(), cumPerformanceResult);
                            }
                            questionSourceMap.put(selectedQuestionTargetType, cumPerformanceResultMap);
                            ReportsViewModel.this.cumPerformanceResultMap = cumPerformanceResultMap;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error event is raised only when validateResponse throws. Otherwise
                        // this callback just hides the loading indicator.
                        isLoadingVisible.set(false);
                        try {
                            validateResponse(throwable);
                        } catch (Exception ex) {
                            CustomException customException = handleException(ex);
                            // An exception with error code 5 is replaced by a new code-5 exception
                            // whose message depends on isSim, through getErrorMessageByisSim.
                            if (customException.getErrorCode() == 5) {
                                exception.postValue(handleException(new CustomException(5, "No Test Records Found", getErrorMessageByisSim())));
                            } else {
                                exception.postValue(customException);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Reached only on the non-empty path, so clearing isShowNoData removes a
                        // no-data view left by an earlier empty fetch. The event fired last tells
                        // the screen that cumPerformanceResultMap is ready.
                        isLoadingVisible.set(false);
                        isFirstTimeLoad = false;
                        isDisplayView.set(true);
                        if (isShowNoData.get()) {
                            isShowNoData.set(false);
                        }
                        onFetchPerformanceComplete.call();
                    }

                    private String getErrorMessageByisSim() {
                        return isSim ? "All blocks must be completed to view the performance/score report"
                                : "Press 'CREATE TEST' to generate a new test and 'End' to submit for scoring.";
                    }
                });
    }

    /**
     * This fun is used to get the DivisionNames List using rx Java.
     *
     * @param formId id for which the division names are required.
     */
    @SuppressWarnings("SameParameterValue")
    public void getDivisionNamesRx(final TopLevelProduct topLevelProduct, final int formId, final Boolean isShelfMode) {
        // The topLevelProduct parameter shadows the field. For one specific product, the division
        // names come from a per-qbank call that uses formId and isShelfMode. Every other product
        // uses getDivisionNames(), which ignores both arguments.
        isLoadingVisible.set(true);
        Observable<DivisionNamesList> observable = topLevelProduct == TopLevelProduct.USMLE ?
                divisionRepository.getUSMLEDivisionNamesList(qbankId, formId, isShelfMode)
                : divisionRepository.getDivisionNames();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DivisionNamesList>() {
                    private Disposable subscription;
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Uses the same subscribe-time bookkeeping and offline handling as the
                        // performance fetch.
                        disposable = d;
                        subscription = d;
                        disposables.add(d);
                        if (!isNetworkAvailable(context)) {
                            exception.setValue(handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            isLoadingVisible.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(DivisionNamesList divNamesList) {
                        // Updates the shared division-name maps before delivering the list. If
                        // either step throws, the error is sent to this observer's own onError,
                        // and the subscription is disposed so that no further items are handled.
                        try {
                            RetrofitUtil.updateDivisionNameMaps(divNamesList);
                            onFetchDivisionNameListComplete.setValue(divNamesList);
                        } catch (Exception e) {
                            onError(e);
                            if (subscription != null) {
                                subscription.dispose();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Unlike the performance fetch, this uses setValue, which is fine because
                        // callbacks arrive on the main thread.
                        isLoadingVisible.set(false);
                        try {
                            validateResponse(throwable);
                        } catch (Exception ex) {
                            CustomException customException = handleException(ex);
                            exception.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Only hides loading, because the data event was already sent from onNext.
                        isLoadingVisible.set(false);
                    }
                });
    }

    // Returns the rows for a tab and section, or a new empty list when the section or its list is
    // missing or empty. For example, with divId SUBJECTS, isNgn true and selectedQuestionType
    // TYPE_6, the NGN subjects come through getFilteredNgnSimDivisionList. With TYPE_0, the plain
    // super-division list is returned.
    public List<PerformanceDiv> getPerformanceDiv(int divId, int sectionId) {

        if (!CommonUtils.isNull(cumPerformanceResultMap) && cumPerformanceResultMap.get(sectionId) != null) {
            // The empty-list flag is reset on each lookup with data, and
            // getFilteredNgnSimDivisionList may set it again.
            isTraditionalOrNgnListEmpty.set(false);
            if (divId == DivisionTypeEnums.SUBJECTS.getDivisionTypeId()) {
                // The SUBJECTS tab reads the super-division list, while the SYSTEMS tab below
                // reads the division list.
                if (!isNullOrEmpty(cumPerformanceResultMap.get(sectionId).getSuperDivList())) {
                    return isNgn && selectedQuestionType != QuestionTypeForCreateTest.TYPE_0
                            ? getFilteredNgnSimDivisionList(cumPerformanceResultMap.get(sectionId), divId) : cumPerformanceResultMap.get(sectionId).getSuperDivList();
                }
            } else if (divId == DivisionTypeEnums.SYSTEMS.getDivisionTypeId()) {
                if (!isNullOrEmpty(cumPerformanceResultMap.get(sectionId).getDivList())) {
                    return isNgn && selectedQuestionType != QuestionTypeForCreateTest.TYPE_0
                            ? getFilteredNgnSimDivisionList(cumPerformanceResultMap.get(sectionId), divId) : cumPerformanceResultMap.get(sectionId).getDivList();
                }
            } else if (divId == DivisionTypeEnums.TOPICS.getDivisionTypeId() || divId == DivisionTypeEnums.SKILLS.getDivisionTypeId()) {
                if (!isNullOrEmpty(cumPerformanceResultMap.get(sectionId).getTopicsList())) {
                    return cumPerformanceResultMap.get(sectionId).getTopicsList();
                }
            } else if (divId == DivisionTypeEnums.CLIENT_NEEDS.getDivisionTypeId()) {
                if (!isNullOrEmpty(cumPerformanceResultMap.get(sectionId).getClientNeedsList())) {
                    return cumPerformanceResultMap.get(sectionId).getClientNeedsList();
                }
            }
        }
        return new ArrayList<>();
    }

    // Gives the child rows shown under an expanded row. On SUBJECTS these are its division list.
    // On SYSTEMS or SKILLS they are its topics, except for sim, for empty topics, or while subject
    // view is on, where its super-division list is used. Any other tab, or a null row, yields a
    // new empty list.
    public List<PerformanceDiv> getSubListForSelectedCategory(int selectedDivisionCategoryTab, PerformanceDiv performanceDiv) {
        List<PerformanceDiv> list = new ArrayList<>();
        if (selectedDivisionCategoryTab == DivisionTypeEnums.SUBJECTS.getDivisionTypeId()) {
            if (!CommonUtils.isNull(performanceDiv) && !isNullOrEmpty(performanceDiv.getDivList())) {
                list = performanceDiv.getDivList();
            }
        } else if (selectedDivisionCategoryTab == DivisionTypeEnums.SYSTEMS.getDivisionTypeId() ||
                selectedDivisionCategoryTab == DivisionTypeEnums.SKILLS.getDivisionTypeId()) {
            if (!CommonUtils.isNull(performanceDiv)) {
                if (!isSim && !isNullOrEmpty(performanceDiv.getTopics()) && !isSubjectViewOn) {
                    list = performanceDiv.getTopics();
                } else if (!isNullOrEmpty(performanceDiv.getSuperDivList())) {
                    list = performanceDiv.getSuperDivList();
                }
            }
        }
        return list;
    }

    // A null order means no sort is applied. For example, sortBy CORRECT's id with false selects
    // CorrectCountComparatorDesc. DIVISION_ID ignores the order, and an id matching no branch
    // leaves the lists unchanged.
    public void applySorting(int sortBy, Boolean isAscendingOrder) {
        if (isAscendingOrder == null) return;

        Comparator<PerformanceDiv> comparator = null;

        if (sortBy == PerformanceReportHeaderCategory.NAME.getHeaderCategoryId()) {
            if (isAscendingOrder) {
                comparator = new ReviewSortByComparators.DivisionNameComparator();
            } else {
                comparator = new ReviewSortByComparators.DivisionNameComparatorDesc();
            }
        } else if (sortBy == PerformanceReportHeaderCategory.USAGE.getHeaderCategoryId()) {
            if (isAscendingOrder) {
                comparator = new ReviewSortByComparators.UsageComparator();
            } else {
                comparator = new ReviewSortByComparators.UsageComparatorDesc();
            }
        } else if (sortBy == PerformanceReportHeaderCategory.CORRECT.getHeaderCategoryId()) {
            if (isAscendingOrder) {
                comparator = new ReviewSortByComparators.CorrectCountComparator();
            } else {
                comparator = new ReviewSortByComparators.CorrectCountComparatorDesc();
            }
        } else if (sortBy == PerformanceReportHeaderCategory.INCORRECT.getHeaderCategoryId()) {
            if (isAscendingOrder) {
                comparator = new ReviewSortByComparators.InCorrectCountComparator();
            } else {
                comparator = new ReviewSortByComparators.InCorrectCountComparatorDesc();
            }
        } else if (sortBy == PerformanceReportHeaderCategory.OMITTED.getHeaderCategoryId()) {
            if (isAscendingOrder) {
                comparator = new ReviewSortByComparators.OmittedCountComparator();
            } else {
                comparator = new ReviewSortByComparators.OmittedCountComparatorDesc();
            }
        } else if (sortBy == PerformanceReportHeaderCategory.PRANK.getHeaderCategoryId()) {
            if (isAscendingOrder) {
                comparator = new ReviewSortByComparators.PRankComparator();
            } else {
                comparator = new ReviewSortByComparators.PRankComparatorDesc();
            }
        } else if (sortBy == PerformanceReportHeaderCategory.USED_QUESTION.getHeaderCategoryId()) {
            if (isAscendingOrder) {
                comparator = new ReviewSortByComparators.UsedQuestionComparator();
            } else {
                comparator = new ReviewSortByComparators.UsedQuestionComparatorDesc();
            }
        } else if (sortBy == PerformanceReportHeaderCategory.TOTAL_QUESTION.getHeaderCategoryId()) {
            if (isAscendingOrder) {
                comparator = new ReviewSortByComparators.TotalQuestionComparator();
            } else {
                comparator = new ReviewSortByComparators.TotalQuestionComparatorDesc();
            }
        } else if (sortBy == PerformanceReportHeaderCategory.SCORED_MAX.getHeaderCategoryId()) {
            if (isAscendingOrder) {
                comparator = new ReviewSortByComparators.ScoreMaxComparator();
            } else {
                comparator = new ReviewSortByComparators.ScoreMaxComparatorDesc();
            }
        } else if (sortBy == PerformanceReportHeaderCategory.DIVISION_ID.getHeaderCategoryId()) {
            comparator = new ReviewSortByComparators.PerformanceDivById();
        }

        if (comparator != null) {
            // On the SKILLS tab the top-level order is kept and only the child lists are sorted.
            if (selectedDivisionCategoryTab != DivisionTypeEnums.SKILLS.getDivisionTypeId())
                divisionList.sort(comparator);

            // Child lists are sorted in place through getSubListForSelectedCategory. Where that
            // method returns its own new empty list, the sort has no effect.
            for (int i = 0; i < divisionList.size(); i++) {
                getSubListForSelectedCategory(selectedDivisionCategoryTab, divisionList.get(i)).sort(comparator);
            }
        }
    }

    /**
     * This method is used to update the performanceReportHeaderMap.
     *
     * @param id the tag value which needs to be updated.
     */
    public void updateHeaderCategoryMapValue(int id) {
        // Toggles a column's sort direction and applies it. If NAME is true (ascending), the map
        // is rebuilt with every value false, NAME is set to false, and applySorting sorts
        // descending. The next click flips it back to ascending.
        PerformanceReportHeaderCategory key = PerformanceReportHeaderCategory.getHeaderCategory(id);
        // A column absent from the current header map, such as ACTION on a tab where create-test
        // is hidden, is ignored.
        if (!performanceReportHeaderMap.containsKey(key)) return;
        boolean tempValue = performanceReportHeaderMap.get(key);
        // Clearing first means setPerformanceReportHeaderMap finds no true entry, so every rebuilt
        // column starts false before the toggled value is put back.
        performanceReportHeaderMap.clear();
        setPerformanceReportHeaderMap();
        performanceReportHeaderMap.put(key, !tempValue);
        sortedBy = key;
        applySorting(id, performanceReportHeaderMap.get(PerformanceReportHeaderCategory.getHeaderCategory(id)));
    }

    // Re-applies the remembered sort after a tab change, using the stored direction. Nothing
    // happens when sortedBy is not among the current columns, as with DEFAULT.
    public void applySortingForSubjectSystemsCapsuleSelection() {
        for (Map.Entry entry : performanceReportHeaderMap.entrySet()) {
            PerformanceReportHeaderCategory key = (PerformanceReportHeaderCategory) entry.getKey();
            if (sortedBy.equals(key)) {
                applySorting(key.getHeaderCategoryId(), (Boolean)entry.getValue());
                break;
            }
        }
    }

    // Rebuilds the columns for the current tab and carries over the column sorted ascending. Off
    // the TOPICS tab the order is NAME, USAGE, optional SCORED_MAX, CORRECT, INCORRECT, OMITTED,
    // then PRANK and ACTION when allowed. TOPICS starts with USED_QUESTION and TOTAL_QUESTION and
    // has no USAGE.
    public void setPerformanceReportHeaderMap() {
        QbankEnums.PerformanceReportHeaderCategory categoryToSortBy = PerformanceReportHeaderCategory.DEFAULT;
        for (PerformanceReportHeaderCategory item : performanceReportHeaderMap.keySet()) {
            // Only the first true entry is kept, so a descending (false) column is not carried
            // over.
            if (performanceReportHeaderMap.get(item)) {
                categoryToSortBy = item;
                break;
            }
        }
        performanceReportHeaderMap.clear();
        if (selectedDivisionCategoryTab == DivisionTypeEnums.TOPICS.getDivisionTypeId()) {
            performanceReportHeaderMap.put(PerformanceReportHeaderCategory.USED_QUESTION, false);
            performanceReportHeaderMap.put(PerformanceReportHeaderCategory.TOTAL_QUESTION, false);
        }
        performanceReportHeaderMap.put(PerformanceReportHeaderCategory.NAME, false);

        if (selectedDivisionCategoryTab != DivisionTypeEnums.TOPICS.getDivisionTypeId())
            performanceReportHeaderMap.put(PerformanceReportHeaderCategory.USAGE, false);

        if (CommonUtils.showPointsScored(isNgn, qbankId, topLevelProduct))
            performanceReportHeaderMap.put(PerformanceReportHeaderCategory.SCORED_MAX, false);

        performanceReportHeaderMap.put(PerformanceReportHeaderCategory.CORRECT, false);
        performanceReportHeaderMap.put(PerformanceReportHeaderCategory.INCORRECT, false);
        performanceReportHeaderMap.put(PerformanceReportHeaderCategory.OMITTED, false);

        // showPrank() also refreshes the showPrank field as a side effect.
        if (showPrank() && selectedDivisionCategoryTab != DivisionTypeEnums.CLIENT_NEEDS.getDivisionTypeId())
            performanceReportHeaderMap.put(PerformanceReportHeaderCategory.PRANK, false);

        if (!isHideOrDisableCreateTest()) {
            performanceReportHeaderMap.put(PerformanceReportHeaderCategory.ACTION, false);
        }

        // Moving from TOPICS with USED_QUESTION or TOTAL_QUESTION ascending to another tab marks
        // USAGE instead. A carried category that is not among this tab's columns, such as USAGE on
        // TOPICS, is appended at the end with true.
        if (categoryToSortBy != PerformanceReportHeaderCategory.DEFAULT) {
            if (selectedDivisionCategoryTab != DivisionTypeEnums.TOPICS.getDivisionTypeId() &&
                    (categoryToSortBy == PerformanceReportHeaderCategory.USED_QUESTION ||
                    categoryToSortBy == PerformanceReportHeaderCategory.TOTAL_QUESTION)) {
                performanceReportHeaderMap.put(PerformanceReportHeaderCategory.USAGE, true);
            } else {
                performanceReportHeaderMap.put(categoryToSortBy, true);
            }
        }
    }

    // Always false on TOPICS. Otherwise only the first result in the map's iteration order is
    // checked, and the column is shown when its percentile rank exists with non-empty trailing
    // letters.
    public boolean showPrank() {
        showPrank = false;
        if (selectedDivisionCategoryTab == DivisionTypeEnums.TOPICS.getDivisionTypeId()) {
            showPrank = false;
        } else if (cumPerformanceResultMap != null && !cumPerformanceResultMap.isEmpty()) {
            for (Map.Entry<Integer, CumPerformanceResult> entry : cumPerformanceResultMap.entrySet()) {
                CumPerformanceResult cumPerformanceResult = entry.getValue();
                showPrank = cumPerformanceResult.getUserPercentileRank() != null &&
                        !isNullOrEmpty(cumPerformanceResult.getUserPercentileRank().getRankTrailingLetters());
                break;
            }
        }
        return showPrank;
    }

    // Does not rebuild divisionList. It clears the flag that marks divisionList as holding search
    // results.
    public void resetSearch(boolean isExpanded) {
        searchQuery.set(null);
        showSearch.set(isExpanded);
        isSearchAppliedAndChangedTheDivisionList = false;
    }

    // A blank query resets the search. Otherwise the search reruns only when the trimmed text
    // differs from the stored one or the search button was clicked. For example, "  cardio " is
    // stored as "cardio", and typing the same text again without a click does nothing.
    public void searchList(String query, boolean isExpanded, boolean isNotStandardSubjectView, boolean isClickedOnSearchBtn) {
        if (query == null || query.trim().isEmpty()) {
            resetSearch(isExpanded);
        } else if (!query.trim().equals(searchQuery.get()) || isClickedOnSearchBtn) {
            searchQuery.set(query.trim());
            applySearchOnDivisionList(searchQuery.get(), isNotStandardSubjectView);
        }
    }

    // Keeps a row when its name contains the query ignoring case, or when any child in one chosen
    // child list does. The parent row is added, not the matching child. For example, the query
    // "ren" keeps a row "Cardio" that has a child "Renal".
    private void applySearchOnDivisionList(String searchQuery, boolean isNotStandardSubjectView) {
        List<PerformanceDiv> performanceDivList = new ArrayList<>();
        if (!CommonUtils.isNull(selectedSection.get().getSectionId())) {
            List<PerformanceDiv> baseList = getPerformanceDiv(selectedDivisionCategoryTab, selectedSection.get().getSectionId());
            for (PerformanceDiv performanceDiv : baseList) {
                List<PerformanceDiv> subList = null;
                if (performanceDiv.getDivName().toLowerCase().contains(searchQuery.toLowerCase())) {
                    performanceDivList.add(performanceDiv);
                } else {
                    // The child list is picked in order: the division list first, then the
                    // super-division list only with subject view on or in the standard view, then
                    // topics.
                    if (performanceDiv.getDivList() != null)
                        subList = performanceDiv.getDivList();
                    else if ((isSubjectViewOn || !isNotStandardSubjectView) && performanceDiv.getSuperDivList() != null)
                        subList = performanceDiv.getSuperDivList();
                    else if (performanceDiv.getTopics() != null)
                        subList = performanceDiv.getTopics();
                }
                if (subList != null) {
                    for (PerformanceDiv tempPerformanceDiv : subList) {
                        if (tempPerformanceDiv.getDivName().toLowerCase().contains(searchQuery.toLowerCase())) {
                            performanceDivList.add(performanceDiv);
                            break;
                        }
                    }
                }
            }
        }
        // Replaces the contents in place, so the list instance held by the screen stays valid.
        isSearchAppliedAndChangedTheDivisionList = true;
        divisionList.clear();
        divisionList.addAll(performanceDivList);
    }

    // Finds the row on the current tab whose name equals the query ignoring case. When none
    // matches, it returns a new empty PerformanceDiv rather than null.
    public PerformanceDiv searchMainDivision(String searchQuery) {
        if (!CommonUtils.isNull(selectedSection.get().getSectionId())) {
            List<PerformanceDiv> baseList = getPerformanceDiv(selectedDivisionCategoryTab, selectedSection.get().getSectionId());
            for (PerformanceDiv performanceDiv : baseList) {
                if (performanceDiv.getDivName().toLowerCase().equals(searchQuery.toLowerCase())) {
                    return performanceDiv;
                }
            }
        }
        return new PerformanceDiv();
    }

    // && binds tighter than ||, so a subject-view change counts only on the SYSTEMS tab. A
    // score-bar map difference counts only while the score view is selected. A reset click alone
    // always requires an update.
    public boolean isFilterUpdateRequired() {
        return isResetClicked || !(isScoreSelected == isScoreSelectedUnsaved) || !(selectedQuestionType == selectedQuestionTypeUnsaved)
                || !(selectedQuestionTargetType == selectedQuestionTargetTypeUnsaved) || !(isSubjectViewOn == isSubjectViewOnUnsaved) && selectedDivisionCategoryTab == DivisionTypeEnums.SYSTEMS.getDivisionTypeId()
                || (isScoreSelected && !scoreBarDisplaySelectionMapUnsaved.equals(scoreBarDisplaySelectionMap));
    }

    // True only for score view on, subject view off, TYPE_0, and a score-bar map of exactly
    // {Correct: true, Incorrect: false, Omitted: false}. The target type is not checked.
    public boolean isDefaultFilterSelection() {
        return isScoreSelected && !isSubjectViewOn && !isNullOrEmpty(scoreBarDisplaySelectionMap)
                && scoreBarDisplaySelectionMap.size() == 3 && selectedQuestionType == QuestionTypeForCreateTest.TYPE_0
                && scoreBarDisplaySelectionMap.containsKey(ReportsScoreBarDisplaySelectionEnums.Correct)
                && scoreBarDisplaySelectionMap.get(ReportsScoreBarDisplaySelectionEnums.Correct)
                && scoreBarDisplaySelectionMap.containsKey(ReportsScoreBarDisplaySelectionEnums.Incorrect)
                && !scoreBarDisplaySelectionMap.get(ReportsScoreBarDisplaySelectionEnums.Incorrect)
                && scoreBarDisplaySelectionMap.containsKey(ReportsScoreBarDisplaySelectionEnums.Omitted)
                && !scoreBarDisplaySelectionMap.get(ReportsScoreBarDisplaySelectionEnums.Omitted);
    }

    // Reverses setCapsulesList. The topics, domains and lessons titles all map to TOPICS. Any
    // unmatched label, including divisionText[0] and the single sections or subjects label, falls
    // back to SUBJECTS.
    public int getCapsuleTag(String capsuleTitle) {
        if (capsuleTitle.equals(CommonUtils.getDivisionText(context, qbankId, true)[1])) {
            return DivisionTypeEnums.SYSTEMS.getDivisionTypeId();
        } else if (capsuleTitle.equals(context.getResources().getString(R.string.topics))
                || capsuleTitle.equals(context.getResources().getString(R.string.domains))
                || capsuleTitle.equals(context.getResources().getString(R.string.lessons))) {
            return DivisionTypeEnums.TOPICS.getDivisionTypeId();
        } else if (capsuleTitle.equals(DivisionTypeEnums.SKILLS.getDivisionDescription())) {
            return DivisionTypeEnums.SKILLS.getDivisionTypeId();
        } else if (capsuleTitle.equals(DivisionTypeEnums.CLIENT_NEEDS.getDivisionDescription())) {
            return DivisionTypeEnums.CLIENT_NEEDS.getDivisionTypeId();
        } else {
            return DivisionTypeEnums.SUBJECTS.getDivisionTypeId();
        }
    }

    // TYPE_6 picks the NGN lists and TYPE_5 the traditional ones. The subjects id picks the
    // subject list and any other id the systems list. Any other question type, or an empty pick,
    // sets the empty flag and returns a new empty list.
    private List<PerformanceDiv> getFilteredNgnSimDivisionList(CumPerformanceResult cumPerformanceResult, int divId) {
        List<PerformanceDiv> list = new ArrayList<>();
        if (selectedQuestionType == QuestionTypeForCreateTest.TYPE_6) {
            list = divId == DivisionTypeEnums.SUBJECTS.getDivisionTypeId() ?
                    cumPerformanceResult.getNgnSubjects() : cumPerformanceResult.getNgnSystems();
        } else if (selectedQuestionType == QuestionTypeForCreateTest.TYPE_5) {
            list = divId == DivisionTypeEnums.SUBJECTS.getDivisionTypeId() ?
                    cumPerformanceResult.getTraditionalSubjects() : cumPerformanceResult.getTraditionalSystems();
        }
        if (!isNullOrEmpty(list)) {
            return list;
        } else {
            isTraditionalOrNgnListEmpty.set(true);
            return new ArrayList<>();
        }
    }

    // Checks in priority order: a specific qbank id gives domains, then a top-level product gives
    // skills, then the isWileyProduct flag gives lessons. Everything else gives topics.
    public String getTopicTitle() {
        if (qbankId == QbankEnums.QBANK_ID.FNP.getQbankId())
            return context.getResources().getString(R.string.domains);

        else if (topLevelProduct == TopLevelProduct.MCAT) {
            return context.getResources().getString(R.string.skills);
        } else if (isWileyProduct) {
            return context.getResources().getString(R.string.lessons);
        } else
            return context.getResources().getString(R.string.topics);
    }

    // True on the TOPICS and SKILLS tabs, for sim, for lecture-only subscriptions, or for any of
    // the four assessment target types. setPerformanceReportHeaderMap drops the ACTION column when
    // it is true.
    public boolean isHideOrDisableCreateTest() {
        return selectedDivisionCategoryTab == DivisionTypeEnums.TOPICS.getDivisionTypeId() ||
                selectedDivisionCategoryTab == DivisionTypeEnums.SKILLS.getDivisionTypeId() ||
                isSim || isLectureOnlySubscription ||
                selectedQuestionTargetType == QuestionTargetTypeId.ESSAY_ASSESSMENT.getTargetTypeId() ||
                selectedQuestionTargetType == QuestionTargetTypeId.DIAGNOSTIC_ASSESSMENT.getTargetTypeId() ||
                selectedQuestionTargetType == QuestionTargetTypeId.SESSION_ASSESSMENT.getTargetTypeId() ||
                selectedQuestionTargetType == QuestionTargetTypeId.ADAPTIVE_ASSESSMENT.getTargetTypeId();
    }
}
