/*
 * Backs a deck settings screen. It loads a deck's study-setting presets and lets the user edit
 * numeric values and switch, add, rename or delete presets. It can also reset or save the settings
 * through the repository. localDeck holds the working selection during edits, and deck takes the
 * preset id, name or settings after a save, reset or delete. deckSettings is the object being
 * edited, and deckAllSettingsList holds the presets loaded by getAllDeckSettings, patched locally
 * after add, rename and delete. Each request runs in viewModelScope, and results reach the screen
 * through single-shot events and observable flags.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Deck
import com.garritec.bean.DeckAllSettingsKotlin
import com.garritec.bean.DeckSettingsKotlin
import com.garritec.config.QbankApplication
import com.garritec.extensions.foldResult
import com.garritec.extensions.orZero
import com.garritec.repositories.DecksRepositoryKotlin
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class DeckSettingsViewModel: BaseViewModelKotlin() {
    /**
     * Created only in init, so init must run before any request; because the property is lateinit,
     * a request made earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var decksRepository: DecksRepositoryKotlin
    /**
     * Committed copy: it receives the preset id and name from a successful save or a delete
     * fallback, and its settings from a successful save or reset.
     */
    var deck = Deck()
    /**
     * Working copy whose studySettingsId picks the preset that reset, save and the selection logic
     * act on.
     */
    var localDeck = Deck()
    var isTablet = false
    /**
     * Set true by any local change, such as an edited value or a preset switch, and cleared when
     * updateDeckSettings or addNewPreset succeeds.
     */
    var isDeckSettingsUpdated = false
    /**
     * Set true after each successful reset, save, delete, rename or add, and never cleared in this
     * class.
     */
    var isApplyResetDeleteUpdateCalled = false
    var isDeckSettingClosingDialogOpened = false
    var deckSettingsTypeText: String? = null

    var deckTypeId = 0

    var deckSettings = DeckSettingsKotlin()
    val deckAllSettingsList = mutableListOf<DeckAllSettingsKotlin>()
    val displayViewEvent = SingleLiveEvent<Void>()
    val addNewPresetEvent = SingleLiveEvent<Void>()
    val updatePresetList = SingleLiveEvent<Boolean>()
    val displayEditPresetView = SingleLiveEvent<Void>()
    val updatePresetNameEvent = SingleLiveEvent<Void>()
    val updateDeckSettingsEvent = SingleLiveEvent<Void>()

    var isPresetManagement = ObservableBoolean()
    val isDeckSettingsEditModeOpened = ObservableBoolean()
    val isDeckSettingsOrderEditModeOpened = ObservableBoolean()
    val updateViewEvent = SingleLiveEvent<String>()
    val isPresetOpened = ObservableBoolean()

    /**
     * Id of the preset chosen for renaming in preset management mode; -1 means none is pending,
     * and it goes back to -1 after a successful rename.
     */
    var studySettingId: Int = -1
    var currentDeckSettings = QbankEnumsKotlin.DeckSettings.DEFAULT

    fun init(qBankApplication: QbankApplication){
        decksRepository = DecksRepositoryKotlin(qBankApplication)
    }

    fun getAllDeckSettings() {
        viewModelScope.launch {
            // On success the whole preset list is replaced rather than merged, so local additions
            // or removals are overwritten by the loaded presets; both failure and caught errors go
            // to setException.
            decksRepository.getAllDeckSettings(deck.subscriptionId, deckTypeId)
                .withLoading()
                .foldResult(
                    onSuccess = {
                        deckAllSettingsList.clear()
                        deckAllSettingsList.addAll(it)
                        displayViewEvent.call()
                    },
                    onFailure = { setException(it)},
                    onCatch = { setException(it)}
                ).collect()
        }
    }

    fun resetDeckSettings() {
        viewModelScope.launch {
            // Restores defaults for the preset selected in localDeck, and the returned settings
            // are written to deckSettings, localDeck, deck and the matching list entry. If no list
            // entry has that id, getSelectedPreset returns a new unattached object, so that last
            // write goes nowhere.
            decksRepository.restoreDefaultStudySettings(localDeck.studySettingsId, deckTypeId, deck.subscriptionId)
                .withLoading()
                .foldResult(
                    onSuccess = {
                        deckSettings = it
                        localDeck.settings = deckSettings
                        deck.settings = deckSettings
                        getSelectedPreset(localDeck.studySettingsId).settings = it
                        isApplyResetDeleteUpdateCalled = true
                        displayViewEvent.call()
                    },
                    onFailure = { setException(it)},
                    onCatch = { setException(it)}
                ).collect()
        }
    }

    fun updateDeckSettings() {
        viewModelScope.launch {
            // Saves the edited deckSettings under localDeck's preset; only on success are the
            // settings, preset name and id copied into deck and the dirty flag cleared.
            decksRepository.updateStudyDeckSettings(localDeck.studySettingsId, localDeck.deckId.get(), deckSettings, deckTypeId, deck.subscriptionId)
                .withLoading()
                .foldResult(
                    onSuccess = {
                        localDeck.settings = deckSettings
                        deck.settings = deckSettings
                        deck.settingsPresetName = localDeck.settingsPresetName
                        deck.studySettingsId = localDeck.studySettingsId
                        isDeckSettingsUpdated = false
                        isApplyResetDeleteUpdateCalled = true
                        updateDeckSettingsEvent.call()
                    },
                    onFailure = { setException(it)},
                    onCatch = { setException(it)}
                ).collect()
        }
    }

    /**
     * Delete study preset setting
     * */
    private fun deletePresetSettings(studySettingId: Int) {
        // Makes only the server call; deletePreset updates the list and the selection without
        // waiting for this result.
        viewModelScope.launch {
            decksRepository.deleteStudyDeckSettings(studySettingId, deckTypeId, deck.subscriptionId)
                .withLoading()
                .foldResult(
                    onSuccess = {
                        isApplyResetDeleteUpdateCalled = true
                    },
                    onFailure = { setException(it)},
                    onCatch = { setException(it)}
                ).collect()
        }
    }

    /**
     * Update Preset Name
     * */
    fun updateStudyDeckSettingsPresetName(settingId: Int, presetName: String) {
        viewModelScope.launch {
            // localDeck's name changes only when the renamed id equals the one stored by
            // updatePresetName. For example, with studySettingId 7, renaming id 7 updates the
            // working deck, while renaming id 9 only changes list entry 9.
            decksRepository.updateStudyDeckSettingsPresetName(settingId, presetName, deckTypeId, deck.subscriptionId)
                .withLoading()
                .foldResult(
                    onSuccess = {
                        if (studySettingId == settingId)
                            localDeck.settingsPresetName = presetName
                        updatePresetNameDeckAllSettings(settingId, presetName)
                        studySettingId = -1
                        isApplyResetDeleteUpdateCalled = true
                        updatePresetNameEvent.call()
                    },
                    onFailure = { setException(it)},
                    onCatch = { setException(it)}
                ).collect()
        }
    }

    /**
     * Add New Preset
     * */
    fun addNewPreset(presetName: String) {
        viewModelScope.launch {
            // The id returned by the server builds the new list entry and selects it.
            // isDeckSettingsUpdated ends up false, because the private overload sets it true and
            // this handler clears it afterwards.
            decksRepository.addStudyDeckSettings(localDeck.deckId.get(), presetName, deckSettings, deckTypeId, deck.subscriptionId)
                .withLoading()
                .foldResult(
                    onSuccess = {
                       addNewPreset(it.studySettingsId, presetName)
                        isApplyResetDeleteUpdateCalled = true
                        isDeckSettingsUpdated = false
                        addNewPresetEvent.call()
                    },
                    onFailure = { setException(it)},
                    onCatch = { setException(it)}
                ).collect()
        }
    }

    private fun addNewPreset(studySettingId: Int, presetName: String) {
        val newSetting = DeckAllSettingsKotlin()
        newSetting.presetName = presetName
        newSetting.studySettingsId = studySettingId
        newSetting.isDefault = false
        // The new entry takes the current edited settings, so the preset starts with whatever
        // values were being edited.
        newSetting.settings = deckSettings
        deckAllSettingsList.add(newSetting)
        localDeck.studySettingsId = studySettingId
        localDeck.settingsPresetName = presetName
        isDeckSettingsUpdated = true
    }

    /**
     * Delete Preset
     * */
    fun deletePreset(deckSetting: DeckAllSettingsKotlin) {
        // Starts the delete request and, without waiting, drops the preset from the list; if it
        // was the selected one, the first remaining preset becomes the selection in both localDeck
        // and deck.
        deletePresetSettings(deckSetting.studySettingsId)
        /**
         * remove preset from deckAllSettingsList
         * */
        removePresetFromList(deckSetting.studySettingsId)
        if (deckSetting.studySettingsId == localDeck.studySettingsId){
           deckAllSettingsList.firstOrNull()?.let {
                localDeck.studySettingsId = it.studySettingsId
                localDeck.settingsPresetName = it.presetName
               deck.studySettingsId = it.studySettingsId
               deck.settingsPresetName = it.presetName
            }
            // A true value tells the observer the selection changed; it is still true when the
            // list is now empty and nothing was reassigned.
            updatePresetList.value = true
        }else{
            updatePresetList.value = false
        }
    }

    /**
     * Update Preset Name
     * */
    fun updatePresetName(deckAllSettings: DeckAllSettingsKotlin){
        // In preset management mode, a non-default preset is marked for renaming; otherwise,
        // including default presets in that mode, the tap selects the preset.
        if (isPresetManagement.get() && !deckAllSettings.isDefault){
            studySettingId = deckAllSettings.studySettingsId
            displayEditPresetView.call()
        }else{
            isDeckSettingsUpdated = true
            // A preset with null settings leaves deckSettings unchanged, while the id and name
            // still switch.
            getSelectedPreset(deckAllSettings.studySettingsId)
                .settings?.let {
                    deckSettings = it
                }
            localDeck.studySettingsId = deckAllSettings.studySettingsId
            localDeck.settingsPresetName = deckAllSettings.presetName
            updatePresetList.value = true
        }
    }

    /**
     * update presetName in deckAllSettingsList
     * */
    private fun updatePresetNameDeckAllSettings(deckSettingId: Int, updatedName: String) {
        deckAllSettingsList.forEach {
            if (it.studySettingsId == deckSettingId){
                it.presetName = updatedName
            }
        }
    }

    /**
     * remove preset from deckAllSettingsList
     * */
    private fun removePresetFromList(deckSettingId: Int) {
        // Only the first entry with the id is removed; an unknown id leaves the list unchanged.
        val removeSetting = deckAllSettingsList.indexOfFirst { it.studySettingsId == deckSettingId }
            .takeIf { it != -1 }
        if (removeSetting != null) deckAllSettingsList.removeAt(removeSetting)
    }

    /**
     * get selected Preset settings
     * */
    fun getSelectedPreset(deckSettingId: Int): DeckAllSettingsKotlin {
        // Returns the first match; when nothing matches, it returns a new empty object that is not
        // in the list, never null.
        deckAllSettingsList.forEach {
            if (it.studySettingsId == deckSettingId)
                return it
        }
        return DeckAllSettingsKotlin()
    }

    /**
     * Display correct word for day/days
     * */
    fun displayDayOrDays(days: Int, text: String): String {
        // Only counts above 1 get the suffix: with text "day", 1 gives "day", 2 gives "days", and
        // 0 or negative counts stay singular.
        return if (days > 1) "${text}s" else text
    }

    /**
     * Apply the edited value to the deck setting matching the view tag
     * */
    fun setCurrentEditDeckSettings(viewTag: String, updatedValue: String) {
        // Non-numeric text and 0 are ignored, and then no updateViewEvent fires. Example: for tag
        // MAX_CARDS_DAY_NEW with current value 10, input "12" sets 12 and the dirty flag; input
        // "10" matches no branch but still posts the tag to updateViewEvent.
        updatedValue.toIntOrNull()?.takeIf { it != 0 }?.let {
            when {
                // Only the first branch whose tag matches and whose value differs runs; a missing
                // settings section counts as 0 through orZero.
                viewTag == QbankEnumsKotlin.DeckSettings.MAX_CARDS_DAY_NEW.deckSettingsDescription && deckSettings.newCard?.maxCardsPerDay.orZero() != it -> {
                    isDeckSettingsUpdated = true
                    deckSettings.newCard?.maxCardsPerDay = it
                }
                viewTag == QbankEnumsKotlin.DeckSettings.ORDER.deckSettingsDescription && deckSettings.newCard?.order.orZero() != it -> {
                    isDeckSettingsUpdated = true
                    deckSettings.newCard?.order = it
                }
                viewTag == QbankEnumsKotlin.DeckSettings.GOOD_INTERVAL.deckSettingsDescription && deckSettings.newCard?.graduatingInterval.orZero() != it -> {
                    isDeckSettingsUpdated = true
                    deckSettings.newCard?.graduatingInterval = it
                }
                viewTag == QbankEnumsKotlin.DeckSettings.EASY_INTERVAL.deckSettingsDescription && deckSettings.newCard?.easyInterval.orZero() != it -> {
                    isDeckSettingsUpdated = true
                    deckSettings.newCard?.easyInterval = it
                }
                viewTag == QbankEnumsKotlin.DeckSettings.MAX_CARDS_A_DAY_REVIEW.deckSettingsDescription && deckSettings.reviewCard?.maxCardsPerDay.orZero() != it -> {
                    isDeckSettingsUpdated = true
                    deckSettings.reviewCard?.maxCardsPerDay = it
                }
                viewTag == QbankEnumsKotlin.DeckSettings.EASY_BONUS.deckSettingsDescription && deckSettings.reviewCard?.easyBonus.orZero() != it -> {
                    isDeckSettingsUpdated = true
                    deckSettings.reviewCard?.easyBonus = it
                }
                viewTag == QbankEnumsKotlin.DeckSettings.INTERVAL_MODIFIER.deckSettingsDescription && deckSettings.reviewCard?.intervalModifier.orZero() != it -> {
                    isDeckSettingsUpdated = true
                    deckSettings.reviewCard?.intervalModifier = it
                }
                viewTag == QbankEnumsKotlin.DeckSettings.IGNORE_ANSWER_TIME.deckSettingsDescription && deckSettings.general?.ignoreAnswerTimes.orZero() != it -> {
                    isDeckSettingsUpdated = true
                    deckSettings.general?.ignoreAnswerTimes = it
                }
            }
            updateViewEvent.value = viewTag
        }
    }

    /**
     * Marks the settings as updated and applies the new value when it differs from the current one
     * */
    private fun updateIfChanged(current: Int, i: Int, setter: (Int) -> Unit) {
        if (current != i) {
            isDeckSettingsUpdated = true
            setter(i)
        }
    }

    /**
     * Returns true when the entered value exceeds the maximum allowed for the given setting
     * */
    fun shouldShowAlert(viewTag: String, updatedValue: String): Boolean {
        // Surrounding whitespace is trimmed and the value is parsed as a Long; text that does not
        // parse gives false.
        val value = updatedValue.trim().toLongOrNull() ?: return false
        val limits = mapOf(
            QbankEnumsKotlin.DeckSettings.MAX_CARDS_DAY_NEW.deckSettingsDescription to 999L,
            QbankEnumsKotlin.DeckSettings.GOOD_INTERVAL.deckSettingsDescription to 999L,
            QbankEnumsKotlin.DeckSettings.EASY_INTERVAL.deckSettingsDescription to 999L,
            QbankEnumsKotlin.DeckSettings.MAX_CARDS_A_DAY_REVIEW.deckSettingsDescription to 9999L,
            QbankEnumsKotlin.DeckSettings.EASY_BONUS.deckSettingsDescription to 999L,
            QbankEnumsKotlin.DeckSettings.INTERVAL_MODIFIER.deckSettingsDescription to 999L,
            QbankEnumsKotlin.DeckSettings.IGNORE_ANSWER_TIME.deckSettingsDescription to 9999L
        )
        // Tags with no limit, such as ORDER, give false. Example: "1000" for MAX_CARDS_DAY_NEW
        // exceeds 999 and gives true, while "9999" for MAX_CARDS_A_DAY_REVIEW equals its limit and
        // gives false.
        return value > (limits[viewTag] ?: return false)
    }

    /**
     * Checking order is changed or not
     * */
    fun isOrderUpdated(updatedValue: Int): Boolean {
        // A null newCard section compares as null, so any value counts as changed.
        return deckSettings.newCard?.order != updatedValue
    }

    /**
     * Checking Show Answer Time is changed or not
     * */
    fun isShowAnswerTimeUpdated(updatedValue: Boolean): Boolean {
        // By the same rule, a missing general section makes every value count as changed.
        return deckSettings.general?.showTimer != updatedValue
    }

}
