package com.garritec.adapters

/**
 * What the user asked to do with study planner tasks, from a task row, a day header or the
 * overdue tasks dialog; StudyPlannerTaskOperationHandler carries it out.
 */
enum class StudyPlannerTaskOperation {
    VIEW_TASK,
    ADD_TASK,
    EDIT_TASK,
    COPY_TASK,
    MOVE_TASK,
    DELETE_TASK,
    MARK_AS_COMPLETE_INCOMPLETE,
    MARK_ALL_AS_COMPLETE,
    MARK_ALL_AS_INCOMPLETE,
    MOVE_ALL_TASKS,
    DELETE_ALL_CUSTOM_TASKS
}
