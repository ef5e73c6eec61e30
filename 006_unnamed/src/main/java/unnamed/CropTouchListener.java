package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syteria.ui.cover.QZonePhotoCropActivity;
import com.syteria.view.util.crop.AsyncTransformImageView;

public class CropTouchListener implements View.OnTouchListener
{
	final QZonePhotoCropActivity activity;

	public CropTouchListener(QZonePhotoCropActivity activity1)
	{
		activity = activity1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// The cast means this listener may only be set on an AsyncTransformImageView. The
		// controller's return value decides whether the touch is consumed.
		return activity.imagePositionController.onTouchEvent((AsyncTransformImageView) v, event);
	}
}
