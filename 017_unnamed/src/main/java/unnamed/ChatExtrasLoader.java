/*
 * Runnable that hands the activity's launch intent extras to handleExtras; getExtras yields null
 * when the intent carries none.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatActivity;

public class ChatExtrasLoader implements Runnable {
    final ChatActivity activity;

    public ChatExtrasLoader(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handleExtras(activity.getIntent().getExtras());
    }
}
