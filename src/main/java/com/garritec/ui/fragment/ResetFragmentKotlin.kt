/*
 * Shows a tabbed screen for resetting one kind of study data: test data, flashcards, notebook,
 * lectures, course, study center or study planner. It then offers a timed undo through a snackbar.
 * onCreateView caches the application and subscription. onViewCreated builds the tab list, binds
 * the ViewModel's observables, registers observers and starts a reset-status check whose events
 * end in init(), which redraws the panel for the selected tab. A reset runs from onClickReset
 * through confirmReset to a ViewModel call; its event shows the undo snackbar, and
 * UndoClickListener sends the matching undo. Cross-step state lives on the ViewModel so it
 * outlives the view: selectedTab, lastSelectedTab, resetFormIdsList, flashcardType and
 * undoTimerThread.
 */
package com.garritec.ui.fragment

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.bean.AssessmentsCourseFeatureKotlin
import com.garritec.bean.CourseFeatureKotlin
import com.garritec.bean.ProductKotlin
import com.garritec.bean.Subscription
import com.garritec.config.QbankApplication
import com.garritec.databinding.NotebookUndoSnackbarBinding
import com.garritec.databinding.ResetBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.buildResetTabs
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.orZero
import com.garritec.extensions.getSingular
import com.garritec.extensions.qBankApplicationContext
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QBankStringResourceProvider
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.ResetOptions
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.viewmodel.ResetViewModelKotlin

/**
 * Handles clicks through onClickReset and UndoClickListener. Each checkbox it adds to
 * resetOptionsLayout carries a form id or a flashcard type as its tag, and later steps read the
 * selection back from those tags.
 */
class ResetFragmentKotlin : Fragment() {

    companion object {
        /**
         * Passed to SubscriptionActivity.setCurrentFragment so the host activity knows this screen
         * is current.
         */
        const val TAG = "ResetFragment"
    }

    /**
     * Assigned only when the activity supplies an application context; otherwise onCreateView
     * returns null.
     */
    private lateinit var binding: ResetBinding
    private var qBankApplication: QbankApplication? = null
    private lateinit var resetViewModel: ResetViewModelKotlin
    private var topLevelProduct: TopLevelProduct? = null
    /**
     * Local copy of the application's subscription, refreshed whenever
     * updateValidSubscriptionEvent delivers a new one.
     */
    private var subscription: Subscription? = null
    /**
     * The undo snackbar currently on screen, dismissed by onPause and stopTimerThread.
     */
    private var undoSnackBar: Snackbar? = null
    /**
     * Ordered tab options for this view; the first entry is the default selection when the
     * ViewModel has none.
     */
    private val tabsTitleList = mutableListOf<ResetOptions>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The let block's value is non-null, so the elvis return of null happens only when no
        // application context is available.
        activity?.qBankApplicationContext()?.let {
            qBankApplication = it
            binding = ResetBinding.inflate(inflater, container, false)
            subscription = qBankApplication?.subscription
        } ?: return null
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.hideAllToolbarOptions()
        topLevelProduct = activity?.getTopLevelProduct()
        (activity as? SubscriptionActivity)?.setCurrentFragment(TAG)
        (activity as? SubscriptionActivity)?.supportActionBar?.title =
            activity?.getString(R.string.reset_page_title)
        // Scoped to this fragment, so its state survives view recreation; that is why selectedTab
        // may already be set and undoTimerThread may still be alive further down.
        resetViewModel = ViewModelProviders.of(this)[ResetViewModelKotlin::class.java]

        // The API service is handed to the ViewModel only when the application has one.
        qBankApplication?.retrofitApiService?.let { resetViewModel.initializeService(it) }

        // Inside apply, resetViewModel names the binding property, so the fragment's field is
        // reached through the qualified this.
        binding.apply {
            resetViewModel = this@ResetFragmentKotlin.resetViewModel
            // The LSE flag must be set before the tab list is built, because
            // getResetOptionsForLectures reads isLSE to choose STUDY_CENTER.
            resetViewModel?.setLSE(subscription?.let { CommonUtils.isLSE(it.qBankId) } == true)
            resetFragment = this@ResetFragmentKotlin
            resetButtonEnabling = resetViewModel?.resetButtonEnableObservable
            resetButtonVisibility = resetViewModel?.resetButtonVisibilityObservable
            errMessageVisibility = resetViewModel?.errMessageVisibilityObservable
            resetErrorMessage = resetViewModel?.resetErrorMessageObservable
        }
        // Must precede the branch below, which picks between the new-course and the older tab
        // rules.
        resetViewModel.setNewCourseFeature(subscription?.isNewCourseFeature ?: false)
        // Observers are registered before the status check at the end of this method, so the
        // events it raises reach init().
        initializeObservers()
        // The list is a fragment field and onViewCreated can run again on the same instance, so it
        // is emptied first to avoid duplicate tabs.
        tabsTitleList.clear()
        if (resetViewModel.isNewCourseFeature) {
            // Each pair is a visibility test and the tab it adds; list order is tab order. The
            // lectures test ignores its argument because it also needs the top-level product and
            // qBankId.
            val radioBtnList = mutableListOf<Pair<(Subscription?) -> Boolean, ResetOptions>>(
                CourseFeatureUtilsKotlin::isShowTestPrep to ResetOptions.TESTDATA,
                CourseFeatureUtilsKotlin::isReadyDecksEnabled to ResetOptions.FLASHCARDS,
                CourseFeatureUtilsKotlin::isProductEligibleForNotebook to ResetOptions.NOTEBOOK,
                { _: Subscription? -> CourseFeatureUtilsKotlin.isProductEligibleForLectures(CommonUtils.getTopLevelProduct(requireContext()),subscription?.qBankId ?: 0, subscription) } to getResetOptionsForLectures()
            )
            // The study planner tab is offered only when the enable_study_planner resource is
            // true.
            resources.getBoolean(R.bool.enable_study_planner).also {
                if (it) {
                    radioBtnList.add(CourseFeatureUtilsKotlin::isStudyPlannerEnabled to ResetOptions.STUDY_PLANNER)
                }
            }
            // TESTDATA is also added when isShowTestPrep fails but some assessment is still
            // reset-eligible. For example, a subscription without test prep but with one eligible
            // mock form still gets the test data tab.
            radioBtnList.forEach { (condition, optionType) ->
                if (condition(subscription)) {
                    tabsTitleList.add(optionType)
                } else if (optionType == ResetOptions.TESTDATA && isAtLeastOneAssessmentEligibleToReset()) {
                    tabsTitleList.add(optionType)
                }
            }
        } else {
            // In the older layout, test data, flashcards and notebook are always listed; lectures
            // and study planner still depend on eligibility.
            tabsTitleList.add(ResetOptions.TESTDATA)
            tabsTitleList.add(ResetOptions.FLASHCARDS)
            tabsTitleList.add(ResetOptions.NOTEBOOK)
            if (CourseFeatureUtilsKotlin.isProductEligibleForLectures(CommonUtils.getTopLevelProduct(requireContext()), subscription?.qBankId ?: 0, subscription)
                ) {
                tabsTitleList.add(getResetOptionsForLectures())
            }
            if (resources.getBoolean(R.bool.enable_study_planner)
                && CourseFeatureUtilsKotlin.isStudyPlannerEnabled(subscription)
            ) {
                tabsTitleList.add(ResetOptions.STUDY_PLANNER)
            }
        }

