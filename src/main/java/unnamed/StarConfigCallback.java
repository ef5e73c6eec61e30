package unnamed;

import com.tencent.mobileqq.armap.config.BaseCheckHandler;
import com.tencent.mobileqq.portal.StarPhotoShareActivity2;

/** The star's picture is on the phone (or could not be had): the screen is told on its thread. */
public class StarConfigCallback implements BaseCheckHandler.Callback
{
  final StarPhotoShareActivity2 activity;

  public StarConfigCallback(StarPhotoShareActivity2 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckResult(boolean success, BaseCheckHandler.ItemConfig item)
  {
    this.activity.mainHandler.obtainMessage(success ? MainLooperHandler.MSG_STAR_READY : MainLooperHandler.MSG_STAR_FAILED, item).sendToTarget();
  }
}
