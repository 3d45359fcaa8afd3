/*
 * Binds one parent row of an expandable navigation drawer from a NavDrawerKotlin node and handles
 * taps and expansion changes on it. bind indents the row by depth and picks its background and
 * category glyph. It also sets the lock, selection and arrow state, and shows a bell or feature
 * glyph for a few named items. It stores the node in mParent and, when the row is selected, its
 * position in the adapter's selectedPosition. onClick reads that shared position to redraw the
 * earlier selection, then hands leaf rows to onItemClick, and setExpanded keeps the node's
 * nodeExpanded flag and the arrow glyph in step.
 */
package com.garritec.viewholder

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone

import com.garritec.R
import com.garritec.adapters.ParentViewHolder
import com.garritec.bean.NavDrawerKotlin
import com.garritec.bean.News
import com.garritec.bean.NewsAndPromotions
import com.garritec.bean.Subscription
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.getScaledPixelValue
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CourseFeatureUtilsKotlin

/**
 * subscription decides the free-trial locks and newsAndPromotion the bell glyph; when onItemClick
 * is given it takes over taps on leaf rows from the parent handling.
 */
class NavDrawerParentTopicHolderKotlin(
    private val context: Context,
    private val subscription: Subscription,
    itemView: View,
    private val onItemClick: ((view: View, position: Int, obj: Any) -> Unit)? = null,
    private val newsAndPromotion: NewsAndPromotions
) : ParentViewHolder<NavDrawerKotlin, NavDrawerKotlin>(itemView) {

    private val textView = itemView.findViewById<TextView>(R.id.menuTv)
    private val mainTopicArrow = itemView.findViewById<TextView>(R.id.mainTopicArrow)
    private val categoryTv = itemView.findViewById<TextView>(R.id.categoryTv)
    private val newsAlertIv = itemView.findViewById<ImageView>(R.id.newsAlert)
    private val parentFeatureIcon = itemView.findViewById<CustomTextView>(R.id.parent_feature_image)
    private val lockTv = itemView.findViewById<CustomTextView>(R.id.lockIcon)
    private val menuLayout = itemView.findViewById<LinearLayout>(R.id.menuLayout)

    fun bind(navDrawer: NavDrawerKotlin, navDrawerItem : String) {
        mParent = navDrawer
        // Depth 0 gets a fixed 15 scaled units of start padding and deeper nodes get 25 per level,
        // so depth 2 gets 50; the other three paddings are kept.
        menuLayout.setPadding(
            if (navDrawer.nodeDepth < 1) context.getScaledPixelValue(15) else navDrawer.nodeDepth * context.getScaledPixelValue(
                25
            ), menuLayout.paddingTop, menuLayout.paddingEnd, menuLayout.paddingBottom
        )
        menuLayout?.run {
            var drawable: Drawable? = null
            // Only nested nodes that own children show a category glyph and the navigator
            // selector; top-level nodes and leaves get the left-border selector and hide the
            // glyph, which a recycled row may still show.
            if (navDrawer.nodeDepth > 0 && navDrawer.childList.orEmpty().isNotEmpty()) {
                categoryTv?.run {
                    setText(getResId(navDrawer.name))
                    visible()
                }
                // Qualified with the holder because inside run on the layout a bare context would
                // resolve to the view's own property.
                drawable = ResourcesCompat.getDrawable(
                    this@NavDrawerParentTopicHolderKotlin.context.resources,
                    R.drawable.main_menu_navigator_selector, null
                )
            } else {
                categoryTv?.gone()
                drawable = ResourcesCompat.getDrawable(
                    this@NavDrawerParentTopicHolderKotlin.context.resources,
                    R.drawable.view_selector_with_left_border, null
                )
            }
            background = drawable
        }
        // Both icons are hidden first so a recycled row does not keep them; the when at the end
        // shows at most one of them again.
        newsAlertIv?.gone()
        parentFeatureIcon?.gone()

        val productNew = CourseFeatureUtilsKotlin.getProductNew(subscription)
        // Only the three named feature items map to a course feature; for any other name
        // isFreeTrial receives null.
        val courseFeature = when (navDrawer.name) {
            context.getString(R.string.simple_sheets) -> productNew?.formulaSheet
            context.getString(R.string.official_sample) -> productNew?.officialSample
            context.getString(R.string.glossary) -> productNew?.glossary
            else -> null
        }
        // The free-trial lock can only apply to those three items, compared here ignoring case; an
        // early-access flag of false locks any item, while null leaves the lock as decided here.
        var showLock = CourseFeatureUtilsKotlin.isFreeTrial(subscription, courseFeature) &&
                (navDrawer.name.equalsIgnoreCase(context.getString(R.string.simple_sheets)) ||
                        navDrawer.name.equalsIgnoreCase(context.getString(R.string.official_sample)) ||
                        navDrawer.name.equalsIgnoreCase(context.getString(R.string.glossary)))

        // Items not eligible for early access are locked as well
        navDrawer.isEligibleForEarlyAccess?.takeIf { !it }?.run {
            showLock = true
        }
        lockTv.visibleOrGone(showLock)

        textView.text = navDrawer.name
        // The arrow shows only for nodes with children, and onClick treats a row whose arrow is
        // hidden as a leaf.
        mainTopicArrow?.visibleOrGone(navDrawer.hasChildren)
        itemView.id = navDrawer.id
        itemView.tag = navDrawer.name

        // A row is selected only when it is a leaf whose name equals navDrawerItem; its position
        // is then stored in the adapter so a later onClick can redraw it.
        itemView.isSelected = (navDrawerItem == navDrawer.name  && !navDrawer.hasChildren)
        if (itemView.isSelected) mExpandableAdapter.selectedPosition = bindingAdapterPosition

        when (navDrawer.name) {
            "News & Updates" -> {
                newsAlertIv?.run {
                    // The bell shows the notice version when either news or promotions has
                    // content, and the plain bell otherwise.
                    val hasNews = newsAndPromotion.news.isNotEmpty() || newsAndPromotion.promotions.isNotEmpty()
                    val iconResId = if (hasNews) R.drawable.bell_notice else R.drawable.bell
                    setImageDrawable(
                        ResourcesCompat.getDrawable(
                            context.resources,
                            iconResId,
                            null
                        )
                    )
                    visible()
                }
            }

            // Tutorial and what's-new rows show a glyph taken from a string resource in
            // parentFeatureIcon.
            context.getString(R.string.launch_tutorial) -> {
                parentFeatureIcon?.run {
                    text = context.getText(R.string.fa_rocket_launch)
                    visible()
                }
            }

            context.getString(R.string.whats_new) -> {
                parentFeatureIcon?.run {
                    text = context.getText(R.string.fa_sparkles)
                    visible()
                }
            }
        }
    }

    override fun onClick(v: View) {
        // A value of -1 means no selection is recorded; otherwise that row is redrawn so bind can
        // recompute its selected state.
        mExpandableAdapter.selectedPosition.takeIf { it != -1 }?.let {
            mExpandableAdapter.notifyItemChanged(mExpandableAdapter.selectedPosition)
        }
        // onItemClick runs only for rows with a hidden arrow; because it returns Unit, which is
        // non-null, super.onClick runs only when no callback was given or the row has children.
        onItemClick?.takeIf { mainTopicArrow.isGone }
            ?.invoke(v, bindingAdapterPosition, mParent)
            ?: super.onClick(v)
    }

    /**
     * The state is stored on the node as well as in the holder, and the arrow shows up when
     * expanded and down when collapsed.
     */
    override fun setExpanded(expanded: Boolean) {
        super.setExpanded(expanded)
        mParent?.nodeExpanded = expanded
        setArrowText(expanded)
    }

    private fun setArrowText(expanded: Boolean) {
        mainTopicArrow.text =
            context.getString(if (expanded) R.string.fa_up_arrow else R.string.fa_down_arrow)
    }

    /**
     * Maps the three known category names to their glyph; any other name gets the books glyph.
     */
    @StringRes
    private fun getResId(name: String) = when (name) {
        "Flashcards" -> R.string.fa_flashcard
        "QBank" -> R.string.fa_university
        "Performance" -> R.string.fa_chart_column
        else -> R.string.fa_books
    }

    /**
     * A null News counts as empty, as does one whose web and deviceSpecific are both null or
     * empty.
     */
    private fun News?.isNotEmpty() =
        this != null && (!web.isNullOrEmpty() || !deviceSpecific.isNullOrEmpty())
}
