/*
 * Loads cumulative performance results and division names for one qbank and exposes them to
 * data-bound views as observable flags and single-shot events. initializeFieldsAndStart has to run
 * first, since it stores the product, mode and qbank id and builds the two repositories that both
 * fetch methods call. Each fetch turns on isLoadingVisible, runs its request on the IO scheduler
 * and handles results on the main thread, clearing the flag on completion or error. Performance
 * results are stored by section id in cumPerformanceResultMap before onFetchPerformanceComplete
 * fires, and errors reach the view through the exception event. The selected section id is kept in
 * shared preferences through two static helpers.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.garritec.bean.CumPerformanceResult;
import com.garritec.bean.DivisionNamesList;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.DivisionRepositoryKotlin;
import com.garritec.repositories.PerformanceRepositoryKotlin;
import com.garritec.retrofit.ApiService;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.retrofit.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class CumulativePerformanceViewModel extends BaseViewModelKotlin {

    /** qbank id */
    public int qbankId;
    /** to check sim or tutor mode */
    public boolean isSim, isTablet;
    /**
     * Returned by getPrefSectionId when there is no activity or no section id has been stored yet.
     */
    public static final int SECTION_EMPTY = -1;
    /** topLevelProduct */
    public QbankEnums.TopLevelProduct topLevelProduct;
    /**shared preference name*/
    private static final String SHARED_PREFERENCE_NAME= "SECTION_CREATION_VALUES";
    /**first time load flag*/
    public boolean isFirstTimeLoad = true;

    public ObservableField<QbankEnums.Section> selectedSection = new ObservableField<>();
    /** exception object */
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    /** on fetch performance complete */
    public SingleLiveEvent<Void> onFetchPerformanceComplete = new SingleLiveEvent<>();
    /** on fetch division name list complete */
    public SingleLiveEvent<DivisionNamesList> onFetchDivisionNameListComplete = new SingleLiveEvent<>();
    /**complete performance result beans map*/
    public Map<Integer, CumPerformanceResult> cumPerformanceResultMap = new ArrayMap<>();
    /** show or hide loading progress bar */
    public ObservableBoolean isLoadingVisible = new ObservableBoolean(false);
    /** set selected section to reload child fragment on view updates */
    public SingleLiveEvent<CumPerformanceResult> selectedCumulativePerformance = new SingleLiveEvent<>();
    /** to check performance view visibility */
    public ObservableBoolean isPerformanceViewVisible = new ObservableBoolean(false);
    /**to check answers layout visibility*/
    public ObservableBoolean isAnswerLayoutVisible = new ObservableBoolean(true);
    /**to check subjects layout visibility*/
    public ObservableBoolean isSubjectsLayoutVisible = new ObservableBoolean(true);
    /**to check systems layout visibiity*/
    public ObservableBoolean isSystemsLayoutVisible = new ObservableBoolean(true);
    /**to check answer changes layout visibility*/
    public ObservableBoolean isAnswerChangesLayoutVisible = new ObservableBoolean(false);
    /**to check avg mobile time spent layout visibility*/
    public ObservableBoolean isMobileAvgTimeSpentLayoutVisible = new ObservableBoolean(false);
    /**to check no data layout visibility*/
    public ObservableBoolean isNoDataLayoutVisible = new ObservableBoolean(false);
    /**to check web view visibility*/
    public ObservableBoolean isWebViewVisible = new ObservableBoolean(false);
    /** Subscription class for retroft rx java network calls */
    private Disposable disposable;
    /** holds every network subscription so all are disposed together */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Both repositories stay null until initializeFieldsAndStart runs, so either fetch called
     * earlier throws NullPointerException.
     */
    private PerformanceRepositoryKotlin performanceRepository;
    private DivisionRepositoryKotlin divisionRepository;

    /**
     * set shared preference section id
     * @param sectionId
     * @param activity
     */
    public static void setPrefSectionId(int sectionId, SubscriptionActivity activity) {
        // With a null activity nothing is stored; apply writes to disk in the background, so the
        // value may not be on disk yet when this returns.
        if (activity != null)
            activity.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putInt("SECTION_ID", sectionId).apply();
    }

    /**
     * get shared preference section id
     * @param activity
     */
    public static int getPrefSectionId(SubscriptionActivity activity) {
        // Reads SECTION_ID from the same preference file that setPrefSectionId writes, giving
        // SECTION_EMPTY (-1) when the key is absent.
        if (activity != null)
            return activity.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).
                getInt("SECTION_ID", SECTION_EMPTY);
        return SECTION_EMPTY;
    }

    public CumulativePerformanceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * initialize fields and start flow
     *
     * @param isTablet
     * @param isSim
     */
    public void initializeFieldsAndStart(QbankEnums.TopLevelProduct topLevelProduct, boolean isTablet, boolean isSim, int qbankId, ApiService apiService) {
        // Stored here because both fetch methods read the product and qbank id, and the
        // performance error message reads isSim.
        this.topLevelProduct = topLevelProduct;
        this.isTablet = isTablet;
        this.isSim = isSim;
        this.qbankId = qbankId;

        performanceRepository = new PerformanceRepositoryKotlin(apiService);
        divisionRepository = new DivisionRepositoryKotlin();
        divisionRepository.initializeApiService(apiService);
    }

    /**
     * fetch division names from server
     */
    public void fetchDivisionNamesFromServer(int formId, Boolean isShelfMode) {
        isLoadingVisible.set(true);
        Observable<DivisionNamesList> observable;
        // Only USMLE uses qbankId, formId and isShelfMode; other products call getDivisionNames
        // and ignore both parameters.
        if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE)
            observable = divisionRepository.getUSMLEDivisionNamesList(qbankId, formId, isShelfMode);
        else
            observable = divisionRepository.getDivisionNames();
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<DivisionNamesList>() {
                private Disposable subscription;

                @Override
                public void onSubscribe(Disposable d) {
                    // Both fetch methods write this one field, so a later subscription replaces it.
                    // Each observer also keeps its own, and all are disposed in onCleared.
                    disposable = d;
                    subscription = d;
                    compositeDisposable.add(d);
                }

                @Override
                public void onNext(DivisionNamesList divisionNamesList) {
                    try {
                        // The name maps are updated before the event fires, so observers of
                        // onFetchDivisionNameListComplete see them already filled.
                        RetrofitUtil.updateDivisionNameMaps(divisionNamesList);
                        onFetchDivisionNameListComplete.setValue(divisionNamesList);
                    } catch (Exception e) {
                        // A failure while handling the list goes through onError to clear the
                        // loader and report it, then the subscription is disposed so no further
                        // items arrive.
                        onError(e);
                        if (subscription != null)
                            subscription.dispose();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    isLoadingVisible.set(false);
                    try {
                        // validateResponse comes from the base class; only when it throws is the
                        // original error e converted by ExceptionHandler and published with
                        // setValue, which runs on the main thread here.
                        validateResponse(e);
                    } catch (Exception e1) {
                        CustomException customException = ExceptionHandler.handleException(e);
                        exception.setValue(customException);
                    }
                }

                @Override
                public void onComplete() {
                    isLoadingVisible.set(false);
                }
            });
    }

    /**
     * fetch performance data from server
     */
    public void fetchPerformanceDataFromServer(int formId, Boolean isShelfMode) {
        isLoadingVisible.set(true);
        // Same scheduling as the division fetch: the request runs on the IO scheduler and the
        // callbacks on the main thread.
        performanceRepository.getCumulativePerformance(qbankId,formId,isShelfMode,topLevelProduct).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CumPerformanceResult>>() {
                private Disposable subscription;

                @Override
                public void onSubscribe(Disposable d) {
                    disposable=d;
                    subscription = d;
                    compositeDisposable.add(d);
                }

                @Override
                public void onNext(List<CumPerformanceResult> cumPerformanceResults) {
                    // An empty list is reported as an error with code 5, whose message depends on
                    // sim or tutor mode, and the stream is disposed after reporting it.
                    if (cumPerformanceResults.isEmpty()) {
                        onError(new CustomException(5,
                            "No Test Records Found", getErrorMessageByisSim()));
                        if (subscription!= null) {
                            subscription.dispose();
                        }
                    } else {
                        // Each result is parsed for the product before storage; a later result
                        // with the same section id replaces the earlier one, and entries from
                        // previous fetches stay because the map is never cleared.
                        for (CumPerformanceResult cumPerformanceResult : cumPerformanceResults) {
                            RetrofitUtil.parseCumPerformanceResult(cumPerformanceResult,topLevelProduct);
                            cumPerformanceResultMap.put(cumPerformanceResult.getSectionId(), cumPerformanceResult);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    isLoadingVisible.set(false);
                    // Any failure hides the performance view as well as the loader.
                    isPerformanceViewVisible.set(false);
                    try {
                        validateResponse(e);
                    } catch (Exception e1) {
                        // Here the exception thrown by validateResponse, not e, is converted; when
                        // it has error code 5 a fresh No Test Records Found exception with the
                        // mode message is published instead, and postValue is used in both cases.
                        CustomException customException = ExceptionHandler.handleException(e1);
                        if (customException.getErrorCode() == 5) {
                            exception.postValue(ExceptionHandler.handleException(new CustomException(5,
                                "No Test Records Found", getErrorMessageByisSim())));
                        } else {
                            exception.postValue(customException);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    isLoadingVisible.set(false);
                    // isFirstTimeLoad changes only on a completed fetch, so a fetch that ends in
                    // error leaves it true.
                    isFirstTimeLoad =false;
                    onFetchPerformanceComplete.call();
                }

                /**
                 * returns TestRecords_unavailable error message by isSim
                 */
                private String getErrorMessageByisSim() {
                    String message;
                    // Tutor mode (isSim false) gets the create-test hint; sim mode gets the
                    // all-blocks-completed message.
                    if (!isSim) {
                        message = "Press 'CREATE TEST' to generate a new test and 'End' to submit for scoring.";
                    } else {
                        message = "All blocks must be completed to view the performance/score report";
                    }
                    return message;
                }
        });
    }

    /**
     * Checks for network connectivity
     *
     * @param context
     */
    public boolean isNetworkAvailable(Context context) {
        // When CommonUtils reports no network, a connection CustomException is published and the
        // loader hidden before returning false.
        if (!CommonUtils.isNetworkAvailable(context)) {
            exception.setValue(ExceptionHandler.handleException(new CustomException(
                    "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an " +
                            "internet connection and try again or please try another network.", "Unable to reach webserver")));
            isLoadingVisible.set(false);
            return false;
        }
        return true;
    }

    /**
     * on clear
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // Every subscription from both fetches is held and disposed here.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        // clear disposes every subscription added by either fetch and, unlike dispose, leaves the
        // container able to accept new ones.
        compositeDisposable.clear();
    }
}
