/*
 * On confirmation, shows the adapter's progress dialog and sends a removal request for the owner's
 * item through ProtoServlet. The command name goes in "cmd" and the serialized protobuf request in
 * "data". FavourBusinessRemoveObserver receives the reply and dismisses the progress dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.biz.ProtoServlet;
import com.tencent.protofile.coupon.CouponProto;

import mqq.app.NewIntent;

class FavourBusinessRemoveConfirmListener
  implements DialogInterface.OnClickListener
{
  final FavourBusinessRemoveClickListener owner;
  
  FavourBusinessRemoveConfirmListener(FavourBusinessRemoveClickListener paramFavourBusinessRemoveClickListener)
  {
    this.owner = paramFavourBusinessRemoveClickListener;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.owner.adapter.progressDialog.show();
    NewIntent intent = new NewIntent(this.owner.adapter.context, ProtoServlet.class);
    intent.putExtra("cmd", "CouponSvr.coup_rmvfavour");
    CouponProto.RemoveBusinessFavourReq localRemoveBusinessFavourReq = new CouponProto.RemoveBusinessFavourReq();
    localRemoveBusinessFavourReq.setBid(this.owner.item.bid);
    localRemoveBusinessFavourReq.setSourceId(this.owner.item.sourceId);
    intent.putExtra("data", localRemoveBusinessFavourReq.toByteArray());
    intent.setObserver(new FavourBusinessRemoveObserver(this));
    this.owner.adapter.app.startServlet(intent);
  }
}
