/*
 * Dialog button handler for the script bridge. Whatever button index it is given, it marks the
 * bridge's activity as authorized and passes the activity's pending task to the download manager's
 * addDownloadTaskFromAuthorize with two "2" arguments. It then reports the authorization to the
 * MyAppApi singleton, in that order.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.open.downloadnew.MyAppApi;

public class AuthorizeDownloadClickListener implements DialogInterface.OnClickListener {
    final GameCenterActivity.GameCenterAPIJavaScript script;

	public AuthorizeDownloadClickListener(GameCenterActivity.GameCenterAPIJavaScript script) {
		this.script = script;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        ((GameCenterActivity) script.activity).authorized = true;
        script.activity.downloadManager.addDownloadTaskFromAuthorize(
                script.activity.pendingTask, "2",
                "2");
        MyAppApi.getInstance().onAuthorized(script.activity);
	}
}
