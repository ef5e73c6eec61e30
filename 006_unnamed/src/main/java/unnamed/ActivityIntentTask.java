/*
 * Runnable that, when run, reads the activity's current intent and passes it back into that same
 * activity's handleIntent.
 */
package unnamed;

import com.welveno.activities.LiteActivity;

public class ActivityIntentTask
  implements Runnable
{
  final LiteActivity activity;

  public ActivityIntentTask(LiteActivity paramLiteActivity)
  {
    this.activity = paramLiteActivity;
  }

  @Override
  public void run()
  {
    this.activity.handleIntent(this.activity.getIntent());
  }
}
