/*
 * On a down press inside the edit field it returns false and leaves the keyboard alone. Anywhere
 * else it hides the soft keyboard and returns the result of hideSoftInput.
 */
package unnamed;

import android.view.MotionEvent;

import com.syteria.component.widget.ExtendLinearLayout;
import com.syteria.ui.homepage.album.HomePageAnswerActivity;

public class TouchDownListener implements ExtendLinearLayout.OnDownListener
{

	public TouchDownListener(HomePageAnswerActivity activity) {
		this.activity = activity;
	}

	final HomePageAnswerActivity activity;
	@Override
	public boolean onDown(MotionEvent ev)
	{
    	if(activity.isTouchInsideEdit(ev))
    		return false;
		else
			return activity.hideSoftInput();
	}
}
