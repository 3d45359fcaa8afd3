/*
 * Binds a list of Syllabus topics into rows. Each row shows an assessment score bar, then either
 * its own lecture progress or a nested list of lessons, then a status icon chosen from the topic's
 * content type, score and progress. Row taps are not handled here; they go to a
 * TopicSelectionListener with the row's current adapter position. Lesson taps from the nested
 * lesson adapter are forwarded with both the topic and lesson positions. The active topic and
 * lesson ids are fixed at construction, so changing them needs a new adapter.
 */
package com.garritec.recycleradapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.DistinctCount;
import com.garritec.bean.Syllabus;
import com.garritec.customcontrol.draw.PerformanceBarDrawable;
import com.garritec.databinding.AdapterWileyTopicListBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.HashMap;
import java.util.List;

public class WileyTopicListAdapter extends RecyclerView.Adapter<WileyTopicListAdapter.MyViewHolder> {
    private final List<Syllabus> topicList;
    /**
     * Compared with each topic's id to set the binding's active flag and to show the location
     * marker icon.
     */
    private final int activeTopicId;
    /**
     * Not compared against topics; handed unchanged to every nested lesson adapter.
     */
    private final int activeLessonId;
    private final TopicSelectionListener listener;

    /**
     * Positions are adapter positions read at click time; lesson callbacks add the lesson's index
     * within that topic's syllabus list.
     */
    public interface TopicSelectionListener {
        void onTopicLectureSelected(int topicPosition);
        void onTopicAssessmentSelected(int topicPosition);
        void onLessonLectureSelected(int topicPosition, int lessonPosition);
        void onLessonAssessmentSelected(int topicPosition, int lessonPosition);
    }

