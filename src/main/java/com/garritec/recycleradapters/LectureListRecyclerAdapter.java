/*
 * Binds a fixed list of lectures into expandable rows that show video progress, the last-viewed
 * date, lock state, a check or eye icon and, when question data exists, MCQ and TBS score text
 * with bar graphs. Each row's clicks write the chosen lecture and indices into the shared
 * LecturesListViewModel and fire its events, so navigation, download/delete and MCQ/TBS handling
 * are observed elsewhere. The list can be replaced wholesale through the setData binding adapter,
 * which triggers a full rebind. Icon choice rests on getCheckEyeIconDetails, which turns the view
 * model's cram flag and the lecture's 80% viewed flag into a code.
 */
package com.garritec.recycleradapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.customcontrol.draw.PerformanceBarDrawable;
import com.garritec.databinding.LectureDetailItemBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.DateTimeUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.LecturesListViewModel;

import java.util.HashMap;
import java.util.List;

public class LectureListRecyclerAdapter extends RecyclerView.Adapter<LectureListRecyclerAdapter.LectureListViewHolder> {

    private List<Lecture> lectureList;
    private final LecturesListViewModel lecturesListViewModel;
    private final Context context;
    private final int lastVisitedLectureId;
    private boolean isTablet;
    /**
     * Copied into the view model as currentPlayingSuperDivIndex whenever a row opens a lecture.
     */
    private int superDivisionPosition; // Currently selected super division position
    private int qbankId;
    private final boolean isLectureOnlySubscription;
    /**
     * Codes returned by getCheckEyeIconDetails; 0 means the lecture has not reached 80% viewed.
     */
    private final int FULL_COURSE_LECTURE_80_PER_VIEWED = 2;
    private final int CRAM_COURSE_LECTURE_80_PER_VIEWED = 3;

    public LectureListRecyclerAdapter(Context context, List<Lecture> lectureList, LecturesListViewModel lecturesListViewModel, int lastVisitedLectureId, boolean isTablet, int superdivisionPosition, int qbankId, boolean isLectureOnlySubscription) {
        this.context = context;
        this.lectureList = lectureList;
        this.isTablet = isTablet;
        this.lecturesListViewModel = lecturesListViewModel;
        this.lastVisitedLectureId = lastVisitedLectureId;
        this.superDivisionPosition = superdivisionPosition;
        this.qbankId = qbankId;
        this.isLectureOnlySubscription = isLectureOnlySubscription;
    }

