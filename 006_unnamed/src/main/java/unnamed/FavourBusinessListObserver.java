/*
 * Handles the favourite-business list reply for FavourBusinessActivity. A successful reply with
 * retcode 0 and a timestamp newer than lastTs saves that timestamp and clears favourItems. It then
 * writes each listed business into storage, reusing the stored row for the same bid and source or
 * creating one, and calls _access$500. A failed request, a nonzero retcode or an exception shows a
 * failure toast; a missing payload shows none. The progress dialog is dismissed at the end if
 * still showing.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.biz.coupon.FavourBusinessActivity;
import com.tencent.mobileqq.data.FavourBusinessEntity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.protofile.coupon.CouponProto;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import mqq.observer.BusinessObserver;

public class FavourBusinessListObserver
  implements BusinessObserver
{
  final FavourBusinessActivity activity;
  final long lastTs;
  
  public FavourBusinessListObserver(FavourBusinessActivity favourActivity, long previousTs)
  {
    this.activity = favourActivity;
    this.lastTs = previousTs;
  }
  
  public void onReceive(int type, boolean isSuccess, Bundle bundle)
  {
    QLog.d("BusinessFavourActivity", 2, "success:" + String.valueOf(isSuccess));
    if (!isSuccess)
    {
      Toast.makeText(this.activity, R.string.favour_list_failed, 0).show();
    }
    else
    {
      try
      {
        if (isSuccess)
        {
          byte[] data = bundle.getByteArray("data");
          if (data != null)
          {
            CouponProto.MyBusinessFavourListResp resp = CouponProto.MyBusinessFavourListResp.parseFrom(data);
            if (resp.getRetcode() == 0)
            {
              long serverTs = resp.getTs();
              // An equal or older server timestamp means nothing is stored. The dialog is closed
              // here because the early return skips the shared dismissal below.
              if (serverTs <= this.lastTs)
              {
                if (this.activity.progressDialog.isShowing()) {
                  this.activity.progressDialog.dismiss();
                }
                return;
              }
              FavourBusinessActivity.setFavourBusinessTs(this.activity, this.activity.app, serverTs);
              List businesses = resp.getBusinessesList();
              this.activity.favourItems.clear();
              EntityManager entityManager = this.activity.app.getEntityManagerFactory().createEntityManager();
              List storedEntities = entityManager.query(FavourBusinessEntity.class);
              entityManager.query(FavourBusinessEntity.class);
              for (int i = 0; i < businesses.size(); i++)
              {
                CouponProto.Business business = (CouponProto.Business)businesses.get(i);
                // Stored rows whose business is absent from the reply are not deleted here.
                FavourBusinessEntity entity = FavourBusinessActivity.removeBusiness(storedEntities, business.getBid(), business.getSourceId());
                if (entity == null)
                {
                  entity = new FavourBusinessEntity();
                  entity.bid = business.getBid();
                  entity.source_id = business.getSourceId();
                  entity.readTime = 0L;
                  // A new row starts with readTime 0 and updateTime 1, so its update time is
                  // already later than its read time.
                  entity.updateTime = 1L;
                  entity.add2favour_time = business.getAdd2FavourTime();
                }
                // Name, logo and URL are refreshed from the reply for both new and reused rows
                // before saving.
                entity.name = business.getName();
                entity.logo = business.getLogo();
                entity.qlife_url = business.getQlifeUrl();
                entityManager.save(entity);
              }
              FavourBusinessActivity._access$500(this.activity);
            }
            else
            {
              Toast.makeText(this.activity, R.string.favour_list_failed, 0).show();
            }
          }
        }
        else
        {
          Toast.makeText(this.activity, R.string.favour_list_failed, 0).show();
        }
      }
      catch (Exception ex)
      {
        Toast.makeText(this.activity, R.string.favour_list_failed, 0).show();
      }
    }
    if (this.activity.progressDialog.isShowing()) {
      this.activity.progressDialog.dismiss();
    }
  }
}
