/*
 * Shows a list of strings, one per row, through a data-bound single-line item layout. Each bind
 * passes the string at that position to the binding. The list can be swapped through setData or
 * through the "app:items" binding adapter, which finds this adapter on the RecyclerView and
 * redraws every row.
 */
package com.garritec.recycleradapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.databinding.SingleLineListItemBinding;

import java.util.List;

/**
 * @class SingleLineListRecyclerAdapter implements single line text recyclerview list data binding adapter
 */
public class SingleLineListRecyclerAdapter extends RecyclerView.Adapter<SingleLineListRecyclerAdapter.SingleLineListViewHolder> {

    /**
     * Must be non-null whenever the RecyclerView asks for the count or binds a row, because its
     * size and elements are read with no null check.
     */
    private List<String> itemList;
    private Context context;
    public SingleLineListRecyclerAdapter(List<String> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public SingleLineListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SingleLineListItemBinding viewDataBinding = SingleLineListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SingleLineListViewHolder(viewDataBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleLineListViewHolder holder, int position) {
        // The binding receives the raw string at this position, and the layout decides how it is
        // shown.
        holder.bindData(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setData(List<String> itemList) {
        this.itemList = itemList;
        // Every row is rebound, because no per-item change is reported.
        notifyDataSetChanged();
    }

    @BindingAdapter("app:items")
    public static void setItems(RecyclerView recyclerView, List<String> items) {
        // Assumes the attached adapter is this class. When none is attached yet, the new items are
        // ignored.
        SingleLineListRecyclerAdapter singleLineListRecyclerAdapter = (SingleLineListRecyclerAdapter) recyclerView.getAdapter();
        if (singleLineListRecyclerAdapter != null) {
            singleLineListRecyclerAdapter.setData(items);
        }
    }

    public class SingleLineListViewHolder extends RecyclerView.ViewHolder {

        private SingleLineListItemBinding viewDataBinding;

        SingleLineListViewHolder(SingleLineListItemBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.viewDataBinding = viewDataBinding;
        }

        public void bindData(String item) {
            viewDataBinding.setItem(item);
        }
    }
}
