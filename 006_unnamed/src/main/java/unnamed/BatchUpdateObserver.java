/*
 * Merges a batch update-check reply into the locally stored favourite businesses, then asks the
 * coupon screen to refresh its new-content badge. The network layer calls onReceive with the raw
 * reply bytes under the "data" key. On a success with retcode 0, each missing bid and source pair
 * is created with readTime 0. A stored updateTime is raised only when the server's value is newer.
 * A failure, a missing payload, a nonzero retcode or any exception ends silently, with no badge
 * refresh.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.biz.coupon.MyCoupon;
import com.tencent.mobileqq.data.FavourBusinessEntity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.protofile.coupon.CouponProto;
import com.tencent.qphone.base.util.QLog;

import mqq.observer.BusinessObserver;

public class BatchUpdateObserver
  implements BusinessObserver
{
  final MyCoupon coupon;
  final EntityManager entityManager;
  
  public BatchUpdateObserver(MyCoupon myCoupon, EntityManager couponEntityManager)
  {
    this.coupon = myCoupon;
    this.entityManager = couponEntityManager;
  }
  
  public void onReceive(int type, boolean isSuccess, Bundle bundle)
  {
    QLog.d(MyCoupon.TAG, 2, "success:" + String.valueOf(isSuccess));
    if (isSuccess && isSuccess)
    {
      try
      {
        byte[] data = bundle.getByteArray("data");
        if (data != null)
        {
          CouponProto.BatchCheckBusinessUpdateResp resp = CouponProto.BatchCheckBusinessUpdateResp.parseFrom(data);
          if (resp.getRetcode() == 0)
          {
            int j = resp.getBusinessCount();
            int i = 0;
            while (i < j)
            {
              // The lookup matches both bid and source_id, passed as strings, so the same bid
              // under another source is a separate row.
              FavourBusinessEntity entity = (FavourBusinessEntity)this.entityManager.find(FavourBusinessEntity.class, "bid=? AND source_id = ?", new String[] { "" + resp.getBid(i), "" + resp.getSourceId(i) });
              if (entity == null)
              {
                FavourBusinessEntity newEntity = new FavourBusinessEntity();
                newEntity.bid = resp.getBid(i);
                newEntity.source_id = resp.getSourceId(i);
                newEntity.readTime = 0L;
                newEntity.updateTime = resp.getUpdateTime(i);
                this.entityManager.save(newEntity);
              }
              else if (entity.updateTime < resp.getUpdateTime(i))
              {
                entity.updateTime = resp.getUpdateTime(i);
                this.entityManager.save(entity);
              }
              i += 1;
            }
            // The badge is refreshed once after the loop, even when the reply listed no businesses
            // (count 0).
            this.coupon.showNewBadge();
          }
        }
      }
      catch (Exception ex) {}
    }
  }
}
