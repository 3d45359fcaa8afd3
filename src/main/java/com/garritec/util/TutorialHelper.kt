/*
 * Runs a step-by-step spotlight tour over the navigation drawer's rows, using TapTargetView.
 * startTutorial walks the drawer tree and keeps the items that map to a Tutorial entry, attaches a
 * listener that keeps the drawer open, and hands the list to showTarget. showTarget builds each
 * highlight through getTarget, which expands the item, waits, scrolls, waits again and then finds
 * the row view. The view's callbacks then move to the next or previous index, or finish the tour.
 * The shared flag tutorialInProgress and drawerListener tie a run together, and
 * onTutorialCompleted clears both, closes the drawer and scrolls back to the item the application
 * has recorded as selected.
 */
package com.garritec.util

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.garritec.R
import com.garritec.bean.NavDrawerKotlin
import com.garritec.bean.ProductNewKotlin
import com.garritec.config.QbankApplication
import com.garritec.extensions.getValidFragmentManager
import com.garritec.ui.fragment.FragmentDrawerKotlin
import com.garritec.viewholder.NavDrawerChildTopicHolderKotlin
import com.garritec.viewholder.NavDrawerParentTopicHolderKotlin
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A singleton, so the two fields below are shared by every tour started from any activity or view
 * model.
 */
object TutorialHelper {
    /**
     * Assigned in startTutorial only when at least one step exists; onTutorialCompleted removes it
     * from the drawer and sets it back to null.
     */
    var drawerListener: CustomDrawerListener? = null
    /**
     * Set true on every startTutorial call before any check, and cleared only in
     * onTutorialCompleted; CustomDrawerListener reads it to decide whether to reopen a closed
     * drawer.
     */
    private var tutorialInProgress: Boolean = false

    fun startTutorial(activity: FragmentActivity?, viewModel: ViewModel, qbankApplication: QbankApplication) {
        tutorialInProgress = true
        val fragmentManager = activity.getValidFragmentManager()
        // Any result that is not a FragmentDrawerKotlin, including null, ends the call with only
        // the flag changed.
        val fragment = fragmentManager?.findFragmentById(R.id.fragment_navigation_drawer)

        if (fragment is FragmentDrawerKotlin) {
            // Get all items in the nav drawer in a hierarchical order
            val allNavDrawerItems: MutableList<NavDrawerKotlin> =
                getAllItemsInNavDrawer(fragment.navDrawerItemList)

            // Steps follow the tree's pre-order (parent, then its children, then grandchildren),
            // so the tour visits items in drawer order. Items with no tutorial are dropped, and
            // two items with the same featureId give two steps that both resolve to the first such
            // item in getTarget.
            val sectionList: ArrayList<QbankEnumsKotlin.Tutorial> = arrayListOf()
            // Check if the item has a corresponding tutorial
            allNavDrawerItems.forEach { drawerItem ->
                val tutorial = QbankEnumsKotlin.Tutorial.getTutorialById(drawerItem.featureId)
                tutorial?.let {
                    sectionList.add(it)
                }
            }

            if (sectionList.isNotEmpty()) {
            drawerListener = CustomDrawerListener(fragment)

                // Attached before the first highlight, so if the drawer is closed mid-tour the
                // listener reopens it.
                fragment.drawerLayout?.addDrawerListener(drawerListener!!)

                // Starts at index 0 in viewModelScope, so pending delays and steps are cancelled
                // together with the view model.
                showTarget(activity, sectionList, viewModel.viewModelScope, fragment, allNavDrawerItems, 0, qbankApplication)
            }
        }
    }