        // Keeps the tab restored from the ViewModel; otherwise the first tab is chosen. With an
        // empty list selectedTab stays null, and init() falls into its empty else branch.
        resetViewModel.selectedTab?.let {
        } ?: run {
            if (tabsTitleList.isNotEmpty()) resetViewModel.selectedTab = tabsTitleList.first()
        }

        // Themis LLM on phones uses scrollable tabs, presumably so all titles fit.
        if (CommonUtils.isThemisLLM(activity?.getQBankId().orZero())
            && activity?.isTablet() == false
        ) {
            binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }

        binding.tabLayout.buildResetTabs(
            tabsTitleList.toList(),
            resetViewModel.selectedTab,
            activity?.getQBankId().orZero()
        )

        // Each tab's tag is an Int that maps back to a ResetOptions value. Switching tabs
        // re-allows reset, stops any undo countdown and dismisses its snackbar, then redraws the
        // panel.
        binding.tabLayout.registerTabSelectionCallback({ tab ->
            resetViewModel.selectedTab = ResetOptions.getResetOption(tab.tag as Int)
            resetViewModel.setResetAllowed(true)
            stopTimerThread()
            init()
        })
        // In the older layout, the ViewModel checks once whether a QBank reset was already done
        // (resetQBankApiDone). Otherwise resetCheckEvent is posted directly, and its observer
        // calls init().
        if (!resetViewModel.isNewCourseFeature && !resetViewModel.resetQBankApiDone) {
            resetViewModel.checkIfResetDone()
        } else {
            resetViewModel.resetCheckEvent.postCall()
        }
        // A countdown still running when the view is rebuilt gets its snackbar back without
        // restarting the timer; with no live timer, leftover form ids are discarded.
        if (resetViewModel.undoTimerThread?.isAlive == true) {
            makeUndoSnackBar(false)
        } else {
            resetViewModel.resetFormIdsList.clear()
        }
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop with this view and are re-added
     * by the next onViewCreated.
     */
    private fun initializeObservers() {
        // After a reset event, new-course subscriptions are re-fetched so reset counts refresh
        // through updateValidSubscriptionEvent. An older test-data reset with no assessments is
        // marked done locally instead, hiding the button and showing the error text.
        resetViewModel.resetLiveEvent.observe(viewLifecycleOwner) {
            if (resetViewModel.isNewCourseFeature) {
                resetViewModel.getValidSubscriptionRx(qBankApplication?.userInfo?.versionInfo.orEmpty(), subscription?.subscriptionId ?: 0)
            } else if (resetViewModel.lastSelectedTab == ResetOptions.TESTDATA) {
                if (resetViewModel.hasAssessments) {
                    resetViewModel.getValidSubscriptionRx(qBankApplication?.userInfo?.versionInfo.orEmpty(), subscription?.subscriptionId ?: 0)
                } else {
                    resetViewModel.resetQBankAlreadyDone = true
                    resetViewModel.resetButtonVisibilityObservable.set(false)
                    resetViewModel.errMessageVisibilityObservable.set(true)
                }
            }
            // For lecture-type tabs, the last visited lecture id is saved on the ViewModel and the
            // stored preference cleared, so an undo can restore it.
            if ((resetViewModel.lastSelectedTab == ResetOptions.LECTURES) || (resetViewModel.lastSelectedTab == ResetOptions.COURSE) || (resetViewModel.lastSelectedTab == ResetOptions.STUDY_CENTER)) {
                resetViewModel.lastVisitedLectureId = CommonUtils.getLastVisitedLectureIdPreference(activity)
                CommonUtils.setLastVisitedLectureId(activity, 0)
            }
            // true starts a fresh undo countdown, replacing any running one.
            makeUndoSnackBar(true)
        }

        // Mirrors the reset observer: reset is allowed again, counts are re-fetched or the local
        // done flag cleared, and the saved lecture id is written back.
        resetViewModel.undoLiveEvent.observe(viewLifecycleOwner) {
            resetViewModel.setResetAllowed(true)
            if (resetViewModel.isNewCourseFeature) {
                resetViewModel.getValidSubscriptionRx(qBankApplication?.userInfo?.versionInfo.orEmpty(), subscription?.subscriptionId ?: 0)
            } else if (resetViewModel.lastSelectedTab == ResetOptions.TESTDATA) {
                if (resetViewModel.hasAssessments) {
                    resetViewModel.getValidSubscriptionRx(qBankApplication?.userInfo?.versionInfo.orEmpty(), subscription?.subscriptionId ?: 0)
                } else {
                    resetViewModel.resetQBankAlreadyDone = false
                }
            }
            // The button and error state are restored only when the user is still on the tab that
            // was undone; another tab's panel is left as init() drew it.
            if (resetViewModel.lastSelectedTab == resetViewModel.selectedTab) {
                resetViewModel.resetButtonEnableObservable.set(true)
                resetViewModel.resetButtonVisibilityObservable.set(true)
                resetViewModel.errMessageVisibilityObservable.set(false)
            }
            if ((resetViewModel.lastSelectedTab == ResetOptions.LECTURES) || (resetViewModel.lastSelectedTab == ResetOptions.COURSE) || (resetViewModel.lastSelectedTab == ResetOptions.STUDY_CENTER)) {
                CommonUtils.setLastVisitedLectureId(activity, resetViewModel.lastVisitedLectureId)
            }
        }

        // Stores the refreshed subscription on the application, copies its course features when
        // present, updates the local copy and redraws the panel with the new reset counts.
        resetViewModel.updateValidSubscriptionEvent.observe(viewLifecycleOwner) {
            qBankApplication?.setSubscription(it)
            if (!it?.courseFeatures.isNullOrEmpty()) {
                CourseFeatureUtilsKotlin.setCourseFeatures(it?.courseFeatures.orEmpty(), qBankApplication?.subscription)
            }
            subscription = qBankApplication?.subscription
            init()
        }

        resetViewModel.resetCheckEvent.observe(viewLifecycleOwner) {
            init()
        }

        // Any failure re-enables the reset button. A dialog is shown only if none is already
        // showing: technical errors use the dialog's technical-error mode, others show the title
        // (if any) and message with a single OK button.
        resetViewModel.exception.observe(viewLifecycleOwner) {
            resetViewModel.resetButtonEnableObservable.set(true)
            getValidFragmentManager()?.let { fm ->
                if (!fm.isCustomDialogAlreadyShowing() && it != null) {
                    CustomDialogFragment().apply {
                        if (!it.isTechnicalError) {
                            positiveButtonText = "Ok"
                            if (!it.title.isNullOrEmpty()) {
                                title = it.title
                            }
                            message = it.message
                            displayNegativeButton = false
                        } else {
                            isShowTechnicalErrorDialog = true
                        }
                        show(this@ResetFragmentKotlin.activity)
                    }
                }
            }
        }
    }

