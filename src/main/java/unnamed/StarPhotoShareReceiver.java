package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.portal.StarPhotoShareActivity;

/** A video chat that starts takes the camera, so the star photo screen closes. */
public class StarPhotoShareReceiver extends BroadcastReceiver
{
  final StarPhotoShareActivity activity;

  public StarPhotoShareReceiver(StarPhotoShareActivity activity)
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
