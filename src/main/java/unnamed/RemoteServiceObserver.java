package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.troop.homework.plugin.ipc.TroopHomeworkRemoteService;
import com.tencent.mobileqq.troop.homework.plugin.ipc.TroopHomeworkService;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkObserver;

/**
 * Hands the server's answer to a feedback back to the service's waiting command: resp_result
 * (success), and the status (on success) or the reason (on failure) as resp_data.
 */
public class RemoteServiceObserver extends TroopHomeworkObserver {
    final TroopHomeworkRemoteService service;

    public RemoteServiceObserver(TroopHomeworkRemoteService service) {
        this.service = service;
    }

    @Override
    protected void onFeedback(boolean isSuccess, Object data) {
        TroopHomeworkService homeworkService = TroopHomeworkRemoteService.getHomeworkService(service);
        if (homeworkService == null) {
            return;
        }
        Bundle result = new Bundle();
        result.putBoolean("resp_result", isSuccess);
        if (data instanceof Object[] && ((Object[]) data).length > 0) {
            result.putString("resp_data", String.valueOf(((Object[]) data)[0]));
        }
        homeworkService.notifyResult(result);
    }
}
