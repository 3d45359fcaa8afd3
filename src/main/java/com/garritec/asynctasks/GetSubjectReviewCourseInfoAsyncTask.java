/*
 * Fetches the subject review topic tree, stores it on the QbankApplication, and loads the review
 * question of the first leaf topic. The result is an untyped three-element list holding the leaf's
 * id, its name and then the SubjectReviewQuestionsAndExp, so the delegate must read it by
 * position. Around the work it shows a progress dialog, locks tablet orientation and cancels when
 * no network is reported. On completion it restores orientation and passes the list, or null, to
 * the TaskDelegate.
 */
package com.garritec.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.garritec.bean.SubjectReviewQuestionsAndExp;
import com.garritec.bean.TopicBean;
import com.garritec.config.QbankApplication;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;

import java.util.ArrayList;
import java.util.List;

public class GetSubjectReviewCourseInfoAsyncTask extends AsyncTask<Void, Void, List<Object>> {

	private ProgressDialog progressDialog;
	private String progressBarMessage = "Loading Topics...";
	private Activity activity;
	private boolean isTablet;
	private QbankApplication qbankApplication;
	private TaskDelegate taskDelegate;

	public GetSubjectReviewCourseInfoAsyncTask(Activity activity, boolean isTablet) {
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
	protected List<Object> doInBackground(Void... params) {
		// Stays null unless every step succeeds, because the catch leaves it untouched.
		List<Object> list = null;
		try {
			List<TopicBean> subjectReviewList = RestQbankService.getSubjectReviewCourseInfo();
			// Replaces the application-wide list before the question request, so the new tree is
			// kept even when that request throws.
			qbankApplication.setTopicBeanList(subjectReviewList);
			// An empty list makes get(0) throw, which yields a null result.
			TopicBean topicBean = qbankApplication.getTopicBeanList().get(0);
			// Walks first children to the first leaf. For example, root R with children [S] and S
			// with no children stops at S.
			while (!CommonUtils.isNullOrEmpty(topicBean.getChildList()))
				topicBean = topicBean.getChildList().get(0);

			if (topicBean != null) {
				/**
				 * Loading the question of the first leaf topic in the tree.
				 */
				SubjectReviewQuestionsAndExp srQuestion = RestQbankService.getSubjectReviewQuestion(topicBean.getId(),
						isTablet);
				// The list is built only after the question call returns, so a partial list is
				// never delivered. For example, leaf id 42 named "Topic" gives [42, "Topic",
				// question].
				list = new ArrayList<Object>();
				list.add(topicBean.getId());
				list.add(topicBean.getName());
				list.add(srQuestion);
			}
		} catch (Exception e) {
		}
		// A null here tells the delegate that the tree or the question failed to load.
		return list;
	}

	@Override
	protected void onPostExecute(List<Object> srList) {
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
			// Positions 0, 1 and 2 carry the id, the name and the question.
			taskDelegate.taskComplete(srList);
		}
	}
}
