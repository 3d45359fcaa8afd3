package com.garritec.study

import com.garritec.SignedIn
import com.garritec.bean.AddTask
import com.garritec.bean.Criteria
import com.garritec.bean.UserTask
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.viewmodel.StudyPlannerAddTaskViewModel
import com.garritec.viewmodel.StudyPlannerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 23: a task of the study plan is added, edited, moved, completed and deleted. */
@RunWith(BackendRunner::class)
class StudyPlannerJobTest {

    private fun planner() = StudyPlannerViewModel().apply {
        initializeService(SignedIn.app.retrofitApiService)
        await(onActivePlanFetchedResult) { getDefaultPlanAndTasks() }
    }

    private fun tasks(vm: StudyPlannerViewModel): Map<String, UserTask> = vm.studyPlanAndTasks!!.userTasks!!.associateBy { it.taskName }

    private fun save(vm: StudyPlannerViewModel, task: AddTask, edit: Boolean) = StudyPlannerAddTaskViewModel().run {
        initializeService(SignedIn.app.retrofitApiService, SignedIn.app)
        userPlan = vm.studyPlanAndTasks!!.userPlan
        addTask = task
        await(onTaskAdded) { if (edit) editTask(false) else addTask(false) }
    }

    @Test
    fun taskIsAddedEditedMovedCompletedAndDeleted() {
        SignedIn.course(13)
        val vm = planner()

        save(vm, AddTask(plannedStartDate = "Jan 15, 2024", taskTypeId = StudyPlannerTaskType.FOCUS_TIME.taskTypeId,
            taskName = "Focus: cardiac drugs", criteria = listOf(Criteria(taskDuration = 45))), edit = false)
        val added = tasks(planner())["Focus: cardiac drugs"]!!
        assertEquals("2024-01-15T00:00:00", added.plannedStartDate)
        assertEquals(45, added.totalUnits)

        val edit = StudyPlannerViewModel.getTaskInfoForEditOrCopy(added, vm.studyPlanAndTasks!!.userPlan!!.settings)!!
        edit.taskName = "Focus: anticoagulants"
        save(vm, edit, edit = true)
        val id = tasks(planner())["Focus: anticoagulants"]!!.subscriptionTaskUniqueId
        assertEquals(added.subscriptionTaskUniqueId, id)

        vm.await(vm.moveTasksResult) { vm.moveTasks(listOf(id), "02/01/2024") }
        vm.await(vm.toggleMarkAsCompleteTasksResult) { vm.toggleMarkAsCompleteTasks(listOf(id), 1) }
        val done = tasks(planner())["Focus: anticoagulants"]!!
        assertEquals("2024-02-01T00:00:00", done.plannedStartDate)
        assertEquals(2, done.taskStatus)

        vm.await(vm.deleteTasksResult) { vm.deleteTasks(listOf(id), emptyList()) }
        assertTrue(tasks(planner()).values.none { it.subscriptionTaskUniqueId == id })
    }
}
