/*
 * Runnable that does nothing unless the switch button's checkPending flag is set. When it is set,
 * it posts the button's update task to the button's handler once after delayMillis and once right
 * away.
 */
package unnamed;

import com.tencent.huanji.component.SwitchButton;

public class SwitchButtonUpdateTask implements Runnable {
    final SwitchButton switchButton;

    public SwitchButtonUpdateTask(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.switchButton.checkPending) {
            this.switchButton.handler.postDelayed(this.switchButton.updateTask, this.switchButton.delayMillis);
            this.switchButton.handler.post(this.switchButton.updateTask);
        }
    }
}
