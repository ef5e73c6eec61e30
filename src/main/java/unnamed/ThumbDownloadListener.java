package unnamed;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ChatAdapter;
import com.tencent.mobileqq.activity.ViewHolder;

/**
 * The load of a chat picture's thumbnail: the outcome is logged with the row's picture log, and
 * the row's text view, which shows the thumbnail, is laid out and drawn again.
 */
public class ThumbDownloadListener implements URLDrawable.URLDrawableListener
{
	private final ChatAdapter adapter;
	private final ViewHolder holder;
	private final String tag;
	private final boolean isShareApp;
	private final boolean canDownload;

	public ThumbDownloadListener(ChatAdapter adapter, ViewHolder holder, String tag, boolean isShareApp, boolean canDownload)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.tag = tag;
		this.isShareApp = isShareApp;
		this.canDownload = canDownload;
	}

	@Override
	public void onLoadSuccessed(URLDrawable drawable)
	{
		ChatAdapter.logPic(holder, "onLoadSuccessed", tag);
		redraw();
	}

	@Override
	public void onLoadFialed(URLDrawable drawable, Throwable cause)
	{
		ChatAdapter.logPic(holder, "onLoadFialed", tag, cause);
		redraw();
	}

	@Override
	public void onLoadCanceled(URLDrawable drawable)
	{
		ChatAdapter.logPic(holder, "onLoadCanceled", tag);
	}

	@Override
	public void onLoadProgressed(URLDrawable drawable, int progress)
	{
	}

	private void redraw()
	{
		if (holder.bubbleTextView != null) {
			holder.bubbleTextView.requestLayout();
			holder.bubbleTextView.invalidate();
		}
	}
}
