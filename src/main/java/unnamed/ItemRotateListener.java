package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.widget.AdapterView;
import com.tencent.widget.Gallery;

/** Counts the turns of the previewed pictures; the preview reports the count when it closes. */
public class ItemRotateListener implements Gallery.OnItemRotateListener
{
	final ImagePreviewActivity activity;

	public ItemRotateListener(ImagePreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemRotate(AdapterView<?> parent, View view, int position, int degrees)
	{
		activity.rotateCount++;
	}
}
