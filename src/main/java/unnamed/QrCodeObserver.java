package unnamed;

import com.tencent.mobileqq.activity.TroopSeedActivity;
import com.tencent.mobileqq.app.FriendListObserver;

/**
 * Makes the QR code of TroopSeedActivity's new troop, which the screen shares to Qzone, off the UI
 * thread as soon as it is made, and hands it to the screen's handler (MSG_QR_BITMAP; null when
 * there is no code). The screen keeps it among the app's observers until its progress closes.
 */
public class QrCodeObserver extends FriendListObserver implements Runnable
{
	private final TroopSeedActivity activity;

	public QrCodeObserver(TroopSeedActivity activity, Object unused)
	{
		this.activity = activity;
		new Thread(this, "TroopSeedQrCode").start();
	}

	public void run()
	{
		activity.handler.obtainMessage(TroopSeedActivity.MSG_QR_BITMAP, activity.getQrCodeBitmap()).sendToTarget();
	}
}
