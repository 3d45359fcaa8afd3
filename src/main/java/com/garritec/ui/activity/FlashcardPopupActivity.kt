/*
 * Shows flashcard screens in a popup activity that hosts one of three fragments, chosen by the
 * FlashcardEvent in the launching intent. onCreate copies intent extras into two view models. If
 * the deck list is already filled, it loads a fragment at once. Otherwise it asks the deck view
 * model for decks, and that view model's loadFragmentEvent triggers the load later. The close
 * button, back button, back key and any fragment goBackInterface all lead to backOrClose, which
 * pops the fragment back stack or finishes. On finishing, closeActivity packs the changed decks,
 * counts and saved flashcards into a result intent for the caller.
 */
package com.garritec.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.os.BundleCompat
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.bean.DivisionNamesList
import com.garritec.bean.Flashcard
import com.garritec.config.QbankApplication
import com.garritec.databinding.FlashcardPopupActivityBinding
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.extensions.isTablet
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.orZero
import com.garritec.extensions.visibleOrInvisible
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.ui.fragment.AddOrEditFlashCardFragmentKotlin
import com.garritec.ui.fragment.FlashCardViewFragmentKotlin
import com.garritec.ui.fragment.ListFlashCardByCategoryFragmentKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.CourseContentType
import com.garritec.util.QbankEnumsKotlin.DeckTypes
import com.garritec.util.QbankEnumsKotlin.FlashcardEvent
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.ViewFlashCardViewModel
import java.util.ArrayList

/**
 * Flashcard activity to show flashcard view in popup.
 * */
class FlashcardPopupActivity : PopupWindowActivity() {

    /**
     * Defaults to white and is replaced by the intent's "COLOR_MODE" extra, both in onCreate and
     * again in updateFromBundle.
     */
    private var colorMode: Int = ColorMode.WHITE.colorModeId
    /**
     * Stays null when qBankApplicationContext() gives none; onCreate then returns before inflating
     * the layout or fetching the view models.
     */
    private var qBankApplication: QbankApplication? = null
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private lateinit var viewFlashCardViewModel: ViewFlashCardViewModel
    private lateinit var binding: FlashcardPopupActivityBinding
    /**
     * The go-to-deck back view, whose visibility follows the fragment back stack size.
     */
    private var deckView: View? = null
    /**
     * Set by closeFlashcard and cleared by goBack; backOrClose reads it to finish even while the
     * back stack still has entries.
     */
    private var closeActivity = false
    /**
     * Read from the "FLASHCARD_EVENT" extra; it picks the fragment in loadFragment and the result
     * contents in closeActivity, and null falls to the list fragment.
     */
    private var event: FlashcardEvent? = null

