/*
 * Shows the lectures of one super division as dashboard rows in a RecyclerView, each with an index
 * label, a video progress bar, an MCQ performance bar and greyed text when the lecture is locked.
 * Taps on a row's lecture, MCQ or TBS area go to CFADashBoardEventListener, and a tap on the
 * header flips the lecture's expanded flag. Static data-binding adapters let layouts fill the MCQ
 * and TBS count text and swap the lecture list through a setData attribute. Each view holder
 * records its views' default text colours when it is created so that a recycled row can drop a
 * previous lecture's grey.
 */
package com.garritec.recycleradapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.DistinctCount;
import com.garritec.bean.Lecture;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.draw.PerformanceBarDrawable;
import com.garritec.databinding.AdapterLectureDashboardBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplitVideosLectureDashBoardAdapter extends RecyclerView.Adapter<SplitVideosLectureDashBoardAdapter.CustomViewHolder> {

    private List<Lecture> lectureList;
    private final boolean isTablet;
    /**
     * Called without a null check from the click lambdas, so it must be non-null for taps to work.
     */
    private final CFADashBoardEventListener listener;
    /**
     * Forms the prefix of every row's index label, as in 3.01.
     */
    private final int superDivisionIndex;
    private final boolean isLectureOnlySubscription;

    /**
     * Constructor
     *
     * @param lectureList - list of lectures
     * @param isTablet - whether the device is a tablet
     * @param listener - dashboard event listener
     * @param superDivisionIndex - super division index
     * @param isLectureOnlySubscription - whether the subscription is lecture only
     */
    public SplitVideosLectureDashBoardAdapter(List<Lecture> lectureList, boolean isTablet, CFADashBoardEventListener listener, int superDivisionIndex, boolean isLectureOnlySubscription) {
        this.lectureList = lectureList;
        this.isTablet = isTablet;
        this.listener = listener;
        this.superDivisionIndex = superDivisionIndex;
        this.isLectureOnlySubscription = isLectureOnlySubscription;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(AdapterLectureDashboardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        holder.bindData(lectureList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before data arrives through
        // setData.
        return lectureList != null ? lectureList.size() : 0;
    }

    @androidx.databinding.BindingAdapter({"setMcqText"})
    public static void setMcqTextCFA(CustomTextView view, Lecture test) {
        // Writes nothing unless the lecture, its question modes and MCQ counts all exist; in that
        // case any text already on the view stays.
        if (test != null && test.getQuestionModes() != null && test.getQuestionModes().getMcq() != null) {
            // The mcqText format receives the distinct correct count, the attempted count and the
            // total count, in that order.
            view.setText(view.getContext().getString(R.string.mcqText, test.getQuestionModes().getMcq().getDistinctCorrectCount(),
                    test.getQuestionModes().getMcq().getAttemptedCount(), test.getQuestionModes().getMcq().getTotalCount()));
        }
    }

    @androidx.databinding.BindingAdapter({"setTbsText"})
    public static void setTbsText(CustomTextView view, Lecture test) {
        if (test != null && test.getQuestionModes() != null && test.getQuestionModes().getTbs() != null) {
            // TBS counts are formatted with the same mcqText string and the same argument order as
            // the MCQ counts.
            view.setText(view.getContext().getString(R.string.mcqText, test.getQuestionModes().getTbs().getDistinctCorrectCount(),
                    test.getQuestionModes().getTbs().getAttemptedCount(), test.getQuestionModes().getTbs().getTotalCount()));
        }
    }

    @androidx.databinding.BindingAdapter({"setData"})
    public static void setData(RecyclerView recyclerView, List<Lecture> data) {
        // Acts only when this adapter type is already attached; null data is ignored, so the
        // current list is kept.
        if (recyclerView.getAdapter() instanceof SplitVideosLectureDashBoardAdapter && data!=null) {
            SplitVideosLectureDashBoardAdapter adapter = (SplitVideosLectureDashBoardAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                adapter.setData(data);
            }
        }
    }

    public void setData(List<Lecture> data) {
        this.lectureList = data;
        // With no diffing, every visible row is rebound after the list is replaced.
        notifyDataSetChanged();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        private final AdapterLectureDashboardBinding binding;
        // The colours the views a locked lecture greys out show otherwise, so a recycled row gets them back.
        private final Map<CustomTextView, ColorStateList> defaultTextColors = new HashMap<>();

        /**
         * Constructor
         *
         * @param binding - data binding
         */
        public CustomViewHolder(AdapterLectureDashboardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Colours are captured here, before any bind can grey them; the null check skips views
            // the binding leaves null, as the lock branch also allows for superDivisionName and
            // startTextView.
            for (CustomTextView textView : new CustomTextView[]{binding.lectureLabel, binding.viewAllLectures, binding.indexTextView,
                    binding.superDivisionNameTextView, binding.superDivisionName, binding.startTextView, binding.startMcqTest, binding.mcqLabel}) {
                if (textView != null) {
                    defaultTextColors.put(textView, textView.getTextColors());
                }
            }
        }

        /**
         * Bind data to views
         *
         * @param system - lecture to bind
         * @param position -adapter position of the view holder
         */
        public void bindData(Lecture system, int position) {
            binding.setSystem(system);
            binding.setIsLSE(false);
            binding.setIsLectureOnlySubscription(isLectureOnlySubscription);
            // Pads single-digit numbers: index 3 at position 0 gives 3.01, position 8 gives 3.09,
            // position 9 gives 3.10 and position 99 gives 3.100.
            binding.setIndex(superDivisionIndex + (position < 9 ? ".0" : ".") + (position + 1));
            if (isTablet) {
                // On tablets the info and alignment views get start padding of 32 and 52 scaled
                // pixels; on other devices pending bindings are executed at once instead.
                binding.parentInfoView.setPaddingRelative(CommonUtils.getScaledPixelValue(32, binding.getRoot().getContext()), 0, 0, 0);
                binding.dummyViewForAlignment.setPaddingRelative(CommonUtils.getScaledPixelValue(52, binding.getRoot().getContext()), 0, 0, 0);
            } else {
                binding.executePendingBindings();
            }
            binding.parentInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time, so the tap toggles whatever lecture
                    // sits at that index of lectureList when clicked, reading the current expanded
                    // value and storing its negation.
                    lectureList.get(position).setExpanded(!lectureList.get(position).getIsExpanded().get());
                }
            });

            // Without lecture counts the progress bar is cleared.
            if (system.getLectureCounts() != null) {
                // The bar fills as viewed over total; for example, 4 viewed of 10 shows 40
                // percent.
                binding.subjectVideoProgressbar.setMax(system.getLectureCounts().getTotalCount());
                binding.subjectVideoProgressbar.setProgress(system.getLectureCounts().getViewedCount());
            } else {
                // Only progress is reset here, so a recycled row keeps the max from its previous
                // lecture.
                binding.subjectVideoProgressbar.setProgress(0);
            }
            // Locked lectures are greyed out; others get their default colours back.
            if (system.isLocked()) {
                // All eight text views listed in the constructor get the same black_a3a6a8 colour.
                binding.lectureLabel.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.black_a3a6a8, null));
                binding.viewAllLectures.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.black_a3a6a8, null));
                binding.indexTextView.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.black_a3a6a8, null));
                binding.superDivisionNameTextView.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.black_a3a6a8, null));
                if (binding.superDivisionName != null) {
                    binding.superDivisionName.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.black_a3a6a8, null));
                }
                if (binding.startTextView != null) {
                    binding.startTextView.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.black_a3a6a8, null));
                }
                binding.startMcqTest.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.black_a3a6a8, null));
                binding.mcqLabel.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.black_a3a6a8, null));
            } else {
                // Restores the colours saved in the constructor; without this, a holder last bound
                // to a locked lecture would keep showing grey text.
                for (Map.Entry<CustomTextView, ColorStateList> entry : defaultTextColors.entrySet()) {
                    entry.getKey().setTextColor(entry.getValue());
                }
            }
            DistinctCount distinctCount = system.getQuestionModes() != null ? system.getQuestionModes().getMcq(): null;
            // Correct and Omitted segments are shown and Incorrect is hidden; a new map is built
            // on every bind.
            HashMap<QbankEnums.ReportsScoreBarDisplaySelectionEnums, Boolean> displaySelection =
                    new HashMap<QbankEnums.ReportsScoreBarDisplaySelectionEnums, Boolean>() {{put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Correct, true);put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Incorrect, false);put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Omitted, true);}};
            if(distinctCount != null) {
                // Passes the distinct correct count, zero, the attempted count minus correct, the
                // selection map and the total; for example, 6 correct of 8 attempted out of 20
                // gives 6, 0, 2 and 20.
                PerformanceBarDrawable drawable = new PerformanceBarDrawable(binding.getRoot().getContext(), distinctCount.getDistinctCorrectCount(),
                        0, distinctCount.getAttemptedCount() - distinctCount.getDistinctCorrectCount(), displaySelection, distinctCount.getTotalCount());
                binding.mcqStatsProgressbar.setImageDrawable(drawable);
            } else {
                // Clears the image so a recycled row does not keep the previous lecture's bar.
                binding.mcqStatsProgressbar.setImageDrawable(null);
            }
            // The lecture area opens the lecture view; the MCQ and TBS areas both create a test,
            // told apart by the isMcq flag, true or false.
            binding.lectureInfoView.setOnClickListener(view -> listener.onViewLecturesButtonClick(system));
            binding.mcqInfoView.setOnClickListener(view -> listener.onCreateTestButtonClick(system, true));
            binding.tbsInfoView.setOnClickListener(view -> listener.onCreateTestButtonClick(system, false));
        }
    }

    /**
     * Receives every tap from the rows; isMcq is true for the MCQ area and false for the TBS area.
     */
    public interface CFADashBoardEventListener {
        void onCreateTestButtonClick(Lecture system, boolean isMcq);

        void onViewLecturesButtonClick(Lecture system);
    }
}
