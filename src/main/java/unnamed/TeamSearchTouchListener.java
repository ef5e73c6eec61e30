package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.selectmember.FriendTeamListInnerFrame;

/** The friend groups' search box: a touch (on its release) starts the picker's search. */
public class TeamSearchTouchListener implements View.OnTouchListener
{
	final FriendTeamListInnerFrame frame;

	public TeamSearchTouchListener(FriendTeamListInnerFrame frame)
	{
		this.frame = frame;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.frame.activity.enterSearchMode();
		}
		return true;
	}
}
