/*
 * Loads one Step 2 CS case by question id off the UI thread and hands the resulting TopicBean to a
 * TaskDelegate. onPreExecute shows a progress dialog, locks tablets to their current orientation
 * and cancels the task when no network is reported. doInBackground calls RestQbankService, and
 * onPostExecute dismisses the dialog, releases the orientation lock and notifies the delegate. The
 * delegate has to be set before the task finishes, or the result is dropped.
 */
package com.garritec.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.garritec.bean.TopicBean;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

public class GetStep2CSCaseAsyncTask extends AsyncTask<Integer, Void, TopicBean> {

	private ProgressDialog progressDialog;
	private String progressBarMessage = "Loading Topic...";
	private Activity activity;
	/**
	 * Stays null unless setDelegate is called; onPostExecute then delivers nothing.
	 */
	private TaskDelegate taskDelegate;
	private boolean isTablet;

	public GetStep2CSCaseAsyncTask(Activity activity, boolean isTablet) {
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
			// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the delegate
			// is not notified when there is no network.
			this.cancel(true);
		}
	}

	@Override
	protected TopicBean doInBackground(Integer... questionIds) {
		try {
			// Only the first id is used; any exception becomes a null result, which still reaches
			// the delegate.
			return RestQbankService.getStep2CSCase(questionIds[0], isTablet);
		}catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(TopicBean step2CSCase) {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		/*
		 * To prevent crash when user press back button from the activity.
		 */
		if (activity != null && activity.isDestroyed())
			return;
		// Reached only while the activity still exists; on a tablet this releases the sensor lock
		// set in onPreExecute.
		if (isTablet) {
			/**
			 * Reverting to user-defined orientation settings after the topic has been loaded.
			 */
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		if (taskDelegate != null) {
			// A failed fetch arrives here as null, so the delegate must handle that case.
			taskDelegate.taskComplete(step2CSCase);
		}
	}
}
