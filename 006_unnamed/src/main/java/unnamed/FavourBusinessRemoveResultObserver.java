/*
 * Handles a removal reply by saving its timestamp, if present, through
 * FavourBusinessActivity.setFavourBusinessTs. It does not check retcode and changes no list or
 * stored row. A failed request, a missing payload or a parse error changes nothing.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.biz.coupon.FavourBusinessActivity;
import com.tencent.biz.coupon.FavourBusinessAdapter;
import com.tencent.protofile.coupon.CouponProto;

import mqq.observer.BusinessObserver;

public class FavourBusinessRemoveResultObserver
  implements BusinessObserver
{
  final FavourBusinessAdapter adapter;
  
  public FavourBusinessRemoveResultObserver(FavourBusinessAdapter paramFavourBusinessAdapter)
  {
    this.adapter = paramFavourBusinessAdapter;
  }
  
  public void onReceive(int paramInt, boolean paramBoolean, Bundle paramBundle)
  {
    if (!paramBoolean) {
      return;
    }
    try
    {
      byte[] data = paramBundle.getByteArray("data");
      if (data != null)
      {
        CouponProto.RemoveBusinessFavourResp resp = CouponProto.RemoveBusinessFavourResp.parseFrom(data);
        if (resp.hasTs()) {
          FavourBusinessActivity.setFavourBusinessTs(this.adapter.context, this.adapter.app, resp.getTs());
        }
        resp.getTs();
        return;
      }
    }
    catch (Exception localException) {}
  }
}
