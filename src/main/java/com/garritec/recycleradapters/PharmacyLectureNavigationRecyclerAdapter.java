/*
 * Lists the places a user can jump to in the lecture player, in one of two modes fixed by the
 * constructor used. In the first mode the rows are the level-3 divisions of one lecture; in the
 * second (CPJE) mode they are whole lectures. The public lectureId marks the current row, which is
 * drawn blue; rows with a last-viewed date are black and the rest gray. A click first saves the
 * lecture that is playing. Then, if a different row was chosen, it moves the highlight, redraws
 * every row and signals the view model through its update event for that mode.
 */
package com.garritec.recycleradapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureLevel3Division;
import com.garritec.databinding.PharmacyLectureNavigationListItemBinding;
import com.garritec.viewmodel.LectureViewModel;

import java.util.List;

public class PharmacyLectureNavigationRecyclerAdapter extends RecyclerView.Adapter<PharmacyLectureNavigationRecyclerAdapter.LectureListViewHolder> {

    private Context context;
    private List<LectureLevel3Division> lectureLevel3DivisionList;
    private List<Lecture> lectureList;
    private LectureViewModel lectureViewModel;
    /**
     * isCPJE stays false unless the second constructor sets it; it alone decides which list
     * getItemCount and onBindViewHolder read.
     */
    private boolean isFromTestWindow, isCPJE;
    /**
     * Read on every bind to pick the blue row, and rewritten by the click handlers.
     */
    public int lectureId;

    /**
     * Division mode: lectureList stays null and isCPJE false.
     */
    public PharmacyLectureNavigationRecyclerAdapter(Context context, List<LectureLevel3Division> lectureLevel3DivisionList,
                                           LectureViewModel lectureViewModel, int lectureId, boolean isFromTestWindow) {
        this.lectureLevel3DivisionList = lectureLevel3DivisionList;
        this.lectureViewModel = lectureViewModel;
        this.context = context;
        this.lectureId = lectureId;
        this.isFromTestWindow = isFromTestWindow;
    }

    /**
     * Lecture mode: the division list stays null, so isCPJE must be passed as true for lectureList
     * to be read.
     */
    public PharmacyLectureNavigationRecyclerAdapter(Context context, List<Lecture> lectureList, LectureViewModel lectureViewModel,
                                           int lectureId, boolean isCPJE, boolean isFromTestWindow){
        this.lectureList = lectureList;
        this.lectureViewModel = lectureViewModel;
        this.context = context;
        this.lectureId = lectureId;
        this.isFromTestWindow = isFromTestWindow;
        this.isCPJE = isCPJE;
    }

    @Override
    public LectureListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PharmacyLectureNavigationListItemBinding binding = PharmacyLectureNavigationListItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new LectureListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(LectureListViewHolder holder, int position) {
        if(isCPJE) {
            Lecture lecture = lectureList.get(position);
            // A null entry skips binding, so a recycled holder keeps whatever it showed last.
            if(lecture == null)
                return;
            holder.bindData(lecture, position);
        }
        else {
            LectureLevel3Division lectureLevel3Division = lectureLevel3DivisionList.get(position);
            if (lectureLevel3Division == null)
                return;

            holder.bindData(lectureLevel3Division);
        }
    }

    @Override
    public int getItemCount() {
        return isCPJE ? lectureList.size() : lectureLevel3DivisionList.size();
    }

    public class LectureListViewHolder extends RecyclerView.ViewHolder{
        private PharmacyLectureNavigationListItemBinding binding;

        public LectureListViewHolder(PharmacyLectureNavigationListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindData(final LectureLevel3Division lectureLevel3Division) {
            int textColor;
            binding.setLectureLevel3Division(lectureLevel3Division);

            // A division is current if its id matches lectureId, or if its timestamp equals that
            // of the first division of the view model's current lecture. That first division is
            // the slot the click handler overwrites, so the match keeps the chosen row blue. The
            // check needs the current lecture to have at least one file title holding at least one
            // division.
            if((lectureLevel3Division.getLectureId() == lectureId) ||
                    (lectureLevel3Division.getTimestamp() == lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).getTimestamp()))
                textColor = context.getResources().getColor(R.color.text_color_blue, null);
            else if(lectureLevel3Division.getDateLastViewed() != null)
                textColor = context.getResources().getColor(R.color.black, null);
            else
                textColor = context.getResources().getColor(R.color.radio_button_gray, null);

            // In division mode all three text views share one colour; lecture mode colours only
            // the circle and the title.
            binding.solidCircleTV.setTextColor(textColor);
            binding.thirdDivisionTV.setTextColor(textColor);
            binding.thirdDivisionPageNoTV.setTextColor(textColor);

            binding.lectureNavigationListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lectureViewModel.savePharmacyLecture(isFromTestWindow);//Saving previous lecture details before playing new lecture.
                    // Clicking the division that already sits in the first slot only saves and
                    // changes nothing else.
                    if(lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).getLectureId() != lectureLevel3Division.getLectureId()) {
                        /*Copying the selected division into the current lecture's first division*/
                        lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).setLectureId(lectureLevel3Division.getLectureId());
                        // Notes and timestamp are copied with the id, and the copied timestamp is
                        // what the colour check above compares against.
                        lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).setUserNotes(lectureLevel3Division.getUserNotes());
                        lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).setTimestamp(lectureLevel3Division.getTimestamp());

                        /*Setting properties in order to reflect changes in recycler view adapter*/
                        lectureId = lectureLevel3Division.getLectureId();
                        // Every row is rebound so the old current row loses its blue and the new
                        // one gains it.
                        notifyDataSetChanged();

                        // Fired only after the first division holds the new values, so observers
                        // read the selected division there.
                        lectureViewModel.lectureUpdatedEvent.call();
                    }
                }
            });
        }

        /**
         * The position is captured when bound and posted on click; it is not read again at click
         * time.
         */
        public void bindData(Lecture lecture, int position) {
            int textColor;
            binding.setLecture(lecture);

            if(lecture.getLectureId() == lectureId)
                textColor = context.getResources().getColor(R.color.text_color_blue, null);
            else if(lecture.getDateLastViewed() != null)
                textColor = context.getResources().getColor(R.color.black, null);
            else
                textColor = context.getResources().getColor(R.color.radio_button_gray, null);

            binding.solidCircleTV.setTextColor(textColor);
            binding.thirdDivisionTV.setTextColor(textColor);

            binding.lectureNavigationListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lectureViewModel.savePharmacyLecture(isFromTestWindow);//Saving previous lecture details before playing new lecture.
                    // Unlike division mode, the comparison is against the view model's current
                    // lecture, not this adapter's lectureId field.
                    if(lectureViewModel.lecture.get().getLectureId() != lecture.getLectureId()) {
                        /*Setting properties in order to reflect changes in recycler view adapter*/
                        lectureId = lecture.getLectureId();
                        notifyDataSetChanged();

                        /*
                        * For CPJE only the selected position is posted.
                        * */
                        lectureViewModel.CPJELectureUpdatedEvent.postValue(position);
                    }
                }
            });
        }
    }
}
