/*
 * Builds one reusable android.app.AlertDialog inside a retained DialogFragment, and the integer
 * dialogKey decides what the dialog shows: a logout prompt, a leave-page warning, a two-page sim
 * test or CAT start flow, an NCLEX sim notice, a flashcard reschedule form, a custom study day
 * entry or a thank-you panel. Callers set the public fields (key, title, message, button texts,
 * listeners and display flags) before show, and onCreateDialog reads them once to build a base
 * dialog. The handler for the key then replaces the title, buttons or content view. Results go
 * back through parentFragmentManager.setFragmentResult or targetFragment.onActivityResult. The
 * current sim test page and the reschedule choice are written in onSaveInstanceState and read back
 * by the handlers on the next onCreateDialog.
 */
package com.garritec.ui.customdialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.IntDef
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.SimTestExtendedTimeDialogLayoutBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.gone
import com.garritec.extensions.isTablet
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showKeyboard
import com.garritec.extensions.visible
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.fragment.FlashCardViewFragmentKotlin
import com.garritec.ui.fragment.StudyDashboardFragment
import com.garritec.util.CommonViewUtils
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin.FlashcardRescheduleType.TYPE_1
import com.garritec.util.QbankEnumsKotlin.FlashcardRescheduleType.TYPE_2
import com.garritec.util.QbankEnumsKotlin.FlashcardRescheduleType.TYPE_3
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct

class CustomDialogFragment : DialogFragment() {
    /**
     * Set through setOnDialogDismissedListener and called from onDismiss after the base class has
     * handled the dismissal.
     */
    private var listener: OnDialogDismissedListener? = null

    /**
     * Lists the key constants accepted where DIALOG_KEY is applied.
     */
    @IntDef(
        LOGOUT,
        LEAVE_SUBJECT_REVIEW_OR_INTERACTIVE,
        CREATE_SIM_TEST_ALERT_DIALOG,
        CREATE_SIM_TEST_ALERT_FOR_NCLEX_FP_STUDENT,
        RESCHEDULE_FLASHCARD,
        CUSTOM_STUDY,
        CREATE_CAT_ALERT_DIALOG
    )

    /**
     * SOURCE retention means the annotation exists only for lint and compile-time checks and has
     * no effect at runtime.
     */
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class DIALOG_KEY

    /**
     * Read by onCreateDialog, onResume and onSaveInstanceState; the default 0 matches no constant,
     * so only the base dialog is built.
     */
    var dialogKey: Int = 0
    /**
     * When these three are null, the public positiveButtonClick, negativeButtonClick and
     * neutralButtonClick properties supply a listener that only dismisses.
     */
    private var positiveButtonClickListener: DialogInterface.OnClickListener? = null
    private var negativeButtonClickListener: DialogInterface.OnClickListener? = null
    private var neutralButtonClickListener: DialogInterface.OnClickListener? = null
    @JvmField
    var title: String? = null
    @JvmField
    var message: String? = null
    private var qBankApplication: QbankApplication? = null
    /**
     * When true, onCreateDialog returns the technical error dialog before dialogKey is looked at.
     */
    var isShowTechnicalErrorDialog = false
    /**
     * These texts are applied in onCreateDialog, and the logout handler reuses positiveButtonText
     * for its own positive button.
     */
    var positiveButtonText: String = "YES"
    var negativeButtonText: String = "NO"
    var neutralButtonText: String = "CANCEL"

    /**
     * These flags are read only while onCreateDialog builds the dialog, so changing them after the
     * dialog exists does not add or remove buttons.
     */
    var displayNegativeButton: Boolean = true
        set(value) {
            field = value
        }

    var displayPositiveButton: Boolean = true
        set(value) {
            field = value
        }

    var displayNeutralButton: Boolean = false
        set(value) {
            field = value
        }

    /**
     * Unlike the button flags, this one is read inside the key listener on every key event, so a
     * change takes effect immediately.
     */
    var dismissOnKeyCodeBack: Boolean = true
        set(value) {
            field = value
        }

