/*
 * Runnable that fetches a thumbnail for the view's current URL and type from the thumbnail
 * manager. It then posts the result to the main handler, where an updater applies it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.huanji.component.txscrollview.TXImageView;
import com.tencent.huanji.thumbnailCache.ThumbnailManager;
import com.tencent.huanji.utils.HandlerUtils;

public class TXImageViewThumbnailLoader implements Runnable
{
	final TXImageView imageView;
	
	public TXImageViewThumbnailLoader(TXImageView imageViewIn)
	{
		imageView = imageViewIn;
	}
	
	public void run()
	{
		// A null or empty URL becomes an empty string, which the updater never treats as a match.
		final String url = (TextUtils.isEmpty(imageView.imageUrl) ? "" : imageView.imageUrl);
		final int requestType = imageView.imageType.getThumbnailRequestType();
		
		// The URL is captured once so the updater can compare it with the view's URL at apply
		// time, since the view may have switched images during the fetch.
		final Bitmap bitmap = ThumbnailManager.getInstance().getThumbnail(url, requestType, imageView.self);
		final Handler handler = HandlerUtils.getMainHandler();
		
		handler.post(new TXImageViewThumbnailUpdater(this, url, bitmap));
	}
	
}
