package unnamed;

import android.content.Intent;

import com.tencent.preview.PictureViewerActivity;

/**
 * An intent that reached the viewer while it was suspended or exiting, handed in again later.
 */
public class DelayedIntentRunnable implements Runnable
{
  final PictureViewerActivity activity;
  final Intent intent;

  public DelayedIntentRunnable(PictureViewerActivity paramActivity, Intent paramIntent)
  {
    this.activity = paramActivity;
    this.intent = paramIntent;
  }

  public void run()
  {
    this.activity.onNewIntent(this.intent);
  }
}
