/*
 * Listener for the exit slide: when the animation ends it calls dismissAfterExit on the sheet held
 * by its MenuSheetExitAnimator. Start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.widget.MenuSheet;

class MenuSheetExitAnimationListener implements android.view.animation.Animation.AnimationListener
{
    final MenuSheetExitAnimator owner;

    @Override
    public void onAnimationEnd(Animation animation)
    {
        MenuSheet.dismissAfterExit(owner.menuSheet);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    MenuSheetExitAnimationListener(MenuSheetExitAnimator animator)
    {
        owner = animator;
    }
}
