package unnamed;

import com.tencent.biz.pubaccount.readinjoy.view.widget.TabLayoutCompat;
import com.tencent.biz.pubaccount.readinjoy.weishi.WeiShiChannelActivity;

/**
 * The top bar's tabs: a change of page is passed on while the top bar is what shows (the title bar
 * above it faded out), so that each change is told once of the two tab bars.
 */
public class MainTabEventListener implements TabLayoutCompat.ViewPagerTabEventListener {
	private final WeiShiChannelActivity activity;

	public MainTabEventListener(WeiShiChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(TabItem selected, TabItem previous, int cause) {
		if (WeiShiChannelActivity.getTitleBarLayout(activity).getAlpha() == 0.0F)
			WeiShiChannelActivity.dispatchPageSwitch(activity, selected, previous, cause);
	}
}
