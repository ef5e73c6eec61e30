/*
 * Handler that closes the discussion info screen on one specific message code, only when the
 * screen is type 0 and the message's String payload equals the discussion uin. It ignores all
 * other messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.DiscussionInfoCardActivity;

public class DiscussionFinishHandler extends Handler
{
	final DiscussionInfoCardActivity activity;
	public  DiscussionFinishHandler (DiscussionInfoCardActivity activity)
	{
		this.activity = activity;
	}
	
	  @Override
	  public void handleMessage(Message message)
	  {
	    if ((16711681 == message.what) && (this.activity.type == 0))
	    {
	      String str = (String)message.obj;
	      if ((this.activity.discussionUin != null) && (str != null) && (this.activity.discussionUin.equals(str)))
	        this.activity.finish();
	    }
	  }
}
