/*
 * Handler that turns message codes into frame actions. Code 1 replays a click on the frame's guide
 * view, code 2 finishes the host only while it is active, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.widget.UserGuiderGameFrame;

public class GameFrameHandler extends Handler
{
	final UserGuiderGameFrame frame;

	public GameFrameHandler(UserGuiderGameFrame frame){
		this.frame = frame;
	}
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			frame.onClick(UserGuiderGameFrame.getGuideView(frame));
			return;
		case 2:
			if (UserGuiderGameFrame.getHost(frame).isActive()) {
				UserGuiderGameFrame.getHost(frame).finish();
		    }
			return;
		}
	}
}
