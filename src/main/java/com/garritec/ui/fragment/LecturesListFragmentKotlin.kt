/*
 * Lists a subscription's lectures for either the full course or the cram course and sends taps to
 * a lecture detail screen, a split-video detail screen or a create-test screen. onCreateView reads
 * the course type and inflates the binding only when the network is up; offline it shows a
 * downloads view instead. onActivityCreated gets the view model, sets it up and registers
 * observers. Each lectureSuperDivisionListEvent then runs initializeAdapter, which picks one of
 * three adapters by tablet and product and, on phones, builds the toolbar header and the SmartPath
 * bottom sheet. The current lecture and playing indices live in the view model; the chosen chapter
 * is also saved in this fragment's arguments, so a rebuild after returning from create-test opens
 * the same chapter again.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.garritec.R
import com.garritec.adapters.ChapterListTabletRecyclerAdapterKotlin
import com.garritec.adapters.LectureListRecyclerAdapterKotlin
import com.garritec.adapters.SplitVideosLectureDashBoardAdapterKotlin
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.bean.SmartPathStatsKotlin
import com.garritec.bean.ui.FlatLectureDivisionFromSubjectToVideo
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.LecturesListFragmentBinding
import com.garritec.extensions.clearGoBackInterface
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getColorByResId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.navigationDrawer
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.qBankId
import com.garritec.extensions.registerBottomSheetCallback
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.showNavigateToDownloadsFragment
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.validFragmentManager
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin.CpaTestType
import com.garritec.util.QbankEnumsKotlin.LectureType
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.viewmodel.DownloadLectureViewModel
import com.garritec.viewmodel.LecturesListViewModelKotlin
import kotlin.math.roundToInt

class LecturesListFragmentKotlin : Fragment(), GoBackInterface {
    /**
     * Set only in the online branch of onCreateView, so any code that reads it must run only when
     * isOffline is false; reading an unset lateinit throws.
     */
    private lateinit var binding: LecturesListFragmentBinding
    /**
     * Set in onActivityCreated; goBack and every click handler read it, so they must not run
     * before that.
     */
    private lateinit var lecturesListViewModel: LecturesListViewModelKotlin
    /**
     * True when onCreateView found no network; it stops setupLectureList from touching the
     * binding, which was never inflated.
     */
    private var isOffline: Boolean = false
    /**
     * Built only by initializeSmartPathMobile, so on tablets, or when the first super division has
     * no stats, it stays null and onSmartPathStatusClick does nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Each initializeAdapter pass assigns only one of these three adapters, chosen by its tablet
     * and product checks.
     */
    private var lectureListRecyclerAdapter: LectureListRecyclerAdapterKotlin? = null
    private var splitVideosLectureDashBoardAdapter: SplitVideosLectureDashBoardAdapterKotlin? = null
    private var chapterListTabletRecyclerAdapter: ChapterListTabletRecyclerAdapterKotlin? = null

    /**
     * Stays 0 when the argument is missing; setupToolbar sets a title only when this equals the
     * CRAM_COURSE or REGULAR id, and goBack passes it on to the chapter list.
     */
    private var lectureOrCramCourse: Int = 0
    /**
     * A lazy value is computed once and then cached, including null, so if it is first read while
     * detached it stays null for the life of the fragment.
     */
    private val qbankApplication: QbankApplication? by lazy { activity?.qBankApplicationContext() }
    /**
     * requireActivity throws if the fragment is not attached on first access; after that the
     * instance is cached.
     */
    private val downloadLectureViewModel: DownloadLectureViewModel by lazy {
        getViewModelByClassKey(DownloadLectureViewModel::class, requireActivity())
    }

    /**
     * Mirrors the bottom sheet's state through the callback set in initializeSmartPathMobile, so
     * the toolbar icon toggles correctly even after the user drags the sheet.
     */
    private var bottomSheetState: Int = BottomSheetBehavior.STATE_COLLAPSED
    private val topLevelProduct: TopLevelProduct? by lazy { activity?.getTopLevelProduct() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            if (it.containsKey(LECTURE_OR_CRAM_COURSE)) {
                lectureOrCramCourse = it.getInt(LECTURE_OR_CRAM_COURSE)
            }
        }

        // Offline, the binding is never inflated; the returned view comes from the downloads
        // helper and is null when there is no valid fragment manager.
        return if (activity.isNetworkAvailable()) {
            binding = LecturesListFragmentBinding.inflate(inflater, container, false)
            binding.root
        } else {
            isOffline = true
            validFragmentManager?.showNavigateToDownloadsFragment(layoutInflater, container)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Skips all setup while the activity is finishing.
        activity?.takeIf { !it.isFinishing }?.apply {
            (this as? ParentActivity)?.apply {
                hideAllToolbarOptions()
                setCurrentFragment(TAG)
            }
            // The drawer is locked on phones only.
            if (!isTablet()) {
                (this as? SubscriptionActivity)?.setDrawerLocked()
            }

            updateSelectedItemInLeftNav()
            // isTablet is set before setupLectureList because the observers and initializeAdapter
            // branch on it.
            lecturesListViewModel = getViewModelByClassKey(LecturesListViewModelKotlin::class, this).apply { isTablet = isTablet() }
            if (!isOffline) {
                setupLectureList()
            }

            setupToolbar()
        }
    }

    private fun updateSelectedItemInLeftNav() {
        // If the selected drawer item is neither of these labels, the drawer is moved to
        // "Lectures" and then to the full-course entry, in that order.
        val items = listOf(getString(R.string.full_course), "Cram Course")
        if (!items.contains(qbankApplication?.selectedNavDrawerItem)) {
            validFragmentManager?.navigationDrawer?.apply {
                updateNavigator("Lectures")
                updateNavigator(getString(R.string.full_course))
            }
        }
    }

    private fun setupToolbar() {
        activity?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            if (lectureOrCramCourse == LectureType.CRAM_COURSE.lectureTypeId)
                title = "Cram Course"
            else if (lectureOrCramCourse == LectureType.REGULAR.lectureTypeId)
                title = getString(R.string.full_course)
        }
    }

    private fun setupLectureList() {
        qbankApplication?.apply {
            // The subscription id and qbank id must be set on both view models before initialize
            // runs.
            val subscription = this.subscription
            downloadLectureViewModel.subscriptionId = subscription.subscriptionId
            lecturesListViewModel.qbankId = activity?.qBankId.orZero()

            // The API service and download DAO are supplied before initialize, which receives the
            // course type, the subscription name (empty when null) and the subscription id.
            lecturesListViewModel.initializeApiService(
                retrofitApiService,
                UworldRoomDatabase.getDatabase(context).downloadDaoKotlin()
            )
            lecturesListViewModel.initialize(lectureOrCramCourse, subscription.name.orEmpty(), subscription.subscriptionId)
            // Hands the view model to the layout's data binding; the observers are registered
            // afterwards on viewLifecycleOwner, so they stop when the view is destroyed.
            binding.lecturesListViewModel = lecturesListViewModel
            initializeObservers()
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? SubscriptionActivity)?.setGoBackInterface(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? SubscriptionActivity)?.clearGoBackInterface(this)
    }

    /**
     * Phones only: shows the chapter header inside the toolbar, fills it from the current super
     * division when there is one, and wires back-to-chapter-list to goBack and the status icon to
     * the bottom sheet toggle.
     */
    private fun displayToolBarIcons() {
        activity?.findViewById<View>(R.id.toolbar)?.apply {
            findViewById<View>(R.id.clChapterDetailsHeader).visible()

            lecturesListViewModel.currentPlayingSuperDivision?.let { division ->
                setupLectureToolbarComponents(this, division)
            }
            findViewById<CustomTextView>(R.id.backToChapterList).setOnClickListener { goBack() }
            findViewById<ImageView>(R.id.smartPathStatusIcon).setOnClickListener { onSmartPathStatusClick() }
        }
    }

    /**
     * Only STATE_COLLAPSED leads to expanding; every other recorded state, including expanded,
     * dragging or settling, leads to collapsing.
     */
    private fun onSmartPathStatusClick() {
        bottomSheetBehavior?.apply {
            state = if (bottomSheetState == BottomSheetBehavior.STATE_COLLAPSED) BottomSheetBehavior.STATE_EXPANDED
            else BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun setupLectureToolbarComponents(toolbar: View, lectureSuperDivision: LectureSuperDivisionKotlin) {
        val chapterId = toolbar.findViewById<CustomTextView>(R.id.chapterId)
        val chapterName = toolbar.findViewById<CustomTextView>(R.id.chapterName)
        val smartPathStatusIcon = toolbar.findViewById<ImageView>(R.id.smartPathStatusIcon)

        // CFA products, and new-CPA qbanks in cram mode, show one subject label; all others split
        // the name into an id and a name.
        val showSubjectOnly =
            (topLevelProduct == TopLevelProduct.CFA) || (CommonUtils.isNewCPA(lecturesListViewModel.qbankId) && lecturesListViewModel.isCramCourse)

        if (showSubjectOnly) {
            chapterId.gone()
            chapterName.gone()
            toolbar.findViewById<CustomTextView>(R.id.subjectName).apply {
                visible()
                text = lectureSuperDivision.superDivisionName
            }
        } else {
            // Example: "Chapter 3: Revenue" gives id "Chapter 3" and name "Revenue". "A: B: C"
            // gives "A" and "C", dropping the middle. A name with no separator puts the same text
            // in both views. A null name becomes "" and leaves both views untouched.
            val chapter = (lectureSuperDivision.superDivisionName ?: "").split(": ")
            chapter.first().let {
                if (it.isNotBlank() && chapter.last().isNotBlank()) {
                    chapterId.visible()
                    chapterId.text = it
                    chapterName.visible()
                    chapterName.text = chapter.last()
                }
            }
        }


        // The status icon shows only when stats exist and the course is not cram; otherwise it is
        // hidden.
        lectureSuperDivision.smartpathStats?.takeIf { !lecturesListViewModel.isCramCourse }?.let {
            smartPathStatusIcon.visible()
            smartPathStatusIcon.setImageResource(CommonViewUtils.getCpaStatusTypeImg(it.statusTypeId))
        } ?: smartPathStatusIcon.gone()
    }

    private fun initializeObservers() {
        // Each emission rebuilds the adapter from the view model's current lists rather than
        // updating the old one.
        lecturesListViewModel.lectureSuperDivisionListEvent.observe(viewLifecycleOwner, {
            initializeAdapter()
            if (!lecturesListViewModel.isTablet) {
                displayToolBarIcons()
            }
        })

        // The tablet adapter posts stats through showSmartPathDialog.setValue, which opens the
        // popup here.
        lecturesListViewModel.showSmartPathDialog.observe(viewLifecycleOwner, ::initializeSmartPathTablet)

        lecturesListViewModel.exception.observe(viewLifecycleOwner, ::handleExceptions)
    }

    /**
     * Technical errors get the coded generic dialog; all others show the exception's own title and
     * message with an OK button.
     */
    internal fun handleExceptions(exception: CustomException) {
        if (exception.isTechnicalError) {
            context.showAlertDialogWithErrorCode(4)
        } else {
            context.showAlertDialog(exception.title, exception.message, positiveLabel = getString(R.string.ok))
        }
    }

    /**
     * The keyboard is closed if search has focus. A locked lecture shows the upgrade alert and
     * stops. For non-cram courses, the last visited id is stored, and initializeAdapter later
     * reads it to choose which lecture to expand. An existing fragment with this tag is reused and
     * its arguments are replaced.
     */
    private fun navigateToCommonLectureDetailsScreen() {
        if (binding.searchView.hasFocus()) activity?.closeKeyBoard()
        val lecture = lecturesListViewModel.currentLecture
        if (lecture.isLocked) {
            activity.showSubscriptionUpgradeAlert(getString(R.string.lecture))
            return
        }
        if (!lecturesListViewModel.isCramCourse) {
            CommonUtils.setLastVisitedLectureId(activity, lecture.lectureId)
        }
        var fragment = validFragmentManager?.findFragmentByTag("CramCourseLectureDetailsFragment")
        if (fragment == null) {
            fragment = CramCourseLectureDetailsFragment()
        }


        // Starts with the lecture id and copies over only the optional keys this fragment actually
        // received.
        var bundle =
            bundleOf(
                "IS_FROM_TEST_WINDOW" to false,
                "LECTURE_ID" to lecturesListViewModel.currentLecture.lectureId
            )


        arguments?.let {
            if (it.containsKey(TOP_LEVEL_PRODUCT)) {
                bundle.putInt(TOP_LEVEL_PRODUCT, it.getInt(TOP_LEVEL_PRODUCT))
            }
            if(it.containsKey("SUBSCRIPTION_TASK_UNIQUE_ID")) {
                bundle.putInt("SUBSCRIPTION_TASK_UNIQUE_ID", it.getInt("SUBSCRIPTION_TASK_UNIQUE_ID"))
            }
            if(it.containsKey("LECTURE_IDS")) {
                bundle.putIntegerArrayList("LECTURE_IDS", it.getIntegerArrayList("LECTURE_IDS"))
            }
            if(it.containsKey("VIDEO_PLAYBACK_SPEED")) {
                bundle.putDouble("VIDEO_PLAYBACK_SPEED", it.getDouble("VIDEO_PLAYBACK_SPEED"))
            }

        }

        fragment?.arguments = bundle

        // commitAllowingStateLoss commits even after state is saved, but then the transaction can
        // be lost if the activity is recreated.
        validFragmentManager?.beginTransaction()?.replace(
            R.id.container_body,
            fragment,
            "CramCourseLectureDetailsFragment"
        )?.addToBackStack(null)?.commitAllowingStateLoss()
    }

    private fun initializeAdapter() {
        // Defaults to the last visited lecture; below, a chapter position saved before going to
        // create-test overrides both the index and the lecture.
        var lectureIdForCreateTest = CommonUtils.getLastVisitedLectureIdPreference(activity)
        with(lecturesListViewModel) {
            var createTestNavigation = false

            arguments?.let {
                if (it.containsKey(SELECTED_CHAPTER_POSITION)) {
                    currentPlayingSuperDivIndex = it.getInt(SELECTED_CHAPTER_POSITION)
                    lectureIdForCreateTest = it.getInt(SELECTED_LECTURE_ID)
                    // The saved keys are removed so that only the first rebuild after returning
                    // uses them; later events fall back to the stored preference.
                    it.remove(SELECTED_CHAPTER_POSITION)
                    it.remove(SELECTED_LECTURE_ID)
                    createTestNavigation = true
                }
            }

            // -1 means no chapter was chosen; the list then opens on the first super division.
            if (currentPlayingSuperDivIndex == -1) currentPlayingSuperDivIndex = 0
            // Cram courses skip expanding the last viewed lecture.
            if (!isCramCourse) expandLastViewedLecture(
                createTestNavigation,
                lectureIdForCreateTest
            )

            currentPlayingSuperDivision?.setExpanded(true)

            // Must run after the index above is settled, since it derives the current divisions
            // from it.
            lecturesListViewModel.initializeCurrentPlayingDivisions()
            val subscription = qbankApplication?.subscription
            // True only when the product qualifies for lectures and test prep is not shown; each
            // adapter receives it.
            val showAdapter2 =
                CourseFeatureUtilsKotlin.isProductEligibleForLectures(
                    activity?.getTopLevelProduct(), activity?.qBankId.orZero(), subscription
                ) && !CourseFeatureUtilsKotlin.isShowTestPrep(subscription)

            val isCreateTestFromDashboard =
                (this@LecturesListFragmentKotlin.topLevelProduct == TopLevelProduct.CFA) || (CommonUtils.isNewCPA(qbankId) && !isCramCourse)

            // Tablets always get the chapter adapter. On phones, CFA or non-cram new-CPA gets the
            // split adapter, and everything else gets the lecture list adapter.
            if (isTablet) {
                setupChapterTabletAdapter(showAdapter2)
            } else if (isCreateTestFromDashboard) {
                setupSplitLectureListAdapter(showAdapter2)
            } else {
                setupCramCourseLectureListAdapter(showAdapter2)
            }
            // Only the first super division's stats decide whether the phone bottom sheet is
            // built.
            if (!isTablet && lecturesListViewModel.currentSuperDivisionList[0].smartpathStats != null) {
                initializeSmartPathMobile()
            }
        }
    }

    /**
     * Tablet list: the new/updated tag strip shows when any lecture carries that tag. Stable ids
     * let the later row inserts and removals keep item identity.
     */
    private fun setupChapterTabletAdapter(showAdapter2: Boolean) {
        val anyNewOrUpdatedLecture = lecturesListViewModel.isAnyNewOrUpdatedLectureTag
        binding.lectureTagLayout.visibleOrGone(anyNewOrUpdatedLecture)
        chapterListTabletRecyclerAdapter = ChapterListTabletRecyclerAdapterKotlin(
            lecturesListViewModel.flatDivisions,
            lecturesListViewModel.qbankId,
            topLevelProduct!!,
            lecturesListViewModel.isTablet,
            lecturesListViewModel.isCramCourse,
            CommonUtils.getLastVisitedLectureIdPreference(activity),
            showAdapter2,
            ::onLectureSuperDivisionClick,
            lecturesListViewModel.showSmartPathDialog::setValue,
            ::onViewLecturesClick,
            ::onCreateTestClick,
            { lecture, testType -> onMCQOrTBSClick(lecture, testType) },
            ::onLectureItemClick
        ).apply { setHasStableIds(true) }

        binding.chapterListRecyclerView?.adapter = chapterListTabletRecyclerAdapter
    }

    /**
     * Flips the expanded flag, then inserts or removes that super division's flat rows at its
     * position. Example: tapping a collapsed chapter at index 2 makes it expanded and inserts its
     * rows at 2; tapping again removes them.
     */
    internal fun onLectureSuperDivisionClick(superDivision: LectureSuperDivisionKotlin, index: Int) {
        superDivision.isExpanded.apply { set(!get()) }
        val divisions = lecturesListViewModel.getFlatLecturesFromSuperDivision(superDivision)
        reflectAdapterChanges(divisions, superDivision.isExpanded.get(), index)
    }

    private fun reflectAdapterChanges(
        divisions: List<FlatLectureDivisionFromSubjectToVideo>,
        isExpanded: Boolean,
        index: Int
    ) {
        if (isExpanded) chapterListTabletRecyclerAdapter?.insertNewDivisions(
            divisions, index
        )
        else chapterListTabletRecyclerAdapter?.removeDivisions(
            divisions,
            index
        )
    }

    internal fun onMCQOrTBSClick(lecture: Lecture, testType: CpaTestType?) {
        // currentLecture must be set first, because navigateToCreateTestFragment reads it.
        lecturesListViewModel.currentLecture = lecture
        navigateToCreateTestFragment(testType)
    }

    internal fun onLectureItemClick(
        lecture: Lecture,
        superDivisionIndex: Int,
        subDivisionIndex: Int
    ) {
        // Records the tapped position in the view model; the detail screen navigation then reads
        // the lecture from the view model, not from these parameters.
        lecturesListViewModel.updateCurrentPlayingIndices(lecture, superDivisionIndex, subDivisionIndex)
        navigateToCommonLectureDetailsScreen()
    }

    /**
     * Locked lectures show the upgrade alert; otherwise the split-video detail screen opens for
     * this lecture.
     */
    internal fun onViewLecturesClick(lecture: Lecture) {
        if (lecture.isLocked) {
            activity.showSubscriptionUpgradeAlert(getString(R.string.lecture))
            return
        }
        lecturesListViewModel.currentLecture = lecture
        navigateToDetailFragment()
    }

    internal fun onCreateTestClick(lecture: Lecture, isMcq: Boolean) {
        if (lecture.isLocked) {
            activity?.showSubscriptionUpgradeAlert(getString(R.string.test))
            return
        }

        // CFA_LEVEL_1_2024 passes a null type; navigateToCreateTestFragment then uses TYPE_0, or
        // TYPE_7 for CFA_LEVEL_2.
        val testType =
            if (activity?.qBankId == QbankId.CFA_LEVEL_1_2024.qbankId) null
            else if (isMcq) CpaTestType.MCQ
            else CpaTestType.TABLE_BASED_SCENARIOS
        lecturesListViewModel.currentLecture = lecture
        navigateToCreateTestFragment(testType)
    }

    private fun setupSplitLectureListAdapter(showAdapter2: Boolean) {
        // For CFA, the position passed is the index plus one (index 0 becomes 1); other products
        // pass the raw index.
        splitVideosLectureDashBoardAdapter = SplitVideosLectureDashBoardAdapterKotlin(
            lecturesListViewModel.currentLectureList,
            false,
            if (topLevelProduct == TopLevelProduct.CFA) (lecturesListViewModel.currentPlayingSuperDivIndex) + 1
            else lecturesListViewModel.currentPlayingSuperDivIndex,
            showAdapter2,
            ::onViewLecturesClick,
            ::onCreateTestClick
        )
        binding.lectureListRecyclerView?.adapter = splitVideosLectureDashBoardAdapter
    }

    private fun setupCramCourseLectureListAdapter(showAdapter2: Boolean) {
        lectureListRecyclerAdapter = LectureListRecyclerAdapterKotlin(
            lecturesListViewModel.currentLectureList,
            CommonUtils.getLastVisitedLectureIdPreference(activity),
            lecturesListViewModel.isTablet,
            lecturesListViewModel.currentPlayingSuperDivIndex,
            lecturesListViewModel.qbankId,
            lecturesListViewModel.isCramCourse,
            showAdapter2,
            { lecture, testType -> onMCQOrTBSClick(lecture, testType) },
            ::onLectureItemClick
        )
        binding.lectureListRecyclerView?.adapter = lectureListRecyclerAdapter
    }

    /**
     * Always builds a new detail fragment with the lecture's super, sub and lecture ids, and
     * copies every optional key except TOP_LEVEL_PRODUCT.
     */
    private fun navigateToDetailFragment() {
        var splitVideosLectureDetailFragment = SplitVideosLectureDetailFragmentKotlin()
        val lecture = lecturesListViewModel.currentLecture
        var bundle =
            bundleOf(
                "SUPER_DIVISION_ID" to lecture.superDivisionId,
                "SUB_DIVISION_ID" to lecture.subDivisionId,
                "LECTURE_ID" to lecture.lectureId
            )

        arguments?.let {
            if(it.containsKey("SUBSCRIPTION_TASK_UNIQUE_ID")) {
                bundle.putInt("SUBSCRIPTION_TASK_UNIQUE_ID", it.getInt("SUBSCRIPTION_TASK_UNIQUE_ID"))
            }
            if(it.containsKey("LECTURE_IDS")) {
                bundle.putIntegerArrayList("LECTURE_IDS", it.getIntegerArrayList("LECTURE_IDS"))
            }
            if(it.containsKey("VIDEO_PLAYBACK_SPEED")) {
                bundle.putDouble("VIDEO_PLAYBACK_SPEED", it.getDouble("VIDEO_PLAYBACK_SPEED"))
            }
        }

        splitVideosLectureDetailFragment.arguments = bundle
        validFragmentManager?.beginTransaction()?.setDefaultAnimations()
            ?.replace(
                R.id.container_body,
                splitVideosLectureDetailFragment,
                "SplitVideosLectureDetailFragment"
            )?.addToBackStack(null)
            ?.commitAllowingStateLoss()
    }

    /**
     * Reuses a fragment with the tag if one exists, and saves the chapter position first so this
     * list reopens the same chapter on return. Question id: CFA_LEVEL_2 always gets TYPE_7;
     * otherwise the test type's id, or TYPE_0 when the type is null.
     */
    private fun navigateToCreateTestFragment(cpaTestType: CpaTestType?) {
        var createTestFragment =
            validFragmentManager?.findFragmentByTag("createTestForDivision")
        if (createTestFragment == null) {
            createTestFragment = CreateTestFragment()
        }
        saveSelectedChapterPositionInArguments()
        with(lecturesListViewModel.currentLecture) {
            val questionId =
                if (activity?.qBankId == QbankId.CFA_LEVEL_2.qbankId) QuestionTypeForCreateTest.TYPE_7.questionTypeId
                else cpaTestType?.testTypeId
                    ?: QuestionTypeForCreateTest.TYPE_0.questionTypeId
            createTestFragment?.arguments = bundleOf(
                "createTestForDivision" to true,
                "QUESTION_ID" to questionId,
                "superDivId" to superDivisionId,
                "superDivName" to superDivisionName,
                "subDivId" to subDivisionId
            )
            validFragmentManager?.beginTransaction()?.addToBackStack(null)
                ?.setDefaultAnimations()
                ?.replace(
                    R.id.container_body, createTestFragment!!,
                    "createTestForDivision"
                )?.commitAllowingStateLoss()
        }
    }

    /**
     * Merges into existing arguments so the course type and other keys are kept, and creates the
     * arguments when there are none.
     */
    private fun saveSelectedChapterPositionInArguments() {
        val bundle = bundleOf(
            SELECTED_CHAPTER_POSITION to lecturesListViewModel.getSelectedChapterPosition(),
            SELECTED_LECTURE_ID to lecturesListViewModel.currentLecture.lectureId
        )
        if (arguments != null) arguments?.putAll(bundle) else arguments = bundle
    }

    private fun initializeSmartPathMobile() {
        // Makes the list container fill its parent with no margins before the sheet is shown.
        binding.linearLayout?.apply {
            layoutParams = CoordinatorLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            ).apply {
                setMargins(0, 0, 0, 0)
            }
        }

        binding.smartpathRelativeLayout.visible()
        binding.bottomsheetShadow.apply { visible() }

        // The sheet starts collapsed, and bottomSheetState is set to match so the first toggle
        // expands it.
        bottomSheetBehavior =
            BottomSheetBehavior.from<FrameLayout>(binding.smartpathRelativeLayout).apply {
                peekHeight = CommonUtils.getScaledHeight(requireContext(), 0.0)
                bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED
                state = BottomSheetBehavior.STATE_COLLAPSED

                // Keeps bottomSheetState in step with every state change, including drags by the
                // user.
                registerBottomSheetCallback({ _, newState -> bottomSheetState = newState })
            }

        setupSmartPathStatsView()
    }

    private fun setupSmartPathStatsView() {
        // Binds the first super division's stats to the layout even when they are null; the block
        // below fills the views only when they are not null.
        lecturesListViewModel.currentSuperDivisionList.first().smartpathStats.let {
            binding.smartPathStats = it
        }
        lecturesListViewModel.currentSuperDivisionList.first().smartpathStats?.apply {
            val statusResId: Int = CommonViewUtils.getCpaStatusTypeImg(statusTypeId)
            binding.statusHeaderIv?.setImageResource(statusResId)

            // The score bar uses rounded scores out of 100; for example, a user score of 72.6
            // becomes 73.
            binding.scoreperformanceBarImg?.init(
                userScore.roundToInt(),
                targetScore.roundToInt(),
                100
            )

            // The questions bar takes attempted, target and total counts as they are, with no
            // rounding.
            binding.qtsperformanceBarImg?.init(
                questionsAttempted,
                targetQuestions,
                totalQuestions
            )
            // The bias is applied only when the layout provides both constraint layouts.
            if (binding.scoreConstraintLayout != null && binding.questionConstraintLayout != null) {
                CommonViewUtils.setConstraintLayoutBias(
                    binding.scoreConstraintLayout!!, binding.questionConstraintLayout!!,
                    this
                )
            }

            binding.infoImg?.setOnClickListener { showHideSmartPathViews(true) }
            binding.closeIcon?.setOnClickListener { showHideSmartPathViews(false) }
        }
    }

    /**
     * Info mode hides the score and info button and shows the info text and close button; false
     * reverses all four.
     */
    private fun showHideSmartPathViews(onClickOfInfo: Boolean) {
        binding.scoreLayout.visibleOrGone(!onClickOfInfo)
        binding.infoLayout.visibleOrGone(onClickOfInfo)
        binding.closeIcon.visibleOrGone(onClickOfInfo)
        binding.infoImg.visibleOrGone(!onClickOfInfo)
    }

    /**
     * Tablet path: stats are sent to the popup as Gson JSON under "STATS". Tapping either info
     * icon opens a tooltip; any other click dismisses the popup.
     */
    internal fun initializeSmartPathTablet(smartPathStats: SmartPathStatsKotlin?) {
        activity?.showCustomPopupWindow(
            CustomPopupWindowFragment.SMART_PATH, bundle = bundleOf(
                "STATS" to Gson().toJson(smartPathStats)),
            onItemClick = { view, popupWindow ->
                when (view.id) {
                    R.id.scoreInfoImg, R.id.qAttemptedInfoImg -> onSmartPathInfoClick(view)
                    else -> popupWindow.dismiss()
                }
            })
    }

    private fun onSmartPathInfoClick(rootView: View) {
        // The popup callback can fire after the fragment is detached; without this guard,
        // layoutInflater would need a host that is gone.
        if (!isAdded) return

        val popupView = layoutInflater.inflate(
            R.layout.cpa_score_answer_info_tooltip_layout, null, false
        ).apply {
            findViewById<View>(R.id.view).gone()
            findViewById<View>(R.id.scoreMainLayout).setBackgroundColor(
                context.getColorByResId(R.color.white)
            )

            // Both icons share one tooltip layout; each branch hides a different pair of views.
            if (rootView.id == R.id.scoreInfoImg) {
                findViewById<View>(R.id.score).gone()
                findViewById<View>(R.id.qAttemptedLinearLayout).gone()
            } else {
                findViewById<View>(R.id.qAttempted).gone()
                findViewById<View>(R.id.scoreLinearLayout).gone()
            }
        }

        // A focusable popup anchored under the tapped icon at fixed pixel offsets.
        PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            elevation = 30F
            showAsDropDown(rootView, -450, 10)
        }
    }

    /**
     * Ignored on tablets. On phones, collapses the current chapter and replaces this screen with
     * the chapter list without adding to the back stack. It passes the course type, plus the
     * current index when this fragment has arguments.
     */
    override fun goBack() {
        if (lecturesListViewModel.isTablet) return
        with(lecturesListViewModel) {
            if (currentPlayingSuperDivIndex != -1) {
                currentPlayingSuperDivision?.setExpanded(false)
            }
            var mChapterListFragmentKotlin =
                validFragmentManager?.findFragmentByTag("ChapterListFragment")
            if (null == mChapterListFragmentKotlin) {
                mChapterListFragmentKotlin = ChapterListFragmentKotlin()
            }
            val bundle = bundleOf(
                LECTURE_OR_CRAM_COURSE to this@LecturesListFragmentKotlin.lectureOrCramCourse
            )
            if (arguments != null) bundle.putInt(
                SELECTED_CHAPTER_POSITION,
                currentPlayingSuperDivIndex
            )

            mChapterListFragmentKotlin?.arguments = bundle
            validFragmentManager?.beginTransaction()
                ?.setDefaultAnimations()
                ?.replace(
                    R.id.container_body, mChapterListFragmentKotlin!!,
                    "ChapterListFragment"
                )?.commitAllowingStateLoss()
        }
    }

    /**
     * The private keys only travel through this fragment's own arguments; the public ones are read
     * by other screens that build or receive its arguments.
     */
    companion object {
        private const val SELECTED_CHAPTER_POSITION = "SELECTED_CHAPTER_POSITION"
        private const val SELECTED_LECTURE_ID = "SELECTED_LECTURE_ID_FOR_CREATE_TEST"
        const val LECTURE_OR_CRAM_COURSE = "LECTURE_OR_CRAM_COURSE"
        private const val TOP_LEVEL_PRODUCT = "TOP_LEVEL_PRODUCT"
        const val TAG = "LecturesListFragment"
    }
}
