/*
 * Toggles voice playback for the tapped voice button. If the activity reports this button as
 * playing and voice is not locked, it stops playback and restores the static speaker icon. If the
 * clicked item's position is 0, it shows a "cannot play" toast. Otherwise it loads the voice and
 * starts the shared animation on the button.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatHistory;

/**
 * 用来启动语音播放，如果正在播放则停止
 */
class VoicePlayRunnable implements Runnable
{
    final VoiceClickListener click;

    VoicePlayRunnable(VoiceClickListener click)
    {
        this.click = click;
    }

    /**
     * 播放或停止语音
     */
    @Override
    public void run()
    {
        // The adapter's context must be a ChatHistory for this cast to succeed. While voice is
        // locked, a playing button skips this branch and falls through to the others.
        if (((ChatHistory) click.adapter.context).isVoicePlaying(click.button) && !click.adapter.activity.voiceLocked)
        {
            // 正在播放，停止语音播放动画
            click.adapter.activity.stopVoice();
            click.adapter.activity.voiceAnimation.stop();

            Drawable drawable = click.adapter.context.getResources().getDrawable(R.drawable.aio_ptt_sound_play_left_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            click.button.setCompoundDrawables(drawable, null, null, null);
        }
        else if (click.position == 0)
        {
            Toast.makeText(click.adapter.context, click.adapter.activity.getString(R.string.ptt_cannot_play),
                Toast.LENGTH_SHORT).show();
        }
        else
        {
            // 语音播放
            click.adapter.activity.loadVoice(click.text, click.button);
            click.adapter.activity.voiceAnimation.setBounds(0, 0, click.adapter.activity.voiceAnimation
                    .getMinimumWidth(), click.adapter.activity.voiceAnimation.getMinimumHeight());
            click.button.setCompoundDrawables(click.adapter.activity.voiceAnimation, null, null, null);
            // Calling stop before start restarts the animation if it was already running.
            click.adapter.activity.voiceAnimation.stop();
            click.adapter.activity.voiceAnimation.start();
        }
    }
}
