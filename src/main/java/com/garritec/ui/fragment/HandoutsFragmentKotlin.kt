/*
 * Shows a PDF from the handoutUrl argument in a WebView through the bundled pdf.js viewer, and
 * lets the user save it with DownloadManager. onViewCreated reads the arguments and sets the
 * toolbar and activity state unless the fragment is hosted inside a parent fragment. It then
 * registers the fragment as the activity's goBackInterface and calls loadPDF when the URL is
 * non-empty. loadPDF configures the WebView, registers the download-complete receiver and hooks a
 * download listener, which passes through a storage-permission check, then a confirm dialog, then
 * onDownloadClick. onDestroy undoes the receiver registration and the back-handler link under the
 * same conditions that set them up.
 */
package com.garritec.ui.fragment

import android.content.DialogInterface
import android.Manifest
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.databinding.HandoutsFragmentBinding
import com.garritec.extensions.backOrLogout
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.takeIfNotBlank
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment

/**
 * Displays a Handouts PDF fragment within the app.
 *
 * Loads a PDF URL into a WebView using PDF.js, handles downloads,
 * and manages toolbar behavior based on where the fragment is launched from.
 *
 * Also handles navigation, toolbar visibility, back actions, and
 * external storage permissions for downloading the PDF.
 */
class HandoutsFragmentKotlin : Fragment(), GoBackInterface {
    private lateinit var binding: HandoutsFragmentBinding
    private var handoutUrl: String? = null
    private var isLaunchedFromNavigationDrawer = false
    private var hasParentFragment = false
    private var isFromOutlinesDashboard = false
    private var secondaryTitle = ""

    /**
     * Lazy, so the same receiver instance is passed to registration in loadPDF and to
     * unregisterReceiver in onDestroy.
     */
    private val onDownloadComplete: BroadcastReceiver by lazy {
        OnDownloadCompleteReceiver(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false, because the fragment returns the root and the
        // framework attaches it.
        binding = HandoutsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress bar stays visible until onPageFinished hides it. If there is no URL,
        // nothing hides it.
        binding.baseProgressBar.visible()

        arguments?.let { bundle ->
            handoutUrl = bundle.getString(HANDOUT_URL_KEY, "")
            isFromOutlinesDashboard = bundle.getBoolean("isFromOutlinesDashboard", false) // Restore isFromOutlinesDashboard from bundle for toolbar title selection
            isLaunchedFromNavigationDrawer = bundle.getBoolean(IS_LAUNCHED_FROM_LEFT_NAV_KEY, false)
            hasParentFragment =
                bundle.getBoolean(HAS_PARENT_FRAGMENT, false)
            secondaryTitle = bundle.getString(
                SECONDARY_TITLE,
                ""
            )

        }
        // When nested in a parent fragment, the toolbar and current-fragment tag are left to the
        // parent.
        if (!hasParentFragment) {
            activity?.hideAllToolbarOptions(isLaunchedFromNavigationDrawer)
            setupActionBar()
            arguments?.let {
                // A missing key gives 0, which never matches ORIENTATION_SKILLS, so the title
                // falls through to the other branches.
                displayToolBarIcons(it.getInt("SUPER_DIVISION_ID"))
            }
        }

        (requireActivity() as? ParentActivity)?.apply {
            if (!hasParentFragment)
                setCurrentFragment(TAG)
            // Set even when nested, so the activity's back action reaches goBack here; onDestroy
            // clears it only if it still points at this fragment.
            goBackInterface = this@HandoutsFragmentKotlin
        }

        // This is the only call to loadPDF, so the download receiver is registered only for a
        // non-empty URL. onDestroy relies on that.
        handoutUrl?.takeIf { it.isNotEmpty() }?.let { loadPDF(it) }
    }

    private fun setupActionBar() {
        when (val pActivity = activity) {
            is ParentActivity -> {
                // for left nav case, the title follows the resource type id in the arguments
                if (isLaunchedFromNavigationDrawer) {
                    arguments?.let { safeBundle ->
                        pActivity.supportActionBar?.title = when (safeBundle.getInt(RESOURCE_TYPE_ID_KEY)) {
                            1 -> "eTextbook"

                            2 -> getString(R.string.simple_sheets)

                            3 -> getString(R.string.handout)

                            6 -> getString(R.string.glossary)

                            else -> getString(R.string.official_sample)
                        }
                    }
                }
                else {
                    // Posted to the view's message queue, so the drawer is locked after the
                    // current UI work finishes. It applies only when the host is a
                    // SubscriptionActivity.
                    binding.root.post {
                        (activity as? SubscriptionActivity)?.setDrawerLocked()
                    }
                }
            }
        }
    }

    private fun loadPDF(baseHandOutUrl: String) {
        // open the PDF in the bundled pdf.js viewer
        val url = "file:///android_asset/pdfjs/web/viewer.html?file=${Uri.encode(baseHandOutUrl)}"
        val webView = binding.webView
        webView.requestFocus()
        webView.initWebSettings()
        // A scale of 0 leaves the initial zoom to the WebView's defaults, together with the
        // overview mode and wide viewport set in initWebSettings.
        webView.setInitialScale(0)

        webView.loadUrl(url)
        webView.webViewClient = object: WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The page can finish after the fragment is detached; the guard keeps binding and
                // views from being touched then.
                if (activity != null && isAdded) {
                    view.visible()
                    binding.baseProgressBar.visibility = View.GONE
                }
            }
        }

