/*
 * Reacts to background configuration callbacks for the settings activity. After a successful
 * version check it parses the local config file. If parsing yields a list, it saves the version
 * and posts the list to the UI thread through BackgroundListRunnable.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mobileqq.activity.ChatBackgroundSettingActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.ConfigObserver;

import java.io.File;
import java.util.List;

public class ChatBackgroundConfigObserver
  extends ConfigObserver
{
  final ChatBackgroundSettingActivity activity;
  
  public ChatBackgroundConfigObserver(ChatBackgroundSettingActivity activity)
  {
    this.activity = activity;
  }
  
  protected void onBgConfigVersion(boolean isSuccess, long version)
  {
    if (isSuccess)
    {
      List bgList = null;
      
      File configFile = new File(AppConstants.PATH_SYSTEM_BACKGROUND_CONFIG);
      if (configFile.exists()) {
        bgList = ChatBackgroundSettingActivity.parseBgConfigXML();
      }
      if (bgList != null)
      {
        // The version is stored only after the parse returned a list, so a failed or missing parse
        // leaves the saved version unchanged.
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("chat_background_version", Context.MODE_PRIVATE).edit();
        editor.putLong("chat_background_version", version);
        editor.commit();
        
        this.activity.runOnUiThread(new BackgroundListRunnable(this, bgList));
      }
    }
    // Called on success and on failure, after the list has been posted.
    this.activity.onConfigChecked();
  }
  
  protected void onBgConfigUpdated(boolean isSuccess, String filePath)
  {
    if (isSuccess) {
      this.activity.gridAdapter.notifyDataSetChanged();
    }
  }
}
