/*
 * Forwards head photo list results to the guide activity's UI thread. Success and failure each
 * post their own runnable carrying the hold flag, the between value and the list. The antOne,
 * start and end arguments are not passed on.
 */
package unnamed;

import com.tencent.mobileqq.nearby.guide.NearbyGuideActivity;
import com.tencent.mobileqq.nearby.guide.NearbyGuideActivity$3$1;
import com.tencent.mobileqq.nearby.guide.NearbyGuideActivity$3$2;

import java.util.ArrayList;

import tencent.im.oidb.cmd0x5ea.UpdatePhotoList$HeadInfo;

public class NearbyGuideHeadInfoCallback extends NearbyCardObserver {
    public final NearbyGuideActivity activity;

    public NearbyGuideHeadInfoCallback(NearbyGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onHeadListSuccess(boolean isHoldReqing, ArrayList<UpdatePhotoList$HeadInfo> headList, int between, int antOne, int start, int end) {
        activity.runOnUiThread(new NearbyGuideActivity$3$1(this, isHoldReqing, between, headList));
    }

    @Override
    protected void onHeadListFailure(boolean isHoldReqing, ArrayList<UpdatePhotoList$HeadInfo> headList, int between, int antOne, int start, int end) {
        activity.runOnUiThread(new NearbyGuideActivity$3$2(this, isHoldReqing, between, headList));
    }
}
