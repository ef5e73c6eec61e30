/*
 * Handles game center messages only while the activity's _access$000 flag is false. Code 0 is
 * ignored. Code 2 starts an H5UpdateChecker with the string array from obj and its first entry
 * parsed as an integer id. Any other code sends 104 to the activity's _access$700 handler and logs
 * an error.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.qphone.base.util.QLog;

public class GameCenterHandler extends Handler {
	final GameCenterActivity activity;
	public GameCenterHandler(GameCenterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (!GameCenterActivity._access$000(activity)) {
			switch (msg.what) {
			case 0:
				break;
			case 2:
				String[] vs = (String[]) msg.obj;
				Integer id = Integer.valueOf(vs[0]);
				new H5UpdateChecker(this,vs,id).start();
				break;
			default:
				GameCenterActivity._access$700(activity).sendEmptyMessage(104);
				QLog.e("GameCenterActivity",
						"heckUpdateH5 http error ~~not success  msg.what = "
								+ msg.what);
			break;
			}

		}
 	}
}
