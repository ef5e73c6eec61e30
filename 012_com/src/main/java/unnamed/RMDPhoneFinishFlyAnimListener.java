/*
 * Chains the next stage of the finish animation from its end callback. It starts the title's
 * slide-up animation and the three icon sets that RMDPhoneFinishFlyAnimTask stores in the activity
 * (scale-in, pulse, bounce). Start and repeat callbacks only log.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.huanji.activity.RMDPhoneFinishActivityV2;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
 * 飞行动画结束后启动标题与各图标的动画
 */
public class RMDPhoneFinishFlyAnimListener implements Animation.AnimationListener {

    final RMDPhoneFinishActivityV2 activity;
    
    public RMDPhoneFinishFlyAnimListener(RMDPhoneFinishActivityV2 mActivity){
        activity = mActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gGm/5MNBvwkjXaRIe2QZgVTLIRzvH2M99v4bqEu9XSzqA9nea8Q1bgiZVch+qxVJt8gfCCvCy5fleZ+eo0rd+LO");
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gGm/5MNBvwkjXaRIe2QZgVTLIRzvH2M99v4bqEu9XSzqA9nea8Q1bgioxE3MDjdvFgX+lHdCzlIZIBBlFFOJsWQ");
        // Unlike RMDPhoneFinishAnimListener, none of these getters is null-checked. Every view and
        // animation read here must be set before this animation ends, or the callback throws a
        // NullPointerException.
        RMDPhoneFinishActivityV2.getTitleText(activity).startAnimation(RMDPhoneFinishActivityV2.getSlideUpAnimation(activity));
        
        RMDPhoneFinishActivityV2.getIconView(activity).startAnimation(RMDPhoneFinishActivityV2.getScaleInSet(activity));
        
        // All three icon sets start in the same callback. The pulse set carries a 150 ms start
        // offset and the bounce set a 300 ms one, both set in RMDPhoneFinishFlyAnimTask, so bounce
        // still begins 150 ms after pulse.
        RMDPhoneFinishActivityV2.getSmallIcon(activity).startAnimation(RMDPhoneFinishActivityV2.getPulseSet(activity));
        RMDPhoneFinishActivityV2.getCenterIcon(activity).startAnimation(RMDPhoneFinishActivityV2.getBounceSet(activity));
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gGm/5MNBvwkjXaRIe2QZgVTLIRzvH2M99v4bqEu9XSzqA9nea8Q1bgiR5fNld1ykWnmTuAngnSyAAS3uxWyt0fM");
    }
    
}
