/*
 * Shows the news and promotions for the current top-level product as an HTML page inside the
 * hosting subscription activity. onCreate caches the activity, the tablet flag and the application
 * object. onCreateView then inflates the binding, gets a fragment-scoped view model, gives it the
 * application's API service, registers observers and requests the news for the product id. When
 * the view model signals completion, the result is stored on the application and rendered in a
 * WebView. When it reports an exception, an error dialog is shown unless one is already up.
 */
package com.garritec.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.garritec.config.QbankApplication;
import com.garritec.databinding.NewsUpdatesBinding;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.NewsAndPromotionUtil;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.NewsUpdatesFragmentViewmodel;

public class NewsUpdatesFragment extends Fragment {
    private NewsUpdatesFragmentViewmodel newsUpdatesFragmentViewmodel;
    private QbankApplication qbankApplication;
    private SubscriptionActivity subscriptionActivity;
    private NewsUpdatesBinding binding;
    /**
     * Set once in onCreate and passed to the HTML builder, so the page layout follows the device
     * type.
     */
    private boolean isTablet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a SubscriptionActivity; any other host fails here with a
        // ClassCastException.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        isTablet = CommonUtils.isTablet(subscriptionActivity);
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
        if (qbankApplication == null) {
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = NewsUpdatesBinding.inflate(inflater, container, false);
        // The binding is inflated first, but with no application object the fragment supplies no
        // view and never touches the view model.
        if (qbankApplication == null)
            return null;
        subscriptionActivity.getSupportActionBar().setTitle("News & Updates");
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        newsUpdatesFragmentViewmodel = ViewModelProviders.of(this).get(NewsUpdatesFragmentViewmodel.class.getCanonicalName(), NewsUpdatesFragmentViewmodel.class);
        newsUpdatesFragmentViewmodel.initializeApiService(qbankApplication.getApiService());
        binding.setViewmodel(newsUpdatesFragmentViewmodel);
        // Observers are attached to the view lifecycle before the request is started, so the
        // completion and error events have listeners when they fire.
        initializeObservers();
        QbankEnums.TopLevelProduct topLevelProduct = CommonUtils.getTopLevelProduct(subscriptionActivity);
        // With no top-level product, no request is made and the WebView stays blank.
        if (topLevelProduct != null)
            newsUpdatesFragmentViewmodel.getNewsAndPromotions(topLevelProduct.getTopLevelProductId());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides any soft keyboard still open for the focused view; with nothing focused there is
        // no window token to pass, so the step is skipped.
        InputMethodManager imm = (InputMethodManager) subscriptionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = subscriptionActivity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void initializeObservers() {
        newsUpdatesFragmentViewmodel.newsAndPromotionSingleLiveEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // The fetched news is stored on the application first and then read back from it,
                // so the page shows whatever the application now holds.
                qbankApplication.setNewsAndPromotion(newsUpdatesFragmentViewmodel.newsAndPromotion);
                WebView webView = binding.newsWebView;
                webView.getSettings().setBuiltInZoomControls(false);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                String data = NewsAndPromotionUtil.getNewsPromotionsHtml(isTablet, qbankApplication.getNewsAndPromotion(), null);
                // No base URL or history URL is given, so the page is loaded purely from the
                // generated HTML string.
                webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
            }
        });

        newsUpdatesFragmentViewmodel.exceptionEvent.observe(getViewLifecycleOwner(), new Observer<CustomException>() {
            @Override
            public void onChanged(@Nullable CustomException customException) {
                // Skipping when a custom dialog is already showing keeps repeated errors from
                // stacking dialogs.
                if (CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()))
                    return;
                if (customException != null) {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    // Non-technical errors show their own title and message, each only when
                    // non-empty, with a single OK button; technical errors fall back to the
                    // dialog's generic technical-error mode.
                    if (!customException.isTechnicalError()) {
                        customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                        if (!CommonUtils.isNullOrEmpty(customException.getTitle()))
                            customDialogFragment.setTitle(customException.getTitle());
                        if (!CommonUtils.isNullOrEmpty(customException.getMessage()))
                            customDialogFragment.setMessage(customException.getMessage());
                        customDialogFragment.setDisplayNegativeButton(false);
                    } else
                        customDialogFragment.setShowTechnicalErrorDialog(true);
                    customDialogFragment.show(getActivity());
                }
            }
        });
    }
}
