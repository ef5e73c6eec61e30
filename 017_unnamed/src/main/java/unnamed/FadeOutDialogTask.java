/*
 * When run, fades a text view inside a dialog from alpha 0.9 to fully transparent over 500 ms, and
 * leaves the end of the fade to FadeOutAnimationListener.
 */
package unnamed;

import android.app.Dialog;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatActivity;

public class FadeOutDialogTask implements Runnable {
    final ChatActivity activity;
    final Dialog dialog;

    public FadeOutDialogTask(final ChatActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // If the dialog has already closed, nothing is animated.
        if (!this.dialog.isShowing()) {
            return;
        }
        // The view with this id must be a TextView in the dialog's layout, or the cast or the
        // animation call fails.
        final TextView textView = (TextView)this.dialog.findViewById(2131296492);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.9f, 0.0f);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setAnimationListener(new FadeOutAnimationListener(this));
        textView.startAnimation(alphaAnimation);
    }
}
