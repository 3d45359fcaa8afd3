/*
 * Feeds a RecyclerView from one mixed list in which chapter objects (LectureSuperDivision) and
 * Lecture objects sit side by side. The holder type depends only on isNewLectureView. The compact
 * layout treats every item as a Lecture. The older layout shows either a chapter header or a
 * lecture row. Tapping a chapter header splices its lectures into or out of contents right after
 * the header, so contents is mutable state that grows and shrinks with user taps. searchQuery,
 * currentPlayingLectureId and loadLocal decide how rows are labelled, and lecture taps reach the
 * injected listener as a lecture id.
 */
package com.garritec.recycleradapters;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.databinding.LectureItemViewBinding;
import com.garritec.databinding.LectureTopicListAdapterBinding;
import com.garritec.ui.filter.OnItemClickListener;
import com.garritec.util.CommonUtils;
import com.garritec.util.DateTimeUtils;
import com.garritec.viewmodel.DownloadLectureViewModel;

import java.util.List;
import java.util.stream.IntStream;

public class LectureTopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference from the constructor or setData, so expanding or collapsing a chapter also
     * changes the caller's list.
     */
    public List<Object> contents;
    /**
     * When true and an item has a non-empty level-3 name, labels are built from sequence numbers
     * and expanded lectures are re-sorted.
     */
    private boolean loadLocal;
    private String searchQuery;
    private final OnItemClickListener itemClickListener;
    /**
     * Compared with each lecture id on bind; changing it through the setter redraws nothing by
     * itself.
     */
    private int currentPlayingLectureId;
    private final boolean isNewLectureView;
    private final boolean isTablet;

    public LectureTopicListAdapter(List<Object> contents, String searchQuery, int currentPlayingLectureId,
                                   boolean loadLocal, boolean isNewLectureView, boolean isTablet,
                                   OnItemClickListener itemClickListener) {
        this.contents = contents;
        this.searchQuery = searchQuery;
        this.currentPlayingLectureId = currentPlayingLectureId;
        this.loadLocal = loadLocal;
        this.isNewLectureView = isNewLectureView;
        this.isTablet = isTablet;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row of one adapter uses the same layout.
        if (isNewLectureView) {
            LectureItemViewBinding binding = LectureItemViewBinding.inflate
                    (LayoutInflater.from(parent.getContext()), parent, false);
            return new LectureViewHolder(binding);
        } else {
            LectureTopicListAdapterBinding binding = LectureTopicListAdapterBinding.inflate
                    (LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // In compact mode every item is cast to Lecture, so contents must then hold no chapter
        // objects or binding throws ClassCastException.
        if (holder instanceof LectureViewHolder){
            ((LectureViewHolder) holder).bind((Lecture) contents.get(position));
        } else ((ViewHolder) holder).bindData(contents.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return contents != null ? contents.size() : 0;
    }

    /**
     * Replaces list and query together and rebinds every row, so highlights match the new query.
     */
    public void setData(List<Object> contents, String searchQuery) {
        this.contents = contents;
        this.searchQuery = searchQuery;
        notifyDataSetChanged();
    }

    /**
     * Finds the first Lecture in contents with the note's lecture id, copies only its user notes
     * and refreshes that one row; if no such lecture is currently in contents, for example because
     * its chapter is collapsed, nothing changes.
     */
    public void notifyLectureItemChangedWhenAddingNotes(Lecture note) {
        int lectureIndex = IntStream.range(0, contents.size())
                .filter(i -> contents.get(i) instanceof Lecture lecture && lecture.getLectureId() == note.getLectureId())
                .findFirst()
                .orElse(-1);

        if (lectureIndex != -1 && contents.get(lectureIndex) instanceof Lecture item) {
            item.setUserNotes(note.getUserNotes());
            notifyItemChanged(lectureIndex);
        }
    }

    /**
     * Null text leaves whatever the TextView already showed.
     */
    @BindingAdapter("app:highlightedText")
    public static void setHighlightedText(TextView tv, Spanned text) {
        if (text != null) {
            tv.setText(text);
        }
    }

    public int getCurrentPlayingLectureId() {
        return currentPlayingLectureId;
    }

    /**
     * Only stores the id; rows already on screen keep their highlight until they are rebound.
     */
    public void setCurrentPlayingLectureId(int currentPlayingLectureId) {
        this.currentPlayingLectureId = currentPlayingLectureId;
    }

    /**
     * One layout holds both a chapter section and a topic section, and bindData shows exactly one
     * of them per row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LectureTopicListAdapterBinding binding;

        public ViewHolder(LectureTopicListAdapterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindData(Object content, int position) {
            if (content instanceof LectureSuperDivision chapter) {
                binding.chapterItemLayout.setVisibility(View.VISIBLE);
                binding.topicItemLayout.setVisibility(View.GONE);
                // The separator is hidden only for the very first row, so the list does not open
                // with a divider.
                binding.chapterItemSeparator.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                String chapterName = chapter.getSuperDivisionName();
                // Example: super-division sequence 3 and sub-division sequence 7 give "3.07 " plus
                // the sub-division name, and sequence 12 gives "3.12"; otherwise the plain
                // super-division name is used.
                if (loadLocal && !CommonUtils.isNullOrEmpty(chapter.getLevel3DivisionName())) {
                    String lecNum = chapter.getSuperDivisionSequenceId()
                            + "." +
                            (chapter.getSubDivisionSequenceId() < 10 ? "0" +
                                    (chapter.getSubDivisionSequenceId()) : ("" + (chapter.getSubDivisionSequenceId())));
                    chapterName = lecNum + " " + chapter.getSubDivisionName();
                }

                // The case-insensitive containment check runs before highlighting, and the result
                // goes through Html.fromHtml, so the highlighted string is read as HTML.
                chapterName = !CommonUtils.isNullOrEmpty(searchQuery) && chapterName.toLowerCase().contains(searchQuery.toLowerCase()) ?
                        CommonUtils.highlightSearchSubstring(chapterName, searchQuery) : chapterName;
                binding.chapterName.setText(Html.fromHtml(chapterName, Html.FROM_HTML_MODE_COMPACT));
                binding.setIsChapterExpanded(chapter.getIsExpanded().get());

                binding.chapterItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position is looked up at click time because earlier chapters may have
                        // expanded or collapsed since this row was bound; indexOf returns the
                        // first element equal to this chapter.
                        int position = contents.indexOf(content);
                        if (chapter.getIsExpanded().get()) {
                            // on collapse
                            chapter.setExpanded(false);

                            // Removes the next lectureList.size() items after the header, which
                            // only works while those slots hold exactly this chapter's lectures;
                            // e.g. a header at 4 with 3 lectures removes index 5 three times,
                            // dropping items 5 to 7.
                            for (int i = 1; i <= chapter.getLectureList().size(); i++) {
                                contents.remove(position + 1);
                            }

                            // The header is rebound so its expanded indicator follows the new
                            // state.
                            notifyItemChanged(position);
                            notifyItemRangeRemoved(position + 1, chapter.getLectureList().size());

                        } else {
                            // on expand
                            chapter.setExpanded(true);

                            // Example: a header at 4 with 3 lectures places them at 5, 6 and 7 in
                            // the chapter's own order.
                            for (int i = 1; i <= chapter.getLectureList().size(); i++) {
                                contents.add(position + i, chapter.getLectureList().get(i - 1));
                            }

                            // Sorts only the inserted slice of contents in place, from position+1
                            // to position+size exclusive of the end, leaving the chapter's own
                            // lecture list in its original order.
                            if (loadLocal && !CommonUtils.isNullOrEmpty(chapter.getLevel3DivisionName()))
                                contents.subList(position + 1, chapter.getLectureList().size() + position + 1)
                                        .sort(new DownloadLectureViewModel.Level3SequenceIdSortComparator());

                            notifyItemChanged(position);
                            notifyItemRangeInserted(position + 1, chapter.getLectureList().size());
                        }
                    }
                });
            } else {
                // Anything that is not a chapter is cast to Lecture.
                Lecture lecture = (Lecture) content;
                binding.chapterItemLayout.setVisibility(View.GONE);
                binding.topicItemLayout.setVisibility(View.VISIBLE);
                // The lock icon stays hidden here; locked state reaches the layout through
                // setIsLectureLocked instead.
                binding.lockLectureIcon.setVisibility(View.GONE);

                String lecName = lecture.getSubDivisionName();
                // Example: level-3 sequence 5 gives "05 " plus the level-3 name, and sequence 12
                // gives "12 ".
                if (loadLocal && !CommonUtils.isNullOrEmpty(lecture.getLevel3DivisionName()))
                    lecName = (lecture.getLevel3DivisionSequenceId() < 10 ? "0" : "") + lecture.getLevel3DivisionSequenceId() + " " +
                            lecture.getLevel3DivisionName();

                lecName = !CommonUtils.isNullOrEmpty(searchQuery) && lecName.toLowerCase().
                        contains(searchQuery.toLowerCase()) ?
                        CommonUtils.highlightSearchSubstring(lecName, searchQuery) : lecName;

                binding.topicName.setText(Html.fromHtml(lecName, Html.FROM_HTML_MODE_COMPACT));
                binding.setIsCurrentPlayingVideo(lecture.getLectureId() == currentPlayingLectureId ? true : false);
                // A lecture counts as viewed whenever it has a non-empty last-viewed date.
                binding.setIsLectureViewed(!CommonUtils.isNullOrEmpty(lecture.getDateLastViewed()));
                binding.setIsLectureLocked(lecture.isLocked());

                binding.topicItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives the lecture id, not the adapter position.
                        itemClickListener.onClick(v, lecture.getLectureId());
                    }
                });
            }
        }
    }

    /**
     * Compact row that binds one Lecture with highlighted title, system line, time stats and a
     * notes indicator.
     */
    private class LectureViewHolder extends RecyclerView.ViewHolder {
        private final LectureItemViewBinding binding;

        private LectureViewHolder(LectureItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bind(Lecture lecture) {
            Context context = itemView.getContext();
            boolean currentPlayingVideo = lecture.getLectureId() == currentPlayingLectureId;

            String title = lecture.getSubDivisionName();
            String subTitle = lecture.getLevel2DivisionName();

            binding.setLecture(lecture);
            binding.setIsInLectureDetailsScreen(true);
            binding.setIsCurrentPlayingVideo(currentPlayingVideo);

            // Title and subtitle are highlighted independently, so either, both or neither may
            // match.
            if (!CommonUtils.isNullOrEmpty(searchQuery)) {
                if (title.toLowerCase().contains(searchQuery.toLowerCase())) {
                    title = CommonUtils.highlightSearchSubstring(title, searchQuery);
                }

                if (subTitle.toLowerCase().contains(searchQuery.toLowerCase())) {
                    subTitle = CommonUtils.highlightSearchSubstring(subTitle, searchQuery);
                }
            }

            binding.setHighlightedTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT));
            binding.setHighlightedSystem(Html.fromHtml(subTitle, Html.FROM_HTML_MODE_COMPACT));

            // The current lecture shows the "now playing" text in place of its time stats.
            String timeStats = currentPlayingVideo ? context.getString(R.string.now_playing) :
                    DateTimeUtils.getTimeStatsForLecture(context, lecture.getTotalVideoSeekInSecond(),
                            lecture.getCurrentSeekPosInSecond(), isTablet);

            // Example: a viewed lecture gets " | " plus the formatted last-viewed text appended;
            // an unviewed one gets nothing.
            String lastViewed = CommonUtils.isNullOrEmpty(lecture.getDateLastViewed()) ? "" :
                    " | " + context.getString(R.string.lecture_last_viewed, DateTimeUtils.displayMonthDateYearDateTimeFormat
                            (lecture.getDateLastViewed()));

            SpannableString spannableString = new SpannableString(timeStats + lastViewed);
            if (currentPlayingVideo) {
                // The colour span covers only the time-stats part, so the last-viewed suffix keeps
                // its normal colour.
                spannableString.setSpan(new ForegroundColorSpan(context.getColor
                                (R.color.now_playing_text_color)), 0,
                        timeStats.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            binding.tvStats.setText(spannableString);

            // The notes view is shown only when the lecture has non-empty user notes.
            CommonUtils.showHideGone(binding.tvNotes, !CommonUtils.isNullOrEmpty(lecture.getUserNotes()));
            itemView.setOnClickListener(v -> itemClickListener.onClick(v, lecture.getLectureId()));
        }
    }
}
