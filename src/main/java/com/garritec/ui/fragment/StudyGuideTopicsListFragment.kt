/*
 * Shows one level of a study-guide syllabus as a scrollable list, with search, assessment launch
 * and document downloads. onViewCreated gets the activity-scoped SyllabusViewModel, attaches
 * observers and asks it to load the list; when onSyllabusListFetched fires, setUpViews builds the
 * toolbar, the search box and a new adapter from the current screen's list. Adapter callbacks send
 * clicks to the detail fragment, to the assessment popup activity (whose result may open test
 * results or start a test), to downloads, or to an upgrade alert. Search state (searchQuery,
 * filteredSyllabusList) and the navigation map live in the shared view model, so other fragments
 * of the same activity see them, and goBack resets them. A download selection travels from a popup
 * through the onDownloadDocs live data to the system DownloadManager.
 */
package com.garritec.ui.fragment

import android.content.DialogInterface
import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.os.Environment
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.adapters.StudyGuideTopicsListAdapter
import com.garritec.bean.DownloadableFile
import com.garritec.bean.Syllabus
import com.garritec.databinding.FragmentStudyGuidesTopicsListBinding
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.clearGoBackInterface
import com.garritec.extensions.getQBankId
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.getScaledPixelValue
import com.garritec.extensions.isTablet
import com.garritec.extensions.shortToast
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.AssessmentPopupActivity
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.SyllabusViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment responsible for displaying the topics list within a study guide.
 * Handles display of syllabus levels, test assessments, search functionality, and document downloads.
 */
class StudyGuideTopicsListFragment : Fragment(), GoBackInterface {

    /**
     * Computed per QBank in onViewCreated. It is passed to the adapter, and its inverse decides
     * whether lecture content types may match a search.
     */
    private var containsSubHeaders: Boolean = false
    private lateinit var viewModel: SyllabusViewModel
    private lateinit var binding: FragmentStudyGuidesTopicsListBinding
    /**
     * A new adapter is built on every fetch in setUpViews. The search and reset methods call
     * updateList on it, so they can only run after the first fetch.
     */
    private lateinit var adapter: StudyGuideTopicsListAdapter
    /**
     * Assigned only in the onSyllabusListFetched observer. Reading it earlier (search, reset,
     * navigation index mapping) throws UninitializedPropertyAccessException.
     */
    private lateinit var syllabusList: List<Syllabus>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When there is no activity or application context, no view is returned, and the framework
        // then does not call onViewCreated.
        if (activity != null && activity?.qBankApplicationContext() != null) {
            binding = FragmentStudyGuidesTopicsListBinding.inflate(inflater, container, false)
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.hideAllToolbarOptions()
        (activity as? SubscriptionActivity)?.setDrawerLocked()
        // Scoped to the activity rather than the fragment, so the navigation map and search state
        // are shared with the other study-guide fragments of the same activity and persist when
        // this fragment is replaced.
        viewModel = ViewModelProviders.of(requireActivity()).get(SyllabusViewModel::class.java)
        // The loading flag is raised before the fetch starts and is cleared only by the fetch
        // observer, after the views are built.
        viewModel.isLoading.set(true)
        binding.isLoading = viewModel.isLoading
        setUpObservers()
        containsSubHeaders = CommonUtils.containsSubHeaders(activity?.getQBankId())
        // The service is handed to the view model before initSyllabusList is called on the next
        // line, so it is already in place when the list is requested.
        activity?.qBankApplicationContext()?.retrofitApiService?.let { viewModel.initializeService(it) }
        viewModel.initSyllabusList(requireActivity().getQBankId())
    }

