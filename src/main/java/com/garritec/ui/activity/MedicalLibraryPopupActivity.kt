/*
 * Hosts the medical library in a popup: on tablets the content is a centered window sized to a
 * fraction of the screen, and on phones it fills the screen and shows a back button. onCreate
 * copies intent extras into two activity-scoped ViewModels and applies the color theme. It then
 * either shows the dashboard fragment or, on phones with an article reference, fetches the
 * articles and opens the article details when the fetch completes. The back key, the back button
 * and close all end in backOrClose or closeActivity, which packs flashcard and notebook state from
 * the ViewModels into a RESULT_OK intent before finishing. Lifecycle callbacks track whether the
 * user left the app, so the next resume closes the popup and reports that in the result.
 */
package com.garritec.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.bean.DivisionNamesList
import com.garritec.bean.Question
import com.garritec.databinding.MedicalLibraryPopupActivityBinding
import com.garritec.extensions.gone
import com.garritec.extensions.isPortrait
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.validFragmentManager
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.fragment.ArticleDetailsFragment
import com.garritec.ui.fragment.MedicalLibraryBaseFragmentForMobile
import com.garritec.ui.fragment.MedicalLibraryDashboardFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel

class MedicalLibraryPopupActivity : PopupWindowActivity() {
    private lateinit var binding: MedicalLibraryPopupActivityBinding
    /**
     * When true, backOrClose finishes at once instead of popping the back stack; closeWindow sets
     * it and goBack clears it on phones.
     */
    private var closeActivity = false
    /**
     * Holds the "colorMode" extra (0 when absent) after the theme has been applied with it.
     */
    var colorMode = 0
    /**
     * Set in onUserLeaveHint and cleared in onResume; onStop reads it to tell leaving the app from
     * moving to another screen of it.
     */
    private var isOnUserLeaveHintCalled = false
    /**
     * Kept so that setInitialFlashCardData and the article observer can tell a first launch (null)
     * from a recreation.
     */
    private var savedInstanceState: Bundle? = null


    /**
     * Created on first access and scoped to this activity, so its fields outlive configuration
     * changes.
     */
    private val dashboardViewModel: MedicalLibraryDashboardViewModel by lazy {
        ViewModelProvider(this)[MedicalLibraryDashboardViewModel::class.java]
    }

    private val flashCardViewModel: LectureFlashCardViewModelKotlin by lazy {
        ViewModelProvider(this)[LectureFlashCardViewModelKotlin::class.java]
    }

    private val qbankApplication by lazy {
        qBankApplicationContext()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the application context nothing is inflated or set up, and the activity stays
        // empty.
        if (qbankApplication == null) {
            return
        }
        this.savedInstanceState = savedInstanceState
        var intent = intent
        if (intent != null) {
            // The ViewModels are filled before setupViews and before any fragment transaction can
            // read them.
            setDashboardInitialData(intent)
            setInitialFlashCardData(intent)
            val colorModeInt = intent.getIntExtra("colorMode", 0)
            // Runs before setupViews inflates the layout.
            setUWorldInterfaceColorTheme(colorModeInt)
            colorMode = colorModeInt
        }

        setupViews()
        // On phones an article reference opens the article directly once the list is loaded
        if (dashboardViewModel.referenceArticleId > 0 && !isTablet()){
            qbankApplication?.let {
                // The service must be set before the fetch below uses it.
                dashboardViewModel.initializeRetrofitService(it.retrofitApiService)
                dashboardViewModel.getMedicalLibraryArticles(
                    it.subscription.articlesLibraryId?:"",
                    CourseFeatureUtilsKotlin.getLibraryId(it.subscription),
                    CourseFeatureUtilsKotlin.getQBankTypeIdForMedicalLibrary(it.subscription),
                    isTablet()
                )
            }
            // Registered after the request is started; LiveData still delivers a value that was
            // set before observation began.
            initializeObserver()
            // Skips the dashboard transaction, so a phone with an article reference opens the
            // details first.
            return
        }
        // After recreation the fragment manager restores the previous fragment, so replacing it
        // again is avoided.
        if (this.savedInstanceState == null) {
            beginMedicalLibraryDashboardFragmentTransaction()
        }
    }

