/*
 * Loads cumulative performance results and division names for a qbank, and exposes them to a bound
 * screen through observable flags and one-shot events. Call initializeField first: it stores the
 * screen's parameters and builds both repositories from the given ApiService. getDivisionNamesRx
 * chooses either the USMLE division list or the general one, updates the division name maps
 * through RetrofitUtil, and then emits the list. fetchPerformanceDataFromServer parses each result
 * and stores it in overallPerformanceDataMap, keyed by section id. Both requests write the same
 * disposable field, so onCleared disposes only the most recent subscription. Two static helpers
 * keep a chosen section id in private shared preferences.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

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
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class OverallPerformanceViewModel extends BaseViewModelKotlin {
    public static final String TAG = "OverallPerformanceViewModel";
    /**
     * Sentinel meaning that no section is selected; it is the initial selectedTabId and the
     * default that getPrefSectionId returns.
     */
    public static final int SECTION_EMPTY = -1;

    /**
     * Set to false only in the onComplete of a performance fetch.
     */
    public boolean isFirstTimeLoad = true;
    /**
     * Keyed by section id, so a later result with the same id replaces the earlier one.
     */
    public Map<Integer, CumPerformanceResult> overallPerformanceDataMap = new ArrayMap<>();
    public boolean isSim;
    public boolean isTablet;
    public int qbankId;
    public QbankEnums.TopLevelProduct topLevelProduct;
    public int formId = 0;
    /**
     * Boxed so that null can be held, and passed unchanged to both repositories.
     */
    public Boolean isShelfMode = null;
    public boolean isFromAssessmentScreen;
    public int selectedCapsuleIndex = 0;
    public ObservableInt selectedTabId = new ObservableInt(SECTION_EMPTY);
    /**
     * Starts true so the screen shows loading before the first request is made.
     */
    public ObservableBoolean isLoading = new ObservableBoolean(true);
    public ObservableBoolean showRootLayout = new ObservableBoolean(true);
    public ObservableBoolean isShowTabLayout = new ObservableBoolean(false);
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onFetchPerformanceDataComplete = new SingleLiveEvent<>();
    public SingleLiveEvent<DivisionNamesList> onFetchDivisionNameListComplete = new SingleLiveEvent<>();
    private static final String SHARED_PREFERENCE_NAME = "SECTION_CREATION_VALUES";
    private PerformanceRepositoryKotlin performanceRepository;
    private DivisionRepositoryKotlin divisionRepository;
    /**
     * Shared by both requests; starting a second request overwrites the reference to the first.
     */
    private Disposable disposable;

    public OverallPerformanceViewModel(@NonNull Application application) {
        super(application);
    }

    public void initializeField(int qbankId, boolean isSim, QbankEnums.TopLevelProduct topLevelProduct, boolean isTablet, int formId, boolean isFromAssessmentScreen, int selectedTabId, Boolean isShelfMode, ApiService apiService) {
        this.qbankId = qbankId;
        this.isSim = isSim;
        this.topLevelProduct = topLevelProduct;
        this.isTablet = isTablet;
        this.formId = formId;
        this.isFromAssessmentScreen = isFromAssessmentScreen;
        this.selectedTabId.set(selectedTabId);
        this.isShelfMode = isShelfMode;

        // Each call builds new repositories. PerformanceRepositoryKotlin takes the ApiService in
        // its constructor, while DivisionRepositoryKotlin receives it through
        // initializeApiService.
        performanceRepository = new PerformanceRepositoryKotlin(apiService);
        divisionRepository = new DivisionRepositoryKotlin();
        divisionRepository.initializeApiService(apiService);
    }

    public void getDivisionNamesRx() {
        isLoading.set(true);

        Observable<DivisionNamesList> observable;
        // Only the USMLE branch uses qbankId, formId and isShelfMode; the general branch takes no
        // arguments.
        if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
            observable = divisionRepository.getUSMLEDivisionNamesList(qbankId, formId, isShelfMode);
        } else {
            observable = divisionRepository.getDivisionNames();
        }

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DivisionNamesList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(DivisionNamesList divisionsList) {
                        try {
                            // The maps are updated before the event fires, so observers of
                            // onFetchDivisionNameListComplete see the new names.
                            RetrofitUtil.updateDivisionNameMaps(divisionsList);
                            onFetchDivisionNameListComplete.setValue(divisionsList);
                        } catch (Exception exception) {
                            // A failure while handling the list goes through this observer's own
                            // onError, and then the subscription is disposed to stop further
                            // delivery.
                            onError(exception);
                            if (disposable != null) disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        // Every error hides the root layout, and onComplete does not show it
                        // again.
                        showRootLayout.set(false);

                        try {
                            validateResponse(e);
                        } catch (Exception e1) {
                            // The CustomException is built from the original error e, not from the
                            // exception that validateResponse threw.
                            CustomException customException = ExceptionHandler.handleException(e);
                            exception.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                    }
                });
    }

    /**
     * This method fetches all the user performance data from the Performance endpoint.
     * */
    public void fetchPerformanceDataFromServer() {
        // Only onError clears this flag for this request; onComplete leaves it unchanged.
        isLoading.set(true);

        performanceRepository
                .getOverallPerformance(qbankId, formId, isShelfMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CumPerformanceResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<CumPerformanceResult> cumPerformanceResults) {
                        // An empty list is treated as error code 5. For example, with isSim false
                        // the user is told to press 'CREATE TEST'.
                        if (cumPerformanceResults.isEmpty()) {
                            onError(new CustomException(5, "No Test Records Found", getErrorMessageByisSim()));

                            // Dispose the subscription when "error" occurs.
                            if (disposable != null) disposable.dispose();
                        } else {
                            // Each result is parsed in place before it is stored. The map is not
                            // cleared first, so sections from an earlier fetch stay unless a new
                            // result has the same id.
                            for (CumPerformanceResult cumPerformanceResult : cumPerformanceResults) {
                                RetrofitUtil.parseCumPerformanceResult(cumPerformanceResult, topLevelProduct);
                                overallPerformanceDataMap.put(cumPerformanceResult.getSectionId(), cumPerformanceResult);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);

                        try {
                            validateResponse(e);
                        } catch (Exception e1) {
                            // The code is read from the exception that validateResponse threw.
                            // Code 5, raised for the empty-list case above, produces the
                            // no-records message again; any other code produces a generic fetch
                            // failure message.
                            int errorCode = ExceptionHandler.handleException(e1).getErrorCode();
                            if (errorCode == 5) {
                                // postValue is used here, while the division request uses
                                // setValue.
                                exception.postValue(ExceptionHandler.handleException(new CustomException(5, "No Test Records Found", getErrorMessageByisSim())));
                            } else {
                                exception.postValue(new CustomException(
                                        "Sorry we couldn't fetch performance data at this time. "
                                                + "Please try again later or contact support@company.example.",
                                        "Could Not Fetch Data"
                                ));
                            }
                        }

                        // This runs after the exception has been handled, on every error path.
                        showRootLayout.set(false);
                    }

                    @Override
                    public void onComplete() {
                        // Mark the first load as done
                        isFirstTimeLoad = false;
                        // Posts a null payload; observers read overallPerformanceDataMap to get
                        // the results.
                        onFetchPerformanceDataComplete.postValue(null);
                    }

                    /**
                     * @return the message shown when no test records are found, depending on isSim.
                     */
                    private String getErrorMessageByisSim() {
                        // Chooses the message for an empty result: the 'CREATE TEST' hint when
                        // isSim is false, and the blocks-must-be-completed notice when it is true.
                        return !isSim ? "Press 'CREATE TEST' to generate a new test and 'End' to submit for scoring."
                                : "All blocks must be completed to view the performance/score report";
                    }
                });
    }

    public static void setPrefSectionId(int value, SubscriptionActivity subscriptionActivity) {
        // A null activity makes this a no-op, and nothing is stored.
        if (subscriptionActivity == null) return;
        SharedPreferences sharePreferences = subscriptionActivity
                .getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePreferences.edit();
        // apply() commits asynchronously and does not report success.
        editor.putInt("SECTION_ID", value).apply();
    }

    public static int getPrefSectionId(SubscriptionActivity activity) {
        if (activity != null) {
            SharedPreferences sharePreferences = activity
                    .getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            // Returns SECTION_EMPTY when the key has never been written.
            return sharePreferences.getInt("SECTION_ID", SECTION_EMPTY);
        } else {
            return SECTION_EMPTY;
        }
    }

    /**
     * Returns false when offline, after posting the same unreachable-server error, clearing
     * isLoading and hiding the root layout; callers can use the result to decide whether to start
     * a request.
     */
    public boolean isNetworkAvailable(Context context) {
        if (!CommonUtils.isNetworkAvailable(context)) {
            exception.postValue(ExceptionHandler.handleException(new CustomException(
                    "Software is unable to establish the connection. Either the connection is lost" +
                            " or is too slow to respond. Please verify you have an internet connection and " +
                            "try again or please try another network.",
                    "Unable to reach webserver"
            )));
            isLoading.set(false);
            showRootLayout.set(false);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes only the subscription stored last, and skips it if it is already disposed.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }
}
