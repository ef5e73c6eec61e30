/*
 * Slides the middle layout vertically so that the bottom icon's row lines up with the point the
 * header view reports. If no usable target is found, it moves the layout 100 px up instead. It
 * runs 200 ms after HideViewsAnimationListener, and it attaches the activity's shrink listener so
 * the next animation starts when this slide ends.
 */
package unnamed;

import android.view.animation.TranslateAnimation;

import com.tencent.huanji.activity.RMDPhoneFinishActivityV2;
import com.tencent.huanji.utils.XLog;
import com.tencent.mobileqq.PreciseLogCat_raven;

class TranslateRunnable implements Runnable {
    final HideViewsAnimationListener parent;

    TranslateRunnable(HideViewsAnimationListener parent2) {
        this.parent = parent2;
    }

    public void run() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gEJwkK0EABKKUfKuh7gs80d5ZjOWW/SmLqSJ+/7/NPpID4t8uCNEsKQFA+BYmzx34kshHO8fYz323Y7A0Kahhxa1D+buwuFGCF1cFtZow6M3qfgcQpiqGEmZfqgVCJSHDed98r0CS+WmsxRscquykUN");
        // The default {0, 0} stands for an unknown target; its zero y makes the check below fall
        // back to -100.
        int[] posDest = {0, 0};
        if (RMDPhoneFinishActivityV2.getHeaderView(this.parent.activity) != null) {
            // The header view's finish location replaces the default only when the header view
            // exists.
            posDest = RMDPhoneFinishActivityV2.getHeaderView(this.parent.activity).getSuccessfulFinishLocation();
        }
        int[] posSrc = new int[2];
        // getLocationOnScreen fills posSrc with the bottom icon's absolute x and y in pixels.
        RMDPhoneFinishActivityV2.getBottomIcon(this.parent.activity).getLocationOnScreen(posSrc);
        float toYDelta = -100.0f;
        // A zero y on either side, or a null posDest, counts as unmeasured. Example: a target y of
        // 400 and a source y of 1200 give toYDelta -800, which moves the layout 800 px up.
        if (!(posDest == null || posDest[1] == 0 || posSrc[1] == 0)) {
            toYDelta = ((float) (posDest[1] - posSrc[1])) * 1.0f;
        }
        XLog.log("RMDPhoneFinishActivityV2", "posDest[0] : " + posDest[0] + ", posDest[1] : " + posDest[1]);
        XLog.log("RMDPhoneFinishActivityV2", "posSrc[0] : " + posSrc[0] + ", posSrc[1] : " + posSrc[1]);
        XLog.log("RMDPhoneFinishActivityV2", "toYDelta : " + toYDelta);
        // The arguments are fromX, toX, fromY and toY in pixels; only the y offset changes.
        TranslateAnimation transAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, toYDelta);
        transAnim.setAnimationListener(RMDPhoneFinishActivityV2.getShrinkListener(this.parent.activity));
        transAnim.setDuration(200);
        // Fill-after keeps the layout drawn at its end offset, but its real layout bounds do not
        // move.
        transAnim.setFillAfter(true);
        // The distance is measured on the bottom icon but applied to the middle layout.
        RMDPhoneFinishActivityV2.getMiddleLayout(this.parent.activity).startAnimation(transAnim);
    }
}