    private fun initializeObserver(){
        dashboardViewModel.onArticlesListFetchedComplete.observe(this){
            // LiveData delivers its last value to the new observer after recreation; the guard
            // keeps the restored fragment instead of replacing it.
            if (savedInstanceState == null) {
                beginArticleDetailFragmentTransaction()
            }
        }

        dashboardViewModel.exception.observe(this){
            showExceptionAlertDialog(it)
        }
    }

    private fun setDashboardInitialData(intent: Intent) {
        dashboardViewModel.apply {
            // Absent extras give false and 0, and 0 means no article is opened directly; Gson
            // returns null for a null "QUESTION" string.
            isFromTestScreen = intent.getBooleanExtra("IS_FROM_TEST_WINDOW", false)
            referenceArticleId = intent.getIntExtra("ARTICLE_ID", 0)
            currentQuestion = Gson().fromJson(intent.getStringExtra("QUESTION"), Question::class.java)
        }

    }

    private fun setInitialFlashCardData(intent: Intent) {
        flashCardViewModel.apply {
            // Read from the intent only on first launch; after recreation the ViewModel keeps the
            // user's current selection and count.
            if (savedInstanceState == null) {
                selectedDeckPosition = intent.getIntExtra("selectedDeckPosition", 0)
                // A TypeToken is needed because the element type of a generic List is erased at
                // runtime.
                deckList = Gson().fromJson(intent.getStringExtra("deckList"), object : TypeToken<List<Deck?>?>() {}.getType())
                totalFlashcardCount = intent.getIntExtra("totalFlashcardCount", 0)
            }
            // Filled whenever the ViewModel has none, even after recreation.
            if (flashcardDivisionNames == null) {
                flashcardDivisionNames = Gson().fromJson(intent.getStringExtra("flashcardDivisionNames"), DivisionNamesList::class.java)
            }
        }

    }

