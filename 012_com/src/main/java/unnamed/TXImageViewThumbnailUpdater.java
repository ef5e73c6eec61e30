/*
 * Applies a fetched thumbnail by choosing among three outcomes: the bitmap, an icon font, or the
 * icon resource. It then marks the view loaded and notifies it, even when no bitmap was shown.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.huanji.component.txscrollview.TXImageView;

class TXImageViewThumbnailUpdater implements Runnable
{
	final TXImageViewThumbnailLoader owner;
	final String path;
	final Bitmap bitmap;
	
	TXImageViewThumbnailUpdater(TXImageViewThumbnailLoader ownerIn, String pathIn, Bitmap bitmapIn)
	{
		owner = ownerIn;
		path = pathIn;
		bitmap = bitmapIn;
	}
	
	public void run()
	{
		try
		{
			// For example, if the view moved to another URL while fetching, the fetched bitmap is
			// not shown and a fallback is chosen instead.
			if(!TextUtils.isEmpty(path) && path.equals(owner.imageView.imageUrl) && bitmap != null && !bitmap.isRecycled())
			{
				TXImageView.setIconFontEnabled(owner.imageView, false);
				owner.imageView.setImageBitmap(bitmap);
			}
			else if(TXImageView.getIconFont(owner.imageView) != null && TXImageView.getIconFont(owner.imageView).glyphs.size() > 0)
			{
				TXImageView.setIconFontEnabled(owner.imageView, true);
				owner.imageView.invalidate();
				owner.imageView.setImageBitmap(null);
			}
			else
			{
				// Last fallback: disables the icon font and shows the view's icon resource.
				TXImageView.setIconFontEnabled(owner.imageView, false);
				owner.imageView.setImageResource(owner.imageView.iconResId);
			}
		}
		catch(Throwable tr)
		{
		}
		
		// This runs outside the try, so loaded is set even if applying failed, and the notified
		// bitmap may be null or unused.
		owner.imageView.thumbnailLoaded = true;
		owner.imageView.notifyBitmapLoaded(bitmap);
	}
}