    private fun setUpObservers() {
        // Observing with viewLifecycleOwner ties these observers to the current view, so a
        // re-created view does not pile up duplicate observers.
        viewModel.exception.observe(viewLifecycleOwner) { retrofitException ->
            activity?.showExceptionAlertDialog(retrofitException)
        }
        viewModel.onSyllabusListFetched.observe(viewLifecycleOwner) {
            // Every fetch replaces the list and rebuilds the whole screen, including a fresh
            // adapter.
            syllabusList = viewModel.getSyllabusListForCurrentScreen()
            setUpViews()
            viewModel.isLoading.set(false)
        }
        // onDownloadDocs is set by the popup's DOWNLOAD action, and this observer is what actually
        // starts those downloads.
        viewModel.onDownloadDocs.observe(viewLifecycleOwner) { downloadQueue ->
            downloadFiles(downloadQueue)
        }
    }

    private fun setUpViews() {
        setUpToolbar()
        setUpSearch()

        // Pick the list to look up last visited syllabuses in, based on navigation depth
        val searchList = if (viewModel.navigationMap.size > 1) {
            // For example, with two navigation entries the last visited items are looked up among
            // the children of the current level-1 syllabus.
            viewModel.getCurrentSyllabusAtLevel(1).syllabusList
        } else {
            viewModel.sectionList
        }

        // Mark active syllabus items for auto-scroll
        val lastVisitedSyllabusesIdsList = viewModel.getLastVisitedSyllabusesList(searchList)
        // The flag is set on the objects the view model returns. The scroll at the end of this
        // method looks for the first flagged item in syllabusList.
        lastVisitedSyllabusesIdsList.forEach { it.isActiveSyllabus = true }

        if (viewModel.isSearchMode() && viewModel.filteredSyllabusList.isNotEmpty()) {
            // The filtered tree carries its own flags, which are recomputed from ids. The helper
            // only tests membership, so the reversed order has no effect on the result.
            updateActiveSyllabusFlagsInFilteredList(
                viewModel.filteredSyllabusList,
                lastVisitedSyllabusesIdsList.map { it.id }.reversed()
            )
        }

        val currentSubscription = activity?.qBankApplicationContext()?.subscription
        val parentName = getParentSyllabusName()
        // When the screen is rebuilt while a search is active (for example on return from the
        // detail screen), the stored filtered list is shown again instead of the full list.
        val currentRenderedList = if (viewModel.isSearchMode()) viewModel.filteredSyllabusList else syllabusList

        val isSearchModeEnabled = viewModel.isSearchMode()
        val showVideos = CourseFeatureUtilsKotlin.isShowVideos(currentSubscription)

        // Lecture visibility depends on course mode and syllabus configuration
        val isShowLectures = if (CourseFeatureUtilsKotlin.isShowLectures(currentSubscription)) {
            // Lectures show only when the feature is on and the product's syllabus type is not
            // FREE. A null product or syllabus makes the left side null, and null != FREE id is
            // true, so lectures show in that case.
            CourseFeatureUtilsKotlin.getProductNew(currentSubscription)?.syllabus?.qbankTypeId != QbankEnumsKotlin.QbankTypeId.FREE.qbankTypeId
        } else false

        // The adapter always starts at level 1. Its callbacks are the only way clicks reach
        // navigation, assessments, downloads and the upgrade alert.
        adapter = StudyGuideTopicsListAdapter(
            parentSyllabusName = parentName,
            syllabusList = currentRenderedList,
            currentSyllabusLevel = 1,
            isSearchMode = isSearchModeEnabled,
            isShowLectures = isShowLectures,
            containsSubHeaders = containsSubHeaders,
            showVideos = showVideos,
            onPlayStudyGuideLayoutClicked = { pathMap -> navigateToDetailScreen(pathMap) },
            onAssessmentClicked = { syllabus, parentName, topicId, lessonId ->
                showAssessmentPopup(
                    syllabus,
                    parentName,
                    topicId,
                    lessonId
                )
            },
            onDownloadDocsClicked = { syllabus, topicPosition ->
                onDownloadDocsClicked(syllabus, topicPosition)
            },
            onLockedSyllabusClicked = {
                activity?.showSubscriptionUpgradeAlert(
                    resources.getString(
                        R.string.content_string
                    )
                )
            }
        )

        binding.topicsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@StudyGuideTopicsListFragment.adapter
            // The post call defers the scroll until the list is attached. When no item is active,
            // indexOfFirst returns -1, which is coerced to 0 and leaves the list at the top. The
            // position is taken from syllabusList even in search mode.
            post {
                val scrollPos = syllabusList.indexOfFirst { it.isActiveSyllabus }
                this.scrollToPosition(scrollPos.coerceAtLeast(0))
            }
        }
    }

    /**
     * Recursive helper to update active indicators within the filtered search view.
     */
    private fun updateActiveSyllabusFlagsInFilteredList(
        syllabusList: List<Syllabus>?,
        activeIdsInOrder: List<Int>
    ) {
        // A null child list ends the recursion. Every node's flag is overwritten, so with ids [7,
        // 3] only the nodes with id 7 or 3 stay flagged, at any depth.
        syllabusList?.forEach {
            it.isActiveSyllabus = activeIdsInOrder.contains(it.id)
            updateActiveSyllabusFlagsInFilteredList(it.syllabusList, activeIdsInOrder)
        }
    }

    private fun setUpSearch() {
        binding.searchView.visible()
        binding.searchViewUnderline.visible()
        // The SearchView's inner views are looked up by their appcompat ids, and each one is
        // styled only if it is found.
        val magImage: ImageView? = binding.searchView.findViewById(androidx.appcompat.R.id.search_mag_icon)
        if (magImage != null) {
            // Left and right padding swap between tablet (8, 5) and phone (5, 8). Top and bottom
            // are both 12 scaled pixels.
            magImage.setPadding(
                binding.searchView.context.getScaledPixelValue(if (activity?.isTablet() == true) 8 else 5),
                binding.searchView.context.getScaledPixelValue(12),
                binding.searchView.context.getScaledPixelValue(if (activity?.isTablet() == true) 5 else 8),
                binding.searchView.context.getScaledPixelValue(12)
            )
            magImage.setColorFilter(binding.searchView.resources.getColor(R.color.grey_43474e, null))
            // Tapping the magnifier resubmits the current text, so it follows the same path as
            // onQueryTextSubmit.
            magImage.setOnClickListener { binding.searchView.setQuery(binding.searchView.query, true) }
        }
        val closeButton = binding.searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
        if (closeButton != null) {
            closeButton.setColorFilter(ResourcesCompat.getColor(binding.searchView.resources, R.color.grey_43474e, null))
            // An empty query set without submitting also reaches onQueryTextChange, which calls
            // resetSearch as well. Both calls leave the same state.
            closeButton.setOnClickListener {
                binding.searchView.setQuery("", false)
                resetSearch()
                binding.searchView.clearFocus()
            }
        }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(newQuery: String): Boolean {
                // Input is trimmed before the length check, so " ab " becomes "ab" (length 2) and
                // gets the warning, leaving the results unchanged.
                val query = newQuery.trim()
                activity?.closeKeyBoard()
                if (query.length < 3) {
                    activity?.showAlertDialog(
                        title = binding.searchView.resources.getString(R.string.warning),
                        message = binding.searchView.resources.getString(R.string.minimum_search_query_length_warning),
                        negativeLabel = binding.searchView.resources.getString(R.string.ok),
                        onNegativeClick = { it.dismiss() }
                    )
                } else if (query != viewModel.searchQuery) {
                    // Runs only when the query differs from the stored one, so resubmitting the
                    // same text does not search again. The returned emptiness toggles the
                    // no-results message.
                    binding.noSearchResultsErrorMsg.visibleOrGone(isSearchResultsEmpty(query))
                }
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // A cleared field leaves search mode at once. Non-blank typing does not search
                // until the query is submitted.
                if (newText.isBlank()) resetSearch()
                return true
            }
        })

        // Restores the no-results message when the screen is rebuilt for a stored search that
        // matched nothing.
        if (viewModel.isSearchMode() && viewModel.filteredSyllabusList.isEmpty()) {
            binding.noSearchResultsErrorMsg.visible()
        }
    }

    /**
     * Runs the search for the given query, shows the matches and returns whether nothing matched.
     */
    fun isSearchResultsEmpty(query: String): Boolean {
        // The query is stored in the view model, and the filtered list is cleared and refilled in
        // place rather than replaced.
        viewModel.searchQuery = query
        viewModel.filteredSyllabusList.clear()
        // Lecture content types can match only when the QBank has no subheaders.
        // Check-for-understanding targets are always excluded through the restricted ids.
        viewModel.filteredSyllabusList.addAll(
            viewModel.getQueryMatchingSyllabusList(
                syllabusList = syllabusList,
                allowLectureContentType = !containsSubHeaders,
                restrictedTargetTypeIds = getRestrictedTargetTypeIdsList()
            )
        )

        adapter.updateList(
            newList = viewModel.filteredSyllabusList,
            isSearchMode = viewModel.isSearchMode()
        )
        // The caller uses this result to show or hide the no-results message.
        return viewModel.filteredSyllabusList.isEmpty()
    }

    /**
     * Target types that are excluded from the search results.
     */
    private fun getRestrictedTargetTypeIdsList() =
        listOf(QbankEnumsKotlin.QuestionTargetTypeId.CHECK_FOR_UNDERSTANDING.targetTypeId)

    /**
     * The adapter is switched back to the full list with search mode off before the filtered list
     * is emptied. The stored query is cleared too.
     */
    fun resetSearch() {
        binding.noSearchResultsErrorMsg.gone()
        viewModel.searchQuery = ""
        adapter.updateList(syllabusList, false)
        viewModel.filteredSyllabusList.clear()
    }

    /**
     * The default argument is evaluated on each call, so the title follows the current navigation
     * map.
     */
    private fun setUpToolbar(parentName: String = getParentSyllabusName()) {
        // The header lives in the activity's toolbar. Its back button is wired to this fragment's
        // goBack.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.run {
            findViewById<View>(R.id.message_details_header)?.visible()
            findViewById<TextView>(R.id.message_title)?.text = parentName
            findViewById<View>(R.id.message_back_button)?.setOnClickListener { goBack() }
        }
    }

    private fun getParentSyllabusName(): String {
        // All ids across the navigation map are counted, and that count is the level whose
        // syllabus names the screen. For example, values [[2], [5]] give 2, so the title is the
        // name of the level-2 syllabus, or "" when it has no name.
        val currentNavigationId = viewModel.navigationMap.values.flatten()
        return viewModel.getCurrentSyllabusAtLevel(currentNavigationId.size).name ?: ""
    }

    /**
     * Opens the assessment popup for the given test syllabus.
     */
    internal fun showAssessmentPopup(
        testSyllabus: Syllabus, parentSyllabusName: String, level2SyllabusId: Int, level3SyllabusId: Int
    ) {
        activity.getValidContext()?.let {
            val intent = Intent(context, AssessmentPopupActivity::class.java)
            val currentSectionId = viewModel.getCurrentSyllabusAtLevel(1).id
            // With more than one navigation entry, the level-1 id is sent as DSAT_SECTION_ID and
            // the level-2 id as SECTION_ID. Otherwise the level-1 id alone is sent as SECTION_ID.
            if (viewModel.navigationMap.size > 1) {
                intent.putExtra("DSAT_SECTION_ID", currentSectionId)
                intent.putExtra("SECTION_ID", viewModel.getCurrentSyllabusAtLevel(2).id)
            } else {
                intent.putExtra("SECTION_ID", currentSectionId)
            }
            intent.putExtra("TOPIC_ID", level2SyllabusId)
            intent.putExtra("LESSON_ID", level3SyllabusId)
            intent.putExtra("TYPE", testSyllabus.questionTargetTypeId)
            intent.putExtra("SYLLABUS_ID", testSyllabus.syllabusId)
            intent.putExtra("CONTENT_TYPE_ID", testSyllabus.contentTypeId)
            intent.putExtra("LESSON", testSyllabus.name)
            // This extra is null when the syllabus has no questionModes.
            intent.putExtra("MCQ", testSyllabus.questionModes?.mcq)
            intent.putExtra("maxQuestionsAllowed", testSyllabus.maxQuestionsAllowed)
            intent.putExtra("ASSESSMENT_PARENT_NAME", parentSyllabusName)

            // Launching through the registered launcher delivers the popup's result to
            // handleActivityResult.
            assessmentResultLauncher.launch(intent)
        }
    }

    /**
     * registerForActivityResult must be called before the fragment reaches CREATED, which a
     * property initializer satisfies.
     */
    private val assessmentResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        handleActivityResult(QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY, result)
    }

    /**
     * Opens the detail screen for the clicked syllabus path.
     */
    internal fun navigateToDetailScreen(clickedElementIndicesInfo: MutableList<Int>) {
        // An empty index path is ignored.
        if (clickedElementIndicesInfo.isNotEmpty()) {
            getValidFragmentManager(activity.getValidContext())?.let { fragmentManager ->
                clickedElementIndicesInfo.reverse()
                // In search mode the view model is given the full list and the clicked adapter
                // indices before the navigation map is updated from those same indices.
                if (viewModel.isSearchMode() && viewModel.filteredSyllabusList.isNotEmpty()) {
                    viewModel.updateWithOriginalIndices(
                        originalSyllabusList = syllabusList,
                        adapterSyllabusIndices = clickedElementIndicesInfo
                    )
                }

                // An existing detail fragment is reused by tag; otherwise a new one is created.
                val studyGuideDetailFragment = (fragmentManager.findFragmentByTag("StudyGuideDetailFragment")
                    ?: StudyGuideDetailFragment())

                // The map is updated before the transaction runs, so the new path is already
                // stored when the detail screen is shown. The transaction is added to the back
                // stack.
                viewModel.updateNavigationMap(clickedElementIndicesInfo)
                fragmentManager.beginTransaction().setDefaultAnimations()
                    .addToBackStack(null)
                    .replace(
                        R.id.container_body, studyGuideDetailFragment, "StudyGuideDetailFragment"
                    ).commit()
            }
        }
    }

    internal fun onDownloadDocsClicked(currentSyllabus: Syllabus, topicPosition: Int) {
        // For AP Science QBanks the topic is the child at topicPosition, and get throws when the
        // position is out of range. A null child list gives a null topic and an empty file list.
        val topicSyllabus = if (CommonUtils.isApScienceQBank(activity?.getQBankId())) {
            currentSyllabus.syllabusList?.get(topicPosition)
        } else {
            currentSyllabus
        }
        // Only downloadable files are kept. Missing path, title or size become empty strings, and
        // the files are sorted by title. Zero or one file skips the selection popup.
        val downloadableFileList = (topicSyllabus?.lectureFileList?.filter { it.isDownloadable }?.map {
            DownloadableFile(it.path ?: "", it.fileTitle ?: "", it.typeId, it.fileSize ?: "")
        }?.sortedBy { it.title } ?: arrayListOf()).toMutableList()

        // On API 33 and above this check always passes, so no permission is requested.
        if (isExternalStoragePermissionGranted()) {
            if (downloadableFileList.size > 1)
                showDocumentDownloadPopUp(downloadableFileList, currentSyllabus)
            else downloadFiles(downloadableFileList)
        } else {
            // With no rationale due (first ask, or permanently denied) the fragment asks itself, so
            // a permanent denial reaches onRequestPermissionsResult, which then offers settings.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                // When a rationale is due, the request goes through the activity, so its result
                // reaches the activity's callback and not onRequestPermissionsResult here.
                ActivityCompat.requestPermissions(
                    requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
                )
            else requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial with no rationale due after it is treated as permanent, and the settings alert
        // is offered. Empty results, such as from a cancelled request, show nothing.
        if (requestCode == 1 && grantResults.firstOrNull()?.let { it != PackageManager.PERMISSION_GRANTED } == true
            && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            showWritePermissionAlert()
    }

    private fun handleActivityResult(requestCode: Int, result: ActivityResult) {
        // Results that are not RESULT_OK are ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val bundle = data?.extras
            when (requestCode) {
                QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY -> {
                    bundle?.run {
                        // A positive TEST_ID takes precedence. For example, TEST_ID 0 with
                        // LAUNCH_TEST true starts a new test instead.
                        if (getInt("TEST_ID", 0) > 0) {
                            navigateToTestResultsAndAnalysis(getInt("TEST_ID", 0))
                        } else if (getBoolean("LAUNCH_TEST", false)) {
                            launchTest()
                        }
                    }
                }
            }
        }
    }

    private fun launchTest() {
        activity.getValidContext()?.let {
            val intent = Intent(it, LaunchTestActivity::class.java).apply {
                putExtra("isTestLaunchedFromLectures", true)
                putExtra("IS_REVIEW_MODE", false)
                putExtra("IS_SEARCH_MODE", false)
            }
            startActivity(intent)
            // The host activity is finished once the test activity has been started.
            it.finish()
        }
    }

    private fun navigateToTestResultsAndAnalysis(testId: Int) {
        // The results fragment is reused by tag, and its arguments are replaced on every call.
        // commitAllowingStateLoss lets the commit go through even if the state was already saved
        // when the result arrived.
        getValidFragmentManager(activity.getValidContext())?.let { fragmentManager ->
            val fragment = fragmentManager.findFragmentByTag("TestResultAndAnalysisFragment")
                ?: TestResultAndAnalysisFragmentKotlin()
            bundleOf(
                "TEST_ID" to testId,
                "isTestLaunchedFromLectures" to true
            ).apply {
                fragment.arguments = this
                fragmentManager.beginTransaction().setDefaultAnimations()
                    .replace(R.id.container_body, fragment, "TestResultAndAnalysisFragment")
                    .addToBackStack(null).commitAllowingStateLoss()
            }
        }
    }

    /**
     * The toast runs on Main, then the downloads are enqueued on IO, one after the other in
     * viewModelScope. The cast requires the queue to be an ArrayList at runtime.
     */
    private fun downloadFiles(downloadQueue: List<DownloadableFile>) {
        viewModel.viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // The plural string is chosen by the queue size.
                activity?.resources?.getQuantityString(
                    R.plurals.download_added_to_queue, downloadQueue.size
                )?.let { activity?.shortToast(it) }
            }
            withContext(Dispatchers.IO) {
                downloadDocsInBackground(downloadQueue as ArrayList<DownloadableFile>)
            }
        }
    }

    /**
     * Hands each queued file to the system download manager, saved in Downloads under its title
     * with the extension taken from its url.
     */
    private fun downloadDocsInBackground(downloadQueue: ArrayList<DownloadableFile>) {
        // With no activity or no DownloadManager, nothing is enqueued.
        val manager = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager ?: return
        // Each file becomes its own request, with a notification shown while it runs and after it
        // completes.
        downloadQueue.forEach { file ->
            manager.enqueue(
                DownloadManager.Request(Uri.parse(file.url))
                    .setTitle(file.title)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getCompleteFileTitle(file.title, file.url))
            )
        }
    }

    private fun showDocumentDownloadPopUp(downloadableFiles: MutableList<DownloadableFile>, currentSyllabus: Syllabus) {
        // The popup gets the sorted list in its bundle. Only the CLOSE and DOWNLOAD tags are acted
        // on.
        activity?.showCustomPopupWindow(29,
            onItemClick = { view, popUpWindow ->
                when (view.tag.toString()) {
                    "CLOSE" -> {
                        popUpWindow.dismiss()
                    }

                    "DOWNLOAD" -> {
                        // Unselected files are removed from the same list given to the popup.
                        // Setting onDownloadDocs then triggers the observer that downloads the
                        // rest.
                        downloadableFiles.removeIf { !it.isSelected }
                        viewModel.onDownloadDocs.value = downloadableFiles
                        popUpWindow.dismiss()
                    }
                }
            },
            bundle = bundleOf(
                "DOCS_LIST" to downloadableFiles,
                "TOPIC_NAME" to currentSyllabus.name
            )
        )
    }

    /**
     * For example, title "Notes" with a url ending in "/unit1.v2.pdf?x=1" gives lastPathSegment
     * "unit1.v2.pdf" (the query is not part of it) and the name "Notes.pdf". A segment with no dot
     * is used whole, so "guide" gives "Notes.guide".
     */
    fun getCompleteFileTitle(fileTitle: String, url: String): String {
        val ext = Uri.parse(url).lastPathSegment
        return "$fileTitle.${ext?.substringAfterLast(".")}"
    }

    /**
     * From API 33 on, this returns true without checking. Below that, it checks
     * WRITE_EXTERNAL_STORAGE.
     */
    private fun isExternalStoragePermissionGranted() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

    private fun showWritePermissionAlert() {
        // When a custom dialog is already showing, no second one is stacked. If there is no
        // fragment manager, the alert is still shown.
        val fragmentManager = getValidFragmentManager(this)
        if (fragmentManager != null && isCustomDialogAlreadyShowing(fragmentManager)) {
            return
        }
        CustomDialogFragment().apply {
            val intent = Intent().also {
                it.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The intent opens this app's own details page in system settings.
                val uri = Uri.fromParts("package", this@StudyGuideTopicsListFragment.requireActivity().packageName, null)
                it.data = uri
            }
            positiveButtonText = "Settings"
            negativeButtonText = "No"
            title = "Permission Required!"
            message = "App requires Storage permission to continue with the download. Do you want to continue?"
            dismissOnKeyCodeBack = false
            positiveButtonClick = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                // Inside apply, startActivityForResult is called on the dialog fragment, so
                // request code 10 belongs to that dialog.
                startActivityForResult(intent, 10)
            }
            negativeButtonClick = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            }
        }.show(activity)
    }

    /**
     * The fragment registers as the activity's back handler on every resume; onStop removes it, so
     * goBack runs only while this screen is in the foreground. The drawer lock is posted so it
     * runs after the current frame's work.
     */
    override fun onResume() {
        super.onResume()
        (activity as? ParentActivity)?.setGoBackInterface(this)
        activity?.findViewById<View>(R.id.message_details_header)?.visible()
        binding.root.post {
            (activity as? SubscriptionActivity)?.setDrawerLocked()
        }
    }

    /**
     * Undoes the onResume setup: hides the header, closes the keyboard and unregisters the back
     * handler.
     */
    override fun onStop() {
        super.onStop()
        activity?.run {
            closeKeyBoard()
            findViewById<View>(R.id.message_details_header)?.gone()
            clearGoBackInterface(this@StudyGuideTopicsListFragment)
        }
    }

    /**
     * Clears the search field and, when searching, the stored search. Then updateNavigationMap is
     * called with no arguments before leaving. With back-stack entries the activity's backOrClose
     * handles the exit; otherwise the units list replaces this screen.
     */
    override fun goBack() {
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        if (viewModel.isSearchMode()) {
            viewModel.searchQuery = ""
            viewModel.filteredSyllabusList.clear()
        }
        viewModel.updateNavigationMap()
        activity?.let {
            getValidFragmentManager(it)?.let { fragmentManager ->
                if (fragmentManager.backStackEntryCount > 0) {
                    (it as? SubscriptionActivity)?.backOrClose()
                } else navigateToUnitsListFragment(fragmentManager)
            }
        }
    }

    private fun navigateToUnitsListFragment(fragmentManager: FragmentManager) {
        // This replacement is not added to the back stack.
        fragmentManager.beginTransaction().setDefaultAnimations().replace(
            R.id.container_body, StudyGuideUnitsListFragment(),
            "StudyGuideUnitsFragment"
        ).commitAllowingStateLoss()
    }

    companion object {
        /**
         * The tag's spelling differs from the class name, and is used as written.
         */
        const val TAG = "StudyGuidesTopicsListFragment"
    }
}