    @NonNull
    @Override
    public LectureListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        LectureDetailItemBinding lectureDetailItemBinding = LectureDetailItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new LectureListViewHolder(lectureDetailItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull LectureListViewHolder holder, int position) {
        // The adapter position is passed on and later stored as the lecture's index when the row
        // opens the lecture screen.
        holder.bindData(lectureList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return lectureList.size();
    }

    public class LectureListViewHolder extends RecyclerView.ViewHolder {

        private final LectureDetailItemBinding lectureListItemBinding;
        /**
         * Captured from the freshly inflated title so that an unlocked row can restore its
         * original colors after a reused holder was greyed out for a locked lecture.
         */
        private final ColorStateList defaultTitleColors;

        public LectureListViewHolder(LectureDetailItemBinding lectureListItemBinding) {
            super(lectureListItemBinding.getRoot());
            this.lectureListItemBinding = lectureListItemBinding;
            this.defaultTitleColors = lectureListItemBinding.chapterNameTV.getTextColors();
        }

        public void bindData(Lecture lecture, int lecturePosition) {

            if (lecture.getQuestionModes() != null) {
                // Both strings reuse one format resource with the correct, attempted and total
                // counts, for example 5, 8 and 20.
                String mcqText = context.getString(R.string.mcqText,
                        lecture.getQuestionModes().getMcq().getDistinctCorrectCount(),
                        lecture.getQuestionModes().getMcq().getAttemptedCount(),
                        lecture.getQuestionModes().getMcq().getTotalCount());
                String tbsText = context.getString(R.string.mcqText,
                        lecture.getQuestionModes().getTbs().getDistinctCorrectCount(),
                        lecture.getQuestionModes().getTbs().getAttemptedCount(),
                        lecture.getQuestionModes().getTbs().getTotalCount());
                lectureListItemBinding.setMcqCorrectText(mcqText);
                lectureListItemBinding.setTbsCorrectText(tbsText);
            }
            lectureListItemBinding.setLecture(lecture);
            // Download is enabled only when the top-level product equals one specific enum value.
            lectureListItemBinding.setIsDownloadEnabled(CommonUtils.getTopLevelProduct(context) == QbankEnums.TopLevelProduct.CPA);
            lectureListItemBinding.setIsLectureOnlySubscription(isLectureOnlySubscription);
            // The icon shows when the lecture is finished or its video is 80% viewed (code 2 or
            // 3); otherwise it is made invisible, so the row keeps its space.
            int courseType = getCheckEyeIconDetails(lecture);
            //display check or eyeball icon
            if (lecture.isFinished() || courseType == FULL_COURSE_LECTURE_80_PER_VIEWED || courseType == CRAM_COURSE_LECTURE_80_PER_VIEWED) {
                lectureListItemBinding.checkIcon.setVisibility(View.VISIBLE);
                // A green check is used for a finished lecture, for one specific top-level
                // product, or for a cram course at 80%, and only an unfinished full course at 80%
                // gets the grey eye. Example: a full course, not finished, 80% viewed, with
                // another product, gives code 2 and the eye.
                if (lecture.isFinished() || CommonUtils.getTopLevelProduct(context) == QbankEnums.TopLevelProduct.NCLEX || courseType == CRAM_COURSE_LECTURE_80_PER_VIEWED) {
                    lectureListItemBinding.checkIcon.setText(R.string.fa_check);
                    lectureListItemBinding.checkIcon.setTextColor(context.getResources().getColor(R.color.green_81c573, null));
                    lectureListItemBinding.checkIcon.setTextSize(22);
                } else {
                    lectureListItemBinding.checkIcon.setText(R.string.fa_eye);
                    lectureListItemBinding.checkIcon.setTextColor(context.getResources().getColor(R.color.grey_a7b1c2, null));
                    lectureListItemBinding.checkIcon.setTextSize(20);
                }
            } else {
                lectureListItemBinding.checkIcon.setVisibility(View.INVISIBLE);
            }

            // The date is hidden when the raw value is empty or formats to an empty string, so a
            // value that fails to format never shows a bare label.
            if (CommonUtils.isNullOrEmpty(lecture.getDateLastViewed()) || CommonUtils.isNullOrEmpty(DateTimeUtils.displayMonthDateYearDateTimeFormat(lecture.getDateLastViewed()))) {
                lectureListItemBinding.lectureLastViewed.setVisibility(View.GONE);
            } else {
                lectureListItemBinding.lectureLastViewed.setText(context.getResources().
                        getString(R.string.lecture_last_viewed, DateTimeUtils.
                                displayMonthDateYearDateTimeFormat(lecture.getDateLastViewed())));
                lectureListItemBinding.lectureLastViewed.setVisibility(View.VISIBLE);
            }

            // Every view set in one branch is also set in the other, because holders are reused
            // and would otherwise keep a previous lecture's lock styling.
            if (lecture.isLocked()) {
                lectureListItemBinding.chapterNameTV.setTextColor(context.getResources().getColor(R.color.black_a3a6a8, null));
                lectureListItemBinding.lecturePlayIcon.setVisibility(View.INVISIBLE);
                lectureListItemBinding.downloadTv.setVisibility(View.GONE);
                lectureListItemBinding.lockTV.setVisibility(View.VISIBLE);
            } else {
                lectureListItemBinding.chapterNameTV.setTextColor(defaultTitleColors);
                lectureListItemBinding.downloadTv.setVisibility(View.VISIBLE);
                lectureListItemBinding.lecturePlayIcon.setVisibility(View.VISIBLE);
                lectureListItemBinding.lockTV.setVisibility(View.INVISIBLE);
            }

            //Display Lecture Video Seek Time
            if (lecture.getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.
                    WEB_VIDEO.getFileStorageTypeId()) != null) {
                // Progress is in seconds: the bar's max is the total length and its progress is
                // the current position, so 600 and 150 give a quarter-filled bar.
                int currentSeek = lecture.getCurrentSeekPosInSecond();
                int totalSeek = lecture.getTotalVideoSeekInSecond();
                setRemainingTimeTextView(lectureListItemBinding.remainingMins, totalSeek, currentSeek);
                lectureListItemBinding.lectureVideoProgressBar.setMax(totalSeek);
                lectureListItemBinding.lectureVideoProgressBar.setProgress(currentSeek);
            } else {
                // Without a web video entry in the file map, a fixed message and an empty 0-of-100
                // bar replace the time stats.
                lectureListItemBinding.remainingMins.setText("No video in this lecture");
                lectureListItemBinding.lectureVideoProgressBar.setMax(100);
                lectureListItemBinding.lectureVideoProgressBar.setProgress(0);
            }

            // Marks which segment kinds the bar draws: Correct and Omitted on, Incorrect off. It
            // is rebuilt on every bind.
            HashMap<QbankEnums.ReportsScoreBarDisplaySelectionEnums, Boolean> scoreBarDisplayMap = new HashMap<QbankEnums.ReportsScoreBarDisplaySelectionEnums, Boolean>() {{
                put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Correct, true);
                put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Incorrect, false);
                put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Omitted, true);
            }};

            if (lecture.getQuestionModes() != null) {
                // mcqAttempted holds the distinct correct count and mcqUnattempted holds attempted
                // minus correct, with 0 passed between them. Example: 5 correct, 8 attempted and
                // 20 total pass 5, 0, 3 and a total of 20.
                int mcqAttempted = lecture.getQuestionModes().getMcq().getDistinctCorrectCount();
                int mcqUnattempted = lecture.getQuestionModes().getMcq().getAttemptedCount() - lecture.getQuestionModes().getMcq().getDistinctCorrectCount();
                PerformanceBarDrawable performanceBarDrawable = new PerformanceBarDrawable(context, mcqAttempted, 0, mcqUnattempted, scoreBarDisplayMap, lecture.getQuestionModes().getMcq().getTotalCount());
                lectureListItemBinding.mcqBarGraph.setImageDrawable(performanceBarDrawable);

                int tbsAttempted = lecture.getQuestionModes().getTbs().getDistinctCorrectCount();
                int tbsUnattempted = lecture.getQuestionModes().getTbs().getAttemptedCount() - lecture.getQuestionModes().getTbs().getDistinctCorrectCount();
                PerformanceBarDrawable tbsPerformanceBarDrawable = new PerformanceBarDrawable(context, tbsAttempted, 0, tbsUnattempted, scoreBarDisplayMap, lecture.getQuestionModes().getTbs().getTotalCount());
                lectureListItemBinding.tbsBarGraph.setImageDrawable(tbsPerformanceBarDrawable);
            }

            // The detail sub-list starts open when the lecture is marked expanded or is the last
            // visited lecture.
            lectureListItemBinding.subListLayout.setVisibility(((lecture.getIsExpanded().get()) || (lastVisitedLectureId == lecture.getLectureId())) ? View.VISIBLE : View.GONE);

            // Tapping toggles the sub-list and stores the new state on the lecture, so a rebind
            // after scrolling reproduces it.
            lectureListItemBinding.chapterDetailLayout.setOnClickListener(v -> {

                if (lectureListItemBinding.subListLayout.getVisibility() == View.VISIBLE) {
                    lectureListItemBinding.subListLayout.setVisibility(View.GONE);
                    lecture.setExpanded(false);
                } else {
                    lectureListItemBinding.subListLayout.setVisibility(View.VISIBLE);
                    lecture.setExpanded(true);
                }
            });
            lectureListItemBinding.lectureSection.setOnClickListener(v -> navigateToLectureScreen(lecturePosition, lecture));
            // Stores the lecture and then posts MCQ as the test type, or null when qbankId matches
            // one specific qbank constant.
            lectureListItemBinding.mcqSection.setOnClickListener(v -> {
                lecturesListViewModel.currentLecture = lecture;
                lecturesListViewModel.mcqTbsViewClicked.setValue(qbankId == QbankEnums.QBANK_ID.CFA_LEVEL_1_2024.getQbankId() ? null : QbankEnums.CpaTestType.MCQ);
            });
            lectureListItemBinding.tbsSection.setOnClickListener(v -> {
                lecturesListViewModel.currentLecture = lecture;
                lecturesListViewModel.mcqTbsViewClicked.setValue(QbankEnums.CpaTestType.TABLE_BASED_SCENARIOS);
            });
            // A locked lecture's tap here opens the lecture screen instead of posting a
            // download/delete event.
            lectureListItemBinding.downloadTv.setOnClickListener(v -> {
                if (lecture.isLocked()) {
                    navigateToLectureScreen(lecturePosition, lecture);
                } else {
                    lecturesListViewModel.onDownloadDeleteLectureEvent.setValue(lecture);
                }
            });
            lectureListItemBinding.deleteIcon.setOnClickListener(v -> lecturesListViewModel.onDownloadDeleteLectureEvent.setValue(lecture));
            lectureListItemBinding.lockTV.setOnClickListener(v -> navigateToLectureScreen(lecturePosition, lecture));
            // Each ": " in the name becomes two spaces.
            lectureListItemBinding.chapterNameTV.setText(lecture.getSubDivisionName().replace(": ", "  "));
        }
    }

    /**
     * Sets both indices and currentLecture before firing lectureViewClicked, so observers read the
     * new values.
     */
    private void navigateToLectureScreen(int childPosition, Lecture lecture) {
        lecturesListViewModel.currentPlayingLectureIndex = childPosition;
        lecturesListViewModel.currentPlayingSuperDivIndex = superDivisionPosition;
        lecturesListViewModel.currentLecture = lecture;
        lecturesListViewModel.lectureViewClicked.call();
    }

    private void setRemainingTimeTextView(TextView remainingTimeTextView, int totalTime, int currentTime) {
        // Converting time into workable format.
        String timeStats = DateTimeUtils.getTimeStatsForLecture(context, totalTime, currentTime, isTablet);
        remainingTimeTextView.setText(timeStats);
    }

    /**
     * Invoked by data binding for the setData attribute; a null list or an adapter of another type
     * is ignored.
     */
    @BindingAdapter("setData")
    public static void setData(RecyclerView recyclerView, List<Lecture> lectureList) {
        if (recyclerView.getAdapter() instanceof LectureListRecyclerAdapter && lectureList != null) {
            LectureListRecyclerAdapter adapter = (LectureListRecyclerAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                adapter.setData(lectureList);
            }
        }
    }

    /**
     * Replaces the list reference and rebinds every row, since no diff is computed.
     */
    public void setData(List<Lecture> lectureList) {
        this.lectureList = lectureList;
        notifyDataSetChanged();
    }

    /**
     * Returns the 80% viewed details
     * return 0 default value
     * return 2 if 80% lecture viewed and course is full
     * return 3 if 80% lecture viewed and course is cram
     *
     * @param lecture
     */
    public int getCheckEyeIconDetails(final Lecture lecture) {

        // Only the view model's cram flag chooses between 3 and 2; a lecture below 80% viewed gets
        // 0 in either course.
        if (lecturesListViewModel.isCramCourse) {
            if (lecture.isLectureVideo80PerViewed()) return CRAM_COURSE_LECTURE_80_PER_VIEWED;
        } else {
            if (lecture.isLectureVideo80PerViewed()) return FULL_COURSE_LECTURE_80_PER_VIEWED;
        }


        return 0;
    }
}
