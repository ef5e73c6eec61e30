package unnamed;

import android.widget.ImageView;

import com.tencent.mobileqq.activity.ChatAdapter;
import com.tencent.mobileqq.activity.ViewHolder;
import com.tencent.mobileqq.activity.photopreview.SecretFileTimerTextView;
import com.tencent.mobileqq.customviews.MessageProgressTextView;

/**
 * The upload of a secret file being sent: each new progress is shown as a percentage on the
 * file's status text (the row changes once the transfer reports the file sent).
 */
public class SecretFileProgressListener implements MessageProgressTextView.ProgressListener
{
	private final ChatAdapter adapter;
	private final SecretFileTimerTextView statusText;
	private final ViewHolder holder;
	private final ImageView iconView;

	public SecretFileProgressListener(ChatAdapter adapter, SecretFileTimerTextView statusText, ViewHolder holder, ImageView iconView)
	{
		this.adapter = adapter;
		this.statusText = statusText;
		this.holder = holder;
		this.iconView = iconView;
	}

	@Override
	public void onProgressUpdated(MessageProgressTextView view, int progress)
	{
		statusText.setText(progress + "%");
	}
}
