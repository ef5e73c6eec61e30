/*
 * Dispatches RegisterActivity's messages and always hides the loading indicator first. Message 1
 * increments attemptCount and then retries, 3 and 4 show the dismiss and retry dialogs, and 5
 * toasts errorMessage once. Messages 6 and 7 read url, telNum and msg from the message data.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mobileqq.activity.RegisterActivity;

public class RegisterHandler extends Handler {
	
	final RegisterActivity activity;
	
		public RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

		@Override
		public void handleMessage(Message msg) {
			activity.hideLoading();
			switch (msg.what) {
			case 1:
				activity.attemptCount++;
				activity.retry();
				break;
			case 3:
				activity.showDismissDialog();
				break;
			case 4:
				activity.showRetryDialog();
				break;
			case 5:
				if (activity.errorMessage != null) {
					Toast.makeText(activity, activity.errorMessage, Toast.LENGTH_LONG).show();
					// Cleared after the toast, so a repeated message 5 shows nothing until a new
					// error is set.
					activity.errorMessage = null;
				}
				break;
			case 6: {
				String url = msg.getData().getString("url");
				activity.showOpenUrlDialog(url);
				break;
			}
			case 7: {
				activity.showSmsDialog(msg.getData().getString("telNum"), msg.getData().getString("msg"));
				break;
			}
			default:
				break;
			}
		}
	}
