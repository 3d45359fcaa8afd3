/*
 * Binds a list of lessons to rows that show lecture progress, an MCQ performance bar and one
 * status icon, where activeLessonId marks the current lesson. Taps on the name or the status icon
 * flip the lesson's expanded flag, taps on the lecture or assessment areas report the row's
 * adapter position to LessonSelectionListener, and the download button only shows a toast. The
 * status icon is chosen in order: active lesson, locked, finished or ebook-only, then the
 * lecture-consumption branch, which also looks at the MCQ score.
 */
package com.garritec.recycleradapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.DistinctCount;
import com.garritec.bean.Syllabus;
import com.garritec.customcontrol.draw.PerformanceBarDrawable;
import com.garritec.databinding.AdapterWileyLessonListBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.HashMap;
import java.util.List;

public class WileyLessonListAdapter extends RecyclerView.Adapter<WileyLessonListAdapter.MyViewHolder> {

    /**
     * May be null, and getItemCount then reports no rows.
     */
    private final List<Syllabus> lessonList;
    private final int activeLessonId;
    private final LessonSelectionListener listener;

    public WileyLessonListAdapter(List<Syllabus> lessonList, int activeLessonId, LessonSelectionListener listener) {
        this.lessonList = lessonList;
        this.activeLessonId = activeLessonId;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AdapterWileyLessonListBinding binding = AdapterWileyLessonListBinding.inflate(inflater, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Syllabus lesson = lessonList.get(position);
        holder.binding.setLesson(lesson);
        holder.binding.setIsActiveLesson(lesson.getId() == activeLessonId);
        // A lesson without question modes gives null MCQ data, which reaches the binding as null
        // and skips the performance bar below.
        DistinctCount lessonMcqData = lesson.getQuestionModes() != null ? lesson.getQuestionModes().getMcq() : null;
        holder.binding.setMcqs(lessonMcqData);
        holder.binding.executePendingBindings();

        // getIsExpanded() returns an observable field, so the toggle reads its current value and
        // writes back the opposite.
        holder.binding.lessonName.setOnClickListener(view -> lesson.setIsExpanded(!lesson.getIsExpanded().get()));
        holder.binding.lessonProgress.setOnClickListener(view -> lesson.setIsExpanded(!lesson.getIsExpanded().get()));
        // The position is read when the tap happens, not captured at bind time, so it stays
        // correct after the list shifts.
        holder.binding.lectureDetailsLayout.setOnClickListener(view -> listener.onSelectPlayVideo(holder.getAdapterPosition()));
        holder.binding.assessmentDetailsLayout.setOnClickListener(view -> listener.onSelectTakeAssessment(holder.getAdapterPosition()));
        holder.binding.downloadLecture.setOnClickListener(view -> Toast.makeText(view.getContext(), "Coming soon!", Toast.LENGTH_SHORT).show());

        if (lessonMcqData != null) {
            // The double-brace initializer builds an anonymous HashMap subclass that marks Correct
            // and Omitted as drawn and Incorrect as not.
            HashMap<QbankEnums.ReportsScoreBarDisplaySelectionEnums, Boolean> segmentsMap = new HashMap<QbankEnums.ReportsScoreBarDisplaySelectionEnums, Boolean>() {{
                put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Correct, true);
                put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Incorrect, false);
                put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Omitted, true);
            }};
            // For 10 questions with 6 attempted and 4 distinct correct, the drawable receives 4,
            // 0, 2 and a total of 10.
            PerformanceBarDrawable performanceBarDrawable = new PerformanceBarDrawable(
                holder.binding.getRoot().getContext(),
                lessonMcqData.getDistinctCorrectCount(),
                0,
                lessonMcqData.getAttemptedCount() - lessonMcqData.getDistinctCorrectCount(),
                segmentsMap,
                lessonMcqData.getTotalCount()
            );
            holder.binding.assessmentStatsProgressbar.setImageDrawable(performanceBarDrawable);
        }

        // Both values are cast to int, so any fraction is dropped; an ebook-only lesson shows a
        // full bar as 1 out of 1.
        int lectureLength = (int) lesson.getLectureLength();
        int currentPosition = (int) lesson.getCurrentPosition();
        holder.binding.lectureProgressbar.setMax(lesson.isOnlyEbookConsumed() ? 1 : lectureLength);
        holder.binding.lectureProgressbar.setProgress(lesson.isOnlyEbookConsumed() ? 1 : currentPosition);
        // The position is cast to long before multiplying by 1000, so 90 becomes 90000 without int
        // overflow, and the result is followed by "/" and the lesson's duration text.
        String updatedTime = CommonUtils.setTimeInFormat(null, false, (long)currentPosition * 1000, false) + "/" + lesson.getLectureDuration();
        holder.binding.videoDuration.setText(updatedTime);

        // The active lesson always shows the location marker, even if it is locked or finished.
        if (lesson.getId() == this.activeLessonId) {
            holder.binding.lessonProgress.setText(R.string.fa_location_marker);
            holder.binding.lessonProgress.setTextColor(holder.binding.lessonProgress.getContext().getResources().getColor(R.color.button_background_color_default, null));
            holder.binding.lessonProgress.setVisibility(View.VISIBLE);
        } else if (lesson.isLocked()) {
            holder.binding.lessonProgress.setText(R.string.fa_lock);
            holder.binding.lessonProgress.setVisibility(View.VISIBLE);
            holder.binding.lessonProgress.setTextColor(holder.binding.lessonProgress.getContext().getResources().getColor(R.color.grey_a7b1c2, null));
        } else if (lesson.isFinished() || lesson.isOnlyEbookConsumed()) {
            holder.binding.lessonProgress.setText(R.string.fa_check);
            holder.binding.lessonProgress.setTextColor(holder.binding.lessonProgress.getContext().getResources().getColor(R.color.green_81c573, null));
            holder.binding.lessonProgress.setVisibility(View.VISIBLE);
        } else if (lesson.isLectureConsumptionHigh()) {
            // High lecture consumption with no MCQ data counts as done and shows a green check.
            if (lessonMcqData == null) {
                holder.binding.lessonProgress.setText(R.string.fa_check);
                holder.binding.lessonProgress.setTextColor(holder.binding.lessonProgress.getContext().getResources().getColor(R.color.green_81c573, null));
                holder.binding.lessonProgress.setVisibility(View.VISIBLE);
            } else if (lessonMcqData.getTestRecordId() > 0) {
                holder.binding.lessonProgress.setVisibility(View.VISIBLE);
                if (lessonMcqData.getPercentageScored() < 35) {
                    holder.binding.lessonProgress.setText(R.string.fa_warning);
                    holder.binding.lessonProgress.setTextColor(holder.binding.lessonProgress.getContext().getResources().getColor(R.color.light_red_c57373, null));
                } else if (lessonMcqData.getPercentageScored() < 80) {
                    holder.binding.lessonProgress.setText(R.string.fa_check);
                    holder.binding.lessonProgress.setTextColor(holder.binding.lessonProgress.getContext().getResources().getColor(R.color.light_yellow_e6ba00, null));
                } else {
                    holder.binding.lessonProgress.setText(R.string.fa_check);
                    holder.binding.lessonProgress.setTextColor(holder.binding.lessonProgress.getContext().getResources().getColor(R.color.green_81c573, null));
                }
            } else {
                // INVISIBLE rather than GONE keeps the icon's space so row layouts line up.
                holder.binding.lessonProgress.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.binding.lessonProgress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return this.lessonList != null ? this.lessonList.size() : 0;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final AdapterWileyLessonListBinding binding;

        public MyViewHolder(AdapterWileyLessonListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Each callback receives the row's adapter position and not the lesson, so the receiver looks
     * the lesson up in its own list.
     */
    public interface LessonSelectionListener {
        void onSelectPlayVideo(int position);
        void onSelectTakeAssessment(int position);
    }
}
