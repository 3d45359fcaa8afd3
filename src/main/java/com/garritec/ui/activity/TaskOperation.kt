/*
 * Maps each task operation to its numeric id and header text; getTaskOperation returns null for an
 * unknown id.
 */
package com.garritec.ui.activity

enum class TaskOperation(val taskOperationId: Int, val taskOperationHeader: String) {
    ADD_TASK(1, "Add Task"),
    EDIT_TASK(2, "Edit Task"),
    COPY_TASK(3, "Copy Task");

    companion object {
        fun getTaskOperation(taskId: Int): TaskOperation? {
            return values().find { it.taskOperationId == taskId }
        }
    }
}
