/*
 * Shows a user's notes as a two-level list: each top-level NotesKotlin item is a heading, and the
 * entries of its nested notes list are its child rows. Positions index those lists directly. Every
 * heading is bound to one shared observable sort-filter flag held by the adapter. Child rows get
 * an expand toggle only when the note is longer than the length limit for the device type. The
 * toggle keeps its state both in the image's tag and in the note's showFullNotes flag. New data
 * comes through the constructor or the "app:data" binding adapter, which swaps the list and
 * redraws.
 */
package com.garritec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableBoolean;

import com.garritec.R;
import com.garritec.bean.NotesKotlin;
import com.garritec.databinding.UserNotesHeadingListItemBinding;
import com.garritec.databinding.UserNotesListItemBinding;
import com.garritec.listeners.ClickListener;
import com.garritec.util.CommonUtils;

import java.util.List;

public class UserNotesExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private boolean isTablet;
    private List<NotesKotlin> notesList;
    private ClickListener clickListener;
    private ObservableBoolean isSubjectSortFilter;

    public UserNotesExpandableListAdapter(Context context, List<NotesKotlin> list, boolean isTablet, ObservableBoolean isSubjectSortFilter) {
        this.mContext = context;
        this.notesList = list;
        this.isTablet = isTablet;
        // This observable is shared with the caller, and every heading is bound to it.
        this.isSubjectSortFilter = isSubjectSortFilter;
    }

    @Override
    public int getGroupCount() {
        return notesList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The child count is the size of the group's nested list, so an empty nested list leaves
        // only the heading.
        return notesList.get(i).getNotesList().size();
    }

    @Override
    public Object getGroup(int i) {
        return notesList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return notesList.get(i).getNotesList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // The group id comes from the heading's notes id.
        return (long) notesList.get(i).getNotesId();

    }

    @Override
    public long getChildId(int i, int i1) {
        // The child id comes from the nested note's question index.
        return (long) notesList.get(i).getNotesList().get(i1).getQuestionIndex();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        NotesKotlin notes = notesList.get(i);
        // A fresh heading view is inflated on each call and the recycled view is ignored.
        UserNotesHeadingListItemBinding userNotesHeadingListItemBinding = UserNotesHeadingListItemBinding.inflate(LayoutInflater.from(mContext), viewGroup, false);
        userNotesHeadingListItemBinding.setNotes(notes);
        // Each heading gets the same observable, so changing it updates all visible headings
        // together.
        userNotesHeadingListItemBinding.setIsSubjectSortFilter(isSubjectSortFilter);
        return userNotesHeadingListItemBinding.getRoot();
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        final NotesKotlin noteItem = (notesList.get(i)).getNotesList().get(i1);
        final UserNotesListItemBinding userNotesListItemBinding = UserNotesListItemBinding.inflate(LayoutInflater.from(mContext), viewGroup, false);
        userNotesListItemBinding.setNoteItem(noteItem);

        // Only notes too long to fit in the collapsed row get the expand toggle
        if ((!isTablet && noteItem.getNotes().length() > 25) || (isTablet && noteItem.getNotes().length() > 80)) {
            // For example, on a phone a 30-character note gets the toggle because 30 is over 25.
            // On a tablet the note needs more than 80 characters, so a 50-character note gets no
            // toggle.
            userNotesListItemBinding.notesDetailImg.setVisibility(View.VISIBLE);
            userNotesListItemBinding.notesDetailImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A "hide" tag means the note is collapsed. The tag and the item's flag change
                    // together, and any other tag leaves the flag as it was.
                    if (v.getTag().equals("hide")) {
                        v.setTag("show");
                        noteItem.setShowFullNotes(true);
                    } else if (v.getTag().equals("show")) {
                        v.setTag("hide");
                        noteItem.setShowFullNotes(false);
                    }
                    // Visibility follows the note's flag, so the row always reflects the stored
                    // state.
                    if (noteItem.isShowFullNotes()) {
                        userNotesListItemBinding.notesDetailImg.setImageResource(R.drawable.itemdetail_open);
                        userNotesListItemBinding.notesFullTxt.setVisibility(View.VISIBLE);
                        // INVISIBLE hides the short text but keeps its space, whereas the full
                        // text uses GONE when collapsed so that it takes up no room.
                        userNotesListItemBinding.notesTxt.setVisibility(View.INVISIBLE);
                    } else {
                        userNotesListItemBinding.notesDetailImg.setImageResource(R.drawable.itemdetail_close);
                        userNotesListItemBinding.notesFullTxt.setVisibility(View.GONE);
                        userNotesListItemBinding.notesTxt.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        return userNotesListItemBinding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<NotesKotlin> notesList) {
        // Replaces the list reference and redraws, so group and child positions refer to the new
        // list from then on.
        this.notesList = notesList;
        notifyDataSetChanged();
    }

    @BindingAdapter("app:data")
    public static void setData(ExpandableListView view, List<NotesKotlin> data) {
        // The cast assumes the view's adapter is this class. A view with no adapter yet is skipped
        // by the check below.
        UserNotesExpandableListAdapter userNotesExpandableListAdapter = (UserNotesExpandableListAdapter) view.getExpandableListAdapter();

        // Null data is ignored, and the adapter keeps its previous list.
        if (userNotesExpandableListAdapter != null && data != null) {
            userNotesExpandableListAdapter.setData(data);
        }
    }
}
