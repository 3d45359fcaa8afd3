/*
 * Routes drawer and menu actions of SubscriptionActivity to screens. For each destination it
 * either reuses a fragment already registered under a tag in the support fragment manager or
 * builds a new one with a fresh arguments bundle, then passes it to the activity's loadFragment.
 * The activity is reached only through a weak reference via activity(), so calls made through it
 * do nothing once the activity is collected. The currentFragment property writes straight through
 * to the activity, and most methods set it first so that the tag lookup and the activity's later
 * loading use the same tag. Leaving an unsubmitted subject review or interactive notes goes
 * through a confirm dialog that runs the navigation only on its positive button. Outline, PDF and
 * eTextbook screens first ask the view model for QBank resources and continue inside its callback.
 */
package com.garritec.util

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.ResourceFileKotlin
import com.garritec.bean.SubjectReviewQuestionsAndExpKotlin
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.orZero
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.fragment.AssessmentFragmentKotlin
import com.garritec.ui.fragment.BrowseStudyFlashcardFragmentKotlin
import com.garritec.ui.fragment.ChapterListFragmentKotlin
import com.garritec.ui.fragment.ContactUSFragment
import com.garritec.ui.fragment.ETextBookFragmentKotlin
import com.garritec.ui.fragment.FragmentDrawerKotlin
import com.garritec.ui.fragment.HandoutsFragmentKotlin
import com.garritec.ui.fragment.LSELectureDashBoardFragmentKotlin
import com.garritec.ui.fragment.LecturesListFragmentKotlin
import com.garritec.ui.fragment.NewsUpdatesFragmentKotlin
import com.garritec.ui.fragment.NursingLectureListFragment
import com.garritec.ui.fragment.OutlinesDashboardFragment
import com.garritec.ui.fragment.PharmacySubjectListFragmentKotlin
import com.garritec.ui.fragment.SearchFragmentKotlin
import com.garritec.ui.fragment.Step2CSFragmentKotlin
import com.garritec.ui.fragment.Step2CSInteractiveNotesFragmentKotlin
import com.garritec.ui.fragment.StudyGuideUnitsListFragment
import com.garritec.ui.fragment.StudyGuidesListWithProgressFragment
import com.garritec.ui.fragment.StudyPlannerChooseYourPlanTypeFragment
import com.garritec.ui.fragment.SubjectReviewFragmentKotlin
import com.garritec.ui.fragment.ThemisSyllabusListFragment
import com.garritec.ui.fragment.UsmleAdditionalSubjectsFragmentKotlin
import com.garritec.ui.fragment.WileySectionListFragment
import com.garritec.util.QbankEnumsKotlin.LectureType
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.viewmodel.SubscriptionViewModelKotlin
import java.lang.ref.WeakReference

/**
 * The weak reference keeps the handler from holding the activity alive. The five fields below are
 * read once, at construction. If the activity later swaps its view model, drawer or drawer
 * fragment, this handler keeps using the old objects, and each field stays null if the activity
 * was already gone when the handler was built.
 */
class SubscriptionActivityNavigationHandler(private val weakRef: WeakReference<SubscriptionActivity>) {
    private val subscriptionViewModel: SubscriptionViewModelKotlin? = activity()?.subscriptionViewModel
    private val qBankApplication = activity()?.qBankApplication
    private var drawerLayout: DrawerLayout? = activity()?.drawerLayout
    private val topLevelProduct: TopLevelProduct? = activity()?.topLevelProduct
    private val drawerFragment: FragmentDrawerKotlin? = activity()?.drawerFragment

    private fun activity(): SubscriptionActivity? {
        return weakRef.get()
    }

    /**
     * This property has no backing field; it reads and writes the activity's currentFragment.
     * While the activity is gone, reads return null and writes are dropped.
     */
    private var currentFragment: String?
        get() = activity()?.currentFragment
        set(currentFragment) {
            activity()?.currentFragment = currentFragment
        }

