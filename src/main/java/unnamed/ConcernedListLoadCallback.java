package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.dating.MsgBoxConcernedListActivity;
import com.tencent.mobileqq.dating.MsgBoxProtocol$ReqConcernedListObserver;
import com.tencent.mobileqq.widget.QQToast;

import java.util.List;

import tencent.im.oidb.cmd0x875.oidb_0x875$UserFollowState;

/**
 * MsgBoxConcernedListActivity's answer to one page load. A pull refresh ("isPullRefresh" in the
 * extras) replaces the list and shows its outcome in the header; a footer load appends. The footer
 * then offers the next page, or tells that none follows.
 */
public class ConcernedListLoadCallback implements MsgBoxProtocol$ReqConcernedListObserver
{
	private final MsgBoxConcernedListActivity activity;

	public ConcernedListLoadCallback(MsgBoxConcernedListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(boolean isSuccess, List<oidb_0x875$UserFollowState> states, long nextSeq, boolean isEnd, Bundle extras)
	{
		MsgBoxConcernedListActivity a = this.activity;
		if (a.isFinishing()) {
			return;
		}
		boolean refresh = (extras != null) && extras.getBoolean("isPullRefresh");
		a.loading = false;
		if (refresh)
		{
			a.refreshing = false;
			a.pullRfHeader.showState(isSuccess ? 0 : 1);
			if (isSuccess)
			{
				a.lastRefreshTime = System.currentTimeMillis();
				a.getSharedPreferences("pref_msgbox_last_refresh_time", Context.MODE_PRIVATE).edit().putLong("key_last_concerned_list_time", a.lastRefreshTime).commit();
			}
			a.handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					activity.mListView.springBackOverScrollHeaderView();
				}
			}, 800L);
		}
		else
		{
			a.showLoading(false);
		}
		if (!isSuccess)
		{
			QQToast.makeText(a, a.getString(R.string.msgbox_load_failed), 0).show(a.getTitleBarHeight());
			return;
		}
		a.lastSeq = nextSeq;
		if (refresh) {
			a.adapter.setItems(states);
		} else {
			a.adapter.addItems(states);
		}
		a.noMoreTips.setVisibility(isEnd ? 0 : 8);
		a.loadingFooter.setVisibility(isEnd ? 8 : 0);
	}
}