    /** Flashcard view is called on 4 different possibilities
     * 1. flashcardQuiz from study mode
     * 2. ADD_FLASHCARD
     * 3. REOPEN_FLASHCARD
     * 4. VIEW_FLASHCARD
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The color mode is read before the theme is applied so the popup matches the caller's
        // mode; a missing key keeps WHITE.
        intent?.extras?.let { extras -> colorMode = extras.getInt("COLOR_MODE", colorMode) }
        setUWorldInterfaceColorTheme(colorMode)
        qBankApplication = qBankApplicationContext()
        if (qBankApplication == null) return
        binding = FlashcardPopupActivityBinding.inflate(layoutInflater)
        deckWithFlashcardsViewModel =
            getViewModelByClassKey(DeckWithFlashcardsViewModelKotlin::class, this)
        viewFlashCardViewModel = getViewModelByClassKey(ViewFlashCardViewModel::class, this)
        // Both view models get the same application as their API service.
        qBankApplication?.let {
            deckWithFlashcardsViewModel.setApiService(it)
            viewFlashCardViewModel.setApiService(it)
        }
        binding.loading = deckWithFlashcardsViewModel.isLoading
        deckView = binding.gotoDeckView
        // The observers capture savedInstanceState, so fragment loads fired later by
        // loadFragmentEvent use the same restore state as onCreate.
        addObservers(savedInstanceState)
        // Bundle values are forced into the view models only on a fresh launch; after recreation
        // only colorMode and event are read again.
        intent?.extras?.let { extras ->
            updateFromBundle(extras, savedInstanceState == null)
        }
        setContentView(binding.root)
        // Phones fit the root to system windows, while tablets get a fixed centered size in
        // setLayoutSize.
        if (!isTablet()) {
            binding.root.fitsSystemWindows = true
        }
        setLayoutSize()
        deckWithFlashcardsViewModel.initializeFromTest()

        // Decks passed in through "deckList" let the fragment load immediately; an empty list
        // makes getDecks fetch them, and loadFragmentEvent then calls loadFragment.
        if (deckWithFlashcardsViewModel.deckList.isNotEmpty())
            loadFragment(savedInstanceState) else
            deckWithFlashcardsViewModel.getDecks(this)
    }

    /** Update data from bundle received */
    private fun updateFromBundle(extras: Bundle, force: Boolean) {
        colorMode = extras.getInt("COLOR_MODE", colorMode)
        // API 33 and above use the typed getSerializable overload, older versions the untyped one
        // with a safe cast, so a missing or wrong-typed extra gives null.
        event = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            extras.getSerializable("FLASHCARD_EVENT", FlashcardEvent::class.java)
        else extras.getSerializable("FLASHCARD_EVENT") as? FlashcardEvent
        extras.apply {
            if (force) {
                // A quiz starts at the first flashcard of a canned deck in study mode, launched as
                // a popup.
                if (event == FlashcardEvent.FLASHCARD_QUIZ) {
                    deckWithFlashcardsViewModel.isUserDeckSelected.set(false)
                    deckWithFlashcardsViewModel.selectedFlashcardPosition = 0
                    deckWithFlashcardsViewModel.deckTypeId = DeckTypes.Canned_Decks.deckTypeId
                    viewFlashCardViewModel.isFlashcardQuizFromLectures =
                        getBoolean("isFlashcardQuizFromLectures", false)
                    viewFlashCardViewModel.isStudyMode = true
                    viewFlashCardViewModel.currentDeckInStudy =
                        BundleCompat.getParcelable(this, "currentDeckInStudy", Deck::class.java)
                    // The TypeToken keeps the generic List<Flashcard> type for Gson, which type
                    // erasure would otherwise lose.
                    val type = object : TypeToken<List<Flashcard?>?>() {}.type
                    val arrayList =
                        Gson().fromJson<List<Flashcard>>(getString("flashcardList"), type)
                    // Gson returns null for a missing "flashcardList" string, and in that case the
                    // view model's existing list is left as is.
                    if (arrayList != null) {
                        // The cards are copied into an ObservableArrayList so bound views see
                        // later changes.
                        val flashCardList: ObservableArrayList<Flashcard> = ObservableArrayList()
                        flashCardList.addAll(arrayList)
                        viewFlashCardViewModel.flashCardList = flashCardList
                    }
                    viewFlashCardViewModel.isFlashcardQuizLaunchAsPopup = true
                } else {
                    deckWithFlashcardsViewModel.apply {
                        // Each missing int extra defaults to 0.
                        topicId = getInt("topicId", 0)
                        sectionId = getInt("sectionId", 0)
                        contentId = getInt("contentId", 0)
                        contentTypeId = getInt("contentTypeId", 0)
                        selectedDeckPosition = getInt("selectedDeckPosition", 0)
                        totalFlashcardCounts.set(getInt("totalFlashcardCount", 0))
                        // isFlashcardFromUnsubmittedQuestion reads contentTypeId, so it must stay
                        // after the assignment above; for an unsubmitted question, defaultTag is
                        // left unchanged.
                        if (!isFlashcardFromUnsubmittedQuestion()) defaultTag =
                            getString("tag", "")
                        isFromArticle = getBoolean("isFromArticle")
                        relatedArticleIds = getIntegerArrayList("relatedArticleIds")
                        deckList =
                            BundleCompat.getParcelableArrayList(extras, "deckList", Deck::class.java)?.toMutableList() ?: mutableListOf()
                        // The division names are appended, but closeActivity returns only the
                        // first entry.
                        BundleCompat.getParcelable(
                            extras,
                            "flashcardDivisionNames",
                            DivisionNamesList::class.java
                        )?.let { data ->
                            divisionNamesList.add(data)
                        }
                    }
                }
            }
        }
    }

    /** Add observer to view model variables */
    private fun addObservers(savedInstanceState: Bundle?) {
        // Each emission replaces the hosted fragment.
        deckWithFlashcardsViewModel.loadFragmentEvent.observe(this) {
            loadFragment(savedInstanceState)
        }
        //Show retry options when exception occurs while fetching data
        deckWithFlashcardsViewModel.exception.observe(this) { exception ->
            getValidContext()?.showExceptionAlertDialog(exception)
        }
    }

