package unnamed;

import NeighborSvc.RespGetNeighbors;

import com.tencent.mobileqq.activity.NearPeopleActivity;
import com.tencent.mobileqq.app.LBSObserver;

/**
 * Takes the nearby lists into the people-nearby screen. A refresh replaces the list, a further
 * page is added to it; either way the list is kept for the next opening and the progress ends.
 */
public class LbsObserverImpl extends LBSObserver
{
	final NearPeopleActivity activity;

	public LbsObserverImpl(NearPeopleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onUpdateNeighbors(boolean isSuccess, String uin, RespGetNeighbors resp, boolean refresh, int listType)
	{
		boolean ok = isSuccess && resp != null;
		if (ok)
		{
			if (refresh)
				this.activity.nearbyList.clear();
			if (resp.vNeighborInfos != null)
				this.activity.nearbyList.addAll(resp.vNeighborInfos);
			if (resp.nearbyGroupResp != null)
				this.activity.nearbyGroup = resp.nearbyGroupResp;
			this.activity.lastUpdateTime = System.currentTimeMillis();
			this.activity.saveCache(this.activity.app.getCurrentUin(), this.activity.nearbyList, this.activity.cachedSignature == null ? "" : this.activity.cachedSignature);
			this.activity.adapter.notifyDataSetChanged();
		}
		this.activity.sendProgressMessage(ok, refresh);
	}

	@Override
	protected void onGetGroups(boolean isSuccess, boolean refresh, NearbyGroup.RspGetNearbyGroup resp)
	{
		this.activity.sendProgressMessage(isSuccess && resp != null, refresh);
	}
}
