/*
 * Completion callback for remote commands issued on the handler's behalf; its body is empty, so
 * the returned Bundle has no effect.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.ipc.RemoteCommand;
import com.tencent.mobileqq.troop.homework.plugin.ipc.TroopHomeworkRemoteHandler;

public class RemoteInvokeFinishListener implements RemoteCommand.OnInvokeFinishLinstener {
    final TroopHomeworkRemoteHandler handler;

    public RemoteInvokeFinishListener(TroopHomeworkRemoteHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onInvokeFinish(Bundle result) {

    }
}