    /** Load appropriate fragment on popup
     * Possibilities
     * 1. ListFlashCardByCategoryFragment with deck list(For study mode)
     * 2. AddFlashCardFragment with deck list for specific disc
     * 3. ListFlashCardByCategoryFragment with deck list for specific disc
     * 4. ViewFlashCardFragment for viewing specific flashcard
     * */
    private fun loadFragment(savedInstanceState: Bundle?) {
        // Subscription-based decks are set on every load, before a fragment is chosen.
        qBankApplication?.let { application ->
            deckWithFlashcardsViewModel.setDecksBySubscriptionList(application)
        }
        // Without intent extras no fragment is loaded.
        val extras = intent.extras ?: return
        var fragment: Fragment? = null
        // On a fresh launch the event picks the fragment; after recreation the fragment is looked
        // up by the tag in currentFragment.
        if (savedInstanceState == null) {
            // ADD_TO_EXISTING_CARD has no branch of its own, so it sets this flag and then gets
            // the list fragment.
            deckWithFlashcardsViewModel.addToExistingCard = (event == FlashcardEvent.ADD_TO_EXISTING_CARD)
            when (event) {
                FlashcardEvent.ADD_FLASHCARD, FlashcardEvent.REOPEN_FLASHCARD -> {
                    fragment = AddOrEditFlashCardFragmentKotlin()
                    if (event == FlashcardEvent.REOPEN_FLASHCARD) {
                        // extras is the same bundle handed to the fragment as arguments below, so
                        // these flags reach the fragment.
                        extras.putBoolean("REOPEN_FLASHCARD", true)
                    }
                    currentFragment = "AddOrEditFlashCardFragment"
                }
                FlashcardEvent.VIEW_FLASHCARD, FlashcardEvent.FLASHCARD_QUIZ -> {
                    fragment = FlashCardViewFragmentKotlin()
                    currentFragment = "FlashCardViewFragment"
                    // Viewing a card and a quiz both mark the fragment as opened from a lecture.
                    extras.putBoolean("isFromLecture", true)
                }
                else -> {
                    fragment = ListFlashCardByCategoryFragmentKotlin()
                    currentFragment = "ListFlashCardByCategoryFragment"
                }
            }
            fragment.arguments = extras
        } else {
            fragment = supportFragmentManager.findFragmentByTag(currentFragment)
        }
        // Covers a restored fragment that cannot be found by its tag: the list fragment is used
        // with the intent extras.
        if (fragment == null) {
            currentFragment = "ListFlashCardByCategoryFragment"
            fragment = ListFlashCardByCategoryFragmentKotlin()
            fragment.arguments = extras
        }
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        setVisibilityForBackView(backStackEntryCount)
        // The fragment is replaced under its tag so that a later recreation can find it, and
        // commitAllowingStateLoss does not throw if state was already saved.
        getValidFragmentManager()?.beginTransaction()?.setDefaultAnimations()
            ?.replace(R.id.container_body, fragment, currentFragment)
            ?.commitAllowingStateLoss()
    }

