/*
 * After each edit, passes the trimmed text to _access$800, and shows the view from _access$900
 * only while the box holds text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.zebra.ui.location.LocationActivity;

public class SearchTextWatcher implements TextWatcher {
    final LocationActivity activity;

    public SearchTextWatcher(LocationActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        String filter = editable.toString();
        LocationActivity._access$800(activity, filter.trim());
        // Visibility tests the untrimmed text. A box holding only spaces shows the view while
        // _access$800 gets an empty string.
        if (!TextUtils.isEmpty(filter)) {
            LocationActivity._access$900(activity).setVisibility(View.VISIBLE);
        } else {
            LocationActivity._access$900(activity).setVisibility(View.GONE);
        }
    }

    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
