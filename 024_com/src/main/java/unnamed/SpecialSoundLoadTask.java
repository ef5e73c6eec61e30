/*
 * Loads the special sound list for the manager's list key, then passes to a manager helper, with
 * the callback, whether the shared specialSoundMap now holds the current account's list.
 */
package unnamed;

import com.tencent.mobileqq.activity.specialcare.QvipSpecialSoundManager;
import com.tencent.mobileqq.activity.specialcare.QvipSpecialSoundManager.CallBack;

public class SpecialSoundLoadTask implements Runnable {
    final QvipSpecialSoundManager manager;
    final CallBack callback;

    public SpecialSoundLoadTask(QvipSpecialSoundManager manager, CallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        String listKey = manager.getListKey();
        manager.loadSpecialSoundList(listKey);
        // The map key is a fixed prefix plus the current account uin, so each account's list is
        // checked separately.
        boolean hasSoundList = QvipSpecialSoundManager.specialSoundMap.containsKey("key_special_sound_list" + manager.app.getCurrentAccountUin());
        QvipSpecialSoundManager.access$300(manager, callback, hasSoundList);
    }
}