    /**
     * Redraws the panel for selectedTab (message, button text, checkboxes, error text), then sets
     * the button's visibility and enablement from isResetAllowed, resetQBankAlreadyDone and
     * checkbox state. It runs on every tab change, status check, subscription refresh and undo.
     * The constant s is a message argument used only by the older layout.
     */
    private fun init() {
        val s = "Unlimited,"
        when (resetViewModel.selectedTab) {
            ResetOptions.TESTDATA -> {
                binding.resetButtonText = context?.resources?.getString(R.string.reset_test_data_button)
                // Starts from a hidden checkbox area and no assessments; both change only if some
                // assessment is reset-eligible.
                binding.resetOptionsLayout.gone()
                resetViewModel.hasAssessments = false
                if (isAtLeastOneAssessmentEligibleToReset()) {
                    resetViewModel.hasAssessments = true
                    // Keeps the child at index 0 and removes all later ones, so checkboxes from an
                    // earlier init() call do not pile up.
                    binding.resetOptionsLayout.removeViews(1, (binding.resetOptionsLayout.childCount - 1))
                    binding.resetButtonText = resources.getString(R.string.begin_reset_process)

                    if (resetViewModel.isNewCourseFeature) {
                        // The question bank itself is added as formId 0 when its test bank is
                        // enabled, ahead of the assessment forms, so its checkbox comes first.
                        val assessmentFormBanks = mutableListOf<AssessmentsCourseFeatureKotlin>()
                        subscription?.productNew?.testBank?.apply {
                            if (enabled) {
                                assessmentFormBanks.add(AssessmentsCourseFeatureKotlin(formId = 0, resetEligible = resetEligible, maxResets = maxResets, resetsDone = resetsDone))
                            }
                        }
                        subscription?.productNew?.assessments?.apply { assessmentFormBanks.addAll(this) }
                        // Stays true only if every reset-eligible entry has used up its resets, or
                        // if none is eligible. For example, with two eligible forms of which one
                        // is exhausted, it becomes false and the checkboxes are shown.
                        var isResetDoneForAll = true
                        assessmentFormBanks.forEach {
                            if (it.resetEligible) {
                                // A form with no resets left is drawn checked, disabled and gray.
                                // Disabled boxes are skipped when the checked ids are collected
                                // and when deciding if the button is enabled.
                                activity?.let { context -> AppCompatCheckBox(context) }?.apply {
                                    text = if (it.formId == 0) "QBank" else it.testName   //To Show Qbank name in Reset screen, if reset for QBank is applied
                                    setTextColor(Color.BLACK)
                                    tag = it.formId
                                    if (!CourseFeatureUtilsKotlin.isResetAllowed(it.resetsDone, it.maxResets)) {
                                        isEnabled = false
                                        isChecked = true
                                        activity?.resources?.let {
                                            val color = ResourcesCompat.getColor(it, R.color.gray_9d9d9d, null)
                                            buttonTintList = ColorStateList.valueOf(color)
                                            setTextColor(color)
                                        }
                                    } else {
                                        isResetDoneForAll = false
                                    }
                                    // Every toggle recomputes whether the reset button is enabled.
                                    setOnCheckedChangeListener { _, _ ->
                                        resetViewModel.resetButtonEnableObservable.set(
                                            isAtLeastOneResetOptionChecked()
                                        )
                                    }
                                    binding.resetOptionsLayout.addView(this)
                                }
                            }

                        }
                        // Read at the end of init(): when everything is already reset, the button
                        // is hidden and the error text shown.
                        resetViewModel.resetQBankAlreadyDone = isResetDoneForAll
                        if (!isResetDoneForAll) {
                            binding.resetOptionsLayout.apply {
                                requestLayout()
                                visibility = View.VISIBLE
                            }
                        }
                    } else {
                        // Both lookups read the same question bank entry; it goes first as the
                        // QBank row, followed by its assessment forms.
                        val qbankObj = subscription?.qbankMap?.get(subscription?.qBankId)
                        val assessmentFormBanks = qbankObj?.assessments
                        val testObj = subscription?.qbankMap?.get(subscription?.qBankId)
                        val mockform = mutableListOf<ProductKotlin>()

                        if (testObj != null) {
                            mockform.add(0, testObj)
                        }

                        if (assessmentFormBanks != null) {
                            mockform.addAll(assessmentFormBanks)
                        }

                        var isResetDoneForAll = true
                        mockform.forEach {
                            if (it.isEligibleToReset) {
                                activity?.let { context -> AppCompatCheckBox(context) }?.apply {
                                    text = if (it.formId == 0) "QBank" else it.courseName   //To Show Qbank name in Reset screen, if reset for QBank is applied
                                    setTextColor(Color.BLACK)
                                    tag = it.formId
                                    // In the older layout, a form's isResetDone flag marks its box
                                    // as done instead of the reset counts.
                                    if (it.isResetDone) {
                                        isEnabled = false
                                        isChecked = true
                                        activity?.resources?.let {
                                            val color = ResourcesCompat.getColor(it, R.color.gray_9d9d9d, null)
                                            buttonTintList = ColorStateList.valueOf(color)
                                            setTextColor(color)
                                        }
                                    } else {
                                        isResetDoneForAll = false
                                    }
                                    setOnCheckedChangeListener { _, _ ->
                                        resetViewModel.resetButtonEnableObservable.set(
                                            isAtLeastOneResetOptionChecked()
                                        )
                                    }
                                    binding.resetOptionsLayout.addView(this)
                                }
                            }

                        }
                        resetViewModel.resetQBankAlreadyDone = isResetDoneForAll
                        if (!isResetDoneForAll) {
                            binding.resetOptionsLayout.apply {
                                requestLayout()
                                visibility = View.VISIBLE
                            }
                        }
                    }
                } else {
                    if (resetViewModel.isNewCourseFeature) {
                        // With no eligible assessments, new-course subscriptions take their
                        // permission from the test bank feature; older ones keep the current
                        // isResetAllowed.
                        resetViewModel.setResetAllowed(subscription?.productNew?.testBank)
                    }
                }
                // Three format arguments: the eligibility text (empty for DSAT when assessments
                // exist), "notes, " unless the product is MCAT, COLLEGEPREP or the bank is PA, and
                // "1 time," only in the older layout. Example: an older non-PA, non-MCAT bank gets
                // the criteria text, "notes, " and "1 time,".
                binding.resetMsg.text = Html.fromHtml(context?.resources?.let { res ->
                    res.getString(
                        R.string.reset_test_data,
                        if (subscription?.qBankId == QbankId.DSAT.qbankId) {
                            if (resetViewModel.hasAssessments) ""
                            else resources.getString(R.string.reset_test_data_eligibility_criteria)
                        } else {
                            resources.getString(R.string.reset_test_data_eligibility_criteria)
                        },
                        if ((topLevelProduct == TopLevelProduct.MCAT) || (topLevelProduct == TopLevelProduct.COLLEGEPREP)) {
                            ""
                        } else if (subscription?.qBankId != QbankId.PA.qbankId) "notes, " else "",
                        if (resetViewModel.isNewCourseFeature) {
                            ""
                        } else {
                            "1 time,"
                        }
                    )
                }, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM)
                // The error text names the tab through its description resource.
                resetViewModel.resetErrorMessageObservable.set(
                    resources.getString(
                        R.string.reset_error_message,
                        resources.getString(ResetOptions.TESTDATA.description)
                    )
                )
            }
            ResetOptions.FLASHCARDS -> {
                binding.resetOptionsLayout.visibility = View.GONE
                var isResetDoneForAll = true
                // Per-deck checkboxes appear only for new-course subscriptions with ready decks.
                // Each tag is a FlashcardResetType type value that getFlashcardTypeId reads back.
                if (resetViewModel.isNewCourseFeature && CourseFeatureUtilsKotlin.isReadyDecksEnabled(subscription)) {
                    binding.resetOptionsLayout.removeViews(1, (binding.resetOptionsLayout.childCount - 1))
                    if (CourseFeatureUtilsKotlin.isResetEligibleForReadyDecks(subscription)) {
                        setCheckBox(resources.getString(R.string.cannedFlashCards), subscription?.productNew?.readyDecks, ResetViewModelKotlin.FlashcardResetType.ReadyDecks.type, { isResetDoneForAll = it })
                    }

                    if (CourseFeatureUtilsKotlin.isUserDecksEnabled(subscription) && CourseFeatureUtilsKotlin.isResetEligibleForUserDecks(subscription)) {
                        setCheckBox(resources.getString(R.string.my_decks), subscription?.productNew?.userDecks, ResetViewModelKotlin.FlashcardResetType.UserDecks.type, { isResetDoneForAll = it })
                    }
                    // If no deck checkbox was added, or all are exhausted, the flag stays true and
                    // reset is disallowed for the tab.
                    if (!isResetDoneForAll) {
                        binding.resetOptionsLayout.apply {
                            requestLayout()
                            visibility = View.VISIBLE
                        }
                    } else {
                        resetViewModel.setResetAllowed(false)
                    }
                    binding.resetButtonText = activity?.resources?.getString(R.string.begin_reset_process)
                } else {
                    // Without per-deck choice, the whole flashcard reset is gated by the user
                    // decks feature in the new-course layout.
                    binding.resetOptionsLayout.visibility = View.GONE
                    binding.resetButtonText = activity?.resources?.getString(R.string.reset_flashcards_button)
                    if (resetViewModel.isNewCourseFeature) {
                        resetViewModel.setResetAllowed(subscription?.productNew?.userDecks)
                    }
                }
                binding.resetMsg.text = Html.fromHtml(context?.resources?.getString(R.string.reset_flashcards, if (resetViewModel.isNewCourseFeature) "" else s), Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM)
                resetViewModel.resetErrorMessageObservable.set(
                    resources.getString(R.string.reset_error_message, resources.getString(ResetOptions.FLASHCARDS.description)))
            }

            ResetOptions.NOTEBOOK -> {
                binding.resetMsg.text = Html.fromHtml(context?.resources?.getString(R.string.reset_my_notebook, if (resetViewModel.isNewCourseFeature) "" else s), Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM)
                binding.resetOptionsLayout.visibility = View.GONE
                binding.resetButtonText = activity?.resources?.getString(R.string.reset_my_notebook_button)
                // In the older layout, notebook reset is always allowed.
                if (resetViewModel.isNewCourseFeature) {
                    resetViewModel.setResetAllowed(subscription?.productNew?.notebook)
                } else {
                    resetViewModel.setResetAllowed(true)
                }
                resetViewModel.resetErrorMessageObservable.set(
                    resources.getString(
                        R.string.reset_error_message,
                        resources.getString(ResetOptions.NOTEBOOK.description)
                    )
                )
            }
            ResetOptions.STUDY_PLANNER -> {
                // The tab title depends on the question bank and is reused, in original and lower
                // case, in the message, button and error text.
                val tabTitle = resources.getString(QBankStringResourceProvider.getStudyPlannerHeaderTitleResId(activity?.getQBankId().orZero()))
                binding.resetMsg.text = Html.fromHtml(context?.resources?.getString(
                    R.string.reset_study_planner,
                    tabTitle,
                    tabTitle.lowercase(),
                    if (resetViewModel.isNewCourseFeature) "" else s
                ), Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM)
                binding.resetOptionsLayout.gone()
                binding.resetButtonText = activity?.resources?.getString(R.string.reset_study_planner_button, tabTitle)
                if (resetViewModel.isNewCourseFeature) {
                    resetViewModel.setResetAllowed(subscription?.productNew?.studyPlan)
                } else {
                    resetViewModel.setResetAllowed(true)
                }
                resetViewModel.resetErrorMessageObservable.set(
                    resources.getString(R.string.reset_error_message, tabTitle)
                )
            }
            // The three lecture-type tabs share one message and the syllabus feature; only the
            // button text differs for STUDY_CENTER. In the older layout isResetAllowed is left as
            // it was.
            ResetOptions.LECTURES, ResetOptions.COURSE, ResetOptions.STUDY_CENTER -> {
                val tabTitle = resetViewModel.selectedTab?.description?.let { context?.resources?.getString(it) }
                binding.resetMsg.text = Html.fromHtml(context?.resources?.getString(
                    R.string.reset_lectures,
                    tabTitle,
                    tabTitle.getSingular(),
                    resources.getString(
                        if (CommonUtils.isDSATQBank(activity?.getQBankId())) R.string.dsat_reset_lectures_end_description
                        else R.string.reset_lectures_end_description
                    ), if (resetViewModel.isNewCourseFeature) {
                        ""
                    } else {
                        s
                    }), Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                )

                binding.resetOptionsLayout.visibility = View.GONE
                binding.resetButtonText =
                    if (resetViewModel.selectedTab == ResetOptions.STUDY_CENTER) {
                        context?.resources?.getString(
                            R.string.reset_study_center_button
                        )
                    } else {
                        context?.resources?.getString(
                            R.string.reset_lectures_button,
                            tabTitle
                        )
                    }

                if (resetViewModel.isNewCourseFeature) {
                    resetViewModel.setResetAllowed(subscription?.productNew?.syllabus)
                }
                resetViewModel.resetErrorMessageObservable.set(
                    resources.getString(
                        R.string.reset_error_message,
                        resetViewModel.selectedTab?.description?.let {
                            resources.getString(it)
                        }
                    )
                )
            }

            else -> { // Empty else
            }
        }
        // Defaults to a visible button with no error; the checks below may override this.
        resetViewModel.errMessageVisibilityObservable.set(false)
        resetViewModel.resetButtonVisibilityObservable.set(true)

        // Order of checks: disallowed, then test data already fully reset, then checkbox-driven
        // tabs, then the rest. Example: right after a notebook reset with its timer still alive,
        // lastSelectedTab equals selectedTab and the thread is alive, so the button is disabled.
        if (!resetViewModel.isResetAllowed) {
            resetViewModel.resetButtonVisibilityObservable.set(false)
            resetViewModel.errMessageVisibilityObservable.set(true)
        } else {
            if (resetViewModel.selectedTab == ResetOptions.TESTDATA && resetViewModel.resetQBankAlreadyDone) {
                resetViewModel.resetButtonVisibilityObservable.set(false)
                resetViewModel.errMessageVisibilityObservable.set(true)
            } else {
                // Flashcards with ready decks and test data with assessments enable the button
                // only while an enabled checkbox is checked.
                if (resetViewModel.selectedTab == ResetOptions.FLASHCARDS && CourseFeatureUtilsKotlin.isReadyDecksEnabled(subscription)) {
                    resetViewModel.resetButtonEnableObservable.set(isAtLeastOneResetOptionChecked())
                } else if (resetViewModel.selectedTab != ResetOptions.TESTDATA || !resetViewModel.hasAssessments) {
                    resetViewModel.resetButtonEnableObservable.set(
                        resetViewModel.lastSelectedTab != resetViewModel.selectedTab
                                || (resetViewModel.undoTimerThread == null || resetViewModel.undoTimerThread?.isAlive == false)
                    )
                } else {
                    resetViewModel.resetButtonEnableObservable.set(isAtLeastOneResetOptionChecked())
                }
            }
        }
    }

