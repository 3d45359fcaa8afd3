/*
 * Shows downloaded lectures as a list of lectures plus a shared section that holds either
 * cram-course or workshop lectures; each row has a delete action and opens a detail screen when
 * tapped. All data and selection state live in a DownloadLectureViewModel scoped to the activity,
 * which onViewCreated sets up in one of two modes. Offline mode comes from the "CPA_OFFLINE"
 * argument: it loads every download and builds one tab per entry of the view model's tabArray.
 * Normal mode binds to the hosting activity's subscription. Each true value of
 * lectureListPopulatedEvent redraws both sections, and so does each tab change. Because the view
 * model outlives this fragment, flags such as isCPAOfflineMode and selectedTabPosition carry over
 * when the view is recreated.
 */
package com.garritec.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.bean.Lecture
import com.garritec.bean.Subscription
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.DownloadLectureFragmentBinding
import com.garritec.extensions.buildTabs
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.orZero
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.ui.activity.LoginActivityKotlin
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin.FeaturesMapping
import com.garritec.util.QbankEnumsKotlin.SyllabusType
import com.garritec.viewmodel.DownloadLectureViewModel

/**
 * [Fragment] subclass listing downloaded lectures.
 */
class DownloadLectureFragment : Fragment(), View.OnClickListener {
    private var subscriptionActivity: SubscriptionActivity? = null
    private var tabLayout: TabLayout? = null
    private lateinit var downloadLectureViewModel: DownloadLectureViewModel
    private lateinit var binding: DownloadLectureFragmentBinding
    private var qBankApplication: QbankApplication? = null
    /**
     * Original header text from the layout, kept so the shared header can be restored after it has
     * been relabelled for workshops.
     */
    private var cramCourseHeaderText: CharSequence? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        qBankApplication = CommonUtils.getApplicationContext(activity)
        binding = DownloadLectureFragmentBinding.inflate(layoutInflater, container, false)
        // Captured right after inflation, before populateLectureAndCramCourseViews can overwrite
        // the header text.
        cramCourseHeaderText = binding.cramCourseTV.text
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hide all the toolbar options
        requireActivity().hideAllToolbarOptions()
        //Updating Title and Fragment tag
        requireActivity().updateCurrentFragmentTag(TAG)
        requireActivity().updateToolbarTitle(getString(R.string.downloads))
        // initialise DownloadLectureViewModel
        downloadLectureViewModel =
            ViewModelProviders.of(requireActivity()).get(DownloadLectureViewModel::class.java)
        // The download DAO is handed to the view model only when the application has a retrofit
        // service; otherwise initializeService is skipped.
        if (qBankApplication?.retrofitApiService != null) {
            val downloadDao = UworldRoomDatabase.getDatabase(
                requireContext()
            ).downloadDaoKotlin()
            downloadLectureViewModel.initializeService(downloadDao)
        }
        // getBoolean gives false when the key is missing, so any non-null arguments bundle resets
        // the flag. With null arguments the flag keeps whatever value the activity-scoped view
        // model already held.
        arguments?.getBoolean("CPA_OFFLINE")?.run {
            // in CPA offline mode load all downloaded lectures directly
            downloadLectureViewModel.isCPAOfflineMode = this
            if (downloadLectureViewModel.isCPAOfflineMode) {
                // initialise subscription and lecture list for CPAOfflineMode
                downloadLectureViewModel.subscriptionList =
                    qBankApplication?.subscriptionList as MutableList<Subscription>
                downloadLectureViewModel.getAllDownloadedLectures()
                tabLayout = view.findViewById(R.id.tabLayoutMaster)
                setToolbarTitleForOfflineMode()
            }
        }
        // Checked after the argument block, so normal setup runs whenever the flag ended up false,
        // including a stale value kept from an earlier fragment.
        if (!downloadLectureViewModel.isCPAOfflineMode) {
            subscriptionActivity = activity as? SubscriptionActivity
            // initialise subscription and lecture list for normal flow
            downloadLectureViewModel.activeSubscription = subscriptionActivity?.subscription
            // orZero turns a missing application subscription into id 0.
            downloadLectureViewModel.subscriptionId =
                qBankApplication?.subscription?.subscriptionId.orZero()
            downloadLectureViewModel.initialize(qBankApplication?.applicationContext)
        }
        // Observers are tied to viewLifecycleOwner, so they are dropped when the view is destroyed
        // and registered again on each new view.
        setObservers()
    }

    override fun onStart() {
        super.onStart()
        val context = context
        // Only warns; downloaded content is still shown without a connection.
        if (context != null && !CommonUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Offline-mode toolbar: sets the downloads title and shows the sign-in text view, which opens
     * login only when a network is available.
     */
    private fun setToolbarTitleForOfflineMode() {
        val activity = requireActivity() as? AppCompatActivity
        activity?.run {
            supportActionBar?.title = this@DownloadLectureFragment.getString(R.string.downloads_text)
            val txtSignInSignUp: TextView? =
                findViewById<Toolbar>(R.id.toolbar).findViewById(R.id.signinTextView)
            // The sign-in view may be absent from the toolbar, in which case nothing is wired.
            if (txtSignInSignUp != null) {
                txtSignInSignUp.visibleOrGone(true)
                txtSignInSignUp.setOnClickListener {
                    // Show Internet Connection toast in case of no internet connectivity
                    if (CommonUtils.isNetworkAvailable(it.context)) {
                        val activity = Intent(txtSignInSignUp.context, LoginActivityKotlin::class.java)
                        txtSignInSignUp.context.startActivity(activity)
                    } else {
                        Toast.makeText(it.context, R.string.no_internet_connection, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Setting observers for exceptions and lecture list population
     */
    private fun setObservers() {
        // set observer for exception.
        downloadLectureViewModel.exception.observe(viewLifecycleOwner) {
            // The dialog is shown only while an activity is attached and getValidContext returns a
            // non-null context.
            activity?.let { fragmentActivity ->
                fragmentActivity.getValidContext().let { context ->
                    if (context != null) {
                        context.showExceptionAlertDialog(it)
                    }
                }
            }
        }
        // rebuild tabs and lecture views once the lecture list is populated
        downloadLectureViewModel.lectureListPopulatedEvent.observe(viewLifecycleOwner){
            // A false event leaves the views as they are.
            if (it) {
                val tabSize = downloadLectureViewModel.tabArray.size
                // Tabs are built only in offline mode with at least one tab; otherwise only the
                // lecture sections are redrawn.
                if (downloadLectureViewModel.isCPAOfflineMode && tabSize > 0) {
                    // After a delete, the tabs are rebuilt only if the count changed. For example,
                    // removing the last lecture of one subscription shrinks tabArray from 3 to 2
                    // and the tabs are rebuilt. Removing one of several lectures keeps 3, so the
                    // existing tabs and the selection stay.
                    when (downloadLectureViewModel.isDeleteLecture) {
                        true -> {
                            //Rebuild tabs only when the tab count changed after deleting a lecture
                            if (tabSize != downloadLectureViewModel.initialTabArraySize)
                                buildTabLayout()
                        }
                        else -> buildTabLayout()
                    }
                    // Clears the delete flag and stores the current count as the baseline for the
                    // next comparison. setSubscriptionForSelectedTab then picks the active
                    // subscription from selectedTabPosition, and that subscription is copied to
                    // the application below.
                    downloadLectureViewModel.apply {
                        isDeleteLecture = false
                        initialTabArraySize = tabSize
                        setSubscriptionForSelectedTab(qBankApplication?.applicationContext)
                    }
                    qBankApplication?.subscription = downloadLectureViewModel.activeSubscription
                }
                // Runs for every true event in both modes, after any tab and subscription update.
                populateLectureAndCramCourseViews()
            }
        }
    }

    private fun populateLectureAndCramCourseViews() {
        val headerTV = view?.findViewById<LinearLayout>(R.id.CramCourseHeader)
        // Finding is loadCramCourseHeader required to show separate views for cram course.
        val loadCramCourseHeader: Boolean =
            CourseFeatureUtilsKotlin.hasCramCourse(downloadLectureViewModel.activeSubscription,
                FeaturesMapping.CRAM_COURSE
            )
                    || (downloadLectureViewModel.isCPAOfflineMode && downloadLectureViewModel.cramLectureList.isNotEmpty())
                    || (CourseFeatureUtilsKotlin.isWorkShopsEnabled(downloadLectureViewModel.activeSubscription)
                    || downloadLectureViewModel.lectureList.any { it.syllabusTypeId == SyllabusType.WORKSHOP.syllabusTypeId })
        // Adapting Cram course views according to active course.
        headerTV.visibleOrGone(loadCramCourseHeader)
        binding.cramCourseLayout.visibleOrGone(loadCramCourseHeader)
        // populate cram course layout, or workshops when there is no cram course.
        val populateCramCourse =
            (downloadLectureViewModel.isCPAOfflineMode && downloadLectureViewModel.cramLectureList.isNotEmpty())
                    || CourseFeatureUtilsKotlin.hasCramCourse(downloadLectureViewModel.activeSubscription,
                FeaturesMapping.CRAM_COURSE
            )
        if (populateCramCourse) {
            populateParentLayout(
                binding.cramCourseLayout,
                downloadLectureViewModel.cramLectureList,
                true,
                SyllabusType.CRAM_COURSE.syllabusTypeId
            )
            // Restores the label in case an earlier pass set it to workshops.
            binding.cramCourseTV.text = cramCourseHeaderText
        } else if (CourseFeatureUtilsKotlin.isWorkShopsEnabled(downloadLectureViewModel.activeSubscription)
            || downloadLectureViewModel.lectureList.any { it.syllabusTypeId == SyllabusType.WORKSHOP.syllabusTypeId }
        ) {
            // Workshops are drawn from lectureList filtered by the WORKSHOP syllabus type id, not
            // from cramLectureList.
            populateParentLayout(
                binding.cramCourseLayout,
                downloadLectureViewModel.lectureList,
                false,
                SyllabusType.WORKSHOP.syllabusTypeId
            )
            // The shared header is relabelled for workshops and restored for cram course.
            binding.cramCourseTV.text = getString(R.string.workshops)
        }
        // populate lecture layout
        populateParentLayout(
            binding.lectureCourseLayout,
            downloadLectureViewModel.lectureList,
            false,
            SyllabusType.LECTURE.syllabusTypeId
        )
    }

    /**
     * Tab titles are the second element of each tabArray pair, and selectedTabPosition is
     * preselected. Selecting a tab stores its position, resolves and publishes the matching
     * subscription, then redraws both sections.
     */
    private fun buildTabLayout() {
        binding.tabLayoutMaster.run {
            val tabLayout = this.tabLayout
            // Existing tabs are removed first so that a rebuild does not append duplicates.
            tabLayout.removeAllTabs()
            val tabList = downloadLectureViewModel.tabArray.map {
                it.second
            }
            tabLayout.buildTabs(tabList, downloadLectureViewModel.selectedTabPosition)
            tabLayout.visible()
            tabLayout.registerTabSelectionCallback({
                downloadLectureViewModel.selectedTabPosition = it.position
                downloadLectureViewModel.setSubscriptionForSelectedTab(qBankApplication?.applicationContext)
                qBankApplication?.subscription = downloadLectureViewModel.activeSubscription
                populateLectureAndCramCourseViews()
            })
            this@DownloadLectureFragment.tabLayout = tabLayout
        }
    }

    /**
     * Cram course lectures are shown as given; other lists show only
     * the lectures of the given [syllabusTypeId].
     */
    private fun populateParentLayout(
        parentLinearLayout: LinearLayout,
        lectureList: MutableList<Lecture>,
        isCramCourse: Boolean,
        syllabusTypeId: Int
    ) {
        // Cleared on every call so that a redraw replaces rows instead of adding to them.
        parentLinearLayout.removeAllViews()
        val lectureSubList =
            if (isCramCourse) lectureList else lectureList.filter { it.syllabusTypeId == syllabusTypeId }
        // An empty result gets a "no downloads found" placeholder instead of rows.
        if (lectureSubList.isEmpty()) {
            addEmptyListTextView(parentLinearLayout)
        } else {
            lectureSubList.forEach {
                addChaptersView(parentLinearLayout, it)
            }
        }
    }

    /**
     * Adds a list item for the downloaded lecture with a delete icon.
     */
    private fun addChaptersView(parentView: LinearLayout, lecture: Lecture?) {
        // The row tag holds the lecture id that onClick uses to look the lecture up. A null
        // lecture leaves a null tag, so taps on that row do nothing.
        val childView = layoutInflater.inflate(R.layout.lecture_list_item, parentView, false).apply {
            id = View.generateViewId()
            tag = lecture?.lectureId
            // Apply the ripple effect
            background = ContextCompat.getDrawable(context, R.drawable.ripple_selector_with_border_bottom_gray)
        }
        // set lecture title text
        //Showing the first non-empty of level3 division name / topic name / sub division name as title
        childView.findViewById<TextView>(R.id.chapterNameTV).apply {
            // For a null lecture the title is empty. Otherwise it is the first of the three names
            // that is non-null and non-empty: level3 "" with topic "Ethics" gives "Ethics", and
            // all empty or null gives "".
            var text:String = when (lecture) {
                null -> ""
                else -> listOfNotNull(lecture.level3DivisionName, lecture.topicName, lecture.subDivisionName).firstOrNull { it.isNotEmpty() }.orEmpty()
            }
            this.text = text
            maxLines = 2
        }
        // Hide unwanted views if exists from list items.
        listOf(R.id.noteTV,R.id.remainingTimeTV,R.id.lectureVideoProgressBar,R.id.downloadProgress)
            .map { childView.findViewById<View>(it) }
            .forEach { it.visibleOrGone(false) }
        // set delete icon for deleting lecture
        childView.findViewById<CustomTextView>(R.id.downloadTv).run {
            // The row's download control is reused as a delete button.
            setText(R.string.fa_delete)
            setOnClickListener {
                activity?.let {
                    // The positive action asks the view model to delete the lecture using the
                    // application context; the negative action only dismisses the dialog.
                    it.showAlertDialog(
                        "",
                        getString(R.string.cpa_delete_download_alert),
                        false,
                        0,
                        "Remove Download",
                        getString(R.string.cancel),
                        {
                            // With a null lecture, confirming does nothing.
                            lecture?.run {
                                downloadLectureViewModel.deleteLecture(
                                    requireContext().applicationContext, this
                                )
                            }
                        }, {
                            it.dismiss()
                        })
                }
            }
        }
        // Padding values are raw pixels, not dp.
        childView.setPadding(0, 30, 0, 30)
        // Row taps go to this fragment's onClick rather than to a per-row listener.
        childView.setOnClickListener(this)
        parentView.addView(childView)
    }

    private fun addEmptyListTextView(parentView: LinearLayout) {
        context?.let {
            // The placeholder is built in code with its own style and typeface, and nothing is
            // added if the fragment has no context.
            CustomTextView(it).apply {
                text = getString(R.string.no_downloads_found)
                TextViewCompat.setTextAppearance(this, R.style.noDownloadsFound)
                setPadding(90, 30, 30, 30)
                setCustomTypeface(getString(R.string.roboto_light))
                parentView.addView(this)
            }
        }
    }

    /**
     * Stores the tapped lecture and its cram flag in the shared view model before replacing
     * container_body with the detail fragment. An existing detail fragment found by tag is reused.
     * commitAllowingStateLoss lets the transaction commit even after state has been saved.
     */
    override fun onClick(v: View) {
        activity?.let { ea ->
            // get the fragment manager
            ea.getValidFragmentManager()?.run {
                // set current lecture and cram course flag in viewModel
                if (v.tag is Int) {
                    // Leaves onClick entirely when the id matches no lecture in either list.
                    val lecture = getLecture(v.tag as Int) ?: return
                    downloadLectureViewModel.currentLecture = lecture
                    downloadLectureViewModel.isCramCourseLecture =
                        downloadLectureViewModel.currentLecture?.isCramCourseLecture == true
                    beginTransaction().setDefaultAnimations()
                        .replace(R.id.container_body, findFragmentByTag("DownloadLectureDetailFragment")
                                ?: DownloadLectureDetailFragment(),
                            "DownloadLectureDetailFragment")
                        .addToBackStack(null).commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * lectureList is searched before cramLectureList, so an id present in both resolves to the
     * lectureList entry.
     */
    private fun getLecture(lectureId: Int): Lecture? =
        downloadLectureViewModel.lectureList.find { it.lectureId == lectureId }
            ?: downloadLectureViewModel.cramLectureList.find { it.lectureId == lectureId }

    companion object {
        const val CRAM_ID_MOD = 1000
        /**
         * Recorded as the current fragment tag in onViewCreated.
         */
        const val TAG = "DownloadLectureFragment"
    }
}
