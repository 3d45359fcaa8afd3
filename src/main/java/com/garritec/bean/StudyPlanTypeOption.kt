package com.garritec.bean

import java.util.HashMap

/**
 * StudyPlanTypeOption, represents a type of plan with its task type options, default pace, user study plan and settings.
 */

data class StudyPlanTypeOption(
        val planTypeId: Int,
        val planTypeName: String? = null,
        val taskTypeOptions: List<TaskTypeOption>? = null,
        val userStudyPlan: UserStudyPlan,
        val defaultPace: HashMap<String, Double>,
        val planTypeSettings: PlanTypeSettings?)
