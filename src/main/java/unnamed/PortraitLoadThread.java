package unnamed;

import com.tencent.mobileqq.activity.PhotoPreview;

/**
 * Shows the album photo the preview is at (currFileKey) in the preview's big size: from its file,
 * or its thumbnail while it downloads. A file that does not decode is fetched again.
 */
public class PortraitLoadThread extends Thread
{
	final PhotoPreview preview;

	public PortraitLoadThread(PhotoPreview preview)
	{
		this.preview = preview;
	}

	@Override
	public void run()
	{
		String fileKey = preview.currFileKey;
		int scale = preview.imageScaleType;
		if (!preview.initPortraitImage(fileKey, scale)) {
			preview.showPortraitThumb(fileKey);
			preview.onBadImageFile(scale);
		}
	}
}
