package com.garritec.study

import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.ui.fragment.StudyPlannerCalendarTasksListFragment
import com.garritec.ui.fragment.StudyPlannerChooseYourPlanTypeFragment
import com.garritec.ui.fragment.StudyPlannerGettingStartedFragment
import com.garritec.bean.AddTask
import com.garritec.bean.Criteria
import com.garritec.bean.UserTask
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.viewmodel.StudyPlannerAddTaskViewModel
import com.garritec.viewmodel.StudyPlannerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 23: the plan's tasks are listed on the Study Planner screen; a task the user adds shows as a custom task, is edited, moved, completed and deleted. */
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
    fun taskIsAddedListedEditedMovedCompletedAndDeleted() {
        val course = Tests.course(13)
        val vm = planner()

        save(vm, AddTask(plannedStartDate = "Jan 15, 2024", taskTypeId = StudyPlannerTaskType.FOCUS_TIME.taskTypeId,
            taskName = "Focus: cardiac drugs", criteria = listOf(Criteria(taskDuration = 45))), edit = false)
        val added = tasks(planner())["Focus: cardiac drugs"]!!
        assertEquals("2024-01-15T00:00:00", added.plannedStartDate)
        assertEquals(45, added.totalUnits)
        // An added task is a custom task: the app tells those by a null taskId.
        assertNull(added.taskId)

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

        // On screen: the drawer's Study Planner row lists the plan's tasks, the added one marked Custom; its ⋯ offers Delete.
        val screen = Screens.open(course, "Study Planner")
        val list = { screen.supportFragmentManager.fragments.filterIsInstance<StudyPlannerCalendarTasksListFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.tasks_recyclerview) }
        Screens.waitFor { Screens.rows(list()).any { "Focus: anticoagulants" in it } }
        val rows = Screens.rows(list())
        assertTrue(rows.toString(), rows.any { "Cardiovascular questions" in it })
        assertTrue(rows.toString(), rows.single { "Focus: anticoagulants" in it }.any { it.startsWith("Custom") })
        Screens.tap(Screens.row(list()!!, "Focus: anticoagulants").findViewById(R.id.moreIcon))
        val options = org.robolectric.Shadows.shadowOf(SignedIn.app).latestPopupWindow.contentView
        Screens.tap(options.findViewById(R.id.optionDeleteTask))
        assertTrue(Screens.waitFor { tasks(planner()).values.none { it.subscriptionTaskUniqueId == id } })
    }

    @Test
    fun planIsChosenAndCreatedFromGetStarted() {
        val course = Tests.course(14)
        val screen = Screens.open(course, "Study Planner")
        val choose = { screen.supportFragmentManager.fragments.filterIsInstance<StudyPlannerChooseYourPlanTypeFragment>().firstOrNull()?.view }
        Screens.waitFor { "Custom plan" in Screens.texts(choose()) }
        Screens.tap(choose()!!.findViewById(R.id.btnFlexPlan))
        Screens.tap(choose()!!.findViewById(R.id.btnGetStarted))

        val start = { screen.supportFragmentManager.findFragmentByTag(StudyPlannerGettingStartedFragment.TAG)?.view }
        Screens.waitFor { start() != null }
        assertTrue(Screens.texts(start()).toString(), Screens.texts(start()).any { it.startsWith("Practice Questions") && "20 a day" in it })
        Screens.tap(start()!!.findViewWithText(screen.getString(R.string.create_plan)))
        Screens.waitFor { storeList("plans").any { it["subscriptionId"].asInt == course.subscriptionId } }
        val list = { screen.supportFragmentManager.fragments.filterIsInstance<StudyPlannerCalendarTasksListFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.tasks_recyclerview) }
        assertTrue(Screens.rows(list()).toString(), Screens.waitFor { Screens.rows(list()).any { row -> row.any { it.endsWith(" questions") } } })
    }

    private fun android.view.View.findViewWithText(text: String): android.view.View = checkNotNull(when {
        this is android.widget.TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { runCatching { getChildAt(it).findViewWithText(text) }.getOrNull() }
        else -> null
    }) { "no $text" }
}
