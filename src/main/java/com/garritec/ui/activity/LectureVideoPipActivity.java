package com.garritec.ui.activity;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.ui.PlayerView;
import com.garritec.R;
import com.garritec.bean.LectureFileDetails;
import com.garritec.customcontrol.players.MyExoPlayer;

/**
 * Plays a lecture video in picture-in-picture. It finishes with IS_PLAYING and
 * CURRENT_PLAYING_POSITION, the position in seconds.
 */
public class LectureVideoPipActivity extends Activity {

	protected PlayerView playerView;
	private MyExoPlayer myExoPlayer;
	private final int LECTURE_VIDEO_PIP_ACTIVITY = 41;
	private final PictureInPictureParams.Builder pictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
	private String lectureVideoPath;
	private LectureFileDetails lectureVideoFile;
	private double currentPlayingPosition = 0;
	private boolean isClosed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		// The extras are optional; without them the path stays null and the position stays 0.
		if (bundle != null && bundle.containsKey("LECTURE_VIDEO_FILE")) {
			lectureVideoFile = bundle.getParcelable("LECTURE_VIDEO_FILE");
			lectureVideoPath = lectureVideoFile.getPath();
			currentPlayingPosition = lectureVideoFile.getCurrentPosition();
		}

		getActionBar().hide();
		setContentView(R.layout.lecture_video_pip_activity);
		playerView = (PlayerView) findViewById(R.id.playerView);

		pictureInPictureMode();
	}

	/**
	 * When the activity resumes outside picture-in-picture mode, it closes and returns the current video position.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Resuming outside PiP means the user expanded the window. Finish and report the video as
		// still playing.
		if (!isInPictureInPictureMode()) { // by finishing the activity we are getting to the normal windows.
			finishActivity(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isInPictureInPictureMode();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Read in onPictureInPictureModeChanged. A stop followed by leaving PiP is treated as the
		// PiP window being closed.
		isClosed = true;
	}

	@Override
	protected void onDestroy() {
		if (myExoPlayer != null) {
			myExoPlayer.releasePlayer();
			myExoPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * PICTURE-IN-PICTURE MODE
	 **/
	private void pictureInPictureMode() {
		// PiP is requested before the player is created.
		enterPictureInPictureMode(pictureInPictureParamsBuilder.build());
		loadVideo();
	}

	@Override
	public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
		if (!isInPictureInPictureMode) { //When the application window comes to maximized from the PIP mode or you can say the PIP mode closed or exited.
			updatePlayerStatus();
			// Closing the PIP Window when the window is closed by close X button cross the PIP window.
			if (isClosed) { // for closing the PIP window
				isClosed = false;
				// The PiP window was dismissed, so report the video as not playing.
				finishActivity(false);
			}
		}
	}

	private void updatePlayerStatus() {
		if (myExoPlayer != null && myExoPlayer.getPlayer() != null) {
			// Integer division turns milliseconds into whole seconds, clamped at 0; for example,
			// 83500 ms becomes 83. The player is then released and nulled so this runs once.
			currentPlayingPosition = Math.max(0, myExoPlayer.getPlayer().getContentPosition()/1000);
			myExoPlayer.releasePlayer();
			myExoPlayer = null;
		}
	}

	/**
	 * Method to load video
	 */
	private void loadVideo() {
		if (myExoPlayer == null) {
			myExoPlayer = new MyExoPlayer(this, playerView);
		}
		// The position is in seconds, as loadPlayerFromService expects.
		if (lectureVideoPath != null)
			myExoPlayer.loadPlayerFromService(Uri.parse(lectureVideoPath), true, (long) currentPlayingPosition, null, true);
	}

	private void finishActivity(boolean isPlaying) {
		Intent intent = new Intent();
		intent.putExtra("IS_PLAYING", isPlaying);
		intent.putExtra("CURRENT_PLAYING_POSITION", currentPlayingPosition);
		setResult(RESULT_OK, intent);
		finish();
	}
}
