package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;

/** The mall's right button (close): closes every mall page and goes back to where the mall was opened from. */
public class HomeRightButtonListener implements View.OnClickListener
{
	final EmojiMallBaseActivity activity;

	public HomeRightButtonListener(EmojiMallBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.closeAllPages();
	}
}
