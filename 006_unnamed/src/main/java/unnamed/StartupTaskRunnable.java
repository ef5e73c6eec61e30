/*
 * Opens the "QZONE_UNREAD" preferences into the activity's unreadPrefs field and records true
 * under "qzone.start". QzoneStartFlagClearTask does the same open and sets the key back to false.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;

import com.syteria.activities.QZoneFriendFeedActivity;

public class StartupTaskRunnable
  implements Runnable
{
  final QZoneFriendFeedActivity activity;

  public StartupTaskRunnable(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public void run()
  {
    int i = Build.VERSION.SDK_INT;
    // Mode 4 (MODE_MULTI_PROCESS) is picked only above SDK 10, where it exists; older devices open
    // in MODE_PRIVATE.
    this.activity.unreadPrefs = this.activity.getSharedPreferences("QZONE_UNREAD", i > 10 ? 4 : 0);
    SharedPreferences.Editor localEditor = this.activity.unreadPrefs.edit();
    localEditor.putBoolean("qzone.start", true);
    localEditor.commit();
  }
}
