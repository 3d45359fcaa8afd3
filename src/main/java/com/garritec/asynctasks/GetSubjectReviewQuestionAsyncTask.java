/*
 * Loads one subject review question, with its explanation, by id in the background and passes it
 * to a TaskDelegate. onPreExecute shows a progress dialog, locks tablets to their current
 * orientation and cancels the task when no network is reported. onPostExecute dismisses the
 * dialog, releases the lock and notifies the delegate, or passes null if the request failed.
 */
package com.garritec.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.garritec.bean.SubjectReviewQuestionsAndExp;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

public class GetSubjectReviewQuestionAsyncTask extends AsyncTask<Integer, Void, SubjectReviewQuestionsAndExp> {

	private ProgressDialog progressDialog;
	private String progressBarMessage = "Loading Question...";
	private Activity activity;
	/**
	 * Without a delegate, the loaded question is discarded.
	 */
	private TaskDelegate taskDelegate;
	private boolean isTablet;

	public GetSubjectReviewQuestionAsyncTask(Activity activity, boolean isTablet) {
		super();
		this.activity = activity;
		this.isTablet = isTablet;
	}

	public void setDelegate(TaskDelegate taskDelegate) {
		this.taskDelegate = taskDelegate;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = CommonUtils.showProgressDialog(activity, "Loading", progressBarMessage);
		/*
		 * To avoid changing the orientation for mobile devices.
		 */
		if (isTablet) {
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			else
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		if (!CommonUtils.isNetworkAvailable(activity)) {
			progressDialog.dismiss();
			CommonUtils.ShowDialog(null, QbankConstants.NO_NETWORK_ERROR_CODE, "Unable to reach webserver",
					"Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
					activity);
			if (isTablet)
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			// Cancelling routes completion to onCancelled, so this class's onPostExecute and
			// delegate call are skipped.
			this.cancel(true);
		}
	}

	@Override
	protected SubjectReviewQuestionsAndExp doInBackground(Integer... questionIds) {
		try {
			// Only the first id is read; any exception becomes a null result.
			return RestQbankService.getSubjectReviewQuestion(questionIds[0], isTablet);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(SubjectReviewQuestionsAndExp srQuestionsAndExp) {
		/*
		 * To prevent crash when user press back button from the activity.
		 */
		if (activity != null && activity.isDestroyed())
			return;
		// This check comes after the destroyed-activity return, so when the activity is gone the
		// method exits before reaching the dismiss.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// Releases the tablet sensor lock taken in onPreExecute.
		if (isTablet) {
			/**
			 * Reverting to user-defined orientation settings after the question has been loaded.
			 */
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		if (taskDelegate != null) {
			// Receives null when the request threw.
			taskDelegate.taskComplete(srQuestionsAndExp);
		}
	}
}
