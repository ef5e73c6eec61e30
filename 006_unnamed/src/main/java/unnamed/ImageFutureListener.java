/*
 * Runs when an image decode future for one ImageRequest completes. It takes the request out of the
 * service's pending futures, collects the request's listeners, and sends them one of three
 * outcomes: cancelled, failed or loaded. A loaded bitmap is first given the request's sampling and
 * size values and, when subsampling is preferred, five EXIF values for its path. The image is then
 * stored in the service's image cache and listeners get a drawable made from it.
 */
package unnamed;

import com.syteria.component.cache.image.Image;
import com.syteria.component.cache.image.ImageCacheService;
import com.syteria.component.cache.image.ImageResult;
import com.syteria.component.thread.Future;
import com.syteria.component.thread.FutureListener;

import java.util.Collection;

public class ImageFutureListener implements FutureListener<ImageResult>{
	final ImageCacheService service;
	final ImageRequest request;

	public ImageFutureListener(final ImageCacheService imageCacheService, ImageRequest paramRequest) {
		service=imageCacheService;
		request=paramRequest;
	}
	
    @Override
    public void onComplete(Future<ImageResult> paramFuture)
    {
    	// The pending map is shared with other threads, so it is changed only while holding its
    	// lock.
    	synchronized (service.pendingFutures)
        {
          service.pendingFutures.remove(request);
        }
       
       ImageResult imageResult=paramFuture.get();
       Image image=null;
       
        image = (imageResult == null) ? null:imageResult.getImage();
        // The listeners are gathered once here and handed to whichever notify accessor runs below.
        Collection localCollection = service.removeListeners(request, null);
        //取消
        if (paramFuture.isCancelled())
        {
          // A cancelled future can still hold a decoded image, so it is recycled rather than
          // cached.
          ImageCacheService.recycleImage(image);
          ImageCacheService.access$300(service, request, localCollection);
          
        }
        else if(image==null){
        	
        	
        	// A missing image calls access$400 with true; an image marked invalid calls it with
        	// false below.
        	ImageCacheService.access$400(service, request, true, imageResult != null ? imageResult.getError() : null, localCollection);
        }
        else {
          if(image.isInvalid()){
            ImageCacheService.access$400(service, request, false,(imageResult != null) ? imageResult.getError() : null, localCollection);
          }
          else {
            image.sampleSize = request.sampleSize;
            image.reqWidth =request.reqWidth;
            image.reqHeight =request.reqHeight;
            
            if( (image instanceof  Image.BitmapImage)){
            	Image.BitmapImage localImage = (Image.BitmapImage)image;
            	localImage.preferSubsample = ((request.options != null) && (request.options.preferSubsample));
            	 
            	if(localImage.preferSubsample ){
            		String arrayOfString[] = ImageCacheService.access$500(service, request.path);
            		// The EXIF values are applied only when exactly five strings come back, read
            		// in order as latitude, longitude, width, height and orientation; a
            		// non-numeric entry makes parseFloat or parseInt throw NumberFormatException.
            		if ((arrayOfString != null) && (arrayOfString.length == 5))
                    {
            		localImage.latitude = Float.parseFloat(arrayOfString[0]);
            		localImage.longitude = Float.parseFloat(arrayOfString[1]);
            		localImage.exifWidth = Integer.parseInt(arrayOfString[2]);
                    localImage.exifHeight = Integer.parseInt(arrayOfString[3]);
                    localImage.exifOrientation = Integer.parseInt(arrayOfString[4]);
                    }
            	} 
            	
            }
            // The image is put in the cache before listeners are notified.
            service.imageCache.put(request,image);
            ImageCacheService.access$800(service, request, localCollection, ImageCacheService.createDrawable(image));
          }
        }
      }


}
