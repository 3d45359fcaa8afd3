/*
 * Shows the AAMC resources screen and, for users without a free-trial restriction, opens the AAMC
 * course page in an external viewer. onCreateView stores the application object and inflates the
 * binding, and onViewCreated sets up the toolbar, view model, free-trial state and click
 * listeners. The go button starts a chain: an optional notice popup leads to getSsoCourseSlugList.
 * The slug-list observer then builds a request for getAAMCCourse, and the course observer writes
 * the returned HTML to a cache file that is handed to a viewer. Observers are registered last,
 * after viewModel has been assigned.
 */
package com.garritec.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.CourseSlugsPostRequest
import com.garritec.config.QbankApplication
import com.garritec.databinding.AamcFragmentBinding
import com.garritec.extensions.getValidContext
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.shortToast
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.viewmodel.AAMCAssessmentViewModel
import java.io.File

class AAMCExamsFragment : Fragment() {
    private var qBankApplication: QbankApplication? = null
    private lateinit var binding: AamcFragmentBinding
    private lateinit var viewModel: AAMCAssessmentViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Returning null here means no view is created, so onViewCreated never runs and binding
        // stays uninitialized.
        activity?.qBankApplicationContext()?.let {
            qBankApplication = it
        } ?: return null

        //Initialize binding
        binding = AamcFragmentBinding.inflate(
            layoutInflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().apply {
            hideAllToolbarOptions()
            updateCurrentFragmentTag(TAG)
            updateToolbarTitle(getString(R.string.aamc_resources))
            // This must be assigned before any later line reads viewModel, because the lateinit
            // property throws if it is read first.
            viewModel = getViewModelByClassKey(AAMCAssessmentViewModel::class, requireActivity())
            qBankApplication?.retrofitApiService?.let { viewModel.initializeService(it) }
            // The free-trial flag comes from the subscription and its AAMC feature. It is
            // evaluated once here, so the choice of click listener below is fixed while this view
            // exists.
            viewModel.isFreeTrial = CourseFeatureUtilsKotlin.isFreeTrial(
                (qBankApplication?.subscription),
                CourseFeatureUtilsKotlin.getAAMCResourceFeature(qBankApplication?.subscription)
        ) }
        binding.isLoading = viewModel.isLoading
        binding.isFreeTrial = viewModel.isFreeTrial
        binding.summaryTv.text = Html.fromHtml(
            getString(R.string.aamc_summary), Html.FROM_HTML_MODE_COMPACT
        )
        // Only one listener is attached: in free-trial mode the go button gets none and only the
        // lock icon reacts.
        if (viewModel.isFreeTrial) {
            binding.lockAamcIv.setOnClickListener {
                activity?.apply {
                    showAlertDialog(
                        getString(R.string.upgrade_to_unlock),
                        getString(R.string.you_do_not_have_access),
                        positiveLabel =  getString(R.string.ok),
                        onPositiveClick = {
                            it.dismiss()
                        },
                    )
                }
            }
        } else {
            binding.gotoAAMCButton.setOnClickListener {
                onGoToAAMCClick()
            }
        }
        setUpObservers()
    }

    private fun setUpObservers() {
        // These observers are tied to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed.
        viewModel.exception.observe(viewLifecycleOwner) {
            activity.getValidContext()?.showExceptionAlertDialog(it)
        }
        viewModel.onCourseSlugListFetched.observe(viewLifecycleOwner) {
            // Nothing is requested if the slug list or userInfo is null. A missing subscription id
            // is sent as an empty string, and the full name joins both names, e.g. "Ann" and "Lee"
            // give "Ann Lee".
            viewModel.courseSlugList?.let { courseSlugList ->
                qBankApplication?.userInfo?.run {
                    val requestBody = CourseSlugsPostRequest(
                        username,
                        firstName,
                        lastName,
                        "${firstName} ${lastName}",
                        qBankApplication?.subscription?.subscriptionId?.toString() ?: "",
                        courseSlugList
                    )
                    viewModel.getAAMCCourse(requestBody)
                }
            }
        }
        viewModel.onAAMCCourseList.observe(viewLifecycleOwner) {
            // The !! throws if the LiveData emits null.
            redirectUWorldSignInURL(it!!)
        }
    }

    private fun onGoToAAMCClick() {
        // When the stored flag is true, the notice is skipped and the fetch starts at once; a
        // missing key reads as false.
        if (activity?.getPreferences(Context.MODE_PRIVATE)
                ?.getBoolean("DO_NOT_SHOW_CHECKED", false) == true
        ) {
            viewModel.getSsoCourseSlugList()
        } else {
            // 33 is the popup window type for the AAMC notice
            requireActivity().showCustomPopupWindow(CustomPopupWindowFragment.AAMC_OPERATION, onItemClick = { view, popupWindow ->
                when (view.tag.toString()) {
                    "CANCEL" -> {
                        popupWindow.dismiss()
                    }
                    "CONTINUE" -> {
                        viewModel.getSsoCourseSlugList()
                        popupWindow.dismiss()
                    }
                }
            })
        }
    }

    private fun redirectUWorldSignInURL(courseHtml: String) {
        context?.let {
            // The fixed file name means each call overwrites the previous page in the cache
            // directory.
            val file = File(context?.cacheDir, "temp_page.html")
            file.writeText(courseHtml)
            // The authority must match a FileProvider declared with the package name plus
            // ".provider", or getUriForFile throws.
            val fileUri = FileProvider.getUriForFile(
                it,
                it.packageName + ".provider",
                file
            )
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(fileUri, "text/html")
                // The read grant lets the receiving app open the content URI without access to
                // this app's files.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                // startActivity throws when no app handles text/html; runCatching turns that into
                // a toast.
                runCatching {
                    it.startActivity(this)
                }.onFailure {
                    context?.shortToast("No browser found to open HTML file")
                }
            }
        }
    }
    companion object {
        const val TAG = "AAMCExamsFragment"
    }
}
