/*
 * Shared view helpers used across screens. They pick theme and drawable resources from product and
 * color-mode ids, and inflate and fill performance-report cells and division selection rows. They
 * also build popups, tooltips, bottom sheets, snackbars and dialogs, and run highlight scripts
 * inside a WebView. populateViewsForDivisionList gives each division row the id of its
 * DivisionSelectionCount; the click handlers later find sibling rows by map key and update both
 * the row's checkbox and the map's checked flag, so keys, row ids and flags must stay in step.
 * Checkbox state lives in the checkbox tag as "check" or "uncheck", and every routine here that
 * reads or writes it pairs those strings with the same icon text, color and font, treating row id
 * 0 as the ALL division.
 */
package com.garritec.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar
import com.garritec.R
import com.garritec.adapters.CheckboxListRecyclerAdapterKotlin
import com.garritec.adapters.SortByFilterOptionsAdapter
import com.garritec.adapters.setTextColorAttr
import com.garritec.bean.DivisionSelectionCount
import com.garritec.bean.Question
import com.garritec.bean.SimScoreKotlin
import com.garritec.bean.SmartPathStatsKotlin
import com.garritec.bean.ui.CombinedItemFilters
import com.garritec.bean.ui.SortByOption
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.customcontrol.tooltips.ViewToolTip
import com.garritec.databinding.AdaptiveTestInfoTooltipBinding
import com.garritec.databinding.BuryFlashcardSnackbarBinding
import com.garritec.databinding.ChanceOfPassingBinding
import com.garritec.databinding.ChanceofpassingInfoPopupBinding
import com.garritec.databinding.FlashcardStudyStatsBinding
import com.garritec.databinding.LayoutPharmacyLectureFiltersBinding
import com.garritec.extensions.buildBottomSheetDialog
import com.garritec.extensions.getColorByResId
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getScaledPixelValue
import com.garritec.extensions.gone
import com.garritec.extensions.isTablet
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.LoginActivityKotlin
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.PerformanceReportHeaderCategory
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.TestMode
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import java.util.Locale
import kotlin.jvm.JvmStatic

object CommonViewUtils {

    /**
     * Division id before which addViewForDivision inserts an empty spacer row, unless that
     * division is one of the first two rows.
     */
    private const val OSTEOPATHIC_PRINCIPLES_AND_PRACTICE = 156

    /**
     * Positions the target markers along two horizontal tracks by setting ConstraintLayout
     * horizontal bias, where 0 is the far left and 1 the far right. Each layout is cloned into the
     * same ConstraintSet, edited, then applied, so the second clone fully replaces the first
     * layout's constraints before the question markers are set.
     */
    fun setConstraintLayoutBias(scoreConstraintLayout: ConstraintLayout, questionConstraintLayout: ConstraintLayout, smartPathStats: SmartPathStatsKotlin) {
        val constraintSet = ConstraintSet()

        constraintSet.clone(scoreConstraintLayout)
        // The target score is taken as a percentage, so a targetScore of 75 gives a bias of 0.75,
        // three quarters of the way across.
        val bias = (smartPathStats.targetScore / 100F).toFloat()
        constraintSet.setHorizontalBias(R.id.target_score, bias)
        constraintSet.setHorizontalBias(R.id.target_score_image, bias)
        constraintSet.applyTo(scoreConstraintLayout)

        constraintSet.clone(questionConstraintLayout)
        // Multiplying by 1F forces float division: 30 target questions out of 120 total gives 0.25
        // rather than the integer result 0.
        val questionBias = ((smartPathStats.targetQuestions / (smartPathStats.totalQuestions * 1F)).toFloat())
        constraintSet.setHorizontalBias(R.id.target_questions, questionBias)
        constraintSet.setHorizontalBias(R.id.target_question_image, questionBias)
        constraintSet.applyTo(questionConstraintLayout)

    }

    /**
     * Maps status type ids 1 through 7 to their status icons. A null or any other id returns 0,
     * which Android treats as no resource, so callers must check for 0 before loading it.
     */
    fun getCpaStatusTypeImg(statusTypeId: Int?): Int {
        return when (statusTypeId) {
            1 -> R.drawable.sp_ic_awaiting_activity
            2 -> R.drawable.sp_ic_getting_started
            3 -> R.drawable.sp_ic_making_progress
            4 -> R.drawable.sp_ic_getting_close
            5 -> R.drawable.sp_ic_targets_met
            6 -> R.drawable.sp_needs_improvement_icon
            7 -> R.drawable.sp_ic_low_iprovement
            else ->  0
        }
    }

    /**
     * Thin wrapper over the visibleOrGone extension, so Java callers can toggle a view between
     * visible and gone in one call.
     */
    fun showHideGone(view: View?, show: Boolean) {
        view.visibleOrGone(show)
    }

    /**
     * Resolves the activity theme for a color mode id: the sepia, black and gray mode ids each
     * have their own style, and any other id falls back to the default style.
     */
    fun getUWorldInterfaceColorTheme(
        colorMode:Int
    ):Int {
        return when(colorMode){
            ColorMode.SEPIA.colorModeId -> R.style.UWorldDefaultSepiaTheme
            ColorMode.BLACK.colorModeId -> R.style.UWorldDefaultNightTheme
            ColorMode.GRAY.colorModeId -> R.style.UWorldDefaultGrayTheme
            else -> R.style.UWorldDefaultTheme
        }
    }

    /**
     * Picks a theme family by top-level product, then a variant by color mode: sepia, black, or
     * the standard popup-window style for any other id. NCLEX, BOARDS, MCAT, LEGAL, PHARMACY and
     * CFA share one family, USMLE and CPA each have their own, and every other product, including
     * null, uses the final family.
     */
    fun getCustomTheme(
        topLevelProduct: TopLevelProduct?,
        colorMode:Int
    )
    :Int {
        return when(topLevelProduct){
            TopLevelProduct.NCLEX, TopLevelProduct.BOARDS, TopLevelProduct.MCAT , TopLevelProduct.LEGAL
            , TopLevelProduct.PHARMACY, TopLevelProduct.CFA-> {
                if (colorMode == ColorMode.SEPIA.colorModeId)
                    R.style.PearsonSepia
                else if(colorMode == ColorMode.BLACK.colorModeId)
                    R.style.PearsonNight
                else
                    R.style.PearsonPopupWindowActivityTheme
            }

            TopLevelProduct.USMLE -> {
                if (colorMode == ColorMode.SEPIA.colorModeId)
                    R.style.NbmeSepia
                else if(colorMode == ColorMode.BLACK.colorModeId)
                    R.style.NbmeNight
                else
                    R.style.NbmePopupWindowActivityTheme
            }

            TopLevelProduct.CPA -> {
                if (colorMode == ColorMode.SEPIA.colorModeId)
                    R.style.CpaSepia
                else if(colorMode == ColorMode.BLACK.colorModeId)
                    R.style.CpaNight
                else
                    R.style.CpaPopupWindowActivityTheme
            }

            else -> {
                if (colorMode == ColorMode.SEPIA.colorModeId)
                    R.style.CollegePrepSepia
                else if(colorMode == ColorMode.BLACK.colorModeId)
                    R.style.CollegePrepNight
                else
                    R.style.CollegePrepPopupWindowActivityTheme
            }
        }
    }

