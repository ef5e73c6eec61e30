/*
 * Carries a boolean result to a QvipSpecialSoundManager CallBack so the onResult call can be
 * posted and made later, for instance on another thread, with the result fixed at construction.
 */
package unnamed;

import com.tencent.mobileqq.activity.specialcare.QvipSpecialSoundManager;
import com.tencent.mobileqq.activity.specialcare.QvipSpecialSoundManager.CallBack;

public class SpecialSoundCallbackTask implements Runnable {
    final QvipSpecialSoundManager manager;
    final CallBack callback;
    final boolean result;

    public SpecialSoundCallbackTask(QvipSpecialSoundManager manager, CallBack callback, boolean result) {
        this.manager = manager;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