    /**
     * Adds one deck checkbox to resetOptionsLayout, tagged with tagType. A null deck feature
     * counts as resettable. The callback is only ever given false, so the caller's flag, which
     * starts true, can only be cleared.
     */
    private fun setCheckBox(checkboxText: String, deckType: CourseFeatureKotlin?, tagType: Int, isResetDoneForAll: (Boolean) -> Unit) {
        activity?.let { context -> AppCompatCheckBox(context) }?.apply {
            text = checkboxText
            tag = tagType
            setTextColor(Color.BLACK)
            if (deckType != null && !CourseFeatureUtilsKotlin.isResetAllowed(deckType.resetsDone, deckType.maxResets)) {
                isEnabled = false
                isChecked = true
                activity?.resources?.let { resources ->
                    val color = ResourcesCompat.getColor(resources, R.color.gray_9d9d9d, null)
                    buttonTintList = ColorStateList.valueOf(color)
                    setTextColor(color)
                }
            } else {
                isResetDoneForAll(false)
            }
            setOnCheckedChangeListener { _, _ ->
                resetViewModel.resetButtonEnableObservable.set(
                    isAtLeastOneResetOptionChecked()
                )
            }
            binding.resetOptionsLayout.addView(this)
        }
    }

    /**
     * Only the snackbar is dismissed; the timer thread keeps running, so onViewCreated can show
     * the snackbar again if it is still alive.
     */
    override fun onPause() {
        super.onPause()
        if (undoSnackBar != null && undoSnackBar?.isShown == true) {
            undoSnackBar?.dismiss()
        }
    }

