package com.garritec.ui.fragment

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.DivisionsList
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.FontManagerKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest
import com.garritec.util.QbankEnumsKotlin.DifficultyMode
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.viewmodel.CreateTestViewModelKotlin
import java.util.Locale

class CreateTestFragment : Fragment(), View.OnClickListener {

    private var pref: SharedPreferences? = null
    private var selectedSectionId: Int = 0
    private var qBankId: Int = 0
    private var difficultyLevelSet: Set<String>? = null
    private var createTestCriteria: CreateTestCriteria? = null
    private lateinit var viewModel: CreateTestViewModelKotlin
    private lateinit var binding: CreateTestBinding
    private var inflater: LayoutInflater? = null

    private fun selectDefaultQuestionMode(pref: SharedPreferences?) {
        // Falls back to the UNUSED mode id both when the key is unset and when no preferences
        // object was passed.
        val allQuestionMode = pref?.getString(
            "QUESTION_MODES",
            QbankEnumsKotlin.QuestionMode.UNUSED.questionModeId.toString()
        ) ?: QbankEnumsKotlin.QuestionMode.UNUSED.questionModeId.toString()

        // The raw saved string is assigned first, and the filtered list below then replaces it.
        createTestCriteria?.questionModeIds = allQuestionMode

        // Drop selected modes that have no questions
        val possibleQBankIds = createTestCriteria?.selectedQuestionModes?.filter {
            // A mode missing from the counts map gives null, which is not 0, so only modes with an
            // explicit zero count are dropped.
            getQuestionModeCountsMap()[it] != 0
        }
        createTestCriteria?.questionModeIds = possibleQBankIds?.joinToString(",") { it.questionModeId.toString() }
        // The filtered ids are written back so the dropped modes stay dropped on the next load;
        // apply() writes asynchronously.
        pref?.edit()?.putString("QUESTION_MODES", createTestCriteria?.questionModeIds ?: "")?.apply()
    }

    private fun buildSatQuestionTypeSection() {

        // Builds one division list per pool type, keyed by questionTypeId; free-trial lists are
        // built only for free-trial users.
        AbstractPoolTypeIdForCreateTest.entries.forEach { abstractPoolTypeIdForCreateTest ->

            val divisionListByQuestionType =
                getDivisionListForPoolType(abstractPoolTypeIdForCreateTest.questionTypeId, viewModel.divisionsList)
            getSkillAndLengthDivisionListMap()[abstractPoolTypeIdForCreateTest.questionTypeId] =
                divisionListByQuestionType

            if (viewModel.isFreeTrial) {
                val freeTrialDivisionListByQuestionType =
                    getDivisionListForPoolType(
                        abstractPoolTypeIdForCreateTest.questionTypeId,
                        viewModel.freeTrialDivisionsList
                    )
                getFreeTrialSkillAndLengthDivisionListMap()[abstractPoolTypeIdForCreateTest.questionTypeId] =
                    freeTrialDivisionListByQuestionType
            }
        }
        getAbstractPoolCountAndSetCount()

    }

    /**
     * Restricted to the currently selected section; yields the utility's result for a null list
     * when there are no divisions.
     */
    private fun getDivisionListForPoolType(poolTypeId: Int, divisionsList: DivisionsList?) =
        CommonUtils.getAbstractPoolTypeDivisionList(
            poolTypeId,
            divisionsList?.subjectDivisionsMap?.get(selectedSectionId)
        )

    private fun generateFreeTrialViews(view: View?, freeTrialText: String?) {
        view?.findViewById<TextView>(R.id.freeTrial)?.text = freeTrialText
        // The free-trial badge is shown and tapping it only offers an upgrade dialog whose OK
        // button dismisses it.
        view?.findViewById<View>(R.id.llFreeTrial)?.apply {
            visible()
            setOnClickListener {
                activity?.let {
                    it.showAlertDialog(
                        "",
                        getString(R.string.upgrade_to_unlock),
                        true,
                        0,
                        getString(R.string.ok),
                        null,
                        { dialog -> dialog.dismiss() }
                    )
                }
            }
        }
    }

    private fun clearAbstractCountMap() {
        when {
            getWritingAbstractCountsMap().isNotEmpty() -> getWritingAbstractCountsMap().clear()

            getWritingQuestionCountsMap().isNotEmpty() -> getWritingQuestionCountsMap().clear()

            getFreeTrialWritingQuestionCountsMap().isNotEmpty() -> getFreeTrialWritingQuestionCountsMap().clear()
        }
    }

