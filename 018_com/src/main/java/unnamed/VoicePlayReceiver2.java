/*
 * On a play_voice broadcast, plays the given voice file in the detail page's feedback view, then
 * stops playback in every voice item view of that page.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWDetailPageActivity;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWVoiceItemView;

import java.util.Collection;

public class VoicePlayReceiver2 extends BroadcastReceiver {
    final TroopHWDetailPageActivity detailActivity;

    public VoicePlayReceiver2(TroopHWDetailPageActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("play_voice".equals(intent.getAction())) {
            String voicePath = intent.getStringExtra("voice_path");
            // Playback is skipped when the path is empty or the feedback view is absent, but the
            // stop loop below still runs.
            if (!TextUtils.isEmpty(voicePath) && TroopHWDetailPageActivity.getFeedbackView(detailActivity) != null) {
                TroopHWDetailPageActivity.getFeedbackView(detailActivity).playVoice(voicePath);
            }

            // The map's values are the page's voice item views, and each is told to stop after the
            // feedback view's play call.
            if (TroopHWDetailPageActivity.getVoiceItems(detailActivity) != null) {
                for (HWVoiceItemView voiceItemView : (Collection<HWVoiceItemView>) TroopHWDetailPageActivity.getVoiceItems(detailActivity).values()) {
                    voiceItemView.stopPlayback();
                }
            }
        }
    }
}
