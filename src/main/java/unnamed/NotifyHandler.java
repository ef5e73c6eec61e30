package unnamed;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.activity.TipsHandler;

/**
 * The preview's notify handler is its first-commit TipsHandler under the name the preview creates:
 * 0 saved (the preview closes 1.5 seconds later), 1 failed (the dialog closes 1.5 seconds later),
 * 2 closes the preview.
 */
public class NotifyHandler extends TipsHandler
{
	public NotifyHandler(PhotoPreview preview)
	{
		super(preview);
	}
}
