/*
 * Click listener that opens EmosmActivity from the emoji mall page. It builds the intent with the
 * activity's getActivity() context and starts it through the activity itself.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;
import com.tencent.mobileqq.activity.EmosmActivity;

/**
 * 打开EmosmActivity的点击事件
 */
public class EmosmOpenClickListener implements View.OnClickListener {

    final EmojiMallBaseActivity activity;

    public EmosmOpenClickListener(final EmojiMallBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View arg0) {
        Intent openIntent = new Intent(this.activity.getActivity(), EmosmActivity.class);
        this.activity.startActivity(openIntent);
    }
}
