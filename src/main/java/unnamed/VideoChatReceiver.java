package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.portal.StarPhotoShareActivity2;

/** A video chat that starts takes the camera, so the AR star photo screen closes. */
public class VideoChatReceiver extends BroadcastReceiver
{
  final StarPhotoShareActivity2 activity;

  public VideoChatReceiver(StarPhotoShareActivity2 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if ("tencent.av.v2q.StartVideoChat".equals(intent.getAction())) {
      this.activity.finish();
    }
  }
}