    /**
     * 1 means the exam information page is shown and 2 means the extended-time choice page; the
     * value is saved across recreation.
     */
    private var startSimTestDialogPageNumber = 0
    /**
     * Holds the rescheduleTypeId of whichever reschedule radio button is checked, and this value
     * is sent with the result.
     */
    private var rescheduleTypeId = 0

    /**
     * Assigned in onCreateDialog; the handlers and their click listeners all use it, so none of
     * them may run before it is assigned.
     */
    private lateinit var alertDialog: AlertDialog

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The retained instance keeps the caller-set fields and listeners across configuration
        // changes, because they are not written to the saved-state bundle.
        retainInstance = true
        qBankApplication = activity?.qBankApplicationContext(false)

        // setStyle has to run before onCreateDialog for the style to apply.
        setStyle(STYLE_NORMAL, R.style.MY_DIALOG)
    }

    override fun onStart() {
        super.onStart()
        dialog
    }

    /**
     * The resize happens here rather than in onCreateDialog because the dialog window is laid out
     * by then. It applies only on tablets and only to three keys; every other key keeps the
     * default width.
     */
    override fun onResume() {
        super.onResume()
        if (activity?.isTablet() == true) {
            when (dialogKey) {
                RESCHEDULE_FLASHCARD -> resizePopupLayout(R.dimen.reschedule_flashcard_popup_width)
                CUSTOM_STUDY -> resizePopupLayout(R.dimen.custom_study_popup_width)
                FEEDBACK_SUBMITTED -> resizePopupLayout(R.dimen.feedback_submitted_popup_width)
            }
        }
    }

    /**
     * Sets a fixed pixel width from the dimension resource and lets the height wrap the content.
     */
    private fun resizePopupLayout(resId: Int) {
        dialog?.window?.apply {
            val width: Int = resources.getDimensionPixelSize(resId)
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * The order is the error override first, then the base dialog from the caller fields, then the
     * handler for the key, which may overwrite what the base step set.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        try {
            if (isShowTechnicalErrorDialog) {
                return technicalErrorAlertDialog()
            }
            alertDialog = alertDialogBuilder().create().apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                // Returning true consumes the key event, so with dismissOnKeyCodeBack false every
                // key, back included, is swallowed. With it true the event passes on to the
                // dialog.
                setOnKeyListener { _: DialogInterface, _: Int, _ ->
                    //To prevent the dialog from being dismissed when the back button is pressed,
                    //return true, since this user action should be disabled.
                    !dismissOnKeyCodeBack
                }

                if (displayNegativeButton) {
                    setButton(Dialog.BUTTON_NEGATIVE, negativeButtonText, negativeButtonClick)
                }

                if (displayNeutralButton) {
                    setButton(Dialog.BUTTON_NEUTRAL, neutralButtonText, neutralButtonClick)
                }

                // Empty strings are skipped as well as nulls, so the dialog gets no title or
                // message area for "".
                title?.let {
                    if (it.isNotEmpty()) setTitle(it)
                }

                message?.let {
                    if (it.isNotEmpty()) setMessage(it)
                }

                if (displayPositiveButton) {
                    setButton(Dialog.BUTTON_POSITIVE, positiveButtonText, positiveButtonClick)
                }
            }
            // Unknown keys, including the default 0, fall through and keep only the base dialog.
            when (dialogKey) {
                LOGOUT -> handleLogoutDialog()
                LEAVE_SUBJECT_REVIEW_OR_INTERACTIVE -> alertDialog.setMessage("All current changes will be lost.\nAre you sure you want to navigate away?")
                CREATE_CAT_ALERT_DIALOG, CREATE_SIM_TEST_ALERT_DIALOG -> handleSimTestDialog(savedInstanceState)
                CREATE_SIM_TEST_ALERT_FOR_NCLEX_FP_STUDENT -> handleSimTestFpDialog()
                RESCHEDULE_FLASHCARD -> rescheduleFlashcard(savedInstanceState)
                CUSTOM_STUDY -> showCustomStudyDialog()
                FEEDBACK_SUBMITTED ->  showThankYouMsgDialog()
            }
        } catch (e: Exception) {
            alertDialog = technicalErrorAlertDialog()
        }
        return alertDialog
    }

    /**
     * Replaces the base positive button so it performs the logout instead of only dismissing; the
     * negative button from the base dialog stays.
     */
    private fun handleLogoutDialog() {
        alertDialog.apply {
            setTitle("Logout")
            setMessage("Do you want to logout?")
            setButton(Dialog.BUTTON_POSITIVE, positiveButtonText) { _: DialogInterface?, _: Int ->
                if (isAdded) {
                    val qBankApp = qBankApplication
                    CommonViewUtils.doLogout(qBankApp, requireActivity())
                }
            }
        }
    }

    /**
     * Uses a styled custom title instead of the plain title, and then appends the subscription
     * expiry to the text view in the inflated layout.
     */
    private fun handleSimTestFpDialog() {
        val inflater = (activity?.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        val simTestForNclexFpDialogLayout =
            inflater.inflate(R.layout.nclex_sim_start_test_after_activation, null)
        val nclexSimHeaderTextView = TextView(qBankApplication?.applicationContext)
        val nclexSimHeaderStringTextColor = this.resources.getColor(R.color.chancesOfPassing, null)
        val text = getString(R.string.nclex_sim_header)
        val textSize = -1
        alertDialog.setCustomTitle(
            CommonViewUtils.setDialogHeader(nclexSimHeaderTextView, nclexSimHeaderStringTextColor, text, textSize)
        )

        val expirationTextView = simTestForNclexFpDialogLayout.findViewById<View>(R.id.expirationTv) as TextView
        concatExpirationDate(expirationTextView)
        alertDialog.setView(simTestForNclexFpDialogLayout)
    }

    /**
     * Both pages live in one inflated layout and are switched by visibility. The databinding flags
     * choose CAT, MPRE, CPA and CPA mock exam variants, and the mock exam flag comes from the
     * isCPAMockExam argument.
     */
    @SuppressLint("SetTextI18n")
    private fun handleSimTestDialog(savedInstanceState: Bundle?) {
        val inflater = (activity?.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        val binding = SimTestExtendedTimeDialogLayoutBinding.inflate(inflater)
        val isTablet = activity?.isTablet()
        val forCAT = (dialogKey == CREATE_CAT_ALERT_DIALOG)
        val topLevelProduct = activity?.getTopLevelProduct()

        binding.isForCAT = forCAT
        binding.isForMPRE = qBankApplication?.subscription?.qBankId == QbankId.MPRE.qbankId
        binding.isForCPA = activity?.getTopLevelProduct() == TopLevelProduct.CPA
        binding.isForCPAMockExam = arguments?.getBoolean("isCPAMockExam", false) == true

        isTablet?.let {
            if (it) {
                // On tablets the time options are laid out in a single row.
                binding.root.findViewById<RadioGroup>(R.id.selectedTimeRadioGroup).apply {
                    orientation = LinearLayout.HORIZONTAL
                }
            }
        }
        var simTestLayoutId: Int

        // A saved page number takes precedence over the product default; if the bundle exists but
        // lacks the key, the page is 1. Fresh CAT, NCLEX or PHARMACY dialogs open on page 1 and
        // any other product opens on page 2. For example, a fresh CPA sim test starts on the time
        // choice.
        startSimTestDialogPageNumber =
            savedInstanceState?.getInt("DIALOG_PAGE_NUMBER", 1) ?: if (forCAT || topLevelProduct == TopLevelProduct.NCLEX || topLevelProduct == TopLevelProduct.PHARMACY)
                1
            else
                2
        // This is the information page that both the start page and the back button return to. Any
        // product that is not CAT or NCLEX, CPA included, maps to the pharmacy layout.
        if (forCAT) {
            simTestLayoutId = R.id.catExamInformationLayout
        } else {
            simTestLayoutId = if (activity?.getTopLevelProduct() == TopLevelProduct.NCLEX) {
                R.id.nclexExmaInformationLayout
            } else {
                R.id.pharmacyExamInformationLayout
            }
        }

        // The expiry suffix is added only to the CAT or NCLEX information text.
        if (forCAT || activity?.getTopLevelProduct() == TopLevelProduct.NCLEX) {
            val expirationTextView =
                binding.root.findViewById<View>(if (forCAT) R.id.catExpirationTv else R.id.expirationTv) as TextView
            concatExpirationDate(expirationTextView)
        }
        if (startSimTestDialogPageNumber == 1) {
            binding.root.findViewById<View>(simTestLayoutId).visible()
            binding.root.findViewById<View>(R.id.simTestExtendedTimeLayout).gone()
        } else {
            binding.root.findViewById<View>(R.id.nclexExmaInformationLayout).gone()
            binding.root.findViewById<View>(R.id.simTestExtendedTimeLayout).visible()
            if (activity?.getTopLevelProduct() != TopLevelProduct.NCLEX) {
                binding.root.findViewById<View>(R.id.backBtn).gone()
            }
        }
        alertDialog.setView(binding.root)
        binding.root.findViewById<View>(R.id.closeDialogBtn).setOnClickListener {
            dismiss()
        }
        // Each next button hides its own information layout and records page 2, so a recreation
        // reopens on the time choice.
        binding.root.findViewById<View>(R.id.nextBtn).setOnClickListener {
            binding.root.findViewById<View>(R.id.nclexExmaInformationLayout).gone()
            binding.root.findViewById<View>(R.id.simTestExtendedTimeLayout).visible()
            startSimTestDialogPageNumber = 2
        }

        binding.root.findViewById<View>(R.id.pharmacyNextBtn).setOnClickListener {
            binding.root.findViewById<View>(R.id.pharmacyExamInformationLayout).gone()
            binding.root.findViewById<View>(R.id.simTestExtendedTimeLayout).visible()
            startSimTestDialogPageNumber = 2
        }

        binding.root.findViewById<View>(R.id.catNextBtn).setOnClickListener {
            binding.root.findViewById<View>(R.id.catExamInformationLayout).gone()
            binding.root.findViewById<View>(R.id.simTestExtendedTimeLayout).visible()
            startSimTestDialogPageNumber = 2
        }

        binding.root.findViewById<View>(R.id.backBtn).setOnClickListener {
            binding.root.findViewById<View>(simTestLayoutId).visible()
            binding.root.findViewById<View>(R.id.simTestExtendedTimeLayout).gone()
            startSimTestDialogPageNumber = 1
        }
        // The selected duration is the checked radio button's tag parsed as an int. If the tag
        // does not parse, nothing is sent and the dialog stays open.
        binding.root.findViewById<View>(R.id.startTestBtn).setOnClickListener {
            val radioGroup = binding.root.findViewById<RadioGroup>(R.id.selectedTimeRadioGroup)
            val radioButtonId: Int = radioGroup.checkedRadioButtonId
            val selectedRadioValue = radioGroup.findViewById<RadioButton>(radioButtonId)
            val selectedTime =
                (selectedRadioValue.tag.toString()).toIntOrNull()
            selectedTime?.let {
                // START_SIM_TEST is added only for sim tests, so a CAT result carries
                // SELECTED_TIME alone.
                val data = Bundle().apply {
                    putInt("SELECTED_TIME", it)
                    if (dialogKey == CREATE_SIM_TEST_ALERT_DIALOG)
                        putBoolean("START_SIM_TEST", true)
                }

                // The request key depends on the test type, so the listener registered on the
                // parent fragment manager must use the same key.
                when (dialogKey) {
                    CREATE_SIM_TEST_ALERT_DIALOG ->
                        parentFragmentManager.setFragmentResult(
                            "CREATE_SIM_TEST_DIALOG",
                            data
                        )

                    CREATE_CAT_ALERT_DIALOG ->
                        parentFragmentManager.setFragmentResult(
                            "CREATE_CAT_TEST_DIALOG",
                            data
                        )

                }
                dismiss()
            }
        }
        // The base dialog added default YES and NO buttons. They are hidden once the dialog is
        // shown, when getButton returns them, because the layout supplies its own close and start
        // controls.
        alertDialog.setOnShowListener { dialog ->
            (dialog as? AlertDialog)?.run {
                getButton(AlertDialog.BUTTON_POSITIVE)?.gone()
                getButton(AlertDialog.BUTTON_NEGATIVE)?.gone()
            }
        }
    }

    // Show Custom Study Popup
    private fun showCustomStudyDialog() {
        val inflater = activity?.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val daysAheadOfStudyDialogLayout = inflater.inflate(
            R.layout.custom_study_days_ahead_of_study_dialog_layout,
            null
        )
        val numberOfDaysEditText =
            daysAheadOfStudyDialogLayout.findViewById<EditText>(R.id.numberOfDaysET)
        daysAheadOfStudyDialogLayout.findViewById<CustomTextView>(R.id.cancelButton)
            .setOnClickListener {
                // The keyboard is closed while the EditText is still attached, before the dialog
                // is dismissed.
                activity?.let {
                    it.closeKeyBoard(numberOfDaysEditText)
                }
                alertDialog.dismiss()
            }

        daysAheadOfStudyDialogLayout.findViewById<CustomTextView>(R.id.submitButton)
            .setOnClickListener {
                activity?.let {
                    it.closeKeyBoard(numberOfDaysEditText)
                }

                val numberOfDays: Int =
                    numberOfDaysEditText.text?.toString()?.toIntOrNull() ?: 0

                if (numberOfDays in 1..999) {
                    (activity as? ParentActivity)?.let {
                        it.logEvent(
                            "CustomDialogFragment",
                            "flashcard",
                            "custom_study",
                            null
                        )
                    }
                    // The Intent only carries extras here. Its component class is never started,
                    // and its extras become the result bundle.
                    val intent = Intent(activity, StudyDashboardFragment::class.java).apply {
                        putExtra("NUMBER_OF_DAYS", numberOfDays)
                    }

                    // When the arguments name a deck, the result goes out as the
                    // CustomStudyRequestKey fragment result with NUMBER_OF_DAYS, DECK_ID and
                    // SUBSCRIPTION_ID. The early return skips the target fragment path.
                    arguments?.takeIf { it.containsKey("DECK_ID") }?.let { args ->
                        intent.putExtra("DECK_ID", args.getInt("DECK_ID"))
                        intent.putExtra("SUBSCRIPTION_ID", args.getInt("SUBSCRIPTION_ID"))

                        parentFragmentManager.setFragmentResult(
                            "CustomStudyRequestKey",
                            intent.extras ?: Bundle()
                        )
                        alertDialog.dismiss()
                        return@setOnClickListener
                    }

                    (targetFragment)?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)

                    // Without a DECK_ID argument the Intent goes to the target fragment, which
                    // receives RESULT_OK with NUMBER_OF_DAYS only.
                    alertDialog.dismiss()
                    return@setOnClickListener
                }
                numberOfDaysEditText.error =
                    "Invalid Number. Please write a number between 1 to 999."
            }

        alertDialog.setView(daysAheadOfStudyDialogLayout)
    }

    /**
     * Closes any open keyboard, then detaches the dialog's dismiss listener before the base class
     * tears the dialog down.
     */
    override fun onDestroyView() {
        activity?.let { it.closeKeyBoard() }
        dialog?.setOnDismissListener(null)
        super.onDestroyView()
    }

    /**
     * Saves only the state that the sim test and reschedule handlers read back from
     * savedInstanceState; every other key saves nothing extra.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (dialogKey == CREATE_SIM_TEST_ALERT_DIALOG || dialogKey == CREATE_CAT_ALERT_DIALOG) {
            outState.putInt("DIALOG_PAGE_NUMBER", startSimTestDialogPageNumber)
        } else if (dialogKey == RESCHEDULE_FLASHCARD) {
            outState.putInt("RESCHEDULE_RADIO_BUTTON_SELECTION", rescheduleTypeId)
        }
    }

    /**
     * Builds on the fragment's context with the platform Material light alert theme, independent
     * of the style set in onCreate.
     */
    private fun alertDialogBuilder() = android.app.AlertDialog.Builder(
        context,
        android.R.style.Theme_Material_Light_Dialog_Alert
    )

    /**
     * Uses the shared error-dialog extension. The plain OK dialog is built only when that
     * extension yields null.
     */
    private fun technicalErrorAlertDialog(): AlertDialog {

        return context?.showAlertDialogWithErrorCode(errorCode = 4) {
            it.dismiss()
        } ?: AlertDialog.Builder(requireContext()).setTitle(getString(R.string.technical_issue_title))
            .setMessage(getString(R.string.unexpected_error))
            .setPositiveButton("OK", null)
            .create()
    }

    /**
     * Both overloads use the shared TAG rather than getTag(dialogKey), so all keys show under the
     * same tag.
     */
    fun show(fm: FragmentManager) {
        show(fm, TAG)
    }

    /**
     * Shows nothing when the activity or its valid fragment manager is null.
     */
    fun show(activity: FragmentActivity?) {
        activity?.getValidFragmentManager()?.let {
            show(it, TAG)
        }
    }

    /**
     * These getters never return null. Setting a property to null restores the default listener,
     * which only dismisses.
     */
    var positiveButtonClick: DialogInterface.OnClickListener?
        get() = positiveButtonClickListener ?: DialogInterface.OnClickListener{ dialog, _ -> dialog.dismiss() }
        set(value) { positiveButtonClickListener = value }

    var negativeButtonClick: DialogInterface.OnClickListener?
        get() = negativeButtonClickListener ?: DialogInterface.OnClickListener{ dialog, _ -> dialog.dismiss() }
        set(value) { negativeButtonClickListener = value }

    var neutralButtonClick: DialogInterface.OnClickListener?
        get() = neutralButtonClickListener ?: DialogInterface.OnClickListener{ dialog, _ -> dialog.dismiss() }
        set(value) { neutralButtonClickListener = value }

    /**
     * Appends " (<date> EDT)." to the text already in the view. The expiry is converted from the
     * "MM/dd/yyyy hh:mm:ss a" pattern to "MMM dd, yyyy hh:mm a".
     */
    private fun concatExpirationDate(expirationTextView: TextView) {
        val expirationDateString =
            qBankApplication?.subscription?.expirationDt

        val expirationDate = DateTimeUtils.convertDateFormatWithTimeZone(
            expirationDateString.toString(),
            "MM/dd/yyyy hh:mm:ss a",
            "MMM dd, yyyy hh:mm a"
        )
        val expirationDateEDT: CharSequence = SpannableStringBuilder().apply {
            append(expirationDate)
            append(" EDT")
            // The span runs from 0 to the full length, so the " EDT" suffix is bold along with the
            // date, while the brackets and the period stay unstyled.
            setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }.run { SpannedString(this) }

        expirationTextView.apply {
            append(" (")
            append(expirationDateEDT)
            append(").")
        }
    }

    /**
     * Offers three placements, each tied to one of TYPE_1, TYPE_2 and TYPE_3. Only TYPE_1, the
     * review queue, uses the day count entered by the user.
     */
    private fun rescheduleFlashcard(savedInstanceState: Bundle?) {
        val inflater = activity?.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val daysAheadOfStudyDialogLayout = inflater.inflate(
            R.layout.flashcard_reschedule_dialog,
            null
        )
        val numberOfDaysEditText =
            daysAheadOfStudyDialogLayout.findViewById<EditText>(R.id.numberOfDaysET)
        val daysTextView = daysAheadOfStudyDialogLayout.findViewById<TextView>(R.id.daysTextView)
        val placeEndOfNewCardQueueRadioButton =
            daysAheadOfStudyDialogLayout.findViewById<RadioButton>(R.id.placeEndOfNewCardQueueRadioButton)
        val placeInReviewQueueRadioButton =
            daysAheadOfStudyDialogLayout.findViewById<RadioButton>(R.id.placeInReviewQueueRadioButton)
        val placeInNewCardQueueRadioButton =
            daysAheadOfStudyDialogLayout.findViewById<RadioButton>(R.id.placeInNewCardQueueRadioButton)
        var isUserDeck = false
        arguments?.let { args ->
            isUserDeck = args.getBoolean("IS_USER_DECK_SELECTED", false)
            val selectedCardDueDate = args.getString("RECHEDULE FLASHCARD")
            selectedCardDueDate?.let {
                // Only the part before the first space is shown, so an argument "A B" produces the
                // header "Scheduled for A".
                val dueDate = selectedCardDueDate.substringBefore(" ")
                daysAheadOfStudyDialogLayout.findViewById<CustomTextView>(R.id.rescheduleFlashcardHeader).text =
                    "Scheduled for $dueDate"
            }
        }

        // getInt without a default returns 0 when the key is absent, and 0 falls to the else
        // branch below, which checks the new-card-queue option. With no saved state, user decks
        // default to TYPE_2 and other decks to TYPE_3.
        rescheduleTypeId =
            savedInstanceState?.getInt("RESCHEDULE_RADIO_BUTTON_SELECTION") ?: if (isUserDeck) TYPE_2.rescheduleTypeId else TYPE_3.rescheduleTypeId

        // Decks that are not user decks swap the end-of-new-card-queue option for the
        // place-in-new-card-queue option.
        if (!isUserDeck) {
            placeInNewCardQueueRadioButton.visible()
            placeEndOfNewCardQueueRadioButton.gone()
        }

        // The listeners are attached before the initial check further down, so that check fires
        // one of them and sets the enabled state of the day field to match.
        placeEndOfNewCardQueueRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                rescheduleTypeId = TYPE_2.rescheduleTypeId
                updateRescheduleFields(false, numberOfDaysEditText, daysTextView)
            }
        }

        placeInReviewQueueRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                rescheduleTypeId = TYPE_1.rescheduleTypeId
                updateRescheduleFields(true, numberOfDaysEditText, daysTextView)
                // Focuses the field with the cursor at the end of any existing text and opens the
                // keyboard, ready for typing.
                numberOfDaysEditText.run {
                    requestFocus() // for open keyboard
                    setSelection(text?.length ?: 0) // for setting cursor end of text
                    activity?.let { it.showKeyboard() }
                }
            }
        }

        placeInNewCardQueueRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                rescheduleTypeId = TYPE_3.rescheduleTypeId
                updateRescheduleFields(false, numberOfDaysEditText, daysTextView)
            }
        }

        daysAheadOfStudyDialogLayout.findViewById<CustomTextView>(R.id.cancelButton)
            .setOnClickListener {
                activity?.let {
                    it.closeKeyBoard(numberOfDaysEditText)
                }
                alertDialog.dismiss()
            }

        daysAheadOfStudyDialogLayout.findViewById<CustomTextView>(R.id.applyButton)
            .setOnClickListener {
                activity?.let {
                    it.closeKeyBoard(numberOfDaysEditText)
                }
                // For TYPE_1, a blank field dismisses without sending anything, "abc" becomes 1,
                // and "0" or "-5" are raised to 1 by maxOf. Every other type always sends 1.
                val numberOfDays = if (rescheduleTypeId == TYPE_1.rescheduleTypeId) {
                    val numberOfDaysValue = numberOfDaysEditText.text?.toString()
                    // Return if the number of days input is empty.
                    if (numberOfDaysValue.isNullOrBlank()) {
                        alertDialog.dismiss()
                        return@setOnClickListener
                    }
                    // Try to convert the string to an integer, default to 1 if it fails.
                    val parsedNumber = numberOfDaysValue.toIntOrNull() ?: 1

                    // Return the number of days for TYPE_1, ensuring it is at least 1.
                    maxOf(parsedNumber, 1)
                } else {
                    // Return 1 if the reschedule type is not TYPE_1.
                    1
                }
                val intent = Intent(activity, FlashCardViewFragmentKotlin::class.java).apply {
                    putExtra("NUMBER_OF_DAYS", numberOfDays)
                    putExtra("RESCHEDULE_TYPE_ID", rescheduleTypeId)
                    // With no arguments the position becomes 0 through orZero.
                    putExtra(
                        "FLASHCARD_POSITION",
                        arguments?.getInt("FLASHCARD_POSITION").orZero()
                    )
                }
                (targetFragment)?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                alertDialog.dismiss()
            }
        // Checking the button also runs its listener, which resets rescheduleTypeId to the same
        // value and updates the day field.
        when (rescheduleTypeId) {
            TYPE_1.rescheduleTypeId -> {
                placeInReviewQueueRadioButton.isChecked = true
            }

            TYPE_2.rescheduleTypeId -> {
                placeEndOfNewCardQueueRadioButton.isChecked = true
            }

            else -> {
                placeInNewCardQueueRadioButton.isChecked = true
            }

        }
        alertDialog.setView(daysAheadOfStudyDialogLayout)
    }

    /**
     * Enables or disables the day field and its label together, showing black text when enabled
     * and gray when disabled.
     */
    private fun updateRescheduleFields(
        enableTextView: Boolean,
        numberOfDaysEditText: EditText,
        daysTextView: TextView
    ) {
        numberOfDaysEditText.isEnabled = enableTextView
        daysTextView.isEnabled = enableTextView

        val textColor =
            if (enableTextView) resources.getColor(R.color.black, null) else resources.getColor(R.color.gray_aeaeae, null)
        numberOfDaysEditText.setTextColor(textColor)
        daysTextView.setTextColor(textColor)
    }

    /**
     * Uses a safe cast, so a null activity yields a null view instead of an exception. Unlike the
     * base dialog, this panel closes on an outside touch and sits on a transparent window
     * background.
     */
    private fun showThankYouMsgDialog() {
        val inflater = activity?.getSystemService(LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val FeedbackSubmittedDialogLayout = inflater?.inflate(R.layout.custom_dialog_thankyou_message,null)
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.apply {
            window?.decorView.run {
                this?.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        alertDialog.setView(FeedbackSubmittedDialogLayout)
    }

    companion object {
        const val TAG = "CUSTOM_DIALOG_TAG"

        @JvmStatic
        fun getTag(dialogKey: Int): String {
            return TAG + dialogKey
        }

        const val LOGOUT = 1
        const val LEAVE_SUBJECT_REVIEW_OR_INTERACTIVE = 2
        const val CREATE_SIM_TEST_ALERT_DIALOG = 3
        const val CREATE_SIM_TEST_ALERT_FOR_NCLEX_FP_STUDENT = 4
        const val RESCHEDULE_FLASHCARD = 5
        const val CUSTOM_STUDY = 6
        const val CREATE_CAT_ALERT_DIALOG = 7
        const val FEEDBACK_SUBMITTED = 8

        const val OK = "Ok"

    }
    fun setOnDialogDismissedListener(listener: OnDialogDismissedListener?) {
        this.listener = listener
    }

    /**
     * Reports any dismissal that reaches onDismiss, whether from a button, the handlers' own
     * dismiss calls or dismiss().
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Notify the listener about the dismissal.
        listener?.onDialogDismissed()
    }
    // Notified when the dialog is dismissed
    interface OnDialogDismissedListener {
        fun onDialogDismissed()
    }
}
