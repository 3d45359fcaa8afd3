/*
 * Shows outline resources in a Compose view and opens an e-book or handout screen when an item is
 * tapped. The resource list and base path arrive as fragment arguments. onViewCreated copies the
 * base path into an activity-scoped view model and asks it to load media files only while its
 * outline list is still empty, so a recreated view reuses the loaded list. A collector tied to the
 * view lifecycle redraws the Compose content on each list emission. Each tap is routed by item
 * type to a helper that reuses a fragment already registered under the matching tag if one exists,
 * sets its arguments, and swaps it into the container body on the back stack.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.garritec.R
import com.garritec.bean.OutlineFileDetails
import com.garritec.bean.ResourceFileKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentOutlinesDashboardBinding
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.feature.common.theme.UWorldTheme
import com.garritec.ui.feature.outlines.OutlineResourcesList
import com.garritec.viewmodel.OutlineResourcesViewModel
import kotlinx.coroutines.launch

class OutlinesDashboardFragment : Fragment() {

    private lateinit var binding: FragmentOutlinesDashboardBinding
    private var qBankApplication: QbankApplication? = null

    /**
     * Obtained from the activity's store, so the list and base path outlive this fragment's view,
     * and any fragment of the same activity asking for this class gets the same instance.
     */
    private val viewModel: OutlineResourcesViewModel by lazy {
        ViewModelProviders.of(requireActivity())[OutlineResourcesViewModel::class.java]
    }

    companion object {
        const val TAG = "OutlinesDashboardFragment"
        const val RESOURCES_LIST_KEY = "resourcesList"
        const val BASE_PATH_KEY = "resourcesBasePath"
        const val IS_FROM_OUTLINE_DASHBOARD_KEY = "isFromOutlinesDashboard"

        /**
         * Either value may be null: a missing base path is later read as an empty string, and a
         * missing list as an empty list.
         */
        fun newInstance(resourcesList: MutableList<ResourceFileKotlin>?, basePath: String?)
                : OutlinesDashboardFragment = OutlinesDashboardFragment().apply {
            arguments = bundleOf(
                RESOURCES_LIST_KEY to resourcesList,
                BASE_PATH_KEY to basePath
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOutlinesDashboardBinding.inflate(inflater, container, false)
        // Stays null when there is no activity, in which case onViewCreated skips initializing the
        // service.
        qBankApplication = activity?.qBankApplicationContext()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? SubscriptionActivity)?.apply {
            setCurrentFragment(TAG)
            supportActionBar?.title = getString(R.string.outlines)
        }

        activity?.hideAllToolbarOptions()
        binding.isLoading = viewModel.isLoading
        initializeObservers()
        viewModel.apply {
            // The base path is stored before any navigation helper reads it; a missing argument
            // becomes an empty string rather than null.
            fileBasePath = arguments?.getString(BASE_PATH_KEY).orEmpty()
            val resources = arguments?.let {
                BundleCompat.getParcelableArrayList(it, RESOURCES_LIST_KEY, ResourceFileKotlin::class.java)
            }

            // Loading happens only when the shared list is empty, so returning from the back stack
            // does not refetch already loaded outlines.
            if (outlineResources.value.isEmpty()) {
                // If no service is available, getSyllabusMediaFiles is still called without
                // initializing one.
                qBankApplication?.retrofitApiService?.let { service ->
                    viewModel.initializeService(service)
                }
                getSyllabusMediaFiles(resources.orEmpty())
            }
        }
        (activity as? SubscriptionActivity)?.setUpMessageCenterIcon(null, null)
    }

    private fun initializeObservers() {
        // repeatOnLifecycle stops collecting when the view drops below STARTED and starts again on
        // return, at which point the current list value is collected and rendered again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.outlineResources.collect { outlineResources ->
                    binding.composeView.apply {
                        // Disposes the composition when the fragment's view lifecycle is destroyed
                        // rather than when the window detaches, so it does not outlive the view.
                        setViewCompositionStrategy(
                            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                        )
                        setContent {
                            UWorldTheme {
                                OutlineResourcesList(
                                    outlineResources = outlineResources,
                                    onClick = ::onOutlineItemClick
                                )
                            }
                        }
                    }
                }
            }
        }
        // Tied to the view lifecycle, so the dialog is shown only while the view is active.
        viewModel.exception.observe(viewLifecycleOwner) { exception ->
            activity?.showExceptionAlertDialog(exception)
        }
    }

    private fun onOutlineItemClick(outlineResourcesItem: Any) {
        // Items of any other type are ignored, and a ResourceFileKotlin that is neither HTML nor
        // PDF does nothing; HTML is checked before PDF.
        when (outlineResourcesItem) {
            is ResourceFileKotlin -> {
                when {
                    outlineResourcesItem.isHtml() -> navigateToEBookFragment(outlineResourcesItem)
                    outlineResourcesItem.isPdf() -> navigateToHandoutFragment(outlineResourcesItem)
                }
            }

            is OutlineFileDetails -> {
                val fragment = getValidFragmentManager()
                    ?.findFragmentByTag("Outline") as? ETextBookFragmentKotlin
                commitFragmentTransactionForOutlinesNavigation(
                    (fragment ?: ETextBookFragmentKotlin()).apply {
                        // Any existing arguments are replaced. IS_FINISHED is true only when
                        // isFinished equals 1; for example, 0 or 2 both give false.
                        arguments = bundleOf(
                            "IS_OUTLINE" to true,
                            "CONSTRUCT_LEFT_NAV" to true,
                            IS_FROM_OUTLINE_DASHBOARD_KEY to true,
                            "IS_FROM_COURSE_MATERIALS_OUTLINE" to true,
                            "FILE_PATH" to outlineResourcesItem.path,
                            "FILE_STORAGE_TYPE" to outlineResourcesItem.id,
                            "IS_FINISHED" to (outlineResourcesItem.isFinished == 1),
                            "LECTURE_ID" to outlineResourcesItem.parentContentId,
                            "SECONDARY_TITLE" to outlineResourcesItem.parentName
                        )
                    },
                    "Outline"
                )
            }
        }
    }

    private fun navigateToEBookFragment(resourceInfo: ResourceFileKotlin) {
        val fragment = getValidFragmentManager()
            ?.findFragmentByTag("Outline") as? ETextBookFragmentKotlin
        commitFragmentTransactionForOutlinesNavigation(
            (fragment ?: ETextBookFragmentKotlin()).apply {
                // BASE_PATH_KEY joins the stored base path and the folder path directly, so base
                // "a/" and folder "b/" give "a/b/".
                arguments = bundleOf(
                    "IS_OUTLINE" to true,
                    "FILE_PATH" to resourceInfo.fullFilePath(this@OutlinesDashboardFragment.viewModel.fileBasePath),
                    "CONSTRUCT_LEFT_NAV" to resourceInfo.constructLeftNav,
                    "LEFT_NAV_FROM_LECTURE_LIST" to resourceInfo.leftNavFromLectureList,
                    IS_FROM_OUTLINE_DASHBOARD_KEY to true,
                    BASE_PATH_KEY to this@OutlinesDashboardFragment.viewModel.fileBasePath + resourceInfo.folderPath
                )
            },
            "Outline"
        )
    }

    /**
     * Handouts use their own tag, so an e-book fragment under "Outline" is never reused here.
     */
    private fun navigateToHandoutFragment(resourceInfo: ResourceFileKotlin) {
        val fragment = getValidFragmentManager()
            ?.findFragmentByTag("HandoutsFragment") as? HandoutsFragmentKotlin
        commitFragmentTransactionForOutlinesNavigation(
            (fragment ?: HandoutsFragmentKotlin()).apply {
                arguments = bundleOf(
                    "handoutUrl" to resourceInfo.fullFilePath(
                        viewModel.fileBasePath
                    ),
                    IS_FROM_OUTLINE_DASHBOARD_KEY to true
                )
            },
            "HandoutsFragment"
        )
    }

    /**
     * Does nothing when no valid fragment manager exists. The tag is used both to find the
     * fragment again and to name the back stack entry. Because the transaction is committed
     * allowing state loss, it still runs after state is saved but may be lost if the activity is
     * restored.
     */
    private fun commitFragmentTransactionForOutlinesNavigation(fragment: Fragment, tag: String) {
        getValidFragmentManager()?.beginTransaction()?.setDefaultAnimations()
            ?.replace(R.id.container_body, fragment, tag)?.addToBackStack(tag)
            ?.commitAllowingStateLoss()
    }

}
