/*
 * Lists a subject's lectures as detail rows. Each row has an index label, the watched time against
 * the total as text and a progress bar, and play, download and delete actions. The playing lecture
 * is marked active, and search hits in the level-3 division name are highlighted. Locked lectures
 * show a subscription upgrade alert instead of calling the listener for play or download. The
 * qbank id decides the index format and whether the title uses the level-3 division name. setData
 * replaces the list and search query and refreshes every row.
 */
package com.garritec.recycleradapters;

import static com.garritec.util.CommonUtils.isNullOrEmpty;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.databinding.AdapterLseLectureDetailBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.DateTimeUtils;
import com.garritec.util.QbankEnums.QBANK_ID;
import com.garritec.util.QbankEnums.TopLevelProduct;

import java.util.List;

public class LectureDetailListAdapter extends RecyclerView.Adapter<LectureDetailListAdapter.CustomViewHolder> {

    /**
     * Replaced wholesale by setData, which also refreshes all rows.
     */
    private List<Lecture> lectures;

    /**
     * Compared during binding to mark the active row. Changing it through
     * setCurrentPlayingLectureId does not rebind anything.
     */
    private int currentPlayingLectureId;
    private final boolean loadLocal, isTablet;
    private final CustomEventListener listener;
    private String searchQuery;
    private int qbankId;

