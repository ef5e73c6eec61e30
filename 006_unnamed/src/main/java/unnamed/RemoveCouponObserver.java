/*
 * Handles the reply to a remove-coupon request for one CouponEntity. On a zero retcode it leaves
 * collapsed mode if set, removes the entity through removeCoupon with the mode and extra given at
 * construction, and saves the returned timestamp; the progress dialog is not touched on that path.
 * Every other outcome closes the dialog and shows the remove-failed toast once.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.biz.coupon.MyCoupon;
import com.tencent.mobileqq.data.CouponEntity;
import com.tencent.protofile.coupon.CouponProto;
import com.tencent.qphone.base.util.QLog;

import mqq.observer.BusinessObserver;

// 移除优惠券观察者，处理移除结果
public class RemoveCouponObserver implements BusinessObserver {
    final CouponEntity entity;
    final MyCoupon coupon;
    final int mode;
    final int extra;

    public RemoveCouponObserver(MyCoupon coupon, CouponEntity entity, int mode, int extra) {
        this.coupon = coupon;
        this.entity = entity;
        this.mode = mode;
        this.extra = extra;
    }

    @Override
    public void onReceive(int type, boolean isSuccess, Bundle data) {
        QLog.d(MyCoupon.TAG, 2, "success:" + String.valueOf(isSuccess));

        boolean success = false;

        if (!isSuccess) {
            if (this.coupon.progressDialog.isShowing()) {
                this.coupon.progressDialog.dismiss();
            }
            Toast.makeText(this.coupon, R.string.coupon_remove_failed, Toast.LENGTH_SHORT).show();
        } else {
            byte[] obj = data.getByteArray("data");

            if (obj != null) {
                try {
                    CouponProto.RemoveCouponFavourResp resp = CouponProto.RemoveCouponFavourResp.parseFrom(obj);
                    if (resp.getRetcode() == 0) {
                        // collapsed is cleared and expandCards called before removal, and the
                        // nonzero-retcode branch does the same, so the layout leaves that mode
                        // whatever the server answered.
                        if (this.coupon.collapsed) {
                            this.coupon.collapsed = false;
                            this.coupon.expandCards();
                        }

                        this.coupon.removeCoupon(this.entity, this.mode, this.extra);
                        String uin = this.coupon.app.getCurrentAccountUin();
                        SharedPreferences prefs = this.coupon.getSharedPreferences(MyCoupon.PREF_KEY, Context.MODE_PRIVATE);
                        // The returned timestamp is kept in favourTs and saved per account
                        // under PREF_TS_PREFIX plus uin. CouponListObserver compares against this
                        // key.
                        this.coupon.favourTs = resp.getTs();
                        SharedPreferences.Editor editor = prefs.edit();
                        // Unlike CouponListObserver, the timestamp is written unconditionally,
                        // even when zero or not newer than the stored value.
                        editor.putLong(MyCoupon.PREF_TS_PREFIX + uin, this.coupon.favourTs);
                        editor.commit();
                        // success becomes true only after the commit, so an exception from
                        // removeCoupon or the preference write still ends in the failure toast.
                        success = true;
                    } else {
                        if (this.coupon.collapsed) {
                            this.coupon.collapsed = false;
                            this.coupon.expandCards();
                        }
                        if (this.coupon.progressDialog.isShowing()) {
                            this.coupon.progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    if (this.coupon.progressDialog.isShowing()) {
                        this.coupon.progressDialog.dismiss();
                    }
                }
            }

            // Reached for a null payload, a nonzero retcode or an exception; transport failure was
            // handled above, so the toast shows exactly once.
            if (!success) {
                if (this.coupon.progressDialog.isShowing()) {
                    this.coupon.progressDialog.dismiss();
                }
                Toast.makeText(this.coupon, R.string.coupon_remove_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
