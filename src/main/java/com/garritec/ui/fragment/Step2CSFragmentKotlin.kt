/*
 * Shows one Step 2 CS topic inside the shared subject-review screen, choosing between video
 * playback and an HTML page. The arguments supply a topic id and a topic bean, which are stored in
 * the view model. initialize reads them, then either loads the video player or assembles header,
 * content and footer into the HTML builder and loads the web view. The player is created once and
 * reused, while its on, fullscreen and position state live in the view model.
 */
package com.garritec.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import com.garritec.R
import com.garritec.bean.TopicBeanKotlin
import com.garritec.extensions.visibleOrGone
import com.garritec.service.musicservice.CustomExoPlayer
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.QbankEnumsKotlin

class Step2CSFragmentKotlin : UsmleAdditionalSubjectsFragmentKotlin() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // parentLayout is assigned before the superclass call, so it is already set while the
        // superclass onCreateView runs.
        parentLayout = inflater.inflate(R.layout.subject_review_fragment, container, false)

        super.onCreateView(inflater, container, savedInstanceState)

        initializeViews()
        // Passes true on first creation and false when saved state is being restored; the flag is
        // then handed to releasePlayer.
        initialize(savedInstanceState == null)

        return parentLayout
    }

    private fun readArguments() {
        arguments?.let {
            // A missing id reads as 0, and any id of 0 or less makes initialize hide the whole
            // layout.
            viewModel.topicId = it.getInt("topicId", 0)
        }
        // Null when there are no arguments or no parcelable under that key.
        viewModel.topicBean = arguments?.let { BundleCompat.getParcelable(it, "topicBean", TopicBeanKotlin::class.java) }
    }

    override fun initializeViews() {
        super.initializeViews()
        if (parentLayout == null) {
            return
        }
        questionListLayout?.visibility = View.GONE
    }

    override fun initialize(shouldReleasePlayer: Boolean) {
        readArguments()

        (activity as? SubscriptionActivity)?.supportActionBar?.title = viewModel.topicBean?.name
        isInteractiveNotesFragment = false

        if (viewModel.topicId > 0) {
            parentLayout.visibleOrGone(true)
            releasePlayer(shouldReleasePlayer)
            // A null topicBean or mediaType is not VIDEO, so it takes the HTML branch; for example
            // topicId 7 with mediaType VIDEO shows only the player.
            if (viewModel.topicBean?.mediaType == QbankEnumsKotlin.Step2CsMediaType.VIDEO) {
                webview.visibleOrGone(false)
                playerView.visibleOrGone(true)
                settingsView.visibleOrGone(false)
                loadVideo()
            } else {
                viewModel.isPlayerOn = false
                viewModel.isFullScreen = false
                webview.visibleOrGone(true)
                playerView.visibleOrGone(false)
                settingsView.visibleOrGone(true) // show settings for html content
                // These run in this order so the topic content lands between header and footer
                // before the page is loaded.
                buildHtmlHeader()
                getContentBasedOnContentType()
                buildHtmlFooter()
                loadWebView()
            }
        } else {
            parentLayout.visibleOrGone(false)
        }
    }

    private fun getContentBasedOnContentType() {
        htmlBuilder?.append(viewModel.topicBean?.content)
    }

    override fun loadVideo() {
        viewModel.isPlayerOn = true
        // Created only on the first load; later loads reuse the same player.
        if (myExoPlayer == null) {
            myExoPlayer = CustomExoPlayer(activity as Context, playerView)
        }
        // The URL is a fixed base plus the topicBean content, and null content leaves only the
        // base; the saved auto-play flag and playback position are passed to loadPlayer.
        myExoPlayer?.loadPlayer(activity as Context,
            "https://videos.example/video/step2cs/" + (viewModel.topicBean?.content ?: ""),
            viewModel.topicBean?.mediaType?.mediaTypeDesc ?: "",
            playerView, viewModel.shouldAutoPlay, viewModel.currentPlayingPosition)
        // Reapplies the stored fullscreen flag after loading.
        switchToFullscreen(viewModel.isFullScreen)
    }

    /**
     * Opens the settings popup with its feature layout hidden.
     * @param v View v
     */
    override fun openSettings(v: View?) {
        // While settingsPopup is still null nothing is hidden, and the superclass call runs on its
        // own.
        settingsPopup?.findViewById<View>(R.id.featureLayout)?.visibleOrGone(false)
        super.openSettings(v)
    }

}
