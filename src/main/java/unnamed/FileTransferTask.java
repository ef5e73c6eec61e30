package unnamed;

import android.content.Intent;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** Opens the chat with the uin to send it a file (off the UI thread, as the caller starts it). */
public class FileTransferTask implements Runnable {
	final FriendProfileActivity activity;
	final String uin;
	final int uinType;

	public FileTransferTask(FriendProfileActivity activity, String uin, int uinType) {
		this.activity = activity;
		this.uin = uin;
		this.uinType = uinType;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("uin", uin);
		intent.putExtra("uintype", uinType);
		intent.putExtra("send_file", true);
		activity.startActivity(intent);
	}
}
