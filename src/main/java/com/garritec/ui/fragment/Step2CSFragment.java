package com.garritec.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.garritec.R;
import com.garritec.bean.TopicBean;
import com.garritec.customcontrol.players.MyExoPlayer;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

/**
 * Fragment to show Step 2 CS topic content as video or html
 */
public class Step2CSFragment extends UsmleAdditionalSubjectsFragment {

    /**
     * Method is called for creating fragment view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // parentLayout must be set before initializeViews(), which checks it for null.
        parentLayout = inflater.inflate(R.layout.subject_review_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        initializeViews();
        // Restore state kept in the retained fragment, if any
        Bundle outstate = RetainedFragment.getInstance(getFragmentManager()).popData();
        if (outstate != null) {
            isSaveIntanceState = outstate.getBoolean("isSaveIntanceState", false);
            topicId = outstate.getInt("topicId");
            topicBean = (TopicBean) outstate.getSerializable("topicBean");
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(outstate.getCharSequence("toolBarTitle"));
            // Missing values default to autoplay on and a start position of 0.
            shouldAutoPlay = outstate.getBoolean("shouldAutoPlay", true);
            currentPlayingPosition = outstate.getLong("currentPlayingPosition", 0);
            isFullScreen = outstate.getBoolean("isFullScreen");
        }
        initialize();
        return parentLayout;
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        if (parentLayout != null) {
            questionListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Method is used to load content based on content type
     */
    @Override
    public void initialize() {
        isInteractiveNotesFragment = false;
        // Show content only once a topic is selected
        if (topicId > 0) {
            CommonUtils.showHideInvisible(parentLayout, true);
            // Release previous player
            releasePlayer(!isSaveIntanceState);
            if (topicBean.getMediaType() == QbankEnums.Step2CsMediaType.VIDEO) {
                CommonUtils.showHideGone(webview, false);
                CommonUtils.showHideGone(playerView, true);
                CommonUtils.showHideGone(settingsView, false);
                loadVideo();
            } else {
                // Player flags are reset so later handling does not treat HTML content as a
                // playing video.
                isPlayerOn = false;
                isFullScreen = false;
                CommonUtils.showHideGone(webview, true);
                CommonUtils.showHideGone(playerView, false);
                CommonUtils.showHideGone(settingsView, true);
                // Build html header
                buildHtmlHeader();
                // Get content based on content type and append it to htmlBuilder.
                getContentBasedOnContentType();
                // Build html footer
                buildHtmlFooter();
                // Load html data based on selected subject and topic
                loadWebView();
            }
        } else {
            CommonUtils.showHideInvisible(parentLayout, false);
        }
    }

    /**
     * Method is used to append the topic content to the html
     */
    private void getContentBasedOnContentType() {
        htmlBuilder.append(topicBean.getContent());
    }

    @Override
    protected void loadVideo() {
        isPlayerOn = true;
        // The existing player is reused when one is already there.
        if (myExoPlayer == null)
            myExoPlayer = new MyExoPlayer(getActivity(), playerView);
        // The topic content is used as the last path segment of the video address.
        myExoPlayer.loadPlayer(getActivity(), "https://video.example/video/step2cs/" + topicBean.getContent(), topicBean.getMediaType().getMediaTypeDesc(), playerView, shouldAutoPlay, currentPlayingPosition, isFullScreen);
        switchToFullscreen(isFullScreen);
    }

    @Override
    protected void openSettings(View v) {
        // The popup may not exist yet on the first call; when it does, its feature section is
        // hidden before the parent opens it.
        if(settingsPopup!=null) {
            CommonUtils.showHideGone(settingsPopup.findViewById(R.id.featureLayout), false);
        }
        super.openSettings(v);
    }
}