    /**
     * isFrag stays true only when a new fragment object is built. Only a new object must go
     * through loadFragment even if the USMLE tag is already current. A reused fragment is
     * refreshed in place: resetAndIntialize for notes, or new arguments plus initialize(true) for
     * the non-notes screen. For example, if notes are already showing and notes are picked again,
     * isFrag becomes false and the tag matches, so only resetAndIntialize runs.
     */
    fun fragmentForStep2CS(isInteractiveNotes: Boolean) {
        val topicId = subscriptionViewModel?.topicBean?.id
        // topicId falls back to 0 through orZero when the view model has no topic bean, and the
        // bean itself may be null in the bundle.
        val bundleToTopic =
            bundleOf("topicId" to topicId.orZero(), "topicBean" to subscriptionViewModel?.topicBean)
        var isFrag = true
        if (isInteractiveNotes) {
            // An existing fragment counts as a notes screen here whenever its flag is not false.
            // The non-notes branch below reuses it whenever the flag is not true.
            if (activity()?.usmleAdditionalSubjectsFragment != null && activity()?.usmleAdditionalSubjectsFragment?.isInteractiveNotesFragment != false) {
                isFrag = false
                activity()?.usmleAdditionalSubjectsFragment?.resetAndIntialize()
            } else {
                activity()?.usmleAdditionalSubjectsFragment = Step2CSInteractiveNotesFragmentKotlin()
                activity()?.usmleAdditionalSubjectsFragment?.arguments = bundleToTopic
            }
        } else {
            if (activity()?.usmleAdditionalSubjectsFragment != null && activity()?.usmleAdditionalSubjectsFragment?.isInteractiveNotesFragment != true) {
                isFrag = false
                activity()?.usmleAdditionalSubjectsFragment?.arguments = bundleToTopic
                activity()?.usmleAdditionalSubjectsFragment?.initialize(true)
            } else {
                activity()?.usmleAdditionalSubjectsFragment = Step2CSFragmentKotlin()
                activity()?.usmleAdditionalSubjectsFragment?.arguments = bundleToTopic
            }
        }
        // The application-wide selected subtopic follows the topic shown, and is 0 when there is
        // none. resetUsmleReviewFragment sets it back to 0.
        qBankApplication?.selectedSubtopicId = topicId.orZero()
        // The fragment is loaded when the USMLE tag is not current or a new fragment was built. A
        // reused fragment that is already on screen is not loaded again.
        if (!"usmleAdditionalSubjectsFragmentTag".equalsIgnoreCase(currentFragment) || isFrag) {
            currentFragment = "usmleAdditionalSubjectsFragmentTag"
            activity()?.loadFragment(activity()?.usmleAdditionalSubjectsFragment)
        }
    }

    /**
     * Any existing usmleAdditionalSubjectsFragment is reused, whatever screen it was built as. It
     * gets the new bundle and reloads through loadSubRevQuesAndExp. A new
     * SubjectReviewFragmentKotlin is built only when the activity holds none. The "topicId" key
     * carries questionId, and it is 0 when that is null.
     */
    fun fragmentForSubjectReview(
        questionId: Int?, topicName: String?,
        subjectReviewQuestionsAndExp: SubjectReviewQuestionsAndExpKotlin?
    ) {
        val bundle = bundleOf(
            "topicId" to questionId.orZero(), "subjectReviewQuestionsAndExp" to subjectReviewQuestionsAndExp,
            "topicName" to topicName)
        var isFrag = true
        if (activity()?.usmleAdditionalSubjectsFragment == null) {
            activity()?.usmleAdditionalSubjectsFragment = SubjectReviewFragmentKotlin()
            activity()?.usmleAdditionalSubjectsFragment?.arguments = bundle
        } else {
            isFrag = false
            activity()?.usmleAdditionalSubjectsFragment?.arguments = bundle
            activity()?.usmleAdditionalSubjectsFragment?.loadSubRevQuesAndExp()
        }
        qBankApplication?.selectedSubtopicId = questionId.orZero()
        // Same loading rule as in fragmentForStep2CS: a reused fragment under the current tag is
        // only refreshed.
        if (!"usmleAdditionalSubjectsFragmentTag".equalsIgnoreCase(currentFragment) || isFrag) {
            currentFragment = "usmleAdditionalSubjectsFragmentTag"
            activity()?.loadFragment(activity()?.usmleAdditionalSubjectsFragment)
        }
    }

