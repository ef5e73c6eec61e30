/*
 * Mutable state shared with EmojiMallBaseActivity and read by EmojiMallRemoteRespObserver; a new
 * instance starts with both flags false and pendingUrl empty.
 */
package unnamed;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;

public class EmojiMallState {
    final EmojiMallBaseActivity activity;
    public boolean isBinded;
    public boolean isLoading;
    public String pendingUrl;

    public EmojiMallState(EmojiMallBaseActivity activity) {
        this.activity = activity;
        this.isLoading = false;
        this.isBinded = false;
        this.pendingUrl = "";
    }
}
