/*
 * Drives an ExpandableListView of systems, each with topic rows, where every row carries a
 * three-state check: unchecked, partially checked or all checked. Entry 0 of the list acts as the
 * Select All row. It has no children, and its checkedChildCount and partiallyCheckedChildCount
 * tally how many of the other systems are fully or partly checked, while each system's own
 * checkedChildCount tallies its checked topics. Group and child click handlers change the data
 * objects, keep both tallies in step, then recompute the Select All state through the two validate
 * helpers. Data arrives through the app:data binding adapter, which swaps the list, refreshes the
 * view and expands the groups marked isExpanded.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import androidx.databinding.BindingAdapter
import com.garritec.bean.DivisionSelectionCount
import com.garritec.bean.SystemWithTopicsKotlin
import com.garritec.databinding.SystemWithTopicChildRowBinding
import com.garritec.databinding.SystemWithTopicParentRowBinding
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.util.QbankEnumsKotlin.SystemTopicCheckBoxEnums

/**
 * The group just after indexOfLastGeneralPrincipleSystem, and the group just after
 * indexOfMiscellaneousSystem, each show a blank space row; a value of 0 or less turns that gap
 * off.
 */
class SystemWithTopicExpandableListAdapterKotlin(
    private var systemWithTopicsList: List<SystemWithTopicsKotlin>,
    private val indexOfLastGeneralPrincipleSystem: Int,
    private val indexOfMiscellaneousSystem: Int
) : BaseExpandableListAdapter() {

    override fun getGroupCount(): Int {
        return systemWithTopicsList.size
    }

    /**
     * Group 0, the Select All row, never has children, and a system with a null topic list reports
     * none either.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return if (groupPosition == 0) {
            0
        } else {
            systemWithTopicsList[groupPosition].topicSelectionCountList?.size ?: 0
        }
    }

    override fun getGroup(groupPosition: Int): Any {
        return systemWithTopicsList[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return systemWithTopicsList[groupPosition].topicSelectionCountList?.get(childPosition) ?: 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        return systemWithTopicsList[groupPosition].systemId.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Falls back to 0 when the topic list or the topic id is null.
        return systemWithTopicsList[groupPosition].topicSelectionCountList?.get(childPosition)?.id?.toLong() ?: 0L
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(
        groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?
    ): View {
        val systemWithTopics = systemWithTopicsList[groupPosition]
        // A new binding is inflated on every call and convertView is ignored, so each returned row
        // is built from the current state of its data object.
        val binding = SystemWithTopicParentRowBinding.inflate(LayoutInflater.from(parent?.context), parent, false)

        binding.systemWithTopics = systemWithTopics

        // Update the group view UI
        if (groupPosition == 0) {
            //Select All Systems and Topics
            binding.isExpandedTV.gone()
            binding.name = "Select All"
        } else {
            //For single Systems
            binding.isExpandedTV.visible()
            binding.name = systemWithTopics.systemName
        }
        // Example: with indexOfLastGeneralPrincipleSystem = 3, group 4 shows blankSpaceView and
        // the neighbouring groups hide it.
        if (indexOfLastGeneralPrincipleSystem > 0 && groupPosition == indexOfLastGeneralPrincipleSystem + 1) {
            binding.blankSpaceView.visible()
        } else if (indexOfMiscellaneousSystem > 0 && groupPosition == indexOfMiscellaneousSystem + 1) {
            binding.blankSpaceView.visible()
        } else {
            binding.blankSpaceView.gone()
        }
        binding.checkBoxTV.setOnClickListener {
            val selectAllSystem = systemWithTopicsList[0]
            // Only Unchecked counts as off, so tapping a box that is Partially_Checked or
            // All_Checked clears it rather than completing it.
            if (systemWithTopics.check.get() == SystemTopicCheckBoxEnums.Unchecked) {
                systemWithTopics.check.set(SystemTopicCheckBoxEnums.All_Checked)
                if (groupPosition == 0) {
                    //check all systems and topics here
                    selectAllSystem.partiallyCheckedChildCount = 0
                    // Every system ends fully checked, so no system remains in the partial tally.
                    checkAllSystemsAndTopics(systemWithTopics)
                } else {
                    checkAllTopics(systemWithTopics)
                    // The system goes from Unchecked straight to All_Checked, so Select All gains
                    // one fully checked system and its partial tally is unchanged.
                    selectAllSystem.checkedChildCount = selectAllSystem.checkedChildCount + 1
                    validateAllCheckedOrPartiallyChecked(selectAllSystem, systemWithTopicsList)
                }

            } else {
                if (groupPosition == 0) {
                    //uncheck all systems and topics here
                    systemWithTopics.check.set(SystemTopicCheckBoxEnums.Unchecked)
                    selectAllSystem.partiallyCheckedChildCount = 0
                    uncheckAllSystemsAndTopics(systemWithTopics)
                } else {
                    // Removes the system from whichever Select All tally matches its state before
                    // that state is cleared.
                    if (systemWithTopics.check.get() == SystemTopicCheckBoxEnums.Partially_Checked) {
                        selectAllSystem.partiallyCheckedChildCount = selectAllSystem.partiallyCheckedChildCount - 1
                    } else {
                        selectAllSystem.checkedChildCount = selectAllSystem.checkedChildCount - 1
                    }
                    systemWithTopics.check.set(SystemTopicCheckBoxEnums.Unchecked)
                    uncheckAllTopics(systemWithTopics)
                    validateAllUncheckedOrPartiallyUnchecked(selectAllSystem)
                }
            }
        }


        return binding.root
    }
    /**
     * Select All becomes Unchecked only when no system is fully or partly checked; anything left
     * over makes it Partially_Checked. This runs only after a system loses checks, so it never
     * sets All_Checked.
     */
    private fun validateAllUncheckedOrPartiallyUnchecked(selectAllSystem: SystemWithTopicsKotlin) {
        if (selectAllSystem.checkedChildCount == 0 && selectAllSystem.partiallyCheckedChildCount == 0) {
            selectAllSystem.check.set(SystemTopicCheckBoxEnums.Unchecked)
        } else {
            selectAllSystem.check.set(SystemTopicCheckBoxEnums.Partially_Checked)
        }
    }

    private fun validateAllCheckedOrPartiallyChecked(
        selectAllSystem: SystemWithTopicsKotlin, systemWithTopicsList: List<SystemWithTopicsKotlin>
    ) {
        // Subtracting one leaves out the Select All entry. Example: with 4 entries,
        // checkedChildCount 3 gives All_Checked and 2 gives Partially_Checked.
        if (selectAllSystem.checkedChildCount == systemWithTopicsList.size - 1) {
            selectAllSystem.check.set(SystemTopicCheckBoxEnums.All_Checked)
        } else {
            selectAllSystem.check.set(SystemTopicCheckBoxEnums.Partially_Checked)
        }
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?
    ): View {
        val divisionSelectionCount: DivisionSelectionCount? = systemWithTopicsList[groupPosition].topicSelectionCountList?.get(childPosition)
        val binding = SystemWithTopicChildRowBinding.inflate(LayoutInflater.from(parent?.context), parent, false)

        binding.divisionSelectionCount = divisionSelectionCount
        // Tapping a topic row flips its checked flag, then updates the system's topic count and
        // the Select All tallies to match.
        binding.root.setOnClickListener {
            val systemWithTopics = systemWithTopicsList[groupPosition]
            val selectAllSystem = systemWithTopicsList[0]
            divisionSelectionCount?.let {
                val newCheckState = !it.checked
                it.checked = newCheckState
            }

            // Example: a system with 3 topics, 2 of them checked, is Partially_Checked. Checking
            // the third brings its count to 3, equal to the list size. The system then leaves
            // Select All's partial tally, joins its checked tally, and Select All is re-evaluated.
            if (divisionSelectionCount != null && divisionSelectionCount.checked) {
                systemWithTopics.checkedChildCount = systemWithTopics.checkedChildCount + 1
                val topicSelectionCountList = systemWithTopics.topicSelectionCountList
                if (topicSelectionCountList != null && systemWithTopics.checkedChildCount == topicSelectionCountList.size) {
                    if (systemWithTopics.check.get() != SystemTopicCheckBoxEnums.Unchecked) {
                        selectAllSystem.partiallyCheckedChildCount = selectAllSystem.partiallyCheckedChildCount - 1
                    }

                    systemWithTopics.check.set(SystemTopicCheckBoxEnums.All_Checked)
                    selectAllSystem.checkedChildCount = selectAllSystem.checkedChildCount + 1
                    validateAllCheckedOrPartiallyChecked(selectAllSystem, systemWithTopicsList)

                } else {
                    // Only the first checked topic of an Unchecked system adds that system to the
                    // partial tally, so a system that is already partial is counted once.
                    if (systemWithTopics.check.get() == SystemTopicCheckBoxEnums.Unchecked) {
                        selectAllSystem.partiallyCheckedChildCount = selectAllSystem.partiallyCheckedChildCount + 1
                    }
                    systemWithTopics.check.set(SystemTopicCheckBoxEnums.Partially_Checked)
                    // With at least one system partial, Select All can be neither all nor none, so
                    // its state is set directly.
                    selectAllSystem.check.set(SystemTopicCheckBoxEnums.Partially_Checked)
                }
            } else {
                systemWithTopics.checkedChildCount = systemWithTopics.checkedChildCount - 1
                // When the last checked topic is cleared, the system leaves the tally that matches
                // its state. All_Checked at this point means the system had exactly one checked
                // topic.
                if (systemWithTopics.checkedChildCount == 0) {
                    if (systemWithTopics.check.get() == SystemTopicCheckBoxEnums.All_Checked) {
                        selectAllSystem.checkedChildCount = selectAllSystem.checkedChildCount - 1
                    } else {
                        selectAllSystem.partiallyCheckedChildCount = selectAllSystem.partiallyCheckedChildCount - 1
                    }
                    systemWithTopics.check.set(SystemTopicCheckBoxEnums.Unchecked)
                    validateAllUncheckedOrPartiallyUnchecked(selectAllSystem)
                } else {
                    // An All_Checked system that loses one of several topics moves from Select
                    // All's checked tally to its partial tally.
                    if (systemWithTopics.check.get() == SystemTopicCheckBoxEnums.All_Checked) {
                        selectAllSystem.checkedChildCount = selectAllSystem.checkedChildCount - 1
                        selectAllSystem.partiallyCheckedChildCount = selectAllSystem.partiallyCheckedChildCount + 1
                    }
                    systemWithTopics.check.set(SystemTopicCheckBoxEnums.Partially_Checked)
                    selectAllSystem.check.set(SystemTopicCheckBoxEnums.Partially_Checked)
                }
            }

        }


        return binding.root
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * notifyDataSetChanged makes the view rebuild its rows from the new list; click handlers read
     * systemWithTopicsList when tapped, so later taps index into this list.
     */
    fun setData(systemWithTopics: List<SystemWithTopicsKotlin>) {
        systemWithTopicsList = systemWithTopics
        notifyDataSetChanged()
    }

    /**
     * Counts every system from index 1, including ones already All_Checked, so the Select All
     * checked tally ends equal to the number of systems. Systems that are already fully checked
     * keep their topics untouched.
     */
    private fun checkAllSystemsAndTopics(selectAllSystem: SystemWithTopicsKotlin) {
        var count = 0
        systemWithTopicsList.forEachIndexed { index, systemWithTopics ->
            if (index >= 1) {
                if (systemWithTopics.check.get() != SystemTopicCheckBoxEnums.All_Checked) {
                    systemWithTopics.check.set(SystemTopicCheckBoxEnums.All_Checked)
                    checkAllTopics(systemWithTopics)
                }
                count = count + 1
            }
        }
        selectAllSystem.checkedChildCount = count
    }

    /**
     * Skips systems already Unchecked. The caller resets the partial tally and this method resets
     * the checked tally, so both end at 0.
     */
    private fun uncheckAllSystemsAndTopics(selectAllSystem: SystemWithTopicsKotlin) {
        systemWithTopicsList.forEachIndexed { index, systemWithTopics ->
            if (index >= 1 && systemWithTopics.check.get() != SystemTopicCheckBoxEnums.Unchecked) {
                systemWithTopics.check.set(SystemTopicCheckBoxEnums.Unchecked)
                uncheckAllTopics(systemWithTopics)
            }
        }
        selectAllSystem.checkedChildCount = 0
    }

    private fun checkAllTopics(systemWithTopics: SystemWithTopicsKotlin) {
        // The topic count ends equal to the number of topics, or 0 when the topic list is null.
        systemWithTopics.checkedChildCount = 0
        var count = 0
        systemWithTopics.topicSelectionCountList?.forEach {
            it.checked = true
            count = count + 1
        }
        systemWithTopics.checkedChildCount = count
    }

    private fun uncheckAllTopics(systemWithTopics: SystemWithTopicsKotlin) {
        systemWithTopics.topicSelectionCountList?.forEach {
            it.checked = false
        }
        systemWithTopics.checkedChildCount = 0
    }


    companion object {
        @JvmStatic
        @BindingAdapter("app:data")
        fun setData(expandableListView: ExpandableListView, data: List<SystemWithTopicsKotlin>) {
            // The ExpandableListView must already hold an adapter of this type, because the cast
            // throws otherwise, including when no adapter is set.
            val expandableListAdapter = expandableListView.expandableListAdapter as SystemWithTopicExpandableListAdapterKotlin
            expandableListAdapter.setData(data)
            // Groups are only expanded here, never collapsed, so a group with isExpanded false
            // keeps whatever expansion state the view already has.
            data.forEachIndexed { index, systemWithTopicsKotlin ->
                if (systemWithTopicsKotlin.isExpanded) {
                    expandableListView.expandGroup(index)
                }
            }
        }
    }
}
