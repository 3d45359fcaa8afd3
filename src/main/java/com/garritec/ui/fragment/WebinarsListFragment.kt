/*
 * Shows the user's webinar events in a RecyclerView and adds search, a status filter popup, name
 * sorting, a refresh button and per-row RSVP, join and recording actions. The data and all filter,
 * search and sort state live in WebinarsViewModel. onViewCreated registers the observers first,
 * then either reports that there is no network, asks the ViewModel to fetch, or replays the
 * success event for a list that is already loaded. The success observer builds the adapter, search
 * bar and click listeners, so the handlers it installs can rely on mAdapter. User actions change
 * ViewModel state and then give the adapter currentFlatUIList and isFilterApplied again.
 */
package com.garritec.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.garritec.R
import com.garritec.adapters.WebinarsRecyclerAdapter
import com.garritec.bean.Event
import com.garritec.bean.Recording
import com.garritec.bean.Session
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.WebinarListFragmentBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.shortToast
import com.garritec.extensions.visible
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.DateTimeUtils
import com.garritec.util.FontManagerKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.WebinarsViewModel

/**
 * Implements View.OnClickListener so the toolbar filter and refresh buttons and the name-sort
 * header can share one onClick, which branches on each view's tag.
 */
class WebinarsListFragment : Fragment(), View.OnClickListener {
    lateinit var viewModel: WebinarsViewModel
    lateinit var binding: WebinarListFragmentBinding
    lateinit var mAdapter: WebinarsRecyclerAdapter
    /**
     * Read once in onCreate; it chooses icon sizes and popup widths for tablets versus phones.
     */
    private var isTablet = false
    private lateinit var filterBtn: ImageView
    private lateinit var refreshBtn: TextView
    /**
     * Shared by both popup builders; setupFilterByPopup assigns it before inflateSortByLayout uses
     * it, so that call order must be kept.
     */
    private lateinit var inflater: LayoutInflater
    private lateinit var popupView: View


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null context compares as not true, so the fragment falls back to phone sizing.
        isTablet = context?.isTablet() == true
    }


    /**
     * Registers TAG with the hosting ParentActivity and inflates the data-binding layout without
     * attaching it, because the Fragment framework attaches the returned root itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as ParentActivity?)?.setCurrentFragment(TAG)
        binding = WebinarListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel =
            ViewModelProviders.of(this).get(WebinarsViewModel::class.java)
        // The API service is handed to the ViewModel only when the application context and its
        // retrofit service are both available; otherwise the ViewModel stays without a service.
        activity?.qBankApplicationContext()?.retrofitApiService?.let {
            viewModel.initializeService(it)
        }

        //Assign the ViewModel to binding so that the views can use the LiveData and ViewModel
        binding.viewmodel = viewModel

        // Hide all the toolbar Options
        (activity)?.hideAllToolbarOptions()
        //Update the title on the top of the screen
        (activity as SubscriptionActivity?)?.supportActionBar?.setTitle(resources.getString(R.string.events))
        // Observers must be registered before the branch below, because the else branch fires
        // fetchWebinarListSuccessfully synchronously and needs a listener to rebuild the UI.
        initObservers()
        if (!context.isNetworkAvailable()) {
            viewModel.networkUnavailable()
        } else if (viewModel.getOriginalEventList().isEmpty()) {
            viewModel.getUserWebinarInfo()
        } else viewModel.fetchWebinarListSuccessfully.call()

    }

    /**
     * This method will observe the viewModel and updates the UI.
     */
    private fun initObservers() {
        //Observes fetchWebinarListSuccessfully to set up the views once the webinar list is loaded.
        viewModel.fetchWebinarListSuccessfully.observe(viewLifecycleOwner, {
            // With an empty list nothing is set up: the adapter, the visible search bar and the
            // toolbar listeners are created only here.
            if (viewModel.getOriginalEventList().isNotEmpty()) {
                // initialize adapter
                initializeAdapter()
                // initialize the search bar and header.
                initializeSearchbarAndHeader()
                // initialize click listeners
                initializeClickListener()
            }

        })

        // Refreshes only the rows that an RSVP can change, located by their positions in the flat
        // list that the adapter shows.
        viewModel.onReservedSuccessfullyEvent.observe(viewLifecycleOwner, { bean ->
            // update the adapter for RSVP success
            context?.let {
                it.shortToast(resources.getString(R.string.rsvp_success))
            }
            val flatUIlist = viewModel.currentFlatUIList
            val index = flatUIlist.indexOf(bean)
            mAdapter.notifyItemChanged(index)
            if (bean is Session) {
                // Finds the parent event by matching the session's eventId against the unflattened
                // event list.
                val matchingEvent = viewModel.getOriginalEventList().stream().filter { it.id == bean.eventId }.findFirst().orElse(null)
                val eventSession = matchingEvent.sessionList
                // if any of the session of the parent event is not RSVP'ed, then do not update the parent event.
                if (eventSession.any { !it.rsvp }) {
                    return@observe
                }
                // Reached only when every session of the parent event is RSVP'ed, so the parent
                // row can now show its all-RSVP'ed state.
                mAdapter.notifyItemChanged(flatUIlist.indexOf(matchingEvent))
            } else if (bean is Event) {
                // An expanded event shows its sessions in the rows directly after it, so those
                // rows are refreshed too. Example: event at index 3 with 4 visible sessions
                // refreshes rows 4 to 7.
                if (bean.isExpanded.get()) {

                    val filterApplied = viewModel.isFilterApplied
                    val sessionList = bean.sessionList
                    // With a filter active only the filtered sessions are shown, so the range must
                    // use that count or it would reach into the rows of the next event.
                    val size = if (filterApplied) bean.filteredSessionList.size else sessionList.size
                    mAdapter.notifyItemRangeChanged(index + 1, size)
                }

            }
        })
        // Shows at most one error dialog at a time, checked through childFragmentManager.
        viewModel.exception.observe(viewLifecycleOwner, { exception ->
            if (!CommonUtils.isCustomDialogAlreadyShowing(childFragmentManager)) {
                val customDialog = CustomDialogFragment()
                // A null exception or one marked technical gets the generic technical-error
                // dialog; any other exception shows its own title and message with only an Ok
                // button.
                if (exception == null || exception.isTechnicalError) {
                    customDialog.isShowTechnicalErrorDialog = true
                } else {
                    customDialog.positiveButtonText = "Ok"
                    customDialog.title = exception!!.title
                    customDialog.message = exception!!.message
                    customDialog.displayNegativeButton = false
                }
                customDialog.show(activity)
            }
        })
    }

    /**
     * Builds a new adapter each time the list loads. The adapter gets a snapshot of server time
     * and local elapsed time for its time-based display, and a reference to
     * onActionButtonClickEvent as its row-button callback.
     */
    private fun initializeAdapter() {
        binding.webinarListView.layoutManager = LinearLayoutManager(context)

        val flatUIlist = viewModel.currentFlatUIList
        val filterApplied = viewModel.isFilterApplied
        val initServertime = viewModel.initServerTime
        val initSystemtime = viewModel.initSystemTime

        mAdapter = WebinarsRecyclerAdapter(
            flatUIlist, requireContext(), filterApplied, initServertime, initSystemtime,
            ::onActionButtonClickEvent
        )

        binding.webinarListView.adapter = mAdapter
    }

    /**
     * Shows the name header and search view and restyles the inner SearchView widgets, which are
     * found through the AppCompat ids.
     */
    private fun initializeSearchbarAndHeader() {
        binding.webinarNameHeaderLayout.visible()
        val searchView = binding.searchView as SearchView
        searchView.visible()
        val searchCloseButton =
            searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
        val magImage =
            searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)

        if (magImage != null) {
            magImage.setPadding(10, 10, 10, 10)
            // These sizes are raw pixels, not dp, unlike the close button below, which converts 36
            // dp.
            magImage.layoutParams.height = if (isTablet) 55 else 75
            magImage.layoutParams.width = if (isTablet) 55 else 75
            magImage.requestLayout()
            magImage.setImageResource(R.drawable.searchview_custom_search_icon)
            magImage.setColorFilter(
                resources.getColor(R.color.gray_5F6367, null),
                PorterDuff.Mode.SRC_ATOP
            )
            // Tapping the magnifier searches only when the trimmed query differs from the one
            // already applied; otherwise it just hides the keyboard, which avoids reloading the
            // same results.
            magImage.setOnClickListener { v: View? ->
                if (searchView.query.toString().trim() != viewModel.searchQuery.trim()) {
                    performSearch(searchView.query.toString())
                }else{
                    activity?.closeKeyBoard()
                }
            }

        }
        if (searchCloseButton != null) {
            searchCloseButton.layoutParams.height = CommonUtils.convertDpToPixel(resources, 36f).toInt()
            searchCloseButton.layoutParams.width = CommonUtils.convertDpToPixel(resources, 36f).toInt()
            searchCloseButton.setColorFilter(
                resources.getColor(R.color.grey_949494, null),
                PorterDuff.Mode.SRC_ATOP
            )
            // Clearing resets both the visible query and the stored ViewModel query, then gives
            // the adapter the list again so the unsearched results come back.
            searchCloseButton.setOnClickListener { v: View? ->
                searchView.setQuery("", false)
                viewModel.searchQuery = ""
                mAdapter.setData(viewModel.currentFlatUIList, viewModel.isFilterApplied)
                binding.searchView.clearFocus()
            }
        }

        val searchInputText = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        searchInputText.setTextColor(resources.getColor(R.color.black, null))
        searchInputText.setHintTextColor(resources.getColor(R.color.gray_999999, null))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean {
                performSearch(s)
                activity?.closeKeyBoard()
                return false
            }

            // Returning false with no work here means results change only on submit, not on each
            // keystroke.
            override fun onQueryTextChange(s: String): Boolean {
                return false
            }

        })

    }

    /**
     * The query is stored in the ViewModel before the list is read, so the adapter receives data
     * produced after the new query is set.
     */
    private fun performSearch(s: String) {
        viewModel.searchQuery = s
        mAdapter.setData(viewModel.currentFlatUIList, viewModel.isFilterApplied)
        binding.searchView.clearFocus()
    }

    /**
     * Builds the status filter popup each time it is opened, with one row per session status, and
     * anchors it under the tapped toolbar button.
     */
    private fun setupFilterByPopup(v: View?) {
        inflater =
            activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        popupView = inflater.inflate(R.layout.session_status_list, null, false)
        val sessionSortByLayout = popupView.findViewById<LinearLayout>(R.id.sessionSortByLayout)
        inflateSortByLayout(sessionSortByLayout)
        // The popup takes 45% of the scaled width on tablets and 70% on phones.
        val width = if (isTablet) {
            CommonUtils.getScaledWidth(requireContext(), 0.45)
        } else {
            CommonUtils.getScaledWidth(requireContext(), 0.7)
        }

        // Passing true as focusable lets the popup take input and be dismissed by a touch outside
        // it.
        val popUp =
            PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        //Get the X Offset where popup should be displayed
        val xOffset = -(width - (v?.measuredWidth ?: 0))
        popUp.showAsDropDown(v, xOffset, 0)
    }

    /**
     * Used when a session has more than one recording. It lists them as "Part 1", "Part 2", and so
     * on, and opens the tapped recording's playUrl in an external viewer.
     */
    private fun displayRecordingOptionsDialog(
        v: View?,
        recordingList: List<Recording>?,
        webinarName: String?
    ) {
        // A null recording list shows nothing.
        if (recordingList == null) {
            return
        }
        inflater =
            activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val vi: View? = inflater.inflate(R.layout.session_recoding_option_list, null, false)

        if (vi != null) {
            val webinarHeader = vi.findViewById<CustomTextView>(R.id.webinarHeader)
            webinarHeader?.text = webinarName
        }
        val recordingOptionsList = vi?.findViewById<LinearLayout>(R.id.recordingListLayout)

        for ((counter, recording) in recordingList.withIndex()) {
            // Shadows the zero-based index so the labels start from Part 1.
            val counter = counter + 1
            context?.let { ctx ->

                val recordingNumTextView = CustomTextView(ctx)
                recordingNumTextView.text = "Part $counter"
                recordingNumTextView.textSize = 16f
                recordingNumTextView.setCustomTypeface(resources.getString(R.string.roboto_regular))
                recordingNumTextView.setTextColor((Color.BLACK))
                val linearLayoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                val sidePadding = CommonUtils.convertDpToPixel(resources, 20f).toInt()
                val topPadding = CommonUtils.convertDpToPixel(resources, 10f).toInt()
                recordingNumTextView.setPadding(sidePadding, topPadding, sidePadding, topPadding)
                recordingNumTextView.layoutParams = linearLayoutParams
                recordingOptionsList?.addView(recordingNumTextView)
                // Each row captures its own recording, so every label opens its own playUrl
                // through ACTION_VIEW.
                recordingNumTextView.setOnClickListener {
                    ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(recording.playUrl)))
                }
            }
        }
        val width =
            if (isTablet) CommonUtils.getScaledWidth(
                requireContext(),
                0.3
            ) else CommonUtils.getScaledWidth(requireContext(), 0.7)

        // The view is measured before the window is created so that its measured height can size
        // the popup; without a view the height falls back to WRAP_CONTENT.
        vi?.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Initializing a new  window for showing the  popup menu.
        val webinarPopUp = PopupWindow(
            vi,  // Window layout
            width,  // Width of popup window
            vi?.measuredHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT // Window height
        )
        webinarPopUp.isFocusable = true
        //Get the X Offset where popup should be displayed
        val xOffset = -(width - (v?.measuredWidth ?: 0))
        webinarPopUp.showAsDropDown(v, xOffset, 0)
    }


    /**
     * Adds one row per SessionStatus entry. Each row's id is set to that status's id so that the
     * All logic can later find any row's checkbox with findViewById.
     */
    private fun inflateSortByLayout(sessionSortByLayout: LinearLayout?) {
        for (status in QbankEnumsKotlin.SessionStatus.entries) {
            val list: View = inflater.inflate(R.layout.list_view, null)
            list.id = status.sessionStatusId
            val labelTV: TextView? = list.findViewById(R.id.label)
            labelTV?.text = status.sessionStatusDescription
            val checkBoxTV: CustomTextView? = list.findViewById(R.id.checkBoxTV)
            checkBoxTV?.visible()
            // Default all the selected sessionStatus as check otherwise keep them as uncheck
            val default = viewModel.userSelectedSessionStatusMap[status] ?: false
            setCurrentCheckbox(checkBoxTV, default)

            list.setOnClickListener {
                // The checkbox tag holds the current state, so this flips it. The All handling
                // below then brings the other rows and the map into line before the adapter
                // reloads.
                setCurrentCheckbox(checkBoxTV, checkBoxTV?.tag != "check")

                if (checkBoxTV?.tag == "check") {
                    setCheckForCheckbox(status.sessionStatusId, sessionSortByLayout)
                } else {
                    setUncheckForCheckbox(status.sessionStatusId, sessionSortByLayout)
                }
                mAdapter.setData(viewModel.currentFlatUIList, viewModel.isFilterApplied)
            }

            sessionSortByLayout?.addView(list)
        }
    }

    /**
     * Keeps the All row consistent on uncheck. Unchecking All clears every status in the map and
     * on screen; unchecking any other status clears that status and All.
     */
    private fun setUncheckForCheckbox(
        sessionStatusId: Int,
        sessionSortByLayout: LinearLayout?
    ) {
        var currentCheckboxObj: View?
        //Unchecking ALL unchecks every sessionStatus, unchecking any other sessionStatus also unchecks ALL
        if (sessionStatusId == QbankEnumsKotlin.SessionStatus.All.sessionStatusId) {
            for ((key, _) in viewModel.userSelectedSessionStatusMap) {
                viewModel.userSelectedSessionStatusMap[key] = false
                currentCheckboxObj = sessionSortByLayout?.findViewById(key.sessionStatusId)
                setCurrentCheckbox(
                    currentCheckboxObj?.findViewById(R.id.checkBoxTV),
                    false
                )

            }
        } else {
            // Converts the row's numeric id back to its SessionStatus to use it as the map key.
            viewModel.userSelectedSessionStatusMap[QbankEnumsKotlin.SessionStatus.sessionStatusId(
                sessionStatusId
            )] = false
            currentCheckboxObj =
                sessionSortByLayout?.findViewById(QbankEnumsKotlin.SessionStatus.All.sessionStatusId)
            setCurrentCheckbox(currentCheckboxObj?.findViewById(R.id.checkBoxTV), false)

            viewModel.userSelectedSessionStatusMap[QbankEnumsKotlin.SessionStatus.All] = false
        }
    }


    /**
     * Mirrors setUncheckForCheckbox. Checking All selects every status; checking another status
     * selects it, and also selects All once every other status is selected.
     */
    private fun setCheckForCheckbox(sessionStatusId: Int, sessionSortByLayout: LinearLayout?) {
        var currentCheckboxObj: View?
        //If current checkbox is ALL, then check all the available sessionStatuses
        if (sessionStatusId == QbankEnumsKotlin.SessionStatus.All.sessionStatusId) {
            for ((k, _) in viewModel.userSelectedSessionStatusMap) {
                viewModel.userSelectedSessionStatusMap[k] = true
                currentCheckboxObj = sessionSortByLayout?.findViewById(k.sessionStatusId)
                setCurrentCheckbox(
                    currentCheckboxObj?.findViewById(R.id.checkBoxTV),
                    true
                )
            }
        } else {
            viewModel.userSelectedSessionStatusMap[QbankEnumsKotlin.SessionStatus.sessionStatusId(
                sessionStatusId
            )] = true
            //Cycle through the keys and if all are selected, then set the All checkbox to Check
            val map = viewModel.userSelectedSessionStatusMap

            // run is inline, so the return below leaves setCheckForCheckbox itself. Any unselected
            // status other than id 0 therefore stops the method before All is checked.
            run {
                for ((key, value) in map) {
                    // Entries with id 0 are skipped, as the code treats that id as All, so All's
                    // own false value does not block the check.
                    if (key.sessionStatusId == 0 /* Comparing the ALL*/ || value == true
                    ) {
                        continue
                    } else
                        return
                }
            }
            currentCheckboxObj =
                sessionSortByLayout?.findViewById(QbankEnumsKotlin.SessionStatus.All.sessionStatusId)
            setCurrentCheckbox(currentCheckboxObj?.findViewById(R.id.checkBoxTV), true)
            viewModel.userSelectedSessionStatusMap[QbankEnumsKotlin.SessionStatus.All] = true
        }
    }

    /**
     * Utility to set selected sessionStatus value and graphics in filter dialog
     * @param checkBox
     * @param isChecked
     */
    private fun setCurrentCheckbox(checkBox: CustomTextView?, isChecked: Boolean) {
        if (checkBox != null) {
            if (isChecked) {
                checkBox.text = resources.getString(R.string.fa_check_square)
                checkBox.tag = "check"
                checkBox.setTextColor(resources.getColor(R.color.acolor, null))
                checkBox.typeface = FontManagerKotlin.getTypeface(
                    context,
                    resources.getString(R.string.fa_solid)
                )
            } else {
                checkBox.text = resources.getString(R.string.fa_square)
                checkBox.tag = "uncheck"
                checkBox.setTextColor(resources.getColor(R.color.deck_header, null))
                checkBox.typeface = FontManagerKotlin.getTypeface(
                    context,
                    resources.getString(R.string.fa_light)
                )
            }
        }
    }

    /**
     * Runs the row button callback from the adapter and chooses the action by comparing the
     * button's tag with string resources. On-demand items ignore RSVP and join.
     */
    private fun onActionButtonClickEvent(v: View, webinar: Any?, isOnDemand: Boolean) {
        when (v.tag) {
            resources.getString(R.string.rsvp),
            resources.getString(R.string.rsvp_all) -> {
                if (isOnDemand) {
                    return
                }
                //get the server time fetched at initialization
                val initServerTime = viewModel.initServerTime
                //get the time elapsed since initialization in milliseconds
                val timeWhenStopped = SystemClock.elapsedRealtime() - viewModel.initSystemTime
                //get the current time in milliseconds
                var currentEventTimeMillis = DateTimeUtils.convertDateToMilliseconds(
                    initServerTime,
                    timeWhenStopped
                )

                // Anything that is not a Session is cast to Event. An event is submitted only when
                // it offers RSVP and its end date is still after the computed current time;
                // otherwise the tap does nothing.
                if (webinar !is Session) {
                    val event = webinar as Event
                    if (event.showRSVP && DateTimeUtils.convertDateToMilliseconds(event.endDate, 0) > currentEventTimeMillis) {
                        if (!context.isNetworkAvailable()) {
                            viewModel.networkUnavailable()
                        } else viewModel.submitRSVP(webinar)
                    }
                    return
                }

                // handle RSVP logic
                if (!context.isNetworkAvailable()) {
                    viewModel.networkUnavailable()
                } else viewModel.submitRSVP(webinar)

            }
            resources.getString(R.string.join) -> {
                if (isOnDemand) {
                    return
                }
                // Join opens the session's joinUrl in an external app, and a null URL is ignored.
                val sessionJoinUrl = (webinar as Session).joinUrl
                if (sessionJoinUrl != null) {
                    val openURL = Intent(Intent.ACTION_VIEW)
                    openURL.data = Uri.parse(sessionJoinUrl)
                    context?.startActivity(openURL)
                }

            }
            resources.getString(R.string.view) -> {
                val session = webinar as Session
                // A single recording opens directly. More than one opens the chooser popup
                // anchored at the tapped button, and a null or empty list does nothing.
                if (!session.recordingList.isNullOrEmpty()) {
                    if ((session.recordingList?: emptyList()).size > 1){
                        displayRecordingOptionsDialog(v, session.recordingList, session.name)
                    } else {
                        val url = session.recordingList
                        if (url != null) {
                            val showRecording = Intent(Intent.ACTION_VIEW)
                            showRecording.data = Uri.parse(url[0].playUrl)
                            context?.startActivity(showRecording)
                        }
                    }
                }
            }
        }
    }


    /**
     * Initialize click listeners of the toolbar buttons, the header and the sorting arrow.
     */
    private fun initializeClickListener() {
        val toolbar: Toolbar? = activity?.findViewById(R.id.toolbar)

        if (toolbar != null) {
            // filterBtn
            filterBtn = toolbar.findViewById(R.id.filterByBtn)
            // refresh
            refreshBtn = toolbar.findViewById(R.id.refreshScore)
            refreshBtn.visible()
            filterBtn.visible()
            // The refresh button's tag is set here because onClick branches on tags; the other
            // buttons' tags must come from their layouts.
            refreshBtn.tag = "REFRESH"
            filterBtn.setOnClickListener(this)
            refreshBtn.setOnClickListener(this)
        }
        // sorting arrow for Event name
        binding.webinarNameSortingArrow.setOnClickListener(this)
        // webinar name header
        binding.webinarNameHeader.setOnClickListener(this)
    }

    companion object {
        /**
         * Passed to ParentActivity.setCurrentFragment in onCreateView.
         */
        const val TAG = "WebinarsListFragment"
    }

    override fun onClick(v: View?) {
        // A null view becomes the string "null", which matches no branch, so the click is ignored.
        val tag = v?.tag.toString()
        when (tag) {
            "FILTER_BY" -> {
                setupFilterByPopup(v)
            }
            "SORT_BY_NAME" -> {
                // Each tap on the name header or arrow flips the sort direction, re-feeds the
                // adapter and scrolls to the top so the first item in the new order is visible.
                viewModel.setSortingApplied(true)
                viewModel.isAscendingOrder.set(!viewModel.isAscendingOrder.get())
                mAdapter.setData(viewModel.currentFlatUIList, viewModel.isFilterApplied)
                binding.webinarListView.scrollToPosition(0)
            }
            "REFRESH" -> {
                // Refresh only rebinds the existing rows, and no fetch happens here, so the
                // adapter redraws from its current data and time snapshot.
                mAdapter.notifyDataSetChanged()
                context?.shortToast(resources.getString(R.string.refresh_event_list_msg))
            }
        }
    }

}
