/*
 * Receives the clearable edit text's cleared callback and deliberately does nothing with it.
 */
package unnamed;

import com.tencent.mobileqq.activity.EditInfoActivity;
import com.tencent.mobileqq.widget.ClearableEditText;

public class EditInfoTextClearedListener implements ClearableEditText.OnTextClearedListener {
    final EditInfoActivity activity;

    public EditInfoTextClearedListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextCleared() {
        // Nothing to do
    }

}
