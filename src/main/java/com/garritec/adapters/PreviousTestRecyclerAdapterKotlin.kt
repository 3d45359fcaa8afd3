/*
 * Shows a list of previous test records in a RecyclerView, one row per record, with clicks passed
 * back to the caller. Records arrive through setData, either called directly or from layouts
 * through the app:previousTests binding attribute. That call swaps the list, redraws every row,
 * and pushes the record count into the shared ObservableInt. Section-type rows first reset views
 * left over from reuse, then fill the fields common to all rows, then branch on isSim. An
 * unstarted sim row looks at the record just before it and may grey out and disable itself.
 */
package com.garritec.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.TestRecordKotlin
import com.garritec.databinding.PreviousTestGridBinding
import com.garritec.databinding.PreviousTestGridTestTypeBinding
import com.garritec.extensions.gone
import com.garritec.extensions.orNotApplicable
import com.garritec.extensions.toHtmlTextLegacy
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.QbankEnumsKotlin.CommonTestTypes
import com.garritec.util.QbankEnumsKotlin.TestMode
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * All constructor flags are fixed for the adapter's lifetime; only testRecordList is replaced
 * later, through setData.
 */
class PreviousTestRecyclerAdapterKotlin(
    private var testRecordList: List<TestRecordKotlin>?,
    private val numOfTest: ObservableInt,
    private val isTablet: Boolean,
    private val isSystemAllowed: Boolean,
    private val testTypes: CommonTestTypes,
    private val topLevelProduct: TopLevelProduct,
    private val isNgn: Boolean,
    private val showClientNeeds: Boolean,
    private val showSkillsPassageTypes: Boolean,
    private val qBankId: Int,
    private val isPracticeSessions: Boolean,
    private val shouldLockMockExams: Boolean,
    private val isSim: Boolean,
    private val onItemClick: (View, Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when {
            // The condition reads only constructor values and ignores viewType, so every row of
            // one adapter gets the same holder type and layout.
            CommonUtils.showTestTypes(topLevelProduct, qBankId) && testTypes == CommonTestTypes.Exam_Sim -> {
                val binding = PreviousTestGridTestTypeBinding.inflate(inflater, parent, false)
                ViewHolderForTestTypes(binding)
            }
            else -> {
                val binding = PreviousTestGridBinding.inflate(inflater, parent, false)
                ViewHolderForSectionType(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolderForTestTypes -> {
                holder.bindDataTestType(position)
            }
            is ViewHolderForSectionType -> {
                holder.bindDataSectionType(position, holder.itemView.context)
            }
        }
    }

    /**
     * A null list shows zero rows rather than failing.
     */
    override fun getItemCount(): Int = testRecordList?.size ?: 0

    /**
     * Formats the stored percentile with a percent sign, so a percentile of 85 shows as "85%".
     */
    private fun getTestScoreText(testRecord: TestRecordKotlin): String = "${testRecord.percentile}%"

    /**
     * Locale.US keeps the digits ASCII on any device; for example, weightScored 12 and totalWeight
     * 20 give "12/20 pts".
     */
    private fun getPointsTextForNgn(testRecord: TestRecordKotlin): String =
        String.format(Locale.US, "%d/%d pts", testRecord.weightScored, testRecord.totalWeight)

    /**
     * Replaces the list reference without diffing and redraws every visible row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(testRecords: List<TestRecordKotlin>?) {
        testRecordList = testRecords
        notifyDataSetChanged()
    }

    fun setNumOfTest(num: Int) {
        // The ObservableInt is the instance handed in by the caller, so anything observing it sees
        // the new count.
        numOfTest.set(num)
    }

    private inner class ViewHolderForSectionType(
        private val binding: PreviousTestGridBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Captured once when the holder is created, so a row that a previous bind greyed out can
         * get its original colours back.
         */
        private val defaultResumeTextColors = binding.previousTestResume.textColors

        init {
            // The position is read when the click happens, not when the row was bound, so it
            // follows later inserts or moves.
            binding.root.setOnClickListener { view -> onItemClick(view, bindingAdapterPosition) }
        }

        fun bindDataSectionType(position: Int, context: Context) {
            // Holders are reused, so the enabled state, resume colour, resume visibility, score
            // and points from an earlier record are cleared before filling.
            binding.root.isEnabled = true
            binding.previousTestResume.setTextColor(defaultResumeTextColors)
            binding.previousTestResume.visible()
            binding.previousTestScorePer.text = ""
            binding.pointsEarned.gone()
            // The safe call guards only against a null list; a position outside the list still
            // makes get throw.
            testRecordList?.get(position)?.let { testRecord ->
                binding.isLocked = shouldLockMockExams
                // Applies the lock flag to the layout at once instead of on the next frame.
                binding.executePendingBindings()

                var isPracticeSessionNotStarted = false
                // Only practice sessions derive the not-started state and the mode enum; the enum
                // is written back into the record object itself.
                if (isPracticeSessions) {
                    isPracticeSessionNotStarted = !testRecord.isStarted
                    testRecord.testModeEnum = TestMode.getTestModeById(testRecord.testModeId)
                }

                val testMode = testRecord.testModeEnum

                setupCommonItemViews(testRecord, isPracticeSessionNotStarted, context)

                if (isSim) {
                    setupSimExamItemViews(testRecord, testMode, context)
                } else {
                    setupNonSimTestItemViews(testRecord, testMode, isPracticeSessionNotStarted, context)
                }
            }
        }

        private fun setupCommonItemViews(testRecord: TestRecordKotlin, isPracticeSessionNotStarted: Boolean, context: Context) {
            // For LEGAL non-sim rows that have a started date, the row shows "-" until the test is
            // started, then the started date; without a started date it falls back to testDate.
            if (topLevelProduct == TopLevelProduct.LEGAL) {
                if (isSim) {
                    binding.testDate.text = testRecord.testDate.toHtmlTextLegacy()
                } else {
                    if (!testRecord.testStartedDate.isNullOrEmpty()) {
                        binding.testDate.text = "-"
                        if (testRecord.isStarted) {
                            binding.testDate.text =
                                testRecord.testStartedDate.toHtmlTextLegacy()
                        }
                    } else {
                        binding.testDate.text = testRecord.testDate.toHtmlTextLegacy()
                    }
                }
            } else {
                if (!testRecord.testDate.isNullOrEmpty()) {
                    binding.testDate.text = testRecord.testDate.toHtmlTextLegacy()
                } else {
                    binding.testDate.text = ""
                }
            }

            // The tablet-only views below are nullable bindings, so each is touched only when the
            // layout has it.
            if (isTablet) {

                if (!isSim) {
                    // Because && binds tighter than ||, this matches CPA products that are not
                    // CIA, or either of the two listed qbank ids on its own.
                    if (topLevelProduct == TopLevelProduct.CPA && !CommonUtils.isCIAProduct(qBankId)
                        || qBankId == QbankEnumsKotlin.QbankId.CMT_LEVEL_3.qbankId
                        || qBankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_3_2025.qbankId
                    ) {
                        binding.questionTypeTxt?.also {
                            it.visible()
                            it.text = CommonUtils.getConvertedTestTypeNameForDisplay(
                                context,
                                testRecord.testTypeName,
                                qBankId
                            )
                        }
                    }

                    //Date and test mode are hidden for a practice session that has not started
                    if (isPracticeSessionNotStarted) {
                        binding.testDate.gone()
                        binding.testModeMaster.gone()
                    } else {
                        binding.testDate.visible()
                        binding.testModeMaster.visible()
                    }
                }

                binding.superDivTxt?.text = testRecord.superDivName
                binding.subDivTxt?.also {
                    if (isSystemAllowed) {
                        it.visible()
                        it.text = testRecord.subDivName.orNotApplicable()
                    } else {
                        it.gone()
                    }
                }
                binding.clientNeedsTxt?.also {
                    // When both flags are set, the skill name wins over the client-needs name.
                    if (showClientNeeds || showSkillsPassageTypes) {
                        it.visible()
                        it.text = if (showSkillsPassageTypes) {
                            testRecord.skillName.orNotApplicable() // Show only skill name
                        } else {
                            testRecord.clientNeedsName.orNotApplicable()
                        }
                    } else {
                        it.gone()
                    }
                }
                binding.passageTypesTxt?.also {
                    // Passage types are shown with the skills column, except for DACT.
                    if (showSkillsPassageTypes && qBankId != QbankEnumsKotlin.QbankId.DACT.qbankId) {
                        it.visible()
                        it.text = testRecord.passageTypeName.orNotApplicable()
                    } else {
                        it.gone()
                    }
                }
            }

            //display no of questions including NGN details
            binding.noOfQuestions.text = ""
            // With 10 questions of which 4 are NGN, non-NGN is 6 and the text reads "10 Qs (4
            // NGN)". With 4 questions all NGN it reads "4 NGN", and with no questions it stays
            // empty.
            val noOfNonNgnQuestions = testRecord.totalQuestions - testRecord.ngnTotalQuestions
            //Show the total only when there are non-NGN questions
            if (noOfNonNgnQuestions > 0) {
                binding.noOfQuestions.text = "${testRecord.totalQuestions} Qs"
            }
            if (testRecord.ngnTotalQuestions != 0) {
                val ngnQuestion = if (noOfNonNgnQuestions > 0) " (%d NGN)" else "%d NGN"
                // This format call uses the device's default locale, unlike getPointsTextForNgn.
                binding.noOfQuestions.append(String.format(ngnQuestion, testRecord.ngnTotalQuestions))
            }
        }

        private fun setupNonSimTestItemViews(
            testRecord: TestRecordKotlin,
            testMode: TestMode?,
            isPracticeSessionNotStarted: Boolean,
            context: Context,
        ) {

            if (isPracticeSessions) {
                binding.testIndex.text = testRecord.testName.toHtmlTextLegacy()
            } else {
                binding.testIndex.text = getTextIndexString(testRecord)
            }

            if (isTablet) {
                binding.testModeTxt.text =
                    if (CommonUtils.isLSE(qBankId)) "" else CommonUtils.getTestModeString(testMode)

            } else {
                // On phones the mode sits inline after the index, so it gets a " - " prefix. LSE
                // shows no mode at all.
                binding.testModeTxt.text =
                    if (CommonUtils.isLSE(qBankId)) "" else " - " + CommonUtils.getTestModeString(testMode)
                (if (isPracticeSessionNotStarted) null else binding.testModeTxt)?.visible()
            }

            // For a non-empty question mode X this gives ", X", or " X" for LSE. An empty or null
            // mode leaves the field blank.
            val separator = if (CommonUtils.isLSE(qBankId)) "" else ","
            binding.modeTV.text = testRecord.questionModeString.takeUnless { it.isNullOrEmpty() }
                ?.let { "$separator $it" } ?: ""

            // A row is in one of three states: not started shows Start, ended shows the score (and
            // points where allowed) in place of the resume button, and anything else keeps the
            // resume button visible.
            if (isPracticeSessionNotStarted) {
                binding.previousTestResume.text = context.getString(R.string.start)
            } else if (testRecord.isEnded) {
                binding.previousTestResume.gone()
                binding.previousTestScorePer.text = getTestScoreText(testRecord)

                if (CommonUtils.showPointsScored(isNgn, topLevelProduct)) {
                    binding.pointsEarned.text = getPointsTextForNgn(testRecord)
                    binding.pointsEarned.visible()
                }
            } else {
                binding.previousTestResume.visible()
            }
        }

        private fun setupSimExamItemViews(testRecord: TestRecordKotlin, testMode: TestMode?, context: Context) {
            // Sim rows show the raw test name, without the HTML conversion used for other rows.
            binding.testIndex.text = testRecord.testName

            if (testRecord.isEnded) {
                binding.previousTestResume.gone()
                binding.previousTestScorePer.text = getTestScoreText(testRecord)

                if (CommonUtils.showPointsScored(isNgn, topLevelProduct)) {
                    binding.pointsEarned.visible()
                    binding.pointsEarned.text = getPointsTextForNgn(testRecord)
                }
            } else if (!testRecord.isEnded && testRecord.isStarted) {
                binding.previousTestResume.text = context.getString(R.string.resumeSim)
            } else {
                // Only a sim test that has never been started reaches the previous-record check.
                updatePreviousTestResumeView(context)
            }

            if (isTablet) {
                binding.testModeTxt.text = CommonUtils.getTestModeString(testMode)
            } else {
                // On phones the mode goes after the question count. This relies on
                // setupCommonItemViews having already set that text, or the append would be wiped
                // by the reset there.
                binding.noOfQuestions.append(" (${CommonUtils.getTestModeString(testMode)})")
            }
        }

        private fun updatePreviousTestResumeView(context: Context) {
            //check for previous test is completed or not
            val previousTestRecord = testRecordList?.takeIf { bindingAdapterPosition > 0 }
                ?.let { it[bindingAdapterPosition - 1] }

            //block starting this test until the previous one has ended
            if (previousTestRecord == null || previousTestRecord.isEnded || topLevelProduct == TopLevelProduct.NCLEX) {
                // NCLEX rows can always start, whatever the state of the test before them.
                binding.previousTestResume.text = context.getString(R.string.start)
            } else {
                binding.previousTestResume.text = context.getString(R.string.wait)
                binding.previousTestResume.setTextColor(Color.rgb(191, 191, 191))
                // A disabled root view does not deliver clicks, so the row cannot be opened until
                // the previous test has ended and the row is rebound.
                binding.root.isEnabled = false
            }
        }

        private fun getTextIndexString(testRecord: TestRecordKotlin): String {
            // A non-empty name is used as the label. Otherwise, for example, parent id 57 and
            // index 2 give "57#2", and a null or non-positive parent id gives "#2".
            val testIdWithIndex = testRecord.testName.takeUnless { it.isNullOrEmpty() }?.toHtmlTextLegacy()
                ?: "${
                    (testRecord.parentTestRecordId?.takeIf { it > 0 } ?: "")
                }#${testRecord.testIndex}"
            // With serial number 3 the label becomes "3 - 57#2".
            return testRecord.testSLNo.toString() + " - " + testIdWithIndex
        }
    }

    private inner class ViewHolderForTestTypes(
        private val binding: PreviousTestGridTestTypeBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { view -> onItemClick(view, bindingAdapterPosition) }
        }

        fun bindDataTestType(position: Int) {
            binding.root.isEnabled = true

            testRecordList?.get(position)?.let { testRecord ->
                binding.testRecord = testRecord
                // Points show only for finished tests, and only when showPointsScored allows them.
                if (testRecord.isEnded && CommonUtils.showPointsScored(isNgn, topLevelProduct)) {
                    binding.pointsEarned.visible()
                    binding.pointsEarned.text = getPointsTextForNgn(testRecord)
                } else {
                    binding.pointsEarned.gone()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        @BindingAdapter("app:previousTests")
        fun setData(recyclerView: RecyclerView, testRecords: List<TestRecordKotlin>?) {
            if (testRecords == null) return
            (recyclerView.adapter as? PreviousTestRecyclerAdapterKotlin)?.also {
                it.setData(testRecords)
                it.setNumOfTest(testRecords.size)
            }
        }
    }
}
