/*
 * Click listener that forwards any click to activity.handleVideoClick, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.welveno.activities.LiteVideoActivity;

public class LiteVideoClickListener
	implements View.OnClickListener
{
	final LiteVideoActivity activity;

	public LiteVideoClickListener(LiteVideoActivity activity)
	{
	    super();
	    this.activity = activity;
	}

	public void onClick(View v)
	{
	    activity.handleVideoClick();
	}
}
