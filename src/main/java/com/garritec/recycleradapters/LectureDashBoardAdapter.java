/*
 * Lists subjects as dashboard rows, one per LectureSuperDivision. Each row shows a zero-padded
 * index on tablets, a lecture progress bar of viewed against total lectures, and two performance
 * bars built from the MCQ and written-question counts. Tapping the header flips the subject's
 * expanded flag in place. The lecture, MCQ, essay, outline and handout views each forward to a
 * DashBoardEventListener method. The two static helpers fill a text view with correct, attempted
 * and total counts.
 */
package com.garritec.recycleradapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.DistinctCount;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.draw.PerformanceBarDrawable;
import com.garritec.databinding.AdapterLectureDashboardBinding;
import com.garritec.util.QbankEnums;

import java.util.HashMap;
import java.util.List;

public class LectureDashBoardAdapter extends RecyclerView.Adapter<LectureDashBoardAdapter.CustomViewHolder> {

    /**
     * Supplied by the caller and mutated in place when a row's expanded flag is toggled.
     */
    private final List<LectureSuperDivision> subjects;
    private final boolean isTablet;
    private final DashBoardEventListener listener;

    public LectureDashBoardAdapter(List<LectureSuperDivision> subjects, boolean isTablet, DashBoardEventListener listener) {
        this.subjects = subjects;
        this.isTablet = isTablet;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterLectureDashboardBinding binding = AdapterLectureDashboardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CustomViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomViewHolder holder, final int position) {
        final LectureSuperDivision lectureSuperDivision = subjects.get(position);
        holder.binding.setSubject(lectureSuperDivision);
        // This adapter always sets the LSE flag to true.
        holder.binding.setIsLSE(true);
        // On tablets, indices below 10 get a leading zero: index 3 shows "03" and 12 shows
        // "12". Position is zero-based, so one is added and the first row shows "01" on tablets and "1" otherwise.
        holder.binding.setIndex(isTablet && position + 1 < 10 ? "0" + (position + 1) : String.valueOf(position + 1));
        // Runs the binding expressions now, so the data-bound values are applied before the views
        // set directly below are configured.
        holder.binding.executePendingBindings();

        holder.binding.parentInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current adapter position at click time, because the bind-time
                // position may be stale. Only the model flag is flipped here and no notify call is
                // made.
                subjects.get(holder.getAdapterPosition()).setExpanded(!subjects.get(holder.getAdapterPosition()).getIsExpanded().get());
            }
        });

        // The bar's maximum is the subject's total lecture count and its progress is the viewed
        // count. For example, 12 total with 3 viewed fills a quarter of the bar.
        holder.binding.subjectVideoProgressbar.setMax(lectureSuperDivision.getLectureCounts().getTotalCount());
        holder.binding.subjectVideoProgressbar.setProgress(lectureSuperDivision.getLectureCounts().getViewedCount());

        // Either count is null when question modes are absent. That bar is then cleared.
        DistinctCount mcqDistinctCounts = lectureSuperDivision.getQuestionModes() != null ? lectureSuperDivision.getQuestionModes().getMcq() : null;
        DistinctCount wcDistinctCounts = lectureSuperDivision.getQuestionModes() != null ? lectureSuperDivision.getQuestionModes().getWc() : null;

        // A new map is built on every bind: Correct and Omitted are set to true and Incorrect to
        // false. The same map is passed to both performance bars.
        HashMap<QbankEnums.ReportsScoreBarDisplaySelectionEnums, Boolean> scoreBarDisplaySelectionPref = new HashMap<QbankEnums.ReportsScoreBarDisplaySelectionEnums, Boolean>() {{
            put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Correct, true);
            put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Incorrect, false);
            put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Omitted, true);
        }};

        if (mcqDistinctCounts != null) {
            // The third count is attempted minus distinct correct. For example, 40 attempted with
            // 30 correct gives 10, passed with the total count of, say, 100.
            PerformanceBarDrawable mcqStatsDrawable = new PerformanceBarDrawable(holder.binding.getRoot().getContext(), mcqDistinctCounts.getDistinctCorrectCount(), 0, mcqDistinctCounts.getAttemptedCount() - mcqDistinctCounts.getDistinctCorrectCount(), scoreBarDisplaySelectionPref, mcqDistinctCounts.getTotalCount());
            holder.binding.mcqStatsProgressbar.setImageDrawable(mcqStatsDrawable);
        } else {
            // Clearing the drawable stops a recycled row from keeping the previous subject's bar.
            holder.binding.mcqStatsProgressbar.setImageDrawable(null);
        }
        if (wcDistinctCounts != null) {
            PerformanceBarDrawable essayStatsDrawable = new PerformanceBarDrawable(holder.binding.getRoot().getContext(), wcDistinctCounts.getDistinctCorrectCount(), 0, wcDistinctCounts.getAttemptedCount() - wcDistinctCounts.getDistinctCorrectCount(), scoreBarDisplaySelectionPref, wcDistinctCounts.getTotalCount());
            holder.binding.essayStatsProgressbar.setImageDrawable(essayStatsDrawable);
        } else {
            holder.binding.essayStatsProgressbar.setImageDrawable(null);
        }

        holder.binding.lectureInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onViewLecturesButtonClick(lectureSuperDivision);
            }
        });
        holder.binding.mcqInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCreateTestButtonClick(lectureSuperDivision, true);
            }
        });
        holder.binding.essayInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCreateTestButtonClick(lectureSuperDivision, false);
            }
        });

        // The outline link shows only when the subject's first lecture has a file whose type id is
        // 5, so a subject without lectures shows none.
        boolean isToShowOutline = !lectureSuperDivision.getLectureList().isEmpty() && ((Lecture) lectureSuperDivision.getLectureList().get(0)).getLectureFileList().stream().anyMatch(lectureFileDetails -> lectureFileDetails.getTypeId() == 5);
        if (!isToShowOutline) {
            // INVISIBLE keeps the link's space in the layout. Its listener is also removed, so a
            // recycled row cannot fire the outline callback.
            holder.binding.outlineLink.setVisibility(View.INVISIBLE);
            holder.binding.outlineLink.setOnClickListener(null);
        } else {
            holder.binding.outlineLink.setVisibility(View.VISIBLE);
            holder.binding.outlineLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onOutLineButtonClick(lectureSuperDivision);
                }
            });
        }

        holder.binding.handoutLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onHandOutButtonClick(lectureSuperDivision);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null subject list is reported as zero rows.
        return (subjects != null) ? subjects.size() : 0;
    }

    /**
     * Formats distinct correct, attempted and total MCQ counts into the mcqText string. If the
     * subject, its question modes or the MCQ counts are null, the text view is left unchanged.
     */
    public static void setMcqText(CustomTextView mcqText, LectureSuperDivision lectureSuperDivision) {
        if (lectureSuperDivision != null && lectureSuperDivision.getQuestionModes() != null && lectureSuperDivision.getQuestionModes().getMcq() != null) {
            String mcqValueDisplay = mcqText.getContext().getString(R.string.mcqText, lectureSuperDivision.getQuestionModes().getMcq().getDistinctCorrectCount(), lectureSuperDivision.getQuestionModes().getMcq().getAttemptedCount(), lectureSuperDivision.getQuestionModes().getMcq().getTotalCount());
            mcqText.setText(mcqValueDisplay);
        }
    }

    /**
     * Uses the same mcqText format string as the MCQ helper, with the written-question counts. It
     * also leaves the view unchanged when any part is null.
     */
    public static void setWcText(CustomTextView wcText, LectureSuperDivision lectureSuperDivision) {
        if (lectureSuperDivision != null && lectureSuperDivision.getQuestionModes() != null && lectureSuperDivision.getQuestionModes().getWc() != null) {
            String wcValueDisplay = wcText.getContext().getString(R.string.mcqText, lectureSuperDivision.getQuestionModes().getWc().getDistinctCorrectCount(), lectureSuperDivision.getQuestionModes().getWc().getAttemptedCount(), lectureSuperDivision.getQuestionModes().getWc().getTotalCount());
            wcText.setText(wcValueDisplay);
        }
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        private final AdapterLectureDashboardBinding binding;

        public CustomViewHolder(AdapterLectureDashboardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * onCreateTestButtonClick receives true from the MCQ view and false from the essay view.
     */
    public interface DashBoardEventListener {

        void onViewLecturesButtonClick(LectureSuperDivision lectureSuperDivision);

        void onHandOutButtonClick(LectureSuperDivision lectureSuperDivision);

        void onOutLineButtonClick(LectureSuperDivision lectureSuperDivision);

        void onCreateTestButtonClick(LectureSuperDivision lectureSuperDivision, boolean isMCQ);
    }
}