    /**
     * Method used to configure views based on the device type
     */
    private fun setupViews() {
        binding = MedicalLibraryPopupActivityBinding.inflate(layoutInflater)
        val rootView: View = binding.root
        setContentView(rootView)
        // Tablet sizes are fractions of the screen: 90% width by 75% height in portrait and 80% by
        // 70% in landscape, centered in the window.
        if (isTablet()) {
            val width: Int
            val height: Int
            if (isPortrait()) {
                width =
                    CommonUtils.getScaledWidth(
                        this,
                        .90
                    )
                height =
                    CommonUtils.getScaledHeight(
                        this,
                        .75
                    )
            } else {
                width =
                    CommonUtils.getScaledWidth(
                        this,
                        .80
                    )
                height =
                    CommonUtils.getScaledHeight(
                        this,
                        .70
                    )
            }
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            params.width = width
            params.height = height
            rootView.layoutParams = params
            rootView.invalidate()
            rootView.setOnTouchListener(otl)
        } else {
            // Only phones show the back button; tablets close through closeWindow.
            rootView.findViewById<View>(R.id.back).visible()
        }
        val window = window
        // The window itself fills the screen, and on tablets the sized root view sits centered
        // inside it.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    /**
     * Method used to begin a new Transaction to show Medical Library Dashboard Fragment
     *
     * @return Int [FragmentTransaction]
     */
    private fun beginMedicalLibraryDashboardFragmentTransaction(): Int? {
        // Returns the commit id, or null when there is no valid fragment manager. The tag matches
        // the fragment class chosen for the device type.
        return validFragmentManager?.beginTransaction()
            ?.replace(
                R.id.container_body,
                if (isTablet()) MedicalLibraryDashboardFragment() else MedicalLibraryBaseFragmentForMobile(),
                if (isTablet()) "MedicalLibraryDashboardFragment" else "MedicalLibraryBaseFragmentForMobile"
            )?.commitAllowingStateLoss()
    }

    /**
     * Method used to begin a new Transaction to show Article Details Fragment
     *
     * @return Int [FragmentTransaction]
     */
    private fun beginArticleDetailFragmentTransaction(): Int? {
        // Replaces whatever is in container_body, so the dashboard is not kept under the details.
        return validFragmentManager?.beginTransaction()?.replace(R.id.container_body, ArticleDetailsFragment(), "ArticleDetailsFragment")?.commitAllowingStateLoss()
    }

    /**
     * Method used to hide all the app bar options.
     */
    fun hideAllToolbarIcons() {
        binding.articleMarkAsReadButton.gone()
        binding.circleCheckButton.gone()
        binding.articleHighlightsButton.gone()
        binding.articleHighlightsSlash.gone()
    }

    /**
     * Forces backOrClose-style finishing with the result intent, whatever the back stack holds.
     */
    fun closeWindow(view: View?) {
        closeActivity = true
        closeActivity()
    }

    fun goBack(view: View?) {
        // On tablets back always closes the whole popup.
        if (isTablet()) {
            closeWindow(view)
            return
        }
        closeActivity = false
        val goBackInterface: GoBackInterface? = this.goBackInterface
        // A registered GoBackInterface handles back itself; otherwise the back stack decides.
        if (goBackInterface != null) goBackInterface.goBack() else backOrClose()
    }

    override fun backOrClose() {
        try {
            if (!closeActivity) {
                // Pops one fragment while any remain on the back stack; with an empty stack the
                // popup finishes with its result.
                if (validFragmentManager == null || validFragmentManager!!.backStackEntryCount != 0) {
                    validFragmentManager?.popBackStack()
                } else {
                    closeActivity()
                }
            } else {
                closeActivity()
            }
        } catch (t: Throwable) {
            // Any throwable here is logged instead of crashing the popup.
            CommonUtils.logExceptionInCrashlytics(t)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed on key up and routed through goBack with the focused view.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            val view = currentFocus
            goBack(view)
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        isOnUserLeaveHintCalled = false
        // Example: the user presses Home, so onUserLeaveHint sets the hint flag and onStop sets
        // isActivityExited to true. On return this resume closes the popup with exitedFromResume
        // true.
        if (isActivityExited) {
            closeActivity()
        }
    }

    override fun onPause() {
        super.onPause()
        // Reset on each pause so that only onStop decides whether the user exited.
        isActivityExited = false
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        isActivityExited = false
        isOnUserLeaveHintCalled = true
    }

    override fun onStop() {
        super.onStop()
        // A rotation gives isChangingConfigurations true, so it never counts as exiting.
        isActivityExited = !isChangingConfigurations && (isOnUserLeaveHintCalled || isFinishing)
    }

    private fun closeActivity() {
        val intent = Intent()
        intent.putExtra("exitedFromResume", isActivityExited)
        // Flashcard state is returned only if that popup was opened; both opened flags below are
        // always included.
        if (dashboardViewModel.isFlashcardPopupOpened) {
            intent.putExtra("totalFlashcardCount", flashCardViewModel.totalFlashcardCount)
            intent.putExtra("selectedDeckPosition", flashCardViewModel.selectedDeckPosition)
            intent.putExtra("flashcardDivisionNames", Gson().toJson(flashCardViewModel.flashcardDivisionNames))
            intent.putExtra("SAVED_FLASHCARD", flashCardViewModel.savedFlashcard)
        }
        if (dashboardViewModel.isNotebookPopupOpened) {
            // Notebook values come from the flashcard ViewModel, not the dashboard one.
            intent.putExtra("OLD_SELECTED_NOTEBOOK_ID", flashCardViewModel.oldSelectedNotebookId)
            intent.putExtra("IS_NOTE_LIST_VIEW_COLLAPSED", flashCardViewModel.isNoteListViewCollapsed)
            intent.putExtra("SAVED_NOTEBOOK", flashCardViewModel.savedNotebook)
            intent.putExtra("NOTEBOOK_HTML_TO_ADD", flashCardViewModel.notebookHtmlToAdd)
        }
        intent.putExtra("isFlashcardPopupOpened", dashboardViewModel.isFlashcardPopupOpened)
        intent.putExtra("isNotebookPopupOpened", dashboardViewModel.isNotebookPopupOpened)
        // Always reports RESULT_OK, with the extras telling the caller what to restore.
        setResult(RESULT_OK, intent)
        finish()
    }
}
