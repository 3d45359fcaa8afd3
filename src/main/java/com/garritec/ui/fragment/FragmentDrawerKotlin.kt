package com.garritec.ui.fragment

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.MyExpandableRecyclerAdapterKotlin
import com.garritec.adapters.NavDrawerExpandableRecyclerAdapterKotlin
import com.garritec.adapters.NavigationDrawerAdapterKotlin
import com.garritec.bean.NavDrawerItemKotlin
import com.garritec.bean.NavDrawerKotlin
import com.garritec.bean.Parent
import com.garritec.bean.ProductKotlin
import com.garritec.bean.ResourceFileKotlin
import com.garritec.bean.Subscription
import com.garritec.bean.TopicBeanKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentNavigationDrawerBinding
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.getDefaultPreference
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.gone
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showProgressDialog
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.service.download.DownloadObserverManager
import com.garritec.service.download.LectureDownloadManager
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.CourseFeatureUtilsKotlin.hasCramCourse
import com.garritec.util.CourseFeatureUtilsKotlin.hasEarlyAccessForOtherFeatures
import com.garritec.util.CourseFeatureUtilsKotlin.hasSyllabusAssessments
import com.garritec.util.CourseFeatureUtilsKotlin.hasUnlimitedDuration
import com.garritec.util.CourseFeatureUtilsKotlin.isAssessmentListNotEmpty
import com.garritec.util.CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed
import com.garritec.util.CourseFeatureUtilsKotlin.isCourseMaterialsEnabled
import com.garritec.util.CourseFeatureUtilsKotlin.isDashboardEnabled
import com.garritec.util.CourseFeatureUtilsKotlin.isExamsEnabled
import com.garritec.util.CourseFeatureUtilsKotlin.isFormulaSheets
import com.garritec.util.CourseFeatureUtilsKotlin.isGlossary
import com.garritec.util.CourseFeatureUtilsKotlin.isLLMDocumentsEnabled
import com.garritec.util.CourseFeatureUtilsKotlin.isMedicalLibrary
import com.garritec.util.CourseFeatureUtilsKotlin.isOutlines
import com.garritec.util.CourseFeatureUtilsKotlin.isPracticeExamsEnabled
import com.garritec.util.CourseFeatureUtilsKotlin.isPracticeSessions
import com.garritec.util.CourseFeatureUtilsKotlin.isProductEligibleAAMCResources
import com.garritec.util.CourseFeatureUtilsKotlin.isProductEligibleForLectures
import com.garritec.util.CourseFeatureUtilsKotlin.isProductEligibleForNotebook
import com.garritec.util.CourseFeatureUtilsKotlin.isShowLectures
import com.garritec.util.CourseFeatureUtilsKotlin.isShowTestPrep
import com.garritec.util.CourseFeatureUtilsKotlin.isStudyPlannerEnabled
import com.garritec.util.CourseFeatureUtilsKotlin.isUserDecksEnabled
import com.garritec.util.CourseFeatureUtilsKotlin.isUserDecksOrReadyDecksEnabled
import com.garritec.util.CourseFeatureUtilsKotlin.isWebinars
import com.garritec.util.CourseFeatureUtilsKotlin.isWorkShopsEnabled
import com.garritec.util.QBankStringResourceProvider
import com.garritec.util.QbankEnumsKotlin.FeaturesMapping
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.util.QbankEnumsKotlin.Tutorial
import com.garritec.viewmodel.FragmentDrawerViewmodelKotlin
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The host must be a SubscriptionActivity: onViewCreated casts the activity to it without a check,
 * and most methods call back into it for screens, dialogs and resources.
 */
class FragmentDrawerKotlin : Fragment() {

    /**
     * Inflated in onCreateView; every UI method reads it, so none of them may run before the view
     * exists.
     */
    internal lateinit var binding: FragmentNavigationDrawerBinding
    /**
     * Set first thing in onCreateView; when it can't be obtained no view is created, and the
     * remaining lifecycle callbacks that need a view don't run.
     */
    internal lateinit var qbankApplication: QbankApplication

    /**
     * Holds whichever adapter was installed last (subscription list, nav tree or topic list);
     * updateAdapterView, updateNavigator and expandDrawerItem check its runtime type before acting
     * on it.
     */
    private var adapter: RecyclerView.Adapter<*>? = null

    /**
     * Assigned only in setupDrawerToggleAndLayout; until then every open or close call on it is
     * skipped through the safe call.
     */
    var drawerLayout: DrawerLayout? = null
    /**
     * The view the activity holds under the fragment id passed to the setup methods; it is the
     * argument to openDrawer and closeDrawer, so a null here means the drawer is not opened or
     * closed from this class.
     */
    private var containerView: View? = null
    /**
     * Replaced on each setup; the previous toggle is detached first so only one toggle listens to
     * the DrawerLayout.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * Receives item taps and tutorial requests; with no listener set, taps only close the drawer.
     */
    private var drawerListener: FragmentDrawerListener? = null

    /**
     * Set in onViewCreated from the hosting activity.
     */
    internal lateinit var subscriptionActivity: SubscriptionActivity

    /**
     * Becomes true when addEarlyAccessFlagToNavDrawerItem locks any item, and only
     * resetOptimizeMenuState sets it back to false; together with isEarlyAccessSubscription it
     * decides whether the optimize switch is shown, and it is kept in the saved state.
     */
    var hasEarlyAccessLockedItems = false

    private lateinit var fragmentDrawerViewmodel: FragmentDrawerViewmodelKotlin
    /**
     * Set by both setup methods and restored from saved state; chooses between the plain and sim
     * string arrays and feature ids while the tree is built.
     */
    private var isSim: Boolean = false
    /**
     * True after populateETextBookVolumes has attached at least one volume; cleared whenever the
     * drawer returns to the subscription list.
     */
    var isETextBookMenuPopulated: Boolean = false
    /**
     * Read from the activity in onViewCreated; null makes the news request, the course list
     * request and eTextbook eligibility fall away.
     */
    private var topLevelProduct: TopLevelProduct? = null
    /**
     * Computed in setUpCategoryListView from the application's current subscription and cleared by
     * resetOptimizeMenuState; it gates locking, the optimize switch and the warning dialog on
     * taps.
     */
    internal var isEarlyAccessSubscription: Boolean = false

    /**
     * Progress dialog shown while the course list is loading.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * The full nav tree; setUpCategoryListView builds it only when null, so a list restored from
     * saved state is reused, and the return to the subscription list clears it so the next
     * subscription gets a fresh build.
     */
    var navDrawerItemList: List<NavDrawerKotlin>? = null

    /**
     * The first qbankMap value, recorded by buildNavDrawerList on the old course path before the
     * header items are created, so isAssessmentsSelected can compare the selection against its
     * assessments during that same build.
     */
    private var oldProduct: ProductKotlin? = null

    /**
     * Used to save the Optimized Nav Drawer items
     */
    private var optimizedNavDrawerItemList: List<NavDrawerKotlin>? = null

    // Next id handed out to child nav items
    private var childId = 100

