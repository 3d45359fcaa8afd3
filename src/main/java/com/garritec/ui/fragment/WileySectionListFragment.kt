/*
 * Shows the syllabus sections of the current question bank and opens the next screen when one is
 * tapped. onViewCreated sets the toolbar, gets an activity-scoped SyllabusViewModel, passes it the
 * fragment arguments and starts loading. The list observer then builds the adapter and clears the
 * loading flag. A tap reaches navigateToTopicsScreen with the item's index, which records it in
 * the view model and replaces this fragment, copying up to three optional argument keys forward.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.adapters.WileySectionListAdapter
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentSectionListBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.setDefaultAnimations
import com.garritec.util.QBankStringResourceProvider
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.SyllabusViewModel

class WileySectionListFragment : Fragment() {

    companion object {
        const val TAG = "WileySectionListFragment"
    }

    private lateinit var binding: FragmentSectionListBinding
    private var qBankApplication: QbankApplication? = null
    private lateinit var viewModel: SyllabusViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no application context this returns null, so no view is created and onViewCreated
        // is not called.
        activity?.qBankApplicationContext() ?: return null
        binding = FragmentSectionListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireActivity()
        context.hideAllToolbarOptions()
        context.updateCurrentFragmentTag(TAG)

        qBankApplication = requireActivity().qBankApplicationContext()
        qBankApplication?.subscription?.let {
            context.updateToolbarTitle(context.resources.getString(QBankStringResourceProvider.getLecturesTitleResIdForNavDrawer(it)))
        }

        // Scoped to the activity, so the section list and navigation map outlive this fragment and
        // are shared with any fragment that asks the same activity.
        viewModel = ViewModelProviders.of(requireActivity())[SyllabusViewModel::class.java]
        // Set before the request so the bound loading state shows at once; the list observer
        // clears it.
        viewModel.isLoading.set(true)
        qBankApplication?.retrofitApiService?.let { viewModel.initializeService(it) }
        // The binding keeps the observable field itself, so later set() calls update the layout
        // without rebinding.
        binding.isLoading = viewModel.isLoading

        arguments?.let {
            viewModel.updateStudyPlannerProperties(it)
        }

        setUpObservers()
        viewModel.initSyllabusList(requireActivity().getQBankId())

        // Unlike the syllabus model, this one is scoped to the fragment and only touched when the
        // resource flag is on.
        if (resources.getBoolean(R.bool.enable_content_options_in_lectures)) {
            ViewModelProviders.of(this)[LectureFlashCardViewModelKotlin::class.java].apply {
                qBankApplication?.let {
                    initializeApiService(it)
                    checkAndClearFlashcardTables()
                }
            }
        }
    }

    private fun setUpObservers() {
        viewModel.onSyllabusListFetched.observe(viewLifecycleOwner, Observer {
            // Outside MCAT, the last entry of the last-visited list is marked active; an empty
            // list leaves everything unchanged through lastOrNull.
            if (activity?.getTopLevelProduct() != QbankEnumsKotlin.TopLevelProduct.MCAT) {
                viewModel.getLastVisitedSyllabusesList(viewModel.sectionList).lastOrNull()?.activeSyllabus = true
            }
            binding.sectionRecyclerview.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                // The adapter is rebuilt on each emission and gets a method reference, so taps
                // come back here as a list index.
                adapter = WileySectionListAdapter(
                    viewModel.sectionList, ::navigateToTopicsScreen
                )
            }
            viewModel.isLoading.set(false)
        })

        // The dialog is shown only when a valid context can be obtained; otherwise the error is
        // dropped.
        viewModel.exception.observe(viewLifecycleOwner, Observer { exception ->
            activity.getValidContext()?.showExceptionAlertDialog(exception)
        })
    }

    private fun navigateToTopicsScreen(index: Int) {
        // Without a valid fragment manager nothing happens, not even the navigation map update.
        activity.getValidFragmentManager()?.let { fragmentManager ->
            viewModel.updateNavigationMap(listOf(index))
            val (fragment, fragmentTag) = when (activity?.getTopLevelProduct()) {
                QbankEnumsKotlin.TopLevelProduct.MCAT -> InteractiveUBookUnitListFragment() to "InteractiveUBookUnitListFragment"
                else -> WileyTopicListFragment() to "WileyTopicListFragment"
            }

            // The new bundle carries only the keys copied below; each is checked with containsKey
            // so an absent key is not written as a default value.
            val bundle = Bundle()
            arguments?.apply {
                if (containsKey("SUBSCRIPTION_TASK_UNIQUE_ID")) {
                    bundle.putInt("SUBSCRIPTION_TASK_UNIQUE_ID", getInt("SUBSCRIPTION_TASK_UNIQUE_ID"))
                }
            }

            arguments?.apply {
                if (containsKey("LECTURE_IDS")) {
                    bundle.putIntegerArrayList("LECTURE_IDS", getIntegerArrayList("LECTURE_IDS"))
                }
            }

            arguments?.apply {
                if (containsKey("VIDEO_PLAYBACK_SPEED")) {
                    bundle.putDouble("VIDEO_PLAYBACK_SPEED", getDouble("VIDEO_PLAYBACK_SPEED"))
                }
            }

            fragment.arguments = bundle

            // addToBackStack lets Back return here; commitAllowingStateLoss commits even after
            // state is saved, and that transaction may then be lost if the activity is restored.
            fragmentManager.beginTransaction()
                    .setDefaultAnimations()
                    .addToBackStack(null)
                    .replace(R.id.container_body, fragment, fragmentTag)
                    .commitAllowingStateLoss()
        }
    }
}
