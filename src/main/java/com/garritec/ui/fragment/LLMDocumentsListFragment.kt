/*
 * Shows the documents of one media file type, chosen from the fragment arguments, and opens a
 * tapped item as an e-book, as a handout, or by downloading it. onCreateView resolves
 * mediaFileType first, then onViewCreated builds the view model, registers observers and calls
 * fetchData. For the OTHER type the list and its base path live on the shared qBankApplication
 * object. Every other type reads the view model's mediaFilesListMap, keyed by syllabus type id and
 * then by file storage type id. setUpRecyclerView reads from whichever source the observers or
 * callbacks have just filled. Below API 33 a download first needs the write-storage permission,
 * then runs in a coroutine that saves into the public Downloads folder.
 */
package com.garritec.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.LLMDocumentsAdapter
import com.garritec.bean.LectureFileDetails
import com.garritec.bean.ResourceFileKotlin
import com.garritec.bean.Syllabus
import com.garritec.customcontrol.decorators.CustomDividerItemDecoration
import com.garritec.databinding.FragmentLlmDocumentsListBinding
import com.garritec.extensions.getLastFileExtension
import com.garritec.extensions.getFileNameWithExtension
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.shortToast
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.LLMSyllabusViewModel
import kotlinx.coroutines.launch
import android.os.Environment
import androidx.fragment.app.Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

class LLMDocumentsListFragment : BaseFragment(), GoBackInterface {

    /**
     * viewModel is assigned in onViewCreated and binding in onCreateView, so neither may be
     * touched before those callbacks run.
     */
    private lateinit var viewModel: LLMSyllabusViewModel
    private lateinit var binding: FragmentLlmDocumentsListBinding
    /**
     * Resolved once from the arguments in onCreateView; its two ids pick the list source in
     * fetchData, setUpRecyclerView and the navigation bundles.
     */
    private lateinit var mediaFileType: LLMMediaFilesType

    companion object {
        const val TAG = "DocumentsListFragment"
    }

