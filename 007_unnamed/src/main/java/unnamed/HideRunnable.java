/*
 * Hides the message view at once, first removing any queued msgDismissRunnable so it does not fire
 * afterwards.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

public class HideRunnable
implements Runnable
{
final VideoChatActivity activity;

public HideRunnable(VideoChatActivity vca)
{
	this.activity = vca;
}

public void run()
{
	this.activity.mainHandler.removeCallbacks(this.activity.msgDismissRunnable);
    this.activity.setMsgVisible(false);
}
}
