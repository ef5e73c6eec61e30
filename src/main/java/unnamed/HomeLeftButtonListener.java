package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;

/** The mall home's left button when opened from a chat: closes the mall. */
public class HomeLeftButtonListener implements View.OnClickListener
{
	final EmojiMallBaseActivity activity;

	public HomeLeftButtonListener(EmojiMallBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finishActivity();
	}
}
