/*
 * Handles the face response broadcast. It pairs each uin with its image path by index and stores
 * the non-null paths in the remote handler's face map. It then tells every registered face
 * listener which uins now have images.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.troop.homework.plugin.ipc.TroopHomeworkRemoteHandler;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

public class HeadResponseReceiver extends BroadcastReceiver {
    final TroopHomeworkRemoteHandler handler;

    public HeadResponseReceiver(TroopHomeworkRemoteHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int index = 0;
        if (intent != null && "com.tencent.qqhead.getheadresp".equals(intent.getAction())) {
            ArrayList<String> uins = intent.getExtras().getStringArrayList("uinList");
            ArrayList<String> headUrls = intent.getExtras().getStringArrayList("headPathList");
            // 保存结果
            List<String> uinList = new ArrayList<>();
            // Both lists must be present. Uin i is paired with path i, and entries with a null
            // path are neither stored nor reported.
            if (uins != null && headUrls != null) {
                for (int i = 0; i < uins.size(); i++) {
                    String uin = uins.get(i);
                    String headUrl = headUrls.get(i);
                    if (headUrl != null) {
                        if (QLog.isColorLevel()) {
                            QLog.d(TroopHomeworkRemoteHandler.getTag(handler), 2, "com.tencent.qqhead.getheadresp: " + headUrl);
                        }
                        TroopHomeworkRemoteHandler.getFaceUrlMap(handler).put(uin, headUrl);
                        uinList.add(uin);
                    }
                }
            }
            // 通知刷新
            if (!uinList.isEmpty()) {
                for (; index < TroopHomeworkRemoteHandler.getFaceReceiverListeners(handler).size(); index++) {
                    TroopHomeworkRemoteHandler.FaceReceiverListener listener = (TroopHomeworkRemoteHandler.FaceReceiverListener) TroopHomeworkRemoteHandler.getFaceReceiverListeners(handler).get(index);
                    if (listener != null) {
                        if (!listener.onFaceReceived(uinList)) {
                            // A listener that returns false, or a null entry, is removed, and
                            // index is stepped back so the shift does not skip the next listener.
                            // Example: with listeners A and B, removing A at index 0 sets index to
                            // -1, the loop raises it to 0, and B is checked.
                            TroopHomeworkRemoteHandler.getFaceReceiverListeners(handler).remove(index);
                            --index;
                        }
                    } else {
                        TroopHomeworkRemoteHandler.getFaceReceiverListeners(handler).remove(index);
                        --index;
                    }
                }
            }
        }
    }
}
