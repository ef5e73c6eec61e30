/*
 * Plays the sound attached to a picture emoticon when its image is clicked. The sound path comes
 * from the emoticon's epId and eId. Playback goes through the history's shared playingPttInfo,
 * created on first use, with type 1, which is the type the scroll listener stops while the list
 * moves.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.emosm.EmosmUtils;
import com.tencent.mobileqq.emoticonview.PicEmoticonInfo;

/**
 * 点击表情播放语音
 */
public class EmoticonSoundClickListener implements View.OnClickListener {
    final ChatHistory.ChatHistoryAdapter adapter;
    final PicEmoticonInfo emoticonInfo;

    public EmoticonSoundClickListener(ChatHistory.ChatHistoryAdapter chatHistoryAdapter, PicEmoticonInfo emoticonInfo) {
        adapter = chatHistoryAdapter;
        this.emoticonInfo = emoticonInfo;
    }

    @Override
    public void onClick(View paramView) {
        // Clicks from anything but an ImageView are ignored; the clicked view's parent and tag are
        // what play receives.
        if ((paramView == null) || (!(paramView instanceof ImageView))) {
            return;
        }
        View view = (View) paramView.getParent();
        Object tag = paramView.getTag();
        String output = EmosmUtils.getEmoticonSoundPath(emoticonInfo.emoticon.epId, emoticonInfo.emoticon.eId);
        if (adapter.history.playingPttInfo == null) {
            adapter.history.playingPttInfo = new ChatHistory.PlayingPttHistoryInfo(adapter.history);
        }
        adapter.history.playingPttInfo.play(1, view, tag, output);
    }
}
