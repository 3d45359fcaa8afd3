package com.garritec.testjobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.bean.Vocabulary
import com.garritec.repositories.GetTestRepositoryKotlin
import com.garritec.study.storeList
import com.garritec.ui.activity.AnnotatePopupActivityKotlin
import com.garritec.ui.activity.CalculatorWindowActivityKotlin
import com.garritec.ui.activity.EquationWindowActivityKotlin
import com.garritec.ui.activity.ExhibitWindowActivityKotlin
import com.garritec.ui.activity.MyNotebookPopUpActivityKotlin
import com.garritec.ui.activity.FlashcardPopupActivity
import com.garritec.ui.activity.PeriodicTableWindowActivityKotlin
import com.garritec.ui.activity.NotesWindowActivityKotlin
import com.garritec.ui.activity.NavigatorWindowActivityKotlin
import com.garritec.login.Screens
import com.garritec.ui.activity.StatisticsActivityKotlin
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.TestAllotedTimeType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubstart.BackendRunner

/** The in-test tools of the test screen: info menu and notes, navigator and calculator from its buttons; statistics, annotations and exhibits from its page; a college-prep course's reference popups; the calculator's tape. */
@RunWith(BackendRunner::class)
class InTestToolsJobTest {
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * The phone's info menu offers Notes and Calculator (an NCLEX course has no lab values); a note saved there goes to
     * the server with the question. The screen's Navigator lists the test's questions and takes the screen to the one
     * picked; Calculator opens its window and its done cross closes it. Flashcards lists the question's cards: its Add to
     * Flashcards tile opens the editor on the user's deck, whose Save stores the card in that deck on the server.
     */
    @Test
    fun toolsOpenFromTheTestScreensButtons() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 3) { superDivSelectedIds = "1" }
        val screen = TestScreen.open(test)
        assertFalse(screen.findViewById<View>(R.id.labsImg).isShown)
        Screens.tap(screen.findViewById(R.id.infoImg))
        val menu = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(listOf("Calculator", "Cancel", "Notes"), Screens.texts(menu).sorted())
        Screens.tap(menu.findViewById(R.id.notes))
        val asked = shadowOf(screen).nextStartedActivity
        assertEquals(NotesWindowActivityKotlin::class.java.name, asked.component?.className)
        val notes = Robolectric.buildActivity(NotesWindowActivityKotlin::class.java, asked).setup().get()
        notes.findViewById<EditText>(R.id.notesEditTxt).setText("Recheck the apical pulse")
        Screens.tap(notes.findViewById(R.id.notesSaveBtn))
        shadowOf(screen).receiveResult(asked, shadowOf(notes).resultCode, shadowOf(notes).resultIntent)

        Screens.tap(screen.findViewById(R.id.navigator))
        val listAsked = shadowOf(screen).nextStartedActivity
        assertEquals(NavigatorWindowActivityKotlin::class.java.name, listAsked.component?.className)
        val navigator = Robolectric.buildActivity(NavigatorWindowActivityKotlin::class.java, listAsked).setup().get()
        val list = navigator.findViewById<ListView>(R.id.qlistView)
        assertEquals(3, list.adapter.count)
        Screens.tap(list.getChildAt(2 - list.firstVisiblePosition))
        Screens.waitFor { navigator.isFinishing }
        // The screen takes the navigator's answer and, once the page has handed over the question's response, shows the third.
        val web = shadowOf(screen.findViewById<WebView>(R.id.webview16Above))
        shadowOf(screen).receiveResult(listAsked, shadowOf(navigator).resultCode, shadowOf(navigator).resultIntent)
        assertEquals("getUserResponseKitKatAbove()", web.lastEvaluatedJavascript)
        web.lastEvaluatedJavascriptCallback.onReceiveValue("""{"questionIndex":${test.questionList[0].questionIndex},"userAnswer":"",
            "valIncorrect":0,"valOmitted":1,"submitted":0,"corrToIncorr":0,"incorrToCorr":0,"incorrToIncorr":0,
            "isUserAnswerChanged":false,"highlights":"","weightScored":""}""")
        Screens.idle()
        assertEquals("3/3", TestScreen.number(screen))
        assertTrue(TestScreen.page(screen).contains(test.questionList[2].questionText))
        // The first question, left for the third, was saved with its note.
        val noted = { storeList("tests").single { it["testId"].asInt == test.testId }["questions"].asJsonArray.map { it.asJsonObject }
            .single { it["questionId"].asInt == test.questionList[0].questionIndex }["notes"]?.asString }
        Screens.waitFor { noted() == "Recheck the apical pulse" }
        assertEquals("Recheck the apical pulse", noted())

        Screens.tap(screen.findViewById(R.id.calcImg))
        val calculator = shadowOf(screen).nextStartedActivity
        assertEquals(CalculatorWindowActivityKotlin::class.java.name, calculator.component?.className)
        val calc = Robolectric.buildActivity(CalculatorWindowActivityKotlin::class.java, calculator).setup().get()
        assertTrue(shadowOf(calc.findViewById<WebView>(R.id.calcWebview)).lastLoadedUrl.orEmpty().startsWith("file:///android_asset/"))
        Screens.tap(calc.findViewById(R.id.calcDoneBtn))
        assertEquals(Activity.RESULT_OK, shadowOf(calc).resultCode)

        Screens.tap(screen.findViewById(R.id.flashCardThumbnail))
        val cards = Robolectric.buildActivity(FlashcardPopupActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        Screens.waitFor { cards.window.decorView.withText("Add to Flashcards") != null }
        Screens.tap(cards.window.decorView.withText("Add to Flashcards")!!)
        val deck = cards.findViewById<TextView>(R.id.spinner_text).text.toString()
        val editor = shadowOf(cards.findViewById<WebView>(R.id.flashCardWebViewText16Above))
        Screens.tap(cards.findViewById(R.id.updateFlashCard))
        editor.lastEvaluatedJavascriptCallback.onReceiveValue("""{"isFlashCardEmpty":false,"frontText":"Pulse before digoxin?","backText":"Hold below 60","titleText":""}""")
        val card = { storeList("flashcards").singleOrNull { it["backText"].asString == "Hold below 60" } }
        Screens.waitFor { card() != null }
        assertEquals(test.questionList[2].questionIndex, card()!!["contentId"].asInt)
        assertEquals(storeList("decks").single { it["deckName"].asString == deck }["deckId"], card()!!["deckId"])
        Screens.tap(cards.window.decorView.withText("Close")!!)
        assertTrue(cards.isFinishing)

        // Settings: Hide time's switch hides the timer, A+ sets the page's text a point larger, Night its night colours; the screen keeps both.
        Screens.tap(screen.findViewById(R.id.settings_btn))
        val settings = shadowOf(screen.application).latestPopupWindow!!.contentView
        // It stands on its own background, wide enough for its labels, and shows no wordless interface choices.
        assertNull(settings.findViewById<android.widget.Button>(R.id.dayMode).backgroundTintList) // Day, Night and the colours show their own colour
        assertTrue(settings.background != null && settings.width >= 280 * settings.resources.displayMetrics.density)
        assertFalse(settings.findViewById<View>(R.id.uworldInterfaceRadioButton).isShown)
        val hideTime = settings.findViewById<android.view.ViewGroup>(R.id.hideTime)
        assertEquals("Hide time", (hideTime.getChildAt(0) as TextView).text.toString())
        Screens.tap(hideTime.findViewById(R.id.hideTimeSwitch))
        assertTrue(screen.getSharedPreferences("COLOR_CODE_VALUES", 0).getBoolean("SHOW_HIDE_TIME", false))
        Screens.tap(settings.findViewById<TextView>(R.id.fontSizeIncreaseBtn).also { assertEquals("A+", it.text.toString()) })
        assertEquals(13, screen.getSharedPreferences("PREF_FONT_SIZE", 0).getInt("FONT_SIZE_PTS", 12))
        Screens.tap(settings.findViewById<TextView>(R.id.nightMode).also { assertEquals("Night", it.text.toString()) })
        assertEquals(ColorMode.BLACK.colorModeId, screen.getSharedPreferences("COLOR_CODE_VALUES", 0).getInt("colorMode", -1))
    }

    /** The question page's statistics button opens the popup, which shows per answer choice the share of the answers stored on the server. */
    @Test
    fun statisticsShowTheShareOfEachStoredAnswer() {
        val course = Tests.course(13)
        val wrongTest = Tests.create(course.qBankId, course.formId, 10) { superDivSelectedIds = "2" }
        Tests.take(wrongTest, course.qBankId, end = true) { Tests.wrong(it) }
        val rightTest = Tests.create(course.qBankId, course.formId, 10) { superDivSelectedIds = "2" }
        Tests.take(rightTest, course.qBankId, end = true) { it.correctAnswer }
        val test = Tests.create(course.qBankId, course.formId, 1) { superDivSelectedIds = "2" }
        val q = test.questionList.single()

        val screen = TestScreen.open(test)
        TestScreen.callFromPage(screen, "getAnswerStatisticsForQuestion", null)
        Screens.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(StatisticsActivityKotlin::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(StatisticsActivityKotlin::class.java, intent).setup().get()
        val list = activity.findViewById<ListView>(R.id.generateStatisticsList)
        val shown = (0 until list.adapter.count).associate { i ->
            val row = list.adapter.getView(i, null, list)
            row.findViewById<TextView>(R.id.userAnswerChoice).text.toString() to row.findViewById<TextView>(R.id.percent).text.toString()
        }
        val expected = shown.keys.associateWith { if (it == q.correctAnswer || it == Tests.wrong(q)) "50%" else "0%" }
        assertEquals(expected, shown)
        assertEquals("Top ${shown.size} User Answers", activity.findViewById<TextView>(R.id.statisticsTV).text.toString())
    }

    /**
     * An annotation the question page hands to the screen opens the annotate popup; its text, saved there, is kept by
     * the page and saved for the question, and comes back with the question when the test is loaded again.
     */
    @Test
    fun annotationSavedFromThePopupComesBackWithTheQuestion() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 1) { superDivSelectedIds = "1" }
        val screen = TestScreen.open(test)
        TestScreen.callFromPage(screen, "showAnnotationPopup",
            """{"id":1,"start":4,"end":16,"type":1,"text":"apical pulse","elementDiv":"questionText","isAddMode":true}""", "", "", "")
        val asked = shadowOf(screen).nextStartedActivity
        assertEquals(AnnotatePopupActivityKotlin::class.java.name, asked.component?.className)
        val popup = Robolectric.buildActivity(AnnotatePopupActivityKotlin::class.java, asked).setup().get()
        popup.findViewById<EditText>(R.id.annotateET).setText("hold below 60")
        Screens.tap(popup.findViewById(R.id.saveButton))
        shadowOf(screen).receiveResult(asked, shadowOf(popup).resultCode, shadowOf(popup).resultIntent)
        // The screen asks the page to keep the text, and the page answers with the question's annotations.
        val web = shadowOf(screen.findViewById<WebView>(R.id.webview16Above))
        assertEquals("saveAnnotation(`hold below 60`)", web.lastEvaluatedJavascript)
        web.lastEvaluatedJavascriptCallback.onReceiveValue("""[{"id":1,"start":4,"end":16,"type":1,"text":"apical pulse","elementDiv":"questionText"}]""")

        val back = { runBlocking {
            GetTestRepositoryKotlin(SignedIn.app.retrofitApiService)
                .getTest(test.testId, TestAllotedTimeType.STANDARD, course.qBankId, course.formId).first().getOrThrow()
        }.questionList.single().annotationsList.map { it.text } }
        Screens.waitFor { back() == listOf("apical pulse") }
        assertEquals(listOf("apical pulse"), back())
    }

    /** A defined word of the question, tapped on its page, opens its definition (the page calls the screen from the WebView's thread). */
    @Test
    fun definedWordTappedOnThePageShowsItsDefinition() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 1) { superDivSelectedIds = "1" }
        test.questionList.single().vocabularyList = listOf(Vocabulary(42, "bradycardia", "a heart rate below 60")) // as sent with a defined word
        val screen = TestScreen.open(test)
        TestScreen.callFromPageThread(screen, "callShowVocabularyPopup", "42")
        val shown = Screens.texts(TestScreen.dialog()?.window?.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("bradycardia", "a heart rate below 60")))
    }

    /** A word link of the question that names no definition the question has opens nothing, and the screen stays. */
    @Test
    fun wordLinkWithoutADefinitionOpensNothing() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 1) { superDivSelectedIds = "1" }
        test.questionList.single().vocabularyList = listOf(Vocabulary(42, "bradycardia", "a heart rate below 60")) // as sent with a defined word
        val screen = TestScreen.open(test)
        val web = screen.findViewById<WebView>(R.id.webview16Above)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "vocabulary:43")
        Screens.idle()
        assertNull(TestScreen.dialog())
        assertFalse(screen.isFinishing)
    }

    /** A question's exhibit link, tapped on its page, opens the exhibit window on the exhibits the server stores for it (their pictures); its next arrow shows the second; Close closes it. */
    @Test
    fun exhibitLinkedFromTheQuestionOpensInItsWindow() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 1) { questionIds = "1001" }
        val screen = TestScreen.open(test)
        assertTrue(TestScreen.page(screen).contains("href=\"mediaids:501,502\""))
        // The link tapped: the page hands its address to the screen.
        val web = screen.findViewById<WebView>(R.id.webview16Above)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "mediaids:501,502")
        Screens.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val asked = shadowOf(screen).nextStartedActivity
        assertEquals(ExhibitWindowActivityKotlin::class.java.name, asked.component?.className)
        val window = Robolectric.buildActivity(ExhibitWindowActivityKotlin::class.java, asked).setup().get()
        Screens.idle()
        assertTrue(Screens.texts(window.window.decorView).toString(), "1 of 2" in Screens.texts(window.window.decorView))
        val picture = shadowOf(window.findViewById<WebView>(R.id.mediaWebView)).lastLoadDataWithBaseURL?.data.orEmpty()
        assertTrue(picture, picture.contains("<img src=" + QbankConstantsKotlin.BASE_URL + "media/exhibits/weight-chart.svg>"))
        Screens.tap(window.findViewById(R.id.nextMediaImgBtn))
        assertTrue(Screens.texts(window.window.decorView).toString(), "2 of 2" in Screens.texts(window.window.decorView))
        assertTrue(shadowOf(window.findViewById<WebView>(R.id.mediaWebView)).lastLoadDataWithBaseURL?.data.orEmpty().contains("intake-chart.svg"))
        Screens.tap(window.window.decorView.withText("Close")!!)
        assertEquals(Activity.RESULT_OK, shadowOf(window).resultCode)
        // Opened again, its "Add to My Notebook" hands the picture back, and the test screen opens the notebook with it.
        val again = Robolectric.buildActivity(ExhibitWindowActivityKotlin::class.java, asked).setup().get()
        Screens.idle()
        Screens.tap(again.window.decorView.withText("Add to My Notebook")!!)
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(again).resultIntent)
        val notebook = shadowOf(screen).nextStartedActivity
        assertEquals(MyNotebookPopUpActivityKotlin::class.java.name, notebook.component?.className)
        assertTrue(notebook.getStringExtra("HTML_TO_ADD").orEmpty().contains("media/exhibits/weight-chart.svg"))
    }

    /**
     * An AP Chemistry test (a college-prep course) offers its reference popups in the phone's info menu: the equations
     * sheet opens on its pages, the periodic table on its picture.
     */
    @Test
    fun chemistryReferencePopupsOpenFromTheInfoMenu() {
        val course = Tests.course(62)
        val test = Tests.create(course.qBankId, course.formId, 1) { questionIds = "6201" }
        val screen = TestScreen.open(test)
        fun pick(id: Int): Intent {
            Screens.tap(screen.findViewById(R.id.infoImg))
            val menu = ShadowDialog.getLatestDialog().window!!.decorView
            assertEquals(listOf("Calculator", "Cancel", "Equations sheet", "Periodic Table"), Screens.texts(menu).sorted())
            Screens.tap(menu.findViewById(id))
            return shadowOf(screen).nextStartedActivity
        }
        val equations = pick(R.id.equationPage)
        assertEquals(EquationWindowActivityKotlin::class.java.name, equations.component?.className)
        val sheet = Robolectric.buildActivity(EquationWindowActivityKotlin::class.java, equations).setup().get()
        Screens.idle()
        assertTrue(Screens.texts(sheet.window.decorView, true).containsAll(listOf("Chemistry equations", "Equations Page 1", "Equations Page 2")))
        val table = pick(R.id.periodicTable)
        assertEquals(PeriodicTableWindowActivityKotlin::class.java.name, table.component?.className)
        val periodic = Robolectric.buildActivity(PeriodicTableWindowActivityKotlin::class.java, table).setup().get()
        Screens.idle()
        val picture = shadowOf(periodic.findViewById<WebView>(R.id.refWebView)).lastLoadDataWithBaseURL?.data.orEmpty()
        assertTrue(picture, picture.contains("<img src=\"periodic_table_icon.png\">"))
    }

    /** The calculator keeps the tape and result its page sends, returns them on close, and gets them back when reopened. */
    @Test
    fun calculatorTapeAndResultAreKeptAcrossOpenings() {
        Tests.course(13)
        fun close(intent: Intent, keyIn: List<String>, result: String): Intent {
            val activity = Robolectric.buildActivity(CalculatorWindowActivityKotlin::class.java, intent).setup().get()
            val page = shadowOf(activity.findViewById<WebView>(R.id.calcWebview))
                .getJavascriptInterface("calculatorActivityFunction") as CalculatorWindowActivityKotlin.CalculatorJavascriptInterface
            keyIn.forEach(page::sendTapeOperator)
            page.getCalcResultCopy(result)
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            return shadowOf(activity).resultIntent
        }
        val first = close(Intent(SignedIn.app, CalculatorWindowActivityKotlin::class.java), listOf("12 + 30", "= 42"), "42")
        assertEquals("12 + 30#= 42#", first.getStringExtra("operatorStr"))
        assertEquals("42", first.getStringExtra("calcResult"))

        // The test screen hands the returned tape and result to the next opening.
        val reopen = Intent(SignedIn.app, CalculatorWindowActivityKotlin::class.java)
            .putExtra("operatorStr", first.getStringExtra("operatorStr")).putExtra("calcResult", first.getStringExtra("calcResult"))
        val second = close(reopen, listOf("42 x 2", "= 84"), "84")
        assertEquals("12 + 30#= 42#42 x 2#= 84#", second.getStringExtra("operatorStr"))
        assertEquals("84", second.getStringExtra("calcResult"))
    }

    /** Cancel on a saved note changed to other words of the same length asks to save the change instead of dropping it. */
    @Test
    fun cancellingAChangedNoteAsksToSaveIt() {
        val course = Tests.course(13)
        val screen = TestScreen.open(Tests.create(course.qBankId, course.formId, 1) { superDivSelectedIds = "1" })
        fun notes(text: String, button: Int): NotesWindowActivityKotlin {
            Screens.tap(screen.findViewById(R.id.infoImg))
            Screens.tap(ShadowDialog.getLatestDialog().window!!.decorView.findViewById(R.id.notes))
            val asked = shadowOf(screen).nextStartedActivity
            val notes = Robolectric.buildActivity(NotesWindowActivityKotlin::class.java, asked).setup().get()
            notes.findViewById<EditText>(R.id.notesEditTxt).setText(text)
            Screens.tap(notes.findViewById(button))
            if (notes.isFinishing) shadowOf(screen).receiveResult(asked, shadowOf(notes).resultCode, shadowOf(notes).resultIntent)
            return notes
        }
        notes("Recheck the apical pulse", R.id.notesSaveBtn)
        val changed = notes("Recheck the radial pulse", R.id.notesCancelBtn)
        assertFalse(changed.isFinishing)
        assertTrue("Save notes?" in Screens.texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }
}