    private fun getAbstractPoolCountAndSetCount() {
        // Counts are recomputed only when division lists exist; free-trial counts use the same
        // routine with the flag set to true.
        if (getSkillAndLengthDivisionListMap().isNotEmpty()) {
            clearAbstractCountMap()
            getSkillAndLengthDivisionListMap().entries.forEach { it ->
                getQuestionCountsForSkillAndFullBased(it.value, it.key, false)
            }
        }

        if (viewModel.isFreeTrial && getFreeTrialSkillAndLengthDivisionListMap().isNotEmpty()) {
            getFreeTrialSkillAndLengthDivisionListMap().entries.forEach { freeTrialPoolType ->
                getQuestionCountsForSkillAndFullBased(freeTrialPoolType.value, freeTrialPoolType.key, true)
            }
        }

        val stringBuilder = StringBuilder()
        // Rows are rebuilt from scratch, so repeated calls do not stack duplicate rows.
        binding.satPracticeTypeLayout.removeAllViews()

        var lastView: View? = null

        AbstractPoolTypeIdForCreateTest.entries.forEach { abstractPoolTypeIdForCreateTest ->
            inflater?.let { layoutInflater ->
                lastView = layoutInflater.inflate(
                    R.layout.radio_button_list_item, binding.satPracticeTypeLayout, false
                )
                lastView?.apply {
                    // The row id equals questionTypeId, and the radio button inside gets the same
                    // id, so either identifies the pool type.
                    id = abstractPoolTypeIdForCreateTest.questionTypeId
                    tag = "SAT_ACT_PRACTICE_TYPE"

                    findViewById<TextView>(R.id.label)?.text =
                        if (qBankId == QbankId.SAT.qbankId) {
                            abstractPoolTypeIdForCreateTest.abstractTypeSATDesc
                        } else {
                            abstractPoolTypeIdForCreateTest.abstractTypeACTDesc
                        }

                    stringBuilder.setLength(0)
                    // The label shows "0" unless both the abstract and question count maps hold
                    // data.
                    if (getWritingQuestionCountsMap().isNotEmpty() && getWritingAbstractCountsMap().isNotEmpty())
                        stringBuilder.append(
                            getString(
                                R.string.sat_question_type_with_question_count,
                                getWritingAbstractCountsMap()[abstractPoolTypeIdForCreateTest.questionTypeId],
                                getWritingQuestionCountsMap()[abstractPoolTypeIdForCreateTest.questionTypeId]
                            )
                        )
                    else
                        stringBuilder.append(0)

                    findViewById<TextView>(R.id.countTextView)?.apply {
                        visible()
                        text = stringBuilder
                    }

                    // Free trial counts are shown only when a single mode (all or unused) is selected
                    createTestCriteria?.apply {
                        if (viewModel.isFreeTrial && selectedQuestionModes.size == 1 &&
                            (isQuestionModeSelected(QuestionMode.ALL) || isQuestionModeSelected(QuestionMode.UNUSED))
                        ) {
                            generateFreeTrialViews(
                                lastView,
                                getFreeTrialWritingQuestionCountsMap()[abstractPoolTypeIdForCreateTest.questionTypeId].toString()
                            )
                        }
                    }

                    val radioButton = RadioButton(this@CreateTestFragment.context)
                    radioButton.id = abstractPoolTypeIdForCreateTest.questionTypeId
                    radioButton.apply {
                        tag = "RADIO_BUTTON"
                        visible()
                        // The button itself ignores taps, so selection goes through the row's
                        // click listener.
                        isClickable = false
                        // Only the pool type stored in the criteria starts checked.
                        isChecked = abstractPoolTypeIdForCreateTest == createTestCriteria?.abstractPoolType
                    }.also { radioButton ->
                        findViewById<RadioGroup>(R.id.radio_button_view_group)?.apply {
                            addView(radioButton)
                            visible()
                        }
                    }

                    setOnClickListener(this@CreateTestFragment)
                    binding.satPracticeTypeLayout.addView(this)
                }
            }
        }
        // Only the last inflated row gets the white background.
        lastView?.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.screen_background_white,
                null
            )
        )
    }

    private fun buildDifficultyModeSection() {

        // The difficulty section is built only for DSAT qbanks and the listed ones.
        if (CommonUtils.isDSATQBank(qBankId) || qBankId in arrayOf(
                QbankId.SAT.qbankId,
                QbankId.ACT.qbankId,
                QbankId.CFA_LEVEL_1_2024.qbankId,
                QbankId.CIMA.qbankId,
                QbankId.NCLEX_MED_MATH.qbankId,
                QbankId.DACT.qbankId
            )
        ) {
            // This replaces the pref field with the difficulty-level preferences file.
            pref = activity?.getSharedPreferences("DIFFICULTY_LEVEL_CREATION_VALUES", Context.MODE_PRIVATE)
            pref?.also { pref ->
                // Fall back to the default levels and store them when nothing is saved yet
                pref.getStringSet("DIFFICULTY_LEVEL_SET", null)?.also { difficultyLevelSet = it }
                    ?: run {
                        // A new mutable set is stored rather than the default set itself.
                        difficultyLevelSet = CommonUtils.getDefaultDifficultyLevelSet().toMutableSet()
                        pref.edit().putStringSet("DIFFICULTY_LEVEL_SET", difficultyLevelSet).apply()
                    }
            }

            binding.difficultyLevelHeader.visible()
            binding.difficultyLevelLayout.visible()
            getDifficultyLevelCountsForSelectedSection(
                viewModel.divisionsList?.subjectDivisionsMap?.get(selectedSectionId),
                false
            )
            if (viewModel.isFreeTrial) {
                setFreeTrialDifficultyLevelCounts()
            }

            binding.difficultyLevelLayout.removeAllViews()

            val stringBuilder = StringBuilder()

            var lastView: View? = null

            DifficultyMode.entries.forEach { difficultyMode ->
                var difficultyLevel = resources.getString(difficultyMode.difficultyModeDesc)
                when (qBankId) {
                    // CIMA uses its own labels, and HIGH or any other mode maps to the CIMA high
                    // label.
                    QbankId.CIMA.qbankId -> {
                        difficultyLevel = when (difficultyMode) {
                            DifficultyMode.LOW -> resources.getString(R.string.difficulty_level_low_cima)
                            DifficultyMode.MEDIUM -> resources.getString(R.string.difficulty_level_medium_cima)
                            else -> {
                                resources.getString(R.string.difficulty_level_high_cima)
                            }
                        }
                    }
                }

                inflater?.let { inflater ->
                    lastView = inflater.inflate(
                        R.layout.radio_button_list_item,
                        binding.difficultyLevelLayout, false
                    )
                    lastView?.also {

                        it.id = difficultyMode.difficultyModeId
                        it.tag = "DIFFICULTY LEVEL"
                        // Lowercased for the spoken description.
                        it.contentDescription = difficultyLevel.lowercase(Locale.getDefault())

                        it.findViewById<TextView>(R.id.label)?.text = difficultyLevel

                        stringBuilder.setLength(0)
                        // When the question count map is empty, the count label stays blank.
                        if (getDifficultyLevelQuestionsCountsMap().isNotEmpty()) {
                            // DACT shows the question count alone; elsewhere, for example 12
                            // abstracts and 340 questions gives "12P / 340Q".
                            if (getDifficultyLevelAbstractCountsMap().isNotEmpty() && qBankId != QbankId.DACT.qbankId) {
                                stringBuilder.append(getDifficultyLevelAbstractCountsMap()[difficultyMode])
                                    .append("P / ")
                                stringBuilder.append(getDifficultyLevelQuestionsCountsMap()[difficultyMode])
                                    .append("Q")
                            } else stringBuilder.append(getDifficultyLevelQuestionsCountsMap()[difficultyMode])
                        }

                        it.findViewById<TextView>(R.id.countTextView)?.apply {
                            visible()
                            text = stringBuilder
                        }

                        // Free trial counts are shown only when a single mode (all or unused) is selected
                        createTestCriteria?.apply {
                            if (viewModel.isFreeTrial && selectedQuestionModes.size == 1 &&
                                (isQuestionModeSelected(QuestionMode.ALL) || isQuestionModeSelected(QuestionMode.UNUSED))
                            ) {
                                generateFreeTrialViews(
                                    it,
                                    getFreeTrialDifficultyLevelCountsMap()[difficultyMode].toString()
                                )
                            }
                        }

                        it.findViewById<CustomTextView>(R.id.checkBoxTV).apply {

                            // The saved set holds ids as strings, so mode id 2 is matched by "2";
                            // a null set leaves every level unchecked.
                            val isLevelChecked =
                                difficultyLevelSet?.contains(difficultyMode.difficultyModeId.toString()) == true
                            // The tag, glyph, font weight and colour all follow the same checked
                            // state and must be changed together.
                            tag = if (isLevelChecked) "check" else "uncheck"

                            text =
                                this@CreateTestFragment.resources.getString(if (isLevelChecked) R.string.fa_check_square else R.string.fa_square)

                            typeface = FontManagerKotlin.getTypeface(
                                this@CreateTestFragment.context, this@CreateTestFragment.resources.getString(
                                    if (isLevelChecked) R.string.fa_solid else R.string.fa_light
                                )
                            )

                            setTextColor(
                                ResourcesCompat.getColor(
                                    this@CreateTestFragment.resources,
                                    if (isLevelChecked) R.color.acolor else R.color.gray_aeaeae, null
                                )
                            )

                            visible()
                        }

                        it.setOnClickListener(this@CreateTestFragment)

                        binding.difficultyLevelLayout.addView(it)
                    }
                }
            }
            lastView?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.screen_background_white,
                    null
                )
            )
        }
    }

}
