/*
 * Runnable that reports a scaled result by passing the request URL, the float given at
 * construction and the options to the request listener's onScaledSuccess.
 */
package unnamed;

import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.compound.image.ImageLoader$Options;
import com.tencent.component.compound.image.ImageLoader$Request;

public class ScaledSuccessTask
  implements Runnable
{
  final ImageLoader loader;
  final ImageLoader$Request request;
  final float value;
  final ImageLoader$Options options;

  public ScaledSuccessTask(ImageLoader paramImageLoader, ImageLoader$Request paramRequest, float paramFloat, ImageLoader$Options paramOptions)
  {
    this.loader = paramImageLoader;
    this.request = paramRequest;
    this.value = paramFloat;
    this.options = paramOptions;
  }

  @Override
  public void run()
  {
    // The float reaches the listener unchanged, exactly as supplied to the constructor.
    this.request.listener.onScaledSuccess(this.request.url, this.value, this.options);
  }
}
