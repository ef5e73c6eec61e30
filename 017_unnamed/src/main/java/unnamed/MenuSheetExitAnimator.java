/*
 * Runnable that slides the sheet's content view down by its own height over 200 ms. It keeps the
 * view there with fill-after and attaches a listener that finishes the dismissal when the slide
 * ends.
 */
package unnamed;

import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.tencent.widget.MenuSheet;

public class MenuSheetExitAnimator implements Runnable
{
    final MenuSheet menuSheet;

    public MenuSheetExitAnimator(MenuSheet menuSheet)
    {
        this.menuSheet = menuSheet;
    }

    @Override
    public void run()
    {
        MenuSheet.setAnimation(menuSheet, new TranslateAnimation(0.0F, 0.0F, 0.0F, MenuSheet.getContentView(menuSheet).getHeight()));
        MenuSheet.getAnimation(menuSheet).setInterpolator(AnimationUtils.loadInterpolator(MenuSheet.getContext(menuSheet), android.R.anim.decelerate_interpolator));
        MenuSheet.getAnimation(menuSheet).setDuration(200L);
        // Fill-after holds the content at the end offset, so it stays out of view until
        // dismissAfterExit runs instead of jumping back.
        MenuSheet.getAnimation(menuSheet).setFillAfter(true);
        MenuSheet.getContentView(menuSheet).startAnimation(MenuSheet.getAnimation(menuSheet));
        MenuSheet.getAnimation(menuSheet).setAnimationListener(new MenuSheetExitAnimationListener(this));
    }
}
