/*
 * At animation start, hides the lower icon, top layout and title text with GONE and clears any
 * animation left on the last two. At the end it shows the bottom icon and posts a
 * TranslateRunnable after 200 ms, which slides the middle layout. The runnable reads the activity
 * through this listener's field.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.huanji.activity.RMDPhoneFinishActivityV2;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class HideViewsAnimationListener implements Animation.AnimationListener {
    final RMDPhoneFinishActivityV2 activity;

    public HideViewsAnimationListener(RMDPhoneFinishActivityV2 activity2) {
        this.activity = activity2;
    }

    public void onAnimationStart(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gEJwkK0EABKKUfKuh7gs80d5ZjOWW/SmLqSJ+/7/NPpID4t8uCNEsKQFA+BYmzx34kshHO8fYz322U9bVIVtXe4fcoHq82ib+ouwhqtYI6VRw==");
        // GONE rather than INVISIBLE also releases each view's layout space, so the remaining
        // views can move into it.
        RMDPhoneFinishActivityV2.getLowerIcon(this.activity).setVisibility(View.GONE);
        RMDPhoneFinishActivityV2.getTopLayout(this.activity).setVisibility(View.GONE);
        // Clearing the animation after hiding stops any running or fill-after transform on the top
        // layout from still being applied.
        RMDPhoneFinishActivityV2.getTopLayout(this.activity).clearAnimation();
        RMDPhoneFinishActivityV2.getTitleText(this.activity).setVisibility(View.GONE);
        RMDPhoneFinishActivityV2.getTitleText(this.activity).clearAnimation();
    }

    public void onAnimationEnd(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gEJwkK0EABKKUfKuh7gs80d5ZjOWW/SmLqSJ+/7/NPpID4t8uCNEsKQFA+BYmzx34kshHO8fYz323Y7A0Kahhxa/Ds5Es4IypU=");
        // The bottom icon is shown here because TranslateRunnable reads its on-screen position to
        // compute the slide distance.
        RMDPhoneFinishActivityV2.getBottomIcon(this.activity).setVisibility(View.VISIBLE);
        // After 200 ms the runnable measures positions after the visibility changes above have
        // been applied.
        HandlerUtils.getMainHandler().postDelayed(new TranslateRunnable(this), 200);
    }

    public void onAnimationRepeat(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gEJwkK0EABKKUfKuh7gs80d5ZjOWW/SmLqSJ+/7/NPpID4t8uCNEsKQFA+BYmzx34kshHO8fYz323pFmQieDgVmLIRzvH2M99ueK8D8/jFUvQ==");
    }
}
