package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;

/** The mall home's right button when opened from a chat or the personal centre: opens the emoticon manager. */
public class QFaceRightButtonListener implements View.OnClickListener
{
	final EmojiMallBaseActivity activity;

	public QFaceRightButtonListener(EmojiMallBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.startActivity(new android.content.Intent(activity, com.tencent.mobileqq.activity.EmosmActivity.class));
	}
}
