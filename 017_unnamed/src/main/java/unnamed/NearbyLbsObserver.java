/*
 * Applies location-service callbacks to the NearPeopleActivity's state: the shared neighborList,
 * the group info, the adapter's hasMore flag and the loading view. Neighbor results are handled
 * only on tab 1, while encounter and group results are handled only on other tabs. A true `more`
 * flag is treated as a fresh load that rebuilds neighborList and refreshes groups; a false flag
 * appends to the existing list. After a fresh, non-empty load, a save task is posted to the
 * activity's worker. Both list handlers finish by calling onLoadDone.
 */
package unnamed;

import EncounterSvc.RespEncounterInfo;
import EncounterSvc.RespGetEncounterV2;

import NearbyGroup.RspGetNearbyGroup;

import NeighborSvc.RespGetNeighbors;
import NeighborSvc.RespNeighborInfo;

import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;
import com.tencent.mobileqq.app.LBSObserver;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NearbyLbsObserver extends LBSObserver {
	final NearPeopleActivity activity;

	public NearbyLbsObserver(NearPeopleActivity activity) {
		this.activity = activity;
	}

	/**
	 * The loading indicator is hidden whatever the outcome, but the activity closes only on
	 * success, so a failed update leaves the user on the screen.
	 */
	protected void onUpdateSetUserState(boolean success) {
		if (this.activity.loadingView.getVisibility() != View.GONE)
			this.activity.loadingView.setVisibility(View.GONE);

		if (success)
			this.activity.finish();
	}

	protected void onUpdateNeighbors(boolean success, String tag,
			RespGetNeighbors resp, boolean more, int code) {
		// On any other tab the whole callback is ignored, and onLoadDone is not called either.
		if (this.activity.tab == 1) {
			if (success) {
				boolean more1 = true;
				// A true `more` means a fresh first page, so group data is refreshed here and
				// neighborList is replaced further down rather than appended to.
				if (more)
					this.activity.updateGroups(resp.nearbyGroupResp);

				// An lNextMid of -1 means there is no next page; any other value keeps paging on.
				this.activity.adapter.hasMore = (resp.stUserData.lNextMid == -1L ? false
						: true);
				ArrayList neighborInfos = resp.vNeighborInfos;
				// A null list from the response counts as empty, so the size call and the loop
				// below do not throw.
				if (neighborInfos == null)
					neighborInfos = new ArrayList();
				if (more)
					this.activity.neighborList = new ArrayList(
							neighborInfos.size());

				Iterator iterator = neighborInfos.iterator();
				RespNeighborInfo info = null;
				while (iterator.hasNext()) {
					// Dropping the oldest entry once the size passes 30000 keeps the list at no
					// more than 30001: at 30001 one entry is removed and one is added.
					if (this.activity.neighborList.size() > 30000)
						this.activity.neighborList.remove(0);

					info = (RespNeighborInfo) iterator.next();
					this.activity.neighborList.add(info);
				}

				// The list is saved only after a fresh load that leaves it non-empty; appended
				// pages are not posted.
				if ((this.activity.neighborList.isEmpty() != more1)
						&& (more != false)
						&& (this.activity.tab != 4)) {
					final List neighborList = this.activity.neighborList;
					final String strTppList = this.activity.introText;
					NearPeopleActivity.getNeighborWorker(this.activity)
							.post(new NeighborSaveTask(this,
									tag, neighborList, strTppList));
				}

				this.activity.lastUpdateTime = System.currentTimeMillis();
				this.activity.adapter.notifyDataSetChanged();

			} else if ((code == 4) || (code == 7)) {
				this.activity.adapter.hasMore = false;
				this.activity.adapter.notifyDataSetChanged();
			}
			this.activity.onLoadDone(success, more);
		}
	}

	protected void onGetGroups(boolean success, boolean flag,
			RspGetNearbyGroup resp) {

		// Group info is stored only off tab 1 and only when both flags are true.
		if ((this.activity.tab != 1) && success
				&& flag) {
			this.activity.groupInfo = resp;
			this.activity.adapter.notifyDataSetChanged();
		}
	}

	protected void onUpdateGetEncounter(boolean success, String strTppList,
			int id, RespGetEncounterV2 resp, boolean more, int code) {
		if (this.activity.tab != 1) {
			if (success) {
				List encounterList = null;
				// A reply whose id differs from the current encounter sequence is dropped, so a
				// late reply cannot overwrite newer data, though onLoadDone still runs.
				if (id == this.activity.getEncounterSeq() && resp != null) {
					boolean more1 = true;
					if (more && resp != null)
						this.activity.updateGroups(resp.nearbyGroupResp);

					if (this.activity.tab != 4 && resp != null)
						this.activity.adapter.hasMore = (resp.stUserData.lNextGrid != -1L ? more1 : false);

					if (resp != null)
						encounterList = resp.vEncounterInfos;
					if (encounterList == null)
						encounterList = new ArrayList();

					if (more)
						this.activity.neighborList = new ArrayList(((List) (encounterList)).size());

					Iterator iterator = encounterList.iterator();
					while (iterator.hasNext()) {
						RespEncounterInfo info = (RespEncounterInfo) iterator.next();
						boolean newInfo = true;
						// This linear dedupe on lEctID casts every element to RespEncounterInfo,
						// so on this path the list must hold only that type, and each entry costs
						// a scan of up to 30001 items.
						for (int i = 0; i < this.activity.neighborList.size(); ++i) {
							if (((RespEncounterInfo) this.activity.neighborList.get(i)).lEctID == info.lEctID) {
								newInfo = false;
								break;
							}
						}
						// Tab 3 keeps only cSex 1 and tab 2 keeps only cSex 0; other tabs apply no
						// filter. For example, on tab 2 an entry with cSex 1 is skipped.
						if (this.activity.tab != 3) {
							if (this.activity.tab == 2)
								newInfo &= info.cSex == 0;
						} else {
							newInfo &= info.cSex == 1;
						}
						// The own entry supplies nickname and intro text instead of being listed
						if (String.valueOf(info.lEctID).equals(strTppList)) {
							info.strNick = NearPeopleActivity.getSelfInfo(activity).getNick();
							if (info.vIntroContent != null)
								try {
									// If UTF-8 is reported as unsupported, the bytes are decoded
									// with the platform default charset instead.
									this.activity.introText = new String(info.vIntroContent, "utf-8");
								} catch (UnsupportedEncodingException e) {
									this.activity.introText = new String(info.vIntroContent);
								}
							else
								this.activity.introText = "";
						} else if (newInfo) {
							if (this.activity.neighborList.size() > 30000)
								this.activity.neighborList.remove(0);
							this.activity.neighborList.add(info);
						}
					}

                    // The save condition matches the neighbor path: the list is non-empty, the
                    // load is fresh, and the tab is not 4.
                    if (!this.activity.neighborList.isEmpty()) {
                        if (more) {
                            if (this.activity.tab != 4) {
                            	NearPeopleActivity.getEncounterWorker(this.activity).post(
                                        new EncounterSaveTask(this,
                                        		strTppList,
                                                this.activity.neighborList,
                                        		this.activity.introText));
                            }
                        }
                    }

					this.activity.lastUpdateTime = System.currentTimeMillis();
					this.activity.adapter.notifyDataSetChanged();
				}
			} else if ((code == 4) || (code == 7)) {
				this.activity.adapter.hasMore = false;
				this.activity.adapter.notifyDataSetChanged();
			}
			this.activity.onLoadDone(success, more);
		}
	}
}
