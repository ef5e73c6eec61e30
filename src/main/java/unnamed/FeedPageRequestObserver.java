package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.dating.MsgBoxFeedActivity;
import com.tencent.mobileqq.dating.MsgBoxProtocol;
import com.tencent.mobileqq.widget.QQToast;

import java.util.List;

import tencent.im.oidb.cmd0x86f.oidb_0x86f$UserInteractState;

/**
 * The feed screen's answer to one page asked from seq: the page from seq 0 replaces the list and
 * closes the refresh header, a later page is appended. The footer then offers the next page, or
 * tells that none follows.
 */
public class FeedPageRequestObserver implements MsgBoxProtocol.InteractStateListObserver
{
	private final MsgBoxFeedActivity activity;
	private final long seq;

	public FeedPageRequestObserver(MsgBoxFeedActivity activity, long seq)
	{
		this.activity = activity;
		this.seq = seq;
	}

	@Override
	public void onResult(boolean isSuccess, List<oidb_0x86f$UserInteractState> states, long nextSeq, boolean isEnd, Bundle extras)
	{
		MsgBoxFeedActivity a = this.activity;
		if (a.isFinishing()) {
			return;
		}
		a.isLoading = false;
		boolean refresh = this.seq == 0L;
		if (refresh)
		{
			a.refreshHeader.showState(isSuccess ? 0 : 1);
			if (isSuccess)
			{
				a.lastRefreshTime = System.currentTimeMillis();
				a.getSharedPreferences("pref_msgbox_feed_last_refresh_time", Context.MODE_PRIVATE).edit().putLong("key_last_feed_list_time", a.lastRefreshTime).commit();
			}
			a.handler.sendEmptyMessageDelayed(1, 800L);
		}
		else
		{
			a.showLoadingFooter(false);
		}
		if (!isSuccess)
		{
			QQToast.makeText(a, a.getString(R.string.msgbox_load_failed), 0).show(a.getTitleBarHeight());
			return;
		}
		if (refresh)
		{
			a.rawFeedStates.clear();
			a.feedItems.clear();
		}
		a.rawFeedStates.addAll(states);
		a.feedItems.addAll(a.convertToItems(states));
		a.nextSeq = nextSeq;
		a.hasMore = !isEnd;
		a.feedAdapter.setItems(a.feedItems);
		// updateFooterVisibility shows the "no more" tip when its argument is true.
		a.updateFooterVisibility(isEnd);
	}
}
