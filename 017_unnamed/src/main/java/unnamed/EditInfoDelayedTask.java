/*
 * A Runnable that calls requestInputFocus on the EditInfoActivity whenever the code that posted it
 * lets it run.
 */
package unnamed;

import com.tencent.mobileqq.activity.EditInfoActivity;

public class EditInfoDelayedTask implements Runnable {
    final EditInfoActivity activity;

    public EditInfoDelayedTask(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestInputFocus();
    }
}
