package unnamed;

import android.view.View;

import com.tencent.biz.pubaccount.readinjoy.weishi.WeiShiChannelActivity;

/** When the title bar's tabs are laid out again (remade), the red dot is put back on them. */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
	private final WeiShiChannelActivity activity;

	public LayoutChangeListener(WeiShiChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		FeedsManager manager = WeiShiChannelActivity.getFeedsManager(activity);
		if (manager != null && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop))
			manager.onTabBarLayout();
	}
}
