/*
 * Shows a deck's study settings as a list of rows and lets the user change them, pick or manage a
 * preset, and then apply or discard the changes. onViewCreated reads the Deck from the arguments
 * into a shared DeckSettingsViewModel and then either requests all presets or reports that the
 * device is offline. LiveData events from the view model redraw rows, reopen the preset list or
 * close the screen. Several get/set flags on the view model track which layer is open (preset
 * list, preset management, a numeric or name edit box, the order sub-list); backButtonPressed
 * closes these layers from the innermost outward, and handleOrientationChange reopens them when
 * the view is recreated. The right-hand toolbar label (Apply, Manage or Done) decides what
 * toolbarTextClicked does, and it is drawn in the activity toolbar on phones and in header views
 * inside the binding on tablets.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.bean.DeckAllSettingsKotlin
import com.garritec.bean.DeckSettingsKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentDeckSettingsBinding
import com.garritec.databinding.OrderSublistItemBinding
import com.garritec.extensions.clearGoBackInterface
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getValidContext
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.listeners.GoBackInterface
import com.garritec.listeners.ItemMoveHelperKotlin
import com.garritec.recycleradapters.PresetRecyclerAdapterKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.CommonUtils
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin.DeckSettings
import com.garritec.util.QbankEnumsKotlin.DeckSettings.DEFAULT
import com.garritec.util.QbankEnumsKotlin.DeckSettings.EASY_BONUS
import com.garritec.util.QbankEnumsKotlin.DeckSettings.EASY_INTERVAL
import com.garritec.util.QbankEnumsKotlin.DeckSettings.GOOD_INTERVAL
import com.garritec.util.QbankEnumsKotlin.DeckSettings.IGNORE_ANSWER_TIME
import com.garritec.util.QbankEnumsKotlin.DeckSettings.INTERVAL_MODIFIER
import com.garritec.util.QbankEnumsKotlin.DeckSettings.MAX_CARDS_A_DAY_REVIEW
import com.garritec.util.QbankEnumsKotlin.DeckSettings.MAX_CARDS_DAY_NEW
import com.garritec.util.QbankEnumsKotlin.DeckSettings.PRESET
import com.garritec.util.QbankEnumsKotlin.DeckSettingsOrderType
import com.garritec.util.QbankEnumsKotlin.DeckSettingsOrderType.ORDER_ADDED
import com.garritec.util.QbankEnumsKotlin.DeckSettingsOrderType.RANDOM_ORDER
import com.garritec.util.QbankEnumsKotlin.DeckTypes
import com.garritec.viewmodel.DeckSettingsViewModel

/**
 * Implements GoBackInterface so ParentActivity can pass system back presses to goBack once
 * onResume has registered this fragment.
 */
class DeckSettingsFragment : Fragment(), GoBackInterface {

