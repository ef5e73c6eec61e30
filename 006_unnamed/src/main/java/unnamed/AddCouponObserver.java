/*
 * Handles the server reply to an add-coupon request. On a zero retcode it builds a CouponEntity
 * from the returned coupon, stores it through a new EntityManager, records any returned timestamp,
 * and rebinds the card view when that view still carries the same cid. If the activity is not
 * finishing, it then closes the progress dialog and, unless the store step succeeded, shows the
 * add-failed toast.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.biz.coupon.MyCoupon;
import com.tencent.mobileqq.data.CouponEntity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.protofile.coupon.CouponProto;

import mqq.observer.BusinessObserver;

// 添加优惠券观察者，处理添加结果
public class AddCouponObserver implements BusinessObserver {
    final MyCoupon coupon;
    final View view;

    public AddCouponObserver(MyCoupon coupon, View view) {
        this.coupon = coupon;
        this.view = view;
    }

    @Override
    public void onReceive(int type, boolean isSuccess, Bundle data) {
        // Stays false on transport failure, a missing payload, a nonzero retcode, or an exception
        // thrown before the entity is saved; it alone decides the failure toast at the end.
        boolean success = false;

        if (isSuccess) {
            try {
                byte[] buffer = data.getByteArray("data");
                if (buffer != null) {
                    CouponProto.AddCouponFavourResp resp = CouponProto.AddCouponFavourResp.parseFrom(buffer);

                    if (resp.getRetcode() == 0) {
                        CouponProto.Coupon proto_ce = resp.getCoupon();
                        EntityManager em = this.coupon.app.getEntityManagerFactory().createEntityManager();
                        CouponEntity ce = new CouponEntity(proto_ce.getSourceId(), proto_ce.getBid(), proto_ce.getCid(),
                                proto_ce.getName(), proto_ce.getRcvTime(), proto_ce.getLogo(), proto_ce.getStime(), proto_ce.getEtime(),
                                proto_ce.getIsValid(), proto_ce.getPrice(), proto_ce.getDiscount(), proto_ce.getDescription(),
                                proto_ce.getDetail(), proto_ce.getShopCount(), proto_ce.getMark(), proto_ce.getUsage(),
                                proto_ce.getLimit(), proto_ce.getExtra());
                        em.persistOrReplace(ce);
                        em.close();
                        // Set right after the entity is stored, so the timestamp and rebinding
                        // steps below do not change whether the failure toast shows.
                        success = true;

                        if (resp.hasTs()) {
                            MyCoupon.setCouponOperationTs(this.coupon, this.coupon.app, resp.getTs());
                        }

                        // Rebinds only when the view's tagged entity has the same cid as the saved
                        // one, so a view now tagged with another coupon keeps its content.
                        if (!this.coupon.isFinishing() && ((CouponEntity) view.getTag()).cid == ce.cid) {
                            this.coupon.bindCardView(this.view, ce, null);
                        }
                    } else {
                        resp.getRetcode();
                    }
                }
            } catch (Exception e) {
            }
        }

        // Skipped entirely once the activity is finishing, so neither the dialog nor a toast is
        // touched then.
        if (!this.coupon.isFinishing()) {
            if (this.coupon.progressDialog.isShowing()) {
                this.coupon.progressDialog.dismiss();
            }
            if (!success) {
                Toast.makeText(this.coupon, R.string.coupon_add_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