    /**
     * On a tablet this returns null. Otherwise the secondary title comes from the PRIMARY_TITLE
     * argument, or an empty string when that argument is missing.
     */
    override fun getBaseFragmentData(): BaseFragmentData? {
        return if (isTablet) null
        else {
            BaseFragmentData(
                TAG,
                getString(R.string.nav_item_documents),
                arguments?.getString("PRIMARY_TITLE") ?: "",
                true,
                this
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // With no application object no view is created.
        qBankApplication ?: return null
        // getInt gives 0 for a missing key; the elvis fallback applies only when the whole
        // arguments bundle is null.
        val syllabusTypeId = arguments?.getInt("SYLLABUS_TYPE_ID") ?: 0
        val mediaFileTypeId = arguments?.getInt("MEDIA_FILE_TYPE_ID") ?: 0
        // If no LLMMediaFilesType matches this pair of ids, no view is inflated.
        mediaFileType = LLMMediaFilesType.findById(mediaFileTypeId, syllabusTypeId) ?: return null
        binding = FragmentLlmDocumentsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this)[LLMSyllabusViewModel::class.java]
        // The API service is handed to the view model only when the application context provides
        // one.
        requireActivity().qBankApplicationContext()?.retrofitApiService?.let { apiService ->
            viewModel.initializeService(apiService)
        }
        binding.viewModel = viewModel
        // Observers are registered before fetchData, which may post to onMediaListFetchedResult.
        addObservers()
        fetchData()
    }

    private fun addObservers() {
        viewModel.exception.observe(viewLifecycleOwner) {
            it?.let {
                context?.let { ctx -> ctx.showExceptionAlertDialog(it) }
            }
        }
        // The pair holds the keys that were fetched, and the empty check uses those keys, while
        // setUpRecyclerView reads with mediaFileType's own keys.
        viewModel.onMediaListFetchedResult.observe(viewLifecycleOwner) {
            val (syllabusTypeId, fileTypeId) = it
            val mediaFileList = viewModel.mediaFilesListMap[syllabusTypeId]?.get(fileTypeId)
            if (mediaFileList.isNullOrEmpty()) {
                binding.listContainer.gone()
                binding.errorMsgTv.visible()
            } else setUpRecyclerView()
        }
        // The base path and the list are stored on the application, so the next getQBankResources
        // call receives them as stored values.
        viewModel.onQBankResourcesFetchEvent.observe(viewLifecycleOwner) {
            qBankApplication?.apply {
                this.resourceFileBasePath = it.basePath
                this.resourceFilesList = it.resourcesList
            }
            setUpRecyclerView()
        }
    }

    private fun fetchData() {
        if (mediaFileType == LLMMediaFilesType.OTHER) {
            // The already stored path and list are passed along; the callback ignores its two
            // arguments and rebuilds the list from the application fields.
            viewModel.getQBankResources(
                qBankId = qBankId,
                storedBasePath = qBankApplication?.resourceFileBasePath,
                storedResourcesList = qBankApplication?.resourceFilesList
            ) { _, _ -> setUpRecyclerView() }
        } else {
            val mediaFileList =
                viewModel.mediaFilesListMap[mediaFileType.syllabusTypeId]?.get(mediaFileType.fileStorageTypeId)
            // A network fetch happens only when the cached list is missing or empty. A cached list
            // for syllabus type 3 and file type 2 instead posts Pair(3, 2), so the observer takes
            // the same path as after a fetch.
            if (mediaFileList.isNullOrEmpty()) {
                viewModel.getSyllabusMediaFiles(
                    mediaFileType.syllabusTypeId,
                    mediaFileType.fileStorageTypeId
                )
            } else {
                viewModel.onMediaListFetchedResult.postValue(
                    Pair(
                        mediaFileType.syllabusTypeId,
                        mediaFileType.fileStorageTypeId
                    )
                )
            }
        }
    }

    private fun setUpRecyclerView() {
        // A missing map entry at either level, or a null resource list, yields an empty list and
        // the error message.
        val lectureList = if (mediaFileType == LLMMediaFilesType.OTHER)
            qBankApplication?.resourceFilesList ?: emptyList()
        else viewModel.mediaFilesListMap[mediaFileType.syllabusTypeId]
            ?.get(mediaFileType.fileStorageTypeId) ?: emptyList()
        if (lectureList.isNullOrEmpty()) {
            binding.listContainer.gone()
            binding.errorMsgTv.visible()
            return
        }
        // The error text and the list container are always toggled as a pair, so exactly one of
        // them is visible.
        binding.errorMsgTv.gone()
        binding.listContainer.visible()
        binding.recyclerView.apply {
            val layoutManager =
                LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            setLayoutManager(layoutManager)
            addItemDecoration(
                CustomDividerItemDecoration(
                    horizontalPadding = Pair(8, 8),
                    showLastDivider = true
                )
            )
            // Clicks are routed by model type. A Syllabus is routed by its first lecture file's
            // storage type, a ResourceFileKotlin by isHtml and then isPdf, and any other model is
            // ignored.
            val adapter = LLMDocumentsAdapter(
                items = lectureList,
                syllabusTypeId = mediaFileType.syllabusTypeId,
                fileTypeId = mediaFileType.fileStorageTypeId,
                onItemClick = listener@{ model ->
                    when (model) {
                        is Syllabus -> { //Reading or Lecture PDF is html,pdf or others
                            // Only the first lecture file decides how the item opens; a null or
                            // empty list ends the click.
                            val doc =
                                model.lectureFileList?.firstOrNull() ?: return@listener
                            // HTML opens the e-book with this file as the outline; PDF and FRO
                            // open the handout viewer; every other type is downloaded.
                            when (doc.typeId) {
                                QbankEnumsKotlin.LectureFileStorageType.HTML_DOCUMENT.fileStorageTypeId -> //Html Document
                                    navigateToEbookFragment(model, doc)

                                QbankEnumsKotlin.LectureFileStorageType.PDF_DOCUMENT.fileStorageTypeId,
                                QbankEnumsKotlin.LectureFileStorageType.FRO.fileStorageTypeId -> //FRO or Pdf File
                                    navigateToHandoutFragment(model)

                                else -> //Handle using the Downloader for other file type.
                                    downloadDocument(model)
                            }
                        }

                        is ResourceFileKotlin -> {
                            when {
                                // isHtml is checked before isPdf, so a resource that matches both
                                // opens as an e-book.
                                model.isHtml() -> navigateToEbookFragment(model, null)
                                model.isPdf() -> navigateToHandoutFragment(model)
                                else -> downloadDocument(model)
                            }
                        }
                    }
                },
                onLockedItemClicked = {
                    activity.showSubscriptionUpgradeAlert(resources.getString(R.string.content_string))
                }
            )
            this.adapter = adapter
        }
    }

    /**
     * An existing fragment tagged "Handouts" is reused only if it is a HandoutsFragmentKotlin;
     * otherwise a new one is created.
     */
    private fun navigateToHandoutFragment(data: Any) {
        activity?.apply {
            getValidFragmentManager(this)?.let { fm ->
                val fragment = fm.findFragmentByTag("Handouts")
                    ?.let { it as? HandoutsFragmentKotlin } ?: HandoutsFragmentKotlin()
                // Arguments are set only while qBankApplication is non-null. An unexpected data
                // type gives null arguments, and then no MAIN_TITLE is added.
                qBankApplication?.apply {
                    fragment.arguments = when (data) {
                        is Syllabus -> {
                            // A Syllabus hands over its first lecture file's path, the same file
                            // that decided the routing in the click handler.
                            bundleOf(
                                "handoutUrl" to data.lectureFileList?.get(0)?.path,
                                "actionBarSecondaryTitle" to data.name
                            )
                        }

                        is ResourceFileKotlin -> {
                            bundleOf(
                                "handoutUrl" to data.fullFilePath(this.resourceFileBasePath),
                                "actionBarSecondaryTitle" to data.fileTitle
                            )
                        }

                        else -> null
                    }?.apply {
                        putString(
                            "MAIN_TITLE",
                            this@LLMDocumentsListFragment.getString(mediaFileType.titleResId)
                        )
                    }
                }
                // The replace in container_body goes on the back stack, so Back returns to this
                // list. commitAllowingStateLoss does not throw after state is saved, but the
                // change may then be lost.
                val transaction = fm.beginTransaction()
                transaction.setDefaultAnimations()
                transaction.replace(
                    R.id.container_body,
                    fragment,
                    TAG
                )
                transaction.addToBackStack(
                    TAG
                )
                transaction.commitAllowingStateLoss()
            }
        }
    }

    private fun navigateToEbookFragment(data: Any, lectureFileDetails: LectureFileDetails?) {
        activity?.apply {
            getValidFragmentManager(this)?.let { fm ->
                val fragment = fm.findFragmentByTag("Outline") ?: ETextBookFragmentKotlin()
                fragment.arguments = when (data) {
                    is Syllabus -> getBundleForSyllabus(data, lectureFileDetails)
                    is ResourceFileKotlin -> getBundleForResource(data)
                    else -> null
                }
                val transaction = fm.beginTransaction()
                transaction.setDefaultAnimations()
                transaction.replace(R.id.container_body, fragment, "Outline")
                transaction.addToBackStack("Outline")
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * A null outline file gives null FILE_PATH and FILE_STORAGE_TYPE and an IS_FINISHED of false;
     * IS_FINISHED is true only when isFinished equals 1.
     */
    private fun getBundleForSyllabus(syllabus: Syllabus, outlineFile: LectureFileDetails?): Bundle {
        return bundleOf(
            "IS_OUTLINE" to true,
            "CONSTRUCT_LEFT_NAV" to true,
            "FILE_PATH" to outlineFile?.path,
            "FILE_STORAGE_TYPE" to outlineFile?.id,
            "IS_FINISHED" to (outlineFile?.isFinished == 1),
            "LECTURE_ID" to syllabus.contentId,
            "SECONDARY_TITLE" to syllabus.name,
        )
    }

    /**
     * When no base path is stored, the full path is built on an empty base.
     */
    private fun getBundleForResource(resource: ResourceFileKotlin): Bundle {
        return bundleOf(
            "IS_OUTLINE" to true,
            "CONSTRUCT_LEFT_NAV" to resource.constructLeftNav,
            "FILE_PATH" to resource.fullFilePath(
                qBankApplication?.resourceFileBasePath ?: ""
            ),
            "LEFT_NAV_FROM_LECTURE_LIST" to resource.leftNavFromLectureList,
            "SECONDARY_TITLE" to resource.fileTitle
        )
    }

    private fun downloadDocument(data: Any) {
        val resourceFileBasePath = qBankApplication?.resourceFileBasePath
        // Only a resource file's path is built on the resource base path; a Syllabus file carries
        // its own full path.
        if (data is ResourceFileKotlin && resourceFileBasePath.isNullOrBlank()) {
            context.showAlertDialog("Error", "File path is empty", true)
            return
        }
        // A resource's name is its fileTitle, a dot, and the last extension of fileName. A
        // Syllabus uses its first lecture file's path for both the name and the URL, and a null
        // path becomes an empty string that the blank check below stops.
        val (resFileNameWithExt, resFullFilePath) = when (data) {
            is ResourceFileKotlin -> {
                val fileNameWithFileExtension =
                    data.fileTitle + "." + data.fileName.getLastFileExtension()
                fileNameWithFileExtension to data.fullFilePath(
                    qBankApplication!!.resourceFileBasePath
                )
            }
            else -> {
                val syllabus = data as? Syllabus
                val fileName = syllabus?.lectureFileList?.get(0)?.path.getFileNameWithExtension()
                fileName to (syllabus?.lectureFileList?.get(0)?.path ?: "")
            }
        }
        if (resFullFilePath.isBlank()) {
            context.showAlertDialog("Error", "File path is empty", true)
            return
        }
        // Request code 1 is the code onRequestPermissionsResult matches on.
        if (isExternalStoragePermissionGranted()) {
            downloadFile(resFileNameWithExt, resFullFilePath)
        } else {
            // With no rationale due (first ask, or permanently denied) the fragment asks itself, so
            // a permanent denial reaches onRequestPermissionsResult, which then offers settings.
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(
                    requireActivity(), arrayOf(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 1
                )
            } else {
                requestPermissions(arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The settings alert appears only for a denial after which the system would show no
        // rationale. An empty result, as for a cancelled request, shows nothing.
        if (requestCode == 1 && grantResults.firstOrNull()?.let { it != PackageManager.PERMISSION_GRANTED } == true
            && !shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            showWritePermissionAlert()
    }

    private fun downloadFile(resFileNameWithExt: String?, resFullFilePath: String) {
        // The download runs in viewModelScope, so it is tied to the view model and not to the
        // fragment's view.
        activity?.shortToast("Downloading $resFileNameWithExt")
        viewModel.viewModelScope.launch {
            downloadFileCoroutine(
                resFullFilePath,
                resFileNameWithExt,
                this@LLMDocumentsListFragment
            )
        }
    }

    /**
     * This method is used to check that the storage permission is granted or not.
     * starting from API 33 WRITE_EXTERNAL_STORAGE will not be required
     */
    private fun isExternalStoragePermissionGranted(): Boolean {
        // On API 33 and above this returns true without any check.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                (ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED)

    }

    private fun showWritePermissionAlert() {
        // A custom dialog that is already showing stops a second one; with no valid fragment
        // manager the dialog is still built.
        getValidFragmentManager(activity)?.let { if (it.isCustomDialogAlreadyShowing()) return }
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The intent opens this app's details page in system settings.
        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
        val dialogFragment = CustomDialogFragment().apply {
            positiveButtonText = "Settings"
            negativeButtonText = "No"
            title = "Permission Required!"
            message =
                "App requires Storage permission to continue with the download. Do you want to continue?"
            // Back does not dismiss the dialog, so the user must pick one of the two buttons.
            dismissOnKeyCodeBack = false
            positiveButtonClick = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                startActivity(intent)
            }
            negativeButtonClick = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            }
        }
        dialogFragment.show(activity)
    }

    /**
     * Only a ParentActivity host handles Back; with any other host this does nothing.
     */
    override fun goBack() {
        (activity as? ParentActivity)?.backOrClose()
    }
}

/**
 * Copies the file at fullFilePath (a URL) into the public Downloads folder as fileNameWithExt, off
 * the main thread. The user is told when it is done; a failed download shows an error alert.
 */
private suspend fun downloadFileCoroutine(fullFilePath: String, fileNameWithExt: String?, fragment: Fragment) {
    // The network and file work runs on the IO dispatcher. runCatching turns any thrown exception
    // into a failed result, so a bad URL, a network error or a write error all reach onFailure.
    val result = withContext(Dispatchers.IO) {
        runCatching {
            // Without a given name, the file name comes from the URL path. An existing file of
            // that name is overwritten, because outputStream truncates it.
            val outputFile = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                fileNameWithExt ?: fullFilePath.getFileNameWithExtension()
            )
            // use closes both streams even when the copy fails partway, which can leave a partial
            // file behind.
            URL(fullFilePath).openStream().buffered().use { webStream ->
                outputFile.outputStream().use { webStream.copyTo(it) }
            }
        }
    }
    // The handlers run back on the caller's dispatcher. If the fragment has left its activity by
    // then, the success toast is skipped.
    result.onSuccess {
        fragment.activity?.shortToast("Download Completed")
    }.onFailure { exception ->
        fragment.context.showAlertDialog("Error", exception.message, true)
    }
}