    /**
     * Inflated in onCreateView; every row helper and every header view is reached through it.
     */
    private lateinit var binding: FragmentDeckSettingsBinding
    /**
     * Fetched with the activity as owner argument, so handleOrientationChange can read its flags
     * and data again when the view is recreated.
     */
    private lateinit var viewModel: DeckSettingsViewModel
    /**
     * When the activity cannot supply it, onCreateView returns no view at all.
     */
    private var qBankApplication: QbankApplication? = null
    /**
     * Created only in setRecyclerView. The Manage handler and the updatePresetList and
     * updatePresetNameEvent observers call notifyDataSetChanged on it, so they expect the preset
     * list to have been opened first.
     */
    private lateinit var presetRecyclerAdapter: PresetRecyclerAdapterKotlin
    /**
     * Assigned only on phones, in displayToolbar. The phone branch of setToolbar and
     * setRightToolbarText read it, and the tablet path never does.
     */
    private lateinit var toolbar: Toolbar
    /**
     * Holds the current helper so that setRecyclerView can detach it before it attaches a new one
     * to the same RecyclerView.
     */
    private var presetTouchHelper: ItemTouchHelper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The elvis return stops the fragment from creating a view when no application context is
        // available.
        qBankApplication = activity?.qBankApplicationContext() ?: return null
        binding = FragmentDeckSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().updateCurrentFragmentTag(TAG)
        // init gets the application only when onCreateView found one; the flags and data set below
        // live on this view model.
        viewModel = getViewModelByClassKey(DeckSettingsViewModel::class, requireActivity())
        qBankApplication?.let { viewModel.init(it) }
        viewModel.isTablet = requireContext().isTablet()
        binding.deckSettingsViewModel = viewModel
        // On a first start the state comes from the arguments and a network request. On recreation
        // the view model already holds the deck and presets, so rows are rebuilt directly and the
        // open layer is restored.
        if (savedInstanceState == null) {
            //Collect deck from arguments
            arguments?.let { bundle ->
                val deck = BundleCompat.getParcelable(bundle, "deckSettings", Deck::class.java)
                deck?.let {
                    viewModel.deck = it
                    // Edits go to this copy, not to viewModel.deck.
                    viewModel.localDeck = it.copy()
                    // Only a deck that already names a preset takes its own settings here. For a
                    // deck with no preset name, the displayViewEvent observer fills in the Default
                    // preset later.
                    if (viewModel.localDeck.settingsPresetName != null) {
                        viewModel.deckSettings = viewModel.localDeck.settings ?: DeckSettingsKotlin()
                    }
                }
            }
            arguments?.let { bundle ->
                val isUserDeckSelected = bundle.getBoolean("isUserDeckSelected")
                // A missing isUserDeckSelected key reads as false, so the deck is treated as a
                // canned deck and the Order row is not shown.
                viewModel.deckTypeId = if (isUserDeckSelected) DeckTypes.User_Decks.deckTypeId
                else DeckTypes.Canned_Decks.deckTypeId
            }
            if (!requireContext().isNetworkAvailable()) {
                // Marks the offline state in the view model, and no presets are requested.
                viewModel.networkUnavailable()
                // The observers are still registered before returning, so the offline error is
                // shown when the screen starts offline.
                setLiveData()
                return // Do not proceed further
            } else {
                // Rows are not built here; the displayViewEvent observer calls displayToolbar and
                // setViews.
                viewModel.getAllDeckSettings()
            }
        } else {
            // Recreation path: toolbar, rows, then the layer that was open, in that order, because
            // handleOrientationChange overwrites the toolbar set by displayToolbar.
            displayToolbar()
            setViews()
            handleOrientationChange()
        }
        // Observers bind to viewLifecycleOwner, so they are registered again for each new view.
        setLiveData()
    }

    private fun setLiveData() {
        viewModel.exception.observe(viewLifecycleOwner) {
            // Shows the dialog only when the activity still yields a valid context.
            activity?.getValidContext()?.showExceptionAlertDialog(it)
        }

        viewModel.displayViewEvent.observe(viewLifecycleOwner) {
            // Check preset name and set default settings if not found
            if (viewModel.localDeck.settingsPresetName == null) {
                // Looks for a preset named Default, ignoring case. If there is none, or it has no
                // settings, the deck stays without a preset name and the rows show whatever
                // deckSettings already holds.
                viewModel.deckAllSettingsList.find { it.presetName.equalsIgnoreCase("Default") }?.let { deck ->
                    deck.settings?.let {
                        // The same settings object is given to both deckSettings and
                        // localDeck.settings, so later edits made through deckSettings also show
                        // in localDeck.
                        viewModel.deckSettings = it
                        viewModel.localDeck.settings = it
                        viewModel.localDeck.settingsPresetName = deck.presetName
                        viewModel.localDeck.isDefault = deck.isDefault
                        viewModel.localDeck.studySettingsId = deck.studySettingsId
                    }
                }
            }

            // Display toolbar and set views
            displayToolbar()
            setViews()
        }

        viewModel.updateViewEvent.observe(viewLifecycleOwner) {
            // The event carries the description of the field that was saved, and updateViews
            // matches it to redraw that one row.
            updateViews(it!!, false)
            viewModel.isDeckSettingsEditModeOpened.set(false)
            // Goes back to the main list title with Apply, which setToolbar enables or disables
            // from isDeckSettingsUpdated.
            setToolbar(DeckSettings.DEFAULT.deckSettingsDescription, getString(R.string.apply))
        }

        // After a preset is added, the edit box closes and the preset list is rebuilt from the
        // current deckAllSettingsList. setViews then refreshes the main rows behind it.
        viewModel.addNewPresetEvent.observe(viewLifecycleOwner) {
            viewModel.isDeckSettingsEditModeOpened.set(false)
            navigateToPresetOptions(viewModel.deckAllSettingsList)
            setViews()
        }

        viewModel.updatePresetList.observe(viewLifecycleOwner) {
            presetRecyclerAdapter.notifyDataSetChanged()
            // A true value also redraws the main rows, for example when the deck's own preset data
            // changed.
            if (it == true) setViews()
        }

        viewModel.displayEditPresetView.observe(viewLifecycleOwner) {
            // Opens the rename box, filled with the name of the preset that matches
            // studySettingId. Nothing opens when that preset has no name.
            viewModel.getSelectedPreset(viewModel.studySettingId).presetName?.let {
                navigateToPresetEditDeckSettingsScreen(it, getString(R.string.update_preset_name))
            }
        }

        viewModel.updatePresetNameEvent.observe(viewLifecycleOwner) {
            presetRecyclerAdapter.notifyDataSetChanged()
            viewModel.isDeckSettingsEditModeOpened.set(false)
            // Returns to preset management, where Done is the label that leaves management mode.
            setToolbar(DeckSettings.PRESET.deckSettingsDescription, getString(R.string.done))
        }

        viewModel.updateDeckSettingsEvent.observe(viewLifecycleOwner) {
            // Closes only a save that the exit dialog started. The flag is cleared first, so a
            // later save through Apply keeps the screen open.
            if (viewModel.isDeckSettingClosingDialogOpened) {
                viewModel.isDeckSettingClosingDialogOpened = false
                closeDeckSettings()
            }
        }
    }

    private fun displayToolbar() {
        // Hides the activity's browse/study tabs while this screen is shown.
        activity?.findViewById<TabLayout>(R.id.browseStudyTabLayout)?.gone()
        if (viewModel.isTablet) setTabletHeaders()
        else toolbar = requireActivity().findViewById(R.id.toolbar)
        setToolbar(DeckSettings.DEFAULT.deckSettingsDescription, getString(R.string.apply))
    }

    /**
     * Each helper sets one row's text and rebinds its click listener to the values current now.
     * The Order row is set only for user decks.
     */
    private fun setViews() {
        viewModel.deckSettings
        setPreset()
        setLastUsed()
        setNewMaximumCards()
        if (viewModel.deckTypeId == DeckTypes.User_Decks.deckTypeId) setOrder()
        setGoodInterval()
        setEasyInterval()
        setReviewMaximumCards()
        setEasyBonus()
        setIntervalModifier()
        setIgnoreAnswerTime()
        setShowAnswerTimer()
        setReset()
    }

    /**
     * Tablet header buttons: Close follows the same dirty-check as back, and the other views run
     * the back logic.
     */
    private fun setTabletHeaders(): FragmentDeckSettingsBinding {
        // Set click listeners for Close and Apply Text Views
        binding.closeButton?.setOnClickListener {
            if (viewModel.isDeckSettingsUpdated) showCloseDeckSettingsDialog()
            else closeDeckSettings()
        }
        // Sends the label that is currently shown, so the tablet header uses the same dispatch as
        // the phone toolbar text.
        binding.applyTextView?.setOnClickListener { (it as? TextView)?.text?.toString()?.let(::toolbarTextClicked) }

        // Set click listeners for Back Text View and Left Arrow Icon
        binding.backTextView?.setOnClickListener { backButtonPressed() }
        binding.leftArrowIcon?.setOnClickListener { backButtonPressed() }
        return binding
    }

    /**
     * Sets the title and the right-hand action on whichever header the device uses.
     */
    private fun setToolbar(title: String, rightTextTitle: String) {
        if (viewModel.isTablet) {
            binding.headerTextView?.text = title
            binding.applyTextView?.apply {
                visible()
                text = rightTextTitle
                // Enable/disable and change alpha based on isDeckSettingsUpdated
                val isDisabled = rightTextTitle == "Apply" && !viewModel.isDeckSettingsUpdated
                isEnabled = !isDisabled
                alpha = if (isDisabled) 0.4f else 1f
            }
        } else {
            // Clears the other toolbar actions before this screen's title and text are set.
            requireActivity().hideAllToolbarOptions()
            toolbar.title = title
            setRightToolbarText(rightTextTitle)
        }
    }

    private fun setRightToolbarText(text: String) {
        // Edit screens pass an empty label, so the right-hand text view is left untouched in that
        // case.
        if (text.isBlank()) return

        toolbar.findViewById<TextView?>(R.id.signinTextView)?.apply {
            this.text = text
            // The label is stored in the tag, and the click handler dispatches on the tag rather
            // than on the displayed text.
            tag = text
            setOnClickListener { toolbarTextClicked(it.tag.toString()) }
            // Enable/disable and change alpha based on isDeckSettingsUpdated
            val isDisabled = text == "Apply" && !viewModel.isDeckSettingsUpdated
            visibleOrGone(true)
            isEnabled = !isDisabled
            // Same rule as the tablet header, but the disabled state uses 0.6 alpha on the phone.
            alpha = if (isDisabled) 0.6f else 1f
        }
    }

    private fun setPreset() {
        binding.preset.apply {
            settingRowTitle = PRESET.deckSettingsDescription
            // Shows localDeck's preset name, which is null until a preset is known.
            settingRowValue = viewModel.localDeck.settingsPresetName
            root.setOnClickListener {
                viewModel.isDeckSettingsEditModeOpened.set(false)
                // Opens the preset list over the rows and makes sure no edit box is marked as
                // open.
                navigateToPresetOptions(viewModel.deckAllSettingsList)
            }
        }
    }

    private fun setLastUsed() {
        binding.lastUsed.apply {
            settingRowTitle = getString(R.string.last_used)
            // Shows a dash when the deck has never been studied.
            settingRowValue = viewModel.localDeck.lastStudyDate?.let { DateTimeUtils.displayMonthDateYearDateTimeFormat(it) } ?: "-"
            // Read-only row: no arrow and no tap handler.
            arrowMark.gone()
            dividerLine.gone()
        }
    }

    private fun setNewMaximumCards() {
        binding.maximumCards.apply {
            settingRowTitle = getString(R.string.maximum_cards_a_day)
            settingRowValue = "${viewModel.deckSettings.newCard?.maxCardsPerDay}"
            root.setOnClickListener {
                viewModel.currentDeckSettings = DeckSettings.MAX_CARDS_DAY_NEW
                // The unit text is worked out when the row is tapped and stored on the view model,
                // so the edit box can show it again after recreation.
                val days = viewModel.displayDayOrDays(viewModel.deckSettings.newCard?.maxCardsPerDay.orZero(), "card")
                viewModel.deckSettingsTypeText = days
                navigateToEditDeckSettingsScreen(viewModel.deckSettings.newCard?.maxCardsPerDay.orZero(), viewModel.deckSettingsTypeText, DeckSettings.MAX_CARDS_DAY_NEW.deckSettingsDescription)
            }
        }
    }

    private fun setOrder() {
        binding.order.apply {
            settingRowTitle = getString(R.string.order)
            // Turns the stored order id into its description; a missing newCard counts as id 0.
            settingRowValue = DeckSettingsOrderType.getOrderTypeDescription(viewModel.deckSettings.newCard?.order.orZero())
            root.setOnClickListener {
                viewModel.currentDeckSettings = DeckSettings.ORDER
                // Order opens the two-option sub-list instead of the numeric edit box.
                setOrderSubList(viewModel.deckSettings.newCard?.order.orZero(), DeckSettings.ORDER.deckSettingsDescription)
            }
        }
    }

    private fun setGoodInterval() {
        // The value and unit are captured when the row is set. After an edit, updateViews calls
        // this again so the click handler opens with the new value.
        val goodInterval = viewModel.deckSettings.newCard?.graduatingInterval.orZero()
        val displayString = viewModel.displayDayOrDays(goodInterval, "day")
        binding.goodInterval.apply {
            settingRowTitle = getString(R.string.good_interval)
            // The row shows the number followed by the unit text that displayDayOrDays returns for
            // "day".
            settingRowValue = "$goodInterval $displayString"
            root.setOnClickListener {
                viewModel.currentDeckSettings = DeckSettings.GOOD_INTERVAL
                viewModel.deckSettingsTypeText = displayString
                navigateToEditDeckSettingsScreen(goodInterval, displayString, DeckSettings.GOOD_INTERVAL.deckSettingsDescription)
            }
        }
    }

    private fun setEasyInterval() {
        val easyInterval = viewModel.deckSettings.newCard?.easyInterval.orZero()
        val displayString = viewModel.displayDayOrDays(easyInterval, "day")

        binding.easyInterval.apply {
            settingRowTitle = getString(R.string.easy_interval)
            settingRowValue = "$easyInterval $displayString"
            dividerLine.gone()
            root.setOnClickListener {
                viewModel.currentDeckSettings = DeckSettings.EASY_INTERVAL
                viewModel.deckSettingsTypeText = displayString
                navigateToEditDeckSettingsScreen(easyInterval, displayString, DeckSettings.EASY_INTERVAL.deckSettingsDescription)
            }
        }
    }

    private fun setReviewMaximumCards() {
        val maxCardsPerDay = viewModel.deckSettings.reviewCard?.maxCardsPerDay.orZero()
        val displayString = viewModel.displayDayOrDays(maxCardsPerDay, "card")
        binding.maximumCardsReview.apply {
            settingRowTitle = getString(R.string.maximum_cards_a_day)
            // The row shows only the number, while the unit text goes to the edit box.
            settingRowValue = maxCardsPerDay.toString()
            root.setOnClickListener {
                viewModel.currentDeckSettings = DeckSettings.MAX_CARDS_A_DAY_REVIEW
                viewModel.deckSettingsTypeText = displayString
                navigateToEditDeckSettingsScreen(maxCardsPerDay, displayString, DeckSettings.MAX_CARDS_A_DAY_REVIEW.deckSettingsDescription)
            }
        }
    }

    private fun setEasyBonus() {
        val easyBonus = viewModel.deckSettings.reviewCard?.easyBonus.orZero()
        binding.easyBonus.apply {
            settingRowTitle = getString(R.string.easy_bonus)
            // Example: an easy bonus of 130 shows as 130%.
            settingRowValue = "$easyBonus%"
            root.setOnClickListener {
                viewModel.currentDeckSettings = DeckSettings.EASY_BONUS
                // The unit in the edit box is a fixed percent sign rather than a displayDayOrDays
                // result.
                viewModel.deckSettingsTypeText = "%"
                navigateToEditDeckSettingsScreen(easyBonus, viewModel.deckSettingsTypeText, DeckSettings.EASY_BONUS.deckSettingsDescription)
            }
        }
    }

    private fun setIntervalModifier() {
        val intervalModifier = viewModel.deckSettings.reviewCard?.intervalModifier.orZero()
        binding.intervalModifier.apply {
            settingRowTitle = getString(R.string.interval_modifier)
            settingRowValue = "$intervalModifier%"
            dividerLine.gone()
            root.setOnClickListener {
                viewModel.currentDeckSettings = DeckSettings.INTERVAL_MODIFIER
                viewModel.deckSettingsTypeText = "%"
                navigateToEditDeckSettingsScreen(intervalModifier, viewModel.deckSettingsTypeText, DeckSettings.INTERVAL_MODIFIER.deckSettingsDescription)
            }
        }
    }

    private fun setIgnoreAnswerTime() {
        val ignoreAnswerTimesSeconds = viewModel.deckSettings.general?.ignoreAnswerTimes.orZero()
        // The unit is built with "second"; the row shows only the number.
        val displayString = viewModel.displayDayOrDays(ignoreAnswerTimesSeconds, "second")
        binding.ignoreAnswerGeneral.apply {
            settingRowTitle = getString(R.string.ignore_answer_times_longer_than_sec)
            settingRowValue = ignoreAnswerTimesSeconds.toString()
            root.setOnClickListener {
                viewModel.currentDeckSettings = DeckSettings.IGNORE_ANSWER_TIME
                viewModel.deckSettingsTypeText = displayString
                navigateToEditDeckSettingsScreen(ignoreAnswerTimesSeconds, displayString, DeckSettings.IGNORE_ANSWER_TIME.deckSettingsDescription)
            }
        }
    }

    private fun setShowAnswerTimer() {
        binding.showAnswerTimeGeneral.apply {
            settingRowTitle = getString(R.string.show_answer_timer)
            timerSwitchButton.visible()
            arrowMark.gone()
            // This row has a switch in place of a value and an arrow.
            settingValue.gone()
            setSwitchChecked(viewModel.deckSettings.general?.showTimer)
            dividerLine.gone()

            // A toggle counts as a change only when isShowAnswerTimeUpdated says it differs. In
            // that case the deck is marked as changed, the value is written into general, and the
            // toolbar is redrawn so Apply becomes enabled.
            timerSwitchButton.setOnCheckedChangeListener { _, isChecked ->
                if (viewModel.isShowAnswerTimeUpdated(updatedValue = isChecked)) {
                    viewModel.isDeckSettingsUpdated = true
                    viewModel.deckSettings.general?.showTimer = isChecked
                    setToolbar(DeckSettings.DEFAULT.deckSettingsDescription, getString(R.string.apply))
                }
            }
        }
    }

    private fun setReset() {
        binding.reset.apply {
            settingRowTitle = getString(R.string.reset_filter)
            settingTitle.setTextColor(requireContext().getColor(R.color.text_red))
            arrowMark.gone()
            dividerLine.gone()
            root.setOnClickListener {
                // Reset needs the network; when offline it only reports the offline state.
                if (!CommonUtils.isNetworkAvailable(context)) viewModel.networkUnavailable()
                else viewModel.resetDeckSettings()
            }
        }
    }

    /**
     * Opens the order sub-list. The layout is cleared first so that reopening it does not add a
     * second pair of options.
     */
    private fun setOrderSubList(selectedOrder: Int, toolbarTitle: String) {
        viewModel.isDeckSettingsOrderEditModeOpened.set(true)
        requireActivity().hideAllToolbarOptions()
        setToolbar(toolbarTitle, "")
        binding.orderListLayout.removeAllViews()

        // Two options are offered, and the one whose id equals selectedOrder gets the check mark.
        listOf(ORDER_ADDED, RANDOM_ORDER).forEach { type ->
            val isChecked = selectedOrder == type.orderTypeId
            binding.orderListLayout.addView(getOrderSublistItemView(type.orderTypeId, type.orderTypeDescription, isChecked).root)
        }
    }

    private fun getOrderSublistItemView(orderTypeId: Int, orderTypeDescription: String, isChecked: Boolean): OrderSublistItemBinding {
        val itemBinding = OrderSublistItemBinding.inflate(layoutInflater)
        itemBinding.orderItem.text = orderTypeDescription
        itemBinding.checkIcon.visibleOrGone(isChecked)
        // The tag holds the order id; the click handler and setCheckedMark read it back.
        itemBinding.root.tag = orderTypeId

        itemBinding.root.setOnClickListener {
            (it.tag as? Int)?.let { orderId ->
                if (viewModel.isOrderUpdated(updatedValue = orderId)) {
                    viewModel.isDeckSettingsUpdated = true
                    viewModel.deckSettings.newCard?.order = orderId
                    setCheckedMark(orderId)
                    // Redraws the main Order row so it shows the new choice and captures it in its
                    // click handler.
                    setOrder()
                }
            }
        }
        return itemBinding
    }

    private fun setCheckedMark(selectedOption: Int) {
        binding.orderListLayout.apply {
            children.forEach {
                // Compares each row's tag with the chosen id. Example: choosing RANDOM_ORDER shows
                // the check on that row only and hides it on ORDER_ADDED.
                val isChecked = it.tag == selectedOption
                it.findViewById<View>(R.id.checkIcon).visibleOrGone(isChecked)
            }
        }
    }

    /**
     * One edit box serves every numeric field; the toolbar title names the field, and the label is
     * left empty so no action text is changed.
     */
    private fun navigateToEditDeckSettingsScreen(deckSettings: Int, displayString: String?, toolbarTitle: String) {
        viewModel.isDeckSettingsEditModeOpened.set(true)
        requireActivity().hideAllToolbarOptions()
        setToolbar(toolbarTitle, "")
        binding.addEditDeckSettings.apply {
            deckSettingsViewModel = this@DeckSettingsFragment.viewModel
            root.tag = toolbarTitle
            editText.setText(deckSettings.toString())
            deckSettingsField.text = displayString
            editText.requestFocus()
            editText.text?.let {
                val startPosition = it.length
                // Puts the cursor after the current value. Example: a value of 20 gives the text
                // "20" with the cursor at position 2.
                editText.setSelection(startPosition)
            }
        }
    }

    /**
     * Builds a new adapter from the given list each time the preset list opens, and sets the
     * toolbar to Preset with Manage.
     */
    private fun navigateToPresetOptions(deckSettingsList: List<DeckAllSettingsKotlin>) {
        viewModel.isPresetOpened.set(true)
        setToolbar(DeckSettings.PRESET.deckSettingsDescription, getString(R.string.manage))
        setRecyclerView(deckSettingsList)
        binding.addNewPreset.apply {
            dividerLine.gone()
            settingRowTitle = getString(R.string.add_new_preset)
            root.setOnClickListener {
                // An empty name together with the Add New Preset title makes Done take the add
                // path in toolbarTextClicked.
                navigateToPresetEditDeckSettingsScreen("", getString(R.string.add_new_preset))
            }
        }
    }

    private fun navigateToPresetEditDeckSettingsScreen(editText: String, toolbarTitle: String) {
        viewModel.isDeckSettingsEditModeOpened.set(true)
        activity?.hideAllToolbarOptions()
        setToolbar(toolbarTitle, getString(R.string.done))
        binding.editTextPreset.apply {
            setText(editText)
            // Clears any earlier "cannot be empty" error before the box is shown again.
            error = null
            requestFocus()
            val endPosition = text?.length ?: 0
            setSelection(endPosition)
        }
    }

    private fun setRecyclerView(deckSettingsList: List<DeckAllSettingsKotlin>) {
        // Stable ids are turned on before the adapter is attached to the RecyclerView.
        presetRecyclerAdapter = PresetRecyclerAdapterKotlin(deckSettingsList, viewModel)
        presetRecyclerAdapter.setHasStableIds(true)
        binding.orderListRecyclerView.apply {
            adapter = presetRecyclerAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        val callback = ItemMoveHelperKotlin(presetRecyclerAdapter)
        // Detaches the helper from an earlier call, so only one touch helper handles gestures on
        // the list.
        presetTouchHelper?.attachToRecyclerView(null)
        val touchHelper = ItemTouchHelper(callback)
        presetTouchHelper = touchHelper
        // The adapter and the RecyclerView share this one helper instance.
        presetRecyclerAdapter.setTouchHelper(touchHelper)
        touchHelper.attachToRecyclerView(binding.orderListRecyclerView)
    }

    /**
     * With isErrorMessage true it shows a validation message on the open edit box. Otherwise it
     * redraws the main row whose description equals itemTitle.
     */
    private fun updateViews(itemTitle: String, isErrorMessage: Boolean = false) {
        val isItemPreset = itemTitle == PRESET.deckSettingsDescription
        if (isItemPreset) {
            if (isErrorMessage) {
                binding.editTextPreset.apply {
                    requestFocus()
                    // Only the preset name check shows an error here; the preset branch does
                    // nothing when isErrorMessage is false.
                    error = "Preset cannot be empty"
                }
            }
        } else {
            // Messages are keyed by field description and are shown only after shouldShowAlert has
            // rejected the input in handleEditModeScreen.
            val maxAllowedValues = mapOf(
                MAX_CARDS_DAY_NEW.deckSettingsDescription to "Value must be smaller than 1000",
                GOOD_INTERVAL.deckSettingsDescription to "Value must be smaller than 1000",
                EASY_INTERVAL.deckSettingsDescription to "Value must be smaller than 1000",
                MAX_CARDS_A_DAY_REVIEW.deckSettingsDescription to "Value must be smaller than 10000",
                EASY_BONUS.deckSettingsDescription to "Value must be smaller than 1000%",
                INTERVAL_MODIFIER.deckSettingsDescription to "Value must be smaller than 1000%",
                IGNORE_ANSWER_TIME.deckSettingsDescription to "Value must be smaller than 10000"
            )

            if (isErrorMessage) {
                // A title that is not in the map sets no error.
                maxAllowedValues[itemTitle]?.let { errorMessage ->
                    binding.addEditDeckSettings.editText.error = errorMessage
                }
            } else {
                // Titles with no match here, such as Order, redraw nothing.
                when (itemTitle) {
                    MAX_CARDS_DAY_NEW.deckSettingsDescription -> setNewMaximumCards()
                    GOOD_INTERVAL.deckSettingsDescription -> setGoodInterval()
                    EASY_INTERVAL.deckSettingsDescription -> setEasyInterval()
                    MAX_CARDS_A_DAY_REVIEW.deckSettingsDescription -> setReviewMaximumCards()
                    EASY_BONUS.deckSettingsDescription -> setEasyBonus()
                    INTERVAL_MODIFIER.deckSettingsDescription -> setIntervalModifier()
                    IGNORE_ANSWER_TIME.deckSettingsDescription -> setIgnoreAnswerTime()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? ParentActivity)?.setGoBackInterface(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.clearGoBackInterface(this)
    }

    /**
     * Dispatches on the label text by comparing it with string resources; an empty label matches
     * no branch.
     */
    private fun toolbarTextClicked(text: String) {
        when {
            text == getString(R.string.apply) -> {
                if (!requireContext().isNetworkAvailable()) {
                    // Offline, Apply only reports the offline state and saves nothing.
                    viewModel.networkUnavailable()
                } else {
                    (activity as? ParentActivity)?.logEvent(TAG, "flashcard", "deck_settings", null)
                    // Saves the edited settings; the updateDeckSettingsEvent observer closes the
                    // screen only when the exit dialog started the save.
                    viewModel.updateDeckSettings()
                }
            }
            text == getString(R.string.manage) -> {
                // Switches the preset list into management mode and redraws the adapter, which
                // reads isPresetManagement from the view model.
                viewModel.isPresetManagement.set(true)
                presetRecyclerAdapter.notifyDataSetChanged()
                setToolbar(DeckSettings.PRESET.deckSettingsDescription, getString(R.string.done))
            }
            text == getString(R.string.done) -> {
                requireActivity().closeKeyBoard()
                // A null text becomes an empty string, so the blank check below also covers it.
                val presetName = binding.editTextPreset.text?.toString().orEmpty()
                val deckSettingHeading = DeckSettings.PRESET.deckSettingsDescription
                // Checks run in this order: a blank name while an edit box is open shows the
                // error, then offline is reported, then the flags choose between renaming, leaving
                // management and adding a preset.
                when {
                    (viewModel.isDeckSettingsEditModeOpened.get() && presetName.isBlank()) -> updateViews(deckSettingHeading, true)
                    !CommonUtils.isNetworkAvailable(context) -> viewModel.networkUnavailable()
                    viewModel.isPresetManagement.get() -> {
                        when {
                            // With an edit box open during management, Done renames the preset
                            // that studySettingId selects.
                            viewModel.isDeckSettingsEditModeOpened.get() -> viewModel.updateStudyDeckSettingsPresetName(viewModel.studySettingId, presetName)
                            else -> {
                                // With no edit box open, Done leaves management mode and the label
                                // goes back to Manage.
                                setToolbar(deckSettingHeading, getString(R.string.manage))
                                viewModel.isPresetManagement.set(false)
                                presetRecyclerAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                    else -> viewModel.addNewPreset(presetName)
                }
            }
        }
    }

    override fun goBack() {
        // System back and the on-screen back controls share backButtonPressed.
        backButtonPressed()
    }

    private fun backButtonPressed() {
        requireActivity().closeKeyBoard()
        val presetScreenTitleText = PRESET.deckSettingsDescription
        val orderEditModeTitleText = DEFAULT.deckSettingsDescription
        // These names are used as they stand: managePresetText holds the Apply label and
        // addPresetText holds the Manage label, and they are passed on by position.
        val managePresetText = getString(R.string.apply)
        val addPresetText = getString(R.string.manage)
        val editModeText = getString(R.string.done)
        // The preset list is checked first because the edit-mode flag is also set while a preset
        // name box is open over that list. Only when no layer is open does back try to leave the
        // screen.
        when {
            viewModel.isPresetOpened.get() -> handlePresetScreen(
                presetScreenTitleText,
                addPresetText,
                editModeText,
                orderEditModeTitleText,
                managePresetText
            )
            viewModel.isDeckSettingsEditModeOpened.get() -> handleEditModeScreen(
                orderEditModeTitleText,
                managePresetText
            )
            // Closing the order sub-list only clears its flag and restores the main toolbar; the
            // choice was already saved on tap.
            viewModel.isDeckSettingsOrderEditModeOpened.get() -> {
                viewModel.isDeckSettingsOrderEditModeOpened.set(false)
                setToolbar(orderEditModeTitleText, managePresetText)
            }
            else -> handleExitScreen()
        }
    }

    /**
     * Closes one layer of the preset screen. A name box closes first, then management mode, and
     * last the preset list itself, which resets currentDeckSettings to DEFAULT.
     */
    private fun handlePresetScreen(
        presetScreenTitleText: String,
        addPresetText: String,
        editModeText: String,
        orderEditModeTitleText: String,
        managePresetText: String
    ) {
        when {
            viewModel.isPresetManagement.get() -> {
                when {
                    viewModel.isDeckSettingsEditModeOpened.get() -> {
                        // Closing a rename box inside management leaves the label at Done, so Done
                        // can still leave management.
                        setToolbar(presetScreenTitleText, editModeText)
                        viewModel.isDeckSettingsEditModeOpened.set(false)
                    }
                    else -> {
                        setToolbar(presetScreenTitleText, addPresetText)
                        viewModel.isPresetManagement.set(false)
                        presetRecyclerAdapter.notifyDataSetChanged()
                    }
                }
            }
            else -> {
                when {
                    viewModel.isDeckSettingsEditModeOpened.get() -> {
                        setToolbar(presetScreenTitleText, addPresetText)
                        viewModel.isDeckSettingsEditModeOpened.set(false)
                    }
                    else -> {
                        viewModel.isPresetOpened.set(false)
                        viewModel.currentDeckSettings = DeckSettings.DEFAULT
                        setToolbar(orderEditModeTitleText, managePresetText)
                    }
                }
            }
        }
    }

    /**
     * Back from a numeric edit box validates the typed value. A rejected value keeps the box open
     * with an error, and an accepted one is stored for the current field before the box closes.
     */
    private fun handleEditModeScreen(orderEditModeTitleText: String, managePresetText: String) {
        val fieldName = viewModel.currentDeckSettings.deckSettingsDescription
        val inputValue = binding.addEditDeckSettings.editText.text.toString()
        // fieldName comes from currentDeckSettings, which the row tap set, so the check and the
        // message apply to the field being edited.
        if (viewModel.shouldShowAlert(viewTag = fieldName, updatedValue = inputValue)) updateViews(fieldName, isErrorMessage = true)
        else {
            viewModel.setCurrentEditDeckSettings(fieldName, inputValue)
            viewModel.isDeckSettingsEditModeOpened.set(false)
            setToolbar(orderEditModeTitleText, managePresetText)
        }
    }

    private fun handleExitScreen() {
        // Unapplied changes raise the confirm dialog; otherwise the screen closes at once.
        if (viewModel.isDeckSettingsUpdated) showCloseDeckSettingsDialog()
        else closeDeckSettings()
    }

    private fun showCloseDeckSettingsDialog() {
        requireContext().showAlertDialog(
            title = getString(R.string.apply_changes_text),
            message = getString(R.string.apply_changes_desc),
            positiveLabel = getString(R.string.yes),
            negativeLabel = getString(R.string.no),
            onPositiveClick = {
                (requireActivity() as? ParentActivity)?.logEvent(TAG, "flashcard", "deck_settings", null)
                viewModel.isDeckSettingClosingDialogOpened = true
                viewModel.updateDeckSettings()
            },
            onNegativeClick = { closeDeckSettings() }
        )
    }

    /**
     * Clears the dirty flag so the exit check does not ask again. Tablets close through the
     * activity's back handling, and phones send a result first.
     */
    private fun closeDeckSettings() {
        viewModel.isDeckSettingsUpdated = false
        if (viewModel.isTablet) requireActivity().onBackPressed()
        else sendBundle()
    }

    private fun sendBundle() {
        // Tells the listener under DeckSettingsRequestKey whether an apply, reset, delete or
        // update call happened, so it can decide to fetch decks again.
        val bundle = bundleOf("shouldGetAllDeckServiceCallRequired" to viewModel.isApplyResetDeleteUpdateCalled)
        parentFragmentManager.setFragmentResult("DeckSettingsRequestKey", bundle)

        (activity as? ParentActivity)?.backOrClose()
    }

    /**
     * Reopens the layer that was open before the view was recreated. The preset list comes first,
     * then the order sub-list, then a numeric edit box.
     */
    private fun handleOrientationChange() {
        val isPresetOpened = viewModel.isPresetOpened.get()
        val isPresetManagement = viewModel.isPresetManagement.get()
        val isDeckSettingsEditModeOpened = viewModel.isDeckSettingsEditModeOpened.get()
        val isDeckSettingsOrderEditMode = viewModel.isDeckSettingsOrderEditModeOpened.get()

        when {
            isPresetOpened -> handlePresetNavigation(isPresetManagement, isDeckSettingsEditModeOpened)
            // Rebuilds the order sub-list with the stored order and the Order title from
            // resources.
            isDeckSettingsOrderEditMode -> setOrderSubList(viewModel.deckSettings.newCard?.order.orZero(), getString(R.string.order))
            isDeckSettingsEditModeOpened -> {
                setToolbar(viewModel.currentDeckSettings.deckSettingsDescription, "")
                binding.addEditDeckSettings.apply {
                    // Restores the unit text saved when the row was tapped; the edit box itself
                    // keeps its typed value.
                    deckSettingsField.text = viewModel.deckSettingsTypeText
                    editText.requestFocus()
                    editText.setSelection(editText.length())
                }
            }
        }
    }

    private fun handlePresetNavigation(isPresetManagement: Boolean, isDeckSettingsEditModeOpened: Boolean) {
        // The list is rebuilt first, and any management or name box state is laid over it.
        navigateToPresetOptions(viewModel.deckAllSettingsList)
        when {
            isPresetManagement -> {
                setToolbar(PRESET.deckSettingsDescription, getString(R.string.done))
                // During management, an open edit box means a rename, so the selected preset's
                // name is placed in the box again.
                if (isDeckSettingsEditModeOpened) viewModel.getSelectedPreset(viewModel.studySettingId).presetName?.let { presetName ->
                    navigateToPresetEditDeckSettingsScreen(presetName, getString(R.string.update_preset_name))
                }
            }
            // Outside management, an open edit box means an unfinished new preset, so an empty box
            // is opened again.
            isDeckSettingsEditModeOpened -> navigateToPresetEditDeckSettingsScreen("", getString(R.string.add_new_preset))
        }
    }

    companion object {
        /**
         * Used as the current fragment tag and as the source in logged analytics events.
         */
        const val TAG = "DeckSettingsFragment"
    }
}
