/*
 * Acts when either of two list-view translate animations ends. When showAnimation ends it shows
 * the dialog, removes the list view's animation and hides the member panel with GONE (8). When
 * hideAnimation ends it removes the animation, shifts the list view by offset and requests layout.
 * Start, repeat and any other animation do nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class SlideAnimationListener implements Animation.AnimationListener {
    final DiscussionMemberActivity activity;
    final TranslateAnimation showAnimation;
    final Dialog dialog;
    final TranslateAnimation hideAnimation;
    final int offset;

    public SlideAnimationListener(DiscussionMemberActivity activity,
                                  TranslateAnimation showAnimation, Dialog dialog,
                                  TranslateAnimation hideAnimation, int offset) {
        this.activity = activity;
        this.showAnimation = showAnimation;
        this.dialog = dialog;
        this.hideAnimation = hideAnimation;
        this.offset = offset;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Matching is by identity, so only the exact instances passed to the constructor have any
        // effect.
        if (animation == showAnimation) {
            dialog.show();
            activity.listView.setAnimation(null);
            DiscussionMemberActivity.getMemberPanel(activity).setVisibility(8);
        } else if (animation == hideAnimation) {
            activity.listView.setAnimation(null);
            // offsetTopAndBottom moves the view's top and bottom by offset pixels at once, e.g.
            // 120 moves it 120 px down; requestLayout then schedules a new layout pass.
            activity.listView.offsetTopAndBottom(offset);
            activity.listView.requestLayout();
        }

    }
}
