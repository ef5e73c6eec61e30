/*
 * Dialog button handler that ignores every click and takes no action on the held script bridge.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final GameCenterActivity.GameCenterAPIJavaScript script;

    public NoOpDialogClickListener(GameCenterActivity.GameCenterAPIJavaScript script) {
        this.script = script;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
