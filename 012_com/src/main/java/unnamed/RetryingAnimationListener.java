/*
 * Hides the left, right and thumb icons when the watched animation starts. When it ends, it picks
 * one of two follow-ups: it plays the pop set on the lower icon at once, or after 300 ms it posts
 * a StartExitAnimationsRunnable that starts three further animations. The choice depends on
 * isRecommendShown and nextStep on the activity.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.huanji.activity.RMDPhoneFinishActivityV2;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class RetryingAnimationListener implements Animation.AnimationListener {
    final RMDPhoneFinishActivityV2 activity;

    public RetryingAnimationListener(RMDPhoneFinishActivityV2 activity2) {
        this.activity = activity2;
    }

    public void onAnimationStart(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFcJs/o3pIgAGP843gIm2ef6x0guFMGD44GfpHeordBNiPYl75t5huPf/xI3DwV8r0xGknK/Q6FDxf6Ud0LOUhkgEGUUU4mxZA=");
        // No null checks, so all three icons must be bound before this animation starts.
        RMDPhoneFinishActivityV2.getLeftIcon(this.activity).setVisibility(View.GONE);
        RMDPhoneFinishActivityV2.getRightIcon(this.activity).setVisibility(View.GONE);
        RMDPhoneFinishActivityV2.getThumbIcon(this.activity).setVisibility(View.GONE);
    }

    public void onAnimationEnd(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFcJs/o3pIgAGP843gIm2ef6x0guFMGD44GfpHeordBNiPYl75t5huPf/xI3DwV8r0CQh+CVpyTIX3KB6vNom/qLsIarWCOlUc=");
        // Because || short-circuits, nextStep is called only when isRecommendShown is false. For
        // example, if recommend is false and nextStep returns 5, the pop set plays; if it returns
        // 4, the delayed runnable is posted instead.
        if (RMDPhoneFinishActivityV2.isRecommendShown(this.activity) || RMDPhoneFinishActivityV2.nextStep(this.activity) >= 5) {
            RMDPhoneFinishActivityV2.getLowerIcon(this.activity).startAnimation(RMDPhoneFinishActivityV2.getPopSet(this.activity));
        } else {
            // The 300 ms delay is applied only on this branch; the pop-set branch starts
            // immediately.
            HandlerUtils.getMainHandler().postDelayed(new StartExitAnimationsRunnable(this), 300);
        }
    }

    public void onAnimationRepeat(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFcJs/o3pIgAGP843gIm2ef6x0guFMGD44GfpHeordBNiPYl75t5huPf/xI3DwV8r21P36LRUBsPQuOcuKgDTDlDIgVdE0dwsA=");
    }
}
