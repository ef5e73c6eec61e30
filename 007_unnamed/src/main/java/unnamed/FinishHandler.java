/*
 * Handler that finishes the activity on any message, except in the foreground, where it cancels
 * and discards finishTimer instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.av.activity.VideoChatActivity;

public class FinishHandler
	extends Handler
{
	final VideoChatActivity activity;
	
	public FinishHandler(VideoChatActivity vca)
	{
		this.activity = vca;
	}
	
	@Override
	  public void handleMessage(Message message)
	  {
	    if (this.activity.isForeground) {
	      this.activity.finishTimer.cancel();
	      this.activity.finishTimer = null;
	      return;
	    }
	    this.activity.finish();
	  }
}
