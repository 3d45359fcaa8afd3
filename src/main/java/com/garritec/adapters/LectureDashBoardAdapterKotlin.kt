/*
 * Shows a list of lecture super-divisions as dashboard rows in a RecyclerView, one row per list
 * item. onCreateViewHolder inflates the row binding, and onBindViewHolder passes each item and its
 * position to CustomViewHolder.bind. bind fills the binding variables, sets the video progress bar
 * and the two performance bars, and wires click listeners to the constructor callbacks. The
 * outline and handout shortcuts show only when the constructor's feature flag and the item's own
 * files both allow them.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.customcontrol.draw.PerformanceBarDrawableKotlin
import com.garritec.databinding.AdapterLectureDashboardBinding
import com.garritec.extensions.gone
import com.garritec.extensions.invert
import com.garritec.extensions.orZero
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.extensions.visibleOrInvisible
import com.garritec.util.QbankEnumsKotlin

class LectureDashBoardAdapterKotlin(
    val subjects: List<LectureSuperDivisionKotlin>,
    val isTablet: Boolean,
    val isOutlinesEnabled: Boolean,
    val isHandoutEnabled: Boolean,
    val onViewLecturesButtonClick: (LectureSuperDivisionKotlin) -> Unit,
    val onCreateTestButtonClick: (LectureSuperDivisionKotlin, Boolean) -> Unit,
    val onOutLineButtonClick: (LectureSuperDivisionKotlin) -> Unit,
    val onHandOutButtonClick: (LectureSuperDivisionKotlin) -> Unit
) : RecyclerView.Adapter<LectureDashBoardAdapterKotlin.CustomViewHolder>() {

    inner class CustomViewHolder(var binding: AdapterLectureDashboardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Steps run in a fixed order: binding variables are set and flushed first, then listeners,
         * bars and link visibility are applied straight to the views.
         */
        fun bind(lectureSuperDivision: LectureSuperDivisionKotlin, position: Int) {
            binding.subject = lectureSuperDivision
            binding.isLSE = true
            // The flag is true only for the one super-division whose id equals 10011.
            binding.isOrientationSkills = lectureSuperDivision.superDivisionId == 10011
            // On tablets the first nine rows get a leading zero: position 0 gives "01", position 8
            // gives "09", position 9 gives "10". On phones position 0 gives "1".
            binding.index = if(isTablet && position < 9) "0${(position + 1)}" else "${(position + 1)}"
            // Forces the binding expressions to run now rather than on the next frame, so the row
            // is filled before RecyclerView measures it.
            binding.executePendingBindings()
            binding.parentInfoView.setOnClickListener {
                // Looks up the item through the position captured at bind time, not through the
                // lectureSuperDivision argument.
                subjects[position].isExpanded.invert()
            }
            binding.subjectVideoProgressbar.max = lectureSuperDivision.lectureCounts?.totalCount.orZero()
            binding.subjectVideoProgressbar.progress =  lectureSuperDivision.lectureCounts?.viewedCount.orZero()
            // Either mode may be null, and then its performance bar block below is skipped.
            val (mcqStats, essayStats) = lectureSuperDivision.questionModes?.mcq to lectureSuperDivision.questionModes?.wc
                // The same display map goes to both bars, with Incorrect set to false and Correct
                // and Omitted set to true.
                val statsBarDisplayList = mapOf(
                    QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Correct to true,
                    QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Incorrect to false,
                    QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Omitted to true
                )
                mcqStats?.apply {
                    // The third count is attempted minus distinct correct: 10 attempted with 6
                    // distinct correct gives 4.
                    binding.mcqStatsProgressbar.setImageDrawable(
                        PerformanceBarDrawableKotlin(
                            binding.root.context,
                            distinctCorrectCount,
                            0,
                            attemptedCount.minus(distinctCorrectCount),
                            statsBarDisplayList,
                        totalCount
                        )
                    )
                }
                essayStats?.apply {
                    binding.essayStatsProgressbar.setImageDrawable(
                        PerformanceBarDrawableKotlin(
                            binding.root.context,
                            this.distinctCorrectCount,
                            0,
                            attemptedCount.minus(distinctCorrectCount),
                            statsBarDisplayList,
                        totalCount
                        )
                    )
            }
            binding.lectureInfoView.setOnClickListener {
                onViewLecturesButtonClick.invoke(lectureSuperDivision)
            }
            binding.mcqInfoView.setOnClickListener {
                onCreateTestButtonClick.invoke(lectureSuperDivision, true)
            }
            binding.essayInfoView.setOnClickListener {
                onCreateTestButtonClick.invoke(lectureSuperDivision, false)
            }
            // These flags are read further down, together with the constructor's feature flags, to
            // decide whether each link is shown.
            var isOutlineAvailable = false
            // The outline link is only disabled when the first lecture's file list is known and has no outline file (type 5)
            if (lectureSuperDivision.lectureList?.firstOrNull()?.lectureFileList?.none { it.typeId == 5 } == true) {
                // Clearing the listener matters because holders are recycled, and a listener left
                // over from an earlier row would otherwise stay active.
                binding.outlineLink.setOnClickListener(null)
            } else {
                isOutlineAvailable = true
                binding.outlineLink.setOnClickListener {
                    onOutLineButtonClick.invoke(lectureSuperDivision)
                }
            }
            var isHandOutAvailable = false
            // The handout is available only when the first lecture has a PDF_DOCUMENT entry whose
            // path is not blank. A blank path is turned into null by takeIf.
            val handOutPath = lectureSuperDivision.lectureList?.firstOrNull()
                ?.lectureFileDetailsMap?.get(QbankEnumsKotlin.LectureFileStorageType.PDF_DOCUMENT.fileStorageTypeId)?.path?.takeIf { it.isNotBlank() }
            if (handOutPath == null) {
                binding.handoutLink.setOnClickListener(null)
            } else {
                isHandOutAvailable = true
                binding.handoutLink.setOnClickListener {
                    onHandOutButtonClick.invoke(lectureSuperDivision)
                }
            }
            var isShowOutLink: Boolean
            var isShowHandOutLink: Boolean
            // A link is shown only when its feature flag and its availability are both true.
            if (!(isOutlinesEnabled && isOutlineAvailable)) {
                isShowOutLink = false
            } else
                isShowOutLink = true
            if (!(isHandoutEnabled && isHandOutAvailable)) {
                isShowHandOutLink = false
            } else
                isShowHandOutLink = true
            // The shortcut container is hidden only when neither link is shown.
            if(isShowOutLink || isShowHandOutLink){
                binding.shortCutLinks.visible()
            }else binding.shortCutLinks.gone()

            // On tablets hidden links collapse their space. On phones they stay invisible, so they
            // keep their place in the layout.
            if(isTablet){
                binding.outlineLink.visibleOrGone(isShowOutLink)
                binding.handoutLink.visibleOrGone(isShowHandOutLink)
            } else {
                binding.outlineLink.visibleOrInvisible(isShowOutLink)
                binding.handoutLink.visibleOrInvisible(isShowHandOutLink)
            }
        }
    }
    
    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(
            AdapterLectureDashboardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
    
    override fun getItemCount() = subjects.size
    
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
       holder.bind(subjects[position], position)
    }
}
