/*
 * Loads the links between the current subscription and other subscriptions, and saves changes to
 * each link's notebook flag. getSubscriptionLinks replaces the contents of the shared
 * subscriptionLinks list and then fires getSubscriptionLinksSuccessfulEvent. Callers fill
 * selectedSubscriptionsToLink with the wanted state for each linked subscription id.
 * saveSubscriptionLinks compares that map with the list, sets the changed flags in memory, and
 * sends only those changes to saveSubscriptionLinksRx, which sets them back if the save fails.
 * setApiService passes the API service to the repository, because the constructor creates the
 * repository without one.
 */
package com.garritec.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.garritec.bean.SubscriptionLink;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.LinkSubscriptionRepositoryKotlin;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkNotebookViewModel extends BaseViewModelKotlin {

    /**
     * The list object is kept for the life of the view model, and each load replaces its contents
     * in place.
     */
    public List<SubscriptionLink> subscriptionLinks = new ArrayList<>();
    public SingleLiveEvent<Void> getSubscriptionLinksSuccessfulEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> saveSubscriptionLinksSuccessfulEvent = new SingleLiveEvent<>();
    /**
     * The key is a linked subscription id, matched against
     * SubscriptionLink.getLinkedSubscriptionId, and the value is the wanted notebook-link state.
     * saveSubscriptionLinks only reads this map and never clears it.
     */
    public Map<Integer, Boolean> selectedSubscriptionsToLink;
    public boolean isLinkSubscriptionPopupOpen;
    private final LinkSubscriptionRepositoryKotlin linkSubscriptionRepository;
    private final Application application;

    public LinkNotebookViewModel(@NonNull Application application) {
        super(application);
        this.linkSubscriptionRepository = new LinkSubscriptionRepositoryKotlin();
        this.application = application;
    }

    public void setApiService(ApiService mApi) {
        linkSubscriptionRepository.initializeApiService(mApi);
    }

    public void getSubscriptionLinks(int currentSubscriptionId, int topLevelProductId) {
        // Each request runs on the io scheduler and delivers results on the Android main thread,
        // and every path below clears isLoading.
        isLoading.set(true);
        linkSubscriptionRepository.getSubscriptionLinks(currentSubscriptionId, topLevelProductId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SubscriptionLink>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable goes into the field inherited from the base class, so the
                        // newest request replaces any earlier handle held there.
                        disposable = d;
                        // The network check runs after subscribing, so when offline, disposing
                        // cancels the request that was just started and no callback follows.
                        if (!CommonUtils.isNetworkAvailable(application.getApplicationContext())) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            isLoading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(List<SubscriptionLink> subscriptionLinkList) {
                        // Each emission replaces the whole list, so only the most recently emitted
                        // list remains.
                        if (!subscriptionLinks.isEmpty()) {
                            subscriptionLinks.clear();
                        }

                        subscriptionLinks.addAll(subscriptionLinkList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        // Errors from validateResponse are posted to exception. The success event
                        // fires on error too, so the note list still loads, with the own
                        // subscription when no links are held.
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            LinkNotebookViewModel.this.exception.setValue(ExceptionHandler.handleException(exception));
                        }
                        getSubscriptionLinksSuccessfulEvent.call();
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        getSubscriptionLinksSuccessfulEvent.call();
                    }
                });
    }

    private void saveSubscriptionLinksRx(Map<SubscriptionLink, Boolean> selectedSubscriptionsToLink) {
        isLoading.set(true);
        // The repository receives only the entries whose flag actually changed, each paired with
        // its new value.
        linkSubscriptionRepository.saveSubscriptionLinks(selectedSubscriptionsToLink, false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(application.getApplicationContext())) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            isLoading.set(false);
                            disposable.dispose();
                            // An offline cancel undoes the in-memory flags, just as a failed save
                            // does, because the request was never sent.
                            undoSubscriptionLinks(selectedSubscriptionsToLink);
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        // Only a successful save fires this event; onError reverts the flags and
                        // reports the error without firing it.
                        saveSubscriptionLinksSuccessfulEvent.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        // Flags are reverted before the error is handled, so they are already back
                        // to their old values when the exception is posted.
                        undoSubscriptionLinks(selectedSubscriptionsToLink);
                        try {
                            validateResponse(e);
                        } catch(Exception exception) {
                            CustomException customException = ExceptionHandler.handleException(exception);
                            LinkNotebookViewModel.this.exception.setValue(customException);
                        }
                    }
                });
    }

    /**
     * Each value is the new state that was set just before the save, so negating it restores the
     * previous flag; for example, a link saved as true goes back to false.
     */
    private void undoSubscriptionLinks(Map<SubscriptionLink, Boolean> selectedSubscriptionsToLink) {
        for (Map.Entry<SubscriptionLink, Boolean> entry : selectedSubscriptionsToLink.entrySet()) {
            entry.getKey().setNotebookLinked(!entry.getValue());
        }
    }

    public void saveSubscriptionLinks() {
        Map<SubscriptionLink, Boolean> selectedSubscriptions = null;

        // Nothing is sent until links have been loaded and a selection exists.
        if ((CommonUtils.isNullOrEmpty(subscriptionLinks) || CommonUtils.isNullOrEmpty(selectedSubscriptionsToLink))) {
            return;
        }

        // Example: the list holds link 5 (linked) and link 7 (unlinked), and the map is {5:true,
        // 7:true, 9:false}. Link 5 already matches and is skipped. Link 7 changes, so it is set to
        // true and added. Id 9 has no link in the list and is ignored, so the request carries only
        // {link7:true}.
        for(SubscriptionLink subscriptionLink : subscriptionLinks) {
            if (selectedSubscriptionsToLink.containsKey(subscriptionLink.getLinkedSubscriptionId())) {
                boolean linkSubscription = selectedSubscriptionsToLink.get(subscriptionLink.getLinkedSubscriptionId());
                if (subscriptionLink.isNotebookLinked() != linkSubscription) {
                    // The map is created only when the first change is found, so a selection that
                    // matches the current state sends no request.
                    if (selectedSubscriptions == null) {
                        selectedSubscriptions = new HashMap<>();
                    }
                    // The in-memory link is updated before the save is sent, as the request
                    // reads it; a failed save sets it back.
                    subscriptionLink.setNotebookLinked(linkSubscription);
                    selectedSubscriptions.put(subscriptionLink, linkSubscription);
                }
            }
        }

        if (!CommonUtils.isNullOrEmpty(selectedSubscriptions)) {
            saveSubscriptionLinksRx(selectedSubscriptions);
        }
    }
}
