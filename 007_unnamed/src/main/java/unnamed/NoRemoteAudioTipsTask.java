/*
 * Shows a status tip through the tips manager, tip 4 in audio mode and tip 2 otherwise. When
 * remoteHasMic is true it also sets audioTipPending. It does nothing without a tips manager.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.qphone.base.util.QLog;

public class NoRemoteAudioTipsTask implements Runnable
{
	final VideoChatActivity activity;

	public NoRemoteAudioTipsTask(VideoChatActivity vca)
	{
		this.activity = vca;
	}

	public void run()
	{
		if (activity.tipsManager == null) {
            return;
        }
        QLog.d("VideoChatActivity", 2, "setNotRecvAudioDataTips mRemoteHasMic = " + activity.remoteHasMic);
        if (activity.remoteHasMic) {
            activity.audioTipPending = true;
        }
        if (VideoChatActivity.mIsAudioMode) {
            activity.tipsManager.showStatusTips(4);
        } else {
            activity.tipsManager.showStatusTips(2);
        }
		return;
	}
}