    /**
     * Builds the drawer view, or returns no view when the application context is unavailable; the
     * other lifecycle callbacks that need a view then don't run, so qbankApplication is set
     * whenever they do.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.qbankApplication = requireActivity().qBankApplicationContext(false) ?: return null
        binding = FragmentNavigationDrawerBinding.inflate(inflater, container, false)
        // A clickable root consumes touches on the drawer's empty areas, so they don't fall
        // through to the content under the open drawer.
        binding.root.isClickable = true
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Unchecked cast; any other host activity throws ClassCastException here.
        subscriptionActivity = (activity as SubscriptionActivity)
        topLevelProduct = subscriptionActivity.getTopLevelProduct(false)

        // The view model is scoped to this fragment, so it outlives a configuration change; it
        // gets the Retrofit service from the application before any request below is made.
        fragmentDrawerViewmodel = ViewModelProviders.of(this).get(FragmentDrawerViewmodelKotlin::class.java)
        fragmentDrawerViewmodel.initializeApiService(qbankApplication.retrofitApiService)

        // Restores what onSaveInstanceState wrote, under the same keys; the optimized list is not
        // saved and is rebuilt on demand.
        if (savedInstanceState != null) {
            isSim = savedInstanceState.getBoolean("IS_SIM")
            isETextBookMenuPopulated = savedInstanceState.getBoolean("isETextBookMenuPopulated")
            hasEarlyAccessLockedItems = savedInstanceState.getBoolean("hasEarlyAccessLockedItems")
            // BundleCompat reads the typed parcelable list on every API level; the result is null
            // when no list was saved, which makes setUpCategoryListView build the tree again.
            navDrawerItemList = BundleCompat.getParcelableArrayList(savedInstanceState, "navDrawerItemList", NavDrawerKotlin::class.java)
        }
        // Observers are registered before any click can start a request, so no result event is
        // missed.
        initializeObservers()
        initializeClickListeners()

        // News and promotions are fetched only once and kept in QbankApplication
        topLevelProduct?.let { topLevelProduct ->
            if (qbankApplication.newsAndPromotion == null) {
                fragmentDrawerViewmodel.getNewsAndPromotions(topLevelProduct.topLevelProductId)
            }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so events stop reaching this class once its
     * view is destroyed and resume with the new view.
     */
    private fun initializeObservers() {
        // Fired after the course list requested by the back button arrives; it switches the header
        // and list back to subscription mode and tears down the state of the subscription being
        // left.
        fragmentDrawerViewmodel.getCoursesSuccessfulEvent.observe(viewLifecycleOwner) {
            with(binding) {
                uworldLogo.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.logo, null))
                qbankHeadingLayout.gone()
                subscriptionHeadingLayout.visible()
                uworldHeading.setText(R.string.uworld)
                backtoSubscriptionList.gone()
                help.gone()

                // Dropping the cached tree and the eTextbook flag makes the next
                // setUpCategoryListView build both from scratch for whichever subscription is
                // chosen next.
                navDrawerItemList = null
                isETextBookMenuPopulated = false

                // Stop the lecture downloads of the subscription being left
                val subscription: Subscription? = qbankApplication.subscription
                // Lecture downloads are cancelled only when the download manager allows them at
                // all and a subscription is still set on the application.
                if (DownloadObserverManager.isLectureDownloadsAllowed) {
                    subscription?.let {
                        LectureDownloadManager.cancelAllDownloads(it.subscriptionId)
                    }
                }
                // The application is reset before the fresh subscription list from the view model
                // is stored on it and before the news is loaded again.
                qbankApplication.resetWhenBackToSubscriptionList()

                qbankApplication.setSubscriptionList(fragmentDrawerViewmodel.subscriptionsList)
                subscriptionActivity.subscriptionViewModel.isCategoryListScreen = false
                subscriptionActivity.loadNewsAndsPromotions()

                // setupSubscriptionList also clears the early access state, so the optimize switch
                // disappears in subscription mode.
                setupSubscriptionList(fragmentDrawerViewmodel.subscriptionsList)
                drawerLayout?.invalidate()
            }
        }
        // Any dialog still showing is dismissed before a new one is created, so the field refers
        // to at most one dialog.
        fragmentDrawerViewmodel.showProgressDialogEvent.observe(viewLifecycleOwner) {
            progressDialog?.dismiss()
            progressDialog = null
            progressDialog = subscriptionActivity.showProgressDialog("Please wait")
        }
        // Dismisses and forgets the dialog; a second dismiss event finds null and does nothing.
        fragmentDrawerViewmodel.dismissProgressDialogEvent.observe(viewLifecycleOwner) {
            progressDialog?.dismiss()
            progressDialog = null
        }
        // The news is kept on the application, which is why onViewCreated requests it only while
        // that field is null.
        fragmentDrawerViewmodel.newsAndPromotionSingleLiveEvent.observe(viewLifecycleOwner) {
            qbankApplication.newsAndPromotion = fragmentDrawerViewmodel.newsAndPromotion
        }

        // Errors from the view model are shown as an alert only while the fragment is attached to
        // an activity.
        fragmentDrawerViewmodel.exception.observe(viewLifecycleOwner) { exception ->
            activity?.let {
                it.showExceptionAlertDialog(exception)
            }
        }
    }

    override fun onDestroy() {
        // A recreated drawer has no reference to the dialog this one showed.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    /**
     * Writes the flags and the tree under the keys read back in onViewCreated;
     * putParcelableArrayList needs an ArrayList, so the list is copied, and nothing is written for
     * a null tree.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putBoolean("IS_SIM", isSim)
            putBoolean("isETextBookMenuPopulated", isETextBookMenuPopulated)
            putBoolean("hasEarlyAccessLockedItems", hasEarlyAccessLockedItems)
            navDrawerItemList?.let { putParcelableArrayList("navDrawerItemList", ArrayList(it)) }
        }
    }

    /**
     * Maps each subscription, in order, to one row for the flat subscription adapter; a null list
     * gives an empty list.
     */
    private fun getSubscriptionData(subscriptionList: List<Subscription>?): MutableList<NavDrawerItemKotlin> {
        return mutableListOf<NavDrawerItemKotlin>().apply {
            subscriptionList?.map {
                // A row is marked elite when the subscription says so or when its course features
                // grant unlimited duration; for example a subscription with isElite false and
                // unlimited duration still shows as elite.
                val isElite = it.isElite || hasUnlimitedDuration(it.courseFeatures)
                add(NavDrawerItemKotlin(false, it.name, it.isSim, it.isActive, it.expirationDt, false, isElite))
            }
        }
    }

    /**
     * Entry point for subscription mode; needs the view, because it writes to binding at once.
     */
    fun setUpSubscriptionListView(fragmentId: Int, drawerLayout: DrawerLayout?, toolbar: Toolbar?, subList: List<Subscription>?, isSim: Boolean) {
        this.isSim = isSim

        // The course header is hidden here; setupSubscriptionList then shows the subscription
        // header.
        binding.qbankHeadingLayout.gone()

        setupDrawerToggleAndLayout(fragmentId, drawerLayout, toolbar)
        setupSubscriptionList(subList)
    }

    /**
     * May be called with null to stop receiving taps.
     */
    fun setDrawerListener(listener: FragmentDrawerListener?) {
        this.drawerListener = listener
    }

    /**
     * Only turns off the toggle's hamburger indicator; the DrawerLayout's lock mode is not
     * changed.
     */
    fun setDrawerLocked(){
        drawerToggle?.isDrawerIndicatorEnabled = false
    }

    fun setDrawerUnLocked(){
        drawerToggle?.isDrawerIndicatorEnabled = true
    }

    /**
     * Wired once from onViewCreated; the handlers read drawerLayout and topLevelProduct when
     * tapped, not when registered.
     */
    private fun initializeClickListeners() {
        with(binding) {
            // The drawer is closed before help opens, so help isn't shown behind an open drawer.
            help.setOnClickListener {
                drawerLayout?.let {
                    if (it.isDrawerOpen(Gravity.START)) {
                        it.closeDrawer(Gravity.START)
                    }
                }
                subscriptionActivity.clickOnHelp()
            }

            // Only requests the course list; the actual switch back to subscription mode happens
            // when getCoursesSuccessfulEvent fires, and with no topLevelProduct nothing is
            // requested.
            backtoSubscriptionList.setOnClickListener {
                subscriptionActivity.reLaunchActivity = true
                dateHeading.gone()
                topLevelProduct?.let {
                    fragmentDrawerViewmodel.getCoursesList(it.topLevelProductId)
                }
            }

            logout.setOnClickListener { v -> subscriptionActivity.doLogout(v) }
        }
    }

    /**
     * Shows the subscription header and a flat adapter, then resets the optimize switch state,
     * since the subscription list has no early access items.
     */
    private fun setupSubscriptionList(subscriptionsList: List<Subscription>?) {
        with(binding) {
            subscriptionHeadingLayout.visible()

            // The heading view is looked up inside the included header layout and its text is
            // filled in by CommonUtils.
            val subscriptionHeading = subscriptionHeadingLayout.findViewById<View>(R.id.subscriptionHeading) as TextView
            CommonUtils.setSubscriptionHeading(subscriptionActivity, subscriptionHeading)
            setupAdapterAndRecycler(getSubscriptionData(subscriptionsList))
            resetOptimizeMenuState()
        }
    }

    /**
     * Entry point for course mode. isEarlyAccessSubscription is read from the application's
     * current subscription, not from the parameter, so the application must already hold the
     * chosen subscription.
     */
    fun setUpCategoryListView(subscription: Subscription, fragmentId: Int, drawerLayout: DrawerLayout?, toolbar: Toolbar?, isSubjectReview: Boolean) {
        isSim = subscription.isSim
        isEarlyAccessSubscription = CourseFeatureUtilsKotlin.isEarlyAccessSubscription(qbankApplication.subscription)

        // The toggle is wired at once; the list work below waits for the posted callback.
        setupDrawerToggleAndLayout(fragmentId, drawerLayout, toolbar)

        // Posting defers the UI work to a later pass on the main thread; by then the view may be
        // gone, and viewLifecycleOwner would throw without a view, hence the null check.
        this.drawerLayout?.post {
            if (view == null) {
                return@post
            }

            // Launched in the view's lifecycle scope, so the work is cancelled if the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                with(binding) {
                    subscriptionHeadingLayout.gone()
                    qbankHeadingLayout.visible()
                    backtoSubscriptionList.visible()
                    help.visible()
                }
                // Subject review subscriptions skip the nav tree and go straight to
                // setupCategoryListContent.
                if (!isSubjectReview) {
                    // A tree restored from saved state is reused as it stands.
                    if (navDrawerItemList == null) {
                        navDrawerItemList = buildNavDrawerList(subscription)
                    }
                    // Runs before updateNavDrawerItems because it restores the optimize switch
                    // that the next call reads.
                    checkAndSetupEarlyAccessMenu()
                    updateNavDrawerItems(isEarlyAccessSubscription && binding.optimizeMenuSwitch.isChecked, true)
                    // Opens a default screen only when no nav item has been selected yet.
                    launchFirstNonExpandableNavItem()
                } else setupCategoryListContent(subscription, true)
            }
        }
    }

    /**
     * When nothing is selected, picks the first leaf found depth-first (skipping locked items for
     * early access), expands its parents, records its name as the selection and loads it; for
     * early access subscriptions it may then open the drawer with an intro popup.
     */
    internal fun launchFirstNonExpandableNavItem() {
        qbankApplication.selectedNavDrawerItem.let {
            // A stored selection means a screen is already chosen, so nothing is launched.
            if (it.isNullOrEmpty()) {
                getFirstNonExpandableItem(navDrawerItemList)?.let { navDrawerItem ->
                    qbankApplication.selectedNavDrawerItem = navDrawerItem.name
                    subscriptionActivity.loadLaunchScreen(navDrawerItem)

                    if (isEarlyAccessSubscription) {
                        activity?.let { act ->
                            val pref = act.getSharedPreferences("WHATS_NEWS_PREF", Context.MODE_PRIVATE)
                            // The popup is shown only while the preference flag is still false;
                            // this method reads the flag but does not write it.
                            if (pref != null && !pref.getBoolean("IS_EARLY_ACCESS_SUBSCRIPTION_POPUP_SHOWN", false)) {
                                lifecycleScope.launch {
                                    // Waits 1.5 seconds in the fragment's lifecycle scope, then
                                    // checks the activity is still alive before touching the
                                    // drawer.
                                    delay(1500L)
                                    if (activity?.isFinishing == false && activity?.isDestroyed == false) {
                                        // Without a container view the drawer is not opened and
                                        // the popup is not shown.
                                        containerView?.let {
                                            drawerLayout?.openDrawer(it)
                                            showEarlyAccessSubscriptionDialog()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends the optional feature headings in a fixed order: eTextbook, simple sheets, outlines,
     * practice sessions, official sample and handout. It is called from two branches of
     * buildNavDrawerList that exclude each other (test prep shown and not sim, or test prep not
     * shown), so each heading is added at most once per build.
     */
    private fun addNavDrawerItems(navHeaderItemList: MutableList<String>, currentQbankId: Int, subscription: Subscription) {
        // A null topLevelProduct makes the let return null, which is not true, so the eTextbook
        // heading is skipped.
        if (topLevelProduct?.let { CourseFeatureUtilsKotlin.isProductEligibleForETextBook(it, currentQbankId, subscription) } == true) {
            navHeaderItemList.add(getString(R.string.header_item_etextbook))
        }
        if (isFormulaSheets(subscription)) {
            navHeaderItemList.add(getString(R.string.simple_sheets))
        }
        if (isOutlines(subscription)){
            // Outlines are dropped for LSE ids even when the feature is on.
            if (!CommonUtils.isLSE(currentQbankId)) navHeaderItemList.add(getString(R.string.outlines))
        }
        if (isPracticeSessions(subscription)) {
            navHeaderItemList.add(getString(R.string.practice_sessions))
        }
        if (CourseFeatureUtilsKotlin.isOfficialSample(subscription)) {
            navHeaderItemList.add(getString(R.string.official_sample))
        }
        // Handout needs the feature and an id that is neither LSE nor MPRE.
        if (CourseFeatureUtilsKotlin.isHandOut(subscription) && !CommonUtils.isLSE(currentQbankId) && currentQbankId != QbankId.MPRE.qbankId) {
            navHeaderItemList.add(getString(R.string.handout))
        }
    }

    /**
     * Builds the whole nav tree for one subscription. It first collects header labels from fixed
     * arrays or from feature checks, then removes headings by product rules, then makes a parent
     * item per label, gives parents children from string arrays or assessment data, flags early
     * access eligibility, and finally drops excluded first-level children. The result replaces
     * nothing by itself; callers store it in navDrawerItemList.
     */
    internal fun buildNavDrawerList(subscription: Subscription): List<NavDrawerKotlin> {
        val currentQbankId: Int
        val navHeaderItemList: MutableList<String>

        // Old-style subscriptions without a qbank map and without the new course feature use the
        // fixed header arrays, plain or sim; -1 is the id used for this path.
        if ((subscription.qbankMap.isNullOrEmpty()) && (qbankApplication.subscription.isNewCourseFeature.not())) {
            navHeaderItemList = (if (!isSim) resources.getStringArray(R.array.nav_drawer_header_labels) else resources.getStringArray(R.array.sim_nav_drawer_labels)).toMutableList()

            if (CommonUtils.hasWhatsNewUpdates(qbankApplication.whatsNewItemList, context)) {
                navHeaderItemList.add(getString(R.string.whats_new))
            }
            currentQbankId = -1
        } else {
            navHeaderItemList = mutableListOf()
            // With the new course feature the id comes from productNew (0 when absent); otherwise
            // from the first qbankMap entry in iteration order, whose value is also kept as
            // oldProduct.
            if (qbankApplication.subscription.isNewCourseFeature) {
                currentQbankId = qbankApplication.subscription.productNew?.qbankId.orZero()
            } else {
                currentQbankId = subscription.qbankMap?.entries?.iterator()?.next()?.key.orZero()
                oldProduct = subscription.qbankMap?.entries?.iterator()?.next()?.value
            }
            // Writes the id back onto the application's subscription; getNavDrawer, the child loop
            // and isPreviousTestOrReportsSelected read it from there, so this must come before
            // them.
            qbankApplication.subscription.qBankId = currentQbankId
            // CFA and 11th Hour ids start with the study resources heading.
            if (CommonUtils.isCFAL1L2L3Or11thHour(currentQbankId)) {
                navHeaderItemList.add(getString(R.string.header_item_study_resources))
            }
            if (isDashboardEnabled(context, subscription)) {
                navHeaderItemList.add(getString(R.string.header_item_dashboard))
            }

            // The study planner needs both the resource flag and the subscription feature; its
            // label depends on the qbank id.
            if (qbankApplication.resources.getBoolean(R.bool.enable_study_planner) && isStudyPlannerEnabled(subscription)) {
                navHeaderItemList.add(getString(QBankStringResourceProvider.getStudyPlannerHeaderTitleResId(currentQbankId)))
            }

            // The medical library heading also needs a non-empty library id on the subscription
            // passed in.
            if (isMedicalLibrary(qbankApplication.subscription)) {
                if (!subscription.articlesLibraryId.isNullOrEmpty())
                    navHeaderItemList.add(getString(R.string.medical_library))
            }

            // Lectures count as available either through product eligibility or through the cram
            // course feature.
            val hasLectures = isProductEligibleForLectures(topLevelProduct, currentQbankId, subscription) || hasCramCourse(subscription, FeaturesMapping.CRAM_COURSE)

            // Themis LLM ids take only the flex study heading from this block; the test prep,
            // lecture and resource headings below are skipped for them.
            if (CommonUtils.isThemisLLM(currentQbankId)) {
                if (showFlexStudy(qbankApplication.subscription)) {
                    navHeaderItemList.add(getString(R.string.header_item_flex_study))
                }
            } else {
                // Test prep path: non-sim subscriptions get lectures (when they are the launch
                // screen), the optional feature headings and QBank, in that order.
                if (isShowTestPrep(subscription)) {
                    if (!isSim) {
                        if (hasLectures && resources.getBoolean(R.bool.hasLecturesAsLaunchScreen)) {
                            navHeaderItemList.add(getString(QBankStringResourceProvider.getLecturesTitleResIdForNavDrawer(subscription)))
                        }
                        addNavDrawerItems(navHeaderItemList, currentQbankId, subscription)
                        navHeaderItemList.add(getString(R.string.header_item_qbank))
                    }

                    // The assessment heading is named practice exams for Wiley ids and the sim
                    // qbank heading otherwise.
                    if (isAssessmentListNotEmpty(subscription)) {
                        if (CommonUtils.isWileyProduct(currentQbankId)) {
                            navHeaderItemList.add(getString(R.string.practice_exams))
                        } else {
                            navHeaderItemList.add(getString(R.string.header_item_sim_qbank))
                        }
                    }
                }

                if(isProductEligibleAAMCResources(subscription)){
                    navHeaderItemList.add(subscriptionActivity.resources.getString(R.string.aamc_resources))
                }

                // Adds lectures here when the launch-screen flag is off or test prep is hidden.
                // This cannot hold together with the condition above, so lectures appear at most
                // once; a sim subscription with test prep and the flag set gets no lectures
                // heading from either place.
                if (hasLectures && (!resources.getBoolean(R.bool.hasLecturesAsLaunchScreen) || !isShowTestPrep(subscription))) {
                    navHeaderItemList.add(getString(QBankStringResourceProvider.getLecturesTitleResIdForNavDrawer(subscription)))

                }

                // Lecture-only path without test prep: optional headings come after lectures, then
                // QBank for syllabus assessments, then the assessment heading.
                if (!isShowTestPrep(subscription)) {
                    addNavDrawerItems(navHeaderItemList, currentQbankId, subscription)

                    if (hasLectures && hasSyllabusAssessments(subscription) && currentQbankId != QbankId.MPRE.qbankId) {
                        if (!CommonUtils.isLSE(qbankApplication.subscription.qBankId)) {
                            navHeaderItemList.add(getString(R.string.header_item_qbank))
                        }
                    }
                    if (isAssessmentListNotEmpty(subscription)) {
                        if (CommonUtils.isWileyProduct(currentQbankId)) {
                            navHeaderItemList.add(getString(R.string.practice_exams))
                        } else {
                            navHeaderItemList.add(getString(R.string.header_item_sim_qbank))
                        }
                        // Search and notes are added only when no QBank heading exists and the id
                        // is not a Themis product; notes are also left out for COLLEGEPREP.
                        if (!navHeaderItemList.contains(getString(R.string.header_item_qbank)) && !CommonUtils.isThemisProduct(currentQbankId)) {
                            navHeaderItemList.add(getString(R.string.search))
                            if (topLevelProduct != TopLevelProduct.COLLEGEPREP)
                                navHeaderItemList.add(getString(R.string.notes))
                        }
                    }

                    // MPRE gets practice exams here when they are enabled.
                    if (currentQbankId == QbankId.MPRE.qbankId && isPracticeExamsEnabled(subscription)) {
                        navHeaderItemList.add(getString(R.string.practice_exams))
                    }

                    if (CommonUtils.isLSE(qbankApplication.subscription.qBankId)) {
                        navHeaderItemList.add(getString(R.string.performance))
                    }
                }
            }

            // The events heading follows all course headings but precedes the shared dynamic ones.
            if (isWebinars(subscription)) {
                navHeaderItemList.add(getString(R.string.events))
            }

            // Themis products take their own array of trailing headings; every other id takes the
            // common one.
            var dynamicNavs: Array<String> = if (CommonUtils.isThemisProduct(currentQbankId)) {
                resources.getStringArray(R.array.nav_drawer_header_labels_dynamic_approach_themis)
            } else {
                resources.getStringArray(R.array.nav_drawer_header_labels_dynamic_approach)
            }
            // Headings added above (LSE's Performance) are not added twice.
            navHeaderItemList.addAll(dynamicNavs.filterNot { it in navHeaderItemList })

            // What's new, when there are updates, comes after the dynamic headings.
            if (CommonUtils.hasWhatsNewUpdates(qbankApplication.whatsNewItemList, context)) {
                navHeaderItemList.add(getString(R.string.whats_new))
            }

        }

        // For MPRE, Performance and Resources are removed when the related features are not enabled
        if (currentQbankId == QbankId.MPRE.qbankId) {
            // For MPRE, performance is kept only if practice sessions or practice exams exist.
            if (!isPracticeSessions(subscription) && !isPracticeExamsEnabled(subscription))
                navHeaderItemList.remove(getString(R.string.performance))

            if (qbankApplication.subscription.isNewCourseFeature && !isUserDecksOrReadyDecksEnabled(subscription)
                && !isProductEligibleForNotebook(subscription) && !isGlossary(subscription)) {
                navHeaderItemList.remove(getString(R.string.resources))
            }
        }

        // Study resources are removed for CPA when there are no TBS videos
        if (navHeaderItemList.contains(getString(R.string.header_item_study_resources))
            && topLevelProduct == TopLevelProduct.CPA && !subscription.hasTBSVideos) {
            navHeaderItemList.remove(getString(R.string.header_item_study_resources))
        }

        // Share my progress is removed for sim subscriptions and when the resource flag turns it
        // off.
        if (navHeaderItemList.contains(getString(R.string.nav_item_share_my_progress)) && (isSim || !resources.getBoolean(R.bool.hasShareMyProgressNavItem)))
            navHeaderItemList.remove(getString(R.string.nav_item_share_my_progress))

        // With the new course features, flashcards and notebook are removed when not enabled;
        // otherwise the notebook is removed for sim subscriptions
        if (qbankApplication.subscription.isNewCourseFeature) {
            // New course features drop flashcards and notebook when not enabled; old ones drop the
            // notebook only for sim.
            if (!isUserDecksOrReadyDecksEnabled(subscription))
                navHeaderItemList.remove(getString(R.string.header_item_flashcards))
            if (!isProductEligibleForNotebook(subscription))
                navHeaderItemList.remove(getString(R.string.header_item_notebook))
        } else {
            if (isSim)
                navHeaderItemList.remove(getString(R.string.header_item_notebook))
        }

        // CMT level 3 never shows practice exams, wherever they were added.
        if (currentQbankId == QbankId.CMT_LEVEL_3.qbankId) {
            navHeaderItemList.remove(getString(R.string.practice_exams))
        }

        // Because && binds tighter than ||, CFA and 11th Hour ids get the tutorial even for sim,
        // while NCLEX RN, NCLEX PN and Themis LLM ids get it only when not sim.
        if (showLaunchTutorial(currentQbankId)) {
            //always add launch tutorial last children
            navHeaderItemList.add(getString(R.string.launch_tutorial))
        }

        // Adjusting Performance and Resources for Themis LLM
        if (CommonUtils.isThemisLLM(currentQbankId)) {
            // Themis LLM keeps performance only if lectures with syllabus assessments, test prep
            // or practice exams exist.
            if (!(isShowLectures(subscription) && hasSyllabusAssessments(subscription)) && !isShowTestPrep(subscription) && !isPracticeExamsEnabled(subscription)
            ) {
                navHeaderItemList.remove(getString(R.string.performance))
            }

            // Themis LLM keeps resources only if the notebook or LLM documents are enabled.
            if (!isProductEligibleForNotebook(subscription) && !isLLMDocumentsEnabled(subscription)
            ) {
                navHeaderItemList.remove(getString(R.string.resources))
            }
        }

        // Adding Navigation and Parent Item
        val navDrawerItems: MutableList<NavDrawerKotlin> = mutableListOf<NavDrawerKotlin>().also {navDrawerItems ->
            navHeaderItemList.mapIndexed { index, navHeaderItem -> // nav level 1
                val navItem = navHeaderItem.uppercase(Locale.getDefault())
                // Parents get ids 1..n by position and an upper-cased tag, which is what
                // getNavArrayResIdByTag and isAssessmentsSelected match; for example "Lectures" at
                // index 2 gets id 3 and tag "LECTURES".
                val navDrawerItem = NavDrawerKotlin(
                    id = index + 1,
                    name = navHeaderItem,
                    hasChildren = true,
                    parentId = 0,
                    nodeDepth = 0,
                    tagName = navItem,
                    featureId = Tutorial.getFeatureId(navHeaderItem, currentQbankId, isSim)
                )
                // The first heading starts expanded unless a later one holds the current
                // selection.
                if (index == 0) { navDrawerItem.isExpanded = true }

                // A heading that holds the current selection (QBank for a qbank screen, the
                // assessment heading for a selected test, performance for LSE tests or reports) is
                // expanded and the first heading is collapsed, so one group is open.
                if (!navDrawerItem.isNodeExpanded &&
                    (navDrawerItem.name  == getString(R.string.header_item_qbank) && isQBankFragment() ||
                            isAssessmentsSelected(navDrawerItem.tagName, subscription) ||
                            isPreviousTestOrReportsSelected(navDrawerItem.name)
                            )
                ) {
                    // Collapse the first item, which is expanded by default
                    if (navDrawerItems.firstOrNull()?.isNodeExpanded == true)  navDrawerItems.firstOrNull()?.isExpanded = false
                    navDrawerItem.isExpanded = true //to expand qbank fragment parent if the selected item is qbank child
                }
                navDrawerItems.add(navDrawerItem)
            }
        }

        // Building the first level children of the nav items
        if (navDrawerItems.isNotEmpty()) {
            // Every parent is checked for children, and flagged for early access after its
            // children exist.
            for (navItem in navDrawerItems) {
                // Same as currentQbankId after the write-back above; on the old fixed path
                // currentQbankId is -1 while this is whatever the application holds.
                val cQbankId = qbankApplication.subscription.qBankId

                // A missing tag is looked up as an empty string, which maps to 0.
                val navArrayId = getNavArrayResIdByTag(navItem.tagName ?: "", cQbankId, currentQbankId, subscription)
                // A non-zero id means a child array exists for this tag; 0 turns the heading into
                // a leaf.
                if (navArrayId != 0) { // arrays with resource id exists
                    // Assessment headings are filled from the subscription's assessments, not from
                    // labels: new course features use testName, old ones courseName, and each
                    // child's id is the form id; childId still advances per child.
                    if (navArrayId == getResIdByArrayName("nav_sim_assessment_dynamic")) {
                        val navChildList: MutableList<NavDrawerKotlin> = mutableListOf()
                        if (qbankApplication.subscription.isNewCourseFeature) {
                            subscription.productNew?.assessments?.let { assessmentList ->
                                for (assessments in assessmentList) {
                                    navChildList.add(getNavDrawer(assessments.testName ?: "", assessments.formId, navItem.id, 1))
                                    childId += 1
                                }
                            }
                        } else {
                            subscription.qbankMap?.get(currentQbankId)?.assessments?.let { assessmentList ->
                                for (assessment in assessmentList) {
                                    navChildList.add(getNavDrawer(assessment.courseName ?: "", assessment.formId, navItem.id, 1))
                                    childId += 1
                                }
                            }
                        }
                        // With no assessments the child list is left as it was.
                        if (navChildList.isNotEmpty()) navItem.childList = navChildList
                    } else {
                        val childLabels: Array<String> = resources.getStringArray(navArrayId)
                        // arrays with child list exists
                        if (childLabels.isNotEmpty()) {
                            val navChildList: MutableList<NavDrawerKotlin> = mutableListOf<NavDrawerKotlin>()
                            for (i in childLabels.indices) {
                                // The full course label is renamed 11th Hour Review for CMA and
                                // CFA 11th Hour ids; for other ids it is dropped unless the
                                // product is eligible for lectures. The rename writes into the
                                // array returned by getStringArray.
                                if (childLabels[i].equalsIgnoreCase(getString(R.string.full_course))) {
                                    if (!CommonUtils.isCMA11ThHourProduct(qbankApplication.subscription.qBankId)) {
                                        if (!CommonUtils.isCFA11ThHourProduct(qbankApplication.subscription.qBankId)) {
                                            if (!isProductEligibleForLectures(topLevelProduct, currentQbankId, subscription)) continue
                                        } else {
                                            childLabels[i] = "11th Hour Review"
                                        }
                                    } else {
                                        childLabels[i] = "11th Hour Review"
                                    }
                                } else if (shouldSkipTopic(childLabels[i], subscription)) continue
                                // Child ids come from childId, which starts at 100, while parents
                                // use 1..n, so the two ranges stay apart while there are fewer
                                // than 100 headings.
                                navChildList.add(getNavDrawer(childLabels[i], childId, navItem.id, 1))
                                childId += 1
                            }
                            if (navChildList.isNotEmpty()) navItem.childList = navChildList
                        }
                    }
                } else { // arrays with resource id does not exists
                    navItem.hasChildren = false
                }

                if (isEarlyAccessSubscription) {
                    addEarlyAccessFlagToNavDrawerItem(navItem)
                }
            }
        }
        // Drops the cram course child where the feature is missing, then returns the same list.
        return getDrawerItems(navDrawerItems, subscription)
    }

    /**
     * Maps an upper-cased heading tag to the id of its child label array, found by resource name;
     * 0 means the heading has no children.
     */
    private fun getNavArrayResIdByTag(tagName: String, qbankId: Int, currentQbankId: Int, subscription: Subscription): Int {
        return when (tagName) {
            "LECTURES" -> getResIdByArrayName("nav_lectures")
            "SYLLABUS" -> getResIdByArrayName("nav_syllabus")
            "QBANK" -> {
                when {
                    // The FNP check comes first, then the lecture-only case, then new CPA, then
                    // the default QBank array.
                    qbankId == QbankId.FNP.qbankId -> getResIdByArrayName("nav_qbank_fnp")
                    isProductEligibleForLectures(topLevelProduct, currentQbankId, subscription) && !isShowTestPrep(subscription) &&
                        hasSyllabusAssessments(subscription) -> getResIdByArrayName("nav_qbank_lecture_only_assessment_subscription")
                    topLevelProduct == TopLevelProduct.CPA && CommonUtils.isNewCPA(qbankId) -> { getResIdByArrayName("nav_qbank_cpa") }
                    else -> getResIdByArrayName("nav_qbank")
                }
            }
            "ASSESSMENTS", "SIMULATION EXAMS", "MOCK EXAM", "PRACTICE EXAMS" -> {
                // Sim subscriptions use a fixed assessment array; others use the dynamic marker
                // only when assessments exist, else no children.
                if (!isSim) {
                    if (isAssessmentListNotEmpty(subscription)) getResIdByArrayName("nav_sim_assessment_dynamic") else 0
                } else {
                    getResIdByArrayName("nav_sim_assessment")
                }
            }
            "FLASHCARDS" -> {// Flashcards children are built only when flashcards are allowed
                // New course features without user decks show only canned flashcards; otherwise
                // flashcards get children only when canned flashcards are allowed.
                if (qbankApplication.subscription.isNewCourseFeature && !isUserDecksEnabled(subscription)) {
                    getResIdByArrayName("nav_canned_flashcards")
                } else {
                    if (isCannedFlashcardsAllowed(qbankApplication.subscription)) getResIdByArrayName("nav_flashcard") else 0
                }
            }
            "HELP & SUPPORT" -> getResIdByArrayName(if (isSim) "nav_sim_help" else if (CourseFeatureUtilsKotlin.isEligibleToReset(subscription, resources)) "nav_help" else "nav_sim_help")
            "STUDY RESOURCES" -> getResIdByArrayName("nav_study_resources")
            "STUDY CENTER" -> getResIdByArrayName("nav_study_center")
            "PERFORMANCE" -> if (CommonUtils.isLSE(qbankApplication.subscription.qBankId)) getResIdByArrayName("nav_performance_lse")
            else getResIdByArrayName("nav_performance")
            "RESOURCES" -> getResIdByArrayName(if (CommonUtils.isThemisLLM(subscription.qBankId)) "nav_resources_themis_llm" else "nav_resources")
            "FLEX STUDY" -> getResIdByArrayName("nav_flex_study")
            else -> 0
        }
    }

    /**
     * Resources.getIdentifier looks the name up in this app's package and returns 0 when no such
     * resource exists, which callers read as no children.
     */
    private fun getResIdByArrayName(name: String, type: String = "array") =
        resources.getIdentifier(name, type, subscriptionActivity.packageName)

    // get nav drawer child list item, if has
    private fun getNavDrawer(childName: String, childNodeId: Int, parentId: Int, nodeDepth: Int): NavDrawerKotlin {
        // Builds one child item; the performance, flashcards and QBank labels get their own nested
        // children through getNestedChildList, which calls back into this method for each label.
        val qbankId = qbankApplication.subscription.qBankId
        val navDrawerItem = NavDrawerKotlin(
            id = childNodeId,
            name = childName,
            featureId = Tutorial.getFeatureId(childName, qbankId, isSim),
            parentId = parentId,
            nodeDepth = nodeDepth,
        )

        // A performance child gets the sim or plain performance array as grandchildren.
        if (childName.equalsIgnoreCase(getString(R.string.performance))) { //Lecture/Question Performance
            val cId = getResIdByArrayName(if (isSim) "nav_performance_sim" else "nav_performance")
            navDrawerItem.childList = getNestedChildList(cId, navDrawerItem.id, nodeDepth + 1)
            navDrawerItem.hasChildren = true

        } else if (childName.equalsIgnoreCase(getString(R.string.nav_item_flash_cards)) && isCannedFlashcardsAllowed(qbankApplication.subscription)) { // Flashcards
            val cId = if (qbankApplication.subscription.isNewCourseFeature && !isUserDecksEnabled(qbankApplication.subscription)) {
                    getResIdByArrayName("nav_canned_flashcards")
                } else {
                    getResIdByArrayName("nav_flashcard")
                }
            navDrawerItem.childList = getNestedChildList(cId, navDrawerItem.id, nodeDepth + 1)
            navDrawerItem.hasChildren = true
        } else if (childName.equalsIgnoreCase(getString(R.string.header_item_qbank))) { //QBank
            val cId = getResIdByArrayName(
                if (CommonUtils.isThemisLLM(qbankApplication.subscription.qBankId)) "nav_qbank_themis_llm" else "nav_qbank",
            )
            navDrawerItem.childList = getNestedChildList(cId, navDrawerItem.id, nodeDepth + 1)

            if (isEarlyAccessSubscription) navDrawerItem.childList?.removeIf { it -> it.name.equalsIgnoreCase(getString(R.string.notes)) }
            navDrawerItem.hasChildren = true

        } else navDrawerItem.hasChildren = false

        // Every child, nested or not, is flagged for early access before it is returned.
        if (isEarlyAccessSubscription) addEarlyAccessFlagToNavDrawerItem(navDrawerItem)

        return navDrawerItem
    }

    /**
     * Creates one item per label at the given depth, taking ids from childId in label order; for
     * example with childId at 120 and three labels the ids are 120, 121 and 122 and childId ends
     * at 123.
     */
    private fun getNestedChildList(arrayId: Int, parentId: Int, nodeDepth: Int): MutableList<NavDrawerKotlin> {
        val labels: Array<String> = resources.getStringArray(arrayId)
        val list = mutableListOf<NavDrawerKotlin>()
        for (label in labels) {
            val cdItem = getNavDrawer(label, childId, parentId, nodeDepth)
            childId += 1
            list.add(cdItem)
        }
        return list
    }

    /**
     * Installs a new expandable adapter for the given tree; a null or empty tree leaves the
     * current adapter in place. Expansion state lives on the items, so a new adapter shows
     * whatever they hold.
     */
    private fun setupNavDrawerAdapterAndExpandableRecycler(navDrawerList: List<NavDrawerKotlin>?) {
        navDrawerList?.let {
            if (it.isNotEmpty()) {
                with(binding) {
                    subscriptionList.layoutManager = LinearLayoutManager(subscriptionActivity)
                    // The tutorial item is recognised by its view tag; other taps either warn
                    // about a locked item or are passed to the listener and close the drawer.
                    val itemClickListener: (View, Int, Any) -> Unit = { view, position, item ->
                        if (view.tag == getString(R.string.launch_tutorial)) {
                            drawerListener?.onLaunchTutorial()
                        } else {
                            val qbankSubscription = qbankApplication.subscription
                            // Items locked for the early access subscription show a warning instead
                            if (isEarlyAccessSubscription && (item as NavDrawerKotlin).isEligibleForEarlyAccess == false && qbankSubscription.productNew != null) {
                                showEarlyAccessFeatureWarningDialog(item, qbankSubscription)
                            } else {
                                drawerListener?.onDrawerItemSelected(view, position)
                                containerView?.let { drawerLayout?.closeDrawer(it) }
                            }
                        }
                    }
                    adapter = NavDrawerExpandableRecyclerAdapterKotlin(subscriptionActivity, qbankApplication, it, isSim, itemClickListener)
                    subscriptionList.adapter = adapter
                }
            }
        }
    }

    /**
     * Installs the flat subscription adapter; every tap goes to the listener and closes the
     * drawer.
     */
    private fun setupAdapterAndRecycler(list: List<NavDrawerItemKotlin>) {
        with(binding) {
            subscriptionList.layoutManager = LinearLayoutManager(subscriptionActivity)
            val itemClickListener: (View, Int, Any) -> Unit = { view, position, _ ->
                drawerListener?.onDrawerItemSelected(view, position)
                containerView?.let { drawerLayout?.closeDrawer(it) }
            }
            adapter = NavigationDrawerAdapterKotlin(list.toMutableList(), itemClickListener)
            subscriptionList.adapter = adapter
        }
    }

    /**
     * Remembers the container and layout, detaches the old toggle, then attaches a new one and
     * syncs its icon with the drawer's current open state.
     */
    private fun setupDrawerToggleAndLayout(fragId: Int, pDrawerLayout: DrawerLayout?, toolbar: Toolbar?) {
        containerView = subscriptionActivity.findViewById(fragId)
        drawerLayout = pDrawerLayout

        drawerToggle?.isDrawerIndicatorEnabled = false
        drawerToggle?.let { drawerLayout?.removeDrawerListener(it) }

        // Opening or closing the drawer invalidates the activity's options menu, so it is rebuilt
        // for the new state.
        val drawerToggleLocal = object : ActionBarDrawerToggle(subscriptionActivity, pDrawerLayout, toolbar,
            R.string.drawer_open, R.string.drawer_close) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                activity?.invalidateOptionsMenu()
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                activity?.invalidateOptionsMenu()
            }
        }
        drawerLayout?.addDrawerListener(drawerToggleLocal)
        drawerToggleLocal.syncState()
        drawerToggle = drawerToggleLocal
    }

    /**
     * Installs the topic adapter used for subject review; taps are routed only for BIOSTATISTICS
     * and STEP2CS ids and ignored for any other id.
     */
    internal fun setupAdapterAndExpandableRecycler( setupTopicList: List<TopicBeanKotlin>, subscription: Subscription ) {
        adapter = MyExpandableRecyclerAdapterKotlin(qbankApplication, setupTopicList) { view: View, position: Int, _: Any ->
            if (subscription.qBankId == QbankId.BIOSTATISTICS.qbankId) {
                subscriptionActivity.loadSubjectReviewWithQuestion(view.id, view.tag.toString(), position)
            } else if (subscription.qBankId == QbankId.STEP2CS.qbankId) {
                // The second argument is true when the view tag reads interactive patient note,
                // ignoring case.
                subscriptionActivity.loadStep2CsWithData(view.id, view.tag?.toString().equalsIgnoreCase("interactive patient note"), position)
            }
        }
        binding.subscriptionList.adapter = adapter
        binding.subscriptionList.layoutManager = LinearLayoutManager(subscriptionActivity)
    }

    /**
     * Moves the highlight in whichever expandable adapter is installed; runCatching discards any
     * exception thrown while doing so.
     */
    fun updateAdapterView(position: Int) {
        runCatching {
            when (val adapter = adapter) {
                is MyExpandableRecyclerAdapterKotlin -> adapter.updateSelectedView(position)
                is NavDrawerExpandableRecyclerAdapterKotlin -> adapter.updateSelectedView(position)
                else -> Unit
            }
        }
    }

    /**
     * Takes the path of titles from the top heading down, stores its last entry as the selection
     * and expands the headings along that path in the list being shown.
     */
    fun updateNavigator(navigatorHierarchicalTitles: List<String>?) {
        if (adapter is NavDrawerExpandableRecyclerAdapterKotlin) {
            navigatorHierarchicalTitles?.let {
                if (it.isNotEmpty()) {
                    qbankApplication.selectedNavDrawerItem = it.last()
                    expandNavDrawerItems(if (isEarlyAccessSubscription && binding.optimizeMenuSwitch.isChecked) optimizedNavDrawerItemList else navDrawerItemList, it)
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Expands the item whose name matches the first title, case-insensitively, and recurses into
     * its children with the rest. For ["QBank", "Create Test"] QBank is expanded and Create Test
     * is then looked for among its children; a matching item without children stops the walk.
     */
    private fun expandNavDrawerItems(items: List<NavDrawerKotlin>?, navigatorHierarchicalTitles: List<String>) {
        if (!items.isNullOrEmpty()) {
            items.firstOrNull { it.name.equalsIgnoreCase(navigatorHierarchicalTitles.first()) }?.apply {
                if (childList?.isNotEmpty() == true) {
                    isExpanded = true
                    (adapter as NavDrawerExpandableRecyclerAdapterKotlin).expandParent(this as Parent<*>)
                    if (navigatorHierarchicalTitles.size > 1) expandNavDrawerItems(childList, navigatorHierarchicalTitles.drop(1))
                }
            }
        }
    }

    /**
     * Stores the given screen as the selection; only the listed top-level screens also expand
     * their own heading, and the rest just refresh the list.
     */
    fun updateNavigator(currentFragment: String) {
        if (adapter is NavDrawerExpandableRecyclerAdapterKotlin) {
            qbankApplication.selectedNavDrawerItem = currentFragment

            val list = if (isEarlyAccessSubscription && binding.optimizeMenuSwitch.isChecked)
                optimizedNavDrawerItemList else navDrawerItemList

            // Top level items whose parent is expanded for the current screen
            if (currentFragment.equalsIgnoreCase("Lectures")
                || currentFragment.equalsIgnoreCase("QBANK")
                || currentFragment.equalsIgnoreCase("Flashcards")
                || currentFragment.equalsIgnoreCase("Dashboard")
                || currentFragment.equalsIgnoreCase("Study Planner")
                || currentFragment.equalsIgnoreCase(getString(R.string.header_item_flex_study))) {
                for ((index, item) in (list ?: emptyList()).withIndex()) {
                    if (item.name.equalsIgnoreCase(currentFragment)) {
                        item.isExpanded = true
                        (adapter as? NavDrawerExpandableRecyclerAdapterKotlin)?.expandParent(index)
                        break
                    }
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Finds the given item among parents, their children or their grandchildren, and expands the
     * one or two ancestors needed to show it; items deeper than that are not found and only the
     * refresh happens.
     */
    fun expandDrawerItem(navDrawerItem: NavDrawerKotlin?) {
        val navAdapter = adapter as? NavDrawerExpandableRecyclerAdapterKotlin ?: return
        val shownList = if (isEarlyAccessSubscription && binding.optimizeMenuSwitch.isChecked)
            optimizedNavDrawerItemList else navDrawerItemList
        for ((index, parentItem) in (shownList ?: emptyList()).withIndex()) {
            // Items are compared with ==, so the match uses NavDrawerKotlin's equals.
            if (parentItem == navDrawerItem || parentItem.childList?.contains(navDrawerItem) == true) {
                parentItem.isExpanded = true
                navAdapter.expandParent(index)
                break
            } else {
                val child = (parentItem.childList ?: emptyList()).find { it.childList?.contains(navDrawerItem) == true }
                if (child != null) {
                    parentItem.isExpanded = true
                    navAdapter.expandParent(index)

                    child.isExpanded = true
                    navAdapter.expandParent(child as Parent<*>)
                    break
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Filters only the first level of children; deeper lists are left unchanged.
     */
    private fun getDrawerItems(titles: List<NavDrawerKotlin>?, subscription: Subscription): List<NavDrawerKotlin> {
        (titles ?: emptyList()).forEach { parentItem ->
            parentItem.childList = parentItem.childList?.filterNot { isFeatureExcludedFromChildNavDrawerItems(it.name, subscription) }?.toMutableList()
        }
        return titles ?: emptyList()
    }

    /**
     * Only the cram course label is ever excluded, and only when the subscription lacks that
     * feature.
     */
    private fun isFeatureExcludedFromChildNavDrawerItems(name: String, subscription: Subscription): Boolean =
        name == getString(R.string.cramCourse) && !hasCramCourse(subscription, FeaturesMapping.getFeatureByFeatureName(name))

    /**
     * Builds eTextbook children from resource files: each file of volume type 1 becomes a volume,
     * and its sub-volumes become grandchildren. Nothing happens for a null list or when the tree
     * has no eTextbook heading.
     */
    fun populateETextBookVolumes(resourceFilesList: List<ResourceFileKotlin>?, isETextBook: Boolean, isInitMode: Boolean) {
        if (resourceFilesList == null) return
        val eTextBook = navDrawerItemList?.firstOrNull { it.name.equalsIgnoreCase("eTextbook") }

        if (eTextBook != null) {
            val eTextBookList = mutableListOf<NavDrawerKotlin>()
            for (item in resourceFilesList) {
                // Fields are read by position; the local names give their meaning.
                val title = item.component3()
                val volumeType = item.component7()
                val volumeSequenceId = item.component8()
                val subVolumeList = item.component9()

                if (volumeType == 1) {
                    // Volumes are depth 1 under the eTextbook heading and take ids from childId.
                    val navItem = getNavDrawer(title, childId, eTextBook.id, 1)
                    navItem.tagName = "eTextbook"
                    childId++

                    if (!subVolumeList.isNullOrEmpty()) {
                        navItem.childList = subVolumeList.map { resourceFile ->
                            val subVolumeItem = getNavDrawer(resourceFile.fileTitle, childId, navItem.id, 2)
                            // Sub-volumes carry the parent volume's sequence id in tag and field;
                            // for example a volume with sequence 3 tags each of its sub-volumes
                            // eTextbook-3.
                            subVolumeItem.tagName = "eTextbook-$volumeSequenceId"
                            subVolumeItem.volumeSequenceId = volumeSequenceId
                            childId++
                            subVolumeItem
                        }.toMutableList()
                        navItem.hasChildren = true
                    }
                    eTextBookList.add(navItem)
                }
            }

            // With no qualifying volume the heading keeps its old children and the populated flag
            // stays as it was.
            if (eTextBookList.isNotEmpty()) {
                eTextBook.childList = eTextBookList
                eTextBook.hasChildren = true

                // Outside init mode every group is collapsed, only the eTextbook heading's
                // expansion is set from the argument, and the optimized copy is dropped so it is
                // rebuilt from the changed tree.
                if (!isInitMode) {
                    (adapter as? NavDrawerExpandableRecyclerAdapterKotlin)?.collapseAllParents()
                    eTextBook.isExpanded = isETextBook

                    optimizedNavDrawerItemList = null
                    updateNavDrawerItems(isEarlyAccessSubscription && binding.optimizeMenuSwitch.isChecked, false)
                }
                isETextBookMenuPopulated = true
            }
        }
    }

    /**
     * Installs either the full tree or the optimized tree and refreshes unless in init mode. The
     * optimized tree is built once and reused until something sets it back to null.
     */
    internal fun updateNavDrawerItems(isOptimizeMenuChecked: Boolean, initMode: Boolean) {
        if (isOptimizeMenuChecked) {
            if (optimizedNavDrawerItemList == null) {
                // Locked items are filtered out of the copies made by copyItems, not out of
                // navDrawerItemList itself.
                val optimizedList = removeEarlyAccessInEligibleItems(copyItems(navDrawerItemList))
                optimizedNavDrawerItemList = optimizedList
                // Top-level headings that expect children but have none left after filtering are
                // dropped; deeper levels are not checked.
                optimizedList?.removeIf { navItem ->
                    (navItem.hasChildren && (navItem.childList.isNullOrEmpty()))
                }
            }
            setupNavDrawerAdapterAndExpandableRecycler(optimizedNavDrawerItemList)
        } else {
            setupNavDrawerAdapterAndExpandableRecycler(navDrawerItemList)
        }

        // In init mode the adapter was just installed, so no extra refresh is made.
        if (initMode.not()){
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * A null list gives null; each top-level item is replaced by its copyNavDrawer result.
     */
    private fun copyItems(items: List<NavDrawerKotlin>?): MutableList<NavDrawerKotlin>? =
        items?.map { navItem ->
            navItem.copyNavDrawer()
        }?.toMutableList()

    /**
     * Keeps only items whose flag is true (false and null are both removed) and applies the same
     * filter to each kept item's children; for example an eligible parent with one eligible and
     * one locked child keeps only the eligible child.
     */
    private fun removeEarlyAccessInEligibleItems(items: List<NavDrawerKotlin>?): MutableList<NavDrawerKotlin>? =
        items?.filter { navItem -> navItem.isEligibleForEarlyAccess == true }?.toMutableList()?.also {
            it.forEach { navItem -> navItem.childList = removeEarlyAccessInEligibleItems(navItem.childList) }
        }

    /**
     * Parents are always eligible. Leaves are locked if they are the study planner or, for Themis
     * LLM, the dashboard; other leaves are eligible when the subscription has no early access
     * limits for other features, and otherwise only when their name is in the list below.
     */
    private fun addEarlyAccessFlagToNavDrawerItem(navDrawerItem: NavDrawerKotlin) {
        if (navDrawerItem.hasChildren) {
            navDrawerItem.isEligibleForEarlyAccess = true
        } else {
            val subscription = qbankApplication.subscription
            val isStudyPlanner = navDrawerItem.name.equalsIgnoreCase(
                getString(QBankStringResourceProvider.getStudyPlannerHeaderTitleResId(subscription.qBankId)),
            )
            val isThemisHeader = CommonUtils.isThemisLLM(subscription.qBankId) && navDrawerItem.name.equalsIgnoreCase(getString(R.string.header_item_dashboard))
            // Study planner is locked; other items are locked only when other features have early access limits
            val isEligible = !isStudyPlanner && !isThemisHeader && (!hasEarlyAccessForOtherFeatures(subscription) ||
                                    navDrawerItem.name.equalsIgnoreCase(getString(R.string.header_item_qbank)) ||
                                    navDrawerItem.name.equalsIgnoreCase(getString(R.string.create_test)) ||
                                    navDrawerItem.name.equalsIgnoreCase(getString(R.string.previous_test)) ||
                                    navDrawerItem.name.equalsIgnoreCase(getString(R.string.search)) ||
                                    navDrawerItem.name.equalsIgnoreCase(getString(R.string.notes)) ||
                                    navDrawerItem.name.equalsIgnoreCase(getString(R.string.performance)) ||
                                    navDrawerItem.name.equalsIgnoreCase(getString(R.string.overall)) ||
                                    navDrawerItem.name.equalsIgnoreCase(getString(R.string.reports)) ||
                                    navDrawerItem.name.equalsIgnoreCase(getString(R.string.my_notebook)) ||
                                    navDrawerItem.name.equalsIgnoreCase(getString(R.string.header_item_flashcards)) ||
                                    navDrawerItem.name.equalsIgnoreCase(getString(R.string.my_decks)) ||
                                    navDrawerItem.name.equalsIgnoreCase("HELP & SUPPORT") ||
                                    navDrawerItem.name.equalsIgnoreCase(getString(R.string.settings)) ||
                                    navDrawerItem.name.equalsIgnoreCase(getString(R.string.nav_item_help)) ||
                                    navDrawerItem.name.equalsIgnoreCase(getString(R.string.launch_tutorial))
                    )

            // Any single locked leaf makes the optimize switch available.
            if (!hasEarlyAccessLockedItems && isEligible.not()) {
                hasEarlyAccessLockedItems = true
            }
            navDrawerItem.isEligibleForEarlyAccess = isEligible
        }
    }

    /**Used to show the Optimize menu switch and add the switch listener*/
    internal fun checkAndSetupEarlyAccessMenu() {
        // The stored switch state is applied before the listener is attached, so restoring it
        // neither writes the preference nor rebuilds the list.
        if (isEarlyAccessSubscription) {
            val defaultPreferences = subscriptionActivity.getDefaultPreference()
            val isOptimizeMenuChecked = defaultPreferences.getBoolean("optimized_menu_state", false)
            binding.optimizeMenuSwitch.isChecked = isOptimizeMenuChecked
            binding.optimizeMenuSwitch.setOnCheckedChangeListener { _, checked ->
                defaultPreferences.edit {
                    putBoolean("optimized_menu_state", checked)
                }

                // A user toggle is saved to the default preferences and the list is swapped at
                // once.
                updateNavDrawerItems(checked, false)
            }
        }
        // Runs for every subscription, so the switch is hidden when the subscription is not early
        // access.
        updateOptimizeMenuVisibility()
    }

    /**Updates the visibility of optimize menu item*/
    private fun updateOptimizeMenuVisibility() {
        // Shown only when a subscription is set, it is early access and at least one item is
        // locked.
        binding.optimizeMenuLayout.visibleOrGone(qbankApplication.subscription != null && isEarlyAccessSubscription && hasEarlyAccessLockedItems)
    }

    /**Used to reset the Optimize menu items on exit of early access subscription*/
    private fun resetOptimizeMenuState() {
        // Clears the cached copy and both flags together, so the next early access subscription
        // starts from scratch.
        optimizedNavDrawerItemList = null
        isEarlyAccessSubscription = false
        hasEarlyAccessLockedItems = false
        updateOptimizeMenuVisibility()
    }

    /**Used to get the first none expandable item for launch screen.*/
    private fun getFirstNonExpandableItem(items: List<NavDrawerKotlin>?): NavDrawerKotlin? {
        // Searches depth-first for the first leaf and expands each parent on the path to it;
        // parents are left untouched when no leaf is found.
        val parentList = mutableListOf<NavDrawerKotlin>()
        return getFirstNonExpandableItemWithParents(items, parentList)?.also { navDrawer ->
            parentList.forEach { parent -> parent.isExpanded = true }
        }
    }

    /**
     * parentList holds the current path: a parent is pushed before its children are searched and
     * popped when none of them yields a leaf. For [Dashboard, QBank] Dashboard itself is returned;
     * for [QBank{Create Test}] Create Test is returned and QBank stays in the path. Locked items
     * are skipped only for early access subscriptions.
     */
    private fun getFirstNonExpandableItemWithParents(items: List<NavDrawerKotlin>?, parentList: MutableList<NavDrawerKotlin>): NavDrawerKotlin? {
        items?.let { currentItems ->
            if (currentItems.isEmpty()) return null

            for (item in currentItems) {
                if (isEarlyAccessSubscription && item.isEligibleForEarlyAccess == false) {
                    continue
                }
                if (item.hasChildren || !item.childList.isNullOrEmpty()) {
                    parentList.add(item)
                    val foundItem = getFirstNonExpandableItemWithParents(item.childList, parentList)
                    if (foundItem != null) {
                        return foundItem
                    }
                    parentList.remove(item)
                } else {
                    return item
                }
            }
        }
        return null
    }

    /**Show Early Access subscription dialog*/
    private fun showEarlyAccessSubscriptionDialog() {
        // The popup cannot be dismissed by cancelling it.
        requireActivity().showCustomPopupWindow(35)?.apply {
            isCancelable = false
        }
    }

    /**Show Early Access feature warning dialog*/
    private fun showEarlyAccessFeatureWarningDialog(item: NavDrawerKotlin, qbankSubscription: Subscription) {
        // The study planner item, and the Themis LLM dashboard, use the study plan start date and
        // planner texts; other locked items use the product start date.
        val isStudyPlannerItem = item.name.equalsIgnoreCase(getString(QBankStringResourceProvider.getStudyPlannerHeaderTitleResId(qbankSubscription.qBankId)))
                || (CommonUtils.isThemisLLM(qbankSubscription.qBankId) && item.name.equalsIgnoreCase(getString(R.string.header_item_dashboard)))
        val (titleRes, messageRes) = if (isStudyPlannerItem)
            Pair(R.string.early_access_study_planner_feature_warning_title, R.string.early_access_study_planner_feature_warning_message)
        else
            Pair(R.string.early_access_feature_warning_title, R.string.early_access_feature_warning_message)
        val date = if (isStudyPlannerItem) qbankSubscription.productNew?.studyPlan?.startDate else qbankSubscription.productNew?.startDate

        // The date is reformatted from the ISO-style pattern to a display pattern with " EDT"
        // appended, then inserted into both the title and the message.
        val eligibilityDateString: String = CommonUtils.formatDate(date, "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy hh:mm a") + " EDT"
        val title = getString(titleRes, eligibilityDateString)
        val message = getString(messageRes, eligibilityDateString)

        requireActivity().showCustomPopupWindow(
            31,
            false,
            bundleOf(
                "title" to title,
                "message" to message
            ))?.apply { isCancelable = false }
        // The drawer is closed after the warning is shown.
        containerView?.let { drawerLayout?.closeDrawer(it) }
    }

    // For LSE, Performance is expanded when Previous Tests or Reports is selected
    private fun isPreviousTestOrReportsSelected(parent: String?) =
         (CommonUtils.isLSE(qbankApplication.subscription.qBankId) && parent == getString(R.string.performance) && (qbankApplication.selectedNavDrawerItem.equalsIgnoreCase(getString(R.string.previous_test)) || qbankApplication.selectedNavDrawerItem.equalsIgnoreCase(getString(R.string.reports))))

    /**
     * Same rule as where the tutorial heading is added: CFA and 11th Hour ids always, NCLEX RN,
     * NCLEX PN and Themis LLM ids only when not sim.
     */
    private fun showLaunchTutorial(currentQbankId: Int) = CommonUtils.isCFAL1L2L3Or11thHour(currentQbankId) || !isSim && (currentQbankId == QbankId.NCLEX_RN.qbankId || currentQbankId == QbankId.NCLEX_PN.qbankId || CommonUtils.isThemisLLM(currentQbankId))

    /**
     * Flex study is shown when any of its five underlying features is on.
     */
    private fun showFlexStudy(subscription: Subscription?): Boolean =
        isCourseMaterialsEnabled(subscription) || isWorkShopsEnabled(subscription) || isExamsEnabled(subscription) || isShowTestPrep(subscription) || isUserDecksOrReadyDecksEnabled(subscription)

    /**
     * Used to identify that the given nav item is selected from the Assessments
     * */
    private fun isAssessmentsSelected(parent: String?, subscription: Subscription?): Boolean {
        // Only the four assessment tags qualify; the selection is then compared with new-course
        // test names and with the old product's course names.
        if (!listOf("MOCK EXAM", "ASSESSMENTS", "PRACTICE EXAMS", "SIMULATION EXAMS").contains(parent)) {
            return false
        }
        if (subscription != null && subscription.isNewCourseFeature){
            subscription.productNew?.assessments?.let {
                for (assessment in it) {
                    if (assessment.testName == qbankApplication.selectedNavDrawerItem) {
                        return true
                    }
                }
            }
        }
        oldProduct?.assessments?.let {
            for (assessment in it) {
                if (assessment.courseName == qbankApplication.selectedNavDrawerItem) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Used to identify the current fragment is qbank or not
     */
    private fun isQBankFragment() =
        resources.getStringArray(R.array.nav_qbank).toMutableList().apply {
            // The selection counts as a QBank screen when it is one of the QBank labels or one of
            // the sim or plain performance labels.
            addAll(resources.getStringArray(if (isSim) R.array.nav_performance_sim else R.array.nav_performance))
        }.contains(qbankApplication.selectedNavDrawerItem)

    /**
     * Returns true for a child label whose feature is off: glossary, MPRE downloads, new-course
     * flashcards and notebook, and for Themis LLM ids the course materials, QBank, workshops,
     * exams, flash cards and documents.
     */
    private fun shouldSkipTopic(topic: String, subscription: Subscription): Boolean =
        (topic.equalsIgnoreCase(getString(R.string.glossary)) && !isGlossary(subscription))
            || (topic.equalsIgnoreCase(getString(R.string.downloads)) && subscription.qBankId == QbankId.MPRE.qbankId)
            || (subscription.isNewCourseFeature && topic.equalsIgnoreCase(getString(R.string.header_item_flashcards)) && !isUserDecksOrReadyDecksEnabled(subscription))
            || (subscription.isNewCourseFeature && topic.equalsIgnoreCase(getString(R.string.header_item_notebook)) && isProductEligibleForNotebook(subscription).not())
            || (CommonUtils.isThemisLLM(subscription.qBankId) && ((topic.equalsIgnoreCase(getString(R.string.nav_item_course_materials)) && !isCourseMaterialsEnabled(subscription)) ||
            (topic.equalsIgnoreCase(getString(R.string.header_item_qbank)) && !isShowTestPrep(subscription))
            || (topic.equalsIgnoreCase(getString(R.string.nav_item_workshops)) && !isWorkShopsEnabled(subscription))
            || (topic.equalsIgnoreCase(getString(R.string.nav_item_exams)) && !isExamsEnabled(subscription))
            || (topic.equalsIgnoreCase(getString(R.string.nav_item_flash_cards)) && !isUserDecksOrReadyDecksEnabled(subscription))
            || (topic.equalsIgnoreCase(getString(R.string.nav_item_documents)) && !isLLMDocumentsEnabled(subscription))))

    /**
     * Gives the host direct access to the list view, whichever adapter it currently shows.
     */
    val subscriptionRecyclerView: RecyclerView get() = binding.subscriptionList

    /**
     * Implemented by the host to react to drawer taps; position is the adapter position of the
     * tapped row.
     */
    interface FragmentDrawerListener {
        fun onDrawerItemSelected(view: View, position: Int)
        fun onLaunchTutorial()
    }
}
