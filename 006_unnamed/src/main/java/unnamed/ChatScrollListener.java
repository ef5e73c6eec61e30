/*
 * Records every scroll state on the history screen and stops a type-1 clip, the type used for
 * emoticon sounds, while the list moves.
 */
package unnamed;

import android.widget.AbsListView;

import com.tencent.mobileqq.activity.ChatHistory;

/**
 * 聊天历史的滚动监听
 */
public class ChatScrollListener implements AbsListView.OnScrollListener {
    final ChatHistory history;

    public ChatScrollListener(ChatHistory chatHistory) {
        history = chatHistory;
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {

    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        history.scrollState = paramInt;
        // State 0 is the idle scroll state, so any scroll or fling stops an unpaused type-1 clip;
        // a null playingPttInfo skips the check.
        if ((paramInt != 0) && (history.playingPttInfo != null)
                && (history.playingPttInfo.type == 1)
                && (!history.playingPttInfo.paused)) {
            history.playingPttInfo.stop();
        }
    }
}