    public WileyTopicListAdapter(List<Syllabus> topicList, int activeTopicId, int activeLessonId, TopicSelectionListener listener) {
        this.topicList = topicList;
        this.activeTopicId = activeTopicId;
        this.activeLessonId = activeLessonId;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final AdapterWileyTopicListBinding binding = AdapterWileyTopicListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Syllabus topic = topicList.get(position);
        holder.binding.setTopic(topic);
        // Null when the topic has no question modes, so every MCQ-dependent step below must check
        // mcq first.
        DistinctCount mcq = topic.getQuestionModes() != null ? topic.getQuestionModes().getMcq() : null;
        holder.binding.setMcqs(mcq);
        holder.binding.setIsActiveTopic(topic.getId() == activeTopicId);
        holder.binding.setIsLocked(topic.isLocked());
        // Applies the bound values now rather than on the next frame, so the direct view changes
        // that follow are made on top of them.
        holder.binding.executePendingBindings();
        // Only flips the topic's expanded flag; the listener is not told.
        holder.binding.topicInfoLayout.setOnClickListener(v -> topic.setIsExpanded(!topic.getIsExpanded().get()));
        // getAdapterPosition is read when the tap happens instead of capturing position, so the
        // reported index follows later inserts or removals.
        holder.binding.assessmentDetailsLayout.setOnClickListener(v -> listener.onTopicAssessmentSelected(holder.getAdapterPosition()));
        holder.binding.lectureDetailsLayout.setOnClickListener(v -> listener.onTopicLectureSelected(holder.getAdapterPosition()));
        // The download button only shows a short toast and starts no download.
        holder.binding.downloadLecture.setOnClickListener(v -> Toast.makeText(v.getContext(), "Coming soon!", Toast.LENGTH_SHORT).show());
        // Resets the icon font to regular on every bind because the low-score branches below
        // switch it to solid, and a recycled row would otherwise keep the solid font.
        holder.binding.topicProgress.setCustomTypeface(holder.binding.topicProgress.getContext().getResources().getString(R.string.fa_regular));

        // The score bar is built only when MCQ stats exist.
        if (topic.getQuestionModes() != null && mcq != null) {
            // Correct and Omitted are flagged true and Incorrect false in the criteria passed to
            // the drawable.
            final HashMap<QbankEnums.ReportsScoreBarDisplaySelectionEnums, Boolean> barViewDisplayCriteria = new HashMap<QbankEnums.ReportsScoreBarDisplaySelectionEnums, Boolean>() {{
                put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Correct, true);
                put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Incorrect, false);
                put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Omitted, true);
            }};
            // Arguments are distinct correct, zero, attempted minus distinct correct, and total;
            // with 20 total, 10 attempted and 7 correct they are 7, 0, 3 and 20.
            final PerformanceBarDrawable drawable = new PerformanceBarDrawable(holder.binding.getRoot().getContext(), mcq.getDistinctCorrectCount(), 0, mcq.getAttemptedCount() - mcq.getDistinctCorrectCount(), barViewDisplayCriteria, mcq.getTotalCount());
            holder.binding.assessmentStatsProgressbar.setImageDrawable(drawable);
        }

        // content type 1 tracks its own lecture progress; other types list their lessons
        if (topic.getContentTypeId() == 1) {
            // Lecture length and position are cast to int; when only the ebook was consumed, max
            // and progress are both 1, so the bar shows full.
            final int progress = (int) topic.getLectureLength();
            final int current = (int) topic.getCurrentPosition();
            holder.binding.lectureProgressbar.setMax(topic.isOnlyEbookConsumed() ? 1 : progress);
            holder.binding.lectureProgressbar.setProgress(topic.isOnlyEbookConsumed() ? 1 : current);
            // The current position is multiplied by 1000 for the formatter, so 95 becomes 95000,
            // and the result is joined to the lecture duration text with a slash.
            final String videoDuration = CommonUtils.setTimeInFormat(null, false, current * 1000L, false) + "/" + topic.getLectureDuration();
            holder.binding.videoDuration.setText(videoDuration);
        } else {
            // Every other content type, including 2, gets a nested vertical lesson list, with a
            // fresh layout manager and adapter built on each bind.
            holder.binding.lessonRecyclerview.setLayoutManager(new LinearLayoutManager(holder.binding.lessonRecyclerview.getContext(), LinearLayoutManager.VERTICAL, false));
            holder.binding.lessonRecyclerview.setAdapter(new WileyLessonListAdapter(topic.getSyllabusList(), activeLessonId, new WileyLessonListAdapter.LessonSelectionListener() {
                @Override
                public void onSelectPlayVideo(int lessonPosition) {
                    // Pairs the topic's adapter position, read at tap time, with the lesson index
                    // reported by the lesson adapter.
                    listener.onLessonLectureSelected(holder.getAdapterPosition(), lessonPosition);
                }

                @Override
                public void onSelectTakeAssessment(int lessonPosition) {
                    listener.onLessonAssessmentSelected(holder.getAdapterPosition(), lessonPosition);
                }
            }));
        }

        // Status icon: type 2 is judged on its assessment score alone.
        if (topic.getContentTypeId() == 2) {
            // A positive test record id means the assessment was taken; without one the icon is
            // hidden but keeps its space.
            if (mcq != null && mcq.getTestRecordId() > 0) {
                holder.binding.topicProgress.setVisibility(View.VISIBLE);
                // Score bands are: below 35, a red warning in the solid font; 35 up to below 80, a
                // yellow check; 80 or more, a green check. For example, 34 warns, 35 and 79 are
                // yellow, and 80 is green.
                if (mcq.getPercentageScored() < 35) {
                    holder.binding.topicProgress.setText(R.string.fa_warning);
                    holder.binding.topicProgress.setTextColor(holder.binding.topicProgress.getContext().getResources().getColor(R.color.light_red_c57373, null));
                    holder.binding.topicProgress.setCustomTypeface(holder.binding.topicProgress.getContext().getResources().getString(R.string.fa_solid));
                } else if (mcq.getPercentageScored() < 80) {
                    holder.binding.topicProgress.setText(R.string.fa_check);
                    holder.binding.topicProgress.setTextColor(holder.binding.topicProgress.getContext().getResources().getColor(R.color.light_yellow_e6ba00, null));
                } else {
                    holder.binding.topicProgress.setText(R.string.fa_check);
                    holder.binding.topicProgress.setTextColor(holder.binding.topicProgress.getContext().getResources().getColor(R.color.green_81c573, null));

                }
            } else {
                holder.binding.topicProgress.setVisibility(View.INVISIBLE);
            }
        } else if (topic.getContentTypeId() == 1) {
            // For type 1, the active topic shows the location marker ahead of any finished check.
            if (topic.getId() == activeTopicId) {
                holder.binding.topicProgress.setText(R.string.fa_location_marker);
                holder.binding.topicProgress.setTextColor(holder.binding.topicProgress.getContext().getResources().getColor(R.color.button_background_color_default, null));
                holder.binding.topicProgress.setVisibility(View.VISIBLE);
            } else if (topic.isFinished() || topic.isOnlyEbookConsumed()) {
                holder.binding.topicProgress.setText(R.string.fa_check);
                holder.binding.topicProgress.setTextColor(holder.binding.topicProgress.getContext().getResources().getColor(R.color.green_81c573, null));
                holder.binding.topicProgress.setVisibility(View.VISIBLE);
            } else {
                // Unfinished lectures show an icon only when consumption is high: a green check
                // when there are no MCQ stats, the same score bands when a test was taken, and
                // otherwise nothing.
                if (topic.isLectureConsumptionHigh()) {
                    if (mcq == null) {
                        holder.binding.topicProgress.setText(R.string.fa_check);
                        holder.binding.topicProgress.setTextColor(holder.binding.topicProgress.getContext().getResources().getColor(R.color.green_81c573, null));
                        holder.binding.topicProgress.setVisibility(View.VISIBLE);
                    } else if (mcq.getTestRecordId() > 0) {
                        holder.binding.topicProgress.setVisibility(View.VISIBLE);
                        if (mcq.getPercentageScored() < 35) {
                            holder.binding.topicProgress.setText(R.string.fa_warning);
                            holder.binding.topicProgress.setTextColor(holder.binding.topicProgress.getContext().getResources().getColor(R.color.light_red_c57373, null));
                            holder.binding.topicProgress.setCustomTypeface(holder.binding.topicProgress.getContext().getResources().getString(R.string.fa_solid));
                        } else if (mcq.getPercentageScored() < 80) {
                            holder.binding.topicProgress.setText(R.string.fa_check);
                            holder.binding.topicProgress.setTextColor(holder.binding.topicProgress.getContext().getResources().getColor(R.color.light_yellow_e6ba00, null));
                        } else {
                            holder.binding.topicProgress.setText(R.string.fa_check);
                            holder.binding.topicProgress.setTextColor(holder.binding.topicProgress.getContext().getResources().getColor(R.color.green_81c573, null));

                        }
                    } else {
                        holder.binding.topicProgress.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.binding.topicProgress.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // For other types, the active topic gets the marker, then a green check appears when
            // all lessons are finished; otherwise the icon is hidden.
            if (topic.getId() == activeTopicId) {
                holder.binding.topicProgress.setText(R.string.fa_location_marker);
                holder.binding.topicProgress.setTextColor(holder.binding.topicProgress.getContext().getResources().getColor(R.color.button_background_color_default, null));
                holder.binding.topicProgress.setVisibility(View.VISIBLE);
            } else if (topic.areAllLessonsFinished()) {
                holder.binding.topicProgress.setText(R.string.fa_check);
                holder.binding.topicProgress.setTextColor(holder.binding.topicProgress.getContext().getResources().getColor(R.color.green_81c573, null));
                holder.binding.topicProgress.setVisibility(View.VISIBLE);
            } else {
                holder.binding.topicProgress.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return topicList != null ? topicList.size() : 0;
    }

    /**
     * Holds the generated binding so the bind code reaches child views through its fields.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final AdapterWileyTopicListBinding binding;

        public MyViewHolder(AdapterWileyTopicListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
