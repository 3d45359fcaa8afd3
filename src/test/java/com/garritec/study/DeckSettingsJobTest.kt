package com.garritec.study

import android.net.ConnectivityManager
import android.widget.TextView
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.bean.Deck
import com.garritec.bean.Subscription
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.ui.activity.DeckSettingsPopupActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckSettingsViewModel
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubstart.BackendRunner

/**
 * A deck's study settings open from its Settings button and show the server's values; a changed limit is applied
 * with the toolbar's Apply; on a tablet the settings popup's back arrow closes it; a new preset is saved and listed, and
 * restored to the defaults.
 */
@RunWith(BackendRunner::class)
class DeckSettingsJobTest {

    private fun newCardsPerDay(id: Int) =
        storeList("deckSettings").single { it["studySettingsId"].asInt == id }["settings"].asJsonObject["newCard"].asJsonObject["maxCardsPerDay"].asInt

    private fun recyclers(v: android.view.View): List<RecyclerView> = when (v) {
        is RecyclerView -> listOf(v)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { recyclers(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens [course]'s decks, taps the Study tab and Cardiac meds' Settings ([beforeTap] runs just before that tap). */
    private fun openSettings(course: Subscription, beforeTap: () -> Unit = {}): SubscriptionActivity {
        val screen = Screens.open(course, "Flashcards", "My Decks").also { Screens.drawerShut(it) }
        val tabs = screen.findViewById<TabLayout>(R.id.browseStudyTabLayout)
        Screens.tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.tag == "Study" }.view)
        val decks = { screen.supportFragmentManager.findFragmentByTag("StudyDashboardFragment")?.view?.findViewById<RecyclerView>(R.id.deckListView) }
        Screens.waitFor { decks()?.let { "Cardiac meds" in Screens.texts(it, true) } == true }
        val courseRow = Screens.row(decks()!!, Screens.rows(decks()).flatten().first { it.startsWith(course.name!!) })
        val deckRow = Screens.row(recyclers(courseRow).first { r -> Screens.rows(r).any { "Cardiac meds" in it } }, "Cardiac meds")
        beforeTap()
        Screens.tap(deckRow.findViewById(R.id.settingBtn))
        return screen
    }

    /** Opened with the network gone, the settings say that the server can't be reached. */
    @Test
    fun settingsOpenedOfflineSayTheServerCannotBeReached() {
        openSettings(Tests.course(13)) {
            shadowOf(SignedIn.app.getSystemService(ConnectivityManager::class.java)).run {
                setActiveNetworkInfo(null)
                setDefaultNetworkActive(false)
                clearAllNetworks()
            }
        }
        Screens.idle()
        val shown = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.let { Screens.texts(it.window!!.decorView) }
        assertTrue(shown.toString(), shown.orEmpty().contains("Unable to reach webserver"))
    }

    @Test
    fun settingsOpenFromTheDeckAndApplyReachesTheServer() {
        val course = Tests.course(13)
        val screen = openSettings(course)

        val settings = { screen.supportFragmentManager.findFragmentByTag("DeckSettingsFragment")?.view }
        Screens.waitFor { settings()?.let { "Default" in Screens.texts(it, true) } == true }
        assertTrue(Screens.texts(settings(), true).toString(), "20" in Screens.texts(settings(), true))
        val apply = screen.findViewById<TextView>(R.id.signinTextView)
        assertEquals(screen.getString(R.string.apply), apply.text.toString())

        // The limit's row opens its editor; the typed limit shows in the list after Back, and Apply saves it.
        Screens.tap(settings()!!.findViewById(R.id.maximumCards))
        val editor = settings()!!.findViewById<android.widget.EditText>(R.id.editText)
        assertEquals("20", editor.text.toString())
        editor.setText("35")
        screen.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        Screens.idle()
        assertTrue(Screens.texts(settings()!!.findViewById(R.id.maximumCards), true).toString(),
            "35" in Screens.texts(settings()!!.findViewById(R.id.maximumCards), true))
        // The review cards' limit opens its editor in cards.
        Screens.tap(settings()!!.findViewById(R.id.maximumCardsReview))
        assertEquals("cards", settings()!!.findViewById<TextView>(R.id.deckSettingsField).text.toString())
        screen.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        Screens.idle()
        Screens.tap(apply)
        Screens.waitFor { newCardsPerDay(1) == 35 }
        assertEquals(35, newCardsPerDay(1))
        // The seed keeps the defaults: restoring gives them back, not the last saved values.
        val vm = ViewModelProvider(screen)[DeckSettingsViewModel::class.java]
        vm.await(vm.displayViewEvent) { vm.resetDeckSettings() }
        assertEquals(20, newCardsPerDay(1))

        // On a tablet the settings open in a popup; its back arrow closes it, back to the decks.
        RuntimeEnvironment.setQualifiers("+sw600dp")
        val tablet = openSettings(course)
        val popup = Robolectric.buildActivity(DeckSettingsPopupActivity::class.java, shadowOf(tablet).nextStartedActivityForResult.intent).setup().get()
        Screens.waitFor { "Default" in Screens.texts(popup.window.decorView, true) }
        Screens.tap(popup.findViewById(R.id.leftArrowIcon))
        assertTrue(popup.isFinishing)
    }

    private fun opened(deck: Deck) = DeckSettingsViewModel().apply {
        init(SignedIn.app)
        deckTypeId = 1
        this.deck = deck
        localDeck = deck.clone()
        await(displayViewEvent) { getAllDeckSettings() }
    }

    @Test
    fun newPresetIsSavedListedAndRestored() {
        val course = SignedIn.course(13)
        val deck = Deck(deckId = ObservableInt(201), subscriptionId = course.subscriptionId, studySettingsId = 1)
        val vm = opened(deck)
        vm.deckSettings = vm.deckAllSettingsList.first { it.presetName == "Default" }.settings!!
        vm.setCurrentEditDeckSettings(QbankEnumsKotlin.DeckSettings.MAX_CARDS_DAY_NEW.deckSettingsDescription, "35")
        vm.await(vm.addNewPresetEvent) { vm.addNewPreset("Exam week") }

        val reopened = opened(deck)
        assertEquals(35, reopened.deckAllSettingsList.single { it.presetName == "Exam week" }.settings!!.newCard!!.maxCardsPerDay)
        assertEquals(20, reopened.deckAllSettingsList.single { it.presetName == "Default" }.settings!!.newCard!!.maxCardsPerDay)
        vm.await(vm.displayViewEvent) { vm.resetDeckSettings() }
        assertEquals(20, opened(deck).deckAllSettingsList.single { it.presetName == "Exam week" }.settings!!.newCard!!.maxCardsPerDay)
    }
}
