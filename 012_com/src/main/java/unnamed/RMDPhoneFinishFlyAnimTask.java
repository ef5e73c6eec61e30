/*
 * Prepares and starts the finish screen's fly-out sequence. First it reads the on-screen positions
 * of the central icon and three target icons. Then it starts the fly set on the top layout and
 * builds one translation set per target from the position differences. Each set is stored in the
 * activity through static setters, together with the listeners and the remaining slide-out, pop
 * and reveal animations. Listeners that read these getters later, such as
 * RMDPhoneFinishFlyAnimListener, rely on this method having filled them in.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationSet;

import com.tencent.huanji.activity.RMDPhoneFinishActivityV2;
import com.tencent.huanji.utils.XLog;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class RMDPhoneFinishFlyAnimTask implements Runnable {
    final RMDPhoneFinishActivityV2 activity;
    
    public RMDPhoneFinishFlyAnimTask(RMDPhoneFinishActivityV2 mActivity){
        activity = mActivity;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gF1BAqPP6FBfDLLhxSHtXKCsj+q8u//sYKfRscWSuuTghsn4hNElJ2NsIeCkwJ0Tn1N4VMgYhUEdoFQXXu8POZ6BkcJkiPPwRc=");
        // getLocationOnScreen writes x into [0] and y into [1]. This point is the origin every
        // icon offset below is measured from.
        int[] ptFlySingleOrg = new int[2];//图标初始屏幕坐标
        RMDPhoneFinishActivityV2.getIconView(activity).getLocationOnScreen(ptFlySingleOrg);
        XLog.b("RMDPhoneFinishActivityV2", "ptFlySingleOrg1[0] : " + ptFlySingleOrg[0] + ", ptFlySingleOrg1[1] : "
                + ptFlySingleOrg[1]);
        
        int[] ptFlySingle1 = new int[2];
        RMDPhoneFinishActivityV2.getLeftIcon(activity).getLocationOnScreen(ptFlySingle1);
        XLog.b("RMDPhoneFinishActivityV2", "ptFlySingle1[0] : " + ptFlySingle1[0] + ", ptFlySingle1[1] : "
                + ptFlySingle1[1]);
        
        int[] ptFlySingle2 = new int[2];
        RMDPhoneFinishActivityV2.getRightIcon(activity).getLocationOnScreen(ptFlySingle2);
        XLog.b("RMDPhoneFinishActivityV2", "ptFlySingle2[0] : " + ptFlySingle2[0] + ", ptFlySingle2[1] : "
                + ptFlySingle2[1]);
        
        int[] ptFlySingle3 = new int[2];
        RMDPhoneFinishActivityV2.getThumbIcon(activity).getLocationOnScreen(ptFlySingle3);
        XLog.b("RMDPhoneFinishActivityV2", "ptFlySingle3[0] : " + ptFlySingle3[0] + ", ptFlySingle3[1] : "
                + ptFlySingle3[1]);
        
        // The slide-up field is set to the blink animation before the fly set starts. Listeners
        // that read getSlideUpAnimation afterwards get the blink animation.
        RMDPhoneFinishActivityV2.setSlideUpAnimation(activity, RMDPhoneFinishActivityV2.getBlinkAnimation(activity));
        
        // 启动飞行动画.
        RMDPhoneFinishActivityV2.setFlySet(activity, RMDPhoneFinishActivityV2.getShowSet(activity));
        // The listener is attached before startAnimation, so the fly set's start and end callbacks
        // reach it.
        RMDPhoneFinishActivityV2.getFlySet(activity).setAnimationListener(RMDPhoneFinishActivityV2.getFlyListener(activity));
        RMDPhoneFinishActivityV2.getTopLayout(activity).setVisibility(View.VISIBLE);
        // The top layout is made visible before the animation starts.
        RMDPhoneFinishActivityV2.getTopLayout(activity).startAnimation(RMDPhoneFinishActivityV2.getFlySet(activity));
        
        // 各图标相对初始位置的位移动画
        AnimationSet set1 = RMDPhoneFinishActivityV2.buildFlySet(activity, 0.0F, (ptFlySingle1[0] - ptFlySingleOrg[0]) / 0.7F, 0.0F,
                                           (ptFlySingle1[1] - ptFlySingleOrg[1]) / 0.7F);
        // Offset = (target − origin) / 0.7F. Example: left icon at x=380 and origin at x=100 gives
        // (380−100)/0.7 = 400.0. The int subtraction runs first, then the division is done in
        // float.
        RMDPhoneFinishActivityV2.setScaleInSet(activity, set1);
        AnimationSet set2 = RMDPhoneFinishActivityV2.buildFlySet(activity, 0.0F, (ptFlySingle2[0] - ptFlySingleOrg[0]) / 0.7F, 0.0F,
                                       (ptFlySingle2[1] - ptFlySingleOrg[1]) / 0.7F);
        RMDPhoneFinishActivityV2.setPulseSet(activity, set2);
        // The sets are staggered at 150 ms here and 300 ms for the bounce set below. The scale-in
        // set keeps whatever start offset buildFlySet gave it.
        RMDPhoneFinishActivityV2.getPulseSet(activity).setStartOffset(150);
        
        AnimationSet set3 = RMDPhoneFinishActivityV2.buildFlySet(activity, 0.0F, (ptFlySingle3[0] - ptFlySingleOrg[0]) / 0.7F, 0.0F,
                                           (ptFlySingle3[1] - ptFlySingleOrg[1]) / 0.7F);
        RMDPhoneFinishActivityV2.setBounceSet(activity, set3);
        RMDPhoneFinishActivityV2.getBounceSet(activity).setStartOffset(300);
        
        // The listener names are crossed relative to the set names: scale-in gets the blink
        // listener, pulse gets the scale-in listener and bounce gets the scale-out listener.
        RMDPhoneFinishActivityV2.getScaleInSet(activity).setAnimationListener(RMDPhoneFinishActivityV2.getBlinkListener(activity));
        RMDPhoneFinishActivityV2.getPulseSet(activity).setAnimationListener(RMDPhoneFinishActivityV2.getScaleInListener(activity));
        RMDPhoneFinishActivityV2.getBounceSet(activity).setAnimationListener(RMDPhoneFinishActivityV2.getScaleOutListener(activity));
        
        // Like the slide-up field above, the slide-out field is overwritten with another
        // animation, here the hide animation, which then gets the bounce listener.
        RMDPhoneFinishActivityV2.setSlideOutAnimation(activity, RMDPhoneFinishActivityV2.getHideAnimation(activity));
        RMDPhoneFinishActivityV2.getSlideOutAnimation(activity).setAnimationListener(RMDPhoneFinishActivityV2.getBounceListener(activity));
        
        // The pop set is built by buildRevealSet and the reveal set below by buildScaleInSet. Each
        // gets its own listener, and neither is started in this method.
        RMDPhoneFinishActivityV2.setPopSet(activity, RMDPhoneFinishActivityV2.buildRevealSet(activity));
        RMDPhoneFinishActivityV2.getPopSet(activity).setAnimationListener(RMDPhoneFinishActivityV2.getPopListener(activity));
        
        RMDPhoneFinishActivityV2.setRevealSet(activity, RMDPhoneFinishActivityV2.buildScaleInSet(activity));
        RMDPhoneFinishActivityV2.getRevealSet(activity).setAnimationListener(RMDPhoneFinishActivityV2.getRevealListener(activity));
    }

}
