/*
 * Lets the user pick the days they are not available for a study plan and save them to the shared
 * StudyPlannerViewModel as off-day ranges. A child MultiSelectCalendarViewFragment reports picks
 * through onDateSelected and onDateDeSelected. Each pick rebuilds a sorted list for
 * SelectedOffDaysDisplayAdapter and pushes the same dates back to the calendar, so the list and
 * the calendar show the same days. The adapter's list is the working copy: saving, state restore
 * and the unsaved-changes check on back all read it. On save, the list is grouped into date ranges
 * and written to userPlan.settings.offDays.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.bean.MultiSelectCalendarDate
import com.garritec.bean.OffDay
import com.garritec.databinding.FragmentMarkDaysNotAvailableBinding
import com.garritec.extensions.getValidContext
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.recycleradapters.SelectedOffDaysDisplayAdapter
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.viewmodel.StudyPlannerViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Registers itself as the toolbar back handler and as the calendar's callback, so every date pick
 * and every back press comes through this class.
 */
class MarkDaysNotAvailableFragment : BaseFragment(), GoBackInterface,
    MultiSelectCalendarViewFragment.MultiSelectCalendarCallback {

    lateinit var binding: FragmentMarkDaysNotAvailableBinding
    lateinit var viewModel: StudyPlannerViewModel

    private var adapter: SelectedOffDaysDisplayAdapter? = null

    // Child calendar fragment, created once and reused
    private var msCalendarViewFragment: MultiSelectCalendarViewFragment? = null

    private var selectedStartDate: Long? = null

    /**
     * Off days as epoch milliseconds, read once in onViewCreated to seed the adapter and the
     * calendar; later edits live only in the adapter's list.
     */
    private var selectedOffDaysList = mutableSetOf<Long>()

    override fun getBaseFragmentData(): BaseFragmentData {
        return BaseFragmentData(
            tag = TAG,
            mainTitle = resources.getString(R.string.days_not_available),
            showToolbarBackButton = true,
            goBackInterfaceEvent = this,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Returning null skips view creation, and onViewCreated then does not run.
        activity?.qBankApplicationContext() ?: return null
        binding = FragmentMarkDaysNotAvailableBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceState?.let { selectedStartDate = it.getLong(SELECTED_START_DATE) }
        viewModel = ViewModelProviders.of(requireActivity()).get(StudyPlannerViewModel::class.java)
        // A saved bundle wins over the view model, so edits not yet saved survive a configuration
        // change.
        selectedOffDaysList = getSelectedOffDayList(savedInstanceState).toMutableSet()
        setAdapter()

        // Removes the rows ticked for deletion, then redraws the calendar from the adapter's
        // remaining list so removed days no longer show as selected.
        binding.deleteBtn.setOnClickListener {
            adapter?.removeSelectedOffDays()
            // sync calendar visuals
            msCalendarViewFragment?.setSelectedDates(getOffDayCalendarDates(adapter?.selectedOffDaysList))
        }

        binding.saveBtn.setOnClickListener {
            saveData()
            closeFragment()
        }

        setUpCustomCalendarView()
    }

    private fun setUpCustomCalendarView() {
        val defaultSelectedDates = getOffDayCalendarDates(selectedOffDaysList)
        val holidayDates = getHolidayCalendarDatesList()

        // Built only when this instance has none. replace swaps out whatever already sits in the
        // container, so the container never holds two calendars.
        if (msCalendarViewFragment == null) {
            msCalendarViewFragment = MultiSelectCalendarViewFragment.newInstance(
                startDate = getTimeStampFromDateString(viewModel.userPlan?.startDate),
                endDate = getTimeStampFromDateString(viewModel.userPlan?.endDate),
                showHolidayToggle = viewModel.studyPlanAndTasks?.showHolidayToggle == true,
                selectedDates = defaultSelectedDates,
                holidayDates = holidayDates
            )

            childFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, msCalendarViewFragment!!)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Returns an empty list for null input; each day is marked selected, for example 1700000000000
     * becomes one date with isSelected true.
     */
    private fun getOffDayCalendarDates(offDays: Iterable<Long>?): MutableList<MultiSelectCalendarDate> {
        return offDays?.map { MultiSelectCalendarDate(dateInMillis = it, isSelected = true) }?.toMutableList()
            ?: ArrayList()
    }

    private fun getHolidayCalendarDatesList(): List<MultiSelectCalendarDate> {
        val list: MutableList<MultiSelectCalendarDate> = mutableListOf()
        val holidayList = viewModel.studyPlanAndTasks?.holidayList.orEmpty()
        // Holidays whose holidayDate is null are skipped in the loop, so the result can be shorter
        // than holidayList.
        if (holidayList.isEmpty()) return emptyList()

        for (holiday in holidayList) {
            val item = holiday.holidayDate?.let { dateString ->
                MultiSelectCalendarDate(
                    dateInMillis = StudyPlannerViewModel.getTimestampFromLocalDateTime(
                        StudyPlannerViewModel.parseDateWithISOFormat(dateString)
                    ),
                    isHoliday = true,
                    selectedBackgroundDrawableRes = R.drawable.oval_purple,
                    dayInfo = holiday.holidayTitle
                )
            }
            if (item != null) list.add(item)
        }
        return list
    }

    private fun showSaveAlert() {
        activity.getValidContext()?.showAlertDialog(
            title = getString(R.string.alert),
            message = getString(R.string.do_you_want_to_save_before_exiting),
            positiveLabel = "Yes",
            negativeLabel = "No",
            onPositiveClick = {
                it.dismiss()
                saveData()
                closeFragment()
            },
            onNegativeClick = {
                it.dismiss()
                closeFragment()
            }
        )
    }

    /**
     * Sorts the adapter's own list in place, so its rows are reordered too. Each pair from
     * getDateRangesFromList is formatted with the plan's date pattern into one OffDay; pairs with
     * a null end are dropped.
     */
    private fun saveData() {
        (binding.recyclerview.adapter as? SelectedOffDaysDisplayAdapter)?.selectedOffDaysList?.apply {
            sort()
            val offDays = mutableListOf<OffDay>()
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            StudyPlannerViewModel.getDateRangesFromList(this).forEach { (first, second) ->
                if (first != null && second != null) {
                    val startDateOffDay = sdf.format(first)
                    val endDateOffDay = sdf.format(second)
                    offDays.add(OffDay(startDateOffDay, endDateOffDay))
                }
            }
            // An empty result is stored as null rather than as an empty list.
            viewModel.userPlan?.settings?.offDays =
                if (offDays.isEmpty()) null else offDays
        }
    }

    private fun getSelectedOffDayList(savedInstanceState: Bundle?): Collection<Long> {
        return if (savedInstanceState != null) {
            // A bundle without the key gives an empty list rather than falling back to the view
            // model.
            savedInstanceState.getLongArray(SELECTED_DATES_KEY)?.toList() ?: ArrayList(0)
        } else {
            StudyPlannerViewModel.getOffDaysList(
                viewModel.userPlan?.settings?.offDays, viewModel.userPlan?.startDate, viewModel.userPlan?.endDate
            ).sorted()
        }
    }

    /**
     * A null plan date falls back to the current time, so the calendar still gets a usable start
     * or end.
     */
    private fun getTimeStampFromDateString(date: String?) =
        date?.let {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(it)?.time
        } ?: System.currentTimeMillis()

    private fun setAdapter() {
        if (adapter == null) {
            // The adapter gets its own copy, so its edits never change selectedOffDaysList.
            val listToShow = ArrayList<Long>().apply {
                addAll(selectedOffDaysList)
            }

            // The deletion selection lives in the view model, so ticks survive the fragment being
            // recreated; closeFragment clears it.
            val deleteList = viewModel.selectedOffDaysToDelete
            adapter = SelectedOffDaysDisplayAdapter(
                listToShow,
                deleteList
            ) {
                // The callback's flag enables Delete. Select-all shows as checked when the ticked
                // count equals the number of listed days, for example 3 of 3.
                binding.deleteBtn.isEnabled = it
                updateSelectionControlsVisibility()
                binding.selectAllCheckbox.isChecked =
                    adapter?.selectedOffDaysList?.size == viewModel.selectedOffDaysToDelete.size
            }
        }

        binding.recyclerview.apply {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            adapter = this@MarkDaysNotAvailableFragment.adapter
        }

        binding.selectAllCheckbox.setOnClickListener {
            adapter?.selectAll(binding.selectAllCheckbox.isChecked)
        }

        // Sets the initial state of Delete for ticks restored from the view model, before any
        // callback fires.
        binding.deleteBtn.isEnabled = viewModel.selectedOffDaysToDelete.isNotEmpty()
        updateSelectionControlsVisibility()
    }

    override fun goBack() {
        val userPlanOffDays = StudyPlannerViewModel.getOffDaysList(
            viewModel.userPlan?.settings?.offDays, viewModel.userPlan?.startDate, viewModel.userPlan?.endDate
        )

        val rvAdapter = binding.recyclerview.adapter as? SelectedOffDaysDisplayAdapter
        val recyclerViewOffDays = rvAdapter?.selectedOffDaysList ?: arrayListOf()

        // Compared with containsAll in both directions, so order and duplicates are ignored: [5,
        // 3] against [3, 5] closes without asking, while [3] against [3, 5] asks to save.
        if (userPlanOffDays.containsAll(recyclerViewOffDays) && recyclerViewOffDays.containsAll(userPlanOffDays)) {
            closeFragment()
        } else {
            showSaveAlert()
        }
    }

    private fun closeFragment() {
        // Clears the ticks so the next visit starts with none.
        viewModel.selectedOffDaysToDelete.clear()
        (activity as? SubscriptionActivity)?.backOrClose()
    }

    private fun updateSelectionControlsVisibility() {
        // The select-all row and Delete appear only when at least one day is listed; a listed day
        // with nothing ticked shows a dimmed Delete.
        val hasSelection = adapter?.selectedOffDaysList?.isNotEmpty() == true

        // Select All row
        binding.selectAllTv.visibleOrGone(hasSelection)
        binding.selectAllCheckbox.visibleOrGone(hasSelection)

        // Delete button + opacity
        binding.deleteBtn.visibleOrGone(hasSelection)
        binding.deleteBtn.alpha = if (binding.deleteBtn.isEnabled) 1.0f else 0.3f
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val rvAdapter = binding.recyclerview.adapter as? SelectedOffDaysDisplayAdapter
        // Saves the adapter's current list, not the seed set, so unsaved picks are restored.
        val datesToSave = rvAdapter?.selectedOffDaysList ?: arrayListOf()

        outState.putLongArray(SELECTED_DATES_KEY, datesToSave.toLongArray())
        selectedStartDate?.let { outState.putLong(SELECTED_START_DATE, it) }
    }

    override fun onDateSelected(date: Long) {
        val currentDates = adapter?.selectedOffDaysList ?: emptyList()
        val newSet = currentDates.toMutableSet()
        // add returns false for a day already listed, so a repeated pick changes nothing.
        if (newSet.add(date)) {
            val sortedList = ArrayList(newSet).apply { sort() }
            adapter?.submitList(sortedList)
            // post defers the scroll until after the current message, giving the list update a
            // chance to apply first. For example, adding 20 to [10, 30] gives [10, 20, 30] and
            // scrolls to index 1.
            binding.recyclerview.post {
                binding.recyclerview.layoutManager?.smoothScrollToPosition(
                    binding.recyclerview, null, sortedList.indexOf(date)
                )
            }
            updateSelectionControlsVisibility()
            msCalendarViewFragment?.setSelectedDates(getOffDayCalendarDates(adapter?.selectedOffDaysList))
        }
    }

    override fun onDateDeSelected(date: Long) {
        val currentDates = adapter?.selectedOffDaysList ?: emptyList()
        val newSet = currentDates.toMutableSet()
        // Only a day actually present triggers an update. No scroll is done, because the removed
        // row no longer exists.
        if (newSet.remove(date)) {
            val sortedList = ArrayList(newSet).apply { sort() }
            adapter?.submitList(sortedList)
            updateSelectionControlsVisibility()
            msCalendarViewFragment?.setSelectedDates(getOffDayCalendarDates(adapter?.selectedOffDaysList))
        }
    }

    companion object {
        const val TAG = "MarkDaysNotAvailableFragment"
        /**
         * Bundle keys used by onSaveInstanceState and onViewCreated.
         */
        private const val SELECTED_DATES_KEY = "selectedDates"
        private const val SELECTED_START_DATE = "selectedStartDate"
    }
}
