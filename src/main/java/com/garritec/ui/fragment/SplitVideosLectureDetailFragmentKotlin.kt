/*
 * A lecture detail screen that plays the chosen lecture's video and, below the player, hosts a tab
 * area that swaps between a lecture-list child fragment and an eBook child fragment. On view
 * creation it sets up three activity-scoped view models and reads the study-planner and lecture
 * ids from its arguments. It then asks the detail view model to fetch lectures, and the fetch
 * result drives lecture selection, file lookup, playback and tab building. A floating button opens
 * a menu for creating a test, writing notes or sending feedback; the notes and feedback screens
 * run as separate activities whose results come back through onActivityResult. When a video ends,
 * either an automatic feedback screen or a "test your knowledge" popup follows, gated by flags
 * shared through the view models and by a preference that can suppress the popup for good.
 */
package com.garritec.ui.fragment

import android.content.DialogInterface
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.media3.common.Player
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.bean.Lecture
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.LectureFragmentBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getColorByResId
import com.garritec.extensions.getDefaultPreference
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.buildTabs
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.gone
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.shortToast
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.ui.activity.FeedbackWindowActivityKotlin
import com.garritec.ui.activity.NotesInWebViewWindowActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.CustomException
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.LSELectureDetailViewModelKotlin
import com.garritec.viewmodel.LectureViewModelKotlin
import com.garritec.viewmodel.LecturesListViewModelKotlin
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/**
 * Implements OnDialogDismissedListener because the thank-you dialog shown after feedback is given
 * this fragment as its listener. Its dismissal is what triggers the follow-up create-test popup.
 */