    // Build the tap target for the nav drawer item of the given tutorial
    private suspend fun getTarget(
        section: QbankEnumsKotlin.Tutorial,
        allNavDrawerItems: MutableList<NavDrawerKotlin>,
        qbankNavDrawerFragment: FragmentDrawerKotlin,
        lifecycleScope: CoroutineScope,
        tutorialNumber: Int,
        totalNumberOfTutorials: Int,
        qbankApplication: QbankApplication
    ): TapTarget? {
        // UI work runs on the main dispatcher, and await suspends the caller until a TapTarget or
        // null is ready. Null comes from three cases: no drawer item has the tutorial's featureId,
        // the item is not in the visible flattened list, or no suitable row view is bound at that
        // position.
        return lifecycleScope.async(Dispatchers.Main) {
            // The item is taken from the tree snapshot made at start, while the position below
            // comes from a fresh flattening made after expansion.
            val navDrawerItem =
                allNavDrawerItems.firstOrNull { it.featureId == section.featureId }

            // Expand the drawer item
            qbankNavDrawerFragment.expandDrawerItem(navDrawerItem)

            // Delay to let UI update
            delay(100)

            // Refresh and re-fetch flattened list
            val currentList =
                getFlattenedList(qbankNavDrawerFragment.navDrawerItemList)
            // Check if the item exists in the nav drawer
            val position = currentList.indexOfFirst { it.featureId == section.featureId }

            if (navDrawerItem != null) {
                if (position != -1) {
                    // The position is an index into getFlattenedList, so this relies on the
                    // adapter's rows following that same expanded-only order.
                    // findViewHolderForAdapterPosition gives null for rows not laid out, so the
                    // 200 ms wait lets the scroll bring the row on screen first.
                    qbankNavDrawerFragment.subscriptionRecyclerView.smoothScrollToPosition(position)

                    // Delay to let UI update
                    delay(200)

                    // A child holder is tried first and then a parent holder; any other holder
                    // type yields null and the step is skipped.
                    val target: View? = qbankNavDrawerFragment.subscriptionRecyclerView
                        .findViewHolderForAdapterPosition(position)
                        ?.let { viewHolder ->
                            when (viewHolder) {
                                is NavDrawerChildTopicHolderKotlin -> viewHolder.itemView
                                else -> null
                            }
                        }
                        ?: qbankNavDrawerFragment.subscriptionRecyclerView
                            .findViewHolderForAdapterPosition(position)
                            ?.let { viewHolder ->
                                when (viewHolder) {
                                    is NavDrawerParentTopicHolderKotlin -> viewHolder.itemView
                                    else -> null
                                }
                            }
                      if (target != null) {
                          if (target.isSelected) {
                              // Explicitly clear the selection state
                              target.isSelected = false
                          }
                          // Text comes from the tutorial and the subscription's qbank, while the
                          // title is the drawer item's own name.
                          val description = getQbankSpecificDescription(section, qbankApplication)
                          // tutorialNumber is 1-based (index + 1). Because cancelable is false, a
                          // tap outside does not dismiss the view, so the tour moves on only
                          // through the listener callbacks.
                          TapTarget.forView(target, navDrawerItem.name,
                              description,
                              tutorialNumber, totalNumberOfTutorials)
                              .titleTextColor(R.color.yellow_fda600)
                              .descriptionTextColor(R.color.white)
                              .descriptionTextAlpha(1f)
                              .outerCircleColor(R.color.black)
                              .outerCircleAlpha(0.7f)
                              .transparentTarget(true)
                              .cancelable(false)
                      } else null
                 } else null
            } else null
        }.await()
    }

    /**
     * Starts from the tutorial's default text, which tutorials missing from the when keep. In
     * every branch the CFA check comes first; for example, Videos on NCLEX_RN gives
     * tut_nclex_videos, and on any other non-CFA qbank it gives tut_lectures.
     */
    private fun getQbankSpecificDescription(section: QbankEnumsKotlin.Tutorial, application: QbankApplication): String {
        var description = application.resources.getString(section.textResId)
        val qbankId = application.subscription.qBankId
        when(section) {
            // For non-CFA qbanks the Reset text is built as a sentence from what this subscription
            // can reset.
            QbankEnumsKotlin.Tutorial.Reset -> {
                description = if (CommonUtils.isCFAL1L2L3Or11thHour(qbankId))
                    application.resources.getString(R.string.tut_cfa_reset)
                else getDescriptionForReset(application)
            }
            QbankEnumsKotlin.Tutorial.Videos -> {
                description = if (CommonUtils.isCFAL1L2L3Or11thHour(qbankId))
                    application.resources.getString(R.string.tut_cfa_syllabus)
                else if (qbankId == QbankEnumsKotlin.QbankId.NCLEX_RN.qbankId ||
                    qbankId == QbankEnumsKotlin.QbankId.NCLEX_PN.qbankId)
                    application.resources.getString(R.string.tut_nclex_videos)
                else application.resources.getString(R.string.tut_lectures)
            }
            QbankEnumsKotlin.Tutorial.CreateTest -> {
                description = if (CommonUtils.isCFAL1L2L3Or11thHour(qbankId))
                    application.resources.getString(R.string.tut_cfa_create_test)
                else application.resources.getString(R.string.tut_nclex_create_test)
            }
            // FlashCards, MyNoteBook, StudyPlan and Dashboard share one precedence: CFA text, then
            // Themis LLM text, then the generic string.
            QbankEnumsKotlin.Tutorial.FlashCards -> {
                description = if (CommonUtils.isCFAL1L2L3Or11thHour(qbankId))
                    application.resources.getString(R.string.tut_cfa_flashcards)
                else if (CommonUtils.isThemisLLM(qbankId)) application.resources
                    .getString(R.string.tut_llm_flashcards)
                else application.resources.getString(R.string.tut_flashcards)
            }
            QbankEnumsKotlin.Tutorial.MyNoteBook -> {
                description = if (CommonUtils.isCFAL1L2L3Or11thHour(qbankId))
                    application.resources.getString(R.string.tut_cfa_my_notebook)
                else if (CommonUtils.isThemisLLM(qbankId))
                    application.resources.getString(R.string.tut_llm_my_notebook)
                else application.resources.getString(R.string.tut_my_notebook)
            }
            QbankEnumsKotlin.Tutorial.StudyPlan -> {
                description = if (CommonUtils.isCFAL1L2L3Or11thHour(qbankId))
                    application.resources.getString(R.string.tut_cfa_study_plan)
                else if (CommonUtils.isThemisLLM(qbankId)) application.resources
                    .getString(R.string.tut_llm_directed_study)
                else application.resources.getString(R.string.tut_study_plan)
            }
            QbankEnumsKotlin.Tutorial.Dashboard -> {
                description = if (CommonUtils.isCFAL1L2L3Or11thHour(qbankId))
                    application.resources.getString(R.string.tut_cfa_dashboard)
                else if (CommonUtils.isThemisLLM(qbankId))
                    application.resources.getString(R.string.tut_llm_dashboard)
                else application.resources.getString(R.string.tut_dashboard)
            }
            QbankEnumsKotlin.Tutorial.MockExams -> {
                description = if (CommonUtils.isCFAL1L2L3Or11thHour(qbankId))
                    application.resources.getString(R.string.tut_cfa_mock_exams)
                else application.resources.getString(R.string.tut_mock_exams)
            }
            else -> {}
        }

        return description
    }

