/*
 * Thread-pool job that loads one image for a cache key. A valid local file is decoded at once
 * through the image cache service. Otherwise a network URL is downloaded into the file cache, and
 * DownloadCallback carries on when the download ends. Any other URL is reported as a failure.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.compound.image.ImageLoader$Request;
import com.syteria.component.thread.ThreadPool;

import java.io.File;

public class ImageLoadJob implements ThreadPool.Job<Object>{
	final ImageLoader loader;
	final ImageLoader$Request request;
	final CacheKey target;
	final String url;
	final boolean saveToCache;
	
	public ImageLoadJob(ImageLoader imageLoader,final ImageLoader$Request param1,final CacheKey param2,String param3,boolean param4){
		loader=imageLoader;
		request=param1;
		target=param2;
		url=param3;
		saveToCache=param4;
	}

	@Override
	public Object run(ThreadPool.JobContext jc) {
		 // The local file is used only when filePath is non-empty and the file passes isFileValid.
		 if ((!TextUtils.isEmpty(this.request.filePath)) && (ImageLoader.isFileValid(new File(this.request.filePath))))
	      {
		      request.options = loader.createOptions(target, request, false, false);
		      Drawable drawable = loader.imageCacheService.loadImage(request.imageKey, request.filePath, request.options, request.cacheListener);
		      // A null drawable sends no notification from this branch.
		      if (drawable != null)
		      {
		    	  ImageLoader.access$400(loader, target, ImageLoader.access$300(loader, target, true), drawable);
	      }
	    }
	    else
	    {
	      if (URLUtil.isNetworkUrl(this.url))
	      {
	        // The download goes to the file-cache path for the request's fileKey, and that same
	        // path is read back by DownloadCallback on success.
	        request.downloadPath = loader.fileCache.getPath(request.fileKey);
	        request.downloadListener = new DownloadCallback(this);
	        loader.downloader.download(url, request.downloadPath, saveToCache, request.downloadListener);
	      }
	      else
	      {
	    	  ImageLoader.access$700(loader, target, ImageLoader.access$300(loader, target, true));
	      }

	    }
		// The job always returns null; its results go out through notifications.
		return null;
	}
 
}
