package cooperation.qlink;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;

/**
 * The host's standard dialog that the nearby-transfer plug-in asks for ("str_type"): 2 the phone
 * takes friends only, 3 it refuses the connect, 5 the connect was asked and waits for the phone, 6
 * the phone can't be reached this way ("param_cannotnby_tips"), 7 the peer
 * stopped the session ("_DLG_CONTENT_"), 8 the session ended (what was moved, with whom), 9 the
 * connection failed, 10 adding the peer ("_ADD_UIN_", "_ADD_UIN_NICK_") as a friend. Its button
 * is told back to the plug-in (QQProxyForQlink.sendDialogClick), and the screen closes.
 */
public class QlinkStandardDialogActivity extends Activity {
	private QQCustomDialog dialog;
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		type = intent.getIntExtra("str_type", 0);
		boolean send = intent.getBooleanExtra("param_send", false);
		String message;
		DialogInterface.OnClickListener confirm = new ButtonListener(this, true);
		DialogInterface.OnClickListener cancel = null;
		switch (type) {
		case 2:
			message = "对方只接受好友的连接。";
			break;
		case 3:
			message = "对方拒绝了连接。";
			break;
		case 5:
			message = "已向对方发出连接请求，请等待对方确认。";
			break;
		case 6:
			message = intent.getStringExtra("param_cannotnby_tips");
			break;
		case 7:
			message = intent.getStringExtra("_DLG_CONTENT_");
			break;
		case 8:
			message = (send ? "已向" : "已从") + intent.getStringExtra("param_nick") + (send ? "发送" : "接收")
					+ intent.getIntExtra("param_transcount", 0) + "个文件，共" + intent.getStringExtra("param_jsliuliang")
					+ "，平均速度" + intent.getStringExtra("param_pjspeed") + "。";
			break;
		case 9:
			message = send ? "连接失败，文件未能发送。" : "连接失败，文件未能接收。";
			break;
		case 10:
			message = "要添加" + intent.getStringExtra("_ADD_UIN_NICK_") + "(" + intent.getStringExtra("_ADD_UIN_") + ")为好友吗？";
			cancel = new ButtonListener(this, false);
			break;
		default:
			message = intent.getStringExtra("_DLG_CONTENT_");
		}
		dialog = DialogUtil.createCustomDialog(this, DialogUtil.DIALOG_TYPE_DEFAULT, "面对面快传", message, confirm, cancel);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				finish();
			}
		});
		dialog.show();
	}

	QQCustomDialog getDialog() {
		return dialog;
	}

	/** A button of the dialog: tells the plug-in, and for type 10 opens adding the friend. */
	static class ButtonListener implements DialogInterface.OnClickListener {
		private final QlinkStandardDialogActivity activity;
		private final boolean confirm;

		ButtonListener(QlinkStandardDialogActivity activity, boolean confirm) {
			this.activity = activity;
			this.confirm = confirm;
		}

		@Override
		public void onClick(DialogInterface d, int which) {
			if (activity.type == 10) {
				if (confirm) {
					Intent intent = activity.getIntent();
					activity.startActivity(AddFriendLogicActivity.createAddFriendIntent(activity, 1,
							intent.getStringExtra("_ADD_UIN_"), null, 0, 0, intent.getStringExtra("_ADD_UIN_NICK_"),
							null, null, null, null));
				}
			} else {
				QQProxyForQlink.sendDialogClick(activity, activity.type);
			}
			d.dismiss();
		}
	}
}
