/*
 * Decodes a request's image as a single bitmap in stages. A hit in the image cache is returned as
 * is. Otherwise the request is prepared, access$1100 fills a pooled byte buffer, and that buffer
 * is decoded first. If this yields no bitmap, the file at the request path is decoded with the
 * request's sample size. A decoded file bitmap is rotated by its EXIF orientation and, for
 * subsampled justCover requests, compressed and passed to access$1300. Cancellation is checked
 * between the stages.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.syteria.component.cache.common.BytesBufferPool;
import com.syteria.component.cache.image.Image;
import com.syteria.component.cache.image.ImageCacheService;
import com.syteria.component.cache.image.ImageResult;
import com.syteria.component.thread.ThreadPool;
import com.syteria.component.util.BitmapUtils;
import com.syteria.component.util.DecodeUtils;
import com.syteria.component.util.ImageUtil;
import com.syteria.component.util.PlatformUtil;

public final class LocalImageDecodeJob extends ImageRequestJob
  {
   final ImageCacheService service; 
   
   public LocalImageDecodeJob(ImageCacheService imageServce, ImageRequest iRequest)  
    {
      super(iRequest);
    	  service=imageServce;
    }

    @Override
    public ImageResult run(ThreadPool.JobContext localJobContext)
    {
      ImageResult ir = new ImageResult();
      
      // A job already marked done returns an empty result.
      if(!localJobContext.isDone()){
    	  ImageRequest localRequest=request;
    	    //内存检索
        	Image localImage = service.imageCache.get(localRequest);
      
        	if(localImage!=null){
        		 ir.setImage(localImage);
        	}
        	else{
        		Bitmap map=null;
        		
        		 // prepare must run before sampleSize and options are used below.
        		 localRequest.prepare();
        		 localJobContext.setMode(1);
        				// The same options object serves both decodes. inSampleSize is set only
        				// before the file decode, so the buffer decode runs at the default scale.
        				BitmapFactory.Options localOptions = new BitmapFactory.Options();
        		        localOptions.inPreferredConfig = ImageCacheService.DEFAULT_DECODE_CONFIG;
        		        localOptions.inPurgeable = true;
        		        localOptions.inInputShareable = true;
        		
        		        //缓存
        		        BytesBufferPool.BytesBuffer bytesBuffer = ImageCacheService.sCacheBufferPool.get();
        		        try
        		        {
        		          // The buffer is decoded only when access$1100 returns true.
        		          boolean bFlag = ImageCacheService.access$1100(service, localRequest, bytesBuffer);
        		          if (localJobContext.isDone())
        		          {
        		            // Returns the empty result on cancellation; the finally block still
        		            // returns the buffer to the pool.
        		            return ir;
        		          }
        		          if (bFlag)
        		          {
        		            map = DecodeUtils.decode(localJobContext, bytesBuffer.data, bytesBuffer.offset, bytesBuffer.length, localOptions);
        		            if (map != null)
        		            {
        		              // The buffer result is returned without EXIF rotation or
        		              // compression.
        		              ir.setImage(new Image.BitmapImage(map));
        		              return ir;
        		            }
        		          }
        		        }
        		        catch (Throwable throwable)
        		        {
        		          ir.setError(throwable);
        		          ImageCacheService.access$1200(service, throwable);
        		        }
        		        finally
        		        {
        		        	// The pooled buffer is given back on every exit from the try,
        		        	// including the early returns and errors.
        		        	ImageCacheService.sCacheBufferPool.recycle(bytesBuffer);
        		        }
          	        
        		        // This stage runs when the buffer was not used, decoded to null, or threw.
        		        String localObject = localRequest.path;
        		        localOptions.inSampleSize = localRequest.sampleSize;
        		        try
        		        {
        		        	map =DecodeUtils.decode(localJobContext, localObject, localOptions) ;
        		        	
        		        }
        		        catch (Throwable throwable)
        		        {
        		        	ir.setError(throwable);
        		        	
        		        	// The decode is retried once, and only when access$1200 returns true
        		        	// for the error. A second failure replaces the recorded error.
        		        	if(ImageCacheService.access$1200(service, throwable)){
        		        		try { 
        		        			
        		        			map = DecodeUtils.decode(localJobContext, localObject, localOptions);
        		        		
        		        		}
        		        		catch (Throwable ex){
        		        			ir.setError(ex);
        		        			ImageCacheService.access$1200(service, ex);
        		        		}
        		        	}
        		          
        		        }
        		        
        		        // A bitmap finished after cancellation is recycled and no image is set.
        		        if(map!=null){
        		        	//线程中断
        		        	if( localJobContext.isDone()){
        		        		  map.recycle();
        		        		
        		        	}else{
            		        	
        		        		 map = applyExifRotation(map, localObject);
 
            		        	// Only results with a sample size above 1 and justCover set are
            		        	// compressed. A cancellation during compression recycles the
            		        	// bitmap and returns without an image.
            		        	if((localRequest.sampleSize>1)&&(localRequest.options.justCover)){
            		        		byte[] arrayOfByte =   BitmapUtils.compressToBytes(map);
                      		        	
                      		        	if (localJobContext.isDone())
                      		        	  {
                      		        	    map.recycle();
                      		        	    return ir;
                      		        	  }
                      	        	ImageCacheService.access$1300(service, localRequest, arrayOfByte);
                      	        }
            		        	ir.setImage(new Image.BitmapImage(map));
            		        	
           		        }
        		        	
        		        }
        	}
        	
      }
      
      
      return ir;
    }
    
    /**
     * Reads the EXIF Orientation tag and rotates: 6 becomes 90, 3 becomes 180, 8 becomes 270, and
     * any other value becomes 0 degrees. It does nothing for a null bitmap or path, a PlatformUtil
     * version below 5, or EXIF data that cannot be opened.
     */
    private Bitmap applyExifRotation(Bitmap paramBitmap, String paramString)
    {
      int i = 0;
      if ((paramBitmap != null) && (paramString != null) && (PlatformUtil.version() >= 5))
      {
        ExifInterface localExifInterface = null;
        try
        {
          localExifInterface = new ExifInterface(paramString);
        }
        catch (Throwable localThrowable)
        {
          // A failure to open the EXIF data is only printed, and the bitmap is returned unrotated.
          localThrowable.printStackTrace();
        }
        if (localExifInterface != null)
        {
          switch (localExifInterface.getAttributeInt("Orientation", 0))
          {
          case 6:
        	  i = 90;
        	  break;
          case 3:
        	  i = 180;
        	  break;
          case 8:
        	  i = 270;
        	  break;
          default:
        	  break;
          }
          paramBitmap = ImageUtil.rotate(paramBitmap, i);
        }
      }
      return paramBitmap;
    }
  }
