/*
 * Runs a subclass's performTask on a background thread and passes its string result to
 * onTaskFinished on the UI thread. When showUi is true, a spinner dialog that cannot be cancelled
 * is shown from onPreExecute until the result or a cancellation arrives. Progress strings
 * published during the task become the dialog message.
 */
package com.bw.wft.tencent.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public abstract class BwBaseTask extends AsyncTask<String, String, String> {
	protected Context mContext;
	protected boolean mUi;
	protected ProgressDialog mProgressDialog;

	public BwBaseTask(Context context, boolean showUi) {
		mContext = context;
		mUi = showUi;
		if (mUi) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		String result;
		// Any exception from performTask is turned into the string "-1", so onTaskFinished gets a
		// failure value instead of the task crashing.
		try {
			result = performTask(params);
		} catch (Exception e) {
			e.printStackTrace();
			result = String.valueOf(-1);
		}
		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mUi) {
			mProgressDialog.show();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			onTaskFinished(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The dialog is dismissed even when onTaskFinished throws, because that exception is
		// caught above.
		if (mUi) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		if (mUi && values != null && values.length > 0) {
			mProgressDialog.setMessage(values[0]);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (mUi) {
			mProgressDialog.dismiss();
		}
	}

	protected abstract String performTask(String... params);

	protected void onTaskFinished(String result) {
	}
}
