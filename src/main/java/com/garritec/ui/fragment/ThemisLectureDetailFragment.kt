/*
 * Shows the lectures and assessments of one syllabus level beside a video player and a handout
 * tab, and moves the learner from item to item. The activity-scoped SyllabusViewModel reports the
 * syllabus list, and init then builds the adapter, toolbar, tabs and search. Next,
 * handleSyllabusType either opens the assessment popup or asks the view model for the lecture; the
 * lecture's flow emission starts playback through collectFragmentFlows. Navigation state
 * (navigationMap, currentSyllabusIndex, currentSelectedTab, lecture) lives in the view model,
 * while syllabusList and adapter are built here and must exist before any navigation or tab
 * callback runs. Feedback, assessment, flash card and notebook popups are started through result
 * launchers, and every result arrives in handleActivityResult, which can chain into another
 * assessment, a new test, a review screen or the next item.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.media3.common.Player
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.garritec.R
import com.garritec.adapters.ThemisLectureDetailAdapter
import com.garritec.bean.DivisionNamesList
import com.garritec.bean.Flashcard
import com.garritec.bean.LectureFileDetails
import com.garritec.bean.QbankResourcesKotlin
import com.garritec.bean.Syllabus
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.customcontrol.tooltips.ViewToolTip
import com.garritec.databinding.FragmentThemisLectureDetailBinding
import com.garritec.extensions.*
import com.garritec.listeners.ResultListener
import com.garritec.ui.activity.FeedbackWindowActivityKotlin
import com.garritec.ui.activity.FlashcardPopupActivity
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.MyNotebookPopUpActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.activity.ThemisAssessmentPopupWindowActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.DateTimeUtils
import com.garritec.util.EBookIndexSearchUtilKotlin
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.SyllabusViewModel
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * The fragment is also the adapter's EventListener, so row taps, assessment buttons and tooltip
 * taps come back into onLectureClick, onAssessmentBtnClick and onTooltipClick; playerStateChanged,
 * onPlayNextVideo and the other player hooks are overrides of the base video player fragment.
 */
class ThemisLectureDetailFragment : BaseVideoPlayerFragmentKotlin(), ThemisLectureDetailAdapter.EventListener {

    companion object {
        /**
         * TAG is passed to updateCurrentFragmentTag when the view is created.
         */
        const val TAG: String = "ThemisLectureDetailFragment"
    }

    private lateinit var binding: FragmentThemisLectureDetailBinding
    /**
     * Assigned in initChapterList from the view model's list for the current screen and handed to
     * the adapter; rows are changed in place (isActiveSyllabus, notes, time spent) and then the
     * affected adapter rows are notified.
     */
    private lateinit var syllabusList: MutableList<Syllabus>
    private lateinit var adapter: ThemisLectureDetailAdapter
    private var toolbar: Toolbar? = null
    private var qBankId = 0
    private var fabPopupWindow: PopupWindow? = null
    /**
     * Set in initChapterList to the view model's syllabus at the deepest navigation level; its
     * name titles the toolbar, its handoutPath decides the handout tab, and its id selects the
     * entry from a fetched media list when an outline is opened.
     */
    private var parentSyllabus: Syllabus? = null
    private var qBankApplication: QbankApplication? = null
    /**
     * Becomes true the first time loadHandoutFragment runs and nothing in this class sets it back,
     * so later handout tab selections keep the fragment already attached instead of loading again.
     */
    private var isHandoutLoaded = false
    private var lectureFlashCardViewModel: LectureFlashCardViewModelKotlin? = null
    /**
     * Kept from onViewCreated so the playback speed check and playVideo can tell a first start
     * (null) from a restore.
     */
    private var savedInstanceState: Bundle? = null
    private var tooltipView: ViewToolTip.TooltipView? = null
    /**
     * Obtained from the activity scope in onViewCreated; internal so the top-level
     * collectFragmentFlows can reach its lecture flow.
     */
    internal lateinit var viewModel: SyllabusViewModel

    /**
     * Defaults to the lecture type and is replaced from the SYLLABUS_TYPE_ID argument in
     * onViewCreated; it chooses media lists, outline availability, adapter options and assessment
     * extras.
     */
    private var syllabusTypeId = QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId

