/*
 * Handler for a thumbnail image view. Message code 0 carries a finished thumbnail request, which
 * is applied only if it still matches the view's current type and URL. Any other code asks the
 * view to refresh.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tencent.huanji.component.txscrollview.TXImageView;
import com.tencent.huanji.thumbnailCache.ThumbnailRequest.Request;

public class TXImageViewMessageHandler extends Handler
{
	final TXImageView imageView;
	
	public TXImageViewMessageHandler(TXImageView imageViewIn)
	{
		super();
		imageView = imageViewIn;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if(msg.what == 0)
		{
			final Request request = (Request)msg.obj;
			
			if(request != null)
			{
				// The request's bitmap is stored on the view before the match check, so it
				// replaces the stored bitmap even when it is not displayed.
				imageView.bitmap = request.bitmap;
				
				// equals is called on the request's URL, so that URL must not be null.
				if(request.getType() == imageView.imageType.getThumbnailRequestType() &&
						request.getUrl().equals(imageView.imageUrl))
				{
					final Bitmap bitmap = request.bitmap;
					
					if(bitmap != null && !bitmap.isRecycled())
					{
						// Failures while setting the bitmap are ignored; the view is still marked
						// loaded and notified.
						try
						{
							TXImageView.setIconFontEnabled(imageView, false);
							imageView.setImageBitmap(bitmap);
						}
						catch(Throwable tr)
						{
						}
						
						imageView.thumbnailLoaded = true;
						imageView.notifyBitmapLoaded(bitmap);
					}
				}
			}
		}
		else
		{
			imageView.postRefresh();
		}
	}
}
