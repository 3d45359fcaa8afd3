/*
 * Binds a list of sections to rows whose status icon shows a location marker for the active
 * section, a check circle for a finished one and nothing otherwise. The locked and active flags
 * are handed to the layout binding, and a tap anywhere on a row reports its adapter position to
 * SectionSelectionListener.
 */
package com.garritec.recycleradapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Syllabus;
import com.garritec.databinding.AdapterWileySectionListBinding;

import java.util.List;

/**
 * Adapter to populate list of sections.
 */
public class WileySectionListAdapter extends RecyclerView.Adapter<WileySectionListAdapter.MyViewHolder>{

    private final List<Syllabus> sectionList;
    private final int activeSectionId;
    private final SectionSelectionListener listener;

    public WileySectionListAdapter(List<Syllabus> sectionList, int activeSectionId, SectionSelectionListener listener) {
        this.sectionList = sectionList;
        this.activeSectionId = activeSectionId;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AdapterWileySectionListBinding binding = AdapterWileySectionListBinding.inflate(inflater, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.binding.setSyllabus(sectionList.get(position));
        holder.binding.setIsLocked(sectionList.get(position).isLocked());
        holder.binding.setIsActiveSection(sectionList.get(position).getId() == activeSectionId);
        // Applies the bound variables at once instead of on the next frame, before the status icon
        // is set by hand below.
        holder.binding.executePendingBindings();

        // The active check comes first, so an active section that is also finished still shows the
        // marker.
        if (sectionList.get(position).getId() == activeSectionId) {
            holder.binding.sectionProgress.setVisibility(View.VISIBLE);
            holder.binding.sectionProgress.setText(R.string.fa_location_marker);
            holder.binding.sectionProgress.setTextColor(holder.binding.sectionProgress.getContext().getResources().getColor(R.color.button_background_color_default, null));
        } else if (sectionList.get(position).isFinished()) {
            holder.binding.sectionProgress.setVisibility(View.VISIBLE);
            holder.binding.sectionProgress.setText(R.string.fa_check_circle);
            holder.binding.sectionProgress.setTextColor(holder.binding.sectionProgress.getContext().getResources().getColor(R.color.green_81c573, null));
        } else {
            // INVISIBLE keeps the icon's space so titles stay aligned across rows.
            holder.binding.sectionProgress.setVisibility(View.INVISIBLE);
        }
        // The position is read at tap time so it reflects any shift in the list since this row was
        // bound.
        holder.binding.getRoot().setOnClickListener(view -> listener.onSectionSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null section list gives zero rows rather than throwing.
        return this.sectionList != null ? this.sectionList.size() : 0;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final AdapterWileySectionListBinding binding;

        public MyViewHolder(AdapterWileySectionListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface SectionSelectionListener {
        void onSectionSelected(int position);
    }
}
