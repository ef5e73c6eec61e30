/*
 * When a dialog is dismissed, shifts the content view by -offset, makes the bottom bar VISIBLE and
 * plays the supplied translate animation.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileDismissListener implements DialogInterface.OnDismissListener {
    final ForwardFileSelectionActivity activity;
    final int offset;
    final TranslateAnimation animation;

    public ForwardFileDismissListener(ForwardFileSelectionActivity a, int offset, TranslateAnimation ta) {
        this.activity = a;
        this.offset = offset;
        this.animation = ta;
    }

    public void onDismiss(DialogInterface dialog) {
        activity.contentView.offsetTopAndBottom(-offset);
        activity.bottomBar.setVisibility(0);
        activity.contentView.startAnimation(animation);
    }
}
