/*
 * Handles the reply to the coupon list request. On a zero retcode it compares the reply's
 * timestamp with the one stored per account in prefs; if newer, it saves the timestamp, then saves
 * and groups the coupons. A nonzero retcode or an exception clears requesting and shows the
 * list-failed toast. The progress dialog closes at the end only when requesting is false, so on
 * the path that calls groupCoupons, closing depends on requesting after that call.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.biz.coupon.MyCoupon;
import com.tencent.protofile.coupon.CouponProto;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import mqq.observer.BusinessObserver;

// 优惠券列表观察者，处理优惠券列表请求结果
public class CouponListObserver implements BusinessObserver {
    final String account;
    final MyCoupon coupon;
    final SharedPreferences prefs;

    public CouponListObserver(MyCoupon coupon, SharedPreferences prefs, String account) {
        this.coupon = coupon;
        this.prefs = prefs;
        this.account = account;
    }

    @Override
    public void onReceive(int type, boolean isSuccess, Bundle data) {
        QLog.d(MyCoupon.TAG, 2, "success:" + String.valueOf(isSuccess));

        if (!isSuccess) {
            if (this.coupon.progressDialog.isShowing()) {
                this.coupon.progressDialog.dismiss();
            }
            Toast.makeText(this.coupon, R.string.coupon_list_failed, Toast.LENGTH_SHORT).show();
        } else {
            try {
                byte[] buffer = data.getByteArray("data");
                if (buffer != null) {
                    CouponProto.MyCouponFavourListResp resp = CouponProto.MyCouponFavourListResp.parseFrom(buffer);

                    if (resp.getRetcode() != 0) {
                        // A non-zero retcode clears requesting, closes the dialog and shows the
                        // same toast as a transport failure.
                        this.coupon.requesting = false;
                        if (this.coupon.progressDialog.isShowing()) {
                            this.coupon.progressDialog.dismiss();
                        }
                        Toast.makeText(this.coupon, R.string.coupon_list_failed, Toast.LENGTH_SHORT).show();
                    } else {
                        long ts = resp.getTs();
                        // pendingFlag is true only when the reply's ts exceeds the stored one,
                        // which defaults to 0; e.g. stored 500 with reply 600 gives true, reply
                        // 500 gives false. BizDetailObserver reads this flag during loading.
                        this.coupon.pendingFlag = ts > this.prefs.getLong(MyCoupon.PREF_TS_PREFIX + this.account, 0L);
                        // Repeats the comparison; the ts != 0 test keeps a zero timestamp from
                        // ever being written.
                        if (ts != 0L && ts > this.prefs.getLong(MyCoupon.PREF_TS_PREFIX + this.account, 0L)) {
                            SharedPreferences.Editor editor = this.prefs.edit();
                            editor.putLong(MyCoupon.PREF_TS_PREFIX + this.account, ts);
                            editor.commit();
                            // favourTs is changed here only together with the stored value.
                            this.coupon.favourTs = ts;
                        }
                        // Cards are rebuilt only for newer data while the activity is alive.
                        // Otherwise requesting is cleared so the dialog below closes.
                        if (!this.coupon.isFinishing() && this.coupon.pendingFlag) {
                            List couponList = this.coupon.saveCoupons(resp.getCouponsList());
                            this.coupon.groupCoupons(couponList);
                        } else {
                            this.coupon.requesting = false;
                        }
                    }
                } else {
                    // A reply with no data bytes clears requesting without a toast.
                    this.coupon.requesting = false;
                }
            } catch (Exception e) {
                // Parse errors and any exception thrown by saveCoupons or groupCoupons end here.
                this.coupon.requesting = false;
                e.printStackTrace();
                Toast.makeText(this.coupon, R.string.coupon_list_failed, Toast.LENGTH_SHORT).show();
            }

            // The progress dialog closes only when requesting is false. Every failure path above
            // clears it.
            if (!this.coupon.requesting && this.coupon.progressDialog.isShowing()) {
                this.coupon.progressDialog.dismiss();
            }
        }
    }
}