        // Every registration here is matched by the unregisterReceiver call in onDestroy, which
        // uses the same handoutUrl condition.
        ContextCompat.registerReceiver(
            webView.context, onDownloadComplete,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // The last argument, the content length, is ignored.
        webView.setDownloadListener { sUrl, userAgent, contentDisposition, mimeType, _ ->
            if (isExternalStoragePermissionGranted())
                downloadDialog(sUrl, userAgent, contentDisposition, mimeType)
            else {
                // If no rationale is needed, the permission is requested with code 1, which
                // onRequestPermissionsResult checks. Otherwise the settings alert is shown
                // instead.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                else
                    showWritePermissionAlert()
            }
        }
    }

    private fun WebView.initWebSettings() {
        settings.run {
            // Settings for viewing and zooming the PDF
            allowFileAccess = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            loadWithOverviewMode = true
            allowUniversalAccessFromFileURLs = true
            useWideViewPort = true
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Refused for good ("don't ask again"): only the app's settings can grant it now.
        if (requestCode == 1 && grantResults.firstOrNull()?.let { it != PackageManager.PERMISSION_GRANTED } == true
            && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            showWritePermissionAlert()
    }

    /**
     * From Android 13 (TIRAMISU) on this returns true without checking. Below that, it asks
     * ContextCompat for WRITE_EXTERNAL_STORAGE.
     */
    private fun isExternalStoragePermissionGranted() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)


    /**
     * shows the alert asking for permission to download the file
     */
    private fun showWritePermissionAlert() {
        // Returns early so the alert is not stacked on top of a custom dialog that is already on
        // screen.
        if (getValidFragmentManager()?.isCustomDialogAlreadyShowing() == true)
            return
        // Opens this app's own details page in system settings, where the user can grant the
        // permission by hand.
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                Uri.fromParts(
                    "package",
                    requireActivity().packageName,
                    null
                )
            )
        val dialog = CustomDialogFragment()
        dialog.run {
            positiveButtonText = "Settings"
            negativeButtonText = "No"
            title = "Permission Required!"
            message = "App requires Storage permission to continue with the download. Do you want to continue?"
            dismissOnKeyCodeBack = false
            positiveButtonClick = DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
                startActivityForResult(intent, 10)
            }
            negativeButtonClick = DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            show(this@HandoutsFragmentKotlin.activity)
        }
    }

    private fun downloadDialog(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?
    ) {
        // Derives the name from the Content-Disposition header, the URL and the MIME type. For
        // example, ".../notes.pdf" with no disposition gives "notes.pdf".
        val filename = URLUtil.guessFileName(url, contentDisposition, mimetype)
        //Alert Dialog
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert)
        builder.run {
            setTitle(getString(R.string.download))
            setMessage(getString(R.string.save_file) + filename)
            setPositiveButton("Yes") { _, _ -> onDownloadClick(url, userAgent, filename) }
            setNegativeButton("No") { dialog, _ -> dialog.cancel() }
            val alertDialog = create()
            alertDialog.show()
        }
    }

    private fun onDownloadClick(
        url: String?,
        userAgent: String?,
        filename: String
    ) {
        // Cookies and the User-Agent come from the WebView, so DownloadManager's separate request
        // carries the same session as the page.
        val cookieManager = CookieManager.getInstance()
        val cookies = cookieManager.getCookie(url)
        val request =
            DownloadManager.Request(Uri.parse(url))
        request.run {
            addRequestHeader("Cookie", cookies)
            addRequestHeader("User-Agent", userAgent)
            setDescription(resources.getString(R.string.downloading_status))
            allowScanningByMediaScanner()
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The file goes to the public Downloads folder under the guessed name. The completion
            // notification stays visible once the download ends.
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
        }
        val manager = (requireContext().getSystemService(Context.DOWNLOAD_SERVICE)) as DownloadManager
        // The returned download id is not kept. Completion arrives as the ACTION_DOWNLOAD_COMPLETE
        // broadcast that onDownloadComplete is registered for.
        manager.enqueue(request)
    }

    /**
     * Branch order decides the title. Outlines dashboard gives outline. Otherwise, a non-blank
     * secondary title gives MAIN_TITLE, or handouts if that is blank. Then ORIENTATION_SKILLS
     * gives handout; anything else gives key concepts.
     */
    private fun displayToolBarIcons(superDivisionId: Int) {
        if (isLaunchedFromNavigationDrawer)
            return
        activity?.updateToolbarTitle(
            isFromOutlinesDashboard.let {
                when {
                    it -> getString(R.string.outline)
                    secondaryTitle.isNotBlank() -> arguments?.getString("MAIN_TITLE")
                        .takeIfNotBlank()
                        ?: getString(R.string.handouts)
                    superDivisionId == ORIENTATION_SKILLS ->
                        getString(R.string.handout)
                    else -> getString(R.string.key_concepts)
                }
            },
            secondaryTitle,
            true,
            this)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Clear the WebView cache when leaving the fragment
        if(::binding.isInitialized)
            // false clears only the in-memory cache and leaves the disk cache files in place.
            binding.webView.clearCache(false)
        activity?.apply {
            // Mirrors the registration condition: loadPDF, and with it registerReceiver, ran only
            // for a non-empty handoutUrl.
            if (!handoutUrl.isNullOrEmpty()) unregisterReceiver(onDownloadComplete)
            (this as? SubscriptionActivity)?.apply {
                // Cleared only if it still points here, so a fragment that took over the back
                // handling is not unset.
                if (goBackInterface == this@HandoutsFragmentKotlin) goBackInterface = null
            }
        }
    }

    /**
     * Called through the activity's goBackInterface; the nav-drawer flag decides how backOrLogout
     * behaves.
     */
    override fun goBack() {
        activity?.backOrLogout(isLaunchedFromNavigationDrawer)
    }

    /**
     * Argument keys that callers must use when building the arguments Bundle, read back in
     * onViewCreated and setupActionBar.
     */
    companion object {
        const val TAG = "HandoutsFragment"
        const val HANDOUT_URL_KEY = "handoutUrl"
        const val RESOURCE_TYPE_ID_KEY = "resourceTypeId"
        const val IS_LAUNCHED_FROM_LEFT_NAV_KEY = "isLaunchedFromNavigationDrawer"
        const val HAS_PARENT_FRAGMENT = "hasParentFragment"
        const val SECONDARY_TITLE = "actionBarSecondaryTitle"
        const val ORIENTATION_SKILLS = 10011
    }

}
