package com.garritec.ui.activity

import android.util.Pair
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import com.garritec.R
import com.garritec.bean.CommonMultiSelectionBean
import com.garritec.config.QbankApplication
import com.garritec.extensions.getQBankId
import com.garritec.extensions.orZero
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionSource
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.viewmodel.StudyPlannerAddTaskViewModel
import com.garritec.viewmodel.getSelectedQuestionSource

class StudyPlannerAddTaskBottomSheetActivity : AppCompatActivity(), View.OnClickListener {

    private var topLevelProduct: TopLevelProduct? = null
    private lateinit var viewModel: StudyPlannerAddTaskViewModel
    private var qBankApplication: QbankApplication? = null
    private var isTestBankFreeTrial: Boolean = false

    private fun buildQuestionTypeSection() {
        val questionViewList = ArrayList<CommonMultiSelectionBean>()
        val mcqCount: Int
        val tbsCount: Int
        val unscored: Int
        val ngnCount: Int
        if (topLevelProduct == TopLevelProduct.CPA || getQBankId() == QbankId.CFA_LEVEL_3_2025.qbankId || getQBankId() == QbankId.CMT_LEVEL_3.qbankId || getQBankId() == QbankId.CAIA_LEVEL_2.qbankId) {
            if (CommonUtils.isNewCPA(getQBankId()) || getQBankId() == QbankId.CFA_LEVEL_3_2025.qbankId || CommonUtils.isCMAProduct(getQBankId()) || getQBankId() == QbankId.CMT_LEVEL_3.qbankId || getQBankId() == QbankId.CAIA_LEVEL_2.qbankId) {
                // With ngnCount at 0, showNgnType is false, so these products never list TYPE_4.
                ngnCount = 0
                unscored = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_1,
                    viewModel.divisionsList,
                    QuestionSource.ALL
                )
                // New CPA and CFA_LEVEL_3_2025 list TYPE_2 and zero TYPE_3. CMA, CMT_LEVEL_3 and
                // CAIA_LEVEL_2 do the reverse. The zeroed type is then dropped by the "> 0" checks
                // below.
                if (CommonUtils.isNewCPA(
                        getQBankId()
                    ) || getQBankId() == QbankId.CFA_LEVEL_3_2025.qbankId
                ) {
                    tbsCount = viewModel.getAllCountsForQuestionType(
                        QuestionTypeForCreateTest.TYPE_2,
                        viewModel.divisionsList,
                        QuestionSource.ALL
                    )
                    mcqCount = 0
                } else {
                    mcqCount = viewModel.getAllCountsForQuestionType(
                        QuestionTypeForCreateTest.TYPE_3,
                        viewModel.divisionsList,
                        QuestionSource.ALL
                    )
                    tbsCount = 0
                }
            } else {
                // In this branch all four counts follow the question source chosen in the
                // criteria, whereas the branch above always uses QuestionSource.ALL.
                val sourceId = getSelectedQuestionSource(viewModel.criteria.questionSources)
                unscored = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_1,
                    viewModel.divisionsList, QuestionSource.getQuestionSourceById(sourceId)
                )
                mcqCount = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_3,
                    viewModel.divisionsList, QuestionSource.getQuestionSourceById(sourceId)
                )
                tbsCount = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_2,
                    viewModel.divisionsList, QuestionSource.getQuestionSourceById(sourceId)
                )
                ngnCount = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_4,
                    viewModel.divisionsList, QuestionSource.getQuestionSourceById(sourceId)
                )
            }

            // TYPE_4 is only listed when it has questions and its count differs from TYPE_2
            val showNgnType = ngnCount != 0 && tbsCount != ngnCount

            // Insertion order fixes the order of the rows: TYPE_1, TYPE_2, TYPE_3, then TYPE_4.
            val questionTypeMap =
                LinkedHashMap<QuestionTypeForCreateTest, Pair<Int, Int>>()

            // A type with no questions gets no row.
            if (unscored > 0) {
                questionTypeMap[QuestionTypeForCreateTest.TYPE_1] = Pair(0, unscored)
            }
            if (tbsCount > 0) {
                questionTypeMap[QuestionTypeForCreateTest.TYPE_2] = Pair(0, tbsCount)
            }
            if (mcqCount > 0) {
                questionTypeMap[QuestionTypeForCreateTest.TYPE_3] = Pair(0, mcqCount)
            }
            // For example, 40 TYPE_4 questions beside 40 TYPE_2 hides the row, while 40 beside 25
            // shows it.
            if (showNgnType) {
                questionTypeMap[QuestionTypeForCreateTest.TYPE_4] = Pair(0, ngnCount)
            }

            val freeTrialCountMap =
                HashMap<QuestionTypeForCreateTest, Pair<Int, Int>>()
            if (isTestBankFreeTrial) {
                // The local names do not follow the types they count. mcqFreeTrial holds TYPE_1,
                // tbsFreeTrial holds TYPE_3 and mcqTypeTrial holds TYPE_2. All of them are counted
                // over freeTrialDivisionsList with QuestionSource.ALL.
                val mcqFreeTrial = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_1,
                    viewModel.freeTrialDivisionsList, QuestionSource.ALL
                )
                val tbsFreeTrial = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_3,
                    viewModel.freeTrialDivisionsList, QuestionSource.ALL
                )
                val mcqTypeTrial = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_2,
                    viewModel.freeTrialDivisionsList, QuestionSource.ALL
                )
                val ngnFreeTrial = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_4,
                    viewModel.freeTrialDivisionsList, QuestionSource.ALL
                )
                val pointsBasedNgnTrial = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_7,
                    viewModel.freeTrialDivisionsList, QuestionSource.ALL
                )
                val abstractPointsBasedNgnTrial = viewModel.getAbstractCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_7,
                    viewModel.freeTrialDivisionsList
                )

                // TYPE_1 is stored even when its trial count is 0. Every other trial entry is
                // stored only when its count is positive, or for TYPE_4 when showNgnType is true.
                freeTrialCountMap[QuestionTypeForCreateTest.TYPE_1] = Pair(0, mcqFreeTrial)
                if (mcqTypeTrial > 0) {
                    freeTrialCountMap[QuestionTypeForCreateTest.TYPE_2] = Pair(0, mcqTypeTrial)
                }

                if (tbsFreeTrial > 0) {
                    freeTrialCountMap[QuestionTypeForCreateTest.TYPE_3] = Pair(0, tbsFreeTrial)
                    // A TYPE_3 row with a total of 0 is added back here so that free-trial users
                    // still see it when only the trial has TYPE_3 questions. Because
                    // questionTypeMap is a LinkedHashMap, a key added now goes after any TYPE_4
                    // row rather than in its usual place.
                    if (mcqCount == 0) {
                        questionTypeMap[QuestionTypeForCreateTest.TYPE_3] = Pair(0, mcqCount)
                    }
                }
                if (showNgnType) {
                    freeTrialCountMap[QuestionTypeForCreateTest.TYPE_4] = Pair(0, ngnFreeTrial)
                }
                if (pointsBasedNgnTrial > 0) {
                    freeTrialCountMap[QuestionTypeForCreateTest.TYPE_7] = Pair(
                        abstractPointsBasedNgnTrial, pointsBasedNgnTrial
                    )
                }
            }

            // Each row shows the total from the pair's second value. Its free-trial count is 0
            // outside a free trial, and also when the type has no entry in freeTrialCountMap. A
            // type is checked only when criteria.questionTypes is non-null and contains its id.
            questionTypeMap.forEach {
                val mCommonMultiSelectionBean = CommonMultiSelectionBean(
                    it.key.questionTypeId, it.key.getQuestionTypeDescText(
                        getQBankId(),
                        resources
                    ), it.value.second,
                    if (isTestBankFreeTrial) freeTrialCountMap[it.key]?.second.orZero() else 0,
                    selected = ObservableField(
                        if (viewModel.criteria.questionTypes?.contains(
                                it.key.questionTypeId
                            ) == true
                        ) CheckBoxCheckedState.CHECKED else CheckBoxCheckedState.UNCHECKED
                    ),
                    type = "questionType"
                )
                questionViewList.add(mCommonMultiSelectionBean)
            }
        } else {
            val questionTypesList: List<QuestionTypeForCreateTest>
            // Both fixed types are listed even when their count is 0, and their counts follow the
            // selected question source. These rows carry no free-trial count.
            if (CourseFeatureUtilsKotlin.isNgn(qBankApplication)) {
                questionTypesList = listOf(
                    QuestionTypeForCreateTest.TYPE_5,
                    QuestionTypeForCreateTest.TYPE_6
                )
            } else {
                questionTypesList = listOf(
                    QuestionTypeForCreateTest.TYPE_INDIVIDUAL,
                    QuestionTypeForCreateTest.TYPE_7
                )
            }
            for (typeId in questionTypesList) {
                val mCommonMultiSelectionBean = CommonMultiSelectionBean(
                    typeId.questionTypeId, typeId.mcqOrTbsTypeDesc,
                    viewModel.getAllCountsForQuestionType(
                        typeId,
                        viewModel.divisionsList, QuestionSource.getQuestionSourceById(
                            getSelectedQuestionSource(viewModel.criteria.questionSources)
                        )
                    ),
                    selected = ObservableField(
                        if (viewModel.criteria.questionTypes?.contains(
                                typeId.questionTypeId
                            ) == true
                        ) CheckBoxCheckedState.CHECKED else CheckBoxCheckedState.UNCHECKED
                    ),
                    type = "questionType"
                )
                questionViewList.add(mCommonMultiSelectionBean)
            }
        }

        // A lone TYPE_0 selection stands for TYPE_5 and TYPE_6
        val selectedTypesMap = mutableMapOf<Int, Set<Int>>()
        selectedTypesMap[1] = viewModel.criteria.questionTypes?.let { types ->
            if (types.size == 1) {
                if (types.first() == QuestionTypeForCreateTest.TYPE_0.questionTypeId) {
                    mutableSetOf(
                        QuestionTypeForCreateTest.TYPE_5.questionTypeId,
                        QuestionTypeForCreateTest.TYPE_6.questionTypeId
                    )
                } else {
                    mutableSetOf(types.first())
                }
            } else {
                types
            }
        } ?: mutableSetOf()

        // Keying one past the last key adds this list as the next navigation level. The title,
        // rows and selection map are stored together, with the current criteria types under key 1.
        viewModel.navigationMap[getLastNavMapKey() + 1] = Triple(
            getString(R.string.question_type),
            questionViewList,
            mutableMapOf(1 to viewModel.criteria.questionTypes)
        )

        updateAdapterData()

    }
}
