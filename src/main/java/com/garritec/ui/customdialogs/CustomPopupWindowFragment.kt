/*
 * Builds many unrelated popup dialogs from one DialogFragment, picking which one to inflate from
 * an integer key that the host sets through setDialogKey before showing it. onCreateView branches
 * on that key to a builder method. Each builder inflates a layout or data binding, fills it from
 * the fragment arguments and wires its buttons. onStart then sizes the window for a few keys. Most
 * buttons share one View.OnClickListener given through setClickListener, which falls back to
 * dismissing, so the host tells clicks apart by the view. Break flags, the studied deck, state
 * selections and the chosen test date live in fields kept by retainInstance or
 * onSaveInstanceState.
 */
package com.garritec.ui.customdialogs

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.Html
import android.text.InputFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.NumberPicker
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.garritec.R
import com.garritec.adapters.ColorPickerAdapter
import com.garritec.adapters.ColorPickerItem
import com.garritec.bean.Deck
import com.garritec.bean.DownloadableFile
import com.garritec.bean.SmartPathStatsKotlin
import com.garritec.bean.State
import com.garritec.bean.TestRecordKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.ColorPickerPopupBinding
import com.garritec.databinding.ConfirmActivationDialogBinding
import com.garritec.databinding.CpaEndSuspendLayoutBinding
import com.garritec.databinding.CpaExamSimOptionalBreakBinding
import com.garritec.databinding.CreateEditDeckPopupLayoutBinding
import com.garritec.databinding.CreateTestLecturesPopupBinding
import com.garritec.databinding.CustomDialogEarlyAccessFeatureWarningBinding
import com.garritec.databinding.CustomDialogEarlyAccessSubscriptionWarningBinding
import com.garritec.databinding.CustomDurationSelectionLayoutBinding
import com.garritec.databinding.CustomEditRecurringTaskPopUpLayoutBinding
import com.garritec.databinding.CustomGotoAamcPopUpLayoutBinding
import com.garritec.databinding.EditTestModeDialogBinding
import com.garritec.databinding.ExtendTestTimePopupBinding
import com.garritec.databinding.FlashcardQuizPopupLayoutBinding
import com.garritec.databinding.PopupHelpSatBinding
import com.garritec.databinding.PrevTestDialogBinding
import com.garritec.databinding.PrometricSuspendOrEndTestDialogBinding
import com.garritec.databinding.RestartOrSwitchPlanPopupBinding
import com.garritec.databinding.SelectStatesCustomPopupBinding
import com.garritec.databinding.SelectTestDateCustomPopupBinding
import com.garritec.databinding.SmartpathPopupBinding
import com.garritec.databinding.StateListPopupBinding
import com.garritec.databinding.StudyDeckAsPopupForTabletBinding
import com.garritec.databinding.StudyGuideDownloadDocFileCheckboxItemBinding
import com.garritec.databinding.StudyGuideFileDownloadOptionsBinding
import com.garritec.databinding.StudyPlannerNewTasksAvailablePopupBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.gone
import com.garritec.extensions.invisible
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.extensions.visibleOrInvisible
import com.garritec.recycleradapters.CpaIncompleteQuestionListAdapter
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.filter.ListAdapterKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.SingleLiveEvent
import com.garritec.viewmodel.StudyPlannerViewModel

import kotlin.annotation.AnnotationRetention
import kotlin.math.roundToInt

/**
 * Hosts must call setDialogKey, and setClickListener when buttons should do more than dismiss,
 * before calling show. The builders capture the listener while onCreateView runs. A listener set
 * later reaches only the verify-email link and the color picker's save button, because those two
 * look it up at click time.
 */
class CustomPopupWindowFragment : DialogFragment() {
    /**
     * A new event is created each time the study-deck popup is built. Posting a Deck to it
     * replaces customStudyDeck and rebinds the popup. It stays null for every other key.
     */
    var updateDeckEvent: SingleLiveEvent<Deck>? = null
    /**
     * Set in onCreate only when the activity resolves an application. While it is null, the
     * subscription lookups below see no subscription, so the qBankId checks fall back to 0 or fail
     * to match.
     */
    private var qbankApplication: QbankApplication? = null
    private var clickListener: View.OnClickListener? = null
    /**
     * The state-list dropdown opened from the select-states popup. Each tap on the state field
     * replaces it with a new window.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Comma-separated names of the checked or pre-selected states, cleared and rebuilt by
     * setSelectedStatesString. It is created only once, so it keeps its text when the view is
     * built again.
     */
    var selectedStatesStringBuilder: StringBuilder? = null
    /**
     * States from the argument list, keyed by id. As a LinkedHashMap it joins names in list order.
     * A repeated id keeps its first position but holds the later State.
     */
    var stateMap: MutableMap<Int, State>? = null

    // 0: state selection, 1: confirmation, 2: confirmed
    var currentStateSelectionScreen = 0
    /**
     * Which break the break dialog shows. The take-break button writes these flags, and
     * onSaveInstanceState saves them so a recreated view restores them.
     */
    private var isOnUntimedBreak = false
    private var isOnTimedBreak = false

    /**
     * Chooses the popup built in onCreateView. The value 0 matches no key, so nothing is built.
     * The key is not written to the saved state and persists only through the retained instance.
     */
    @DIALOG_KEY
    private var dialogKey = 0
    /**
     * Index into the test-date list. The value -1 means nothing is chosen yet, so the first build
     * seeds it from the default date and later builds keep the user's pick.
     */
    var currTestDatePosition = -1
    private var customStudyDeck: Deck? = null

