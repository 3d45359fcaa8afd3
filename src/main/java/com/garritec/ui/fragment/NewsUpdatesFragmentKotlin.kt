/*
 * Shows news and promotions as HTML in a WebView. onCreateView inflates the binding and clears the
 * toolbar. onViewCreated gets the view model, gives it the application's Retrofit service, binds
 * it and registers two observers. It then either requests news for the top-level product or
 * reports that the network is unavailable. The news observer stores the result on the application
 * and renders it. The error observer shows a dialog unless one is already showing.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.garritec.config.QbankApplication
import com.garritec.databinding.NewsUpdatesBinding
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import com.garritec.util.NewsAndPromotionUtilKotlin
import com.garritec.viewmodel.NewsUpdatesFragmentViewModelKotlin

class NewsUpdatesFragmentKotlin : Fragment() {
    private lateinit var newsUpdatesBinding: NewsUpdatesBinding
    private lateinit var newsUpdatesFragmentViewModel: NewsUpdatesFragmentViewModelKotlin
    private var qbankApplication: QbankApplication? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //  Get the application context
        val app = activity?.applicationContext as? QbankApplication ?: return null
        // The observers read the service and the news through this field. If the context is not a
        // QbankApplication, the early return above gives no view, so onViewCreated never runs.
        qbankApplication = app

        try {
            // Inflate the layout for this fragment
            newsUpdatesBinding = NewsUpdatesBinding.inflate(inflater, container, false)
            (activity as? SubscriptionActivity)?.supportActionBar?.setTitle("News & Updates")
            activity?.hideAllToolbarOptions()
            return newsUpdatesBinding.root
        } catch (e: Exception) {
            // Returning null leaves the fragment without a view, so onViewCreated, which reads the
            // lateinit binding, is not called.
            Log.e("WebViewInflation","Error inflating WebView", e)
            return null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        newsUpdatesFragmentViewModel = ViewModelProviders.of(this).get(NewsUpdatesFragmentViewModelKotlin::class.java)
        // The service is passed only when the application exposes one.
        qbankApplication?.retrofitApiService?.let { service ->
            newsUpdatesFragmentViewModel.initializeService(service)
        }
        newsUpdatesBinding.viewmodel = newsUpdatesFragmentViewModel
        // Observers are registered before the request below is made.
        initializeObservers()
        val topLevelProduct = CommonUtils.getTopLevelProduct(requireContext())
        // When the top-level product or its id is null, 0 is sent as the product id.
        if (context.isNetworkAvailable()) newsUpdatesFragmentViewModel.getNewsAndPromotions(topLevelProduct?.topLevelProductId?:0) else newsUpdatesFragmentViewModel.networkUnavailable()
    }

    private fun initializeObservers() {
        newsUpdatesFragmentViewModel.getNewsAndPromotionSingleLiveEvent().observe(viewLifecycleOwner) {
            // The HTML is built from this stored application value, not from the event payload.
            qbankApplication?.newsAndPromotion = newsUpdatesFragmentViewModel.getNewsAndPromotion()
            newsUpdatesBinding.newsWebView.settings.builtInZoomControls = false
            newsUpdatesBinding.newsWebView.settings.loadWithOverviewMode = true
            newsUpdatesBinding.newsWebView.settings.useWideViewPort = true
            // The tablet flag is null when the fragment is detached. The null base URL and history
            // URL mean no base is set for relative links.
            newsUpdatesBinding.newsWebView.loadDataWithBaseURL(null, NewsAndPromotionUtilKotlin.getNewsPromotionsHtml( activity?.isTablet(),qbankApplication?.newsAndPromotion,null), "text/html", "UTF-8", null)
        }
        newsUpdatesFragmentViewModel.getExceptionEvent().observe(viewLifecycleOwner) { qbankException: CustomException? ->
            getValidFragmentManager()?.takeIf {
                // Skips the dialog when one is already showing or when no valid fragment manager
                // exists, so repeated errors do not stack dialogs.
                !it.isCustomDialogAlreadyShowing()
            }?.let {
                qbankException?.let { exception ->
                    CustomDialogFragment().also { dialog ->
                        if (!exception.isTechnicalError) {
                            dialog.positiveButtonText = "Ok"
                            if (exception.title.isNotEmpty()) dialog.title = exception.title
                            if (!exception.message.isNullOrEmpty()) dialog.message = exception.message
                            dialog.displayNegativeButton = false
                        } else {
                            dialog.isShowTechnicalErrorDialog = true
                        }
                        dialog.show(activity)
                    }
                }
            }
        }
    }
}