    // Activity result launchers for Fragment
    private val feedbackResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(QbankConstantsKotlin.FEEDBACK_WINDOW_ACTIVITY, result)
        }

    /**
     * Each launcher is registered as a field initializer, as the Activity Result API requires
     * before the fragment starts, and forwards its result with a fixed request-code constant so
     * handleActivityResult can branch on where it came from.
     */
    private val assessmentResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY, result)
        }

    private val flashcardResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(QbankConstantsKotlin.SHOW_FLASH_CARD_WINDOW_ACTIVITY, result)
        }

    private val notebookResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(QbankConstantsKotlin.MY_NOTEBOOK_POPUP_WINDOW_ACTIVITY, result)
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // With no activity or application context no view is returned; the framework then skips
        // onViewCreated, so nothing else in the fragment is set up.
        qBankApplication = activity?.qBankApplicationContext() ?: return null
        binding = FragmentThemisLectureDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState

        val activity = requireActivity()
        qBankId = activity.qBankId
        activity.updateCurrentFragmentTag(TAG)
        // Scoped to the activity, so navigation state such as navigationMap, currentSyllabusIndex
        // and currentSelectedTab outlives this fragment's view and is read back when the view is
        // recreated.
        viewModel = ViewModelProviders.of(activity).get(SyllabusViewModel::class.java)
        binding.viewModel = viewModel

        qBankApplication?.retrofitApiService?.let {
            viewModel.initializeService(it)
        }

        // When this boolean resource is false no flash card view model is created and the
        // flashcards and myNotebook menu entries are not made visible.
        viewModel.enableContentOptions = activity.resources.getBoolean(R.bool.enable_content_options_in_lectures)

        if (viewModel.enableContentOptions) {
            val lectureFlashCardVM = ViewModelProviders.of(activity).get(LectureFlashCardViewModelKotlin::class.java)
            qBankApplication?.let { lectureFlashCardVM.initializeApiService(it) }
            lectureFlashCardViewModel = lectureFlashCardVM
        }

        // Falls back to the lecture type both when the key is absent and when there are no
        // arguments at all.
        syllabusTypeId = arguments?.getInt("SYLLABUS_TYPE_ID", QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId)
            ?: QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId

        arguments?.let { viewModel.updateStudyPlannerProperties(it) }

        // Observers are attached before initSyllabusList is asked to load; the fetched list then
        // drives init through onSyllabusListFetched.
        initObservers()

        // The last viewed study task id is passed when the application has one, and 0 otherwise.
        viewModel.initSyllabusList(
            qBankId, syllabusTypeId,
            qBankApplication?.lastViewedStudyTaskInfo?.taskId ?: 0L
        )
    }

    private fun init() {
        initChapterList()
        initToolbar()

        // Full-screen state is copied into the binding before the rest of the layout is set up.
        binding.isVideoInFullScreen = isVideoInFullScreenMode
        initTabLayout()
        initSearch()

        binding.fabButton.setOnClickListener { openFabMenu() }
        // init ends by handling the current row, so the screen fetches its lecture or opens its
        // assessment as soon as it is built.
        handleSyllabusType(syllabusList[viewModel.currentSyllabusIndex])
    }

    private fun initSearch() {
        // MPRE courses get no index search bar.
        if (qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) return

        binding.ebookIndexToolbarSearch.root.visible()
        binding.searchViewUnderline.visible()
        binding.ebookIndexToolbarSearch.indexSearchExpandCollapseAllTv.gone()

        activity?.let {
            EBookIndexSearchUtilKotlin(
                activity = it,
                searchLayout = binding.ebookIndexToolbarSearch.root,
                contents = syllabusList.toMutableList(),
                recyclerView = binding.rvChapterList,
                adapter = adapter,
                currentSearchQuery = viewModel.indexSearchQuery,
                isExpandAll = false,
                resultListener = object : ResultListener {
                    override fun onSuccess(result: Any?) {
                        // Only a "CLEAR" result, in any letter case, scrolls the list back to the
                        // current row.
                        if (result is String && result.toString()
                                .equals("CLEAR", ignoreCase = true)
                        ) {
                            binding.rvChapterList.smoothScrollToPosition(viewModel.currentSyllabusIndex)
                        }
                    }
                }
            )
        }
    }

    override fun onBackPressed() {
        // The current lecture's data is written back into its row and the navigation map updated
        // before the parent activity goes back or closes.
        syncLectureDataWithSyllabusList()
        viewModel.updateNavigationMap()
        (activity as? ParentActivity)?.backOrClose()
    }

    private fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts once the view lifecycle reaches CREATED and is cancelled when the
            // view is destroyed, so lecture emissions are handled only while a view exists.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectFragmentFlows(this@ThemisLectureDetailFragment)
            }
        }

        viewModel.onSyllabusListFetched.observe(viewLifecycleOwner) {
            // The study planner's speed is applied only on a fresh start with a positive value, so
            // a restored fragment keeps whatever speed the player had.
            if (savedInstanceState == null && viewModel.studyPlannerPlayBackSpeed > 0f) {
                setInitialPlayBackSpeed(viewModel.studyPlannerPlayBackSpeed)
            }

            // For MPRE, init waits until the resource base path and file list are known: values
            // cached on the application are used directly, otherwise getQBankResources is called
            // and the resourcesFetchEvent observer finishes the setup.
            if (qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) {
                if (!qBankApplication?.resourceFileBasePath.isNullOrBlank()
                    && !qBankApplication?.resourceFilesList.isNullOrEmpty()) {
                    updateHandoutPathFromQBResources()
                    init()
                } else {
                    viewModel.getQBankResources(qBankId)
                }
            } else init()
        }

        viewModel.exception.observe(viewLifecycleOwner) { exception ->
            activity?.showExceptionAlertDialog(exception)
        }

        // handoutFetchEvent answers the MPRE path of onHandoutTabClick; a resource without fullUrl
        // loads nothing.
        viewModel.handoutFetchEvent.observe(viewLifecycleOwner) { resourceFile ->
            resourceFile.fullUrl?.let { loadHandoutFragment(it) }
        }

        viewModel.onMediaListFetchedResult.observe(viewLifecycleOwner) { syllabusTypeId ->
            val mediaSyllabusList = viewModel.mediaFilesListMap[syllabusTypeId] ?: return@observe
            // When parentSyllabus is null the search looks for id 0. The HTML document file is
            // looked up recursively under the matched syllabus, and the outline opens only when
            // both are found.
            mediaSyllabusList.find { it.id == parentSyllabus?.id.orZero() }?.let { syllabus ->
                syllabus.getLectureFileByTypeRecursive(
                    QbankEnumsKotlin.LectureFileStorageType.HTML_DOCUMENT.fileStorageTypeId
                )?.let { outlineFile ->
                    loadOutlineFragment(getBundleForOutlines(syllabus, outlineFile))
                }
            }
            // The cached list for this type is dropped after every emission, whether or not an
            // outline was opened.
            viewModel.mediaFilesListMap.remove(syllabusTypeId)
        }

        // Storing the resources on the application lets a later MPRE list fetch take the cached
        // branch instead of calling getQBankResources again.
        viewModel.resourcesFetchEvent.observe(viewLifecycleOwner) { resources ->
            saveQBankResources(resources)
            updateHandoutPathFromQBResources()
            init()
        }
    }

    private fun updateHandoutPathFromQBResources() {
        // Only the first section gets a handout path, built from the first resource file whose
        // resourceTypeId equals 3 plus the application's base path; when no file matches,
        // handoutPath becomes null.
        viewModel.sectionList.firstOrNull()?.apply {
            val path = qBankApplication?.resourceFilesList?.find {
                it.resourceTypeId == 3
            }
            this.handoutPath = path?.fullFilePath(qBankApplication?.resourceFileBasePath ?: "")
        }
    }

    private fun initToolbar() {
        activity?.hideAllToolbarOptions()
        // The drawer lock is posted to run after the current layout pass, while
        // isDrawerAlreadyLocked is set right away.
        binding.root.post {
            (activity as? SubscriptionActivity)?.setDrawerLocked()
        }
        isDrawerAlreadyLocked = true

        toolbar = activity?.findViewById(R.id.toolbar)
        toolbar?.let { tb ->
            if (qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) {
                tb.findViewById<View?>(R.id.message_details_header)?.visible()
                tb.findViewById<View?>(R.id.message_back_button)?.setOnClickListener {
                    onBackPressed()
                }
            } else {
                activity?.updateToolbarTitle(
                    parentSyllabus?.name ?: "", tb.resources.getString(R.string.full_course),
                    true, this
                )
            }
            // The toolbar is hidden while the video is full screen.
            CommonViewUtils.showHideGone(tb, !isVideoInFullScreenMode)
        }
    }

    private fun openFabMenu() {
        // The FAB shows a minus icon while the menu is open; closeFabMenu, run by the dismiss
        // listener, puts the plus icon back however the popup is dismissed.
        binding.fabButton.setImageResource(R.drawable.ic_baseline_horizontal_rule_24)

        // Feedback is always offered, and create_test and add_note are always hidden; initFabMenu
        // applies both lists by view id.
        val visibleFabItems = mutableListOf(R.id.lecture_feedback)
        val hiddenFabItems = mutableListOf(R.id.create_test, R.id.add_note)

        // Outline is offered only for lectures with outline access and at least one HTML document
        val showOutline = syllabusTypeId == QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId
                && CourseFeatureUtilsKotlin.isOutlines(qBankApplication?.subscription)
                && syllabusList.any { syllabus -> syllabus.lectureFileList?.any {
                    it.typeId == QbankEnumsKotlin.LectureFileStorageType.HTML_DOCUMENT.fileStorageTypeId
                } == true }
        // Example: a lecture screen with outline access where one row has an HTML document shows
        // feedback and outline, and with content options enabled flashcards and myNotebook are
        // added, four visible items in total.
        if (showOutline) visibleFabItems.add(R.id.outline) else hiddenFabItems.add(R.id.outline)

        if (viewModel.enableContentOptions) {
            visibleFabItems.addAll(listOf(R.id.flashcards, R.id.myNotebook))
        }

        // The drop-down offset is computed from the number of visible items, because the popup
        // grows with each one.
        val fabOffset = CommonUtils.getFabMenuDropDownOffset(
            resources, visibleFabItems.size
        )
        val xFabOffset = fabOffset.first
        val yFabOffset = fabOffset.second

        val popupWindow = PopupWindow(binding.fabButton, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.contentView = initFabMenu(popupWindow, visibleFabItems, hiddenFabItems)
        // Focusable so the popup takes key input, including back, while it is shown.
        popupWindow.isFocusable = true
        popupWindow.elevation = CommonUtils.convertDpToPixel(resources, 8f)

        popupWindow.setOnDismissListener { closeFabMenu() }
        popupWindow.showAsDropDown(binding.fabButton, xFabOffset, yFabOffset)

        fabPopupWindow = popupWindow
    }

    private fun closeFabMenu() {
        binding.fabButton.setImageResource(R.drawable.ic_baseline_add_24)
        fabPopupWindow?.dismiss()
    }

    private fun initFabMenu(popupWindow: PopupWindow,
                            fabItemResIds: List<Int>, hiddenFabItemsResIds: List<Int>): View {
        val layoutInflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.lecture_fab_actions, null)

        // Entries named in neither list keep the visibility set in the lecture_fab_actions layout.
        fabItemResIds.forEach { view.findViewById<View>(it).visible() }
        hiddenFabItemsResIds.forEach { view.findViewById<View>(it).gone() }

        // Every entry dismisses the popup after its action, which also restores the FAB icon
        // through the dismiss listener.
        view.findViewById<View>(R.id.outline).setOnClickListener {
            onLectureOutlineItemClick()
            popupWindow.dismiss()
        }

        view.findViewById<View>(R.id.lecture_feedback).setOnClickListener {
            onFeedbackItemClick()
            popupWindow.dismiss()
        }

        view.findViewById<View>(R.id.myNotebook).setOnClickListener {
            onMyNotebookItemClick()
            popupWindow.dismiss()
        }

        view.findViewById<View>(R.id.flashcards).setOnClickListener {
            // A flash card is built and shown only when the flash card view model, a subscription
            // id and a loaded lecture all exist; otherwise the tap just closes the menu.
            lectureFlashCardViewModel?.let { flashCardViewModel ->
                qBankApplication?.subscription?.subscriptionId?.let { subscriptionId ->
                    viewModel.lecture?.let { lecture ->
                        showFlashCardPopup(
                            flashCardViewModel.getAddFlashcard(lecture, subscriptionId))
                    }
                }
            }
            popupWindow.dismiss()
        }

        return view
    }

    private fun onLectureOutlineItemClick() {
        // Only requests the media list; the outline is opened later by the
        // onMediaListFetchedResult observer.
        viewModel.getSyllabusMediaFiles(
            syllabusTypeId, QbankEnumsKotlin.LectureFileStorageType.HTML_DOCUMENT.fileStorageTypeId)
    }

    private fun onFeedbackItemClick() {
        val context = getValidContext(activity) ?: return
        val feedBackInfo = viewModel.getFeedBackInfo()
        // topicName is null when no lecture is loaded, as after navigateToSyllabus clears it for
        // an assessment row.
        val topicName = viewModel.lecture?.let {
            "${it.superDivisionName}, ${it.subDivisionName}"
        }

        // isAutoFeedbackSubmitted is read at the moment this bundle is built, which is why
        // playerStateChanged sets it only around this call.
        val bundle = bundleOf(
            "colorMode" to QbankEnumsKotlin.ColorMode.WHITE.colorModeId,
            "testOrTopicId" to feedBackInfo.id,
            "forceCloseOnResume" to true,
            "courseContentTypeId" to feedBackInfo.courseContentTypeId,
            "topicName" to topicName,
            "shouldUseVideoFeedback" to true,
            "hasVideos" to viewModel.lecture?.hasVideo(),
            "hasUBooks" to viewModel.lecture?.hasEbook(),
            "isAutoFeedbackSubmitted" to viewModel.isAutoFeedbackSubmitted,
        )

        val intent = Intent(context, FeedbackWindowActivityKotlin::class.java).apply {
            putExtras(bundle)
        }
        // The result returns as FEEDBACK_WINDOW_ACTIVITY in handleActivityResult, which may chain
        // into the assessment popup.
        feedbackResultLauncher.launch(intent)
    }

    private fun initTabLayout() {
        val selectedTabColor = ResourcesCompat.getColor(resources, R.color.acolor, null)
        val unSelectedTabColor = ResourcesCompat.getColor(resources, R.color.gray_73777f, null)

        val subscription = qBankApplication?.subscription
        val isHandOutAccessible = CourseFeatureUtilsKotlin.isHandOut(subscription)
        val tabIcons = listOf(R.string.fa_keynote, R.string.fa_pdf_file)
        val tabLabels = resources.getStringArray(R.array.lesson_tabs).toMutableList()

        // For Themis LLM courses with handout access, the tab also needs a non-blank handoutPath
        // on parentSyllabus; for other courses access alone decides.
        val showHandoutTab =  if (isHandOutAccessible && CommonUtils.isThemisLLM(qBankId)) {
            // The handout tab is hidden when the parent syllabus has no handout path
            parentSyllabus?.handoutPath.isNullOrBlank().not()
        } else isHandOutAccessible

        if (showHandoutTab.not()) {
            // The handout label is taken to be the last entry of lesson_tabs, so hiding it drops
            // the last label; each remaining label uses the icon at the same index in tabIcons.
            tabLabels.apply { removeAt(lastIndex) }
        }

        val lectureTabs = binding.lectureTabs
        tabLabels.forEachIndexed { index, title ->
            lectureTabs.newTab().apply {
                // The label string is stored as the tag so onLectureDetailsTabSelected matches
                // tabs by text rather than by position.
                tag = title
                customView = buildTabViewWithLabelAndIcon(
                    label = title,
                    iconRes = tabIcons[index],
                    defaultColor = unSelectedTabColor
                )
            }.also(lectureTabs::addTab)
        }

        // Colors are set by hand in these callbacks because the custom tab views are not colored
        // by the TabLayout itself.
        binding.lectureTabs.registerTabSelectionCallback(
            onTabSelected = { tab ->
                setTabTextColor(tab, selectedTabColor)
                onLectureDetailsTabSelected(tab)
            },
            onTabUnselected = { tab ->
                setTabTextColor(tab, unSelectedTabColor)
            },
            onTabReselected = { tab ->
                setTabTextColor(tab, selectedTabColor)
            }
        )

        // Restore the previously selected tab
        binding.lectureTabs.getTabAt(viewModel.currentSelectedTab)?.select()
    }

    /**
     * this will only handle click event for only 2 tabs present lectures and handout
     * */
    private fun onLectureDetailsTabSelected(it: TabLayout.Tab) {
        // The position is stored in the view model so initTabLayout can select the same tab again
        // when the view is rebuilt.
        viewModel.currentSelectedTab = it.position
        // A tab whose tag matches neither string changes only the stored position.
        when (it.tag) {
            getString(R.string.lectures) -> {
                binding.rvChapterList.visible()
                binding.handoutContainer.gone()
            }
            getString(R.string.handout) -> {
                binding.rvChapterList.gone()
                binding.handoutContainer.visible()
                onHandoutTabClick()
            }
        }
    }

    private fun buildTabViewWithLabelAndIcon(
        label: String,
        @StringRes iconRes: Int,
        defaultColor: Int
    ): LinearLayout? {
        // Without a context the tab gets no custom view, and setTabTextColor then finds nothing to
        // recolor.
        val context = context ?: return null
        val iconView = CustomTextView(context).apply {
            text = context.getString(iconRes)
            textSize = 18f
            setTextColor(defaultColor)
            setCustomTypeface(context.getString(R.string.fa_light))
            // The right padding separates the icon glyph from the label.
            setPadding(0, 0, CommonUtils.getScaledPixelValue(10, context), 0)
        }

        val textView = CustomTextView(context).apply {
            text = label
            textSize = 14f
            setTextColor(defaultColor)
            setCustomTypeface(context.getString(R.string.roboto_regular))
        }

        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            addView(iconView)
            addView(textView)
        }
    }

    /**
     * Expects every child of the custom view to be a TextView; the views built by
     * buildTabViewWithLabelAndIcon hold the icon and the label, so both change color together.
     */
    private fun setTabTextColor(tab: TabLayout.Tab, color: Int) {
        (tab.customView as? ViewGroup)?.children
            ?.map { it as TextView }
            ?.forEach { it.setTextColor(color) }
    }

    private fun onHandoutTabClick() {
        // Once a handout has loaded, returning to the tab keeps the existing one.
        if (isHandoutLoaded) return

        if (qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) {
            // For MPRE the view model resolves the handout from the application's resources and
            // answers through handoutFetchEvent; otherwise the parent syllabus path is loaded
            // directly, and nothing happens when it is null.
            viewModel.onHandoutClick(qBankApplication?.resourceFileBasePath,
                qBankApplication?.resourceFilesList)
        } else {
            parentSyllabus?.handoutPath?.let {
                loadHandoutFragment(it)
            }
        }
    }

    private fun loadHandoutFragment(handOutUrl: String) {
        isHandoutLoaded = true

        // A HandoutsFragment already registered under the tag is reused and given the new
        // arguments before it is placed in the container.
        val existingHandOutFrag = childFragmentManager.findFragmentByTag("HandoutsFragment")
        val handoutFrag = (existingHandOutFrag as? HandoutsFragmentKotlin)
            ?: HandoutsFragmentKotlin()

        handoutFrag.apply {
            arguments = bundleOf(
                "handoutUrl" to handOutUrl,
                "hasParentFragment" to true
            )
        }
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of losing it if the activity is later restored.
        childFragmentManager.beginTransaction()
            .replace(R.id.handout_container, handoutFrag, "HandoutsFragment")
            .commitAllowingStateLoss()
    }

    private fun getBundleForOutlines(outlineSyllabus: Syllabus, outlineFile: LectureFileDetails): Bundle {
        // IS_FINISHED is true only when isFinished equals 1; FILE_STORAGE_TYPE carries the file's
        // id.
        return bundleOf(
            "IS_OUTLINE" to true,
            "CONSTRUCT_LEFT_NAV" to true,
            "IS_FROM_COURSE_MATERIALS_OUTLINE" to true,
            "FILE_PATH" to outlineFile.path,
            "FILE_STORAGE_TYPE" to outlineFile.id,
            "IS_FINISHED" to  (outlineFile.isFinished == 1),
            "LECTURE_ID" to outlineSyllabus.contentId,
            "SECONDARY_TITLE" to outlineSyllabus.name
        )
    }

    private fun loadOutlineFragment(bundle: Bundle) {
        val context = getValidContext(activity)
        val fragmentManager = getValidFragmentManager(context) ?: return

        // Playback stops before the outline replaces the whole container_body, and the transaction
        // goes on the back stack under "Outline" so back returns here.
        stopService()

        (fragmentManager.findFragmentByTag("Outline")
            ?: ETextBookFragmentKotlin()).apply {
            arguments = bundle
            fragmentManager
                .beginTransaction()
                .setDefaultAnimations()
                .replace(R.id.container_body, this, "Outline")
                .addToBackStack("Outline")
                .commitAllowingStateLoss()
        }
    }

    private fun saveQBankResources(qBankResources: QbankResourcesKotlin?) {
        // A null response leaves the cached resources unchanged, and the resourcesFetchEvent
        // observer still goes on to init.
        if (qBankResources == null) return
        qBankApplication?.apply {
            resourceFileBasePath = qBankResources.basePath
            resourceFilesList = qBankResources.resourcesList
        }
    }

    private fun initChapterList() {
        // When no path is recorded but a last viewed study task exists, default indices are filled
        // in; without either, the method returns and leaves syllabusList and adapter unassigned,
        // although the rest of init relies on them.
        if (viewModel.navigationMap.isEmpty()) {
            if (qBankApplication?.lastViewedStudyTaskInfo != null) {
                viewModel.updateNavMapWithDefaultIndices()
            }
        }
        if (viewModel.navigationMap.isEmpty()) return

        // Worked example: flattened indices [2, 5] make 5 the current row and 1 the level of the
        // parent syllabus.
        val sectionIndices = viewModel.navigationMap.values.flatten()
        viewModel.currentSyllabusIndex = sectionIndices.last()
        parentSyllabus = viewModel.getCurrentSyllabusAtLevel(sectionIndices.size - 1)
        syllabusList = viewModel.getSyllabusListForCurrentScreen(true).toMutableList()

        syllabusList.find { it.isActiveSyllabus }?.isActiveSyllabus = false // mark previous active lecture as false
        syllabusList[viewModel.currentSyllabusIndex].isActiveSyllabus = true // mark last lecture as active

        val isTablet = isTablet()
        // Workshop screens leave assessments out of the finished check, and MPRE gives finished
        // status priority over last viewed.
        adapter = ThemisLectureDetailAdapter(syllabusList, isTablet,
            includeAssessmentsForFinishedCheck = (syllabusTypeId != QbankEnumsKotlin.SyllabusType.WORKSHOP.syllabusTypeId),
            prioritizeFinishedStatusOverLastViewed = qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId,
            this)

        binding.rvChapterList.apply {
            adapter = this@ThemisLectureDetailFragment.adapter
            // The scroll is posted so it runs after the list has been attached and laid out.
            post {
                scrollToPosition(viewModel.currentSyllabusIndex)
            }
        }
    }

    /*
     Method for video complete scenario
     */
    override fun playerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // 4: playback has ended
        if (playbackState == Player.STATE_ENDED && playWhenReady) {
            // Nothing happens while the picture-in-picture controller is visible.
            if (binding.videoPlayer.playerControllerInPipMode.visibility != View.VISIBLE) {
                /*
                 Checking user preference of auto feedback option and submitting the feedback only if
                 auto feedback preferences option is enabled or else will go ahead with launching the
                 assessment pop up.
                 */
                if (viewModel.isAutoFeedbackEnabled) {
                    // The flag is true only for the length of onFeedbackItemClick, which copies it
                    // into the feedback bundle.
                    viewModel.isAutoFeedbackSubmitted = true
                    onFeedbackItemClick()
                    viewModel.isAutoFeedbackSubmitted = false
                } else {
                    // Otherwise the current row's assessment opens as a test-your-knowledge popup.
                    launchAssessmentPopUpActivity(isTestYourKnowledgePopup = true, viewModel.currentSyllabusIndex )
                }
            }
        }
    }

    /**
     * Called at the end of a video, after a feedback result, from a row's assessment button and
     * when an assessment row is selected.
     */
    private fun launchAssessmentPopUpActivity(isTestYourKnowledgePopup: Boolean = false, currentLectureIdx: Int) {
        // isAssessmentPopupOpened blocks a second popup while one is open; handleActivityResult
        // clears it on any popup result.
        if (viewModel.isAssessmentPopupOpened || currentLectureIdx == -1) return

        val lecture = syllabusList[currentLectureIdx]
        val assessment = lecture.getAssessmentSyllabus() ?: return
        val assessmentMode = assessment.getQuestionModes()
        // An assessment without an MCQ question mode opens nothing and leaves the open flag unset.
        if (assessmentMode == null || assessmentMode.mcq == null) return

        val activity = activity ?: return
        val context = getValidContext(activity) ?: return
        viewModel.isAssessmentPopupOpened = true

        /*
         For study planner tasks, determine whether the assessments and videos of all lectures
         in this task are completed.
         */
        if (viewModel.studyPlannerTaskLectureIds.isNotEmpty()) {
            // Example: when every row is highly consumed, the flag is true only if every other row
            // reports its assessment finished; if any row is not highly consumed, it is false.
            val areAllLecturesConsumed = syllabusList.all { it.isLectureConsumptionHigh() }
            viewModel.areRemainingAssessmentsAndVideosCompleted = if (areAllLecturesConsumed) {
                syllabusList.filter { it.syllabusId != lecture.syllabusId }.all { it.isAssessmentFinished() }
            } else {
                false
            }
        }

        // The lecture id is added only when it differs from the assessment id.
        val ids = mutableListOf<Int?>(parentSyllabus?.id)
        // Example: parent 10, lecture 20, assessment 30 give SECTION_ID 10, TOPIC_ID 20, LESSON_ID
        // 30; if the assessment id is also 20, TOPIC_ID is 20 and LESSON_ID is not set. A null id
        // puts no extra, because getOrNull returns null for a null element too.
        if (assessment.id != lecture.id) ids.add(lecture.id)
        ids.add(assessment.id)

        val assessmentIntent = Intent(context, ThemisAssessmentPopupWindowActivity::class.java).apply {
            ids.getOrNull(0)?.let { putExtra("SECTION_ID", it) }
            ids.getOrNull(1)?.let { putExtra("TOPIC_ID", it) }
            ids.getOrNull(2)?.let { putExtra("LESSON_ID", it) }
            putExtra("SYLLABUS_ID", assessment.syllabusId)
            putExtra("SYLLABUS_TYPE_ID", syllabusTypeId)
            putExtra("TYPE", assessment.questionTargetTypeId)
            putExtra("CONTENT_TYPE_ID", assessment.contentTypeId)
            putExtra("TEST_NAME", assessment.name)
            putExtra("MCQ", assessmentMode.mcq as Parcelable)
            putExtra("TEST_KNOWLEDGE", isTestYourKnowledgePopup)

            if (isTestYourKnowledgePopup) {
                // The next row is taken from viewModel.currentSyllabusIndex, not
                // currentLectureIdx. HAS_NEXT_LECTURE is true when another video follows, or when
                // the next row is an assessment with no restrictions or marked available.
                val nextLecture = syllabusList.getOrNull(viewModel.currentSyllabusIndex + 1)
                val nextRestriction = nextLecture?.restrictions
                val hasNextLecture = hasNextLecture() ||
                        (nextLecture?.isAssessmentContentType == true &&
                                (nextRestriction == null || nextRestriction.isAvailable == true))
                putExtra("HAS_NEXT_LECTURE", hasNextLecture)
            }

            putExtra(
                "IS_SUMMATIVE_ASSESSMENT",
                assessment.questionTargetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.SESSION_ASSESSMENT.targetTypeId
            )
        }
        assessmentResultLauncher.launch(assessmentIntent)
    }


    // Handle all activity results in one place
    private fun handleActivityResult(requestCode: Int, result: ActivityResult) {
        // Cleared before the result code check, so a cancelled popup also allows the next one.
        if (viewModel.isAssessmentPopupOpened) viewModel.isAssessmentPopupOpened = false
        if (result.resultCode != Activity.RESULT_OK) return

        // Results without data or extras are ignored.
        val data = result.data ?: return
        val bundle = data.extras ?: return

        when (requestCode) {
            QbankConstantsKotlin.FEEDBACK_WINDOW_ACTIVITY -> {
                val showThankYouMsg = bundle.getBoolean("showThankyouMsg", false)
                val isPopupWindowActivityClosed = bundle.getBoolean("isPopupWindowActivityClosed", false)

                if (showThankYouMsg) {
                    this.getValidFragmentManager()?.let { CommonViewUtils.showThankYouMessageDialog(it) }
                    if (viewModel.isAutoFeedbackEnabled) {
                        // After the thank-you dialog the assessment popup follows one second
                        // later; when the feedback window was simply closed it opens at once.
                        binding.root.postDelayed({
                            launchAssessmentPopUpActivity(
                                isTestYourKnowledgePopup = true,
                                viewModel.currentSyllabusIndex
                            )
                        }, 1000)
                    }
                } else if (isPopupWindowActivityClosed) {
                    if (viewModel.isAutoFeedbackEnabled) {
                        launchAssessmentPopUpActivity(
                            isTestYourKnowledgePopup = true,
                            viewModel.currentSyllabusIndex
                        )
                    }
                }
            }

            QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY -> {
                // A positive TEST_ID opens that test's review, LAUNCH_TEST starts a new test and
                // NEXT_CHAPTER moves to the following row; only the first matching case is
                // handled.
                if (bundle.getInt("TEST_ID", 0) > 0) {
                    stopService()
                    loadReviewTest(
                        bundle.getInt("TEST_ID", 0),
                        bundle.getString("TEST_NAME", "")
                    )
                } else if (bundle.getBoolean("LAUNCH_TEST", false)) {
                    launchTest()
                } else if (bundle.getBoolean("NEXT_CHAPTER", false)) {
                    // navigateToSyllabus indexes syllabusList directly, so this expects a
                    // following row to exist.
                    navigateToSyllabus(viewModel.currentSyllabusIndex + 1)
                }
            }

            QbankConstantsKotlin.SHOW_FLASH_CARD_WINDOW_ACTIVITY -> {
                lectureFlashCardViewModel?.run {
                    // Decks are reloaded and the popup's selected deck position kept for the next
                    // showFlashCardPopup; division names are parsed from JSON only when none are
                    // stored yet.
                    getDecksFromDb()
                    selectedDeckPosition = bundle.getInt("selectedDeckPosition")
                    if (flashcardDivisionNames == null) {
                        flashcardDivisionNames = Gson().fromJson(
                            bundle.getString("flashcardDivisionNames"),
                            DivisionNamesList::class.java
                        )
                    }
                }
            }

            QbankConstantsKotlin.MY_NOTEBOOK_POPUP_WINDOW_ACTIVITY -> {
                lectureFlashCardViewModel?.apply {
                    // The notebook popup's selection and collapse state are stored so
                    // onMyNotebookItemClick can send them back next time.
                    oldSelectedNotebookId = bundle.getString("OLD_SELECTED_NOTEBOOK_ID")
                    isNoteListViewCollapsed = bundle.getBoolean("IS_NOTE_LIST_VIEW_COLLAPSED")
                }
            }
        }
    }

    private fun loadReviewTest(testId: Int, testName: String?) {
        val context = getValidContext(activity)
        val fragmentManager = getValidFragmentManager(context) ?: return

        (fragmentManager.findFragmentByTag("TestResultAndAnalysisFragment")
            ?: TestResultAndAnalysisFragmentKotlin()).apply {
            val reviewArgs = Bundle().apply {
                putInt("TEST_ID", testId)
                putString("TEST_NAME", testName)
                putBoolean("isTestLaunchedFromLectures", true)
                putBoolean("enableBackNavigation", true)
                // An existing TestResultAndAnalysisFragment is reused by tag; MPRE marks the
                // review as opened from the Themis dashboard, and other courses pass the lecture
                // syllabus type.
                if (qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) {
                    putBoolean("IS_FROM_THEMIS_DASHBOARD_SCREEN", true)
                } else {
                    putInt("SYLLABUS_TYPE_ID", QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId)
                }
            }
            arguments = reviewArgs
            fragmentManager
                .beginTransaction()
                .setDefaultAnimations()
                .replace(R.id.container_body, this,
                    "TestResultAndAnalysisFragment")
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    private fun launchTest() {
        val context = getValidContext(activity) ?: return

        val intent = Intent(context, LaunchTestActivity::class.java).apply {
            putExtra("IS_REVIEW_MODE", false)
            putExtra("IS_SEARCH_MODE", false)
            // Study planner tasks pass the computed completion flag and mark a group task, tagged
            // as coming from the study planner or the dashboard according to this fragment's
            // arguments.
            if (viewModel.studyPlannerTaskLectureIds.isNotEmpty()) {
                putExtra("areRemainingAssessmentsAndVideosCompleted",
                    viewModel.areRemainingAssessmentsAndVideosCompleted)
                putExtra("isGroupTask", true)

                if (arguments?.getBoolean("IS_FROM_STUDY_PLANNER", false) == true) {
                    putExtra("IS_FROM_STUDY_PLANNER", true)
                } else {
                    putExtra("IS_FROM_DASHBOARD", true)
                }
            }
            if (viewModel.subscriptionTaskUniqueId != 0) {
                putExtra("SUBSCRIPTION_TASK_UNIQUE_ID", viewModel.subscriptionTaskUniqueId)
            }

            if (qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) {
                putExtra("IS_FROM_THEMIS_DASHBOARD_SCREEN", true)
            } else {
                putExtra("SYLLABUS_TYPE_ID", QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId)
            }
        }
        startActivity(intent)
        // The host is finished right after the test starts, so the test screen replaces it.
        context.finish()
    }

    override fun onPlayNextVideo() {
        // Moving to the next or previous row is gated by the view model's bounds checks.
        if (hasNextLecture()) navigateToSyllabus(viewModel.currentSyllabusIndex + 1)
    }

    override fun onPlayPreviousVideo() {
        if (hasPrevLecture()) navigateToSyllabus(viewModel.currentSyllabusIndex - 1)
    }

    override fun onLectureClick(position: Int) {
        navigateToSyllabus(position)
    }

    override fun onAssessmentBtnClick(position: Int) {
        launchAssessmentPopUpActivity(currentLectureIdx = position)
    }

    override fun onTooltipClick(v: View, isSummativeAssessmentAvailableTomorrow: Boolean) {
        // A tap while the tooltip is showing closes it; otherwise a new tooltip is built and
        // replaces the stored one.
        tooltipView?.apply {
            if (isShowing) {
                close()
            } else {
                showToolTip(v, isSummativeAssessmentAvailableTomorrow)
            }
        } ?: run {
            showToolTip(v, isSummativeAssessmentAvailableTomorrow)
        }
    }

    private fun showToolTip(v: View, isSummativeAssessmentAvailableTomorrow: Boolean) {
        // Tablets get a fixed width of 600, phones 95 percent of the scaled width from
        // CommonUtils.
        val tooltipWidth =  (if (isTablet()) 600 else CommonUtils.getScaledWidth(v.context, .95))

        (v.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.apply {
            inflate(R.layout.summative_assessment_info_tooltip, null)?.let { view ->
                view.findViewById<TextView>(R.id.tvDescription)?.text = if (isSummativeAssessmentAvailableTomorrow) {
                    v.context.getString(R.string.summative_assessment_available_tomorrow)
                } else {
                    v.context.getString(R.string.summative_assessment_not_available)
                }

                // With autoHide off, the tooltip stays until it is tapped (clickToHide) or closed
                // in onTooltipClick or onDestroyView.
                tooltipView = ViewToolTip.on(v)
                    .position(ViewToolTip.Position.TOP)
                    .customView(view)
                    .toolTipWidth(tooltipWidth)
                    .color(v.context.getColor(R.color.grey_EEEEF0))
                    .corner(40)
                    .shadowDetails(5, 5)
                    .withShadow(true)
                    .clickToHide(true)
                    .autoHide(false, 0L)
                    .animation(ViewToolTip.FadeTooltipAnimation(500L)).show()
            }
        }
    }

    override fun hasNextLecture(): Boolean {
        // Example: three rows with contentTypeId 1 give 2, and no such rows give -1.
        val lastVideoPosition = syllabusList.count { lecture -> lecture.contentTypeId == 1 } - 1

        return viewModel.hasInternalNextLecture(lastVideoPosition)
    }

    override fun hasPrevLecture(): Boolean {
        return viewModel.hasInternalPreviousLecture()
    }

    override fun updateParentContainerView(isFullScreen: Boolean) {
        binding.isVideoInFullScreen = isFullScreen
    }

    override fun updateLevel3DivisionList() { /* No Need to implement */ }

    override fun saveVideo(fileId: Int) {
        // Both a loaded lecture and its syllabus are needed; otherwise nothing is saved.
        val lecture = viewModel.lecture ?: return
        val syllabus = viewModel.getSyllabusOfCurrentLecture() ?: return

        val videoFile = syllabus.getLectureFileList()?.find { it.id == fileId }
        val lectureVideoFile = lecture.lectureFileList?.find { it.id == fileId }
        // The playback position is copied from the lecture's file to the syllabus file with the
        // same id only when both files are found.
        if (videoFile != null && lectureVideoFile != null) {
            videoFile.currentPosition = lectureVideoFile.currentPosition
        }

        // The save runs in the fragment's lifecycle scope and is cancelled if the fragment is
        // destroyed; the row is notified at once without waiting for the save.
        lifecycleScope.launch {
            viewModel.saveLecture(lecture, lecture.lectureId, syllabus, elapsedTime.toInt(), syllabusList, qBankId)
        }
        adapter.notifyItemChanged(viewModel.currentSyllabusIndex)
    }

    override fun onUpdateTimeSpent() {
        viewModel.lecture?.let {
            it.totalTimeSpentInSeconds = (it.totalTimeSpentInSeconds + elapsedTime)
        }
    }

    override fun updateToolBarVisibility() {
        CommonViewUtils.showHideGone(activity?.findViewById<View>(R.id.toolbar), !isVideoInFullScreenMode)
    }

    internal fun playLecture() {
        // Runs for each lecture emission in collectFragmentFlows; without a lecture it does
        // nothing.
        val lecture = viewModel.lecture ?: return

        binding.videoPlayer.playerLinearLayout.visible()
        // Only the first video and the first subtitle file are played.
        val video = lecture.videoFiles?.firstOrNull()
        val subTitle = lecture.subTitleFileList?.firstOrNull()
        val parentTitle = lecture.subDivisionName
        val toolBarTitle = lecture.superDivisionName

        playVideo(
            video,
            subTitle,
            false,
            false,
            false,
            parentTitle,
            toolBarTitle,
            savedInstanceState,
            binding.videoPlayer,
            binding.parentLayout,
            true,
            0
        )
    }

    private fun syncLectureDataWithSyllabusList() {
        // These guards let onBackPressed call this before the list exists or with an index outside
        // it.
        if (!::syllabusList.isInitialized) return
        val currentIndex = viewModel.currentSyllabusIndex
        if (currentIndex !in 0..<syllabusList.size) return

        val activeSyllabus = syllabusList[viewModel.currentSyllabusIndex]
        viewModel.lecture?.let { lecture ->
            activeSyllabus.apply {
                userNotes = lecture.userNotes
                // Example: with 120 seconds stored and elapsedTime 30, the row gets 150. The view
                // date uses the given pattern in the America/New_York time zone.
                totalTimeSpentInSeconds = lecture.totalTimeSpentInSeconds + elapsedTime
                dateLastViewed = DateTimeUtils.getCurrentDateFormat(
                    "MM/dd/yyyy hh:mm:ss a", "America/New_York"
                )
            }
        }
    }

    private fun navigateToSyllabus(newSyllabusIndex: Int) {
        // Selecting the current row does nothing.
        if (newSyllabusIndex == viewModel.currentSyllabusIndex) return

        val selectedSyllabus = syllabusList[newSyllabusIndex]
        // A locked row only shows the upgrade alert and keeps the current selection.
        if (selectedSyllabus.isLocked) {
            activity?.showSubscriptionUpgradeAlert(getString(R.string.content_string))
            return
        }

        stopVideo()
        // The sync writes to the row at the old currentSyllabusIndex, so it must run before the
        // index changes.
        syncLectureDataWithSyllabusList()

        syllabusList[viewModel.currentSyllabusIndex].isActiveSyllabus = false
        selectedSyllabus.isActiveSyllabus = true
        adapter.notifyItemChanged(viewModel.currentSyllabusIndex)
        adapter.notifyItemChanged(newSyllabusIndex)

        viewModel.updateLastIndexInNavMap(newSyllabusIndex)
        viewModel.currentSyllabusIndex = newSyllabusIndex
        // Cleared so saveVideo, feedback and flash card actions find no lecture until getLecture
        // delivers the new one.
        viewModel.lecture = null
        handleSyllabusType(selectedSyllabus)
    }

    private fun handleSyllabusType(selectedSyllabus: Syllabus) {
        updateToolbarTitle()

        // Lecture rows fetch the lecture by contentId, and the flow emission then plays it.
        if (selectedSyllabus.isAssessmentContentType) { handleAssessmentItem() }
        else { viewModel.getLecture(lectureId = selectedSyllabus.contentId) }
    }

    private fun updateToolbarTitle() {
        toolbar?.findViewById<TextView?>(
            if (qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) {
                R.id.message_title
            } else R.id.chapterName
        )?.let { tv ->
            tv.text = syllabusList[viewModel.currentSyllabusIndex].name
        }
    }

    private fun handleAssessmentItem() {
        // A full-screen video is left first, then the player is stopped and hidden before the
        // assessment.
        if (isVideoInFullScreenMode) goBack()

        stopService()
        binding.videoPlayer.playerLinearLayout.gone()
        // The popup opens only when the assessment reports itself available.
        if (syllabusList[viewModel.currentSyllabusIndex].isAssessmentAvailable()) {
            launchAssessmentPopUpActivity(currentLectureIdx = viewModel.currentSyllabusIndex)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The open tooltip and popup are closed so they do not outlive the view they are anchored
        // to, and tab listeners are cleared before the binding is released.
        tooltipView?.let {
            if (it.isShowing) it.close()
        }
        fabPopupWindow?.let {
            if (it.isShowing) it.dismiss()
        }

        binding.lectureTabs.clearOnTabSelectedListeners()

        binding.unbind()
    }

    private fun onMyNotebookItemClick() {
        val context = getValidContext(activity) ?: return
        val intent = Intent(context, MyNotebookPopUpActivityKotlin::class.java).apply {
            putExtra("OLD_SELECTED_ID", lectureFlashCardViewModel?.oldSelectedNotebookId)
            // Sends back the state stored by handleActivityResult so the popup restores it.
            putExtra("IS_NOTE_LIST_VIEW_COLLAPSED", lectureFlashCardViewModel?.isNoteListViewCollapsed as Serializable?)
            putExtra("isFromLecture", true)
        }

        notebookResultLauncher.launch(intent)
    }

    private fun showFlashCardPopup(flashcard: Flashcard?) {
        val lecture = viewModel.lecture ?: return
        val context = getValidContext(activity) ?: return

        val intent = Intent(context, FlashcardPopupActivity::class.java).apply {
            // The flash card built in initFabMenu travels with the lecture's ids, the deck state
            // and, when known, the division names as JSON; handleActivityResult reads back the
            // deck position and names.
            putExtra("FLASHCARD", flashcard as Parcelable?)
            putExtra("FLASHCARD_EVENT", QbankEnumsKotlin.FlashcardEvent.SEE_ALL as Serializable?)
            putExtra("contentId", lecture.lectureId)
            putExtra("contentTypeId", QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId)
            putExtra("sectionId", lecture.sectionId)
            putExtra("topicId", lecture.level3DivisionId)
            putExtra("selectedDeckPosition", lectureFlashCardViewModel?.selectedDeckPosition as Serializable?)
            putParcelableArrayListExtra("deckList", lectureFlashCardViewModel?.deckList as ArrayList<out Parcelable>)
            putExtra("isFromLecture", true)
            lectureFlashCardViewModel?.flashcardDivisionNames?.let {  putExtra("flashcardDivisionNames", Gson().toJson(it)) }
        }

        flashcardResultLauncher.launch(intent)
    }

    internal fun getContentFlashCards() {
        // Runs only while content options are on and the flash card view model reports its first
        // call not done; with no flash card view model the comparison with false fails and nothing
        // is fetched.
        if (viewModel.enableContentOptions && lectureFlashCardViewModel?.isInitialFlashCardCallDone ==  false) {
            lectureFlashCardViewModel?.getContentFlashCards(viewModel.getContentIds(syllabusList),
                QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId)
        }
    }

}

/**
 * Plays each lecture the view model has fetched and fetches its content flashcards, for as long as
 * the calling scope collects.
 */
private suspend fun collectFragmentFlows(fragment: ThemisLectureDetailFragment) {
    fragment.viewModel.onLectureFetchedFlow.collect {
        fragment.playLecture()
        fragment.getContentFlashCards()
    }
}
