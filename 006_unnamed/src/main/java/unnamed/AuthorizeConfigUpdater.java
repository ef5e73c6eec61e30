/*
 * Downloads a JSON configuration by GET and stores it on the AuthorizeConfig and in the
 * SharedPreferences. The command rules under "ver42" and the "offline" object are parsed in
 * separate try blocks, so a failure in one still lets the other be saved. All preference writes go
 * through one editor and are committed together at the end.
 */
package unnamed;

import android.content.SharedPreferences;

import com.tencent.biz.AuthorizeConfig;
import com.tencent.biz.common.util.HttpUtil;
import com.tencent.qphone.base.util.QLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeConfigUpdater implements Runnable {

	final AuthorizeConfig config;
	final SharedPreferences preferences;
	
	public AuthorizeConfigUpdater(AuthorizeConfig config,SharedPreferences preferences) {
		this.config = config;
		this.preferences = preferences;
	}
	@Override
	public void run() {
		 // The editor collects every write below; nothing reaches storage until the commit at the
		 // end of the method.
		 SharedPreferences.Editor editor = preferences.edit();
		 JSONObject jObj1;
		 try{
			jObj1 = new JSONObject(HttpUtil.openUrl(AuthorizeConfig.getContext(config), "https://cdn.example/mobile/config/webview_whitelist2.json", "GET", null, null));
	    }
		 catch(Exception e)
		 {
		   QLog.d("AuthorizeConfig", 2, "cmdRights update error");
		   e.printStackTrace();
		   return;
		 }
		 
		 try
		 {
			JSONObject cmdConfig = new JSONObject();
			JSONObject versionConfig = jObj1.getJSONObject("ver42");
			// Each "match" string is mapped to its rule's "api" array, e.g.
			// {"match":["a","b"],"api":["x"]} gives {"a":["x"],"b":["x"]}; a match repeated in a
			// later rule replaces the earlier entry.
			for (int i = 0; i < versionConfig.getJSONArray("allow").length(); i++) {
				JSONObject rule = versionConfig.getJSONArray("allow").getJSONObject(i);
				JSONArray apis = rule.getJSONArray("api");
				for (int j = 0; j < rule.getJSONArray("match").length(); j++) {
					cmdConfig.put(rule.getJSONArray("match").getString(j), apis);
				}
			}
			AuthorizeConfig.setCmdConfig(config, cmdConfig);
			// optJSONArray yields null when "auth" is absent, which is why authConfig is only
			// stored when non-null.
			AuthorizeConfig.setAuthConfig(config, versionConfig.optJSONArray("auth"));
			AuthorizeConfig.setConfigVersion(2);
			editor.putLong("lastUpdate", System.currentTimeMillis());
			editor.putString("cmdConfig", AuthorizeConfig.getCmdConfig(config).toString());
			if (AuthorizeConfig.getAuthConfig(config) != null) {
				editor.putString("authConfig", AuthorizeConfig.getAuthConfig(config).toString());
			}
			QLog.d("AuthorizeConfig", 2, " cmdRights has updated");
		} catch (Exception e) {
			QLog.d("AuthorizeConfig", 2, "cmdRights json update error");
			editor.putLong("lastUpdate", 0L);
		}
		 try{
				JSONObject offlineConfig = jObj1.getJSONObject("offline");
				AuthorizeConfig.mOfflineConfig = offlineConfig;
				editor.putString("offlineHtml", offlineConfig.toString());
		}catch (JSONException e)
		{
			e.printStackTrace();
		}
		editor.commit();
	}
}
