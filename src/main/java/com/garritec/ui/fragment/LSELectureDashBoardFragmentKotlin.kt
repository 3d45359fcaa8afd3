/*
 * Shows the course's lecture subjects as an expandable list and sends each subject's buttons to
 * another screen. Online, onCreateView inflates the binding, and onActivityCreated then binds the
 * activity-scoped view model, gives it the API service and qbank id, registers the observers and
 * starts getLectures. The list observer builds the adapter from superDivisionList with the first
 * subject expanded. The exception observer shows a dialog unless one is already up. Each navigate
 * method reuses a fragment found under its tag or makes a new one, sets its arguments and puts it
 * in container_body on the back stack. Offline, the view returned by
 * showNavigateToDownloadsFragment is used instead.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.adapters.LectureDashBoardAdapterKotlin
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.databinding.FragmentLseLectureDashboardBinding
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showNavigateToDownloadsFragment
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin.CpaTestType
import com.garritec.util.QbankEnumsKotlin.LectureFileStorageType
import com.garritec.viewmodel.LSELectureDashboardViewModelKotlin

class LSELectureDashBoardFragmentKotlin : Fragment() {

    private lateinit var binding: FragmentLseLectureDashboardBinding
    private lateinit var viewModel: LSELectureDashboardViewModelKotlin
    private var isOffline = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When the application object is missing, the user is sent back to the login screen and
        // this fragment gets no view.
        if (CommonUtils.getApplicationContext(requireContext()) == null) {
            CommonUtils.returnToLoginActivity(requireActivity())
            return null
        }

        // The offline choice is made once, when the view is created. In that case binding is
        // never inflated, so onActivityCreated must return before anything touches binding or
        // viewModel.
        return if (activity.isNetworkAvailable()) {
            isOffline = false
            binding = FragmentLseLectureDashboardBinding.inflate(inflater, container, false)
            binding.root
        } else {
            isOffline = true
            getValidFragmentManager()?.showNavigateToDownloadsFragment(layoutInflater, container)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Nothing is set up if the fragment is detached or its activity is finishing.
        val activity = activity?.takeIf { !it.isFinishing } ?: return
        // May be null, in which case the view model gets no API service or qbank id and
        // getLectures receives a null subscription name.
        val qbankApplication = CommonUtils.getApplicationContext(activity)
        activity.hideAllToolbarOptions()
        (activity as? ParentActivity)?.setCurrentFragment(TAG)
        if (isOffline) return

        // The view model is scoped to the activity, so the fetched list and refreshData outlive
        // this fragment when it is replaced and re-created.
        viewModel = getViewModelByClassKey(LSELectureDashboardViewModelKotlin::class, activity)
        binding.viewModel = viewModel
        qbankApplication?.apply {
            viewModel.initialize(retrofitApiService)
            // A missing subscription or qBankId gives qbank id 0.
            viewModel.qbankId = subscription?.qBankId ?: 0
        }
        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.full_course)
        // Observers are registered before the fetch starts, so its result or error reaches them.
        addObservers()
        // Set true here. Each of the two observers sets it false, so loading ends on either
        // success or error.
        viewModel.isLoading.set(true)
        viewModel.getLectures(context, qbankApplication?.subscription?.name)
    }

    private fun addObservers() {
        // Each emission rebuilds the layout manager and adapter from superDivisionList, which is
        // read from the view model rather than from the emitted value.
        viewModel.onSuperDivisionListFetched.observe(viewLifecycleOwner) {
            viewModel.isLoading.set(false)
            binding.lectureDashboardRecyclerview.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Only the first subject starts expanded. A null or empty list expands nothing and
            // gives the adapter an empty list.
            viewModel.superDivisionList?.firstOrNull()?.isExpanded?.set(true)
            val subscription = CommonUtils.getApplicationContext(context)?.subscription
            binding.lectureDashboardRecyclerview.adapter = LectureDashBoardAdapterKotlin(
                subjects = viewModel.superDivisionList.orEmpty(),
                isTablet = resources.getBoolean(R.bool.isTablet),
                isOutlinesEnabled = CourseFeatureUtilsKotlin.isOutlines(subscription),
                isHandoutEnabled = CourseFeatureUtilsKotlin.isHandOut(subscription),
                onViewLecturesButtonClick = { superDivision ->
                    if (activity?.isFinishing == false) {
                        // The flag is set on the shared view model before navigating away.
                        viewModel.refreshData = true
                        navigateToLSEDetailFragment(superDivision)
                    }
                },
                onCreateTestButtonClick = { superDivision, isMCQEnabled ->
                    navigateToCreateTestFragment(
                        superDivision,
                        if (isMCQEnabled) CpaTestType.MCQ else CpaTestType.WRITTEN_COMMUNICATION
                    )
                },
                onOutLineButtonClick = { superDivision ->
                    navigateToOutlineFragment(superDivision.lectureList?.firstOrNull())
                },
                onHandOutButtonClick = { superDivision ->
                    if (activity?.isFinishing == false) navigateToHandoutsFragment(superDivision)
                }
            )
        }
        // Errors end loading and go to showExceptionDialog, which does nothing for a null
        // exception or while a custom dialog is already showing.
        viewModel.exception.observe(viewLifecycleOwner) { customException ->
            viewModel.isLoading.set(false)
            showExceptionDialog(customException)
        }
    }

    private fun showExceptionDialog(customException: CustomException?) {
        if (getValidFragmentManager().isCustomDialogAlreadyShowing() || customException == null) return
        // A non-technical error shows its own title and message, each left at the dialog default
        // when null, with a single OK button. A technical error switches the dialog to its
        // technical error mode instead.
        CustomDialogFragment().apply {
            if (!customException.isTechnicalError) {
                customException.title?.let { title = it }
                customException.message?.let { message = it }
                positiveButtonText = CustomDialogFragment.OK
                displayNegativeButton = false
            } else {
                isShowTechnicalErrorDialog = true
            }
        }.show(activity)
    }

    /**
     * Passes the subject id, the first lecture's outline path and the handout url. The outline key
     * is left out when there is no such file, while the handout url is always present, empty when
     * missing.
     */
    private fun navigateToLSEDetailFragment(lectureSuperDivision: LectureSuperDivisionKotlin) {
        // A detail fragment already held under its TAG is reused and given the new arguments. A
        // new one is created only when none is found.
        val fragment = getValidFragmentManager()
            ?.findFragmentByTag(LSELectureDetailFragmentKotlin.TAG) as? LSELectureDetailFragmentKotlin
            ?: LSELectureDetailFragmentKotlin()
        val bundle = bundleOf("SUPER_DIVISION_ID" to lectureSuperDivision.superDivisionId)
        lectureSuperDivision.lectureList?.firstOrNull()?.outlineFilePath()?.let {
            bundle.putString("outlineFilePath", it)
        }
        bundle.putString("handoutUrl", fetchHandoutUrl(lectureSuperDivision))
        fragment.arguments = bundle
        // addToBackStack(null) lets back return to this dashboard. commitAllowingStateLoss lets
        // the transaction run even after the activity has saved its state.
        getValidFragmentManager()?.beginTransaction()
            ?.setDefaultAnimations()
            ?.replace(R.id.container_body, fragment, LSELectureDetailFragmentKotlin.TAG)
            ?.addToBackStack(null)
            ?.commitAllowingStateLoss()
    }

    /**
     * The adapter's flag chooses the test type: true gives MCQ, false gives WRITTEN_COMMUNICATION,
     * and the chosen type's id goes under QUESTION_ID.
     */
    private fun navigateToCreateTestFragment(division: LectureSuperDivisionKotlin, testType: CpaTestType) {
        val createTestFragment = getValidFragmentManager()
            ?.findFragmentByTag("createTestForDivision") as? CreateTestFragment
            ?: CreateTestFragment()
        createTestFragment.arguments = bundleOf(
            "createTestForDivision" to true,
            "QUESTION_ID" to testType.testTypeId,
            "superDivId" to division.superDivisionId,
            "superDivName" to division.superDivisionName
        )
        getValidFragmentManager()?.beginTransaction()
            ?.addToBackStack(null)
            ?.setDefaultAnimations()
            ?.replace(R.id.container_body, createTestFragment, "createTestForDivision")
            ?.commitAllowingStateLoss()
    }

    /**
     * Nothing happens for a subject with no lectures. FILE_PATH is left out when the first lecture
     * has no outline file.
     */
    private fun navigateToOutlineFragment(lecture: Lecture?) {
        if (lecture == null) return
        val bundle = bundleOf("IS_OUTLINE" to true)
        lecture.outlineFilePath()?.let { bundle.putString("FILE_PATH", it) }

        val fragment = getValidFragmentManager()
            ?.findFragmentByTag("Outline") as? ETextBookFragmentKotlin
            ?: ETextBookFragmentKotlin()
        fragment.arguments = bundle
        // Unlike the other screens here, this back stack entry is named Outline.
        getValidFragmentManager()?.beginTransaction()
            ?.setDefaultAnimations()
            ?.replace(R.id.container_body, fragment, "Outline")
            ?.addToBackStack("Outline")
            ?.commitAllowingStateLoss()
    }

    /**
     * The handout url may be an empty string, and the handouts screen receives it as it is.
     */
    private fun navigateToHandoutsFragment(lectureSuperDivision: LectureSuperDivisionKotlin) {
        val handoutsFragment = getValidFragmentManager()
            ?.findFragmentByTag("HandoutsFragment") as? HandoutsFragmentKotlin
            ?: HandoutsFragmentKotlin()
        //Setting document Url
        handoutsFragment.arguments = bundleOf("handoutUrl" to fetchHandoutUrl(lectureSuperDivision))
        getValidFragmentManager()?.beginTransaction()
            ?.setDefaultAnimations()
            ?.replace(R.id.container_body, handoutsFragment, "HandoutsFragment")
            ?.addToBackStack(null)
            ?.commitAllowingStateLoss()
    }

    /**
     * Gives the path of the first file of the lecture whose typeId is 5. It gives null when there
     * is no such file or no file list.
     */
    private fun Lecture.outlineFilePath(): String? =
        lectureFileList?.firstOrNull { it.typeId == 5 }?.path

    /**
     * Reads the PDF document entry from the first lecture's file details map. If the map, the
     * entry or its path is null or empty, an empty string is returned, never null.
     */
    private fun fetchHandoutUrl(lectureSuperDivision: LectureSuperDivisionKotlin): String =
        lectureSuperDivision.lectureList?.firstOrNull()?.lectureFileDetailsMap
            ?.get(LectureFileStorageType.PDF_DOCUMENT.fileStorageTypeId)?.path
            ?.takeIf { it.isNotEmpty() }
            .orEmpty()

    companion object {
        // Passed to ParentActivity.setCurrentFragment and used as the detail screen's sibling tag
        // lookups are.
        const val TAG = "LSELectureDashBoardFragment"
    }
}
