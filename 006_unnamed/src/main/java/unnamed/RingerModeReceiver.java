/*
 * Broadcast receiver that pauses web media playback when the phone stops ringing aloud.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.tencent.mobileqq.activity.QQBrowserActivity;

/**
 * 静音处理的广播
 */
public class RingerModeReceiver extends BroadcastReceiver
{
    public RingerModeReceiver(QQBrowserActivity.MediaPlayerJS mediaPlayer)
    {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The value is -1 when the broadcast has no ringer extra, which matches neither mode.
        int ringermode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, -1);
        // Playback pauses if the broadcast says silent or the AudioManager currently reports
        // vibrate; the two checks read different sources.
        if (ringermode == AudioManager.RINGER_MODE_SILENT || mediaPlayer.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)//静音或者震动
        {
            mediaPlayer.activity.mpHelper.pause();
        }
    }

    final QQBrowserActivity.MediaPlayerJS mediaPlayer;
}
