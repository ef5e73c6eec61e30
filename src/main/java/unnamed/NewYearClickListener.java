package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager;
import com.tencent.mobileqq.apollo.redPacket.newYear.NewYearContainer;

/**
 * The new-year screen's buttons: close finishes the screen, rank opens the rank page, the support
 * line opens its link, and the lottery area opens a lottery.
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
		case R.id.new_year_close:
			if (this.container.activity != null) {
				this.container.activity.finish();
			}
			break;
		case R.id.new_year_rank:
			this.container.startBrowser(QQSportRedPacketManager.rankPageUrl);
			break;
		case R.id.new_year_support:
			this.container.startBrowser(this.container.linkUrl);
			break;
		case R.id.new_year_lottery:
		case R.id.new_year_lottery_more:
			this.container.openLottery();
			break;
		default:
			break;
		}
	}
}
