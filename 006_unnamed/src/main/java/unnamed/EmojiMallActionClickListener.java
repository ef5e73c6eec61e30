/*
 * Click listener that forwards every click on its view to the emoji mall activity's onActionClick;
 * the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;

public class EmojiMallActionClickListener implements View.OnClickListener {

    final EmojiMallBaseActivity activity;

    public EmojiMallActionClickListener(final EmojiMallBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View arg0) {
        this.activity.onActionClick();
    }
}
