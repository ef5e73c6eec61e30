package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qphone.base.util.BaseApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ReadInJoy (KanDian) posts an account has kept as drafts, which the draft box lists, and
 * whether the account has looked at its draft box since. Each account's drafts are a JSON array
 * of {"content", "time"} under "drafts_" + uin in the preferences named PREFS_NAME.
 */
public class ReadInJoyUgcManager
{
  public static final String PREFS_NAME = "readinjoy_ugc_draftbox";
  public static final String KEY_DRAFTS = "drafts_";
  public static final String KEY_UNREAD = "draftbox_unread_";

  private static ReadInJoyUgcManager instance;

  /** One kept post: its text and when it was kept (ms). */
  public static class Draft
  {
    public final String content;
    public final long time;

    public Draft(String content, long time)
    {
      this.content = content;
      this.time = time;
    }
  }

  public static synchronized ReadInJoyUgcManager getInstance()
  {
    if (instance == null) {
      instance = new ReadInJoyUgcManager();
    }
    return instance;
  }

  private SharedPreferences prefs()
  {
    return BaseApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  /** The account has opened its draft box: its drafts are no longer new to it. */
  public void markDraftboxRead(String uin)
  {
    prefs().edit().putBoolean(KEY_UNREAD + uin, false).commit();
  }

  /** The account's drafts, newest first; none when nothing (or nothing readable) is kept. */
  public List<Draft> getDrafts(String uin)
  {
    List<Draft> drafts = new ArrayList<Draft>();
    try {
      JSONArray array = new JSONArray(prefs().getString(KEY_DRAFTS + uin, "[]"));
      for (int i = 0; i < array.length(); i++) {
        JSONObject item = array.getJSONObject(i);
        drafts.add(new Draft(item.optString("content"), item.optLong("time")));
      }
    } catch (JSONException e) {
      drafts.clear();
    }
    java.util.Collections.sort(drafts, new java.util.Comparator<Draft>() {
      @Override
      public int compare(Draft a, Draft b)
      {
        return a.time == b.time ? 0 : (a.time > b.time ? -1 : 1);
      }
    });
    return drafts;
  }
}
