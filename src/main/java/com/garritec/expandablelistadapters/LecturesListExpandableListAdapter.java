/*
 * Shows lecture super divisions as expandable groups, each with its lectures as child rows, and
 * builds every row from a data-binding layout. For each child row, getChildView sets the lock,
 * download and note icons and a video progress bar from the lecture's web-video file details. A
 * tap on the download icon goes to the ClickListener given through setClickListener, with the
 * row's group and child positions. The constructor stores a static lectureId, which the static
 * binding adapter setData reads after swapping in a new list, to expand the first group whose
 * super division id matches.
 */
package com.garritec.expandablelistadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.databinding.LectureListItemBinding;
import com.garritec.databinding.LectureSuperDivisionListItemBinding;
import com.garritec.listeners.ClickListener;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.List;

/**
 * Adapter listing the lectures of each lecture super division.
 */

public class LecturesListExpandableListAdapter extends BaseExpandableListAdapter {
    private List<LectureSuperDivision> mLectureSuperDivisionList;
    private Context mContext;

    private ClickListener clickListener;
    /**
     * Static, so it holds the value passed to the most recently built adapter, and the static
     * setData binding adapter reads that value.
     */
    private static int lectureId;

    public LecturesListExpandableListAdapter(Context context, List<LectureSuperDivision> mLectureSuperDivisionList, int lectureId) {
        this.mContext = context;
        this.mLectureSuperDivisionList = mLectureSuperDivisionList;
        LecturesListExpandableListAdapter.lectureId = lectureId;
    }

