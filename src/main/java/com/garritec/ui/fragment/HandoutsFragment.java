/*
 * Shows a handout PDF inside a WebView through the bundled pdf.js viewer and lets the user save
 * files the page offers for download. onActivityCreated reads the launch arguments, sets the title
 * or locks the drawer, and adjusts the toolbar before calling loadPDF. loadPDF configures the
 * WebView, registers a download-complete receiver and installs a download listener. Below Android
 * 13 that listener checks storage permission before offering to save a file through
 * DownloadManager. onDestroy undoes this setup: it clears the WebView's memory cache, hides the
 * toolbar header, unregisters the receiver when the flag says it was registered, and unlocks the
 * drawer.
 */
package com.garritec.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.databinding.HandoutsFragmentBinding;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;

import java.util.Objects;

public class HandoutsFragment extends Fragment {
    private HandoutsFragmentBinding binding;
    public static final String TAG = "HandoutsFragment";
    /**
     * Defaults to false, so a missing argument is treated as a launch from outside the navigation
     * drawer.
     */
    private boolean isLaunchedFromNavigationDrawer;
    private String handoutUrl;
    /**
     * Guards unregisterReceiver in onDestroy, which throws IllegalArgumentException for a receiver
     * that was never registered.
     */
    private boolean isReceiverRegistered;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = HandoutsFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is set up while the host activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getArguments() != null) {
                isLaunchedFromNavigationDrawer = getArguments().getBoolean("isLaunchedFromNavigationDrawer", false);
            }
            // From the drawer, the title depends on isSimpleSheets; otherwise the host must be a
            // SubscriptionActivity, whose drawer is locked here and unlocked again in onDestroy.
            if (isLaunchedFromNavigationDrawer) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getBoolean("isSimpleSheets") ? getResources().getString(R.string.simple_sheets) : getResources().getString(R.string.official_sample));
            } else {
                ((SubscriptionActivity) getActivity()).setDrawerLocked();
            }
            ((ParentActivity) getActivity()).setCurrentFragment(TAG);
            // The progress bar stays visible until onPageFinished hides it.
            binding.baseProgressBar.setVisibility(View.VISIBLE);
            CommonUtils.hideAllToolbarOptions(getActivity());
            if (getArguments() != null) {
                // The empty default means a missing URL skips loadPDF entirely.
                handoutUrl = getArguments().getString("handoutUrl", "");
                displayToolBarIcons();
            }
            if (!CommonUtils.isNullOrEmpty(handoutUrl)) {
                loadPDF(handoutUrl);
            }
        }
    }

    private void loadPDF(String pdf) {
        binding.webView.requestFocus();
        binding.webView.getSettings().setAllowFileAccess(true);
        binding.webView.getSettings().setSupportZoom(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setDisplayZoomControls(false);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        // Lets the viewer page, loaded from a file URL, request the PDF from another origin.
        binding.webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        String pdfviewer = "file:///android_asset/pdfjs/web/viewer.html?file=";
        // Encoding keeps the whole PDF URL as one value of the viewer's file parameter, so its own
        // '?' and '&' are not read as the viewer's query.
        String finalUrl = pdfviewer + Uri.encode(pdf);
        // A scale of 0 leaves the WebView on its default scaling, which together with overview
        // mode and wide viewport fits the page to the screen.
        binding.webView.setInitialScale(0);
        binding.webView.loadUrl(finalUrl);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void
            onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page may finish loading after the fragment is detached, when touching its
                // views is no longer valid.
                if (getActivity() != null && isAdded()) {
                    binding.webView.setVisibility(View.VISIBLE);
                    binding.baseProgressBar.setVisibility(View.GONE);
                }

            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }



        });
        if (getActivity() != null) {
            // DownloadManager broadcasts completion system-wide; the receiver is registered here
            // and released in onDestroy.
            getActivity().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            isReceiverRegistered = true;
        }
        binding.webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // Android 13 and above download without a storage permission check. Below that, a
            // missing WRITE_EXTERNAL_STORAGE triggers a request with code 1 instead of a download,
            // so the user has to start the download again after granting.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // ActivityCompat sends the request through the activity, while the else
                        // branch uses the fragment's requestPermissions, whose result reaches
                        // onRequestPermissionsResult below.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    downloadDialog(url, userAgent, contentDisposition, mimetype);
                }
            } else {
                downloadDialog(url, userAgent, contentDisposition, mimetype);
            }
        });
    }

    /**
     * Offers to open this app's system settings page, where the user can grant storage permission
     * by hand.
     */
    private void showWritePermissionAlert() {
        if (!CommonUtils.isCustomDialogAlreadyShowing(getActivity().getSupportFragmentManager())) {
            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            customDialogFragment.setPositiveButtonText("Settings");
            customDialogFragment.setNegativeButtonText("No");
            customDialogFragment.setTitle("Permission Required!");
            customDialogFragment.setMessage("App requires Storage permission to continue with the download. Do you want to continue?");
            customDialogFragment.setDismissOnKeyCodeBack(false);
            customDialogFragment.setPositiveButtonClick((dialog, which) -> {
                dialog.dismiss();
                Intent intent =  new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent,10);
            });
            customDialogFragment.setNegativeButtonClick((dialog, which) -> {
                dialog.dismiss();
            });
            customDialogFragment.show(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial with no rationale to show, typically after the user chose not to be asked
        // again, is the only case that sends the user to settings.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showWritePermissionAlert();
        }
    }

    public void downloadDialog(final String url, final String userAgent, String contentDisposition, String mimetype) {
        // The name is guessed from the URL, the content disposition and the MIME type; for
        // example, a URL ending in notes.pdf gives notes.pdf.
        final String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setTitle(getResources().getString(R.string.download));
        builder.setMessage(getResources().getString(R.string.save_file) + filename);
        builder.setPositiveButton("Yes", (dialog, whichButton) -> {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Forwarding the WebView's cookies and user agent lets DownloadManager request the
            // file as the same session the page used.
            String cookies = CookieManager.getInstance().getCookie(url);
            request.addRequestHeader("Cookie", cookies);
            request.addRequestHeader("User-Agent", userAgent);
            request.setDescription(getResources().getString(R.string.downloading_status));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager dm = (DownloadManager) Objects.requireNonNull(getContext()).getSystemService(Context.DOWNLOAD_SERVICE);
            // Saves into the public Downloads directory under the guessed name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
            dm.enqueue(request);
        });
        builder.setNegativeButton("No",(dialog, whichButton) -> dialog.cancel());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Reacts to every download-complete broadcast without checking the download id, so any
     * finished download shows the toast while this is registered.
     */
    final BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Download Completed", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void displayToolBarIcons() {
        // The chapter-style header with its back link is shown only when the fragment was not
        // opened from the drawer.
        if (getActivity() != null && !isLaunchedFromNavigationDrawer) {
            if (getActivity().findViewById(R.id.toolbar) != null) {
                View actionbarTopView = getActivity().findViewById(R.id.toolbar);
                CommonUtils.showHideGone(actionbarTopView.findViewById(R.id.clChapterDetailsHeader), true);
                CustomTextView backToChapterList = actionbarTopView.findViewById(R.id.backToChapterList);
                backToChapterList.setVisibility(View.VISIBLE);
                actionbarTopView.findViewById(R.id.subjectName).setVisibility(View.VISIBLE);
                ((CustomTextView) actionbarTopView.findViewById(R.id.subjectName)).setText(getResources().getString(R.string.handout));

                backToChapterList.setOnClickListener(v -> ((ParentActivity) getActivity()).backOrClose());
            }


        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            // Passing false clears only the in-memory cache, leaving disk cache files in place.
            binding.webView.clearCache(false);
        }
        if (getActivity() != null) {
            CommonUtils.showHideGone(getActivity().findViewById(R.id.toolbar).findViewById(R.id.clChapterDetailsHeader), false);
            if (isReceiverRegistered) {
                getActivity().unregisterReceiver(onDownloadComplete);
                isReceiverRegistered = false;
            }
            ((SubscriptionActivity) getActivity()).setDrawerUnlocked();

        }
    }

}
