package com.garritec.study

import androidx.databinding.ObservableInt
import com.garritec.SignedIn
import com.garritec.bean.Deck
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckSettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 21: a deck's study settings: a new preset with changed limits is saved and listed with them, and restored to the defaults. */
@RunWith(BackendRunner::class)
class DeckSettingsJobTest {

    private fun opened(deck: Deck) = DeckSettingsViewModel().apply {
        init(SignedIn.app)
        deckTypeId = 1
        this.deck = deck
        localDeck = deck.clone()
        await(displayViewEvent) { getAllDeckSettings() }
    }

    private fun withNewPreset(): Pair<Deck, DeckSettingsViewModel> {
        val course = SignedIn.course(13)
        val deck = Deck(deckId = ObservableInt(201), subscriptionId = course.subscriptionId, studySettingsId = 1)
        val vm = opened(deck)
        assertTrue(vm.deckAllSettingsList.any { it.presetName == "Default" })
        vm.deckSettings = vm.deckAllSettingsList.first { it.presetName == "Default" }.settings!!
        vm.setCurrentEditDeckSettings(QbankEnumsKotlin.DeckSettings.MAX_CARDS_DAY_NEW.deckSettingsDescription, "35")
        vm.await(vm.addNewPresetEvent) { vm.addNewPreset("Exam week") }
        return deck to vm
    }

    @Test
    fun newPresetIsSavedAndListed() {
        val (deck, _) = withNewPreset()

        val reopened = opened(deck)
        val preset = reopened.deckAllSettingsList.single { it.presetName == "Exam week" }
        assertEquals(35, preset.settings!!.newCard!!.maxCardsPerDay)
        assertEquals(20, reopened.deckAllSettingsList.single { it.presetName == "Default" }.settings!!.newCard!!.maxCardsPerDay)
    }

    @Test
    fun restoredPresetGetsTheDefaultSettings() {
        val (deck, vm) = withNewPreset()
        vm.await(vm.displayViewEvent) { vm.resetDeckSettings() }
        assertEquals(20, opened(deck).deckAllSettingsList.single { it.presetName == "Exam week" }.settings!!.newCard!!.maxCardsPerDay)
    }
}
