/*
 * When the guide video finishes, it picks the next step by playback position. At position 0 it
 * moves to the second guide screen with a custom transition. At any other position it clears the
 * saved position, resets the activity and closes.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaPlayer;

import com.tencent.mobileqq.activity.UserguideActivity;
import com.tencent.mobileqq.activity.UserguideActivity2;
import com.tencent.qphone.base.util.QLog;

public class UserguideCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final UserguideActivity activity;
  
  public UserguideCompletionListener(UserguideActivity paramUserguideActivity)
  {
    this.activity = paramUserguideActivity;
  }
  
  @Override
  public void onCompletion(MediaPlayer paramMediaPlayer)
  {
    QLog.d("userguide", "fight........onCompletion.... .......mVideoPosition =...." + paramMediaPlayer.getCurrentPosition());
    if (paramMediaPlayer.getCurrentPosition() == 0)
    {
      Intent localIntent = new Intent(this.activity, UserguideActivity2.class);
      this.activity.startActivity(localIntent);
      // Two animation resource ids set the enter and exit transitions. The call must follow
      // startActivity.
      this.activity.overridePendingTransition(2130968589, 2130968590);
      this.activity.finish();
      return;
    }
    this.activity.videoPosition = 0;
    this.activity.reset();
    this.activity.finish();
  }
}
