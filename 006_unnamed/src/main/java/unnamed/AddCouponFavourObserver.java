/*
 * Handles the reply to an add-coupon request. A successful, parseable AddCouponFavourResp with
 * return code 0 is saved as a new CouponEntity, and the coupon operation timestamp is updated when
 * present. The page's JavaScript callback then receives the status together with the coupon's
 * verify type and QR code. When no coupon was read, the verify type stays 0 and the QR code null.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.biz.coupon.CouponInterface;
import com.tencent.biz.coupon.MyCoupon;
import com.tencent.mobileqq.data.CouponEntity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.protofile.coupon.CouponProto;

import mqq.observer.BusinessObserver;

public class AddCouponFavourObserver implements BusinessObserver {

    final CouponInterface couponInterface;
    final String callbackName;

    public AddCouponFavourObserver(CouponInterface ci, String callback) {
        this.couponInterface = ci;
        this.callbackName = callback;
    }

    @Override
    public void onReceive(int type, boolean isSuccess, Bundle data) {
        // status becomes 0 only after the save and close finish, so an exception during parsing or
        // saving is reported as -1.
        int status = -1;
        int veritype = 0;
        String qrcode = null;

        if (isSuccess) {
            try {
                byte[] pbdata = data.getByteArray("data");
                if (pbdata != null) {
                    CouponProto.AddCouponFavourResp res = CouponProto.AddCouponFavourResp.parseFrom(pbdata);
                    if (res.getRetCode() == 0) {
                        //成功
                        CouponProto.Coupon c = res.getCoupon();

                        //do the save
                        EntityManager em = couponInterface.app.getEntityManagerFactory().createEntityManager();
                        // The constructor takes the coupon id, business id, verify type, begin
                        // time and end time several times each; the argument order must match the
                        // CouponEntity constructor exactly.
                        CouponEntity entity = new CouponEntity(c.getId(), c.getBusinessId(), c.getId(), c.getBusinessId(), c.getId(), c.getBusinessId(), c.getVerifyType(),
                                c.getVerifyType(), c.getTitle(), c.getId(), c.getBeginTime(), c.getBeginTime(), c.getEndTime(), c.getQrcode(), c.getSourceId(),
                                c.getEndTime(), c.getVerifyType(), c.getDetailUrl());
                        // isNew marks the stored coupon as newly added.
                        entity.isNew = true;

                        // These two values go back to the page alongside the status.
                        veritype = c.getVerifyType();
                        qrcode = c.getQrcode();
                        em.persistOrReplace(entity);

                        em.close();
                        status = 0;
                        if (res.hasTimestamp()) {
                            MyCoupon.setCouponOperationTs(couponInterface.activity, couponInterface.app, res.getTimestamp());
                        }
                    } else {
                        //失败
                        status = res.getRetCode();
                    }
                } else {
                    // A missing payload and a failed transport both report -1, the same as the
                    // starting value.
                    status = -1;
                }
            } catch (Exception ex) {
            }
        } else {
            status = -1;
        }

        try {
            // With no coupon read, qrcode is null and the string concatenation yields
            // qrcode:'null' in the script.
            couponInterface.webView.loadUrl("javascript: " + callbackName + "({status:" + status + ", veritype:" + veritype + ", qrcode:'" + qrcode + "'})");
        } catch (Exception e) {
        }
    }
}
