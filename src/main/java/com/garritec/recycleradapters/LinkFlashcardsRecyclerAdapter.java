/*
 * Shows one of two lists, picked by the constructor used. The three-argument constructor leaves
 * isMoveDeck false and lists the view model's subscriptionLinks as rows with a switch wired to the
 * caller's listener. The five-argument constructor can set isMoveDeck, listing
 * decksBySubscriptionList, where tapping a row moves the selected decks to that subscription. Item
 * count, holder type and bound data all follow isMoveDeck, so they always agree. In switch mode
 * the view model owns both the links and the pending selections, and the adapter reads them on
 * every bind.
 */
package com.garritec.recycleradapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.DecksBySubscription;
import com.garritec.bean.SubscriptionLink;
import com.garritec.databinding.LinkSubscriptionsItemBinding;
import com.garritec.databinding.LinkedQbankItemBinding;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.fragment.DeckWithTopFlashcardsFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.retrofit.FlashcardUtil;
import com.garritec.bean.DeckWithFlashCards;
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin;

import java.util.List;
import java.util.Map;

public class LinkFlashcardsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LinkFlashcardsViewModelKotlin viewModel;
    /**
     * Set only by the three-argument constructor; the other constructor leaves it null.
     */
    private CompoundButton.OnCheckedChangeListener listener;
    /**
     * Set only by the five-argument constructor; with the three-argument one it stays false and
     * the deck list and selection map stay null.
     */
    private boolean isMoveDeck;
    private List<DecksBySubscription> decksBySubscriptionList;
    private Map<Integer, List<DeckWithFlashCards>> selectedDecksWithSubscriptions;
    private Context context;

    public LinkFlashcardsRecyclerAdapter(Context context, LinkFlashcardsViewModelKotlin viewModel,
                                         CompoundButton.OnCheckedChangeListener listener) {
        this.viewModel = viewModel;
        this.listener = listener;
        this.context = context;
    }

    /**
     * If false is passed for isMoveDeck, rows use the switch layout but no checked-change listener
     * is attached, since the listener stays null.
     */
    public LinkFlashcardsRecyclerAdapter(Context context, LinkFlashcardsViewModelKotlin viewModel,
                                         boolean isMoveDeck, List<DecksBySubscription> decksBySubscriptionList,
                                         Map<Integer, List<DeckWithFlashCards>> selectedDecksWithSubscriptions) {
        this.viewModel = viewModel;
        this.context = context;
        this.isMoveDeck = isMoveDeck;
        this.decksBySubscriptionList = decksBySubscriptionList;
        this.selectedDecksWithSubscriptions = selectedDecksWithSubscriptions;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isMoveDeck) {
            // Move rows inflate from the stored context, while switch rows inflate from the
            // parent's context.
            LinkedQbankItemBinding linkMoveQbankItemBinding = LinkedQbankItemBinding.inflate(LayoutInflater.from(context),
                    parent, false);
            return new SubscriptionForMoveItemViewHolder(linkMoveQbankItemBinding);
        } else {
            LinkSubscriptionsItemBinding linkSubscriptionsItemBinding = LinkSubscriptionsItemBinding.inflate(LayoutInflater
                    .from(parent.getContext()), parent, false);
            return new SubscriptionItemViewHolder(linkSubscriptionsItemBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isMoveDeck) {
            ((SubscriptionForMoveItemViewHolder) holder).bindData(decksBySubscriptionList.get(position));
        } else
            ((SubscriptionItemViewHolder) holder).bindData(viewModel.subscriptionLinks.get(position));
    }

    @Override
    public int getItemCount() {
        if (isMoveDeck)
            return decksBySubscriptionList.size();
        return viewModel.subscriptionLinks.size();
    }

    private class SubscriptionItemViewHolder extends RecyclerView.ViewHolder {
        private final LinkSubscriptionsItemBinding linkFlashcardsItemBinding;

        private SubscriptionItemViewHolder(LinkSubscriptionsItemBinding linkFlashcardsItemBinding) {
            super(linkFlashcardsItemBinding.getRoot());
            this.linkFlashcardsItemBinding = linkFlashcardsItemBinding;
        }

        private void bindData(SubscriptionLink subscriptionLink) {
            // The expiration date is read with "yyyy-MM-dd'T'HH:mm:ss", re-shown as "MMM dd,
            // yyyy", placed with the linked qbank name into the title resource and rendered as
            // HTML.
            String subscriptionTitle = context.getString(R.string.subscription_link_title, subscriptionLink
                            .getLinkedQbankName(), CommonUtils.formatDate(subscriptionLink.getExpirationDate(),
                            "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy"));

            linkFlashcardsItemBinding.subscriptionName.setText(Html.fromHtml(subscriptionTitle, Html.FROM_HTML_MODE_LEGACY));
            // The listener is removed before setChecked so that restoring a recycled row's state
            // does not fire the caller's listener.
            linkFlashcardsItemBinding.touchIdSwitch.setOnCheckedChangeListener(null);
            // A pending choice stored in the view model overrides the stored linked state, so
            // toggles not yet saved survive scrolling and rebinding.
            if (!CommonUtils.isNullOrEmpty(viewModel.selectedSubscriptionsToLink) &&
                    viewModel.selectedSubscriptionsToLink.containsKey(subscriptionLink.getLinkedSubscriptionId()))
                linkFlashcardsItemBinding.touchIdSwitch.setChecked(viewModel.selectedSubscriptionsToLink
                        .get(subscriptionLink.getLinkedSubscriptionId()));
            else linkFlashcardsItemBinding.touchIdSwitch.setChecked(subscriptionLink.isFlashcardsLinked());
            // The switch's view id becomes the linked subscription id, which lets one shared
            // listener tell rows apart through the view it is given.
            linkFlashcardsItemBinding.touchIdSwitch.setId(subscriptionLink.getLinkedSubscriptionId());
            linkFlashcardsItemBinding.touchIdSwitch.setOnCheckedChangeListener(listener);
        }
    }

    private class SubscriptionForMoveItemViewHolder extends RecyclerView.ViewHolder {
        private final LinkedQbankItemBinding linkedQbankItemBinding;

        private SubscriptionForMoveItemViewHolder(LinkedQbankItemBinding moveQbankItemBinding) {
            super(moveQbankItemBinding.getRoot());
            this.linkedQbankItemBinding = moveQbankItemBinding;
        }

        private void bindData(final DecksBySubscription decksBySubscription) {
            // FlashcardUtil decides from the whole list whether this row shows an expiration date;
            // move rows parse dates with "MM/dd/yyyy HH:mm:ss", unlike switch rows.
            if (FlashcardUtil.displaySubscriptionExpirationDate(decksBySubscription, decksBySubscriptionList)) {
                String subscriptionTitle = context.getString(R.string.subscription_link_title, decksBySubscription.getQbankName(),
                        CommonUtils.formatDate(decksBySubscription.getExpirationDate(), "MM/dd/yyyy HH:mm:ss",
                                "MMM dd, yyyy"));
                linkedQbankItemBinding.subscriptionName.setText(Html.fromHtml(subscriptionTitle, Html.FROM_HTML_MODE_LEGACY));
            } else {
                linkedQbankItemBinding.subscriptionName.setText(decksBySubscription.getQbankName());
            }
            linkedQbankItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On tap the bottom sheet is dismissed, an event is logged through the
                    // context, which must be a ParentActivity for the cast to work, and the decks
                    // are moved to this row's subscription id using the full list and the
                    // selection map.
                    viewModel.dismissMoveSubscriptionListBottomSheet.call();
                    ((ParentActivity) context).logEvent
                            (DeckWithTopFlashcardsFragment.class.getSimpleName(),
                                    "flashcard", "deck_move", null);
                    viewModel.moveDecks(decksBySubscription.getSubscriptionId(),
                            decksBySubscriptionList, selectedDecksWithSubscriptions);
                }
            });


        }
    }
}
