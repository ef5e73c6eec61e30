/*
 * Receives download events for one ImageLoadJob and reports them to that job's ImageLoader, using
 * the job's loader, target and request as shared state. Canceled, failed and progress events are
 * forwarded straight to ImageLoader's static accessors. On success the downloaded file is moved to
 * a usable path if needed, the file-cache entry is refreshed, the image is decoded through the
 * loader's image cache service, and the target is notified with the drawable or with a failure.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.syteria.component.cache.CacheManager;
import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.compound.image.ImageLoader$Request;
import com.syteria.component.util.FileUtil;
import com.syteria.download.DownloadListener;
import com.syteria.download.DownloadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

class DownloadCallback implements DownloadListener{

	final ImageLoadJob job;
	/**
	 * Starts empty and is only read, by the progress call; no method here adds to it.
	 */
	private Collection<ImageLoader$Request> waitingRequests;
	
	DownloadCallback(ImageLoadJob imageLoadJob) {
		job=imageLoadJob;
		waitingRequests=new ArrayList<>();
		
	}

	@Override
	public void onDownloadCanceled(String arg0) {
		ImageLoader.access$600(job.loader,job.target,ImageLoader.access$300(job.loader,job.target,true));

	}

	@Override
	public void onDownloadFailed(String arg0, DownloadResult arg1) {
		 ImageLoader.access$700(job.loader, job.target, ImageLoader.access$300(job.loader,job.target,true));

	}

	@Override
	public void onDownloadProgress(String arg0, long arg1, float arg2) {
       // Unlike the other events, this passes false to access$1000 along with the waiting
       // requests, and arg2 carries the float progress.
       ImageLoader.access$1100(job.loader,job.target,ImageLoader.access$1000(job.loader,job.target,false, waitingRequests),arg2
    		   );

	}

	@Override
	public void onDownloadSucceed(String arg0, DownloadResult result) {
		 Drawable drawable = null;
		   String str=job.request.downloadPath;
		    
		    // The file is copied only when three things hold: the download path holds no valid
		    // file, the path is not internal to CacheManager, and the result names a file; the
		    // copy target comes from access$800.
		    if ((!ImageLoader.isFileValid(new File(str))) && (!CacheManager.isInternal(str)) && (result.getPath() != null))
		    {
		        str = ImageLoader.access$800(job.loader, job.request, false);
		        FileUtil.copyFiles(result.getPath(), str);
		        
		    }
		    
		    // The file-cache entry is refreshed before the noCache flag is read and before
		    // decoding.
		    job.loader.fileCache.update(job.request.fileKey);
		    boolean bFlag = result.getContent().noCache;
		    // filePath must be set before createOptions and loadImage run, because both are handed
		    // the request.
		    job.request.filePath = str;
		    job.request.options = job.loader.createOptions(job.target, job.request, bFlag, true);
		    drawable = job.loader.imageCacheService.loadImage(job.request.imageKey, job.request.filePath, job.request.options, job.request.cacheListener);
		    
		    // An invalid drawable sends a failure notification and keeps the file-cache entry.
		    if( ImageLoader.isDrawableValid(drawable)){
			   ImageLoader.access$400(job.loader, job.target, ImageLoader.access$300(job.loader, job.target, true), drawable);
		      // With noCache set, the file-cache entry is dropped right after a successful
		      // display, so the file is not kept.
		      if(bFlag)
		    	  job.loader.fileCache.remove(job.request.fileKey);
		    
			    
		    } else {
			   ImageLoader.access$700(job.loader, job.target, ImageLoader.access$300(job.loader, job.target, true));
		    }
	}

}
