/*
 * Holds the state of a flashcard filter screen: checkable maps of subjects, systems and, for
 * college-prep products, sections, plus a mode position, a shuffle flag and the summary text shown
 * for each filter. initialize fills the maps once, either from division names cached on the
 * application or, when none are cached, from a fetch whose result is cached there before the maps
 * are built. The maps are LinkedHashMaps whose key 0 holds a checked Select All entry, followed by
 * the divisions or sections, all checked. The text helpers turn a map's checked state into All,
 * Multiple or a single name, and closeFilters and resetFilters derive or restore anyFiltersApplied
 * from that state.
 */
package com.garritec.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.garritec.R;
import com.garritec.bean.Division;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.Product;
import com.garritec.bean.Section;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.DivisionRepositoryKotlin;
import com.garritec.ui.filter.ReviewSortByComparators;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.retrofit.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FlashcardFilterViewModel extends BaseViewModelKotlin {
    private QbankApplication qbankApplication;
    private DivisionRepositoryKotlin divisionRepository;

    public boolean initialized;
    private int qbankId;
    public QbankEnums.TopLevelProduct topLevelProduct;

    public Map<Integer, Section> sectionMap;
    public Map<Integer, Division> subjectMap, systemMap;

    /**
     * Each summary text starts as All; closeFilters compares against that exact string to decide
     * whether filters are applied.
     */
    public String FILTER_BY_SUBJECT, FILTER_BY_SYSTEM, CURRENT_LIST_TAG, sectionFilterText = "All", subjectFilterText = "All",
        systemFilterText = "All";

    /**
     * Arrays.asList gives a fixed-size list, so adding or removing labels throws.
     */
    public List<String> filterByLabelArr = Arrays.asList("All", "Correct", "Incorrect", "Marked");
    public ObservableBoolean anyFiltersApplied = new ObservableBoolean(false), loading = new ObservableBoolean(false);

    /**
     * closeFilters and resetFilters treat position 0 as no mode filter.
     */
    public int filterByModeSelectedPosition = 0;
    private boolean isShuffleOn = false;

    public SingleLiveEvent<Void> doneEvent = new SingleLiveEvent<>(), reloadViewsEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();

    public final String FILTER_BY_MODE = "FILTER_BY_MODE";
    public final String FILTER_BY_SECTION = "Section";
    private Disposable disposable;

    public FlashcardFilterViewModel(Application application) {
        super(application);
        // The cast throws ClassCastException unless the app's Application is a QbankApplication;
        // the repository uses its ApiService.
        qbankApplication = ((QbankApplication) application);
        divisionRepository = new DivisionRepositoryKotlin();
        divisionRepository.initializeApiService(qbankApplication.getApiService());
    }

    public void initialize() {
        // Guarded so repeat calls do nothing once the maps are built; initialized turns true only
        // after the maps exist, either right away or in onComplete.
        if (!initialized) {
            topLevelProduct = CommonUtils.getTopLevelProduct(qbankApplication);
            qbankId = qbankApplication.getSubscription().getqBankId();
            // The chained assignment also sets FILTER_BY_SYSTEM, which the next line replaces with
            // the systems string.
            FILTER_BY_SUBJECT = FILTER_BY_SYSTEM = qbankApplication.getResources().getString(R.string.subjects);
            FILTER_BY_SYSTEM = qbankApplication.getResources().getString(R.string.systems);
            if (qbankApplication.getDivisionNamesList() != null) {
                populateSubjectsMap();
                // Sections are built only for COLLEGEPREP; populateSystemMap itself returns early
                // for products that CommonUtils.isAsCollegePrep accepts.
                if (topLevelProduct == QbankEnums.TopLevelProduct.COLLEGEPREP)
                    populateSectionsMap();
                populateSystemMap();
                initialized = true;
            } else {
                loading.set(true);
                // isShelfMode stays null when the subscription has no qbank map; otherwise it
                // comes from the Product stored under the current qbank id.
                Boolean isShelfMode = qbankApplication.getSubscription().getQbankMap() == null ? null :
                    ((Product) qbankApplication.getSubscription().getQbankMap().get(qbankApplication.getSubscription().getqBankId())).isShelfMode();
                Observable<DivisionNamesList> observable;
                if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE)
                    observable = divisionRepository.getUSMLEDivisionNamesList(qbankApplication.getSubscription().getqBankId(),
                        qbankApplication.getSubscription().getFormId(), isShelfMode);
                else
                    observable = divisionRepository.getDivisionNames();
                observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DivisionNamesList>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(DivisionNamesList divisionNamesList) {
                            try {
                                RetrofitUtil.updateDivisionNameMaps(divisionNamesList);
                                // Caching the list on the application lets a later initialize take
                                // the synchronous branch; it must come before the populate calls,
                                // which read it back from there.
                                qbankApplication.setDivisionNamesList(divisionNamesList);
                                populateSubjectsMap();
                                if (topLevelProduct == QbankEnums.TopLevelProduct.COLLEGEPREP)
                                    populateSectionsMap();
                                populateSystemMap();
                            } catch (Exception e) {
                                onError(e);
                                if (disposable != null) disposable.dispose();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Leaving initialized false lets the next initialize call retry the
                            // fetch; the converted original error is published only when
                            // validateResponse throws.
                            initialized = false;
                            loading.set(false);
                            CURRENT_LIST_TAG = null;
                            try {
                                validateResponse(e);
                            } catch (Exception ex) {
                                CustomException customException = ExceptionHandler.handleException(e);
                                exception.setValue(customException);
                            }
                        }

                        @Override
                        public void onComplete() {
                            initialized = true;
                            loading.set(false);
                            // reloadViewsEvent tells observers that the maps now exist, since the
                            // first initialize returned before they did.
                            reloadViewsEvent.call();
                        }
                    });
            }
        }
    }


    private void populateSubjectsMap() {
        DivisionNamesList divisionNamesList = qbankApplication.getDivisionNamesList();
        // A new map replaces any earlier one, so references to the old subjectMap keep the old
        // entries; sorting uses DivisionComaparator, and insertion order keeps Select All first.
        subjectMap = new LinkedHashMap<>();
        Division div = new Division();
        div.setDivId(0);
        div.setDivName("Select All");
        div.setChecked(true);
        subjectMap.put(0, div);

        if (divisionNamesList != null && !CommonUtils.isNullOrEmpty(divisionNamesList.getSuperDivMap())) {
            List<Division> divisions = new ArrayList<>(divisionNamesList.getSuperDivMap().values());
            Collections.sort(divisions, new ReviewSortByComparators.DivisionComaparator());

            for (Division d : divisions) {
                d.setChecked(true);
                subjectMap.put(d.getDivId(), d);
            }
        }
    }

    private void populateSystemMap() {
        // Returns early and leaves any earlier systemMap, possibly null, untouched when the
        // product is college-prep-like or there are no sub-divisions.
        if (CommonUtils.isAsCollegePrep(topLevelProduct) || qbankApplication.getDivisionNamesList() == null ||
            qbankApplication.getDivisionNamesList().getSubDivMap() == null)
            return;
        // Unlike the subject map, the existing instance is cleared and refilled, so references
        // held elsewhere see the new entries; an empty sub-division map leaves it empty, without
        // Select All.
        if (systemMap == null)
            systemMap = new LinkedHashMap<>();
        else
            systemMap.clear();

        DivisionNamesList divisionNamesList = qbankApplication.getDivisionNamesList();
        if (divisionNamesList != null && !CommonUtils.isNullOrEmpty(divisionNamesList.getSubDivMap())) {
            Division div = new Division();
            div.setDivId(0);
            div.setDivName("Select All");
            div.setChecked(true);
            systemMap.put(0, div);

            List<Division> divisions = new ArrayList<>(divisionNamesList.getSubDivMap().values());
            Collections.sort(divisions, new ReviewSortByComparators.DivisionComaparator());

            for (Division d : divisions) {
                d.setChecked(true);
                systemMap.put(d.getDivId(), d);
            }
        }
    }

    private void populateSectionsMap() {
        DivisionNamesList divisionNamesList = qbankApplication.getDivisionNamesList();
        if (divisionNamesList == null || CommonUtils.isNullOrEmpty(divisionNamesList.getSectionMap()))
            return;
        // Sections keep the order of the source map and are not sorted; with no sections the
        // method returns before replacing sectionMap.
        sectionMap = new LinkedHashMap<>();

        Section sec = new Section();
        sec.setId(0);
        sec.setName("Select All");
        sec.setChecked(true);
        sectionMap.put(0, sec);

        for (Section s : divisionNamesList.getSectionMap().values()) {
            s.setChecked(true);
            sectionMap.put(s.getId(), s);
        }
    }

    /**
     * Counts checked entries including Select All: one gives that entry's name, more than one but
     * fewer than the map size gives Multiple, and none or all give All; for example four entries
     * with two checked give Multiple.
     */
    public String setSectionFilterText(Map<Integer, Section> map) {
        int checkedCount = 0;
        Section currentChecked = null;
        for (Section section : map.values())
            if (section.isChecked()) {
                checkedCount = checkedCount + 1;
                currentChecked = section;
            }
        if (checkedCount == 1 && currentChecked != null) return currentChecked.getName();
        else if (checkedCount > 1 && checkedCount < map.size()) return "Multiple";
        else return "All";
    }

    public String setSubjectAndSystemFilterText(Map<Integer, Division> map) {
        int checkedCount = 0;
        Division currentChecked = null;
        // Requires an entry at key 0, which the populate methods add; when that entry is checked
        // the answer is All without scanning.
        Division temp = map.get(0);
        if (temp.getChecked()) return "All";
        // The scan stops at the second checked entry with Multiple, so exactly one checked entry
        // yields its name and none yields All.
        for (Division division : map.values()) if (division.getChecked()) {
            checkedCount = checkedCount + 1;
            if (checkedCount > 1) return "Multiple";

            currentChecked = division;
        }
        if (checkedCount == 1 && currentChecked != null) return currentChecked.getDivName();
        else return "All";
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes only the division fetch started by initialize.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    public void closeFilters() {
        // anyFiltersApplied is false only when the mode is at position 0, all three texts are All
        // and shuffle is off; doneEvent fires either way.
        if (filterByModeSelectedPosition == 0 && subjectFilterText.equals("All") && systemFilterText.equals("All") && sectionFilterText.equals("All")
            && !isShuffleOn) anyFiltersApplied.set(false);
        else anyFiltersApplied.set(true);
        doneEvent.call();
    }


    public void resetFilters() {

        // Every entry, Select All included, is checked again; the section and system texts are
        // reset only when their maps have entries, while the subject text is always reset.
        if (!CommonUtils.isNullOrEmpty(sectionMap)) {
            for (Map.Entry<Integer, Section> entry : sectionMap.entrySet())
                entry.getValue().setChecked(true);
            sectionFilterText = "All";
        }
        subjectFilterText = "All";
        if (!CommonUtils.isNullOrEmpty(subjectMap)) {
            for (Map.Entry<Integer, Division> m : subjectMap.entrySet())
                m.getValue().setChecked(true);
        }
        if (!CommonUtils.isNullOrEmpty(systemMap)) {
            for (Map.Entry<Integer, Division> m : systemMap.entrySet())
                m.getValue().setChecked(true);
            systemFilterText = "All";
        }
        filterByModeSelectedPosition = 0;
        isShuffleOn = false;
        // No event fires here, unlike closeFilters.
        anyFiltersApplied.set(false);
    }

    public boolean isShuffleOn() {
        return isShuffleOn;
    }

    public void setShuffleOn(boolean shuffleOn) {
        isShuffleOn = shuffleOn;
    }

}
