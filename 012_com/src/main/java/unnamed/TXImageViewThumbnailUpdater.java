package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.huanji.component.txscrollview.TXImageView;

/**
 * Main-thread step that shows the fetched bitmap, or else the icon font or the fallback resource.
 */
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
			// The bitmap is used only if the view still wants the same URL and the bitmap is
			// usable.
			if(!TextUtils.isEmpty(path) && path.equals(owner.imageView.imageUrl) && bitmap != null && !bitmap.isRecycled())
			{
				TXImageView.setDrawIconFont(owner.imageView, false);
				owner.imageView.setImageBitmap(bitmap);
			}
			else if(TXImageView.getIconFontInfo(owner.imageView) != null && TXImageView.getIconFontInfo(owner.imageView).glyphs.size() > 0)
			{
				TXImageView.setDrawIconFont(owner.imageView, true);
				owner.imageView.invalidate();
				owner.imageView.setImageBitmap(null);
			}
			else
			{
				TXImageView.setDrawIconFont(owner.imageView, false);
				// With neither a bitmap nor glyphs, the view falls back to its resource id.
				owner.imageView.setImageResource(owner.imageView.resourceId);
			}
		}
		catch(Throwable tr)
		{
		}
		
		// Runs even when display failed, so the listener always hears back, possibly with a null
		// bitmap.
		owner.imageView.loading = true;
		owner.imageView.notifyListener(bitmap);
	}
}
