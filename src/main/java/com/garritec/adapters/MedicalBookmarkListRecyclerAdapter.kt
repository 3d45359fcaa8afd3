/*
 * Shows bookmarked articles in a RecyclerView and relays taps, checkbox changes and swipe
 * deletions to the caller through constructor callbacks. A single edit-mode flag held by the
 * adapter is copied into every row on bind, so toggleEditMode rebinds all rows to switch a row tap
 * from opening the article to toggling its selection. Selection is stored on each article's
 * userArticleInfo.isChecked, which the caller can read after onCheckboxClicked fires. A swipe
 * dismissal asks for confirmation, then either hands the article to onArticleItemUpdateBookmark or
 * redraws the row.
 */
package com.garritec.adapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.ArticleContent
import com.garritec.databinding.BookmarkListLayoutBinding
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.ItemTouchHelperAdapter
import com.garritec.util.CommonUtils

class MedicalBookmarkListRecyclerAdapter(
    private var context: Context,
    private var contents: List<ArticleContent>,
    val onArticleItemClick: (article: ArticleContent) -> Unit,
    val onArticleItemUpdateBookmark: (isDisplayEditMode: Boolean, contents: List<ArticleContent>, isUpdateDb: Boolean) -> Unit,
    val onCheckboxClicked: () -> Unit,
    val isTablet: Boolean
) : RecyclerView.Adapter<MedicalBookmarkListRecyclerAdapter.BookMarkListViewHolder>(),
    ItemTouchHelperAdapter {
    /**
     * Read only in onBindViewHolder; changing it without a full rebind leaves existing row
     * listeners working with the old value.
     */
    private var isEditMode: Boolean = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookMarkListViewHolder {
        val binding =
            BookmarkListLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return BookMarkListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BookMarkListViewHolder, position: Int) {
        holder.bind(contents[position], isEditMode)
    }

    override fun getItemCount(): Int {
        return contents.size
    }


    /**
     * A full notifyDataSetChanged is used because every visible row's click behavior and checkbox
     * visibility depend on this flag.
     */
    fun toggleEditMode(isDisplayCheckbox: Boolean) {
        this.isEditMode = isDisplayCheckbox
        notifyDataSetChanged()
    }


    inner class BookMarkListViewHolder(var binding: BookmarkListLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Listeners are reassigned on each bind because holders are recycled across articles; the
         * closures capture this article and the edit flag passed in.
         */
        fun bind(course: ArticleContent, isEditMode: Boolean) {
            val userArticleInfo = course.userArticleInfo
            binding.checkedIcon.visibleOrGone(userArticleInfo?.isRead == true)
            binding.articleNameTextView.text =
                Html.fromHtml(course.name, Html.FROM_HTML_MODE_COMPACT)
            // Converts the bookmark timestamp from the yyyy-MM-dd'T'HH:mm:ss pattern into the
            // shorter MMM dd, yyyy pattern.
            binding.dateTextView.text =
                String.format(
                    "Added on ${
                        CommonUtils.formatDate(
                            course.userArticleInfo?.dateBookmarked,
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "MMM dd, yyyy"
                        )
                    }"
                )

            binding.bookmarkDetailItemView.setOnClickListener {
                // In edit mode the whole row acts as the checkbox, keeping the view state and the
                // article's isChecked flag in step; if userArticleInfo is null only the view
                // toggles.
                if (isEditMode) {
                    binding.bookmarkCheckbox.isChecked = !binding.bookmarkCheckbox.isChecked
                    course.userArticleInfo?.isChecked = binding.bookmarkCheckbox.isChecked
                    onCheckboxClicked.invoke()
                } else {
                    onArticleItemClick.invoke(course)
                }
            }

            // for tablets only
            binding.showCheckbox = isTablet && isEditMode
            // Restored from the article on each bind so a recycled checkbox never shows the
            // previous article's state.
            binding.bookmarkCheckbox.isChecked = course.userArticleInfo?.isChecked == true
            binding.bookmarkCheckbox.setOnClickListener {
                course.userArticleInfo?.isChecked = binding.bookmarkCheckbox.isChecked
                onCheckboxClicked.invoke()

            }
        }

    }

    override fun onItemDismiss(position: Int) {
        // Out-of-range positions show no dialog and leave the row as it was swiped.
        if (position < contents.size) {
            context.showAlertDialog(title = context.getString(R.string.delete_bookmark),
                message = context.getString(R.string.delete_bookmark_message),
                positiveLabel = "Delete",
                negativeLabel = "Cancel",
                onPositiveClick = { dialog ->
                    dialog.dismiss()
                    val content: ArticleContent = contents[position]
                    onArticleItemUpdateBookmark.invoke(true, listOf(content), false)
                },
                onNegativeClick = { dialog ->
                    //close the dialog and restore the item
                    dialog.dismiss()
                    notifyItemChanged(position) // Reset the item view
                })
        }
    }

    /**
     * Returns false for every position, so this check never blocks a swipe.
     */
    override fun onDisableSwipe(position: Int): Boolean = false

    /**
     * Returns true for every position; the move callbacks below take no action either.
     */
    override fun onDisableMoveTo(position: Int): Boolean = true

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // No action needed;
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // No action needed;
    }

    override fun collapseIfExpanded(position: Int, holder: RecyclerView.ViewHolder?) {
    }
}
