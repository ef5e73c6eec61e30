package unnamed;

import android.view.View;

import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager;
import com.tencent.mobileqq.apollo.redPacket.newYear.NewYearContainer;

/**
 * The new-year screen's buttons: close (2131362769) finishes the screen, rank (2131362770) opens
 * the rank page, the support line (2131362760) opens its link, and the lottery area (2131362762,
 * 2131362764) opens a lottery.
 */
public class NewYearClickListener implements View.OnClickListener
{
	final NewYearContainer container;

	public NewYearClickListener(NewYearContainer container)
	{
		this.container = container;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case 2131362769:
			if (this.container.activity != null) {
				this.container.activity.finish();
			}
			break;
		case 2131362770:
			this.container.startBrowser(QQSportRedPacketManager.rankPageUrl);
			break;
		case 2131362760:
			this.container.startBrowser(this.container.linkUrl);
			break;
		case 2131362762:
		case 2131362764:
			this.container.openLottery();
			break;
		default:
			break;
		}
	}
}
