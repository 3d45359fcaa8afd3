/*
 * Shows the lecture outlines list and opens an outline in ETextBookFragmentKotlin. Once the view
 * exists, the view model gets the API service, an observer on onMediaListFetchedResult is
 * registered, and fetchData either reposts the cached lecture HTML-document list or asks the view
 * model to load it. The observer reads mediaFilesListMap, keyed by syllabus type and then storage
 * type. It either fills the RecyclerView or, when launched from the study planner or dashboard,
 * jumps straight to the lecture named by LECTURE_ID. Navigating away clears that shared map.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.LLMOutlinesAdapter
import com.garritec.bean.LectureFileDetails
import com.garritec.bean.Syllabus
import com.garritec.customcontrol.decorators.CustomDividerItemDecoration
import com.garritec.databinding.FragmentLlmOutlinesBinding
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.LLMSyllabusViewModel

class LLMOutlinesFragment : BaseFragment(), GoBackInterface {

    private lateinit var binding: FragmentLlmOutlinesBinding
    private lateinit var viewModel: LLMSyllabusViewModel

    companion object {
        const val TAG = "LLMOutlinesFragment"
    }

    override fun getBaseFragmentData(): BaseFragmentData =
        BaseFragmentData(TAG, resources.getString(R.string.nav_item_course_materials), resources.getString(R.string.outlines), true, this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without the application object no view is created, and the framework then skips
        // onViewCreated.
        qBankApplication ?: return null
        binding = FragmentLlmOutlinesBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(LLMSyllabusViewModel::class.java)
        // The service is handed over only when both the application context and its Retrofit
        // service are non-null.
        requireActivity().qBankApplicationContext()?.getRetrofitApiService()?.let { viewModel.initializeService(it) }
        binding.viewModel = viewModel
        addObservers()
        fetchData()
    }

    private fun addObservers() {
        viewModel.exception.observe(viewLifecycleOwner) { customException ->
            customException?.let {
                activity?.run {
                    showExceptionAlertDialog(customException)
                }
            }
        }

        // Captures the value the LiveData already holds, because observe delivers it at once; the
        // identity check below skips that leftover result, so only a result posted after this
        // point is handled. A new Pair with equal contents is a different object and still passes.
        val staleResult = viewModel.onMediaListFetchedResult.value
        viewModel.onMediaListFetchedResult.observe(viewLifecycleOwner){ result ->
            if (result === staleResult) return@observe
            val (syllabusTypeId, fileStorageTypeId) = result
            viewModel.isLoading.set(false)
            // An absent or empty list for the posted pair ends in the "No outlines found" alert
            // instead.
            if (!viewModel.mediaFilesListMap[syllabusTypeId]?.get(fileStorageTypeId).isNullOrEmpty()) {
                val args = arguments
                // Opened from the study planner or dashboard: go straight to the requested lecture's outline
                if (args != null && (args.containsKey("isFromStudyPlanner") || args.containsKey("isFromDashboard"))) {
                    // Picks the syllabus whose contentId equals the LECTURE_ID argument; getInt
                    // returns 0 when that key is missing.
                    val outlineSyllabus = viewModel.mediaFilesListMap[syllabusTypeId]?.get(fileStorageTypeId)?.find { it.contentId == args.getInt("LECTURE_ID") }
                    if (outlineSyllabus != null) {
                        // The outline file is the syllabus file whose typeId matches the storage
                        // type; if none matches, navigation still happens with a null path and id.
                        val outlineFile = outlineSyllabus.lectureFileList?.find { it.typeId == fileStorageTypeId }
                        navigateToEBookFragment(outlineSyllabus, outlineFile)
                    } else {
                        activity?.run {
                            showAlertDialog("No outlines found", "Please try again later")
                        }
                    }
                } else {
                    setUpRecyclerView()
                }
            } else {
                activity?.run {
                    showAlertDialog("No outlines found", "Please try again later")
                }
            }
        }
    }

    private fun fetchData() {
        viewModel.isLoading.set(true)
        val syllabusTypeId =  QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId
        val fileStorageTypeId =  QbankEnumsKotlin.LectureFileStorageType.HTML_DOCUMENT.fileStorageTypeId
        // A cached list still goes through the LiveData, so the observer handles cached and
        // fetched data the same way; postValue delivers it on the main thread later.
        if (!viewModel.mediaFilesListMap[syllabusTypeId]?.get(fileStorageTypeId).isNullOrEmpty()) {
            viewModel.onMediaListFetchedResult.postValue(Pair(syllabusTypeId,fileStorageTypeId))
        } else {
            viewModel.getSyllabusMediaFiles(syllabusTypeId, fileStorageTypeId)
        }
    }

    private fun setUpRecyclerView(){
        binding.contentCard.visible()

        val recyclerView = binding.outlineSectionRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(CustomDividerItemDecoration(0, 0, true, null))
        // The adapter is null when the map has no lecture HTML-document list, which leaves the
        // list empty.
        recyclerView.adapter = viewModel.mediaFilesListMap[QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId]?.get(QbankEnumsKotlin.LectureFileStorageType.HTML_DOCUMENT.fileStorageTypeId)?.let {
            LLMOutlinesAdapter(
                it,
                ::navigateToEBookFragment,
                { activity.showSubscriptionUpgradeAlert(recyclerView.resources.getString(R.string.content_string)) }
            )
        }
    }

    private fun navigateToEBookFragment(outlineSyllabus: Syllabus, outlineFile: LectureFileDetails?) {
        val manager = getValidFragmentManager() ?: return
        // Reuses a fragment tagged "Outline" when the manager still holds one, otherwise creates a
        // new one; either way its arguments are replaced.
        val fragment = manager.findFragmentByTag("Outline") as? ETextBookFragmentKotlin
            ?: ETextBookFragmentKotlin()
        fragment.arguments = bundleOf(
            "IS_OUTLINE" to true,
            "CONSTRUCT_LEFT_NAV" to true,
            "LEFT_NAV_FROM_LECTURE_LIST" to false,
            "IS_FROM_COURSE_MATERIALS_OUTLINE" to true,
            "FILE_PATH" to outlineFile?.path,
            "FILE_STORAGE_TYPE" to outlineFile?.id,
            "IS_FINISHED" to (outlineFile != null && outlineFile.isFinished == 1),
            "LECTURE_ID" to outlineSyllabus.contentId,
            "SECONDARY_TITLE" to outlineSyllabus.name,
            "isFromStudyPlanner" to arguments?.getBoolean("isFromStudyPlanner", false),
            "isFromDashboard" to arguments?.getBoolean("isFromDashboard", false)
        )

        manager.beginTransaction().setDefaultAnimations()
            .replace(R.id.container_body, fragment, fragment.tag).addToBackStack(fragment.tag)
            .commitAllowingStateLoss()
        // Emptying the shared cache makes the next fetchData, for example after returning here,
        // miss the cache and call getSyllabusMediaFiles again.
        viewModel.mediaFilesListMap.clear()
    }

    override fun goBack() {
        (activity as? ParentActivity)?.backOrClose()
    }

}
