/*
 * Hosts the subscription home screen: a navigation drawer that lists either the user's
 * subscriptions or the categories of one chosen subscription, beside a container_body area that
 * shows the chosen feature's fragment. A drawer click goes through onDrawerItemSelected to
 * displayDrawer. In list mode the click launches a subscription by position. In category mode the
 * item's tag is matched to a fragment, which navigateToFragment and loadFragment show. View-model
 * LiveData events chain the network steps that follow a validated subscription: news, then what's
 * new, then message center, library or CPA resources, then loadCategoryForSubscription. The view
 * model's isCategoryListScreen, the application's subscription and the inherited currentFragment
 * tag are shared by all of these. After the first in-place fragment commit, later loads restart
 * the activity with extras that handleNavigation replays.
 */
package com.garritec.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.garritec.R
import com.garritec.bean.NavDrawerKotlin
import com.garritec.bean.Subscription
import com.garritec.bean.TopicBeanKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.containsIgnoreCase
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.executeAsyncTask
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.showProgressDialog
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.service.download.DownloadObserverManager
import com.garritec.service.download.LectureDownloadManager
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.ui.fragment.AAMCExamsFragment
import com.garritec.ui.fragment.CreateTestFragment
import com.garritec.ui.fragment.DownloadLectureFragment
import com.garritec.ui.fragment.ETextBookFragmentKotlin
import com.garritec.ui.fragment.EnhancedDashboardFragment
import com.garritec.ui.fragment.FlashcardQuizzesUnitListFragment
import com.garritec.ui.fragment.FragmentDrawerKotlin
import com.garritec.ui.fragment.GenerateNotesForLecturesFragmentKotlin
import com.garritec.ui.fragment.LLMCourseMaterialTestsFragment
import com.garritec.ui.fragment.LLMCourseMaterialsDashboardFragment
import com.garritec.ui.fragment.LLMDocumentsDashboardFragment
import com.garritec.ui.fragment.LLMEnhancedDashboardFragment
import com.garritec.ui.fragment.LLMPracticeExamsFragment
import com.garritec.ui.fragment.MedicalLibraryBaseFragmentForMobile
import com.garritec.ui.fragment.MedicalLibraryDashboardFragment
import com.garritec.ui.fragment.MessageCenterDashboardFragment
import com.garritec.ui.fragment.MyNotebookListFragmentKotlin
import com.garritec.ui.fragment.NewsUpdatesFragmentKotlin
import com.garritec.ui.fragment.NotesOverviewFragmentKotlin
import com.garritec.ui.fragment.OverallPerformanceFragmentKotlin
import com.garritec.ui.fragment.PreviousTestFragmentKotlin
import com.garritec.ui.fragment.ReportsFragmentKotlin
import com.garritec.ui.fragment.ResetFragmentKotlin
import com.garritec.ui.fragment.SearchFragmentKotlin
import com.garritec.ui.fragment.SettingFragmentKotlin
import com.garritec.ui.fragment.ShareMyProgressFragmentKotlin
import com.garritec.ui.fragment.SimPerformanceFragmentKotlin
import com.garritec.ui.fragment.SmartPathFragmentKotlin
import com.garritec.ui.fragment.StudyResourcesDashboardFragment
import com.garritec.ui.fragment.TBSVideoFragment
import com.garritec.ui.fragment.TestResultAndAnalysisFragmentKotlin
import com.garritec.ui.fragment.ThemisSyllabusListFragment
import com.garritec.ui.fragment.UsmleAdditionalSubjectsFragmentKotlin
import com.garritec.ui.fragment.WebinarsListFragment
import com.garritec.ui.fragment.WhatsNewFragment
import com.garritec.util.AnalyticsConstantsKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.KeystoreUtilsKotlin
import com.garritec.util.QBankStringResourceProvider
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.HttpStatusCode
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.SyllabusType
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.util.SubscriptionActivityNavigationHandler
import com.garritec.util.TutorialHelper
import com.garritec.viewmodel.SubscriptionViewModelKotlin
import java.lang.ref.WeakReference
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.cancel

/**
 * Activity class to handle the display of the subscriptions and
 * contents related to the subscription.
 */
