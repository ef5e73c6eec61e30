/*
 * Decodes a GIF file into a multi-frame image for one ImageRequest. It returns the image cache's
 * copy first when one exists. Requests with cover enabled, files over the size limit, and GIFs
 * that yield no frames or throw are passed to LocalImageDecodeJob, which decodes a single bitmap
 * instead. The request's path must be set before run, because prepare asserts on it.
 */
package unnamed;

import android.graphics.Bitmap;

import com.syteria.component.cache.image.Image;
import com.syteria.component.cache.image.ImageCacheService;
import com.syteria.component.cache.image.ImageResult;
import com.syteria.component.thread.ThreadPool;
import com.syteria.component.util.GifDecoder;

import java.io.File;
import java.io.FileInputStream;

public final class GifDecodeJob extends ImageRequestJob{
	 final   ImageCacheService service; 
    public GifDecodeJob(ImageCacheService imageCacheService, ImageRequest QzoneImageRequest){
    	super(QzoneImageRequest);
    	service=imageCacheService;
    }

    @Override
    public ImageResult run(ThreadPool.JobContext JobContext) {
    	ImageResult result= new ImageResult();
    	    
    	// A job already marked done returns an empty ImageResult without touching the cache.
    	if(!JobContext.isDone()){
    		ImageRequest QzoneImageRequest =this.request;
        	
    		// The lookup works before prepare because ImageRequest equality uses only the key and
    		// options.
    		Image localImage =  service.imageCache.get(QzoneImageRequest);

    		if(localImage!=null){
    			result.setImage(localImage);
    		}else{
    		      // prepare fills in coverEnabled and sampleSize, which the branches and the
    		      // scaling below depend on.
    		      QzoneImageRequest.prepare();
    		      boolean coverEnabled1 = QzoneImageRequest.coverEnabled;
    		      
    		      if (coverEnabled1) {
    		    	  result = fallbackDecode(JobContext);
    		      } else if ((10485760L > 0L) && (new File(QzoneImageRequest.path).length() > 10485760L)) {
    		    	  // files above 10 MB are not decoded as animations
    		    	  result = fallbackDecode(JobContext);
    		      } else {
    		      JobContext.setMode(1);
    		      float f = QzoneImageRequest.sampleSize;//降低倍率

    		      Image.GifImage gifImage = null;
    		      
    		    try{
    		    	GifDecoder GifDecoder=new GifDecoder();
            		FileInputStream localFileInputStream = new FileInputStream(QzoneImageRequest.path);
    		       GifDecoder.read(localFileInputStream);
    		    
    		       int intFrameCount =GifDecoder.getFrameCount();
    		        if (intFrameCount > 0)
    		        {
    		          Image.GifImage localGifImage2 = new Image.GifImage();
    		          for (int m = 0; m < intFrameCount; m++)
    		          {
    		            Bitmap localBitmap = GifDecoder.getFrame(m);
    		            Bitmap localBitmap1;
    		            // With a sample size f above 1, each frame is shrunk by f with rounding.
    		            // For example, a 301x200 frame at f=2 becomes 151x100, since 150.5+0.5
    		            // truncates to 151 and 100.5 truncates to 100. The source frame is
    		            // recycled only when scaling returned a new bitmap.
    		            if ((f > 1.0f) && ((localBitmap1 = Bitmap.createScaledBitmap(localBitmap,
    		                    (int)(localBitmap.getWidth() / f + 0.5F), (int)(localBitmap.getHeight() / f + 0.5F),
    		                    false)) != null) && (localBitmap1 != localBitmap)) {
    		              localBitmap.recycle();
    		            }
    		            else {
    		              localBitmap1 = localBitmap;
    		            }
    		            // Each frame keeps its own delay from the decoder.
    		            int localInt = GifDecoder.getDelay(m);
    		            localGifImage2.addFrame(new Image.GifImage.Frame(localBitmap1, localInt));
    		          }
    		          gifImage = localGifImage2;
    		        }
    		      }
    		      catch (Throwable localThrowable)
    		      {
    		    	  result.setError(localThrowable);
    		          // Any throwable, including one raised partway through the frames, discards
    		          // the frames and also goes to the service's access$1200.
    		          ImageCacheService.access$1200(service, localThrowable);
    		          gifImage = null;
    		      }
    		      // A null gifImage covers both a decoder error and a file with zero frames.
    		      if (gifImage == null)  
    		    	  result = fallbackDecode(JobContext);
    		      else  {
    		    	  result.setImage(gifImage);
    		      }
    		      }
    		}
    		}
    	return  result;  
    }

/**
 * Runs the single-bitmap decode synchronously on the same job context, so a cancellation still
 * applies to it.
 */
private ImageResult fallbackDecode(ThreadPool.JobContext paramJobContext){
    return new LocalImageDecodeJob(service, this.request).run(paramJobContext);
  }

}
