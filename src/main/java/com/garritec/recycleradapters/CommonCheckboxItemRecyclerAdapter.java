/*
 * Lists divisions from a map keyed by adapter position, each row showing a checkbox with a name
 * and a question count. Tapping either the checkbox or the whole row reports the division index
 * and the new checked state to the view model. The row reads its checked state from the
 * DivisionSelectionCount, not from the checkbox view. setData replaces the map and redraws all
 * rows.
 */
package com.garritec.recycleradapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.bean.DivisionSelectionCount;
import com.garritec.databinding.CheckboxListItemBinding;
import com.garritec.viewmodel.CreateTestSubjectsForPerformanceViewModel;

import java.util.Map;

/**
 * A Adapter to display common checkbox item
 */
public class CommonCheckboxItemRecyclerAdapter extends RecyclerView.Adapter<CommonCheckboxItemRecyclerAdapter.ViewHolder> {

    /**
     * Keys are looked up by adapter position in onBindViewHolder and getItemId, so they are
     * expected to run from 0 to size minus 1.
     */
    private Map<Integer, DivisionSelectionCount> divisionMap;
    private CreateTestSubjectsForPerformanceViewModel createTestSubjectsForPerformanceViewModel;


    public CommonCheckboxItemRecyclerAdapter(Map<Integer, DivisionSelectionCount> divisionMap, CreateTestSubjectsForPerformanceViewModel createTestSubjectsForPerformanceViewModel) {
        this.divisionMap = divisionMap;
        this.createTestSubjectsForPerformanceViewModel = createTestSubjectsForPerformanceViewModel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToParent is false because RecyclerView adds the item view itself.
        CheckboxListItemBinding checkboxBinding = CheckboxListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(checkboxBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(divisionMap.get(position));
    }

    @Override
    public int getItemCount() {
        return divisionMap.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private CheckboxListItemBinding binding;

        public ViewHolder(CheckboxListItemBinding checkboxBinding) {
            super(checkboxBinding.getRoot());
            binding = checkboxBinding;
        }


        /**
         * Bind the corresponding data
         *
         * @param divisionSelectionCount: DivisionSelectionCount class object
         */
        public void bindData(final DivisionSelectionCount divisionSelectionCount) {

            binding.setMainText(divisionSelectionCount.getName());
            binding.setNumber(String.valueOf(divisionSelectionCount.getQuestionCount()));
            binding.setIsChecked(divisionSelectionCount.getChecked());
            // Removes any checked-change listener left on a recycled checkbox. Selection is
            // reported only through the click listeners below.
            binding.checkbox.setOnCheckedChangeListener(null);
            binding.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox has already toggled itself when onClick runs, so isChecked is
                    // the new state.
                    CheckBox checkBox = (CheckBox) view;
                    createTestSubjectsForPerformanceViewModel.selectCheckboxClick(divisionSelectionCount.getIndex(), checkBox.isChecked());
                }
            });

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row tap flips the state based on the model's checked flag. It sets the
                    // checkbox directly so the box updates without waiting for a rebind.
                    if (divisionSelectionCount.getChecked()) {
                        binding.checkbox.setChecked(false);
                        createTestSubjectsForPerformanceViewModel.selectCheckboxClick(divisionSelectionCount.getIndex(), false);
                    } else {
                        binding.checkbox.setChecked(true);
                        createTestSubjectsForPerformanceViewModel.selectCheckboxClick(divisionSelectionCount.getIndex(), true);
                    }
                }
            });

        }
    }

    /**
     * Update the list object and notify its adapter
     *
     * @param divisions: Map containing the division data
     */
    public static void setData(RecyclerView recyclerView, Map<Integer, DivisionSelectionCount> divisions) {
        CommonCheckboxItemRecyclerAdapter checkboxItemRecyclerAdapter = (CommonCheckboxItemRecyclerAdapter) recyclerView.getAdapter();
        // Does nothing when no adapter is attached yet.
        if (checkboxItemRecyclerAdapter != null)
            checkboxItemRecyclerAdapter.setData(divisions);
    }

    /**
     * Update the list object and notify its adapter
     *
     * @param divisions: Map containing the division data
     */
    public void setData(Map<Integer, DivisionSelectionCount> divisions) {
        this.divisionMap = divisions;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Uses the division's own id, or 0 when no entry exists at that position. RecyclerView
        // consults this only when stable ids are enabled.
        if (divisionMap.get(position) != null)
            return divisionMap.get(position).getId();
        return 0L;
    }
}
