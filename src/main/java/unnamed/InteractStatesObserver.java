package unnamed;

import com.tencent.mobileqq.dating.MsgBoxFeedActivity;
import com.tencent.mobileqq.dating.MsgBoxProtocol;
import com.tencent.mobileqq.utils.NetworkUtil;

import java.util.List;

import tencent.im.oidb.cmd0x86f.oidb_0x86f$UserInteractState;

/**
 * The feed screen's first load: shows the interactions kept from the last opening, then asks for
 * the newest page (the header shows the refresh); offline the header closes.
 */
public class InteractStatesObserver implements MsgBoxProtocol.InteractCacheObserver
{
	private final MsgBoxFeedActivity activity;

	public InteractStatesObserver(MsgBoxFeedActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoaded(List<oidb_0x86f$UserInteractState> states)
	{
		MsgBoxFeedActivity a = this.activity;
		if (a.isFinishing()) {
			return;
		}
		a.rawFeedStates.clear();
		a.rawFeedStates.addAll(states);
		a.feedItems.clear();
		a.feedItems.addAll(a.convertToItems(states));
		a.feedAdapter.setItems(a.feedItems);
		a.updateFooterVisibility(false);
		if (NetworkUtil.isNetworkAvailable(a))
		{
			a.refreshHeader.showLoading(a.lastRefreshTime);
			a.isLoading = true;
			a.requestFeedPage(0L);
		}
		else
		{
			a.handler.sendEmptyMessageDelayed(1, 800L);
		}
	}
}