    /**
     * Picks the confirmation text for the selected tab and opens confirmReset, or reports no
     * network. For test data, the checked form ids are collected first because
     * displayMockExamResetAlert and the later request read them.
     */
    fun onClickReset(v: View) {
        val isNetworkAvailable = activity.isNetworkAvailable()
        if (isNetworkAvailable) {
            if (resetViewModel.selectedTab == ResetOptions.TESTDATA) {
                buildResetFormIdsString()
            }
            when (resetViewModel.selectedTab) {
                ResetOptions.TESTDATA -> {
                    // When only mock forms (ids above 0) are checked, the all-tests wording is
                    // left out.
                    if (displayMockExamResetAlert()) {
                        val msg = resources.getString(R.string.confirm_test_data, getString(R.string.reset_popup_notes), "")
                        confirmReset(msg)
                    } else {
                        var msg = ""
                        when (topLevelProduct) {
                            // MCAT, COLLEGEPREP and PA leave out the notes wording; other products
                            // include both notes and all tests.
                            TopLevelProduct.MCAT, TopLevelProduct.COLLEGEPREP, -> {
                                msg = resources.getString(R.string.confirm_test_data, "", getString(R.string.reset_popup_all_tests))
                            }
                            else -> {
                                if (subscription?.qBankId == QbankId.PA.qbankId) {
                                    msg = resources.getString(R.string.confirm_test_data, "", getString(R.string.reset_popup_all_tests))
                                } else {
                                    msg = resources.getString(R.string.confirm_test_data, getString(R.string.reset_popup_notes), getString(R.string.reset_popup_all_tests))
                                }
                            }
                        }
                        confirmReset(msg)
                    }
                }
                ResetOptions.FLASHCARDS -> {
                    val msg = resources.getString(R.string.confirm_flash_card)
                    confirmReset(msg)
                }
                ResetOptions.NOTEBOOK -> {
                    val msg = resources.getString(R.string.confirm_my_notebook)
                    confirmReset(msg)
                }
                // STUDY_CENTER is handled on its own below with its own confirmation text.
                ResetOptions.LECTURES, ResetOptions.COURSE -> {
                    val tabTitle = resetViewModel.selectedTab?.description?.let { context?.resources?.getString(it) }
                    val msg = resources.getString(R.string.confirm_lectures, tabTitle, tabTitle.getSingular(), resources.getString(
                        if (CommonUtils.isDSATQBank(activity?.getQBankId())) R.string.dsat_reset_lectures_end_description
                        else R.string.reset_lectures_end_description
                    ))
                    confirmReset(msg)
                }
                ResetOptions.STUDY_CENTER -> {
                    val msg = resources.getString(R.string.confirm_study_center)
                    confirmReset(msg)
                }
                ResetOptions.STUDY_PLANNER -> {
                    // Uses the same bank-specific title as init() so the dialog matches the tab.
                    val tabTitle = resources.getString(QBankStringResourceProvider.getStudyPlannerHeaderTitleResId(activity?.getQBankId().orZero()))
                    val msg = resources.getString(R.string.confirm_study_planner, tabTitle, tabTitle.lowercase())
                    confirmReset(msg)
                }
                else -> {
                    // Intentionally Empty
                }
            }
        } else {
            resetViewModel.networkUnavailable()
        }
    }

