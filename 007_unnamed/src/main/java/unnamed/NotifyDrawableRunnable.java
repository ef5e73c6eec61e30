/*
 * Delivers a loaded drawable to the request's listener through onLoaded, using the URL and options
 * captured at construction, so the call can be posted and run later.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.troop.ablum.image.ImageLoader;
import com.tencent.mobileqq.troop.ablum.image.ImageLoader$Options;
import com.tencent.mobileqq.troop.ablum.image.ImageLoader$Request;

public class NotifyDrawableRunnable implements Runnable{
	final ImageLoader loader;
	final ImageLoader$Request request;
	final Drawable drawable;
	final ImageLoader$Options options;
	
	public NotifyDrawableRunnable(ImageLoader imageloader, ImageLoader$Request request, Drawable drawable, ImageLoader$Options options){
		loader = imageloader;
	    this.request = request;
	    this.drawable = drawable;
	    this.options = options;
	}
	
	public void run(){
		this.request.listener.onLoaded(this.request.url, this.drawable,this.options);
	}
	
}
