/*
 * Handler that pushes the activity's currentState to the notifier for any message it receives; the
 * message content is ignored, and nothing happens without a notifier.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.av.activity.VideoChatActivity;

public class CallbackHandler
	extends Handler{
	final VideoChatActivity activity;
	
	public CallbackHandler(VideoChatActivity vca){
		this.activity = vca;
	}
	
	
	@Override
	public void handleMessage(Message message)
	  {
	    if (this.activity.notifier != null) {
            this.activity.notifier.updateState(this.activity.currentState);
          }
	}
}
