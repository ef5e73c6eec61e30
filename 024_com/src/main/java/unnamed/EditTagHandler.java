package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.EditTagActivity;

/** EditTagActivity's handler: message 0 (MSG_FINISH, after the save answer's tip) closes the screen. */
public class EditTagHandler extends Handler
{
	final EditTagActivity activity;

	public EditTagHandler(EditTagActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		if (msg.what == 0) {
			this.activity.finish();
		} else {
			super.handleMessage(msg);
		}
	}
}
