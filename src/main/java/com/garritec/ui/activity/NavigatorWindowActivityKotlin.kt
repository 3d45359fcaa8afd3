/*
 * Shows a popup list of the questions in the current generated test or exam, lets the user pick
 * one, and hands the chosen index back to the caller through setResult. onCreate copies the launch
 * extras into NavigatorViewModel, applies a theme before inflating one of three layouts, and loads
 * the question list into the view model. It then builds either a RecyclerView for the CPA tablet
 * layout or a ListView with a phone or tablet adapter. Row taps go through navigateToQuestion,
 * which may block with a dialog, and closeNavigator packs the sequence id, index and close flags
 * into the result. Sort headers reorder the view model's list and then reload the ListView adapter
 * from it.
 */
package com.garritec.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.CpaQuestionNavigatorAdapterKotlin
import com.garritec.adapters.QuestionNumberAdapterForPearsonTabletKotlin
import com.garritec.adapters.QuestionNumberAdapterKotlin
import com.garritec.bean.Question
import com.garritec.config.QbankApplication
import com.garritec.extensions.getQBankId
import com.garritec.extensions.qBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.gone
import com.garritec.extensions.invisible
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.returnToLoginActivity
import com.garritec.extensions.setCustomTheme
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.viewmodel.NavigatorViewModel
import com.garritec.viewmodel.ResourceProviderForViewModel

class NavigatorWindowActivityKotlin : PopupWindowActivity(), View.OnClickListener {
    private var parentLayout: LinearLayout? = null
    private var qbankApplication: QbankApplication? = null
    /**
     * Set only on the ListView path; it stays null when the CPA RecyclerView is used, so onClick
     * then matches neither adapter branch.
     */
    private var adapter: ArrayAdapter<*>? = null

    private val topLevelProduct by lazy {
        getTopLevelProduct()
    }

