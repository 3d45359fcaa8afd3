/*
 * Shows one row per lecture super division, and each row holds its own nested vertical list of
 * lectures. bindData chooses the title format and the smartpath status views from the qbank id,
 * the top-level product and the cram flag. It then installs either a
 * SplitVideosLectureDashBoardAdapter or a LectureListRecyclerAdapter, each starting with an empty
 * list. Clicks are passed to the shared LecturesListViewModel through its fields and live events.
 * Tapping a chapter header toggles its nested list and records the expanded state on the division
 * object.
 */
package com.garritec.recycleradapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.databinding.SelectChapterItemDetailedBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.LecturesListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link RecyclerView.Adapter} to display the list of chapters and lectures
 */
public class ChapterListTabletRecyclerAdapter extends RecyclerView.Adapter<ChapterListTabletRecyclerAdapter.ChapterListTabletViewHolder> {

    /**
     * Not final because setData swaps it. The caller's list reference is stored as given, so later
     * changes to that list show up on the next rebind.
     */
    private List<LectureSuperDivision> lectureSuperDivisionList;
    private final Context context;
    private final int qbankId;
    /**
     * Only passed through to each row's LectureListRecyclerAdapter.
     */
    private final int lastVisitedLectureId;
    private final boolean isLectureOnlySubscription;
    /**
     * Shared by every row. Click handlers write currentLecture into it and post its events.
     */
    private final LecturesListViewModel lecturesListViewModel;


    public ChapterListTabletRecyclerAdapter(List<LectureSuperDivision> lectureSuperDivisionList, Context context, int qbankId, LecturesListViewModel lecturesListViewModel, int lastVisitedLectureId, boolean isLectureOnlySubscription) {
        this.lectureSuperDivisionList = lectureSuperDivisionList;
        this.context = context;
        this.qbankId = qbankId;
        this.lecturesListViewModel = lecturesListViewModel;
        this.lastVisitedLectureId = lastVisitedLectureId;
        this.isLectureOnlySubscription = isLectureOnlySubscription;

    }

    @NonNull
    @Override
    public ChapterListTabletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToParent is false because RecyclerView attaches the item view itself.
        SelectChapterItemDetailedBinding selectChapterItemDetailedBinding = SelectChapterItemDetailedBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ChapterListTabletViewHolder(selectChapterItemDetailedBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChapterListTabletViewHolder holder, int position) {
        holder.bindData(position, lectureSuperDivisionList.get(position));

    }

    @Override
    public int getItemCount() {
        return lectureSuperDivisionList.size();
    }

    /**
     * view holder class
     */
    public class ChapterListTabletViewHolder extends RecyclerView.ViewHolder {

        public final SelectChapterItemDetailedBinding binding;


        public ChapterListTabletViewHolder(SelectChapterItemDetailedBinding selectChapterItemDetailedBinding) {
            super(selectChapterItemDetailedBinding.getRoot());
            binding = selectChapterItemDetailedBinding;

        }

