/*
 * Base for thread-pool jobs that produce an ImageResult for one ImageRequest, which subclasses
 * read through the request field.
 */
package unnamed;

import com.syteria.component.cache.image.ImageResult;
import com.syteria.component.thread.ThreadPool;

public abstract class ImageRequestJob implements ThreadPool.Job<ImageResult>
  {
    protected final ImageRequest request;
    
    public ImageRequestJob(ImageRequest QzoneImageRequest)
    {
      super();
      this.request = QzoneImageRequest;
    }
  }
