package unnamed;

import android.widget.ImageView;

import com.tencent.mobileqq.activity.ChatAdapter;
import com.tencent.mobileqq.activity.ViewHolder;
import com.tencent.mobileqq.activity.photopreview.SecretFileTimerTextView;
import com.tencent.mobileqq.activity.photopreview.SecretFileTimerTextView$TimerCallback;

/**
 * The countdown of a received secret file (how long it may still be opened) ran out: the file is expired (status 3, as the row shows it), which is stored with its message,
 * and the row is drawn again.
 */
public class SecretFileExpireCallback implements SecretFileTimerTextView$TimerCallback
{
	private final ChatAdapter adapter;
	private final ViewHolder holder;
	private final ImageView iconView;
	private final SecretFileTimerTextView statusText;

	public SecretFileExpireCallback(ChatAdapter adapter, ViewHolder holder, ImageView iconView, SecretFileTimerTextView statusText)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.iconView = iconView;
		this.statusText = statusText;
	}

	@Override
	public void onFinished()
	{
		if (holder.secretFileInfo == null) {
			return;
		}
		holder.secretFileInfo.status = 3;
		adapter.updateSecretFileInfo(holder.msgId, holder.friendUin, holder.secretFileInfo, true);
		adapter.updateSecretFileStatus(holder);
	}
}