    /**
     * An already added calendar tasks fragment takes priority and is shown again. Only when none
     * exists does the choose-plan-type screen appear, reused by its tag if present.
     */
    fun navigateToStudyPlanChooseYourPlanTypeFragment() {
        val calendarTasksFragment =
            activity()?.supportFragmentManager?.findFragmentByTag("StudyPlannerCalendarTasksListFragment")
        if (calendarTasksFragment == null) {
            currentFragment = "StudyPlannerChooseYourPlanTypeFragment"
            var spChooseYourPlanTypeFragment =
                activity()?.supportFragmentManager?.findFragmentByTag(currentFragment)
            if (spChooseYourPlanTypeFragment == null) {
                spChooseYourPlanTypeFragment = StudyPlannerChooseYourPlanTypeFragment()
            }
            activity()?.loadFragment(spChooseYourPlanTypeFragment)
        } else {
            currentFragment = "StudyPlannerCalendarTasksListFragment"
            activity()?.loadFragment(calendarTasksFragment)
        }
    }

    /**
     * The screen is rebuilt when nothing is registered under its tag or when the caller's tag
     * differs from the stored flashcardTag. For example, a call with "A" builds a new fragment, a
     * second "A" reuses it, and then "B" builds a new one. The tag is stored only after loading,
     * so it is compared with the previous call's value.
     */
    fun showBrowseStudyView(isUserDeckSelected: Boolean, tag: String) {
        currentFragment = "BrowseStudyFlashcardFragmentKotlin"
        var currentFragmentObj =
            activity()?.supportFragmentManager?.findFragmentByTag(currentFragment)
        if (currentFragmentObj == null || tag != subscriptionViewModel?.flashcardTag) currentFragmentObj =
            BrowseStudyFlashcardFragmentKotlin()
        setBrowseStudyBundle(
            currentFragmentObj, isUserDeckSelected,
            CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(qBankApplication?.subscription)
        )
        // Saving the tag here is what lets the next call with the same tag reuse the fragment.
        subscriptionViewModel?.flashcardTag = tag
    }

    /**
     * When canned flashcards are allowed, any DeckWithTopFlashcardsFragment and
     * StudyDashboardFragment are removed first. Each removal is its own transaction committed with
     * commitAllowingStateLoss, so it is not blocked after the activity state has been saved.
     */
    private fun setBrowseStudyBundle(
        currentFragmentObj: Fragment, isUserDeckSelected: Boolean,
        isCannedFlashcardsAllowed: Boolean
    ) {
        //remove if already added
        if (isCannedFlashcardsAllowed) {
            val deckWithTopFlashcardsFragment = activity()?.supportFragmentManager
                ?.findFragmentByTag("DeckWithTopFlashcardsFragment")
            if (deckWithTopFlashcardsFragment != null) {
                activity()?.supportFragmentManager
                    ?.beginTransaction()?.remove(deckWithTopFlashcardsFragment)
                    ?.commitAllowingStateLoss()
            }

            val studyDashboardFragment =
                activity()?.supportFragmentManager?.findFragmentByTag("StudyDashboardFragment")
            if (studyDashboardFragment != null) {
                activity()?.supportFragmentManager
                    ?.beginTransaction()?.remove(studyDashboardFragment)
                    ?.commitAllowingStateLoss()
            }
        }
        // Arguments are replaced on every call, even on a reused fragment, so the deck flag and
        // IS_SIM always match the latest request. IS_SIM may be null when the view model is
        // absent.
        currentFragmentObj.arguments =
            bundleOf(
                "isUserDeckSelected" to isUserDeckSelected, "IS_SIM" to subscriptionViewModel?.isSim)

        activity()?.loadFragment(currentFragmentObj)
    }

    /**
     * The drawer is closed first either way. The confirm dialog is needed only when the USMLE
     * fragment exists and its tag is current, and it either holds an unsubmitted subject review or
     * is the interactive notes screen.
     */
    fun clickOnNewsAndPromotions() {
        if (drawerLayout?.isDrawerOpen(GravityCompat.START) == true) {
            drawerLayout?.closeDrawer(GravityCompat.START)
        }
        if (activity()?.usmleAdditionalSubjectsFragment != null && "usmleAdditionalSubjectsFragmentTag".equalsIgnoreCase(
                currentFragment
            )
        ) {
            if ((activity()?.usmleAdditionalSubjectsFragment?.subRevQuesAndExp != null
                        && activity()?.usmleAdditionalSubjectsFragment?.isSubmitted() == false)
                || activity()?.usmleAdditionalSubjectsFragment?.isInteractiveNotesFragment == true
            ) {
                val onPositiveButtonClick = { -> loadNewsAndsPromotions() }
                showLeaveSubjectReviewDialog(onPositiveButtonClick)
                // Returning here leaves the navigation to the dialog's positive button. Without
                // it, the news screen would load behind the dialog.
                return
            }
        }
        loadNewsAndsPromotions()
    }

