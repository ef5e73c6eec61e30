package unnamed;

import com.tencent.mobileqq.widget.DoodlePicView;

/**
 * Loads the doodle view's photo off the UI thread and has the view drawn again with it.
 */
public class PhotoLoader implements Runnable
{
	final DoodlePicView view;

	public PhotoLoader(DoodlePicView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		this.view.loadPhoto(this.view.photoFile);
		this.view.postInvalidate();
	}
}
