package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.PhotoPreview;

/**
 * Touches on the preview: two fingers zoom the picture by how far they move apart (from the zoom
 * it had when the second finger went down); one finger goes to the preview's gesture detector.
 * Any touch stops the bars from hiding, and all touches are ignored while a portrait uploads.
 */
public class PhotoTouchListener implements View.OnTouchListener
{
	final PhotoPreview preview;

	public PhotoTouchListener(PhotoPreview preview)
	{
		this.preview = preview;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (preview.transferListener.hasMessages(0)) {
			preview.transferListener.removeMessages(0);
		}
		if (preview.isUploadingPortrait) {
			return true;
		}
		if (event.getPointerCount() < 2) {
			preview.mGestureDetector.onTouchEvent(event);
			return true;
		}
		float dx = event.getX(1) - event.getX(0);
		float dy = event.getY(1) - event.getY(0);
		float distance = (float) Math.sqrt(dx * dx + dy * dy);
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_POINTER_DOWN:
			preview.mCurrLen0 = distance;
			preview.mCurrRate = preview.mImageView.getScale();
			break;
		case MotionEvent.ACTION_MOVE:
			if (preview.mCurrLen0 > 0.0F) {
				preview.mImageView.zoomTo(distance / preview.mCurrLen0 * preview.mCurrRate);
				preview.mBaseRate = preview.mImageView.getScale();
			}
			break;
		default:
			break;
		}
		return true;
	}
}
