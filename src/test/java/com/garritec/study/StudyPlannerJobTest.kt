/*
 * Runs the Study Planner from start to finish against the backend: a plan is made, then one custom
 * flashcard task goes through adding, editing, moving, completing, deleting, filtering and a
 * colour change. The other tests check the colour picker row, the not-available days list across a
 * back-stack rebuild, and an Apply that fails offline. planner() builds a fresh view model each
 * time it is called, so it reads the plan as the server holds it right then. Screen steps run in
 * order, and each one waits on the state the step before left behind. Plan entries kept by the
 * backend are read through storeList and matched on subscriptionId.
 */
package com.garritec.study

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.ui.activity.CalendarPopupActivity
import com.garritec.ui.activity.StudyPlannerAddTaskBottomSheetActivity
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.ui.fragment.MarkDaysNotAvailableFragment
import com.garritec.ui.fragment.StudyPlannerCalendarTasksListFragment
import com.garritec.ui.fragment.StudyPlannerChooseYourPlanTypeFragment
import com.garritec.ui.fragment.StudyPlannerFilterTasksDialogFragment
import com.garritec.ui.fragment.StudyPlannerGettingStartedFragment
import com.garritec.bean.AddTask
import com.garritec.bean.UserTask
import com.garritec.util.QbankEnumsKotlin.CatchUpDayFrequency
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.viewmodel.StudyPlannerAddTaskViewModel
import com.garritec.viewmodel.StudyPlannerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubstart.BackendRunner

/** A plan is made from Get started; a task the user adds through the + sheet is listed as a custom task, is edited, moved, completed and deleted; the filter and a task type colour are applied. */
@RunWith(BackendRunner::class)
class StudyPlannerJobTest {

    /**
     * A new StudyPlannerViewModel is built on every call, so nothing is cached between reads;
     * await is handed the result to watch and the call that fills it.
     */
    private fun planner() = StudyPlannerViewModel().apply {
        initializeService(SignedIn.app.retrofitApiService)
        await(onActivePlanFetchedResult) { getDefaultPlanAndTasks() }
    }

    /**
     * Keyed by task name, so a duplicate name keeps only the last task; the !! calls throw if the
     * plan or its task list is missing.
     */
    private fun tasks(vm: StudyPlannerViewModel): Map<String, UserTask> = vm.studyPlanAndTasks!!.userTasks!!.associateBy { it.taskName }

    /**
     * Returns whatever await yields; the add-task view model takes its userPlan from the planner
     * passed in, and edit picks editTask over addTask, both called with false.
     */
    private fun save(vm: StudyPlannerViewModel, task: AddTask, edit: Boolean) = StudyPlannerAddTaskViewModel().run {
        initializeService(SignedIn.app.retrofitApiService, SignedIn.app)
        userPlan = vm.studyPlanAndTasks!!.userPlan
        addTask = task
        await(onTaskAdded) { if (edit) editTask(false) else addTask(false) }
    }