    /**
     * Collects reset options in a fixed order (test data, flashcards, notebooks, a lecture-type
     * label, study planner) and joins them into one sentence.
     */
    private fun getDescriptionForReset(qbankApplication: QbankApplication): String {
        val subscription = qbankApplication.subscription
        val topLevelProduct =
            CommonUtils.getTopLevelProduct(qbankApplication.applicationContext)

        val resetOptions = ArrayList<String>()
        // With the new course feature and test prep hidden, test data is offered only when
        // productNew exists and has at least one assessment eligible for reset; in every other
        // case it is always offered.
        if (subscription.isNewCourseFeature &&
            !CourseFeatureUtilsKotlin.isShowTestPrep(subscription)
        ) {
            val productNew: ProductNewKotlin? = subscription.productNew
            if (productNew != null &&
                productNew.isAtLeaseOneAssessmentEligibleForReset()
            ) resetOptions.add("test data")
        } else resetOptions.add("test data")

        // Subscriptions without the new course feature always get flashcards and notebooks; the
        // others need the matching deck or notebook eligibility.
        if (!subscription.isNewCourseFeature ||
            CourseFeatureUtilsKotlin.isUserDecksOrReadyDecksEnabled(subscription)
        ) resetOptions.add("flashcards")

        if (!subscription.isNewCourseFeature ||
            CourseFeatureUtilsKotlin.isProductEligibleForNotebook(subscription)
        ) resetOptions.add("notebooks")

        if (CourseFeatureUtilsKotlin.isProductEligibleForLectures(
                topLevelProduct, subscription.qBankId, subscription)) {
            // LSE gives STUDY_CENTER; AP or DSAT with videos shown gives COURSE; anything else
            // gives LECTURES. The label's resource text is lowercased to fit mid-sentence.
            val option = if (CommonUtils.isLSE(subscription.qBankId))
                QbankEnumsKotlin.ResetOptions.STUDY_CENTER
            else if ((CommonUtils.isApQBank(subscription.qBankId) ||
                        CommonUtils.isDSATQBank(subscription.qBankId)) &&
                CourseFeatureUtilsKotlin.isShowVideos(subscription))
                QbankEnumsKotlin.ResetOptions.COURSE
            else QbankEnumsKotlin.ResetOptions.LECTURES
            resetOptions.add(qbankApplication.resources.getString(option.description).lowercase())}

        // Needs both the build-time resource flag and the subscription's own study planner
        // setting.
        if (qbankApplication.resources.getBoolean(R.bool.enable_study_planner) &&
            CourseFeatureUtilsKotlin.isStudyPlannerEnabled(subscription)
        ) resetOptions.add("study planner")

        val resetSections = StringBuffer()
        resetSections.append("Reset your ")
        // The first item is appended bare, the last is joined with " and " and any middle items
        // with ", ". For example, [test data, flashcards, notebooks] gives "Reset your test data,
        // flashcards and notebooks.", and [test data] alone gives "Reset your test data.".
        for ((index: Int, sec: String) in resetOptions.withIndex()) {
            if (index == 0) resetSections.append(sec)
            if (index > 0) {
                if (index == resetOptions.size - 1) resetSections.append(" and $sec")
                else resetSections.append(", $sec")
            }
        }
        val string = resetSections.append(".").toString()

        return string
    }

