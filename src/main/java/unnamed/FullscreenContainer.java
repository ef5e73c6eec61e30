package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.syteria.activities.QZoneEmbeddedWebActivity;

/** The black full-screen frame that holds a page's video; it keeps touches from the page below. */
public class FullscreenContainer extends FrameLayout
{
	final QZoneEmbeddedWebActivity activity;

	public FullscreenContainer(Context context, QZoneEmbeddedWebActivity activity)
	{
		super(context);
		this.activity = activity;
		setBackgroundColor(Color.BLACK);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return true;
	}
}
