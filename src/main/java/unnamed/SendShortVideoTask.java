package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.tencent.mobileqq.activity.shortvideo.RecordActivity;
import com.tencent.mobileqq.activity.shortvideo.SendVideoActivity;
import com.tencent.mobileqq.shortvideo.activity.record.StateManager;

import java.io.File;

/**
 * Sends the recorded video: hands it, with the chat it goes to, to the send screen
 * (SendVideoActivity) for result 9001, which RecordActivity answers by going back to the chat.
 */
public class SendShortVideoTask extends AsyncTask<Void, Void, Long> {
	private final RecordActivity activity;
	private final String path;
	private final int duration;

	public SendShortVideoTask(RecordActivity activity) {
		this.activity = activity;
		StateManager manager = activity.stateManager;
		this.path = manager == null ? null : manager.videoPath;
		this.duration = manager == null ? 0 : (int) manager.recordedTime;
	}

	@Override
	protected Long doInBackground(Void... params) {
		return path == null ? 0L : new File(path).length();
	}

	@Override
	protected void onPostExecute(Long size) {
		if (path == null || activity.isFinishing())
			return;
		Intent intent = new Intent();
		intent.setClass(activity, SendVideoActivity.class);
		intent.putExtra("uin", activity.uin);
		intent.putExtra("troop_uin", activity.troopUin);
		intent.putExtra("uintype", activity.uinType);
		intent.putExtra("file_send_path", path);
		intent.putExtra("file_send_size", size.longValue());
		intent.putExtra("file_send_duration", duration);
		intent.putExtra("file_width", activity.videoWidth);
		intent.putExtra("file_height", activity.videoHeight);
		intent.putExtra("file_send_business_type", 0);
		activity.startActivityForResult(intent, 9001);
	}
}
