/*
 * Displays a received message on the UI thread, only when the message view and main handler exist
 * and the activity is in the foreground; otherwise the message is dropped. A message that arrives
 * within 3 seconds of the one on screen is queued in pendingMsgs instead.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.service.RecvMsg;

public class RecvMsgRunnable
	  implements Runnable
{
	RecvMsg msg;
	final VideoChatActivity activity;

	public RecvMsgRunnable(VideoChatActivity vca, RecvMsg recvMsg)
	{
		this.activity = vca;
		this.msg = recvMsg;
	}

	  public void run()
	  {
	    if ((this.activity.msgView != null) && (this.activity.mainHandler != null) && (this.activity.isForeground))
	    {
	      if (this.activity.msgView.isShown())
	      {
	        long curTime = System.currentTimeMillis();
	        // The tag is read as a Long time in ms; e.g. shown at 1000 and now 2500 gives 1500,
	        // under 3000, so the new message queues.
	        long tag = ((Long)this.activity.msgView.getTag()).longValue();
	        // a message shown less than 3 seconds ago stays; queue the new one
	        if (curTime - tag < 3000L)
	        {
	          this.activity.pendingMsgs.add(this.msg);
	          return;
	        }
	        // The shown message is 3 s old or more, so it is replaced at once and both timers
	        // restart.
	        this.activity.mainHandler.removeCallbacks(this.activity.hideMsgRunnable);
	        this.activity.mainHandler.removeCallbacks(this.activity.msgDismissRunnable);
	        this.activity.handleMsg(this.msg);
	        this.activity.mainHandler.postDelayed(this.activity.hideMsgRunnable, 3000L);

	        this.activity.mainHandler.postDelayed(this.activity.msgDismissRunnable, 10000L);
	      }
	      else
	      {
	        this.activity.mainHandler.removeCallbacks(this.activity.hideMsgRunnable);
	        this.activity.mainHandler.removeCallbacks(this.activity.msgDismissRunnable);
	        this.activity.handleMsg(this.msg);
	        this.activity.mainHandler.postDelayed(this.activity.hideMsgRunnable, 3000L);

	        this.activity.mainHandler.postDelayed(this.activity.msgDismissRunnable, 10000L);
	      }
	    }
	  }
	}
