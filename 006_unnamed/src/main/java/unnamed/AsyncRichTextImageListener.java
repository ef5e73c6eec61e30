/*
 * Image-load callback for a rich text view. When an image finishes loading, it schedules a
 * re-render if the load was tagged with the text the view still shows. Progress, start and cancel
 * events are ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.component.compound.image.ImageLoader$ImageLoadListener;
import com.tencent.component.compound.image.ImageLoader$Options;
import com.syteria.view.AsyncRichTextView;

public class AsyncRichTextImageListener
	implements ImageLoader$ImageLoadListener
{
	final AsyncRichTextView view;
	
	public AsyncRichTextImageListener(AsyncRichTextView richTextView)
	{
		this.view = richTextView;
	}
	
	@Override
	public void onProgress(String url, float progress, ImageLoader$Options options) {}
	
	@Override
	public void onLoaded(String url, Drawable drawable, ImageLoader$Options options)
	{
		Object localObject;
		// The options tag carries the text that requested the image. Null options or a tag that is
		// not a CharSequence do nothing.
		if (options == null) {
			localObject = null;
		} else {
			localObject = options.tag;
		}
		if ((localObject != null) && ((localObject instanceof CharSequence)))
		{
			localObject = (CharSequence)localObject;
			// Re-render only when the loaded image still belongs to the displayed text
			if (((CharSequence)localObject).equals(this.view.richText))
			{
				// Removing any pending message 1 before posting a new one merges a burst of loaded
				// images into a single reload, 700 ms after the last one.
				this.view.reloadHandler.removeMessages(1);
				this.view.reloadHandler.sendMessageDelayed(this.view.reloadHandler.obtainMessage(1, localObject), 700L);
			}
		}
	}
	
	@Override
	public void onCancelled(String url, ImageLoader$Options options) {}
	
	@Override
	public void onStart(String url, ImageLoader$Options options) {}
}
