/*
 * Binds one child row of an expandable navigation drawer: its indentation by node depth, an
 * icon-font glyph chosen from the item's name or tag, a lock icon and its selected state. bind
 * must run before onClick, because it stores the row's item in mChild. When the name matches the
 * current drawer item, bind also records this row's adapter position as the adapter's
 * selectedPosition. On click, the previously selected row is refreshed first. The click then goes
 * to the optional callback, or to the base ChildViewHolder handling when no callback is given.
 */
package com.garritec.viewholder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.garritec.R
import com.garritec.adapters.ChildViewHolder
import com.garritec.bean.NavDrawerKotlin
import com.garritec.bean.Subscription
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.containsIgnoreCase
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.getScaledPixelValue
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankConstantsKotlin

class NavDrawerChildTopicHolderKotlin(private val context: Context, itemView: View,
                                      private val onItemClick: ((View, Int, Any) -> Unit)? = null) : ChildViewHolder<NavDrawerKotlin>(itemView), View.OnClickListener {
    private val categoryTv: CustomTextView = itemView.findViewById(R.id.categoryTv)
    private val mTextView: TextView = itemView.findViewById(R.id.menuTv)
    private val mainTopicArrow: TextView = itemView.findViewById(R.id.mainTopicArrow)
    private val lockTv: CustomTextView = itemView.findViewById(R.id.lockIcon)
    private val menuLayout: LinearLayout = itemView.findViewById(R.id.menuLayout)
    /**
     * Read once at construction from the application's subscription, so a holder keeps this value
     * even if bind later receives a different subscription.
     */
    private val qbankId: Int = (context.applicationContext as QbankApplication).subscription.qBankId

    fun getItemView(): View = itemView

    fun bind(subscription: Subscription, navDrawer: NavDrawerKotlin, navDrawerItem: String,
             isSim: Boolean, childPosition: Int) {
        mChild = navDrawer
        // Left padding grows by context.getScaledPixelValue(25) per depth level, so depth 2 gives
        // twice that and depth 0 gives none. Top, right and bottom padding are kept.
        menuLayout.setPadding(navDrawer.nodeDepth * context.getScaledPixelValue(25), menuLayout.paddingTop,
                menuLayout.paddingRight,
                menuLayout.paddingBottom)

        menuLayout.background = ResourcesCompat.getDrawable(context.resources,
                R.drawable.main_menu_navigator_selector, null)
        // In simulation mode the previous-test entry is relabelled, and DSAT question banks get
        // the practice-modules text instead. The row tag still keeps the raw name.
        mTextView.text = if (isSim && navDrawer.name equalsIgnoreCase QbankConstantsKotlin.getPreviousTestTag(context)) {
            if (CommonUtils.isDSATQBank(qbankId)) context.getString(R.string.practice_modules)
            else context.getString(R.string.nav_item_sim_previous)
        } else {
            navDrawer.name
        }
        // Tag and id identify the row to click handlers. For eTextbook rows the tag is overwritten
        // with the tag name below.
        itemView.tag = navDrawer.name
        itemView.id = navDrawer.id

        var isLocked = false
        val tagName = navDrawer.tagName
        if (tagName != null && tagName.containsIgnoreCase("eTextbook")) {
            categoryTv.setText(R.string.fa_books)
            itemView.tag = navDrawer.tagName
            val courseFeature = CourseFeatureUtilsKotlin.getProductNew(subscription)
            // Locks only during a free trial of the eTextbook feature. It then locks every child
            // after the first, and the first child only when nodeDepth and volumeSequenceId are
            // both above 1. For example, position 0 at depth 1 stays open.
            isLocked = CourseFeatureUtilsKotlin.isFreeTrial(subscription, courseFeature?.eTextBook)
                    && (childPosition > 0 || ((navDrawer.nodeDepth > 1) && (navDrawer.volumeSequenceId > 1)))
        } else {
            categoryTv.setText(getResId(navDrawer.name))
            // Only "Flashcard Quizzes" uses the regular icon-font face. Every other non-eTextbook
            // row uses the light face.
            categoryTv.setCustomTypeface(
                    if (navDrawer.name == "Flashcard Quizzes") {
                        categoryTv.context.getString(R.string.fa_regular)
                    } else {
                        categoryTv.context.getString(R.string.fa_light)
                    })
        }

        // A null early-access flag leaves the lock state unchanged and false locks the row. True
        // never removes a lock set by the eTextbook rule.
        if (navDrawer.isEligibleForEarlyAccess != null) {
            isLocked = isLocked || !navDrawer.isEligibleForEarlyAccess!!
        }
        lockTv.visibleOrGone(isLocked)

        mainTopicArrow.gone()
        categoryTv.visible()
        // Matching uses the exact, case-sensitive name. The matching row writes its position into
        // the shared adapter so that a later onClick can refresh it.
        itemView.isSelected = (navDrawerItem == navDrawer.name)
        if (itemView.isSelected) {
            mExpandableAdapter.selectedPosition = bindingAdapterPosition
        }
    }

    /**
     * Maps a display name to an icon-font string resource. The create-test and previous-test tags
     * are compared case-insensitively with values from the context. All other names need an exact
     * match, and unknown names fall back to the numbered-list glyph.
     */
    private fun getResId(data: String): Int {
        return when {
            data equalsIgnoreCase QbankConstantsKotlin.getCreateTestTag(context) -> R.string.fa_edit
            data equalsIgnoreCase QbankConstantsKotlin.getPreviousTestTag(context) -> R.string.fa_list_alt
            else -> when (data) {
                "Search" -> R.string.fa_search
                "11th Hour Review" -> R.string.fa_chalkboard_user
                "Videos" -> R.string.fa_chalkboard_user
                "Reports" -> R.string.fa_chart_pie
                "Documents" -> R.string.fa_pdf_file
                "Study Center" -> R.string.fa_chalkboard_user
                "Workshops" -> R.string.fa_wrench
                "Downloads" -> R.string.fa_download
                "Course Materials" -> R.string.fa_school
                "Syllabus Notes" -> R.string.fa_file_lines
                "Full Course" -> R.string.fa_chalkboard_user
                "Glossary" -> R.string.fa_pdf_file
                "Help" -> R.string.fa_help
                "Handouts" -> R.string.fa_pdf_file
                "Exams" -> R.string.fa_tasks
                "Notes" -> R.string.fa_file_lines
                "Reset" -> R.string.fa_rotation
                "Ready Decks" -> R.string.fa_flashcard
                "SmartPath" -> R.string.fa_hiking
                "Overall" -> R.string.fa_clipboard_check
                "My Notebook" -> R.string.fa_notebook
                "Score Report" -> R.string.fa_chart_line
                "Flashcards" -> R.string.fa_flashcard
                "Lecture Notes" -> R.string.fa_file_lines
                "Flashcard Quizzes" -> R.string.fa_cards
                "Cram Course" -> R.string.fa_chalkboard
                "TBS Videos" -> R.string.fa_chalkboard_user
                "State Decks" -> R.string.fa_flashcard
                "Settings" -> R.string.fa_settings
                "Lectures" -> R.string.fa_chalkboard_user
                "My Decks" -> R.string.fa_flashcard
                else -> R.string.fa_list_number
            }
        }
    }

    override fun onClick(v: View) {
        // Redraws the previously selected row so it can drop its highlight; -1 means no row is
        // selected.
        mExpandableAdapter.selectedPosition.takeIf { it != -1 }?.let { index ->
            mExpandableAdapter.notifyItemChanged(index)
        }

        // The callback runs only while the arrow is gone, which bind always sets, and it gets the
        // position and mChild from the latest bind. With no callback, super.onClick handles the
        // click.
        onItemClick?.takeIf { mainTopicArrow.visibility == View.GONE }?.run { invoke(v, bindingAdapterPosition, mChild) }
                ?: super.onClick(v)
    }
}
