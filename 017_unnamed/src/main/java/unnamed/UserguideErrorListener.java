/*
 * On any playback error, it clears the saved video position, logs the extra code, and moves to the
 * second guide screen with the same transition as normal completion, closing this one.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaPlayer;

import com.tencent.mobileqq.activity.UserguideActivity;
import com.tencent.mobileqq.activity.UserguideActivity2;
import com.tencent.qphone.base.util.QLog;

public class UserguideErrorListener
  implements MediaPlayer.OnErrorListener
{
  final UserguideActivity activity;
  
  public UserguideErrorListener(UserguideActivity paramUserguideActivity)
  {
    this.activity = paramUserguideActivity;
  }
  
  @Override
  public boolean onError(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
  {
    this.activity.videoPosition = 0;
    QLog.d("userguide", "fight........onError....extra .== ..........." + paramInt2);
    Intent localIntent = new Intent(this.activity, UserguideActivity2.class);
    this.activity.startActivity(localIntent);
    this.activity.overridePendingTransition(2130968589, 2130968590);
    this.activity.finish();
    // Returning true marks the error as handled, so the player does not also call the completion
    // listener.
    return true;
  }
}
