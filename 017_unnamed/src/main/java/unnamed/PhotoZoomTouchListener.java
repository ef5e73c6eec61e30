/*
 * Touch handler for the single-photo view. While no portrait upload is running, two or more
 * pointers drive a pinch zoom and single-pointer events go to the preview's gesture detector. It
 * shares mCurrLen0, mCurrRate and mBaseRate with the album touch handler. For type 880 the zoom
 * applies to the current album screen's image and mBaseRate is left as is. Otherwise the value
 * returned by mImageView.zoomTo becomes the new base rate.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.util.ReflectionUtil;
import com.tencent.mobileqq.widget.AlbumImageProxy;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

public class PhotoZoomTouchListener implements android.view.View.OnTouchListener
{
	final PhotoPreview preview;

	public PhotoZoomTouchListener(PhotoPreview photopreview)
	{
		super();
		preview = photopreview;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent)
	{
		// Any what-0 message still queued on the transfer listener is cancelled before the touch
		// is processed.
		if (preview.transferListener.hasMessages(0))
			preview.transferListener.removeMessages(0);
		try
		{
			// During a portrait upload every touch is consumed without any effect.
			if (!preview.isUploadingPortrait)
			{
				if (ReflectionUtil.getPointerCount(BaseApplication.getContext(), motionevent) >= 2)
				{
					int action = motionevent.getAction();
					int pointerId0 = ReflectionUtil.getPointerId(BaseApplication.getContext(), motionevent, 0);
					int pointerId1 = ReflectionUtil.getPointerId(BaseApplication.getContext(), motionevent, 1);
					// Raw action values are matched: 5 and 261 are ACTION_POINTER_DOWN (261
					// carries pointer index 1), and 2 is ACTION_MOVE.
					switch (action)
					{
					case 5: // '\005'
					case 261:
						float startX0 = ReflectionUtil.getX(BaseApplication.getContext(), motionevent, pointerId0);
						float startY0 = ReflectionUtil.getY(BaseApplication.getContext(), motionevent, pointerId0);
						float startX1 = ReflectionUtil.getX(BaseApplication.getContext(), motionevent, pointerId1);
						float startY1 = ReflectionUtil.getY(BaseApplication.getContext(), motionevent, pointerId1);
						preview.mCurrLen0 = (float)Math.sqrt(Math.abs(startX1 - startX0) * Math.abs(startX1 - startX0) + Math.abs(startY1 - startY0) * Math.abs(startY1 - startY0));
						// The rate at the second touch is frozen, so each move scales from it
						// rather than compounding.
						preview.mCurrRate = preview.mBaseRate;
						break;

					case 2: // '\002'
						float x0 = ReflectionUtil.getX(BaseApplication.getContext(), motionevent, pointerId0);
						float y0 = ReflectionUtil.getY(BaseApplication.getContext(), motionevent, pointerId0);
						float x1 = ReflectionUtil.getX(BaseApplication.getContext(), motionevent, pointerId1);
						float y1 = ReflectionUtil.getY(BaseApplication.getContext(), motionevent, pointerId1);
						float distance = (float)Math.sqrt(Math.abs(x1 - x0) * Math.abs(x1 - x0) + Math.abs(y1 - y0) * Math.abs(y1 - y0));
						// Without a positive start distance no zoom is applied. For example, a
						// start of 40, a current distance of 60 and mCurrRate 2 give zoomTo(3.0).
						if (preview.mCurrLen0 <= 0.0F)
							break;
						float scale = distance / preview.mCurrLen0;
						if (880 == preview.requestType)
						{
							int screen = preview.albumWorkspace.getCurrentScreen();
							AlbumImageProxy albumimageproxy = (AlbumImageProxy)preview.albumWorkspace.getChildAt(screen);
							// The returned rate is not stored here, so the next album pinch starts
							// again from the unchanged mBaseRate.
							albumimageproxy.zoomTo(scale * preview.mCurrRate);
						} else
						{
							preview.mBaseRate = preview.mImageView.zoomTo(scale * preview.mCurrRate);
						}
						break;

					default:
						break;
					}
				} else
				{
					preview.mGestureDetector.onTouchEvent(motionevent);
				}
			}
		}
		catch (Exception exception)
		{
			// Exceptions are logged and swallowed, so a failing zoom never escapes the touch
			// dispatch.
			QLog.e(PhotoPreview.TAG, "onTouch", exception);
		}
		// The event is reported as handled in every case, including when it is ignored.
		return true;
	}
}
