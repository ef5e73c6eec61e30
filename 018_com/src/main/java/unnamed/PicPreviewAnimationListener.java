/*
 * Counts the preview's running animations in the activity. When the last one ends, it posts
 * message 1 after 50 ms so PicPreviewHandler loads the image. Example: two started animations give
 * a count of 2; the first end drops it to 1 and posts nothing, and the second drops it to 0 and
 * posts.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWPicPreviewActivity;

public class PicPreviewAnimationListener implements Animation.AnimationListener {
    final TroopHWPicPreviewActivity activity;

    public PicPreviewAnimationListener(TroopHWPicPreviewActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
        TroopHWPicPreviewActivity.incrementAnimCount(activity);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        TroopHWPicPreviewActivity.decrementAnimCount(activity);

        if (TroopHWPicPreviewActivity.getAnimCount(activity) == 0) {
            // 动画已经结束
            TroopHWPicPreviewActivity.getHandler(activity).sendEmptyMessageDelayed(1, 50);
        }
    }
}