    /**
     * This function returns view for first column which is main Item list
     */
    fun getFirstItemMainView(
        layoutInflater: LayoutInflater,
        text: String,
        isActionView: Boolean,
        index: Int
    ): View {
        // Inflated with a null parent, so the root's XML layout params are not applied until the
        // caller adds the view to a container.
        val mView = layoutInflater.inflate(R.layout.performance_reports_first_column_item, null)
        val mainTextView = mView.findViewById<TextView>(R.id.mainTextView)

        if (isActionView) {
            val actionViewBtn = mView.findViewById<ImageView>(R.id.actionViewButton)
            // The tag is built from the row index, for example "actionView3" for index 3, so a
            // click handler can tell which row's action button was pressed.
            actionViewBtn.tag = "actionView$index"

            // Action rows show only the action button layout: the text is hidden and the invisible
            // performance bar spacer is removed so it takes no room.
            mainTextView.visibility = View.GONE
            mView.findViewById<View>(R.id.actionViewLayout).visibility = View.VISIBLE
            mView.findViewById<View>(R.id.performanceBarInvisivle).visibility = View.GONE
        } else {
            // Newlines are flattened to spaces so multi-line labels render on one line in the
            // column.
            mainTextView.text = text.replace("\n", " ")
        }

        return mView
    }

    /**
     * This function will return the sub list items of first column
     */
    fun getFirstSubListItem(
        layoutInflater: LayoutInflater,
        text: String?,
        isFirstColumnText: Boolean,
        isMCATSKillsCapsuleSelected: Boolean
    ): View {
        val mView = layoutInflater.inflate(
            R.layout.performance_first_column_sublist_item,
            null
        )

        // If true the text view id should be firstTextView otherwise it should be mainTextView
        val txt: TextView
        // In the first-column case the bar image is shown only when the MCAT skills capsule is
        // selected; otherwise it keeps whatever visibility the layout gives it.
        if (isFirstColumnText) {
            txt = mView.findViewById<TextView>(R.id.firstTextView)
            txt.visibility = View.VISIBLE
            if (isMCATSKillsCapsuleSelected) {
                mView.findViewById<View>(R.id.performanceBarImg).visibility = View.VISIBLE
            }
        } else {
            txt = mView.findViewById<TextView>(R.id.mainTextView)

            // INVISIBLE keeps the image in the layout, and WRAP_CONTENT sizes that reserved space
            // to the image itself, so these rows stay aligned with first-column rows that show the
            // bar.
            if (isMCATSKillsCapsuleSelected) {
                val imageView = mView.findViewById<ImageView>(R.id.performanceBarImg)
                imageView.visibility = View.INVISIBLE

                // Set the ImageView's width to WRAP_CONTENT
                val layoutParams = imageView.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                imageView.layoutParams = layoutParams
            }
        }

        // A null text leaves the chosen TextView empty instead of failing.
        txt.text = text?.replace("\n", " ")

        return mView
    }

