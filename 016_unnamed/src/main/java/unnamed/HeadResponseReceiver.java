/*
 * Receives head-image responses as two parallel string lists, one of uins and one of file paths.
 * For each file that is not empty, it stores the path on the matching contact's profile in the
 * contact store and then notifies the UI with that uin.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkUsrProfile;
import com.tencent.qlink.util.QlinkUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 用于接收获取头像响应的广播接收器
 */
public class HeadResponseReceiver extends BroadcastReceiver {
    final QlinkContactMgr manager;

    public HeadResponseReceiver(QlinkContactMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.tencent.qqhead.getheadresp".equals(intent.getAction())) {
            ArrayList<String> peers = intent.getStringArrayListExtra("uinList");
            ArrayList<String> headPaths = intent.getStringArrayListExtra("headPathList");

            // check result
            if (peers == null || peers.isEmpty() || headPaths == null || headPaths.isEmpty() ||
                    peers.size() != headPaths.size()) {
                return;
            }

            // for each result
            int count = peers.size();
            for (int i = 0; i < count; ++i) {
                String peer = peers.get(i);
                String headPath = headPaths.get(i);

                final File avatar = new File(headPath);
                // Entries whose file fails isNonEmptyFile are skipped, and uins that have no
                // contact in the store are ignored.
                if (QlinkUtil.isNonEmptyFile(avatar)) {
                    // notify avatar loaded
                    QlinkContact c = QlinkContactMgr.getApp(manager).getContactStore().findContact(peer);
                    if (c != null) {
                        if (c.getProfile() == null) {
                            // A contact without a profile gets a new one that holds only the head
                            // path, with zeros and nulls in the other fields.
                            c.setProfile(new QlinkUsrProfile(null, 0, 0, headPath, 0, null, null));
                        } else {
                            c.getProfile().setHeadPath(headPath);
                        }
                        QlinkContactMgr.getApp(manager).getEngine().notifyUI(13, new Object[]{peer});
                    }
                }
            }
        }
    }
}
