/*
 * Handles the server's reply to a request to remove a favourite business, then reports the result
 * to a web page. On success it parses the protobuf reply, saves any returned timestamp and, when
 * the return code is 0, deletes the matching local favourite row. Each outcome ends by calling the
 * named JavaScript callback in the web view with a status.
 */
package unnamed;

import android.os.Bundle;
import android.widget.Toast;

import com.tencent.biz.coupon.CouponInterface;
import com.tencent.biz.coupon.FavourBusinessActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.FavourBusinessEntity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.protofile.coupon.CouponProto;

import mqq.observer.BusinessObserver;

public class RemoveBusinessFavourObserver implements BusinessObserver {

    final CouponInterface couponInterface;
    final int businessId;
    final String callbackName;

    public RemoveBusinessFavourObserver(CouponInterface ci, int id, String callback) {
        this.couponInterface = ci;
        this.businessId = id;
        this.callbackName = callback;
    }

    @Override
    public void onReceive(int type, boolean isSuccess, Bundle data) {
        // Stays -1 when the request fails, the payload is missing or parsing throws, so the page
        // still gets a callback in those cases.
        int status = -1;

        if (!isSuccess)
            // UI修改提示网络异常
            Toast.makeText(couponInterface.activity.getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        else {
            try {
                byte[] pbdata = data.getByteArray("data");
                if (pbdata != null) {
                    CouponProto.RemoveBusinessFavourResp res = CouponProto.RemoveBusinessFavourResp.parseFrom(pbdata);

                    // The timestamp is saved even when the return code reports failure.
                    if (res.hasTimestamp()) {
                        FavourBusinessActivity.setFavourBusinessTs(couponInterface.activity, couponInterface.app, res.getTimestamp());
                    }

                    if (res.getRetCode() == 0) {
                        //成功
                        EntityManager em = couponInterface.app.getEntityManagerFactory().createEntityManager();
                        FavourBusinessEntity f = (FavourBusinessEntity) em.find(FavourBusinessEntity.class, "bid=?", new String[]{"" + businessId});

                        // A missing local row is not an error; status still becomes 0.
                        if (f != null) {
                            em.remove(f);
                        }
                        em.close();
                        status = 0;

                    } else {
                        //失败
                        status = res.getRetCode();
                    }
                } else {
                    status = -1;
                }
            } catch (Exception e) {
            }
        }

        try {
            // For example, callbackName "cb" with status 0 loads "javascript: cb({status:0})".
            couponInterface.webView.loadUrl("javascript: " + callbackName + "({status:" + status + "})");
        } catch (Exception e) {
        }
    }

}
