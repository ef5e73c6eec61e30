/*
 * Handles the shop detail reply for one CouponEntity. On a zero retcode it saves the shops, builds
 * the entity's shopData text from them, and shows that text on the current card when that card is
 * tagged with the same entity. A transport failure shows the shops-failed toast.
 */
package unnamed;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.biz.coupon.MyCoupon;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.CouponEntity;
import com.tencent.protofile.coupon.CouponProto;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import mqq.observer.BusinessObserver;

// 店铺详情观察者，处理店铺详情请求结果
public class ShopDetailObserver implements BusinessObserver {
    final MyCoupon coupon;
    final CouponEntity entity;

    public ShopDetailObserver(MyCoupon coupon, CouponEntity entity) {
        this.coupon = coupon;
        this.entity = entity;
    }

    @Override
    public void onReceive(int type, boolean isSuccess, Bundle data) {
        QLog.d(MyCoupon.TAG, 2, "success:" + String.valueOf(isSuccess));
        if (!isSuccess) {
            // 请求失败提示
            Toast.makeText(this.coupon, R.string.coupon_shops_failed, Toast.LENGTH_SHORT).show();
        } else {
            try {
                byte[] buffer = data.getByteArray("data");
                if (buffer != null) {
                    CouponProto.GetShopsDetailResp resp = CouponProto.GetShopsDetailResp.parseFrom(buffer);

                    if (resp.getRetcode() == 0) {
                        List shops = this.coupon.saveShops(resp.getShops());
                        // shopData is stored on the entity even when it is not the current card;
                        // the check below compares by reference, so only a card tagged with this
                        // very object gets the text now.
                        this.entity.shopData = this.coupon.buildShopText(shops);
                        // 更新卡片分店文字
                        if (((CouponEntity) this.coupon.currentCard.getTag()) == this.entity) {
                            ((TextView) this.coupon.currentCard.findViewById(R.id.coupon_card_shops)).setText(this.entity.shopData);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