    // Recursive function to show the next target step-by-step
    private fun showTarget(activity: FragmentActivity?,
                   sectionList: List<QbankEnumsKotlin.Tutorial>,
                   lifecycleScope: CoroutineScope,
                   qbankNavDrawerFragment: FragmentDrawerKotlin,
                   allNavDrawerItems: MutableList<NavDrawerKotlin>,
                   index: Int,
                   qbankApplication: QbankApplication) {
        // Each step runs in a new coroutine, so moving between steps chains launches instead of
        // nesting calls on the stack.
        lifecycleScope.launch {
            // Past the last target, finish the tutorial
            if (index >= sectionList.size) {
                onTutorialCompleted(qbankNavDrawerFragment, qbankApplication, lifecycleScope)
                return@launch
            }
            val section = sectionList[index]
            // Suspends through the expand, scroll and wait sequence until the target is resolved.
            val target = getTarget(section, allNavDrawerItems, qbankNavDrawerFragment,
                lifecycleScope, (index+1), sectionList.size,
                qbankApplication)
            // An unresolved step is passed over silently, but numbering still counts every
            // section; with three sections and the second missing, the views show 1 of 3 and then
            // 3 of 3.
            if (target != null) {
                val listener: TapTargetView.Listener = object : TapTargetView.Listener() {
                    // On the last index a click ends the tour; otherwise it opens the next step.
                    override fun onTargetClick(view: TapTargetView) {
                        super.onTargetClick(view)
                        // Go to the next target when the current one is clicked, or dismiss if done
                        if (index == sectionList.size-1)
                            onTutorialCompleted(qbankNavDrawerFragment, qbankApplication, lifecycleScope)
                        else showTarget(activity, sectionList,
                            lifecycleScope,
                            qbankNavDrawerFragment,  allNavDrawerItems, index+1, qbankApplication)
                    }

                    // Skip ends the whole tour, not just this step.
                    override fun onSkip(view: TapTargetView) {
                        super.onSkip(view)
                        // Dismiss the target when the "Skip" option is chosen
                        onTutorialCompleted(qbankNavDrawerFragment, qbankApplication, lifecycleScope)
                    }

                    // Back reopens the previous step, which expands and scrolls again through
                    // getTarget.
                    override fun onBack(view: TapTargetView) {
                        super.onBack(view)
                        showTarget(activity, sectionList, lifecycleScope,
                            qbankNavDrawerFragment, allNavDrawerItems, index-1, qbankApplication)
                    }

                    override fun onNext(view: TapTargetView) {
                        super.onNext(view)
                        showTarget(activity, sectionList, lifecycleScope,
                            qbankNavDrawerFragment, allNavDrawerItems, index+1, qbankApplication)
                    }

                    override fun onFinish(view: TapTargetView) {
                        super.onFinish(view)
                        onTutorialCompleted(qbankNavDrawerFragment, qbankApplication, lifecycleScope)
                    }
                }
                // A null result from showFor moves on to the next index so the tour does not stall
                // on this step.
                val view = TapTargetView.showFor(activity, target, listener)
                if (view == null)
                    showTarget(activity, sectionList, lifecycleScope,
                        qbankNavDrawerFragment, allNavDrawerItems, index + 1,
                        qbankApplication)
            } else {
                // If the view/target is not available, skip to the next target
                showTarget(activity, sectionList,
                    lifecycleScope, qbankNavDrawerFragment, allNavDrawerItems, index+1,
                    qbankApplication)
            }
        }
    }

