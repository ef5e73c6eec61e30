/*
 * Cleans up after the theme animation ends. It logs the end time and detaches animView from its
 * parent. It then clears that parent's disappearing children so no pending removal animation keeps
 * drawing the view. Finally it recycles animBitmap, nulls the field and clears the animating flag.
 * Detaching is skipped when the view has no parent.
 */
package unnamed;

import android.view.ViewGroup;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.qphone.base.util.QLog;

/**
 * 动画结束后的收尾动作
 */
public class ThemeAnimationEndTask implements Runnable {
    final ThemeDownloadAndSetActivity activity;
    public ThemeAnimationEndTask(ThemeDownloadAndSetActivity paramThemeDownloadAndSetActivity){
        activity = paramThemeDownloadAndSetActivity;
    }

    @Override
    public void run(){
        QLog.d("ThemeDownloadTrace", "animation end at " + System.currentTimeMillis());

        ViewGroup localViewGroup = (ViewGroup)activity.animView.getParent();
        if (localViewGroup != null) {
            localViewGroup.removeView(activity.animView);
            localViewGroup.clearDisappearingChildren();
        }
        activity.animBitmap.recycle();
        // Nulling the field right after recycling keeps later code from reaching the recycled
        // bitmap through the activity.
        activity.animBitmap = null;
        activity.animating = false;
    }
}
