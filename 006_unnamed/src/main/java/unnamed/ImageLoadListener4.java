/*
 * Image cache callback for one ImageLoader request and target key. Each outcome notifies the
 * target through ImageLoader's accessors, may remove the request's file-cache entry, and, on
 * failure or load, sends a shared Result through access$1300. For network images that were
 * clipped, it attaches ClipSaveBoundsListener to the clipped drawable when the decoded bitmap has
 * more pixels than that drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;

import com.syteria.component.cache.image.ImageCacheService;
import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.compound.image.ImageLoader$Request;
import com.tencent.component.compound.image.Result;
import com.syteria.component.util.QZLog;
import com.syteria.component.widget.drawable.ImageDrawable;
import com.syteria.component.widget.drawable.SpecifiedDrawable;

public class ImageLoadListener4 implements ImageCacheService.ImageCacheListener{

	final ImageLoader loader;
    final CacheKey target; 
    final boolean cacheable; 
    final ImageLoader$Request request;
    final Result result;

    public ImageLoadListener4(ImageLoader imageLoader,CacheKey param1,boolean param3,ImageLoader$Request param4){
    	loader=imageLoader;
    	target=param1;
    	cacheable=param3;
    	request=param4;
    	   
    	result = new Result();
 	   }

	@Override
	public void onImageCanceled(String arg0) {
		//取消
		 ImageLoader.access$600(loader, target, ImageLoader.access$300(loader, target, true));
		    // On cancel the cached file is dropped only for cacheable requests.
		    if (cacheable)
		    	loader.fileCache.remove(request.fileKey);

	}

	@Override
	public void onImageFailed(String arg0, boolean arg1, Throwable arg2) {
		//失败
		 	ImageLoader.access$700(loader, target, ImageLoader.access$300(loader, target, true));
		    // A failure drops the file when the request is cacheable or when arg1 is true.
		    if (cacheable || arg1)
		    	loader.fileCache.remove(request.fileKey);
		     result.setError(arg2);
		    ImageLoader.access$1300(loader, request, result);

	}

	@Override
	public void onImageLoaded(String arg0, Drawable arg1) {
		//成功方法
		 Drawable drawable = null;
		    
		    if (ImageLoader.isDrawableValid(arg1))
		    {
		    	// The drawable returned by access$400 is kept for the clip check further down; it
		    	// stays null when arg1 is invalid.
		    	drawable = ImageLoader.access$400(loader, target, ImageLoader.access$300(loader, target, true), arg1);
		    }
		    else
		    {
		    	ImageLoader.access$700(loader, target, ImageLoader.access$300(loader, target, true));
		    }
		    // For cacheable requests the file entry is removed whether or not the drawable was
		    // valid.
		    if (cacheable)
		    	loader.fileCache.remove(request.fileKey);
		    // Success is reported only for a valid drawable; an invalid one is reported as an error.
		    if (ImageLoader.isDrawableValid(arg1))
		    	result.setSucceeded();
		    else
		    	result.setError(new IllegalStateException("invalid drawable"));
            // The shared Result is reported after the target has already been notified.
            ImageLoader.access$1300(loader, request, result);
		    if (URLUtil.isNetworkUrl(request.url)){
		      // All of these must hold: arg1 is an ImageDrawable, clipping is on without
		      // preferSubsample, both clip sizes are positive, and the returned drawable is a
		      // SpecifiedDrawable with positive intrinsic size.
		      if ((ImageLoader.isDrawableValid(arg1)) && ((arg1 instanceof ImageDrawable)) && ((target.options != null) && (target.options.clipEnabled) && (!target.options.preferSubsample) && (target.options.clipWidth > 0) && (target.options.clipHeight > 0) && (drawable != null) && ((drawable instanceof SpecifiedDrawable)) && (drawable.getIntrinsicWidth() > 0) && (drawable.getIntrinsicHeight() > 0))) 
		      {
		        int i = ((ImageDrawable)arg1).getBitmapWidth();
		        int j = ((ImageDrawable)arg1).getBitmapHeight();
		        // the decoded bitmap is larger than the clipped drawable
		        if (i * j > drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight())
		        {
		          QZLog.d("ImageCache", "--saveClipImage--notifysucced bitmap width*height:" + i + "*" + j + " ,clipWidth*clipHeight:" + target.options.clipWidth + "*" + target.options.clipHeight + " ,drawable width*height" + drawable.getIntrinsicWidth() + "*" + drawable.getIntrinsicHeight());
		          ((SpecifiedDrawable)drawable).setBoundsChangeListener(new ClipSaveBoundsListener(this));
		        }
		      }
		    }
	}
	
}
