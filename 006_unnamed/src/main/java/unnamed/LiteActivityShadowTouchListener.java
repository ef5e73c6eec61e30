package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welveno.activities.LiteActivity;

/**
 * Changes the shadow of the shadow text view on press and on release. It never consumes the event,
 * so clicks still fire.
 */
public class LiteActivityShadowTouchListener
	implements View.OnTouchListener
{
	final LiteActivity activity;
	
	public LiteActivityShadowTouchListener(LiteActivity paramLiteActivity)
	{
		this.activity = paramLiteActivity;
	}
	
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		// Changes the text shadow while the view is pressed and restores it on release
		if (paramView.getId() == 2131297034)
		{
			switch (paramMotionEvent.getAction())
			{
				default: 
					return false;
				// Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Other actions change nothing.
				case MotionEvent.ACTION_DOWN: 
					LiteActivity.getShadowTextView(this.activity).setShadowLayer(0.2F, 0.0F, -1.0F, -11105611);
					return false;
				case MotionEvent.ACTION_UP: 
				case MotionEvent.ACTION_CANCEL: 
					LiteActivity.getShadowTextView(this.activity).setShadowLayer(0.0F, 0.0F, -1.0F, 2130706432);
					return false;
			}
		}
		return false;
	}
}
