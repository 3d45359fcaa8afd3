/*
 * Requests the media list for a question id string in the background and reports to a
 * TaskDelegate, recording an error code and message when the request fails. Unlike the other
 * loaders, it locks orientation on every device and shows no progress dialog. When onPreExecute
 * finds no network it cancels the task, and onCancelled then releases the orientation lock.
 * Otherwise onPostExecute releases it and calls the delegate, and callers can read getErrorCode
 * and getErrorMsg to see why no list arrived.
 */
package com.garritec.asynctasks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.garritec.bean.Media;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;

public class MediaListAsyncTask extends AsyncTask<String, Void, List<Media>> {

	/**
	 * Zero until doInBackground sets one of the QbankConstants codes; it is written on the
	 * background thread and read through getErrorCode.
	 */
	private int errorCode;
	private String errorMsg;
	private ProgressDialog progressDialog;
	private Activity activity;
	private boolean isTablet;
	private TaskDelegate taskDelegate;

	public MediaListAsyncTask(Activity activity, boolean isTablet) {
		super();
		this.activity = activity;
		this.isTablet = isTablet;
	}

	public void setDelegate(TaskDelegate taskDelegate) {
		this.taskDelegate = taskDelegate;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	@Override
	protected void onPreExecute() {
		// Locks to the sensor variant of the current orientation so the screen cannot rotate while
		// the request runs.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		else
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		if (!CommonUtils.isNetworkAvailable(activity)) {
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver",
					"Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
					activity);
			this.cancel(true);
		}
	}

	@Override
	protected List<Media> doInBackground(String... questionIds) {
		// Skips the request when onPreExecute has already cancelled the task.
		if (!isCancelled()) {
			try {
				// All spaces are removed from the id first, so "12 34" becomes "1234".
				return RestQbankService.getMediaList(questionIds[0].replace(" ", ""));
			} catch (CustomException ce) {
				errorCode = QbankConstants.CUSTOM_ERROR_CODE;
				errorMsg = ce.getMessage();
			} catch (SocketException  ex) {
				errorCode = QbankConstants.NO_NETWORK_ERROR_CODE;
				errorMsg = "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.";
			} catch (SocketTimeoutException ste) {
				errorCode = QbankConstants.NO_NETWORK_ERROR_CODE;
				errorMsg = "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.";
			} catch (Exception ue) {
				errorCode = QbankConstants.TECHNICAL_ERROR_CODE;
				errorMsg = "Unexpected error! Please contact support@vendor.example, if the problem persists.";
			}
		}
		return null;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onPostExecute(List<Media> mediaList) {
		// isDestroyed exists only from API 17, so on older devices this check is skipped.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
			if (activity != null && activity.isDestroyed())
				return;
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		/**
		 * Reverting to user-defined orientation settings after media content has been loaded.
		 */
		if (taskDelegate != null) {
			taskDelegate.taskComplete(mediaList);
		}
	}

	@Override
	protected void onCancelled() {
		// Runs in place of onPostExecute after cancel, so the orientation lock is still released,
		// but the delegate is not called.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onCancelled();
	}
}