        /**
         * Bind corresponding data
         *
         * @param position              position of item
         * @param lectureSuperDivision: LectureSuperDivision class object
         */
        public void bindData(int position, LectureSuperDivision lectureSuperDivision) {
            // NCLEX RN/PN, any CFA product, and new-CPA cram courses show the raw division name
            // with the smartpath views removed (GONE). All other cases build a CPA-style title.
            if (qbankId == QbankEnums.QBANK_ID.NCLEX_RN.getQbankId() || qbankId == QbankEnums.QBANK_ID.NCLEX_PN.getQbankId()
                    || CommonUtils.getTopLevelProduct(context) == QbankEnums.TopLevelProduct.CFA
                    || (CommonUtils.isNewCPA(qbankId) && lecturesListViewModel.isCramCourse)) {
                binding.setChapterTitle(lectureSuperDivision.getSuperDivisionName());
                binding.smartPathIcon.setVisibility(View.GONE);
                binding.smartPathStatus.setVisibility(View.GONE);
            } else {
                //Add qbank name before section name
                String[] superDivisionName = lectureSuperDivision.getSuperDivisionName().split(": ");
                String cpaQbankName;
                // The prefix is the CPA qbank name up to its first "-". For example, sequence 3
                // gives prefix + " " + the qbank_id string + "3", while sequence 12 gives prefix +
                // " 12".
                if (lectureSuperDivision.getSuperDivisionSequenceId() <= 9) {
                    cpaQbankName = QbankEnums.CPAQbankName.getQbankName(qbankId).getQbankName().split("-")[0] + " " + context.getString(R.string.qbank_id) + lectureSuperDivision.getSuperDivisionSequenceId();
                } else {
                    cpaQbankName = QbankEnums.CPAQbankName.getQbankName(qbankId).getQbankName().split("-")[0] + " " + lectureSuperDivision.getSuperDivisionSequenceId();
                }
                // Falls back to the unmodified name when there is no text after ": " or the built
                // prefix is empty.
                if (superDivisionName.length < 2 || CommonUtils.isNullOrEmpty(superDivisionName[1]) || CommonUtils.isNullOrEmpty(cpaQbankName))
                    binding.setChapterTitle(lectureSuperDivision.getSuperDivisionName());
                else
                    binding.setChapterTitle(cpaQbankName + ":  " + superDivisionName[1]);

                // Status views appear only when stats exist and the course is not cram. Otherwise
                // they are INVISIBLE, which keeps their space, unlike the GONE used in the first
                // branch.
                if (lectureSuperDivision.getSmartpathStats() != null && !(lecturesListViewModel.isCramCourse)) {
                    binding.smartPathIcon.setVisibility(View.VISIBLE);
                    binding.smartPathStatus.setVisibility(View.VISIBLE);
                    int resId = CommonViewUtils.getCpaStatusTypeImg(lectureSuperDivision.getSmartpathStats().getStatusTypeId());
                    binding.setResId(resId);
                } else {
                    binding.smartPathIcon.setVisibility(View.INVISIBLE);
                    binding.smartPathStatus.setVisibility(View.INVISIBLE);
                }
                // Stores the untrimmed chapter name on the stats so it travels with them to
                // observers of showSmartPathDialog.
                if (lectureSuperDivision.getSmartpathStats() != null)
                    lectureSuperDivision.getSmartpathStats().setFullChapterName(lectureSuperDivision.getSuperDivisionName());
                // Both the icon and the status text post the same stats object, so either tap
                // opens the same overview.
                binding.smartPathIcon.setOnClickListener(v -> {
                    // show smartpath overview dialog
                    lecturesListViewModel.showSmartPathDialog.setValue(lectureSuperDivision.getSmartpathStats());

                });
                binding.smartPathStatus.setOnClickListener(v -> {
                    // show smartpath overview dialog
                    lecturesListViewModel.showSmartPathDialog.setValue(lectureSuperDivision.getSmartpathStats());
                });
            }
            // The division is bound in every branch, after the title and status views are set.
            binding.setLectureSuperDivision(lectureSuperDivision);

            binding.dividerLine.setVisibility(View.VISIBLE);

            LectureListRecyclerAdapter lectureListRecyclerAdapter = null;
            // CFA, and new CPA when not a cram course, get the split-video dashboard adapter.
            // Everything else gets the plain lecture list.
            if (CommonUtils.getTopLevelProduct(context) == QbankEnums.TopLevelProduct.CFA || (CommonUtils.isNewCPA(qbankId) && !(lecturesListViewModel.isCramCourse))) {
                SplitVideosLectureDashBoardAdapter splitVideosLectureDashBoardAdapter;

                // The row index is passed one-based for CFA and zero-based otherwise. For example,
                // the first row passes 1 for CFA and 0 for CPA.
                splitVideosLectureDashBoardAdapter = new SplitVideosLectureDashBoardAdapter(new ArrayList<>(), lecturesListViewModel.isTablet, new SplitVideosLectureDashBoardAdapter.CFADashBoardEventListener() {
                    @Override
                    public void onViewLecturesButtonClick(Lecture lecture) {
                        // A locked lecture shows the upgrade alert instead of navigating. The cast
                        // requires the row to sit inside a FragmentActivity.
                        if (lecture.isLocked()) {
                            CommonViewUtils.showSubscriptionUpgradeAlert((FragmentActivity) binding.getRoot().getContext(), context.getString(R.string.lecture));
                        } else {
                            // currentLecture is set before the navigation event fires, so the
                            // observer reads the lecture that was tapped.
                            lecturesListViewModel.currentLecture = lecture;
                            lecturesListViewModel.navigateToCFADetailFragment.call();
                        }
                    }

                    @Override
                    public void onCreateTestButtonClick(Lecture lecture, boolean isMcq) {
                        if (lecture.isLocked()) {
                            CommonViewUtils.showSubscriptionUpgradeAlert((FragmentActivity) binding.getRoot().getContext(), context.getString(R.string.test));
                        } else {
                            lecturesListViewModel.currentLecture = lecture;
                            // CFA_LEVEL_1_2024 posts null. Other qbanks post MCQ when isMcq is
                            // true and TABLE_BASED_SCENARIOS when it is false.
                            lecturesListViewModel.mcqTbsViewClicked.setValue(lecturesListViewModel.qbankId == QbankEnums.QBANK_ID.CFA_LEVEL_1_2024.getQbankId() ? null : isMcq ? QbankEnums.CpaTestType.MCQ : QbankEnums.CpaTestType.TABLE_BASED_SCENARIOS);
                        }
                    }
                }, CommonUtils.getTopLevelProduct(context) == QbankEnums.TopLevelProduct.CFA ? position + 1 : position, isLectureOnlySubscription);
                binding.splitLectureListRecyclerView.setAdapter(splitVideosLectureDashBoardAdapter);
                binding.splitLectureListRecyclerView.setLayoutManager(new LinearLayoutManager(binding.splitLectureListRecyclerView.getContext(), RecyclerView.VERTICAL, false));
                // The header toggles the split list here and the plain lecture list in the other
                // branch.
                binding.clChapterDetailsLayout.setOnClickListener(v -> expandOrCollapseSubDivision(binding.splitLectureListRecyclerView, lectureSuperDivision));
            } else {
                lectureListRecyclerAdapter = new LectureListRecyclerAdapter(context, new ArrayList<>(0), lecturesListViewModel, lastVisitedLectureId, lecturesListViewModel.isTablet, position, qbankId, isLectureOnlySubscription);

                // The finished marker uses INVISIBLE rather than GONE, so the header layout does
                // not shift between finished and unfinished chapters.
                binding.chapterStatusView.setVisibility(lectureSuperDivision.isFinished() ? View.VISIBLE : View.INVISIBLE);
                binding.lectureListRecyclerView.setLayoutManager(new LinearLayoutManager(binding.lectureListRecyclerView.getContext(), RecyclerView.VERTICAL, false));
                binding.lectureListRecyclerView.setAdapter(lectureListRecyclerAdapter);
                binding.clChapterDetailsLayout.setOnClickListener(v -> expandOrCollapseSubDivision(binding.lectureListRecyclerView, lectureSuperDivision));
            }

        }

    }

    /**
     * Decides by the list's current visibility, not by the stored expanded flag. Both GONE and
     * INVISIBLE count as collapsed and lead to VISIBLE.
     */
    private void expandOrCollapseSubDivision(RecyclerView recyclerView, LectureSuperDivision lectureSuperDivision) {

        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            lectureSuperDivision.setExpanded(false);
        } else {

            recyclerView.setVisibility(View.VISIBLE);
            lectureSuperDivision.setExpanded(true);
        }

    }


    /**
     * Update the list object and notify its adapter
     *
     * @param lectureSuperDivisionList List containing the super division and lecture data
     */
    public static void setData(RecyclerView recyclerView, List<LectureSuperDivision> lectureSuperDivisionList) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // instanceof is false for null and for other adapter types, so the call does nothing
        // unless this adapter is attached.
        if (adapter instanceof ChapterListTabletRecyclerAdapter) {
            ((ChapterListTabletRecyclerAdapter) adapter).setData(lectureSuperDivisionList);
        }
    }

    public void setData(List<LectureSuperDivision> lectureSuperDivisionList) {
        this.lectureSuperDivisionList = lectureSuperDivisionList;
        // Rebinds every row, which builds new nested adapters for each visible chapter.
        notifyDataSetChanged();
    }


}
