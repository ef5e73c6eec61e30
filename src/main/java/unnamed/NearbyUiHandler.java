package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.activity.NearPeopleActivity;

/** The UI messages of the people-nearby screen: turning the horn pager, taking the horn strip away. */
public class NearbyUiHandler extends Handler
{
	public static final int SWITCH_VIEW_PAGER = 0;
	public static final int REMOVE_HORN_TIPS = 1;

	final NearPeopleActivity activity;

	public NearbyUiHandler(NearPeopleActivity activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case SWITCH_VIEW_PAGER:
			if (this.activity.hornPager != null && this.activity.hornItems != null && this.activity.hornItems.size() > 1)
				this.activity.hornPager.setCurrentItem(this.activity.pageIndex + 1, true);
			break;
		case REMOVE_HORN_TIPS:
			if (this.activity.hornLayout != null && (this.activity.hornItems == null || this.activity.hornItems.isEmpty()))
			{
				this.activity.hornLayout.removeAllViews();
				this.activity.hornLayout.setBackgroundResource(0);
				this.activity.hornPager = null;
			}
			break;
		default:
			break;
		}
	}
}
