/*
 * Handles visitor and voter list replies for the activity's own account. Replies for another uin
 * are ignored, and a failed reply shows an error. A successful reply merges the new profiles into
 * a base list, stores the paging cookie, sets whether more pages exist, and passes the merged list
 * and the first long argument to updateVisitors. In lbs mode the base list starts empty, and a
 * background load or cache delete is started.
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
  
  public VisitorsCardObserver(VisitorsActivity paramVisitorsActivity)
  {
    this.activity = paramVisitorsActivity;
  }
  
  protected void onGetVisitors(boolean paramBoolean1, String paramString, ArrayList<CardProfile> paramArrayList, long paramLong1, long paramLong2, byte[] paramArrayOfByte)
  {
    if (this.activity.app.getCurrentUin().equals(paramString))
    {
      if (paramBoolean1)
      {
        ArrayList localArrayList = this.activity.visitors;
        if (this.activity.lbsMode)
        {
          localArrayList = new ArrayList();
          String str = CardHandler.LBS_CACHE_PATH + "/" + this.activity.app.getCurrentUin() + ".visitors";
          // The thread replaces activity.visitors from the cache asynchronously, so this merge
          // uses the fresh empty list and not the loaded one.
          new VisitorsLoadThread(this).start();
        }
        ArrayList localMerged = LbsPortraitUtil.mergeNewVisitors(localArrayList, paramArrayList);
        this.activity.visitorsCookie = paramLong2;
        // A cookie of -1 means no more pages. Any other value, for example 42, keeps setHasMore
        // true.
        this.activity.adapter.setHasMore(this.activity.visitorsCookie != -1L);
        this.activity.updateVisitors(localMerged, paramLong1);
        return;
      }
      this.activity.showError();
    }
  }
  
  protected void onGetVoters(boolean paramBoolean1, String paramString, ArrayList<CardProfile> paramArrayList, long paramLong1, long paramLong2, byte[] paramArrayOfByte, Card paramCard)
  {
    if (this.activity.app.getCurrentUin().equals(paramString))
    {
      if (paramBoolean1)
      {
        ArrayList localArrayList = this.activity.visitors;
        if (this.activity.lbsMode)
        {
          this.activity.app.getMessageFacade().reportEvent("9996", 1001);
          localArrayList = new ArrayList();
        }
        // Voters use lbsCookie and visitors use visitorsCookie, so each list pages on its own.
        this.activity.lbsCookie = paramLong2;
        this.activity.adapter.setHasMore(this.activity.lbsCookie != -1L);
        ArrayList localMerged = LbsPortraitUtil.mergeNewVisitors(localArrayList, paramArrayList);
        if (this.activity.lbsMode)
        {
          String str = CardHandler.LBS_CACHE_PATH + "/" + this.activity.app.getCurrentUin() + ".voters";
          new VisitorsCacheDeleteThread(this, str).start();
        }
        this.activity.updateVisitors(localMerged, paramLong1);
        return;
      }
      this.activity.showError();
    }
  }
}
