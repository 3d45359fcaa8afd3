/*
 * Turns an ArticleContent and a selection flag into the state of one dashboard row. That state
 * covers icon visibility, chevron and folder glyphs, an HTML-rendered title, a read check mark, a
 * level-based background and selection text colors. Each setter sets a dirty bit under the object
 * lock and requests a rebind; executeBindings later takes and clears those bits, then updates only
 * the views that depend on what changed. Bit 0x1 is the selection flag, 0x2 the article, and 0x4 a
 * full refresh.
 */
package com.garritec.databinding;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.adapters.MedicalLibraryBindingAdaptersKt;
import com.garritec.bean.ArticleContent;
import com.garritec.bean.UserArticleInfo;

public class MedicalLibraryDashboardAdapterItemBindingImpl extends MedicalLibraryDashboardAdapterItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // executeBindings never touches bookmarkIcon and lockIcon, so mapBindings finds them by id
        // and stores them in slots 6 and 7 of the 8-entry array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bookmarkIcon, 6);
        sViewsWithIds.put(R.id.lockIcon, 7);
    }

    public MedicalLibraryDashboardAdapterItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MedicalLibraryDashboardAdapterItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indexes must line up with the parent constructor's parameter order: slot 0 is the
        // root ConstraintLayout, slot 2 articleIcon, slot 1 courseIcon.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            );
        // Clears the tags used to locate these views; the two views found by id are not in this
        // list.
        this.articleIcon.setTag(null);
        this.articleItemLayout.setTag(null);
        this.checkedIcon.setTag(null);
        this.courseIcon.setTag(null);
        this.courseTitle.setTag(null);
        this.expandCollapseIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone matches every mask tested in
                // executeBindings (0x7, 0x6 and 0x5).
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare; a value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.isSelected == variableId) {
            setIsSelected((Boolean) variable);
        }
        else if (BR.article == variableId) {
            setArticle((com.garritec.bean.ArticleContent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSelected(@Nullable Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // This lock pairs with the one in executeBindings, so a bit set while bindings run
            // survives into the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }
    public void setArticle(@Nullable com.garritec.bean.ArticleContent Article) {
        this.mArticle = Article;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable fields are watched and there is
        // no change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isSelected = mIsSelected;
        ArticleContent article = mArticle;
        boolean isSelectedBoolean = false;
        boolean articleIsArticle = false;
        boolean articleExpanded = false;
        int articleLevel = 0;
        int articleIconVisibility = 0;
        int courseViewsVisibility = 0;
        int checkedIconVisibility = 0;
        String expandCollapseIconText = null;
        String courseIconText = null;
        Spanned courseTitleText = null;
        boolean courseIconSelected = false;
        boolean courseTitleSelected = false;

        // Any bit leads here. For example, setIsSelected(true) alone leaves 0x1, so the article
        // block below is skipped and only articleExpanded is re-read.
        if ((dirtyFlags & 0x7L) != 0) {
            isSelectedBoolean = ViewDataBinding.safeUnbox(isSelected);
            // A null article counts as not an article, which also keeps the getUserArticleInfo
            // call below from running on null.
            articleIsArticle = (article != null) ? article.isArticle() : false;

            if ((dirtyFlags & 0x6L) != 0) {
                articleIconVisibility = articleIsArticle ? View.VISIBLE : View.GONE;
                courseViewsVisibility = articleIsArticle ? View.GONE : View.VISIBLE;

                String articleName = null;
                if (article != null) {
                    articleExpanded = article.getExpanded();
                    articleName = article.getName();
                    articleLevel = article.getLevel();
                }
                expandCollapseIconText = expandCollapseIcon.getResources()
                        .getString(articleExpanded ? R.string.fa_chevron_up : R.string.fa_chevron_down);
                courseIconText = courseIcon.getResources()
                        .getString(articleExpanded ? R.string.fa_folder_open : R.string.fa_folder);
                courseTitleText = Html.fromHtml(articleName);

                // the check mark is shown only for articles the user has read
                boolean articleRead = false;
                if (articleIsArticle) {
                    UserArticleInfo articleUserArticleInfo = article.getUserArticleInfo();
                    articleRead = (articleUserArticleInfo != null) ? articleUserArticleInfo.isRead() : false;
                }
                checkedIconVisibility = articleRead ? View.VISIBLE : View.GONE;
            } else if (isSelectedBoolean && article != null) {
                articleExpanded = article.getExpanded();
            }

            // Example: selected and expanded gives courseIconSelected true; courseTitleSelected
            // needs the row to be an article instead.
            courseIconSelected = isSelectedBoolean && articleExpanded;
            courseTitleSelected = articleIsArticle && isSelectedBoolean;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            MedicalLibraryBindingAdaptersKt.setArticleTextColor(this.articleIcon, isSelectedBoolean);
        }
        // Updates the article-dependent views for 0x2 or 0x4; courseIcon and expandCollapseIcon
        // share courseViewsVisibility, which is the inverse of articleIconVisibility.
        if ((dirtyFlags & 0x6L) != 0) {
            this.articleIcon.setVisibility(articleIconVisibility);
            MedicalLibraryBindingAdaptersKt.setArticleBackgroundColorWithLevel(this.articleItemLayout, articleLevel);
            this.checkedIcon.setVisibility(checkedIconVisibility);
            TextViewBindingAdapter.setText(this.courseIcon, courseIconText);
            this.courseIcon.setVisibility(courseViewsVisibility);
            TextViewBindingAdapter.setText(this.courseTitle, courseTitleText);
            TextViewBindingAdapter.setText(this.expandCollapseIcon, expandCollapseIconText);
            this.expandCollapseIcon.setVisibility(courseViewsVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            MedicalLibraryBindingAdaptersKt.setArticleTextColor(this.courseIcon, courseIconSelected);
            MedicalLibraryBindingAdaptersKt.setArticleTextColor(this.courseTitle, courseTitleSelected);
        }
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
