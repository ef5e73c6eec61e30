/*
 * Deferred task that plays a voice clip for a PttClickListener through the history's
 * PlayingPttHistoryInfo, or shows a cannot-play toast.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;
import android.widget.Toast;

import com.tencent.mobileqq.activity.ChatHistory;

class PttPlayRunnable implements Runnable {
    final PttClickListener clickListener;
    final Object userTag;
    final View v;

    PttPlayRunnable(PttClickListener pttClickListener, Object userTag, View v) {
        clickListener = pttClickListener;
        this.userTag = userTag;
        this.v = v;
    }

    @Override
    public void run() {
        // The playability check applies only at position 0; any other position plays without it.
        if ((this.clickListener.position == 0) && ((clickListener.adapter.history.playingPttInfo == null) || (!clickListener.adapter.history.playingPttInfo.isPlayable(0, userTag)))) {
            Toast.makeText(clickListener.adapter.context, clickListener.adapter.history.getString(R.string.ptt_cannot_play), Toast.LENGTH_SHORT).show();
        } else {
            if (clickListener.adapter.history.playingPttInfo == null) {
                // Created lazily on first play and kept on the history, so later runs reuse it.
                clickListener.adapter.history.playingPttInfo = new ChatHistory.PlayingPttHistoryInfo(clickListener.adapter.history);
            }
            // Playback gets the clicked view, the tag and the listener's filePath.
            clickListener.adapter.history.playingPttInfo.play(0, v, userTag, clickListener.filePath);
        }
    }
}
