/*
 * Feeds an expandable list from a list of LectureNotesKotlin headings, each of which holds its own
 * nested lectureNotesList of child notes. Counts, items and ids are all read from that nested
 * structure and fall back to 0 when the outer list, a heading or a nested list is null. Each
 * heading and child row is inflated as a data-binding layout and handed its item. Child rows also
 * render the title and the notes as HTML, and a tap on the detail image expands or collapses the
 * full notes. New data arrives through setData, either called directly or through the "app:data"
 * binding attribute, and it is followed by notifyDataSetChanged.
 */
package com.garritec.adapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import androidx.databinding.BindingAdapter
import com.garritec.R
import com.garritec.bean.LectureNotesKotlin
import com.garritec.databinding.LectureNotesHeadingListItemBinding
import com.garritec.databinding.LectureNotesListItemBinding
import com.garritec.listeners.ClickListener

class LectureNotesExpandableListAdapterKotlin(private val context: Context, private var lectureNotesList: List<LectureNotesKotlin>?) : BaseExpandableListAdapter() {
    private var clickListener: ClickListener? = null
    override fun getGroupCount(): Int {
        // A null list reports zero groups, so the view draws nothing until setData supplies a
        // list.
        return lectureNotesList?.size ?: 0
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A null heading or a null nested list yields zero children, so that group expands to an
        // empty section.
        return lectureNotesList?.get(groupPosition)?.lectureNotesList?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Any? {
        return lectureNotesList?.get(groupPosition) ?: 0
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return lectureNotesList?.get(groupPosition)?.lectureNotesList?.get(childPosition) ?: 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        // The id comes from the heading's notesId; when it is null, 0 is returned, so several
        // groups can share id 0.
        return lectureNotesList?.get(groupPosition)?.notesId?.toLong() ?: 0
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // The child id comes from lectureId in the same way; when it is null, the id is 0.
        return lectureNotesList?.get(groupPosition)?.lectureNotesList?.get(childPosition)?.lectureId?.toLong() ?: 0
    }

    /**
     * Returning false tells the list view that ids are not guaranteed to follow the same item
     * across data changes.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val lectureNote = lectureNotesList?.get(groupPosition)
        // attachToRoot is false, so parent only supplies layout params, and the view framework
        // adds the returned root itself.
        val lectureNotesHeadingListItemBinding = LectureNotesHeadingListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        lectureNotesHeadingListItemBinding.lectureNotes = lectureNote
        return lectureNotesHeadingListItemBinding.root
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val lectureNote = lectureNotesList?.get(groupPosition)?.lectureNotesList?.get(childPosition)
        val lectureNotesListItemBinding = LectureNotesListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        lectureNotesListItemBinding.lectureItem = lectureNote
        // COMPACT mode separates block-level HTML elements with single line breaks instead of
        // blank lines.
        lectureNotesListItemBinding.topicTxt.text = Html.fromHtml(lectureNote?.noteFileTitle, Html.FROM_HTML_MODE_COMPACT)
        lectureNotesListItemBinding.notesFullTxt.text = Html.fromHtml(lectureNote?.userNotes, Html.FROM_HTML_MODE_COMPACT)
        // The image tag toggles between "hide" and "show" to expand or collapse the full notes
        lectureNotesListItemBinding.notesDetailImg.setOnClickListener { v: View ->
            run {
                // The tag is compared with the strings by equality. If it holds neither value, the
                // flag is left unchanged and the block below only redraws the current state.
                if (v.tag == "hide") {
                    v.tag = "show"
                    // The expanded state is stored on the note object itself rather than in the
                    // view.
                    lectureNote?.isShowFullNotes = true
                } else if (v.tag == "show") {
                    v.tag = "hide"
                    lectureNote?.isShowFullNotes = false
                }
                // For example, a tap while the tag is "hide" sets it to "show" and the flag to
                // true, so the open icon and the full notes become visible.
                if (lectureNote?.isShowFullNotes == true) {
                    lectureNotesListItemBinding.notesDetailImg.setImageResource(R.drawable.itemdetail_open)
                    lectureNotesListItemBinding.notesFullTxt.visibility = View.VISIBLE
                } else {
                    lectureNotesListItemBinding.notesDetailImg.setImageResource(R.drawable.itemdetail_close)
                    lectureNotesListItemBinding.notesFullTxt.visibility = View.GONE
                    // The collapse path also forces the topic line visible.
                    lectureNotesListItemBinding.topicTxt.visibility = View.VISIBLE
                }
            }
        }
        return lectureNotesListItemBinding.root
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }


    /**
     * Replaces any previously stored listener; passing null clears it.
     */
    fun setClickListener(clickListener: ClickListener?) {
        this.clickListener = clickListener
    }

    fun setData(notesList: List<LectureNotesKotlin>?) {
        lectureNotesList = notesList
        // Makes the list view query the counts and row views again from the new list.
        this.notifyDataSetChanged()
    }

    companion object {
        /**
         * The list view must already have this adapter set, because the unchecked cast fails for
         * any other adapter or for none.
         */
        @BindingAdapter("app:data")
        @JvmStatic
        fun setData(expandableListView: ExpandableListView, data: List<LectureNotesKotlin>?) {
            (expandableListView.expandableListAdapter as LectureNotesExpandableListAdapterKotlin).setData(data)
        }
    }
}
