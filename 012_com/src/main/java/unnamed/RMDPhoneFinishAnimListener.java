/*
 * Animation listener for RMDPhoneFinishActivityV2 that does real work only when the animation
 * ends. On start and repeat it only logs. At the end it hides the bottom bar, turns on the
 * header's successful-finish state and clears the list's animation. Each view comes from a static
 * getter and is null-checked, so a missing view is skipped rather than causing a
 * NullPointerException.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.huanji.activity.RMDPhoneFinishActivityV2;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
 * 动画结束时隐藏底部栏并显示完成状态
 */
public class RMDPhoneFinishAnimListener implements Animation.AnimationListener {

    final RMDPhoneFinishActivityV2 activity;
    
    public RMDPhoneFinishAnimListener(RMDPhoneFinishActivityV2 mActivity){
        activity = mActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gGkl0KpiViEx0sdli7U2vSd9VkmyOF0Khr0FzwVMixaIhf6Ud0LOUhkxoo9RbLvyJsshHO8fYz3254rwPz+MVS9");
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gGkl0KpiViEx0sdli7U2vSd9VkmyOF0Khr0FzwVMixaIhf6Ud0LOUhkiGLSHF5G66ML1kAd9ZSh9g==");
        // clearAnimation runs before setVisibility(GONE). Android keeps drawing a view that still
        // has an animation attached, so clearing it first lets the GONE bar actually vanish.
        if (RMDPhoneFinishActivityV2.getBottomBar(activity) != null) {
            RMDPhoneFinishActivityV2.getBottomBar(activity).clearAnimation();
            RMDPhoneFinishActivityV2.getBottomBar(activity).setVisibility(View.GONE);
        }
        
        // This listener passes true here, the opposite of RMDPhoneFinishLoadingAnimListener, which
        // passes false.
        if (RMDPhoneFinishActivityV2.getHeaderView(activity) != null)
            RMDPhoneFinishActivityV2.getHeaderView(activity).setSuccessfulFinishVisibility(true);
        
        // The list only has its animation detached. Its visibility is left unchanged.
        if (RMDPhoneFinishActivityV2.getListView(activity) != null)
            RMDPhoneFinishActivityV2.getListView(activity).clearAnimation();
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gGkl0KpiViEx0sdli7U2vSd9VkmyOF0Khr0FzwVMixaIhf6Ud0LOUhkvZegErcXtbcX+lHdCzlIZIBBlFFOJsWQ");
    }
    
}
