/*
 * Resets this account's unread count in the QZONE_UNREAD preferences to 0 and broadcasts that it
 * was cleared.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;

import com.syteria.activities.QZoneMyFeedActivity;
import com.syteria.business.datamodel.LoginData;
import com.syteria.util.broadcast.BroadcastManager;

public class MyFeedUnreadClearRunnable implements Runnable {
    final QZoneMyFeedActivity activity;

    public MyFeedUnreadClearRunnable(QZoneMyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int mode;
        // Above GINGERBREAD_MR1 the mode is 4, which is Context.MODE_MULTI_PROCESS; older systems
        // use mode 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            mode = 4;
        } else {
            mode = 0;
        }
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("QZONE_UNREAD", mode).edit();
        // The key is the uin string followed by "1": uin 12345 gives the key 123451.
        edit.putLong(LoginData.getInstance().getUinString() + "1", 0);
        // commit writes before returning, so the value is stored before the broadcast below.
        edit.commit();
        BroadcastManager.get().sendCleanUnreadCount(1);
    }
}
