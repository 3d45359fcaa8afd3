/*
 * Loads smartpath statistics, rounds their scores to whole numbers and resolves each status type.
 * The full result is kept in originalList, and a filtered copy is shown in smartpathStatsList.
 * applyFilters uses the id of the tapped filter view as the status-type filter, swaps radio-button
 * drawables between the old and new choice, and rebuilds the shown list. A filter of 0 shows every
 * entry. initialize must run before getSmartpathStats, because the repository is created there.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.garritec.R;
import com.garritec.bean.SmartpathStats;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.StatisticsRepositoryKotlin;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GetSmartpathStatsViewModel extends BaseViewModelKotlin {

    private StatisticsRepositoryKotlin statisticsRepository;
    public ObservableList<SmartpathStats> smartpathStatsList = new ObservableArrayList<>();
    public ObservableBoolean loading = new ObservableBoolean(false);
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    public ObservableBoolean isPerformanceHeaderExpanded = new ObservableBoolean(true);

    /**
     * Only the latest subscription is kept; onCleared disposes it.
     */
    private Disposable disposable;
    /**
     * Holds the view id of the chosen filter, which is compared with status-type ids. 0 means no
     * filter.
     */
    public int filterBySelectedPosition = 0;
    public List<SmartpathStats> originalList = new ArrayList<>();

    public GetSmartpathStatsViewModel(Application application) {
        super(application);
    }

    public void initialize(ApiService apiService) {
        statisticsRepository = new StatisticsRepositoryKotlin(apiService);
    }

    public void getSmartpathStats() {
        loading.set(true);
        statisticsRepository.getSmartpathStats().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<List<SmartpathStats>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        GetSmartpathStatsViewModel.this.disposable = disposable;
                    }

                    @Override
                    public void onNext(List<SmartpathStats> systemStats) {
                        for (SmartpathStats smartpathStats : systemStats) {
                            // Math.round on a double returns a long, which is cast to int. For
                            // example, 72.5 becomes 73 and 72.4 becomes 72.
                            smartpathStats.setTargetScore((int) Math.round(smartpathStats.getTargetScoreDouble()));
                            smartpathStats.setUserScore((int) Math.round(smartpathStats.getUserScoreDouble()));
                            smartpathStats.setStatusType(QbankEnums.CpaStatusTypes.getStatusType(smartpathStats.getStatusTypeId()));
                        }
                        originalList.clear();
                        originalList.addAll(systemStats);
                        // The shown list is rebuilt with the current filter, so a reload keeps the
                        // user's choice.
                        getSmartPathList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            GetSmartpathStatsViewModel.this.exception.setValue(ExceptionHandler.handleException(exception));
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                    }
                });
    }

    /**
     * The view id doubles as the status-type id. The old selection is found by looking up the
     * previous id in the layout, and it is left alone when it is missing or is the tapped view.
     */
    public void applyFilters(View filterView, LinearLayout statusTypeLinearLayout) {
        filterView.findViewById(R.id.listViewRadioButton).setBackgroundDrawable(getApplication()
                .getResources().getDrawable(R.drawable.radiobutton_selected));
        if (filterBySelectedPosition >= 0) {
            View prevView = statusTypeLinearLayout.findViewById(filterBySelectedPosition);
            if (prevView != null && prevView != filterView)
                prevView.findViewById(R.id.listViewRadioButton).setBackgroundDrawable(getApplication()
                        .getResources().getDrawable(R.drawable.radiobutton_unselected));
        }
        filterBySelectedPosition = filterView.getId();
        getSmartPathList();
    }

    /**
     * Clears and refills the shown list. For example, a filter of 2 keeps only stats whose
     * status-type id is 2.
     */
    private void getSmartPathList() {
        smartpathStatsList.clear();
        if (filterBySelectedPosition == 0) {
            smartpathStatsList.addAll(originalList);
        } else {
            for (SmartpathStats smartpathStats : originalList) {
                if (smartpathStats.getStatusType().getStatusTypeId() == filterBySelectedPosition)
                    smartpathStatsList.add(smartpathStats);
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