    /**
     * No dialog is shown while another custom dialog is already up, so repeated taps do not stack
     * dialogs. In that case the given action is not run for this tap.
     */
    private fun showLeaveSubjectReviewDialog(onPositiveButtonClick: () -> Unit) {
        if (!activity()?.supportFragmentManager.isCustomDialogAlreadyShowing()) {
            val customDialogFragment = CustomDialogFragment()
            customDialogFragment.dialogKey = 2
            customDialogFragment.positiveButtonClick = DialogInterface.OnClickListener { _, _ -> onPositiveButtonClick() }
            customDialogFragment.show(weakRef.get())
        }
    }

    /**
     * The drawer is closed here again because this method is also reached directly from the
     * confirm dialog. With no network it shows the error dialog and stops. It also stops when
     * checkUserLoggedIn returns true. Otherwise it clears the USMLE state before navigating.
     */
    fun loadNewsAndsPromotions() {
        if (drawerLayout?.isDrawerOpen(GravityCompat.START) == true) {
            drawerLayout?.closeDrawer(GravityCompat.START)
        }
        if (activity()?.isNetworkAvailable() == false) {
            activity()?.showAlertDialogWithErrorCode(
                1, "Unable to reach webserver",
                "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network."
            )
            return
        }
        if (activity()?.checkUserLoggedIn() == true) return
        if (activity()?.usmleAdditionalSubjectsFragment != null) {
            resetUsmleReviewFragment()
        }
        activity()?.navigateToFragment("News & Updates", NewsUpdatesFragmentKotlin())
    }

    /**
     * Clears the selected subtopic to 0, passes -1 to the drawer's adapter update and drops the
     * activity's USMLE fragment. The next Step 2 CS or subject review request therefore builds a
     * new fragment.
     */
    private fun resetUsmleReviewFragment() {
        qBankApplication?.selectedSubtopicId = 0
        drawerFragment?.updateAdapterView(-1)
        activity()?.usmleAdditionalSubjectsFragment = null
    }

    /**
     * Same confirm-dialog guard as news and promotions, except that the drawer is not closed and
     * the tag is checked before the fragment is.
     */
    fun clickOnHelp() {
        if ("usmleAdditionalSubjectsFragmentTag".equalsIgnoreCase(
                currentFragment
            )
        ) {
            if (activity()?.usmleAdditionalSubjectsFragment != null && ((activity()?.usmleAdditionalSubjectsFragment?.subRevQuesAndExp != null && activity()?.usmleAdditionalSubjectsFragment?.isSubmitted() == false) || activity()?.usmleAdditionalSubjectsFragment?.isInteractiveNotesFragment == true)) {
                val onPositiveButtonClick = { -> loadHelpFragment() }
                showLeaveSubjectReviewDialog(onPositiveButtonClick)
                return
            }
        }
        loadHelpFragment()
    }

    /**
     * The tag is set before the lookup so the same tag is used to find an existing
     * ContactUSFragment. drawerItem becomes "Help" only when a USMLE fragment was dropped.
     */
    fun loadHelpFragment() {
        currentFragment = "ContactUSFragment"
        if (activity()?.usmleAdditionalSubjectsFragment != null) {
            resetUsmleReviewFragment()
            activity()?.drawerItem = "Help"
        }
        var currentFragmentObj =
            activity()?.supportFragmentManager?.findFragmentByTag(currentFragment)
        if (currentFragmentObj == null) {
            currentFragmentObj = ContactUSFragment()
        }
        activity()?.loadFragment(currentFragmentObj)
    }

    /**
     * The previous search criteria, generated exam and generated test on the application are
     * cleared before a new SearchFragmentKotlin is always built.
     */
    fun searchOnClick() {
        qBankApplication?.searchCriteria = null
        qBankApplication?.generateExam = null
        qBankApplication?.generatedTest = null
        activity()?.navigateToFragment("Search", SearchFragmentKotlin())
    }

