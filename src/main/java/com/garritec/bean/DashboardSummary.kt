/*
 * Bundles dashboard data and chooses which performance summary to show for a section.
 */
package com.garritec.bean

data class DashboardSummary(
        val studyPlanInfo: Any?,
        val performanceSummary: PerformanceSummary?,
        var performanceSummaryList: List<PerformanceSummary>?,
        val syllabusList: List<Syllabus>?,
        val enhancedStudyPlanInfo: EnhancedStudyPlanInfo?
) {
    /**
     * Takes the list entry whose sectionId matches, or the first entry when sectionId is null; a
     * null list, empty list or no match falls back to performanceSummary.
     */
    fun getPerformanceSummary(sectionId: Int?): PerformanceSummary? {
        return performanceSummaryList?.let { summaryList ->
            if (sectionId != null) summaryList.firstOrNull { summary -> summary.sectionId == sectionId }
            else summaryList.firstOrNull()
        } ?: performanceSummary
    }
}