    /**
     * Checks if MockExams needs to be showed reset alert or not
     *
     * @return boolean value to show reset MockExams alert or not
     */
    private fun displayMockExamResetAlert(): Boolean {
        // Returns false as soon as id "0" (the QBank row) appears, and true only if some id is
        // above 0. Examples: ["12","15"] gives true, ["12","0"] gives false, an empty list gives
        // false.
        var result = false
        for (resetFormId in resetViewModel.resetFormIdsList) {
            if (resetFormId.toInt() == 0) return false else if (resetFormId.toInt() > 0) result = true
        }
        return result
    }

    /**
     * Shows a Warning dialog with Reset and Cancel. On Reset it records lastSelectedTab, which the
     * snackbar, undo and observers read, ends any earlier undo countdown, checks the network
     * again, then sends the request for the tab.
     */
    private fun confirmReset(msg: String) {
        val dialogFragment = CustomDialogFragment()
        val positiveButtonClick = DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            resetViewModel.lastSelectedTab = resetViewModel.selectedTab
            stopTimerThread()
            if (dialogFragment.context.isNetworkAvailable()) {
                when (resetViewModel.selectedTab) {
                    ResetOptions.TESTDATA -> {
                        // Joins the collected ids with commas, or sends "0" when none were
                        // collected. Example: ["0","12"] becomes "0,12".
                        var forms: String? = ""
                        if (resetViewModel.resetFormIdsList.isEmpty()) {
                            forms = "0"
                        } else {
                            for (i in resetViewModel.resetFormIdsList.indices) {
                                forms += if (i == resetViewModel.resetFormIdsList.size - 1) {
                                    resetViewModel.resetFormIdsList[i]
                                } else {
                                    resetViewModel.resetFormIdsList[i].toString() + ","
                                }
                            }
                        }
                        resetViewModel.resetSubscription(subscription?.qBankId ?: 0, forms.orEmpty())
                    }
                    ResetOptions.FLASHCARDS -> {
                        // The chosen type is kept on the ViewModel so the undo resets the same
                        // decks; the older layout always covers both deck kinds.
                        resetViewModel.flashcardType = if (resetViewModel.isNewCourseFeature) {
                            getFlashcardTypeId()
                        } else ResetViewModelKotlin.FlashcardResetType.UserAndReadyDecks
                        resetViewModel.resetFlashcards(subscription?.qBankId ?: 0, resetViewModel.flashcardType)
                    }
                    ResetOptions.NOTEBOOK -> resetViewModel.resetMyNoteBook()
                    ResetOptions.LECTURES, ResetOptions.COURSE, ResetOptions.STUDY_CENTER -> resetViewModel.resetLectures(subscription?.qBankId ?: 0)
                    ResetOptions.STUDY_PLANNER -> resetViewModel.resetStudyPlanner(subscription?.qBankId ?: 0)
                    else -> {
                        // Intentionally Empty
                    }
                }
            } else {
                resetViewModel.networkUnavailable()
            }
        }
        dialogFragment.apply {
            positiveButtonText = "Reset"
            this.positiveButtonClick = positiveButtonClick
            negativeButtonText = "Cancel"
            message = msg
            title = "Warning"
            show(this@ResetFragmentKotlin.activity)
        }
    }

    /**
     * Builds a custom snackbar that shows the countdown, a success message for lastSelectedTab and
     * undo and dismiss buttons. isNewTimer is true after a reset, which replaces and starts the
     * ViewModel's timer; it is false when reattaching to a running one.
     */
    private fun makeUndoSnackBar(isNewTimer: Boolean) {
        if (isNewTimer && resetViewModel.undoTimerThread?.isAlive == true) {
            stopTimerThread()
        }

        // Duration is the countdown value in seconds times 1000, read when the snackbar is built;
        // for example 10 gives 10000 ms.
        undoSnackBar = Snackbar.make(binding.root, "", (resetViewModel.countDownTimerObservable.get() * 1000)).apply {
            (view as Snackbar.SnackbarLayout).apply {
                setPadding(0, 0, 0, 0)
                NotebookUndoSnackbarBinding.inflate(layoutInflater).apply {
                    countdownTimer = resetViewModel.countDownTimerObservable
                    when (resetViewModel.lastSelectedTab) {
                        ResetOptions.TESTDATA -> message =
                            resources.getString(R.string.success_test_data)

                        ResetOptions.FLASHCARDS -> message =
                            resources.getString(R.string.success_flash_card)

                        ResetOptions.NOTEBOOK -> message =
                            resources.getString(R.string.success_my_notebook)

                        ResetOptions.LECTURES, ResetOptions.COURSE -> {
                            // The lecture message takes its title from selectedTab, which matches
                            // lastSelectedTab right after a confirmed reset.
                            val tabTitle = resetViewModel.selectedTab?.description?.let {
                                resources.getString(it)
                            }
                            message =
                                resources.getString(R.string.success_lectures, tabTitle)
                        }
                        ResetOptions.STUDY_CENTER -> message =
                            resources.getString(R.string.success_study_center)
                        ResetOptions.STUDY_PLANNER -> {
                            val tabTitle = resources.getString(QBankStringResourceProvider.getStudyPlannerHeaderTitleResId(activity?.getQBankId().orZero()))
                            message = resources.getString(R.string.success_study_planner, tabTitle)
                        }
                        else -> { // Empty else
                        }
                    }
                    undo.setOnClickListener(UndoClickListener())
                    // Dismissing gives up the undo: the stored form ids are cleared and the timer
                    // stopped.
                    dismiss.setOnClickListener {
                        resetViewModel.resetFormIdsList.clear()
                        stopTimerThread()
                    }
                    // -1 is MATCH_PARENT for both sides, so the inflated view fills the snackbar.
                    addView(root, LinearLayout.LayoutParams(-1, -1))
                }
            }
            if (isNewTimer) {
                resetViewModel.initUndoTimerThread()
                resetViewModel.undoTimerThread?.start()
            }
            show()
        }
        // Keeps the button disabled while the user stays on the tab that was just reset.
        resetViewModel.resetButtonEnableObservable.set(resetViewModel.lastSelectedTab != resetViewModel.selectedTab)
    }

    /**
     * Stops the ViewModel's undo timer and removes the snackbar; both are needed to end the undo
     * window.
     */
    private fun stopTimerThread() {
        resetViewModel.undoTimerThread?.stopThread()
        undoSnackBar?.dismiss()
    }

    /**
     * New-course subscriptions delegate to productNew; the older layout scans the current bank's
     * assessments for any form with isEligibleToReset.
     */
    private fun isAtLeastOneAssessmentEligibleToReset(): Boolean {
        if (resetViewModel.isNewCourseFeature) {
            return subscription?.productNew?.isAtLeaseOneAssessmentEligibleForReset() ?: false
        } else {
            subscription?.qbankMap?.let { qbankMap ->
                qbankMap[subscription?.qBankId]?.assessments?.let {
                    for (form in it) if (form.isEligibleToReset) return true
                }
            }
        }
        return false
    }

    /**
     * Only checked boxes that are still enabled count, so exhausted forms shown pre-checked do not
     * enable the button.
     */
    private fun isAtLeastOneResetOptionChecked(): Boolean {
        for (i in 0 until binding.resetOptionsLayout.childCount) if (binding.resetOptionsLayout.getChildAt(i) is AppCompatCheckBox) {
            val checkBox = binding.resetOptionsLayout.getChildAt(i) as CheckBox
            if (checkBox.isChecked && checkBox.isEnabled) return true
        }
        return false
    }

    /**
     * Rebuilds resetFormIdsList from the tags of checked, enabled checkboxes in layout order; the
     * list is later joined into the form string for reset and undo.
     */
    private fun buildResetFormIdsString() {
        resetViewModel.resetFormIdsList.clear()
        for (i in 0 until binding.resetOptionsLayout.childCount) if (binding.resetOptionsLayout.getChildAt(i) is AppCompatCheckBox) {
            val checkBox = binding.resetOptionsLayout.getChildAt(i) as CheckBox
            if (checkBox.isChecked && checkBox.isEnabled) resetViewModel.resetFormIdsList.add(checkBox.tag.toString())
        }
    }

    /**
     * Returns UserDecks when only user decks exist. Otherwise it starts from UserAndReadyDecks and
     * narrows it by the checked boxes. Example: ready decks alone checked gives ReadyDecks; both
     * checked goes ReadyDecks then UserAndReadyDecks. With none checked it stays
     * UserAndReadyDecks.
     */
    private fun getFlashcardTypeId(): ResetViewModelKotlin.FlashcardResetType {
        if (CourseFeatureUtilsKotlin.isUserDecksEnabled(subscription) && !CourseFeatureUtilsKotlin.isReadyDecksEnabled(subscription)) {
            return ResetViewModelKotlin.FlashcardResetType.UserDecks
        }
        var flashcardTypeId = ResetViewModelKotlin.FlashcardResetType.UserAndReadyDecks
        for (i in 0 until (binding.resetOptionsLayout.childCount)) {
            if (binding.resetOptionsLayout.getChildAt(i) is AppCompatCheckBox) {
                val cb = binding.resetOptionsLayout.getChildAt(i) as CheckBox
                if (cb.isChecked && cb.isEnabled) {
                    if (cb.tag == ResetViewModelKotlin.FlashcardResetType.UserDecks.type) {
                        flashcardTypeId = if (flashcardTypeId == ResetViewModelKotlin.FlashcardResetType.ReadyDecks) {
                            ResetViewModelKotlin.FlashcardResetType.UserAndReadyDecks
                        } else {
                            ResetViewModelKotlin.FlashcardResetType.UserDecks
                        }
                        // The user deck tag is also kept in resetFormIdsList.
                        resetViewModel.resetFormIdsList.add(cb.tag.toString())
                    } else if (cb.tag == ResetViewModelKotlin.FlashcardResetType.ReadyDecks.type) {
                        flashcardTypeId = if (flashcardTypeId == ResetViewModelKotlin.FlashcardResetType.UserDecks) {
                            ResetViewModelKotlin.FlashcardResetType.UserAndReadyDecks
                        } else {
                            ResetViewModelKotlin.FlashcardResetType.ReadyDecks
                        }
                    }
                }
            }
        }
        return flashcardTypeId
    }

    /**
     * LSE banks use STUDY_CENTER; AP and DSAT banks use COURSE when videos are shown, otherwise
     * LECTURES; all other banks use LECTURES.
     */
    private fun getResetOptionsForLectures(): ResetOptions {
        return when {
            resetViewModel.isLSE -> ResetOptions.STUDY_CENTER
            CommonUtils.isApQBank(activity?.getQBankId()) || CommonUtils.isDSATQBank(activity?.getQBankId()) -> {
                if (CourseFeatureUtilsKotlin.isShowVideos(subscription)) ResetOptions.COURSE else ResetOptions.LECTURES
            }
            else -> ResetOptions.LECTURES
        }
    }

    /**
     * Stops the countdown and sends the undo for lastSelectedTab. It reuses the form ids and
     * flashcard type stored at reset time, joined as in confirmReset; without a network it only
     * reports the failure.
     */
    private inner class UndoClickListener : View.OnClickListener { // Implementation of View.OnClickListener interface
        override fun onClick(v: View) {
            val isNetworkAvailable = activity.isNetworkAvailable()
            if (isNetworkAvailable) {
                stopTimerThread()
                when (resetViewModel.lastSelectedTab) {
                    ResetOptions.TESTDATA -> {
                        var forms = ""
                        if (resetViewModel.resetFormIdsList.isEmpty()) {
                            forms = "0"
                        } else {
                            for (i in resetViewModel.resetFormIdsList.indices) {
                                forms += if (i == resetViewModel.resetFormIdsList.size - 1) {
                                    resetViewModel.resetFormIdsList[i]
                                } else {
                                    resetViewModel.resetFormIdsList[i].toString() + ","
                                }
                            }
                        }
                        resetViewModel.undoResetSubscription(forms)
                    }

                    ResetOptions.FLASHCARDS -> {
                        resetViewModel.undoResetFlashcards(
                            subscription?.qBankId ?: 0,
                            resetViewModel.flashcardType
                        )
                    }
                    ResetOptions.NOTEBOOK ->
                        resetViewModel.undoResetMyNoteBook()
                    ResetOptions.LECTURES, ResetOptions.COURSE, ResetOptions.STUDY_CENTER ->
                        resetViewModel.undoResetLectures(subscription?.qBankId ?: 0)
                    ResetOptions.STUDY_PLANNER -> {
                        resetViewModel.undoResetStudyPlanner(subscription?.qBankId ?: 0)
                    }
                    else -> {
                        // Intentionally Empty
                    }
                }
            } else {
                resetViewModel.networkUnavailable()
            }
        }
    }
}
