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
  
  public FavourListObserver(MyCoupon paramMyCoupon, long paramLong)
  {
    this.coupon = paramMyCoupon;
    this.lastTs = paramLong;
  }
  
  public void onReceive(int paramInt, boolean paramBoolean, Bundle paramBundle)
  {
    QLog.d(MyCoupon.TAG, 2, "success:" + String.valueOf(paramBoolean));
    if (paramBoolean && paramBoolean)
    {
      try
      {
        byte[] data = paramBundle.getByteArray("data");
        if (data != null)
        {
          CouponProto.MyBusinessFavourListResp resp = CouponProto.MyBusinessFavourListResp.parseFrom(data);
          if (resp.getRetcode() == 0)
          {
            long l = resp.getTs();
            // An unchanged timestamp means nothing is merged or stored.
            if (l <= this.lastTs)
            {
              this.coupon.batchCheckUpdates();
              return;
            }
            // The timestamp is recorded before the merge, so an exception in the loop leaves it
            // advanced.
            FavourBusinessActivity.setFavourBusinessTs(this.coupon, this.coupon.app, l);
            List businesses = resp.getBusinessesList();
            EntityManager localEntityManager = this.coupon.app.getEntityManagerFactory().createEntityManager();
            List localList = localEntityManager.query(FavourBusinessEntity.class);
            localEntityManager.query(FavourBusinessEntity.class);
            int i = 0;
            while (i < businesses.size())
            {
              CouponProto.Business localBusiness = (CouponProto.Business)businesses.get(i);
              FavourBusinessEntity localFavourBusinessEntity = FavourBusinessActivity.removeBusiness(localList, localBusiness.getBid(), localBusiness.getSourceId());
              if (localFavourBusinessEntity == null)
              {
                localFavourBusinessEntity = new FavourBusinessEntity();
                localFavourBusinessEntity.bid = localBusiness.getBid();
                localFavourBusinessEntity.source_id = localBusiness.getSourceId();
                // Unlike the activity's list observer, a new row is not unread. For example,
                // add-to-favour time 500 gives readTime 500 > updateTime 0.
                localFavourBusinessEntity.updateTime = 0L;
                localFavourBusinessEntity.readTime = localBusiness.getAdd2FavourTime();
                localFavourBusinessEntity.add2favour_time = localBusiness.getAdd2FavourTime();
              }
              else
              {
                // Rows already stored get id -1 and status 1000 before the save below. The
                // activity's list observer does not do this.
                localFavourBusinessEntity.setId(-1L);
                localFavourBusinessEntity.setStatus(1000);
              }
              localFavourBusinessEntity.name = localBusiness.getName();
              localFavourBusinessEntity.logo = localBusiness.getLogo();
              localFavourBusinessEntity.qlife_url = localBusiness.getQlifeUrl();
              localEntityManager.save(localFavourBusinessEntity);
              i += 1;
            }
          }
        }
        this.coupon.batchCheckUpdates();
      }
      catch (Exception localException) {}
    }
  }
}
