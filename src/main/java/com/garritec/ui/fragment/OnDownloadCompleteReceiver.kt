package com.garritec.ui.fragment

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Tells the user when a file the fragment handed to the DownloadManager has finished downloading;
 * nothing is shown once the fragment has left its activity.
 */
class OnDownloadCompleteReceiver(private val fragment: Fragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            fragment.activity?.let {
                Toast.makeText(it, "Download Completed", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
