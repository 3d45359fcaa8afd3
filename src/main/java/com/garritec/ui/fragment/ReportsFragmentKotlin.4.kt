package com.garritec.ui.fragment

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.CumPerformanceResultKotlin
import com.garritec.databinding.ReportsFragmentBinding
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import kotlin.math.roundToInt

class ReportsFragmentKotlin : Fragment(), View.OnClickListener {

    private lateinit var binding: ReportsFragmentBinding
    private lateinit var filterPopupView: View

    private fun getSimScoreReport() {
        if (reportsViewModel.cumPerformanceResultMap.isNotEmpty()) {


            binding.cumPerformanceWebView.apply {
                settings.setSupportZoom(false)
                settings.allowFileAccess = true
                // ACT question banks get the tablet or mobile page, and SAT, PSAT and DSAT banks
                // share one page.
                if (!CommonUtils.isDSATQBank(reportsViewModel.qBankId)
                    && reportsViewModel.qBankId != QbankEnumsKotlin.QbankId.SAT.qbankId && reportsViewModel.qBankId != QbankEnumsKotlin.QbankId.PSAT.qbankId
                ) {
                    if (isTablet(requireContext())) {
                        loadUrl("file:///android_asset/act_sim_report_for_tablet.html")
                    } else {
                        loadUrl("file:///android_asset/act_sim_report_for_mobile.html")
                    }
                } else {
                    loadUrl("file:///android_asset/sat_sim_score_report.html")
                }

                webViewClient = object : WebViewClient() {
                    // The page's JavaScript functions exist only after the asset has loaded, so
                    // the scores are pushed from here rather than right after loadUrl.
                    override fun onPageFinished(view: WebView, url: String) {
                        if (!CommonUtils.isDSATQBank(reportsViewModel.qBankId)
                            && reportsViewModel.qBankId != QbankEnumsKotlin.QbankId.SAT.qbankId && reportsViewModel.qBankId != QbankEnumsKotlin.QbankId.PSAT.qbankId
                        ) {
                            val assessmentScoreMath: Double =
                                (reportsViewModel.cumPerformanceResultMap[QbankEnumsKotlin.Section.ACT_MATH.sectionId] as CumPerformanceResultKotlin?)?.simScores?.assessmentScore
                                    ?: 0.0
                            val assessmentScoreScience: Double =
                                (reportsViewModel.cumPerformanceResultMap[QbankEnumsKotlin.Section.ACT_SCIENCE.sectionId] as CumPerformanceResultKotlin?)?.simScores?.assessmentScore
                                    ?: 0.0
                            val assessmentScoreEnglish: Double =
                                (reportsViewModel.cumPerformanceResultMap[QbankEnumsKotlin.Section.ACT_ENGLISH.sectionId] as CumPerformanceResultKotlin?)?.simScores?.assessmentScore
                                    ?: 0.0
                            val assessmentScoreReading: Double =
                                (reportsViewModel.cumPerformanceResultMap[QbankEnumsKotlin.Section.ACT_READING.sectionId] as CumPerformanceResultKotlin?)?.simScores?.assessmentScore
                                    ?: 0.0
                            // Average over the sections that have sim scores
                            val actTestCount = reportsViewModel.cumPerformanceResultMap.values
                                .mapNotNull { it.simScores }.count()
                            // Missing sections count as 0.0 in the sum, but the divisor counts
                            // only the sections that have sim scores. For example, math 30 and
                            // science 28 with no English or reading scores gives 58 / 2 = 29.
                            // Scores of 31, 32, 33 and 33 give 129 / 4 = 32.25, which rounds to
                            // 32.
                            val simScore =
                                ((assessmentScoreMath + assessmentScoreScience + assessmentScoreEnglish + assessmentScoreReading) / actTestCount).roundToInt()
                            if (isTablet(requireContext())) {
                                // Only the tablet page draws the graph, and it is drawn before the
                                // scores are set.
                                evaluateJavascript(
                                    "generateGraph($simScore,$assessmentScoreMath,$assessmentScoreScience,$assessmentScoreEnglish,$assessmentScoreReading)",
                                    null
                                )
                            }

                            evaluateJavascript(
                                "setACTsimScore($simScore,$assessmentScoreMath,$assessmentScoreScience,$assessmentScoreEnglish,$assessmentScoreReading)",
                                null
                            )
                        } else {

                            for (entry in reportsViewModel.cumPerformanceResultMap) {
                                val sectionId = entry.key
                                val report = entry.value
                                // SAT, PSAT and DSAT pages get one call per section, and sections
                                // without sim scores are skipped.
                                if (report.simScores != null) {
                                    // The section name is wrapped in single quotes as a JavaScript
                                    // string literal. The other values are inserted unquoted, so a
                                    // null field reaches the page as the literal null.
                                    evaluateJavascript(
                                        "setSatSimScores(" + reportsViewModel.qBankId + "," + sectionId + " ,'" + report.sectionName + "'," + report.simScores?.usmleScore + "," + report.simScores?.assessmentScore + "," + report.correctCount + "," + report.incorrectCount + "," + report.omittedCount + ")",
                                        null
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // This is set as soon as loading starts, not when onPageFinished runs.
            reportsViewModel.isWebViewVisible.set(true)
        }
    }


    override fun onClick(view: View) {
        // Each action is chosen by the view's tag string. A view with no tag yields "null" and
        // matches no branch.
        when (view.tag.toString()) {
            "SCORE" -> updateScoreBoolAndShowScoreBar()

            "QBANK_USAGE" -> updateQbankUsageBoolAndHideScoreBar()

            "CORRECT" -> updateUnsavedScoreBarSelectionMap(
                QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Correct,
                (filterPopupView.findViewById<View?>(R.id.correctCheckBox) as CheckBox).isChecked
            )

            "INCORRECT" -> updateUnsavedScoreBarSelectionMap(
                QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Incorrect,
                (filterPopupView.findViewById<View?>(R.id.inCorrectCheckBox) as CheckBox).isChecked
            )

            "OMITTED" -> updateUnsavedScoreBarSelectionMap(
                QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Omitted,
                (filterPopupView.findViewById<View?>(R.id.omittedCheckBox) as CheckBox).isChecked
            )


            "SUBJECT_VIEW" -> reportsViewModel.setSubjectViewOnUnsaved(
                (filterPopupView.findViewById<View?>(R.id.subjectSwitchButton) as SwitchCompat).isChecked
            )

            "TRADITIONAL_QUESTION_TYPE" -> reportsViewModel.setSelectedQuestionTypeUnsaved(
                QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_5
            )

            "NGN_QUESTION_TYPE" -> reportsViewModel.setSelectedQuestionTypeUnsaved(
                QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_6
            )

            "ALL_QUESTION_TYPE" -> reportsViewModel.setSelectedQuestionTypeUnsaved(
                QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0
            )

            "FILTER_BY" -> showHideFilterMenu(reportsViewModel.isFilterViewOpened)
            "BACK" -> {
                // Unsaved choices are reverted to the saved ones before the view closes, so the
                // next open shows the last applied filters.
                closeFilterViewWithoutUpdatingFilter()
                closeFilterView()
            }

            "RESET" -> {
                initializeFilterDefaultSelections(true)
                // The controls are refreshed so they show the defaults that were just restored.
                setFilterLayoutBasedOnFilterMapValues()
            }

            "UPDATE" -> {
                if (isTablet(requireContext())) reportsViewModel.setUpdateClickedOnTablet(true)

                if (reportsViewModel.isFilterUpdateRequired) {

                    // This is cleared up front and set again at the end only if the committed
                    // filters match the defaults.
                    reportsViewModel.setDefaultFilterSelection(false)

                    if (reportsViewModel.unsavedQuestionSourceFilterPosition != reportsViewModel.questionSourceFilterPosition) {

                        // This copies every unsaved choice into the saved fields, so the
                        // source-position comparison above has to run first. Afterwards
                        // questionSourceFilterPosition already holds the newly chosen source,
                        // which is why the cache lookup below reads it.
                        updateScoreBarSelectionMap()

                        // Fetch from the server only when this question source has not been loaded yet
                        if (!reportsViewModel.questionSourceMap.containsKey(reportsViewModel.unsavedQuestionSourceFilterPosition)) {

                            // The new source position is already committed, so the fetch runs for
                            // that source.
                            if (isNetworkAvailable(context)) {
                                reportsViewModel.getPerformance()
                            } else {
                                reportsViewModel.networkUnavailable()
                            }
                        } else {
                            // If the cached entry is null, the current map stays in place.
                            reportsViewModel.questionSourceMap[reportsViewModel.questionSourceFilterPosition]
                                ?.let { reportsViewModel.cumPerformanceResultMap = it }

                            if (reportsViewModel.cumPerformanceResultMap.isEmpty()) {
                                updateErrorMessage()
                            } else {

                                // A no-data message left from an earlier empty source is cleared
                                // and the capsule rebuilt before the grid is shown again.
                                if (!reportsViewModel.noDataMessage.get()
                                        .isNullOrBlank()
                                ) {
                                    reportsViewModel.noDataMessage.set("")
                                    initializeCapsule()
                                }
                                reportsViewModel.setPerformanceReportHeaderMap()
                                setDivisionList()

                                // The current search text is reapplied to the rebuilt division
                                // list.
                                if (!reportsViewModel.searchQuery.get()
                                        .isNullOrBlank()
                                ) {
                                    reportsViewModel.searchList(
                                        binding.searchView.query.toString(),
                                        noMatchesFound = false,
                                        isSubjectViewSwitchLayoutVisible = filterPopupView.findViewById<View?>(
                                            R.id.subjectViewSwitchLayout
                                        ).visibility == View.VISIBLE,
                                        isNotSearchApplied = true
                                    )
                                }
                                displayGridLayout()
                            }
                        }
                    } else {
                        updateScoreBarSelectionMap()

                        if (reportsViewModel.isNgn) {
                            // The search-changed flag is cleared before the division list is
                            // rebuilt.
                            if (reportsViewModel.isSearchAppliedAndChangedTheDivisionList) {
                                reportsViewModel.setSearchAppliedAndChangedTheDivisionList(false)
                            }
                            setDivisionList()

                            if (!reportsViewModel.searchQuery.get()
                                    .isNullOrBlank()
                            ) {
                                reportsViewModel.searchList(
                                    binding.searchView.query.toString(),
                                    noMatchesFound = false,
                                    isSubjectViewSwitchLayoutVisible = filterPopupView.findViewById<View?>(
                                        R.id.subjectViewSwitchLayout
                                    ).visibility == View.VISIBLE,
                                    isNotSearchApplied = true
                                )
                            }
                        }
                        displayGridLayout()
                    }
                }
                // The filter view closes whether or not anything changed.
                closeFilterView()
                if (reportsViewModel.checkIsDefaultFilterSelection()) {
                    reportsViewModel.setDefaultFilterSelection(true)
                }
            }
        }
    }

    /**
     * This is the reverse of updateScoreBarSelectionMap and copies each saved value back into its
     * unsaved field.
     */
    private fun closeFilterViewWithoutUpdatingFilter() {
        reportsViewModel.setScoreSelectedUnsaved(reportsViewModel.isScoreSelected)
        // The map is cleared before the copy so that keys missing from the saved map do not
        // linger.
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.clear()
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.putAll(reportsViewModel.scoreBarDisplaySelectionMap)
        reportsViewModel.setSubjectViewOnUnsaved(reportsViewModel.isSubjectViewOn)
        reportsViewModel.setSelectedQuestionTypeUnsaved(reportsViewModel.selectedQuestionType)
        reportsViewModel.setUnsavedQuestionSourceFilterPosition(reportsViewModel.questionSourceFilterPosition)
    }

    /**
     * This commits every unsaved filter choice, and it is called only from UPDATE.
     */
    private fun updateScoreBarSelectionMap() {
        reportsViewModel.setScoreSelected(reportsViewModel.isScoreSelectedUnsaved)
        reportsViewModel.scoreBarDisplaySelectionMap.clear()
        reportsViewModel.scoreBarDisplaySelectionMap.putAll(reportsViewModel.scoreBarDisplaySelectionMapUnsaved)
        reportsViewModel.setSubjectViewOn(reportsViewModel.isSubjectViewOnUnsaved)
        reportsViewModel.setSelectedQuestionType(reportsViewModel.selectedQuestionTypeUnsaved)
        reportsViewModel.setQuestionSourceFilterPosition(reportsViewModel.unsavedQuestionSourceFilterPosition)
    }

    /**
     * Checkbox changes stay in the unsaved map until UPDATE commits them.
     */
    private fun updateUnsavedScoreBarSelectionMap(
        selectedFilterCheckbox: QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums,
        isChecked: Boolean,
    ) {
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved[selectedFilterCheckbox] =
            isChecked
    }

    private fun updateScoreBoolAndShowScoreBar() {
        reportsViewModel.setScoreSelectedUnsaved(true)
        // The score-bar options are shown only when showPointsScored returns false.
        filterPopupView.findViewById<View>(R.id.scoreBarDisplayLayout).visibleOrGone(
            !CommonUtils.showPointsScored(reportsViewModel.isNgn, reportsViewModel.topLevelProduct)
        )
    }

    private fun updateQbankUsageBoolAndHideScoreBar() {
        reportsViewModel.setScoreSelectedUnsaved(false)
        filterPopupView.findViewById<View>(R.id.scoreBarDisplayLayout).visibleOrGone(false)
    }

}
