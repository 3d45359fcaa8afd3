/*
 * Shows an e-book table of contents as one flat list that mixes chapter rows
 * (LectureSuperDivision) and topic rows (Lecture). Each holder picks its layout by the row
 * object's type. Tapping a chapter header expands or collapses it by inserting or removing that
 * chapter's lectures right after it in the shared contents list. The selected chapter and topic
 * ids are compared at bind time to mark active rows. Topic clicks and lock icon clicks go to the
 * OnTopicClickListener, and search matches are drawn with a yellow background span.
 */
package com.garritec.recycleradapters;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.bean.Lecture;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.databinding.AdapterTopicListBinding;
import com.garritec.util.CommonUtils;

import java.util.List;

public class EBookTopicListRecyclerAdapter extends RecyclerView.Adapter<EBookTopicListRecyclerAdapter.TopicListViewHolder> {

    /**
     * Mixed chapter and lecture rows. While a chapter is expanded, its lectures must sit directly
     * after it, because collapsing removes items by offset from the chapter's index.
     */
    public List<Object> contents;

    private final OnTopicClickListener itemClickListener;
    /**
     * Read only during binding, so changing it (directly or through updateSelectedChapterId) shows
     * only after the caller rebinds the rows.
     */
    public int currentSelectedChapterId;
    private int currentSelectedTopicId;

    public EBookTopicListRecyclerAdapter(List<Object> contents, int currentChapterId, int currentTopicId, OnTopicClickListener itemClickListener) {
        this.contents = contents;
        this.currentSelectedTopicId = currentTopicId;
        this.currentSelectedChapterId = currentChapterId;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public TopicListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterTopicListBinding binding = AdapterTopicListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TopicListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicListViewHolder holder, int position) {
        Object data = contents.get(position);
        holder.bindData(data);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }


    public class TopicListViewHolder extends RecyclerView.ViewHolder {

        AdapterTopicListBinding binding;

        public TopicListViewHolder(AdapterTopicListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Any row that is not a LectureSuperDivision is cast to Lecture, so contents may hold only
         * these two types or binding throws ClassCastException.
         */
        public void bindData(Object data) {
            if (data instanceof LectureSuperDivision) {
                binding.chapterInfo.setVisibility(View.VISIBLE);
                binding.topicInfo.setVisibility(View.GONE);
                binding.lockChapterIcon.setVisibility(View.GONE);

                final LectureSuperDivision chapter = (LectureSuperDivision) data;

                // A missing search model or a negative start position means there is no match, so
                // the plain name is set instead of a span.
                if (chapter.getIndexSearchModel() != null && chapter.getIndexSearchModel().getIndexSearchStartPosition() >= 0) {
                    applyHighlightSpan(binding.chapterName, chapter.getSuperDivisionName(), chapter.getIndexSearchModel().getIndexSearchStartPosition(), chapter.getIndexSearchModel().getIndexSearchEndPosition());
                } else {
                    binding.chapterName.setText(chapter.getSuperDivisionName());
                }

                binding.setIsExpanded(chapter.getIsExpanded().get());
                binding.setIsActiveChapter(!(chapter.getSuperDivisionId() != currentSelectedChapterId));
                binding.setIsLocked(chapter.isLocked());
                binding.chapterInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is looked up at click time, not taken from the bind position,
                        // because earlier expands or collapses may have shifted this chapter since
                        // it was bound.
                        int currentPosition = contents.indexOf(data);
                        if (chapter.getIsExpanded().get()) {
                            chapter.setExpanded(false);
                            // Each removal at currentPosition + 1 shifts the next lecture into
                            // that slot. For example, a chapter at index 4 with 3 lectures at 5, 6
                            // and 7 has index 5 removed three times. This relies on the lecture
                            // list being the same size as when it was expanded.
                            for (int i = 1; i <= (chapter.getLectureList().size()); i++) {
                                contents.remove(currentPosition + 1);
                            }

                            // The header is rebound so its expanded state updates, and the removed
                            // range matches the number of items taken out.
                            notifyItemChanged(currentPosition);
                            notifyItemRangeRemoved(currentPosition + 1, chapter.getLectureList().size());
                        } else {
                            chapter.setExpanded(true);
                            // Lecture i - 1 goes to currentPosition + i, which keeps the order. A
                            // chapter at index 4 with 3 lectures fills indices 5, 6 and 7.
                            for (int i = 1; i <= (chapter.getLectureList().size()); i++) {
                                contents.add(currentPosition + i, chapter.getLectureList().get(i - 1));
                            }
                            notifyItemChanged(currentPosition);
                            notifyItemRangeInserted(currentPosition + 1, chapter.getLectureList().size());
                        }
                    }
                });

                binding.lockChapterIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onLockImageClick(view);
                    }
                });
            } else {
                binding.chapterInfo.setVisibility(View.GONE);
                binding.topicInfo.setVisibility(View.VISIBLE);
                final Lecture lecture = (Lecture) data;

                if (lecture.getIndexSearchModel() != null && lecture.getIndexSearchModel().getIndexSearchStartPosition() >= 0) {
                    applyHighlightSpan(binding.topicName, lecture.getSubDivisionName(), lecture.getIndexSearchModel().getIndexSearchStartPosition(), lecture.getIndexSearchModel().getIndexSearchEndPosition());
                } else {
                    binding.topicName.setText(lecture.getSubDivisionName());
                }

                // A topic is active when its id equals the selected topic id. Its chapter-active
                // flag uses the lecture's parent chapter id.
                binding.setIsActiveTopic(currentSelectedTopicId == lecture.getSubDivisionId());
                binding.setIsActiveChapter(!(currentSelectedChapterId != lecture.getSuperDivisionId()));
                binding.setIsLocked(lecture.isLocked());
                binding.topicInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onClick(v, lecture);
                    }
                });
            }
        }

    }

    /**
     * Marks characters from start (inclusive) to end (exclusive) with a yellow background. The end
     * must lie within data and must not come before the start, or setSpan throws. If the view is
     * null or the text is empty, nothing is set and the view keeps its earlier text.
     */
    private void applyHighlightSpan(TextView textView, String data, int indexSearchStartPosition, int indexSearchEndPosition) {
        if(textView != null && !CommonUtils.isNullOrEmpty(data)){
            Spannable wordToSpan = new SpannableString(data);
            wordToSpan.setSpan(new BackgroundColorSpan(Color.parseColor("#FFFF00")), indexSearchStartPosition, indexSearchEndPosition,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(wordToSpan);
        }
    }

    public interface OnTopicClickListener {

        void onClick(View v, Lecture lecture);

        void onLockImageClick(View v);
    }

    /**
     * Swaps the backing list without notifying, so the caller must trigger a refresh.
     */
    public void setContents(List<Object> newData) {
        this.contents = newData;
    }

    /**
     * Linear scan that returns the first chapter with a matching id, or null when no chapter row
     * matches.
     */
    public LectureSuperDivision getChapter(int superDivisionId) {
        for (Object data : contents) {
            if (data instanceof LectureSuperDivision) {
                LectureSuperDivision chapter = (LectureSuperDivision) data;
                if (chapter.getSuperDivisionId() == superDivisionId) {
                    return chapter;
                }
            }
        }
        return null;
    }

    /**
     * The argument is stored as the selected chapter id. No rows are rebound here.
     */
    public void updateSelectedChapterId(int topicId) {
        this.currentSelectedChapterId = topicId;
    }

    public void updateSelectedTopicId(int topicId) {
        this.currentSelectedTopicId = topicId;
    }
}