class SplitVideosLectureDetailFragmentKotlin : BaseVideoPlayerFragmentKotlin(),
    CustomDialogFragment.OnDialogDismissedListener {

    /**
     * Holds the lecture list, the current playing index, the selected tab and the navigation flags
     * that nearly every method reads. It is created lazily against requireActivity(), so it must
     * not be touched before the fragment is attached.
     */
    private val viewModel: LSELectureDetailViewModelKotlin by lazy {
        LSELectureDetailViewModelKotlin::class.getViewModelByClassKey(requireActivity())
    }

    /**
     * Being obtained from the activity's ViewModelProvider, its flags (hideCreateTestPopup,
     * isFeedbackSubmitted, isReturningFromFeedback) outlive this fragment's view for as long as
     * the activity lives.
     */
    private val lectureViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(LectureViewModelKotlin::class.java)
    }

    private val lecturesListViewModel by lazy {
        LecturesListViewModelKotlin::class.getViewModelByClassKey(requireActivity())
    }

    private lateinit var binding: LectureFragmentBinding
    /**
     * Kept from onViewCreated so playVideo can later receive it as its bundle; it is null on a
     * first creation.
     */
    private var mySavedInstanceState: Bundle? = null

    private val qbankApplication by lazy {
        activity?.qBankApplicationContext()
    }

    private val parentActivity: ParentActivity? by lazy {
        activity as? ParentActivity
    }

    private val pref by lazy {
        activity?.getDefaultPreference()
    }

    /**
     * The open FAB menu, kept so closeFabMenu can dismiss it.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Cached only on the non-test-window path of setupToolbar, so updateToolBarVisibility does
     * nothing while it is still null.
     */
    private var toolbar: Toolbar? = null

    /**
     * The tablet popup, kept so the confirmation dialog can dismiss it after "Yes".
     */
    private var testYourKnowledgePopup: CustomPopupWindowFragment? = null

    /**
     * The pending popup coroutine, kept so switching lectures can cancel it before it shows.
     */
    private var testYourKnowledgePopupJob: Job? = null

    /**
     * The listener from the previous setTabLayout call. Removing it before rebuilding stops a
     * second listener from being added, which would replace the child fragment once per listener
     * on every tab change.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Registered in addObservers and removed in onDestroyView. hasNextLecture and hasPrevLecture
     * return false while the query is non-blank, so the buttons must be refreshed whenever the
     * query changes.
     */
    private val topicSearchListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            setNextAndPreviousButton()
        }
    }

    override fun updateLevel3DivisionList() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing attachToRoot false lets the fragment manager attach the root view itself.
        binding = LectureFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mySavedInstanceState = savedInstanceState
        val activity = activity
        // All setup runs only for a live activity. If qbankApplication is null, the return leaves
        // the whole of onViewCreated, which also skips the nav-drawer update and the feedback
        // popup check below.
        if (activity != null && !activity.isFinishing) {
            val qbankApplication = qbankApplication ?: return
            activity.hideAllToolbarOptions(false)
            isDrawerAlreadyLocked = true
            parentActivity?.setCurrentFragment(TAG)
            viewModel.apply {
                // Set here because this colour mode is later sent as the "colorMode" extra to the
                // notes and feedback activities.
                colorMode = QbankEnumsKotlin.ColorMode.WHITE.colorModeId
            }
            lecturesListViewModel.apply {
                isTablet = activity.isTablet()
                qbankId = activity.getQBankId()
            }
            // Must run before fetchLectures, which needs the API service and the download DAO
            // passed in here.
            viewModel.initialize(
                qbankApplication.retrofitApiService,
                UworldRoomDatabase.getDatabase(context).downloadDaoKotlin()
            )
            // Values are reset only on a fresh creation. On a recreation the activity-scoped
            // state, such as the current index, is kept, so the same lecture resumes.
            if (savedInstanceState == null) {
                viewModel.resetValues()
                lectureViewModel.resetValues()
            }
            // The preference is applied only when the key exists. When it is absent, the view
            // model's current value is left alone rather than being overwritten with false.
            pref?.run {
                if (contains("HIDE_CREATE_TEST_AUTO_POPUP"))
                    lectureViewModel.hideCreateTestPopup =
                        getBoolean("HIDE_CREATE_TEST_AUTO_POPUP", false)
            }
            binding.isLoading = viewModel.isLoading
            val subscription = qbankApplication.subscription
            // With no arguments nothing is fetched, so no lecture is ever shown or played.
            arguments?.run {
                lectureViewModel.updateStudyPlannerProperties(this)
                viewModel.updateStudyPlannerProperties(this)
                // Read before the fetch because setupLectureListView, playVideo and the binding
                // below all depend on it.
                viewModel.isFromTestWindow = getBoolean("IS_FROM_TEST_WINDOW", false)
                viewModel.fetchLectures(
                    subscription.subscriptionId,
                    lecturesListViewModel.qbankId,
                    getInt(SUPER_DIVISION_ID),
                    getInt(SUB_DIVISION_ID),
                    getInt("LECTURE_ID")
                )
            }
            parentActivity?.setServiceListener(this)
            binding.apply {
                isFromTestWindow = viewModel.isFromTestWindow
                fabButton.setOnClickListener {
                    activity.closeKeyBoard()
                    openFabMenu(it)
                }
            }
            addObservers()
        }
        // Runs even when the activity is finishing, since it only works through null-checked
        // references.
        updateSelectedItemInLeftNav()
        // Resumes an interrupted post-feedback flow, for example when the view is recreated after
        // feedback was submitted.
        if (lectureViewModel.isFeedbackSubmitted) {
            checkAndCreateTestPopUp()
        }
    }

    /**
     * When the drawer's last selection was the create-test entry, the drawer is told to mark
     * "Lectures" instead; any other selection is left unchanged.
     */
    private fun updateSelectedItemInLeftNav() {
        qbankApplication?.let { qba ->
            qba.selectedNavDrawerItem?.let { lastSelectedTag ->
                val isFromCreateTest =
                    lastSelectedTag == QbankConstantsKotlin.getCreateTestTag(context)
                if (isFromCreateTest) {
                    getValidFragmentManager()?.findFragmentById(R.id.fragment_navigation_drawer)
                        ?.let { fragmentDrawer ->
                            (fragmentDrawer as? FragmentDrawerKotlin)?.updateNavigator(
                                "Lectures"
                            )
                        }
                }
            }
        }
    }

    /**
     * The LiveData observers end with viewLifecycleOwner. The topic search callback is not
     * lifecycle-aware, so onDestroyView must remove it by hand.
     */
    private fun addObservers() {
        viewModel.apply {
            onLectureListFetched.observe(viewLifecycleOwner) {
                setupLectureListView()
            }
            onTopicSelected.observe(viewLifecycleOwner) { lectureId ->
                onTopicSelected(lectureId)
            }
            topicSearchQuery.addOnPropertyChangedCallback(topicSearchListener)
            exception.observe(viewLifecycleOwner) {
                handleExceptions(it)
            }
        }
        lecturesListViewModel.exception.observe(viewLifecycleOwner) {
            handleExceptions(it)
        }
    }

    private fun setupLectureListView() {
        // An empty or null list stops everything, leaving no video, no toolbar title and no tabs.
        if (viewModel.lectures.isNullOrEmpty()) return
        // An index of -1 means no lecture has been chosen yet, on the first load or after
        // onBackPressed. The index is then resolved from the LECTURE_ID argument, which falls back
        // to 0 when missing.
        if (viewModel.currentPlayingLectureIndex == -1) viewModel.updateCurrentPlayingLectureIndex(
            arguments?.getInt("LECTURE_ID").orZero(),
            viewModel.isFromTestWindow
        )
        // Must come before updateLectureForEBook and initializeLectureVideo, because both read the
        // lecture it selects.
        viewModel.retrieveCurrentPlayingLecture()
        updateLectureForEBook()
        initializeLectureVideo()
        (viewModel.lecture.get())?.let {
            // Stored by subDivisionId, not by lectureId.
            CommonUtils.setLastVisitedLectureId(activity, it.subDivisionId)
        }
        setTabLayout()
    }

    /**
     * Selecting the lecture that is already playing does nothing. The previous index is captured
     * before the switch so refreshAdapterData can redraw the old row. Progress is synced first so
     * the outgoing lecture keeps its position and time. A locked lecture only shows the upgrade
     * alert, but the adapter is refreshed in either case.
     */
    private fun onTopicSelected(lectureId: Int) {
        (viewModel.lecture.get())?.run {
            if (this.lectureId != lectureId) {
                val previousIndex = viewModel.currentPlayingLectureIndex
                syncLectureDataWithLectureList()
                viewModel.getLecture(lectureId)?.let {
                    if (it.isLocked) {
                        activity.showSubscriptionUpgradeAlert(getString(R.string.lecture))
                    } else {
                        goToLecture(it.lectureId)
                    }
                }
                viewModel.refreshAdapterData(previousIndex)
            }
        }
    }

    /**
     * The new CPA products follow the playing lecture; every other product always gives the eBook
     * the first lecture in the list. Index 0 is safe because setupLectureListView returns early on
     * an empty list. A null playing lecture leaves the eBook lecture unchanged.
     */
    private fun updateLectureForEBook() {
        val currentPlayingLecture = if (CommonUtils.isNewCPA(lecturesListViewModel.qbankId)) {
            viewModel.currentPlayingLecture
        } else {
            viewModel.lectures[0]
        }
        currentPlayingLecture?.let { lectureViewModel.lecture.set(it) }
    }

    /**
     * Called on first load and on every lecture switch.
     */
    private fun initializeLectureVideo() {
        (viewModel.lecture.get())?.run {
            setupToolbar(this)
            // Both files are cleared first so a lecture with no matching entries cannot replay the
            // previous lecture's files.
            viewModel.lectureVideoFile = null
            viewModel.lectureSubtitleFile = null
            val lectureDetails = lectureFileDetailsMap
            // When the lecture carries no file map, lookup falls to the downloads folder for this
            // subscription and lecture.
            if (lectureDetails.isNullOrEmpty()) {
                getDownloadedFiles()
            } else {
                viewModel.lectureVideoFile = lectureDetails[viewModel.videoFileTypeId]
                viewModel.lectureSubtitleFile = lectureDetails[viewModel.subtitleFileTypeId]
            }
            binding.isVideoInFullScreen = isVideoInFullScreenMode
            arguments?.run {
                // The speed argument is read once and then removed, so later lecture switches,
                // which come back through this method, do not reset the speed. A value that is not
                // positive falls back to normal: 1.5 becomes 1.5F, while 0.0 becomes 1.0F.
                if (containsKey("VIDEO_PLAYBACK_SPEED")) {
                    getDouble("VIDEO_PLAYBACK_SPEED")
                        .takeIf { it > 0 }.let { stored ->
                            setInitialPlayBackSpeed(stored?.toFloat() ?: 1.0F)
                        }
                    remove("VIDEO_PLAYBACK_SPEED")
                }
            }
            playVideo(
                viewModel.lectureVideoFile,
                viewModel.lectureSubtitleFile,
                loadLocal = false,
                isFromTestWindow = viewModel.isFromTestWindow,
                isTbsVideo = false,
                title = subDivisionName,
                subTitle = superDivisionName,
                bundle = mySavedInstanceState,
                videoPlayerBinding = binding.videoPlayer,
                parentLayout = binding.lectureLayout,
                enableMinimizeOption = true,
                0
            )
        }
    }

    private fun setupToolbar(currentLecture: Lecture) {
        // From the test window, the activity header shows the subdivision name and the toolbar is
        // never cached.
        if (viewModel.isFromTestWindow) {
            parentActivity?.setActivityHeader(currentLecture.subDivisionName, null)
        } else {
            val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
            // The toolbar is hidden while the video is in full screen.
            toolbar.visibleOrGone(!isVideoInFullScreenMode)
            this.toolbar = toolbar
            // CFA shows the raw subdivision name; other products take the title the view model
            // builds.
            val title: String? = when (topLevelProduct) {
                QbankEnumsKotlin.TopLevelProduct.CFA -> currentLecture.subDivisionName
                else -> viewModel.getSubDivisionTitle(currentLecture)
            }
            // The drawer lock and title update are posted onto the view's queue, so they run after
            // the current UI work rather than inline.
            binding.root.post {
                (activity as? SubscriptionActivity)?.setDrawerLocked()
                activity.updateToolbarTitle(title.orEmpty(), showToolbarBackButton = true, goBackInterface = this)
            }
        }
    }

    private fun setTabLayout() {
        binding.lectureTabs.run {
            // The old listener is detached and the tabs are cleared before rebuilding, so repeated
            // calls leave exactly one listener and one set of tabs.
            tabSelectedListener?.let { removeOnTabSelectedListener(it) }
            removeAllTabs()
            visible()
            // The listener is registered before buildTabs, so any selection made while building
            // the tabs already reaches it. The stored currentSelectedTab is passed in so the last
            // tab is restored.
            tabSelectedListener = registerTabSelectionCallback({ selectedTab ->
                this@SplitVideosLectureDetailFragmentKotlin.onLecturesOrEBookTabSelected(
                    selectedTab
                )
            })
            buildTabs(
                resources.getStringArray(R.array.lecture_tabs),
                viewModel.currentSelectedTab
            )
        }
    }

    private fun onLecturesOrEBookTabSelected(tab: TabLayout.Tab) {
        // The position is stored so that setTabLayout and updateEBookOnCPALectureSelected can find
        // this tab again.
        viewModel.currentSelectedTab = tab.position
        val (tagName, fragment) = when (tab.tag.toString()) {
            "Lectures" ->
                TopicLectureListFragmentKotlin.TAG to TopicLectureListFragmentKotlin()
            "eBook" ->
                "LectureEBookFragment" to LectureEBookFragmentKotlin()
            else -> return
        }
        // The lecture id falls back to 0 when no lecture is set.
        val lectureId = viewModel.lecture.get()?.lectureId.orZero()
        // The child fragment reuses this fragment's arguments with the current lecture id
        arguments?.let { args ->
            args.putInt("LECTURE_ID", lectureId)
            // The same Bundle instance is handed to the child, so putInt also rewrites this
            // fragment's own LECTURE_ID. With no arguments, no child fragment is shown.
            // commitAllowingStateLoss lets the swap go through even after the state is saved.
            fragment.arguments = args
            childFragmentManager.beginTransaction()
                .replace(R.id.lecture_fragment_container, fragment, tagName)
                .commitAllowingStateLoss()
        }
    }

    private fun openFabMenu(anchor: View) {
        // Until a lecture is loaded, the menu is not opened and a toast is shown instead.
        viewModel.lecture.get() ?: run {
            activity?.shortToast(getString(R.string.fab_not_ready))
            return
        }
        // The minus icon marks the menu as open; closeFabMenu restores the plus icon.
        binding.fabButton.setImageResource(R.drawable.ic_baseline_horizontal_rule_24)
        val shouldHideCreateTestOption = shouldHideCreateTestOption()
        // The create-test entry is dropped when hidden, so the list holds 2 or 3 ids, and that
        // count sets the drop-down offset.
        val id = listOfNotNull(
            R.id.create_test.takeIf { !shouldHideCreateTestOption },
            R.id.add_note,
            R.id.lecture_feedback,
        )

        val menuDropDownOffset = CommonUtils.getFabMenuDropDownOffset(resources, id.size)

        val (xOffSet, yOffSet) = menuDropDownOffset
        popupWindow = PopupWindow(anchor, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            this.contentView = initFabMenu(shouldHideCreateTestOption)
            // Making the window focusable lets an outside touch dismiss it, and the dismiss
            // listener then restores the FAB icon.
            isFocusable = true
            elevation = CommonUtils.convertDpToPixel(resources, 8F)
            setOnDismissListener {
                closeFabMenu()
            }
            showAsDropDown(anchor, xOffSet, yOffSet)
        }
    }

    private fun initFabMenu(shouldHideCreateTestOption: Boolean): View {
        // The menu is inflated with no parent, since the PopupWindow hosts it.
        return layoutInflater.inflate(R.layout.lecture_fab_actions, null).apply {

            if (shouldHideCreateTestOption) {
                findViewById<View>(R.id.create_test).gone()
            }

            initializeNoteIcon(this)

            // The click listener is attached even when the view is gone, where it cannot be
            // clicked.
            findViewById<View>(R.id.create_test).setOnClickListener {
                navigateToCreateTestFragment()
                closeFabMenu()
            }

            findViewById<View>(R.id.add_note).setOnClickListener {
                navigateToNotePopupActivity()
                closeFabMenu()
            }

            findViewById<View>(R.id.lecture_feedback).setOnClickListener {
                navigateToFeedBackWindowActivity()
                closeFabMenu()
            }
        }
    }

    /**
     * Returns true, meaning hide, when there is no subscription or no current lecture. Otherwise
     * it hides when the list view model has no entry with question modes for this subdivision, or
     * when the product is lecture-eligible but test prep is not shown. For example, an entry with
     * question modes on a product showing test prep gives false.
     */
    private fun shouldHideCreateTestOption(): Boolean {
        val subscription = qbankApplication?.subscription ?: return true
        return (viewModel.lecture.get())?.let {
            val isCreateTestEligible = lecturesListViewModel.getLectureByDivisionId(it.subDivisionId)
            val isTestPrepProduct =
                CourseFeatureUtilsKotlin.isProductEligibleForLectures(topLevelProduct, subscription.qBankId, subscription)
                        && !CourseFeatureUtilsKotlin.isShowTestPrep(subscription)
            isCreateTestEligible?.questionModes == null || isTestPrepProduct
        } ?: true
    }

    /**
     * Called both from the menu items and from the popup's own dismiss listener.
     */
    private fun closeFabMenu() {
        binding.fabButton.setImageResource(R.drawable.ic_baseline_add_24)
        popupWindow?.dismiss()
    }

    /**
     * Existing notes get a solid icon in the flag colour; an empty or null note gets a light white
     * icon.
     */
    private fun initializeNoteIcon(customView: View) {
        val userNoteValue = (viewModel.lecture.get())?.userNotes
        val isNoteValueEmpty = userNoteValue.isNullOrEmpty()
        customView.findViewById<CustomTextView>(R.id.add_note_img)?.let { view ->
            val (colorId: Int, icon: Int) =
                if (!isNoteValueEmpty) R.color.cpa_mark_flag to R.string.fa_solid
                else R.color.white to R.string.fa_light
            view.apply {
                setTextColor(context.getColorByResId(colorId))
                setCustomTypeface(getString(icon))
            }
        }
    }

    private fun navigateToCreateTestFragment() {
        val lecture = viewModel.lecture.get() ?: return
        val superDivisionId = lecture.superDivisionId
        val superDivisionName = lecture.superDivisionName
        // This makes onPause stop the service when leaving. doNotShowCreateTestPopup also
        // suppresses the next create-test popup once, in showCreateTestPopUp.
        viewModel.isNavigateToOtherFragment = true
        viewModel.doNotShowCreateTestPopup = true
        // Leaves full screen before the fragment replacement.
        switchToRegularScreen()
        // An existing create-test fragment is reused under the same tag and its arguments are
        // replaced. The transaction is added to the back stack, so back returns here.
        val tempFragment =
            getValidFragmentManager()?.findFragmentByTag("createTestForDivision")
                ?: CreateTestFragment()
        tempFragment.arguments = bundleOf(
            "createTestForDivision" to true,
            "superDivId" to superDivisionId,
            "superDivName" to superDivisionName,
            "subDivId" to lecture.subDivisionId
        )
        getValidFragmentManager()?.beginTransaction()
            ?.addToBackStack(null)?.setDefaultAnimations()
            ?.replace(R.id.container_body, tempFragment, "createTestForDivision")
            ?.commitAllowingStateLoss()
    }

    private fun navigateToNotePopupActivity() {
        val intent = Intent(activity, NotesInWebViewWindowActivityKotlin::class.java)
        val noteValue = (viewModel.lecture.get())?.userNotes.orEmpty()
        intent.putExtra("existingValue", noteValue)
        intent.putExtra("colorMode", viewModel.colorMode)
        intent.putExtra("courseContentTypeId", viewModel.lectureCourseContentTypeId)
        // The result comes back in onActivityResult under NOTES_WINDOW_ACTIVITY.
        startActivityForResult(intent, QbankConstantsKotlin.NOTES_WINDOW_ACTIVITY)
    }

    /**
     * isAutoFeedbackSubmitted is read here when the extra is built; handleAutoFeedbackPopup sets
     * it true just before this call and false just after. The result comes back under
     * FEEDBACK_WINDOW_ACTIVITY.
     */
    fun navigateToFeedBackWindowActivity() {
        val currentlyPlayingLecture = viewModel.lecture.get() ?: return
        val feedbackIntent = Intent(activity, FeedbackWindowActivityKotlin::class.java)
        feedbackIntent.run {
            putExtra("colorMode", viewModel.colorMode)
            putExtra("testOrTopicId", currentlyPlayingLecture.lectureId)
            putExtra("forceCloseOnResume", true)
            putExtra("courseContentTypeId", viewModel.lectureCourseContentTypeId)
            putExtra(
                "topicName",
                "${currentlyPlayingLecture.superDivisionName}, ${currentlyPlayingLecture.subDivisionName}"
            )
            putExtra("shouldUseVideoFeedback", true)
            putExtra("hasVideos", currentlyPlayingLecture.hasVideo())
            putExtra("hasUBooks", currentlyPlayingLecture.hasEbook())
            putExtra("isAutoFeedbackSubmitted", viewModel.isAutoFeedbackSubmitted)
        }

        startActivityForResult(feedbackIntent, QbankConstantsKotlin.FEEDBACK_WINDOW_ACTIVITY)
    }

    /**
     * A null lecture does nothing. A locked one shows the upgrade alert. Otherwise it switches
     * lectures, redraws the old row and cancels any pending popup so it cannot appear over the new
     * lecture.
     */
    private fun handleNavigation(lecture: Lecture?) {
        lecture?.run {
            if (isLocked) {
                activity.showSubscriptionUpgradeAlert(getString(R.string.lecture))
            } else {
                val previousIndex = viewModel.currentPlayingLectureIndex
                goToLecture(lectureId)
                viewModel.refreshAdapterData(previousIndex)
                cancelTestYourKnowledgePopupJob()
            }
        }
    }

    private fun goToLecture(lectureId: Int) {
        // The current video is stopped before the target lecture is looked up. Playback restarts
        // only inside the findLectureById callback.
        stopVideo()
        // Refreshes the auto-feedback state for the target lecture, which handleAutoFeedbackPopup
        // reads when that video ends.
        viewModel.isAutoFeedbackEnabled(lectureId, viewModel.lectureCourseContentTypeId)
        viewModel.findLectureById(lectureId) { targetLecture ->
            val isNewCPA = CommonUtils.isNewCPA(activity?.getQBankId().orZero())
            if (isNewCPA) {
                updateEBookOnCPALectureSelected(targetLecture)
            }
            initializeLectureVideo()
        }
    }

    /**
     * When the eBook tab is selected, the eBook is told to follow the new lecture. Otherwise its
     * data is reset so stale content is not shown when that tab next opens.
     */
    private fun updateEBookOnCPALectureSelected(targetLecture: Lecture) {
        lectureViewModel.lecture.set(targetLecture)
        val currentTabPosition = binding.lectureTabs.getTabAt(viewModel.currentSelectedTab)?.tag
        if (currentTabPosition?.toString().equalsIgnoreCase(getString(R.string.ebook))) {
            lectureViewModel.onLectureNavigation.call()
        } else {
            lectureViewModel.resetEbookData()
        }
    }

    private fun getDownloadedFiles() {
        try {
            val qbankApplication = qbankApplication ?: return
            val lecture = viewModel.lecture.get() ?: return
            val pathName = context?.filesDir?.canonicalPath ?: return
            // The path is filesDir/subscriptionId/lectureId/. For example, subscription 12 and
            // lecture 345 give ".../files/12/345/".
            val filePath = (pathName
                    + File.separator
                    + qbankApplication.subscription.subscriptionId
                    + File.separator
                    + lecture.lectureId
                    + File.separator)
            viewModel.setupDownloadsLectureFileDetailsMap(filePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun syncLectureDataWithLectureList() {
        // The position is null when there is no player; it goes to the view model together with
        // the elapsed time.
        val currentPlayerPosition: Long? = exoPlayer?.player?.contentPosition
        viewModel.syncLectureDataWithLectureList(currentPlayerPosition, elapsedTime)
    }

    private fun handleExceptions(exception: CustomException) {
        // Technical errors show the coded dialog; all others show the exception's own title and
        // message.
        if (exception.isTechnicalError)
            context.showAlertDialogWithErrorCode(4)
        else
            context.showAlertDialog(
                exception.title,
                exception.message,
                positiveLabel = getString(R.string.ok)
            )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result that carries extras is handled; super is always called afterwards.
        if (resultCode == Activity.RESULT_OK) {
            val localData = data ?: return
            val dataBundle = localData.extras ?: return
            when (requestCode) {
                QbankConstantsKotlin.NOTES_WINDOW_ACTIVITY -> {
                    val updateToQuestion = dataBundle.getBoolean("updateToQuestion", false)
                    val htmText = dataBundle.getString("result")
                    onSaveNotesClick(updateToQuestion, htmText)
                }
                QbankConstantsKotlin.FEEDBACK_WINDOW_ACTIVITY -> {
                    val showThankyouMsg = dataBundle.getBoolean("showThankyouMsg", false)
                    onCloseFeedBack(showThankyouMsg)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun onSaveNotesClick(shouldUpdateLecture: Boolean, newNotes: String?) {
        // The notes are saved only when the notes screen asks for an update. A null result sets
        // the notes to null.
        if (shouldUpdateLecture) {
            viewModel.lecture.get()?.let {
                it.userNotes = newNotes
                viewModel.saveLectureNotes(it)
            }
        }
    }

    private fun onCloseFeedBack(isFeedbackSubmitted: Boolean) {
        lectureViewModel.isFeedbackSubmitted = isFeedbackSubmitted
        // After a submission, the thank-you dialog's dismissal reaches onDialogDismissed, which
        // runs the popup check; without a submission the check runs at once.
        if (isFeedbackSubmitted) {
            CommonViewUtils.showThankYouMessageDialog(childFragmentManager, this)
        } else {
            checkAndCreateTestPopUp()
        }
    }

    override fun onPause() {
        super.onPause()
        // The service is stopped when another fragment is current or a navigation away from this
        // one is under way.
        if (parentActivity?.currentFragment != TAG || viewModel.isNavigateToOtherFragment)
            stopService()
    }

    override fun playerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Only the end of playback matters here. It is skipped while the PiP play button is
        // showing and when the screen was opened from the test window.
        if (playbackState == Player.STATE_ENDED) {
            if (binding.videoPlayer.playVideoBtnInPipMode.visibility != View.VISIBLE &&
                !viewModel.isFromTestWindow
            ) {
                handleAutoFeedbackPopup()
            }
        }
    }

    private fun handleAutoFeedbackPopup() {
        // isReturningFromFeedback lets checkAndCreateTestPopUp show the popup once feedback
        // closes. isAutoFeedbackSubmitted is true only while the intent is built.
        if (viewModel.isAutoFeedbackEnabled) {
            lectureViewModel.isReturningFromFeedback = true
            viewModel.isAutoFeedbackSubmitted = true
            navigateToFeedBackWindowActivity()
            viewModel.isAutoFeedbackSubmitted = false
        } else if (!lectureViewModel.hideCreateTestPopup) {
            showCreateTestPopUp()
        }
    }

    private fun displayTestYourKnowledgePopupForTablet() {
        // requireActivity() is reached only when activity is non-null, so it cannot throw here.
        if (activity != null && requireActivity().isFinishing) {
            return
        }
        testYourKnowledgePopup = activity?.showCustomPopupWindow(
            Gravity.CENTER,
            onItemClick = { itemView, popupWindow ->
                when (itemView.tag.toString()) {
                    "CREATE_TEST" -> {
                        viewModel.doNotShowCreateTestPopup = true
                        navigateToCreateTestFragment()
                        popupWindow.dismiss()
                    }
                    "DO_NOT_SHOW_AGAIN" -> {
                        if ((itemView as? CheckBox)?.isChecked == true)
                            displayConfirmationPopup(itemView)
                    }
                    "SKIP" -> popupWindow.dismiss()
                }
            }
        )
    }

    /**
     * "Yes" persists the suppression in preferences and in the view model. On a tablet it also
     * unchecks the box and closes the tablet popup. "No" only unchecks the box on a tablet. The
     * back key does not dismiss this dialog.
     */
    private fun displayConfirmationPopup(rootView: View?) {
        val customDialogFragment = CustomDialogFragment().apply {
            positiveButtonText = "Yes"
            negativeButtonText = "No"
            this.title = this@SplitVideosLectureDetailFragmentKotlin.getString(R.string.create_test)
            this.message = "Are you sure you never want to see this popup?"
            dismissOnKeyCodeBack = false
        }
        customDialogFragment.positiveButtonClick = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            pref?.edit()?.apply {
                putBoolean("HIDE_CREATE_TEST_AUTO_POPUP", true)
                apply()
            }
            lectureViewModel.hideCreateTestPopup = true
            if (lecturesListViewModel.isTablet) {
                (rootView as? CheckBox)?.isChecked = false
                testYourKnowledgePopup?.dismiss()
            }
        }
        customDialogFragment.negativeButtonClick = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            if (lecturesListViewModel.isTablet) {
                (rootView as? CheckBox)?.isChecked = false
            }
        }
        customDialogFragment.show(activity)
    }

    /**
     * The neutral button opens the confirmation dialog without closing this one. Because isTablet
     * is false on this path, the checkbox handling in the confirmation does not run.
     */
    private fun displayTestYourKnowledgePopupForMobile() {
        if (activity != null && requireActivity().isFinishing) {
            return
        }
        val customDialogFragment = CustomDialogFragment().apply {
            this.title = this@SplitVideosLectureDetailFragmentKotlin.getString(R.string.test_your_knowledge)
            this.message = this@SplitVideosLectureDetailFragmentKotlin.getString(R.string.let_s_take_a_practice_test_to_review)
            positiveButtonText = this@SplitVideosLectureDetailFragmentKotlin.getString(R.string.create_test)
            negativeButtonText = this@SplitVideosLectureDetailFragmentKotlin.getString(R.string.skip)
            neutralButtonText = this@SplitVideosLectureDetailFragmentKotlin.getString(R.string.don_t_show_again)
            displayNeutralButton = true
        }
        customDialogFragment.positiveButtonClick = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            navigateToCreateTestFragment()
        }
        customDialogFragment.negativeButtonClick = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        }
        customDialogFragment.neutralButtonClick = DialogInterface.OnClickListener { _, _ ->
            displayConfirmationPopup(customDialogFragment.view)
        }
        customDialogFragment.show(activity)
    }

    /**
     * Progress is synced before moving so the outgoing lecture keeps its position and time.
     */
    override fun onPlayNextVideo() {
        if (hasNextLecture()) {
            syncLectureDataWithLectureList()
            handleNavigation(viewModel.getNextLecture())
        }
    }

    override fun onPlayPreviousVideo() {
        if (hasPrevLecture()) {
            syncLectureDataWithLectureList()
            handleNavigation(viewModel.getPrevLecture())
        }
    }

    /**
     * Both directions are blocked while a topic search is active, whatever the list holds.
     */
    override fun hasNextLecture() =
        viewModel.topicSearchQuery.get().isNullOrBlank() && viewModel.hasNextLecture()

    override fun hasPrevLecture() =
        viewModel.topicSearchQuery.get().isNullOrBlank() && viewModel.hasPrevLecture()

    override fun updateParentContainerView(isFullScreen: Boolean) {
        binding.isVideoInFullScreen = isFullScreen
    }

    override fun saveVideo(fileId: Int) {
        viewModel.onSaveLectureVideo()
    }

    override fun onBackPressed() {
        syncLectureDataWithLectureList()
        // Resetting the index to -1 makes the next visit resolve the lecture from LECTURE_ID
        // again, and the list screen is flagged to reload.
        viewModel.currentPlayingLectureIndex = -1
        lecturesListViewModel.isGetLectureListCallNeeded = true
        parentActivity?.backOrClose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.topicSearchQuery.removeOnPropertyChangedCallback(topicSearchListener)
    }

    override fun onUpdateTimeSpent() {
        val currentLecture = viewModel.lecture.get() ?: return
        if (viewModel.lecture.get() == null) return
        currentLecture.apply {
            // Adds the elapsed time to the lecture's running total.
            totalTimeSpentInSeconds = totalTimeSpentInSeconds.plus(elapsedTime)
        }
    }

    override fun updateToolBarVisibility() {
        toolbar.visibleOrGone(!isVideoInFullScreenMode)
    }

    /**
     * doNotShowCreateTestPopup is a one-shot suppression: it is cleared after being checked,
     * whether or not the popup showed. When the create-test option is hidden, the early return
     * keeps the flag as it was.
     */
    private fun showCreateTestPopUp() {
        if (shouldHideCreateTestOption()) return
        if (!viewModel.doNotShowCreateTestPopup) {
            displayTestYourKnowledgePopup()
        }
        viewModel.doNotShowCreateTestPopup = false
    }

    private fun displayTestYourKnowledgePopup() {
        // The job runs in the activity's lifecycle scope and waits until the activity is resumed.
        // A popup requested while the feedback activity is on top therefore appears only after
        // returning.
        testYourKnowledgePopupJob = activity?.lifecycleScope?.launch {
            activity?.lifecycle?.withResumed {
                if (lecturesListViewModel.isTablet) {
                    displayTestYourKnowledgePopupForTablet()
                } else {
                    displayTestYourKnowledgePopupForMobile()
                }
            }
        }
    }

    private fun cancelTestYourKnowledgePopupJob() {
        testYourKnowledgePopupJob?.cancel()
        testYourKnowledgePopupJob = null
    }

    override fun onDialogDismissed() {
        // The flag is cleared after the check, so the popup follows one feedback submission only
        // once.
        if (lectureViewModel.isFeedbackSubmitted) {
            checkAndCreateTestPopUp()
            lectureViewModel.isFeedbackSubmitted = false
        }
    }

    private fun checkAndCreateTestPopUp() {
        // Both conditions are needed, and the returning flag is cleared only when the popup path
        // actually ran.
        if (lectureViewModel.isReturningFromFeedback && !lectureViewModel.hideCreateTestPopup) {
            showCreateTestPopUp()
            lectureViewModel.isReturningFromFeedback = false
        }
    }

    companion object {
        private const val SUB_DIVISION_ID = "SUB_DIVISION_ID"
        private const val SUPER_DIVISION_ID = "SUPER_DIVISION_ID"
        /**
         * Passed to setCurrentFragment and compared in onPause to tell whether this screen is
         * still current.
         */
        const val TAG: String = "SplitVideosLectureDetailFragment"
    }
}