    public LectureDetailListAdapter(List<Lecture> lectures, int currentPlayingLectureId, boolean loadLocal, boolean isTablet, CustomEventListener listener, String searchQuery,int qbankId) {
        this.lectures = lectures;
        this.currentPlayingLectureId = currentPlayingLectureId;
        this.loadLocal = loadLocal;
        this.isTablet = isTablet;
        this.listener = listener;
        this.searchQuery = searchQuery;
        this.qbankId = qbankId;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterLseLectureDetailBinding binding = AdapterLseLectureDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CustomViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomViewHolder holder, int position) {
        final Lecture currentLecture = lectures.get(position);
        holder.binding.setLecture(currentLecture);
        holder.binding.setIndex(getLectureIndex(currentLecture));
        holder.binding.setIsActive(currentLecture.getLectureId() == currentPlayingLectureId);
        holder.binding.setLoadLocal(loadLocal);
        holder.binding.setIsTablet(isTablet);
        holder.binding.setHasThirdDivision(!isNullOrEmpty(currentLecture.getLevel3DivisionName()));
        // Applies the data-bound values first, so the direct setText calls below override the
        // bound lecture name rather than being overwritten by it.
        holder.binding.executePendingBindings();

        if (CommonUtils.getTopLevelProduct(holder.binding.getRoot().getContext()) == TopLevelProduct.CFA) {
            holder.binding.downloadLecture.setVisibility(View.GONE);
        }

        // For the CFA level 3 qbank, the title shows the level-3 division name.
        if(qbankId == QBANK_ID.CFA_LEVEL_3.getQbankId()){
            holder.binding.lectureName.setText(currentLecture.getLevel3DivisionName());
        }
        // When a search query and a level-3 name both exist, the level-3 name replaces the title.
        // The match test ignores case. Matches are wrapped in markup by highlightSearchSubstring
        // and parsed with Html.fromHtml, so a name without a match is still passed through the
        // HTML parser.
        if(!isNullOrEmpty(searchQuery) &&!isNullOrEmpty(currentLecture.getLevel3DivisionName())){
            String lecName = currentLecture.getLevel3DivisionName();
            if (lecName.toLowerCase().contains(searchQuery.toLowerCase())) {
                lecName = CommonUtils.highlightSearchSubstring(lecName, searchQuery);
            }
            holder.binding.lectureName.setText(Html.fromHtml(lecName, Html.FROM_HTML_MODE_COMPACT));
        }

        // Locked lectures get a fixed grey label. Unlocked ones get the colors captured when the
        // holder was inflated, so a recycled row does not keep the grey.
        if (currentLecture.isLocked()) {
            holder.binding.lectureLabel.setTextColor(holder.binding.getRoot().getContext().getResources().getColor(R.color.black_a3a6a8, null));
        } else {
            holder.binding.lectureLabel.setTextColor(holder.defaultLabelColors);
        }
        int totalDurationInSeconds = currentLecture.getTotalVideoSeekInSecond();
        int currentPositionInSeconds = currentLecture.getCurrentSeekPosInSecond();

        // Both values are in seconds. The same pair sets the runtime text and the progress bar, so
        // 600 total with 150 watched fills a quarter of the bar.
        String runTimeText = DateTimeUtils.getTimeStatsForLecture(holder.binding.durationWatched.getContext(), totalDurationInSeconds, currentPositionInSeconds, false);
        holder.binding.durationWatched.setText(runTimeText);
        holder.binding.videoProgressbar.setMax(totalDurationInSeconds);
        holder.binding.videoProgressbar.setProgress(currentPositionInSeconds);

        holder.binding.playLecture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentLecture.isLocked()) {
                    // The host context is cast to FragmentActivity, so this adapter must run
                    // inside one or the click throws ClassCastException.
                    CommonViewUtils.showSubscriptionUpgradeAlert((FragmentActivity) holder.binding.getRoot().getContext(), holder.binding.getRoot().getContext().getString(R.string.lecture));
                } else
                    listener.onPlayLectureButtonClicked(currentLecture);
            }
        });

        // The active-state button forwards to downloadLecture, so both share its lock check and
        // listener call.
        holder.binding.downloadLectureActive.setOnClickListener(view ->
                holder.binding.downloadLecture.callOnClick());

        holder.binding.downloadLecture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentLecture.isLocked()) {
                    CommonViewUtils.showSubscriptionUpgradeAlert((FragmentActivity) holder.binding.getRoot().getContext(), holder.binding.getRoot().getContext().getString(R.string.download));
                } else
                    listener.onDownloadLectureButtonClicked(currentLecture);
            }
        });

        // Forwards to deleteLecture. Delete has no lock check, unlike play and download.
        holder.binding.deleteLectureActive.setOnClickListener(view ->
                holder.binding.deleteLecture.callOnClick());
        holder.binding.deleteLecture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteLectureButtonClicked(currentLecture);
            }
        });
        holder.binding.mainTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the lecture's expanded flag in place. When the list is showing local
                // files, a title tap also starts playback.
                currentLecture.setExpanded(!currentLecture.getIsExpanded().get());
                if (loadLocal)
                    listener.onPlayLectureButtonClicked(currentLecture);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (lectures != null) ? lectures.size() : 0;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        private final AdapterLseLectureDetailBinding binding;
        /**
         * The label colors from the inflated layout, restored for unlocked rows after a recycled
         * locked row was greyed.
         */
        private final ColorStateList defaultLabelColors;

        public CustomViewHolder(AdapterLseLectureDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.defaultLabelColors = binding.lectureLabel.getTextColors();
        }
    }

    public interface CustomEventListener {
        void onDownloadLectureButtonClicked(Lecture currentLecture);

        void onDeleteLectureButtonClicked(Lecture currentLecture);

        void onPlayLectureButtonClicked(Lecture lecture);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<Lecture> lectues,String search){
        this.lectures = lectues;
        this.searchQuery = search;
        notifyDataSetChanged();
    }

    /**
     * Returns an empty label whenever loadLocal is set. Without a level-3 name, it pads the
     * sequence id to two digits (7 gives "07", 12 gives "12"). With a level-3 name, the listed
     * qbanks pad the level-3 sequence id the same way, and every other qbank gets the plain
     * sequence id (7 gives "7").
     */
    private String getLectureIndex(Lecture currentLecture) {
        if (isNullOrEmpty(currentLecture.getLevel3DivisionName())) {
            if (loadLocal) {
                return "";
            }
            return currentLecture.getSequenceId() < 10 ? "0" + currentLecture.getSequenceId() : String.valueOf(currentLecture.getSequenceId());

        } else {
            if (loadLocal) {
                return "";
            }

            if (qbankId == QBANK_ID.CFA_LEVEL_1_2024.getQbankId()|| qbankId == QBANK_ID.CFA_LEVEL_2.getQbankId() || CommonUtils.isNewCPA(qbankId)){
                return currentLecture.getLevel3DivisionSequenceId() < 10 ? "0" + currentLecture.getLevel3DivisionSequenceId() : String.valueOf(currentLecture.getLevel3DivisionSequenceId());
            }

            return String.valueOf(currentLecture.getSequenceId());
        }
    }

    /**
     * Only stores the id. The caller must refresh the rows for the active highlight to move.
     */
    public void setCurrentPlayingLectureId(int currentPlayingLectureId) {
        this.currentPlayingLectureId = currentPlayingLectureId;
    }


}
