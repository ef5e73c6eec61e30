package unnamed;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ChatAdapter;

/**
 * The load of an emoticon picture of the chat list: when it ends, every shown row with the same
 * emoticon takes the result.
 */
public class UrlDrawableListener implements URLDrawable.URLDrawableListener
{
	private final ChatAdapter adapter;

	public UrlDrawableListener(ChatAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onLoadSuccessed(URLDrawable drawable)
	{
		adapter.updateEmoticonDrawables(true, drawable);
	}

	@Override
	public void onLoadFialed(URLDrawable drawable, Throwable cause)
	{
		adapter.updateEmoticonDrawables(false, drawable);
	}

	@Override
	public void onLoadCanceled(URLDrawable drawable)
	{
	}

	@Override
	public void onLoadProgressed(URLDrawable drawable, int progress)
	{
	}
}
