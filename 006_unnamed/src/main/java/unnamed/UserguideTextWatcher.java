/*
 * Keeps the guide's leave-word counter in step with the edit box after each change. It enables the
 * skip link only while there is text, and it stores the remaining allowance in remainCount, which
 * the send listener checks before sending.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mobileqq.activity.UserguideActivity;

public class UserguideTextWatcher implements TextWatcher {

    final UserguideActivity activity;

    public UserguideTextWatcher(final UserguideActivity userguideActivity) {
        activity = userguideActivity;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        final String str = activity.bookEditText.getText().toString();
        if (str != null && "".equals(str)) {
            activity.mSkipLink.setEnabled(false);
        } else {
            activity.mSkipLink.setEnabled(true);
        }
        // This count feeds the formula below. A count of 4 gives 40 - 6/3 = 38, and a count of 121
        // gives 40 - 41 = -1, which is shown in red.
        int count = activity.bookEditText.getTextLength(str);
        // remaining of 40, counting the length in thirds rounded up
        activity.remainCount = 40 - (2 + count) / 3;
        if (activity.remainCount >= 0) {
            activity.hintText.setTextColor(Color.parseColor("#9A9A9A"));
            activity.hintText.setText(String.valueOf(activity.remainCount));
        } else {
            activity.hintText.setTextColor(Color.RED);
            activity.hintText.setText(String.valueOf(activity.remainCount));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
