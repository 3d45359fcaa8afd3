/*
 * Lists the view model's subscription links as rows, each with a switch that links notebooks to
 * that subscription. Row count and row data are read from the view model on every bind, so the
 * adapter keeps no copy and must be notified after that list changes. Each row shows the pending
 * choice if one exists, else the stored linked state, and hands toggles to the caller's listener.
 */
package com.garritec.recycleradapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.SubscriptionLink;
import com.garritec.databinding.LinkSubscriptionsItemBinding;
import com.garritec.util.CommonUtils;
import com.garritec.viewmodel.LinkNotebookViewModel;

/**
 * Typed to its single holder, so binding needs no casts.
 */
public class LinkNotebooksRecyclerAdapter extends RecyclerView.Adapter<LinkNotebooksRecyclerAdapter
        .SubscriptionItemViewHolder> {
    private final LinkNotebookViewModel viewModel;
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private final Context context;

    public LinkNotebooksRecyclerAdapter(Context context, LinkNotebookViewModel viewModel,
                                        CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.viewModel = viewModel;
        this.checkedChangeListener = checkedChangeListener;
        this.context = context;
    }


    @NonNull
    @Override
    public SubscriptionItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinkSubscriptionsItemBinding linkSubscriptionsItemBinding = LinkSubscriptionsItemBinding.inflate
                (LayoutInflater.from(parent.getContext()), parent, false);
        return new SubscriptionItemViewHolder(linkSubscriptionsItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SubscriptionItemViewHolder holder, int position) {
        holder.bindData(viewModel.subscriptionLinks.get(position));
    }

    @Override
    public int getItemCount() {
        return viewModel.subscriptionLinks.size();
    }

    protected class SubscriptionItemViewHolder extends RecyclerView.ViewHolder {
        private final LinkSubscriptionsItemBinding itemBinding;

        public SubscriptionItemViewHolder(LinkSubscriptionsItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }

        private void bindData(SubscriptionLink subscriptionLink) {
            // The expiration date is read with "yyyy-MM-dd'T'HH:mm:ss" and re-shown as "MMM dd,
            // yyyy" inside the title resource with the linked qbank name.
            String subscriptionTitle = context.getString(R.string.subscription_link_title, subscriptionLink.getLinkedQbankName(),
                    CommonUtils.formatDate(subscriptionLink.getExpirationDate(), "yyyy-MM-dd'T'HH:mm:ss",
                            "MMM dd, yyyy"));
            itemBinding.subscriptionName.setText(Html.fromHtml(subscriptionTitle, Html.FROM_HTML_MODE_LEGACY));
            // Removing the listener first keeps setChecked on a recycled row from reporting a
            // change the user did not make.
            itemBinding.touchIdSwitch.setOnCheckedChangeListener(null);
            // A pending choice in selectedSubscriptionsToLink wins over the stored notebook-linked
            // flag, so unsaved toggles persist while scrolling.
            if (!CommonUtils.isNullOrEmpty(viewModel.selectedSubscriptionsToLink) &&
                    viewModel.selectedSubscriptionsToLink.containsKey(subscriptionLink.getLinkedSubscriptionId()))
                itemBinding.touchIdSwitch.setChecked(viewModel.selectedSubscriptionsToLink
                        .get(subscriptionLink.getLinkedSubscriptionId()));
            else itemBinding.touchIdSwitch.setChecked(subscriptionLink.isNotebookLinked());
            // The switch's id becomes the linked subscription id, so the shared listener can tell
            // which subscription a toggle belongs to.
            itemBinding.touchIdSwitch.setId(subscriptionLink.getLinkedSubscriptionId());
            itemBinding.touchIdSwitch.setOnCheckedChangeListener(checkedChangeListener);
        }
    }
}
