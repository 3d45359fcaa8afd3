/*
 * Shows the view model's flat notebook list as an indented tree, where expanding a row inserts its
 * child notes into that same list right after it and collapsing removes them again. The adapter
 * keeps no list of its own: item count, binding, swaps and range notifications all read
 * viewModel.getNotebookList(), so every change to that list has to be matched by the right notify
 * call here. Drag, swipe and collapse callbacks from ItemTouchHelperAdapter are passed to the view
 * model, mostly by posting values to its LiveData fields for an observer to act on. Expanded,
 * level and deleted state live on each Notebook and are read again every time a row is bound.
 */
package com.garritec.recycleradapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Notebook;
import com.garritec.bean.Subscription;
import com.garritec.bean.SubscriptionLink;
import com.garritec.databinding.NotebookParentItemBinding;
import com.garritec.listeners.ItemTouchHelperAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.NotebookUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.MyNotebookListViewModel;

import java.util.Collections;
import java.util.List;

/**
 * TreeViewAdapter class contains logic to show notes in tree view format.
 */

public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    private final MyNotebookListViewModel viewModel;
    private final Context context;
    /**
     * Indent width for one tree level, from 32 scaled by CommonUtils.getScaledPixelValue; bindData
     * multiplies it by (level - 1).
     */
    private final int pixel; // 32dp
    /**
     * Searched for the link that matches each level-1 row, whose expiration date may be added to
     * the row title.
     */
    private final List<SubscriptionLink> subscriptionLinkList;
    /**
     * A level-1 row whose id equals this subscription's id takes its expiration date from here
     * instead of from a link.
     */
    private final Subscription currentSubscription;
    public TreeViewAdapter(Context context, MyNotebookListViewModel viewModel, List<SubscriptionLink> subscriptionLinkList, Subscription currentSubscription) {
        this.context = context;
        this.viewModel = viewModel;
        pixel = CommonUtils.getScaledPixelValue(32, context);
        this.subscriptionLinkList = subscriptionLinkList;
        this.currentSubscription = currentSubscription;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; viewType is
        // ignored since every row uses the same layout.
        NotebookParentItemBinding notebookParentItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.notebook_parent_item, parent, false);
        return new ViewHolder(notebookParentItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The adapter position indexes straight into the view model list, which already holds the
        // expanded child rows.
        Notebook note = viewModel.getNotebookList().get(position);
        ((ViewHolder) holder).bindData(note, position);
    }

    @Override
    public int getItemCount() {
        return viewModel.getNotebookList().size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swap the positions in the notebook list.
        Collections.swap(viewModel.getNotebookList(), fromPosition, toPosition);
        // Collections.swap exchanges only the two entries, and notifyItemMoved makes the
        // RecyclerView animate that same exchange.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // Nothing is removed here: the position goes to displayDeleteCustomDialog for an observer,
        // and the list and adapter stay unchanged until that observer acts.
        viewModel.displayDeleteCustomDialog.setValue(position);
    }

    @Override
    public void collapseIfExpanded(int position, RecyclerView.ViewHolder viewHolder) {
        // Called with a row's own position; when that note is expanded, its child rows sit at
        // position + 1 onward.
        Notebook note = viewModel.getNotebookList().get(position);
        if (note.isExpanded()) {
            // If parent item is already expanded then collapse.
            int removePosition = position + 1;
            // removeChildNotes returns how many rows it dropped, so a parent at 4 with three
            // visible children clears rows 5 to 7 and notifies that range.
            int total = viewModel.removeChildNotes(note); // Returns number of items to remove;
            notifyItemRangeRemoved(removePosition, total);
            note.setExpanded(false);
            ((TextView) viewHolder.itemView.findViewById(R.id.parentIcon)).setText(R.string.fa_chevron_right);
        }
    }

    @Override
    public void onItemMoved(final int oldIndex, final int newIndex) {
        // Both indexes are passed unchanged so the view model can ask whether the note goes at the
        // same level or one level below.
        viewModel.showDialogToAddNoteInSameOrSubLevel(oldIndex, newIndex);
    }

    @Override
    public boolean onDisableSwipe(int position) {
        Notebook note = viewModel.getNotebookList().get(position);
        // Swipe is refused for top-level rows and for notes already marked deleted.
        return note.getLevel() == 1 || note.isDeleted();
    }

    @Override
    public boolean onDisableMoveTo(int position) {
        Notebook note = viewModel.getNotebookList().get(position);
        // Unlike onDisableSwipe, only the level counts here: every level-1 row returns true,
        // whether deleted or not.
        return note.getLevel() == 1;
    }

    /**
     * Non-static so that bindData and its click handlers can reach viewModel, context, pixel and
     * the adapter's notify methods.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout notebookTitleLayout;
        private final NotebookParentItemBinding viewDataBinding;

        private ViewHolder(NotebookParentItemBinding view) {
            super(view.getRoot());
            viewDataBinding = view;
            this.notebookTitleLayout = view.notebookTitleLayout;
        }

        private void bindData(final Notebook notebook, int position) {

            if (!viewModel.isTablet) {
                if (viewModel.colorMode == QbankEnums.ColorMode.WHITE.getColorModeId()) {
                    viewDataBinding.notebookParentItemLayout.setBackgroundColor(viewDataBinding.getRoot().getResources().getColor(R.color.white, null));
                }
            }

            viewDataBinding.setNote(notebook);

            if (notebook.getLevel() == 1) {

                // The top-level note id is parsed as an int and used as a subscription id; a
                // non-numeric id throws NumberFormatException here.
                SubscriptionLink subscriptionLink = NotebookUtils.getSubscriptionLink(Integer.parseInt(notebook.getId()), subscriptionLinkList);
                if (NotebookUtils.displaySubscriptionExpirationDate(subscriptionLink, subscriptionLinkList, viewModel.selectedQbankNotebookList, currentSubscription, notebook)) {
                    // The two date sources use different input patterns, "MM/dd/yyyy HH:mm:ss" for
                    // the current subscription and "yyyy-MM-dd'T'HH:mm:ss" for a link, and both
                    // are shown as "MMM dd, yyyy" inside subscription_title, read as legacy-mode
                    // HTML.
                    if (Integer.parseInt(notebook.getId()) == currentSubscription.getSubscriptionId()) {
                        viewDataBinding.noteTitleTextView.setText(Html.fromHtml(context.getString(R.string.subscription_title, notebook.getTitle(), CommonUtils.formatDate(currentSubscription.getExpirationDt(), "MM/dd/yyyy HH:mm:ss", "MMM dd, yyyy")), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        viewDataBinding.noteTitleTextView.setText(Html.fromHtml(context.getString(R.string.subscription_title, notebook.getTitle(), CommonUtils.formatDate(subscriptionLink.getExpirationDate(), "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy")), Html.FROM_HTML_MODE_LEGACY));
                    }
                } else {
                    viewDataBinding.noteTitleTextView.setText(notebook.getTitle());
                }
            } else {
                viewDataBinding.noteTitleTextView.setText(notebook.getTitle());
            }

            viewDataBinding.setMaxLevel(viewModel.noteBook.getMaxLevel());
            viewDataBinding.getRoot().setTag(notebook.getId());
            viewDataBinding.setIsTablet(viewModel.isTablet);
            viewDataBinding.setSelectedNotebookId(viewModel.selectedNotebookId);
            viewDataBinding.setIsMoveFromViewNotebook(viewModel.isMoveFromViewNotebook);
            // A row counts as matched only while search mode is on and its id is in matchNoteIds.
            viewDataBinding.setIsNoteMatched(viewModel.isSearchMode.get() && viewModel.matchNoteIds.contains(notebook.getId()));
            viewDataBinding.setIsSearchMode(viewModel.isSearchMode.get());
            viewDataBinding.setIsLeafNotebook(viewModel.checkIsNotebookLeaf(notebook, viewModel.isShowDeletedNotesEnabled));

            // The empty placeholder shows only for an expanded level-1 notebook with no notes
            // outside search mode; every other case hides it, because a recycled holder may still
            // have it visible from an earlier row.
            if (notebook.getLevel() == 1 && notebook.isExpanded()) {
                if (viewModel.isNoteEmpty(notebook.getId()) && !viewModel.isSearchMode.get())
                    viewDataBinding.emptyNotebookLayout.setVisibility(View.VISIBLE);
                else if (viewDataBinding.emptyNotebookLayout.getVisibility() == View.VISIBLE)
                    viewDataBinding.emptyNotebookLayout.setVisibility(View.GONE);
            } else if (viewDataBinding.emptyNotebookLayout.getVisibility() == View.VISIBLE) {
                viewDataBinding.emptyNotebookLayout.setVisibility(View.GONE);
            }

            //Set the text colors.
            setViewColor(viewDataBinding, viewModel.colorMode, notebook.isDeleted());

            //If note status is expanded fetch new sub note list for it.
            if (notebook.isExpanded()) {
                // Each time an expanded row is bound, addChildNotesForParent gets the slot just
                // after it; no adapter notification is made at this point.
                int startPosition = position + 1;
                viewModel.addChildNotesForParent(notebook, startPosition);
                viewDataBinding.parentIcon.setText(R.string.fa_chevron_down);
            } else {
                viewDataBinding.parentIcon.setText(R.string.fa_chevron_right);
            }

            // To set the left padding according to level.
            int leftMargin = notebook.getLevel() > 1 ? ((notebook.getLevel() - 1) * pixel) : 0;
            notebookTitleLayout.setPaddingRelative(leftMargin, 0, 0, 0);

            //On click event of parent icon to expand or collapse the parent notebook item.
            viewDataBinding.parentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandOrCollapseParentNote(notebook);
                }
            });

            //On click event on text to expand or collapse the view for top level and to open note view in case of sub note.
            viewDataBinding.notebookTitleTextViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A top-level title tap toggles it like the chevron does; a deeper note opens
                    // through onViewNote, except on the MOVE_NOTE_LIST_FROM_VIEW screen, where the
                    // tap does nothing.
                    if (notebook.getLevel() == 1) {
                        expandOrCollapseParentNote(notebook);
                    } else if (!viewModel.currentNotebookScreen.equals(QbankEnums.NotebookScreen.MOVE_NOTE_LIST_FROM_VIEW)) {
                        viewModel.onViewNote.setValue(notebook.getId());
                    }
                }
            });

            //On clicking on create note (+) icon.
            viewDataBinding.createIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onCreateNewNote.setValue(notebook.getId());
                }
            });

            //On clicking on restore item icon.
            viewDataBinding.restoreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onRestoreNote.setValue(notebook.getId());
                }
            });
        }

        // To set the notebook item text colors for the current color mode.
        private void setViewColor(NotebookParentItemBinding viewDataBinding, int colorMode, boolean isDeleted) {
            int titleTextColor;
            int restoreTextColor;
            int createTextColor;
            int parentTextColor;

            int deletedTextColor;
            int nonDeletedTextColor;
            Resources resources = viewDataBinding.getRoot().getResources();

            titleTextColor = resources.getColor(R.color.acolor, null);
            nonDeletedTextColor = resources.getColor(R.color.gray_555555, null);
            deletedTextColor = resources.getColor(R.color.gray_aeaeae, null);
            parentTextColor = isDeleted ? deletedTextColor : nonDeletedTextColor;
            createTextColor = parentTextColor;
            restoreTextColor = parentTextColor;

            if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {

                // In BLACK mode the create colour is fixed whatever the deleted state, while
                // restore still switches between the two greys set just below.
                createTextColor = resources.getColor(R.color.black_373333, null);
                nonDeletedTextColor = resources.getColor(R.color.cpa_lecture_searchbar_text, null);
                deletedTextColor = resources.getColor(R.color.gray_555555, null);

                parentTextColor = isDeleted ? deletedTextColor : nonDeletedTextColor;
                restoreTextColor = isDeleted ? deletedTextColor : nonDeletedTextColor;

            } else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {

                // SEPIA changes restore and title but leaves the create colour as the default grey
                // picked above from isDeleted.
                nonDeletedTextColor = resources.getColor(R.color.cfa_sepia, null);
                deletedTextColor = resources.getColor(R.color.cfa_sepia_divider_background, null);
                parentTextColor = isDeleted ? deletedTextColor : nonDeletedTextColor;
                titleTextColor = resources.getColor(R.color.linkcolor, null);
                restoreTextColor = parentTextColor;
            }

            // The binding names do not match the local ones: selected takes the title colour,
            // unselected the restore colour and matched the create colour.
            viewDataBinding.setSelectedColor(titleTextColor);
            viewDataBinding.setUnselectedColor(restoreTextColor);
            viewDataBinding.setMatchedColor(createTextColor);
        }

        private void expandOrCollapseParentNote(Notebook notebook) {
            // The position is looked up again at click time, as earlier inserts or removals may
            // have moved this row since it was bound; a note missing from the list gives indexOf
            // -1, so startPosition becomes 0.
            int startPosition = viewModel.getNotebookList().indexOf(notebook) + 1;

            if (notebook.isExpanded()) {
                // An empty level-1 notebook has no child rows, so toggling only hides or shows its
                // placeholder, which is left alone in search mode.
                if (notebook.getLevel() == 1 && viewModel.isNoteEmpty(notebook.getId())) {
                    if (!viewModel.isSearchMode.get())
                        viewDataBinding.emptyNotebookLayout.setVisibility(View.GONE);
                } else {
                    // If parent item is already expanded then collapse.
                    int total = viewModel.removeChildNotes(notebook); // Returns number of items to remove;
                    notifyItemRangeRemoved(startPosition, total);
                }
                // The flag and the chevron flip in both branches, even when no rows were removed.
                notebook.setExpanded(false);
                viewDataBinding.parentIcon.setText(R.string.fa_chevron_right);
            } else {
                // If parent item is collapsed then add child notes to current list in viewModel.
                if (notebook.getLevel() == 1 && viewModel.isNoteEmpty(notebook.getId())) {
                    if (!viewModel.isSearchMode.get())
                        viewDataBinding.emptyNotebookLayout.setVisibility(View.VISIBLE);
                } else {
                    // addChildNotes returns the number inserted; a parent at 2 with four children
                    // fills rows 3 to 6, and exactly that range is notified.
                    int total = viewModel.addChildNotes(notebook, startPosition, false);
                    notifyItemRangeInserted(startPosition, total);
                }
                notebook.setExpanded(true);
                viewDataBinding.parentIcon.setText(R.string.fa_chevron_down);
            }
        }
    }
}
