/*
 * Handles touches on the album workspace. With two or more pointers it runs a pinch zoom on the
 * image shown on the current screen. Otherwise it passes the event to that image and to the album
 * gesture detector. The pinch state lives in the preview's mCurrLen0, mCurrRate and mBaseRate, so
 * a second-finger-down event must arrive before any move can produce a zoom.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.util.ReflectionUtil;
import com.tencent.mobileqq.widget.AlbumImageProxy;
import com.tencent.qphone.base.util.BaseApplication;

public class AlbumZoomTouchListener implements android.view.View.OnTouchListener
{
	final PhotoPreview preview;

	public AlbumZoomTouchListener(PhotoPreview photopreview)
	{
		super();
		preview = photopreview;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent)
	{
		boolean handled = false;
		// Every touch first cancels any what-0 message still queued on the preview's transfer
		// listener.
		if (preview.transferListener.hasMessages(0))
			preview.transferListener.removeMessages(0);
		if (ReflectionUtil.getPointerCount(BaseApplication.getContext(), motionevent) >= 2)
		{
			int action = motionevent.getAction();
			int pointerId0 = ReflectionUtil.getPointerId(BaseApplication.getContext(), motionevent, 0);
			int pointerId1 = ReflectionUtil.getPointerId(BaseApplication.getContext(), motionevent, 1);
			// The raw getAction() value is matched, not a masked one. 2 is ACTION_MOVE, 5 is
			// ACTION_POINTER_DOWN, and 261 is ACTION_POINTER_DOWN carrying pointer index 1 (5 | 1
			// << 8).
			switch (action)
			{
			case 2:
				{
					// pinch in progress: zoom relative to the distance at the second touch
					float x0 = ReflectionUtil.getX(BaseApplication.getContext(), motionevent, pointerId0);
					float y0 = ReflectionUtil.getY(BaseApplication.getContext(), motionevent, pointerId0);
					float x1 = ReflectionUtil.getX(BaseApplication.getContext(), motionevent, pointerId1);
					float y1 = ReflectionUtil.getY(BaseApplication.getContext(), motionevent, pointerId1);
					// This is the Euclidean distance between the two pointers. For example,
					// pointers at (0,0) and (30,40) give 50.
					float distance = (float)Math.sqrt(Math.abs(x1 - x0) * Math.abs(x1 - x0) + Math.abs(y1 - y0) * Math.abs(y1 - y0));
					// No zoom happens until a positive start distance has been recorded, which
					// also keeps the division below away from zero. For example, a start of 50, a
					// current distance of 100 and mCurrRate 1.5 give zoomTo(3.0).
					if (preview.mCurrLen0 > 0.0F)
					{
						float scale = distance / preview.mCurrLen0;
						int screen = preview.albumWorkspace.getCurrentScreen();
						AlbumImageProxy albumimageproxy = (AlbumImageProxy)preview.albumWorkspace.getChildAt(screen);
						// The rate that zoomTo returns becomes mBaseRate. The next
						// second-finger-down copies it into mCurrRate, so successive pinches build
						// on each other.
						preview.mBaseRate = albumimageproxy.zoomTo(scale * preview.mCurrRate);
					}
					handled = true;
					break;
				}

			case 5:
			case 261:
				{
					// second finger down: remember the start distance and rate
					float x0 = ReflectionUtil.getX(BaseApplication.getContext(), motionevent, pointerId0);
					float y0 = ReflectionUtil.getY(BaseApplication.getContext(), motionevent, pointerId0);
					float x1 = ReflectionUtil.getX(BaseApplication.getContext(), motionevent, pointerId1);
					float y1 = ReflectionUtil.getY(BaseApplication.getContext(), motionevent, pointerId1);
					preview.mCurrLen0 = (float)Math.sqrt(Math.abs(x1 - x0) * Math.abs(x1 - x0) + Math.abs(y1 - y0) * Math.abs(y1 - y0));
					preview.mCurrRate = preview.mBaseRate;
					handled = true;
					break;
				}

			// Other multi-pointer actions, such as a pointer lifting, leave handled false.
			default:
				break;
			}
		} else
		{
			int screen = preview.albumWorkspace.getCurrentScreen();
			AlbumImageProxy albumimageproxy = (AlbumImageProxy)preview.albumWorkspace.getChildAt(screen);
			// For a single pointer, the current image's own handler decides the return value. The
			// gesture detector always sees the event, but its result is ignored.
			if (albumimageproxy != null)
				handled = albumimageproxy.onTouchEvent(motionevent);
			preview.albumGestureDetector.onTouchEvent(motionevent);
		}
		return handled;
	}
}
