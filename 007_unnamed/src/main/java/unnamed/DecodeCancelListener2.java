/*
 * Bridges thread-pool cancellation to bitmap decoding. When the job is cancelled, it calls
 * requestCancelDecode on the BitmapFactory.Options it holds, which asks a decode using those
 * options to stop early.
 */
package unnamed;

import android.graphics.BitmapFactory;

import com.tencent.mobileqq.troop.ablum.util.ThreadPool.CancelListener;

public class DecodeCancelListener2 implements CancelListener {

  BitmapFactory.Options options;

  public DecodeCancelListener2(BitmapFactory.Options options) {
    this.options = options;
  }

  @Override
  public void cancel() {
    this.options.requestCancelDecode();
  }
}
