package unnamed;

import com.tencent.mobileqq.activity.ImagePreviewActivity;

/** Closes the picture preview once its zoom-out exit has had its time, even if no animation end came. */
public class ExitDelayRunnable implements Runnable
{
	final ImagePreviewActivity activity;

	public ExitDelayRunnable(ImagePreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
