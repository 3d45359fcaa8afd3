/*
 * Draws a collapsible lecture tree of up to three levels, flattened into
 * viewModel.localSuperDivisionList, which this adapter reads directly for its count and its rows.
 * Each CustomLecture carries a level and a lectureLevelIndex path into
 * viewModel.lectureSuperDivisionsList. That path is used to look up counts, notes and lecture ids,
 * and qbankId decides whether the CPJE meaning of the path applies. Tapping a branch asks the view
 * model to insert or remove its descendants and reports the same range to the RecyclerView.
 * Tapping a leaf records the playing indices in the view model and opens PharmacyLectureFragment
 * with the chosen lecture id.
 */
package com.garritec.recycleradapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.CustomLecture;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureLevel3Division;
import com.garritec.databinding.PharmacyLectureListParentItemBinding;
import com.garritec.ui.fragment.PharmacyLectureFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.LecturesListViewModel;

import java.util.List;

public class PharmacyLectureTreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private final LecturesListViewModel viewModel;
    /**
     * Compared with the CPJE qbank id to choose the row text, the note rule and how the lecture id
     * is found.
     */
    private final int qbankId;

    public PharmacyLectureTreeViewAdapter(Context context, LecturesListViewModel viewModel, int qbankId) {
        this.viewModel = viewModel;
        this.context = context;
        this.qbankId = qbankId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PharmacyLectureListParentItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.pharmacy_lecture_list_parent_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Positions index the view model's flat list directly, so every change to that list must
        // be followed by the matching notify call, as the click handler does.
        CustomLecture lecture = viewModel.localSuperDivisionList.get(position);
        viewHolder.bindData(lecture);
    }

    @Override
    public int getItemCount() {
        return viewModel.localSuperDivisionList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private final PharmacyLectureListParentItemBinding viewDataBinding;

        private ViewHolder(PharmacyLectureListParentItemBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.viewDataBinding = viewDataBinding;
        }

        private void bindData(final CustomLecture lecture) {
            viewDataBinding.setCustomLecture(lecture);

            if (lecture.isExpanded()) {
                // A row bound while expanded asks the view model to add its children again.
                viewModel.addChildLectures(lecture);
                viewDataBinding.parentIcon.setText(R.string.fa_chevron_down);
            } else
                viewDataBinding.parentIcon.setText(R.string.fa_chevron_right);

            // Indents by 32 scaled units per level below the top: level 2 begins at 32, level 3 at
            // 64, and levels 1 and below at 0.
            if (lecture.getLevel() > 1)
                viewDataBinding.guidelineStart.setGuidelineBegin((lecture.getLevel() - 1) * CommonUtils.getScaledPixelValue(32, context));
            else
                viewDataBinding.guidelineStart.setGuidelineBegin(0);

            // lectureLevelIndex[0] picks the super division whose lecture list serves every lookup
            // below.
            final List<Lecture> mLectureList = viewModel.lectureSuperDivisionsList.get(lecture.lectureLevelIndex[0]).getLectureList();
            // Levels other than 1 to 3 leave the info text and note icon as a recycled view last
            // had them.
            switch (lecture.getLevel()) {
                case 1: {
                    viewDataBinding.divisionInfoTV.setText("");
                    viewDataBinding.noteTV.setVisibility(View.GONE);
                    break;
                }
                // For CPJE, lectureLevelIndex[2] at this level points straight at a lecture in
                // mLectureList. The count wording uses "videos" only when there are more than one,
                // so 0 or 1 children read "video".
                case 2: {
                    viewDataBinding.divisionInfoTV.setText(qbankId == QbankEnums.QBANK_ID.CPJE.getQbankId() ?
                            null : String.format(context.getResources().getString(R.string.noOfLecture),
                            lecture.childList.size(),
                            lecture.childList.size() > 1 ? "videos" : "video"));
                    /*
                    For CPJE the note icon is shown if the lecture itself has user notes.
                    */
                    viewDataBinding.noteTV.setVisibility(qbankId == QbankEnums.QBANK_ID.CPJE.getQbankId() &&
                            !CommonUtils.isNullOrEmpty(mLectureList.get(lecture.lectureLevelIndex[2]).getUserNotes()) ? View.VISIBLE : View.GONE);
                    break;
                }
                case 3: {
                    // The cast binds before the division, so this is whole-number division: 150
                    // gives 2 "mins", 119 gives 1 "min", 59 gives 0 "min".
                    int durationInMinutes = (int) lecture.getTotalLen() / 60;
                    viewDataBinding.divisionInfoTV.setText(String.format(context.getResources().getString(R.string.lectureTime),
                            durationInMinutes, durationInMinutes > 1 ? "mins" : "min"));

                    /*
                    Checking if the user has written note on 4th division for any video file
                    */
                    viewDataBinding.noteTV.setVisibility(View.GONE);
                    // At level 3, index [1] picks the lecture and [2] its file title. The icon was
                    // hidden first, and the first division with a non-empty note shows it and ends
                    // the search.
                    for (LectureLevel3Division lectureLevel3Division : mLectureList.get(lecture.lectureLevelIndex[1]).
                            getLectureFileTitleList().get(lecture.lectureLevelIndex[2]).getLevel3DivisionList())
                        if (!CommonUtils.isNullOrEmpty(lectureLevel3Division.getUserNotes())) {
                            viewDataBinding.noteTV.setVisibility(View.VISIBLE);
                            break;
                        }

                    break;
                }
            }

            viewDataBinding.lectureParentItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lecture.isLeaf()) {
                        // Open the selected lecture in the lecture fragment.

                        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                        // An existing fragment under the same tag is reused, and its arguments are
                        // replaced below.
                        PharmacyLectureFragment pharmacyLecturerFragment = (PharmacyLectureFragment) fragmentManager.findFragmentByTag(PharmacyLectureFragment.TAG);

                        if (pharmacyLecturerFragment == null)
                            pharmacyLecturerFragment = new PharmacyLectureFragment();

                        Bundle bundle = new Bundle();

                        /*
                         * For CPJE the lecture's own id is used; otherwise the first level 3 division's id.
                         * */
                        int lectureId = qbankId == QbankEnums.QBANK_ID.CPJE.getQbankId() ?
                                mLectureList.get(lecture.lectureLevelIndex[2]).getLectureId() :
                                mLectureList.get(lecture.lectureLevelIndex[1]).getLectureFileTitleList().
                                        get(lecture.lectureLevelIndex[2]).getLevel3DivisionList().get(0).getLectureId();

                        // Outside CPJE, a file title with a lastUpdated value opens the division
                        // whose last-viewed date equals it. For example, with divisions viewed at
                        // A and B and lastUpdated B, the second division's id is used. With no
                        // match, the first division's id stays.
                        if (qbankId != QbankEnums.QBANK_ID.CPJE.getQbankId()) {
                            String lastUpdated = mLectureList.get(lecture.lectureLevelIndex[1]).getLectureFileTitleList()
                                    .get(lecture.lectureLevelIndex[2]).getLastUpdated();
                            if (lastUpdated != null)
                                for (int index = 0; index < mLectureList.get(lecture.lectureLevelIndex[1]).getLectureFileTitleList()
                                        .get(lecture.lectureLevelIndex[2]).getLevel3DivisionList().size(); index++)
                                    if (mLectureList.get(lecture.lectureLevelIndex[1]).getLectureFileTitleList()
                                            .get(lecture.lectureLevelIndex[2]).getLevel3DivisionList().get(index).getDateLastViewed() != null &&
                                            mLectureList.get(lecture.lectureLevelIndex[1]).getLectureFileTitleList()
                                                    .get(lecture.lectureLevelIndex[2]).getLevel3DivisionList().get(index).getDateLastViewed().equals(lastUpdated)) {
                                        lectureId = mLectureList.get(lecture.lectureLevelIndex[1]).getLectureFileTitleList()
                                                .get(lecture.lectureLevelIndex[2]).getLevel3DivisionList().get(index).getLectureId();
                                        break;
                                    }
                        }

                        // The chosen id goes to the fragment together with a false test-window
                        // flag.
                        bundle.putInt("LECTURE_ID", lectureId);
                        bundle.putBoolean("IS_FROM_TEST_WINDOW", false);
                        pharmacyLecturerFragment.setArguments(bundle);

                        // The played lecture's tree path is stored in the view model before the
                        // fragment is shown.
                        viewModel.currentPlayingSuperDivIndex = lecture.lectureLevelIndex[0];
                        viewModel.currentPlayingSubDivIndex = lecture.lectureLevelIndex[1];
                        viewModel.currentPlayingLectureIndex = lecture.lectureLevelIndex[2];

                        // commitAllowingStateLoss lets the commit go through even after the
                        // activity has saved its state; in that case the change may be lost on
                        // restore.
                        fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in,
                                R.anim.slide_out_left).replace(R.id.container_body, pharmacyLecturerFragment, PharmacyLectureFragment.TAG).addToBackStack(null).commitAllowingStateLoss();

                    } else {
                        // Children start just after the parent row: a parent at index 4 gets
                        // children from index 5.
                        int pos = viewModel.localSuperDivisionList.indexOf(lecture) + 1;
                        if (lecture.isExpanded()) {
                            // The count returned by the view model is used as the removal range,
                            // so the notification matches what left the flat list.
                            int cascadeRemoveCount = viewModel.removeChildLectures(lecture);
                            notifyItemRangeRemoved(pos, cascadeRemoveCount);
                            // The expanded flag flips only after the list change and its
                            // notification.
                            lecture.setExpanded(false);
                            viewDataBinding.parentIcon.setText(R.string.fa_chevron_right);
                        } else {
                            // Inserts every descendant at pos and notifies using the count the
                            // view model returns.
                            int cascadeAddCount = viewModel.addAllChildLectures(lecture, pos);
                            notifyItemRangeInserted(pos, cascadeAddCount);
                            lecture.setExpanded(true);
                            viewDataBinding.parentIcon.setText(R.string.fa_chevron_down);
                        }
                    }
                }
            });

        }
    }
}
