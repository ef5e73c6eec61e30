package unnamed;

import android.app.Activity;
import android.view.View;

import com.syteria.activities.base.IntentFactory;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.CoverCacheData;
import com.syteria.business.datamodel.CoverCaregoryCacheData$CoverItemCache;
import com.syteria.business.datamodel.LoginData;
import com.syteria.ui.cover.QZoneCoverPreviewActivity;

import java.util.HashMap;

/**
 * The preview's action button. A cover that needs the yellow diamond the user lacks opens the
 * open-vip screen; any other becomes the user's cover (its first picture shown), and the preview
 * returns RESULT_OK, which tells the cover list that a cover was applied.
 */
public class CoverPreviewActionClickListener implements View.OnClickListener {
    final QZoneCoverPreviewActivity activity;

    public CoverPreviewActionClickListener(QZoneCoverPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isVipLocked()) {
            activity.startActivityForResult(IntentFactory.getOpenVipIntent(activity, null, null),
                    QZoneCoverPreviewActivity.OPEN_VIP_REQUEST_CODE);
            return;
        }
        CoverCaregoryCacheData$CoverItemCache item = activity.coverItem;
        CoverCacheData cover = new CoverCacheData();
        cover.uin = LoginData.getInstance().getUin();
        cover.type = item.type;
        cover.coverMap = new HashMap<String, String>();
        String url = item.urls.get(item.initIndex);
        cover.coverMap.put("HigeResolutionCover", url);
        cover.coverMap.put("LowResolutionCover", url);
        if (item.packages != null && !item.packages.isEmpty()) {
            cover.packageInfo = item.packages.get(0);
        }
        QZoneBusinessService.getInstance().getCoverService().setCurrentCover(cover);
        activity.setResult(Activity.RESULT_OK);
        activity.onBackPressed();
    }
}
