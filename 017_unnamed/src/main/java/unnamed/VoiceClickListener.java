/*
 * Click handler for a voice message button that holds the row's button, position and voice text,
 * and starts or stops playback through VoicePlayRunnable.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.activity.ChatHistory;

public class VoiceClickListener implements View.OnClickListener
{
    final ChatHistory.ChatHistoryAdapter adapter;

    final Button button;

    final int position;

    final String text;

    public VoiceClickListener(ChatHistory.ChatHistoryAdapter adapter, Button button, int position, String text)
    {
        this.adapter = adapter;

        this.button = button;
        this.position = position;
        this.text = text;
    }

    /**
     * 点击语音时播放或停止
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        // A new runnable is run directly on the click's thread, not posted, so its work is done
        // before onClick returns.
        new VoicePlayRunnable(this).run();
    }
}
