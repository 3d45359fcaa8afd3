package com.garritec.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.CreateTestBinding
import com.garritec.databinding.RadioListItemBinding
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.FontManagerKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.CreateTestViewModelKotlin
import java.util.HashMap
import java.util.LinkedHashMap

class CreateTestFragment : Fragment(), View.OnClickListener {
   private lateinit var binding: CreateTestBinding
   private lateinit var viewModel: CreateTestViewModelKotlin
   private var qBankApplication: QbankApplication? = null
   private var selectedSectionId: Int = 0
   private var qBankId: Int = 0
   private var inflater: LayoutInflater? = null
   private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
   private var questionTypeForCreateTest: QbankEnumsKotlin.QuestionTypeForCreateTest? = null

   // Builds the question-type section: the type options, their counts and the free-trial totals.
   private fun buildQuestionTypeSection() {
      // Question Type
      if (isDisplayQuestionType()) {
         binding.questionTypeHeader.visible()
         // These totals collect counts from whichever list is built below and are shown at the
         // end.
         var totalAvailableQbankQuestionCount = 0
         var freeTrialQbankQuestionCount = 0
         // These products show a single-choice list of question types with per-type counts. All
         // others get the checkbox list below.
         if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA || CommonUtils.isLSE(qBankId)
            || qBankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_3_2025.qbankId ||
            qBankId == QbankEnumsKotlin.QbankId.CMT_LEVEL_3.qbankId ||
            qBankId == QbankEnumsKotlin.QbankId.CAIA_LEVEL_2.qbankId
         ) {
            val countMcq1: Int
            val countTbs1: Int
            val countMcq: Int
            var countTbsMarked = 0
            // New CPA and CFA_LEVEL_3_2025 count with QuestionSource.ALL, whatever source is
            // selected. They never count TYPE_3 or TYPE_4.
            if (CommonUtils.isNewCPA(qBankId)
               || qBankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_3_2025.qbankId
            ) {
               // In division mode, counts are limited to the super division within
               // selectedSectionId.
               if (viewModel.isCreateTestForDivision.get()) {
                  countMcq1 = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1,
                     selectedSectionId,
                     viewModel.getSuperDivisionId(),
                     viewModel.getDivisionsList(), QbankEnumsKotlin.QuestionSource.ALL
                  )
                  countTbs1 = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2,
                     selectedSectionId,
                     viewModel.getSuperDivisionId(),
                     viewModel.getDivisionsList(), QbankEnumsKotlin.QuestionSource.ALL
                  )
               } else {
                  countMcq1 = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1,
                     viewModel.getDivisionsList(), QbankEnumsKotlin.QuestionSource.ALL
                  )
                  countTbs1 = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2,
                     viewModel.getDivisionsList(), QbankEnumsKotlin.QuestionSource.ALL
                  )
               }
               countMcq = 0
            } else if(
               CommonUtils.isCMAProduct(qBankId) ||
               qBankId == QbankEnumsKotlin.QbankId.CMT_LEVEL_3.qbankId ||
               qBankId == QbankEnumsKotlin.QbankId.CAIA_LEVEL_2.qbankId){
               countMcq1 = getAllCountsForQuestionType(
                  QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1,
                  viewModel.getDivisionsList(), QbankEnumsKotlin.QuestionSource.ALL
               )
               countTbs1 = 0
               countMcq = getAllCountsForQuestionType(
                  QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3,
                  viewModel.getDivisionsList(), QbankEnumsKotlin.QuestionSource.ALL
               )
            } else {
               // Each count here follows division mode and the selected question source, unlike
               // the branches above.
               if (viewModel.isCreateTestForDivision.get()) {
                  countMcq1 = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1,
                     selectedSectionId,
                     viewModel.getSuperDivisionId(),
                     viewModel.getDivisionsList(),
                     viewModel.getQuestionSourceForCreateTest()
                  )
               } else {
                  countMcq1 = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1,
                     viewModel.getDivisionsList(), viewModel.getQuestionSourceForCreateTest()
                  )
               }
               if (viewModel.isCreateTestForDivision.get()) {
                  countMcq = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3,
                     selectedSectionId,
                     viewModel.getSuperDivisionId(),
                     viewModel.getDivisionsList(),
                     viewModel.getQuestionSourceForCreateTest()
                  )
               } else {
                  countMcq = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3,
                     viewModel.getDivisionsList(), viewModel.getQuestionSourceForCreateTest()
                  )
               }
               if (viewModel.isCreateTestForDivision.get()) {
                  countTbs1 = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2,
                     selectedSectionId,
                     viewModel.getSuperDivisionId(),
                     viewModel.getDivisionsList(),
                     viewModel.getQuestionSourceForCreateTest()
                  )
               } else {
                  countTbs1 = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2,
                     viewModel.getDivisionsList(), viewModel.getQuestionSourceForCreateTest()
                  )
               }
               if (viewModel.isCreateTestForDivision.get()) {
                  countTbsMarked = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_4,
                     selectedSectionId,
                     viewModel.getSuperDivisionId(),
                     viewModel.getDivisionsList(),
                     viewModel.getQuestionSourceForCreateTest()
                  )
               } else {
                  countTbsMarked = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_4,
                     viewModel.getDivisionsList(), viewModel.getQuestionSourceForCreateTest()
                  )
               }
            }

            // TYPE_4 is listed only when its count is non-zero and differs from the TYPE_2 count.
            // For example, 10 TYPE_2 and 10 TYPE_4 hides TYPE_4, while 10 and 4 shows it. Only the
            // last branch above sets countTbsMarked, so the other products never list TYPE_4.
            val isMcqMarked = (countTbsMarked != 0 && countTbs1 != countTbsMarked)
            // Insertion order is the display order of the rows, TYPE_1 through TYPE_4. Types with
            // a zero count are left out.
            val questionCountMap: MutableMap<QbankEnumsKotlin.QuestionTypeForCreateTest, Int> = LinkedHashMap()
            if (countMcq1 > 0) {
               questionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1] = countMcq1
            }
            if (countTbs1 > 0) {
               questionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2] = countTbs1
            }
            if (countMcq > 0) {
               questionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3] = countMcq
            }
            if (isMcqMarked) {
               questionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_4] = countTbsMarked
            }

            // This map is only looked up by type, so its order does not matter.
            val freeTrialQuestionCountMap: MutableMap<QbankEnumsKotlin.QuestionTypeForCreateTest, Int> = HashMap()
            // Free-trial counts always use QuestionSource.ALL and the free-trial division list,
            // whatever source the user selected.
            if (viewModel.isFreeTrial()) {
               val freeTrialCount: Int
               if (viewModel.isCreateTestForDivision.get()) {
                  freeTrialCount = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1,
                     selectedSectionId,
                     viewModel.getSuperDivisionId(),
                     viewModel.getFreeTrialDivisionsList(),
                     QbankEnumsKotlin.QuestionSource.ALL
                  )
               } else {
                  freeTrialCount = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1,
                     viewModel.getFreeTrialDivisionsList(),
                     QbankEnumsKotlin.QuestionSource.ALL
                  )
               }
               val freeTrialCountMcq1: Int
               if (viewModel.isCreateTestForDivision.get()) {
                  freeTrialCountMcq1 = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3,
                     selectedSectionId,
                     viewModel.getSuperDivisionId(),
                     viewModel.getFreeTrialDivisionsList(),
                     QbankEnumsKotlin.QuestionSource.ALL
                  )
               } else {
                  freeTrialCountMcq1 = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3,
                     viewModel.getFreeTrialDivisionsList(), QbankEnumsKotlin.QuestionSource.ALL
                  )
               }
               val freeTrialCountTbs: Int
               if (viewModel.isCreateTestForDivision.get()) {
                  freeTrialCountTbs = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2,
                     selectedSectionId,
                     viewModel.getSuperDivisionId(),
                     viewModel.getFreeTrialDivisionsList(),
                     QbankEnumsKotlin.QuestionSource.ALL
                  )
               } else {
                  freeTrialCountTbs = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2,
                     viewModel.getFreeTrialDivisionsList(), QbankEnumsKotlin.QuestionSource.ALL
                  )
               }
               val freeTrialMarkedCount: Int
               if (viewModel.isCreateTestForDivision.get()) {
                  freeTrialMarkedCount = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_4,
                     selectedSectionId,
                     viewModel.getSuperDivisionId(),
                     viewModel.getFreeTrialDivisionsList(),
                     QbankEnumsKotlin.QuestionSource.ALL
                  )
               } else {
                  freeTrialMarkedCount = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_4,
                     viewModel.getFreeTrialDivisionsList(), QbankEnumsKotlin.QuestionSource.ALL
                  )
               }
               // TYPE_1 is stored even when its free-trial count is 0, so a listed TYPE_1 row gets
               // a free-trial view reading "0".
               freeTrialQuestionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1] =
                  freeTrialCount
               if (freeTrialCountTbs > 0) {
                  freeTrialQuestionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2] =
                     freeTrialCountTbs
               }
               if (freeTrialCountMcq1 > 0) {
                  freeTrialQuestionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3] =
                     freeTrialCountMcq1
                  // When the free trial has TYPE_3 questions but the full count is 0, TYPE_3 is
                  // still added with a count of 0 so the option and its free-trial figure appear.
                  // Since it is inserted now, it comes after TYPE_4 in the display order.
                  if (countMcq == 0) {
                     questionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3] = countMcq
                  }
               }
               // The TYPE_4 free-trial count is gated by the full-bank isMcqMarked test, not by
               // freeTrialMarkedCount. A zero free-trial count is stored when TYPE_4 is listed.
               if (isMcqMarked) {
                  freeTrialQuestionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_4] =
                     freeTrialMarkedCount
               }
            }

            // Clears earlier rows so a rebuild does not duplicate them.
            binding.questionTypeLayoutCheckbox.removeAllViews()
            binding.questionTypeLayoutCheckbox.visible()
            for ((questionType, questionCount) in questionCountMap) {
               // The count is added before the null check below, so a type whose row cannot be
               // built still adds to the total.
               totalAvailableQbankQuestionCount += questionCount
               val item: RadioListItemBinding? =
                  getRadioButtonItem(
                     questionType, questionCount,
                     (questionTypeForCreateTest == questionType)
                  )
               if (item == null) {
                  continue
               }

               val freeTrialCount = freeTrialQuestionCountMap[questionType]
               // Only types already present in questionCountMap get a free-trial view. Free-trial
               // counts for types that are not listed are ignored.
               if (freeTrialCount != null && viewModel.isFreeTrial()) {
                  freeTrialQbankQuestionCount += freeTrialCount
                  generateFreeTrialViews(item.root, freeTrialCount.toString())
               }
               // Unchecks every row, then checks the tapped one, so exactly one option stays
               // selected.
               item.root.setOnClickListener { v: View ->
                  for (i in 0 until binding.questionTypeLayoutCheckbox.childCount) {
                     val radioButton: RadioButton? =
                        binding.questionTypeLayoutCheckbox.getChildAt(i).findViewById(R.id.radio_button)
                     radioButton?.isChecked = false
                  }
                  val radio: RadioButton? = v.findViewById(R.id.radio_button)
                  radio?.isChecked = true
                  // The row's tag must hold an integer, or toInt() throws when the row is tapped.
                  changeQuestionType(v.tag.toString().toInt())
               }
               binding.questionTypeLayoutCheckbox.addView(item.root)
            }
         } else {
            binding.questionTypeLayoutCheckbox.removeAllViews()
            // NGN courses offer TYPE_5 and TYPE_6. Everything else offers TYPE_INDIVIDUAL and
            // TYPE_7.
            val questionTypes = if(CourseFeatureUtilsKotlin.isNgn(qBankApplication)) {
               arrayOf(
                  QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_5,
                  QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_6
               )
            }else{
               arrayOf(
                  QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_INDIVIDUAL,
                  QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_7
               )
            }

            var textType = StringBuilder()
            val questionTypeAvailMap: MutableMap<Int, Boolean> = HashMap()
            for (test in questionTypes) {
               // The builder is shared across options, so it is emptied before holding this
               // option's label.
               textType.setLength(0)
               val inflater = this.inflater

               // Without an inflater the option is skipped before it is counted, so it adds
               // nothing to either total.
               val checkboxLayout: View =
                  inflater?.inflate(
                     R.layout.radio_button_list_item,
                     binding.questionTypeLayoutCheckbox,
                     false,
                  ) ?: continue
               // The option index is read back from the tag as the key of questionTypeAvailMap.
               checkboxLayout.tag = test.index
               textType.append(test.mcqOrTbsTypeDesc)
               val labelTextView: TextView? =
                  checkboxLayout.findViewById(R.id.label)
               labelTextView?.text = textType
               // Emptied again so the builder can hold the count text.
               textType.setLength(0)
               // The available count honours the selected question source, while the free-trial
               // count below always uses ALL.
               val questionCount = getAllCountsForQuestionType(
                  test, viewModel.getDivisionsList(), viewModel
                     .getQuestionSourceForCreateTest()
               )
               totalAvailableQbankQuestionCount += questionCount
               textType.append(questionCount)
               // Free-trial counts only feed the section total here. No per-option free-trial view
               // is added in this list.
               if (viewModel.isFreeTrial()) {
                  val freeTrialCount = getAllCountsForQuestionType(
                     test,
                     viewModel.getFreeTrialDivisionsList(),
                     QbankEnumsKotlin.QuestionSource.ALL
                  )
                  freeTrialQbankQuestionCount += freeTrialCount
               }
               val countTextViewCheckBox: TextView? =
                  checkboxLayout.findViewById(R.id.countTextView)
               if (countTextViewCheckBox != null) {
                  countTextViewCheckBox.visible()
                  countTextViewCheckBox.text = textType
               }
               val mCheckBox: CustomTextView? =
                  checkboxLayout.findViewById(R.id.checkBoxTV)
               if (mCheckBox != null) {
                  mCheckBox.visible()
                  // A TYPE_0 selection checks every option.
                  val shouldCheck: Boolean = (test == questionTypeForCreateTest
                     || questionTypeForCreateTest == QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0)
                  // The tag string records the checked state. It is read below to seed
                  // questionTypeAvailMap and is passed to the click handler.
                  mCheckBox.tag = if (shouldCheck) "check" else "uncheck"
                  mCheckBox.text =
                     resources.getString(if (shouldCheck) R.string.fa_check_square else R.string.fa_square)
                  mCheckBox.setTextColor(
                     ResourcesCompat.getColor(
                        resources,
                        if (shouldCheck) R.color.acolor else R.color.gray_aeaeae, null
                     )
                  )
                  mCheckBox.typeface = FontManagerKotlin.getTypeface(
                     this.inflater?.context, resources.getString(
                        if (shouldCheck) R.string.fa_solid else R.string.fa_light
                     )
                  )
                  // The handler receives the shared map so it can update this option's checked
                  // state.
                  checkboxLayout.setOnClickListener { v ->
                     onQuestionTypeOptionClicked(
                        mCheckBox,
                        this@CreateTestFragment, questionTypeAvailMap,
                        v
                     )
                  }
                  // Options whose tag is not an Int are left out of the availability map.
                  val questionTypeOption: Int? = checkboxLayout.tag as? Int
                  if (questionTypeOption != null) {
                     questionTypeAvailMap[questionTypeOption] =
                        (mCheckBox.tag == "check")
                  }
               }
               binding.questionTypeLayoutCheckbox.addView(checkboxLayout)
            }
            binding.questionTypeLayoutCheckbox.visible()
         }
         // The free-trial total is shown only when positive. This block only makes the layout
         // visible.
         if (viewModel.isFreeTrial() && freeTrialQbankQuestionCount > 0) {
            binding.questionTypeFreeTrialLayout.visible()
            binding.questionTypeFreeTrial.text = freeTrialQbankQuestionCount.toString()
         }
         // The total is shown only when positive, so an empty bank leaves these views as they
         // were.
         if (totalAvailableQbankQuestionCount > 0) {
            binding.questionTypeTotalAvailableTextView.visible()
            binding.questionTypeTotalCountTextView.visible()
            binding.questionTypeTotalCountTextView.text =
               totalAvailableQbankQuestionCount.toString()
         }
      }
   }
}
