package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.mobileqq.dating.ListImageLoader$BitmapLoadTask;

/** Hands a loaded picture to its task on the UI thread, which puts it on the view. */
public class ApplyLoadedDrawableRunnable implements Runnable
{
	final ListImageLoader$BitmapLoadTask task;
	final BitmapDrawable drawable;

	public ApplyLoadedDrawableRunnable(ListImageLoader$BitmapLoadTask task, BitmapDrawable drawable)
	{
		this.task = task;
		this.drawable = drawable;
	}

	@Override
	public void run()
	{
		this.task.setLoadedDrawable(this.drawable);
	}
}
