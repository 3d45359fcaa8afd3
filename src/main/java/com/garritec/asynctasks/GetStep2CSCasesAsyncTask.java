/*
 * Fetches the whole Step 2 CS topic tree, stores it on the QbankApplication, and then loads the
 * case of the first leaf topic so the screen can open on it. The work runs between the same steps
 * as the single-case loader: a progress dialog, a tablet orientation lock, a network check that
 * cancels the task, and delivery of a TopicBean to the TaskDelegate. The stored topic list is
 * application-wide state, replaced on each successful fetch.
 */
package com.garritec.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.garritec.bean.TopicBean;
import com.garritec.config.QbankApplication;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

import java.util.List;

public class GetStep2CSCasesAsyncTask extends AsyncTask<Void, Void, TopicBean> {

	private ProgressDialog progressDialog;
	private String progressBarMessage = "Loading Topics...";
	private Activity activity;
	private boolean isTablet;
	/**
	 * Taken from the activity in the constructor, before any background work, and written from
	 * doInBackground.
	 */
	private QbankApplication qbankApplication;
	private TaskDelegate taskDelegate;

	public GetStep2CSCasesAsyncTask(Activity activity, boolean isTablet) {
		super();
		this.activity = activity;
		this.isTablet = isTablet;
		this.qbankApplication = CommonUtils.getApplicationContext(activity);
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
			this.cancel(true);
		}
	}

	@Override
	protected TopicBean doInBackground(Void... params) {
		try {
			List<TopicBean> step2CSCases = RestQbankService.getStep2CSCases();
			// The list is stored before the leaf case is requested, so it stays replaced even if
			// that later request fails.
			qbankApplication.setTopicBeanList(step2CSCases);
			// If the stored list is empty, get(0) throws and the catch returns null.
			TopicBean topicBean = qbankApplication.getTopicBeanList().get(0);
			// Follows first children down until a node with a null or empty child list. For
			// example, root A with children [B, C] and B with children [D] ends at D.
			while (!CommonUtils.isNullOrEmpty(topicBean.getChildList()))
				topicBean = topicBean.getChildList().get(0);

			if (topicBean != null) {
				/**
				 * Loading the case of the first leaf topic in the tree.
				 */
				topicBean = RestQbankService.getStep2CSCase(topicBean.getId(), isTablet);
			}
			return topicBean;
		} catch (Exception e) {
			// Any failure, whether fetching the tree, storing it or loading the case, gives the
			// delegate null.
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
		if (isTablet) {
			/**
			 * Reverting to user-defined orientation settings after the topics have been loaded.
			 */
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		if (taskDelegate != null) {
			// Null here means the load failed at some step.
			taskDelegate.taskComplete(step2CSCase);
		}
	}
}
