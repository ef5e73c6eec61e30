/*
 * Stand-in for the wallet plug-in's business layer (the payment SDK's link to its pay server,
 * which no registry serves): the callback a screen gets when a request it sent is answered.
 */
package com.gardatec.android.qqplugin.business;

import org.json.JSONObject;

public interface BusinessLayerCallback {
	/** The answer to a request of the given command; response is null when none came. */
	void onBLCallback(String action, int requestType, JSONObject response);
}
