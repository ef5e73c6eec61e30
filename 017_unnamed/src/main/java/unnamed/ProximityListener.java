/*
 * Reacts to proximity sensor readings in the history, but only while no headset is plugged in.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.utils.ProximitySensor;
import com.tencent.video.audio.AudioSettingManager;

/**
 * 接近感应器监听器，用于处理靠近听筒事件
 */
public class ProximityListener implements ProximitySensor.ProximityChangeListener
{
    final ChatHistory history;

    public ProximityListener(ChatHistory history)
    {
        this.history = history;
    }

    /**
     * 当感应器返回值改变时执行
     *
     * @see com.tencent.mobileqq.utils.ProximitySensor.ProximityChangeListener#onProximityChanged(float)
     */
    @Override
    public void onProximityChanged(float newDistance)
    {
        if (!AudioSettingManager.isHeadsetPluged(this.history.getApplicationContext()))
        {
            // Only a reading of exactly 0.0f shows a toast and resets the history's audio; any
            // other reading shows a different toast, and only while a voice is playing.
            if (0.0f == newDistance)
            {
                history.showToast(2131493956);
                ChatHistory.resetAudio(history);
            }
            else
            {
                if (ChatHistory.isPlayingVoice(history))
                {
                    // 当前有播放语音
                    history.showToast(2131493957);
                }
            }
        }
    }
}
