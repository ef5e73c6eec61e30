/*
 * A Runnable that calls requestInputFocus on the EditActivity whenever the code that posted it
 * lets it run.
 */
package unnamed;

import com.tencent.mobileqq.activity.EditActivity;

public class EditActivityDelayedTask implements Runnable {
    final EditActivity activity;

    public EditActivityDelayedTask(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestInputFocus();
    }

}
