/*
 * Animation listener holding the posted dismiss task; when the animation ends, it closes the
 * dialog through dismissImmediately() and then sets the sheet's dismissPending back to true, so a
 * later dismiss() can post again.
 */
package com.tencent.widget;

import android.view.animation.Animation;

import com.tencent.widget.ActionSheet$3;

public class DismissAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final ActionSheet$3 sheet;

    public DismissAnimationListener(ActionSheet$3 dismissTask)
    {
        sheet = dismissTask;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        sheet.this$0.dismissImmediately();
        ActionSheet.setDismissPending(sheet.this$0, true);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
