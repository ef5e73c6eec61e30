package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.mobileqq.troop.homework.plugin.ipc.TroopHomeworkService;

import cooperation.troop_homework.ipc.RemoteCallback;

import java.lang.ref.WeakReference;

/**
 * Runs the commands that the homework plug-in's service takes. Command 1 sends a feedback
 * (the bundle's req_hw_id, req_troop_code, req_hw_status and req_comment_item) and waits on this
 * dispatcher until the service is told the server's answer (notifyResult), at most
 * RESULT_TIMEOUT_MS; the answer is returned and, when a callback was given, told to it too.
 */
public class CommandDispatcher {
    public static final int CMD_FEEDBACK = 1;
    static final long RESULT_TIMEOUT_MS = 30000L;

    final TroopHomeworkService service;
    final RemoteCallback callback;

    public CommandDispatcher(TroopHomeworkService service, RemoteCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    /** Unknown commands, and a command that could not be sent, give null. */
    public Bundle dispatch(int cmd, Bundle bundle) {
        if (cmd != CMD_FEEDBACK) {
            return null;
        }
        WeakReference appRef = TroopHomeworkService.getAppRef(service);
        TroopHomeworkAppInterface app = appRef == null ? null : (TroopHomeworkAppInterface) appRef.get();
        Bundle result;
        synchronized (this) {
            TroopHomeworkService.setResultBundle(service, null);
            if (!TroopHomeworkService.invokeCommentRequest(service, app, bundle)) {
                return null;
            }
            long end = System.currentTimeMillis() + RESULT_TIMEOUT_MS;
            while (TroopHomeworkService.getResultBundle(service) == null) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    break;
                }
            }
            result = TroopHomeworkService.getResultBundle(service);
        }
        if (callback != null) {
            try {
                callback.onResult(result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
