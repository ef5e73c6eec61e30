/*
 * Service callback that wraps each received message in a RecvMsgRunnable and runs it with
 * runOnUiThread, so display work happens on the UI thread.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.service.IQQServiceCallback$Stub;
import com.tencent.av.service.RecvMsg;

public class ServiceCallbackStub
  extends IQQServiceCallback$Stub
{
	final VideoChatActivity activity;
	
	public ServiceCallbackStub(VideoChatActivity vca){
		this.activity = vca;
	}
	
	
	public void onRecvMsg(RecvMsg recv)
	      {
	        Runnable runnable = new RecvMsgRunnable(this.activity, recv);
	        this.activity.runOnUiThread(runnable);
	      }
}