    /** Adjust layout size according to screen size for flashcard popup */
    private fun setLayoutSize() {
        if (isTablet()) {
            // Tablet size comes from two fraction pairs passed to CommonUtils, and the root is
            // then centered at that width and height.
            val (width, height) = CommonUtils.getScaledSizePair(this, Pair(0.9, 0.75), Pair(0.8, 0.7))
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.width = width
            params.height = height
            params.gravity = Gravity.CENTER
            binding.root.run {
                layoutParams = params
                invalidate()
                setOnTouchListener(otl)
            }
        }
        // The window itself always fills the screen, with the translucent status flag cleared.
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /** Perform task on closing activity */
    private fun closeActivity() {
        // The undo timer is stopped and dropped before the activity finishes.
        deckWithFlashcardsViewModel.undoTimerThread?.stopThread()
        deckWithFlashcardsViewModel.undoTimerThread = null
        val intent = Intent()
        // A quiz returns only the study deck, with none of the counts or deck list below.
        if (event == FlashcardEvent.FLASHCARD_QUIZ) {
            viewFlashCardViewModel.currentDeckInStudy?.let {
                intent.putExtra("currentStudyDeck", it)
            }
        } else {
            intent.putExtra("exitedFromResume", isActivityExited())
            intent.putExtra("totalFlashcardCount", deckWithFlashcardsViewModel.totalFlashcardCounts.get())
            intent.putExtra("selectedDeckPosition", deckWithFlashcardsViewModel.selectedDeckPosition)
            deckWithFlashcardsViewModel.savedFlashcard?.let { flashcard ->
                intent.putExtra("SAVED_FLASHCARD", flashcard)
            }
            // Only the first division names entry is returned, as JSON, although it arrived as a
            // parcelable.
            if (deckWithFlashcardsViewModel.divisionNamesList.isNotEmpty()) {
                intent.putExtra(
                    "flashcardDivisionNames",
                    Gson().toJson(deckWithFlashcardsViewModel.divisionNamesList[0])
                )
            }
            //If any lecture flashcards have been added or updated, send them back
            if (deckWithFlashcardsViewModel.savedLectureFlashcards?.isNotEmpty() == true) {
                // putParcelableArrayListExtra needs an ArrayList, so the saved list is copied into
                // one.
                intent.putParcelableArrayListExtra(
                    "lectureFlashcards",
                    ArrayList(deckWithFlashcardsViewModel.savedLectureFlashcards ?: emptyList())
                )
            }
            //If not in test mode and new decks were created, send updated deck list
            if (!deckWithFlashcardsViewModel.isTestMode.get() && isDeckListUpdated()) {
                // The deck list is copied into an ArrayList for the extra.
                val arrayList: ArrayList<Deck?> = ArrayList<Deck?>(deckWithFlashcardsViewModel.deckList)
                intent.putParcelableArrayListExtra("deckList", arrayList)
            }
        }
        // RESULT_OK is set on every path, even when nothing changed.
        setResult(RESULT_OK, intent)
        finish()
    }

    /** Check whether the deck list has grown compared to the one received in the intent
     * */
    private fun isDeckListUpdated(): Boolean {
        val existingDecks = deckWithFlashcardsViewModel.deckList.size
        val deckSize = intent.extras?.let {
            BundleCompat.getParcelableArrayList(it, "deckList", Deck::class.java)?.size
        }
        // The current deck count is compared with the count received in the intent: for example 3
        // received and 4 now gives true, while 3 and 3 gives false.
        return existingDecks > deckSize.orZero()
    }

    /** Perform appropriate action to show back view */
    private fun setVisibilityForBackView(backStackEntryCount: Int) {
        // Passes whether the back stack is non-empty, so the back view follows the stack size.
        deckView?.visibleOrInvisible(backStackEntryCount > 0)
    }

    /** Perform close flashcard operation */
    @Suppress("UNUSED_PARAMETER")
    fun closeFlashcard(view: View?) {
        // The flag is set before control goes to the fragment, so a later backOrClose finishes the
        // activity whatever the stack size.
        closeActivity = true
        giveControlToFragment()
    }

    /** Go back to previous fragment
     * @param view use for back button click event
     * */
    @Suppress("UNUSED_PARAMETER")
    fun goBack(view: View?) {
        closeActivity = false
        giveControlToFragment()
    }

    /** Task to be perform after close button or back button
     * click performed on popup view */
    private fun giveControlToFragment() {
        // backOrClose runs here only when the elvis left side is null, such as when no
        // goBackInterface is set.
        goBackInterface?.goBack() ?: backOrClose()
    }

    /** Go back to previous fragment or close flashcard
     * Close flashcard if there is no back stack available
     */
    override fun backOrClose() {
        try {
            val backStackCount = getValidFragmentManager()?.backStackEntryCount
            // For example, a count of 2 pops one entry and keeps the back view shown for 1, a
            // count of 1 pops and hides it, and 0 finishes. A null count with closeActivity false
            // still pops.
            if (closeActivity || backStackCount == 0)
                closeActivity() else {
                supportFragmentManager.popBackStack()
                setVisibilityForBackView(backStackCount?.minus(1) ?: 0)
            }
        }catch (exception: Exception) {
            // Exceptions are logged and not rethrown, so the popup stays open.
            CommonUtils.logExceptionInCrashlytics(exception)
        }
    }

    /** Set Back icon visibility based on back stack */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Only these two fragment tags update the back view when attached.
        if (listOf("AddOrEditFlashCardFragment", "FlashCardViewFragment").contains(fragment.tag))
            setVisibilityForBackView(supportFragmentManager.backStackEntryCount)
    }

    /** Handle back press from popup (Through keyboard)
     * 1. Go back to previous fragment if any
     * 2. close flashcard popup if no back stack available
     * */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is handled like the back button, with closeActivity false, and it is
            // consumed so the default key handling does not run.
            goBack(currentFocus)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /** Close the popup when returning after the activity was exited */
    override fun onResume() {
        super.onResume()
        // Keep FlashcardPopUp fixed while returning from feedback popup in Lecture or Article
        if (isActivityExited() && !deckWithFlashcardsViewModel.isFeedbackPopupOverlapWithFlashcard &&
            deckWithFlashcardsViewModel.contentTypeId != CourseContentType.LECTURE.courseContentTypeId &&
            deckWithFlashcardsViewModel.contentTypeId != CourseContentType.ARTICLE.courseContentTypeId
        )
            // Reached only when the activity was exited, no feedback popup overlaps, and the
            // content is neither a lecture nor an article.
            closeActivity()
    }

    /** Identify whether the flashcard is associated with unsubmitted question
     *
     * @return true if flashcard is associated with unsubmitted question, false other wise
     */
    private fun isFlashcardFromUnsubmittedQuestion(): Boolean {
        // Only QUESTION content reads "isQuestionUnsubmitted", and a missing extra counts as
        // false.
        return if (deckWithFlashcardsViewModel.contentTypeId == CourseContentType.QUESTION.courseContentTypeId) {
            intent.extras?.getBoolean("isQuestionUnsubmitted", false) ?: false
        } else {
            false
        }
    }
}