    /**
     * An existing fragment under "Assessment" is reused only when its assessment name equals the
     * requested one; otherwise a new fragment gets FORM_ID and ASSESSMENT_NAME. The cast expects
     * that tag to hold only AssessmentFragmentKotlin, and it throws ClassCastException for any
     * other type.
     */
    fun loadAssessments(assessmentName: String?, formId: Int) {
        currentFragment = "Assessment"
        var currentFragmentObj =
            activity()?.supportFragmentManager?.findFragmentByTag(currentFragment)
        val bundle = bundleOf(
            "FORM_ID" to formId,
            "ASSESSMENT_NAME" to assessmentName
        )
        if (currentFragmentObj == null || (currentFragmentObj as AssessmentFragmentKotlin).getAssessmentName() != assessmentName
        ) {
            currentFragmentObj = AssessmentFragmentKotlin()
            currentFragmentObj.setArguments(bundle)
        }
        activity()?.loadFragment(currentFragmentObj)
    }

    /**
     * Resources are fetched only when the file list is null or empty, or the base path is null or
     * blank. Otherwise the dashboard opens right away with the cached values.
     */
    fun onOutlineDashboardClick() {
        if (qBankApplication?.resourceFilesList.isNullOrEmpty() || qBankApplication?.resourceFileBasePath.isNullOrBlank()) {
            subscriptionViewModel?.getQBankResources(qBankApplication) {
                loadOutlinesDashboardFragment()
            }
        } else {
            loadOutlinesDashboardFragment()
        }
    }

    /**
     * A reused dashboard keeps the file list and base path it was created with; only a new one
     * receives the current values.
     */
    fun loadOutlinesDashboardFragment() {
        currentFragment = "OutlinesDashboardFragment"
        var outlinesDashboardFragment =
            activity()?.supportFragmentManager?.findFragmentByTag(currentFragment)
        if (outlinesDashboardFragment == null) {
            outlinesDashboardFragment = OutlinesDashboardFragment.newInstance(
                qBankApplication?.resourceFilesList,
                qBankApplication?.resourceFileBasePath
            )
        }
        activity()?.loadFragment(outlinesDashboardFragment)
    }

    /**
     * Resources are always fetched first, and everything after that runs in the callback. If the
     * drawer's eTextbook menu is not populated yet and the list holds more than one entry with
     * resource type 1, the volumes are added with isETextBook false.
     */
    fun showPdfDocumentsOnClick(qBankTag: String) {
        subscriptionViewModel?.getQBankResources(qBankApplication) {
            val resourceFilesList = qBankApplication?.resourceFilesList ?: emptyList()
            if (drawerFragment != null) {
                if (!drawerFragment.isETextBookMenuPopulated) {
                    val eTextBookCount =
                        resourceFilesList.count { it.resourceTypeId == 1 }
                    if (eTextBookCount > 1) {
                        drawerFragment.populateETextBookVolumes(
                            resourceFilesList,
                            isETextBook = false,
                            isInitMode = false
                        )
                    }
                }
            }

            // When the activity returns no target pair for this tag, nothing happens. Otherwise
            // resourceTypeId and isVolumeSpecific pick the file.
            activity()?.getTargetResourceTypeId(qBankTag)?.let { (resourceTypeId, isVolumeSpecific) ->
                val isValidVolume =
                    if (!isVolumeSpecific) true else topLevelProduct == TopLevelProduct.CFA && qBankTag.equalsIgnoreCase(
                        activity()?.getString(R.string.simple_sheets)
                    )

                val resourceFile = resourceFilesList.firstOrNull {
                    it.resourceTypeId == resourceTypeId && isValidVolume
                }
                resourceFile?.let {
                    // The full file path is built against the application's base path. A null
                    // resourceTypeId is passed as 0.
                    loadHandoutsFragment(it.fullFilePath(qBankApplication?.resourceFileBasePath), resourceTypeId.orZero())
                } ?: run{
                    // The alert title is the matching string for simple sheets, glossary or
                    // handout. Any other tag gets the official-sample title.
                    val title = when {
                        qBankTag.equalsIgnoreCase(activity()?.getString(R.string.simple_sheets)) -> {
                            activity()?.getString(R.string.simple_sheets)
                        }
                        qBankTag.equalsIgnoreCase(activity()?.getString(R.string.glossary)) -> {
                            activity()?.getString(R.string.glossary)
                        }
                        qBankTag.equalsIgnoreCase(activity()?.getString(R.string.handout)) ->{
                            activity()?.getString(R.string.handout)
                        }
                        else -> {
                            activity()?.getString(R.string.official_sample)
                        }
                    }
                    activity().showSubscriptionUpgradeAlert(title)
                }
            }
        }
    }

