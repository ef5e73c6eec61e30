/*
 * Reacts to each edit of the place search box. It first rebuilds the custom place at the top of
 * the list. A non-blank trimmed keyword then starts a search, while blank text clears the keyword
 * and schedules a plain refresh. Finally it shows the right-hand button when the box has any text.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.syteria.activities.QZoneMoodSelectLocation;

public class MoodLocationSearchWatcher implements TextWatcher {
    final QZoneMoodSelectLocation location;

    public MoodLocationSearchWatcher(QZoneMoodSelectLocation location) {
        this.location = location;
    }

    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }


    public void afterTextChanged(Editable s) {
        ((PoiListAdapter) this.location.listAdapter).refreshCurrentPoi();
        // Trimmed, so text made only of spaces counts as empty here.
        String keyword = this.location.searchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            this.location.searchPoi(keyword);
        } else {
            this.location.searchKeyword = "";
            this.location.scheduleRefresh();
        }

        if (this.location.searchEditText.getText() != null) {
            // Compares the untrimmed text, so a box holding only spaces still shows the button
            // even though no search ran.
            if (!this.location.searchEditText.getText().toString().equals("")) {
                this.location.findViewById(R.id.UI_BUTTON_right).setVisibility(View.VISIBLE);
                return;
            }
        }
        this.location.findViewById(R.id.UI_BUTTON_right).setVisibility(View.INVISIBLE);
    }
}
