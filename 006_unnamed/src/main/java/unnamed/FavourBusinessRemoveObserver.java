/*
 * Handles the server reply to removing one favourite. It reaches the adapter and item through
 * owner.owner, the remove click listener. Any timestamp in the reply is saved, even when the
 * retcode is nonzero. On retcode 0, the stored row for the item's bid is deleted and the item is
 * dropped from the adapter's list, which is then redrawn. A failed request, a nonzero retcode or
 * an exception shows a failure toast. The adapter's progress dialog is dismissed on every path.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.biz.coupon.FavourBusinessActivity;
import com.tencent.mobileqq.data.FavourBusinessEntity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.protofile.coupon.CouponProto;

import mqq.observer.BusinessObserver;

class FavourBusinessRemoveObserver
  implements BusinessObserver
{
  final FavourBusinessRemoveConfirmListener owner;
  
  FavourBusinessRemoveObserver(FavourBusinessRemoveConfirmListener confirmListener)
  {
    this.owner = confirmListener;
  }
  
  public void onReceive(int type, boolean isSuccess, Bundle bundle)
  {
    if (!isSuccess)
    {
      Toast.makeText(this.owner.owner.adapter.context.getApplicationContext(), R.string.favour_remove_failed, 0).show();
    }
    else
    {
      try
      {
        byte[] data = bundle.getByteArray("data");
        if (data != null)
        {
          CouponProto.RemoveBusinessFavourResp resp = CouponProto.RemoveBusinessFavourResp.parseFrom(data);
          if (resp.hasTs()) {
            FavourBusinessActivity.setFavourBusinessTs(this.owner.owner.adapter.context, this.owner.owner.adapter.app, resp.getTs());
          }
          if (resp.getRetcode() == 0)
          {
            EntityManager entityManager = this.owner.owner.adapter.app.getEntityManagerFactory().createEntityManager();
            // This matches by bid alone, not by bid and source id.
            FavourBusinessEntity entity = (FavourBusinessEntity)entityManager.find(FavourBusinessEntity.class, "bid=?", new String[] { "" + this.owner.owner.item.bid });
            if (entity != null) {
              entityManager.remove(entity);
            }
            // The item leaves the adapter list even when no stored row was found.
            this.owner.owner.adapter.items.remove(this.owner.owner.item);
            this.owner.owner.adapter.notifyDataSetChanged();
          }
          else
          {
            Toast.makeText(this.owner.owner.adapter.context.getApplicationContext(), R.string.favour_remove_failed, 0).show();
          }
        }
      }
      catch (Exception ex)
      {
        Toast.makeText(this.owner.owner.adapter.context.getApplicationContext(), R.string.favour_remove_failed, 0).show();
      }
    }
    this.owner.owner.adapter.progressDialog.dismiss();
  }
}