    /**
     * An existing handouts fragment is reused only when its stored resourceTypeId equals the
     * requested one. Bundle.getInt returns 0 for a missing key, so a fragment without that key
     * matches a request for type 0. A new fragment always gets the URL, the type and the
     * drawer-launch flag.
     */
    private fun loadHandoutsFragment(handoutUrl: String?, resourceTypeId: Int) {
        currentFragment = "HandoutsFragment"
        var handoutsFragment =
            activity()?.supportFragmentManager?.findFragmentByTag(currentFragment)
        val bundle = bundleOf(
            "handoutUrl" to handoutUrl,
            "resourceTypeId" to resourceTypeId,
            "isLaunchedFromNavigationDrawer" to true
        )

        if (handoutsFragment == null || (handoutsFragment.arguments?.getInt(
                "resourceTypeId"
            ) != resourceTypeId)
        ) {
            handoutsFragment = HandoutsFragmentKotlin()
            handoutsFragment.setArguments(bundle)
        }
        activity()?.loadFragment(handoutsFragment)
    }

    /**
     * Every branch builds a new fragment object. The tag lookup below only decides whether
     * arguments are applied. The when picks the first matching case in order: LSE, MPRE, Pharmacy,
     * NCLEX, AP, DSAT, Wiley or MCAT, then a phone with no last visited lecture, and finally the
     * lectures list.
     */
    fun showLecturesListOnClick(isTablet: Boolean) {
        val mLastVisitedLectureId = CommonUtils.getLastVisitedLectureIdPreference(activity())
        var isNewArg = false
        val currentFragmentObj: Fragment
        val arguments = bundleOf(
            "LECTURE_OR_CRAM_COURSE" to LectureType.REGULAR.lectureTypeId,
            "TOP_LEVEL_PRODUCT" to topLevelProduct?.topLevelProductId.orZero()
        )

        // With no subscription, qbankId is 0, and the product checks below decide the branch.
        val qbankId = qBankApplication?.subscription?.qBankId ?: 0
        when {
            //For LSE qbank
            CommonUtils.isLSE(qbankId) -> {
                currentFragment = "LSELectureDashBoardFragment"
                currentFragmentObj = LSELectureDashBoardFragmentKotlin()
            }

            qbankId == QbankId.MPRE.qbankId -> {
                currentFragment = "ThemisSyllabusListFragment"
                currentFragmentObj = ThemisSyllabusListFragment()
            }

            //For Pharmacy qbank
            topLevelProduct == TopLevelProduct.PHARMACY -> {
                currentFragment = "PharmacyLecturesListFragmentKotlin"
                currentFragmentObj = PharmacySubjectListFragmentKotlin()
            }

            //For Nursing NCLEX qbank
            topLevelProduct == TopLevelProduct.NCLEX -> {
                currentFragment = "NursingLectureListFragment"
                currentFragmentObj = NursingLectureListFragment()
            }

            //For AP qbanks study Guides
            CommonUtils.isApQBank(qbankId) -> {
                currentFragment = "StudyGuideUnitsFragment"
                currentFragmentObj = StudyGuideUnitsListFragment()
            }

            //For DSAT qbanks UBooks
            CommonUtils.isDSATQBank(qbankId) -> {
                currentFragment = "UBooksListWithProgressFragment"
                currentFragmentObj = StudyGuidesListWithProgressFragment()
            }

            //For Wiley qBanks and MCAT
            CommonUtils.isWileyProduct(qbankId) || topLevelProduct == TopLevelProduct.MCAT -> {
                currentFragment = "WileySectionListFragment"
                currentFragmentObj = WileySectionListFragment()
            }

            // A last visited lecture id of 0 on a phone opens the chapter list. On a tablet, or
            // with a remembered lecture, the lectures list is used.
            mLastVisitedLectureId == 0 && !isTablet -> {
                currentFragment = "ChapterListFragment"
                currentFragmentObj = ChapterListFragmentKotlin()
            }

            else -> {
                currentFragment = "LecturesListFragment"
                currentFragmentObj = LecturesListFragmentKotlin()
            }
        }

        // Arguments are checked on the fragment already added under this tag
        val existingFragmentObj = activity()?.supportFragmentManager?.findFragmentByTag(currentFragment)
        val lectureOrCramCourse = existingFragmentObj?.arguments?.getInt("LECTURE_OR_CRAM_COURSE")
        // isNewArg is set when nothing is added under the tag, the added one has no arguments,
        // or it holds a lecture type other than REGULAR.
        if ((existingFragmentObj?.arguments == null) || (lectureOrCramCourse != LectureType.REGULAR.lectureTypeId)) {
            isNewArg = true
        }
        // A freshly constructed fragment has no arguments, so the REGULAR lecture type and product
        // id are applied to it here.
        if (isNewArg || currentFragmentObj.arguments == null) {
            currentFragmentObj.setArguments(arguments)
        }

        activity()?.loadFragment(currentFragmentObj)
    }

