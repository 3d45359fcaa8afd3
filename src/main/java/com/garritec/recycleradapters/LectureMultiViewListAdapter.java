/*
 * Shows lecture super divisions as header rows with their lectures as rows beneath them, in one
 * flat list of mixed objects whose runtime class decides the row type. The list comes from the
 * shared LecturesListViewModel: the query-matching list in search mode, the complete list
 * otherwise. Filter and search changes swap in a new list through DiffUtil, while tapping a header
 * inserts or removes its lectures directly after it. Tapping a lecture finds its enclosing header
 * by walking backwards, then stores indices in the view model before firing its navigation event.
 */
package com.garritec.recycleradapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.databinding.LectureItemViewBinding;
import com.garritec.databinding.LectureSuperDivisionItemViewBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.DateTimeUtils;
import com.garritec.viewmodel.LecturesListViewModel;

import java.util.List;

public class LectureMultiViewListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LecturesListViewModel lecturesListViewModel;
    private final int lastViewedLectureId;
    /**
     * Mixed LectureSuperDivision and Lecture entries; each lecture must sit below its own header,
     * which getLectureSuperDivision depends on.
     */
    private List<Object> data;

    private static final int LECTURE_SUPER_DIVISION_ITEM_VIEW_TYPE = 1;
    private static final int LECTURE_VIEW_TYPE = 2;

    public LectureMultiViewListAdapter(LecturesListViewModel lecturesListViewModel,int lastViewedLectureId) {
        this.lecturesListViewModel=lecturesListViewModel;
        this.lastViewedLectureId=lastViewedLectureId;
        // The starting list follows the same search-mode choice as applyFilters.
        this.data = lecturesListViewModel.isSearchMode()
                ? lecturesListViewModel.getQueryMatchingLectureList()
                : lecturesListViewModel.getCompleteLectureList();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Any view type other than LECTURE_VIEW_TYPE gets a header holder.
        if (viewType == LECTURE_VIEW_TYPE) {
            return new LectureViewHolder(
                    LectureItemViewBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false
                    )
            );
        } else {
            return new LectureSuperDivisionViewHolder(
                    LectureSuperDivisionItemViewBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false
                    )
            );
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts line up with getItemViewType, which picked the holder type from the entry at
        // the same position.
        if (holder instanceof LectureSuperDivisionViewHolder) {
            ((LectureSuperDivisionViewHolder) holder).bind((LectureSuperDivision) data.get(position), position);
        } else if (holder instanceof LectureViewHolder) {
            ((LectureViewHolder) holder).bind((Lecture) data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (data.get(position) instanceof LectureSuperDivision) ?
                LECTURE_SUPER_DIVISION_ITEM_VIEW_TYPE :
                LECTURE_VIEW_TYPE
                ;
    }

    /**
     * Returns true when the resulting list is empty.
     */
    public boolean applyFilters() {
        final List<Object> updatedList;
        if (lecturesListViewModel.isSearchMode()) {
            updatedList = lecturesListViewModel.getQueryMatchingLectureList();
        } else {
            updatedList = lecturesListViewModel.getCompleteLectureList();
        }
        submitList(updatedList);
        return updatedList.isEmpty();
    }

    public boolean searchLectures(final String searchQuery) {
        // The query is stored on the view model before the matching list is requested; returns
        // true when nothing matches.
        lecturesListViewModel.searchQuery = searchQuery;
        final List<Object> searchResultsList = lecturesListViewModel.getQueryMatchingLectureList();
        submitList(searchResultsList);
        return searchResultsList.isEmpty();
    }

    public void resetSearch() {
        // Does nothing outside search mode; otherwise clears the query and diffs back to the
        // complete list.
        if (lecturesListViewModel.isSearchMode()) {
            lecturesListViewModel.searchQuery = "";
            submitList(lecturesListViewModel.getCompleteLectureList());
        }
    }

    private void submitList(List<Object> newList) {
        // The diff is computed while data still holds the old list, and updates are dispatched
        // only after data is replaced, so the reported counts match the new list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(data, newList));
        data = newList;
        diffResult.dispatchUpdatesTo(this);
    }

    private class LectureViewHolder extends RecyclerView.ViewHolder {
        private LectureViewHolder(LectureItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private final LectureItemViewBinding binding;

        private void bind(final Lecture lecture) {
            final Context context = itemView.getContext();
            binding.setLecture(lecture);
            binding.setLastViewedLectureId(lastViewedLectureId);
            String timeStats =
                    DateTimeUtils.getTimeStatsForLecture(
                            context,
                            lecture.getTotalVideoSeekInSecond(),
                            lecture.getCurrentSeekPosInSecond(),
                            lecturesListViewModel.isTablet
                    ) + (
                    CommonUtils.isNullOrEmpty(lecture.getDateLastViewed()) ?
                            "" :
                            (" | " +
                                    context.getString(
                                            R.string.lecture_last_viewed,
                                            DateTimeUtils.displayMonthDateYearDateTimeFormat(lecture.getDateLastViewed())
                                    )
                            )
            );
            binding.tvStats.setText(timeStats);
            itemView.setOnClickListener(v -> navigateToLectureScreen(lecture));
        }

        private void navigateToLectureScreen(final Lecture lecture) {
            // The global position in data is used only to find the header; the stored indices are
            // positions within that header's lecture list and within the view model's super
            // division list.
            final LectureSuperDivision lectureSuperDivision = getLectureSuperDivision(data.indexOf(lecture));

            lecturesListViewModel.currentPlayingLectureIndex = lectureSuperDivision.getLectureList().indexOf(lecture);
            lecturesListViewModel.currentPlayingSuperDivIndex = lecturesListViewModel.lectureSuperDivisionsList.indexOf(lectureSuperDivision);
            lecturesListViewModel.currentLecture = lecture;

            lecturesListViewModel.lectureViewClicked.call();
        }

        private LectureSuperDivision getLectureSuperDivision(final int lectureGlobalIndex) {
            // Walks backwards from the entry above the lecture until it meets a header. Example:
            // for data [H, L, L, H, L], a lecture at 4 checks index 3 and returns that header. The
            // lecture must have a header somewhere above it.
            int lectureSuperDivisionGlobalIndex = lectureGlobalIndex - 1;
            for (;;lectureSuperDivisionGlobalIndex--) {
                final Object itemAtSuperDivisionGlobalIndex = data.get(lectureSuperDivisionGlobalIndex);
                if (itemAtSuperDivisionGlobalIndex instanceof LectureSuperDivision) {
                    break;
                }
            }
            return (LectureSuperDivision) data.get(lectureSuperDivisionGlobalIndex);
        }

    }

    private class LectureSuperDivisionViewHolder extends RecyclerView.ViewHolder {
        private LectureSuperDivisionViewHolder(LectureSuperDivisionItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private final LectureSuperDivisionItemViewBinding binding;

        private void bind(final LectureSuperDivision lectureSuperDivision, final int position) {
            // The first row hides its divider; DiffCallback reports changed contents for headers
            // at position 0, so this is rebound when a header moves to or from the top.
            binding.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            binding.setLectureSuperDivision(lectureSuperDivision);
            itemView.setOnClickListener(v -> handleDynamicLecturesList(lectureSuperDivision));
        }

        private void handleDynamicLecturesList(final LectureSuperDivision lectureSuperDivision) {
            // The expanded flag is flipped first, so the check below reads the new state.
            lectureSuperDivision.setExpanded(CommonUtils.getInvertedValue(lectureSuperDivision.getIsExpanded()));
            final int lectureStartGlobalIndex = data.indexOf(lectureSuperDivision)+1;
            // The same search or filter source feeds both adding and removing, so the count
            // removed matches the count inserted.
            final List<Lecture> lecturesList = lecturesListViewModel.isSearchMode() ?
                    lectureSuperDivision.getQueryMatchingLectures(lecturesListViewModel.searchQuery, lecturesListViewModel.selectedFilters):
                    lectureSuperDivision.getLecturesWithFiltersApplied(lecturesListViewModel.selectedFilters, null);
            if (lectureSuperDivision.getIsExpanded().get()) {
                addLectures(lecturesList, lectureStartGlobalIndex);
            } else {
                removeLectures(lecturesList, lectureStartGlobalIndex);
            }
        }

        private void addLectures(List<Lecture> lectureList, int insertionStartGlobalIndex) {
            // Lectures go right after the header, and the inserted range is reported from that
            // index.
            data.addAll(insertionStartGlobalIndex, lectureList);
            notifyItemRangeInserted(insertionStartGlobalIndex, lectureList.size());
        }

        private void removeLectures(List<Lecture> lectureList, int removalStartGlobalIndex) {
            // removeAll drops matching entries anywhere in data, while the reported range assumes
            // they were the block right after the header where addLectures put them.
            data.removeAll(lectureList);
            notifyItemRangeRemoved(removalStartGlobalIndex, lectureList.size());
        }

    }

    private static class DiffCallback extends DiffUtil.Callback {
        private DiffCallback(List<Object> oldList, List<Object> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        private final List<Object> oldList;
        private final List<Object> newList;

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            final Object oldItem = oldList.get(oldItemPosition);
            final Object newItem = newList.get(newItemPosition);
            // Items match only when both are the same kind with equal ids.
            if (oldItem instanceof LectureSuperDivision && newItem instanceof LectureSuperDivision) {
                return ((LectureSuperDivision) oldItem).getSuperDivisionId() == ((LectureSuperDivision) newItem).getSuperDivisionId();
            } else if (oldItem instanceof Lecture && newItem instanceof Lecture) {
                return ((Lecture) oldItem).getLectureId() == ((Lecture) newItem).getLectureId();
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Contents differ only when both entries are headers and either is at position 0, so a
            // header moving to or from the top is rebound and its divider recomputed; every other
            // pair reports unchanged.
            return !(oldList.get(oldItemPosition) instanceof LectureSuperDivision) ||
                    !(newList.get(newItemPosition) instanceof LectureSuperDivision) ||
                    (oldItemPosition != 0 && newItemPosition != 0);

        }

    }
}
