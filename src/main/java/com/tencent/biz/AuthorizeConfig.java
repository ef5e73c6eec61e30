package com.tencent.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.tencent.common.app.BaseApplicationImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Which web pages may call which of the app's page APIs. The rules come from the web view white
 * list that AuthorizeConfigUpdater stores: each host pattern ("*.qq.com", "qq.com") maps to the
 * APIs it may call ("publicAccount.getLocation", or "publicAccount.*" for a whole group, "*" for
 * all). A page whose host matches no pattern holds no right.
 */
public class AuthorizeConfig
{
  private static AuthorizeConfig instance;
  private static int configVersion;
  public static JSONObject mOfflineConfig;

  private final Context context;
  private final SharedPreferences preferences;
  private JSONObject cmdConfig;
  private JSONArray authConfig;

  private AuthorizeConfig(Context context)
  {
    this.context = context;
    this.preferences = context.getSharedPreferences("domainCmdRight", Context.MODE_PRIVATE);
    try
    {
      this.cmdConfig = new JSONObject(this.preferences.getString("cmdConfig", "{}"));
    }
    catch (JSONException e)
    {
      this.cmdConfig = new JSONObject();
    }
  }

  public static synchronized AuthorizeConfig getInstance()
  {
    if (instance == null)
      instance = new AuthorizeConfig(BaseApplicationImpl.getContext());
    return instance;
  }

  public static Context getContext(AuthorizeConfig config)
  {
    return config.context;
  }

  public static void setCmdConfig(AuthorizeConfig config, JSONObject cmdConfig)
  {
    config.cmdConfig = cmdConfig;
  }

  public static JSONObject getCmdConfig(AuthorizeConfig config)
  {
    return config.cmdConfig;
  }

  public static void setAuthConfig(AuthorizeConfig config, JSONArray authConfig)
  {
    config.authConfig = authConfig;
  }

  public static JSONArray getAuthConfig(AuthorizeConfig config)
  {
    return config.authConfig;
  }

  public static void setConfigVersion(int version)
  {
    configVersion = version;
  }

  /** A number the web screens read from their settings (a timeout, say), or the fallback. */
  public int getInt(String key, int fallback)
  {
    return this.preferences.getInt(key, fallback);
  }

  public boolean hasRight(String url, String api)
  {
    if ((url == null) || (api == null))
      return false;
    String host = Uri.parse(url).getHost();
    if (host == null)
      return false;
    Iterator keys = this.cmdConfig.keys();
    while (keys.hasNext())
    {
      String pattern = (String)keys.next();
      if (!hostMatches(host, pattern))
        continue;
      JSONArray apis = this.cmdConfig.optJSONArray(pattern);
      for (int i = 0; (apis != null) && (i < apis.length()); i++)
      {
        String allowed = apis.optString(i);
        if ((allowed.equals("*")) || (allowed.equals(api)) || ((allowed.endsWith(".*")) && (api.startsWith(allowed.substring(0, allowed.length() - 1)))))
          return true;
      }
    }
    return false;
  }

  private static boolean hostMatches(String host, String pattern)
  {
    if (pattern.startsWith("*."))
    {
      String domain = pattern.substring(2);
      return (host.equals(domain)) || (host.endsWith("." + domain));
    }
    return host.equals(pattern);
  }
}
