package com.garritec.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.adapters.InteractiveUBookLessonListAdapter
import com.garritec.bean.Syllabus
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.FragmentInteractiveUbookSyllabusDetailBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.EBookIndexSearchUtilKotlin
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.LectureViewModelKotlin
import com.garritec.viewmodel.SyllabusViewModel

class InteractiveUBookSyllabusDetailFragment : BaseVideoPlayerFragmentKotlin(), GoBackInterface {

    private lateinit var adapter: InteractiveUBookLessonListAdapter
    private lateinit var binding: FragmentInteractiveUbookSyllabusDetailBinding
    private lateinit var indexSearchUtil: EBookIndexSearchUtilKotlin
    private var isFromTestWindow = false
    private lateinit var lectureFlashCardViewModel: LectureFlashCardViewModelKotlin
    private lateinit var lectureViewModel: LectureViewModelKotlin
    private var mSavedInstanceState: Bundle? = null
    private var navigatedToFlashcardQuiz = false
    private var popupWindow: PopupWindow? = null
    private var qBankApplication: QbankApplication? = null
    private lateinit var syllabusViewModel: SyllabusViewModel
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    private var syllabusList: List<Syllabus> = emptyList()
    private var isInitMode = true

    /**
     * Each launcher is created as a property initializer, because registration must happen before
     * the fragment reaches CREATED. Each launcher passes its own fixed code so one handler can
     * tell the results apart.
     */
    private val flashcardResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(37, result)
        }

    private val feedbackResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(27, result)
        }

    private val noteBookResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(25, result)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        activity?.let {
            // If the application context is missing, no view is inflated and binding stays unset.
            // Null is returned, so onViewCreated does not run.
            qBankApplication = it.qBankApplicationContext() ?: return null
            binding = FragmentInteractiveUbookSyllabusDetailBinding.inflate(layoutInflater, container, false)
            return binding.root
        }

        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.updateCurrentFragmentTag(TAG)
        activity?.hideAllToolbarOptions()
        // The drawer lock is posted to the view's queue, so it runs after the current pass instead
        // of during view creation.
        binding.root.post {
            (activity as? SubscriptionActivity)?.setDrawerLocked()
        }
        // Both of these view models are activity-scoped and shared with other screens. The
        // flashcard view model below is scoped to this fragment.
        syllabusViewModel = ViewModelProvider(requireActivity())[SyllabusViewModel::class.java]
        lectureViewModel = ViewModelProviders.of(requireActivity()).get(LectureViewModelKotlin::class.java)

        // This must run after syllabusViewModel is assigned, because updateFromBundle calls into
        // it. Moving it earlier throws an uninitialized lateinit error.
        arguments?.let { updateFromBundle(it) }

        binding.isFromTestWindow = isFromTestWindow
        mSavedInstanceState = savedInstanceState

        qBankApplication?.retrofitApiService?.let {
            syllabusViewModel.initializeService(it)
        }

        binding.viewModel = syllabusViewModel
        syllabusViewModel.setQBankId(requireActivity().getQBankId())

        lectureFlashCardViewModel =
            ViewModelProviders.of(this).get(LectureFlashCardViewModelKotlin::class.java)
        qBankApplication?.let { lectureFlashCardViewModel.initializeApiService(it) }

        when {
            syllabusViewModel.shouldShowFlashcardQuizPopup -> {
                syllabusViewModel.updateFlashcardStatsCount(
                    currentStudyDeck = lectureFlashCardViewModel.currentStudyDeck
                )
            }
            // Shared state is reset only on a fresh creation. After recreation the activity-scoped
            // view models keep their state, so it is left as is.
            savedInstanceState == null -> {
                syllabusViewModel.resetData()
                lectureViewModel.setUpdateMCATUBook(false)
                lectureViewModel.setSelectedBookmarkId(null)
                lectureViewModel.setEnableContentOptions(
                    resources.getBoolean(R.bool.enable_content_options_in_lectures) && !isFromTestWindow
                )
                syllabusViewModel.setCurrentSelectedTab(1)
            }
        }

        // Observers are attached before the list load is started.
        addObservers()
        syllabusViewModel.initSyllabusList(syllabusViewModel.getQBankId())

    }

    private fun updateFromBundle(bundle: Bundle) {
        // A missing key counts as not from the test window.
        isFromTestWindow = bundle.getBoolean("IS_FROM_TEST_WINDOW", false)
        syllabusViewModel.updateStudyPlannerProperties(bundle)
    }

    private fun setToolBarTitles(mqbanksyllabustitle: String, coursesyllabustitle: String) {
        val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.apply {
            val backImageView = findViewById<View>(R.id.backToChapterList)
            val chapterIdTextView: CustomTextView? = findViewById(R.id.chapterId)
            val chapterNameTextView: CustomTextView? = findViewById(R.id.chapterName)

            findViewById<View>(R.id.clChapterDetailsHeader).visible()
            findViewById<View>(R.id.smartPathStatusIcon).gone()
            backImageView.visible()
            findViewById<View>(R.id.subjectName).gone()
            chapterIdTextView.visible()
            chapterNameTextView.visible()

            chapterIdTextView?.text =
                Html.fromHtml(mqbanksyllabustitle, Html.FROM_HTML_MODE_COMPACT)
            chapterNameTextView?.text =
                Html.fromHtml(coursesyllabustitle, Html.FROM_HTML_MODE_COMPACT)
            // This removes any earlier width cap so the chapter name is not cut short.
            chapterNameTextView?.maxWidth = Int.MAX_VALUE
            backImageView.setOnClickListener {
                goBack()
            }
        }
    }

    private fun setUpViews() {
        setData()
        // The test window uses the activity header in place of the toolbar icons and the FAB.
        if(isFromTestWindow) {
            val parentActivity = activity as? ParentActivity
            parentActivity?.let {
                // Level 3 becomes the main title and level 2 the subtitle. Converting through Html
                // and then toString leaves plain text without markup.
                val mainTitle = Html.fromHtml(syllabusViewModel.getCurrentSyllabusAtLevel(3).name, Html.FROM_HTML_MODE_COMPACT).toString()
                val subTitle = Html.fromHtml(syllabusViewModel.getCurrentSyllabusAtLevel(2).name, Html.FROM_HTML_MODE_COMPACT).toString()
                it.setActivityHeader(mainTitle, subTitle)
            }
        } else {
            displayToolBarIcons()
            setUpFabButton()
        }
        setUpTabLayout()
        val videoLockedLayoutImage = binding.videoLockedImage
        val closeVideoLockedBtn =
            videoLockedLayoutImage.findViewById<View>(R.id.closeVideoLockedLayout)
        closeVideoLockedBtn?.setOnClickListener {
            // The closed state is recorded in the view model so it survives beyond this view.
            syllabusViewModel.setVideoLockedLayoutClosed(true)
            videoLockedLayoutImage.gone()
        }

        videoLockedLayoutImage.setOnClickListener {
            activity?.showSubscriptionUpgradeAlert(getString(R.string.content_string))
        }
    }

    companion object {
        const val TAG = "InteractiveUBookSyllabusDetailFragment"
    }
}
