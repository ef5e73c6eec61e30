/*
 * Dialog dismiss listener that runs DelayedPanelRevealTask after a 100 ms delay, which clears the
 * input text, shows the panel and slides the anchor view in. The three view and animation fields
 * are read by that task, which takes this listener as its owner.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.tencent.biz.ShareActivity;

public class PanelDismissListener implements DialogInterface.OnDismissListener {
    final ShareActivity activity;
    final View anchorView;
    final View panelView;
    final TranslateAnimation slideInAnimation;

    public PanelDismissListener(ShareActivity activity, View anchorView, View panelView, TranslateAnimation slideInAnimation) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.panelView = panelView;
        this.slideInAnimation = slideInAnimation;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Handler handler = anchorView.getHandler();
        // Posting through the anchor view's handler runs the reveal on that view's UI thread. The
        // anchor must be attached to a window for getHandler to return a handler.
        handler.postDelayed(new DelayedPanelRevealTask(this), 100L);
    }
}