    /**
     * This function will return the view for header items
     */
    fun getHeaderView(
        layoutInflater: LayoutInflater,
        text: String,
        isImageUpward: Boolean,
        index: Int,
        context: Context,
        isNgn: Boolean
    ): View {
        val mView = layoutInflater.inflate(R.layout.performance_reports_header_item, null)
        val headerTextView = mView.findViewById<TextView>(R.id.headerTextView)
        // For NGN reports only the Correct, Incorrect and Omitted headers are wrapped in the
        // ngn_test_analysis_title format string; matching is by exact description text, so any
        // other header, or a differently worded one, falls to the plain branch.
        if (isNgn && listOf(
                PerformanceReportHeaderCategory.CORRECT.headerCategoryDesc,
                PerformanceReportHeaderCategory.INCORRECT.headerCategoryDesc,
                PerformanceReportHeaderCategory.OMITTED.headerCategoryDesc
            ).contains(text)) {
            headerTextView.text = String.format(
                context.resources.getString(R.string.ngn_test_analysis_title), text
            )

        } else {
            headerTextView.text = text.replace("\n", " ")
        }
        val headerTextSortView = mView.findViewById<ImageView>(R.id.headerTextSortView)

        // The up arrow wins whenever isImageUpward is true, even for the Action column; the arrow
        // is hidden for Action only when it is not pointing up, and every other header keeps the
        // layout's default arrow.
        if (isImageUpward) {
            headerTextSortView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.up_arrow_gray
                )
            )
        } else if (text == PerformanceReportHeaderCategory.ACTION.headerCategoryDesc) {
            headerTextSortView.visibility = View.GONE
        }

        // The column index is stored on the header view so a sort click handler can read which
        // column was tapped.
        mView.tag = index

        return mView
    }

    /**
     * Requires the activity to contain a FrameLayout with id container_body. A foreground drawable
     * is laid over that layout, with alpha 150 of 255 (about 59 percent opaque), to shade the
     * screen behind a popup.
     */
    fun dimLayout(activity: Activity) {
        activity.findViewById<FrameLayout>(R.id.container_body).foreground = ContextCompat.getDrawable(
            activity,
            R.drawable.foreground_for_popup
        )
        activity.findViewById<FrameLayout>(R.id.container_body).foreground.alpha = 150
    }

    fun unDimLayout(activity: Activity) {
        // Clearing the foreground removes the shade set by dimLayout; it is harmless if no shade
        // was set.
        activity.findViewById<FrameLayout>(R.id.container_body).foreground = null
    }

    fun setTextAndIconForUserAnswer(resources: Resources, question: Question, yourAnswerIconTextView: TextView) {
        // Omitted is checked before incorrect, so a question flagged as both shows as omitted; any
        // question with neither flag set to 1 is shown as correct.
        if (question.omitted == 1) {
            yourAnswerIconTextView.setText(R.string.fa_omitted)
            yourAnswerIconTextView.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.omitted,
                    null
                )
            )
        } else if (question.incorrect == 1) {
            yourAnswerIconTextView.setText(R.string.fa_incorrect)
            yourAnswerIconTextView.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.incorrect,
                    null
                )
            )
        } else {
            yourAnswerIconTextView.setText(R.string.fa_correct)
            yourAnswerIconTextView.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.correct,
                    null
                )
            )
        }
    }

    /**
     * Sets up the filters binding with necessary configurations for UI components.
     *
     * This method configures the update button layout parameters based on the device type,
     * initializes adapters for RecyclerViews, and sets up listeners for various button clicks.
     *
     * @param filtersBinding The binding object to be configured.
     * @param itemFilters The filter options and selected sort-by option.
     * @param onSortByOptionChecked Callback for when a sort-by option is selected.
     * @param onResetClick Callback for when the reset button is clicked.
     * @param onApplyFilter Callback for when the update button is clicked.
     * @return The configured [LayoutPharmacyLectureFiltersBinding] instance.
     */
    fun setupFiltersBinding(
        filtersBinding: LayoutPharmacyLectureFiltersBinding,
        itemFilters: CombinedItemFilters,
        onSortByOptionChecked: (SortByOption) -> Unit,
        onResetClick: () -> Unit,
        onApplyFilter: () -> Unit
    ): LayoutPharmacyLectureFiltersBinding {
        // The cast requires the update button to sit inside a LinearLayout. Tablets give it weight
        // 0.6 and phones 0.8 of the row's shared weight.
        val updateButtonLayoutParams = filtersBinding.updateButton.layoutParams as LinearLayout.LayoutParams
        updateButtonLayoutParams.weight = if (filtersBinding.root.context.isTablet()) .6F else .8F
        filtersBinding.updateButton.layoutParams = updateButtonLayoutParams

        // The checkbox adapter and the sort adapter are kept in locals so the reset listener below
        // can reach the same instances that are attached to the RecyclerViews.
        val checkboxListRecyclerAdapter = CheckboxListRecyclerAdapterKotlin(itemFilters)
        filtersBinding.lecturesFiltersRecyclerView.run {
            setHasFixedSize(true)
            adapter = checkboxListRecyclerAdapter
        }

        val sortByFilterOptionsAdapter = SortByFilterOptionsAdapter(
            itemFilters.sortByItems,
            itemFilters.selectedSortByOption,
            onSortByOptionChecked
        )
        filtersBinding.sortByRecyclerView.adapter = sortByFilterOptionsAdapter
        // The caller's reset callback runs first, then the sort adapter clears its check and the
        // checkbox list is refreshed with updateItems(true).
        filtersBinding.resetButton.setOnClickListener {
            onResetClick()
            sortByFilterOptionsAdapter.resetCheck()
            checkboxListRecyclerAdapter.updateItems(true)
        }
        filtersBinding.updateButton.setOnClickListener { onApplyFilter() }

        return filtersBinding
    }

    /**
     * Retrieves a triple containing the resource string and color values for 'new' or 'updated' tags.
     *
     * This function determines the appropriate resource string and color based on whether the provided
     * tag is 'new' or 'updated'. It uses a given context to fetch the necessary resources.
     *
     * @param context The context to access application resources.
     * @param isNewTag A boolean value indicating whether the tag is 'new' or 'updated'.
     * @return A triple containing the resource string and color values for the specified tag.
     */
    fun getNewOrUpdatedResources(
        context: Context,
        isNewTag: Boolean
    ): Triple<String, Int, Int> {
        // The triple holds the label text followed by two resolved color ints, one pair for new
        // tags and one for updated tags; callers read it by position.
        return if (isNewTag) {
            Triple(
                context.getString(R.string.new_exclamation),
                context.getColorByResId(R.color.light_yellow_e6ba00),
                context.getColorByResId(R.color.orange_fff5cc)
            )
        } else {
            Triple(
                context.getString(R.string.updated),
                context.getColorByResId(R.color.blue_0079d2),
                context.getColorByResId(R.color.blue_eaf1ff)
            )
        }
    }

    /**
     * Opens the lecture Floating Action Button (FAB) menu by displaying a PopupWindow with the specified actions.
     *
     * This function hides all default FAB actions and displays only the specified actions in the provided list.
     * The PopupWindow is configured with the given elevation and is displayed below the anchor view with the specified offset.
     *
     * @param anchor The view to which the PopupWindow is anchored.
     * @param lectureFabView The view containing the lecture FAB layout.
     * @param fabActionList The list of FAB actions to be displayed.
     * @param elevation The elevation of the PopupWindow.
     * @param fabMenuDropDownOffset The x and y offset pair of the dropdown menu.
     * @param onDismissListener Listener invoked when the PopupWindow is dismissed.
     * @return The PopupWindow displaying the lecture FAB menu.
     */
    fun openLectureFabMenu(
        anchor: View,
        lectureFabView: View,
        fabActionList: List<Int>,
        elevation: Float,
        fabMenuDropDownOffset: Pair<Int, Int>,
        onDismissListener: (() -> Unit)? = null
    ): PopupWindow {
        // Hide all fab actions initially
        listOf(
            R.id.handout,
            R.id.myNotebook,
            R.id.add_note,
            R.id.lecture_feedback,
            R.id.create_test,
            R.id.outline,
            R.id.review_slides,
            R.id.review_flashcards,
            R.id.flashcards
        ).forEach {
            // Every id in this list must exist in lectureFabView, because each lookup is passed
            // straight to gone().
            lectureFabView.findViewById<View>(it).gone()
        }

        // Show fab actions that are present in the list
        fabActionList.forEach {
            // The ids in fabActionList must also exist in lectureFabView. Because every action was
            // hidden above, only these stay visible, whatever state a reused view was left in.
            lectureFabView.findViewById<View>(it).visible()
        }

        // The popup is shown before it is returned, so the caller gets a window that is already
        // open and can dismiss it later; onDismissListener runs on every dismissal, including
        // outside touches and back presses.
        return PopupWindow(anchor, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            contentView = lectureFabView
            // A focusable popup receives key input, so the back key closes it.
            isFocusable = true
            this.elevation = elevation
            setOnDismissListener { onDismissListener?.invoke() }

            showAsDropDown(
                anchor,
                fabMenuDropDownOffset.first,
                fabMenuDropDownOffset.second
            )
        }
    }


    /**
     * Runs a page-side JavaScript function that removes every search highlight; a null WebView
     * does nothing.
     */
    fun removeAllHighlightSearchKeyword(webView:WebView?) {
        webView?.let {
            callJavaScript(
                webView = webView,
                jsMethod = "MyApp_RemoveAllHighlights();",
                callback = null
            )
        }
    }

    /**
     * Central entry point for the other script calls here: a null WebView, or a null, empty or
     * whitespace-only script, returns without evaluating anything. The callback, when given,
     * receives the script's result as a JSON string.
     */
    fun callJavaScript(
        webView: WebView?,
        jsMethod:String?,
        callback: ValueCallback<String>?
    ) {
        if (webView == null || jsMethod.isNullOrBlank())
            return
        webView.evaluateJavascript(jsMethod, callback)
    }

    fun highlightSearchKeyword(
        webView:WebView?,
        keyword:String?,
        matchCase:Boolean
    ) {
        // A null or blank keyword returns before any script is built, so an empty search never
        // reaches the page.
        if (keyword.isNullOrBlank()) {
            return
        }

        webView?.let {
            // Escape the keyword so it stays inside the single-quoted JavaScript string
            val escapedKeyword = keyword.replace("\\", "\\\\").replace("'", "\\'")
            // The Boolean matchCase is formatted with %s, so the script receives the bare literal
            // true or false as its second argument.
            val args = String.format("MyApp_HighlightAllOccurencesOfString('%s',%s);", escapedKeyword, matchCase)
            callJavaScript(
                webView = webView,
                jsMethod = args,
                callback = null
            )
        }
    }

    /**Common methods for division layout*/
    fun populateViewsForDivisionList(
        inflater: LayoutInflater?,
        divisionSelectionCountMap: Map<Int, DivisionSelectionCount>?,
        parentLayout: ViewGroup,
        clickListener: View.OnClickListener?,
        resources: Resources,
        isShelf: Boolean,
        freeTrialDivisionSelectionCountMap: Map<Int, DivisionSelectionCount>?,
        isFreeTrial: Boolean, questionTypeForCreateTest: QuestionTypeForCreateTest?, isNgn: Boolean
    ) {
        // Existing rows are removed first, so calling this again rebuilds the list instead of
        // appending duplicates.
        if (parentLayout.childCount != 0) parentLayout.removeAllViews()

        // A null map leaves the container empty.
        if (divisionSelectionCountMap != null) {
            val set: Set<Map.Entry<Int, DivisionSelectionCount>> = divisionSelectionCountMap.entries
            var count = 0
            // Rows are added in the map's own iteration order, and count passes each row's
            // zero-based position to addViewForDivision.
            for ((key, value1) in set) {
                addViewForDivision(
                    count++,
                    resources,
                    inflater,
                    value1,
                    parentLayout,
                    clickListener,
                    isShelf,
                    freeTrialDivisionSelectionCountMap,
                    key,
                    isFreeTrial, questionTypeForCreateTest, isNgn
                )
            }
        }
    }

    /**
     * Builds one division row and appends it to parentView. The row's view id is the division id,
     * its checkbox tag records the checked state, and the same click listener handles the whole
     * row. A null value adds nothing, and a null inflater or parent skips each view step.
     */
    private fun addViewForDivision(
        count: Int,
        resources: Resources,
        inflater: LayoutInflater?,
        value: DivisionSelectionCount?,
        parentView: ViewGroup?,
        clickListener: View.OnClickListener?,
        isShelf: Boolean,
        freeTrialDivisionSelectionCountMap: Map<Int, DivisionSelectionCount>?,
        key: Int,
        isFreeTrial: Boolean, questionTypeForCreateTest: QuestionTypeForCreateTest?, isNgn: Boolean
    ) {
        if (value != null) {
            // Add an empty row before the Osteopathic Principles and Practice division
            if (value.id == OSTEOPATHIC_PRINCIPLES_AND_PRACTICE && count > 1) {
                val emptyView = inflater?.inflate(R.layout.empty_row, null)
                parentView?.addView(emptyView)
            }

            val view = inflater?.inflate(R.layout.radio_button_list_item, null)
            view?.tag = "division"
            // The row id is the division id, which is how the click handlers later find sibling
            // rows by map key.
            view?.id = value.id

            val labelTextview = view?.findViewById<TextView>(R.id.label)
            labelTextview?.text = value.name?.replace("\n", " ")

            //This section is for Question count
            var questionCountText = ""
            // On shelf screens the ALL row (id 0) gets no count; every row on other screens, and
            // every non-ALL shelf row, shows one.
            if (!isShelf || (value.id != 0)) {
                // P is the abstract count and Q is the question count
                var questionCount: CharSequence
                // With abstracts present the text combines both counts: abstractCount 3 and
                // questionCount 40 give "3P / 40Q".
                if (value.abstractCount > 0) {
                    val builder = StringBuilder()
                    builder.append(value.abstractCount)
                    builder.append("P / ")
                        .append(value.questionCount)
                    builder.append("Q")
                    questionCount = builder.toString()
                } else {
                    questionCount = value.questionCount.toString()
                    // For NGN screens with question type TYPE_0, the ngn_q_count format string,
                    // filled with the NGN question count, is appended after the plain count.
                    if (isNgn && questionTypeForCreateTest == QuestionTypeForCreateTest.TYPE_0) {
                        questionCount = questionCount.toString() + String.format(
                            resources.getString(R.string.ngn_q_count),
                            value.ngnQuestionCount
                        )
                    }
                }

                //This line displays the question count of each division
                questionCountText = questionCount.toString()
                view?.findViewById<TextView>(R.id.countTextView)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.countTextView)?.text = questionCountText
            }


            //This section is for Free Trial
            if (isFreeTrial) {
                val freeTrialDivisionSelectionCount =
                    freeTrialDivisionSelectionCountMap?.get(key)

                // Safely unwrap the nullable count and convert it to a String.
                val freeTrialQuestionCount =
                    if (freeTrialDivisionSelectionCountMap != null && freeTrialDivisionSelectionCount != null) {
                        freeTrialDivisionSelectionCount.questionCount
                    } else {
                        null // Default value if either freeTrialDivisionSelectionCountMap is null or no count exists.
                    }

                view?.findViewById<TextView>(R.id.freeTrial)?.text = freeTrialQuestionCount.toString()

                view?.findViewById<LinearLayout>(R.id.llFreeTrial)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.llFreeTrial)?.setOnClickListener(clickListener)
            }

            // Content description marks the division item as a checkbox
            view?.contentDescription = "checkbox"

            val checkbox = view?.findViewById<CustomTextView>(R.id.checkBoxTV)
            checkbox?.visibility = View.VISIBLE
            // The tag set here is the state that performClickForCheckBoxOnDivision reads on the
            // next tap, so "check" and "uncheck" must match the strings used there.
            if (value.checked) {
                checkbox?.tag = "check"
                checkbox?.text = resources.getString(R.string.fa_check_square)
                checkbox?.setTextColor(ContextCompat.getColor(checkbox.context, R.color.acolor))
                checkbox?.typeface = FontManagerKotlin.getTypeface(inflater?.context, resources.getString(
                    R.string.fa_solid))
            } else {
                checkbox?.tag = "uncheck"
                checkbox?.text = resources.getString(R.string.fa_square)
                checkbox?.setTextColor(ContextCompat.getColor(checkbox.context, R.color.gray_aeaeae))
                checkbox?.typeface = FontManagerKotlin.getTypeface(inflater?.context, resources.getString(
                    R.string.fa_light))
            }
            view?.setOnClickListener(clickListener)

            parentView?.addView(view)
        }
    }

    /**
     * Toggles the tapped division's checkbox using its tag, then updates the shared map and the
     * sibling rows through the tapped view's parent. A null view, or a null or empty map, returns
     * without changing anything.
     */
    fun performClickForCheckBoxOnDivision(
        view: View?,
        divisionSelectionCountMap: Map<Int, DivisionSelectionCount>?,
        resources: Resources
    ) {
        if ((divisionSelectionCountMap == null || divisionSelectionCountMap.isEmpty()) || view == null) {
            return
        }

        val checkbox = view.findViewById<CustomTextView>(R.id.checkBoxTV)
        checkbox?.let { chck ->
            if ("check" == chck.tag) {
                chck.tag = "uncheck"
                chck.text = resources.getString(R.string.fa_square)
                chck.setTextColor(ContextCompat.getColor(chck.context, R.color.gray_aeaeae))
                chck.typeface = FontManagerKotlin.getTypeface(view.context, resources.getString(
                    R.string.fa_light))

                // The parent must be a View so the helpers can search sibling rows by id; if it is
                // not, only the tapped checkbox changes and the map is left as it was.
                val parent = view.parent as? View
                parent?.let { setUnCheckForCheckbox(it, divisionSelectionCountMap, view.id, resources) }
            } else {
                chck.tag = "check"
                chck.text = resources.getString(R.string.fa_check_square)
                chck.setTextColor(ContextCompat.getColor(chck.context, R.color.acolor))
                chck.typeface = FontManagerKotlin.getTypeface(view.context, resources.getString(
                    R.string.fa_solid))

                val parent = view.parent as? View
                parent?.let { setCheckForCheckbox(it, divisionSelectionCountMap, view.id, resources) }
            }
        }
    }


    /**
     * Selects the tapped division as the single choice. It acts only when the radio view's tag is
     * exactly "uncheck", so tapping the selected row again does nothing; the helper then clears
     * every other row.
     */
    fun performClickForRadioOnDivision(
        view: View?,
        divisionSelectionCountMap: Map<Int, DivisionSelectionCount>?
    ) {
        if (divisionSelectionCountMap == null || divisionSelectionCountMap.isEmpty() || view == null) return

        val radioButton = view.findViewById<View>(R.id.listViewRadioButton)
        if (radioButton != null && "uncheck" == radioButton.tag) {
            radioButton.tag = "check"
            radioButton.background = ContextCompat.getDrawable(radioButton.context, R.drawable.radiobutton_selected)

            val parent = view.parent as? View
            parent?.let { setCheckForRadioButton(it, divisionSelectionCountMap, view.id) }
        }
    }

    /**
     * Marks a division as checked in the map and keeps the ALL row (id 0) consistent. Checking ALL
     * checks every entry and every row found by its key; checking one division also checks ALL
     * once no other division is left unchecked.
     */
    private fun setCheckForCheckbox(
        `parentLayout`: View?,
        divisionSelectionCountMap: Map<Int, DivisionSelectionCount>?,
        resId: Int,
        resources: Resources
    ) {
        if (resId == 0) { //id of ALL items division
            if (divisionSelectionCountMap != null) {
                for ((key, value) in divisionSelectionCountMap) {
                    // Rows are found by map key, so a key with no matching row id still has its
                    // flag set but no view to update.
                    val viewToCheck = parentLayout?.findViewById<LinearLayout>(key)
                    value.checked = true
                    if (viewToCheck != null) {
                        val checkbox = viewToCheck.findViewById<CustomTextView>(R.id.checkBoxTV)
                        if (checkbox != null) {
                            checkbox.text = resources.getString(R.string.fa_check_square)
                            checkbox.setTextColor(
                                ContextCompat.getColor(
                                    checkbox.context,
                                    R.color.acolor
                                )
                            )
                            checkbox.tag = "check"
                            checkbox.typeface = FontManagerKotlin.getTypeface(viewToCheck.context, resources.getString(
                                    R.string.fa_solid))
                        }
                    }
                }
            }
        } else {
            if (divisionSelectionCountMap != null) {
                // Only the map flag is set here; the tapped checkbox was already redrawn by
                // performClickForCheckBoxOnDivision.
                divisionSelectionCountMap.get(resId)?.checked = true
            }
            //check whether every division other than ALL is selected
            val allDivisionsCheck =
                divisionSelectionCountMap?.none { it.key != 0 && !it.value.checked } ?: true

            //all div. item
            //if all divisions are selected, then check the ALL division item as well
            if (allDivisionsCheck) {
                val viewToCheck = parentLayout?.findViewById<LinearLayout>(0)
                if (viewToCheck != null) {
                    val checkbox = viewToCheck.findViewById<CustomTextView>(R.id.checkBoxTV)
                    if (checkbox != null) {
                        checkbox.text = resources.getString(R.string.fa_check_square)
                        checkbox.setTextColor(
                            ContextCompat.getColor(
                                checkbox.context,
                                R.color.acolor
                            )
                        )
                        checkbox.tag = "check"
                        checkbox.typeface = FontManagerKotlin.getTypeface(viewToCheck?.context, resources.getString(
                                R.string.fa_solid))
                    }
                }
                // The ALL flag is set after its view, so the map and the row end up matching.
                divisionSelectionCountMap?.get(0)?.checked = true
            }
        }
    }

    /**
     * Mirror of setCheckForCheckbox for unchecking. Unchecking ALL clears every entry and every
     * row found by its key; unchecking any single division always clears ALL, since not every
     * division is selected any more.
     */
    private fun setUnCheckForCheckbox(
        parentLayout: View?,
        divisionSelectionCountMap: Map<Int, DivisionSelectionCount>?,
        resId: Int,
        resources: Resources
    ) {
        if (resId == 0) { //id of ALL items division
            if (divisionSelectionCountMap != null) {
                for ((key, value) in divisionSelectionCountMap) {
                    val viewToUnCheck = parentLayout?.findViewById<LinearLayout>(key)
                    value.checked = false
                    if (viewToUnCheck != null) {
                        val checkbox = viewToUnCheck.findViewById<CustomTextView>(R.id.checkBoxTV)
                        if (checkbox != null) {
                            checkbox.text = resources.getString(R.string.fa_square)
                            checkbox.setTextColor(
                                ContextCompat.getColor(
                                    checkbox.context,
                                    R.color.gray_aeaeae
                                )
                            )
                            checkbox.tag = "uncheck"
                            checkbox.typeface = FontManagerKotlin.getTypeface(viewToUnCheck.context, resources.getString(
                                    R.string.fa_light))
                        }
                    }
                }
            }
        } else {
            if (divisionSelectionCountMap != null) {
                // Only the map flag changes here; the tapped checkbox was already redrawn by the
                // caller.
                divisionSelectionCountMap.get(resId)?.checked = false
            }
            //when specific division is unchecked from check box, ALL Division item also needs to uncheck
            val viewToUnCheck = parentLayout?.findViewById<LinearLayout>(0)
            if (viewToUnCheck != null) {
                val checkbox = viewToUnCheck.findViewById<CustomTextView>(R.id.checkBoxTV)
                if (checkbox != null) {
                    checkbox.text = resources.getString(R.string.fa_square)
                    checkbox.setTextColor(
                        ContextCompat.getColor(
                            checkbox.context,
                            R.color.gray_aeaeae
                        )
                    )
                    checkbox.tag = "uncheck"
                    checkbox.typeface = FontManagerKotlin.getTypeface(viewToUnCheck.context, resources.getString(
                            R.string.fa_light))
                }
            }

            divisionSelectionCountMap?.get(0)?.checked = false
        }
    }

    /**
     * Enforces single selection: the entry whose key equals id is flagged checked and every other
     * entry is unchecked, with its radio view reset. The tapped row's own radio view is not
     * touched here; performClickForRadioOnDivision has already drawn it as selected.
     */
    private fun setCheckForRadioButton(
        `parentLayout`: View,
        divisionSelectionCountMap: Map<Int, DivisionSelectionCount>,
        id: Int
    ) {
        val iterator = divisionSelectionCountMap.entries.iterator()
        while (iterator.hasNext()) {
            val pair = iterator.next()
            if (pair.key == id) {
                pair.value.checked = true
            } else {
                pair.value.checked = false
                // A key with no matching row under parentLayout still has its flag cleared, but
                // there is no view to reset.
                val viewToUnCheck = parentLayout.findViewById<View>(pair.key)
                if (viewToUnCheck != null) {
                    // Set the unselected background to the radio when it is unchecked
                    val radioButton = viewToUnCheck.findViewById<View>(R.id.listViewRadioButton)
                    if (radioButton != null) {
                        radioButton.background = ContextCompat.getDrawable(radioButton.context, R.drawable.radiobutton_unselected)
                        radioButton.tag = "uncheck"
                    }
                }
            }
        }
    }

    /**
     * Builds the flashcard study-stats bottom sheet; a null context returns null.
     */
    fun setupStudyStatBottomSheet(context: Context?,
                                  layoutInflater: LayoutInflater,
                                  isLoading: ObservableBoolean,
                                  onLayoutInitialized: (FlashcardStudyStatsBinding) -> Unit,
                                  onShow: (DialogInterface) -> Unit,
                                  onDismiss: (DialogInterface) -> Unit,
                                  onBackClick:()->Unit): BottomSheetDialog? {
        context ?: return null
        val height = context.resources.displayMetrics.heightPixels
        val binding = FlashcardStudyStatsBinding.inflate(layoutInflater)
        binding.isLoading = isLoading
        // The bottom spacer is set to the full screen height in pixels, the same height passed to
        // the dialog builder as screenHeight.
        binding.bottomSpacing.layoutParams.height = height
        binding.backIcon.setOnClickListener { onBackClick() }
        // The callback receives the binding after the loading flag and back listener are set, but
        // before the dialog is built, so the caller can fill the layout first.
        onLayoutInitialized(binding)

        return context.buildBottomSheetDialog(
            view = binding.root,
            screenHeight = height,
            onShow = onShow,
            onDismiss = onDismiss)
    }

    fun showRebuildCustomStudySnackBar(numberOfDays:Int,root: View,
                                       layoutInflater:LayoutInflater){
        // The duration is given in milliseconds, so the bar stays for five seconds. The built-in
        // text is empty because the message is drawn by the custom layout added below.
        val snackbar =  Snackbar.make(root, "", 5000)
        val binding = BuryFlashcardSnackbarBinding.inflate(layoutInflater)
        // Example: numberOfDays 7 reads "...review ahead interval of 7 days".
        binding.message.text = "You have rebuilt this deck with review ahead interval of $numberOfDays days"
        binding.dismiss.setOnClickListener { snackbar.dismiss() }
        val snackBarLayout = snackbar.view as? Snackbar.SnackbarLayout
        // Clearing the padding and adding the binding with MATCH_PARENT makes the custom layout
        // fill the whole snackbar area.
        snackBarLayout?.setPadding(0, 0, 0, 0)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        snackBarLayout?.addView(binding.root, params)
        snackbar.show()
    }