    /**
     * Cram courses use the same list fragments as regular lectures, lectures list on tablets and
     * chapter list on phones. They are told apart only by the LECTURE_OR_CRAM_COURSE value set
     * below.
     */
    fun showCramCoursesListOnClick(isTablet: Boolean) {
        val currentFragmentObj: Fragment
        var isNewArg = false

        if (isTablet) {
            currentFragment = "LecturesListFragment"
            currentFragmentObj = LecturesListFragmentKotlin()
        } else {
            currentFragment = "ChapterListFragment"
            currentFragmentObj = ChapterListFragmentKotlin()
        }
        // Arguments are checked on the fragment already added under this tag
        val existingFragmentObj = activity()?.supportFragmentManager?.findFragmentByTag(currentFragment)
        val lectureOrCramCourse = existingFragmentObj?.arguments?.getInt("LECTURE_OR_CRAM_COURSE")
        if (existingFragmentObj?.arguments == null || (lectureOrCramCourse != LectureType.CRAM_COURSE.lectureTypeId)) {
            isNewArg = true
        }
        if (isNewArg || currentFragmentObj.arguments == null) {
            currentFragmentObj.setArguments(bundleOf(
                "LECTURE_OR_CRAM_COURSE" to LectureType.CRAM_COURSE.lectureTypeId,
                "TOP_LEVEL_PRODUCT" to topLevelProduct?.topLevelProductId.orZero()
            ))
        }
        activity()?.loadFragment(currentFragmentObj)
    }

