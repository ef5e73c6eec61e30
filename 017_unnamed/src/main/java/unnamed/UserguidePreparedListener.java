/*
 * Prepared callback that only writes a debug log line. It leaves the player untouched, neither
 * starting nor seeking it.
 */
package unnamed;

import android.media.MediaPlayer;

import com.tencent.mobileqq.activity.UserguideActivity;
import com.tencent.qphone.base.util.QLog;

public class UserguidePreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final UserguideActivity activity;
  
  public UserguidePreparedListener(UserguideActivity paramUserguideActivity)
  {
    this.activity = paramUserguideActivity;
  }
  
  @Override
  public void onPrepared(MediaPlayer paramMediaPlayer)
  {
    QLog.d("userguide", "fight............onPrepared .== ...........");
  }
}
