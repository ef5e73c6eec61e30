/*
 * Receives head-image response broadcasts and hands each uin with its image path to an avatar
 * callback. onReceive ignores null intents and every action other than the head response, then
 * pairs the two string lists by index.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.util.QlinkUtil;

import java.util.ArrayList;

public final class AvatarBroadcastReceiver extends BroadcastReceiver {
	
    final QlinkUtil.QlinkAvatarCallBack callback;
    public AvatarBroadcastReceiver(QlinkUtil.QlinkAvatarCallBack avatarCallBack) {
    	callback = avatarCallBack;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("com.tencent.qqhead.getheadresp".equals(action)) {
                ArrayList uinList = intent.getStringArrayListExtra("uinList");
                ArrayList pathList = intent.getStringArrayListExtra("headPathList");
                // Entries are paired by position, so both lists must be non-empty and equal in
                // length; for example, two uins with three paths are dropped whole and no callback
                // fires.
                if ((uinList != null) && (!uinList.isEmpty()) && (pathList != null) && (!pathList.isEmpty()) && (uinList.size() == pathList.size())) {
                    int s = uinList.size();
                    int i = 0;
                    while (i < s) {
                        String uin = (String)uinList.get(i);
                        String headPath = (String)pathList.get(i);
                        callback.onAvatarCome(uin, headPath);
                        i++;
                    }
                }
            }
        }
    }
}