    /**
     * Runs after resources load. When there is no drawer fragment or its eTextbook menu is already
     * populated, the tapped row v picks the book: its menuTv text is matched against titles, and
     * its tag selects the list. Otherwise a single eTextbook opens directly, and several
     * eTextbooks fill the drawer and open it.
     */
    fun showEbookOnClick(v: View?) {
        subscriptionViewModel?.getQBankResources(qBankApplication) {
            if (drawerFragment == null || drawerFragment.isETextBookMenuPopulated) {
                @StringRes val fileNameRes = R.string.ebook
                if (v != null && v.findViewById<View>(R.id.menuTv) != null) {
                    val menuTextTv = v.findViewById<View>(R.id.menuTv) as TextView
                    val menuText = menuTextTv.text.toString()
                    val prodTag = v.tag.toString()
                    val resourcesList: List<ResourceFileKotlin>?
                    if (!prodTag.contains("-")) {
                        resourcesList = qBankApplication?.resourceFilesList
                    } else {
                        // A tag such as "x-2" gives index 1 into the resource list, whose nested
                        // resourcesList is then searched. A non-numeric suffix throws
                        // NumberFormatException, and an index past the end throws
                        // IndexOutOfBoundsException.
                        val volumeId = prodTag.substringAfterLast("-").toInt() - 1
                        resourcesList =
                            qBankApplication?.resourceFilesList?.get(volumeId)?.resourcesList
                    }
                    // In a free trial only the first eTextbook of the list is accessible
                    var isFirstEbook = true
                    var resourceFile: ResourceFileKotlin? = null
                    if (resourcesList != null) {
                        // Only entries of type 1 are compared. Each non-matching one seen before
                        // the match clears isFirstEbook. For example, with books A and B and menu
                        // text "B", A fails first, so B is found with isFirstEbook false.
                        for (resources in resourcesList) {
                            if (resources.resourceTypeId == 1) {
                                if (resources.fileTitle.equalsIgnoreCase(menuText)
                                ) {
                                    resourceFile = resources
                                    break
                                }
                                isFirstEbook = false
                            }
                        }
                    }
                    val productNew = CourseFeatureUtilsKotlin.getProductNew(qBankApplication?.subscription)
                    val eTextBook = productNew?.eTextBook

                    if ((resourceFile != null)) {
                        // In a free trial, any book that is not the first eTextbook ends at the
                        // upgrade alert instead of opening.
                        if (CourseFeatureUtilsKotlin.isFreeTrial(qBankApplication?.subscription, eTextBook) && !isFirstEbook) {
                            activity().showSubscriptionUpgradeAlert(activity()?.getString(fileNameRes))
                            return@getQBankResources
                        }
                        val filePath = resourceFile.fullFilePath(qBankApplication?.resourceFileBasePath)
                        // A PDF book goes to the handouts screen with resource type 1. Any other
                        // file goes to the eTextbook screen.
                        if (resourceFile.fileName.endsWith(".pdf")) {
                            loadHandoutsFragment(filePath, 1)
                            return@getQBankResources
                        }
                        launchEbook(
                            filePath,
                            resourceFile.constructLeftNav,
                            resourceFile.leftNavFromLectureList
                        )
                    } else {
                        activity().showSubscriptionUpgradeAlert(activity()?.getString(fileNameRes))
                    }
                }
            } else {
                val eTextBookFiles =
                    qBankApplication?.resourceFilesList?.filter { it.resourceTypeId == 1 }
                // Exactly one eTextbook opens directly. Zero or several, or a null resource list,
                // fall through to the drawer volume list instead.
                if (eTextBookFiles?.size == 1) {
                    val eTextBookFile = eTextBookFiles.first()
                    if (eTextBookFile.fileName.endsWith(".pdf")) {
                        loadHandoutsFragment(
                            eTextBookFile.fullFilePath(qBankApplication?.resourceFileBasePath),
                            1
                        )
                        return@getQBankResources
                    }
                    launchEbook(
                        eTextBookFile.fullFilePath(qBankApplication?.resourceFileBasePath),
                        eTextBookFile.constructLeftNav,
                        eTextBookFile.leftNavFromLectureList
                    )
                } else {
                    drawerFragment.populateETextBookVolumes(
                        qBankApplication?.resourceFilesList,
                        isETextBook = true,
                        isInitMode = false
                    )
                    drawerLayout?.openDrawer(GravityCompat.START)
                }
            }
        }
    }

    /**
     * For CFA, a new fragment is always built even if one is registered. For other products an
     * existing one is reused and keeps the arguments it was created with. A new fragment gets no
     * arguments when the URL is null or blank.
     */
    private fun launchEbook(
        eBookUrl: String?,
        isConstructLeftNav: Boolean,
        leftNavFromLectureList: Boolean
    ) {
        currentFragment = "ETextBookFragment"
        var eBookFragment =
            activity()?.supportFragmentManager?.findFragmentByTag(currentFragment)
        if (eBookFragment == null || topLevelProduct == TopLevelProduct.CFA) {
            eBookFragment = ETextBookFragmentKotlin()
            if (!eBookUrl.isNullOrBlank()) {
                eBookFragment.arguments = bundleOf(
                    "FILE_PATH" to eBookUrl,
                    "CONSTRUCT_LEFT_NAV" to isConstructLeftNav,
                    "LEFT_NAV_FROM_LECTURE_LIST" to leftNavFromLectureList
                )
            }
        }
        activity()?.loadFragment(eBookFragment)
    }

    /**
     * This bypasses loadFragment and does not change currentFragment. It replaces the given
     * container directly under the "MessageCenterDashboardFragment" tag and adds the transaction
     * to the back stack, so Back returns to the previous screen.
     */
    fun navigateToMessageCenter(fragment: Fragment, containerId: Int) {
        activity()?.supportFragmentManager
            ?.beginTransaction()?.replace(containerId, fragment, "MessageCenterDashboardFragment")
            ?.addToBackStack(null)?.commitAllowingStateLoss()
    }
}