    /**
     * Retaining the instance keeps dialogKey, the click listener and the selection fields across
     * configuration changes. Only the break flags and the deck are written to the saved bundle.
     */
    init {
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mContext = activity
        mContext?.let {
            // The no-frame style is applied only when this returns an application. Without one,
            // the dialog keeps the default DialogFragment frame.
            val application = mContext.qBankApplicationContext(false)

            if (application != null) {
                qbankApplication = application
                setStyle(STYLE_NO_FRAME, R.style.DialogPopupWindow)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view: View? = null


        // Each branch builds one popup. Branches that need arguments leave view null when the
        // arguments are absent, and the dialog then has no content.
        when (dialogKey) {
            APP_RATING -> {
                val ratingView = inflater.inflate(R.layout.alert_app_rating, container, false)
                setupAppRatingDialog(ratingView)
                view = ratingView
            }
            EDIT_DECK,
            CREATE_DECK -> {
                view = setupCreateEditDeckDialog(inflater, container, savedInstanceState)
            }
            VERIFY_EMAIL -> {
                val emailView = inflater.inflate(R.layout.email_verification_pending, container, false)
                // The resend button goes to the shared listener. setVerifyEmailLayout then wires
                // the cancel and done buttons and the tappable link.
                setClickListenerOnView(emailView.findViewById(R.id.resendBtn))
                setVerifyEmailLayout(emailView)
                view = emailView
            }
            CONFIRM_EMAIL -> {
                view = inflater.inflate(R.layout.email_confirmation, container, false)
                setVerifyEmailLayout(view)
            }
            // Both keys share one builder, which reads dialogKey itself to choose the end or
            // suspend texts.
            CPA_END,
            CPA_SUSPEND -> {
                val bundle = arguments
                bundle?.let {
                    view = setupCpaEndSuspendDialog(inflater, container, it)
                }
            }
            CPA_TBS_DIALOG -> {
                val tbsView = inflater.inflate(R.layout.tbs_view_alert, container, false)
                setClickListenerOnView(tbsView.findViewById(R.id.okbtn))
                view = tbsView
            }
            UPDATE_TEST_NAME -> {
                view = setupUpdateTestNameDialog(inflater)
            }
            CPA_EXAM_SIM_BREAK -> {
                val bundle = arguments
                bundle?.let {
                    view = setupCpaExamSimBreakDialog(inflater, container, savedInstanceState, it)
                }
            }
            SHOW_STUDY_DECK_AS_POPUP -> {
                view = showStudyDeckAsPopup(savedInstanceState)
            }
            PROMETRIC_SUSPEND_OR_END_TEST -> {
                view = buildPrometricSuspendEndTestDialog(container, inflater)
            }
            CREATE_TEST_FROM_LECTURES -> {
                view = getCreateTestFromLecturesPopup()
            }
            SMART_PATH -> {
                view = setupSmartPathDialog(inflater, container)
            }
            SELECT_STATES -> {
                val args = arguments
                args?.apply {
                    // The state list and the allowed count come from the arguments. A missing
                    // count reads as 0.
                    view = showSelectStatesPopup(
                        BundleCompat.getParcelableArrayList(this, "stateList", State::class.java),
                        inflater,
                        this.getInt("numberOfStateSelectionAllowed")
                    )
                }
            }
            TEST_OPTIONS -> {
                val args = arguments
                args?.apply {
                    // A missing testRecord makes showTestOptionsPopup return null, so the dialog
                    // has no content.
                    view = showTestOptionsPopup(
                        this.getBoolean("isSim"),
                        BundleCompat.getParcelable(this, "testRecord", TestRecordKotlin::class.java),
                        this.getBoolean("isExamSim"),
                        this.getBoolean("isPracticeSessions"),
                        this.getString("testStatus")
                    )
                }
            }
            EDIT_TEST_MODE -> {
                val args = arguments
                args?.apply {
                    view = showEditTestModePopup(this)
                }
            }
            // A missing SELECTED_TIME_ACCOMMODATION reads as 1, which is passed on as the time
            // type id to preselect.
            ACCOMMODATION_TIME_DIALOG -> {
                val arguments = arguments
                arguments?.apply {
                    view =
                        showAccommodationTimePopUp(
                            this.getInt(
                                "SELECTED_TIME_ACCOMMODATION",
                                1
                            )
                        )
                }
            }
            SAT_HELP -> {
                view = buildHelpDialogSAT(container, inflater)
            }
            THEMIS_TEST_DATE_SELECTION -> {
                val arguments = arguments
                arguments?.apply {
                    // The popup is built only when TEST_DATES is present. DEFAULT_SELECT_DATE may
                    // be null, and then it matches no date in the list.
                    val testDates = this.getStringArrayList("TEST_DATES")
                    testDates?.apply {
                        view = showThemisTestDatePopup(
                            this,
                            arguments?.getString("DEFAULT_SELECT_DATE")
                        )
                    }
                }
            }
            ADD_TASK_DURATION_SELECTION -> {
                val arguments = arguments
                view = arguments?.let {
                    showDurationSelectionPopUp(it)
                }
            }
            ADD_TASK_WEEKDAY_FREQUENCY_SELECTION -> {
                view = arguments?.let {
                    showWeekDayFrequencySelectionPopUp(it)
                }
            }
            RESTART_OR_SWITCH_PLAN -> {
                view = arguments?.let {
                    showRestartOrSwitchPlanPopup(it.getBoolean("IS_HAVING_CUSTOM_TASKS"))
                }
            }

            RECURRING_TASK_OPERATION -> {
                view = arguments?.let {
                    showRecurringTaskOperationPopUp(it.getInt("RECURRING_TASK_ACTION_ID"))
                }
            }

            STUDY_GUIDE_DOCUMENT_DOWNLOAD -> {
                view = arguments?.let {
                    showDocumentDownloadPopUp(it)
                }
            }
            FLASHCARD_QUIZ -> {
                view = arguments?.let {
                    showFlashcardQuizPopup(
                        it.getInt("FLASHCARD_QUIZ_STATUS_ID"),
                        it.getBoolean("IS_LESSON_FINISHED"),
                        BundleCompat.getParcelable(it, "CURRENT_DECK", Deck::class.java)
                    )
                }
            }

            EARLY_ACCESS_FEATURE_DIALOG -> {
                view = showEarlyAccessFeatureDialog()
            }

            COLOR_PICKER -> {
                view = showColorPickerDialog()
            }

            AAMC_OPERATION -> {
                view = showAamcPopup()
            }

            EARLY_ACCESS_SUBSCRIPTION_DIALOG -> {
                view = showEarlyAccessSubscriptionDialog()
            }

            STUDY_PLANNER_NEW_TASKS_AVAILABLE_DIALOG -> {
                view = arguments?.let {
                    showNewTasksAvailableDialog(it)
                }
            }

            ACTIVATE_SUBSCRIPTION_DIALOG -> {
                view = arguments?.let {
                    showActivateSubscriptionDialog(
                        it.getString("contentText"),
                        it.getString("expiryDate")
                    )
                }
            }
        }
        return view
    }

    /**
     * All five rating and feedback buttons report to the shared listener, which tells them apart
     * by view id. With no listener set, each button just dismisses.
     */
    private fun setupAppRatingDialog(parentView: View) {
        setClickListenerOnView(parentView.findViewById(R.id.rate))
        setClickListenerOnView(parentView.findViewById(R.id.cancelRateNow))
        setClickListenerOnView(parentView.findViewById(R.id.sendRatingFeedback))
        setClickListenerOnView(parentView.findViewById(R.id.sendUserFeedback))
        setClickListenerOnView(parentView.findViewById(R.id.cancelUserFeedback))

        val arguments = arguments
        // The message is replaced only when appName is supplied; otherwise the layout's own text
        // stays.
        if (arguments != null && arguments.containsKey("appName")) {
            parentView.findViewById<TextView>(R.id.ratingMessageTv)?.text =
                "Are you enjoying\nStudyHub ${arguments.getString("appName")}?"
        }
    }

    private fun setupCreateEditDeckDialog(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CreateEditDeckPopupLayoutBinding.inflate(inflater, container, false)

        // EDIT_DECK and CREATE_DECK share this layout. They differ only in the title and button
        // text, and the edit case also prefills the name.
        val isEdit = dialogKey == EDIT_DECK
        binding.nameTV.text = getString(if (isEdit) R.string.edit_deck else R.string.create_deck)
        binding.updateDeckButton.text = getString(
            if (isEdit) R.string.update else R.string.create
        )

        arguments?.apply {
            val deck = BundleCompat.getParcelable(this, "DECK", Deck::class.java)
            binding.deck = deck
            // The name is prefilled only on first creation. After recreation the EditText restores
            // whatever the user typed, and this call would otherwise overwrite it.
            if (isEdit && savedInstanceState == null) {
                binding.deckET.setText(deck?.deckName?.get())
            }

            // Without COLOR_MODE the WHITE mode is used. Its color strings go through
            // Color.parseColor, which throws on a malformed value.
            val flashcardColorMode = if (this.containsKey("COLOR_MODE")) {
                QbankEnumsKotlin.FlashcardColorMode.getFlashcardColorMode(this.getInt("COLOR_MODE"))
            } else {
                QbankEnumsKotlin.FlashcardColorMode.WHITE
            }

            binding.dialogHeader.setBackgroundColor(Color.parseColor(flashcardColorMode.flashcardBackgroundColor))
            binding.nameTV.setTextColor(Color.parseColor(flashcardColorMode.flashcardTextColor))
            binding.deckET.setTextColor(Color.parseColor(flashcardColorMode.flashcardTextColor))
            binding.deckET.setBackgroundColor(Color.parseColor(flashcardColorMode.flashcardBackgroundColor))
            binding.createEditDeckBodyLinearLayout.setBackgroundColor(Color.parseColor(flashcardColorMode.flashcardBackgroundColor))
            binding.cancelDeckButton.setTextColor(Color.parseColor(flashcardColorMode.buttonBackgroundColor))
            binding.updateDeckButton.setTextColor(Color.parseColor(flashcardColorMode.buttonBackgroundColor))
        }

        // The ten icon views and both buttons report to the shared listener.
        setClickListenerOnView(binding.createDeckIV01)
        setClickListenerOnView(binding.createDeckIV02)
        setClickListenerOnView(binding.createDeckIV03)
        setClickListenerOnView(binding.createDeckIV04)
        setClickListenerOnView(binding.createDeckIV05)
        setClickListenerOnView(binding.createDeckIV06)
        setClickListenerOnView(binding.createDeckIV07)
        setClickListenerOnView(binding.createDeckIV08)
        setClickListenerOnView(binding.createDeckIV09)
        setClickListenerOnView(binding.createDeckIV10)
        setClickListenerOnView(binding.cancelDeckButton)
        setClickListenerOnView(binding.updateDeckButton)

        // This replaces the shared listener just set on the cancel button. Cancel therefore always
        // hides the keyboard and dismisses, and never reaches the host.
        binding.cancelDeckButton.setOnClickListener {
            activity?.let { it.closeKeyBoard() }
            dismiss()
        }

        return binding.root
    }

    private fun setVerifyEmailLayout(parentView: View?) {
        val text2 =
            SpannableString(requireContext().resources.getString(R.string.email_verification_content2))
        // The span looks up the listener when tapped. A listener set after the view was built
        // still receives the link click.
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                getClickListener().onClick(textView)
            }
        }
        // Characters 59 up to 74 of the string resource become the link. If the resource text is
        // shorter than 74 characters, setSpan throws, so these offsets must follow the text.
        text2.setSpan(clickableSpan, 59, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        setClickListenerOnView(parentView?.findViewById(R.id.cancelBtn))
        setClickListenerOnView(parentView?.findViewById(R.id.verifyDoneBtn))
        parentView?.findViewById<TextView>(R.id.content2)?.apply {
            this.text = text2
            // LinkMovementMethod routes touches to the ClickableSpan. Without it the link text
            // would not respond.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun setupCpaEndSuspendDialog(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle
    ): View? {

        val binding = CpaEndSuspendLayoutBinding.inflate(inflater, container, false)
        //Setting the drawable.
        val custDrawable: Drawable
        // The resource is expected to be an InsetDrawable wrapping a GradientDrawable. If it is
        // not, the as? casts yield null: the stroke is skipped, and a non-inset resource leaves
        // the layout with no background.
        custDrawable = resources.getDrawable(R.drawable.border_left_cpa_orange, null)
        val inset: InsetDrawable? = custDrawable as? InsetDrawable
        val gradientDrawable = inset?.drawable as? GradientDrawable
        // Draws a 5 dp stroke, converted to pixels, in the orange color on the wrapped gradient.
        gradientDrawable?.setStroke(
            CommonUtils.convertDpToPixel(resources, 5f).toInt(),
            resources.getColor(R.color.cpa_orange, null)
        )
        binding.cpaEndSuspendLayout.background = inset
        // The top padding is 50 raw pixels, not dp.
        binding.cpaEndSuspendLayout.setPadding(0, 50, 0, 0)
        var endOrSuspendTestMessage = "default message string"
        var cpaTitle = "default title string"
        var endOrSuspendButton = "default button"
        // Defaults apply when a flag is missing. Review and all-answered default to true; the
        // other flags default to false.
        val isReview = bundle.getBoolean("isReview", true)
        val isSearch = bundle.getBoolean("isSearch", false)
        val isAllAnswered = bundle.getBoolean("isAllAnswered", true)
        val isReviewForExamSim = bundle.getBoolean("isReviewForExamSim", false)
        val isCPAMockExam = bundle.getBoolean("isCPAMockExam", false)

        var isSuspend = false
        // CPA_END always uses the submit text. The title and message depend on two flags, whether
        // all questions are answered and whether this is a mock exam, giving four combinations.
        if (dialogKey == CPA_END) {
            endOrSuspendButton = resources.getString(R.string.submit_testlet)

            if (isAllAnswered) {
                cpaTitle = resources.getString(R.string.cpa_complete_test_title)
                endOrSuspendTestMessage =
                    if (isCPAMockExam) resources.getString(R.string.cpa_mock_exam_end_test_message_all_questions_answered)
                    else
                        resources.getString(R.string.cpa_end_test_message_all_questions_answered)
            } else {
                cpaTitle =
                    if (isCPAMockExam) resources.getString(R.string.cpa_mock_exam_incomplete_test_title)
                    else
                        resources.getString(R.string.cpa_incomplete_test_title)
                endOrSuspendTestMessage =
                    if (isCPAMockExam) resources.getString(R.string.cpa_mock_exam_end_test_message_NOT_all_questions_answered)
                    else
                        resources.getString(R.string.cpa_end_test_message_NOT_all_questions_answered)

                // The skipped-question strip is set up only when the list is non-empty. A missing
                // list becomes empty, which leaves the recycler without an adapter.
                val questionIndexList = bundle.getIntegerArrayList("QUESTION_LIST") ?: ArrayList()
                if (!questionIndexList.isNullOrEmpty()) {
                    val skippedQuestionLisRecycler = binding.skippedQuestionLisRecycler
                    // The skipped-question indices scroll horizontally, with a divider drawable
                    // between items.
                    skippedQuestionLisRecycler.layoutManager =
                        LinearLayoutManager(
                            skippedQuestionLisRecycler.context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    val dividerItemDecoration =
                        DividerItemDecoration(
                            skippedQuestionLisRecycler.context,
                            DividerItemDecoration.HORIZONTAL
                        )
                    dividerItemDecoration.setDrawable(
                        skippedQuestionLisRecycler.resources.getDrawable(
                            R.drawable.recycler_list_divider,
                            null
                        )
                    )
                    skippedQuestionLisRecycler.addItemDecoration(dividerItemDecoration)
                    // Taps on a listed question index reach the host through the listener captured
                    // here.
                    skippedQuestionLisRecycler.adapter =
                        CpaIncompleteQuestionListAdapter(questionIndexList, getClickListener())
                }
            }

        } else if (dialogKey == CPA_SUSPEND) {
            // CPA_SUSPEND has a single title and chooses only the message by the mock-exam flag.
            // isSuspend stays false on the CPA_END path.
            isSuspend = true
            endOrSuspendButton = resources.getString(R.string.suspend_testlet)
            cpaTitle = resources.getString(R.string.cpa_suspend_test_title)
            endOrSuspendTestMessage = if (isCPAMockExam) resources.getString(R.string.cpa_mock_exam_suspend_test_message)
            else
                resources.getString(R.string.cpa_suspend_test_message)

        }

        // The computed flags and texts are handed to the binding's variables, where the layout's
        // expressions read them.
        binding.apply {
            this.isAllAnswered = isAllAnswered
            this.isReview = isReview
            this.isSearch = isSearch
            this.isSuspend = isSuspend
            this.isReviewForExamSim = isReviewForExamSim
            this.endOrSuspendButtonText = endOrSuspendButton
            cpaPopupTitle = cpaTitle
            this.messageText = CommonUtils.getSpannedText(endOrSuspendTestMessage)
            this.isCPAMockExam = isCPAMockExam
        }

        // Return-to-testlet clears LaunchTestActivity's isEndAlertOpened flag before dismissing.
        // This button never reaches the host listener.
        setClickListenerOnView(binding.returnToTestlet, View.OnClickListener {
            val careSystemsActivity = activity
            if (careSystemsActivity is LaunchTestActivity) {
                careSystemsActivity.isEndAlertOpened = false
            }
            dismiss()
        })
        setClickListenerOnView(binding.endOrSuspendTestButton)
        setClickListenerOnView(binding.reviewNextTestButton)

        return binding.root
    }

    private fun setupUpdateTestNameDialog(layoutInflater: LayoutInflater): View {
        // The view is inflated with no parent, so layout params declared on the root are ignored.
        val view = layoutInflater.inflate(R.layout.edit_test_name_dialog, null)
        val editTestNameET = view.findViewById<EditText>(R.id.editTestNameET)
        val testName: String = arguments?.getString("TEST_NAME") ?: ""

        editTestNameET?.apply {
            // Input passes through TEST_NAME_FILTER and is capped at 20 characters. TextView
            // filters also apply to setText, so a longer stored name is cut to 20 characters when
            // prefilled.
            filters =
                arrayOf(
                    CommonUtils.TEST_NAME_FILTER,
                    InputFilter.LengthFilter(20)
                )
            // matches needs the whole trimmed name to equal null. A stored literal null is
            // therefore not shown, while a name like nullable is. Html.fromHtml turns HTML
            // entities in the stored name back into characters.
            if (testName.isNotEmpty() && !testName.trim().matches(Regex("null"))) {
                @Suppress("DEPRECATION")
                setText(Html.fromHtml(testName.trim(), Html.FROM_HTML_MODE_LEGACY))
            }
        }

        editTestNameET?.requestFocus()

        setClickListenerOnView(view.findViewById(R.id.closeDialogButton))
        setClickListenerOnView(view.findViewById(R.id.cancelButton))
        setClickListenerOnView(view.findViewById(R.id.okButton))

        return view
    }

    private fun setupCpaExamSimBreakDialog(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        bundle: Bundle
    ): View {
        val binding = CpaExamSimOptionalBreakBinding.inflate(inflater, container, false)

        // Any blockId other than 3, including the default 0 when the key is missing, takes the
        // untimed break path.
        val blockId = bundle.getInt("blockId", 0)
        val hasUworldInterface = bundle.getBoolean("HAS_UWORLD_INTERFACE", false)

        // mutate gives these drawables their own state, so recoloring them here does not change
        // the same resources used elsewhere. One gradient instance backs both buttons.
        val gradientDrawable = resources.getDrawable(R.drawable.button_round_corner_new, null)
            .mutate() as? GradientDrawable
        val inset: InsetDrawable?
        inset = resources.getDrawable(R.drawable.border_left_cpa_orange, null).mutate() as? InsetDrawable

        // Restores which break is active after recreation. onSaveInstanceState writes these same
        // two keys only for this dialog key.
        savedInstanceState?.apply {
            isOnUntimedBreak = this.getBoolean("IS_ON_UNTIMED_BREAK")
            isOnTimedBreak = this.getBoolean("IS_ON_TIMED_BREAK")
        }
        binding.isCMAProduct = CommonUtils.isCMAProduct(bundle.getInt("qbankId", 0))
        // executePendingBindings applies isCMAProduct immediately instead of on the next frame.
        binding.executePendingBindings()

        // When the first interface flag is set, only the left border stroke is recolored, and both
        // buttons get the rounded drawable without a color change. The second flag is checked only
        // when the first is false, and it colors both the stroke and the buttons by color mode.
        if (hasUworldInterface) {

            (inset?.drawable as? GradientDrawable)?.setStroke(
                CommonUtils.convertDpToPixel(resources, 5f).toInt(),
                resources.getColor(R.color.button_background_color_default, null)
            )

            binding.cpaEndSuspendLayout.background = inset

            binding.takeBreakButton.background = gradientDrawable
            binding.continueExamButton.background = gradientDrawable

        } else {

            val hasPrometricInterface = bundle.getBoolean("HAS_PROMETRIC_INTERFACE", false)
            if (hasPrometricInterface) {
                val colorMode = bundle.getInt("colorMode", 0)
                // The black-and-white color mode uses a translucent black; every other mode uses
                // green. With neither interface flag set, the layout keeps its own backgrounds.
                if (colorMode == QbankEnumsKotlin.ColorMode.PROMETRIC_BLACK_AND_WHITE.colorModeId) {

                    (inset?.drawable as? GradientDrawable)?.setStroke(
                        CommonUtils.convertDpToPixel(resources, 5f).toInt(),
                        resources.getColor(R.color.black_65_opacity, null)
                    )

                    gradientDrawable?.setColor(resources.getColor(R.color.black_65_opacity, null))

                } else {

                    (inset?.drawable as? GradientDrawable)?.setStroke(
                        CommonUtils.convertDpToPixel(resources, 5f).toInt(),
                        resources.getColor(R.color.green_8CC63F, null)
                    )

                    gradientDrawable?.setColor(resources.getColor(R.color.green_8CC63F, null))
                }
                //TakeABreak Button : Block Id = 3 for TimedBasisBreak
                binding.takeBreakButton.background = gradientDrawable
                binding.continueExamButton.background = gradientDrawable
                binding.cpaEndSuspendLayout.background = inset
            }
        }
        // The timed-break info is turned on only for block 3 and is never turned off here, so for
        // other blocks the layout's default applies.
        if (blockId == 3) {
            binding.showOnTimedBreakInfo = true
        }

        // Pushes the restored flags, or the default false values, so a recreated view shows a
        // break that is already in progress.
        binding.isOnUnTimedBreak = isOnUntimedBreak
        binding.isOnTimedBreak = isOnTimedBreak
        binding.messageTv.text =
            CommonUtils.getSpannedText(resources.getString(R.string.in_break_message_text))
        if (blockId == 3) {
            binding.timeImgIcon.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.timed_clock,
                    null
                )
            )
        }

        // Overrides the shared listener for take-break. Block 3 switches to the timed break and
        // asks LaunchTestActivity to run its timer with BREAK_TIMER. Other blocks switch to the
        // untimed break and start no timer.
        setClickListenerOnView(
            binding.takeBreakButton,
            View.OnClickListener {

                if (blockId == 3) {
                    isOnTimedBreak = true
                    isOnUntimedBreak = false
                    binding.isOnUnTimedBreak = isOnUntimedBreak
                    binding.isOnTimedBreak = isOnTimedBreak

                    (activity as? LaunchTestActivity)?.runTimeForCpaExamSimTestlet(BREAK_TIMER)

                    binding.timeImgIcon.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.timed_clock,
                            null
                        )
                    )

                } else {
                    isOnUntimedBreak = true
                    isOnTimedBreak = false
                    binding.isOnUnTimedBreak = isOnUntimedBreak
                    binding.isOnTimedBreak = isOnTimedBreak
                }
            }
        )

