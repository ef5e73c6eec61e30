package unnamed;

import com.tencent.biz.pubaccount.readinjoy.view.widget.TabLayoutCompat;
import com.tencent.biz.pubaccount.readinjoy.weishi.WeiShiChannelActivity;

/** The title bar's tabs: a change of page is passed on while the title bar shows (see MainTabEventListener). */
public class SubTabEventListener implements TabLayoutCompat.ViewPagerTabEventListener {
	private final WeiShiChannelActivity activity;

	public SubTabEventListener(WeiShiChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(TabItem selected, TabItem previous, int cause) {
		if (WeiShiChannelActivity.getTitleBarLayout(activity).getAlpha() > 0.0F)
			WeiShiChannelActivity.dispatchPageSwitch(activity, selected, previous, cause);
	}
}
