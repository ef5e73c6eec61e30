/*
 * Runnable posted to the UI handler that passes a finished emoticon drawable to the job's
 * listener, with a null url and the job's options.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class EmoLoadResultPoster
  implements Runnable
{
  final EmoLoadJob job;
  final Drawable drawable;

  EmoLoadResultPoster(EmoLoadJob job, Drawable drawable)
  {
    this.job = job;
    this.drawable = drawable;
  }

  @Override
  public void run()
  {
    this.job.l.onLoadSucceed(null, this.drawable, this.job.op);
  }
}
