package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketActivity;
import com.tencent.mobileqq.apollo.redPacket.newYear.NewYearTipsDialog;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;

/**
 * Off the UI thread: decodes the banner picture, then on the UI thread shows it in a
 * NewYearTipsDialog with the given dismiss listener, if the screen is still open.
 */
public class BannerLoadTask implements Runnable
{
	final String path;
	final WeakReference<QQSportRedPacketActivity> activityRef;
	final DialogInterface.OnDismissListener dismissListener;

	public BannerLoadTask(String path, WeakReference<QQSportRedPacketActivity> activityRef, DialogInterface.OnDismissListener dismissListener)
	{
		this.path = path;
		this.activityRef = activityRef;
		this.dismissListener = dismissListener;
	}

	@Override
	public void run()
	{
		final Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeFile(this.path);
		} catch (Throwable t) {
			QLog.e("NewYearTipsDialog", 1, "decode banner failed", t);
			return;
		}
		if (bitmap == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				QQSportRedPacketActivity activity = activityRef.get();
				if (activity == null || activity.isFinishing()) {
					bitmap.recycle();
					return;
				}
				NewYearTipsDialog dialog = new NewYearTipsDialog(activity, bitmap);
				dialog.setOnDismissListener(dismissListener);
				dialog.show();
			}
		});
	}
}
