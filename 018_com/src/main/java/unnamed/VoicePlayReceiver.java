/*
 * Broadcast receiver for the comment page: an intent with action play_voice and a non-null
 * voice_path extra makes the page's feedback view play that file. Every other broadcast is
 * ignored, as is one that arrives before the feedback view exists.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWCommentActivity;

public class VoicePlayReceiver extends BroadcastReceiver {
	
	protected final TroopHWCommentActivity activity;
	
	public VoicePlayReceiver(final TroopHWCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
    	if ("play_voice".equals(action)) {
    		String voicePath = intent.getStringExtra("voice_path");
    		if (voicePath != null && activity.feedbackView != null) {
    			activity.feedbackView.playVoice(voicePath);
    		}
    	}
	}

}
