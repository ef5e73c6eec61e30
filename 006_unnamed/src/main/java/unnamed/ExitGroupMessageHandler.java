/*
 * Closes the chat option screen when a message whose what is 16711681 carries the current target
 * uin in msg.obj, but only while uinType is 0. A null target or null payload leaves the screen
 * open.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.ChatOptionActivity;

public class ExitGroupMessageHandler extends mqq.os.MqqHandler
{
	final ChatOptionActivity activity;

	public ExitGroupMessageHandler(ChatOptionActivity activity)
	{
	    super();
	    this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
	    if(16711681 == msg.what && activity.uinType == 0)
	    {
	        String groupUin = (String)msg.obj;
	        if(activity.targetUin != null && groupUin != null && activity.targetUin.equals(groupUin))
	            activity.finish();
	    }
	}
}