class SubscriptionActivity : ParentActivity(), FragmentDrawerKotlin.FragmentDrawerListener,
    NavigationDrawerController {

    /**
     * Set to this at the start of onCreate, and many helpers go through it with safe calls, so
     * those calls do nothing if they run before onCreate.
     */
    private var subscriptionActivity: SubscriptionActivity? = null

    /**
     * Obtained in onCreate. When it is null, most application-backed reads fall back through safe
     * calls, and onResume logs the user out.
     */
    var qBankApplication: QbankApplication? = null

    /** Navigation drawer fragment  */
    var drawerFragment: FragmentDrawerKotlin? = null

    /** Navigation drawer item selected from home screen  */
    var drawerItem: String? = null

    /** Set the scope to check if the activity has been ended  */
    var isEnded = false

    /** The selected top level product  */
    var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null

    /** Whether the next fragment load relaunches the activity instead of replacing the fragment  */
    var reLaunchActivity = false

    /** Instance of [UsmleAdditionalSubjectsFragmentKotlin] that is currently shown  */
    var usmleAdditionalSubjectsFragment: UsmleAdditionalSubjectsFragmentKotlin? = null
    /**
     * Id of the category row picked last in the drawer. It is carried in the relaunch extras and
     * put back as the id of the placeholder View that handleNavigation replays.
     */
    private var formId = 0
    /**
     * Read from the relaunch extras, which loadFragment always writes as true, so the first commit
     * in a relaunched instance skips the slide animation.
     */
    private var avoidFragmentAnimation = false
    /**
     * True when What's New was opened automatically for this release. It is passed to
     * WhatsNewFragment and through the relaunch extras, and is reset to false on the first
     * in-place commit of a fresh instance.
     */
    private var isWhatsNewAutoLaunch = false

    /** Object of [Subscription] that is selected from the homescreen  */
    private var selectedSubscription: Subscription? = null

    /** Shared preference instance for color mode  */
    private var colorPref: SharedPreferences? = null
    /**
     * Reassigned in three places: default preferences in onCreate, "PREF_NAMES" in
     * buildSubscriptionView and "LABS_VERSION_VALUE" in downloadLabValuesJson. Whichever ran last
     * decides what it points at.
     */
    private var preferences: SharedPreferences? = null

    /** The toolbar in the activity  */
    private var toolbar: Toolbar? = null

    /** Object of the navigation drawer  */
    var drawerLayout: DrawerLayout? = null
    private var alertDialog: AlertDialog? = null

    /** Progress dialog to handle the dialog in network call  */
    private var progressDialog: ProgressDialog? = null

    /** SubscriptionViewModelKotlin, to handle the data  */
    val subscriptionViewModel: SubscriptionViewModelKotlin by lazy {
        // Created on first access, which is the retrofit setup in onCreate, so every later
        // observer and call shares this one instance.
        getViewModelByClassKey(SubscriptionViewModelKotlin::class, this)
    }

    /** The subscription held by the application */
    var subscription: Subscription?
        get() = qBankApplication?.subscription
        set(value) {
            // Writes through to the application object, so the value is shared beyond this
            // activity. With no application object the write is dropped and the getter returns
            // null.
            qBankApplication?.subscription = value
        }

    /**
     * The setup order matters: the application, product and view model come first; observers are
     * registered before the fragment callback and navigation that trigger requests; and the drawer
     * fragment and layout are looked up before any navigation that uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscriptionActivity = this
        qBankApplication = qBankApplicationContext(false)
        topLevelProduct = getTopLevelProduct(false)
        setContentView(R.layout.subscription)
        window.statusBarColor = resources.getColor(R.color.sat_layouts, null)
        // Hands the application's retrofit service to the view model before any request is made.
        // If the application or its service is null, no service is given.
        qBankApplication?.retrofitApiService?.apply { subscriptionViewModel.initializeRetrofitService(this) }

        // Phones keep landscape only if it was already requested and are otherwise forced to
        // portrait; tablets follow the sensor.
        if (!isTablet()) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        // The lecture download manager only receives this activity when lecture downloads are
        // allowed, matching the same check in handlePostNavigation and updateSubscription.
        if (DownloadObserverManager.isLectureDownloadsAllowed)
            LectureDownloadManager.provideActivityContext(this)
        colorPref = getSharedPreferences("COLOR_CODE_VALUES", MODE_PRIVATE)
        preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // hasColorMode is set by setActivityTheme and cleared by displayDrawer. If the view model
        // still holds true when the activity is created again, the color theme is reapplied.
        if (subscriptionViewModel.hasColorMode)
            setActivityTheme()
        initializeObservers()
        // Runs before the drawer is built, because buildSubscriptionView and
        // loadCategoryForSubscription pass this toolbar into the drawer fragment.
        setupToolbar()
        drawerFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin
        drawerLayout = findViewById<View>(R.id.drawer_layout) as? DrawerLayout
        // When restoring, the fragment manager brings back the shown fragments, so no navigation
        // runs. reLaunchActivity is set so that the next loadFragment restarts the activity
        // instead of replacing in place.
        if (savedInstanceState != null) {
            reLaunchActivity = true
            if (USMLE_ADDITIONAL_SUBJECTS_FRAGMENT_TAG.equalsIgnoreCase(
                    currentFragment
                )
            ) {
                // Looks up the restored fragment by the tag kept in currentFragment, so that
                // onKeyUp and the topic-change guards can reach it again.
                usmleAdditionalSubjectsFragment =
                    ((subscriptionActivity?.supportFragmentManager?.findFragmentByTag(
                        currentFragment
                    )) as? UsmleAdditionalSubjectsFragmentKotlin)
            }
        } else {
            // Else fragment content will be loaded
            handleNavigation(intent.extras)
        }
        // The second argument, true, makes the callback fire for nested fragments too. The drawer
        // is rebuilt each time the drawer fragment's view is created, including after recreation,
        // using the current list or category mode.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(
                fragmentManager: FragmentManager,
                fragment: Fragment,
                view: View,
                savedInstanceState: Bundle?
            ) {
                if (fragment is FragmentDrawerKotlin)
                    buildSubscriptionView(subscriptionViewModel.isCategoryListScreen)

            }
        }, true)
        // Messages go to the additional-subjects fragment when it is the one in container_body.
        // The callback returns true in every case, so a message is treated as handled even when no
        // such fragment is present.
        updateTimeHandler = Handler(Looper.getMainLooper()) { msg ->
            (supportFragmentManager.findFragmentById(R.id.container_body) as? UsmleAdditionalSubjectsFragmentKotlin)?.updateTime(
                msg
            )
            true
        }
    }

    /**
     * Method is used to load the screen for the selected navigation drawer item
     *
     * @param view     the view of the item that is selected
     * @param position position of the item that is selected
     */
    override fun onDrawerItemSelected(view: View, position: Int) {
        // Two kinds of row arrive here. Subscription rows keep their key in the tag of a
        // subscriptionName child. Category rows keep it in their own tag, and only those update
        // drawerItem, formId and the adapter highlight. Any throwable is printed and swallowed, so
        // a bad row leaves the screen unchanged.
        try {
            val qBankTag: String?
            //This check helps to get the tag from the view object stored!
            if (view.findViewById<View?>(R.id.subscriptionName) != null) {
                // toString on a null tag gives the text "null", which matches no drawer name.
                qBankTag = view.findViewById<View?>(R.id.subscriptionName)?.tag.toString()
            } else {
                qBankTag = view.tag.toString()
                drawerItem = qBankTag // drawer item top parent name
                formId = view.id.orZero()
                drawerFragment?.updateAdapterView(position)
            }
            // Stored before displayDrawer. In list mode the position indexes subscriptionList in
            // launchSubscription.
            subscriptionViewModel.itemSelectedPosition = position
            displayDrawer(qBankTag, view, position)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * To setup the custom toolbar
     */
    private fun setupToolbar() {
        toolbar = findViewById<View>(R.id.toolbar) as? Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        applyFontForToolbarTitle(this, toolbar)
    }

    /**
     * Method to call the appropriate screen when the user is re-directed from different screen
     *
     * @param bundle needed if any values are passed
     */
    private fun handleNavigation(bundle: Bundle?) {
        // Without extras nothing is loaded, and the screen waits for the drawer callback.
        // Otherwise the flags are tested in a fixed order and the first true one wins. For
        // example, extras with isCategoryListScreen, LOAD_PREVIOUS_TEST_FRAGMENT and SEARCH_MODE
        // all true open previous tests, not search.
        if (bundle == null)
            return
        // A missing key reads as false. That sends control to the final else, which resets
        // itemSelectedPosition to 0 for the subscription-list mode.
        subscriptionViewModel.isCategoryListScreen = bundle.getBoolean("isCategoryListScreen", false)
        if (subscriptionViewModel.isCategoryListScreen) {
            // A missing key reads as 0, and the syllabus branch below only runs for values above
            // 0.
            subscriptionViewModel.syllabusTypeId = bundle.getInt("SYLLABUS_TYPE_ID")

            if (bundle.getBoolean("LOAD_PREVIOUS_TEST_FRAGMENT")) {
                drawerItem = QbankConstantsKotlin.getPreviousTestTag(this)
                // isEnded and isSim are copied before navigating, so the previous-tests screen can
                // read them through this activity and the view model.
                isEnded = bundle.getBoolean("isEnded")
                subscriptionViewModel.isSim = bundle.getBoolean("isSim")
                navigateToFragment(
                    currentFragmentTag = QbankConstantsKotlin.getPreviousTestTag(this),
                    fragment = PreviousTestFragmentKotlin()
                )
                qBankApplication?.setSelectedNavDrawerItem(drawerItem)

            } else if (bundle.getBoolean("LOAD_REVIEW_TEST_FRAGMENT")) {
                // When the review comes from the assessment screen, the drawer selection is left
                // as it was. Otherwise it is moved to previous tests.
                if (!bundle.getBoolean("IS_FROM_ASSESSMENT_SCREEN")) {
                    drawerItem = QbankConstantsKotlin.getPreviousTestTag(this)
                    qBankApplication?.setSelectedNavDrawerItem(drawerItem)
                }
                subscriptionViewModel.isSim = bundle.getBoolean("isSim")
                // The whole incoming extras bundle becomes the fragment's arguments, so the review
                // screen receives every key the caller passed.
                navigateToFragment(
                    currentFragmentTag = "TestResultAndAnalysisFragment",
                    fragment = TestResultAndAnalysisFragmentKotlin(),
                    bundle = bundle
                )

            } else if (bundle.getBoolean("IS_FROM_DASHBOARD")) {
                drawerItem = resources.getString(R.string.header_item_dashboard)
                subscriptionViewModel.isSim = bundle.getBoolean("IS_SIM")
                // Themis products get the LLM dashboard and the others the enhanced dashboard, the
                // same choice displayDrawer makes for the "Dashboard" tag.
                navigateToFragment(
                    currentFragmentTag = "Dashboard",
                    fragment =
                    if (CommonUtils.isThemisProduct(qBankApplication?.subscription?.qBankId.orZero()))
                        LLMEnhancedDashboardFragment()
                    else
                        EnhancedDashboardFragment()
                )
                qBankApplication?.setSelectedNavDrawerItem(drawerItem)

            } else if (bundle.getBoolean("IS_FROM_STUDY_PLANNER")) {
                drawerItem =
                    resources.getString(
                        QBankStringResourceProvider.getStudyPlannerHeaderTitleResId(
                            qBankApplication?.subscription?.qBankId.orZero()
                        )
                    )
                subscriptionViewModel.isSim = bundle.getBoolean("IS_SIM")
                // The handler gets only a weak reference to this activity, so it does not keep the
                // activity alive.
                SubscriptionActivityNavigationHandler(WeakReference(this)).navigateToStudyPlanChooseYourPlanTypeFragment()
                qBankApplication?.setSelectedNavDrawerItem(drawerItem)

            } else if (subscriptionViewModel.syllabusTypeId > 0) {
                val syllabusBundle =
                    bundleOf("SYLLABUS_TYPE_ID" to subscriptionViewModel.syllabusTypeId)
                if (subscriptionViewModel.syllabusTypeId == SyllabusType.PRACTICE_SESSION.syllabusTypeId ||
                    (qBankApplication?.subscription?.qBankId == QbankId.MPRE.qbankId && subscriptionViewModel.syllabusTypeId == SyllabusType.PRACTICE_EXAM.syllabusTypeId)
                ) {
                    navigateToCourseMaterialTestsFragment()

                } else if (CommonUtils.isSyllabusTypeExams(subscriptionViewModel.syllabusTypeId)) {
                    navigateToFragment(
                        currentFragmentTag = "LLMPracticeExamsFragment",
                        fragment = LLMPracticeExamsFragment(),
                        bundle = syllabusBundle
                    )
                } else {
                    navigateToFragment(
                        currentFragmentTag = "LLMCourseMaterialsDashboardFragment",
                        fragment = LLMCourseMaterialsDashboardFragment(),
                        bundle = syllabusBundle
                    )
                }

            } else if (bundle.getBoolean("SEARCH_MODE")) {
                // Search bypasses navigateToFragment, so currentFragment is set by hand first,
                // because commitFragmentTransaction uses it as the fragment tag.
                drawerItem = "Search"
                subscriptionViewModel.isSim = bundle.getBoolean("IS_SIM")
                currentFragment = "Search"
                loadFragment(SearchFragmentKotlin())
                qBankApplication?.setSelectedNavDrawerItem(drawerItem)

            } else if (bundle.getBoolean("LOAD_ASSESSMENT_FRAGMENT")) {
                isEnded = bundle.getBoolean("isEnded")
                // A missing FORM_ID reads as 0 and a missing name as null; both are passed on
                // unchanged.
                SubscriptionActivityNavigationHandler(WeakReference(this)).loadAssessments(
                    bundle.getString("ASSESSMENT_NAME"),
                    bundle.getInt("FORM_ID")
                )

            } else if (!bundle.getBoolean("IS_FROM_THEMIS_DASHBOARD_SCREEN") &&
                !bundle.getBoolean("isTestLaunchedFromLectures", false)
            ) {
                // This branch handles the extras that loadFragment writes when it relaunches. It
                // restores the drawer state, then replays the selection through a placeholder View
                // whose id and tag copy the original row. Nothing happens if drawerItem is absent.
                if (bundle.getString("drawerItem") != null) {
                    drawerItem = bundle.getString("drawerItem")
                    formId = bundle.getInt("formId")
                    avoidFragmentAnimation = bundle.getBoolean("avoidFragmentAnimation")
                    isWhatsNewAutoLaunch = bundle.getBoolean("isWhatsNewAutoLaunch")
                    // apply is a safe call but also is not, so the replay below still runs when
                    // there is no drawer fragment.
                    drawerFragment?.apply {
                        // Restores the menu list that the previous instance put in the extras.
                        navDrawerItemList =
                            BundleCompat.getParcelableArrayList(
                                bundle,
                                "navItems",
                                NavDrawerKotlin::class.java
                            )
                        hasEarlyAccessLockedItems = bundle.getBoolean("hasEarlyAccessLockedItems")
                        isETextBookMenuPopulated = bundle.getBoolean("isETextBookMenuPopulated")
                    }.also {
                        val view = View(this)
                        view.id = formId
                        view.tag = drawerItem
                        // Position -1 is passed because the replay runs in category mode, where
                        // the position is not used as an index.
                        displayDrawer(drawerItem, view, -1)
                    }
                }
            } else {
                // Opened from the Themis dashboard or from lectures: show the lectures list
                drawerItem =
                    if (CommonUtils.isCMA11ThHourProduct(qBankApplication?.subscription?.qBankId.orZero())) {
                        "11th Hour Review"
                    } else if (CommonUtils.isCFA11ThHourProduct(qBankApplication?.subscription?.qBankId.orZero())) {
                        "11th Hour Review"
                    } else {
                        // Both 11th-hour product families use the same label. Other products use
                        // the full_course string, which loadDrawerItemsBasedOnCondition also maps
                        // to the lectures list.
                        getString(R.string.full_course)
                    }
                // Tablets and phones are told apart here, since the handler receives isTablet().
                SubscriptionActivityNavigationHandler(WeakReference(this)).showLecturesListOnClick(
                    isTablet()
                )
                qBankApplication?.setSelectedNavDrawerItem(drawerItem)
            }
        } else subscriptionViewModel.itemSelectedPosition = 0
    }

    /**
     * Method is used to load the selected content of the navigation drawer
     *
     * @param qBankTag name of the drawer item
     * @param view     the view of the item that is selected
     * @param position position of the item that is selected
     */
    private fun displayDrawer(qBankTag: String?, view: View?, position: Int) {
        // Cleared on every selection. A later recreation only reapplies the color theme if
        // setActivityTheme has run since, as the medical library case does.
        subscriptionViewModel.hasColorMode = false
        // Category mode maps the tag to a screen. List mode, at the end of this method, treats the
        // position as a subscription index.
        if (subscriptionViewModel.isCategoryListScreen) {
            //The selected nav drawer item is stored in qbank application -> (Flashcards class-> decks screen
            // -> res / sim -> review test)
            qBankApplication?.setSelectedNavDrawerItem(view?.tag.toString())
            if (qBankTag == null)
                return
            // "Dashboard" and Create Test are checked for every product. Themis products then
            // check the two practice entries before falling back to the shared table.
            when {
                qBankTag.equalsIgnoreCase("Dashboard") -> navigateToFragment(
                    currentFragmentTag = "Dashboard",
                    fragment =
                    if (CommonUtils.isThemisProduct(qBankApplication?.subscription?.qBankId.orZero()))
                        LLMEnhancedDashboardFragment()
                    else
                        EnhancedDashboardFragment()
                )

                qBankTag.equalsIgnoreCase(
                    QbankConstantsKotlin.getCreateTestTag(this@SubscriptionActivity)
                ) -> navigateToFragment(
                    currentFragmentTag = QbankConstantsKotlin.getCreateTestTag(this@SubscriptionActivity),
                    fragment = CreateTestFragment()
                )

                // This branch catches every remaining tag for Themis products, and its inner else
                // hands it back to the shared table, so only the two practice entries differ.
                CommonUtils.isThemisProduct(qBankApplication?.subscription?.qBankId.orZero()) -> {
                    when {
                        qBankTag.equalsIgnoreCase("Practice Sessions") -> {
                            // Set before navigating, because navigateToCourseMaterialTestsFragment
                            // copies syllabusTypeId into the fragment's arguments.
                            subscriptionViewModel.syllabusTypeId =
                                SyllabusType.PRACTICE_SESSION.syllabusTypeId
                            navigateToCourseMaterialTestsFragment()
                        }

                        qBankTag.equalsIgnoreCase(
                            getString(R.string.practice_exams)
                        ) -> {
                            subscriptionViewModel.syllabusTypeId =
                                SyllabusType.PRACTICE_EXAM.syllabusTypeId
                            navigateToCourseMaterialTestsFragment()
                        }

                        else -> {
                            loadDrawerItemsBasedOnCondition(qBankTag, view, position)
                        }
                    }
                }

                else -> loadDrawerItemsBasedOnCondition(qBankTag, view, position)
            }
            // Every category-mode selection, even one matching no screen, clears the download
            // observers when downloads are allowed and drops the last viewed study task.
            handlePostNavigation()
            return
        }
        // In list mode the position selects the subscription; handlePostNavigation runs after it
        // as well.
        launchSubscription(position).also { handlePostNavigation() }
    }

    /**
     * The cases are tested top to bottom and the first match wins; a tag that matches nothing does
     * nothing. Matching ignores case, and several names come from string resources, so they follow
     * the current locale.
     */
    private fun loadDrawerItemsBasedOnCondition(qBankTag: String, view: View?, position: Int) {
        when {
            qBankTag.equalsIgnoreCase(
                QbankConstantsKotlin.getPreviousTestTag(this@SubscriptionActivity)
            ) -> navigateToFragment(
                currentFragmentTag = QbankConstantsKotlin.getPreviousTestTag(this@SubscriptionActivity),
                fragment = PreviousTestFragmentKotlin()
            )

            qBankTag.equalsIgnoreCase("Notes") -> navigateToFragment(
                currentFragmentTag = "NotesOverviewFragment",
                fragment = NotesOverviewFragmentKotlin()
            )

            qBankTag.equalsIgnoreCase("Score Report") -> navigateToFragment(
                currentFragmentTag = "Score Report",
                fragment = SimPerformanceFragmentKotlin()
            )

            qBankTag.equalsIgnoreCase("Search") -> SubscriptionActivityNavigationHandler(
                WeakReference(
                    this@SubscriptionActivity
                )
            ).searchOnClick()

            qBankTag.equalsIgnoreCase("Reset") -> navigateToFragment(
                currentFragmentTag = "ResetFragment",
                fragment = ResetFragmentKotlin()
            )

            qBankTag.equalsIgnoreCase("Help") -> clickOnHelp()

            // Shows the logout confirmation rather than logging out straight away.
            qBankTag.equalsIgnoreCase("Logout") -> doLogout(view)

            // "Flashcards" and "My Decks" open the user's own decks, while the two entries below
            // open the ready decks.
            qBankTag.equalsIgnoreCase("Flashcards") ||
                    qBankTag.equalsIgnoreCase("My Decks") ->
                showBrowseStudyView(true, "Flashcards")

            qBankTag.equalsIgnoreCase("Ready Decks") ||
                    qBankTag.equalsIgnoreCase("State Decks") -> showBrowseStudyView(
                false,
                "Ready Decks"
            )

            qBankTag.equalsIgnoreCase(getString(R.string.flashcard_quizzes)) -> showFlashcardQuizzesView()

            qBankTag.equalsIgnoreCase("Settings") -> navigateToFragment(
                currentFragmentTag = "Settings",
                fragment = SettingFragmentKotlin()
            )

            qBankTag.equalsIgnoreCase("Cram Course") -> SubscriptionActivityNavigationHandler(
                WeakReference(this@SubscriptionActivity)
            ).showCramCoursesListOnClick(isTablet())

            qBankTag.equalsIgnoreCase(
                getString(R.string.full_course)
            ) || qBankTag.equalsIgnoreCase(
                getString(R.string.course)
            ) || qBankTag.equalsIgnoreCase(
                "11th Hour Review"
            ) || qBankTag.equalsIgnoreCase(
                getString(R.string.ubooks_plus_videos)
            ) -> SubscriptionActivityNavigationHandler(
                WeakReference(this@SubscriptionActivity)
            ).showLecturesListOnClick(isTablet())

            qBankTag.equalsIgnoreCase(
                "eTextbook"
            ) -> {
                // Replaces the selection that displayDrawer recorded with the text of the row's
                // menuTv view. A null view or missing label records "null".
                if (subscriptionViewModel.isCategoryListScreen) {
                    qBankApplication?.apply {
                        setSelectedNavDrawerItem(
                            view?.findViewById<TextView?>(R.id.menuTv)?.text.toString()
                        )
                    }
                }
                SubscriptionActivityNavigationHandler(WeakReference(this@SubscriptionActivity)).showEbookOnClick(
                    view
                )
            }

            qBankTag.equalsIgnoreCase(
                resources.getString(R.string.simple_sheets)
            ) || qBankTag.equalsIgnoreCase(
                resources.getString(R.string.official_sample)
            ) || qBankTag.equalsIgnoreCase(
                "Glossary"
            ) || qBankTag.equalsIgnoreCase(
                resources.getString(R.string.handout)
            ) -> SubscriptionActivityNavigationHandler(
                WeakReference(this@SubscriptionActivity)
            ).showPdfDocumentsOnClick(qBankTag)

            qBankTag.equalsIgnoreCase(
                resources.getString(R.string.nav_item_documents)
            ) -> navigateToFragment(
                currentFragmentTag = "LLMDocumentsDashboardFragment",
                fragment = LLMDocumentsDashboardFragment()
            )

            qBankTag.equalsIgnoreCase(
                "Share My Progress"
            ) -> navigateToFragment(
                currentFragmentTag = "ShareMyProgressFragment",
                fragment = ShareMyProgressFragmentKotlin()
            )

            qBankTag.equalsIgnoreCase(
                "SmartPath"
            ) -> navigateToFragment(
                currentFragmentTag = "SmartPathFragment",
                fragment = SmartPathFragmentKotlin()
            )

            qBankTag.equalsIgnoreCase(
                "Downloads"
            ) -> navigateToFragment(
                currentFragmentTag = "DownloadLectureFragment",
                fragment = DownloadLectureFragment()
            )

            qBankTag.equalsIgnoreCase(
                "News & Updates"
            ) -> SubscriptionActivityNavigationHandler(WeakReference(this@SubscriptionActivity)).clickOnNewsAndPromotions()


            qBankTag.equalsIgnoreCase(
                "Lecture Notes"
            ) || qBankTag.equalsIgnoreCase(
                "Syllabus Notes"
            ) -> navigateToFragment(
                currentFragmentTag = "GenerateNotesForLecturesFragment",
                fragment = GenerateNotesForLecturesFragmentKotlin()
            )

            // Tested after all the fixed names above. The form id comes from the row's view id, or
            // 0 when there is no view.
            isAssessmentsQBankTag(
                qBankTag
            ) -> SubscriptionActivityNavigationHandler(WeakReference(this@SubscriptionActivity)).loadAssessments(
                qBankTag,
                view?.id.orZero()
            )

            qBankTag.equalsIgnoreCase("Reports") -> navigateToFragment(
                currentFragmentTag = "Reports",
                fragment = ReportsFragmentKotlin()
            )

            qBankTag.equalsIgnoreCase("Overall") -> navigateToFragment(
                currentFragmentTag = "Overall",
                fragment = OverallPerformanceFragmentKotlin()
            )

            qBankTag.equalsIgnoreCase("My Notebook") -> {
                // The static analytics field is set before navigating, so the notebook screen sees
                // this activity as its source.
                AnalyticsConstantsKotlin.NOTEBOOK_LAUNCHED_FROM = "SubscriptionActivity"
                navigateToFragment(
                    currentFragmentTag = "My Notebook",
                    fragment = MyNotebookListFragmentKotlin()
                )
            }

            qBankTag.equalsIgnoreCase(
                "Outlines"
            ) -> SubscriptionActivityNavigationHandler(WeakReference(this@SubscriptionActivity)).onOutlineDashboardClick()

            qBankTag.equalsIgnoreCase(
                resources.getString(R.string.events)
            ) -> navigateToFragment(
                currentFragmentTag = "WebinarsListFragment",
                fragment = WebinarsListFragment()
            )

            qBankTag.equalsIgnoreCase("TBS Videos") -> navigateToFragment(
                currentFragmentTag = "TBSVideoFragment",
                fragment = TBSVideoFragment()
            )

            // The study planner's drawer title depends on the current qbank id, so the matching
            // name is resolved on each call.
            qBankTag.equalsIgnoreCase(
                resources.getString(
                    QBankStringResourceProvider.getStudyPlannerHeaderTitleResId(
                        qBankApplication?.subscription?.qBankId.orZero()
                    )
                )
            ) -> SubscriptionActivityNavigationHandler(WeakReference(this@SubscriptionActivity)).navigateToStudyPlanChooseYourPlanTypeFragment()


            qBankTag.equalsIgnoreCase(
                resources.getString(R.string.medical_library)
            ) -> {
                // In black color mode the theme is applied again, which also sets hasColorMode so
                // that a recreation keeps it. Tablets and phones get different fragments under
                // different tags.
                if (colorPref?.getInt("colorMode", ColorMode.WHITE.colorModeId) == ColorMode.BLACK.colorModeId)
                    setActivityTheme()
                val tag = if (isTablet()) {
                    "MedicalLibraryDashboardFragment"
                } else "MedicalLibraryBaseFragmentForMobile"

                navigateToFragment(
                    tag, if (isTablet())
                        MedicalLibraryDashboardFragment() else MedicalLibraryBaseFragmentForMobile()
                )
            }

            qBankTag.equalsIgnoreCase(getString(R.string.whats_new)
            ) -> {
                // Carries the auto-launch flag, which is only true when this instance was
                // relaunched after an automatic What's New launch.
                val bundle = bundleOf(
                    "isWhatsNewAutoLaunch" to isWhatsNewAutoLaunch
                )
                navigateToFragment(
                    currentFragmentTag = "What's New", fragment = WhatsNewFragment(),
                    bundle = bundle
                )
            }

            qBankTag.equalsIgnoreCase(
                "Course Materials"
            ) -> {
                // Uses whatever syllabusTypeId the view model holds, which may be 0 if nothing set
                // it.
                val bundle =
                    bundleOf("SYLLABUS_TYPE_ID" to subscriptionViewModel.syllabusTypeId)
                navigateToFragment(
                    currentFragmentTag = "LLMCourseMaterialsDashboardFragment",
                    fragment = LLMCourseMaterialsDashboardFragment(),
                    bundle = bundle
                )
            }

            qBankTag.equalsIgnoreCase(
                "Workshops"
            ) -> {
                // Workshops always use the fixed workshop type, whatever syllabusTypeId currently
                // holds.
                val bundle = bundleOf("SYLLABUS_TYPE_ID" to SyllabusType.WORKSHOP.syllabusTypeId)
                navigateToFragment(
                    currentFragmentTag = "ThemisSyllabusListFragment",
                    fragment = ThemisSyllabusListFragment(),
                    bundle = bundle
                )
            }

            qBankTag.equalsIgnoreCase(
                "Exams"
            ) -> {
                val bundle = bundleOf("SYLLABUS_TYPE_ID" to subscriptionViewModel.syllabusTypeId)
                navigateToFragment(
                    currentFragmentTag = "LLMPracticeExamsFragment",
                    fragment = LLMPracticeExamsFragment(),
                    bundle = bundle
                )
            }

            qBankTag.equalsIgnoreCase(
                getString(R.string.aamc_resources)
            ) -> navigateToFragment(
                currentFragmentTag = "AAMCExamsFragment",
                fragment = AAMCExamsFragment()
            )

            qBankTag.equalsIgnoreCase(
                getString(R.string.header_item_study_resources)
            ) -> navigateToFragment(
                currentFragmentTag = "StudyResourcesDashboardFragment",
                fragment = StudyResourcesDashboardFragment()
            )
        }
    }

    /**
     * Called after every navigation from displayDrawer. Observers are only removed when lecture
     * downloads are allowed.
     */
    private fun handlePostNavigation() {
        if (DownloadObserverManager.isLectureDownloadsAllowed)
            DownloadObserverManager.removeAllObservers()
        qBankApplication?.lastViewedStudyTaskInfo = null
    }

    private fun isAssessmentsQBankTag(qBankTag: String): Boolean {
        // True when the tag contains "Assessment" and names none of the three excluded exams. In
        // category mode it is also true for "Mock Exam" tags or names that the subscription lists
        // as assessments. For example, "Self Assessment" passes, while "CFA Assessment" depends on
        // the second test.
        return (qBankTag.containsIgnoreCase("Assessment") && !listOf(
            "CFA",
            "MBE",
            "UWorld Legal"
        ).any { qBankTag.containsIgnoreCase(it) }) ||
                (subscriptionViewModel.isCategoryListScreen && (qBankTag.containsIgnoreCase(
                    "Mock Exam"
                ) || CourseFeatureUtilsKotlin.findAssessmentByName(
                    qBankTag,
                    qBankApplication?.subscription
                )))
    }

    /**
     * To observe the states of the Livedata variables
     */
    private fun initializeObservers() {
        // Repeated show events reuse the open dialog. Only the dismiss event below clears it, so
        // the next show creates a new one.
        subscriptionViewModel.showProgressDialogEvent.observe(this) {
            if (progressDialog == null)
                progressDialog = showProgressDialog("Please wait")
        }
        subscriptionViewModel.dismissProgressDialogEvent.observe(this) {
            progressDialog?.dismiss()
            progressDialog = null
        }
        subscriptionViewModel.updateSubscriptionSingleEvent.observe(this) { subscription: Subscription ->
            updateSubscription(subscription)
        }
        // Starts the post-login chain: news and promotions, then what's new, then a
        // feature-specific request or the category load.
        subscriptionViewModel.getAuthenticateUserSuccessfulEvent.observe(this) {
            subscriptionViewModel.getNewsAndPromotions(topLevelProduct?.topLevelProductId.orZero())
        }
        subscriptionViewModel.newsAndPromotionSingleLiveEvent.observe(this) {
            // Cached on the application before what's new is requested, so later screens can read
            // it from there.
            qBankApplication?.newsAndPromotion = subscriptionViewModel.newsAndPromotion
            getWhatsNewUpdates()
        }
        subscriptionViewModel.whatsNewSingleLiveEvent.observe(this) {
            qBankApplication?.whatsNewItemList = subscriptionViewModel.whatsNewItemsList
            // A message-center subscription fetches center info and a medical-library one fetches
            // library info. A new CPA qbank fetches TBS resources, which end at
            // hasCPATBSVideosEvent. Any other subscription goes straight to the category load.
            if (CourseFeatureUtilsKotlin.isMessageCenter(qBankApplication?.subscription))
                subscriptionViewModel.getCenterInfo(
                    qBankApplication?.userInfo?.userId,
                    qBankApplication?.subscription
                )
            else {
                if (CourseFeatureUtilsKotlin.isMedicalLibrary(qBankApplication?.subscription))
                    subscriptionViewModel.getArticlesLibraryInfo(qBankApplication?.subscription)
                else {
                    if (CommonUtils.isNewCPA(getQBankId()))
                        subscriptionViewModel.getTBSStudyResourcesForCPA()
                    else
                        loadCategoryForSubscription(qBankApplication?.subscription)
                }
            }
        }
        subscriptionViewModel.generateIdFromMangoDBEvent.observe(this) {
            loadCategoryForSubscription(qBankApplication?.subscription)
        }
        // The activated subscription is stored first, then version info is refreshed and the
        // subscription is validated again with its id.
        subscriptionViewModel.activateSubscriptionSuccessfulEvent.observe(this) { response: Subscription ->
            subscription = response
            qBankApplication?.userInfo?.versionInfo = CommonUtils.getVersionInfo()
            subscriptionViewModel.getValidSubscription(
                qBankApplication?.userInfo,
                response.subscriptionId
            )
        }
        // Fired after displayDialogs(ACTIVATE_DIALOG) asks for the expiration date; the activation
        // popup shows that date.
        subscriptionViewModel.getExpirationDateLiveEvent.observe(this) {
            showActivateSubscriptionDialog(
                subscriptionViewModel.expirationDate
            )
        }
        subscriptionViewModel.resendEventLiveEvent.observe(this) {
            // Popup shown once the verification e-mail has been resent
            showCustomPopupWindow(
                dialogKey = CustomPopupWindowFragment.CONFIRM_EMAIL,
                onItemClick = { view, popupWindow ->
                    val viewId = view.tag.toString()
                    (popupWindow.context as? SubscriptionActivity)?.let {
                        if ("PROFILE_SECTION" == viewId) {
                            it.openProfileSection(it)
                            it.logEvent(
                                "SubscriptionActivity",
                                "email_verification",
                                "open_profile_section",
                                null
                            )
                        }
                    }
                    popupWindow.dismiss()
                }
            )
        }
        // Caches the topic list. The first topic is used, or its first child when it has children;
        // only one level is descended. The case for it is then requested with the populate flag
        // set.
        subscriptionViewModel.step2CSCasesSuccessfulEvent.observe(this) { topicBeanList ->
            qBankApplication?.topicBeanList = topicBeanList
            if (topicBeanList.isNotEmpty()) {
                var topicBeanKotlin: TopicBeanKotlin? = qBankApplication?.topicBeanList?.get(0)
                topicBeanKotlin?.childList?.firstOrNull()?.let { topicBeanKotlin = it }
                subscriptionViewModel.getStep2CSCase(topicBeanKotlin?.id.orZero(), true)
            }
        }
        // True rebuilds the drawer as a topic list. False only moves the highlight to the position
        // that loadStep2CsWithData stored. In both cases the Step 2 CS screen is then shown in its
        // non-interactive form.
        subscriptionViewModel.step2CSCaseSuccessfulEvent.observe(this) { ispopulateDrawerItems: Boolean ->
            if (ispopulateDrawerItems) {
                initializeRecyclerForTopicList()
            }
            else {
                drawerFragment?.updateAdapterView(subscriptionViewModel.adapterSelectedPosition)
            }
            SubscriptionActivityNavigationHandler(WeakReference(this)).fragmentForStep2CS(false)
        }
        subscriptionViewModel.getSubjectReviewCourseInfoSuccessfulEvent.observe(this) { topicBeanList ->
            qBankApplication?.topicBeanList = topicBeanList
            // Returns only for an empty list. A null list goes on, finds no first topic, and
            // requests id 0.
            if (topicBeanList?.isEmpty() == true) return@observe
            var topicBeanKotlin: TopicBeanKotlin? = qBankApplication?.topicBeanList?.get(0)
            if (!topicBeanKotlin?.childList.isNullOrEmpty()) {
                topicBeanKotlin = topicBeanKotlin?.childList?.get(0)
            }
            subscriptionViewModel.getSubjectReviewQuestion(topicBeanKotlin?.id.orZero(), true)
        }
        // On a first load it walks down the first child at every level to the deepest leaf; for
        // example, A with child A1 with child A1a gives A1a. Later loads reuse the question id and
        // topic name stored by loadSubjectReviewWithQuestion.
        subscriptionViewModel.getSubjectReviewQuestionSuccessfulEvent.observe(this) { ispopulateDrawerItems: Boolean ->
                if (ispopulateDrawerItems) {
                    initializeRecyclerForTopicList()
                    qBankApplication?.topicBeanList?.let {
                        var topicBeanKotlin: TopicBeanKotlin? = it.firstOrNull()
                        while (!topicBeanKotlin?.childList.isNullOrEmpty()) {
                            topicBeanKotlin = topicBeanKotlin?.childList?.first()
                        }
                        SubscriptionActivityNavigationHandler(WeakReference(this))
                            .fragmentForSubjectReview(topicBeanKotlin?.id, topicBeanKotlin?.name,
                                subscriptionViewModel.subjectReviewQuestionsAndExp)
                    }
                } else {
                    drawerFragment?.updateAdapterView(subscriptionViewModel.adapterSelectedPosition)
                    SubscriptionActivityNavigationHandler(WeakReference(this))
                        .fragmentForSubjectReview(
                            subscriptionViewModel.questionId,
                            subscriptionViewModel.topicName,
                            subscriptionViewModel.subjectReviewQuestionsAndExp)
                }
        }
        subscriptionViewModel.getSurveyQuestionsSuccessfulEvent.observe(this) { surveyFormQuestions ->
            qBankApplication?.surveyFormQuestions = surveyFormQuestions
            // The survey activity starts only when there is at least one question. The list is
            // cached either way, which stops loadCategoryForSubscription from requesting it again.
            if (surveyFormQuestions.isNullOrEmpty().not())
                startActivity(
                    Intent(this@SubscriptionActivity, LLMSurveyFormActivity::class.java)
                )
        }
        subscriptionViewModel.hasCPATBSVideosEvent.observe(this) { response ->
            subscription?.hasTBSVideos = response
            loadCategoryForSubscription(subscription)
        }
    }

    /**
     * Method is used to setup the custom layout for the navigation drawer
     */
    private fun buildSubscriptionView(isCategoryListScreen: Boolean) {
        // Called from the fragment lifecycle callback each time the drawer's view is created.
        // Subject-review subscriptions get a topic list, list mode gets the subscription list with
        // the drawer opened, and category mode gets the category list.
        preferences = getSharedPreferences("PREF_NAMES", MODE_PRIVATE)
        if (subscriptionViewModel.title.isNullOrBlank())
            // A blank title falls back to the application's package name.
            subscriptionViewModel.title = application.packageName
        drawerFragment?.setDrawerListener(this)
        if (CommonUtils.isSubjectReviewSubscription(qBankApplication?.subscription)) {
            // Checked before the mode flag, so a subject-review subscription always shows its
            // topic list.
            loadFragmentForStudyTopic(false)
        }
        else if (isCategoryListScreen.not()) {
            drawerFragment?.setUpSubscriptionListView(
                R.id.fragment_navigation_drawer,
                findViewById(R.id.drawer_layout),
                toolbar,
                qBankApplication?.subscriptionList,
                subscriptionViewModel.isSim
            )
            // News is loaded only when no fragment tag has been set yet, which is the first
            // display of the subscription list.
            if (currentFragment.isNullOrBlank()) {
                loadNewsAndsPromotions()
            }
            drawerLayout?.openDrawer(Gravity.START)
        } else {
            qBankApplication?.subscription?.let { subscription ->
                drawerFragment?.setUpCategoryListView(
                    subscription,
                    R.id.fragment_navigation_drawer,
                    findViewById(R.id.drawer_layout),
                    toolbar,
                    false
                )
            }
            // In category mode the toolbar title is the current fragment tag.
            supportActionBar?.title = currentFragment
        }
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        // Only the back key's ACTION_DOWN is taken here, and it is always consumed, so the
        // activity's default back handling does not run for it. The back key's ACTION_UP goes to
        // super, so onKeyUp still sees it. Top-level screens ask to log out. The detail screens in
        // the second group do the same only on tablets.
        if (keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
            when (currentFragment) {
                QbankConstantsKotlin.getCreateTestTag(this@SubscriptionActivity),
                QbankConstantsKotlin.getPreviousTestTag(this@SubscriptionActivity),
                "NotesOverviewFragment",
                "DeckWithTopFlashcardsFragment",
                "StudyDashboardFragment",
                "ContactUSFragment",
                "News & Updates",
                "Score Report",
                "ResetFragment",
                "Settings",
                "SmartPathFragment",
                "DownloadLectureFragment",
                "GenerateNotesForLecturesFragment",
                "Assessment",
                "Reports",
                "PharmacyLecturesListFragmentKotlin",
                "LSELectureDashBoardFragment",
                "Overall",
                "My Notebook",
                "ETextBookFragment",
                "ChapterListFragment",
                "WileySectionListFragment",
                "FlashcardQuizzesUnitListFragment",
                "AAMCExamsFragment",
                "ShareMyProgressFragment",
                "ThemisSyllabusListFragment",
                "WebinarsListFragment",
                "OutlinesDashboardFragment",
                "NursingLectureListFragment",
                "StudyPlannerChooseYourPlanTypeFragment",
                "StudyPlannerCalendarTasksListFragment",
                "TBSVideoFragment",
                "StudyGuideUnitsFragment",
                "UBooksListWithProgressFragment",
                "What's New",
                "LLMCourseMaterialsDashboardFragment",
                "LLMDocumentsDashboardFragment",
                "MedicalLibraryDashboardFragment",
                "MedicalLibraryBookmarkFragment",
                "Dashboard" -> doLogout(currentFocus)

                "LecturesListFragment",
                "MyNotebookView",
                "MyNotebookSearchList",
                "ArticleDetailsFragment",
                "SearchMedicalLibraryFragment" ->
                    if (isTablet()) doLogout(currentFocus)
                    else goBackInterface?.goBack()

                else -> {
                    // Unlisted screens go back through the inherited goBackInterface; when that is
                    // null the key press does nothing.
                    goBackInterface?.goBack()
                }
            }
            return true
        }
        return super.dispatchKeyEvent(keyEvent)
    }

    /**
     * To handle the back button pressed flows
     *
     * @param keyCode the keyCode that is clicked
     * @param event   the Keyevent
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The additional-subjects fragment handles the key first; the default handling runs only
        // when it returns false or is absent.
        return (usmleAdditionalSubjectsFragment?.onKeyUp(keyCode, event) ?: false)
                || super.onKeyUp(keyCode, event)
    }

    /**
     * To update the subscription with the recently fetched responses
     */
    private fun updateSubscription(subscription: Subscription) {
        // The shared subscription is replaced first, because the download manager and the
        // course-feature parsing below read it from the application.
        this.subscription = subscription
        if (DownloadObserverManager.isLectureDownloadsAllowed)
            LectureDownloadManager.notifySubscriptionChange()
        val courseFeatureJson = qBankApplication?.subscription?.courseFeatures
        // Course features are parsed only when the JSON text is present; otherwise the earlier
        // features stay in place.
        if (courseFeatureJson.isNullOrBlank().not())
            CourseFeatureUtilsKotlin.setCourseFeatures(
                courseFeatureJson,
                qBankApplication?.subscription
            )
        // String resources are switched to the new qbank id after the subscription is stored.
        QBankStringResourceProvider.updateProperties(subscription.qBankId)
    }

    /**
     * Method is used to load the study resources list when the request has been successfully completed
     *
     * @param subscription subscription object
     */
    private fun loadCategoryForSubscription(subscription: Subscription?) {
        // A null subscription shows a generic technical error. A non-zero errCode shows either the
        // email-verification popup or the server's error text and stops. Only a subscription with
        // errCode 0 switches the activity into category mode.
        if (subscription == null) {
            showAlertDialogWithErrorCode(
                4,
                "Technical Issue",
                "Unexpected error! Please contact support@qbank.example, if the problem persists."
            )
            return
        }
        if (subscription.errCode != 0) {
            if (subscription.errCode == HttpStatusCode.EMAIL_NOT_VERIFIED.httpStatusCode) {
                showEmailVerificationPendingDialog()
            } else {
                showAlertDialogWithErrorCode(
                    subscription.errCode,
                    "Error launching a subscription",
                    subscription.errTxt
                )
            }
            return
        }
        subscriptionViewModel.isCategoryListScreen = true
        // Cleared so that no division names from a previously opened subscription stay in use.
        qBankApplication?.divisionNamesList = null
        val qbankId: QbankId? = QbankId.getQbankById(subscription.qBankId)
        // An unknown qbank id gives null, which skips the analytics property and reaches
        // downloadWebSourceFiles as null.
        qbankId?.let { subscriptionActivity?.setUserPropertyForFirebase("QBANK", it.toString()) }
        if (CommonUtils.isSubjectReviewSubscription(subscription)) {
            loadFragmentForStudyTopic(true)
        } else {
            clearPreferences()
            // What's New is navigated to before the drawer is set up, so it becomes the first
            // screen when this release has unseen items.
            if (showWhatsNewForThisRelease()) {
                isWhatsNewAutoLaunch = true
                drawerItem = "What's New"
                val bundle = bundleOf("isWhatsNewAutoLaunch" to true)
                navigateToFragment(
                    currentFragmentTag = "What's New",
                    fragment = WhatsNewFragment(),
                    bundle = bundle
                )
                qBankApplication?.setSelectedNavDrawerItem(drawerItem)
            }
            drawerFragment?.setUpCategoryListView(
                subscription,
                R.id.fragment_navigation_drawer,
                findViewById(R.id.drawer_layout),
                toolbar,
                false
            )
            downloadWebSourceFiles(subscription, qbankId)
        }
        drawerLayout?.invalidate()
        // The survey is requested only for Themis LLM subscriptions that are not early access, and
        // only while the application has no cached questions.
        if (CommonUtils.isThemisLLM(qBankApplication?.subscription?.qBankId.orZero())) {
            if (!CourseFeatureUtilsKotlin.isEarlyAccessSubscription(qBankApplication?.subscription)) {
                if (qBankApplication?.surveyFormQuestions == null) {
                    subscriptionViewModel.getSurveyQuestions(qBankApplication?.subscription?.id.orZero())
                }
            }
        }
    }

    /**
     *  Determines which web source files to download.
     *  If lab values are shown for the top level product, it downloads the labs JSON file.
     *  If the subscription is for NCLEX MED MATH, it downloads the MedMath CSS file.
     *  If the subscription is for NCLEX RN or PN, it downloads the NGN CSS file.
     * @param subscription The subscription object containing details about the user's subscription.
     * @param qBankId The qbank of the subscription, used to identify the subscription type.
     */
    private fun downloadWebSourceFiles(
        subscription: Subscription,
        qBankId: QbankId?
    ) {
        // The first matching case wins, so a product that shows lab values never gets the NCLEX
        // stylesheets. The NCLEX check compares enum instances by identity.
        if (shouldShowLabValues()) {
            // Download labs JSON file if lab values are shown
            downloadLabValuesJson(subscription)
        } else if (subscription.qBankId == QbankId.NCLEX_MED_MATH.qbankId) {
            // Download MedMath CSS file if the subscription is for NCLEX MED MATH
            val filePath = "https://www.qbank.example/assets/css/MedMath/MedMath_V1.css"
            executeDownloadFileAsyncTask("medmath.css", filePath)
        } else if (qBankId === QbankId.NCLEX_RN || qBankId === QbankId.NCLEX_PN) {
            // Download NGN CSS file if the subscription is for NCLEX RN or PN
            val filePath = "https://www.qbank.example/assets/css/ngn.css"
            executeDownloadFileAsyncTask("ngn.css", filePath)
        }
    }

    /**
     * Determines whether lab values should be displayed based on the top-level product.
     *
     * @return `true` if the top-level product is BOARDS, USMLE, PHARMACY, UKMLA, or NEXT; `false` otherwise.
     */
    private fun shouldShowLabValues() = topLevelProduct in listOf(
        TopLevelProduct.BOARDS,
        TopLevelProduct.USMLE,
        TopLevelProduct.PHARMACY,
        TopLevelProduct.UKMLA,
        TopLevelProduct.NEXT
    )

    /**
     * Downloads the labs JSON file into internal storage. If the subscription has a labs version
     * that differs from the locally stored one, the file is re-downloaded and the version is stored.
     *
     * @param subscription The subscription object containing details about the labs version.
     */
    private fun downloadLabValuesJson(subscription: Subscription) {
        // This replaces the shared preferences field. buildSubscriptionView replaces it too.
        preferences = getSharedPreferences("LABS_VERSION_VALUE", MODE_PRIVATE)
        // A blank or missing version means the stored version cannot be compared, so the file is
        // downloaded every time and no version is saved.
        val labsVersion = subscription.labsVersion

        if (labsVersion.isNullOrBlank().not()) {
            val noOfLabs = preferences?.getString("LABS_VERSION_NO", "0")?.toDouble()
            if (noOfLabs != labsVersion?.toDouble()) {
                val filePath = QbankConstantsKotlin.LABS_URL
                // Captured in a local so that later reassignments of the preferences field cannot
                // redirect the version write that runs after the download.
                val labsPreferences = preferences
                // The new version is stored only once the file has been written.
                executeDownloadFileAsyncTask("labs.json", filePath) {
                    labsPreferences?.edit()?.putString("LABS_VERSION_NO", labsVersion)?.apply()
                }
            }
        } else {
            val filePath = QbankConstantsKotlin.LABS_URL
            executeDownloadFileAsyncTask("labs.json", filePath)
        }
    }

    /**
     * Executes an asynchronous task to download a file from a specified file path.
     * The task first checks if a network connection is available before proceeding.
     * If the network is unavailable, the view model is notified and the task is cancelled.
     *
     * @param fileName The name of the file to be saved.
     * @param filePath The URL path of the file to be downloaded.
     * @param onDownloaded Runs once the file has been written.
     */
    private fun executeDownloadFileAsyncTask(fileName: String, filePath: String?, onDownloaded: () -> Unit = {}) {
        lifecycleScope.executeAsyncTask({
            // cancel if there is no network
            if (!isNetworkAvailable()) {
                subscriptionViewModel.networkUnavailable()
                cancel()
            }
        }, {
            // The activity itself is passed as the context that owns the internal files directory.
            downloadFile(this, fileName, filePath)
        }, {
            onDownloaded()
        })
    }

    /**
     * Downloads a file from a specified URL and saves it to internal storage.
     *
     * @param activity The activity context from which the download is initiated.
     * @param fileName The name of the file to be saved in internal storage.
     * @param filePath The URL of the file to be downloaded.
     */
    private fun downloadFile(activity: Activity, fileName: String, filePath: String?) {
        // The file is read fully before the output is opened, so MODE_PRIVATE truncates an
        // earlier copy only once the download has succeeded. use closes each stream.
        val bytes = URL(filePath).openStream().buffered().use { webStream ->
            webStream.readBytes()
        }
        // openFileOutput with MODE_PRIVATE creates or overwrites fileName in the app's own files
        // directory. The name must not contain a path separator.
        activity.openFileOutput(fileName, Context.MODE_PRIVATE).use { internalStorage ->
            internalStorage.write(bytes)
        }
    }

    /**
     * To set the color mode for the activity
     */
    fun setActivityTheme() {
        // Sets the flag that makes onCreate reapply the theme. When there is no preference file,
        // orZero passes 0.
        subscriptionViewModel.hasColorMode = true
        setUWorldInterfaceColorTheme(
            colorPref?.getInt("colorMode", ColorMode.WHITE.colorModeId).orZero()
        )
    }

    /**
     * Make api call to fetch the whats new updates
     */
    private fun getWhatsNewUpdates() {
        // The !! throws if onCreate found no top-level product. The last argument is 2 on tablets
        // and 1 on phones.
        subscriptionViewModel.getWhatsNew(topLevelProduct!!,
            qBankApplication?.subscription,
            resources,
            getQBankId(),
            if (isTablet()) 2 else 1)
    }

    /**
     * Method to clear shared preference values on subscription screen load
     */
    private fun clearPreferences() {
        // Removes only QUESTION_TYPE from the test-creation values; other saved values stay.
        subscriptionActivity
            ?.getSharedPreferences(
                "TEST_CREATION_VALUES",
                MODE_PRIVATE
            )
            ?.edit()
            ?.remove("QUESTION_TYPE")
            ?.apply()
    }

    /**
     * Set the navigation drawer to locked position
     */
    override fun setDrawerLocked() {
        // The drawer fragment is only told to lock when the drawer layout exists, because both
        // calls sit inside the same apply.
        drawerLayout?.apply {
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            drawerFragment?.setDrawerLocked()
        }
    }

    /**
     * Set the navigation drawer to unlocked position
     */
    override fun setDrawerUnlocked() {
        drawerLayout?.apply {
            setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            drawerFragment?.setDrawerUnLocked()
        }
    }

    /**
     * Display dialogs based on the type value
     *
     * @param dialogValue type of dialog to show
     */
    private fun displayDialogs(dialogValue: Int) {
        // Value 1 requests the expiration date, and its event opens the activation popup. Value 2
        // closes an open drawer first and otherwise asks to log out, so two presses are needed
        // while the drawer is open.
        when (dialogValue) {

            ACTIVATE_DIALOG ->
                subscriptionViewModel.getExpirationDate(subscriptionViewModel.subscriptionId)

            // Logout, or close the drawer first if it is open
            2 -> {
                if (drawerLayout?.isDrawerOpen(Gravity.START) == true)
                    drawerLayout?.closeDrawer(Gravity.START)
                else
                    doLogout(findViewById(R.id.logout))
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // On the settings screen the fingerprint switch is synced on every key press before the
        // default handling. It is on only when fingerprint login was set up and its saved user
        // name equals the logged-in user name.
        if (currentFragment?.lowercase(Locale.getDefault()) == "settings") {
            (subscriptionActivity?.supportFragmentManager?.findFragmentByTag("Settings")
                    as? SettingFragmentKotlin)?.let {
                val fingerprintPreferences = PreferenceManager.getDefaultSharedPreferences(this)
                val isFingerPrintUserSame =
                    if (fingerprintPreferences.getBoolean("fingerprintSetUp1", false))
                        fingerprintPreferences.getString("fingerPrintUserName1", "") == qBankApplication?.userInfo?.username
                    else false
                it.changeSwitchState(isFingerPrintUserSame)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // The dialogs are dismissed before destruction so they do not outlive the window.
        alertDialog?.dismiss()
        alertDialog = null
        progressDialog?.dismiss()
        progressDialog = null
        // super.onDestroy is called last, after both dialog fields have been dismissed and
        // cleared.
        super.onDestroy()
    }

    /**
     * To show the logout popup
     */
    fun doLogout(view: View?) {
        // The logout confirmation is shown only when no custom dialog is already open. The
        // fingerprint prompt flag is cleared even when nothing is shown.
        if (!subscriptionActivity.getValidFragmentManager().isCustomDialogAlreadyShowing()) {
            CustomDialogFragment().apply {
                dialogKey = CustomDialogFragment.LOGOUT
                show(this@SubscriptionActivity)
            }
        }
        QbankConstantsKotlin.showFingerprintAuthenticationPopUp = false
    }

    /**
     * To populate the launch screens
     */
    fun loadLaunchScreen(navDrawerKotlin: NavDrawerKotlin?) {
        // Replays a launch item the same way a drawer click would, through a placeholder View that
        // carries its id and name, with position -1.
        if (navDrawerKotlin == null) return
        val view = View(this)
        view.id = navDrawerKotlin.id
        view.tag = navDrawerKotlin.name
        drawerItem = navDrawerKotlin.name // drawer item top parent name
        displayDrawer(drawerItem, view, -1)
    }

    private fun showWhatsNewForThisRelease(): Boolean {
        try {
            // The key is "<versionName>_<qBankId>", for example "9.1_5". It returns true only when
            // that key is absent and some what's-new item has the same release version, ignoring
            // case. Any failure, including an unknown package, gives false.
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val whatsNewReleasePreference = getSharedPreferences("WHATS_NEW", MODE_PRIVATE)
            if (whatsNewReleasePreference.contains("${packageInfo.versionName}_${qBankApplication?.subscription?.qBankId.orZero()}")) {
                return false
            }
            qBankApplication?.whatsNewItemList?.let {
                for (whatsNewItem in it) {
                    if (whatsNewItem.releaseVersion.equalsIgnoreCase(
                            packageInfo.versionName
                        )
                    ) {
                        return true //only return true if version not found in whats new preference
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    private fun loadFragmentForStudyTopic(ispopulateDrawerItems: Boolean) {
        // Only the two listed qbanks have a topic flow; any other subscription loads nothing here.
        if (qBankApplication?.subscription?.qBankId == QbankId.BIOSTATISTICS.qbankId) {
            loadFragmentForSubjectReview(ispopulateDrawerItems)
        } else if (qBankApplication?.subscription?.qBankId == QbankId.STEP2CS.qbankId) {
            loadFragmentForStep2CS(ispopulateDrawerItems)
        }
    }

    private fun loadFragmentForSubjectReview(ispopulateDrawerItems: Boolean) {
        // Fetches when asked to repopulate or when nothing is cached. Otherwise the drawer is
        // rebuilt from the cached topic list without a request.
        if (ispopulateDrawerItems || qBankApplication?.topicBeanList.isNullOrEmpty()) {
            subscriptionViewModel.getSubjectReviewCourseInfo(qBankApplication?.subscription?.qBankId.orZero())
        } else {
            initializeRecyclerForTopicList()
        }
    }

    private fun loadFragmentForStep2CS(ispopulateDrawerItems: Boolean) {
        // Same rule as the subject-review loader: a fetch is forced or needed only with an empty
        // cache, and otherwise the cached cases are reused.
        if (ispopulateDrawerItems || qBankApplication?.topicBeanList.isNullOrEmpty()) {
            subscriptionViewModel.getStep2CSCases()
        } else {
            initializeRecyclerForTopicList()
        }
    }

    private fun initializeRecyclerForTopicList() {
        // Leaves category mode, so buildSubscriptionView and displayDrawer no longer treat drawer
        // rows as categories. The final true asks the drawer fragment for the topic-list layout.
        subscriptionViewModel.isCategoryListScreen = false
        qBankApplication?.subscription?.let { subscription ->
            drawerFragment?.setUpCategoryListView(
                subscription,
                R.id.fragment_navigation_drawer,
                findViewById(R.id.drawer_layout),
                toolbar,
                true
            )
        }
    }

    fun loadSubjectReviewWithQuestion(questionId: Int, topicName: String, adapterSelectedPosition: Int) {
        // Values are stored in the view model first, because the question-loaded observer reads
        // them back when it is not repopulating.
        subscriptionViewModel.adapterSelectedPosition = adapterSelectedPosition
        subscriptionViewModel.questionId = questionId
        subscriptionViewModel.topicName = topicName
        drawerLayout?.closeDrawer(Gravity.START)
        // The guards apply only while the additional-subjects fragment is showing. Picking the
        // same topic does nothing. Leaving a loaded, unsubmitted question asks for confirmation
        // first.
        if (usmleAdditionalSubjectsFragment != null && USMLE_ADDITIONAL_SUBJECTS_FRAGMENT_TAG.equalsIgnoreCase(
                currentFragment
            )
        ) {
            val currentTopicId: Int = usmleAdditionalSubjectsFragment?.getTopicId().orZero()
            if (currentTopicId == questionId)
                return
            if (usmleAdditionalSubjectsFragment?.subRevQuesAndExp != null && usmleAdditionalSubjectsFragment?.isSubmitted() != true) {
                showAlertDialogForTopicChange()
                return
            }
        }
        callGetSubjectReviewQuestionService()
    }

    private fun callGetSubjectReviewQuestionService() {
        subscriptionViewModel.getSubjectReviewQuestion(subscriptionViewModel.questionId, false)
    }

    /**
     * The guard matches the subject-review flow, except that an interactive-notes screen pauses
     * its timer before the confirmation, and answering NO resumes it.
     */
    fun loadStep2CsWithData(topicId: Int, isInteractiveNotes: Boolean, adapterSelectedPosition: Int) {
        subscriptionViewModel.adapterSelectedPosition = adapterSelectedPosition
        drawerLayout?.closeDrawer(Gravity.START)
        if (usmleAdditionalSubjectsFragment != null && USMLE_ADDITIONAL_SUBJECTS_FRAGMENT_TAG.equalsIgnoreCase(
                currentFragment
            )
        ) {
            if (usmleAdditionalSubjectsFragment?.getTopicId().orZero() == topicId)
                return
            if (usmleAdditionalSubjectsFragment?.isInteractiveNotesFragment == true) {
                usmleAdditionalSubjectsFragment?.pauseTimer()
                showAlertDialogForInteractiveTopicChange(topicId, isInteractiveNotes)
                return
            }
        }
        callGetStep2CSCase(topicId, isInteractiveNotes)
    }

    private fun callGetStep2CSCase(topicId: Int, isInteractiveNotes: Boolean) {
        // Interactive notes are shown straight away without a network request; other cases fetch
        // the case and reach the Step 2 CS observer.
        if (isInteractiveNotes) {
            drawerFragment?.updateAdapterView(subscriptionViewModel.adapterSelectedPosition)
            SubscriptionActivityNavigationHandler(WeakReference(this)).fragmentForStep2CS(true)
        } else
            subscriptionViewModel.getStep2CSCase(topicId, false)
    }

    override fun onLaunchTutorial() {
        // Nothing starts without the application object, because the tutorial needs it.
        qBankApplication?.let {
            TutorialHelper.startTutorial(
                this,
                subscriptionViewModel,
                it
            )
        }
    }

    /**
     * Get the target resource type ID and determine if the selected content is available for free trial.
     *
     * @param destinationTag The tag representing the selected content.
     * @return A Pair containing the target resource type ID and a Boolean indicating if the content is free.
     */
    fun getTargetResourceTypeId(destinationTag: String): Pair<Int, Boolean> {
        // Each known tag returns a fixed numeric id with whether the matching product resource is
        // a free trial. For example, a handout tag returns 3 with the trial check for the handout
        // resource. An unknown tag returns (0, false).
        val currentProduct = CourseFeatureUtilsKotlin.getProductNew(qBankApplication?.subscription)
        return when {
            destinationTag.equalsIgnoreCase(
                getString(R.string.official_sample)
            ) -> {
                val targetResource = currentProduct?.officialSample
                val isFreeTrial =
                    CourseFeatureUtilsKotlin.isFreeTrial(subscription, targetResource)
                4 to isFreeTrial
            }

            destinationTag.equalsIgnoreCase(
                getString(R.string.simple_sheets)
            ) -> {
                val targetResource = currentProduct?.formulaSheet
                val isFreeTrial =
                    CourseFeatureUtilsKotlin.isFreeTrial(subscription, targetResource)
                2 to isFreeTrial
            }

            destinationTag.equalsIgnoreCase("Glossary") -> {
                val targetResource = currentProduct?.glossary
                val isFreeTrial =
                    CourseFeatureUtilsKotlin.isFreeTrial(subscription, targetResource)
                6 to isFreeTrial
            }

            destinationTag.equalsIgnoreCase(
                getString(R.string.handout)
            ) -> {
                val targetResource = currentProduct?.handout
                val isFreeTrial =
                    CourseFeatureUtilsKotlin.isFreeTrial(subscription, targetResource)
                3 to isFreeTrial
            }
            else -> {
                0 to false
            }
        }
    }

    /**
     * Check if the user is logged in.
     *
     * @return `true` if the user is not logged in; `false` otherwise.
     */
    fun checkUserLoggedIn(): Boolean {
        // Returns true when no user is stored, which makes loadFragment abort; it also passes 3 to
        // displayDialogs.
        return if (qBankApplication?.userInfo == null) {
            displayDialogs(3)
            true
        } else {
            false
        }
    }

    /**
     * To launch the subscription based on the selected drawer item
     *
     * @param selectedIndex index of the item selected
     */
    private fun launchSubscription(selectedIndex: Int) {
        // The range check drops out-of-range positions, including the -1 used by placeholder rows
        // and any index when the list is null.
        if (selectedIndex in 0..<(qBankApplication?.subscriptionList?.size.orZero())) {
            selectedSubscription = qBankApplication?.subscriptionList?.get(selectedIndex)
            selectedSubscription?.let { subscription ->
                if (subscription.autoLaunch != false) {
                    subscriptionViewModel.isSim = subscription.isSim
                    // Clears the recorded drawer selection, since a new subscription is being
                    // opened.
                    qBankApplication?.setSelectedNavDrawerItem("")
                    // An active subscription is validated directly. An inactive one goes through
                    // activation: store the id, fetch the expiration date, show the popup,
                    // activate, then validate.
                    if (subscription.isActive) {
                        subscriptionViewModel.getValidSubscription(
                            qBankApplication?.userInfo,
                            subscription.subscriptionId
                        )
                    } else {
                        subscriptionViewModel.subscriptionId = subscription.subscriptionId
                        displayDialogs(ACTIVATE_DIALOG)
                    }
                } else {
                    if (!supportFragmentManager.isCustomDialogAlreadyShowing()) {
                        CustomDialogFragment().apply {
                            this.positiveButtonText = "Ok"
                            this.title = "Subscription cannot be accessed."
                            this.message =
                                "Your subscription can be accessed from " + subscription.dateActivated + "."
                            this.displayNegativeButton = false
                        }.also { it.show(this) }
                    }
                }
            }
        }
    }

    /**
     * To replace the active fragment in home screen
     *
     * @param fragment fragment to be replaced
     */
    fun loadFragment(fragment: Fragment?) {
        // The three fragment types at the top always replace in place without animation. Otherwise
        // the first load in a fresh instance replaces in place, and every later load restarts the
        // activity with extras that handleNavigation replays. For example, a fresh start shows
        // Dashboard in place, and picking Settings next opens a new instance that commits Settings
        // in place. Any error shows the generic technical dialog.
        try {
            if (checkUserLoggedIn()) {
                return
            }

            if (fragment == null)
                throw Exception("Fragment is empty")
            if (fragment is NewsUpdatesFragmentKotlin ||
                fragment is UsmleAdditionalSubjectsFragmentKotlin || fragment is ETextBookFragmentKotlin
            ) {
                commitFragmentTransaction(fragment, false)
            } else if (!reLaunchActivity) {
                reLaunchActivity = true
                isWhatsNewAutoLaunch = false
                commitFragmentTransaction(fragment, avoidFragmentAnimation)
            } else {
                // The drawer is closed without animation so it is not seen closing while the
                // activity restarts.
                drawerFragment?.drawerLayout?.closeDrawer(Gravity.START, false)
                val intent = Intent(this, SubscriptionActivity::class.java)
                intent.putExtras(
                    bundleOf(
                        "isCategoryListScreen" to true,
                        "drawerItem" to drawerItem,
                        "formId" to formId,
                        "navItems" to drawerFragment?.navDrawerItemList,
                        "hasEarlyAccessLockedItems" to drawerFragment?.hasEarlyAccessLockedItems,
                        "avoidFragmentAnimation" to true,
                        "isETextBookMenuPopulated" to drawerFragment?.isETextBookMenuPopulated,
                        "isWhatsNewAutoLaunch" to isWhatsNewAutoLaunch
                    )
                )
                startActivity(intent)
                finish()
                // From Android 14 the newer transition call is used; older versions use the
                // deprecated call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    overrideActivityTransition(
                        OVERRIDE_TRANSITION_OPEN,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                } else
                    @Suppress("DEPRECATION")
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        } catch (e: Throwable) {
            showAlertDialogWithErrorCode(
                4,
                "Technical Issue",
                "Unexpected error! Please contact support@qbank.example, if the problem persists."
            )
        }
    }

    private fun commitFragmentTransaction(fragment: Fragment, avoidFragmentAnimation: Boolean) {
        // Nothing is committed once the activity is finishing or no valid fragment manager exists.
        // The tag is currentFragment, so callers set it first. commitAllowingStateLoss lets the
        // commit go through after state saving, at the cost of it possibly being lost on restore.
        if (!isFinishing) {
            val fragmentManager = getValidFragmentManager() ?: return
            val transaction = fragmentManager.beginTransaction()
            if (!avoidFragmentAnimation)
                transaction.setCustomAnimations(
                    R.anim.slide_in_left,
                    android.R.anim.fade_out
                )
            transaction.replace(R.id.container_body, fragment, currentFragment)
            transaction.commitAllowingStateLoss()
        }
    }

    fun navigateToFragment(
        currentFragmentTag: String,
        fragment: Fragment,
        bundle: Bundle? = null
    ) {
        // The tag is set before loading, because the commit uses currentFragment as the fragment's
        // tag and the back key handling reads it.
        currentFragment = currentFragmentTag
        loadFragment(getFragmentInstance(subscriptionActivity, currentFragmentTag, fragment, bundle))
    }

    private fun getFragmentInstance(
        subscriptionActivity: SubscriptionActivity?,
        currentFragmentTag: String, fragment: Fragment, bundle: Bundle? = null
    ): Fragment {
        // A fragment already registered under the tag is reused and the new instance is dropped.
        // Its arguments are replaced with the given bundle, which is null when none is passed.
        return (subscriptionActivity?.supportFragmentManager
            ?.findFragmentByTag(currentFragmentTag) ?: fragment).also { it.arguments = bundle }
    }

    private fun navigateToCourseMaterialTestsFragment() {
        val bundle =
            bundleOf("SYLLABUS_TYPE_ID" to subscriptionViewModel.syllabusTypeId)
        // Uses its own tag, which is absent from the back-key list, so back from this screen goes
        // through goBackInterface.
        currentFragment = "courseMaterialTestsNotAsFirstScreen"
        loadFragment(
            getFragmentInstance(
                subscriptionActivity, currentFragment!!, LLMCourseMaterialTestsFragment(), bundle
            )
        )
    }

    /**
     * To launch the decks view
     *
     * @param isUserDeckSelected true or false based on user or ready deck selection
     * @param selectedTag        selected tag name based on nav drawer
     */
    fun showBrowseStudyView(isUserDeckSelected: Boolean, selectedTag: String) {
        // Deck browsing is delegated to the navigation handler, which gets only a weak reference
        // to this activity.
        SubscriptionActivityNavigationHandler(WeakReference(this)).showBrowseStudyView(
            isUserDeckSelected,
            selectedTag
        )
    }

    /**
     * to launch the flashcard quizzes screen
     */
    fun showFlashcardQuizzesView() {
        navigateToFragment(
            currentFragmentTag = "FlashcardQuizzesUnitListFragment",
            fragment = FlashcardQuizzesUnitListFragment()
        )
    }

    /**
     * load news and updates if available
     */
    fun loadNewsAndsPromotions() {
        SubscriptionActivityNavigationHandler(WeakReference(this)).loadNewsAndsPromotions()
    }

    /**
     * Method clicked from help option in navigation drawer
     */
    fun clickOnHelp() {
        SubscriptionActivityNavigationHandler(WeakReference(this)).clickOnHelp()
    }

    /**
     * Method launches the customPopupWindow to have subscription activation.
     *
     * @param expDate expiration date of the subscription passed from view model
     */
    private fun showActivateSubscriptionDialog(expDate: String?) {
        // Elite subscriptions get text that includes the expiration date, unlimited-duration ones
        // get a fixed text, and other subscriptions get null. selectedSubscription is the one
        // launchSubscription chose.
        val contentText =
            selectedSubscription?.let {
                if (it.isElite)
                    subscriptionActivity?.resources?.getString(R.string.elite_content, expDate)
                else if (CourseFeatureUtilsKotlin.hasUnlimitedDuration(it.courseFeatures))
                    subscriptionActivity?.resources?.getString(R.string.unlimited_subscription_content)
                else null
            }
        val bundle =
            Bundle().apply {
                putString("contentText", contentText)
                putString("expiryDate", expDate)
            }
        subscriptionActivity.showCustomPopupWindow(
            dialogKey = 37,
            bundle = bundle,
            onItemClick = { view, popupWindow ->
                val rootView = popupWindow.view?.rootView
                if (rootView != null) {
                    val dialogCheckBox =
                        rootView.findViewById<CheckBox>(R.id.confirmActivateDialogChckbox)
                    val dialogSubmitBtn =
                        rootView.findViewById<CustomTextView>(R.id.submitButton)
                    // Submit is enabled only while the agreement box is checked. Tapping the
                    // agreement text toggles the box and updates the button the same way.
                    when (view.tag.toString()) {
                        "SUBMIT" -> {
                            // The popup is dismissed before the activation request, whose result
                            // arrives through activateSubscriptionSuccessfulEvent.
                            popupWindow.dismiss()
                            subscriptionViewModel.activateSubscription(
                                subscriptionViewModel.subscriptionId
                            )
                        }

                        "CANCEL" -> popupWindow.dismiss()
                        "AGREE_CHECKBOX" -> { dialogSubmitBtn?.isEnabled = dialogCheckBox.isChecked }
                        "AGREE_TEXT" -> {
                            dialogCheckBox.isChecked = !(dialogCheckBox.isChecked)
                            dialogSubmitBtn?.isEnabled = dialogCheckBox.isChecked
                        }
                    }
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // When profile section is opened,User has to logout and login.
        if (qBankApplication == null || subscriptionViewModel.killActivity)
            CommonViewUtils.doLogout(qBankApplication, this)
    }

    /**
     * To handle the verification flow for the email
     *
     * @param subAct Sends the activity to handle the flow within.
     */
    private fun openProfileSection(subAct: SubscriptionActivity) {
        subAct.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.qbank.example/changeprofile.aspx")
            )
        )
        // The flag is set before the credentials are cleared, so the next onResume logs out.
        // Fingerprint entries are removed only when a fingerprint set-up key exists, while the
        // keystore key is deleted in every case.
        subscriptionViewModel.killActivity = true
        // Clear the stored login credentials so the user logs in again after returning from the profile section
        getSharedPreferences(
            "QbankLoginCredentials",
            MODE_PRIVATE
        ).edit()
            .putString(
                "username",
                null
            )
            .putString(
                "org_password",
                null
            ).apply()
        // Only clear the fingerprint values when fingerprint login has been set up
        PreferenceManager.getDefaultSharedPreferences(subAct)
            .takeIf {
                it.contains("fingerprintSetUp1")
            }
            ?.edit()
            ?.apply {
                remove("onFirstLoginShowFingerprint1")
                remove("fingerprintSetUp1")
                remove("fingerPrintUserName1")
                remove("fingerPrintPassword1")
                apply()
            }
        KeystoreUtilsKotlin.deleteKey("MyKeyFingerprint")
    }

    /**
     * Sets up the message center button and unread message count in the toolbar.
     *
     * @param bundle An optional Bundle containing arguments for the MessageCenterDashboardFragment.
     * @param containerViewId The resource ID of the container view where the MessageCenterDashboardFragment will be displayed.
     *                       If null, defaults to R.id.container_body.
     */
    fun setUpMessageCenterIcon(bundle: Bundle?, containerViewId: Int?) {
        // Only shown when the subscription has the message center feature
        if (!CourseFeatureUtilsKotlin.isMessageCenter(qBankApplication?.subscription)) return

        // One fragment instance is created per call and kept by the click listener, so every tap
        // navigates with the same instance and arguments.
        val messageCenterDashboardFragment = MessageCenterDashboardFragment()
        messageCenterDashboardFragment.arguments = bundle

        // Nothing is wired when the toolbar cannot be found, so the badge and listener are
        // skipped.
        val toolBar = subscriptionActivity?.findViewById<View?>(R.id.toolbar) ?: return

        toolBar.findViewById<View?>(R.id.messageButton)?.setOnClickListener {
            SubscriptionActivityNavigationHandler(WeakReference(subscriptionActivity))
                .navigateToMessageCenter(
                    messageCenterDashboardFragment,
                    containerViewId ?: R.id.container_body
                )
        }

        //Retrieve the message center unread message count from subscription.
        toolBar.findViewById<ConstraintLayout?>(R.id.messageCountLayout)?.visible()

        // The count comes from the shared subscription as it stood when this ran. The count text
        // is hidden at 0 while its layout stays visible.
        val unReadMessageCount =
            qBankApplication?.subscription?.unreadMessageCount.orZero()

        toolBar.findViewById<TextView>(R.id.messageCountTextView)?.let {
            with(it) {
                visibleOrGone(unReadMessageCount > 0)
                text = unReadMessageCount.toString()
            }
        }
    }

    /**
     * Displays an alert dialog to confirm the user's intention to change the topic.
     * The dialog will not be shown if another custom dialog is already visible.
     *
     * - The "YES" button triggers a call to fetch the new question and dismisses the dialog.
     * - The "NO" button simply dismisses the dialog.
     */
    private fun showAlertDialogForTopicChange() {
        // The topic-change prompt is skipped when a custom dialog is already open, so the question
        // is then not changed.
        if (supportFragmentManager.isCustomDialogAlreadyShowing()) return
        getValidContext()?.showAlertDialog(
            title = "Change Topic?",
            message = "You have not completed reviewing the topic.\nDo you still want to change the topic?",
            positiveLabel = "YES",
            negativeLabel = "NO",
            onPositiveClick = {
                callGetSubjectReviewQuestionService()
                it.dismiss()
            },
            onNegativeClick = {
                it.dismiss()
            })
    }

    /**
     * Displays an alert dialog to confirm the user's intention to change the case.
     *
     * @param topicId The ID of the new topic to be set.
     * @param isInteractiveNotes A boolean indicating whether interactive notes are enabled.
     *
     * If another custom dialog is already showing, this function will return without doing anything.
     * Upon user selection:
     * - If "YES" is selected, the function proceeds to call the API to get the case with the provided topic ID and interactive notes status.
     * - If "NO" is selected, the function resumes the timer and dismisses the dialog.
     */
    private fun showAlertDialogForInteractiveTopicChange(topicId: Int, isInteractiveNotes: Boolean) {
        if (supportFragmentManager.isCustomDialogAlreadyShowing()) return
        getValidContext()?.showAlertDialog(
            title = "Change Case?",
            message = "All changes made to the current patient note will be lost. Are you sure you want to navigate away?",
            positiveLabel = "YES",
            negativeLabel = "NO",
            onPositiveClick = {
                callGetStep2CSCase(topicId, isInteractiveNotes)
                it.dismiss()
            },
            onNegativeClick = {
                usmleAdditionalSubjectsFragment?.resumeTimer()
                it.dismiss()
            })
    }

    /**
     * Shows a custom popup window for email verification pending with options to resend the email or open the profile section.
     */
    private fun showEmailVerificationPendingDialog() {
        // The popup is logged as shown whether or not the user taps an option. Each option logs
        // its own event and then dismisses the popup.
        subscriptionActivity.showCustomPopupWindow(
            dialogKey = CustomPopupWindowFragment.VERIFY_EMAIL,
            onItemClick = { view, popupWindow ->
                val viewId = view.tag.toString()
                if ("RESEND_EMAIL" == viewId) {
                    subscriptionViewModel.resendEmailVerification()
                    logEvent(
                        "SubscriptionActivity",
                        "email_verification",
                        "resend_email_verification",
                        null
                    )
                } else if ("PROFILE_SECTION" == viewId) {
                    openProfileSection(this)
                    logEvent(
                        "SubscriptionActivity",
                        "email_verification",
                        "open_profile_section",
                        null
                    )
                }
                popupWindow.dismiss()
            }
        )
        logEvent(
            "SubscriptionActivity",
            "email_verification",
            "email_verification",
            null
        )
    }

    /**
     * Sets the boolean value to track if the category list screen is being used.
     */
    fun setCategoryListScreen(boolean: Boolean) {
        subscriptionViewModel.isCategoryListScreen = boolean
    }

    companion object {
        /**
         * Passed to displayDialogs to start the activation flow for an inactive subscription.
         */
        const val ACTIVATE_DIALOG = 1
        /**
         * Compared with currentFragment ignoring case, to tell whether the additional-subjects
         * fragment is the one showing.
         */
        const val USMLE_ADDITIONAL_SUBJECTS_FRAGMENT_TAG =
            "usmleAdditionalSubjectsFragmentTag"
    }
}
