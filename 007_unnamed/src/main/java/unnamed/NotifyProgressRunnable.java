/*
 * Delivers one progress value to the request's listener with the request URL and captured options.
 * The value is fixed when the runnable is built, so each progress update needs its own instance.
 */
package unnamed;

import com.tencent.mobileqq.troop.ablum.image.ImageLoader;
import com.tencent.mobileqq.troop.ablum.image.ImageLoader$Options;
import com.tencent.mobileqq.troop.ablum.image.ImageLoader$Request;

public class NotifyProgressRunnable implements Runnable{
	final ImageLoader loader;
    final ImageLoader$Request request;
    final float progress;
    final ImageLoader$Options options;

    public NotifyProgressRunnable(ImageLoader imageloader, ImageLoader$Request request, float progress, ImageLoader$Options options){
    	super();
        loader = imageloader;
        this.request = request;
        this.progress = progress;
        this.options = options;
	}
    
    public void run(){
    	this.request.listener.onProgress(this.request.url, this.progress,this.options);
    }
}
