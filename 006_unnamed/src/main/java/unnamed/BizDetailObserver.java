package unnamed;

import com.tencent.mobileqq.R;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.biz.coupon.MyCoupon;
import com.tencent.protofile.coupon.CouponProto;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import mqq.observer.BusinessObserver;

// 商户详情观察者，处理商户详情请求结果
public class BizDetailObserver implements BusinessObserver {
    final MyCoupon coupon;

    public BizDetailObserver(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onReceive(int type, boolean isSuccess, Bundle data) {
        QLog.d(MyCoupon.TAG, 2, "success:" + String.valueOf(isSuccess));

        // requesting is cleared and the progress dialog closed on every reply, before the result is
        // checked.
        this.coupon.requesting = false;
        if (this.coupon.progressDialog.isShowing()) {
            this.coupon.progressDialog.dismiss();
        }

        if (!isSuccess) {
            Toast.makeText(this.coupon, R.string.coupon_biz_failed, Toast.LENGTH_SHORT).show();
        } else {
            byte[] obj = data.getByteArray("data");
            if (obj != null) {
                try {
                    CouponProto.GetBusinessesDetailResp resp = CouponProto.GetBusinessesDetailResp.parseFrom(obj);
                    if (resp.getRetcode() == 0) {
                        // Businesses are saved even if the activity is finishing; only the refresh
                        // is skipped.
                        List businesses = this.coupon.saveBusinesses(resp.getBusinessesList());
                        if (!this.coupon.isFinishing()) {
                            // Outside initial loading, refresh happens only while cards are not
                            // expanded. During initial loading it happens once, when
                            // pendingFlag is set, and the flag is then cleared.
                            if (!this.coupon.loading) {
                                if (!this.coupon.expanded) {
                                    // businesses takes the new list before each refresh.
                                    this.coupon.businesses = businesses;
                                    this.coupon.rebuildCards();
                                }
                            } else if (this.coupon.pendingFlag) {
                                this.coupon.pendingFlag = false;
                                this.coupon.businesses = businesses;
                                this.coupon.rebuildCards();
                            }
                        }
                    }
                } catch (Exception e) {
                    QLog.d(MyCoupon.TAG, 2, "detail reply failed: " + e);
                    Toast.makeText(this.coupon, R.string.coupon_biz_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
