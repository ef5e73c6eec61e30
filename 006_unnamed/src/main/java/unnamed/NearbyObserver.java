/*
 * Receives location-service callbacks and writes their results into the shared state of the
 * near-people activity: its list, adapter, intro text and refresh time. The activity's mode picks
 * the path: mode 1 takes neighbor results, while every other mode takes encounter and group
 * results. A callback for the wrong mode returns or does nothing. Refresh results replace the list
 * while other pages append to it, and a non-empty refreshed list is posted to a work queue with
 * the intro text. Neighbor and encounter callbacks end with onNeighborsLoaded whenever their mode
 * matches, even on failure.
 */
package unnamed;

import EncounterSvc.RespEncounterInfo;
import EncounterSvc.RespGetEncounterV2;

import NearbyGroup.RspGetNearbyGroup;

import NeighborSvc.RespGetNeighbors;
import NeighborSvc.RespNeighborInfo;

import com.tencent.mobileqq.activity.NearPeopleActivity;
import com.tencent.mobileqq.app.LBSObserver;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class NearbyObserver
  extends LBSObserver
{
  final NearPeopleActivity activity;

  public NearbyObserver(NearPeopleActivity activity)
  {
    this.activity = activity;
  }
  
  protected void onUpdateSetPeopleVisible(boolean isSuccess, boolean visible)
  {
    // Value 8 is View.GONE, so the loading view is hidden whatever the outcome.
    if (this.activity.loadingView.getVisibility() != 8) {
      this.activity.loadingView.setVisibility(8);
    }
    if (isSuccess)
    {
      // On success the activity closes; on failure it stays open and shows a tip.
      this.activity.finish();
      return;
    }
    this.activity.showTip(1, 2131495000);
  }
  
  protected void onUpdateNeighbors(boolean isSuccess, String selfUin, RespGetNeighbors neighbors, boolean isRefresh, int errorCode)
  {
    if (this.activity.mode == 1)
    {
      if (isSuccess)
      {
        NearPeopleActivity.getRefreshHelper(this.activity).update(true, true);
        if (isRefresh) {
          this.activity.handleGroups(neighbors.nearbyGroupResp);
        }
        // A next-mid of -1 marks the last page, so hasMore turns false then.
        this.activity.adapter.hasMore = neighbors.stUserData.lNextMid != -1L;
        ArrayList<RespNeighborInfo> neighborInfos = neighbors.vNeighborInfos;
        if (isRefresh) {
          // A refresh starts a new list sized to the batch; a page that is not a refresh appends
          // to the existing list, which must already be non-null.
          this.activity.nearbyList = new ArrayList(neighborInfos != null ? neighborInfos.size() : 0);
        }
        if (neighborInfos != null)
        {
          for (RespNeighborInfo info : neighborInfos)
          {
            // keep the list bounded by dropping the oldest entry
            if (this.activity.nearbyList.size() > 30000) {
              // The check runs before the add, so the list can hold up to 30001 entries.
              this.activity.nearbyList.remove(0);
            }
            this.activity.nearbyList.add(info);
          }
        }
        // Only a refreshed, non-empty list is handed to the work queue, together with the current
        // intro text.
        if ((!this.activity.nearbyList.isEmpty()) && (isRefresh) && (this.activity.mode != 4)) {
          NearPeopleActivity.getWorkQueue(this.activity).post(new NeighborsUpdateTask(this, selfUin, this.activity.nearbyList, this.activity.intro));
        }
        this.activity.lastRefreshTime = System.currentTimeMillis();
        this.activity.adapter.notifyDataSetChanged();
      }
      else if ((errorCode == 4) || (errorCode == 7))
      {
        // For error codes 4 or 7 paging stops; other failures leave hasMore unchanged.
        this.activity.adapter.hasMore = false;
        this.activity.adapter.notifyDataSetChanged();
      }
      this.activity.onNeighborsLoaded(isSuccess, isRefresh);
    }
  }
  
  protected void onGetGroups(boolean isSuccess, boolean isRefresh, RspGetNearbyGroup groupRsp)
  {
    // Group results are taken only outside mode 1 and only from a successful refresh, after which
    // the adapter redraws.
    if ((this.activity.mode != 1) && (isSuccess) && (isRefresh))
    {
      this.activity.nearbyGroupRsp = groupRsp;
      this.activity.adapter.notifyDataSetChanged();
    }
  }
  
  protected void onUpdateGetEncounter(boolean isSuccess, String selfUin, int requestId, RespGetEncounterV2 encounter, boolean isRefresh, int errorCode)
  {
    if (this.activity.mode == 1) {
      return;
    }
    if (isSuccess)
    {
      // This helper update runs for any successful response, before the request-id check.
      NearPeopleActivity.getEncounterHelper(this.activity).update(true, true);
      // A response whose request id differs from the activity's current one is dropped, though
      // onNeighborsLoaded is still called below.
      if (requestId == this.activity.getRequestId())
      {
        if ((isRefresh) && (encounter != null))
        {
          this.activity.handleGroups(encounter.nearbyGroupResp);
          this.activity.handlePublicAcct(encounter.nearbyPublicAcctResp);
        }
        if ((this.activity.mode != 4) && (encounter != null)) {
          // Mode 4 keeps its current hasMore; other modes stop paging when next-grid is -1.
          this.activity.adapter.hasMore = encounter.stUserData.lNextGrid != -1L;
        }
        ArrayList<RespEncounterInfo> encounterInfos = null;
        if (encounter != null) {
          encounterInfos = encounter.vEncounterInfos;
        }
        if (isRefresh) {
          this.activity.nearbyList = new ArrayList(encounterInfos != null ? encounterInfos.size() : 0);
        }
        if (encounterInfos != null)
        {
          for (RespEncounterInfo info : encounterInfos)
          {
            // skip entries already in the list
            boolean isNew = true;
            // Linear scan by lEctID, so a batch of n entries against a list of m costs about n×m
            // comparisons; elements are cast to RespEncounterInfo, so the list must hold only
            // those here.
            for (int i = 0; i < this.activity.nearbyList.size(); i++)
            {
              if (((RespEncounterInfo)this.activity.nearbyList.get(i)).lEctID == info.lEctID)
              {
                isNew = false;
                break;
              }
            }
            // Mode 2 keeps only entries with cSex 0 and mode 3 only those with cSex 1; other modes
            // skip this filter.
            if (this.activity.mode == 2)
            {
              if (info.cSex != 0) {
                isNew = false;
              }
            }
            else if ((this.activity.mode == 3) && (info.cSex != 1)) {
              isNew = false;
            }
            // The user's own entry is never added; it only takes the local nickname and supplies
            // the intro text, decoded as UTF-8 with the platform charset as fallback, or empty
            // when absent.
            if (String.valueOf(info.lEctID).equals(selfUin))
            {
              info.strNick = NearPeopleActivity.getUserInfo(this.activity).getNick();
              if (info.vIntroContent != null) {
                try
                {
                  this.activity.intro = new String(info.vIntroContent, "utf-8");
                }
                catch (UnsupportedEncodingException e)
                {
                  this.activity.intro = new String(info.vIntroContent);
                }
              } else {
                this.activity.intro = "";
              }
            }
            else if (isNew)
            {
              if (this.activity.nearbyList.size() > 30000) {
                this.activity.nearbyList.remove(0);
              }
              this.activity.nearbyList.add(info);
            }
          }
        }
        // In mode 4 nothing is posted to the encounter queue, even on a non-empty refresh.
        if ((!this.activity.nearbyList.isEmpty()) && (isRefresh) && (this.activity.mode != 4)) {
          NearPeopleActivity.getEncounterQueue(this.activity).post(new EncounterUpdateTask(this, selfUin, this.activity.nearbyList, this.activity.intro));
        }
        this.activity.lastRefreshTime = System.currentTimeMillis();
        this.activity.adapter.notifyDataSetChanged();
      }
    }
    else if ((errorCode == 4) || (errorCode == 7))
    {
      this.activity.adapter.hasMore = false;
      this.activity.adapter.notifyDataSetChanged();
    }
    this.activity.onNeighborsLoaded(isSuccess, isRefresh);
  }
}
