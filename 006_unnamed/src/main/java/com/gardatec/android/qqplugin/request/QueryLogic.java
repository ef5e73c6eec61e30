/*
 * Business logic whose send starts a BankQueryThread for the type and keeps it in task for cancel.
 */
package com.gardatec.android.qqplugin.request;

import android.content.Context;

import org.json.JSONObject;

public class QueryLogic extends BusinessLogic {

	private final static String TAG = QueryLogic.class.getSimpleName();

	public QueryLogic() {
		super();
	}

	@Override
	public void send(Context context, int type, JSONObject bundle) {
		task = new BankQueryThread(this, type, bundle, context);
		task.start();
	}
}
