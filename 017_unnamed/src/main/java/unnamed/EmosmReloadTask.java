/*
 * Runnable that calls reloadPackages on the given EmosmActivity, so the reload can be passed to
 * anything that runs a Runnable, such as runOnUiThread.
 */
package unnamed;

import com.tencent.mobileqq.activity.EmosmActivity;

public class EmosmReloadTask implements Runnable
{
  final EmosmActivity activity;

  public EmosmReloadTask(EmosmActivity paramEmosmActivity)
  {
    activity = paramEmosmActivity;
  }
  
  @Override
  public void run()
  {
    activity.reloadPackages();
  }
}
