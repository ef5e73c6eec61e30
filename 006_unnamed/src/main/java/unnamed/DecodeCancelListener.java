/*
 * Lets a thread-pool cancellation abort a running bitmap decode by calling requestCancelDecode on
 * the Options object that the decode shares.
 */
package unnamed;

import android.graphics.BitmapFactory;

import com.syteria.component.thread.ThreadPool$CancelListener;

public class DecodeCancelListener
  implements ThreadPool$CancelListener
{
  BitmapFactory.Options options;

  public DecodeCancelListener(BitmapFactory.Options options)
  {
    this.options = options;
  }

  @Override
  public void onCancel()
  {
    this.options.requestCancelDecode();
  }
}