/**
 * Applies a theme color attribute as the text color to each pair's TextView; pairs with a null
 * view are skipped.
 */
fun bulkUpdateTextColorWithAttr(vararg viewAttrPair: Pair<TextView?, Int>){
    viewAttrPair.forEach { pair ->
        val view = pair.first
        val colorAttr = pair.second
        view?.setTextColorAttr(colorAttr)
    }
}

    /**
     * Resolves each color attribute against the given view's own theme and sets it as the
     * background; pairs with a null view are skipped.
     */
    fun bulkUpdateBackgroundColorWithAttr(vararg viewAttrPair: Pair<View?, Int>){
        viewAttrPair.forEach { pair ->
            val view = pair.first
            val colorAttr = pair.second
            view?.apply {
                setBackgroundColor(MaterialColors.getColor(view, colorAttr))
            }
        }
    }

    /**
     * Shows the chance-of-passing panel: it writes a colored label line, highlights the table cell
     * that matches the score description, and writes the percentile line. A null simScore gives an
     * empty description, so no cell is highlighted.
     */
    fun chanceOfPassingBarGraph(context: Context,
                                resources: Resources,
                                binding: ChanceOfPassingBinding,
                                simScore: SimScoreKotlin?,
                                topLevelProduct: TopLevelProduct) {
        binding.chancesOfPassingLayout.visible()
        val appearance = simScore?.description ?: ""
        // The same color is used for the description text, the highlighted cell and the percentile
        // value, so all three stay in step.
        val color = CommonUtils.getNclexSimColorCode(context, appearance)
        val whiteTextColor = ResourcesCompat.getColor(resources, R.color.text_color_white, null)
        // CPA shows "Likelihood of Passing"; every other product shows "Chance of Passing".
        val chanceOfPassingText = if (topLevelProduct == TopLevelProduct.CPA) "Likelihood of Passing: " else "Chance of Passing: "
        binding.chancesOfPassing.text = Html.fromHtml("<font size='16' color='black'>$chanceOfPassingText </font>" +
                "<font size='16' color=$color>$appearance</font>", 0)
        // Matching ignores case, so "Very High" and "very high" both select the top cell; a
        // description outside these four labels highlights no cell.
        when (appearance.lowercase(Locale.getDefault())) {
            "very high" -> {
                // The end cells use capsule drawables rounded on the outer side, very high on the
                // right and low on the left, so the tint keeps the rounded edge; the middle cells
                // get a plain color fill.
                with(binding.veryHighScoreTv) {
                    setDrawableBackground(
                        this,
                        R.drawable.nclex_chance_of_passing_table_row_capsule_right_circular_border,
                        color,
                        whiteTextColor,
                        resources
                    )
                }
            }
            "low" -> {
                with(binding.lowScoreTv) {
                    setDrawableBackground(
                        this,
                        R.drawable.nclex_chance_of_passing_table_row_capsule_left_circular_border,
                        color,
                        whiteTextColor,
                        resources
                    )
                }
            }
            "high" -> {
                with(binding.highScoreTv) {
                    setColoredBackground(this, color, whiteTextColor)
                }
            }
            "border line" -> {
                with(binding.borderLineScoreTv) {
                    setColoredBackground(this, color, whiteTextColor)
                }
            }
        }
        // assessmentScore is truncated by toInt, so 87.9 shows as 87, followed by
        // rankTrailingLetters; with no score yet nothing follows the label.
        binding.averagePercentageTv.text =
            Html.fromHtml("<font size='16' color='black'>Percentile: </font>" +
                    "<font size='16' color=$color>${simScore?.assessmentScore?.toInt() ?: ""}${simScore?.rankTrailingLetters.orEmpty()}</font>", 0)
    }

    /**
     * Fills the cell with the flat color and switches its text to white so it stays readable.
     */
    private fun setColoredBackground(view: TextView, colorFrom: Int, whiteTextColor: Int) {
        view.setBackgroundColor(colorFrom)
        view.setTextColor(whiteTextColor)
    }

    /**
     * Tints a shape drawable with the given color and applies it as the cell background with white
     * text. If the drawable cannot be loaded, the cell is left unchanged.
     */
    private fun setDrawableBackground(
        view: TextView,
        drawableRes: Int,
        colorFrom: Int,
        whiteTextColor: Int,
        resources: Resources,
    ) {
        val drawable = ResourcesCompat.getDrawable(resources, drawableRes, null)
        if (drawable != null) {
            // SRC_ATOP paints the color only where the drawable already has pixels, so the rounded
            // shape and its transparent corners are kept.
            drawable.setColorFilter(colorFrom, PorterDuff.Mode.SRC_ATOP)
            view.background = drawable
            view.setTextColor(whiteTextColor)
        }
    }

    /**
     * Only wires the two info icons; nothing is shown until one is tapped. The percentile icon
     * opens a tooltip above it, and the chance-of-passing icon opens a modal popup.
     */
    fun showInfoPopUp(
        activity: Activity,
        binding: ChanceOfPassingBinding,
        popupInflater: LayoutInflater,
        topLevelProduct: TopLevelProduct
    ) {
        binding.root.requestFocus()
        binding.tvPercentileInfo.setOnClickListener { v ->
            showNclexTestTooltip(
                v,
                ViewToolTip.Position.TOP, isTablet = activity.isTablet(),
                title = R.string.percentile,
                description = activity.getString(R.string.adaptive_test_percentile_description)
            )
        }

        binding.tvChanceOfPassingInfo.setOnClickListener {
            showChanceOfPassingInfoPopup(
                activity = activity,
                isTablet = activity.isTablet(),
                inflater = popupInflater,
                topLevelProduct = topLevelProduct,
                rootView = binding.root as ViewGroup
            )
        }
    }

    /**
     * Shows the chance-of-passing explanation as a centered modal popup. It dims the screen while
     * the popup is open and undims it when the popup is dismissed.
     */
    private fun showChanceOfPassingInfoPopup(
        activity: Activity,
        isTablet: Boolean,
        rootView: ViewGroup,
        inflater: LayoutInflater,
        topLevelProduct: TopLevelProduct
    ) {
        val binding = DataBindingUtil.inflate<ChanceofpassingInfoPopupBinding>(
            inflater, R.layout.chanceofpassing_info_popup, rootView, false
        )

        // Returns without showing anything if the data binding could not be created.
        if (binding == null)
            return

        binding.topLevelProduct = topLevelProduct
        // The layout's bindings receive the product and the qbank resolved from the activity's
        // qbank id, so the popup text can vary by both.
        binding.qBankId = QbankEnumsKotlin.QbankId.getQbankById(activity.getQBankId())

        // Tablets get a fixed scaled width of 600 with wrapped height; phones fill the screen in
        // both directions.
        val popupWindow = PopupWindow(
            /* contentView = */ binding.root,
            /* width = */ if (isTablet) activity.getScaledPixelValue(600) else ViewGroup.LayoutParams.MATCH_PARENT,
            /* height = */ if (isTablet) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT,
            /* focusable = */ true
        )

        // The dim is applied before showing, and the undim is tied to dismissal, so every way of
        // closing the popup, including the close button, restores the screen.
        CommonUtils.dimLayout(activity)
        popupWindow.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
        popupWindow.setOnDismissListener { CommonUtils.undimLayout(activity) }

        binding.closeInfo.setOnClickListener { popupWindow.dismiss() }
    }

    @JvmStatic
    fun doLogout(qbankApplication:QbankApplication?, activity:Activity) {
        // The application context is preferred when available, and the activity is used otherwise;
        // application state is reset before the login screen starts.
        val intent = Intent(qbankApplication ?: activity, LoginActivityKotlin::class.java)
        qbankApplication?.resetQbankApplication()
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the login screen becomes
        // the only activity and back cannot return to signed-in screens.
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }

    @JvmStatic
    fun getTouchListener():View.OnTouchListener {
        return object : View.OnTouchListener {
            var dX = 0f
            var dY = 0f

            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // The offset between the view's position and the finger is kept so the
                        // view does not jump under the finger. For example, with the view at x 100
                        // and the touch at raw x 300, dX is -200, so moving the touch to 350 puts
                        // the view at 150.
                        dX = view.x - event.rawX
                        dY = view.y - event.rawY
                    }

                    // A zero duration applies the new position at once, so the view tracks the
                    // finger without lag.
                    MotionEvent.ACTION_MOVE ->
                        // This action indicates that the view has been dragged to a new position
                        view.animate()
                            .x(event.rawX + dX)
                            .y(event.rawY + dY)
                            .setDuration(0)
                            .start()

                    else -> return false
                }
                return true
            }
        }
    }

    @JvmStatic
    fun selectOrDeselectView(view: View?, selected: Boolean) {
        // A null view does nothing.
        view?.let {
            it.isSelected = selected
        }
    }

    @JvmStatic
    fun setDialogHeader(view: TextView, backGroundColor: Int, titleString: String, titleStringColor: Int): View {
        view.text = titleString
        view.setPadding(20, 20, 20, 20)
        view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        view.setTextColor(titleStringColor)
        view.textSize = 18f
        view.setBackgroundColor(backGroundColor)
        return view
    }

    @JvmStatic
    fun setListLabelTextSize(view: View?, size: Float) {
        view?.let {
            // Only a child with id label is resized, in scaled pixels so the user's font scaling
            // applies; a null view or a view without that child does nothing.
            it.findViewById<TextView>(R.id.label)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        }
    }

    @JvmStatic
    fun setListLabelTextColor(view: View?) {
        view?.let {
            // The label is looked up as a CustomTextView so its font can be set by name; a null
            // view or a view without that child does nothing.
            it.findViewById<CustomTextView>(R.id.label)?.run {
                setCustomTypeface(resources.getString(R.string.roboto_regular))
                setTextColor(resources.getColor(R.color.deck_header, null))
            }
        }
    }

    @JvmStatic
    fun renderNewCheckBox(view: View?, check: Boolean?) {
        (view as? CustomTextView)?.let { customTextView ->
            if (check == true) {
                customTextView.run {
                    tag = "check"
                    text = context.getString(R.string.fa_check_square)
                    setTextColor(context.getColor(R.color.acolor))
                    typeface =
                        FontManagerKotlin.getTypeface(context, context.getString(R.string.fa_solid))
                }
            } else {
                customTextView.run {
                    tag = "uncheck"
                    text = context.getString(R.string.fa_square)
                    setTextColor(context.getColor(R.color.gray_aeaeae))
                    typeface = FontManagerKotlin.getTypeface(context, context.getString(R.string.fa_light))
                }
            }
        }
    }

    @JvmStatic
    fun noChangeInTestModeAlert(view:View, tempTestMode: TestMode?, hasTutorModeOption:Boolean) {
        AlertDialog.Builder(
            view.context,
            android.R.style.Theme_Material_Light_Dialog_Alert
        ).create().run {
            setTitle(view.context.getString(R.string.warning))
            setMessage(
                view.context.getString(
                    R.string.test_is_already_in_this_mode_popup,
                    CommonUtils.getTestModeStringForEditTestMode(tempTestMode, hasTutorModeOption)
                )
            )
            setCancelable(false)
            setButton(view.context.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
            show()
        }
    }

    @JvmStatic
    fun showNclexTestTooltip(
        v: View,
        position: ViewToolTip.Position,
        decorView: ViewGroup? = null,
        isTablet: Boolean,
        title: Int,
        description: String
    ) {
        val context = v.context
        val toolTipColor = context.resources.getColor(R.color.background_white, null)

        // Without a decor view the width is 480 scaled units on tablets, and on phones it comes
        // from CommonUtils.getScaledWidth with the factor 0.95.
        var tooltipWidth =
            if (isTablet) CommonUtils.getScaledPixelValue(480, v.context) else CommonUtils.getScaledWidth(
                v.context,
                0.95
            )

        // A decor view overrides that width with a share of its own width: 60 percent on tablets,
        // 80 on phones. A 1000-pixel-wide decor on a phone gives 800.
        decorView?.let {
            tooltipWidth =
                ((if (isTablet) 0.6 else 0.8) * it.width).toInt()
            it
        }

        // The answer-changes description always gets a width of 0, overriding any width computed
        // above.
        if (description == context.getString(R.string.answer_changes_description)) {
            tooltipWidth = 0
        }

        val binding = AdaptiveTestInfoTooltipBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        ).apply {
            // Passing the empty_string resource hides the title; any other title resource is
            // formatted with ":" as its argument.
            if (title == R.string.empty_string)
                tvTitle.visibility = View.GONE
            else
                tvTitle.text = context.getString(title, ":")
            tvDescription.text = description
        }

        val tooltip = ViewToolTip.on(v).apply {
            decorView((decorView))
            position(position)
            toolTipWidth(tooltipWidth)
            customView(binding.root)
            corner(12)
            color(toolTipColor)
            shadowDetails(4, 4)
            withShadow(true)
            clickToHide(true)
            autoHide(false, 0L)
            animation(ViewToolTip.FadeTooltipAnimation(200))
            // The extra offset rectangle is applied only when the tooltip is placed inside a decor
            // view.
            if (decorView != null) {
                offset(
                    Rect(
                        /* left = */ CommonUtils.getScaledPixelValue(-8, v.context),
                        /* top = */  CommonUtils.getScaledPixelValue(-4, v.context),
                        /* right = */ CommonUtils.getScaledPixelValue(22, v.context),
                        /* bottom = */ CommonUtils.getScaledPixelValue(22, v.context)
                    )
                )
            }
        }
        tooltip.show()
    }


    @JvmStatic
    fun showThankYouMessageDialog(fragmentManager: FragmentManager, listener: CustomDialogFragment.OnDialogDismissedListener? = null) {
        if (!CommonUtils.isCustomDialogAlreadyShowing(fragmentManager)) {
            CustomDialogFragment().apply {
                dialogKey = 8
                displayPositiveButton = false
                displayNegativeButton = false
                listener?.let { setOnDialogDismissedListener(it) }
                show(fragmentManager)
            }.also { customDialogFragment ->
                Handler(Looper.getMainLooper()).postDelayed({
                    // The delayed dismiss runs only if the fragment is still attached.
                    // dismissAllowingStateLoss avoids the exception that a normal dismiss throws
                    // once the host's state has been saved.
                    if (customDialogFragment.isAdded && customDialogFragment.fragmentManager != null) {
                        customDialogFragment.dismissAllowingStateLoss()
                    }
                }, 2500)
            }
        }
    }
}
