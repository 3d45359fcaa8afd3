/*
 * Downloads an e-book's HTML, splits it into volumes and a topic-to-page map with
 * EbookHtmlParserUtil, and exposes page, search and table-of-contents state to data-bound views.
 * initializeApiService must run before either fetch, because both fetches go through the
 * repository it creates. fetchEBookRx fills eBookPagesList, eBookTopicPageMappingList and
 * tableOfContents, then fires eBookFetchSuccessfulEvent. The lookup methods read those lists, so
 * they only give results after that fetch completes. loadPagination swaps ebookResponse for the
 * chosen volume and fires the same event, so one observer handles both the first load and later
 * volume changes.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.garritec.bean.EBookPageData;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.EBookRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.EbookHtmlParserUtil;
import com.garritec.util.QbankEnums;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kotlin.Triple;

public class EBookViewModel extends BaseViewModelKotlin {

    public ObservableBoolean loading = new ObservableBoolean(false);
    public SingleLiveEvent<Void> eBookFetchSuccessfulEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> lectureListFetchSuccessfulEvent = new SingleLiveEvent<>();
    /**
     * Chapter list used to build the table of contents. fetchLectureList fills it, and so does the
     * parsed e-book when leftNavFromLectureList is false.
     */
    public List<LectureSuperDivision> lectureSuperDivisionList;
    /**
     * One HTML string per volume; loadPagination counts each volume as 500 pages.
     */
    public List<String> eBookPagesList;
    /**
     * Topic start pages, searched front to back by getLectureForPageIndex, which assumes
     * pageStartIndex rises along the list.
     */
    public List<EBookPageData> eBookTopicPageMappingList;
    public ObservableField<String> currentPageNumber = new ObservableField<>();
    public ObservableField<String> totalPageNumber = new ObservableField<>();
    public String currentSearchQuery = "";
    public ObservableField<String> currentSearchResultNumber = new ObservableField<>();
    public ObservableField<String> totalSearchResults = new ObservableField<>();
    public String indexSearchQuery = "";
    public boolean indexSearchIsExpandAll = false;
    public boolean isOnPageStartCalled;
    private Context context;
    private EBookRepository eBookRepository;
    private Disposable disposable;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public int currentTopicId;
    public int currentChapterId;
    public boolean isEbookViewExpanded;
    public boolean isFreeTrial;
    public boolean isPaginationChange;
    public int currentPaginationIndex;
    /**
     * HTML handed to the view: first the raw download, then the first volume, then whichever
     * volume loadPagination selects.
     */
    public String ebookResponse;
    public boolean isMatchCaseChecked;
    public String totalPagesOfCurrentPaginationIndex;
    /**
     * Mixed list of LectureSuperDivision chapters and Lecture topics; callers tell them apart with
     * instanceof.
     */
    public ArrayList<Object> tableOfContents;
    public boolean leftNavFromLectureList;
    public boolean constructLeftNav;

    public EBookViewModel(Application application) {
        super(application);
        context = application.getApplicationContext();
    }

    public void initializeApiService(ApiService apiService){
        eBookRepository = new EBookRepository(apiService);
    }

    /**
     * observeOn also uses Schedulers.io(), so parsing runs off the main thread, and the callbacks
     * that update LiveData from there use postValue.
     */
    public void fetchEBookRx(String eBookUrl, int qbankId) {
        eBookRepository.fetchEbook(eBookUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the composite so that onCleared stops a download that is still
                        // running. With no network, the subscription is dropped at once and only
                        // the error is reported.
                        disposable = d;
                        compositeDisposable.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(String eBookResponse) {
                        ebookResponse = eBookResponse;
                        Triple<List<LectureSuperDivision>, List<EBookPageData>, Pair<List<String>, Integer>>
                                triplet = EbookHtmlParserUtil.parseHtmlPages(context, eBookResponse, leftNavFromLectureList, constructLeftNav);
                        // When the left navigation comes from the lecture list, the chapters from
                        // fetchLectureList are kept instead of the parsed ones.
                        if (!leftNavFromLectureList) lectureSuperDivisionList = triplet.getFirst();
                        eBookTopicPageMappingList = triplet.getSecond();
                        eBookPagesList = triplet.getThird().first;
                        totalPageNumber.set("" + triplet.getThird().second);
                        // The table of contents needs chapters; if none are known, tableOfContents
                        // keeps its previous value, which is null on a first load.
                        if (!CommonUtils.isNullOrEmpty(lectureSuperDivisionList))
                            tableOfContents = EbookHtmlParserUtil.parseTopicsFromEbook(context, isFreeTrial, leftNavFromLectureList, lectureSuperDivisionList, eBookTopicPageMappingList);

                        // For this question bank, every page has the book's file name replaced by
                        // that name prefixed with the book's directory. Example: eBookUrl
                        // /a/b/vol1.html gives FREELSECOMBININGSTART vol1 and FREELSESOURCE
                        // /a/b/vol1, so each vol1 in a page becomes /a/b/vol1.
                        if (qbankId == QbankEnums.QBANK_ID.LSE_L1.getQbankId()) {
                            final String FREELSECOMBININGSTART = eBookUrl.substring(eBookUrl.lastIndexOf("/") + 1, eBookUrl.lastIndexOf(".")).concat("_files").replace("_files", "");
                            String FREELSESOURCE = eBookUrl.substring(0, eBookUrl.lastIndexOf("/") + 1).concat(FREELSECOMBININGSTART);

                            eBookPagesList = eBookPagesList.stream()
                                    .map(input -> {
                                        Matcher m = Pattern.compile(FREELSECOMBININGSTART).matcher(input);

                                        if (m.find()) {
                                            return m.replaceAll(FREELSESOURCE);
                                        }
                                        return input;
                                    })
                                    .collect(Collectors.toList());
                        }
                        // The view starts on the first volume; loadPagination loads the later
                        // volumes.
                        ebookResponse = eBookPagesList.get(0);
                    }

                    // Whatever validateResponse throws is mapped by ExceptionHandler and posted,
                    // because this callback runs off the main thread.
                    @Override
                    public void onError(Throwable throwable) {
                        try {
                            validateResponse(throwable);
                        } catch (Exception e) {
                            exception.postValue(ExceptionHandler.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Success is signalled only after onNext has filled every list, so
                        // observers can read them straight away.
                        isLoading.set(false);
                        eBookFetchSuccessfulEvent.postValue(null);
                    }
                });
    }

    /**
     * Results are observed on the main thread, which is why the callbacks here use setValue and
     * call instead of postValue.
     */
    public void fetchLectureList() {
        eBookRepository.getLectureListUnsigned(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LectureSuperDivision>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(List<LectureSuperDivision> lectSuperDivisionsList) {
                        lectureSuperDivisionList = lectSuperDivisionsList;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        try {
                            validateResponse(throwable);
                        } catch (Exception e) {
                            exception.setValue(ExceptionHandler.handleException(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        lectureListFetchSuccessfulEvent.call();
                    }
                });
    }

    public void clearExistingSearchResults() {
        totalSearchResults.set("");
        currentSearchResultNumber.set("");
    }

    /**
     * A count of "0" clears the position. Otherwise an existing position is kept and an empty one
     * starts at "1". Example: counts 5 then 7, with no position at first, leave the position at
     * "1" both times.
     */
    public void setNumberOfSearchResults(String searchResultCount) {
        totalSearchResults.set(searchResultCount);
        if (searchResultCount.equals("0")) {
            currentSearchResultNumber.set("");
        } else if (CommonUtils.isNullOrEmpty(currentSearchResultNumber.get())) {
            currentSearchResultNumber.set("1");
        }
    }

    /**
     * Picks the entry just before the first one that starts after the zero-based index. Example:
     * with starts 0, 10 and 25, index 12 stops at 25 and picks the entry starting at 10. Index 30
     * passes every entry and takes the last one, and an index below the first start takes the
     * first. Returns null when there is no mapping or when the topic is not in tableOfContents.
     */
    public Lecture getLectureForPageIndex(int currentPageNumIndex) {
        if (CommonUtils.isNullOrEmpty(eBookTopicPageMappingList)) return null;
        EBookPageData fittedTopic = null;
        for (int i = 0; i < eBookTopicPageMappingList.size(); i++) {
            if (currentPageNumIndex < eBookTopicPageMappingList.get(i).getPageStartIndex()) {
                fittedTopic = i == 0 ? eBookTopicPageMappingList.get(i) : eBookTopicPageMappingList.get(i - 1);
                break;
            }
        }
        if (fittedTopic == null)
            fittedTopic = eBookTopicPageMappingList.get(eBookTopicPageMappingList.size() - 1);
        if (fittedTopic != null) return getTopic(fittedTopic.getTopicId());
        return null;
    }

    /**
     * Matches topicId against each Lecture's subDivisionId and skips the chapters in the list.
     */
    public Lecture getTopic(int topicId) {
        if (tableOfContents == null) return null;
        for (Object object : tableOfContents) {
            if (object instanceof Lecture) {
                Lecture lecture = (Lecture) object;
                if (lecture.getSubDivisionId() == topicId)
                    return lecture;
            }
        }
        return null;
    }

    /**
     * Returns the topic's first page as a one-based string, e.g. pageStartIndex 9 gives "10".
     * Returns null when the topic has no mapping entry.
     */
    public String getPageNumberForTopic(Lecture topic) {
        for (EBookPageData ePageData : eBookTopicPageMappingList) {
            if (ePageData.getTopicId() == topic.getSubDivisionId())
                return String.valueOf(ePageData.getPageStartIndex() + 1);
        }
        return null;
    }

    /**
     * Returns the zero-based index of the page just before the first locked chapter, e.g. 39 when
     * that chapter starts at 40. Returns 0 when no chapter is locked or when the locked chapter
     * has no mapping entry.
     */
    public int getLastAccessiblePageIndex() {
        int chapterID = -1;
        for (Object obj : tableOfContents) {
            if (obj instanceof LectureSuperDivision) {
                if (((LectureSuperDivision) obj).isLocked()) {
                    LectureSuperDivision chapter = (LectureSuperDivision) obj;
                    chapterID = chapter.getSuperDivisionId();
                    break;
                }
            }
        }
        for (EBookPageData data : eBookTopicPageMappingList) {
            if (data.getChapterId() == chapterID)
                return data.getPageStartIndex() - 1;
        }
        return 0;
    }

    /**
     * When the search is not by page number, moving forward lands on the first page of the new
     * volume and any other move lands on its last page. Example: volume 1 to 2 gives 1001, 2 to 1
     * gives 1000, and volume 0 always gives 500. An out-of-range index or an empty list leaves all
     * state unchanged.
     */
    public void loadPagination(int paginationIndex, boolean isPageNumSearch) {
        if (paginationIndex >= 0 && !CommonUtils.isNullOrEmpty(eBookPagesList) && eBookPagesList.size() > paginationIndex) {
            Log.w("VM currentPageNumber: ",currentPageNumber.get()+ "");
            Log.w("VM currentPaginationIndex: ",currentPaginationIndex + "");
            //Not a page number search
            if (!isPageNumSearch) {
                // This local shadows the field, so the field has to be set through
                // this.currentPageNumber.
                int currentPageNumber = paginationIndex == 0 ? 500 : paginationIndex > currentPaginationIndex ? paginationIndex * 500 + 1 : 500 * (paginationIndex + 1);
                this.currentPageNumber.set("" + currentPageNumber);
                Log.w("VM newPageNumber: ",currentPageNumber + "");
            }
            currentPaginationIndex = paginationIndex;
            Log.w("VM newPaginationIndex: ",paginationIndex + "");
            Log.w("VM newPageNumber: ", currentPageNumber.get()+ "");
            // Set before the event fires, so observers see the flag when they react.
            isPaginationChange = true;
            ebookResponse = eBookPagesList.get(paginationIndex);
            eBookFetchSuccessfulEvent.call();
        }
    }

    /**
     * True only when the book was split into at least two volumes.
     */
    public boolean hasPaginationVolumes() {
        return !CommonUtils.isNullOrEmpty(eBookPagesList) && eBookPagesList.size() > 1;
    }

    @Override
    protected void onCleared() {
        // Stops a download from fetchEBookRx that is still in flight.
        compositeDisposable.dispose();
        super.onCleared();
    }
}
