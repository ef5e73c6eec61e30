/*
 * Background counterpart of FavourBusinessListObserver for the coupon screen. On a success with
 * retcode 0 and a server timestamp newer than lastTs, it saves the timestamp and writes each
 * listed business into storage. Afterwards it calls coupon.batchCheckUpdates, so the update check
 * follows the list sync.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.biz.coupon.FavourBusinessActivity;
import com.tencent.biz.coupon.MyCoupon;
import com.tencent.mobileqq.data.FavourBusinessEntity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.protofile.coupon.CouponProto;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import mqq.observer.BusinessObserver;

/**
 * Background sync of favourites for the coupon screen, with no toasts. batchCheckUpdates runs
 * after a reply, even with a nonzero retcode or no payload. It does not run after a failed request
 * or an exception.
 */
public class FavourListObserver
  implements BusinessObserver
{
  final MyCoupon coupon;
  final long lastTs;
  
  public FavourListObserver(MyCoupon myCoupon, long previousTs)
  {
    this.coupon = myCoupon;
    this.lastTs = previousTs;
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
          CouponProto.MyBusinessFavourListResp resp = CouponProto.MyBusinessFavourListResp.parseFrom(data);
          if (resp.getRetcode() == 0)
          {
            long serverTs = resp.getTs();
            // An unchanged or older timestamp skips the writes but still runs the update check
            // before returning.
            if (serverTs <= this.lastTs)
            {
              this.coupon.batchCheckUpdates();
              return;
            }
            FavourBusinessActivity.setFavourBusinessTs(this.coupon, this.coupon.app, serverTs);
            List businesses = resp.getBusinessesList();
            EntityManager entityManager = this.coupon.app.getEntityManagerFactory().createEntityManager();
            // Stored rows are read once, so each listed business can be matched against them.
            List storedEntities = entityManager.query(FavourBusinessEntity.class);
            entityManager.query(FavourBusinessEntity.class);
            int i = 0;
            while (i < businesses.size())
            {
              CouponProto.Business business = (CouponProto.Business)businesses.get(i);
              FavourBusinessEntity entity = FavourBusinessActivity.removeBusiness(storedEntities, business.getBid(), business.getSourceId());
              if (entity == null)
              {
                entity = new FavourBusinessEntity();
                entity.bid = business.getBid();
                entity.source_id = business.getSourceId();
                entity.updateTime = 0L;
                // Unlike the activity's sync, a new row takes its readTime from the
                // add-to-favourites time and starts with updateTime 0.
                entity.readTime = business.getAdd2FavourTime();
                entity.add2favour_time = business.getAdd2FavourTime();
              }
              else
              {
                // A reused row is reset to id -1 and status 1000 before it is saved; new rows skip
                // this step.
                entity.setId(-1L);
                entity.setStatus(1000);
              }
              entity.name = business.getName();
              entity.logo = business.getLogo();
              entity.qlife_url = business.getQlifeUrl();
              entityManager.save(entity);
              i += 1;
            }
          }
        }
        this.coupon.batchCheckUpdates();
      }
      catch (Exception ex) {}
    }
  }
}
