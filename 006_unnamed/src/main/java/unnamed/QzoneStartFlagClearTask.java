/*
 * Opens the "QZONE_UNREAD" preferences, stores them in the activity's unreadPrefs, and writes
 * false under "qzone.start". StartupTaskRunnable writes true under the same key.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;

import com.syteria.activities.QZoneFriendFeedActivity;

public class QzoneStartFlagClearTask
  implements Runnable
{
  final QZoneFriendFeedActivity activity;

  QzoneStartFlagClearTask(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public void run()
  {
    int i = Build.VERSION.SDK_INT;
    // Mode 4 is Context.MODE_MULTI_PROCESS, which only exists from API 11, so it is used only when
    // SDK_INT is above 10; otherwise mode 0 (MODE_PRIVATE) is used.
    this.activity.unreadPrefs = this.activity.getSharedPreferences("QZONE_UNREAD", i > 10 ? 4 : 0);
    SharedPreferences.Editor localEditor = this.activity.unreadPrefs.edit();
    localEditor.putBoolean("qzone.start", false);
    // commit writes synchronously on the calling thread; its boolean result is not checked.
    localEditor.commit();
  }
}
