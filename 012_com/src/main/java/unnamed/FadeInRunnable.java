/*
 * Delayed step posted by DelayedShowAnimationListener. It starts the activity's reveal animation
 * set on the bottom icon and fades the footer icon in from fully transparent to opaque over 500
 * ms.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.tencent.huanji.activity.RMDPhoneFinishActivityV2;
import com.tencent.mobileqq.PreciseLogCat_raven;

class FadeInRunnable implements Runnable {
    /**
     * Listener that posted this runnable; used only to reach its activity.
     */
    final DelayedShowAnimationListener parent;

    FadeInRunnable(DelayedShowAnimationListener parent2) {
        this.parent = parent2;
    }

    public void run() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gEJwkK0EABKKUfKuh7gs80dXkP2oQXjIweoidXxqP0gnH2LQN1s69cD2AIzVZpd5TbhRbpQzWPtyyGB2+fEjnhV7G96/9pFIR278QQeq1Q7oGE9PA30pVCrmBSdBZ44lPhE3vb0X9Jiey7CGq1gjpVH");
        RMDPhoneFinishActivityV2.getBottomIcon(this.parent.activity).startAnimation(RMDPhoneFinishActivityV2.getRevealSet(this.parent.activity));
        // Alpha runs from 0.0 to 1.0, so the footer starts fully transparent and ends fully
        // opaque.
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(500);
        // The footer is made visible before its fade starts, because a view that is not visible
        // does not draw its animation.
        RMDPhoneFinishActivityV2.getFooterIcon(this.parent.activity).setVisibility(View.VISIBLE);
        RMDPhoneFinishActivityV2.getFooterIcon(this.parent.activity).startAnimation(alphaAnim);
    }
}
