/*
 * Sends one Email through RestQbankService on a background thread, using only the first argument
 * given to execute, and discards any exception so the caller gets no result.
 */
package com.garritec.asynctasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.garritec.bean.Email;
import com.garritec.service.RestQbankService;

public class EmailAsyncTask extends AsyncTask<Email, Void, Void>{

	private Activity activity;

	public EmailAsyncTask(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Email... emailArr) {
		try {
			Email email = emailArr[0];
			RestQbankService.sendEmail(email);
		} catch (Exception e) {
			
		}
		return null;
	}
}
