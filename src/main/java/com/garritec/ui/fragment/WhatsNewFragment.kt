/*
 * Shows a list of release-note tiles for the current qbank. When the fragment is launched
 * automatically, it shows only the items for the installed app version and records in shared
 * preferences that they were shown. Otherwise it either asks the view model to fetch the items,
 * showing a loading flag until a result or error arrives, or rebuilds the list from items already
 * stored on the application object. A saved-state flag keeps a recreated fragment from fetching
 * again.
 */
package com.garritec.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.adapters.TileAdapter
import com.garritec.bean.WhatsNewItem
import com.garritec.config.QbankApplication
import com.garritec.databinding.WhatsNewFragmentBinding
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.isTablet
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.orZero
import com.garritec.util.CommonUtils
import com.garritec.viewmodel.SubscriptionViewModelKotlin

class WhatsNewFragment : Fragment() {

    companion object {
        const val TAG = "What's New"
    }

    private lateinit var binding: WhatsNewFragmentBinding
    private var qBankApplication: QbankApplication? = null
    private lateinit var subscriptionViewModel: SubscriptionViewModelKotlin
    /**
     * True until a fetch result has arrived. It is saved and restored, so a recreated fragment
     * builds its list from the application's stored items instead of fetching again.
     */
    private var isFetchWhatsNew = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without an application context, no view is inflated and null is returned.
        activity?.qBankApplicationContext()?.let { application ->
            qBankApplication = application
            binding = WhatsNewFragmentBinding.inflate(inflater, container, false)
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.hideAllToolbarOptions()
        activity?.updateToolbarTitle(TAG)

        savedInstanceState?.apply {
            isFetchWhatsNew = getBoolean("isFetchWhatsNew", true)
        }
        // The view model is scoped to the activity under its own key, so it outlives this
        // fragment's view.
        subscriptionViewModel =
            ViewModelProviders.of(requireActivity()).get("WHATS_NEW", SubscriptionViewModelKotlin::class.java)
        qBankApplication?.retrofitApiService?.apply {
            subscriptionViewModel.initializeRetrofitService(this)
        }
        // A missing argument takes the same path as false. Only an explicit true skips the fetch
        // and shows the current version's items.
        arguments?.getBoolean("isWhatsNewAutoLaunch")?.let {
            if (it) {
                setAdapter(true)
            } else {
                if (isFetchWhatsNew) {
                    // The fetched items are stored on the application and the flag is cleared
                    // before setAdapter runs, so the adapter reads the fresh list.
                    subscriptionViewModel.whatsNewSingleLiveEvent.observe(viewLifecycleOwner) {
                        binding.isLoading?.set(false)
                        qBankApplication?.setWhatsNewItemList(subscriptionViewModel.whatsNewItemsList)
                        isFetchWhatsNew = false
                        setAdapter(false)
                    }
                    subscriptionViewModel.exception.observe(viewLifecycleOwner) { e ->
                        binding.isLoading?.set(false)
                        activity?.showExceptionAlertDialog(e)
                    }
                    // This replaces the bound loading flag with a new one set to true. Both the
                    // result callback and the error callback set it back to false.
                    binding.isLoading = ObservableBoolean(true)
                    // The qbank id falls back to 0 through orZero when there is no subscription.
                    // The last argument is 2 on tablets and 1 otherwise.
                    subscriptionViewModel.getWhatsNew(
                        requireActivity().getTopLevelProduct(),
                        qBankApplication?.subscription,
                        resources,
                        qBankApplication?.subscription?.qBankId.orZero(),
                        if (qBankApplication?.isTablet() == true) 2 else 1
                    )
                } else {
                    setAdapter(false)
                }
            }
        } ?: kotlin.run {
            if (isFetchWhatsNew) {
                subscriptionViewModel.whatsNewSingleLiveEvent.observe(viewLifecycleOwner) {
                    binding.isLoading?.set(false)
                    qBankApplication?.setWhatsNewItemList(subscriptionViewModel.whatsNewItemsList)
                    isFetchWhatsNew = false
                    setAdapter(false)
                }
                subscriptionViewModel.exception.observe(viewLifecycleOwner) { e ->
                    binding.isLoading?.set(false)
                    activity?.showExceptionAlertDialog(e)
                }
                binding.isLoading = ObservableBoolean(true)
                subscriptionViewModel.getWhatsNew(
                    requireActivity().getTopLevelProduct(),
                    qBankApplication?.subscription,
                    resources,
                    qBankApplication?.subscription?.qBankId.orZero(),
                    if (qBankApplication?.isTablet() == true) 2 else 1
                )
            } else {
                setAdapter(false)
            }
        }
    }

    private fun setAdapter(isAutoLaunch: Boolean) {
        // For example, with installed version "5.2", an auto launch keeps only items whose
        // releaseVersion equals "5.2", ignoring case, and stores the key "5.2_" followed by the
        // qbank id. Otherwise the kept items are those for which
        // CommonUtils.compareVersions(version, releaseVersion) returns true. No stored list, or
        // any exception such as a failed package lookup, gives an empty list.
        val tileList: List<WhatsNewItem> = qBankApplication?.whatsNewItemList?.let { whatsNewList ->
            try {
                val pInfo = activity?.packageManager?.getPackageInfo(
                    activity?.packageName ?: "", 0
                )
                val version = pInfo?.versionName ?: ""
                if (isAutoLaunch) {
                    // Remember that the release notes of this version were shown for this qbank
                    activity?.getSharedPreferences("WHATS_NEW", Context.MODE_PRIVATE)
                        ?.edit()
                        ?.putBoolean("${version}_${qBankApplication?.subscription?.qBankId}", true)
                        ?.apply()
                    whatsNewList.filter { it.releaseVersion.equals(version, true) }
                } else {
                    whatsNewList.filter { CommonUtils.compareVersions(version, it.releaseVersion) }
                }
            } catch (e: Exception) {
                emptyList()
            }
        } ?: emptyList()

        // Each call sets a new layout manager and a new adapter, so the list is rebuilt in full.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = TileAdapter(tileList, activity?.isTablet() ?: false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This lets onViewCreated skip the fetch after recreation once a result has arrived.
        outState.putBoolean("isFetchWhatsNew", isFetchWhatsNew)
    }
}
