/*
 * Handles the reply to an add-business-favourite request. When the transport succeeds and the
 * "data" bytes parse as an AddBusinessFavourResp with return code 0, it stores the returned
 * business as a FavourBusinessEntity and records any reply timestamp. It then reports to the web
 * page by calling the named JavaScript callback with a status. The status is 0 on success and the
 * server return code on a non-zero reply. It is -1 when the transport failed, the bytes were
 * missing, or parsing or saving threw.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.biz.coupon.CouponInterface;
import com.tencent.biz.coupon.FavourBusinessActivity;
import com.tencent.mobileqq.data.FavourBusinessEntity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.protofile.coupon.CouponProto;

import mqq.observer.BusinessObserver;

public class AddBusinessFavourObserver implements BusinessObserver {

    /**
     * Supplies the app for database access, the activity for the timestamp store, and the web view
     * that receives the callback.
     */
    final CouponInterface couponInterface;
    /**
     * Name of the JavaScript function called with the result; it is joined into the script text as
     * given.
     */
    final String callbackName;

    public AddBusinessFavourObserver(CouponInterface ci, String callback) {
        this.couponInterface = ci;
        this.callbackName = callback;
    }

    @Override
    public void onReceive(int type, boolean isSuccess, Bundle data) {
        // success decides the final report, so status only matters on failure and stays -1 for any
        // failure that never reached a return code.
        boolean success = false;
        int status = -1;

        if (isSuccess) {
            try {
                byte[] pbdata = data.getByteArray("data");
                if (pbdata != null) {
                    CouponProto.AddBusinessFavourResp res = CouponProto.AddBusinessFavourResp.parseFrom(pbdata);
                    // Only return code 0 counts as added; any other code is handed to the page as
                    // the status.
                    if (res.getRetCode() == 0) {
                        //成功
                        CouponProto.Business b = res.getBusiness();

                        //do the save
                        EntityManager em = couponInterface.app.getEntityManagerFactory().createEntityManager();
                        FavourBusinessEntity entity = new FavourBusinessEntity();
                        entity.bid = b.getBid();
                        entity.logo = b.getLogo();
                        entity.name = b.getName();
                        entity.qlife_url = b.getQlifeUrl();
                        entity.source_id = b.getSourceId();
                        entity.add2favour_time = b.getAdd2FavourTime();
                        // readTime is the later of the favourite time and the current time in
                        // seconds, e.g. add time 1000 with now 900 gives 1000, while add time 1000
                        // with now 1200 gives 1200.
                        entity.readTime = (b.getAdd2FavourTime() > System.currentTimeMillis() / 1000)
                                ? b.getAdd2FavourTime()
                                : System.currentTimeMillis() / 1000;
                        entity.updateTime = 0;

                        em.persistOrReplace(entity);
                        em.close();
                        // success is set only after the save and close return, so an exception
                        // thrown while saving is reported as -1.
                        success = true;
                        // The favourite-list timestamp changes only when the reply carries one.
                        if (res.hasTimestamp())
                            FavourBusinessActivity.setFavourBusinessTs(couponInterface.activity, couponInterface.app, res.getTimestamp());
                    } else {
                        //失败
                        status = res.getRetCode();
                    }
                }
            } catch (Exception ex) {
            }
        }

        // The callback fires even when parsing failed; any exception from loading the script is
        // ignored.
        try {
            if (success) {
                couponInterface.webView.loadUrl("javascript: " + callbackName + "({status:" + 0 + "})");
            } else {
                couponInterface.webView.loadUrl("javascript: " + callbackName + "({status:" + status + "})");
            }
        } catch (Exception e) {
        }
    }
}