    /**
     * Each later step needs the plan, screen and task that the steps before it left, so the steps
     * must run in this order.
     */
    @Test
    fun planIsCreatedAndATaskAddedThroughTheSheetEditedMovedCompletedAndDeleted() {
        val course = Tests.course(14)
        val screen = Screens.open(course, "Study Planner")
        // A lambda rather than a value, because the fragment and its view can change between
        // waits.
        val choose = { screen.supportFragmentManager.fragments.filterIsInstance<StudyPlannerChooseYourPlanTypeFragment>().firstOrNull()?.view }
        Screens.waitFor { "Custom plan" in Screens.texts(choose()) }
        // The server offers no third plan: no nameless card shows.
        assertTrue(!choose()!!.findViewById<View>(R.id.customPlanTypeCardView).isShown)
        Screens.tap(choose()!!.findViewById(R.id.btnFlexPlan))
        Screens.tap(choose()!!.findViewById(R.id.btnGetStarted))

        val start = { screen.supportFragmentManager.findFragmentByTag(StudyPlannerGettingStartedFragment.TAG)?.view }
        Screens.waitFor { start() != null }
        // The getting-started page must show a Practice Questions line that mentions pace 5 before
        // Create plan is tapped.
        assertTrue(Screens.texts(start()).toString(), Screens.texts(start()).any { it.startsWith("Practice Questions") && "pace 5" in it })
        Screens.tap(start()!!.findViewWithText(screen.getString(R.string.create_plan)))
        // The plan counts as created only once an entry for this course's subscriptionId shows up
        // in storeList("plans").
        Screens.waitFor { storeList("plans").any { it["subscriptionId"].asInt == course.subscriptionId } }
        val listFragment = { screen.supportFragmentManager.fragments.filterIsInstance<StudyPlannerCalendarTasksListFragment>().firstOrNull() }
        val list = { listFragment()?.view?.findViewById<RecyclerView>(R.id.tasks_recyclerview) }
        // waitFor's boolean is asserted, so a list that never shows a row ending in " questions"
        // fails the test instead of passing silently.
        assertTrue(Screens.rows(list()).toString(), Screens.waitFor { Screens.rows(list()).any { row -> row.any { it.endsWith(" questions") } } })
        // A new plan is neither ahead nor behind: no Adjust Plan alert shows.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })

        // The planner's + opens the add-task sheet: name and type, deck type, decks (Back steps back a page), then dates,
        // duration, frequency and weekdays; Add task saves it.
        Screens.tap(listFragment()!!.requireView().findViewById(R.id.addTaskBtn))
        // Robolectric records a started activity without launching it, so the intent is taken here
        // and the sheet activity is built from it by hand.
        val launched = shadowOf(screen).nextStartedActivityForResult.intent
        val sheet = Robolectric.buildActivity(StudyPlannerAddTaskBottomSheetActivity::class.java, launched).setup().get()
        // The sheet's views live in its latest dialog, so v() looks up every id there and not in
        // the activity.
        val dialog = ShadowDialog.getLatestDialog()
        fun <V : View> v(id: Int): V = dialog.findViewById(id)
        val header = { v<TextView>(R.id.headerTitle).text.toString() }
        val rows = { v<RecyclerView>(R.id.recycler_view) }
        v<EditText>(R.id.taskNameEditText).setText("Renal decks")
        // The task type's taskTypeId doubles as the view id of its choice in the sheet.
        Screens.tap(v(StudyPlannerTaskType.FLASHCARD.taskTypeId))
        Screens.tap(v(R.id.nextButton))
        // Next leads to the deck type page; the header must read the deck_type_selection string
        // and the name typed earlier must carry over.
        assertTrue(Screens.waitFor { v<View>(R.id.commonMultiSelectWithHeaderLayout).isShown && header() == sheet.getString(R.string.deck_type_selection) })
        assertEquals("Renal decks", v<TextView>(R.id.taskNameTv).text.toString())
        Screens.tap(Screens.row(rows(), sheet.getString(R.string.my_decks)))
        Screens.tap(v(R.id.nextButton))
        Screens.waitFor { Screens.rows(rows()).any { "Cardiac meds" in it } }
        // Back from the deck list must return to the deck type page, and Next must load Cardiac
        // meds again before a deck is picked.
        Screens.tap(v(R.id.backButton))
        assertEquals(sheet.getString(R.string.deck_type_selection), header())
        Screens.tap(v(R.id.nextButton))
        Screens.waitFor { Screens.rows(rows()).any { "Cardiac meds" in it } }
        Screens.tap(Screens.row(rows(), "Cardiac meds"))
        Screens.tap(v(R.id.nextButton))
        assertTrue(v<View>(R.id.taskTargetLayout).isShown)
        // On the last page the Next button's label changes to Add task, so the same id both steps
        // through the pages and saves.
        assertEquals(sheet.getString(R.string.add_task), v<TextView>(R.id.nextButton).text.toString())

        // The end date is confirmed in the calendar (the day after the start).
        Screens.tap(v(R.id.selectEndDateTV))
        // The calendar is another activity started for a result; it is built by hand, confirmed
        // with its default day, and its result intent is handed back to the sheet.
        val pick = shadowOf(sheet).nextStartedActivityForResult.intent
        val calendar = Robolectric.buildActivity(CalendarPopupActivity::class.java, pick).setup().get()
        Screens.tap(calendar.findViewById(R.id.positiveActionButton))
        shadowOf(sheet).receiveResult(pick, Activity.RESULT_OK, shadowOf(calendar).resultIntent)
        // Screens.idle runs before the checks so the sheet has handled the calendar's result.
        Screens.idle()
        assertTrue(v<View>(R.id.catchUpDaysLayout).isShown)
        val end = java.time.LocalDate.now().plusDays(1)
        // The field shows the end date with a US month abbreviation and a two-digit day, compared
        // against tomorrow in that same pattern.
        assertEquals(end.format(java.time.format.DateTimeFormatter.ofPattern("MMM dd, yyyy", java.util.Locale.US)), v<TextView>(R.id.selectEndDateTV).text.toString())

        // last() takes the newest popup fragment, because duration, frequency and weekdays each
        // open their own; it throws if none is open.
        fun popupFragment() = sheet.supportFragmentManager.fragments.filterIsInstance<CustomPopupWindowFragment>().last()
        fun popup() = popupFragment().requireView()
        // The frequency and weekday lists close on a tap outside them.
        fun tapOutside() { popupFragment().dialog!!.cancel(); Screens.idle() }
        Screens.tap(v(R.id.durationTv))
        // 0 hours and 30 minutes must read back as "30m".
        popup().findViewById<NumberPicker>(R.id.hourPicker).value = 0
        popup().findViewById<NumberPicker>(R.id.minutesPicker).value = 30
        Screens.tap(popup().findViewById(R.id.positiveActionButton))
        assertEquals("30m", v<TextView>(R.id.durationTv).text.toString())
        Screens.tap(v(R.id.frequencyValueTV))
        // The frequency's id is the view id of its row in the popup; the tap goes to that row's
        // title.
        Screens.tap(popup().findViewById<View>(CatchUpDayFrequency.EVERY_OTHER.id).findViewById(R.id.title))
        assertEquals("Every Other", v<TextView>(R.id.frequencyValueTV).text.toString())
        tapOutside()
        // Leaving out the end date's weekday leaves one day of 30 minutes, in cards at the plan's pace.
        Screens.tap(v(R.id.weekDayValuesTV))
        // ISO weekdays run from Monday 1 to Sunday 7, and % 7 maps them onto the ids 0 to 6 with
        // Sunday as 0; a Sunday end date, for example, gives 7 % 7 = 0.
        Screens.tap(popup().findViewById<View>(end.dayOfWeek.value % 7).findViewById(R.id.title))
        tapOutside()
        // One of seven weekdays is left out, so the comma-joined list must hold 6 names.
        assertTrue(v<TextView>(R.id.weekDayValuesTV).text.toString(), v<TextView>(R.id.weekDayValuesTV).text.split(", ").size == 6)
        // The flashcard pace is read from the latest plan settings under the type's id as a
        // string, falling back to 1.0 when it is absent.
        val pace = storeList("plans").last { it["subscriptionId"].asInt == course.subscriptionId }["settings"].asJsonObject["pace"]
            ?.asJsonObject?.get(StudyPlannerTaskType.FLASHCARD.taskTypeId.toString())?.asDouble ?: 1.0
        // The target is the 30 minutes divided by the pace, rounded: pace 1.0 gives 30 and pace
        // 2.0 gives 15; the text before " /" is compared.
        assertEquals(Math.round(30 / pace).toString(), v<TextView>(R.id.taskTargetValue).text.toString().substringBefore(" /"))
        Screens.tap(v(R.id.nextButton))
        // Add task finishes the sheet; the server must then hold the task starting today at
        // midnight in ISO form.
        assertTrue(Screens.waitFor { sheet.isFinishing })
        assertEquals(java.time.LocalDate.now().toString() + "T00:00:00", tasks(planner())["Renal decks"]?.plannedStartDate)
        // The sheet's result code and intent are handed back to the planner by hand, as
        // Robolectric does not route results.
        shadowOf(screen).receiveResult(launched, shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
        Screens.waitFor { Screens.rows(list()).any { "Renal decks" in it } }
        // single throws when no row or more than one row names the task, so a duplicate listing
        // fails here.
        assertTrue(Screens.rows(list()).toString(), Screens.rows(list()).single { "Renal decks" in it }.any { it.startsWith("Custom") })
        // Listed with the minutes it was given.
        assertTrue(Screens.rows(list()).toString(), Screens.rows(list()).single { "Renal decks" in it }.any { it.endsWith("30m") })

        // Edited, moved and completed (the view model's calls the task's ⋯ options make).
        val vm = planner()
        val task = tasks(vm)["Renal decks"]!!
        // The custom task has no taskId, so the test follows it through subscriptionTaskUniqueId
        // from here on.
        assertNull(task.taskId)
        // The edit form is built from the task and the plan settings; only the name changes before
        // it is saved as an edit.
        val edit = StudyPlannerViewModel.getTaskInfoForEditOrCopy(task, vm.studyPlanAndTasks!!.userPlan!!.settings)!!
        edit.taskName = "Renal and cardiac decks"
        save(vm, edit, edit = true)
        val id = tasks(planner())["Renal and cardiac decks"]!!.subscriptionTaskUniqueId
        // Editing keeps the same unique id, so the move and complete calls below still reach this
        // task.
        assertEquals(task.subscriptionTaskUniqueId, id)
        val moveTo = java.time.LocalDate.now().plusDays(3)
        // The move takes the date as MM/dd/yyyy, while the stored plannedStartDate comes back as
        // ISO date plus T00:00:00.
        vm.await(vm.moveTasksResult) { vm.moveTasks(listOf(id), moveTo.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"))) }
        // Toggled with 1, after which the test expects taskStatus 2.
        vm.await(vm.toggleMarkAsCompleteTasksResult) { vm.toggleMarkAsCompleteTasks(listOf(id), 1) }
        val done = tasks(planner())["Renal and cardiac decks"]!!
        assertEquals(moveTo.toString() + "T00:00:00", done.plannedStartDate)
        assertEquals(2, done.taskStatus)

        // On screen (the dashboard's View plan leads to the planner), the task's ⋯ offers Delete.
        val again = Screens.open(course, "Dashboard")
        // The dashboard opens with the drawer, which is shut before View plan is looked for.
        Screens.drawerShut(again)
        // The button is searched inside the studyPlanTasks view, since that is where the dashboard
        // holds it.
        val viewPlan = { again.findViewById<View>(R.id.studyPlanTasks).findViewById<View>(R.id.view_plan) }
        assertTrue(Screens.waitFor { viewPlan().isShown })
        Screens.tap(viewPlan())
        val list2 = { again.supportFragmentManager.fragments.filterIsInstance<StudyPlannerCalendarTasksListFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.tasks_recyclerview) }
        Screens.waitFor { Screens.rows(list2()).any { "Renal and cardiac decks" in it } }
        Screens.tap(Screens.row(list2()!!, "Renal and cardiac decks").findViewById(R.id.moreIcon))
        // The row's options open as a PopupWindow, so the app's latest popup window supplies the
        // Delete button.
        val options = shadowOf(SignedIn.app).latestPopupWindow.contentView
        Screens.tap(options.findViewById(R.id.optionDeleteTask))
        // The delete is confirmed on the server: no task keeps the unique id.
        assertTrue(Screens.waitFor { tasks(planner()).values.none { it.subscriptionTaskUniqueId == id } })

        // The filter sheet: leaving out Incomplete and touching Apply hides the plan's incomplete tasks.
        val listView = again.supportFragmentManager.fragments.filterIsInstance<StudyPlannerCalendarTasksListFragment>().first().requireView()
        Screens.tap(listView.findViewWithText(again.getString(R.string.toolbar_filter)))
        val filter = { again.supportFragmentManager.findFragmentByTag(StudyPlannerFilterTasksDialogFragment.TAG)!!.requireView() }
        assertTrue(Screens.texts(filter()).containsAll(listOf("Filter", "Task types", "Task status")))
        // Unchecking Incomplete in the status list and then applying must leave no row ending in "
        // questions".
        Screens.tap(Screens.row(filter().findViewById(R.id.taskStatusRecyclerView), "Incomplete").findViewById(R.id.checkBox))
        Screens.tap(filter().findViewWithText(again.getString(R.string.apply)))
        assertTrue(Screens.rows(list2()).toString(), Screens.waitFor { Screens.rows(list2()).none { row -> row.any { it.endsWith(" questions") } } })

        // Task type settings (the planner's Settings): Practice Questions takes a new colour, which Apply saves.
        Screens.tap(again.findViewById<View>(R.id.toolbar).findViewById(R.id.settings))
        // The Settings button opens a popup window as well, and Task type settings is picked from
        // it.
        Screens.tap(shadowOf(SignedIn.app).latestPopupWindow.contentView.findViewById(R.id.taskTypeSettings))
        val types = { again.supportFragmentManager.findFragmentByTag("StudyPlannerTaskTypeSettingsFragment")?.view }
        assertTrue(Screens.waitFor { types() != null })
        // The edit icon is a sibling of the Practice Questions label, found through the label's
        // parent.
        Screens.tap((types()!!.findViewWithText("Practice Questions").parent as View).findViewById(R.id.editIcon))
        val colours = again.supportFragmentManager.fragments.filterIsInstance<CustomPopupWindowFragment>().last().requireView()
        // The first colour row is picked, and its tag is the colour string expected in the saved
        // settings.
        val colour = colours.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
        Screens.tap(colour)
        Screens.tap(colours.findViewWithText(again.getString(R.string.save)))
        Screens.tap(types()!!.findViewWithText(again.getString(R.string.apply)))
        // The check runs on the raw JSON text of the latest plan settings, so it needs the exact
        // "taskColor":"tag" pair.
        assertTrue(Screens.waitFor { "\"taskColor\":\"${colour.tag}\"" in
            storeList("plans").last { it["subscriptionId"].asInt == course.subscriptionId }["settings"].toString() })
    }

    /** A colour row whose colour string is empty binds, unselected, without a colour. */
    @Test
    fun colourRowWithAnEmptyColourBinds() {
        // Inflated through AppTheme so that the row's theme attributes resolve outside any
        // activity.
        val row = com.garritec.databinding.ColorPickerItemBinding.inflate(android.view.LayoutInflater.from(android.view.ContextThemeWrapper(SignedIn.app, R.style.AppTheme)))
        // An empty colour string with an unselected flag must bind without throwing and leave the
        // check icon GONE.
        row.item = com.garritec.adapters.ColorPickerItem("", androidx.databinding.ObservableBoolean(false))
        row.executePendingBindings()
        assertEquals(View.GONE, row.checkIcon.visibility)
    }

    @Test
    fun daysNotAvailableListKeepsItsDaysWhenBackRebuildsItsView() {
        val screen = Screens.open(Tests.course(14), "Study Planner")
        val days = MarkDaysNotAvailableFragment()
        // replace plus addToBackStack lets popBackStack bring the days fragment back, and that
        // builds it a new view.
        fun show(f: androidx.fragment.app.Fragment) { screen.supportFragmentManager.beginTransaction().replace(R.id.container_body, f).addToBackStack(null).commit(); Screens.idle() }
        show(days)
        // The day is given as epoch milliseconds for the start of the day two days ahead, in the
        // system time zone.
        days.onDateSelected(java.time.LocalDate.now().plusDays(2).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli())
        // A lambda, because requireView returns a different view after the back stack rebuilds it.
        val list = { days.requireView().findViewById<RecyclerView>(R.id.recyclerview) }
        assertEquals(1, Screens.rows(list()).size)
        // Another screen over it takes its view; Back builds a new one, which still lists the picked day.
        show(androidx.fragment.app.Fragment())
        screen.supportFragmentManager.popBackStack()
        Screens.idle()
        assertEquals(1, Screens.rows(list()).size)
    }

    /** Apply while offline fails: the plan keeps its colours and Back still asks about the unsaved change. */
    @Test
    fun taskTypeColourAppliedOfflineStaysUnsaved() {
        val screen = Screens.open(Tests.course(13), "Study Planner")
        // The activity-scoped view model is the same instance the settings screen uses, so its
        // plan can be compared before and after.
        val vm = androidx.lifecycle.ViewModelProviders.of(screen).get(StudyPlannerViewModel::class.java)
        Screens.waitFor { screen.supportFragmentManager.fragments.any { it is StudyPlannerCalendarTasksListFragment && it.view != null } }
        Screens.tap(screen.findViewById<View>(R.id.toolbar).findViewById(R.id.settings))
        Screens.tap(shadowOf(SignedIn.app).latestPopupWindow.contentView.findViewById(R.id.taskTypeSettings))
        val types = { screen.supportFragmentManager.findFragmentByTag("StudyPlannerTaskTypeSettingsFragment")?.view }
        assertTrue(Screens.waitFor { types() != null })
        // The settings are taken as a string before any change, so the later check compares text
        // and not references.
        val before = vm.studyPlanAndTasks!!.userPlan!!.settings!!.taskTypeSettings.toString()
        Screens.tap((types()!!.findViewWithText("Practice Questions").parent as View).findViewById(R.id.editIcon))
        val colours = screen.supportFragmentManager.fragments.filterIsInstance<CustomPopupWindowFragment>().last().requireView()
        Screens.tap(colours.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0))
        Screens.tap(colours.findViewWithText(screen.getString(R.string.save)))
        val cm = screen.getSystemService(android.net.ConnectivityManager::class.java)
        // The network is cut three ways, with no active info, an inactive default network and no
        // networks at all, before Apply.
        shadowOf(cm).setActiveNetworkInfo(null)
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).clearAllNetworks()
        Screens.tap(types()!!.findViewWithText(screen.getString(R.string.apply)))
        Screens.idle()
        // The failed Apply leaves the plan settings text unchanged, while the modified flag stays
        // set.
        assertEquals(before, vm.studyPlanAndTasks!!.userPlan!!.settings!!.taskTypeSettings.toString())
        assertTrue(vm.areTaskTypeSettingsModified.get())
    }

    /**
     * Searches depth first for the first TextView whose text matches exactly; a child's failed
     * search throws, runCatching turns that into null, and only the top call's checkNotNull
     * reports "no" plus the text.
     */
    private fun android.view.View.findViewWithText(text: String): android.view.View = checkNotNull(when {
        this is android.widget.TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { runCatching { getChildAt(it).findViewWithText(text) }.getOrNull() }
        else -> null
    }) { "no $text" }
}
