package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.plugin.PluginDialogIntentService;
import com.tencent.mobileqq.plugin.QqDialog;

/**
 * PluginDialogActivity's download dialog (type 2): its message and one button; message 3
 * (start download) sent to mHandler hands the plug-in's url to PluginDialogIntentService.
 */
public class DownloadPluginDialog extends QqDialog
{
	private static final int MSG_WHAT_START_DOWNLOAD = 0x03;

	public final Handler mHandler;

	public DownloadPluginDialog(Context context, final Activity activity, String text, String positive, final String downloadUrl)
	{
		super(context, text, positive);
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg)
			{
				if (msg.what == MSG_WHAT_START_DOWNLOAD) {
					activity.startService(new Intent(activity, PluginDialogIntentService.class)
							.putExtra("msg_what", MSG_WHAT_START_DOWNLOAD).putExtra("url", downloadUrl));
				}
			}
		};
	}
}
