/*
 * A fragment that shows an editable patient-note form bound through data binding to
 * viewModel.interactiveNotes, and runs a timer kept in the view model. onCreateView inflates the
 * binding, initializeViews looks up the views and wires listeners, then initialize loads the
 * arguments into the view model and binds the bean. The timer state (viewModel.timerThread,
 * timerThreadPaused and timeInMillis) is shared by the lifecycle callbacks, updateTime, the
 * confirm dialog and the pause and resume handlers. Submit or back asks for confirmation while
 * pausing the timer; confirming marks the note submitted and copies the diagnosis rows from the
 * views into the bean. Pressing submit, back or goBack on a submitted note returns it to editing.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.garritec.R
import com.garritec.bean.InteractivePatientNotesBeanKotlin
import com.garritec.customcontrol.tooltips.ViewToolTip
import com.garritec.databinding.InteractiveNotesFragmentBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.registerTextChangeCallback
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.filter.TimerThread
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.Step2csSection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as the click listener for its tabs and buttons and, through fragmentBinding.handler, as
 * the target of the layout's DataBindingHandlers events such as adding or moving rows.
 */
class Step2CSInteractiveNotesFragmentKotlin : UsmleAdditionalSubjectsFragmentKotlin(), DataBindingHandlers {

    /**
     * These views are looked up once in initializeViews and stay null until then.
     */
    private var historyEditText: EditText? = null
    private var phyExamEditText: EditText? = null
    private var linesCountHistoryText: TextView? = null
    private var linesCountPhyExamText: TextView? = null
    private var characterCountHistoryText: TextView? = null
    private var characterCountPhyExamText: TextView? = null
    private var historyTab: View? = null
    private var phyExamTab: View? = null
    private var dataIntpreTab: View? = null
    /**
     * Assigned first thing in onCreateView; initialize and the view lookups read it, so neither
     * may run before inflation.
     */
    private lateinit var fragmentBinding: InteractiveNotesFragmentBinding

