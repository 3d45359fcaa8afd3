/*
 * Holds the plan-type choices for a study planner screen and supplies data binding adapters that
 * turn that state into views. Three visibility adapters each look up one plan type id in the
 * option list and show their card when it is present. setPlanDuration combines a pace map, a plan
 * type id, the option list and the map of checked task types into an hours label. It uses
 * isSubjectSelected to count only units whose subject passes the plan's subject filters.
 */
package com.garritec.viewmodel

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableArrayMap
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.garritec.bean.StudyPlanTypeOption
import com.garritec.bean.SuperDivisionFilter
import com.garritec.extensions.visible
import com.garritec.util.QbankEnumsKotlin.StudyPlannerPlanTypeOptions
import kotlin.jvm.JvmStatic
import kotlin.math.ceil

class StudyPlannerChooseYourPlanTypeViewModel : BaseViewModelKotlin() {

    var studyPlanTypeOptionsList: List<StudyPlanTypeOption> = emptyList()
    val selectedPlanTypeId: ObservableInt by lazy { ObservableInt(0) }
    /**
     * Outer key is a plan type id and inner key a task type id; setPlanDuration counts a task type
     * only when its entry is exactly true, so absent entries count as unchecked.
     */
    val checkedTaskTypeOptionsMap: ObservableArrayMap<Int, HashMap<Int, Boolean>> by lazy { ObservableArrayMap()}
    val isCurriculumPlanDescriptionExpanded: ObservableBoolean by lazy { ObservableBoolean(false) }
    val isFlexPlanDescriptionExpanded: ObservableBoolean by lazy { ObservableBoolean(false) }
    val isCustomPlanDescriptionExpanded: ObservableBoolean by lazy { ObservableBoolean(false) }

    companion object {
        @BindingAdapter("android:curriculumPlanCardViewVisibility")
        @JvmStatic
        fun setCurriculumPlanCardViewVisibility(
            curriculumPlanCardView: View,
            studyPlanTypeOptionsList: List<StudyPlanTypeOption>?) {
            // With a null list, or no option of this plan type, the adapter returns without
            // touching the view, so it only ever makes the card visible.
            studyPlanTypeOptionsList ?: return
            val studyPlanTypeOptionCurriculumPlan = studyPlanTypeOptionsList.firstOrNull {
                it.planTypeId == StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId
            } ?: return
            curriculumPlanCardView.visible()
        }

        @BindingAdapter("android:flexPlanCardViewVisibility")
        @JvmStatic
        fun setFlexPlanCardViewVisibility(
            flexPlanCardView: View,
            studyPlanTypeOptionsList: List<StudyPlanTypeOption>?) {
            studyPlanTypeOptionsList ?: return
            val studyPlanTypeOptionFlexPlan = studyPlanTypeOptionsList.firstOrNull {
                it.planTypeId == StudyPlannerPlanTypeOptions.FLEX_PLAN.planTypeId
            } ?: return
            flexPlanCardView.visible()
        }

        @BindingAdapter("android:customPlanCardViewVisibility")
        @JvmStatic
        fun setCustomPlanCardViewVisibility(
            customPlanCardView: View,
            studyPlanTypeOptionsList: List<StudyPlanTypeOption>?) {
            studyPlanTypeOptionsList ?: return
            val studyPlanTypeOptionCustomPlan = studyPlanTypeOptionsList.firstOrNull {
                it.planTypeId == StudyPlannerPlanTypeOptions.CUSTOM_PLAN.planTypeId
            } ?: return
            customPlanCardView.visible()
        }

        /**
         * All four attributes are declared together, so the layout supplies every one of them to
         * this adapter.
         */
        @BindingAdapter(value = ["studyPace", "planTypeId", "studyPlanTypeOptionsList", "checkedTaskTypeOptionsMap"])
        @JvmStatic
        fun setPlanDuration(
            textView: TextView,
            studyPace: HashMap<String, Double>?,
            planTypeId: Int,
            studyPlanTypeOptionsList: List<StudyPlanTypeOption>?,
            checkedTaskTypeOptionsMap: ObservableArrayMap<Int, HashMap<Int, Boolean>>?
        ) {
            // A null list, or no option with the given plan type id, leaves the text as it was.
            studyPlanTypeOptionsList ?: return
            val studyPlanTypeOption = studyPlanTypeOptionsList.firstOrNull {
                it.planTypeId == planTypeId
            } ?: return

            // Hours are rounded up per checked task type, then summed
            val durationInHours: Int = studyPlanTypeOption.taskTypeOptions?.run {
                // Only task types checked for this plan type contribute hours.
                return@run this.filter { taskTypeOption ->
                    checkedTaskTypeOptionsMap?.get(planTypeId)?.get(taskTypeOption.taskTypeId) == true
                }.sumOf { taskTypeOption ->
                    val taskTypeMinutes: Int = taskTypeOption.unitsInfo?.run {
                        // A unit counts only when it belongs to this task type and its subject
                        // passes the plan's subject filters.
                        return@run this.filter { unitInfo ->
                            unitInfo.taskTypeId == taskTypeOption.taskTypeId && isSubjectSelected(
                                unitInfo.superDivisionId,
                                studyPlanTypeOption.userStudyPlan.settings.superDivisionFilters,
                            )
                        }.sumOf { unitInfo ->
                            var remainingUnits = unitInfo.totalUnits - unitInfo.totalCompletedUnits - unitInfo.incompleteOverdueUnits
                            // Clamped so overdue units cannot make the total negative: 10 total, 4
                            // completed and 7 overdue gives -1, counted as 0.
                            remainingUnits = if (remainingUnits < 0) 0 else remainingUnits
                            // The pace bound from the layout takes precedence, and the option's
                            // default pace is used only when it is null.
                            StudyPlannerViewModel.calculateTotalNumberOfMinutes(
                                unitInfo.paceTypeId,
                                remainingUnits.toDouble(),
                                studyPace ?: studyPlanTypeOption.defaultPace,
                            )
                        }
                    } ?: 0
                    // Example: units giving 50 and 80 minutes make 130 minutes, which rounds up to
                    // 3 hours; a second checked type of 30 minutes adds 1, giving 4h.
                    ceil(taskTypeMinutes / 60.0).toInt()
                }
            } ?: 0

            // Null task types, or no checked ones, show 0h.
            textView.text = String.format("%sh", durationInHours.toString())
        }

        private fun isSubjectSelected(
            superDivisionId: Int?,
            superDivisionFilters: List<SuperDivisionFilter>?
        ): Boolean {
            // A unit with no subject id, or a plan with no filter list, is always included.
            superDivisionId ?: return true
            superDivisionFilters ?: return true

            // An empty filter list excludes every unit that has a subject id.
            return superDivisionFilters.any {
                it.selected && it.id == superDivisionId
            }
        }
    }
}
