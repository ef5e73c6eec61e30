/*
 * Issues up to two requests for RMDPhoneFinishActivityV2, each guarded by state read through
 * static getters. An app-detail request for one fixed package runs when no load-more is in
 * progress and the activity has an order database. A recommend-apps request runs when
 * recommendations are not shown and no response bytes are stored.
 */
package unnamed;

import com.tencent.huanji.activity.RMDPhoneFinishActivityV2;
import com.tencent.huanji.protocol.jce.AppDetailParam;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;

public class RMDPhoneFinishTask implements Runnable {
    final RMDPhoneFinishActivityV2 activity;
    
    public RMDPhoneFinishTask(RMDPhoneFinishActivityV2 mActivity){
        activity = mActivity;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gGebGNBcE4fWijKGz9n+Iww8JZzRpffnUdT8Jih/BYrXQ==");
        // Both conditions must hold. For example, with isLoadingMore false and hasOrderDatabase
        // true the request is sent; if either check fails, nothing is sent.
        if(!RMDPhoneFinishActivityV2.isLoadingMore(activity) && activity.hasOrderDatabase()){
            // A new one-element list is built on each run. Only packageName is filled, with a
            // fixed package name.
            ArrayList<AppDetailParam> list = new ArrayList<AppDetailParam>(); 
            AppDetailParam param = new AppDetailParam();
            param.packageName = "com.tencent.qlauncher.lite";
            list.add(param);
            RMDPhoneFinishActivityV2.getDetailEngine(activity).requestAppDetail(list);
        }
        // The recommend call runs only when getResponseBytes is null. The response-bytes argument
        // passed on the next line is therefore always null, alongside the activity's
        // mSelectedEntity.
        if (!RMDPhoneFinishActivityV2.isRecommendShown(activity) && RMDPhoneFinishActivityV2.getResponseBytes(activity) == null) {
            RMDPhoneFinishActivityV2.getRecommendEngine(activity).requestRecommendApps(RMDPhoneFinishActivityV2.getResponseBytes(activity), null,
                                               activity.mSelectedEntity, null);
        }
    }

}
