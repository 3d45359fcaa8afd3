package com.garritec.ui.fragment

import android.app.AlertDialog
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Division
import com.garritec.bean.Section
import com.garritec.config.QbankApplication
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.qBankApplicationContext
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.CreateTestViewModelKotlin

/**
 * Handles clicks itself, so views in this screen can register the fragment directly as their click
 * listener.
 */
class CreateTestFragment :
    Fragment(),
    View.OnClickListener {

    private var inflater: LayoutInflater? = null
    private lateinit var toolbar: Toolbar
    private lateinit var drawerFragment: FragmentDrawerKotlin
    private lateinit var binding: CreateTestBinding
    private lateinit var pref: SharedPreferences
    private lateinit var alertDialog: AlertDialog
    private var mathSectionHeaderLayout: View? = null
    private var sectionInfoTextTv: TextView? = null
    private var sectionInfoNumberTv: TextView? = null
    private var mathSectionRadioBtnLayout: LinearLayout? = null
    private var gotoSubjectsView: View? = null
    private var popupWindow: PopupWindow? = null
    private var viewModel: CreateTestViewModelKotlin? = null

    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
    private var qBankApplication: QbankApplication? = null
    private var difficultyLevelSet: Set<String>? = null
    private var createTestCriteria: CreateTestCriteria? = null
    private var questionTypeForCreateTest: QbankEnumsKotlin.QuestionTypeForCreateTest? =
        null
    private var abstractPoolTypeIdForCreateTest: QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest? =
        null

    /**
     * Indicates whether the section tab has been initialized for the first time.
     */
    private var sectionTabInitializingForTheFirstTIme = false

    /**
     * Collects the selected subject IDs.
     */
    private val subjectIds: StringBuilder by lazy {
        // One builder serves the fragment's whole lifetime, so its contents persist between uses
        // until it is cleared.
        StringBuilder()
    }

    private var testCreationCount = 0
    private var isTablet = false

    private var selectedSectionId = 0

    // ------------------------------------------------------------------------
    // TEST DESIGN MODE
    // ------------------------------------------------------------------------
    /**
     * Initializes a [MutableMap] for storing question modes and their counts.
     */
    private val questionModeCountsMap: MutableMap<QbankEnumsKotlin.QuestionMode, Int> by lazy {
        // Keyed by mode, so each question mode holds at most one count; putting a mode again
        // replaces its earlier count.
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing abstract question modes and their counts.
     */
    private val abstractQuestionModeCountsMap: MutableMap<QbankEnumsKotlin.QuestionMode, Int> by lazy {
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing free trial question modes and their counts.
     */
    private val freeTrialQuestionModeCountsMap: MutableMap<QbankEnumsKotlin.QuestionMode, Int> by lazy {
        // The free trial counts live in their own maps, so writing them never overwrites the
        // custom test counts for the same mode.
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing free trial abstract question modes and their counts.
     */
    private val freeTrialAbstractQuestionModeCountsMap: MutableMap<QbankEnumsKotlin.QuestionMode, Int> by lazy {
        mutableMapOf()
    }
    // -------------------------------------------------------------------------------------------
    // FREE TRIAL SAMPLE TEST
    // -------------------------------------------------------------------------------------------
    /**
     * Initializes a [MutableMap] for storing difficulty levels and their counts for the free trial mode.
     */
    private val freeTrialDifficultyLevelCountsMap: MutableMap<QbankEnumsKotlin.DifficultyMode, Int> by lazy {
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing lists of skill and length divisions
     * for the free trial mode.
     */
    private val freeTrialSkillAndLengthDivisionListMap: MutableMap<Int, List<Division>> by lazy {
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing writing question counts for the free trial mode.
     */
    private val freeTrialWritingQuestionCountsMap: MutableMap<Int, Int> by lazy {
        mutableMapOf()
    }
    // -------------------------------------------------------------------------------------------
    // CUSTOM TEST
    // ------------------------------------------------------------------------
    /**
     * Initializes a [MutableMap] for storing lists of skill and length divisions.
     */
    private val skillAndLengthDivisionListMap: MutableMap<Int, List<Division>> by lazy {
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing difficulty levels and their counts for questions.
     */
    private val difficultyLevelQuestionsCountsMap: MutableMap<QbankEnumsKotlin.DifficultyMode, Int> by lazy {
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing difficulty levels and their counts for abstracts.
     */
    private val difficultyLevelAbstractCountsMap: MutableMap<QbankEnumsKotlin.DifficultyMode, Int> by lazy {
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing writing question counts.
     */
    private val writingQuestionCountsMap: MutableMap<Int, Int> by lazy {
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing writing abstract counts.
     */
    private val writingAbstractCountsMap: MutableMap<Int, Int> by lazy {
        mutableMapOf()
    }
    // ------------------------------------------------------------------------
    private var formId = 0
    private var qBankId = 0

    private var maxCount = 0
    private var sectionListMap: Map<Int, Section>? = null

    // ------------------------------------------------------------------------
    // VIEW
    // ------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no host activity, or no application context from it, no view is created and binding
        // stays uninitialized; any later read of binding then throws
        // UninitializedPropertyAccessException.
        qBankApplication = activity?.qBankApplicationContext() ?: return null
        // Kept so views can be inflated after this callback returns.
        this.inflater = inflater
        // Passing false leaves attaching the root to the fragment manager; attaching here as well
        // would add the view to the container twice.
        binding = CreateTestBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        // Reasons for disabling the test creation
        private const val NO_OF_QUESTIONS_EMPTY = 10
        private const val NO_QUESTION_MODE_SELECTED = 11
        private const val NO_QUESTION_SOURCE_SELECTED = 12
        private const val NO_SECTION_SELECTED = 13
        /**
         * A question count rather than a reason code, despite sitting beside them.
         */
        private const val MINIMUM_QUESTIONS_REQUIRED_FOR_ADAPTIVE_TEST = 150
        /**
         * Held in the companion object, so one value is shared by every instance of this fragment
         * and outlives a recreated fragment while the process lives.
         */
        private var OPENED_DIALOG_ID = 0
        private const val TEST_DATE_ACTIVITY = 46
    }
}