    @Override
    public int getGroupCount() {
        return mLectureSuperDivisionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child counts, child lookups and ids all index the same list, so the positions the list
        // view passes must stay within the current data.
        return mLectureSuperDivisionList.get(groupPosition).getLectureList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mLectureSuperDivisionList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mLectureSuperDivisionList.get(groupPosition).getLectureList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        LectureSuperDivision group = mLectureSuperDivisionList.get(groupPosition);
        // The group id is the super division id rather than the position; hasStableIds reports
        // false, so the list view does not rely on these ids staying the same across data changes.
        return group.getSuperDivisionId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Lecture child = mLectureSuperDivisionList.get(groupPosition).getLectureList().get(childPosition);
        return child.getLectureId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LectureSuperDivision group = mLectureSuperDivisionList.get(groupPosition);
        // A fresh binding is inflated on every call and convertView is never reused, so each
        // scroll rebuilds the row.
        LectureSuperDivisionListItemBinding binding = LectureSuperDivisionListItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        binding.setLectureSuperDivision(group);

        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Lecture lecture = mLectureSuperDivisionList.get(groupPosition).getLectureList().get(childPosition);

        LectureListItemBinding binding = LectureListItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        binding.setDownloading(lecture.isLectureDownloadInProgress);
        convertView=binding.getRoot();
        TextView chapterNameTextview = convertView.findViewById(R.id.chapterNameTV);
        TextView remainingTimeTextivew = convertView.findViewById(R.id.remainingTimeTV);
        ProgressBar lectureProgressBar = convertView.findViewById(R.id.lectureVideoProgressBar);
        CustomTextView noteTextView = convertView.findViewById(R.id.noteTV);
        CustomTextView downloadLecture = convertView.findViewById(R.id.downloadTv);
        CustomTextView rightArrowTextview = convertView.findViewById(R.id.rightArrowTV);
        CustomTextView lockTextView = convertView.findViewById(R.id.lockTV);



        // A locked lecture greys its title, shows the lock and hides the arrow, note and download
        // icons. Only the unlocked branch sets a white background.
        if (lecture.isLocked()) {
            chapterNameTextview.setTextColor(mContext.getResources().getColor(R.color.black_a3a6a8));
            lockTextView.setVisibility(View.VISIBLE);
            rightArrowTextview.setVisibility(View.INVISIBLE);
            noteTextView.setVisibility(View.GONE);
            downloadLecture.setVisibility(View.GONE);
        } else {
            lockTextView.setVisibility(View.GONE);
            downloadLecture.setVisibility(View.VISIBLE);
            noteTextView.setVisibility(View.VISIBLE);
            rightArrowTextview.setVisibility(View.VISIBLE);
            chapterNameTextview.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // Both branches give the download icon the same visibility; only its glyph differs, delete
        // for a downloaded lecture and download otherwise.
        if(lecture.isDownLoaded()) {
            downloadLecture.setVisibility(lecture.isLocked() ? View.GONE : View.VISIBLE);
            downloadLecture.setText(mContext.getResources().getString(R.string.fa_delete));
        }else {
            downloadLecture.setVisibility(lecture.isLocked() ? View.GONE : View.VISIBLE);
            downloadLecture.setText(mContext.getResources().getString(R.string.fa_download_icon));
        }

        // The positions captured here are the ones in effect when the row was built, and they are
        // passed to the listener only if one has been set.
        downloadLecture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, groupPosition, childPosition);
                }
            }
        });

        chapterNameTextview.setText(lecture.getSubDivisionName());
        // Progress is shown only when the file-details map has an entry under the web-video
        // storage type id. Otherwise the row shows a fixed message and a bar at 0 of 100.
        if(lecture.getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId()) != null) {
            int currentSeekPos = getCurrentSeekPosInSecond(lecture);
            int totalVideoLength = getTotalVideoSeekInSecond(lecture);
            setRemaininTimeTextView(remainingTimeTextivew, totalVideoLength, currentSeekPos);
            // The bar is scaled in seconds, with the total length as max and the saved position as
            // progress.
            lectureProgressBar.setMax(totalVideoLength);
            lectureProgressBar.setProgress(currentSeekPos);

        }else{
            remainingTimeTextivew.setText("No video in this lecture");
            lectureProgressBar.setMax(100);
            lectureProgressBar.setProgress(0);
        }


        // Empty or null notes give a grey light-weight icon. Otherwise the selected style is
        // applied and the solid glyph is used.
        if (CommonUtils.isNullOrEmpty(lecture.getUserNotes())) {
            noteTextView.setTextColor(mContext.getResources().getColor(R.color.gray_aeaeae));
            noteTextView.setCustomTypeface(noteTextView.getResources().getString(R.string.fa_light));
        } else {
            noteTextView.setTextAppearance(noteTextView.getContext(), R.style.cpaNotesSelectedStyles);
            noteTextView.setCustomTypeface(noteTextView.getResources().getString(R.string.fa_solid));
        }



        return convertView;
    }





    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the list reference itself and refreshes every row.
     */
    public void setData(List<LectureSuperDivision> lectureSuperDivision) {
        mLectureSuperDivisionList = lectureSuperDivision;
        notifyDataSetChanged();
    }


    /**
     * Bound to the app:data attribute. If the list view has no adapter yet, it returns at once and
     * the list is not applied. Otherwise it expands only the first super division whose id equals
     * lectureId and marks it expanded; a lectureId of 0 skips this step.
     */
    @BindingAdapter("app:data")
    public static void setData(ExpandableListView listView, List<LectureSuperDivision> lectures){
        LecturesListExpandableListAdapter adapter = (LecturesListExpandableListAdapter) listView.getExpandableListAdapter();

        if (adapter == null)
            return;
        adapter.setData(lectures);

        if(!CommonUtils.isNullOrEmpty(lectures)&& lectureId!=0){
            for (int i=0;i<lectures.size();i++) {
               if(lectures.get(i).getSuperDivisionId() == lectureId) {
                   lectures.get(i).setExpanded(true);
                   listView.expandGroup(i);
                   break;
               }
            }
        }
    }


    /**
     * The caller checks first that the web-video entry exists. The (int) cast drops any fractional
     * part.
     */
    private int getCurrentSeekPosInSecond(Lecture lecture){
        LectureFileDetails lectureVideoFile =   lecture.getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId());
        return (int)lectureVideoFile.getCurrentPosition(); //Returns seek position in second;
    }

    private int getTotalVideoSeekInSecond(Lecture lecture){
        LectureFileDetails lectureVideoFile =   lecture.getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId());


        return (int)lectureVideoFile.getTotalLength(); //Returns total video length in second;
    }

    /**
     * The text is in whole minutes using integer division. With a total of 1800 and a position of
     * 600, (1800-600)/60 = 20, giving "20 of 30 min remaining". A position of zero or below gives
     * just "30 min". A total of 90 seconds shows as "1 min".
     */
    private void setRemaininTimeTextView(TextView view, int totalseekSrc, int currentPosSrc){



        int currentSeekPosInMin = 0;
        if(currentPosSrc <= 0){
            currentPosSrc = 0;



        } else{

            // The parse-of-toString round trip leaves the integer quotient unchanged.
            currentSeekPosInMin = Integer.parseInt(Integer.toString((totalseekSrc - currentPosSrc)/60)); //Min

        }



        String videoTimeText = "";
        if(currentPosSrc == 0) {
            videoTimeText = Integer.toString(totalseekSrc / 60) + " min";
        }else{
            videoTimeText =  Long.toString(currentSeekPosInMin) + " of " + Integer.toString(totalseekSrc /60) + " min remaining";
        }

        view.setText(videoTimeText);


    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
