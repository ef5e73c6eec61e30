/*
 * Runs one numbered command with its bundle through the service's command dispatcher, then hands
 * the resulting bundle to the remote callback.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.mobileqq.troop.homework.plugin.ipc.TroopHomeworkService;

import cooperation.troop_homework.ipc.RemoteCallback;

/** A command that the homework plug-in's service runs on its worker thread; its result goes to the callback. */
public class CommandTask implements Runnable {
    final TroopHomeworkService service;
    final int cmd;
    final Bundle bundle;
    final RemoteCallback callback;

    public CommandTask(TroopHomeworkService service, int cmd, Bundle bundle, RemoteCallback callback) {
        this.service = service;
        this.cmd = cmd;
        this.bundle = bundle;
        this.callback = callback;
    }

    @Override
    public void run() {
        CommandDispatcher dispatcher = TroopHomeworkService.getCommandDispatcher(service);
        // With no dispatcher, the result is null and the callback is still called with that null.
        Bundle result = dispatcher == null ? null : dispatcher.dispatch(cmd, bundle);
        if (callback != null) {
            try {
                callback.onResult(result);
            } catch (RemoteException e) {
                // A RemoteException from the callback is only printed, and the result is not sent
                // again.
                e.printStackTrace();
            }
        }
    }
}
