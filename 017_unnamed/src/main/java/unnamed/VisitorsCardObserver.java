/*
 * Handles visitor and voter list replies for a VisitorsActivity. A reply is ignored unless its uin
 * matches the logged-in account. A failure shows the activity's error view. A success merges the
 * new profiles into a base list, saves the paging cookie, tells the adapter whether more pages
 * exist, and passes the merged list and time to updateVisitors. In lbsMode the base list starts
 * empty instead of holding the current visitors, and a background thread is also started.
 */
package unnamed;

import com.tencent.mobileqq.activity.VisitorsActivity;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.CardProfile;
import com.tencent.mobileqq.service.lbs.LbsPortraitUtil;

import java.util.ArrayList;

public class VisitorsCardObserver
  extends CardObserver
{
  final VisitorsActivity activity;
  
  public VisitorsCardObserver(VisitorsActivity visitorsActivity)
  {
    this.activity = visitorsActivity;
  }
  
  protected void onGetVisitors(boolean isSuccess, String uin, ArrayList<CardProfile> profiles, long time, long cookie, byte[] paramArrayOfByte)
  {
    // Replies for any other account leave the activity unchanged, whether they succeeded or
    // failed.
    if (this.activity.app.getCurrentUin().equals(uin))
    {
      if (isSuccess)
      {
        ArrayList baseList = this.activity.visitors;
        // In lbsMode the merge starts from a new empty list, so the result holds only this reply's
        // profiles. Otherwise the new profiles are merged into the current visitors.
        if (this.activity.lbsMode)
        {
          baseList = new ArrayList();
          String cachePath = CardHandler.LBS_CACHE_PATH + "/" + this.activity.app.getCurrentUin() + ".visitors";
          new VisitorsLoadThread(this).start();
        }
        ArrayList merged = LbsPortraitUtil.mergeNewVisitors(baseList, profiles);
        this.activity.visitorsCookie = cookie;
        // A cookie of -1 marks the last page. Any other value tells the adapter that more can be
        // loaded.
        this.activity.adapter.setHasMore(this.activity.visitorsCookie != -1L);
        this.activity.updateVisitors(merged, time);
        return;
      }
      this.activity.showError();
    }
  }
  
  protected void onGetVoters(boolean isSuccess, String uin, ArrayList<CardProfile> profiles, long time, long cookie, byte[] paramArrayOfByte, Card card)
  {
    if (this.activity.app.getCurrentUin().equals(uin))
    {
      if (isSuccess)
      {
        ArrayList baseList = this.activity.visitors;
        if (this.activity.lbsMode)
        {
          // Voter paging is stored in lbsCookie, not visitorsCookie. In lbsMode an event is also
          // reported before the list is replaced.
          this.activity.app.getMessageFacade().reportEvent("9996", 1001);
          baseList = new ArrayList();
        }
        this.activity.lbsCookie = cookie;
        this.activity.adapter.setHasMore(this.activity.lbsCookie != -1L);
        ArrayList merged = LbsPortraitUtil.mergeNewVisitors(baseList, profiles);
        if (this.activity.lbsMode)
        {
          String cachePath = CardHandler.LBS_CACHE_PATH + "/" + this.activity.app.getCurrentUin() + ".voters";
          // In lbsMode a background thread is given the voters cache path, which is built from the
          // account uin.
          new VisitorsCacheDeleteThread(this, cachePath).start();
        }
        this.activity.updateVisitors(merged, time);
        return;
      }
      this.activity.showError();
    }
  }
}
