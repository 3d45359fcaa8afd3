/*
 * Drives the message center dashboard: a tabbed, searchable list of message threads with
 * multi-select bulk read/unread and archive/unarchive, single-message operations, and an undo
 * snackbar for each. State lives in an activity-scoped view model, so the list, selected tab, bulk
 * selection and pending undo outlast this fragment's view. onViewCreated either reuses a finished
 * load or starts the departments-then-threads request chain. View-model LiveData events then
 * refresh the list, the toolbar unread badge and the snackbar, while click handlers store the
 * operation type on the view model before calling its network methods. Undo runs the opposite
 * operation while a view-model timer counts down, and the timer's remaining seconds set the
 * snackbar duration.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.adapters.MessageCenterListRecyclerAdapter
import com.garritec.bean.Messages
import com.garritec.bean.SingleMessageOperation
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.FragmentMessageCenterDashboardBinding
import com.garritec.databinding.ViewMessageSnackbarBinding
import com.garritec.extensions.buildTabs
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.FontManagerKotlin
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin.MessageOperationType
import com.garritec.util.QbankEnumsKotlin.MessageType
import com.garritec.viewmodel.MessageCenterDashboardViewModel

class MessageCenterDashboardFragment : Fragment(), GoBackInterface {

    /**
     * Scoped to the activity, so a recreated fragment in the same activity gets the same instance;
     * that is what lets onViewCreated skip reloading once getMessagesAPICompleted is true. Lazy,
     * so requireActivity is only called on first use after attachment.
     */
    private val viewModel: MessageCenterDashboardViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(MessageCenterDashboardViewModel::class.java)
    }
    /**
     * Assigned in onCreateView; any access before that, or after onCreateView returned null,
     * throws.
     */
    private lateinit var binding: FragmentMessageCenterDashboardBinding
    /**
     * Replaced by setUpRecyclerView on every tab selection; other methods notify whichever
     * instance is current, and it is null until the first build.
     */
    private var messageAdapter: MessageCenterListRecyclerAdapter? = null
    /**
     * The single undo snackbar currently tracked, bulk or single; each new one dismisses the
     * previous one first.
     */
    private var undoMessageSnackBar: Snackbar? = null
    /**
     * Holds the API service and the subscription; the unread count is written back into the
     * subscription after each count-changing event.
     */
    private var qBankApplication: QbankApplication? = null

    companion object {
        const val TAG = "MessageCenterDashboardFragment"
        const val MESSAGES = "Messages"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns null without inflating when there is no activity or application context; the
        // framework only calls onViewCreated for a non-null view.
        qBankApplication = activity?.qBankApplicationContext() ?: return null
        binding = FragmentMessageCenterDashboardBinding.inflate(inflater, container, false)
        (activity as? ParentActivity)?.setCurrentFragment(TAG)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The service must be handed to the view model before any request below is made.
        qBankApplication?.retrofitApiService?.let { viewModel.initializeService(it) }
        binding.messageCenterDashboardViewModel = viewModel
        qBankApplication?.subscription?.messageCenterId?.let {
            viewModel.messageCenterId = it
        }
        (activity)?.hideAllToolbarOptions()
        setToolbar()
        // A load already finished in this view model, so selection header, pending bulk undo
        // snackbar and badge are restored instead of refetched. Otherwise departments are fetched
        // first, and the getDepartmentListEvent observer then fetches threads.
        if (viewModel.getMessagesAPICompleted) {
            if (viewModel.bulkOperationMode.get()) updateSelectAllUI()
            if (viewModel.currentBulkOperation != null) displayBulkOperationSnackbar()
            messageCountIcon()
        } else {
            if (context.isNetworkAvailable()) viewModel.getDepartments(requireActivity().getQBankId()) else viewModel.networkUnavailable()
        }
        // Shows again a single-message undo snackbar that was pending when the previous view went
        // away, using the last onSingleMessageOperation value.
        if (viewModel.shouldPreserveSingleOperationSnackbar) restoreSingleOperationSnackbar()
        setTabLayout()
        setUpRecyclerView()
        setBulkOperationUI()
        setupSearch()
        // Registered after the first request starts; LiveData delivers its latest value once the
        // owner is active, so an early response is still handled.
        setObservers()
        binding.fabButton.setOnClickListener { navigateToComposeMessageScreen() }
    }

    /**
     * Tab positions double as MessageType ids: the tab whose index equals the stored type's id is
     * preselected, or index 0 when nothing is stored.
     */
    private fun setTabLayout() {
        binding.messageCenterTabLayout.let {
            it.registerTabSelectionCallback(onTabSelected = ::onTabSelection)
            it.buildTabs(QbankConstantsKotlin.messageCategory, viewModel.selectedTab.get()?.id?: 0)
        }
    }

    /**
     * A different tab, or the first selection when none is stored, cancels bulk selection,
     * dismisses the snackbar with its undo data cleared, and empties the search; reselecting the
     * same position keeps them. In every case the type is stored, the hint updated and list and
     * adapter rebuilt.
     */
    private fun onTabSelection(tab: TabLayout.Tab) {
       val prevSelectedTabID = viewModel.selectedTab.get()?.id
        if((prevSelectedTabID == null) || (prevSelectedTabID != tab.position)){
            clearBulkOperationUI()
            dismissSnackBar(isClearUndoData = true)
           // false keeps the cleared text from being submitted as a search.
           binding.searchView.setQuery("",false)
            if(viewModel.searchMode){
                viewModel.searchQuery = ""
                viewModel.searchMode = false
            }
        }
        viewModel.selectedTab.set(MessageType.getMessageType(tab.position))
        viewModel.selectedTab.get()?.let {
            // The hint takes the lowercased type name, e.g. SENT becomes "sent".
            binding.searchView.queryHint = resources.getString(R.string.search_messages_hint,MessageType.getMessageType(it.id).toString().lowercase())
        }
        viewModel.updateMainList()
        // A new adapter is needed because the selected type is passed to the adapter's
        // constructor.
        setUpRecyclerView()
        // Sets the empty-state flag directly, so no "no matches" toast appears on a tab switch.
        if (viewModel.currentMessageList.isEmpty()) viewModel.noMessagesForSelectedCategory.set(true)
        else viewModel.noMessagesForSelectedCategory.set(false)
    }

    /**
     * Handlers that change counts copy the view model's unread count into the subscription before
     * redrawing the badge, keeping both in step.
     */
    private fun setObservers() {
        viewModel.getMessageListEvent.observe(viewLifecycleOwner) {
            updateRecyclerView()
            qBankApplication?.subscription?.unreadMessageCount = viewModel.unreadMessageCount
            messageCountIcon()
        }

        viewModel.getDepartmentListEvent.observe(viewLifecycleOwner) {
            // Threads are requested only after departments arrive; userId is null when there is no
            // subscription.
            viewModel.getMessageThreads(qBankApplication?.subscription?.userId)
        }

        // The event value is the isUndo flag, which decides whether a new undo timer and snackbar
        // start.
        viewModel.markUnMarkMessagesAsReadEvent.observe(viewLifecycleOwner) {
            qBankApplication?.subscription?.unreadMessageCount = viewModel.unreadMessageCount
            messageCountIcon()
            readAndArchiveMessagesEvents(it)
        }

        viewModel.archiveMessageThreadsEvent.observe(viewLifecycleOwner) {
            qBankApplication?.subscription?.unreadMessageCount = viewModel.unreadMessageCount
            messageCountIcon()
            readAndArchiveMessagesEvents(it)
        }

        // At most one dialog: skipped when one is already showing or no valid manager is found. A
        // null or technical error shows the generic technical dialog; any other shows its own
        // title and message with one button.
        viewModel.exception.observe(viewLifecycleOwner) {
            getValidFragmentManager(this)?.let { fragmentManager ->
                if (!fragmentManager.isCustomDialogAlreadyShowing()) {
                    CustomDialogFragment().apply {
                        if (it == null || it.isTechnicalError) {
                            isShowTechnicalErrorDialog = true
                        } else {
                            positiveButtonText = "Ok"
                            title = it.title
                            message = it.message
                            displayNegativeButton = false
                        }
                        show(this@MessageCenterDashboardFragment.activity)
                    }
                }
            }
        }

        // The same LiveData's last value is read again by restoreSingleOperationSnackbar.
        viewModel.onSingleMessageOperation.observe(
            viewLifecycleOwner,
            ::onSingleMessageOperation
        )

        viewModel.onMessageCountUpdate.observe(viewLifecycleOwner) {
           qBankApplication?.subscription?.unreadMessageCount = viewModel.unreadMessageCount
           messageCountIcon()
        }
    }

    /**
     * The adapter gets the view model's current list, the selected type, the selection callback
     * and the click callback.
     */
    private fun setUpRecyclerView() {
        messageAdapter = MessageCenterListRecyclerAdapter(
            viewModel.currentMessageList, viewModel.selectedTab.get(),
            ::onBulkOperations, ::onMessageItemClick
        )
        binding.messageRecyclerView.adapter = messageAdapter
    }

    private fun setToolbar() {
        // Posted to the root view's queue, so the drawer lock runs after the current work on the
        // main thread.
        binding.root.post { (activity as? SubscriptionActivity)?.setDrawerLocked() }
        // Shows the message badge area and the header on the activity's shared toolbar; the
        // header's back label calls goBack and its title is set to "Messages".
        val toolbar = activity?.findViewById<View>(R.id.toolbar)
        toolbar?.findViewById<ConstraintLayout>(R.id.messageCountLayout)?.visible()
        toolbar?.findViewById<View>(R.id.clChapterDetailsHeader)?.visible()
        val backToChapterList = toolbar?.findViewById<CustomTextView>(R.id.backToChapterList)?.apply { visible() }
        backToChapterList?.setOnClickListener { goBack() }
        toolbar?.findViewById<View>(R.id.subjectName).visible()
        (toolbar?.findViewById<View>(R.id.subjectName) as CustomTextView).text = MESSAGES
    }


    /**
     * The badge shows the count only above zero, e.g. 3 shows "3"; zero or less hides it. The
     * message button's listener is cleared, so tapping it here does nothing.
     */
    private fun messageCountIcon() {
        val toolbar = activity?.findViewById<View>(R.id.toolbar)
        val messageCountLayout = toolbar?.findViewById<TextView>(R.id.messageCountTextView)
        if (viewModel.unreadMessageCount > 0) {
            messageCountLayout?.visible()
            messageCountLayout?.text = (viewModel.unreadMessageCount).toString()
        } else messageCountLayout?.gone()
        val messageButton = toolbar?.findViewById<CustomTextView>(R.id.messageButton)
        messageButton?.setOnClickListener(null)
    }

    private fun setBulkOperationUI() {
        binding.bulkOperation.apply {
            messageCenterDashboardViewModel = viewModel
            // Flips select-all, lets the view model select or deselect every message, then
            // refreshes the header and the whole list.
            selectAllIcon.setOnClickListener {
                viewModel.isSelectAllItems = !viewModel.isSelectAllItems
                viewModel.selectDeselectAllMessages()
                updateSelectAllUI()
                messageAdapter?.notifyDataSetChanged()
            }
            closeIcon.setOnClickListener { clearBulkOperationUI() }
            markAsReadMessage.setOnClickListener {
                if (context.isNetworkAvailable()) {
                    // getMarkOperation picks read or unread for the current selection; it is
                    // stored first so the event handler and snackbar know which operation ran.
                    viewModel.currentBulkOperation = viewModel.getMarkOperation()
                    viewModel.markUnMarkMessagesAsRead(isUndo = false)
                } else viewModel.networkUnavailable()
            }

            archiveMessage.setOnClickListener {
                if (context.isNetworkAvailable()) {
                    viewModel.currentBulkOperation = MessageOperationType.ARCHIVE
                    viewModel.archiveMessageThreads(isUndo = false)
                } else viewModel.networkUnavailable()
            }
            undoArchiveMessage.setOnClickListener {
                if (context.isNetworkAvailable()) {
                    viewModel.currentBulkOperation = MessageOperationType.UNARCHIVE
                    viewModel.archiveMessageThreads(isUndo = false)
                } else viewModel.networkUnavailable()
            }
        }
    }

    /**
     * Selection callback from the adapter. When isBulkOperationOn is true, the message is toggled
     * in the selection; the snackbar is dismissed, and its undo data is cleared only if bulk mode
     * was still off, i.e. a new selection begins. Returns bulk mode after the update; when false,
     * only the current mode is returned.
     */
    fun onBulkOperations(messages: Messages, isBulkOperationOn: Boolean): Boolean {
        if (isBulkOperationOn) {
            dismissSnackBar(!viewModel.bulkOperationMode.get())
            viewModel.addOrRemoveBulkOperationMessages(messages)
            updateSelectAllUI()
        }
        return viewModel.bulkOperationMode.get()
    }

    /**
     * The mark button shows a closed envelope when the next mark is UNREAD and an open one
     * otherwise. Bulk mode is set here: on with select-all, off once the selection is empty; a
     * partial selection leaves the mode alone and shows an empty square.
     */
    private fun updateSelectAllUI() {
        binding.bulkOperation.apply {
            selectedCount.text = viewModel.bulkOperationMessages.size.toString()
            markAsReadMessage.text =
                if (viewModel.getMarkOperation() == MessageOperationType.UNREAD) this@MessageCenterDashboardFragment.resources.getString(
                    R.string.fa_envelope_close
                )
                else this@MessageCenterDashboardFragment.resources.getString(R.string.fa_envelope_open)
            val selectAllText = selectAllIcon
            if (viewModel.isSelectAllItems) {
                selectAllText.text = resources.getString(R.string.fa_minus_square)
                selectAllText.setTextColor(resources.getColor(R.color.acolor, null))
                selectAllText.typeface = FontManagerKotlin.getTypeface(
                    requireContext(),
                    this@MessageCenterDashboardFragment.resources.getString(R.string.fa_solid)
                )
                viewModel.bulkOperationMode.set(true)
            } else if (viewModel.bulkOperationMessages.isEmpty()) viewModel.bulkOperationMode.set(
                false
            )
            else {
                selectAllText.text = resources.getString(R.string.fa_square)
                selectAllText.setTextColor(resources.getColor(R.color.acolor, null))
                selectAllText.typeface = FontManagerKotlin.getTypeface(
                    requireContext(),
                    this@MessageCenterDashboardFragment.resources.getString(R.string.fa_regular)
                )
            }
        }
    }

    /**
     * After a bulk operation or its undo, selection mode ends and the list refreshes; only a
     * forward operation starts a new undo timer and snackbar, so an undo cannot itself be undone.
     */
    private fun readAndArchiveMessagesEvents(isUndo: Boolean) {
        viewModel.bulkOperationMode.set(false)
        updateRecyclerView()
        if (!isUndo) {
            viewModel.initUndoTimerThread()
            viewModel.undoTimerThread?.startCoroutine()
            displayBulkOperationSnackbar()
        }
    }

    /**
     * Replaces any existing snackbar and clears the preserve flag, so a later restore does not
     * show a single-operation snackbar over this one.
     */
    private fun displayBulkOperationSnackbar() {
        undoMessageSnackBar?.dismiss()
        undoMessageSnackBar = null
        viewModel.shouldPreserveSingleOperationSnackbar = false

        val count = viewModel.bulkOperationMessages.size
        // The plural suffix is "" for a count of 0 or 1 and "s" otherwise, e.g. 3 gives "3" and
        // "s". Any operation other than READ, UNREAD or ARCHIVE uses the archive text with
        // "unarchived".
        val message = when(viewModel.currentBulkOperation) {
            MessageOperationType.READ -> {
                resources.getString(
                    R.string.undo_read_message,
                    count.toString(),
                    if (count <= 1) "" else "s"
                )
            }
            MessageOperationType.UNREAD -> {
                resources.getString(
                    R.string.undo_unread_message,
                    count.toString(),
                    if (count <= 1) "" else "s"
                )
            }
            MessageOperationType.ARCHIVE -> {
                resources.getString(
                    R.string.undo_archived_message,
                    count.toString(),
                    if (count <= 1) "" else "s",
                    "archived"
                )
            }
            else -> {
                resources.getString(
                    R.string.undo_archived_message,
                    count.toString(),
                    if (count <= 1) "" else "s",
                    "unarchived"
                )
            }
        }

        // Duration is the timer's remaining seconds in milliseconds, e.g. 4 seconds left gives
        // 4000, so a restored snackbar only lasts the time left. The action keeps undo data, so
        // the selection is not cleared before the reverse call.
        undoMessageSnackBar = showUndoSnackbar(
            remainingDuration = viewModel.countDownTimerObservable.get() * 1000,
            showActionButton = true,
            isUndoAction = true,
            snackbarLabel = message,
            onActionClick = {
                dismissSnackBar(isClearUndoData = false)
                // Undo by running the opposite operation
                when(viewModel.currentBulkOperation) {
                    // Each branch stores the opposite operation before the call, so the resulting
                    // event and label describe the reverse operation.
                    MessageOperationType.READ -> {
                        viewModel.currentBulkOperation = MessageOperationType.UNREAD
                        runIfNetworkAvailable {
                            viewModel.markUnMarkMessagesAsRead(isUndo = true)
                        }
                    }
                    MessageOperationType.UNREAD -> {
                        viewModel.currentBulkOperation = MessageOperationType.READ
                        runIfNetworkAvailable {
                            viewModel.markUnMarkMessagesAsRead(isUndo = true)
                        }
                    }
                    MessageOperationType.ARCHIVE -> {
                        viewModel.currentBulkOperation = MessageOperationType.UNARCHIVE
                        runIfNetworkAvailable {
                            viewModel.archiveMessageThreads(isUndo = true)
                        }
                    }
                    MessageOperationType.UNARCHIVE -> {
                        viewModel.currentBulkOperation = MessageOperationType.ARCHIVE
                        runIfNetworkAvailable {
                            viewModel.archiveMessageThreads(isUndo = true)
                        }
                    }
                    else -> {}
                }
            },
            onForceDismiss = {
                dismissSnackBar(isClearUndoData = true)
            }
        )
    }

    /**
     * Hides the snackbar only when shown but stops the undo timer in every case; undo data is
     * cleared only when asked. Tab changes and force-dismiss clear it, the undo action does not.
     */
    private fun dismissSnackBar(isClearUndoData: Boolean) {
        if (undoMessageSnackBar?.isShown == true) undoMessageSnackBar?.dismiss()
        viewModel.undoTimerThread?.stopCoroutine()
        if (isClearUndoData) viewModel.clearBulkOperationData()
    }

    /**
     * The magnifier gets 7 left and 4 right scaled units on tablets, 4 and 7 otherwise, with 13
     * top and bottom, and acts as a submit button.
     */
    private fun setupSearch() {
        val searchView = binding.searchView
        val iconView: ImageView = searchView.findViewById(R.id.search_mag_icon)
        val closeButton: ImageView = searchView.findViewById(R.id.search_close_btn)
        val leftPadding = CommonUtils.getScaledPixelValue(if(activity?.isTablet() == true) 7 else 4, iconView.context)
        val rightPadding = CommonUtils.getScaledPixelValue(if(activity?.isTablet() == true) 4 else 7, iconView.context)
        val topPadding = CommonUtils.getScaledPixelValue(13, iconView.context)

        iconView.setPadding(leftPadding, topPadding, rightPadding, topPadding)
        iconView.setColorFilter(resources.getColor(R.color.grey_43474e, null))
        viewModel.selectedTab.get()?.let { tab ->
            searchView.queryHint = resources.getString(R.string.search_messages_hint,MessageType.getMessageType(tab.id).toString().lowercase())
        }
        iconView.setOnClickListener {
            onSearch(searchView.query.toString().trim())
            searchView.clearFocus()
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(queryItem: String): Boolean {
                onSearch(searchView.query.toString().trim())
                searchView.clearFocus()
                return true
            }

            // Typing does not filter; only an emptied field leaves search mode and restores the
            // full list.
            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.isEmpty()) {
                    viewModel.searchQuery = ""
                    viewModel.searchMode = false
                    viewModel.updateMainList()
                    updateRecyclerView()
                    searchView.clearFocus()
                    activity?.closeKeyBoard()

                }
                return true
            }
        })
        closeButton.setColorFilter(resources.getColor(R.color.grey_43474e, null))
        // Clears the text without submitting, leaves search mode and redraws the list.
        closeButton.setOnClickListener {
            searchView.setQuery("", false)
            viewModel.searchMode = false
            updateRecyclerView()
            searchView.clearFocus()
            activity?.closeKeyBoard()
        }
    }


    /**
     * Search mode and query are stored on the view model first, then the list is rebuilt.
     */
    private fun onSearch(queryItem: String) {
        viewModel.searchMode = true
        viewModel.searchQuery = queryItem
        updateRecyclerView()
        activity?.closeKeyBoard()
    }

    /**
     * cleanupViewModel runs first because the activity-scoped view model otherwise outlives this
     * fragment. The caller's tag comes from NAVIGATE_FROM and is null when absent.
     */
    override fun goBack() {
        viewModel.cleanupViewModel()
        val navigateFromFragmentName = arguments?.getString("NAVIGATE_FROM")
        (activity as? ParentActivity)?.setCurrentFragment(navigateFromFragmentName)
        (activity as? ParentActivity)?.backOrClose()
    }

    /**
     * Empty in search mode: a "no matches" toast and a redraw. Empty otherwise: the empty-state
     * flag, without notifying the adapter. Non-empty: the flag is cleared and the list redrawn.
     */
    private fun updateRecyclerView() {
        viewModel.updateMainList()
        if (viewModel.currentMessageList.isEmpty()) {
            if (viewModel.searchMode) {
                Toast.makeText(context, R.string.no_matches_found, Toast.LENGTH_SHORT).show()
                messageAdapter?.notifyDataSetChanged()
            } else viewModel.noMessagesForSelectedCategory.set(true)
        } else {
            viewModel.noMessagesForSelectedCategory.set(false)
            messageAdapter?.notifyDataSetChanged()
        }
        activity?.closeKeyBoard()
    }

    /**
     * Does nothing unless bulk mode is on.
     */
    private fun clearBulkOperationUI() {
        if (viewModel.bulkOperationMode.get()) {
            viewModel.clearBulkOperationData()
            viewModel.selectDeselectAllMessages()
            updateRecyclerView()
        }
    }

    private fun navigateToComposeMessageScreen() {
        // A pending undo snackbar is dismissed and its timer stopped first; with no departments
        // loaded, navigation is skipped.
        undoMessageSnackBar?.let { onDismissSingleOperationSnackbar(it) }
        val departments = viewModel.departmentList.takeIf { it.isNotEmpty() } ?: return
        val fragment = ComposeMessageFragment().apply {
            arguments = bundleOf(
                "Departments" to departments,
                "MessageCenterId" to viewModel.messageCenterId
            )
        }
        commitFragmentTransactionForMessageCenterDetails(fragment, "ComposeMessageFragment")
    }

    /**
     * Sent messages open directly. Other tabs first mark the message read, with
     * navigateToMessageDetailsScreen passed as callback; when offline only networkUnavailable runs
     * and nothing opens.
     */
    fun onMessageItemClick(message: Messages) {
        if (viewModel.selectedTab.get() == MessageType.SENT) {
            navigateToMessageDetailsScreen(message)
        } else runIfNetworkAvailable {
            viewModel.markUnMarkMessagesAsRead(
                isUndo = false,
                message.toSingleMessageOperation(MessageOperationType.READ),
                ::navigateToMessageDetailsScreen
            )
        }
    }

    fun navigateToMessageDetailsScreen(message: Messages) {
        undoMessageSnackBar?.let { onDismissSingleOperationSnackbar(it) }
        val departments = viewModel.departmentList.takeIf { it.isNotEmpty() } ?: return
        // Reuse the details screen if it is already in the back stack
        val fragment = fragmentManager?.findFragmentByTag("MessageDetailsFragment") as? MessageDetailsFragment
            ?: MessageDetailsFragment()
        // Arguments are replaced on a reused instance too, so it shows the newly clicked message.
        fragment.arguments = bundleOf(
            "Message" to message,
            "Departments" to departments,
            "MessageCenterId" to viewModel.messageCenterId
        )
        commitFragmentTransactionForMessageCenterDetails(fragment, "MessageDetailsFragment")
    }

    private fun commitFragmentTransactionForMessageCenterDetails(
        fragment: Fragment, tagName: String
    ) {
        // The flag is false without arguments; then container_body is used, otherwise
        // second_container_body.
        val isFromAssessmentScreen = arguments?.getBoolean("IS_FROM_ASSESSMENT_SCREEN") ?: false
        // Added to the back stack under this screen's tag; commitAllowingStateLoss commits even
        // after state is saved, at the cost of this transaction not being kept in that saved
        // state.
        fragmentManager?.beginTransaction()?.setDefaultAnimations()
            ?.replace(
                if (isFromAssessmentScreen) R.id.second_container_body else R.id.container_body,
                fragment, tagName
            )
            ?.addToBackStack(TAG)?.commitAllowingStateLoss()
    }

    /**
     * For an UNREAD result only the row with the matching id is redrawn; a new undo timer then
     * starts and the snackbar is shown.
     */
    fun onSingleMessageOperation(singleOperationMessageData: SingleMessageOperation) {
        val (message, messageType) = singleOperationMessageData

        if(messageType == MessageOperationType.UNREAD){
            val index = viewModel.currentMessageList.indexOfFirst{
                it.id == message.id
            }
            messageAdapter?.notifyItemChanged(index)
        }

        viewModel.initUndoTimerThread()
        viewModel.undoTimerThread?.startCoroutine()
        displaySingleOperationSnackbar(message, messageType)
    }

    private fun displaySingleOperationSnackbar(
        message: Messages,
        operationType: MessageOperationType
    ) {
        // The preserve flag lets onViewCreated show this snackbar again after the view is
        // recreated.
        undoMessageSnackBar?.dismiss()
        viewModel.shouldPreserveSingleOperationSnackbar = true

        // The action button is hidden for UNREAD, and MESSAGE_SENT is not an undo action. The
        // label reads "1 Message " plus the type's label. The action passes UNARCHIVE as reverse
        // for ARCHIVE and ARCHIVE for any other type.
        undoMessageSnackBar = showUndoSnackbar(
            remainingDuration = viewModel.countDownTimerObservable.get() * 1000,
            showActionButton = operationType != MessageOperationType.UNREAD,
            isUndoAction = operationType != MessageOperationType.MESSAGE_SENT,
            snackbarLabel = "1 Message ${operationType.label}",
            onActionClick = {
                onDismissSingleOperationSnackbar(it)
                onUndoClick(
                    operationType,
                    message,
                    if (operationType == MessageOperationType.ARCHIVE) MessageOperationType.UNARCHIVE else MessageOperationType.ARCHIVE
                )
            },
            onForceDismiss = {
                onDismissSingleOperationSnackbar(it)
            },
            onTimeoutDismiss = {
                onDismissSingleOperationSnackbar(it)
            }
        )
    }

    /**
     * The snackbar has empty text; the inflated custom layout supplies label and buttons. It sits
     * on a transparent background, with side margins of a tenth of the width from getScaledWidth
     * on tablets and none on phones.
     */
    private fun showUndoSnackbar(
        remainingDuration: Int,
        showActionButton: Boolean,
        isUndoAction: Boolean,
        snackbarLabel: String,
        onActionClick: (Snackbar) -> Unit,
        onForceDismiss: (Snackbar) -> Unit,
        onTimeoutDismiss: (Snackbar) -> Unit = {}
    ): Snackbar {
        val snackbar = Snackbar.make(
            binding.root,
            "",
            remainingDuration
        )
        val snackbarLayout = ViewMessageSnackbarBinding.inflate(layoutInflater)

        snackbarLayout.apply {
            this.showActionButton = showActionButton
            this.isUndoAction = isUndoAction
            this.snackBarLabel = snackbarLabel
            dismissSnackbarButton.setOnClickListener { onForceDismiss(snackbar) }
            actionButton.setOnClickListener { onActionClick(snackbar) }
        }
        val tabletMargin = if (requireContext().isTablet()) CommonUtils.getScaledWidth(requireContext(), 0.1) else 0
        // Replace the default snackbar look with the custom layout
        (snackbar.view as? Snackbar.SnackbarLayout)?.apply {
            val backgroundColor = resources.getColor(R.color.transparent_background, null)
            setBackgroundColor(backgroundColor)
            layoutParams = (layoutParams as? FrameLayout.LayoutParams)?.apply {
                setMargins(tabletMargin, 0, tabletMargin, 0)
                width = FrameLayout.LayoutParams.MATCH_PARENT
            }
            addView(snackbarLayout.root, 0)
        }

        // onTimeoutDismiss defaults to a no-op, so only callers that pass it react to timeouts.
        snackbar.setOnTimeoutDismissCallback(
            onDismissSnackbar = onTimeoutDismiss
        )

        snackbar.show()
        return snackbar
    }

    /**
     * Only DISMISS_EVENT_TIMEOUT triggers the callback; swipes, action clicks and dismiss() calls
     * do not.
     */
    private fun Snackbar.setOnTimeoutDismissCallback(
        onDismissSnackbar: (Snackbar) -> Unit
    ) {
        val callback = object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                if (event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT) {
                    onDismissSnackbar(this@setOnTimeoutDismissCallback)
                }
            }
        }
        this.addCallback(callback)
    }

    /**
     * Clears the preserve flag and stops the timer, so this snackbar is not restored later.
     */
    private fun onDismissSingleOperationSnackbar(snackbar: Snackbar) {
        viewModel.shouldPreserveSingleOperationSnackbar = false
        viewModel.undoTimerThread?.stopCoroutine()
        snackbar.dismiss()
    }

    private fun restoreSingleOperationSnackbar() {
        // With no recorded single operation there is nothing to restore.
        val singleMessageOperation = viewModel.onSingleMessageOperation.value ?: return
        val (message, operationType) = singleMessageOperation
        displaySingleOperationSnackbar(
            message = message,
            operationType = operationType
        )
    }

    /**
     * operation is the one just performed, operationType the one to run: MESSAGE_SENT opens
     * details, ARCHIVE or UNARCHIVE sends the reverse through the view model with isUndo false,
     * and other types do nothing.
     */
    private fun onUndoClick(
        operation: MessageOperationType,
        message: Messages,
        operationType: MessageOperationType
    ) {
        when (operation) {
            MessageOperationType.MESSAGE_SENT -> navigateToMessageDetailsScreen(message)
            MessageOperationType.ARCHIVE, MessageOperationType.UNARCHIVE -> {
                if (context.isNetworkAvailable()) {
                    viewModel.archiveMessageThreads(
                        isUndo = false,
                        message.toSingleMessageOperation(operationType)
                    )
                } else viewModel.networkUnavailable()
            }
            else -> {}
        }
    }

    /**
     * Inline, so the lambda is not allocated and runs in place.
     */
    private inline fun runIfNetworkAvailable(action: () -> Unit) {
        if (context.isNetworkAvailable()) action() else viewModel.networkUnavailable()
    }

    override fun onResume() {
        // Registered on every resume so back presses on the host reach this screen's goBack.
        super.onResume()
        (activity as? ParentActivity)?.setGoBackInterface(this)
    }

    override fun onPause() {
        super.onPause()
        // Dismissing here does not clear the preserve flag, so a single-operation snackbar can be
        // restored when the view is recreated.
        if (undoMessageSnackBar?.isShown == true) undoMessageSnackBar?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.closeKeyBoard()
        // Unregisters only when the host still points to this fragment, so another screen's
        // registration is left alone.
        if ((activity as? ParentActivity)?.goBackInterface == this) (activity as? ParentActivity)?.setGoBackInterface(
            null
        )
    }
}
