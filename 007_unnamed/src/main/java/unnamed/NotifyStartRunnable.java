/*
 * Delivers the start callback to the request's listener with the request URL and the options
 * captured at construction, so the call can be posted and run later.
 */
package unnamed;

import com.tencent.mobileqq.troop.ablum.image.ImageLoader;
import com.tencent.mobileqq.troop.ablum.image.ImageLoader$Options;
import com.tencent.mobileqq.troop.ablum.image.ImageLoader$Request;

public class NotifyStartRunnable implements Runnable{
	 final ImageLoader loader;
	  final ImageLoader$Request request;
	  final ImageLoader$Options options;

	  public NotifyStartRunnable(ImageLoader imageloader, ImageLoader$Request request, ImageLoader$Options options)
      {
          loader = imageloader;
          this.request = request;
          this.options = options;
      }
	  
	  public void run()
	  {
		  this.request.listener.onStart(this.request.url,this.options);
	  }
}
