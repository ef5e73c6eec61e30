/*
 * Timer task that sends empty message 0 to finishHandler, moving the finish check onto that
 * handler's thread.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

import java.util.TimerTask;

public class MessageTimerTask
	extends TimerTask{
	final VideoChatActivity activity;
	
	public MessageTimerTask(VideoChatActivity vca){
		this.activity = vca;
	}
	
	
	@Override
	public void run()
	{
		 this.activity.finishHandler.sendEmptyMessage(0);
	}
}
