package com.garritec.ui.fragment

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import com.garritec.util.QbankEnumsKotlin.QuestionCategory
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.viewmodel.CreateTestViewModelKotlin

class CreateTestFragment : Fragment(), View.OnClickListener {

    // View Model
    private lateinit var viewModel: CreateTestViewModelKotlin
    // Views
    private lateinit var binding: CreateTestBinding
    private var mathSectionHeaderLayout: View? = null
    private var mathSectionRadioBtnLayout: LinearLayout? = null
    private var inflater: LayoutInflater? = null

    private var createTestCriteria: CreateTestCriteria? = null
    private var pref: SharedPreferences? = null
    private var qBankId = 0
    private var questionTypeForCreateTest: QuestionTypeForCreateTest? = null
    private var selectedSectionId = 0

    private fun initializeMathSection() {
        // RadioButton needs a non-null context, so nothing is built while detached.
        context ?: return
        mathSectionHeaderLayout = binding.mathSectionHeader
        mathSectionRadioBtnLayout = binding.mathSectionRadioBtnLayout.apply {
            // Cleared first, so repeated builds do not stack duplicate rows.
            removeAllViews()
        }

        var lastView: View? = null
        QuestionTypeForCreateTest.entries.forEach { question ->
            when (question) {
                // Only these question types get a radio item
                QuestionTypeForCreateTest.TYPE_0,
                QuestionTypeForCreateTest.TYPE_1,
                QuestionTypeForCreateTest.TYPE_2 -> {
                    // With no inflater, no rows are built and lastView stays null.
                    inflater?.inflate(R.layout.radio_button_list_item, mathSectionRadioBtnLayout, false)?.also { view ->
                        view.tag = "MATH_SECTION"

                        // Set the label for the math section radio list; the item is only built when it has a label
                        view.findViewById<TextView>(R.id.label)?.let { label ->
                            label.text = viewModel.getCreateTestQuestionType(context, question.questionTypeId)

                            // Create radio button for the math section radio list
                            RadioButton(context).also { rb ->
                                rb.id = question.questionTypeId
                                rb.tag = "RADIO_BUTTON"
                                rb.visible()
                                // The button is not clickable, so taps go to the whole row through
                                // setOnClickListener(this).
                                rb.isClickable = false
                                // Only the type that matches the current questionTypeForCreateTest
                                // starts checked.
                                rb.isChecked = question == questionTypeForCreateTest
                                view.findViewById<RadioGroup>(R.id.radio_button_view_group).also {
                                    it?.addView(rb)
                                    it?.visible()
                                }
                            }
                            view.setOnClickListener(this)
                            mathSectionRadioBtnLayout?.addView(view)
                            lastView = view
                        }
                    }
                }
                else -> {}
            }
        }

        // Only the last row built gets the white background. Nothing changes when no row was
        // added.
        lastView?.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.screen_background_white,
                null
            )
        )
    }

    private fun changeQuestionType(newQuestionType: Int) {
        // Rebuilds only when a type is already set and the new index differs, so picking the
        // current type again causes no rebuild or pref write.
        if (null != questionTypeForCreateTest && newQuestionType != questionTypeForCreateTest?.index) {
            updateQuestionTypeAndBuildViews(
                QuestionTypeForCreateTest.getQuestionTypeByIndex(newQuestionType)
            )
        }
    }

    private fun updateQuestionSourceAndBuildViews() {
        // -1 is stored when there is no question source.
        pref = activity?.getSharedPreferences("TEST_CREATION_VALUES", MODE_PRIVATE)?.also { pref ->
            pref.edit()
                .putInt("QUESTION_SOURCE", viewModel.getQuestionSourceForCreateTest()?.questionSourceId ?: -1)
                .apply()
        }
        buildQuestionModeSection()
        buildDifficultyModeSection()
    }

    private fun updateQuestionTypeAndBuildViews(newQuestionTypeForCreateTest: QuestionTypeForCreateTest) {
        questionTypeForCreateTest = newQuestionTypeForCreateTest
        pref = activity?.getSharedPreferences("TEST_CREATION_VALUES", MODE_PRIVATE)?.also { pref ->
            pref.edit()
                .putInt("QUESTION_TYPE", questionTypeForCreateTest?.index ?: -1)
                .apply()
        }

        // The type is stored before the sections are rebuilt, so they read the new value. Mode and
        // difficulty are always rebuilt, but the source section only when a source exists.
        if (viewModel.getQuestionSourceForCreateTest() != null) buildQuestionSourceSection()
        buildQuestionModeSection()
        buildDifficultyModeSection()
    }

    private fun buildQuestionCategorySection() {
        // Old rows are removed so a rebuild does not duplicate them.
        if (binding.questionCategoryLayout.childCount > 0) binding.questionCategoryLayout.removeAllViews()
        val hasDivisions = !viewModel.divisionsList?.skillList.isNullOrEmpty()
        val hasClientNeeds = !viewModel.divisionsList?.clientNeedsList.isNullOrEmpty()

        // Check if the selected section is ACT Math or ACT Science
        val selectedSectionIsActMath = listOf(QbankEnumsKotlin.Section.ACT_MATH.sectionId, QbankEnumsKotlin.Section.ACT_SCIENCE.sectionId).contains(selectedSectionId)

        // The question category is not shown without skills or client needs, or when skills exist for these ACT sections
        if (!hasDivisions && !hasClientNeeds || hasDivisions && selectedSectionIsActMath) {
            if (selectedSectionIsActMath) {
                binding.questionCategoryHeader.gone()
                binding.questionCategoryLayout.gone()
            }
            return
        }

        pref = activity?.getSharedPreferences("TEST_CREATION_VALUES", MODE_PRIVATE)?.also { pref ->
            val id = pref.getInt("QUESTION_CATEGORY", -1)

            // An update-study-task request always forces SUBJECT_SYSTEMS and ignores the stored
            // category.
            viewModel.questionCategory =
                if (viewModel.getUpdateStudyTaskRequest() != null) {
                    QuestionCategory.SUBJECT_SYSTEMS
                } else {
                    // For DACT, pre-select SKILLS unless a category was stored before
                    if (qBankId == QbankEnumsKotlin.QbankId.DACT.qbankId && id == -1) {
                        QuestionCategory.SKILLS
                    } else {
                        QuestionCategory.getQuestionCategory(
                            pref.getInt(
                                "QUESTION_CATEGORY",
                                QbankEnumsKotlin.QuestionCategory.SUBJECT_SYSTEMS.id
                            )
                        )
                    }
                }

            // If createTestCriteria is null, no radio button below ends up checked, because each
            // one is compared against null.
            createTestCriteria?.questionCategory = viewModel.questionCategory
        }

        binding.questionCategoryHeader.visible()
        binding.questionCategoryLayout.visible()

        // At most one extra category is added; when both lists have entries, SKILLS wins over
        // CLIENT_NEEDS. On DACT, [SUBJECT_SYSTEMS, SKILLS] becomes [SKILLS, SUBJECT_SYSTEMS].
        val questions = arrayListOf<QuestionCategory>(QuestionCategory.SUBJECT_SYSTEMS).apply {
            if (viewModel.divisionsList?.skillList.isNullOrEmpty().not()) {
                add(QuestionCategory.SKILLS)
            } else if (viewModel.divisionsList?.clientNeedsList.isNullOrEmpty().not()) {
                add(QuestionCategory.CLIENT_NEEDS)
            }

            // For DACT, reverse the order so the added category comes first
            if (qBankId == QbankEnumsKotlin.QbankId.DACT.qbankId) {
                reverse()
            }
        }

        var lastView: View? = null
        questions.forEach { question ->
            inflater?.inflate(R.layout.radio_button_list_item, binding.questionCategoryLayout, false)?.also { view ->
                view.id = question.id
                view.tag = "QUESTION_CATEGORY_TYPE"

                // Set the label for the question category radio list
                view.findViewById<TextView>(R.id.label)?.apply {
                    if (question.id == QuestionCategory.SKILLS.id) {
                        // The SKILLS label depends on qBankId, unlike the other categories, which
                        // use a fixed string resource.
                        text = DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(qBankId, this@CreateTestFragment.resources)
                    } else {
                        setText(question.nameResId)
                    }
                }
                // Create radio button for the question category radio list
                RadioButton(context).also { rb ->
                    rb.id = question.id
                    rb.tag = "RADIO_BUTTON"
                    rb.visible()
                    // The button is not clickable, so the row's click listener handles the
                    // selection.
                    rb.isClickable = false
                    rb.isChecked = (question == createTestCriteria?.questionCategory)
                    view.findViewById<RadioGroup>(R.id.radio_button_view_group).also {
                        it?.addView(rb)
                        it?.visible()
                    }
                }
                view.setOnClickListener(this)
                binding.questionCategoryLayout.addView(view)
                lastView = view
            }
        }

        // Only the last category row gets the white background.
        lastView?.setBackgroundColor(resources.getColor(R.color.screen_background_white, null))
    }

}
