/*
 * Holds mutable view state for an emoji mall activity, starting unloaded, out of drag mode and
 * with an empty query string.
 */
package unnamed;

import com.tencent.mobileqq.activity.EmojiMallBaseActivity;

public class EmojiMallState {
    public boolean loaded;
    public boolean dragMode;
    public String query;
    final EmojiMallBaseActivity activity;

    public EmojiMallState(EmojiMallBaseActivity activity) {
        this.activity = activity;
        this.loaded = false;
        this.dragMode = false;
        this.query = "";
    }
}