        setClickListenerOnView(binding.continueExamButton)

        // Hands the break timer TextView to LaunchTestActivity. Other activities never receive it.
        val activity = activity
        activity?.let {
            if (activity is LaunchTestActivity) {
                activity.breakTimerTv = binding.breakTimerText
            }
        }

        return binding.root
    }

    /**
     * On first creation the deck comes from the DECK argument. After recreation it comes from
     * CUSTOM_STUDY_DECK, saved in onSaveInstanceState, so updates received through updateDeckEvent
     * survive.
     */
    private fun showStudyDeckAsPopup(savedInstanceState: Bundle?): View? {
        customStudyDeck =
            if (savedInstanceState == null) arguments?.let {
                BundleCompat.getParcelable(it, "DECK", Deck::class.java)
            }
            else BundleCompat.getParcelable(
                savedInstanceState,
                "CUSTOM_STUDY_DECK",
                Deck::class.java
            )
        // Without a deck nothing is built and null is returned.
        customStudyDeck?.let {
            val binding =
                StudyDeckAsPopupForTabletBinding.inflate(LayoutInflater.from(context))

            showHideCustomStudyViews(binding, it)
            customStudyButtonClickListeners(binding)
            this.updateDeckEvent = SingleLiveEvent()
            binding.deck = it

            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Observing with viewLifecycleOwner ties the subscription to this view. A recreated
            // view registers a new observer on a new event.
            updateDeckEvent?.observe(
                viewLifecycleOwner
            ) { deck ->
                customStudyDeck = deck
                binding.deck = deck
                showHideCustomStudyViews(binding, deck!!)
            }
            return binding.root
        } ?: return null
    }

    private fun showSelectStatesPopup(
        selectedStates: List<State>?,
        inflater: LayoutInflater,
        numberOfStateSelectionAllowed: Int
    ): View {
        // Builds one of three screens, chosen by currentStateSelectionScreen, which the host moves
        // between. The state map and the name builder are created once and reused.
        val binding =
            SelectStatesCustomPopupBinding.inflate(LayoutInflater.from(context))
        if (selectedStatesStringBuilder == null) selectedStatesStringBuilder = StringBuilder()
        if (stateMap == null) stateMap = LinkedHashMap()
        // Fills the map and marks the states already held by the subscription before the count
        // below is taken.
        displaySpinner(binding, selectedStates, inflater, numberOfStateSelectionAllowed)
        val selectedStateCount = setSelectedStatesString(stateMap)
        // State ids already granted by the subscription. They are forced checked and cannot be
        // unticked.
        val slotStateIds = CourseFeatureUtilsKotlin.getStates(qbankApplication?.subscription)
        selectedStatesStringBuilder?.let {
            if (it.isNotEmpty()) {
                binding.stateItemView.text = it.toString()
            }
        }

        // Continue starts enabled only when more states are selected than are already granted. For
        // example, with 2 granted and 3 selected it is enabled; with 2 granted and 2 selected it
        // is dimmed to half opacity.
        binding.continueButton.apply {
            isEnabled = selectedStateCount > slotStateIds.size
            alpha = if (selectedStateCount > slotStateIds.size) 1f else 0.5f
        }
        when (currentStateSelectionScreen) {
            0 -> {
                // With no granted states the instruction shows the full allowance; otherwise it
                // shows the remaining number. For example, an allowance of 3 with 1 granted shows
                // 2.
                binding.stateSelectionInstructionTextView.text = if (slotStateIds.isEmpty()) {
                    context?.resources?.getString(
                        R.string.online_state_specific_flashcard,
                        numberOfStateSelectionAllowed
                    )
                } else {
                    context?.resources?.getString(
                        R.string.additional_state_selection_state_based_flashcard,
                        numberOfStateSelectionAllowed - slotStateIds.size
                    )
                }
            }

            // The confirmation screen hides the picker and shows the chosen names with the HTML
            // note. The confirmed screen also hides the instruction and shows only the final
            // names. Any other value leaves the layout defaults.
            1 -> {
                binding.stateSelectionInstructionTextView.visible()
                binding.confirmLayout.visible()
                binding.stateSelectionLayout.gone()
                binding.selectedStateTextView.text = selectedStatesStringBuilder
                binding.noteTextView.text = Html.fromHtml(
                    context?.resources?.getString(R.string.confirmation_note),
                    Html.FROM_HTML_MODE_COMPACT
                )
            }

            2 -> {
                binding.selectedStateConfirmedTextView.text = selectedStatesStringBuilder
                binding.stateSelectionInstructionTextView.gone()
                binding.confirmLayout.gone()
                binding.stateSelectionLayout.gone()
                binding.confirmedLayout.visible()
            }
        }

        // Select-later appears only when some states are already granted, and the error text
        // appears only when none are.
        binding.selectLaterTextView.visibleOrGone(slotStateIds.isNotEmpty())
        binding.errorTextView.visibleOrGone(slotStateIds.isEmpty())

        setClickListenerOnView(binding.continueButton)
        setClickListenerOnView(binding.goBackButton)
        setClickListenerOnView(binding.confirmButton)
        setClickListenerOnView(binding.closeButton)
        setClickListenerOnView(binding.selectLaterTextView)
        return binding.root
    }

    private fun buildPrometricSuspendEndTestDialog(
        container: ViewGroup?,
        inflater: LayoutInflater
    ): View? {
        val args = arguments
        if (args != null) {
            // Both IS_SUSPEND_TEST and COLOR_MODE must be present, or null is returned.
            // IS_EXAM_SIM and IS_SEARCH_MODE default to false.
            if (args.containsKey("IS_SUSPEND_TEST") && args.containsKey("COLOR_MODE")) {
                val dialogBinding =
                    PrometricSuspendOrEndTestDialogBinding.inflate(inflater, container, false)
                dialogBinding.colorMode = QbankEnumsKotlin.ColorMode.getColorModeById(
                    args.getInt("COLOR_MODE")
                )
                dialogBinding.isSuspendTest = args.getBoolean("IS_SUSPEND_TEST")
                dialogBinding.isExamSim = args.getBoolean("IS_EXAM_SIM")
                dialogBinding.isSearchMode = args.getBoolean("IS_SEARCH_MODE")
                setClickListenerOnView(dialogBinding.positiveButtonLayout)
                setClickListenerOnView(dialogBinding.negativeButtonLayout)
                return dialogBinding.root
            }
        }
        return null
    }

    private fun getCreateTestFromLecturesPopup(): View {
        val binding =
            CreateTestLecturesPopupBinding.inflate(LayoutInflater.from(context))

        // The close icon dismisses directly. The create and skip buttons and the deck checkbox go
        // to the host listener.
        binding.createTestCloseIcon.setOnClickListener { dialog?.dismiss() }
        setClickListenerOnView(binding.createTestButton)
        setClickListenerOnView(binding.skipButton)
        setClickListenerOnView(binding.deckCheckbox)
        return binding.root
    }

    private fun setupSmartPathDialog(inflater: LayoutInflater, container: ViewGroup?): View {
        val dialogBinding = SmartpathPopupBinding.inflate(inflater, container, false)

        // STATS holds a JSON string parsed with Gson. Without it the chapter, status icon and bars
        // stay unfilled, while the info and close buttons are still wired.
        val smartPathStatsKotlin =
            if (arguments != null && arguments?.containsKey("STATS") == true) Gson().fromJson(
                arguments?.getString("STATS"),
                SmartPathStatsKotlin::class.java
            ) else null

        smartPathStatsKotlin?.let { smartPathStats ->
            dialogBinding.smartpathstats = smartPathStats
            dialogBinding.chaptertv.text = smartPathStats.fullChapterName
            dialogBinding.statusIv.setImageResource(
                CommonViewUtils.getCpaStatusTypeImg(smartPathStats.statusTypeId)
            )
        }

        smartPathStatsKotlin?.let {
            // The score bar gets the user and target scores rounded onto a 0 to 100 scale.
            // roundToInt rounds halves up, so 72.5 becomes 73. The question bar uses the raw
            // attempted, target and total counts.
            dialogBinding.scoreperformanceBarImg.init(
                it.userScore.roundToInt(),
                it.targetScore.roundToInt(),
                100
            )

            dialogBinding.qtsperformanceBarImg.init(
                it.questionsAttempted,
                it.targetQuestions,
                it.totalQuestions
            )

            val scoreConstraintLayout = dialogBinding.scoreConstraintLayout
            val questionConstraintLayout = dialogBinding.questionConstraintLayout
            CommonViewUtils.setConstraintLayoutBias(
                scoreConstraintLayout,
                questionConstraintLayout,
                it
            )
        }

        setClickListenerOnView(dialogBinding.scoreInfoImg)

        setClickListenerOnView(dialogBinding.close)

        setClickListenerOnView(dialogBinding.qAttemptedInfoImg)

        return dialogBinding.root
    }

    private fun showTestOptionsPopup(
        isSim: Boolean,
        testRecord: TestRecordKotlin?,
        isExamSim: Boolean,
        isPracticeSessions: Boolean,
        testStatus: String?
    ): View? {

        // Nothing is built without a test record.
        if (testRecord == null) return null
        val binding = PrevTestDialogBinding.inflate(LayoutInflater.from(context), null, false)

        // An empty testStatus means the normal options. Simulations always offer review and
        // results, and offer resume only when canResume is set. Other tests offer review and
        // results only once they have ended.
        if (testStatus.isNullOrEmpty()) {

            if (isSim) {
                binding.startReviewLayout.visible()
                binding.resultsAnalysisLayout.visible()
                binding.resumeTestLayout.visibleOrGone(testRecord.canResume)
            } else {
                if (testRecord.isEnded) {
                    binding.startReviewLayout.visible()
                    binding.resultsAnalysisLayout.visible()
                }
                // Name editing is hidden for exam sims and practice sessions.
                val allowTestNameEdit = !isExamSim && !isPracticeSessions
                binding.editTestNameLayout.visibleOrGone(allowTestNameEdit)
                // Because && binds tighter than ||, mode editing is hidden for any exam sim or any
                // ended practice session. It is also hidden for a qbank where CommonUtils.isLSE
                // holds, and for a diagnostic, essay or adaptive test.
                binding.editTestModeLayout.visibleOrGone(
                    !(isExamSim || isPracticeSessions && testRecord.isEnded)
                            && !CommonUtils.isLSE(qbankApplication?.subscription?.qBankId ?: 0) && !CommonUtils.isDiagnosticSessionEssayOrAdaptiveTest(
                        testRecord.questionTargetTypeIds, testRecord.testSource
                    )
                )
            }

            // For exam sims, one particular qbank id and adaptive tests, an ended test never shows
            // resume, even if it was made visible above.
            if (isExamSim || qbankApplication?.subscription?.qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId || testRecord.testSource == QbankEnumsKotlin.TestSource.Adaptive.testSourceId) {
                if (testRecord.isEnded) {
                    binding.resumeTestLayout.gone()
                }
            }
        } else {
            // A non-empty testStatus shows review, resume and results and hides both edit options,
            // whatever the record says.
            binding.startReviewLayout.visible()
            binding.editTestModeLayout.gone()
            binding.editTestNameLayout.gone()
            binding.resumeTestLayout.visible()
            binding.resultsAnalysisLayout.visible()
        }

        // The title takes the first match. A positive parent record id gives the formatted
        // record-id text. Otherwise an empty name gives the test-id label followed by testIndex
        // (index 12 appends 12). Otherwise the name itself is used.
        binding.testTitle.text = if (testRecord.parentTestRecordId > 0) context?.resources?.getString(
            R.string.test_record_id_text, testRecord.parentTestRecordId
        ) else if (testRecord.testName.isNullOrEmpty()) getString(R.string.test_id_for_popup)
            .plus(testRecord.testIndex)
        else testRecord.testName

        setClickListenerOnView(binding.prevDialogResumeBtn)
        setClickListenerOnView(binding.startReviewBtn)
        setClickListenerOnView(binding.resultsAnalysisBtn)
        setClickListenerOnView(binding.editTestNameBtn)
        setClickListenerOnView(binding.editTestMode)
        setClickListenerOnView(binding.prevDialogCancelBtn)

        return binding.root
    }

    private fun showEditTestModePopup(bundle: Bundle): View {
        val binding =
            EditTestModeDialogBinding.inflate(LayoutInflater.from(context))
        // A missing testModeId reads as 0. colorMode defaults to WHITE, and tutor mode is shown
        // unless SHOW_TUTOR_MODE is false.
        val testModeId = bundle.getInt("testModeId")
        val colorModeId =
            bundle.getInt("colorMode", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
        val showTutorMode = bundle.getBoolean("SHOW_TUTOR_MODE", true)
        val isPracticeSessionNotStarted = bundle.getBoolean("isPracticeSessionNotStarted", false)
        if (!showTutorMode) {
            binding.tutorMode.visibleOrGone(false)
        }
        // A practice session that has not started turns the dialog into a start screen. The
        // confirm button is retitled and tagged START, a tag the host listener can read.
        if (isPracticeSessionNotStarted) {
            binding.editTestModeTextView.text = resources.getString(R.string.select_test_mode)
            binding.confirmBtn.tag = "START"
            binding.confirmBtn.text = resources.getString(R.string.startTest)
            binding.selectTestModeDesc.visible()
        }

        binding.apply {
            setClickListenerOnView(timedSwitchButton)
            setClickListenerOnView(tutorSwitchButton)
            setClickListenerOnView(cancelButton)
            setClickListenerOnView(confirmBtn)
            // TIMEDTUTOR turns both switches on; TUTOR or TIMED turns on just one.
            tutorSwitchButton.isChecked =
                testModeId == QbankEnumsKotlin.TestMode.TUTOR.testModeId || testModeId == QbankEnumsKotlin.TestMode.TIMEDTUTOR.testModeId
            timedSwitchButton.isChecked =
                testModeId == QbankEnumsKotlin.TestMode.TIMED.testModeId || testModeId == QbankEnumsKotlin.TestMode.TIMEDTUTOR.testModeId
        }
        // The value held in backgroundColor is applied to the text views, and the value in
        // textColor to the parent background. The defaults pair a dark color with white. BLACK,
        // SEPIA and GRAY swap in their own pairs, and SEPIA also recolors the buttons.
        var backgroundColor = resources.getColor(R.color.black_0D0F11, null)
        var textColor = resources.getColor(R.color.white, null)

        if (colorModeId == QbankEnumsKotlin.ColorMode.BLACK.colorModeId) {
            backgroundColor = resources.getColor(R.color.text_color_white, null)
            textColor = resources.getColor(R.color.cfa_night_test_header, null)
        } else if (colorModeId == QbankEnumsKotlin.ColorMode.SEPIA.colorModeId) {
            backgroundColor = resources.getColor(R.color.text_color_in_sepia, null)
            textColor = resources.getColor(R.color.cfa_sepia_flashcard_screen_background_color, null)
            binding.cancelButton.setTextColor(resources.getColor(R.color.text_color_in_sepia, null))
            binding.confirmBtn.setBackgroundColor(resources.getColor(R.color.text_color_in_sepia, null))
        }
        else if (colorModeId == QbankEnumsKotlin.ColorMode.GRAY.colorModeId){
            backgroundColor = resources.getColor(R.color.black, null)
            textColor = resources.getColor(R.color.whitish, null)
        }

        binding.tutorModeTextView.setTextColor(backgroundColor)
        binding.timedModeTextView.setTextColor(backgroundColor)
        binding.editTestModeTextView.setTextColor(backgroundColor)
        binding.editTestModeParentLayout.setBackgroundColor(textColor)

        return binding.root
    }

    private fun showAccommodationTimePopUp(selectedTimeTypeId: Int): View {
        val binding =
            ExtendTestTimePopupBinding.inflate(LayoutInflater.from(context))
        // Only the STANDARD, DOUBLE and EXTENDED ids check a radio button; any other id leaves all
        // of them unchecked.
        setRadioButtonSelectionForTimeAccommodation(selectedTimeTypeId, binding)
        setClickListenerOnView(binding.cancelButton)
        setClickListenerOnView(binding.applyButton)
        return binding.root
    }

    private fun buildHelpDialogSAT(container: ViewGroup?, inflater: LayoutInflater): View? {
        val args = arguments
        if (args != null) {
            // COLOR_MODE must be present, or null is returned. BLACK gives the dark card color and
            // every other mode gives white.
            if (args.containsKey("COLOR_MODE")) {
                val sATWebViewHelpBinding =
                    PopupHelpSatBinding.inflate(inflater, container, false)
                setClickListenerOnView(sATWebViewHelpBinding.closeButton)
                val colorModeId = args.getInt("COLOR_MODE")
                val color =
                    if (colorModeId == QbankEnumsKotlin.ColorMode.BLACK.colorModeId) ResourcesCompat.getColor(
                        resources,
                        R.color.cfa_night_test_header,
                        null
                    )
                    else Color.WHITE
                sATWebViewHelpBinding.cardView.setCardBackgroundColor(color)
                val webView = sATWebViewHelpBinding.webView
                // Starting invisible keeps a partly drawn page out of view until the client's
                // onPageFinished reveals it.
                webView.invisible()
                webView.isScrollContainer = true
                webView.isScrollbarFadingEnabled = false
                webView.isVerticalScrollBarEnabled = true
                webView.settings.loadWithOverviewMode = true
                // Text is shown at 90 percent of normal size, and JavaScript is enabled for the
                // help page.
                webView.settings.textZoom = 90
                webView.settings.javaScriptEnabled = true
                webView.loadUrl("https://www.studyhub.example/assets/TestInterface/sathelp/help.html")
                // Shows the help page once it has finished loading
                webView.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        webView.visible()
                    }
                }
                return sATWebViewHelpBinding.root
            }
        }
        return null
    }

    private fun showThemisTestDatePopup(
        testDates: List<String>,
        defaultSelectedDate: String?
    ): View? {
        context?.run {
            val testDateSelectionBinding =
                SelectTestDateCustomPopupBinding.inflate(LayoutInflater.from(this))
            // Seeding happens only while the position is -1. If the default date is missing from
            // the list, indexOf keeps the position at -1 and the spinner text is left unset.
            if (currTestDatePosition == -1) currTestDatePosition = testDates.indexOf(
                defaultSelectedDate
            )
            if (currTestDatePosition >= 0) {
                testDateSelectionBinding.testDateSelectSpinner.text =
                    testDates[currTestDatePosition]
            }
            testDateSelectionBinding.testDateHeaderDescTv.text = Html.fromHtml(
                this.getString(R.string.test_date_popup_desc, getExamName()),
                Html.FROM_HTML_MODE_COMPACT
            )
            // Confirm is enabled only when the chosen index differs from the default's index. For
            // example, with dates A, B and C and default B, picking C enables it and picking B
            // again disables it. The ObservableBoolean updates the bound button without rebinding.
            val isConfirmBtnEnabled =
                ObservableBoolean(currTestDatePosition != testDates.indexOf(defaultSelectedDate))
            testDateSelectionBinding.isConfirmBtnEnabled = isConfirmBtnEnabled
            // Each tap builds a new modal ListPopupWindow anchored to the spinner text.
            testDateSelectionBinding.testDateSelectSpinner.setOnClickListener { anchorView ->
                ListPopupWindow(this).apply {
                    setAnchorView(anchorView)
                    isModal = true
                    val testDateAdapter = object : ArrayAdapter<String>(
                        this@run,
                        R.layout.item_dropdown_list,
                        testDates
                    ) {
                        // Marks the row at the current position as selected, so the list
                        // highlights the current choice.
                        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                            val itemView = super.getView(position, convertView, parent)
                            itemView.isSelected = position == currTestDatePosition
                            return itemView
                        }
                    }
                    setAdapter(testDateAdapter)
                    // The enable check runs before the new position is stored, and the popup then
                    // closes itself.
                    setOnItemClickListener { _, _, position, _ ->
                        isConfirmBtnEnabled.set(position != testDates.indexOf(defaultSelectedDate))
                        currTestDatePosition = position
                        testDateSelectionBinding.testDateSelectSpinner.text =
                            testDates[currTestDatePosition]
                        dismiss()
                    }
                    show()
                }
            }
            setClickListenerOnView(testDateSelectionBinding.closeTestDatePopup)
            setClickListenerOnView(testDateSelectionBinding.confirmBtn)
            return testDateSelectionBinding.root
        } ?: run {
            return null
        }
    }

    private fun showDocumentDownloadPopUp(bundle: Bundle): View {
        val binding =
            StudyGuideFileDownloadOptionsBinding.inflate(LayoutInflater.from(context))

        // Selection is stored on each DownloadableFile as isSelected, and it drives both the
        // select-all box and the download button.
        val docsList = BundleCompat.getParcelableArrayList(
            bundle,
            "DOCS_LIST",
            DownloadableFile::class.java
        )

        binding.topicName = bundle.getString("TOPIC_NAME")

        if (docsList != null) {
            // With no DOCS_LIST, only the topic name and the close and download buttons are set
            // up.
            docsList.forEach { file ->
                val checkboxItemBinding = StudyGuideDownloadDocFileCheckboxItemBinding
                    .inflate(LayoutInflater.from(context))

                checkboxItemBinding.file = file

                checkboxItemBinding.fileCheckbox.setOnClickListener { checkboxView ->
                    file.isSelected = (checkboxView as CheckBox).isChecked
                    // After each toggle the select-all box shows whether every file is selected,
                    // and download is enabled if at least one is.
                    binding.selectAllCheckbox.isChecked = areAllCheckboxesChecked(docsList)
                    updateDownloadButtonState(docsList, binding.downloadButton)
                }

                binding.fileOptionsContainer.addView(checkboxItemBinding.root)
            }

            // Sets the initial button state from the files' incoming isSelected values. With an
            // empty list, download stays disabled.
            updateDownloadButtonState(docsList, binding.downloadButton)

            binding.selectAllCheckbox.setOnClickListener {
                val isChecked = binding.selectAllCheckbox.isChecked

                docsList.forEach { file ->
                    file.isSelected = isChecked
                }

                // Walks the whole container tree so checkboxes nested inside row layouts are
                // reached. Setting isChecked directly does not fire their click listeners.
                updateCheckboxesRecursively(binding.fileOptionsContainer, isChecked)
                updateDownloadButtonState(docsList, binding.downloadButton)
            }
        }

        setClickListenerOnView(binding.closeButton)
        setClickListenerOnView(binding.downloadButton)
        return binding.root
    }

    private fun showDurationSelectionPopUp(bundle: Bundle): View {
        // Hours run 0 to 24 and minutes 0 to 59, prefilled from the bundle. At 24 hours only 0
        // minutes is allowed. The positive button stays off for 0:00 and while a picker is
        // scrolling.
        var hour = 0
        var minute = 0

        bundle.apply {
            hour = getInt("selectedHourValue", 0)
            minute = getInt("selectedMinuteValue", 0)
        }

        val binding =
            CustomDurationSelectionLayoutBinding.inflate(LayoutInflater.from(context))

        binding.hourPicker.apply {
            minValue = 0
            maxValue = 24
            value = hour

            setOnScrollListener { view, scrollState ->
                if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                    // When hour scrolling stops at 24, the minutes are reset to 0, so 24:30
                    // becomes 24:00.
                    if (view.value == 24 && binding.minutesPicker.value != 0) {
                        binding.minutesPicker.value = 0
                    }

                    binding.positiveActionButton.isEnabled =
                        !(binding.hourPicker.value == 0 && binding.minutesPicker.value == 0)
                } else {
                    // The button is disabled while scrolling, so a value still in motion cannot be
                    // confirmed.
                    binding.positiveActionButton.isEnabled = false
                }
            }
            // Locks the minutes picker at 24 hours and unlocks it for any other hour.
            setOnValueChangedListener { _, _, newVal ->
                binding.minutesPicker.isEnabled = newVal != 24
            }
        }

        binding.minutesPicker.apply {
            minValue = 0
            maxValue = 59
            value = minute
            // Pads minutes to two digits, so 5 shows as 05.
            setFormatter { selectedFormatter ->
                String.format("%02d", selectedFormatter)
            }
            // When minute scrolling stops, the button is on only if the hours are below 24 and the
            // total is not 0:00.
            setOnScrollListener { _, scrollState ->
                binding.positiveActionButton.isEnabled = (
                        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE)
                            binding.hourPicker.value != 24 &&
                                !(binding.hourPicker.value == 0 && binding.minutesPicker.value == 0)
                        else false
                        )
            }

            // Value changes here recheck only the 0:00 case.
            setOnValueChangedListener { _, _, _ ->
                binding.positiveActionButton.isEnabled =
                    !(binding.hourPicker.value == 0 && binding.minutesPicker.value == 0)
            }
            // A duration that starts at 24 hours opens with the minutes locked.
            isEnabled = hour != 24
        }


        setClickListenerOnView(binding.positiveActionButton)
        setClickListenerOnView(binding.negativeActionButton)
        return binding.root
    }

    private fun showWeekDayFrequencySelectionPopUp(bundle: Bundle): View {
        // Only this popup is set here to close on an outside touch.
        dialog?.setCanceledOnTouchOutside(true)
        var checkedIdsList = ArrayList<Int?>()
        bundle.apply {
            // Ids already chosen are read from checkedIdsList; a missing list means none are
            // ticked.
            checkedIdsList = getIntegerArrayList("checkedIdsList") ?: ArrayList()
        }
        val isForFrequency = bundle.getBoolean("isForFrequency", false)
        val view: View = View.inflate(
            context,
            R.layout.custom_catchup_days_selection_layout, null
        )

        if (isForFrequency) {
            // The frequency list skips the entry whose id is -1; the weekday list uses every
            // WeekDay entry.
            QbankEnumsKotlin.CatchUpDayFrequency.entries.forEach { catchUpDayFrequency ->
                if (catchUpDayFrequency.id != -1) {
                    addWeekDayFrequencyView(
                        view,
                        catchUpDayFrequency.id,
                        catchUpDayFrequency.description,
                        checkedIdsList.contains(catchUpDayFrequency.id)
                    )
                }
            }
        } else {
            QbankEnumsKotlin.WeekDay.entries.forEach { day ->
                addWeekDayFrequencyView(
                    view,
                    day.id,
                    day.description,
                    checkedIdsList.contains(day.id)
                )
            }
        }
        setClickListenerOnView(view.findViewById(R.id.closeButton))
        return view
    }

    private fun showRestartOrSwitchPlanPopup(isHavingCustomTasks: Boolean): View {
        val binding =
            RestartOrSwitchPlanPopupBinding.inflate(
                LayoutInflater.from(
                    context
                )
            )
        binding.isHavingCustomTasks = isHavingCustomTasks
        setClickListenerOnView(binding.cancelButton)
        setClickListenerOnView(binding.restartPlanBtn)
        setClickListenerOnView(binding.switchPlanBtn)
        return binding.root
    }

    private fun showRecurringTaskOperationPopUp(recurringTaskActionId: Int): View {
        val binding =
            CustomEditRecurringTaskPopUpLayoutBinding.inflate(
                LayoutInflater.from(
                    context
                )
            )

        binding.headerTv.apply {
            // The header reads delete when the action id equals the DELETE ordinal, and edit for
            // any other id.
            text =
                getString(if (StudyPlannerViewModel.RecurringTaskAction.DELETE.ordinal == recurringTaskActionId) R.string.delete_recurring_task else R.string.edit_recurring_task)
        }

        setClickListenerOnView(binding.positiveActionButton)
        setClickListenerOnView(binding.negativeActionButton)
        return binding.root
    }

    private fun showFlashcardQuizPopup(
        flashcardQuizStatusId: Int,
        isFinished: Boolean,
        deck: Deck?
    ): View {
        val flashcardQuizPopupLayoutBinding =
            FlashcardQuizPopupLayoutBinding.inflate(layoutInflater)

        flashcardQuizPopupLayoutBinding.deck = deck
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Start hides reset and shows the action button. Complete always shows reset and hides the
        // action once the lesson is finished. Any other status is treated as paused and shows both
        // buttons.
        if (flashcardQuizStatusId == QbankEnumsKotlin.FlashcardQuizStatus.Start.flashcardQuizStatusId) {
            updateFlashcardQuizPopupUI(
                binding = flashcardQuizPopupLayoutBinding,
                labelText = R.string.fa_cards,
                labelColor = resources.getColor(R.color.acolor, null),
                descText = R.string.flashcard_quiz_reset,
                actionText = R.string.start_quiz,
                resetText = 0,
                showActionBtn = true,
                showResetBtn = false
            )
        } else if (flashcardQuizStatusId == QbankEnumsKotlin.FlashcardQuizStatus.Complete.flashcardQuizStatusId) {
            updateFlashcardQuizPopupUI(
                binding = flashcardQuizPopupLayoutBinding,
                labelText = R.string.fa_check_circle,
                labelColor = resources.getColor(R.color.green_81c573, null),
                descText = R.string.flashcard_quiz_complete,
                actionText = R.string.mark_lesson_as_complete,
                resetText = R.string.retake_quiz,
                showActionBtn = !isFinished,
                showResetBtn = true
            )
        } else {
            updateFlashcardQuizPopupUI(
                binding = flashcardQuizPopupLayoutBinding,
                labelText = R.string.fa_suspend,
                labelColor = resources.getColor(R.color.grey_808080, null),
                descText = R.string.flashcard_quiz_paused,
                actionText = R.string.resume_quiz,
                resetText = R.string.reset_progress,
                showActionBtn = true,
                showResetBtn = true
            )
        }

        setClickListenerOnView(flashcardQuizPopupLayoutBinding.closeDialogButton)
        setClickListenerOnView(flashcardQuizPopupLayoutBinding.actionBtn)
        setClickListenerOnView(flashcardQuizPopupLayoutBinding.resetBtn)

        return flashcardQuizPopupLayoutBinding.root
    }

    private fun showAamcPopup(): View {
        // The transparent window background lets the layout's own shape show at the edges.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val binding =
            CustomGotoAamcPopUpLayoutBinding.inflate(
                layoutInflater
            )

        setClickListenerOnView(binding.btnClose)
        setClickListenerOnView(binding.btnContinue)


        activity?.let {

            // Writes DO_NOT_SHOW_CHECKED to the activity's own preferences on every change, so
            // unticking the box clears it again.
            binding.checkBoxDoNotShow.setOnCheckedChangeListener { _, isChecked ->
                val preferences = it.getPreferences(Context.MODE_PRIVATE)
                val editor = preferences.edit()
                editor.putBoolean("DO_NOT_SHOW_CHECKED", isChecked)
                editor.apply()
            }

            val htmlText = Html.fromHtml(
                getString(R.string.goto_aamc_disclaimer),
                Html.FROM_HTML_MODE_COMPACT
            )

            val spannable = SpannableString(htmlText)

            // Find all BulletSpan and customize them
            spannable.getSpans(0, spannable.length, BulletSpan::class.java).forEach { span ->
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)
                // Each bullet span is replaced by one with a 10 px gap over the same range,
                // overriding the spacing Html.fromHtml chose.
                spannable.removeSpan(span) // Remove existing span
                spannable.setSpan(
                    BulletSpan(10), // Adjust gap width here
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            binding.tvDescription.text = spannable
        }
        return binding.root
    }

    private fun showEarlyAccessSubscriptionDialog(): View {
        val binding =
            CustomDialogEarlyAccessSubscriptionWarningBinding.inflate(layoutInflater)

        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        // Submit records that the popup was shown in WHATS_NEWS_PREF before dismissing, and never
        // calls the host listener.
        binding.submitBtn.setOnClickListener {
            val sp = activity?.getSharedPreferences(
                "WHATS_NEWS_PREF",
                Context.MODE_PRIVATE
            )
            sp?.edit {
                putBoolean("IS_EARLY_ACCESS_SUBSCRIPTION_POPUP_SHOWN", true)
            }
            dismiss()
        }

        return binding.root
    }

    private fun showEarlyAccessFeatureDialog(): View {
        val binding =
            CustomDialogEarlyAccessFeatureWarningBinding.inflate(layoutInflater)

        // Unlike the subscription dialog, this one wraps its content in both directions. A missing
        // title or message shows as empty text.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        arguments?.apply {
            binding.titleTv.text = this.getString("title", "")
            binding.messageTv.text = this.getString("message", "")
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        return binding.root
    }

    private fun showColorPickerDialog(): View {
        val binding =
            ColorPickerPopupBinding.inflate(
                layoutInflater
            )

        var colors: IntArray? = null
        var preSelectedColor = 0

        arguments?.apply {
            colors = getIntArray("colorsArray")
            // A missing or malformed preSelectedColor makes parseColor throw. The catch turns that
            // into 0, which marks no swatch as selected.
            preSelectedColor = try {
                Color.parseColor(getString("preSelectedColor", ""))
            } catch (e: Exception) {
                0
            }
        }

        colors?.apply {
            val colorItems = this.map { color ->
                ColorPickerItem(
                    try {
                        // Keeps only the RGB bits for the hex label, so 0xFF3366CC becomes
                        // #3366CC. The preselection match compares full ARGB ints, so both values
                        // need the same alpha.
                        String.format("#%06X", (0xFFFFFF and color))
                    } catch (e: Exception) {
                        ""
                    },
                    ObservableBoolean(
                        preSelectedColor != 0 && preSelectedColor == color
                    )
                )
            }

            // Shows five swatches per row. A tap copies the swatch's tag onto the save button.
            binding.recyclerView.layoutManager = GridLayoutManager(context, 5)
            binding.recyclerView.adapter = ColorPickerAdapter(colorItems) { clickedView ->
                binding.saveButton.tag = clickedView.tag
            }
        }

        setClickListenerOnView(binding.cancelButton)
        // Save forwards to the host only when a swatch has been picked, meaning its tag is set,
        // and dismisses either way.
        binding.saveButton.setOnClickListener {
            if (it.tag != null)
                clickListener?.onClick(it)
            dismiss()
        }

        return binding.root
    }

    private fun updateFlashcardQuizPopupUI(
        binding: FlashcardQuizPopupLayoutBinding,
        labelText: Int,
        labelColor: Int,
        descText: Int,
        actionText: Int,
        resetText: Int,
        showActionBtn: Boolean,
        showResetBtn: Boolean
    ) {
        binding.apply {
            flashcardQuizStatusLabel.text = getString(labelText)
            flashcardQuizStatusLabel.setTextColor(labelColor)
            flashcardQuizStatusDesc.text = getString(descText)
            actionBtn.visibleOrGone(showActionBtn)
            resetBtn.visibleOrGone(showResetBtn)
            // Texts are set only on visible buttons, so a hidden reset button never resolves
            // resetText, which is 0 for the Start status. The action's tag holds its label, so the
            // host listener can tell the actions apart.
            if (actionBtn.visibility == View.VISIBLE) {
                actionBtn.text = getString(actionText)
                actionBtn.tag = getString(actionText)
            }
            if (resetBtn.visibility == View.VISIBLE)
                resetBtn.text = getString(resetText)
        }
    }

    private fun addWeekDayFrequencyView(
        rootView: View,
        id: Int,
        title: String?,
        isChecked: Boolean
    ) {
        val view: View = View.inflate(
            context,
            R.layout.study_planner_add_task_frequency_weekday_selection_item_view, null
        )
        // Because the item is inflated without a parent, rootView is the item itself, and its id
        // becomes the enum id. The shared listener can read which day or frequency was tapped from
        // view.id.
        view.rootView.id = id
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<CustomTextView>(R.id.icon)?.visibleOrInvisible(isChecked)
        setClickListenerOnView(view.rootView)
        rootView.findViewById<LinearLayout>(R.id.itemsListLayout)
            .addView(view)
    }

    private fun updateDownloadButtonState(
        docsList: List<DownloadableFile>,
        downloadButton: Button
    ) {
        // The button is enabled when any file is selected, and dimmed to half opacity when none
        // is.
        downloadButton.isEnabled = docsList.any { it.isSelected }
        downloadButton.alpha = if (downloadButton.isEnabled) 1f else 0.5f
    }

    /**
     * Walks the tree depth-first; views that are neither a CheckBox nor a ViewGroup are ignored.
     */
    private fun updateCheckboxesRecursively(view: View, isChecked: Boolean) {
        if (view is CheckBox) {
            view.isChecked = isChecked
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                updateCheckboxesRecursively(view.getChildAt(i), isChecked)
            }
        }
    }

    private fun areAllCheckboxesChecked(docsList: List<DownloadableFile>): Boolean {
        // all returns true for an empty list.
        return docsList.all { it.isSelected }
    }

    /**
     * Returns one of two fixed labels for the qbank ids checked here. It returns an empty string
     * when none match or no subscription is loaded. The label fills the date popup's description.
     */
    private fun getExamName(): String {
        qbankApplication?.subscription?.let {
            if (it.qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) {
                return "MPRE"
            } else if (CommonUtils.isThemisLLM(it.qBankId)) {
                return "LLM"
            }
        }
        return ""
    }

    /**
     * Keys are fixed ints with gaps between them. 0 is never a key, and onStart relies on that to
     * skip sizing.
     */
    companion object {
        const val APP_RATING = 1
        const val EDIT_DECK = 3
        const val CREATE_DECK = 4
        const val VERIFY_EMAIL = 5
        const val CONFIRM_EMAIL = 6
        const val CPA_END = 7
        const val CPA_TBS_DIALOG = 8
        const val UPDATE_TEST_NAME = 10
        const val CPA_SUSPEND = 11
        const val CPA_EXAM_SIM_BREAK = 12
        const val SHOW_STUDY_DECK_AS_POPUP = 14
        const val PROMETRIC_SUSPEND_OR_END_TEST = 15
        const val CREATE_TEST_FROM_LECTURES = 17
        const val SMART_PATH = 18
        const val SELECT_STATES = 19
        const val TEST_OPTIONS = 20
        const val EDIT_TEST_MODE = 21
        const val ACCOMMODATION_TIME_DIALOG = 22
        const val SAT_HELP = 23
        const val THEMIS_TEST_DATE_SELECTION = 24
        const val ADD_TASK_DURATION_SELECTION = 25
        const val ADD_TASK_WEEKDAY_FREQUENCY_SELECTION = 26
        const val RESTART_OR_SWITCH_PLAN = 27
        const val RECURRING_TASK_OPERATION = 28
        const val STUDY_GUIDE_DOCUMENT_DOWNLOAD = 29
        const val FLASHCARD_QUIZ = 30
        const val EARLY_ACCESS_FEATURE_DIALOG = 31
        const val COLOR_PICKER = 32
        const val AAMC_OPERATION = 33
        const val EARLY_ACCESS_SUBSCRIPTION_DIALOG = 35
        const val STUDY_PLANNER_NEW_TASKS_AVAILABLE_DIALOG = 36
        const val ACTIVATE_SUBSCRIPTION_DIALOG = 37

        const val TAG = "CUSTOM_POPUP_TAG"
        /**
         * Passed to LaunchTestActivity.runTimeForCpaExamSimTestlet when a timed break starts.
         */
        const val BREAK_TIMER = 900000L

        /**
         * Appends the key to TAG, so key 7 gives CUSTOM_POPUP_TAG7 and popups shown with different
         * keys get different fragment tags.
         */
        @JvmStatic
        fun getTag(@DIALOG_KEY dialogKey: Int): String {
            return TAG.plus(dialogKey)
        }

        @BindingAdapter("fileType")
        @JvmStatic
        fun setFileType(textView: TextView?, typeId: Int) {
            val fileType = QbankEnumsKotlin.StudyGuideDownloadableFileType.getFileType(typeId)
            fileType?.let {
                textView?.text = it.fileTypeDescription
            }
        }

        @BindingAdapter("fileTypeIcon")
        @JvmStatic
        fun setFileTypeIcon(textView: TextView?, typeId: Int) {
            val fileType = QbankEnumsKotlin.StudyGuideDownloadableFileType.getFileType(typeId)
            fileType?.let {
                textView?.text = textView?.context?.getString(fileType.fileTypeIcon.orZero())
                textView?.setTextColor(
                    ContextCompat.getColor(
                        textView.context, fileType.fileTypeIconColor.orZero()
                    )
                )
            }
        }
    }

    private fun setRadioButtonSelectionForTimeAccommodation(
        selectedTimeTypeId: Int,
        binding: ExtendTestTimePopupBinding
    ) {
        when (selectedTimeTypeId) {
            QbankEnumsKotlin.TestAllotedTimeType.STANDARD.allotedTimeTypeId -> {
                binding.standardTimeRadioBtn.isChecked = true
            }

            QbankEnumsKotlin.TestAllotedTimeType.DOUBLE.allotedTimeTypeId -> {
                binding.doubleTimeRadioBtn.isChecked = true
            }

            QbankEnumsKotlin.TestAllotedTimeType.EXTENDED.allotedTimeTypeId -> {
                binding.extendedTimeRadioBtn.isChecked = true
            }
        }
    }

    private fun showHideCustomStudyViews(binding: StudyDeckAsPopupForTabletBinding, deck: Deck) {
        // A deck with no new, learning or review cards shows the done state: custom decks offer
        // rebuild, and other decks offer custom study and reset. A deck with cards offers study
        // now, plus rebuild and empty for custom decks.
        if (deck.newCount == 0 && deck.learningCount == 0 && deck.reviewCount == 0) {
            binding.apply {
                studyDone.visibleOrGone(true)
                if (deck.isCustomStudyDeck) {
                    studyDone.text = context?.resources?.getString(R.string.custom_study_done)
                    customStudyBtn.visibleOrGone(false)
                    resetStudyBtn.visibleOrGone(false)
                    rebuildBtn.visibleOrGone(true)
                } else {
                    studyDone.text = context?.resources?.getString(R.string.study_done_tablet)
                    customStudyBtn.visibleOrGone(true)
                    resetStudyBtn.visibleOrGone(true)
                    rebuildBtn.visibleOrGone(false)
                }
                emptyBtn.visibleOrGone(false)
                studyInfoMaster.visibleOrGone(false)
                studyNowBtn.visibleOrGone(false)
            }
        } else {
            if (deck.isCustomStudyDeck) {
                binding.rebuildBtn.visibleOrGone(true)
                binding.emptyBtn.visibleOrGone(true)
            } else {
                binding.rebuildBtn.visibleOrGone(false)
                binding.emptyBtn.visibleOrGone(false)
            }
            binding.studyDone.visibleOrGone(false)
            binding.customStudyBtn.visibleOrGone(false)
            binding.resetStudyBtn.visibleOrGone(false)
            binding.studyInfoMaster.visibleOrGone(true)
            binding.studyNowBtn.visibleOrGone(true)
        }

        //Hiding custom view for flashcard quizzes from left nav.
        arguments?.apply {
            // This runs after the branches above, so the circle view stays hidden for quizzes
            // opened from the left navigation.
            if (this.getBoolean("isFlashcardQuizzesFromLeftNav", false)) {
                binding.circle.visibleOrGone(false)
            }
        }
    }

    private fun customStudyButtonClickListeners(binding: StudyDeckAsPopupForTabletBinding) {
        // The header close button dismisses directly; the other buttons go to the host listener.
        binding.headerCloseBtn.setOnClickListener { dialog?.dismiss() }
        setClickListenerOnView(binding.rebuildBtn)
        setClickListenerOnView(binding.emptyBtn)
        setClickListenerOnView(binding.studyNowBtn)
        setClickListenerOnView(binding.customStudyBtn)
        setClickListenerOnView(binding.resetStudyBtn)

    }

    private fun displaySpinner(
        binding: SelectStatesCustomPopupBinding,
        selectedStates: List<State>?,
        inflater: LayoutInflater,
        numberOfStateSelectionAllowed: Int
    ) {
        val slotStateIds = CourseFeatureUtilsKotlin.getStates(qbankApplication?.subscription)
        selectedStates?.forEach { state ->
            stateMap?.set(state.id, state)
            // Granted states are forced checked and marked pre-selected before display. They
            // therefore count toward the allowance and cannot be unticked in the list.
            if (slotStateIds.contains(state.id)) {
                state.isPreSelected = true
                state.isChecked = true
            }
        }
        // Each tap on the state field opens a new dropdown.
        binding.stateItemView.setOnClickListener {
            displayStateSelectionPopup(binding, inflater, selectedStates, numberOfStateSelectionAllowed)
        }
    }

    private fun setSelectedStatesString(stateMap: MutableMap<Int, State>?): Int {
        // Counts the checked or pre-selected states and rewrites the builder. For example, checked
        // states A and B give the text A, B and a return value of 2.
        val selectedStates = stateMap?.values?.filter { it.isChecked || it.isPreSelected }
        selectedStatesStringBuilder?.setLength(0)
        selectedStatesStringBuilder?.append(selectedStates?.joinToString(", ") {
            it.name.toString()
        })
        return selectedStates?.size ?: 0
    }

    private fun displayStateSelectionPopup(
        binding: SelectStatesCustomPopupBinding,
        inflater: LayoutInflater,
        selectedStates: List<State>?,
        numberOfStateSelectionAllowed: Int
    ) {
        val showStatePopupView = StateListPopupBinding.inflate(inflater)
        // The adapter shows the same State objects held in stateMap. Toggling isChecked on a map
        // entry and notifying the adapter therefore redraws the list.
        val adapter = ListAdapterKotlin<State, Any>(
            requireActivity(),
            selectedStates ?: emptyList(),
            "STATES",
            1,
            QbankEnumsKotlin.ColorMode.WHITE.colorModeId
        )
        showStatePopupView.stateListView.adapter = adapter
        showStatePopupView.stateListView.setOnItemClickListener { _, view, _, _ ->
            val stateLabel = view.findViewById<View>(R.id.label)
            val sateCheckBox = view.findViewById<View>(R.id.listViewCheckBox)
            // The row's label carries the state id as its tag. A row without one looks up null,
            // and the tap is ignored.
            val stateLabelId = stateLabel.tag as? Int
            val state = stateMap?.get(stateLabelId)
            state?.apply {
                // Pre-selected states ignore taps. A checked row, whose checkbox is tagged check,
                // is unticked. An unchecked row is ticked only while fewer states than the
                // allowance are checked, so with an allowance of 3 and 3 checked, a fourth tap has
                // no effect.
                if (!this.isPreSelected) {
                    if (sateCheckBox.tag == "check") {
                        this.isChecked = false
                    } else {
                        if (selectedStateCount(stateMap) < numberOfStateSelectionAllowed) {
                            this.isChecked = true
                        }
                    }
                    setSelectedStatesString(stateMap)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // Posting waits until the state field is laid out, so its width is known when the dropdown
        // is positioned.
        binding.stateItemView.post {
            val typedValue = TypedValue()
            context?.resources?.getValue(R.dimen.state_selection_width, typedValue, true)
            val width = CommonUtils.getScaledWidth(context, typedValue.float.toDouble())
            popupWindow =
                PopupWindow(showStatePopupView.root, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupWindow?.elevation = 30f
            // The x offset right-aligns the dropdown 10 px inside the field's right edge. For
            // example, a 600 px popup under a 400 px field gets offset -210, so it spans from 210
            // px left of the field to 10 px short of its right edge. The y offset moves it 10 px
            // lower.
            popupWindow?.showAsDropDown(
                binding.stateItemView,
                -(popupWindow!!.width - binding.stateItemView.width + 10),
                10
            )

            // Whichever way the dropdown closes, the field text and the continue button are
            // refreshed.
            popupWindow?.setOnDismissListener {
                binding.stateItemView.text = selectedStatesStringBuilder.toString()
                updateStateSelectionUI(binding, stateMap, numberOfStateSelectionAllowed)
            }
        }
        // Done dismisses the dropdown, which already triggers the refresh, and then refreshes once
        // more.
        showStatePopupView.doneButton.setOnClickListener {
            popupWindow?.dismiss()
            updateStateSelectionUI(binding, stateMap, numberOfStateSelectionAllowed)
        }
    }

    private fun showNewTasksAvailableDialog(bundle: Bundle): View {
        val binding =
            StudyPlannerNewTasksAvailablePopupBinding.inflate(layoutInflater, null, false)
        // isMandatoryUpdateRequired defaults to false and is passed to the binding.
        val isMandatoryUpdateRequired = bundle.getBoolean("isMandatoryUpdateRequired", false)
        binding.isMandatoryUpdateRequired = isMandatoryUpdateRequired
        setClickListenerOnView(binding.btnAdjustPlan)
        setClickListenerOnView(binding.btnOkay)
        setClickListenerOnView(binding.btnClose)
        setClickListenerOnView((binding.checkBoxDoNotShow))
        activity?.let {
            // The checkbox has both the shared click listener and this change listener. The change
            // listener stores IS_DO_NOT_SHOW_CHECKBOX_CHECKED in the activity's preferences.
            binding.checkBoxDoNotShow.setOnCheckedChangeListener { _, isChecked ->
                val preferences = it.getPreferences(Context.MODE_PRIVATE)
                val editor = preferences.edit()
                editor.putBoolean("IS_DO_NOT_SHOW_CHECKBOX_CHECKED", isChecked)
                editor.apply()
            }
        }
        return binding.root
    }

    private fun updateStateSelectionUI(
        binding: SelectStatesCustomPopupBinding,
        stateMap: MutableMap<Int, State>?,
        numberOfStateSelectionAllowed: Int
    ) {
        binding.stateItemView.text = selectedStatesStringBuilder.toString()
        val slotStateIds = CourseFeatureUtilsKotlin.getStates(qbankApplication?.subscription)
        // Continue is enabled only when the checked count is above the granted count and no more
        // than the allowance. For example, with 1 granted and an allowance of 3, counts of 2 and 3
        // pass, while 1 shows the error.
        if (selectedStateCount(stateMap) > slotStateIds.size
            && selectedStateCount(stateMap) <= numberOfStateSelectionAllowed
        ) {
            binding.continueButton.isEnabled = true
            binding.continueButton.alpha = 1f
            binding.errorTextView.gone()
        } else {
            binding.errorTextView.visible()
            binding.continueButton.isEnabled = false
            binding.continueButton.alpha = 0.5f
        }
    }

    private fun selectedStateCount(stateMap: MutableMap<Int, State>?): Int {
        // Counts only isChecked, which includes granted states because they were forced checked.
        return stateMap?.values?.count { it.isChecked } ?: 0
    }

    fun setClickListener(clickListener: View.OnClickListener) {
        // Stores the host listener. Most buttons use it only if it is set before the view is
        // built.
        this.clickListener = clickListener
    }

    private fun setClickListenerOnView(view: View?) {
        // Resolves the listener now, so the view keeps whichever listener was set at build time.
        view?.setOnClickListener(getClickListener())
    }

    /*
     * Sets the click listener on the view only if a click listener is given.
     */
    private fun setClickListenerOnView(view: View?, clickListener: View.OnClickListener?) {
        clickListener?.let {
            view?.setOnClickListener(it)
        }
    }

    private fun getClickListener(): View.OnClickListener {
        // Without a host listener, every shared button just dismisses.
        return clickListener ?: View.OnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        dialog?.let {
            // Clears the dialog's dismiss listener whenever the instance is retained, which init
            // always sets.
            if (retainInstance) it.setOnDismissListener(null)
        }
        super.onDestroyView()
    }

    fun setDialogKey(@DIALOG_KEY dialogKey: Int) {
        // Must be called before the view is created; a key set later has no effect on an open
        // dialog.
        this.dialogKey = dialogKey
    }

    fun show(fm: FragmentManager?) {
        // A null manager skips showing. This overload and the next always use TAG; only the
        // overload that takes a key gives each key its own tag.
        if (fm == null) return
        show(fm, TAG)
    }

    fun show(activity: FragmentActivity?) {
        activity?.run {
            // Skips showing when the activity is finishing or destroyed.
            if (!isFinishing && !isDestroyed) {
                show(supportFragmentManager, TAG)
            }
        }
    }

    fun show(activity: FragmentActivity?, @DIALOG_KEY dialogKey: Int) {
        activity?.run {
            if (!isFinishing && !isDestroyed) {
                show(supportFragmentManager, getTag(dialogKey))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the break dialog and the study-deck popup save state; the other popups rely on the
        // retained instance.
        when (dialogKey) {
            CPA_EXAM_SIM_BREAK -> {
                outState.putBoolean("IS_ON_UNTIMED_BREAK", isOnUntimedBreak)
                outState.putBoolean("IS_ON_TIMED_BREAK", isOnTimedBreak)
            }

            SHOW_STUDY_DECK_AS_POPUP -> {
                outState.putParcelable("CUSTOM_STUDY_DECK", customStudyDeck)
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // Sizing is skipped until a key is set and both a window and a context exist.
        if (dialogKey != 0 && dialog?.window != null && context != null) {
            when (dialogKey) {
                SAT_HELP -> {
                    // The SAT_HELP window width is the screen width divided by 1.2 in portrait and
                    // by 1.5 in landscape. For example, 1200 px in portrait gives 1000 px, and
                    // 1920 px in landscape gives 1280 px.
                    val width = (resources.displayMetrics.widthPixels
                            / if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 1.2
                    else
                        1.5).toInt()
                    dialog?.window?.apply {
                        setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
                        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                }

                THEMIS_TEST_DATE_SELECTION,
                FLASHCARD_QUIZ,
                STUDY_PLANNER_NEW_TASKS_AVAILABLE_DIALOG,
                ACTIVATE_SUBSCRIPTION_DIALOG -> {

                    context?.run {
                        // All four keys use the test_date_selection_popup_width dimen. The
                        // exception is the new-tasks popup, which is resized only on tablets and
                        // keeps its default width on phones.
                        if (!(dialogKey == STUDY_PLANNER_NEW_TASKS_AVAILABLE_DIALOG && !resources.getBoolean(
                                R.bool.isTablet
                            ))
                        ) {
                            val typedValue = TypedValue()
                            this.resources.getValue(
                                R.dimen.test_date_selection_popup_width,
                                typedValue,
                                true
                            )
                            val width = CommonUtils.getScaledWidth(this, typedValue.float.toDouble())
                            dialog?.window?.setLayout(
                                width,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        }
                    }
                }

                SMART_PATH -> {
                    dialog?.window?.apply {
                        // Set layout size
                        setLayout(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT
                        )

                        // Set a transparent background using a InsetDrawable
                        val transparentDrawable = ColorDrawable(Color.TRANSPARENT)
                        // SMART_PATH fills the width with 30 px transparent insets on the left and
                        // right, leaving margins beside the popup.
                        val insetDrawable = InsetDrawable(transparentDrawable, 30, 0, 30, 0)
                        setBackgroundDrawable(insetDrawable)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Source-only marker for ints meant to be dialog keys; nothing checks it at runtime.
     */
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class DIALOG_KEY


    private fun showActivateSubscriptionDialog(contentText: String?, expiryDate: String?): View {
        val binding: ConfirmActivationDialogBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.confirm_activation_dialog,
            null,
            false
        )
        // The optional content text is shown only when it is supplied.
        contentText?.let {
            binding.eliteContent.text = it
            binding.eliteContent.visible()
        }
        // A missing expiry date still produces the sentence, with an empty bold part.
        binding.content1.text = getActiveSubscriptionSpannedString(expiryDate ?: "")

        // Posting syncs submit with the checkbox after the view is attached, so submit starts
        // disabled unless the box is already ticked.
        binding.submitButton.post {
            binding.submitButton.isEnabled = binding.confirmActivateDialogChckbox.isChecked
        }

        setClickListenerOnView(binding.cancelButton)
        setClickListenerOnView(binding.submitButton)
        setClickListenerOnView(binding.confirmActivateDialogChckbox)
        setClickListenerOnView(binding.confirmActivateDialogTxt)
        return binding.root
    }

    private fun getActiveSubscriptionSpannedString(expirationDate: String): SpannedString {
        val builder = SpannableStringBuilder()
        builder.apply {
            append("If you activate the subscription, it will expire on ")
            val start = length
            append(expirationDate)
            // SPAN_INCLUSIVE_EXCLUSIVE bolds only the date, because the suffix appended after the
            // span's end falls outside it. For example, date X gives the plain prefix, then bold
            // X, then plain EDT.
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append(" EDT")
        }
        return SpannedString.valueOf(builder)
    }
}