    private fun onTutorialCompleted(qbankNavDrawerFragment: FragmentDrawerKotlin,
              qbankApplication: QbankApplication,
              lifecycleScope: CoroutineScope) {
        // The flag is cleared and the listener removed before the drawer is closed, so this close
        // does not trigger the listener's reopen.
        lifecycleScope.launch {
            tutorialInProgress = false
            // Detach listener when tutorial completes
            drawerListener?.let { listener ->
                qbankNavDrawerFragment.drawerLayout?.removeDrawerListener(listener)
            }
            drawerListener = null

            // Close drawer if tutorial completed
            qbankNavDrawerFragment.drawerLayout?.closeDrawer(Gravity.START, false)

            // With no item whose name matches the application's selected entry, the coroutine
            // stops here and the drawer is simply left closed.
            val activeNavItem = getActiveNavItem(qbankNavDrawerFragment.navDrawerItemList, qbankApplication)
                ?: return@launch

            // The match uses ==, that is NavDrawerKotlin's equals, against the full tree including
            // collapsed branches.
            val itemInTree = getAllItemsInNavDrawer(qbankNavDrawerFragment.navDrawerItemList)
                .firstOrNull {it == activeNavItem}

            // This follows the same expand, wait, re-flatten and scroll sequence as getTarget,
            // here bringing the selected item back into view.
            qbankNavDrawerFragment.expandDrawerItem(itemInTree)

            // Delay to let UI update
            delay(100)

            // Refresh and re-fetch flattened list
            val flattenedList =
                getFlattenedList(qbankNavDrawerFragment.navDrawerItemList)

            val position = flattenedList.indexOfFirst { it == activeNavItem }

            if (itemInTree != null && position != -1) {
                qbankNavDrawerFragment.subscriptionRecyclerView
                    .smoothScrollToPosition(position)

                // Delay to let UI update
                delay(200)
            }
        }
    }

    /**
     * Acts only on close. While the object's tutorialInProgress flag is true, any close of the
     * drawer is undone at once.
     */
    class CustomDrawerListener(private val qbankNavDrawerFragment: FragmentDrawerKotlin) : DrawerLayout.DrawerListener {

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) { }

        override fun onDrawerOpened(drawerView: View) {}

        override fun onDrawerClosed(drawerView: View) {
            // Open drawer again if tutorial is in progress
            if (tutorialInProgress) {
                // The false argument reopens the drawer without animation, so the user sees no
                // slide.
                qbankNavDrawerFragment.drawerLayout?.openDrawer(Gravity.START, false)
            }
        }

        override fun onDrawerStateChanged(newState: Int) { }
    }

    /**
     * Mirrors the rows that are currently visible: children are listed only under expanded nodes,
     * down to grandchildren. For example, top item A expanded with children B (collapsed, holding
     * C) and D gives [A, B, D].
     */
    private fun getFlattenedList(navDrawerItemList: List<NavDrawerKotlin>?): List<NavDrawerKotlin> {
        val flatList = mutableListOf<NavDrawerKotlin>()
        navDrawerItemList?.forEach { topLevelItem ->
            flatList.add(topLevelItem)
            if (topLevelItem.hasChildren && topLevelItem.isNodeExpanded) {
                topLevelItem.childList?.forEach { childItem ->
                    flatList.add(childItem)
                    if (childItem.hasChildren && childItem.isNodeExpanded) {
                        childItem.childList?.forEach { grandChildItem ->
                            flatList.add(grandChildItem)
                        }
                    }
                }
            }
        }
        return flatList
    }

    /**
     * Same depth and order as getFlattenedList but ignores expansion, so the A, B, C, D example
     * gives [A, B, C, D]. Items below grandchildren are not included.
     */
    private fun getAllItemsInNavDrawer(navDrawerItemList: List<NavDrawerKotlin>?): MutableList<NavDrawerKotlin> {
        val allItems = mutableListOf<NavDrawerKotlin>()
        navDrawerItemList?.forEach { topLevelItem ->
            allItems.add(topLevelItem)
            if (topLevelItem.hasChildren) {
                topLevelItem.childList?.forEach { childItem ->
                    allItems.add(childItem)
                    if (childItem.hasChildren) {
                        childItem.childList?.forEach { grandChildItem ->
                            allItems.add(grandChildItem)
                        }
                    }
                }
            }
        }
        return allItems
    }

    /**
     * A depth-first search by name against selectedNavDrawerItem, where the first match wins.
     * Unlike the other walks, it follows childList without checking hasChildren.
     */
    private fun getActiveNavItem(navDrawerItemList: List<NavDrawerKotlin>?, qbankApplication: QbankApplication): NavDrawerKotlin? {
        navDrawerItemList?.forEach { topLevelItem ->
            if (topLevelItem.name == qbankApplication.selectedNavDrawerItem)
                return topLevelItem
            else {
                topLevelItem.childList?.forEach { childItem ->
                    if (childItem.name == qbankApplication.selectedNavDrawerItem) {
                        return childItem
                    } else {
                        childItem.childList?.forEach { grandChildItem ->
                            if (grandChildItem.name == qbankApplication.selectedNavDrawerItem) {
                                return grandChildItem
                            }
                        }
                    }
                }
            }
        }
        return null
    }
}
