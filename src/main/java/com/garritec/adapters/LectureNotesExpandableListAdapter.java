/*
 * Shows lecture notes as a two-level list: each top-level LectureNotes item is drawn as a heading,
 * and the entries of its nested lecture notes list are its child rows. Group and child positions
 * index those lists directly, with no offset. Each child row shows its subdivision name and its
 * user notes rendered from HTML. A detail image toggles the full notes, and the toggle state is
 * kept both in the image's tag and in the item's showFullNotes flag. New data arrives through the
 * constructor or the "app:data" binding adapter, which swaps the list and redraws.
 */
package com.garritec.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableBoolean;

import com.garritec.R;
import com.garritec.bean.LectureNotes;
import com.garritec.databinding.LectureNotesHeadingListItemBinding;
import com.garritec.databinding.LectureNotesListItemBinding;
import com.garritec.listeners.ClickListener;
import com.garritec.util.CommonUtils;

import java.util.List;

public class LectureNotesExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private boolean isTablet;
    private List<LectureNotes> lectureNotesList;
    private ClickListener clickListener;

    public LectureNotesExpandableListAdapter(Context context, List<LectureNotes> list, boolean isTablet, ObservableBoolean isSubjectSortFilter) {
        this.context = context;
        this.lectureNotesList = list;
        this.isTablet = isTablet;
    }

    @Override
    public int getGroupCount() {
        return lectureNotesList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The child count is the size of the group's nested list, so a group with an empty nested
        // list shows only its heading.
        return lectureNotesList.get(i).getLectureNotesList().size();
    }

    @Override
    public Object getGroup(int i) {
        return lectureNotesList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return (lectureNotesList.get(i)).getLectureNotesList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // The group id comes from the heading item's notes id.
        return (long) lectureNotesList.get(i).getNotesId();

    }

    @Override
    public long getChildId(int i, int i1) {
        // The child id comes from the nested item's lecture id.
        return (long) lectureNotesList.get(i).getLectureNotesList().get(i1).getLectureId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        LectureNotes lectureNotes = lectureNotesList.get(i);
        // A fresh view is inflated on each call and the recycled view is ignored.
        LectureNotesHeadingListItemBinding lectureNotesHeadingListItemBinding = LectureNotesHeadingListItemBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        lectureNotesHeadingListItemBinding.setLectureNotes(lectureNotes);
        return lectureNotesHeadingListItemBinding.getRoot();
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        final LectureNotes lectureItem = (lectureNotesList.get(i)).getLectureNotesList().get(i1);
        final LectureNotesListItemBinding lectureNotesListItemBinding = LectureNotesListItemBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        lectureNotesListItemBinding.setLectureItem(lectureItem);
        lectureNotesListItemBinding.topicTxt.setText(lectureItem.getSubDivisionName());
        // The user notes are parsed as HTML, so markup in the stored text is rendered as styled
        // text.
        lectureNotesListItemBinding.notesFullTxt.setText(Html.fromHtml(lectureItem.getUserNotes()));
        // The tag acts as a two-state switch: "hide" means the full notes are collapsed and "show"
        // means they are open.
        lectureNotesListItemBinding.notesDetailImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag and the item's flag are flipped together. A tag that is neither value
                // leaves the flag unchanged.
                if (v.getTag().equals("hide")) {
                    v.setTag("show");
                    lectureItem.setShowFullNotes(true);
                } else if (v.getTag().equals("show")) {
                    v.setTag("hide");
                    lectureItem.setShowFullNotes(false);
                }
                // Visibility follows the item's flag rather than the tag, so the row always
                // matches the stored state.
                if (lectureItem.isShowFullNotes()) {
                    lectureNotesListItemBinding.notesDetailImg.setImageResource(R.drawable.itemdetail_open);
                    lectureNotesListItemBinding.notesFullTxt.setVisibility(View.VISIBLE);
                } else {
                    lectureNotesListItemBinding.notesDetailImg.setImageResource(R.drawable.itemdetail_close);
                    lectureNotesListItemBinding.notesFullTxt.setVisibility(View.GONE);
                    // When the notes are collapsed, the topic line is made visible again.
                    lectureNotesListItemBinding.topicTxt.setVisibility(View.VISIBLE);
                }
            }
        });
        return lectureNotesListItemBinding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<LectureNotes> notesList) {
        // Replaces the list reference and redraws, so group and child positions refer to the new
        // list from then on.
        this.lectureNotesList = notesList;
        notifyDataSetChanged();
    }

    @BindingAdapter("app:data")
    public static void setData(ExpandableListView view, List<LectureNotes> data) {
        // The cast assumes the view's adapter is this class. A view with no adapter yet is skipped
        // by the check below.
        LectureNotesExpandableListAdapter lectureNotesExpandableListAdapter = (LectureNotesExpandableListAdapter) view.getExpandableListAdapter();

        // Null data is ignored, and the adapter keeps its previous list.
        if (lectureNotesExpandableListAdapter != null && data != null) {
            lectureNotesExpandableListAdapter.setData(data);
        }
    }
}