    var progressBar: ProgressBar? = null
    /**
     * Holds the last tooltip shown so goBack can close it.
     */
    private var tooltipView: ViewToolTip.TooltipView? = null
    /**
     * Laid-out line limit shared by both text watchers: 15 on tablets, raised to 25 on other
     * devices in onCreateView.
     */
    private var maxLineAllowed = 15

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // parentLayout is assigned before the superclass call so it is already set when that call
        // runs.
        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.interactive_notes_fragment, container, false)
        parentLayout = fragmentBinding.root
        super.onCreateView(inflater, container, savedInstanceState)
        initializeViews()

        toolbar?.customizeToolbarForPatientNote(activity as? AppCompatActivity)

        if (!isTablet) {
            maxLineAllowed = 25
        }
        // Passes true only on a fresh creation; this override does not read the flag.
        initialize(savedInstanceState == null)
        return parentLayout
    }

    /**
     * A parcelable note replaces the view model's only when present, so a note already held
     * survives missing arguments; topicId falls back to 0 whenever arguments exist.
     */
    private fun readArguments() {
        arguments?.let { bundle ->
            val extractInteractiveNotes = BundleCompat.getParcelable(bundle, "interactiveNotes", InteractivePatientNotesBeanKotlin::class.java)
            if (extractInteractiveNotes != null) {
                viewModel.interactiveNotes = extractInteractiveNotes
            }
        }
        arguments?.let { bundle ->
            viewModel.topicId = bundle.getInt("topicId", 0)
        }
    }

    override fun initialize(shouldReleasePlayer: Boolean) {
        readArguments()
        isInteractiveNotesFragment = true
        // A fresh bean starts on the history tab; a restored bean on a non-tablet reopens its
        // saved section, while tablets select no tab here.
        if (viewModel.interactiveNotes == null) {
            viewModel.interactiveNotes = InteractivePatientNotesBeanKotlin()
            historyTab?.isSelected = true
        } else if (!isTablet) {
            when (viewModel.interactiveNotes?.section) {
                Step2csSection.PHYSICAL_EXAM -> phyExamTab?.isSelected = true
                Step2csSection.DATA_INTERPRETATION -> dataIntpreTab?.isSelected = true
                else -> historyTab?.isSelected = true
            }
        }
        // The bean is completed before being handed to the binding, so the layout first renders
        // the current color mode.
        viewModel.interactiveNotes?.colorMode = colorMode?.colorModeId
        fragmentBinding.handler = this
        fragmentBinding.interactiveNotes = viewModel.interactiveNotes
    }

    override fun initializeViews() {
        parentLayout?.apply {
            progressBar = findViewById(R.id.indeterminateBar)

            historyEditText = findViewById(R.id.historyEditText)
            phyExamEditText = findViewById(R.id.phyExamEditText)

            historyTab = findViewById(R.id.historyTab)
            phyExamTab = findViewById(R.id.phyExamTab)
            dataIntpreTab = findViewById(R.id.dataIntpreTab)

            linesCountHistoryText = findViewById(R.id.linesCountHistory)
            linesCountPhyExamText = findViewById(R.id.linesCountPhyExam)

            characterCountHistoryText = findViewById(R.id.characterCountHistory)
            characterCountPhyExamText = findViewById(R.id.characterCountPhyExam)

            // Every clickable view here sends its clicks to onClick; views that are not found are
            // skipped by the extension.
            findViewById<View>(R.id.submitForm).setOnclickListener()
            findViewById<View>(R.id.backForm).setOnclickListener()
            historyTab.setOnclickListener()
            phyExamTab.setOnclickListener()
            dataIntpreTab.setOnclickListener()
        }

        // Records start and count of the latest edit so afterTextChanged can remove exactly that
        // span; typing one character at offset 40 stores 40 to 1 and, past the limit, deletes the
        // range 40 to 41.
        var historyChange = 0 to 0
        historyEditText?.registerTextChangeCallback(onTextChanged = { _, start, _, count -> historyChange = start to count }, afterTextChanged = {
            historyEditText?.apply {
                val editable = text
                val lines = lineCount
                // lineCount counts the lines as laid out, so wrapped lines count as well. Past the
                // limit, the text just typed or pasted is removed and the counters are not
                // refreshed.
                if (lines > maxLineAllowed) {
                    editable?.delete(historyChange.first, historyChange.first + historyChange.second)
                } else {
                    var lineCount = lines
                    // lineCount can be 0 before the field is laid out, so the counter shows at
                    // least 1.
                    if (lineCount <= 0) {
                        lineCount = 1
                    }
                    // The character count is the whole text length, newlines included.
                    characterCountHistoryText?.text = editable?.length.toString()
                    linesCountHistoryText?.text = lineCount.toString()
                }
            }
        })

        // Same limit and counters as the history field, using its own change record.
        var phyExamChange = 0 to 0
        phyExamEditText.registerTextChangeCallback(onTextChanged = { _, start, _, count -> phyExamChange = start to count }, afterTextChanged = {
            phyExamEditText?.apply {
                val editable = text
                val lines = lineCount
                if (lines > maxLineAllowed) {
                    editable?.delete(phyExamChange.first, phyExamChange.first + phyExamChange.second)
                } else {
                    var lineCount = lines
                    if (lineCount <= 0) {
                        lineCount = 1
                    }
                    characterCountPhyExamText?.text = editable?.length.toString()
                    linesCountPhyExamText?.text = lineCount.toString()
                }
            }
        })


        // While a field has focus, the grandparent is asked not to intercept touches so the field
        // can scroll its own text, and interception is allowed again on ACTION_UP; returning false
        // lets the field still handle every event.
        if (isTablet) {
            val onTouchListener = View.OnTouchListener { view, event ->
                if (view.hasFocus()) {
                    view.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking drops the pointer index bits so multi-touch events still match the
                    // plain action.
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_UP ->
                            view.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                false
            };

            historyEditText?.setOnTouchListener(onTouchListener)
            phyExamEditText?.setOnTouchListener(onTouchListener)
        }

        settingsView.visibleOrGone(true)
    }

    /**
     * Accepts null so views missing from the layout are simply left without a listener.
     */
    private fun View?.setOnclickListener() {
        this?.setOnClickListener(this@Step2CSInteractiveNotesFragmentKotlin)
    }

    /**
     * The keyboard is closed first for every click.
     */
    override fun onClick(view: View?) {
        activity?.closeKeyBoard()
        when (view?.id) {
            R.id.submitForm, R.id.backForm ->
                if (viewModel.interactiveNotes?.isSubmitted == false) {
                    viewModel.timerThread?.isPaused = true
                    viewModel.timerThreadPaused = true
                    context?.showAlertDialog("Confirm Submit?", "Are you sure you want to submit patient notes?", positiveLabel = "OK", negativeLabel = "Cancel", onPositiveClick = { endOrSubmit() }, onCancel = { resumeTimer() })
                } else {
                    returnToEditForm()
                }

            R.id.historyTab, R.id.phyExamTab, R.id.dataIntpreTab -> view.switchTab()
        }
    }

    /**
     * Clears the submitted flag and unpauses both the timer and the saved flag, which keeps
     * onResume from pausing it again.
     */
    private fun returnToEditForm() {
        viewModel.interactiveNotes?.isSubmitted = false
        viewModel.timerThread?.isPaused = false
        viewModel.timerThreadPaused = false
    }

    /**
     * Copies typed values from row views back into diagnosisList for indices startValue up to
     * endValue minus one; child i of diagnosisCardList must match diagnosisList[i], and each row's
     * two findings layouts must have the same child count.
     */
    private fun setDiagnosisListData(startValue: Int, endValue: Int) {
        val diagnosisListLayout = parentLayout!!.findViewById<ViewGroup>(R.id.diagnosisCardList)

        for (i in startValue until endValue) {
            val currentDiagnosis = viewModel.interactiveNotes?.diagnosisList?.get(i)
            val diagnosisListRow = diagnosisListLayout.getChildAt(i)
            val diagnosisTitle = diagnosisListRow.findViewById<EditText>(R.id.diagnosisTitle)
            currentDiagnosis?.diagnosisTitle = diagnosisTitle.text.toString()

            val historyFindingsLayout = diagnosisListRow.findViewById<ViewGroup>(R.id.historyFindingsList)
            val physicalExamFindingsLayout = diagnosisListRow.findViewById<ViewGroup>(R.id.physicalExamFindingsList)
            for (j in 0 until historyFindingsLayout.childCount) {
                // The trim predicate strips spaces and control characters from both ends, so "
                // fever " becomes "fever".
                val newHistoryFinding = (historyFindingsLayout.getChildAt(j) as EditText).text.toString().trim { it <= ' ' }
                val historyBlank = newHistoryFinding.isEmpty()
                val newPhysicalFinding = (physicalExamFindingsLayout.getChildAt(j) as EditText).text.toString().trim { it <= ' ' }
                // After submit, an empty finding becomes a single space when the other finding of the row is filled
                if (!(historyBlank && newPhysicalFinding.isEmpty()) && viewModel.interactiveNotes?.isSubmitted == true && historyBlank)
                    currentDiagnosis?.historyFindingsList?.set(j, " ")
                else if (currentDiagnosis?.historyFindingsList?.get(j) != newHistoryFinding)
                    currentDiagnosis?.historyFindingsList?.set(j, newHistoryFinding)

                if (!(historyBlank && newPhysicalFinding.isEmpty()) && viewModel.interactiveNotes?.isSubmitted == true && newPhysicalFinding.isEmpty())
                    currentDiagnosis?.physicalExamFindingsList?.set(j, " ")
                else if (currentDiagnosis?.physicalExamFindingsList?.get(j) != newPhysicalFinding)
                    currentDiagnosis?.physicalExamFindingsList?.set(j, newPhysicalFinding)
            }
        }
    }

    /**
     * Tapping the tab already selected does nothing; any other tab sets the bean's section and
     * deselects the other two.
     */
    private fun View?.switchTab() {
        if (this?.isSelected == true) {
            return
        }
        this?.isSelected = true
        when (this?.id) {
            R.id.historyTab -> {
                viewModel.interactiveNotes?.section = Step2csSection.HISTORY
                phyExamTab?.isSelected = false
                dataIntpreTab?.isSelected = false
            }

            R.id.phyExamTab -> {
                viewModel.interactiveNotes?.section = Step2csSection.PHYSICAL_EXAM
                historyTab?.isSelected = false
                dataIntpreTab?.isSelected = false
            }

            R.id.dataIntpreTab -> {
                viewModel.interactiveNotes?.section = Step2csSection.DATA_INTERPRETATION
                phyExamTab?.isSelected = false
                historyTab?.isSelected = false
            }
        }
    }

    /**
     * Time is only recorded before submission; msg.obj must be a String or the cast throws. The
     * timer's millis are saved so onResume can restart from them.
     */
    override fun updateTime(msg: Message?) {
        if (viewModel.interactiveNotes?.isSubmitted == false) {
            viewModel.interactiveNotes?.timeSpent = msg?.obj as String
            viewModel.timerThread?.let { viewModel.timeInMillis = it.timeMillis }
        }
    }

    /**
     * Only the thread is paused; timerThreadPaused is left as is so onResume can restore the state
     * that held before.
     */
    override fun onPause() {
        super.onPause()
        viewModel.timerThread?.isPaused = true
    }

    /**
     * The host activity must be a ParentActivity. A new timer starts from the saved millis, an
     * existing one is reset to them, and the saved paused state is reapplied after starting.
     */
    override fun onResume() {
        if (viewModel.timerThread == null)
            viewModel.timerThread = TimerThread(activity as ParentActivity, viewModel.timeInMillis)
        else
            viewModel.timerThread?.timeMillis = viewModel.timeInMillis

        viewModel.timerThread?.startThread()
        viewModel.timerThread?.isPaused = viewModel.timerThreadPaused
        super.onResume()
    }

    /**
     * Both findings lists grow together so setDiagnosisListData can read the same index j from
     * each.
     */
    override fun addDiagnosisRow(index: Int) {
        viewModel.interactiveNotes?.diagnosisList?.get(index)?.historyFindingsList?.add("")
        viewModel.interactiveNotes?.diagnosisList?.get(index)?.physicalExamFindingsList?.add("")
    }

    override fun addDiagnosticStudyRow() {
        viewModel.interactiveNotes?.diagnosticStudy?.add("")
    }

    /**
     * The timer is zeroed and unpaused only when one exists.
     */
    override fun resetAndIntialize() {
        viewModel.interactiveNotes?.resetAndIntialize()
        viewModel.timerThread?.let {
            it.timeMillis = 0
            it.isPaused = false
            viewModel.timerThreadPaused = false
        }
    }

    /**
     * Swaps the row with the one above; index 0 is left alone, and [A, B, C] with index 2 becomes
     * [A, C, B].
     */
    override fun moveUp(currentIndex: Int) {
        if (currentIndex > 0) {
            val diagnosisList = viewModel.interactiveNotes?.diagnosisList
            if (diagnosisList != null) {
                val temp = diagnosisList[currentIndex]
                diagnosisList[currentIndex] = diagnosisList[currentIndex - 1]
                diagnosisList[currentIndex - 1] = temp
            }
        }
    }

    /**
     * Swaps the row with the one below; the last index is left alone, and [A, B, C] with index 0
     * becomes [B, A, C].
     */
    override fun moveDown(currentIndex: Int) {
        val diagnosisList = viewModel.interactiveNotes?.diagnosisList
        if (diagnosisList != null && currentIndex < diagnosisList.size - 1) {
            val temp = diagnosisList[currentIndex]
            diagnosisList[currentIndex] = diagnosisList[currentIndex + 1]
            diagnosisList[currentIndex + 1] = temp
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the toolbar changes made in onCreateView.
        CommonUtils.resetToolbar(toolbar, resources)
    }

    /**
     * Sets the title, a white "Patient Note" subtitle and the header color on the toolbar's parent
     * view.
     */
    private fun Toolbar.customizeToolbarForPatientNote(activity: AppCompatActivity?) {
        activity?.supportActionBar?.title = activity?.resources?.getString(R.string.clinical_patient_notes_title);
        this.subtitle = "Patient Note"
        activity?.resources?.let { this.setSubtitleTextColor(it.getColor(R.color.text_color_white, null)) }
        (parent as? View)?.setBackgroundColor(this@Step2CSInteractiveNotesFragmentKotlin.resources.getColor(R.color.step2cs_toolbar_header, null))
    }

    /**
     * Each section opens its own info text under the tapped view; a null view shows nothing.
     */
    override fun showStep2CSSectionInfo(view: View?, section: Step2csSection) {
        when (section) {
            Step2csSection.HISTORY ->
                view?.run {
                    showToolTip(this, resources.getText(R.string.step2Cs_history_info))
                }

            Step2csSection.PHYSICAL_EXAM ->
                view?.run {
                    showToolTip(this, resources.getText(R.string.step2Cs_phy_exam_info))
                }

            Step2csSection.DATA_INTERPRETATION ->
                view?.run {
                    showToolTip(this, resources.getText(R.string.step2Cs_data_intpre_info))
                }
        }
    }

    /**
     * colorMode 1 gives dark gray text on a gray box, any other value white text on dark gray; the
     * tooltip stays until tapped.
     */
    private fun showToolTip(view: View?, charSequence: CharSequence) {
        val toolTipboxWidth = if (isTablet) 500 else 0
        val toolTipboxFontColor = if (viewModel.interactiveNotes?.colorMode == 1)
            resources.getColor(R.color.dark_gray, null)
        else
            resources.getColor(R.color.white, null)
        val toolTipboxColor = if (viewModel.interactiveNotes?.colorMode == 1)
            resources.getColor(R.color.background_gray, null)
        else
            resources.getColor(R.color.dark_gray, null)

        tooltipView = ViewToolTip.on(view)
                .position(ViewToolTip.Position.BOTTOM)
                .textColor(toolTipboxFontColor)
                .color(toolTipboxColor)
                .corner(10)
                .toolTipWidth(toolTipboxWidth)
                .withShadow(false)
                .clickToHide(true)
                .autoHide(false, 0)
                .animation(ViewToolTip.FadeTooltipAnimation(500))
                .text(charSequence.toString()).show()
    }

    /**
     * The flag is set before copying the rows so setDiagnosisListData applies its single-space
     * rule.
     */
    private fun endOrSubmit() {
        viewModel.interactiveNotes?.isSubmitted = true
        viewModel.interactiveNotes?.diagnosisList?.let { setDiagnosisListData(0, it.size) }
    }

    /**
     * Three options are hidden before the superclass opens the popup.
     */
    override fun openSettings(view: View?) {
        settingsPopup?.run {
            findViewById<View>(R.id.sepiaMode)?.visibleOrGone(false)
            findViewById<View>(R.id.fontSizeTr)?.visibleOrGone(false)
            findViewById<View>(R.id.featureLayout)?.visibleOrGone(false)
        }
        super.openSettings(view)
    }

    /**
     * Shows the progress bar until the bean's color mode has been updated, then dismisses the
     * settings popup.
     */
    override fun setViewMode(color: ColorMode) {
        super.setViewMode(color)
        progressBar?.visibleOrGone(true)
        runAsInOtherThread()
        settingsPopupWindow?.dismiss()
    }

    /**
     * The coroutine is tied to the view's lifecycle and is cancelled with it; the bean is updated
     * on Dispatchers.Default and the bar is hidden back on the scope's main dispatcher.
     */
    private fun runAsInOtherThread() {
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.Default) {
                viewModel.interactiveNotes?.colorMode = colorMode?.colorModeId
            }
            progressBar?.visibleOrGone(false)
        }
    }

    /**
     * Back on a submitted note only reopens editing and consumes the event; otherwise the
     * superclass decides.
     */
    override fun goBack(): Boolean {
        closeExistingToolTip(tooltipView)
        if (viewModel.interactiveNotes?.isSubmitted == true) {
            returnToEditForm()
            return true
        }
        return super.goBack()
    }

    /**
     * The saved flag is kept in step with the thread so onResume restores the same state.
     */
    override fun resumeTimer() {
        viewModel.timerThread?.setPaused( false)
        viewModel.timerThreadPaused = false
    }

    override fun pauseTimer() {
        viewModel.timerThread?.setPaused( true)
        viewModel.timerThreadPaused = true
    }

    /**
     * Only a tooltip that is still showing is closed.
     */
    private fun closeExistingToolTip(tooltipViewTemp: ViewToolTip.TooltipView?) {
        if (tooltipViewTemp != null && tooltipViewTemp.isShowing) tooltipViewTemp.close()
    }
}