    /**
     * A custom factory is needed because NavigatorViewModel takes a ResourceProviderForViewModel
     * built from this activity; requesting any other ViewModel class throws
     * IllegalArgumentException.
     */
    private val viewModel: NavigatorViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    if (modelClass.isAssignableFrom(NavigatorViewModel::class.java)) {
                        @Suppress("UNCHECKED_CAST")
                        return NavigatorViewModel(
                            ResourceProviderForViewModel(this@NavigatorWindowActivityKotlin)
                        ) as T
                    }
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
        ).get(NavigatorViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        // Without an application context the method returns here, leaving the activity with no
        // layout or list.
        qbankApplication = qBankApplicationContext() ?: return

        // Login is required only when the application holds neither a generated test nor a
        // generated exam.
        val shouldReturnToLogin = qbankApplication?.generatedTest == null &&
                qbankApplication?.generateExam == null

        if (shouldReturnToLogin) {
            returnToLoginActivity()
        }

        viewModel.apply {
            questionIndex = intent.getIntExtra("questIndex", 0)
            questionSequenceId = intent.getIntExtra("questionSequenceId", 0)
            colorMode = intent.getIntExtra("colorMode", ColorMode.WHITE.colorModeId)
            isEndTest = intent.getBooleanExtra("isEndTest", false)
            isSearchMode = intent.getBooleanExtra("isSearchMode", false)
            isReviewMode = intent.getBooleanExtra("isReviewMode", false)
            // The view model's current lastTestIdVisited is the default, so a missing extra leaves
            // that value as it was.
            lastTestIdVisited = intent.getIntExtra("lastTestIdVisited", lastTestIdVisited)
            hasUWorldInterface = intent.getBooleanExtra("hasUWorldInterface", false)
        }
        // The theme is applied before setupContentView, because a theme set after inflation does
        // not restyle views that already exist.
        setupTheme()
        setupContentView()
        parentLayout = findViewById(R.id.navigatorPopupHeader)

        if (shouldEnableSortViews()) {
            setupSortViewsForNavigator()
        }

        setupGeneratedTestData()

        // After recreation, the saved closed flag replaces whatever the view model holds.
        savedInstanceState?.let {
            viewModel.isNavigatorActivityClosed =
                it.getBoolean("IS_NAVIGATOR_ACTIVITY_CLOSED")
        }
        initNavigator()
    }

    private fun setupTheme() {
        val theme = viewModel.colorMode

        when {
            viewModel.hasUWorldInterface ->
                setUWorldInterfaceColorTheme(theme)

            // On an MCAT tablet, only sepia and black map to a Pearson style; any other mode
            // returns null and leaves the current theme in place.
            isTablet() && topLevelProduct == TopLevelProduct.MCAT ->
                getThemeResIdByColorModeId(theme)?.let { setTheme(it) }

            else -> setCustomTheme(theme, topLevelProduct)
        }
    }
    private fun getThemeResIdByColorModeId(colorModeId: Int): Int? {
        return when (colorModeId) {
            ColorMode.SEPIA.colorModeId -> R.style.PearsonSepia
            ColorMode.BLACK.colorModeId -> R.style.PearsonNight
            else -> null
        }
    }

    private fun setupContentView() {
        setContentView(
            when {
                shouldShowCpaLayout() -> R.layout.question_navigator_popup_cpa
                isTablet() && viewModel.hasUWorldInterface -> R.layout.qlist_popup_cfa
                else -> R.layout.qlist_popup
            }
        )
    }

    private fun shouldShowCpaLayout(): Boolean {
        return isTablet() && !viewModel.hasUWorldInterface &&
                topLevelProduct == TopLevelProduct.CPA &&
                CommonUtils.isNewCPA(qBankId)
    }

    private fun setupGeneratedTestData() {
        viewModel.apply {
            // The exam is copied only when present, so a null keeps the view model's existing
            // value.
            qbankApplication?.generateExam?.let { generateExam = it }

            // The exam's map is looked up by lastTestIdVisited; if there is no exam or no entry
            // for that id, the application's generatedTest is used instead.
            generatedTest = qbankApplication?.generateExam
                ?.generatedExamMap?.get(lastTestIdVisited)
                ?: qbankApplication?.generatedTest

            // This has to run before initNavigator, because both the ListView adapters and the CPA
            // adapter read navigatorQuestionList.
            setupNavigatorQuestionList(qBankId)
        }
    }

    private fun initNavigator() {
        if (isTablet()) {
            // The first value of the returned pair becomes the width and the second the height of
            // the header layout.
            val scaledSize = CommonUtils.getScaledSizePair(
                this,
                0.7 to 0.6,
                0.5 to 0.7
            )

            parentLayout?.apply {
                layoutParams = layoutParams.apply {
                    width = scaledSize.first
                    height = scaledSize.second
                }
                gravity = Gravity.CENTER_VERTICAL
                setOnTouchListener(otl)
                invalidate()
            }
        }

        updateNotesColumnVisibility()

        // The window is stretched to full screen with a transparent status bar; on tablets, the
        // visible popup size comes from the parentLayout sizing above.
        window.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            statusBarColor = Color.TRANSPARENT
        }

        // This uses the same predicate as setupContentView, so a RecyclerView is looked up only in
        // the CPA layout and a ListView only in the others.
        if (shouldShowCpaLayout()) {
            initializeQuestionRecyclerViewForCpa()
        } else {
            initializeQuestionListView()
        }
    }

    private fun updateNotesColumnVisibility() {
        if (shouldHideNoteColumn()) {
            val columnId = parentLayout?.findViewById<View>(R.id.notesLinearLayout)
            // GONE removes the column's space on tablets, while INVISIBLE on phones keeps the
            // space the column took.
            if (isTablet()) columnId.gone() else columnId.invisible()
        }
    }

    private fun shouldHideNoteColumn(): Boolean {
        // Notes are hidden for MCAT, College Prep, PA, FNP, MPRE, Themis LLM and LSE, and for CPA
        // outside review mode while an exam exists.
        return topLevelProduct in setOf(TopLevelProduct.MCAT, TopLevelProduct.COLLEGEPREP) ||
                qBankId in setOf(
            QbankId.PA.qbankId,
            QbankId.FNP.qbankId,
            QbankId.MPRE.qbankId
        ) ||
                (topLevelProduct == TopLevelProduct.CPA && !viewModel.isReviewMode &&
                        qbankApplication?.generateExam != null) ||
                CommonUtils.isThemisLLM(qBankId) ||
                CommonUtils.isLSE(qBankId)
    }

    private fun setupSortViewsForNavigator() {
        listOf(
            R.id.questionSortTv,
            R.id.statusSortTv,
            R.id.markSortTv,
            R.id.notesSortTv
        ).forEach { viewId ->
            parentLayout?.findViewById<View>(viewId)?.let {
                it.visible()
            }
        }

        // onClick reads view.tag to choose the sort, so these header layouts are expected to carry
        // a tag.
        listOf(
            R.id.questionLinearLayout,
            R.id.statusLinearLayout,
            R.id.markLinearLayout,
            R.id.notesLinearLayout
        ).forEach { layoutId ->
            parentLayout?.findViewById<View>(layoutId)?.let {
                it.setOnClickListener(this)
            }
        }
    }

    /**
     * For example, NCLEX_RN in search mode gets no sort views, while a Pharmacy product in search
     * mode still does.
     */
    private fun shouldEnableSortViews(): Boolean {
        // Pharmacy and college prep products get sort views regardless of search mode or NGN
        return (!viewModel.isSearchMode &&
                !intent.getBooleanExtra("isNgn", false) &&
                qBankId in setOf(
                    QbankId.PA.qbankId,
                    QbankId.NCLEX_RN.qbankId,
                    QbankId.NCLEX_PN.qbankId,
                    QbankId.FNP.qbankId,
                    QbankId.CFA_LEVEL_1_2024.qbankId
                )) || topLevelProduct in setOf(
                    TopLevelProduct.PHARMACY,
                    TopLevelProduct.COLLEGEPREP
                )
    }

    private fun initializeQuestionListView() {
        val questionListView: ListView = findViewById(R.id.qlistView)

        if (isTablet()) {
            setupQuestionListViewForTablet()
        } else {
            setupQuestionListViewForMobile()
        }

        // The adapter comes from whichever tablet or phone setup ran just above.
        questionListView.adapter = adapter
        setupUnansweredCount()

        // In simulation mode outside review, no item listener is attached, so rows cannot
        // navigate, and only closing or Back returns a result.
        if (!viewModel.isReviewMode &&
            qbankApplication?.subscription?.qbankMap?.get(qBankId)?.simulationMode == true) {
            questionListView.isClickable = false
        } else {
            questionListView.setOnItemClickListener { _, _, position, _ ->
                navigateToQuestion(position)
            }
        }

        // setSelection jumps to the current question, and the smooth scroll then brings it into
        // view.
        questionListView.setSelection(viewModel.questionIndex)
        questionListView.smoothScrollToPosition(viewModel.questionIndex)
    }

    private fun initializeQuestionRecyclerViewForCpa() {
        val questionRecyclerView =
            parentLayout?.findViewById<RecyclerView>(R.id.qlistView)

        questionRecyclerView?.layoutManager = LinearLayoutManager(
            applicationContext, LinearLayoutManager.VERTICAL, false
        )

        // Passing navigateToQuestion lets CPA row taps go through the same locked-question check
        // as ListView taps.
        val cpaAdapter = CpaQuestionNavigatorAdapterKotlin(
            viewModel.navigatorQuestionList,
            viewModel.questionIndex,
            viewModel.isSearchMode,
            viewModel.isReviewMode,
            ::navigateToQuestion
        )
        questionRecyclerView?.adapter = cpaAdapter
    }

    private fun setupQuestionListViewForTablet() {
        findViewById<TextView>(R.id.questionNumberInfo)?.text =
            viewModel.questionNumberInfo
        // Tags are set on the view model before the adapter is built from navigatorQuestionList.
        viewModel.setQuestionTagForNavigator()

        adapter = QuestionNumberAdapterForPearsonTabletKotlin(
            this,
            viewModel.navigatorQuestionList,
            viewModel.isReviewMode,
            viewModel.isSearchMode,
            viewModel.questionSequenceId,
            viewModel.colorMode,
            qBankId,
            viewModel.hasUWorldInterface
        )
    }

    private fun setupQuestionListViewForMobile() {
        findViewById<TextView>(R.id.questionListTv)?.text =
            viewModel.getTestNameInfo()
        viewModel.setQuestionTagForNavigator()

        adapter = QuestionNumberAdapterKotlin(
            this,
            viewModel.navigatorQuestionList,
            viewModel.isReviewMode,
            viewModel.questionSequenceId,
            viewModel.colorMode,
            viewModel.isSearchMode,
            qBankId,
            viewModel.hasUWorldInterface
        )
    }

    private fun setupUnansweredCount() {
        if (shouldSetupUnansweredCount()) {
            // The unanswered row is revealed only when the view model provides text; null leaves
            // it hidden.
            viewModel.unansweredCountText?.let { unansweredText ->
                parentLayout?.findViewById<View>(R.id.unansweredTvLinearLayout)?.visible()
                parentLayout?.findViewById<TextView>(R.id.unansweredTv)?.apply {
                    text = unansweredText
                }
            }
        }
    }

    /**
     * The count appears only for College Prep-style products, at test end, outside review, and on
     * tablets.
     */
    private fun shouldSetupUnansweredCount() =
        CommonUtils.isAsCollegePrep(topLevelProduct) &&
                viewModel.isEndTest &&
                !viewModel.isReviewMode &&
                isTablet()

    fun navigateToQuestion(position: Int) {
        // Positions line up with navigatorQuestionList because every adapter, including one
        // refreshed after a sort, is given that same list.
        val question = viewModel.navigatorQuestionList[position] as Question
        // College Prep-style products skip the previous-question check, so any row can be opened
        // directly.
        if (!CommonUtils.isAsCollegePrep(topLevelProduct) &&
            viewModel.hasIncompleteOrLockedPrevQuestion(question, position)) {
            showAlertDialog(
                title = null,
                message = getString(R.string.must_answer_previous_question),
                positiveLabel = getString(R.string.ok),
                onPositiveClick = { it.dismiss() }
            )
        } else {
            viewModel.updateSelectedQuestionIndex(question)
            closeNavigator(currentFocus)
        }
    }

    /**
     * Returns RESULT_OK with endTestFlag set and no question index, so the caller receives an
     * end-test request rather than a navigation.
     */
    fun onClickYes(view: View?) {
        val intent = Intent().apply {
            putExtra("endTestFlag", true)
            putExtra("Activity_Paused", false)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun closeNavigator(view: View?) {
        // The flag is set before the intent is built, so the result always reports true here.
        viewModel.isNavigatorActivityClosed = true
        val intent = Intent().apply {
            putExtra("Activity_Paused", false)
            putExtra("questionSequenceId", viewModel.questionSequenceId)
            putExtra("result", viewModel.questionIndex)
            putExtra("isPopupWindowActivityClosed",
                viewModel.isNavigatorActivityClosed)
            putExtra("exitedFromResume",
                isActivityExited())
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onPause() {
        // onPause clears the closed flag, while onUserLeaveHint sets it; closeNavigator sets it
        // again before returning a result.
        viewModel.isNavigatorActivityClosed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // If the popup was exited while in the background, it closes as soon as it resumes and
        // reports the current index.
        if (isActivityExited()) closeNavigator(currentFocus)
    }

    override fun onUserLeaveHint() {
        viewModel.isNavigatorActivityClosed = true
        super.onUserLeaveHint()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is handled here so that the caller gets RESULT_OK with the current index instead of
        // the default back behaviour.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeNavigator(currentFocus)
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onClick(view: View) {
        // A view without a tag yields the string "null", which the view model receives as the sort
        // key.
        val tag = view.tag.toString()
        // The view model reorders its list and reports icon changes through onChangeSortIcon.
        viewModel.onSortClick(tag, ::onChangeSortIcon)
        // Only the ListView adapters are refreshed here; the CPA RecyclerView adapter is not kept
        // in adapter.
        when (val currentAdapter = adapter) {
            is QuestionNumberAdapterForPearsonTabletKotlin ->
                currentAdapter.apply {
                    questionList = viewModel.navigatorQuestionList
                    notifyDataSetChanged()
                }
            is QuestionNumberAdapterKotlin ->
                currentAdapter.apply {
                    questionList = viewModel.navigatorQuestionList
                    notifyDataSetChanged()
                }
        }
    }

    fun onChangeSortIcon(sortTag: String?, isPreviousTag: Boolean) {
        // Each sort tag maps to its header icon; an unknown tag gives null, and no icon is
        // changed.
        val sortIconId = when (sortTag) {
            "NOTES_SORT" -> R.id.notesSortTv
            "STATUS_SORT" -> R.id.statusSortTv
            "MARK_SORT" -> R.id.markSortTv
            "QUESTION_SORT" -> R.id.questionSortTv
            else -> null
        }

        // A previously active tag is reset to the neutral sort icon, while the active one shows a
        // down caret when sortAsDescending is true and an up caret otherwise.
        val newIcon = if (isPreviousTag) R.string.fa_sort else {
            if (viewModel.sortAsDescending) R.string.fa_caret_down
            else R.string.fa_caret_up
        }

        sortIconId?.let { id ->
            parentLayout?.findViewById<TextView>(id)?.apply {
                setText(newIcon)
            }
        }
    }
}
