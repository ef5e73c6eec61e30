/*
 * Runnable that slides the sheet's content view up from one content height below into place over
 * 300 ms with a decelerating curve. The animation is stored on the sheet.
 */
package unnamed;

import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.tencent.widget.MenuSheet;

public class MenuSheetEnterAnimator implements Runnable
{
    final MenuSheet menuSheet;

    public MenuSheetEnterAnimator(MenuSheet menuSheet)
    {
        this.menuSheet = menuSheet;
    }

    @Override
    public void run()
    {
        // The height is read when run executes. A height of 0 makes the start and end offsets
        // equal, so no movement is seen.
        MenuSheet.setAnimation(menuSheet, new TranslateAnimation(0.0F, 0.0F, MenuSheet.getContentView(menuSheet).getHeight(), 0.0F));
        MenuSheet.getAnimation(menuSheet).setFillEnabled(true);
        MenuSheet.getAnimation(menuSheet).setInterpolator(AnimationUtils.loadInterpolator(MenuSheet.getContext(menuSheet), android.R.anim.decelerate_interpolator));
        MenuSheet.getAnimation(menuSheet).setDuration(300L);
        MenuSheet.getContentView(menuSheet).startAnimation(MenuSheet.getAnimation(menuSheet));
    }
}
